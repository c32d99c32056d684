package com.ralnetia.services.olap.main.main_direct;

/**
 * A cluster of tuples on an MDX axis, with the members of each axis dimension.
 */
class _ESS_MDX_CLUSTER_T
{
    int ulClusterBeg;
    int ulClusterSize;
    int ulNAxisDims;
    int[] dimSizes;
    /**
     * One row per axis dimension, holding that dimension's member names.
     */
    String[][] mbrnames;
    int[][] bMbrFlags;
    String[][][] propvalues;
}
