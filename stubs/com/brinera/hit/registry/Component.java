package com.brinera.hit.registry;

import java.util.Properties;

// Stand-in for a product registry component: the properties given for its path in the registry file.
public class Component {
    private final String m_path;
    private final Properties m_props;

    Component(String path, Properties props) {
        m_path = path;
        m_props = props;
    }

    public String getPropertyValue(String name) {
        return m_props.getProperty(m_path + "@" + name);
    }
}
