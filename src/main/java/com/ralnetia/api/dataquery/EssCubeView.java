/*
 * Opens a view on a cube and keeps the open flags it was given. It registers itself with the
 * domain taken from the cube's connection context, and close unregisters it before closing.
 */
package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssOlapContext;
import com.ralnetia.api.domain.EssDomain;

/**
 * A view of a cube, open from its creation until close(); while open it is listed among the cube
 * views of the domain.
 */
public class EssCubeView extends EssObject implements IEssCubeView {

    private boolean m_openRegardless;
    private boolean m_forceOpenLock;
    private boolean m_readSharedLock;
    private boolean m_lockCubeViewObjs;
    private EssDomain m_domain;

    public EssCubeView(String viewName, int factoryOption, EssCube cube, boolean openRegardless,
                       boolean forceOpenLock, boolean readSharedLock, boolean lockCubeViewObjs)
            throws EssException {
        super(viewName, cube);
        m_openRegardless = openRegardless;
        m_forceOpenLock = forceOpenLock;
        m_readSharedLock = readSharedLock;
        m_lockCubeViewObjs = lockCubeViewObjs;
        // The cube must hold an EssOlapContext under this key, and the cast fails on any other
        // type. Its sign-on context supplies the domain, which may be null, in which case no
        // registration happens.
        EssOlapContext olapCxt = (EssOlapContext) cube.getContextValue("HySys_olapContext");
        m_domain = olapCxt.signOnCxt.domain;
        // The view is opened before it is added, so the domain only lists views that are already
        // open.
        super.open();
        if (m_domain != null)
            m_domain.addCubeView(this);
    }

    public void close() throws EssException {
        // The view leaves the domain first, so the list never holds a view that is being closed.
        if (m_domain != null)
            m_domain.removeCubeView(this);
        super.close();
    }
}
