package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * The dimensions of an open outline, in outline order; the collection reads them when it is built.
 */
public class EssDimensions extends EssCollection {

    public EssDimensions(String name, int factoryOption, EssCubeOutline outline) throws EssException {
        super(name, factoryOption, outline);
        EssOutlineContext otlCxt = (EssOutlineContext) outline.getContextValue("HySys_outlineContext");
        // {String[] names, long[] handles, EssMemberProperties[]} of the members under handle 0:
        // the dimensions.
        Serializable[] children = otlCxt.olapCxt.orbPlugin.getChildMembers(otlCxt.hOtl, 0);
        // Index 0, the names, is not read. Each dimension takes its name from its own properties.
        long[] handles = (long[]) children[1];
        EssMemberProperties[] props = (EssMemberProperties[]) children[2];
        // A null handle array yields an empty collection. props must have at least as many entries
        // as handles.
        for (int i = 0; handles != null && i < handles.length; i++)
            add(new EssDimension(handles[i], props[i], otlCxt, outline));
    }
}
