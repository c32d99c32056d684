/*
 * Plain data holder for the information the server reports about one cube. Every field is public
 * and set directly by the code that builds it, with no checks and no defaults beyond Java's zero,
 * false and null. Sizes, cache settings and commit counts are held as long and the flags as
 * boolean; being Serializable, all fields travel with the object.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Read-only information about a cube, as returned by essMainGetDatabaseInfo.
 */
public class EssCubeInformation implements Serializable
{
    public String  Name;
    public int     DbType;
    public int     Status;
    public int     nConnects;
    public int     nLocks;
    public long    nDims;
    public int     Data;
    public long    ElapsedDbTime;
    public String  Country;
    public String  Time;
    public String  Category;
    public String  Type;
    public String  CrPartition;
    public long    IndexCacheSize;
    public long    IndexCacheSetting;
    public long    IndexPageSetting;
    public long    DataCacheSize;
    public long    DataCacheSetting;
    public long    DataFileCacheSize;
    public long    DataFileCacheSetting;
    public long    ulRetrievalBuffer;
    public long    ulRetrievalSortBuffer;
    public boolean bCacheMemLocking;
    public short   usIsolationLevel;
    public boolean bPreImage;
    public long    ulCommitBlocks;
    public long    ulCommitRows;
    public short   usDataCompressType;
}
