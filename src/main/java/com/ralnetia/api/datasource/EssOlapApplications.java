package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;

/**
 * The applications of an OLAP server (IEssOlapServer.getApplications), listed from the server
 * when the collection is created.
 */
public class EssOlapApplications extends EssCollection
{
    /**
     * Each name becomes an EssOlapApplication with factory option 4. A null list gives an empty
     * collection. The names are listed once, when the collection is built.
     */
    public EssOlapApplications(String name, int factoryOption, EssOlapServer server)
        throws EssException
    {
        super(name, factoryOption, server);
        EssOlapContext olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
        String[] appNames = olapCxt.orbPlugin.essMainListApplications(olapCxt.hCtx);
        for (int i = 0; appNames != null && i < appNames.length; i++)
        {
            add(new EssOlapApplication(appNames[i], 4, server));
        }
    }
}
