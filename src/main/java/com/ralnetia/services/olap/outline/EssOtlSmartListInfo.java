package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * A smart list (struct 109): its name, the texts shown for missing and out-of-range values,
 * and its entries as ids with their texts.
 */
public class EssOtlSmartListInfo implements Serializable {
    private String m_name;
    private String m_missingName;
    private String m_outOfRangeName;
    /**
     * m_IDs and m_texts run in parallel: entry i shows text i. essOtlExportSmartList writes an
     * empty text where the text array is shorter.
     */
    private long[] m_IDs;
    private String[] m_texts;

    public EssOtlSmartListInfo(String name, String missingName, String outOfRangeName, long[] ids, String[] texts) {
        m_name = name;
        m_missingName = missingName;
        m_outOfRangeName = outOfRangeName;
        m_IDs = ids;
        m_texts = texts;
    }

    public String getName() {
        return m_name;
    }

    public String getMissingName() {
        return m_missingName;
    }

    public String getOutOfRangeName() {
        return m_outOfRangeName;
    }

    public long[] getIDs() {
        return m_IDs;
    }

    public String[] getTexts() {
        return m_texts;
    }
}
