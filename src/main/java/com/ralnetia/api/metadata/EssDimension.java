package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssCube;

/**
 * A dimension of an outline, the top member of its hierarchy. Created in an open outline
 * (factoryOption 1) it is added there through the plug-in and read back; otherwise it stands for a
 * dimension the server already has.
 */
public class EssDimension extends EssMember implements IEssDimension {

    /** Dimension category of attribute dimensions in the outline. */
    private static final short CATEGORY_ATTRIBUTE = 6;

    /** Initial value text of each attribute data type (NUMERIC, BOOLEAN, TEXT, DATE). */
    private static final String[] s_initialAttributeValues = { "0", "false", "", "0" };

    /** factoryOption 1 adds the dimension to the open outline after hAfterDimension (0: first). */
    public EssDimension(String dimName, int factoryOption, EssCubeOutline outline, long hAfterDimension)
            throws EssException {
        // newDimensionProperties sets both the member name and the dimension name to dimName
        // before the add.
        this(dimName, outline, newDimensionProperties(dimName), hAfterDimension);
    }

    /** A dimension of an open outline, given by its handle and properties. */
    public EssDimension(long hDimension, EssMemberProperties props, EssOutlineContext otlCxt, EssCubeOutline outline)
            throws EssException {
        // The name comes from props.szMember, so props must not be null.
        super(props.szMember, outline, hDimension, props);
    }

    /** A dimension of a cube, by name (factoryOption 0). */
    public EssDimension(String dimName, int factoryOption, EssCube cube) throws EssException {
        // No handle (0) and no properties: this stands for a dimension the server has, not one in
        // an open outline.
        super(dimName, cube, 0, null);
    }

    /** A dimension of a cube as the server lists it. */
    public EssDimension(EssDimensionProperties props, EssCube cube) throws EssException {
        // Only szDimName is read from the listed properties.
        super(props.szDimName, cube, 0, null);
    }

    private EssDimension(String dimName, EssCubeOutline outline, EssMemberProperties props, long hAfterDimension)
            throws EssException {
        // The handle is 0 until the plug-in returns one below.
        super(dimName, outline, 0, props);
        EssOutlineContext otlCxt = (EssOutlineContext) outline.getContextValue("HySys_outlineContext");
        // The outline must be open with its context set. An hAfterDimension of 0 puts the new
        // dimension first.
        m_hMember = otlCxt.olapCxt.orbPlugin.essOtlAddDimension(otlCxt.hOtl, props, hAfterDimension, null);
        // Replaces the caller's properties with what the outline now holds, so m_props matches the
        // server.
        m_props = otlCxt.olapCxt.orbPlugin.essOtlGetMemberInfo(otlCxt.hOtl, m_hMember);
    }

    /**
     * With factoryOption 1, adds an attribute dimension of the given data type to the open outline
     * and associates it with baseDimension (when given).
     */
    public static IEssDimension createInstance(byte factoryOption, String attrDimName,
                                               IEssDimension.EEssAttributeDataType attrDataType,
                                               IEssDimension baseDimension, EssCubeOutline outline)
            throws EssException {
        // Only factoryOption 1 (add to the open outline) is accepted.
        if (factoryOption != 1)
            throw new EssException("Cannot_create_dimension_object_Invalid_factory_option", new Object[0], 2, 5);
        // The type's int value indexes s_initialAttributeValues and gives the code 8 + type. For
        // example, type 1 gives {"9", "false"}. A type of 4 or more runs past the table.
        int type = attrDataType.intValue();
        EssMemberProperties props = newDimensionProperties(attrDimName);
        props.usCategory = CATEGORY_ATTRIBUTE;
        props.Attribute = new String[] { String.valueOf(8 + type), s_initialAttributeValues[type] };
        // Added first in the outline, after handle 0.
        EssDimension attrDim = new EssDimension(attrDimName, outline, props, 0);
        // The association needs the attribute dimension's handle, so it comes after the add.
        if (baseDimension != null) {
            EssOutlineContext otlCxt = (EssOutlineContext) outline.getContextValue("HySys_outlineContext");
            // baseDimension must be an EssDimension; any other IEssDimension fails the cast.
            otlCxt.olapCxt.orbPlugin.essOtlAssociateAttributeDimension(otlCxt.hOtl,
                    ((EssDimension) baseDimension).getDimensionHandle(), attrDim.getDimensionHandle());
        }
        return attrDim;
    }

    public long getDimensionHandle() throws EssException {
        return m_hMember;
    }

    /**
     * For a dimension, the member name and the dimension name are the same.
     */
    private static EssMemberProperties newDimensionProperties(String dimName) {
        EssMemberProperties props = new EssMemberProperties();
        props.szMember = dimName;
        props.szDimName = dimName;
        return props;
    }
}
