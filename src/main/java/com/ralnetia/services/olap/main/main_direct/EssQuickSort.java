package com.ralnetia.services.olap.main.main_direct;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts an array in place in the order of the comparator it was built with.
 */
class EssQuickSort
{
    private final Comparator<Object> m_comparator;

    EssQuickSort(Comparator<Object> comparator)
    {
        m_comparator = comparator;
    }

    /** A null array is left as it is. */
    void sort(Object[] a)
    {
        if (a != null)
            Arrays.sort(a, m_comparator);
    }
}
