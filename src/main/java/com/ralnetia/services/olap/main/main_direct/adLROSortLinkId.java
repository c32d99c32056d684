package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;

import java.util.Comparator;

/**
 * Orders linked reporting object descriptors by link id: the cell address (segment, block
 * offset, cell offset), then the object handle.
 */
class adLROSortLinkId implements Comparator<Object>
{
    public int compare(Object o1, Object o2)
    {
        // Both arguments must be EssLRODESC; anything else throws ClassCastException.
        EssCELLADDR c1 = ((EssLRODESC) o1).getHObject().getCellKey();
        EssCELLADDR c2 = ((EssLRODESC) o2).getHObject().getCellKey();
        // Double.compare gives a total order, NaN included; integral getters also fit this
        // comparison once widened.
        int c = Double.compare(c1.getSegment(), c2.getSegment());
        if (c == 0)
            c = Double.compare(c1.getBlkOffset(), c2.getBlkOffset());
        if (c == 0)
            c = Long.compare(c1.getCellOffset(), c2.getCellOffset());
        // The object handle breaks ties, so two descriptors on the same cell still get a fixed
        // order.
        if (c == 0)
            c = Long.compare(((EssLRODESC) o1).getHObject().getHObject(),
                             ((EssLRODESC) o2).getHObject().getHObject());
        return c;
    }
}
