package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Calculation of a member: its formula and its last calculation.
 */
public class EssMemberCalcInfo implements Serializable {
    private String m_calc;
    private String m_lastCalc;

    /**
     * Formula first, last calculation second; both are Strings, so a swap still compiles.
     */
    public EssMemberCalcInfo(String calc, String lastCalc) {
        m_calc = calc;
        m_lastCalc = lastCalc;
    }

    public String getCalc() {
        return m_calc;
    }

    public String getLastCalc() {
        return m_lastCalc;
    }
}
