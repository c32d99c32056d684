package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Settable state of a cube, as read by essMainGetDatabaseState and sent back by
 * essMainSetDatabaseState.
 */
public class EssCubeState implements Serializable
{
    /**
     * The whole object is sent back when the state is set. Fields left unchanged keep the values
     * last read.
     */
    public String  Description;
    public boolean Loadable;
    public boolean Autoload;
    public short   Access;
    public long    MaxMem;
    public long    MaxMemDataFileCache;
    public long    MaxMemIndex;
    public long    IndexPageSize;
    public boolean CalcNoAggMissing;
    public boolean CalcNoAvgMissing;
    public boolean CalcTwoPass;
    public boolean CalcCreateBlock;
    public boolean DataCompress;
    public String  CrDbName;
    public String  CrTypeMember;
    public short   CrConvType;
}
