package com.ralnetia.api.dataquery;

import java.io.Serializable;

/**
 * One cell value of an MDX query result: the numeric value, the cell type and flag bits, and,
 * when requested, the formatted value, the format string and the smart list name.
 */
public class ESS_MDX_CELL implements Serializable
{
    /**
     * The default serial id derives from these fields; both sides must hold the same set.
     */
    public double dbVal;
    public short type;
    public int flags;
    public String fmtVal;
    public String fmtStr;
    public String smartlistName;
}
