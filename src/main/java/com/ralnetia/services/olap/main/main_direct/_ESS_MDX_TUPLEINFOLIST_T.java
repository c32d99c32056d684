package com.ralnetia.services.olap.main.main_direct;

/**
 * Node of the tuple list of a non-empty MDX axis: the tuple's cluster and its retrieval buffers.
 */
class _ESS_MDX_TUPLEINFOLIST_T
{
    _ESS_MDX_CLUSTER_T pCluster;
    _ESS_MDX_RETRBUFLIST_T pRetrBufListHead;
    /**
     * Kept beside the head so a new buffer can be appended without walking the list.
     */
    _ESS_MDX_RETRBUFLIST_T pRetrBufListTail;
    _ESS_MDX_TUPLEINFOLIST_T nxtTupleInfo;
}
