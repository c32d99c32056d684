package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.dataquery.ESS_MDX_CELL;

/**
 * Node of a linked list of received retrieval buffers (cell values and their statuses).
 */
class _ESS_MDX_RETRBUFLIST_T
{
    ESS_MDX_CELL[] retrBuf;
    int[] retrBufStatuses;
    /**
     * The number of cells held in retrBuf; retrBufStatuses is read at the same indexes.
     */
    int ulRetrBufSize;
    /**
     * A null value ends the list.
     */
    _ESS_MDX_RETRBUFLIST_T nxtRetrBuf;
}
