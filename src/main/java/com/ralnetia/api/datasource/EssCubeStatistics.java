/*
 * Plain data holder for the block statistics the server reports for one cube; all fields are
 * public and set by the code that builds it. Block sizes are longs, while block counts, memory
 * totals, densities and the compression ratio are doubles, so large counts are not cut to int
 * range.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Block statistics of a cube, as returned by essMainGetDatabaseStats.
 */
public class EssCubeStatistics implements Serializable
{
    public long   DeclaredBlockSize;
    public long   ActualBlockSize;
    public double DeclaredMaxBlocks;
    public double ActualMaxBlocks;
    public double NonMissingLeafBlocks;
    public double NonMissingNonLeafBlocks;
    public double PagedOutBlocks;
    public double PagedInBlocks;
    public double InMemCompBlocks;
    public double TotalBlocks;
    public double NonExclusiveLockCount;
    public double ExclusiveLockCount;
    public double TotMemPagedInBlocks;
    public double TotMemBlocks;
    public double TotMemIndex;
    public double TotMemInMemCompBlocks;
    public double BlockDensity;
    public double SparseDensity;
    public double CompressionRatio;
}
