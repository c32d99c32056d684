package com.ralnetia.api.dataquery;

import java.io.Serializable;

/**
 * Layout of a retrieved grid as the server describes it: the number of dimensions, where the
 * data starts, the grid size, and per dimension its name, type and position.
 */
public class EssGridMetaData implements Serializable
{
    public int numOfDims;
    public int numOfDispDims;
    public int inGridType;
    public long startDataRow;
    public long startDataCol;
    public long totalNumOfCols;
    public long totalNumOfRows;
    public long startRow;
    public long startCol;
    /**
     * EssGridDimInfo is an inner class: each element is built as meta.new EssGridDimInfo() and
     * serializes together with its EssGridMetaData.
     */
    public EssGridDimInfo[] dimList;

    /**
     * Name, type and grid position of one dimension. The location type is 0 for a dimension that
     * is not on the grid, 1 for a single cell, 2 for a row starting at colLocation and 3 for a
     * column starting at rowLocation.
     */
    public class EssGridDimInfo implements Serializable
    {
        public String dimName;
        public short dimType;
        public short locType;
        public long colLocation;
        public long rowLocation;
    }
}
