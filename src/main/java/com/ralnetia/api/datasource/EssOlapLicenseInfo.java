package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * License state of one product on the OLAP server. The object name is the numeric product id;
 * factory option 3 asks the server at once, otherwise it is asked when first needed.
 */
public class EssOlapLicenseInfo extends EssObject implements IEssOlapLicenseInfo
{
    private EssOlapContext m_olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
    /**
     * Null means not read yet; isEnabled then asks the server.
     */
    private Boolean        m_enabled;

    public EssOlapLicenseInfo(String licenseId, int factoryOption, EssOlapServer server)
        throws EssException
    {
        super(licenseId, server);
        if (factoryOption == 3)
        {
            refreshPropertyValues();
        }
    }

    public boolean isEnabled() throws EssException
    {
        if (m_enabled == null)
        {
            refreshPropertyValues();
        }
        return m_enabled.booleanValue();
    }

    /**
     * The name is trimmed and parsed as a short, so " 42 " gives 42. A name that is not a number,
     * or lies outside -32768 to 32767, is thrown as an EssException.
     */
    public void refreshPropertyValues() throws EssException
    {
        short productId;
        try
        {
            productId = Short.parseShort(getName().trim());
        }
        catch (NumberFormatException e)
        {
            throw new EssException(e);
        }
        m_enabled = Boolean.valueOf(m_olapCxt.orbPlugin.essMainIsProductEnabled(m_olapCxt.hCtx, productId));
    }
}
