package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.services.olap.main.Constants;

import java.io.Serializable;

/**
 * A member of a tuple of an MDX query result: its identifier and the values of the dimension
 * properties that the query asked for (DIMENSION PROPERTIES), typed by the property types of the
 * result (Constants.ESS_MDX_PROPTYPE_*).
 */
public class EssMdMember implements IEssMdMember, Serializable
{
    private String m_name;
    private String[] m_propNames;
    private int[] m_propTypes;
    private String[] m_propValues;

    EssMdMember(String name, String[] propNames, int[] propTypes, String[] propValues)
    {
        m_name = name;
        m_propNames = propNames;
        m_propTypes = propTypes;
        m_propValues = propValues;
    }

    public String getName() throws EssException
    {
        return m_name;
    }

    /**
     * The value of the named property (compared without regard to case). Unsigned integers,
     * doubles, booleans and date-times (milliseconds) become numeric or boolean values; anything
     * else, and a value that does not parse, is returned as a string.
     */
    public IEssValueAny getPropertyValueAny(String propertyName) throws EssException
    {
        // Without names or values the member has no properties and every lookup throws.
        int count = (m_propNames == null || m_propValues == null) ? 0 : m_propNames.length;
        // Stops at the shorter of names and values; m_propTypes must cover the same indexes.
        for (int i = 0; i < count && i < m_propValues.length; i++)
        {
            // The first match wins; a null name matches nothing.
            if (m_propNames[i].equalsIgnoreCase(propertyName))
                return toValueAny(m_propTypes[i], m_propValues[i]);
        }
        throw new EssException("Property " + propertyName + " is not in the query result");
    }

    private static IEssValueAny toValueAny(int type, String value)
    {
        try
        {
            switch (type)
            {
                case Constants.ESS_MDX_PROPTYPE_ULONG:
                case Constants.ESS_MDX_PROPTYPE_DATETIME:
                {
                    long l = Long.parseLong(value.trim());
                    // Fits in an int: INT; otherwise DOUBLE, so 5000000000 becomes 5.0E9.
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE)
                        return new EssValueAny((int)l);
                    return new EssValueAny((double)l);
                }
                case Constants.ESS_MDX_PROPTYPE_DOUBLE:
                    return new EssValueAny(Double.parseDouble(value.trim()));
                case Constants.ESS_MDX_PROPTYPE_BOOL:
                    // Never throws: only "true" in any case gives true, so "1" reads false.
                    return new EssValueAny(Boolean.parseBoolean(value.trim()));
                default:
                    break;
            }
        }
        catch (NumberFormatException | NullPointerException e)
        {
        }
        // Unknown types, unparseable text and a null value all end here as STRING.
        return new EssValueAny(value);
    }
}
