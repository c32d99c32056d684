package com.ralnetia.api.base;

/**
 * An object of the API's object tree: it has a name and a description, and can be closed.
 */
public interface IEssExtendedObject extends IRalneTiaObject {

    public String getName() throws EssException;

    public String getDescription() throws EssException;

    /**
     * EssCubeView.close also removes the view from its domain's list.
     */
    public void close() throws EssException;
}
