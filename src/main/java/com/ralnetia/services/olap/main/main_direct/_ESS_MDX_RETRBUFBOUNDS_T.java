package com.ralnetia.services.olap.main.main_direct;

/**
 * Where a retrieval buffer of MDX cell values lies: per axis the cluster, and per dimension the
 * first member and the member count.
 */
class _ESS_MDX_RETRBUFBOUNDS_T
{
    int[] clusterNums;
    /**
     * begMbr and numMbr are read at the same indexes to give a dimension's first member and its
     * member count.
     */
    int[][] begMbr;
    int[][] numMbr;
}
