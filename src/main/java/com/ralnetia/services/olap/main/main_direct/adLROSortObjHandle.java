/*
 * Compares two descriptors by the long handle reached through getHObject().getHObject(). Both
 * arguments must be EssLRODESC, or the cast throws ClassCastException.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssLRODESC;

import java.util.Comparator;

/**
 * Orders linked reporting object descriptors by object handle.
 */
class adLROSortObjHandle implements Comparator<Object>
{
    public int compare(Object o1, Object o2)
    {
        // Long.compare cannot overflow the way subtracting two handles can.
        return Long.compare(((EssLRODESC) o1).getHObject().getHObject(),
                            ((EssLRODESC) o2).getHObject().getHObject());
    }
}
