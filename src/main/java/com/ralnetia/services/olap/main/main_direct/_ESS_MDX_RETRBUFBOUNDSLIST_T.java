package com.ralnetia.services.olap.main.main_direct;

/**
 * Node of a linked list of retrieval buffer bounds.
 */
class _ESS_MDX_RETRBUFBOUNDSLIST_T
{
    _ESS_MDX_RETRBUFBOUNDS_T pRetrBufBounds;
    /**
     * The next node; pRetrBufBounds holds this node's bounds.
     */
    _ESS_MDX_RETRBUFBOUNDSLIST_T nxtRetrBufBounds;
}
