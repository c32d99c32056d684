package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Data rows of a drill-through report, as the drill-through connection returns them: one array per
 * row, numbers as Number, a missing value as null.
 */
public class EssDTAPIDATAArray implements Serializable {
    private Object[][] m_rows;

    /**
     * The array is kept, not copied, so later changes by the caller show through getRows. Cells
     * must be null-checked before unboxing a Number.
     */
    public EssDTAPIDATAArray(Object[][] rows) {
        m_rows = rows;
    }

    public Object[][] getRows() {
        return m_rows;
    }
}
