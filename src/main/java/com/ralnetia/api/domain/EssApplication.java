package com.ralnetia.api.domain;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * An application of a domain, the parent of the OLAP servers registered as its components.
 */
public class EssApplication extends EssObject {

    /**
     * Only the name and the domain reach EssObject, and the domain becomes the parent.
     */
    public EssApplication(String name, int factoryOption, EssDomain domain) throws EssException {
        super(name, domain);
    }
}
