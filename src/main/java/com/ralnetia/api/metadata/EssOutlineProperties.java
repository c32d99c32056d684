/*
 * Carries an outline's properties and attribute specifications as public fields, filled in two
 * independent steps. The constructor sets the general properties, and setAttributeSpecs sets the
 * attribute fields, which stay at null or 0 until it is called. The two static convOutlineType
 * overloads map the short outlineType code to and from IEssCube.EEssCubeType through its int
 * value.
 */
package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.IEssCube;

import java.io.Serializable;

/**
 * The properties of an outline and its attribute specifications, as the server reads and writes
 * them. Outline types are the cube types' int values: 0 normal, 1 currency, 2 ASO.
 */
public class EssOutlineProperties implements Serializable {

    public boolean caseSensitive;
    public short outlineType;
    public boolean autoConfigure;
    public boolean nonUniqueName;
    public boolean varyingAttrs;
    public boolean enableMemberType;
    /**
     * The constructor stores numAliasTables and aliasTables as given, without checking that the
     * count matches the array length.
     */
    public short numAliasTables;
    public String[] aliasTables;
    public short outlineNameType;

    public short usGenNameBy;
    public short usUseNameOf;
    public byte cDelimiter;
    public short usDateFormat;
    public short usBucketingType;
    public String pszDefaultTrueString;
    public String pszDefaultFalseString;
    public String pszDefaultAttrCalcDimName;
    public String pszDefaultSumMbrName;
    public String pszDefaultCountMbrName;
    public String pszDefaultAverageMbrName;
    public String pszDefaultMinMbrName;
    public String pszDefaultMaxMbrName;

    /**
     * Leaves every field at its default, for a caller that assigns the fields directly.
     */
    public EssOutlineProperties() {
    }

    public EssOutlineProperties(boolean caseSensitive, short outlineType, boolean autoConfigure,
                                boolean nonUniqueName, boolean varyingAttrs, boolean enableMemberType,
                                short numAliasTables, String[] aliasTables, short outlineNameType) {
        this.caseSensitive = caseSensitive;
        this.outlineType = outlineType;
        this.autoConfigure = autoConfigure;
        this.nonUniqueName = nonUniqueName;
        this.varyingAttrs = varyingAttrs;
        this.enableMemberType = enableMemberType;
        this.numAliasTables = numAliasTables;
        this.aliasTables = aliasTables;
        this.outlineNameType = outlineNameType;
    }

    /**
     * Sets only the attribute fields and leaves the general properties untouched, so it is a
     * separate step after either constructor.
     */
    public void setAttributeSpecs(short genNameBy, short useNameOf, byte delimiter, short dateFormat,
                                  short bucketingType, String defaultTrueString, String defaultFalseString,
                                  String defaultAttrCalcDimName, String defaultSumMbrName,
                                  String defaultCountMbrName, String defaultAverageMbrName,
                                  String defaultMinMbrName, String defaultMaxMbrName) {
        usGenNameBy = genNameBy;
        usUseNameOf = useNameOf;
        cDelimiter = delimiter;
        usDateFormat = dateFormat;
        usBucketingType = bucketingType;
        pszDefaultTrueString = defaultTrueString;
        pszDefaultFalseString = defaultFalseString;
        pszDefaultAttrCalcDimName = defaultAttrCalcDimName;
        pszDefaultSumMbrName = defaultSumMbrName;
        pszDefaultCountMbrName = defaultCountMbrName;
        pszDefaultAverageMbrName = defaultAverageMbrName;
        pszDefaultMinMbrName = defaultMinMbrName;
        pszDefaultMaxMbrName = defaultMaxMbrName;
    }

    /**
     * Java picks the overload by argument type: a short gives the cube type, so 2 gives the ASO
     * cube type, while a cube type gives back its int. The short widens to int for sm_fromInt.
     */
    public static IEssCube.EEssCubeType convOutlineType(short outlineType) throws EssException {
        return IEssCube.EEssCubeType.sm_fromInt(outlineType);
    }

    /**
     * Returns an int, not a short, so assigning the result back to outlineType needs a cast.
     */
    public static int convOutlineType(IEssCube.EEssCubeType cubeType) throws EssException {
        return cubeType.intValue();
    }
}
