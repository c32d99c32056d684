package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.datasource.EssCube;

/**
 * A member of an outline, known by its member handle in the open outline and its properties as
 * the server returned them. A member asked for by name from a cube has no handle (0).
 */
public class EssMember extends EssObject implements IEssMember {

    protected long m_hMember;
    protected EssMemberProperties m_props;

    /**
     * A member found in an open outline: args is {orbPlugin, Integer hOtl, Long member handle,
     * EssMemberProperties, EssCubeOutline}; the last flag is not used.
     */
    public EssMember(Object[] args, EssCubeOutline outline, int hOtl, boolean reserved) throws EssException {
        // Only args[2] (a Long) and args[3] are read. Null properties give an empty name and a
        // member with no properties.
        this(args[3] != null ? ((EssMemberProperties) args[3]).szMember : "", outline,
             ((Long) args[2]).longValue(), (EssMemberProperties) args[3]);
    }

    /** A member of an open outline given by its handle and properties (factoryOption 4). */
    public EssMember(String name, int factoryOption, EssCubeOutline outline, long hMember, EssMemberProperties props)
            throws EssException {
        // factoryOption only selects this overload and is not stored.
        this(name, outline, hMember, props);
    }

    /** A member of a cube, by name (factoryOption 0). */
    public EssMember(String name, int factoryOption, EssCube cube) throws EssException {
        // Handle 0 and no properties: the member is not tied to an open outline.
        this(name, cube, 0, null);
    }

    protected EssMember(String name, EssObject parent, long hMember, EssMemberProperties props) throws EssException {
        super(name, parent);
        m_hMember = hMember;
        m_props = props;
    }

    public long getMemberHandle() throws EssException {
        return m_hMember;
    }

    public Object getContextValue(String key) throws EssException {
        // Only HySys_hMember is answered here; every other key goes to the parent lookup. A null
        // key throws NullPointerException.
        if (key.equals("HySys_hMember"))
            return Long.valueOf(m_hMember);
        return super.getContextValue(key);
    }
}
