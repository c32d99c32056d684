/*
 * Represents one OLAP server inside a domain or application, holds its login state in m_olapCxt
 * and passes nearly every operation to the ORB plugin along with the context handle hCtx. Each
 * constructor reads the sign-on context from the inherited context values. connect logs in through
 * that sign-on plugin, and setConnected then copies the plugin and the three returned login ids
 * into m_olapCxt. From that point the connection-guarded methods work until disconnect closes the
 * base object. Domain-store properties (description, start command) are cached lazily in m_props
 * and are written back only by updatePropertyValues. File-object transfers move data in blocks of
 * at most 2 MB, while the single-file copy methods hold the whole file in memory.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.domain.EssApplication;
import com.ralnetia.api.domain.EssDomain;
import com.ralnetia.api.domain.IEssAppComponent;
import com.ralnetia.api.domain.IEssServer;
import com.ralnetia.api.session.EssSignOnContext;
import com.ralnetia.api.session.IEssCustomMessageHandler;
import com.ralnetia.api.session.IRalnetia;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Properties;
import java.util.StringTokenizer;

public class EssOlapServer
   extends EssObject
   implements IEssOlapServer
{

	/**
	 * Shared connection state: sign-on context, plugin, login handles, active application and cube
	 * names, and the span flag. The same object is handed to each listed request and returned by
	 * getContextValue, so those holders see the handles this object sets.
	 */
	protected EssOlapContext  m_olapCxt  = new EssOlapContext();
	
	/**
	 * Cached domain-store properties. This is null until the first read or refresh, and
	 * clearClientCache drops it, which also discards any edits that updatePropertyValues has not
	 * yet sent.
	 */
	private EssOlapServerProperties m_props;

	/**
	 * The shown code only resets this to null in clearClientCache; getApplications builds a new
	 * collection on each call instead of reading it.
	 */
	private EssCollection           m_applications;

	//----------------------------------------------------
	// Constructor Methods
	//
	//----------------------------------------------------

	/**
	 * Create an EssOlapServer object as a component of an application.
	 * @param hostName       String
	 * @param factoryOption  int - 1 registers the service component
	 * @param application    EssApplication
	 */
	public EssOlapServer(String            hostName,
						 int               factoryOption,
						 EssApplication  application)					 
		   throws EssException
	{
		// The object is named with the lower-cased host, while m_olapCxt.hostName keeps the
		// caller's spelling until setConnected replaces it with getName().
		super(hostName.toLowerCase(), application);
		// This class's getContextValue override answers only two other keys, so this lookup falls
		// through to the superclass.
		m_olapCxt.signOnCxt = (EssSignOnContext) getContextValue("HySys_signOnContext");
		m_olapCxt.hostName  = hostName;
		if (factoryOption == 1) 
		{
			// Option 1 registers this server under the application's parent name and application
			// name; any other value skips registration without error, unlike the domain
			// constructor, which rejects unknown options.
			m_olapCxt.signOnCxt.orbPlugin.addServiceComponent(application.getParent().getName(), application.getName(), hostName);
		}		
	}

	
	/**
	 * Create an EssOlapServer object that is already logged in.
	 * @param hostName   String
	 * @param loginIds   long[] of session ids
	 */
	public EssOlapServer(String      hostName, 
						 EssDomain     domain, 
						 long[]      loginIds)
		   throws EssException
	{
		// The domain constructor's switch accepts option 4 without any server call, so this builds
		// the object and then marks it connected with existing session ids instead of logging in.
		this(hostName, 4, domain);
		// loginIds must hold at least three entries: the instance, context and connection-pool
		// handles, in that order.
		setConnected(loginIds);
	}

	/**
	 * Create an EssOlapServer object in a domain.
	 * @param hostName       String
	 * @param factoryOption  int
	 * @param domain         EssDomain
	 */
	public EssOlapServer(String     hostName,
						 int        factoryOption,
						 EssDomain  domain)
		   throws EssException
	{
		super(hostName, domain);
		m_olapCxt.signOnCxt = (EssSignOnContext) getContextValue("HySys_signOnContext");
		// Client caching follows the sign-on context's flag, read once at construction.
		setClientCachingEnabled(m_olapCxt.signOnCxt.enableCaching);
		// Option 1 creates the domain-store entry, using object code 2 as the property and delete
		// calls also do. Options 2, 4 and 5 only build the object, option 3 loads the stored
		// properties at once, and any other value throws.
		switch (factoryOption)
		{
			case 1:
				m_olapCxt.signOnCxt.orbPlugin.createDomainStoreObject(hostName, 2, domain.getName(), null);
				break;
			case 2:
			case 4:
			case 5:
				break;
			case 3:
				refreshPropertyValues();
				break;
			default:
				throw new EssException("Cannot_create_olap_server_object_Invalid_factory_option", new Object[0], 2, 5);
		}
	}

	public void refreshClientCache() throws EssException
	{
		// Clearing is enough to refresh, because the next getter finds m_props null and reloads
		// it.
		clearClientCache();
	}

	public void clearClientCache() throws EssException
	{
		m_props = null;
		m_applications = null;
	}


	/**
	 * Matches the two ids handled by getOrSetPropertyValue: 0 for name and 1 for description.
	 */
	public int getCountProperties()
		   throws EssException
	{
		return 2;
	}

	public  String[]      getPropertyNames()
		    throws EssException
	{
		return s_propNames;
	}

	public  IEssValueAny.EEssDataType[]      getPropertyDataTypes()
		    throws EssException
	{
		return s_propDataTypes;
	}

	public  IEssProperties.EEssPropertyMode[]    getPropertyModes()
		    throws EssException
	{
		return s_propModes;
	}

	/**
	 * On set, the value is applied and the same instance is returned; on get, a new EssValueAny
	 * wraps the current value. Description access goes through the lazy cache, so reading it can
	 * trigger a server fetch.
	 */
	protected IEssValueAny getOrSetPropertyValue(int            propId, 
												 IEssValueAny   value, 
												 boolean        setValue)
		   throws EssException
	{
		switch (propId)
		{
			case 0: //name
				if (setValue)
				{
					setName(value.getString());
				}
				else
				{
					return new EssValueAny(getName());
				}
				return value;
			case 1: //description
				if (setValue)
				{
					setDescription(value.getString());
				}
				else
				{
					return new EssValueAny(getDescription());
				}
				return value;
			default:
				throw new EssException("Property_not_found", new Object[0], 2, 5);
		}
	}


	//********************************************************************************
	//
	// Public Methods
	//
	//********************************************************************************

	/**
	 * Returns the name of this object.
	 * @return String
	 */
	public String getName()
		   throws EssException
	{
		return super.getName();
	}

	/**
	 * Sets the name of this object.
	 * @param name String
	 */
	public void setName(String name)
		   throws EssException
	{
		super.setName(name);
	}

	/**
	 * Returns this OLAP server's  description.
	 * @return String
	 */
	public String getDescription()
		   throws EssException
	{
		// The first access loads the properties; with an embedded plugin, empty defaults are used
		// instead of a server call.
		refreshPropertyValues_ifNotAlreadyCached();
		return m_props.desc;
	}

	/**
	 * Sets this OLAP server's  description.
	 * @param desc String
	 */
	public void setDescription(String desc)
		   throws EssException
	{
		// Only the local cache changes here and in the other setters; call updatePropertyValues
		// afterwards to store the edit.
		refreshPropertyValues_ifNotAlreadyCached();
		m_props.desc = desc;
	}

	/**
	 * Returns the start command of this OLAP server.
	 * @return String
	 */
	public String getStartCommand()
		   throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_props.startCmd;
	}

	/**
	 * Sets the start command of this OLAP server.
	 * @param startCmd String
	 */
	public void setStartCommand(String startCmd) throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_props.startCmd = startCmd;
	}


	/**
	 * Updates the domain properties information of this object.
	 */
	public void updatePropertyValues() throws EssException
	{
		// With nothing cached there are no edits to send, so no call is made; calling this before
		// any getter or setter does nothing.
		if (m_props != null)
		{
			m_olapCxt.signOnCxt.orbPlugin.setDomainStoreObjectProperties(getName(),
																		 2,
																		 m_props,
																		 getParent().getName(),
																		 false);
		}
	}

	/**
	 * Sets the domain properties information of this object to the latest information from the server. Caches locally.
	 */
	public void refreshPropertyValues() throws EssException
	{
		// Embedded plugins get a fresh empty property set named after this server. Otherwise the
		// stored set is fetched by name, object code 2 and the parent's name. In both cases any
		// unsent local edits are overwritten.
		if (m_olapCxt.signOnCxt.orbPlugin.getType() != IRalnetia.EEssOrbPluginType.EMBEDDED)
		{	
			m_props = (EssOlapServerProperties) m_olapCxt.signOnCxt.orbPlugin.getDomainStoreObjectProperties(getName(), 2, getParent().getName());
		}
		else
		{
			// Embedded mode: empty properties.
			m_props = new EssOlapServerProperties(getName(), "");
		}
	}

	/**
	 * refreshes property values if values not already cached.
	 */
	private void refreshPropertyValues_ifNotAlreadyCached()
		   throws EssException
	{
		// The two branches mirror refreshPropertyValues but run only when nothing is cached, so
		// unsent edits survive repeated getter calls.
		if((m_props == null) && (m_olapCxt.signOnCxt.orbPlugin.getType() != IRalnetia.EEssOrbPluginType.EMBEDDED))
		{
			refreshPropertyValues();
		}
		else if (m_props == null) // Embedded mode: empty properties.
		{
			m_props = new EssOlapServerProperties(getName(), "");
		}
	}

	/*---------------------------------
	 * IEssOlapServer Methods
	 *---------------------------------
	 */

	/**
	 * Connects this object to Ralnetia OLAP Server using the sign-on context.
	 * @exception EssException
	 */
	public void connect()
		   throws EssException
	{
		// All overloads funnel into the synchronized five-argument connect, using false defaults
		// and a null locale.
		connect(false, false, false, false, null);
	}

	/**
	 * Connects this object to Ralnetia OLAP Server using the sign-on context.
	 * @param disableBulkLoad  boolean
	 * @param noNetDelay       boolean
	 * @exception EssException
	 */
	public void connect(boolean disableBulkLoad, boolean noNetDelay)
		   throws EssException
	{
		connect(false, disableBulkLoad, noNetDelay, false, null);
	}

	/**
	 * Connects this object to Ralnetia OLAP Server using the sign-on context.
	 * @param disableBulkLoad  boolean
	 * @param noNetDelay       boolean
	 * @param decimalMode      boolean
	 * @param locale           locale to be set in main connection
	 * @exception EssException
	 */
	public void connect(boolean disableBulkLoad, boolean noNetDelay, boolean decimalMode, String locale)
		   throws EssException
	{
		connect(false, disableBulkLoad, noNetDelay, decimalMode, locale);
	}

	/**
	 * Connects this object to Ralnetia OLAP Server using the sign-on context.
	 * @param multiConn  boolean
	 * @exception EssException
	 */
	public void connect(boolean multiConn)
		   throws EssException
	{
		connect(multiConn, false, false, false, null);
	}

	/**
	 * Connects this object to Ralnetia OLAP Server using the sign-on context.
	 * @param multiConn        boolean (not passed to the login)
	 * @param disableBulkLoad  boolean
	 * @param noNetDelay       boolean
	 * @param decimalMode      boolean
	 * @param locale           locale to be set in main connection
	 * @exception EssException
	 */
	public synchronized void connect(boolean multiConn, boolean disableBulkLoad, boolean noNetDelay, boolean decimalMode, String locale)
		   throws EssException
	{
		// Calling connect on an already open object throws instead of opening a second session.
		assertConnectionNotExists();

		// The login goes through the sign-on context's plugin, because m_olapCxt.orbPlugin is
		// assigned only in setConnected. The access token and dedicated-thread flag come from the
		// sign-on context, and multiConn is not used.
		long[] loginIds = m_olapCxt.signOnCxt.orbPlugin.essMainLogin(this.getName(), m_olapCxt.signOnCxt.accessToken, m_olapCxt.signOnCxt.needDedicatedServerThread, disableBulkLoad, noNetDelay, decimalMode, locale);
		setConnected(loginIds);
	}

	/*
	 * Performs the processing associated with changing from a disconnected to a connected state.
	 * This method can be used, for example, to reset the object into a connected state if it has
	 * been disconnected
	 *
	 * @throws EssException
	 * */
	protected void setConnected(long [] loginIds) throws EssException {
		// From here on the guarded methods call through m_olapCxt.orbPlugin, so this copy must
		// happen before any of them run.
		m_olapCxt.orbPlugin = m_olapCxt.signOnCxt.orbPlugin;
		// Index 0 is the instance handle, index 1 the context handle used by almost every call
		// here, and index 2 the connection-pool handle; logout passes all three back.
		m_olapCxt.hInst = loginIds[0]; m_olapCxt.hCtx = loginIds[1]; m_olapCxt.hConnPool = loginIds[2];
		m_olapCxt.hostName = this.getName();
		// assertConnectionExists and isConnected test whether the base object is open, so the
		// connected flag below only mirrors that state.
		super.open();
		m_olapCxt.connected = true;
	}

    /**
     * Disconnects this object from Ralnetia OLAP Server.
     * @exception EssException
     */
	public void disconnect()
		   throws EssException
	{
		// Passing true means the local session is closed even if the server logout fails.
		disconnect(true);
	}
	
	    private synchronized void disconnect(boolean okToClose)
			   throws EssException
		{
			// Throws when not open, so a second disconnect in a row fails.
			assertConnectionExists();
			if ( isConnected() )
			{
				// success starts as okToClose. With true, a logout error is rethrown with the
				// "ignored, session closed" text appended, and the finally block still closes the
				// object. With false, a failed logout leaves the session open and no text is
				// appended.
				boolean  success = okToClose;
				try
				{
					m_olapCxt.orbPlugin.essMainLogout(m_olapCxt.hInst, m_olapCxt.hCtx, m_olapCxt.hConnPool);
					success = true;
				}
				catch (EssException e)
				{
					// The error is rethrown with code 4, keeping the server error's native code
					// and native message.
					throw new EssException(4,
										   e.getMessage() + (success ? EssApiResourceBundle.getString("This_error_is_ignored_and_the_client_session_is_closed") : ""),
										   e.getNativeCode(),
										   e.getNativeMessage());
				}
				finally
				{
					if (success == true)
					{
						super.close();
						// Only the context handle is cleared; hInst and hConnPool keep their old
						// values until the next setConnected.
						m_olapCxt.hCtx = 0;
						m_olapCxt.connected = false;
					}
				}
			}
		}
	

	public boolean isConnected()
		   throws EssException
	{
		return super.isOpen();
	}

	public String getOlapServerVersion()
		   throws EssException
	{
		assertConnectionExists();
		// The three parts are joined with dots, so {11, 1, 2} becomes "11.1.2"; the array must
		// hold at least three entries.
		short[] serverVersion = m_olapCxt.orbPlugin.essMainGetVersion(m_olapCxt.hCtx);
		return ("" + serverVersion[0] + "." + serverVersion[1] + "." + serverVersion[2]);
	}

	public IEssIterator getApplications()
		   throws EssException
	{
		assertConnectionExists();
		// Built through the object factory with option 2 on each call, and the collection itself
		// is returned as the iterator interface.
		return (EssCollection)EssObject.create("EssOlapApplications", "", 2, this);
	}

	public IEssOlapApplication getApplication(String name)
		   throws EssException
	{
		assertConnectionExists();
		// Factory option 3 is also used for the user, group and license-info lookups;
		// createApplication instead constructs EssOlapApplication directly with option 1.
		return (IEssOlapApplication)EssObject.create("com.ralnetia.api.datasource.EssOlapApplication", name, 3, this);
	}

	public IEssOlapUser getOlapUser(String userName)
		   throws EssException
	{
		assertConnectionExists();
		return (IEssOlapUser)EssObject.create("com.ralnetia.api.datasource.EssOlapUser", userName, 3, this);
	}

	public IEssOlapGroup getOlapGroup(String groupName)
		   throws EssException
	{
		assertConnectionExists();
		return (IEssOlapGroup)EssObject.create("com.ralnetia.api.datasource.EssOlapGroup", groupName, 3, this);
	}

	public IEssIterator getOlapUsers(String appName, String dbName, String userNamePattern, boolean isExtUser)
		   throws EssException
	{
		assertConnectionExists();

		// A single server call returns all matching users, and each one is wrapped with factory
		// option 5 together with its properties.
		EssOlapUserProperties[] olapUserProps = m_olapCxt.orbPlugin.essMainListOlapUsers(m_olapCxt.hCtx, appName, dbName, userNamePattern, isExtUser);
		EssCollection olapUsers = new EssCollection("", 0, null);
		for (int i = 0; i < olapUserProps.length; i++)
		{
			olapUsers.add(new EssOlapUser(olapUserProps[i].name, olapUserProps[i], 5, this));
		}
		return olapUsers;
	}

	public IEssIterator getOlapGroups(String appName, String dbName)
		   throws EssException
	{
		assertConnectionExists();

		// Groups also arrive as EssOlapUserProperties and are wrapped the same way as users.
		EssOlapUserProperties[] olapGroupProps = m_olapCxt.orbPlugin.essMainListOlapGroups(m_olapCxt.hCtx, appName, dbName);
		EssCollection olapGroups = new EssCollection("", 0, null);
		for (int i = 0; i < olapGroupProps.length; i++)
		{
			olapGroups.add(new EssOlapGroup(olapGroupProps[i].name, olapGroupProps[i], 5, this));
		}
		return olapGroups;
	}

	public IEssOlapLicenseInfo getOlapLicenseInfo(String licenseId)
		   throws EssException
	{
		assertConnectionExists();
		return (IEssOlapLicenseInfo)EssObject.create("com.ralnetia.api.datasource.EssOlapLicenseInfo", licenseId, 3, this);
	}

    public short getOlapSecurityMode() throws EssException
    {
		assertConnectionExists();
        // Read from the server on every call and not cached.
        return m_olapCxt.orbPlugin.essMainGetRalnetiaSecurityMode(m_olapCxt.hCtx);
    }

	public IEssOlapUser createOlapUser(String userName, String password)
		   throws EssException
	{
		assertConnectionExists();
		// The user is created on the server first and then looked up by name, so a failed create
		// throws before any lookup happens.
		m_olapCxt.orbPlugin.essMainCreateUser(m_olapCxt.hCtx, userName, password);
		return getOlapUser(userName);
	}

	public IEssOlapUser createOlapExtUser(String userName, String password, String authUserName, String authPasswd)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainCreateExtUser(m_olapCxt.hCtx, userName, password, authUserName, authPasswd);
		return getOlapUser(userName);
	}

	public IEssOlapUser createOlapUserWithType(String userName, String password, short userType)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainCreateUserWithType(m_olapCxt.hCtx, userName, password, userType);
		return getOlapUser(userName);
	}

	public IEssOlapUser createOlapExtUserWithType(String userName, String password, String authUserName, String authPasswd, short userType)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainCreateExtUserWithType(m_olapCxt.hCtx, userName, password, authUserName, authPasswd, userType);
		return getOlapUser(userName);
	}

	public IEssOlapApplication createApplication(String appName)
		   throws EssException
	{
		assertConnectionExists();
		// Parameter code 6 validates the application name before construction.
		assertParamIsValid(6, appName);
		return new EssOlapApplication(appName, 1, this);
	}

	public IEssOlapApplication createApplication(String appName, String encoding)
		   throws EssException
	{
		assertConnectionExists();
		// "utf8" in any letter case selects the Unicode name check; any other encoding uses the
		// regular check.
		if (encoding.equalsIgnoreCase("utf8"))
		{
			assertUnicodeParamIsValid(6, appName);
		}
		else
		{
			assertParamIsValid(6, appName);
		}
        return new EssOlapApplication(appName, 1, null, this, encoding);
	}

	public IEssOlapApplication createAppWithFrontEndAppTypeAndId(String appName, String appType, String appId, short appTypeBitMask, short appIdBitMask)
		   throws EssException
	{
		assertConnectionExists();
		assertParamIsValid(6, appName);
		return new EssOlapApplication(appName, 1, null, this, appId, appType, appTypeBitMask, appIdBitMask);
	}

	/**
	 * Creates an olap server application with the given type and id bit masks.
	 */
	public IEssOlapApplication createApplicationWithFrontEndAppType(String appName, String appType, short appTypeBitMask, short appIdBitMask)
		   throws EssException
	{
		assertConnectionExists();
		// Here appType, not an encoding, chooses the validator, and a null appType is passed on as
		// an empty string.
		if((appType != null) && (appType.equalsIgnoreCase("utf8"))) 
		{
			assertUnicodeParamIsValid(6, appName);
		}
		else
		{
			assertParamIsValid(6, appName);
		}
		return new EssOlapApplication(appName, 1, null, this, null, (appType != null ? appType : ""), appTypeBitMask, appIdBitMask);
	}

	public IEssOlapApplication createApplication(String appName, short appType)
		   throws EssException
	{
		assertConnectionExists();
		assertParamIsValid(6, appName);
		// This variant fixes the encoding to "native".
		return new EssOlapApplication(appName, 1, null, this, appType, "native");
	}

	public IEssOlapApplication createApplication(String appName, short appType, String encoding)
		   throws EssException
	{
		assertConnectionExists();
		// A null encoding gets the regular check and is passed on as "".
		if((encoding != null) && (encoding.equalsIgnoreCase("utf8")))
		{
			assertUnicodeParamIsValid(6, appName);
		}
		else
		{
			assertParamIsValid(6, appName);
		}
        return new EssOlapApplication(appName, 1, null, this, appType, (encoding != null ? encoding : ""));
	}

	public IEssOlapApplication createApplication(String              appName,
									             String              location,
									             int                 logLevel,
									             boolean             isAppEnabled,
									             boolean             isCaseSensitive,
									             boolean             isUnicode,
									             boolean             allowCubeUpdates,
									             boolean             allowMinimumUpdates,
									             boolean             allowSupportingUpdates,
									             int                 timeTaskInterval,
									             IEssCube.EEssCubeAccess minimumCubeAccess)
		   throws EssException
	{
		assertConnectionExists();
		assertParamIsValid(6, appName);
		// timeTaskInterval is multiplied by 60 before it is stored, so 5 becomes 300. The cube
		// access enum is converted by EssOlapApplication.convMinimumCubeAccess.
		EssApplicationState stateData = new EssApplicationState(location,
															    isAppEnabled,
															    isCaseSensitive,
															    EssOlapApplication.convMinimumCubeAccess(minimumCubeAccess),
															    allowCubeUpdates,
															    isUnicode,
															    allowMinimumUpdates,
															    allowSupportingUpdates,
															    (timeTaskInterval * 60),
															    logLevel);
		return new EssOlapApplication(appName, 1, stateData, this, null);
	}

	public void convertApplicationToUnicode(String appName)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainConvertApplicationToUnicode(m_olapCxt.hCtx, appName);
		return;
	}

	public void setUnicodeEnabled(boolean toggleUnicodeMode)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainSetServerMode(m_olapCxt.hCtx, toggleUnicodeMode);
		return;
	}

	public boolean isUnicodeEnabled()
		   throws EssException
	{
		assertConnectionExists();
		return (m_olapCxt.orbPlugin.essMainGetServerMode(m_olapCxt.hCtx));
	}

	public IEssIterator getConnections()
		   throws EssException
	{
		// No connection check comes first here. Each returned entry is linked back to this server
		// before it is collected, and the collection itself is returned.
		EssOlapConnectionInfo[] olapCxnInfoArray = m_olapCxt.orbPlugin.essMainListConnections(m_olapCxt.hCtx);
		EssCollection cxnInfoColl = new EssCollection("", 0, null);
		for (int i = 0; i < olapCxnInfoArray.length; i++)
		{
			olapCxnInfoArray[i].setOlapServer(this);
			cxnInfoColl.add(olapCxnInfoArray[i]);
		}
		return cxnInfoColl;
	}

	public String[] getActive()
		   throws EssException
	{
		assertConnectionExists();
		// The server answers with an [app, db] pair or null. Empty names become null, so
		// {"Sample", ""} gives {"Sample", null}, and a null answer is returned as null.
		Object[] olapAppDbArray = m_olapCxt.orbPlugin.essMainGetActive(m_olapCxt.hCtx);
		String[] appDbArray = null;
		if (olapAppDbArray != null)
		{
			String appName = (String)olapAppDbArray[0];
			String dbName  = (String)olapAppDbArray[1];
			if ((appName != null) && (appName.length() == 0))
			{
				appName = null;
			}
			if ((dbName != null) && (dbName.length() == 0))
			{
				dbName = null;
			}
			appDbArray = new String[2];
			appDbArray[0] = appName;
			appDbArray[1] = dbName;
		}
		return appDbArray;
	}

	public void setActive(String appName, String dbName)
		   throws EssException
	{
		assertConnectionExists();
		// The server is updated first, so the cached names change only when the call succeeds.
		m_olapCxt.orbPlugin.essMainSetActive(m_olapCxt.hCtx, appName, dbName);
		m_olapCxt.activeAppName = appName;
		m_olapCxt.activeCubeName = dbName;
		return;
	}

	public void clearActive()
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainClearActive(m_olapCxt.hCtx);
		// Cleared names are stored as empty strings rather than null, unlike the values getActive
		// returns.
		m_olapCxt.activeAppName = "";
		m_olapCxt.activeCubeName = "";
		return;
	}

	public void start()
		   throws EssException
	{
		// Both start overloads throw unconditionally.
		throw new EssException("Operation_not_supported", new Object[0], 2, 5);
	}
	
	public void start(String agentPort, String userName, String password)
		   throws EssException
	{
    	throw new EssException("Operation_not_supported", new Object[0], 2, 5);
	}

	public void stop()
		   throws EssException
	{
		// An open session is logged out first. The shutdown goes through the sign-on plugin with
		// the sign-on user and password, so it does not use the handles that disconnect clears.
		if (isConnected())
		{
			disconnect();
		}
		m_olapCxt.signOnCxt.orbPlugin.essMainShutdownServer(this.getName(), m_olapCxt.signOnCxt.userName, m_olapCxt.signOnCxt.password);
		return;
	}

	public int getLogSize(boolean appLog, String userName)
		   throws EssException
	{
		assertConnectionExists();
		return m_olapCxt.orbPlugin.essMainLogSize(m_olapCxt.hCtx, appLog, userName);
	}

	public void writeToLogFile(boolean appLog, String userName)
		   throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainWriteToLogFile(m_olapCxt.hCtx, appLog, userName);
		return;
	}

	public void deleteLogFile()
		   throws EssException
	{
		assertConnectionExists();
		// A null user name is passed here, while the log size and write calls take one from the
		// caller.
		m_olapCxt.orbPlugin.essMainDeleteLogFile(m_olapCxt.hCtx, null);
		return;
	}

	public IEssIterator getRequests(String appName, String dbName, String userName)
		   throws EssException
	{
		assertConnectionExists();

        // A null array gives an empty iterator. Each request is given the shared context before it
        // is added, so it uses this object's handles.
        EssOlapRequest[] requests = m_olapCxt.orbPlugin.essMainListRequests(m_olapCxt.hCtx, appName, dbName, userName);

		EssCollection requestCollection = new EssCollection("",0, this);
		if (requests != null)
		{
			for (int i=0; i < requests.length; i++)
			{
				requests[i].initialize(m_olapCxt);
				requestCollection.add(requests[i]);
			}
		}
		return requestCollection.getIterator();
	}

    public void setSpanRelationalSource(boolean spanRelSrc) throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainSpanRelationalSource(m_olapCxt.hCtx, spanRelSrc);
		// The flag is cached only after the server accepts it; isSpanRelationalSource reads this
		// cache and never asks the server.
		m_olapCxt.m_spanRelSrc = spanRelSrc;
		return;
	}

	public boolean isSpanRelationalSource() throws EssException
	{
		assertConnectionExists();
		return  (m_olapCxt.m_spanRelSrc);
	}

	public void syncUser(String userName) throws EssException
	{
		// This and the following security, group and custom-function calls skip
		// assertConnectionExists and pass the current hCtx directly.
		m_olapCxt.orbPlugin.essMainSyncUser(m_olapCxt.hCtx, userName);
		return;
	}

	public void syncUsers() throws EssException
	{
		m_olapCxt.orbPlugin.essMainSyncUsers(m_olapCxt.hCtx);
		return;
	}

	public void syncGroups() throws EssException
	{
		m_olapCxt.orbPlugin.essMainSyncGroups(m_olapCxt.hCtx);
		return;
	}

	public void syncUsersAndGroupsWithApp(IEssOlapApplication application) throws EssException
	{
		m_olapCxt.orbPlugin.essMainSyncUsersAndGroupsWithApp(m_olapCxt.hCtx, application.getName());
		return;
	}

	public void resyncSSSecurity() throws EssException
	{
		m_olapCxt.orbPlugin.essMainResyncSSSecurity(m_olapCxt.hCtx);
		return;
	}

	public void reRegisterAllApplications() throws EssException
	{
		m_olapCxt.orbPlugin.essMainReRegisterApplication(m_olapCxt.hCtx, "", true);
		return;
	}

	public IEssOlapGroup createOlapGroup(String groupName) throws EssException
	{
		m_olapCxt.orbPlugin.essMainCreateGroup(m_olapCxt.hCtx, groupName);
		// The group is created on the server and then looked up through getOlapGroup, which does
		// check the connection.
		return getOlapGroup(groupName);
	}

	public void createCDF(String customDefinedFunctionName,
						  String procedure,
						  int language,
						  String onBasicMode,
						  String onComprehensiveMode) throws EssException
	{
		m_olapCxt.orbPlugin.createCDF(m_olapCxt.hCtx, null, customDefinedFunctionName, procedure, language, onBasicMode, onComprehensiveMode);
		return;
	}

	public void deleteCDF(String customDefinedFunctionName) throws EssException
	{
		m_olapCxt.orbPlugin.deleteCDF(m_olapCxt.hCtx, null, customDefinedFunctionName);
		return;
	}

	public void createCDM(String customDefinedMacroName,
						  String customDefinedFunctionName,
						  String signature,
						  String properties,
						  String procedure) throws EssException
	{
		// Encode the signature tokens as one letter each
		String sig = null;
		// A null or empty signature defaults to "(Any)", which encodes to "A".
		if (signature == null || signature.length() == 0)
		{
			sig = "(Any)";
		}
		else
		{
			sig = signature.trim();
		}

		StringBuffer buffer = new StringBuffer();
		// A leading parenthesis causes both the first and the last character to be removed, so
		// "(Single, Group, Optional)" becomes "Single, Group, Optional".
		if (sig.charAt(0) == '(')
		{
			sig = sig.substring(1, (sig.length() - 1));
		}
		// Commas and spaces both separate tokens, and empty tokens are skipped. The example above
		// yields "Single", "Group" and "Optional", which encode to "SVO"; matching ignores case.
		StringTokenizer sigTokenizer = new StringTokenizer(sig, ", ");
		while (sigTokenizer.hasMoreTokens())
		{
			String t = sigTokenizer.nextToken();
			if (t.equalsIgnoreCase("ANY"))
			{
				buffer.append('A');
				continue;
			}
			if (t.equalsIgnoreCase("SINGLE"))
			{
				buffer.append('S');
				continue;
			}
			if (t.equalsIgnoreCase("GROUP"))
			{
				buffer.append('V');
				continue;
			}
			if (t.equalsIgnoreCase("OPTIONAL"))
			{
				buffer.append('O');
				continue;
			}
			if (t.equalsIgnoreCase("OPTIONAL_GROUP"))
			{
				buffer.append('X');
				continue;
			}
			// Any other token aborts the call before the server is contacted.
			throw new EssException("Invalid_Signature_parameter", new Object[0], 2, 5);
		}
		m_olapCxt.orbPlugin.createCDM(m_olapCxt.hCtx, null, customDefinedMacroName, customDefinedFunctionName, buffer.toString(), properties, procedure);
		return;
	}

	public void deleteCDM(String customDefinedMacroName) throws EssException
	{
		m_olapCxt.orbPlugin.deleteCDM(m_olapCxt.hCtx, null, customDefinedMacroName);
		return;
	}

	public String[][] getCDM_CDF() throws EssException
	{
		return (m_olapCxt.orbPlugin.getCDM_CDF(m_olapCxt.hCtx, null));
	}

	public void setMessageHandler(IEssCustomMessageHandler messageHandler) throws EssException
	{
		m_olapCxt.orbPlugin.setMessageHandler(messageHandler);
	}

	public IEssCustomMessageHandler getMessageHandler() throws EssException
	{
		return m_olapCxt.orbPlugin.getMessageHandler();
	}

	public IEssMaxlSession openMaxlSession(String sessionOptions)
		   throws EssException
	{
		// These checks run only when the static assertion switch is on; parameter code 1 validates
		// the options string.
		if (s_enableAssertions)
		{
			assertObjectIsValid();
			assertParamIsValid(1, sessionOptions);
		}
		return (IEssMaxlSession) new EssMaxlSession(sessionOptions, this);
	}


	public void createSubstitutionVariable(String variableName, String value) throws EssException
	{
		assertConnectionExists();
		// Empty application and database names are passed with the host name here and in the other
		// three variable calls.
		m_olapCxt.orbPlugin.essMainCreateVariable(m_olapCxt.hCtx, m_olapCxt.hostName, "", "", variableName, value);
		return;
	}

	public void deleteSubstitutionVariable(String variableName) throws EssException
	{
		assertConnectionExists();
		m_olapCxt.orbPlugin.essMainDeleteVariable(m_olapCxt.hCtx, m_olapCxt.hostName, "", "", variableName);
		return;
	}

	public String getSubstitutionVariableValue(String variableName) throws EssException
	{
		assertConnectionExists();
		return m_olapCxt.orbPlugin.essMainGetVariable(m_olapCxt.hCtx, m_olapCxt.hostName, "", "", variableName);
	}

	public String[][] getSubstitutionVariables() throws EssException
	{
		assertConnectionExists();
		String[][] vArr = m_olapCxt.orbPlugin.essMainListVariables(m_olapCxt.hCtx, m_olapCxt.hostName, "", "");
		return vArr;
	}

	public IEssIterator getOlapFileObjects(String applicationName,
										   String databaseName,
										   int    fileType)
		throws EssException
	{
		EssOlapFileObjectProperties objectArray[] = m_olapCxt.orbPlugin.essMainListObjects(m_olapCxt.hCtx, fileType, applicationName, databaseName);
		EssCollection objectCollection = new EssCollection("", 0, this);
		for (int i=0; i < objectArray.length; i++)
		{
			// Each returned property set is wrapped in a new EssOlapFileObject, and the
			// collection's iterator is returned rather than the collection.
			objectCollection.add(new EssOlapFileObject(objectArray[i]));
		}
		return objectCollection.getIterator();
	}

	public IEssOlapFileObject isOlapFileObject(String applicationName,
											   String databaseName,
											   int    fileType,
											   String objectName)
		throws EssException
	{
        EssOlapFileObjectProperties objectArray[] = null;
        EssOlapFileObject result = null;
        int i;
        boolean b;

        // Application and database names are compared case-insensitively.

        objectArray = m_olapCxt.orbPlugin.essMainListObjects(m_olapCxt.hCtx, fileType, applicationName, databaseName);
        // Finds the first entry whose object name matches exactly, with case counted, and whose
        // application and database names match ignoring case. A null argument matches only a null
        // stored name. Returns null when nothing matches or the list is null.
        for (i = 0; (objectArray != null) && (i < objectArray.length); i++)
        {
            b = false;

            EssOlapFileObjectProperties next = objectArray[i];

            // For example, searching for "Calc" with application "Sample" and database null
            // accepts only an entry named "Calc" with application "sample" or any other casing and
            // no database.
            if ((objectName == null) || objectName.equals(next.Name) == false)
                continue;

            if (applicationName == null && next.AppName == null)
                b = true; // accept
            else if (applicationName == null || applicationName.equalsIgnoreCase(next.AppName) == false)
                continue;
            else
                b = true; // accept

            if (b == true && databaseName == null && next.DbName == null)
                b = true; // accept
            else if (b == false || databaseName == null || databaseName.equalsIgnoreCase(next.DbName) == false)
                continue;

            // If we got this far, then the last name format we saw was a match.
            if (b)
                result = new EssOlapFileObject(next);
            // The scan stops at the first full match.
            break;
        }

		return result;
	}

	public IEssOlapFileObject getOlapFileObject(String applicationName,
												String databaseName,
												int    fileType,
												String objectName)
		throws EssException
	{
		// Fetches one object's info directly instead of searching a list as isOlapFileObject does.
		return new EssOlapFileObject(m_olapCxt.orbPlugin.essMainGetObjectInfo(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName));
	}

	public void copyOlapFileObjectFromServer(String applicationName,
											 String databaseName,
											 int    fileType,
											 String objectName,
											 String toFileName,
											 boolean overwrite)
		throws EssException
	{
		OutputStream outputStream = null;
		try
		{
			// An existing local file is truncated; the overwrite flag goes to the server and does
			// not affect the local file.
			outputStream = new FileOutputStream(toFileName, false); //no append
			copyOlapFileObjectFromServer(applicationName, databaseName, fileType, objectName,
										 outputStream, overwrite);
		}
		catch (Throwable e)
		{
			// Any failure is wrapped here, including an exception already wrapped by the stream
			// variant, which gets the same prefix again. The native code is kept when the cause is
			// an EssException and is 0 otherwise.
			EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
			exception.setNativeCode(e instanceof EssException ? ((EssException)e).getNativeCode() : 0);
			exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
			throw exception;
		}
		finally
		{
			// The stream is closed even after a failure, and a close error is swallowed so it
			// cannot replace the original exception.
			try
			{
				if (null != outputStream)
				{
					outputStream.close();
				}
			}
			catch (IOException ioe)
			{
			}
		}
		return;
	}

	public void copyOlapFileObjectFromServer(String applicationName,
											 String databaseName,
											 int    fileType,
											 String objectName,
                                             OutputStream outputStream,
                                             boolean overwrite)
	throws EssException
    {
        // The caller owns the stream; it is written to here but never closed.
        assertParamIsNotNull(outputStream);
        byte[] buffer;
        Serializable[] buffers;
        long length = 0;
        long uploaded = 0;
        try
        {
        	// The first reply holds the total length at index 0 and the first block at index 1.
        	// Further blocks come from essMainGetObjectInternal on the same handle.
        	buffers = m_olapCxt.orbPlugin.essMainGetObject(m_olapCxt.hCtx, fileType, applicationName,databaseName,
                                                     objectName, null, overwrite);

            // Index 0 must be a Long and index 1 a byte array; a cast failure is wrapped like any
            // other error.
            length = ((Long)buffers[0]).longValue();
        	buffer = (byte[])buffers[1];
        	while (true)
        	{
        		outputStream.write(buffer);
        		uploaded += buffer.length;
        		// Blocks are written until the byte count reaches the announced length. For
        		// example, with a 3 MB length and a 2 MB first block, one more block is fetched
        		// and the loop stops once 3 MB or more have been written. A zero length still
        		// writes the first block once.
        		if (uploaded >= length)
        		{
        			break;
        		}
    			buffer = m_olapCxt.orbPlugin.essMainGetObjectInternal(m_olapCxt.hCtx);
        	}
        }
        catch (Throwable e)
        {
        	EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
        	exception.setNativeCode(e instanceof EssException ? ((EssException)e).getNativeCode() : 0);
        	exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
        	throw exception;
        }
        return;
    }

	public void copyOlapFileObjectToServer(String applicationName,
											 String databaseName,
											 int    fileType,
											 String objectName,
											 String fromFileName,
									       	 boolean overwrite)
		throws EssException
	{
		InputStream inputStream = null;
		try
		{
			File file = new File(fromFileName);
			// The file length is read before any data is sent and passed on as the exact number of
			// bytes to send.
			inputStream  = new FileInputStream(file);
			copyOlapFileObjectToServer(applicationName, databaseName, fileType, objectName,
										 inputStream, overwrite, file.length());
		}
		catch (Throwable e)
		{
			EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
			exception.setNativeCode(e instanceof EssException ? ((EssException)e).getNativeCode() : 0);
			exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
			throw exception;
		}
		finally
		{
			try
			{
				if (null != inputStream)
				{
					inputStream.close();
				}
			}
			catch (IOException ioe)
			{
			}
		}
		return;
	}

	public void copyOlapFileObjectToServer(String applicationName,
											 String databaseName,
											 int    fileType,
											 String objectName,
											 InputStream inputStream,
									       	 boolean overwrite,
									       	 long length)
		throws EssException
	{
		assertParamIsNotNull(inputStream);
		// Blocks are at most 2097152 bytes, and the first block is the smaller of that and length.
		// The caller keeps ownership of the stream, which is not closed here.
		long remaining = length;
		byte[] buffer;
		// Sent in blocks of at most 2 MB
		int bufferLength = (int) (remaining > 2097152L ? 2097152L : remaining);
		try
		{
			buffer = new byte[bufferLength];
			// readFully blocks until the buffer is full and throws if the stream ends first; that
			// error is wrapped below. A new DataInputStream wrapper is made for each block.
			new DataInputStream(inputStream).readFully(buffer);
			Serializable[] buffers = new Serializable[2]; //[0] - long length, [1] byte[] buffer
			// Only the first put carries the total length; later blocks go through
			// essMainPutObjectInternal without it.
			buffers[0] = new Long(length);
			buffers[1] = buffer;
			m_olapCxt.orbPlugin.essMainPutObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName, null, buffers, overwrite);
			// A file that fits in one block is finished after the first put.
			if (length == bufferLength)
			{
				return;
			}
			// For example, a length of 5242880 sends 2097152 bytes in the first put, then another
			// 2097152-byte block, then a final 1048576-byte block, and stops when 5242880 bytes
			// have been counted. A zero length sends one empty block and returns above.
			long uploaded = 0;
			while (true)
			{
				uploaded += buffer.length;
				if (uploaded >= length)
				{
					break;
				}
				// The last block is trimmed to exactly the remaining bytes, so no more than length
				// bytes are read from the stream.
				if (uploaded + 2097152L > length)
				{
					buffer = new byte[(int)(length - uploaded)];
				}
				else
				{
					buffer = new byte[2097152];
				}
				new DataInputStream(inputStream).readFully(buffer);
				m_olapCxt.orbPlugin.essMainPutObjectInternal(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName, buffer, overwrite);
			}
        }
        catch (Throwable e)
        {
        	EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
        	exception.setNativeCode(e instanceof EssException ? ((EssException)e).getNativeCode() : 0);
        	exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
        	throw exception;
        }
        return;
    }

	public void lockOlapFileObject(String applicationName,
								   String databaseName,
								   int    fileType,
								   String objectName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainLockObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName);
		return;
	}

	public void unlockOlapFileObject(String applicationName,
									 String databaseName,
									 int    fileType,
									 String objectName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainUnlockObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName);
		return;
	}

	public void createOlapFileObject(String applicationName,
									 String databaseName,
									 int    fileType,
									 String objectName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainCreateObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName);
		return;
	}

	public void deleteOlapFileObject(String applicationName,
									 String databaseName,
									 int    fileType,
									 String objectName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainDeleteObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, objectName);
		return;
	}

	public void renameOlapFileObject(String applicationName,
									 String databaseName,
									 int    fileType,
									 String oldName,
									 String newName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainRenameObject(m_olapCxt.hCtx, fileType, applicationName, databaseName, oldName, newName);
		return;
	}

	public void copyOlapFileObject(String sourceAppName,
								   String sourceDbName,
								   int    fileType,
								   String oldName,
								   String destAppName,
								   String destDbName,
								   String newName)
		throws EssException
	{
		// The same context handle is passed as both the source and the destination connection, so
		// the copy runs within this one connection.
		m_olapCxt.orbPlugin.essMainCopyObject(m_olapCxt.hCtx, m_olapCxt.hCtx, fileType, sourceAppName, destAppName, sourceDbName, destDbName, oldName, newName);
		return;
	}

	public void changeOlapPassword(String userName, String oldPassword, String newPassword) throws EssException
	{
		// Uses the sign-on plugin and this server's name rather than the connection handle.
		m_olapCxt.signOnCxt.orbPlugin.essMainSetOlapPassword( getName(),
											 userName,
											 oldPassword,
											 newPassword);
	}

	public void copyOlapFileFromServer(String remoteSingleName, String localSingleName) throws EssException
	{
    	boolean truethis = false;
    	if (truethis)
    	{
    		m_olapCxt.orbPlugin.essMainFTPGetObject(m_olapCxt.hCtx, remoteSingleName, localSingleName);
    	}
    	else
    	{
	    	FileOutputStream outputStream = null;
	    	// The whole remote file arrives as one byte array before the local file is opened, so
	    	// memory use grows with file size; an existing local file is truncated.
	    	byte[] fileAsBytes = m_olapCxt.orbPlugin.essMainFTPGetObject(m_olapCxt.hCtx, remoteSingleName, null);
	        try
	        {
		    	outputStream = new FileOutputStream(localSingleName, false); //no append
		    	outputStream.write(fileAsBytes);
	            outputStream.close();
	        }
	        catch (Throwable e)
	        {
	        	// Errors while opening or writing the file are wrapped without setting a native
	        	// code.
	        	EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
	        	exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
	        	throw exception;
	        }
    	}
	}

	public void copyOlapFileToServer(String localSingleName, String remoteSingleName) throws EssException
	{
    	boolean truethis = false;
    	if (truethis)
    	{
    		m_olapCxt.orbPlugin.essMainFTPPutObject(m_olapCxt.hCtx, remoteSingleName, localSingleName, null);
    	}
    	else
    	{
	    	byte[] fileAsBytes = null;
	    	RandomAccessFile inputStream = null;
	        try
	        {
	            // The whole local file is read into memory, and its length is cast to int to size
	            // the array.
	            inputStream = new RandomAccessFile(localSingleName, "r");
	            fileAsBytes = new byte[(int) inputStream.length()];
	            inputStream.readFully(fileAsBytes);
                inputStream.close();
	        }
	        catch (Throwable e)
	        {
	        	EssException exception = new EssException(EssApiResourceBundle.getString("Cannot_copy_olap_file_object_Error_writing_client_file") + e.getMessage());
	        	exception.setLogMessage(EssException.getSystemMessage("Cannot_copy_olap_file_object_Error_writing_client_file", new Object[0], 2) + e.getMessage());
	        	throw exception;
	        }
	    	// The upload starts only after the file has been fully read and closed, so read errors
	    	// are wrapped before any server call.
	    	m_olapCxt.orbPlugin.essMainFTPPutObject(m_olapCxt.hCtx, remoteSingleName, null, fileAsBytes);
    	}
		return;
	}

	public IEssServer.EEssServerType getServerType()
		   throws EssException
	{
		return IEssServer.EEssServerType.OLAP_SERVER;
	}
	
	public void killLastRequest()
		   throws EssException
	{
		// The request is identified by server name, the sign-on user and password, and the current
		// handle.
		m_olapCxt.orbPlugin.essMainKillRequest(getName(),
											   m_olapCxt.signOnCxt.userName,
											   m_olapCxt.signOnCxt.password,
											   m_olapCxt.hCtx);
	}	

	public void killOwnRequest()
		   throws EssException
	{
		// Cancels using the handle alone, without the credentials that killLastRequest sends.
		m_olapCxt.orbPlugin.essMainKillOwnRequest(m_olapCxt.hCtx);
	}
	
	/**
	 * Deletes this object.
	 */
	public void delete()
		   throws EssException
	{
		// The domain-store entry (object code 2) is removed first and the base object closed
		// afterwards, so if the removal throws, the object stays open.
		m_olapCxt.signOnCxt.orbPlugin.deleteDomainStoreObject(this.getName(),2,this.getParent().getName());
		//close this object
		super.close();		
	}

	public long getLoginId()
		   throws EssException
	{
	    // Uses the sign-on plugin rather than m_olapCxt.orbPlugin, together with the current hCtx.
	    return m_olapCxt.signOnCxt.orbPlugin.essMainGetLoginID(m_olapCxt.hCtx);
	}

	public IEssAppComponent.EEssAppComponentType getAppComponentType()
		   throws EssException
	{
		return IEssAppComponent.EEssAppComponentType.OLAP_SERVER;
	}

	public String getLocale()
		   throws EssException
	{
		assertConnectionExists();
		return (m_olapCxt.orbPlugin.essMainGetLocale(m_olapCxt.hCtx));
	}

	public Object getContextValue(String key) throws EssException
	{
		Object ret = null;
		// Two keys are answered from the shared context: the plugin, which setConnected assigns,
		// and the context object itself. Every other key, including the sign-on context key the
		// constructors read, goes to the superclass.
		if (key.equals("HySys_orbPlugin"))
		{
			ret = m_olapCxt.orbPlugin;
		}		
		else if (key.equals("HySys_olapContext"))
		{
			ret = m_olapCxt;
		}
		else
		{
			ret = super.getContextValue(key);
		}
		return ret;
	}

    /**
    * Requires an attached connection
    *
    * @throws EssException
    */
    protected void assertConnectionExists()
	   throws EssException
    {
	    // Guards the calls that need hCtx. isOpen becomes true in setConnected and false after a
	    // successful disconnect or after delete.
	    if(!isOpen())
	    {
			throw new EssException("Cannot_perform_operation_Not_connected_to_olap_agent", new Object[0], 2, 5);
	    }
    }

    /**
    * Requires a detached connection
    *
    * @throws EssException
    */
    protected void assertConnectionNotExists()
	   throws EssException
    {
	    // connect uses this to refuse a second login on an open object.
	    if(isOpen())
	    {
	    	throw new EssException("Cannot_perform_operation_Connection_already_exists_to_olap_agent", new Object[0], 2, 5);
	    }
    }
	
	/**
	 * methods to support APS client interface.
	 */
	public void setAPSProperties(Properties props)
		   throws EssException
	{
		// Forwarded to the plugin held in m_olapCxt, which setConnected assigns.
		m_olapCxt.orbPlugin.setAPSProperties(props);
	}
    

	public java.util.Properties getAPSProperties(String[] propertyCategories)
		   throws EssException
	{
		return m_olapCxt.orbPlugin.getAPSProperties(propertyCategories);
	}

	public String[] listSchemas()   throws EssException
	{
		return m_olapCxt.orbPlugin.essMainListSchemas(m_olapCxt.hCtx);
	}
	public void moveApplication(String srcName, String destName, boolean removeSrc, int typeMask)  throws EssException
	{
		m_olapCxt.orbPlugin.essMainMoveApplication(m_olapCxt.hCtx, srcName, destName, removeSrc, typeMask);
	}

	public String[] getHiddenApplicationNames() throws EssException
	{
		// The flag's short value is passed straight to the server call: 1 for hidden applications
		// and 0 for all of them.
		return m_olapCxt.orbPlugin.essMainListApplicationsEx(m_olapCxt.hCtx, ListApplicationExBitFlags.LIST_HIDDEN.bitMask());
	}

	public String[] getAllApplicationNames() throws EssException
	{
		return m_olapCxt.orbPlugin.essMainListApplicationsEx(m_olapCxt.hCtx, ListApplicationExBitFlags.LIST_ALL.bitMask());
	}

	/**
	 * Bit masks passed to essMainListApplicationsEx to select which applications are listed.
	 */
	private enum ListApplicationExBitFlags
	{
		/**
		 * Each constant stores the short value that bitMask() returns for the application list
		 * call.
		 */
		LIST_ALL((short)0x0000),
		LIST_HIDDEN((short)0x0001),
		LIST_REGULAR((short)0x0002);

		private final short bitMaskToDecideWhatToNotList;

		ListApplicationExBitFlags(short bmask)
		{
			bitMaskToDecideWhatToNotList = bmask;
		}

		public short bitMask()
		{
			return bitMaskToDecideWhatToNotList;
		}
	}
}
