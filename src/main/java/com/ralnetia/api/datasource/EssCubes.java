package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;

/**
 * The cubes of an application (IEssOlapApplication.getCubes), listed from the server when the
 * collection is created.
 */
public class EssCubes extends EssCollection
{
    /**
     * Each name becomes an EssCube with factory option 2. A null list gives an empty collection.
     * The names are listed once, so cubes added on the server later are not seen.
     */
    public EssCubes(String name, int factoryOption, EssOlapApplication app)
        throws EssException
    {
        super(name, factoryOption, app);
        EssOlapContext olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
        String[] cubeNames = olapCxt.orbPlugin.essMainListDatabases(olapCxt.hCtx, app.getName());
        for (int i = 0; cubeNames != null && i < cubeNames.length; i++)
        {
            add(new EssCube(cubeNames[i], 2, app));
        }
    }
}
