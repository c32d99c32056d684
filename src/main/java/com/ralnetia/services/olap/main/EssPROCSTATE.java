package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * State of the process running on a login (struct 59). State 0 means no process runs.
 */
public class EssPROCSTATE implements Serializable {
    private short m_state;

    /**
     * m_state starts at 0, which the class comment reads as no process running.
     */
    public EssPROCSTATE() {
    }

    public short getState() {
        return m_state;
    }

    public void setState(short state) {
        m_state = state;
    }
}
