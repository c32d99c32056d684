/*
 * Fixed copy of a database's attribute settings: the only constructor takes all thirteen values in
 * field order and the getters just return them. With no no-argument constructor, an instance is
 * always filled from one full set of values, though any string in it may still be null.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Attribute specifications of a database (copied from struct 93).
 */
public class EssATTRSPECS implements Serializable {
    /**
     * The five short settings are codes passed through unchanged; this class checks none of their
     * ranges.
     */
    private short m_genNameBy;
    private short m_useNameOf;
    /**
     * Unlike the other settings, the delimiter is a single char, so it holds exactly one
     * character.
     */
    private char m_delimiter;
    private short m_dateFormat;
    private short m_bucketingType;
    /**
     * The string defaults are kept exactly as given; the constructor neither validates them nor
     * replaces null.
     */
    private String m_defaultTrueString;
    private String m_defaultFalseString;
    private String m_defaultAttrCalcDimName;
    private String m_defaultSumMbrName;
    private String m_defaultCountMbrName;
    private String m_defaultAverageMbrName;
    private String m_defaultMinMbrName;
    private String m_defaultMaxMbrName;

    /**
     * Order matters here: the five member-name defaults come last, in the order sum, count,
     * average, min, max. Swapping two of these still compiles because all are String, but it
     * returns the wrong names from the getters.
     */
    public EssATTRSPECS(short genNameBy, short useNameOf, char delimiter, short dateFormat,
            short bucketingType, String defaultTrueString, String defaultFalseString,
            String defaultAttrCalcDimName, String defaultSumMbrName, String defaultCountMbrName,
            String defaultAverageMbrName, String defaultMinMbrName, String defaultMaxMbrName) {
        m_genNameBy = genNameBy;
        m_useNameOf = useNameOf;
        m_delimiter = delimiter;
        m_dateFormat = dateFormat;
        m_bucketingType = bucketingType;
        m_defaultTrueString = defaultTrueString;
        m_defaultFalseString = defaultFalseString;
        m_defaultAttrCalcDimName = defaultAttrCalcDimName;
        m_defaultSumMbrName = defaultSumMbrName;
        m_defaultCountMbrName = defaultCountMbrName;
        m_defaultAverageMbrName = defaultAverageMbrName;
        m_defaultMinMbrName = defaultMinMbrName;
        m_defaultMaxMbrName = defaultMaxMbrName;
    }

    public short getGenNameBy() {
        return m_genNameBy;
    }

    public short getUseNameOf() {
        return m_useNameOf;
    }

    public char getDelimiter() {
        return m_delimiter;
    }

    public short getDateFormat() {
        return m_dateFormat;
    }

    public short getBucketingType() {
        return m_bucketingType;
    }

    public String getDefaultTrueString() {
        return m_defaultTrueString;
    }

    public String getDefaultFalseString() {
        return m_defaultFalseString;
    }

    public String getDefaultAttrCalcDimName() {
        return m_defaultAttrCalcDimName;
    }

    public String getDefaultSumMbrName() {
        return m_defaultSumMbrName;
    }

    public String getDefaultCountMbrName() {
        return m_defaultCountMbrName;
    }

    public String getDefaultAverageMbrName() {
        return m_defaultAverageMbrName;
    }

    public String getDefaultMinMbrName() {
        return m_defaultMinMbrName;
    }

    public String getDefaultMaxMbrName() {
        return m_defaultMaxMbrName;
    }
}
