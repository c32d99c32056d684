/*
 * Cell address made of a long cell offset plus a block offset and a segment held as doubles. It
 * can be built empty and filled through the setters, or built complete with the three-argument
 * constructor.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Address of a cell: offset in the block, block offset and segment.
 */
public class EssCELLADDR implements Serializable {
    private long m_cellOffset;
    private double m_blkOffset;
    private double m_segment;

    public EssCELLADDR() {
    }

    /**
     * Arguments go in the order cell offset, block offset, segment; the last two are both doubles,
     * so swapping them still compiles.
     */
    public EssCELLADDR(long cellOffset, double blkOffset, double segment) {
        m_cellOffset = cellOffset;
        m_blkOffset = blkOffset;
        m_segment = segment;
    }

    public long getCellOffset() {
        return m_cellOffset;
    }

    public void setCellOffset(long cellOffset) {
        m_cellOffset = cellOffset;
    }

    public double getBlkOffset() {
        return m_blkOffset;
    }

    public void setBlkOffset(double blkOffset) {
        m_blkOffset = blkOffset;
    }

    public double getSegment() {
        return m_segment;
    }

    public void setSegment(double segment) {
        m_segment = segment;
    }
}
