package com.ralnetia.services.olap.main.main_direct;

/**
 * One extent of a raster MDX axis: a run of tuples starting at ulStartIndex.
 */
class _ESS_MDX_EXTENT_T
{
    int ulStartIndex;
    /**
     * Counts the tuples of the run that begins at ulStartIndex.
     */
    int ulLength;
}
