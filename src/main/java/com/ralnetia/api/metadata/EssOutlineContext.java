package com.ralnetia.api.metadata;

import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssOlapContext;

/**
 * The state of one open cube outline: its connection context and the outline handle the server
 * gave it. A plain set of fields.
 */
public class EssOutlineContext {

    public EssOlapContext olapCxt;
    /**
     * The outline handle is an int here, while member and dimension handles are longs.
     */
    public int hOtl;
    public EssCube cube;
    public EssCubeOutline outline;
    /**
     * A plain flag. Nothing in this class keeps it in step with hOtl.
     */
    public boolean open;

    public EssOutlineContext() {
    }
}
