/*
 * Settable database state: description, load and autoload flags, access level, memory limits,
 * calculation and compression flags, currency database settings and index sizing. Values come in
 * only through the full constructor and leave through the getters. There are no setters, so an
 * instance from the empty constructor keeps zero, false and null everywhere.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Settable database state (struct 58).
 */
public class EssDBSTATE implements Serializable {
    private String m_description;
    private boolean m_loadable;
    private boolean m_autoload;
    private short m_access;
    /**
     * Memory limits are split: maxMem and maxMemDataFileCache sit early in the order, while
     * maxMemIndex and indexPageSize come last, so callers must not group them together when
     * passing arguments.
     */
    private long m_maxMem;
    private long m_maxMemDataFileCache;
    private boolean m_calcNoAggMissing;
    private boolean m_calcNoAvgMissing;
    private boolean m_calcTwoPass;
    private boolean m_dataCompress;
    private boolean m_calcCreateBlock;
    private String m_crDbName;
    private String m_crTypeMember;
    private short m_crConvType;
    private long m_maxMemIndex;
    private long m_indexPageSize;

    /**
     * Yields all defaults: zero limits, false flags and null strings, and nothing in the class can
     * change them afterwards.
     */
    public EssDBSTATE() {
    }

    /**
     * Sixteen parameters in field order. The five adjacent calculation and compression booleans,
     * the two currency strings and the longs can each be passed in swapped order without a compile
     * error, which stores values under the wrong names.
     */
    public EssDBSTATE(String description, boolean loadable, boolean autoload, short access,
            long maxMem, long maxMemDataFileCache, boolean calcNoAggMissing,
            boolean calcNoAvgMissing, boolean calcTwoPass, boolean dataCompress,
            boolean calcCreateBlock, String crDbName, String crTypeMember, short crConvType,
            long maxMemIndex, long indexPageSize) {
        m_description = description;
        m_loadable = loadable;
        m_autoload = autoload;
        m_access = access;
        m_maxMem = maxMem;
        m_maxMemDataFileCache = maxMemDataFileCache;
        m_calcNoAggMissing = calcNoAggMissing;
        m_calcNoAvgMissing = calcNoAvgMissing;
        m_calcTwoPass = calcTwoPass;
        m_dataCompress = dataCompress;
        m_calcCreateBlock = calcCreateBlock;
        m_crDbName = crDbName;
        m_crTypeMember = crTypeMember;
        m_crConvType = crConvType;
        m_maxMemIndex = maxMemIndex;
        m_indexPageSize = indexPageSize;
    }

    public String getDescription() {
        return m_description;
    }

    public boolean getLoadable() {
        return m_loadable;
    }

    public boolean getAutoload() {
        return m_autoload;
    }

    public short getAccess() {
        return m_access;
    }

    public long getMaxMem() {
        return m_maxMem;
    }

    public long getMaxMemDataFileCache() {
        return m_maxMemDataFileCache;
    }

    public boolean getCalcNoAggMissing() {
        return m_calcNoAggMissing;
    }

    public boolean getCalcNoAvgMissing() {
        return m_calcNoAvgMissing;
    }

    public boolean getCalcTwoPass() {
        return m_calcTwoPass;
    }

    public boolean getDataCompress() {
        return m_dataCompress;
    }

    public boolean getCalcCreateBlock() {
        return m_calcCreateBlock;
    }

    public String getCrDbName() {
        return m_crDbName;
    }

    public String getCrTypeMember() {
        return m_crTypeMember;
    }

    public short getCrConvType() {
        return m_crConvType;
    }

    public long getMaxMemIndex() {
        return m_maxMemIndex;
    }

    public long getIndexPageSize() {
        return m_indexPageSize;
    }
}
