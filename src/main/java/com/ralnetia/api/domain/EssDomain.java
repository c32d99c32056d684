package com.ralnetia.api.domain;

import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IRalneTiaObject;
import com.ralnetia.api.datasource.EssOlapServer;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.EssSignOnContext;
import com.ralnetia.api.session.Ralnetia;

import java.util.ArrayList;

/**
 * The root domain of a signed-on Ralnetia object. Its OLAP servers are built on request, not
 * connected; the cube views opened in the domain register with the domain that sign-on built.
 */
public class EssDomain extends EssObject implements IEssDomain {

    /**
     * Null when the Ralnetia object holds no sign-on context. In that case sessionDomain falls
     * back to this domain.
     */
    private EssSignOnContext m_cxt;
    /**
     * Only the sign-on domain's list is filled; other instances forward add, remove and list calls
     * to it. Every access locks the list itself.
     */
    private final ArrayList<IRalneTiaObject> m_cubeViews = new ArrayList<IRalneTiaObject>();

    /** Built by sign-on (factoryOption 4) with the sign-on context. */
    public EssDomain(String name, int factoryOption, EssSignOnContext cxt, Ralnetia ralnetia) throws EssException {
        super(name, ralnetia);
        m_cxt = cxt;
    }

    /** Built by EssObject.create (Ralnetia.getRootDomain, factoryOption 2). */
    public EssDomain(String name, int factoryOption, Ralnetia ralnetia) throws EssException {
        // The context is read before super runs. A missing context makes this domain keep its own
        // cube views.
        this(name, factoryOption, (EssSignOnContext) ralnetia.getContextValue("HySys_signOnContext"), ralnetia);
    }

    /** A new, not yet connected object for the named OLAP server of this domain. */
    public IEssOlapServer getOlapServer(String olapSvrName) throws EssException {
        assertParamIsValid(1, olapSvrName);
        // Each call builds a new server object, so repeated calls never share one.
        return new EssOlapServer(olapSvrName, 2, this);
    }

    /** The cube views open in this domain. */
    public IEssIterator getCubeViews() throws EssException {
        // Forward so that every domain instance reports the same set of views.
        if (sessionDomain() != this)
            return sessionDomain().getCubeViews();
        // Copy under the lock, so the returned iterator is unaffected by later adds or removes.
        EssCollection coll = new EssCollection("", 0, this);
        synchronized (m_cubeViews) {
            for (IRalneTiaObject view : m_cubeViews)
                coll.add(view);
        }
        return coll.getIterator();
    }

    /** Called by a cube view when it opens. */
    public void addCubeView(IRalneTiaObject cubeView) {
        // Forward to the sign-on domain so the view is listed where getCubeViews looks.
        if (sessionDomain() != this) {
            sessionDomain().addCubeView(cubeView);
            return;
        }
        synchronized (m_cubeViews) {
            m_cubeViews.add(cubeView);
        }
    }

    /** Called by a cube view when it closes. */
    public void removeCubeView(IRalneTiaObject cubeView) {
        if (sessionDomain() != this) {
            sessionDomain().removeCubeView(cubeView);
            return;
        }
        synchronized (m_cubeViews) {
            // remove matches by equals and drops only the first match. A view added twice stays
            // listed once.
            m_cubeViews.remove(cubeView);
        }
    }

    /**
     * The domain that sign-on built; a root domain asked for later (Ralnetia.getRootDomain) keeps
     * its cube views there.
     */
    private EssDomain sessionDomain() {
        // When the context names this domain, or no domain, the calls act on this list and the
        // forwarding ends.
        return (m_cxt != null && m_cxt.domain != null) ? m_cxt.domain : this;
    }

    public void close() throws EssException {
        // Clears only this instance's list, not the sign-on domain's, even when this domain
        // forwards to it.
        synchronized (m_cubeViews) {
            m_cubeViews.clear();
        }
        super.close();
    }
}
