package com.ralnetia.stubs.naming;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

// Stand-in JNDI provider (for the registry database): with the system property
// java.naming.factory.initial=com.ralnetia.stubs.naming.H2ContextFactory, looking up any name gives a
// javax.sql.DataSource of the in-memory H2 database of that name, kept while the JVM runs.
// Its context supports lookup and close only.
public class H2ContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(H2ContextFactory.class.getClassLoader(),
            new Class<?>[] {Context.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "lookup":
                        // Every name resolves here, even one never bound, unlike a real JNDI
                        // context, which throws NameNotFoundException for an unbound name.
                        JdbcDataSource ds = new JdbcDataSource();
                        ds.setURL("jdbc:h2:mem:" + String.valueOf(args[0]).replaceAll("[^A-Za-z0-9_]", "_")
                            + ";DB_CLOSE_DELAY=-1");
                        return ds;
                    case "close":
                        return null;
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "H2ContextFactory context";
                    default:
                        throw new OperationNotSupportedException(method.getName());
                }
            });
    }
}
