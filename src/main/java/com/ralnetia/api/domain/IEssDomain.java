package com.ralnetia.api.domain;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.IEssOlapServer;

/**
 * The domain a user signs on to: it serves its OLAP servers and knows the cube views open in it.
 */
public interface IEssDomain extends IEssExtendedObject {

    public IEssOlapServer getOlapServer(String olapSvrName) throws EssException;

    public IEssIterator getCubeViews() throws EssException;
}
