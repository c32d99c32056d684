/*
 * Database block statistics as a read-only record: two block sizes as longs, followed by seventeen
 * doubles covering block counts, lock counts, memory totals, densities and the compression ratio.
 * The full constructor sets every field once. No setter exists, and the empty constructor leaves
 * all nineteen values at zero. Getters return the stored numbers unchanged and derive nothing, for
 * instance no density is computed from counts.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Database block statistics (struct 57).
 */
public class EssDBSTATS implements Serializable {
    /**
     * Only the two block sizes are integral; every value after them, including the block and lock
     * counts, is held as a double.
     */
    private long m_declaredBlockSize;
    private long m_actualBlockSize;
    private double m_declaredMaxBlocks;
    private double m_actualMaxBlocks;
    private double m_nonMissingLeafBlocks;
    private double m_nonMissingNonLeafBlocks;
    private double m_pagedOutBlocks;
    private double m_pagedInBlocks;
    private double m_inMemCompBlocks;
    private double m_totalBlocks;
    private double m_nonExclusiveLockCount;
    private double m_exclusiveLockCount;
    private double m_totMemPagedInBlocks;
    private double m_totMemBlocks;
    private double m_totMemIndex;
    private double m_totMemInMemCompBlocks;
    /**
     * The three ratios at the end are stored as given; nothing checks that the densities or the
     * compression ratio fall within any range.
     */
    private double m_blockDensity;
    private double m_sparseDensity;
    private double m_compressionRatio;

    /**
     * All nineteen getters then return zero (0L for the two sizes, 0.0 for the rest).
     */
    public EssDBSTATS() {
    }

    /**
     * Parameters follow field order exactly. After the two longs all seventeen are doubles, so the
     * compiler cannot catch a shifted or swapped argument. For example, passing pagedInBlocks
     * where pagedOutBlocks belongs stores each count under the other's getter. When editing the
     * field list, update this parameter list and every caller together, in the same order.
     */
    public EssDBSTATS(long declaredBlockSize, long actualBlockSize, double declaredMaxBlocks,
            double actualMaxBlocks, double nonMissingLeafBlocks, double nonMissingNonLeafBlocks,
            double pagedOutBlocks, double pagedInBlocks, double inMemCompBlocks, double totalBlocks,
            double nonExclusiveLockCount, double exclusiveLockCount, double totMemPagedInBlocks,
            double totMemBlocks, double totMemIndex, double totMemInMemCompBlocks,
            double blockDensity, double sparseDensity, double compressionRatio) {
        m_declaredBlockSize = declaredBlockSize;
        m_actualBlockSize = actualBlockSize;
        m_declaredMaxBlocks = declaredMaxBlocks;
        m_actualMaxBlocks = actualMaxBlocks;
        m_nonMissingLeafBlocks = nonMissingLeafBlocks;
        m_nonMissingNonLeafBlocks = nonMissingNonLeafBlocks;
        m_pagedOutBlocks = pagedOutBlocks;
        m_pagedInBlocks = pagedInBlocks;
        m_inMemCompBlocks = inMemCompBlocks;
        m_totalBlocks = totalBlocks;
        m_nonExclusiveLockCount = nonExclusiveLockCount;
        m_exclusiveLockCount = exclusiveLockCount;
        m_totMemPagedInBlocks = totMemPagedInBlocks;
        m_totMemBlocks = totMemBlocks;
        m_totMemIndex = totMemIndex;
        m_totMemInMemCompBlocks = totMemInMemCompBlocks;
        m_blockDensity = blockDensity;
        m_sparseDensity = sparseDensity;
        m_compressionRatio = compressionRatio;
    }

    public long getDeclaredBlockSize() {
        return m_declaredBlockSize;
    }

    public long getActualBlockSize() {
        return m_actualBlockSize;
    }

    public double getDeclaredMaxBlocks() {
        return m_declaredMaxBlocks;
    }

    public double getActualMaxBlocks() {
        return m_actualMaxBlocks;
    }

    public double getNonMissingLeafBlocks() {
        return m_nonMissingLeafBlocks;
    }

    public double getNonMissingNonLeafBlocks() {
        return m_nonMissingNonLeafBlocks;
    }

    public double getPagedOutBlocks() {
        return m_pagedOutBlocks;
    }

    public double getPagedInBlocks() {
        return m_pagedInBlocks;
    }

    public double getInMemCompBlocks() {
        return m_inMemCompBlocks;
    }

    public double getTotalBlocks() {
        return m_totalBlocks;
    }

    public double getNonExclusiveLockCount() {
        return m_nonExclusiveLockCount;
    }

    public double getExclusiveLockCount() {
        return m_exclusiveLockCount;
    }

    public double getTotMemPagedInBlocks() {
        return m_totMemPagedInBlocks;
    }

    public double getTotMemBlocks() {
        return m_totMemBlocks;
    }

    public double getTotMemIndex() {
        return m_totMemIndex;
    }

    public double getTotMemInMemCompBlocks() {
        return m_totMemInMemCompBlocks;
    }

    public double getBlockDensity() {
        return m_blockDensity;
    }

    public double getSparseDensity() {
        return m_sparseDensity;
    }

    public double getCompressionRatio() {
        return m_compressionRatio;
    }
}
