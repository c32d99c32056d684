package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;

/**
 * A cluster of an axis of an MDX query result: the tuples of a cross product of member lists.
 */
public interface IEssMdCluster
{
    public int getTupleCount() throws EssException;

    /**
     * EssMdDataSet throws EssException for an index outside 0 to getTupleCount() - 1.
     */
    public IEssMdMember[] getAllTupleMembers(int tupleIndex) throws EssException;
}
