package com.ralnetia.api.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

/**
 * Base class of the objects of the API's object tree. Each object has a name, a parent (null for
 * the root), an open state and a client caching flag. It answers context values through its
 * parent chain, gives index access to the properties that each subclass serves in
 * getOrSetPropertyValue, holds the parameter checks of the API and creates objects by class name.
 */
public class EssObject implements IEssExtendedObject {

    /** When set, the API runs its optional checks (objects and parameters). */
    public static boolean s_enableAssertions = false;

    private String m_name;
    private String m_description = "";
    private EssObject m_parent;
    /**
     * A new object is neither open nor closed, so assertObjectIsValid accepts it before open is
     * called.
     */
    private boolean m_isOpen;
    private boolean m_isClosed;
    private boolean m_clientCachingEnabled;

    public EssObject(String name, EssObject parent) {
        m_name = name;
        m_parent = parent;
    }

    //
    // Name, parent, state
    //

    public String getName() throws EssException {
        return m_name;
    }

    public void setName(String name) throws EssException {
        m_name = name;
    }

    public String getDescription() throws EssException {
        return m_description;
    }

    public void setDescription(String description) throws EssException {
        m_description = description;
    }

    public EssObject getParent() {
        return m_parent;
    }

    public void setParent(EssObject parent) {
        m_parent = parent;
    }

    /** The top of the parent chain. */
    public EssObject getRoot() throws EssException {
        // Assumes the parent chain ends in null.
        EssObject o = this;
        while (o.m_parent != null)
            o = o.m_parent;
        return o;
    }

    /**
     * Clearing the closed flag lets a reopened object pass assertObjectIsValid again.
     */
    protected void open() throws EssException {
        m_isOpen = true;
        m_isClosed = false;
    }

    public void close() throws EssException {
        m_isOpen = false;
        m_isClosed = true;
    }

    public boolean isOpen() throws EssException {
        return m_isOpen;
    }

    public boolean isClientCachingEnabled() throws EssException {
        return m_clientCachingEnabled;
    }

    public void setClientCachingEnabled(boolean enabled) throws EssException {
        m_clientCachingEnabled = enabled;
    }

    /**
     * A value of the context that this object belongs to. Subclasses answer their own keys and
     * pass the others here, which asks the parent; the root answers null.
     */
    public Object getContextValue(String key) throws EssException {
        // Each parent either answers the key or passes it on until the root returns null.
        return m_parent != null ? m_parent.getContextValue(key) : null;
    }

    //
    // Properties by index
    //

    public IEssValueAny getPropertyValue(int index) throws EssException {
        return getOrSetPropertyValue(index, null, false);
    }

    public void setPropertyValue(int index, IEssValueAny value) throws EssException {
        getOrSetPropertyValue(index, value, true);
    }

    /**
     * Reads (setValue false) or writes (setValue true) the property of the given index. Each
     * subclass with properties serves its own indexes; this object has none.
     */
    protected IEssValueAny getOrSetPropertyValue(int index, IEssValueAny value, boolean setValue) throws EssException {
        // Every index is refused here. Subclasses override this for the indexes they serve.
        throw new EssException("Property_not_found", new Object[0], 2, 5);
    }

    //
    // Checks
    //

    /** Refuses an object that has been closed. */
    protected void assertObjectIsValid() throws EssException {
        // Only close sets this flag, so an object that was never opened still passes.
        if (m_isClosed)
            throw new EssException("Cannot_perform_operation_Object_is_closed", new Object[0], 2, IEssException.ERROR_OBJECT_IS_CLOSED);
    }

    /**
     * Checks a string parameter by its kind: 1 = a name or other required string, 5 = a
     * description, 6 = an application or cube name. Names must be neither null nor empty; a
     * description must not be null.
     */
    protected void assertParamIsValid(int kind, String value) throws EssException {
        // Kind 6 and the default apply the same test and differ only in the message key. Kind 5
        // accepts an empty description.
        switch (kind) {
            case 5:
                if (value == null)
                    throw new EssException("Invalid_description_Null_value", new Object[0], 2, 5);
                break;
            case 6:
                if (value == null || value.length() == 0)
                    throw new EssException("Invalid_object_name_Empty_or_null", new Object[0], 2, 5);
                break;
            default:
                if (value == null || value.length() == 0)
                    throw new EssException("Invalid_parameter_Empty_or_null_string", new Object[0], 2, 5);
                break;
        }
    }

    /** Checks a number parameter by its kind: 100 = a TCP port (1 to 65535). */
    protected void assertParamIsValid(int kind, int value) throws EssException {
        // 0 and 65536 are refused. Any kind other than 100 is not checked.
        if (kind == 100 && (value < 1 || value > 65535))
            throw new EssException("Invalid_port_number", new Object[] { Integer.toString(value) }, 2, 5);
    }

    /** The check of assertParamIsValid for a name given in a Unicode application. */
    protected void assertUnicodeParamIsValid(int kind, String value) throws EssException {
        assertParamIsValid(kind, value);
    }

    protected void assertParamIsNotNull(Object value) throws EssException {
        if (value == null)
            throw new EssException("Invalid_parameter_Null_value", new Object[0], 2, 5);
    }

    protected void assertParamIsNotNull(Object value1, Object value2) throws EssException {
        assertParamIsNotNull(value1);
        assertParamIsNotNull(value2);
    }

    protected void assertParamIsNotNull(Object value1, Object value2, Object value3) throws EssException {
        assertParamIsNotNull(value1);
        assertParamIsNotNull(value2);
        assertParamIsNotNull(value3);
    }

    /**
     * Refuses a null parameter of the given kind: 0 = a password, whose error does not name it,
     * any other = a string such as a host name.
     */
    protected void assertParamIsNotNull(int kind, Object value) throws EssException {
        // For kind 0 the message does not name the value, so a password never appears in the
        // error.
        if (value == null)
            throw new EssException(kind == 0 ? "Invalid_password_Null_value" : "Invalid_parameter_Null_value", new Object[0], 2, 5);
    }

    /**
     * Zero is allowed.
     */
    protected void assertParamIsNotNegative(int value) throws EssException {
        if (value < 0)
            throw new EssException("Invalid_parameter_Negative_value", new Object[] { Integer.toString(value) }, 2, 5);
    }

    //
    // Helpers
    //

    /**
     * Creates an object of the tree by class name through its public constructor
     * (String name, int factoryOption, parent class). A name without a package (a collection
     * such as "EssCubes") is taken from the package of the parent.
     */
    public static EssObject create(String className, String name, int option, EssObject parent) throws EssException {
        String fullName = className;
        // Only a name without a dot is qualified, and only when there is a parent. With a parent
        // in com.ralnetia.api.datasource, "EssCubes" becomes com.ralnetia.api.datasource.EssCubes.
        if (className.indexOf('.') < 0 && parent != null)
            fullName = parent.getClass().getPackage().getName() + "." + className;
        Class<?> cls;
        try {
            cls = Class.forName(fullName);
        } catch (ClassNotFoundException e) {
            throw new EssException("Cannot_create_object_Class_not_found", new Object[] { className }, 2, 5);
        }
        // The first fitting public constructor is used. With a null parent, any third parameter
        // type fits. The EssObject check keeps the cast below from failing.
        for (Constructor<?> c : cls.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 3 && p[0] == String.class && p[1] == int.class
                    && (parent == null || p[2].isInstance(parent)) && EssObject.class.isAssignableFrom(cls)) {
                try {
                    return (EssObject) c.newInstance(name, Integer.valueOf(option), parent);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    if (t instanceof EssException)
                        throw (EssException) t;
                    throw new EssException(t);
                } catch (ReflectiveOperationException e) {
                    throw new EssException(e);
                }
            }
        }
        // A class that exists but has no fitting constructor gets the same error as a missing
        // class.
        throw new EssException("Cannot_create_object_Class_not_found", new Object[] { className }, 2, 5);
    }

    /** Splits a string at any of the delimiter characters; the parts are trimmed. */
    public static String[] convStrToStrArr(String str, String delim) {
        // Null gives null, and a string of only delimiters gives an empty array. With ",", "a,
        // b,,c" gives ["a", "b", "c"], while " , a" gives ["", "a"], because a blank token trims
        // to "".
        if (str == null)
            return null;
        StringTokenizer st = new StringTokenizer(str, delim);
        String[] arr = new String[st.countTokens()];
        for (int i = 0; i < arr.length; i++)
            arr[i] = st.nextToken().trim();
        return arr;
    }

    /** The server name as it is used to sign on: without surrounding blanks. */
    public static String getFinalHostName(String hostName) {
        // The name is only trimmed, and null stays null.
        return hostName == null ? null : hostName.trim();
    }
}
