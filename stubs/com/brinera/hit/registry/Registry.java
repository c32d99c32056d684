package com.brinera.hit.registry;

import com.brinera.hit.registry.exceptions.RegistryException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Stand-in for the product registry: components and clusters read from the properties file named by
// the system property "ralnetia.stub.registry", read at each getInstance(). One line per property of
// a component: <component path>@<property>=<value>, e.g.
//   SYSTEM9/FOUNDATION_SERVICES_PRODUCT/SHARED_SERVICES_PRODUCT@CSSTrustedServiceKey=key
// lookup(path) gives the component at that path, or null when the file names no property of it.
public class Registry {
    private final Properties m_props;

    private Registry(Properties props) {
        m_props = props;
    }

    public static Registry getInstance() throws RegistryException {
        String file = System.getProperty("ralnetia.stub.registry");
        if (file == null) {
            throw new RegistryException("No registry file: the system property ralnetia.stub.registry is not set");
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new RegistryException("Cannot read the registry file " + file + ": " + e.getMessage());
        }
        return new Registry(props);
    }

    public Component lookup(String path) {
        for (String key : m_props.stringPropertyNames()) {
            if (key.startsWith(path + "@")) {
                return new Component(path, m_props);
            }
        }
        return null;
    }
}
