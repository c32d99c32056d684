package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssValueAny;

/**
 * A member of a tuple of an MDX query result.
 */
public interface IEssMdMember
{
    public String getName() throws EssException;

    /**
     * EssMdMember ignores case and throws EssException when the property is absent.
     */
    public IEssValueAny getPropertyValueAny(String propertyName) throws EssException;
}
