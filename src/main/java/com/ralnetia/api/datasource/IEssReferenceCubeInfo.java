package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

/**
 * One reference cube of a cube, as listed by IEssCube.listReferenceCubes.
 */
public interface IEssReferenceCubeInfo
{
    public String getName();

    /**
     * Only the type lookup declares EssException; the name and access levels do not.
     */
    public IEssCube.EEssCubeletType getType() throws EssException;

    public long getAccessLevels();
}
