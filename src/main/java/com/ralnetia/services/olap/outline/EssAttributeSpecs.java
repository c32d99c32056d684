/*
 * Holds the attribute naming settings as plain fields, with no checks on the values set. As a
 * Serializable class in a com.ralnetia package, it passes the struct filter that EssNetToken
 * applies when it reads struct objects. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding, removing or retyping a member changes that value for both
 * sides.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * Attribute specifications of an outline (struct 93): how attribute member names are formed and
 * the default names of the boolean values and of the attribute-calculation dimension.
 */
public class EssAttributeSpecs implements Serializable {
    /**
     * The five numeric settings hold codes whose meaning is not given in this class, and their
     * setters accept any short.
     */
    private short m_genNameBy;
    private short m_useNameOf;
    /**
     * A single byte, so the delimiter must fit in eight bits, in the range -128 to 127.
     */
    private byte m_delimiter;
    private short m_dateFormat;
    private short m_bucketingType;
    /**
     * These eight names are all null until set, including after the no-argument constructor.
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
     * Every field keeps its default value here: 0 for the numbers and null for the strings.
     */
    public EssAttributeSpecs() {
    }

    public short getGenNameBy() { return m_genNameBy; }
    public void setGenNameBy(short genNameBy) { m_genNameBy = genNameBy; }

    public short getUseNameOf() { return m_useNameOf; }
    public void setUseNameOf(short useNameOf) { m_useNameOf = useNameOf; }

    public byte getDelimiter() { return m_delimiter; }
    public void setDelimiter(byte delimiter) { m_delimiter = delimiter; }

    public short getDateFormat() { return m_dateFormat; }
    public void setDateFormat(short dateFormat) { m_dateFormat = dateFormat; }

    public short getBucketingType() { return m_bucketingType; }
    public void setBucketingType(short bucketingType) { m_bucketingType = bucketingType; }

    public String getDefaultTrueString() { return m_defaultTrueString; }
    public void setDefaultTrueString(String s) { m_defaultTrueString = s; }

    public String getDefaultFalseString() { return m_defaultFalseString; }
    public void setDefaultFalseString(String s) { m_defaultFalseString = s; }

    public String getDefaultAttrCalcDimName() { return m_defaultAttrCalcDimName; }
    public void setDefaultAttrCalcDimName(String s) { m_defaultAttrCalcDimName = s; }

    public String getDefaultSumMbrName() { return m_defaultSumMbrName; }
    public void setDefaultSumMbrName(String s) { m_defaultSumMbrName = s; }

    public String getDefaultCountMbrName() { return m_defaultCountMbrName; }
    public void setDefaultCountMbrName(String s) { m_defaultCountMbrName = s; }

    public String getDefaultAverageMbrName() { return m_defaultAverageMbrName; }
    public void setDefaultAverageMbrName(String s) { m_defaultAverageMbrName = s; }

    public String getDefaultMinMbrName() { return m_defaultMinMbrName; }
    public void setDefaultMinMbrName(String s) { m_defaultMinMbrName = s; }

    public String getDefaultMaxMbrName() { return m_defaultMaxMbrName; }
    public void setDefaultMaxMbrName(String s) { m_defaultMaxMbrName = s; }
}
