package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.metadata.EssMemberProperties;
import com.ralnetia.api.metadata.EssOutlineProperties;
import com.ralnetia.api.metadata.EssSmartListProperties;
import com.ralnetia.api.metadata.EssVAValiditySet;
import com.ralnetia.api.session.EssOrbPlugin;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssObjectDef;
import com.ralnetia.services.olap.outline.EssOtlAttributeQuery;
import com.ralnetia.services.olap.outline.EssOtlDTSMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlFieldInfo;
import com.ralnetia.services.olap.outline.EssOtlGenLevelName;
import com.ralnetia.services.olap.outline.EssOtlMemberCounts;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlOutError;
import com.ralnetia.services.olap.outline.EssOtlOutlineInfo;
import com.ralnetia.services.olap.outline.EssOtlPredicate;
import com.ralnetia.services.olap.outline.EssOtlQueryMembersExResult;
import com.ralnetia.services.olap.outline.EssOtlSmartListInfo;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlMbrItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class EssOlapMetaDataService
{
    /**
     * Process-wide flag shared by all callers; loadOtlApiJniDll sets it only after initAPI
     * succeeds, so a failed load leaves it false and the next openOutlineConnection retries the
     * load.
     */
    private static boolean s_otlApiJniDllLoaded = false;

    /**
     * Does no setup; the outline API is instead loaded lazily by openOutlineConnection through
     * loadOtlApiJniDll.
     */
    static void initialize() throws EssException
    {
    }

    /**
     * Does no teardown; per-connection cleanup happens in closeOutlineConnection, which terminates
     * the instance handle.
     */
    static void terminate() throws EssException
    {
    }

    /**
	 * Establish connection to the outline server.
	 *
	 * @return  The outline connection object for the non-jni API, or a long[]
	 *          holding the instance handle and the outline handle.
	 */
    public static Object openOutlineConnection( String sessionOlapServer, String userName, String userPassword,
        boolean encrypt, String outline_app, String outline_db ) throws EssException
    {
        // Starts at 0 so the catch block can tell whether EssOlapMainService.Init returned a
        // handle that now has to be terminated.
        long hInst = 0;
        Object hOtl = null;
        long hCtx = 0;

        try
        {
            // Runs before Init so the outline API is available first; if it throws, hInst is still
            // 0 and the catch block skips Term and only wraps the error.
            loadOtlApiJniDll();

            // The instance handle created here is owned by the returned connection: for the Long
            // form it travels back to the caller at index 0 of the long[], and
            // closeOutlineConnection passes it to Term.
            hInst = EssOlapMainService.Init( new EssINIT() );

            boolean isNewOutline = false;

            // isNewOutline is fixed to false and s_direct selects the plugin mode; the plugin
            // returns a Long for the jni form and some other object for the non-jni form, and the
            // branch below depends on that difference.
            Object outline = EssOlapPluginOutlineApi.openConnection( hInst, userName, userPassword, encrypt, sessionOlapServer, outline_app, outline_db, isNewOutline, EssOlapPluginOutlineApi.s_direct );

            hOtl = outline;

    		// A non-Long result is the plugin's own connection object and is returned unchanged,
    		// so callers must treat the return value as opaque and pass it back as olapServer.
    		if (!( outline instanceof Long ))
    		{
    			// Non-jni outline API
				return outline;
    		}
			else
			{
				hOtl = ((Long) hOtl).longValue();
				// Packs the pair as {instance handle, outline handle}; closeOutlineConnection
				// reads index 0 and index 1 in exactly this order, so the layout must not change.
				return new long[] { hInst, ((Long) hOtl).longValue() };
			}
        }
        catch ( Throwable t )
        {
            try
            {
                // Terminates only when Init produced a handle, so a failure inside
                // loadOtlApiJniDll or Init does not call Term with 0.
                if ( hInst != 0 )
                {
                    EssOlapMainService.Term( hInst, false );
                }
            }
            catch ( Exception e )
            {
                // Errors from the cleanup Term are dropped on purpose, so the caller sees the
                // original failure t rather than a secondary one.
                ;
            }

            // Uses the method name for id 262145, the same id openOutline uses, so connection and
            // open failures carry the same tag.
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262145 ), t );
        }
    }

    /**
	 * @param  olapServer	Object returned from method openOutlineConnection.
	 *
	 * Handles both the non-jni and the jni connection objects.
	 */
	public static void closeOutlineConnection( Object olapServer, boolean releaseLock ) throws EssException
	{
		// Checked before the try block, so this EssException reaches the caller directly instead
		// of passing through ex_olap.
		if (olapServer == null)
		{
			throw new EssException( "Invalid_outline_context.", new Object[0], 0x03, 0x05 );
		}

        long hOtl = 0;
        Object hCtx = null;
        long hInst = 0;

		try
		{
			boolean useJni;

			Object olapServer2;

			// The long[] form is the jni connection built by openOutlineConnection: index 0 is the
			// instance handle and index 1 the outline handle.
			if ( olapServer instanceof long[] )
			{
				hInst = ((long [])olapServer)[0];
        		hOtl = ((long [])olapServer)[1];

        		// Rewraps the outline handle as a Long so useJNI and closeConnection receive the
        		// same Long shape that openConnection originally returned.
        		olapServer2 = new Long(hOtl);
			}
			else
			{
				olapServer2 = olapServer;
				hCtx = EssOlapPluginOutlineApi.getMainContextHandle(olapServer);
			}

			// Asked before closeConnection runs, while the connection object is still open; the
			// answer is inverted and handed to Term below.
			useJni = EssOlapPluginOutlineApi.useJNI(olapServer2);

			// The connection is closed before the instance is terminated, matching the reverse of
			// the open order in openOutlineConnection.
			EssOlapPluginOutlineApi.closeConnection(olapServer2);

			// Passes the negated jni flag to Term, so a jni connection is terminated with false
			// and a non-jni one with true.
			EssOlapMainService.Term(hInst, !useJni);
		}
		catch ( Throwable t )
		{
			// Any failure from useJNI, closeConnection or Term is wrapped with the method name for
			// id 262148, the id shared with closeOutline and closeOutlineQuery.
			throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262148 ), t );
		}
	}

    public static long openOutline( Object olapServer, String appname,
        String dbname, String objname,
        boolean lock, boolean readOnly, boolean isOpenOutline,
        boolean createOutline, EssOutlineProperties p, boolean queryOverCache )
        throws EssException
    {
		// Delegates with testMode set to false, which in turn leaves jniInvokesNonJni2 false in
		// the full overload.
		return openOutline(
		    olapServer, appname,
            dbname, objname, lock, readOnly,
			isOpenOutline, createOutline, p, queryOverCache, false
			);
    }

	public static long openOutline( Object olapServer, String appname,
        String dbname, String objname,
        boolean lock, boolean readOnly, boolean isOpenOutline, boolean createOutline,
        EssOutlineProperties p, boolean queryOverCache, boolean testMode )
        throws EssException
	{
		// Delegates with jniInvokesNonJni2 set to false; both short overloads end in the
		// twelve-argument version below.
		return openOutline(
			olapServer, appname, dbname, objname,
			lock, readOnly, isOpenOutline, createOutline,
			p, queryOverCache, testMode, false
			);
	}

    /**
     * Opens an existing outline, or creates a new one when createOutline is true.
     *
     * @param  readOnly     True means open outline in readonly mode.
     */
    public static long openOutline( Object olapServer, String appname,
        String dbname, String objname,
        boolean lock, boolean readOnly, boolean isOpenOutline, boolean createOutline,
        EssOutlineProperties p, boolean queryOverCache, boolean testMode, boolean jniInvokesNonJni2 )
        throws EssException
    {
        long hOtl = 0;

        try
        {
            // The main context handle comes from the connection object and is stored in the
            // EssObjectDef so the plugin knows which server context owns the outline.
            long serverCtx = EssOlapPluginOutlineApi.getMainContextHandle(olapServer);

            // Opening an existing outline needs objname and ignores p; creating a new one reads p
            // and ignores the name arguments.
            if ( createOutline == false )
            {
            	// Describes the outline as an object of type 1 named objname under appname and
            	// dbname; the same type value is passed to createObjectDef by writeOutline.
            	EssObjectDef outlineDef = new EssObjectDef( serverCtx, appname, dbname, objname, 1 );
            	hOtl = EssOlapPluginOutlineApi.essOtlOpenOutline( olapServer, outlineDef, lock, readOnly, isOpenOutline, testMode, jniInvokesNonJni2 );
            }
            else
            {
                // Creation settings come only from p, so p must be non-null on this branch; a null
                // p throws NullPointerException, which the catch below wraps.
                EssOtlOutlineInfo otlInfo = new EssOtlOutlineInfo();

                otlInfo.setIfAutoConfigure(p.autoConfigure);
                otlInfo.setIfCaseSensitive(p.caseSensitive);
                otlInfo.setIfNonUniqueName(p.nonUniqueName);
                otlInfo.setIfEnableVaryingAttrs(p.varyingAttrs);
                otlInfo.setOutlineType(p.outlineType);

                // The handle for the new, empty outline is returned the same way as an opened one
                // and is used as hOtl by every later call.
                hOtl = EssOlapPluginOutlineApi.essOtlNewOutline( olapServer, otlInfo );
            }
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262145 ), t );
        }

        // Returned to the caller as hOtl; closeOutline must later receive this same value together
        // with the same connection object.
        return hOtl;
    }

    /**
     * @param  olapServer  The olapServer object returned by either openOutlineConnection or
     *                     by a non-jni implementation.
     */
    public static void closeOutline( Object olapServer, long hOtl, String appname,
        String dbname, boolean unlock, boolean testMode )
        throws EssException
    {
    	// Checked before the try block, so a null connection produces this EssException unwrapped.
    	if (olapServer == null)
    	{
    		throw new EssException( "Invalid_outline_context.", new Object[0], 0x03, 0x05 );
    	}

        long serverCtx = 0;

        try
        {
            serverCtx = EssOlapPluginOutlineApi.getMainContextHandle(olapServer);

            // The outline handle is closed before any unlock, so the lock is released only after
            // the plugin has let go of the outline.
            EssOlapPluginOutlineApi.essOtlCloseOutline(olapServer, hOtl);

			// The jni flag is forwarded to UnlockObject so the unlock goes through the same API
			// family as the connection.
			boolean useJni = EssOlapPluginOutlineApi.useJNI(olapServer);

            if ( unlock )
            {
                try
                {
                    // Unlocks object type 1 and passes dbname both as the database and as the
                    // object name; it does not use an outline name supplied by the caller.
                    EssOlapMainService.UnlockObject( serverCtx, 1, appname, dbname, dbname, useJni);
                }
                catch (Throwable t2)
                {
                }
            }
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262148 ), t );
        }
    }

	/**
	 * Opens the outline in query mode.
	 */
	public static long openOutlineQuery(Object olapServer, String outline_app, String outline_db,
		String outline_obj, boolean queryOverCache, boolean testMode
		) throws EssException
	{
		long hOtlQuery = 0;

		// Called outside the try block, so a failure while reading the context handle is not
		// wrapped by ex_olap.
		long olapId = EssOlapDataQueryService.getMainContextHandle(olapServer);

		try
		{
			// The outline is described as object type 1, as in openOutline, using the context id
			// read above.
			EssObjectDef def = new EssObjectDef(olapId, outline_app, outline_db, outline_obj, 1);

            // In direct mode the plugin gets the connection object itself; otherwise it gets the
            // bare context id wrapped in a Long, and the third argument is flipped to match.
            if (EssOlapPluginOutlineApi.s_direct)
			{
				hOtlQuery = EssOlapPluginOutlineApi.essOtlOpenOutlineQuery( olapServer, def, false );
			}
			else
			{
				hOtlQuery = EssOlapPluginOutlineApi.essOtlOpenOutlineQuery( new Long(olapId), def, true);
			}
		}
		catch(Exception ex)
		{
			throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 196609 ), ex );
		}

		return hOtlQuery;
	}

    /**
     * Close the outline handle opened in query mode.
     * @param  hOtlQuery   The outline handle returned by openOutlineQuery.
     */
    public static void closeOutlineQuery( Object olapServer, long hOtlQuery, boolean testMode )
        throws EssException
    {
    	// Same null guard as closeOutline; the error is raised before the try block and is not
    	// wrapped.
    	if (olapServer == null)
    	{
    		throw new EssException( "Invalid_outline_context.", new Object[0], 0x03, 0x05 );
    	}

        try
        {
			// A query handle is closed through the same plugin call as a normal outline handle; it
			// reports under id 262148, like closeOutline.
			EssOlapPluginOutlineApi.essOtlCloseOutline(olapServer, hOtlQuery);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262148 ), t );
        }
    }

    public static void writeOutline( Object olapServer, long hOtl, String appname, String dbname ) throws EssException
    {
        try
        {
            // createObjectDef takes the context from olapServer only when it is a Long, so a
            // non-Long connection yields a definition with context 0; dbname serves as both
            // database and object name.
            EssOlapPluginOutlineApi.essOtlWriteOutline(olapServer, hOtl, createObjectDef(olapServer, appname, dbname, dbname, 1));
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262146 ), t );
        }
    }

    public static void restructureCube( Object olapServer, long hOtl, String appname, String loginServername, short structure_options ) throws EssException
    {
        try
        {
            // The caller's option is shifted up by one before it is passed on, for example
            // structure_options 0 is sent as 1 and 2 as 3; the short cast keeps the sum in short
            // range.
            EssOlapPluginOutlineApi.essOtlRestructure(olapServer, (short)(structure_options+1) );

            // poll until the restructure process has finished
			short status = -1;
            // Keeps reading the process state until it returns 0, so this method blocks for the
            // whole restructure; an exception from essGetProcessState ends the loop through the
            // catch block.
            while (status != 0x0000)
            {
                status = EssOlapPluginOutlineApi.essGetProcessState(olapServer);
            }
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262147 ), t );
        }
    }

	// -------------------------------------------------------------------
    // Changes to structure
    // -------------------------------------------------------------------

    public static long createDimension( Object olapServer, long hOtl, EssMemberProperties p, long afterDimHandle, String looginServerName ) throws EssException
    {
        try
        {
            // Only the name, storage and category are copied from p; the other member properties
            // are left at the EssOtlMemberInfo defaults, unlike essOtlAddDimension, which converts
            // every field.
            EssOtlMemberInfo ef_p = new EssOtlMemberInfo();
            ef_p.setMember(p.szMember);
            ef_p.setStorage(p.usStorage);
            ef_p.setCategory(p.usCategory);

            // looginServerName is passed through as the plugin's last argument, in the same
            // position where essOtlAddDimension passes dimName.
            return EssOlapPluginOutlineApi.essOtlAddDimension(olapServer, hOtl, ef_p, afterDimHandle, looginServerName);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262149 ), t );
        }
    }

    /**
     * Retrieves the handles and names of the children of a member, or of the
     * dimensions when memHandle is 0.  Only basic member info is retrieved; the
     * third element of the returned array is left null for the member properties.
     *
	 * @return { String[] member names, long[] member handles, null }
    */
	public static Serializable[] getChildMemberNames
	( Object olapServer, long hOtl, long memHandle ) throws EssException
    {
        long memberHandle = 0;

        try
        {
            // A handle of 0 asks for the first top-level member, so the sibling walk below lists
            // the dimensions; any other handle lists the children of that member.
            if( memHandle == 0 )
            {
                memberHandle = EssOlapPluginOutlineApi.essOtlGetFirstMember(olapServer, hOtl);
            }
            else
            {
                memberHandle = EssOlapPluginOutlineApi.essOtlGetChild(olapServer, hOtl, memHandle);
            }

			Vector elements = new Vector(); // Vector of Long instances

            // 0 means there are no members to collect
            if ( memberHandle != 0 )
            {
                // Walks the sibling chain until the plugin returns 0; for example a parent with
                // children A, B, C yields handles [hA, hB, hC] in outline order.
                do
                {
                    // The current handle is kept separately because memberHandle is overwritten
                    // with the next sibling before the loop condition is tested.
                    long orginal_memberHandle = memberHandle;
                    elements.addElement( new Long(memberHandle) );

                    // get next sibling
					memberHandle = EssOlapPluginOutlineApi.essOtlGetNextSibling(olapServer, hOtl, orginal_memberHandle);
                }
                while ( memberHandle != 0 );
            }

            // Convert elements to long[] and initialize mbrhandles
			long[] mbrhandles = new long[elements.size()];
            // Unboxes the collected Longs into a primitive array, since the plugin's member-info
            // calls take long[].
            for (int i = 0; i < mbrhandles.length; i++)
            {
                mbrhandles[i] = ((Long)elements.elementAt(i)).longValue();
            }

			// Retrieve basic member info.
            EssMemberProperties[] basicInfo
                = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(
                olapServer, hOtl, mbrhandles);

			// Initialize mbrNames with member names
			String[] mbrNames = new String[mbrhandles.length];
            // Basic info comes back in the same order as the handles, so names and handles stay
            // aligned index by index; an empty handle list gives two empty arrays.
            for (int i = 0; i < mbrhandles.length; i++)
            {
                mbrNames[i] = basicInfo[i].szMember;
            }

            // Slot 2 is left null here; getChildMembers fills it with full member properties when
            // callers need more than names.
            return new Serializable[] { mbrNames, mbrhandles, null};
        }
        catch (Throwable t)
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262150), t);
        }
    }

    public static Serializable[] getChildMembers( Object olapServer, long hOtl, long memHandle )
        throws EssException
    {
		// Reuses the name and handle walk, then replaces the null third slot with full properties
		// for the same handles in the same order.
		Serializable[] result = getChildMemberNames(olapServer, hOtl, memHandle);

        long[] mbrhandles = ( long[] )result[1];
        EssMemberProperties[] infos = new EssMemberProperties[mbrhandles.length];

        // Member info is requested without attributes through the three-argument overload; a
        // failure there is reported under that overload's own method id.
        result[2] = essOtlGetMemberInfo( olapServer, hOtl, mbrhandles );
        return result;
    }

	public static EssMemberProperties[] getSharedMembers( Object olapServer, long hOtl, String mbrname )
        throws EssException
	{
        try
        {
            // Looks the member up by name; the handle found is the start of the shared-member
            // chain.
            long mbrHandle    = EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, mbrname);
            // A missing member throws inside the try block, so the caller receives it wrapped by
            // ex_olap under id 262152 rather than as this exception directly.
            if (mbrHandle == 0)
            {
				throw new EssException(
					"The_member_specified_is_not_found.",
					new Object[0], 0x03, 0x05
					);
            }

            Vector   results = new Vector();
            // Each step asks for the next shared member after the current handle and stops at 0,
            // so the starting member itself is never added; a member with no shared copies yields
            // an empty list.
            do
            {
                mbrHandle = EssOlapPluginOutlineApi.essOtlGetNextSharedMember(olapServer, hOtl, mbrHandle);
                if (mbrHandle != 0)
                {
                    results.add(new Long(mbrHandle));
                }
            }
            while (mbrHandle != 0);

            // Copies the collected handles into a primitive array in the order the plugin produced
            // them.
            long sharedMembers[] = new long[results.size()];
            for (int i = 0; i < sharedMembers.length; i++)
            {
                sharedMembers[i] = ((Long)results.elementAt(i)).longValue();
            }

            // Returns full properties, without attributes, for the shared copies only.
            return essOtlGetMemberInfo(olapServer, hOtl, sharedMembers);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262152 ), t );
        }
	}

	public static String wrapMemberNames(Object olapServer, long hOtl, String memberName) throws EssException
	{
        try
        {
        	// Pass-through; any plugin failure is reported under method id 262241.
        	return EssOlapPluginOutlineApi.wrapMemberNames(olapServer, hOtl, memberName);
        }
        catch (Throwable t)
        {
        	throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName(262241), t);
        }
	}

    /**
     * All failures are returned as a Vector of Strings. Each element in the
     * vector is a string containing the failing member name followed by a
     * space delimited list of all errors associated with the member. The
     * errors are strings representing the two big "error" statuses in the
     * EssOtlOutError.
    **/
    public static Vector verifyOutline( Object olapServer, long hOtl ) throws EssException
    {
        try
        {
            // The plugin returns one EssOtlOutError per member that failed verification.
            EssOtlOutError[] verifyResults =
				EssOlapPluginOutlineApi.essOtlVerifyOutline(olapServer, hOtl);

            Vector bad = null;
            // With no errors the method returns null, not an empty Vector, so callers must test
            // for null.
            if (verifyResults != null && verifyResults.length > 0)
            {
                long[] mbrhandles = new long[verifyResults.length];
                for (int i = 0; i < mbrhandles.length; i++)
                {
                    // Gathers the failing members' handles so their names can be fetched in one
                    // batch call.
                    mbrhandles[i] = verifyResults[i].getHMember();
                }

                // essOtlGetBasicMemberInfo
                EssMemberProperties[] basicInfo
                    = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(olapServer, hOtl, mbrhandles);

                // Capacity matches the error count because exactly one string is added per error
                // record.
                bad = new Vector(mbrhandles.length);
                for (int i=0; i<mbrhandles.length; i++)
                {
                    EssOtlOutError errorInfo = verifyResults[i];
                    // Builds entries such as "Sales ( ILLEGALNAME DUPLICATENAME)" for errors1 =
                    // 0x3 and errors2 = 0; every label begins with a space, so the text after the
                    // open bracket starts with one.
                    String result = new String(basicInfo[i].szMember + " (");
                    result += getOutlineVerificationErrors(
						errorInfo.getErrors(), errorInfo.getErrors2()
						);
                    result += ")";
                    bad.add(result);
                }
            }

            return bad;
        }
        catch (Throwable t)
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262153), t);
        }
    }

	/**
	 * Turns two bit masks into a space-prefixed list of labels, one per recognised set bit,
	 * checked in ascending order; bits with no test here add nothing, and masks of 0 and 0 give an
	 * empty string.
	 */
	private static String getOutlineVerificationErrors(long errors1, long errors2)
	{
		StringBuffer str = new StringBuffer();

		// Each test masks a single bit; for example errors1 = 0x5 sets bits 0x1 and 0x4 and
		// produces " ILLEGALNAME ILLEGALCURRENCY".
		if ((errors1 & 0x1L) == 0x1L)
		{
			str.append(" ILLEGALNAME");
		}
		if ((errors1 & 0x2L) == 0x2L)
		{
			str.append(" DUPLICATENAME");
		}
		if ((errors1 & 0x4L) == 0x4L)
		{
			str.append(" ILLEGALCURRENCY");
		}
		if ((errors1 & 0x8L) == 0x8L)
		{
			str.append(" ILLEGALDEFALIAS");
		}
		if ((errors1 & 0x10L) == 0x10L)
		{
			str.append(" ILLEGALCOMBOALIAS");
		}
		if ((errors1 & 0x20L) == 0x20L)
		{
			str.append(" ILLEGALALIASSTRING");
		}
		if ((errors1 & 0x40L) == 0x40L)
		{
			str.append(" ILLEGALTAG");
		}
		if ((errors1 & 0x80L) == 0x80L)
		{
			str.append(" NOTIMEDIM");
		}
		if ((errors1 & 0x100L) == 0x100L)
		{
			str.append(" DUPLICATEALIAS");
		}
		if ((errors1 & 0x200L) == 0x200L)
		{
			str.append(" MEMBERCALC");
		}
		if ((errors1 & 0x400L) == 0x400L)
		{
			str.append(" SHARENOTLEVEL0");
		}
		if ((errors1 & 0x800L) == 0x800L)
		{
			str.append(" NOSHAREPROTO");
		}
		if ((errors1 & 0x1000L) == 0x1000L)
		{
			str.append(" TIMESPARSE");
		}
		if ((errors1 & 0x2000L) == 0x2000L)
		{
			str.append(" LEAFLABEL");
		}
		if ((errors1 & 0x4000L) == 0x4000L)
		{
			str.append(" ALIASSHARED");
		}
		if ((errors1 & 0x8000L) == 0x8000L)
		{
			str.append(" BADTIMEBAL");
		}
		if ((errors1 & 0x10000L) == 0x10000L)
		{
			str.append(" BADSKIP");
		}
		if ((errors1 & 0x20000L) == 0x20000L)
		{
			str.append(" BADSHARE");
		}
		if ((errors1 & 0x40000L) == 0x40000L)
		{
			str.append(" BADSTORAGE");
		}
		if ((errors1 & 0x80000L) == 0x80000L)
		{
			str.append(" BADCATEGORY");
		}
		if ((errors1 & 0x100000L) == 0x100000L)
		{
			str.append(" BADSTORAGECATEGORY");
		}
		if ((errors1 & 0x200000L) == 0x200000L)
		{
			str.append(" CURTOOMANYDIMS");
		}
		if ((errors1 & 0x400000L) == 0x400000L)
		{
			str.append(" SHAREDMEMBERFORMULA");
		}
		if ((errors1 & 0x800000L) == 0x800000L)
		{
			str.append(" SHAREUDA");
		}
		if ((errors1 & 0x1000000L) == 0x1000000L)
		{
			str.append(" DUPGENLEVNAME");
		}
		if ((errors1 & 0x20000L) == 0x20000L)
		{
			str.append(" VIRTLEV0NOFORMULA");
		}
		if ((errors1 & 0x40000L) == 0x40000L)
		{
			str.append(" VIRTBADPARENT");
		}
		if ((errors1 & 0x80000L) == 0x80000L)
		{
			str.append(" VIRTBADCHILD");
		}
		if ((errors1 & 0x100000L) == 0x100000L)
		{
			str.append(" VIRTWHOLEDIMVIRTUAL");
		}
		// The 0x10000000 and 0x20000000 flags are reported as warnings.
		if ((errors1 & 0x10000000L) == 0x10000000L)
		{
			// These two bits get labels marked as warnings, so a member can appear in
			// verifyOutline's result with only warning labels.
			str.append(" ESS_OUTERROR_SHAREPRECEEDSPROTO (warning only)");
		}
		if ((errors1 & 0x20000000L) == 0x20000000L)
		{
			str.append(" VIRTTOOMANYCHILDREN (warning only)");
		}
		// End of "first set" of errors.

		// Start of "second set" of errors.
		if ((errors2 & 0x1L) == 0x1L)
		{
			// The second mask is decoded separately; for example errors2 = 0x3 adds " NOTLEVEL0
			// LEVELMISMATCH" after any labels from the first mask.
			str.append(" NOTLEVEL0");
		}
		if ((errors2 & 0x2L) == 0x2L)
		{
			str.append(" LEVELMISMATCH");
		}
		if ((errors2 & 0x4L) == 0x4L)
		{
			str.append(" ILLEGALORDER");
		}
		if ((errors2 & 0x8L) == 0x8L)
		{
			str.append(" ILLEGALDATATYPE");
		}
		if ((errors2 & 0x10L) == 0x10L)
		{
			str.append(" DATATYPEMISMATCH");
		}
		if ((errors2 & 0x20L) == 0x20L)
		{
			str.append(" ILLEGALATTRIBUTEPARENT");
		}
		if ((errors2 & 0x40L) == 0x40L)
		{
			str.append(" ATTRDIMNOTASSOCIATED");
		}
		if ((errors2 & 0x80L) == 0x80L)
		{
			str.append(" ILLEGALUDA");
		}
		if ((errors2 & 0x100L) == 0x100L)
		{
			str.append(" CHILDCOUNT");
		}
		if ((errors2 & 0x200L) == 0x200L)
		{
			str.append(" ILLEGALATTRCALC");
		}
		if ((errors2 & 0x400L) == 0x400L)
		{
			str.append(" DUPLICATEATTRCALC");
		}
		if ((errors2 & 0x800L) == 0x800L)
		{
			str.append(" ILLEGALATTRSET");
		}
		if ((errors2 & 0x1000L) == 0x1000L)
		{
			str.append(" ILLEGALATTRCALCSET");
		}
		if ((errors2 & 0x2000L) == 0x2000L)
		{
			str.append(" NOTATTRIBUTE");
		}
		if ((errors2 & 0x4000L) == 0x4000L)
		{
			str.append(" ATTRCALCABSENT");
		}
		if ((errors2 & 0x8000L) == 0x8000L)
		{
			str.append(" ILLEGALATTRVALUE");
		}
		// 0x200000 is the only bit above 0x8000 tested in the second mask.
		if ((errors2 & 0x200000L) == 0x200000L)
		{
			str.append(" BADATTRIBUTECODE");
		}
		// Returns the labels concatenated; verifyOutline wraps the result in brackets after the
		// member name.
		return str.toString();
	}

    /**
     * Maps the plugin's outline info onto EssOutlineProperties, dropping the alias tables named
     * "Unique Name" and "Member ID" and lowering the reported count to match.
     */
    private static EssOutlineProperties convEssOtlOutlineInfoToEssiOtlOutlineInfo(EssOtlOutlineInfo src) {
        // getAliasTables
        short size = src.getNumAliasTables();
        // src.getPAliasTables() must be non-null, since its length is read without a check.
        String [] srcAliasTables = src.getPAliasTables();
        ArrayList aliasTables = new ArrayList();
        for(int i = 0; i < srcAliasTables.length; i++) {
            // For example, a reported count of 4 with tables ["Default", "Unique Name", "Long",
            // "Member ID"] yields count 2 and tables ["Default", "Long"].
            if("Unique Name".equals(srcAliasTables[i]) || "Member ID".equals(srcAliasTables[i])) {
                // The Unique Name and Member ID alias tables are left out of the list
                size--;
            } else {
                aliasTables.add(srcAliasTables[i]);
            }
        }

		// The argument order here must match the EssOutlineProperties constructor; the filtered
		// count and list are passed together so they agree.
		EssOutlineProperties properties = new EssOutlineProperties(
                src.getIfCaseSensitive(),
                src.getOutlineType(),
                src.getIfAutoConfigure(),
                src.getIfNonUniqueName(),
                src.getIfEnableVaryingAttrs(),
                src.getIfEnableMemberType(),
                size,
                (String [])aliasTables.toArray(new String[0]),
				src.getOutlineNameType()
                );

        return properties;
    }

    public static EssOutlineProperties essOtlGetOutlineInfo(
        Object olapServer, long hOtl )
        throws EssException
    {
        try
        {
			// Outline-wide flags and alias tables come from this call, while the attribute naming
			// settings come from a second call below.
			EssOtlOutlineInfo src
                = EssOlapPluginOutlineApi.essOtlGetOutlineInfo(olapServer, hOtl);

			// Filters the alias table list before the attribute specifications are attached to the
			// same properties object.
			EssOutlineProperties p = convEssOtlOutlineInfoToEssiOtlOutlineInfo( src );

            EssAttributeSpecs a
                = EssOlapPluginOutlineApi.essOtlGetAttributeSpecifications(olapServer, hOtl);
            // Copies all thirteen attribute specification values into the properties object so
            // callers get both kinds of setting from one method.
            p.setAttributeSpecs( a.getGenNameBy(), a.getUseNameOf(), a.getDelimiter(),
                a.getDateFormat(), a.getBucketingType(), a.getDefaultTrueString(),
                a.getDefaultFalseString(), a.getDefaultAttrCalcDimName(),
                a.getDefaultSumMbrName(), a.getDefaultCountMbrName(),
                a.getDefaultAverageMbrName(), a.getDefaultMinMbrName(),
                a.getDefaultMaxMbrName() );

            return p;
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262190 ), t );
        }
    }

    public static void essOtlSetOutlineInfo( Object olapServer,
        long hOtl, EssOutlineProperties info ) throws EssException
    {
        try
        {
            // Outline info is written before attribute specifications; if the second call fails,
            // the first change has already been made and the error is still wrapped under id
            // 262154.
            EssOlapPluginOutlineApi.essOtlSetOutlineInfo( olapServer, hOtl, convEssiOtlOutlineInfoToEssOtlOutlineInfo(info));
            EssOlapPluginOutlineApi.essOtlSetAttributeSpecifications(olapServer, hOtl, convEssiAttributeSpecseToEssAttributeSpecs(info));
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262154 ), t );
        }
    }

    public static void essOtlSortChildren( Object olapServer, long hOtl,
        long hMember, short options ) throws EssException
    {
        try
        {
            // Pass-through; options are handed unchanged to the plugin's sort call for the
            // children of hMember.
            EssOlapPluginOutlineApi.essOtlSortChildren(olapServer, hOtl, hMember, options);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262155 ), t );
        }
    }

    public static int essOtlGenerateCurrencyOutline(
        Object olapServer, long hOtl ) throws EssException
    {
        try
        {
            // The plugin's result is narrowed to int before it is returned.
            return (int)EssOlapPluginOutlineApi.essOtlGenerateCurrencyOutline( olapServer, hOtl );
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262156 ), t );
        }
    }

    public static long essOtlGetUpdateTime( Object olapServer, long hOtl )
        throws EssException
    {
        try
        {
            // Returns the plugin's update time value unchanged.
            return EssOlapPluginOutlineApi.essOtlGetUpdateTime(olapServer, hOtl);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262191 ), t );
        }
    }

    /**
     * Copies each member property field into the plugin's member info structure; a null input
     * returns null, which the calling method then passes straight to the plugin.
     */
    private static EssOtlMemberInfo convEssMemberPropertiesToEssOtlMemberInfo(EssMemberProperties ef_p)
    {

       if (ef_p == null) return null;

        EssOtlMemberInfo p = new EssOtlMemberInfo();
        p.setMember(ef_p.szMember);
        p.setLevel(ef_p.usLevel);
        p.setGen(ef_p.usGen);
        p.setConsolidation(ef_p.usConsolidation);
        p.setIfTwoPass(ef_p.fTwoPass);
        p.setIfExpense(ef_p.fExpense);
        p.setConversion(ef_p.usConversion);
        p.setCurMember(ef_p.szCurMember);
        p.setTimeBalance(ef_p.usTimeBalance);
        p.setSkip(ef_p.usSkip);
        p.setShare(ef_p.usShare);
        p.setStorage(ef_p.usStorage);
        p.setCategory(ef_p.usCategory);
        p.setStorageCategory(ef_p.usStorageCategory);
        p.setComment(ef_p.szComment);
        p.setChildCount(ef_p.ulChildCount);
        p.setDimName(ef_p.szDimName);
        p.setIfAttributed(ef_p.fAttributed);
        // The attribute value arrives as a two-string array and is rebuilt into a typed value; a
        // null array becomes an empty EssAttributeValue.
        p.setAttribute(convEssiAttributeValueToEssAttributeValue(ef_p.Attribute));
        p.setIfHasRelDesc(ef_p.isRelDesc);
        p.setIfHasHAEnabled(ef_p.isRelPartEnabled);
        p.setHierarchyType(ef_p.ucHierarchyType);
        p.setDimSolveOrder(ef_p.ucDimSolveOrder);
        p.setSolveOrder(ef_p.ucSolveOrder);
        p.setIfFlow(ef_p.fFlow);
        p.setIfIndependentDim(ef_p.fIndependentDim);

        return p;
    }

    /**
     * The first string in this array is a string representation of an integer which specifies the
     * data type of the attribute.  The second string is a string representation of whatever value
     * this attribute has.
     */
    private static EssAttributeValue convEssiAttributeValueToEssAttributeValue(String nep_value[])
    {
       // A null array gives a value with no data type set, rather than null, so the receiving
       // structure always holds an object.
       if (nep_value == null) return new EssAttributeValue();

        EssAttributeValue np = new EssAttributeValue();
        // Index 0 holds the type code as text; a non-numeric code throws NumberFormatException,
        // which surfaces through the calling method's catch.
        short dataType = Short.parseShort(nep_value[0]);
        np.setDataType(dataType);

        // Only codes 8 to 11 load index 1; any other code keeps just the data type and no payload.
        switch( dataType )
        {
            case 8: // double value
                // For example {"8", "2.5"} yields data type 8 with double 2.5.
                np.setDblData(Double.parseDouble(nep_value[1]));
            break;

            case 9: // OTLDATATYPE_BOOLEAN:
                // Boolean parsing is case-insensitive "true"; any other text, including "yes",
                // becomes false.
                np.setBoolData((new Boolean(nep_value[1])).booleanValue());
            break;

            case 10: // OTLDATATYPE_STRING:
                np.setStrData(nep_value[1]);
            break;

            case 11: // OTLDATATYPE_DATE:
                // The date value is parsed as a long from its string form, for example "0" becomes
                // 0.
                np.setDtData(Long.parseLong(nep_value[1]));
            break;
        }
        return np;
    }

    public static long essOtlAddMember( Object olapServer,
        long hOtl, EssMemberProperties ef_p, long memHandle, long afterSiblingMember )
        throws EssException
    {
        try
        {
			// Converts the properties first, then adds the member under memHandle after the
			// sibling handle given.
			return EssOlapPluginOutlineApi.essOtlAddMember(
				olapServer, hOtl, convEssMemberPropertiesToEssOtlMemberInfo(ef_p),
				memHandle, afterSiblingMember
				);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262157 ), t );
        }
    }

	/**
	 * Same as above except this API takes memberID as a parameter.
	 */
    public static long essOtlAddMemberAndID(Object olapServer, long hOtl, EssMemberProperties ef_p,
			String memberID, long memHandle, long afterSiblingMember ) throws EssException
    {
        try
        {
			// Same as essOtlAddMember but also hands memberID to the plugin in the same call.
			return EssOlapPluginOutlineApi.essOtlAddMemberAndID(olapServer, hOtl,
				convEssMemberPropertiesToEssOtlMemberInfo(ef_p),
				memberID, memHandle, afterSiblingMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName( 262240 ), t );
        }
    }

    public static long essOtlAddDimension( Object olapServer,
        long hOtl, EssMemberProperties ef_p, long afterSiblingMember, String dimName )
        throws EssException
    {
        try
        {
        	// A null ef_p converts to null and is passed on as null member info.
        	EssOtlMemberInfo p = convEssMemberPropertiesToEssOtlMemberInfo( ef_p );
			return EssOlapPluginOutlineApi.essOtlAddDimension(olapServer, hOtl, p, afterSiblingMember, dimName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262158 ), t );
        }
    }

    public static void essOtlDeleteMember( Object olapServer, long hOtl, long hMember, short options )
        throws EssException
    {
        try
        {
            // options are passed unchanged to the plugin's delete call.
            EssOlapPluginOutlineApi.essOtlDeleteMember(olapServer, hOtl, hMember, options);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262159 ), t );
        }
    }

    public static void essOtlDeleteDimension( Object olapServer,
        long hOtl, long hMember, String szAlsoDelete ) throws EssException
    {
        try
        {
			// szAlsoDelete is passed unchanged to the plugin together with the dimension handle.
			EssOlapPluginOutlineApi.essOtlDeleteDimension(olapServer, hOtl, hMember, szAlsoDelete);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262160 ), t );
        }
    }

    public static void essOtlRenameMember( Object olapServer, long hOtl, long hMember,
        String szNewName ) throws EssException
    {
        try
        {
			// Pass-through rename; the handle stays the same and only the name given to the plugin
			// changes.
			EssOlapPluginOutlineApi.essOtlRenameMember(olapServer, hOtl, hMember, szNewName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262161 ), t );
        }
    }

    public static void essOtlMoveMember( Object olapServer, long hOtl,
        long hMem, long hParent, long hPrevSib ) throws EssException
    {
        try
        {
            // hPrevSib names the sibling the member should follow under hParent.
            EssOlapPluginOutlineApi.essOtlMoveMember(olapServer, hOtl, hMem, hParent, hPrevSib);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262162 ), t );
        }
    }

    public static void essOtlMoveMember( Object olapServer, long hOtl,
        String szMemName, String szParentName,
        String szPrevSibName ) throws EssException
    {
        try
        {
			// Resolves all three names before the move; whatever handle the lookup returns for a
			// missing name, including 0, is passed on as is.
			long hMem    = EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, szMemName);
			long hParent = EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, szParentName);
			long hSibling   = EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, szPrevSibName);

            // Shares method id 262162 with the handle-based overload, so errors from either form
            // carry the same name.
            EssOlapPluginOutlineApi.essOtlMoveMember(olapServer, hOtl, hMem, hParent, hSibling);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262162 ), t );
        }
    }

    public static long essOtlFindMember( Object olapServer, long hOtl, String member_name )
        throws EssException
    {
        try
        {
			// Returns the plugin's handle for the name; getSharedMembers treats a 0 result as not
			// found.
			return EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, member_name);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262164 ), t );
        }
    }

    public static long essOtlFindAlias( Object olapServer,
        long hOtl, String table_name, String alias_name ) throws EssException
    {
        try
        {
            // Looks the alias up in the named alias table and returns the member handle.
            return EssOlapPluginOutlineApi.essOtlFindAlias(olapServer, hOtl, table_name, alias_name);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262165 ), t );
        }
    }

    public static EssMemberProperties essOtlGetMemberInfo( Object olapServer, long hOtl, long mbrHandle )
        throws EssException
    {
        // Defaults to not fetching attributes.
        return essOtlGetMemberInfo(olapServer, hOtl, mbrHandle, false);
    }

    public static EssMemberProperties essOtlGetMemberInfo(
        Object olapServer, long hOtl, long mbrHandle, boolean getAttributes ) throws EssException
    {
        // Wraps the handle in a one-element array and returns element 0, so single and batch
        // lookups go through one code path and error id.
        return essOtlGetMemberInfo( olapServer, hOtl, new long[] { mbrHandle }, getAttributes)[ 0 ];
    }

    /**
     * A pass through to essOtlGetMemberInfo without attributes.
     */
    public static EssMemberProperties[] essOtlGetMemberInfo( Object olapServer,
        long hOtl, long[] mbrHandles ) throws EssException
    {
        // Same as the four-argument form with getAttributes false.
        return essOtlGetMemberInfo( olapServer, hOtl, mbrHandles, false);
    }

    public static EssMemberProperties[] essOtlGetBasicMemberInfo( Object olapServer,
        long hOtl, long[] mbrHandles ) throws EssException
    {
        try
        {
            // Shares method id 262166 with essOtlGetMemberInfo, so both report failures under the
            // same name.
            EssMemberProperties[] mp
                = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(olapServer, hOtl, mbrHandles);
        	return mp;
        }
        catch ( Throwable t )
        {
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262166), t);
        }
    }

    public static EssMemberProperties[] essOtlGetMemberInfo( Object olapServer,
        long hOtl, long[] mbrHandles, boolean getAttributes )
		throws EssException
    {
        try
        {
        	// Results come back one per handle, in the same order as mbrHandles.
        	return EssOlapPluginOutlineApi.essOtlGetMemberInfo(olapServer, hOtl, mbrHandles, getAttributes);
        }
        catch ( Throwable t )
        {
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262166), t);
        }
    }

	public static String[] essOtlGetRelatedMemberNames(Object olapServer, long hOtl, long mbrHandle)
		throws EssException
	{
		try
		{
			// Slots are parent, previous sibling, next sibling and first child, in that order.
			String[] relatedMemberNames = new String[4];

			EssMemberProperties[] mp = null;

			long relatedMbrHandle = EssOlapPluginOutlineApi.essOtlGetParent(olapServer, hOtl, mbrHandle);

			// A 0 handle means that relation does not exist, and the slot gets "" rather than
			// null.
			if ( relatedMbrHandle == 0 )
			{
				relatedMemberNames[0] = "";
			}
			else
			{
				// Each related member's name is fetched with a one-element basic-info call, so up
				// to four extra calls are made.
				mp = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(
					olapServer, hOtl, new long[] { relatedMbrHandle }
					);
				relatedMemberNames[0] = mp[0].szMember;
			}

			// The same pattern repeats for each relation; a failure in any call aborts the whole
			// lookup through the catch block.
			relatedMbrHandle = EssOlapPluginOutlineApi.essOtlGetPrevSibling(olapServer, hOtl, mbrHandle);
			if ( relatedMbrHandle == 0 )
			{
				relatedMemberNames[1] = "";
			}
			else
			{
				mp = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(
					olapServer, hOtl, new long[] { relatedMbrHandle }
					);
				relatedMemberNames[1] = mp[0].szMember;
			}

			relatedMbrHandle = EssOlapPluginOutlineApi.essOtlGetNextSibling(olapServer, hOtl, mbrHandle);

			if ( relatedMbrHandle == 0 )
			{
				relatedMemberNames[2] = "";
			}
			else
			{
				mp = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(
					olapServer, hOtl, new long[] { relatedMbrHandle }
					);
				relatedMemberNames[2] = mp[0].szMember;
			}

			relatedMbrHandle = EssOlapPluginOutlineApi.essOtlGetChild(olapServer, hOtl, mbrHandle);

			if ( relatedMbrHandle == 0 )
			{
				relatedMemberNames[3] = "";
			}
			else
			{
				mp = EssOlapPluginOutlineApi.essOtlGetBasicMemberInfo(
					olapServer, hOtl, new long[] { relatedMbrHandle }
					);
				relatedMemberNames[3] = mp[0].szMember;
			}

			// For example a first child with siblings after it and no children returns {"Parent",
			// "", "NextSib", ""}.
			return relatedMemberNames;
		}
		catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName(262167), t );
        }
    }

    // This method takes an array of member names and returns an array of EssMemberProperties objects
	public static EssMemberProperties[] essOtlGetMembers( Object olapServer, long hOtl, String[] mbrNames )
        throws EssException
    {
        try
        {
			// A null name array is treated as empty and returns an empty result.
			int length = ((mbrNames == null) ? 0 : mbrNames.length);
            EssMemberProperties[] retInfo = new EssMemberProperties[length];

			long[]  mbrHandles = new long[length];
	        ArrayList foundHandles = new ArrayList();
	        for (int i = 0; i < length; i++)
	        {
	        	// Every name is looked up; names that come back as 0 are skipped, not reported.
	        	mbrHandles[i] = EssOlapPluginOutlineApi.essOtlFindMember(olapServer, hOtl, mbrNames[i]);
	        	if (mbrHandles[i] != 0)
	        	{
	            	foundHandles.add(new Long(mbrHandles[i]));
	        	}
	        }

	        // If no name is found, the result is the array allocated above, full of nulls and of
	        // length mbrNames.length.
	        if (!foundHandles.isEmpty())
	        {
				// Convert elements to long[]
				Long[] given_mbrhandles = (Long[])foundHandles.toArray(new Long[0]);
				long[] mbrhandles       = new long[given_mbrhandles.length];
				for (int i = 0; i < given_mbrhandles.length; i++)
				{
					mbrhandles[i] = ((Long) given_mbrhandles[i]).longValue();
				}

	            // The result then has one entry per found name, so its positions match mbrNames
	            // only when every name was found; for example names [A, X, B] with X missing give
	            // two entries, for A and B.
	            retInfo = EssOlapPluginOutlineApi.essOtlGetMemberInfo(
					olapServer, hOtl, mbrhandles);
	        }

            return retInfo;
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262168 ), t );
        }
    }

    public static EssMemberProperties essOtlGetRenegadeMember( Object olapServer, long hOtl, long mbrHandle )
        throws EssException
	{
		try
		{
			long retMbrHandle = EssOlapPluginOutlineApi.essOtlGetRenegadeMember(olapServer, hOtl, mbrHandle);
			// 0 means no renegade member is set, and the method returns null instead of a
			// properties object.
			if ( retMbrHandle == 0 )
			{
				return null;
			}
			else
			{
				// Fetches properties without attributes for the renegade member's handle.
				return essOtlGetMemberInfo( olapServer, hOtl, retMbrHandle );
			}
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262274 ), t );
		}
	}

    public static void essOtlSetRenegadeMember(
		Object olapServer, long hOtl, long valueHandle, long renegadeHandle)
        throws EssException
	{
		try
		{
            // Pass-through; sets renegadeHandle as the renegade member for valueHandle.
            EssOlapPluginOutlineApi.essOtlSetRenegadeMember(olapServer, hOtl, valueHandle, renegadeHandle);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262275 ), t );
		}
	}

    public static short essOtlGetOutlineNameType( Object olapServer,
        long hOtl ) throws EssException
	{
		try
		{
            // Returns the plugin's name type code unchanged.
            return EssOlapPluginOutlineApi.essOtlGetOutlineNameType(olapServer, hOtl);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262276 ), t );
		}
	}

    public static void essOtlSetOutlineNameType( Object olapServer,
        long hOtl, short nameType ) throws EssException
	{
		try
		{
            // Pass-through for the outline's name type code.
            EssOlapPluginOutlineApi.essOtlSetOutlineNameType(olapServer, hOtl, nameType);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262277 ), t );
		}
	}

    public static EssMemberProperties essOtlFindMemberInfoOnId( Object olapServer, long hOtl, String member_id ) throws EssException
    {
        try
        {
			long mbrHandle = EssOlapPluginOutlineApi.essOtlFindMemberOnId(olapServer, hOtl, member_id);
			// A 0 handle means no member has this id, and the method returns null.
			if (mbrHandle != 0)
			{
				// Calls the plugin directly with a one-element array, so no attributes are
				// requested.
				EssMemberProperties[] mp = EssOlapPluginOutlineApi.essOtlGetMemberInfo(olapServer, hOtl, new long[] { mbrHandle });
				return mp[0];
			}
			else
			{
				return null;
			}

        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262169 ), t );
        }
    }

    public static void essOtlSetMemberInfo( Object olapServer, long hOtl, long hMember, EssMemberProperties ef_p ) throws EssException
    {
        try
        {
            // The properties are converted first; a null ef_p is sent as null member info.
            EssOlapPluginOutlineApi.essOtlSetMemberInfo(olapServer, hOtl, hMember, convEssMemberPropertiesToEssOtlMemberInfo(ef_p));
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262171 ), t );
        }
    }

    public static long essOtlGetFirstMember( Object olapServer, long hOtl ) throws EssException
    {
        try
        {
            // Returns the first top-level member handle, the same starting point
            // getChildMemberNames uses when given 0.
            return EssOlapPluginOutlineApi.essOtlGetFirstMember(olapServer, hOtl);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262172 ), t );
        }
    }

    public static long essOtlGetChild( Object olapServer, long hOtl, long hMember ) throws EssException
    {
        try
        {
            // Returns the first child handle; getRelatedMemberNames and getChildMemberNames treat
            // 0 as no child.
            return EssOlapPluginOutlineApi.essOtlGetChild(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262173 ), t );
        }
    }

    public static long essOtlGetParent( Object olapServer, long hOtl, long hMember ) throws EssException
    {
        try
        {
            // Returns the parent handle, with 0 treated by getRelatedMemberNames as no parent.
            return EssOlapPluginOutlineApi.essOtlGetParent(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262174 ), t );
        }
    }

    public static long essOtlGetNextSibling( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
			// Returns the next sibling; the sibling walk in getChildMemberNames stops on 0.
			return EssOlapPluginOutlineApi.essOtlGetNextSibling(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262175 ), t );
        }
    }

    public static long essOtlGetPrevSibling( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
			// Returns the previous sibling handle, or 0 when the member is first.
			return EssOlapPluginOutlineApi.essOtlGetPrevSibling(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262176 ), t );
        }
    }

    public static long essOtlGetNextSharedMember( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
			// Returns the next shared copy after hMember; getSharedMembers stops on 0.
			return EssOlapPluginOutlineApi.essOtlGetNextSharedMember(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262177 ), t );
        }
    }

    public static String essOtlGetMemberLastFormula( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
            // Returns the plugin's formula text unchanged, null included.
            return EssOlapPluginOutlineApi.essOtlGetMemberLastFormula(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262178 ), t );
        }
    }

    public static String essOtlGetMemberFormula( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
			// Pass-through formula read, reported under id 262179.
			return EssOlapPluginOutlineApi.essOtlGetMemberFormula(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262179 ), t );
        }
    }

    public static void essOtlSetMemberFormula( Object olapServer,
        long hOtl, long hMember, String formula ) throws EssException
    {
        try
        {
            // Sends the formula text unchanged; checking its syntax is left to the plugin.
            EssOlapPluginOutlineApi.essOtlSetMemberFormula(olapServer, hOtl, hMember, formula);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262180 ), t );
        }
    }

    public static void essOtlDeleteMemberFormula( Object olapServer, long hOtl, long hMember )
        throws EssException
    {
        try
        {
			// Pass-through removal of the member's formula.
			EssOlapPluginOutlineApi.essOtlDeleteMemberFormula(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262181 ), t );
        }
    }

    public static String essOtlGetMemberAlias( Object olapServer, long hOtl, long hMember, String szAliasTableName )
        throws EssException
    {
        try
        {
            // An empty alias is returned as "" instead of null.
            String alias = EssOlapPluginOutlineApi.essOtlGetMemberAlias(olapServer, hOtl, hMember, szAliasTableName);
            // Callers can compare the result without a null check, since an absent alias comes
            // back as "".
            return (alias==null?"":alias);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262182 ), t );
        }
    }

    public static int essOtlGetAliasTableIndex( Object olapServer, long hOtl, String szAliasTableName )
        throws EssException
    {
		try
		{
			// Returns the plugin's index for the named table unchanged.
			return EssOlapPluginOutlineApi.essOtlGetAliasTableIndex(olapServer, hOtl, szAliasTableName);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196628 ), t );
		}
    }

    public static void essOtlSetMemberAlias( Object olapServer, long hOtl, long hMember, String szAliasTableName, String szAliasValue )
        throws EssException
    {
        try
        {
            // Sets the alias for hMember in the named table; the value is passed unchanged.
            EssOlapPluginOutlineApi.essOtlSetMemberAlias(olapServer, hOtl, hMember, szAliasTableName, szAliasValue);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
                EssOrbPlugin.getMethodName( 262183 ), t );
        }
    }

    public static void essOtlDeleteMemberAlias( Object olapServer, long hOtl, long hMember,
        String szAliasTableName ) throws EssException
    {
        try
        {
			// Removes hMember's alias from the named table only.
			EssOlapPluginOutlineApi.essOtlDeleteMemberAlias(olapServer, hOtl, hMember, szAliasTableName);
        }
        catch ( Throwable t )
        {
        	throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262184 ), t );
        }
    }

    public static String essOtlGetMemberCommentEx(
        Object olapServer, long hOtl, long hMember ) throws EssException
	{
		try
		{
            // Returns the member comment unchanged.
            return EssOlapPluginOutlineApi.essOtlGetMemberCommentEx(olapServer, hOtl, hMember);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262185 ), t );
		}
	}

    public static void essOtlSetMemberCommentEx(
        Object olapServer, long hOtl, long hMember,
		String commentString ) throws EssException
	{
		try
		{
			// Pass-through comment write.
			EssOlapPluginOutlineApi.essOtlSetMemberCommentEx(olapServer, hOtl, hMember, commentString);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262186 ), t );
		}
	}

    /**
     * Gets the user attributes of a dimension.
     */
	public static String[] essOtlGetDimensionUserAttributes(Object olapServer, long hOtl, String dimensionName)
        throws EssException
	{
		try
		{
            EssOtlPredicate predicateStructure = new EssOtlPredicate();
            EssOtlMemberCounts memberCountsStructure = new EssOtlMemberCounts();

			// The predicate uses query code 16 and the dimension name; options and both string
			// fields stay at their defaults.
			predicateStructure.setQuery( 16 );
            predicateStructure.setDimension(dimensionName);
            // start 0 and maxCount 0 are passed as the paging values, the same values this class
            // would pass through the array overload as {0, 0, ...}.
            memberCountsStructure.setStart(0);
            memberCountsStructure.setMaxCount(0);

            return EssOlapPluginOutlineApi.essOtlGetDimensionUserAttributes(olapServer, hOtl,
                predicateStructure, memberCountsStructure);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262214), t);
		}
	}

	/**
	 * Get the user attributes associated with a member.
	 * @return  A String array whose element is the name of the user attribute.
	 */
	public static String[] essOtlGetUserAttributes(Object olapServer, long hOtl, long hMember)
        throws EssException
	{
		try
		{
            // Returns the names of the user attributes attached to hMember.
            return EssOlapPluginOutlineApi.essOtlGetUserAttributes(olapServer, hOtl, hMember);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262187), t);
		}
	}

	/**
	 * Associate a user-defined attribute to a member.
	 */
	public static void essOtlSetUserAttribute( Object olapServer, long hOtl,
		long hMember, String attribute ) throws EssException
	{
		try
		{
			// Attaches one named user attribute to hMember.
			EssOlapPluginOutlineApi.essOtlSetUserAttribute(olapServer, hOtl, hMember, attribute);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262188), t);
		}
	}

	/**
	 * Dissociate a user-defined attribute from a member.
	 */
	public static void essOtlDeleteUserAttribute( Object olapServer, long hOtl,
		long hMember, String attribute ) throws EssException
	{
		try
		{
			// Detaches one named user attribute from hMember.
			EssOlapPluginOutlineApi.essOtlDeleteUserAttribute(olapServer, hOtl, hMember, attribute);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName(262189), t);
		}
	}

    /**
     * @param  predicate ordered array of (query, options, dimension, string1, string2)
     */
    private static EssOtlPredicate convEssiOtlPredicateToEssOtlPredicate(String predicate[])
    {
        EssOtlPredicate predicateStructure = new EssOtlPredicate();
		// The array must hold at least five entries; indexes 0 and 1 are parsed as ints, so
		// non-numeric text throws NumberFormatException.
		predicateStructure.setQuery(Integer.parseInt(predicate[0]));
        predicateStructure.setOptions(Integer.parseInt(predicate[1]));
        predicateStructure.setDimension(predicate[2]);
        predicateStructure.setString1(predicate[3]);
        predicateStructure.setString2(predicate[4]);
        return predicateStructure;
    }

    /**
     * @return a 4 elements int array ordered as follows: (start, maxCount, totalCount, returnCount)
     */
    private static int[] convEssOtlMemberCountsToEssiOtlMemberCounts(EssOtlMemberCounts memberCounts)
    {
        // Packs the counts as {start, maxCount, totalCount, returnCount}, the same order the
        // reverse converter reads.
        int[] memCountsArr = new int[4];
        memCountsArr[0] = (int) (memberCounts.getStart());
        memCountsArr[1] = (int) (memberCounts.getMaxCount());
        memCountsArr[2] = (int) (memberCounts.getTotalCount());
        memCountsArr[3] = (int) (memberCounts.getReturnCount());
        return memCountsArr;
    }

    /**
     * @param memberCounts ordered array of (start, maxCount, totalCount, returnCount)
     */
    private static EssOtlMemberCounts convEssiOtlMemberCountsToEssOtlMemberCounts(int memberCounts[])
    {
        // Needs at least four entries in the order {start, maxCount, totalCount, returnCount}; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        EssOtlMemberCounts memberCountsStructure = new EssOtlMemberCounts();
        memberCountsStructure.setStart(memberCounts[0]);
        memberCountsStructure.setMaxCount(memberCounts[1]);
        memberCountsStructure.setTotalCount(memberCounts[2]);
        memberCountsStructure.setReturnCount(memberCounts[3]);
        return memberCountsStructure;
    }

    private static int [] conv_longArr_to_intArr(long [] longArr) {
        // A null input returns null instead of an empty array.
        if(longArr == null) return null;
        int length = longArr.length;
        int [] intArr = new int[length];
        for(int i = 0; i < length; i++) {
            // Each value is cast to int, which keeps only the low 32 bits; for example 4294967297L
            // becomes 1.
            intArr[i] = (int) longArr[i];
        }
        return intArr;
    }

    private static long [] conv_intArr_to_longArr(int [] intArr) {
        // A null input returns null; every int widens to long without loss.
        if(intArr == null) return null;
        int length = intArr.length;
        long [] longArr = new long[length];
        for(int i = 0; i < length; i++) {
            longArr[i] = (long) intArr[i];
        }
        return longArr;
    }

    /**
     * @return array of mbr handles
     */
    public static long[] essOtlQueryMembers( Object olapServer, long hOtl, long hMember,
		String[] predStructure, int[] memberCounts ) throws EssException
    {
        try
        {
            // Both converters run before the plugin call, so a malformed predicate or counts array
            // fails inside this try and is wrapped under id 196612.
            return EssOlapPluginOutlineApi.essOtlQueryMembers(olapServer, hOtl, hMember,
                convEssiOtlPredicateToEssOtlPredicate(predStructure),
				convEssiOtlMemberCountsToEssOtlMemberCounts(memberCounts));
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196612 ), t );
        }
    }

    /**
     * @return An Object array containing the long[] of member handles, the
     *         EssMemberProperties[] of those members, and an Integer count which
     *         is the total count when option 0x08 is set, otherwise the returned count.
     */
	public static Object[] essOtlQueryMembersByName
	( Object olapServer, long hOtl, String member, int query, int options, String dimension,
        String string1, String string2, int start, int maxCount )
        throws EssException
	{
		try
		{

			// options are forced to include getAttributes. This is done
			// so that we don't have to make another call to get
			// member properties.
			int getAttributes = 0x100;

            EssOtlPredicate predicateStructure = new EssOtlPredicate();
            predicateStructure.setQuery(query);
            // The caller's options are ORed with 0x100; for example options 0x08 are sent as
            // 0x108.
            predicateStructure.setOptions(options | getAttributes);
            predicateStructure.setDimension(dimension);
            predicateStructure.setString1(string1);
            predicateStructure.setString2(string2);

            EssOtlMemberCounts memberCountsStructure = new EssOtlMemberCounts();
            // Paging starts at start and returns at most maxCount members, while both counts begin
            // at 0.
            memberCountsStructure.setStart(start);
			memberCountsStructure.setMaxCount(maxCount);
            memberCountsStructure.setReturnCount(0);
            memberCountsStructure.setTotalCount(0);

			EssMemberProperties[] memberPropArr = null;
		    // Handles come back directly; the counts are read afterwards from
		    // memberCountsStructure.
		    long[] mbrHandles =
				EssOlapPluginOutlineApi.essOtlQueryMembersByName(olapServer, hOtl, member,
				predicateStructure, memberCountsStructure);

            Object[] returnArr = new Object[3];
            // A null handle array leaves the properties slot null as well.
            if (mbrHandles != null)
            {
                memberPropArr = new EssMemberProperties[mbrHandles.length];
                // Properties are fetched with attributes, in the same order as the handles.
                memberPropArr = essOtlGetMemberInfo(olapServer, hOtl, mbrHandles, true);
            }

            returnArr[0] = mbrHandles;
            returnArr[1] = memberPropArr;

			// The count slot depends on the caller's own options: with bit 0x08 set it holds the
			// total count, otherwise the returned count, both read back from
			// memberCountsStructure.
			if ( (options & 0x08) > 0 )
			{
				returnArr[2] = new Integer((int)memberCountsStructure.getTotalCount());
			}
			else
			{
				returnArr[2] = new Integer((int)memberCountsStructure.getReturnCount());
			}

			return returnArr;
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName( 196613 ), t );

        }
	}

	/**
	 * Builds the attribute query: the input member and the attribute dimension may each be given
	 * as a Long handle or as a String name, and the attribute value array goes through the same
	 * converter as member properties.
	 */
	private static EssOtlAttributeQuery convEssiOtlAttributeQueryToEssOtlAttributeQuery(Object inputMember, short inputMemberType, short outputMemberType, String[] attribute, short operation, Object attrDimension) throws EssException
	{
		EssOtlAttributeQuery ret = new EssOtlAttributeQuery();

		// A null input member leaves the handle, name and handle flag at their defaults.
		if (inputMember != null)
		{
			boolean bInputMemberIsHandle = inputMember instanceof Long;
			ret.setBInputMemberIsHandle(bInputMemberIsHandle);
			if (bInputMemberIsHandle)
			{
				ret.setHMember(((Long)inputMember).longValue());
			}
			else
			{
				// Any non-Long value is cast to String, so another type throws ClassCastException.
				ret.setMember((String)inputMember);
			}
		}

		// The attribute dimension follows the same Long-or-String rule as the input member.
		if (attrDimension != null)
		{
			if (attrDimension instanceof Long)
			{
				ret.setAttributeDimensionHMember(((Long)attrDimension).longValue());
			}
			else
			{
				ret.setAttributeDimensionName((String)attrDimension);
			}
		}

		ret.setInputMemberType(inputMemberType);
		ret.setOutputMemberType(outputMemberType);
		// A null attribute array becomes an empty EssAttributeValue instead of null.
		ret.setAttribute(convEssiAttributeValueToEssAttributeValue(attribute));
		ret.setOperation(operation);
		return ret;
	}

	/**
	 * Separates results into an array of handles, an array of EssMemberProperties
	 * and the validity sets.
	 * @return an Object array holding a long[], an EssMemberProperties[] and an
	 * EssVAValiditySet[].
	 */
	public static Object[] essOtlQueryAttributes(
		Object olapServer, long hOtl, Object inputMember,
		short inputMemberType, short outputMemberType, short operation,
		String[] attribute, Object attrDimension,
		EssVAValiditySet fromInput, short bHandlesOutputMode, int start, int maxCount )
        throws EssException
	{
		try
		{
			long[] retLongArray = null;
            Object[] finalRetObjArr = null;
            EssMemberProperties[] memberPropArr = null;
            EssVAValiditySet[] retValerArray = null;

            // Paging values are set up the same way as in essOtlQueryMembersByName.
            EssOtlMemberCounts memberCountsStructure = new EssOtlMemberCounts();
            memberCountsStructure.setStart(start);
			memberCountsStructure.setMaxCount(maxCount);
            memberCountsStructure.setReturnCount(0);
            memberCountsStructure.setTotalCount(0);

			EssOtlAttributeQuery attrQdef = convEssiOtlAttributeQueryToEssOtlAttributeQuery(inputMember, inputMemberType, outputMemberType, attribute, operation, attrDimension);
			// The plugin returns a two-element array: index 0 the matching handles, index 1 the
			// validity sets.
			Object[] ret = EssOlapPluginOutlineApi.essOtlQueryAttributes(olapServer, hOtl, attrQdef,
				fromInput, bHandlesOutputMode, memberCountsStructure);

			retLongArray = (long[])ret[0];
			retValerArray = (EssVAValiditySet[])ret[1];

			finalRetObjArr = new Object[3];
			// Null handles leave the properties slot null; otherwise properties with attributes
			// are fetched in handle order.
			if ( retLongArray != null )
			{
				memberPropArr = new EssMemberProperties[retLongArray.length];
				memberPropArr = essOtlGetMemberInfo( olapServer, hOtl, retLongArray, true );
			}

			// Validity sets are rewritten in place only for output modes 2 and 3; any other mode
			// returns them as the plugin produced them.
			if ( retValerArray != null && retValerArray.length > 0 )
			{

				for(int i = 0; i < retValerArray.length; i++)
				{
					// Sets or member lists that are null are skipped.
					if(retValerArray[i] != null && retValerArray[i].indepMbrs != null)
					{

						EssOtlMbrItem[] arrOtlItem = new EssOtlMbrItem[retValerArray[i].indepMbrs.length];

						for (int j = 0; j < arrOtlItem.length; j++)
						{
							// 2: replace outline items by member properties and handles
							if(bHandlesOutputMode == 2)
							{
								// Mode 2 replaces each outline item with a holder that carries the
								// item's hashKey as its handle plus that member's full properties
								// with attributes, one lookup per item.
								arrOtlItem[j] = (EssOtlMbrItem)retValerArray[i].indepMbrs[j];
								EssVAValiditySet.EssMemberPropertiesAndHandle memberPropsAndHandle = retValerArray[i].new EssMemberPropertiesAndHandle();
								memberPropsAndHandle.hMbrHdl = arrOtlItem[j].hashKey();
								memberPropsAndHandle.mbrProps = essOtlGetMemberInfo( olapServer, hOtl, arrOtlItem[j].hashKey(), true );
								retValerArray[i].indepMbrs[j] = memberPropsAndHandle;
							}
							// 3: replace outline items by member names
							else if(bHandlesOutputMode == 3)
							{
								// Mode 3 marks the set with type 3 and replaces each item with the
								// member name from its info.
								retValerArray[i].type = 3;
								arrOtlItem[j] = (EssOtlMbrItem)retValerArray[i].indepMbrs[j];
								retValerArray[i].indepMbrs[j] = arrOtlItem[j].getMbrInfo().getMember();
							}
						}
					}
				}
			}

			// The result layout is {long[] handles, EssMemberProperties[] properties,
			// EssVAValiditySet[] sets}.
			finalRetObjArr[0] = retLongArray;
			finalRetObjArr[1] = memberPropArr;
			finalRetObjArr[2] = retValerArray;
			return finalRetObjArr;
		}
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196615 ), t );
        }
	}

	public static void essOtlFreeMembers(Object olapServer, long hOtl, long[] mbrHandles)
        throws EssException
	{
		try
		{
            EssOlapPluginOutlineApi.essOtlFreeMembers(olapServer, hOtl, mbrHandles);
		}
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196616 ), t );
        }
	}

	/**
	 * Queries the outline for a member of a certain attribute dimension.
	 *
	 * @return [ 0 ] An array of long memberhandles.
	 *         [ 1 ] The EssMemberProperties of those members.
	 *         [ 2 ] An integer representing the number of elements in the array.
	 */
	public static Object[] essOtlQueryMembersEx(
		Object olapServer, long hOtl, String szAttrDimName,
		String szAttrValue, int dimType )
        throws EssException
	{
		// Wraps the single value and type in one-element arrays and returns row 0 of the
		// multi-value result.
		Object[][] results2D = essOtlQueryMembersEx(
			olapServer, hOtl, szAttrDimName, new String [] { szAttrValue }, new int []{ dimType });

		Object[] results = new Object[3];
		// The three slots copied here are the handle array, the properties array and an Integer
		// count.
		results[ 0 ] = results2D[ 0 ][ 0 ];    // long[], mbr handles
		results[ 1 ] = results2D[ 0 ][ 1 ];    // EssMemberProperties
		results[ 2 ] = results2D[ 0 ][ 2 ];    // Integer, count

		return results;
	}

	/**
	 * Support querying multiple attribute values simultaneously.
	 * @return an Object[][] of results, where each entry is a Object[] containing:
	 *
	 * [ 0 ] An array of long memberhandles.
	 * [ 1 ] The EssMemberProperties of those members.
	 * [ 2 ] An integer representing the number of elements in the array.
	 */
	public static Object[][] essOtlQueryMembersEx(
		Object olapServer, long hOtl, String szAttrDimName,
		String[] szaAttrValue, int[] raDimType )
        throws EssException
	{
		try
		{
			EssMemberProperties[] memberPropArr = null;

			EssOtlQueryMembersExResult[] eompeStruct = null;
			long[] retLongArray       = null;
			long[] longTypeRaDimType  = null;

			int iArrLen   = 0;
			int copyStart = 0;

			// Widens the int dimension types to long for the plugin.
			longTypeRaDimType = new long[raDimType.length];
			for (int i=0; i < longTypeRaDimType.length; i++)
			{
				longTypeRaDimType[i] = raDimType[i];
			}

			// The plugin returns one result entry per requested attribute value, in the same
			// order.
			eompeStruct = EssOlapPluginOutlineApi.essOtlQueryMembersEx(
				olapServer, hOtl, szAttrDimName, szaAttrValue, longTypeRaDimType
				);

			// First counts all handles across results so one flat array can hold them; null member
			// lists count as 0.
			for (int i=0; i<eompeStruct.length; i++) {
				iArrLen += eompeStruct[i].getMembers()==null?0:eompeStruct[i].getMembers().length;
			}

			retLongArray = new long[iArrLen];
			// Flattens the results in order; for example two values with 2 and 3 members fill
			// positions 0 to 1 and then 2 to 4.
			for (int i=0; i<eompeStruct.length; i++)
			{
				long[] tmpRet = eompeStruct[i].getMembers();
				if(tmpRet != null)
				{
					System.arraycopy(tmpRet,0,retLongArray,copyStart,tmpRet.length);
					copyStart += tmpRet.length;
				}
			}

			// One row of three slots is allocated per result entry.
			Object[][] finalRetObjArr = new Object[eompeStruct.length][3];
			if ( retLongArray != null )
			{
				memberPropArr = new EssMemberProperties[retLongArray.length];
				// One batch call fetches properties with attributes for every flattened handle,
				// keeping the flat order.
				memberPropArr = essOtlGetMemberInfo( olapServer, hOtl, retLongArray, true );
				// populate the parent, child, prev and next names
				long mbrHandle = 0;
				// Fills parent, child, previous and next names for each member through field
				// lookups.
				for (int i = 0 ; i < retLongArray.length; i++) {

					mbrHandle = retLongArray[i];
					// get parent
					try  {
						// Each lookup has its own try block, so a failed one leaves that single
						// name unset and moves on to the next field.
						EssOtlFieldInfo fieldInfo = EssOlapPluginOutlineApi.essOtlGetMemberField(olapServer, hOtl, mbrHandle, 4194304L, false );
						memberPropArr[i].ParentMbrName = (String)fieldInfo.getFieldValue();
					} catch(Throwable t) {
					}

					// get child
					try  {
						EssOtlFieldInfo fieldInfo = EssOlapPluginOutlineApi.essOtlGetMemberField(olapServer, hOtl, mbrHandle, 8388608L, false );
						memberPropArr[i].ChildMbrName = (String)fieldInfo.getFieldValue();
					} catch(Throwable t) {
					}

					// get prev
					try  {
						EssOtlFieldInfo fieldInfo = EssOlapPluginOutlineApi.essOtlGetMemberField(olapServer, hOtl, mbrHandle, 2097152L, false );
						memberPropArr[i].PrevMbrName = (String)fieldInfo.getFieldValue();
					} catch(Throwable t) {
					}

					// get next
					try  {
						EssOtlFieldInfo fieldInfo = EssOlapPluginOutlineApi.essOtlGetMemberField(olapServer, hOtl, mbrHandle, 1048576L, false );
						memberPropArr[i].NextMbrName = (String)fieldInfo.getFieldValue();
					} catch(Throwable t) {
					}
				}
			}

			// memberPropCount tracks where each entry's slice of the flat properties array begins.
			int memberPropCount = 0;
			for(int i = 0; i < finalRetObjArr.length; i++)
				{
				long[] memberArr = null;
				EssMemberProperties[] memberPropArray = null;
		        Integer countInt = null;
				if(eompeStruct[i].getMembers() != null  )
				{
					memberArr = new long[eompeStruct[i].getMembers().length];
					memberPropArray = new EssMemberProperties[memberArr.length];
					// Slices the flat properties back per entry; in the example above, entry 0
					// gets positions 0 to 1 and entry 1 gets positions 2 to 4.
					System.arraycopy(memberPropArr, memberPropCount, memberPropArray, 0, memberArr.length);

					memberPropCount += memberArr.length;
				}
				finalRetObjArr[i][0] = eompeStruct[i].getMembers();
				finalRetObjArr[i][1] = memberPropArray;
				// The count is the entry's member count, or 0 when its member list is null.
				countInt = eompeStruct[i].getMembers() == null?new Integer(0):new Integer(eompeStruct[i].getMembers().length);
				finalRetObjArr[i][2] = countInt;

			}
			return finalRetObjArr;

		}
		catch (Exception e)
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196614 ), e );
		}
	}

    public static void essOtlAddAliasCombination(
		Object olapServer, long hOtl, long hMember,
		String szTableName, String szOperator,
		String szAlias ) throws EssException
    {
        try
        {
            // szOperator is passed unchanged along with the table name and alias.
            EssOlapPluginOutlineApi.essOtlAddAliasCombination(olapServer, hOtl, hMember, szTableName, szOperator, szAlias);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262193 ), t );
        }
    }

    public static void essOtlDeleteAliasCombination(
		Object olapServer, long hOtl, long hMember,
		String szTableName, String szAlias ) throws EssException
    {
        try
        {
			// Removes the given combination from the named table for hMember.
			EssOlapPluginOutlineApi.essOtlDeleteAliasCombination(olapServer, hOtl, hMember, szTableName, szAlias);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262194 ), t );
        }
    }

	public static String[] essOtlGetAliasCombinations
	(
		Object olapServer, long otlHandle,
		long memberHandle, String szAliasTableName
	) throws EssException
	{

		// Gathers each two-string combination returned by the cursor calls before flattening them.
		Vector vctResult = new Vector();
		String acStr[] = new String[2];
		// An empty string as the current combination makes the first call start from the beginning
		// of the list.
		acStr[0] = "";		// start iterating from beginning

		while(true)
		{
			// Each call passes the previous result's first string as the cursor, so results are
			// read in order.
			acStr = essOtlGetNextAliasCombination(olapServer, otlHandle, memberHandle, szAliasTableName, acStr[0]);

			// Iteration ends on a null array, an empty first string or a null second string;
			// entries up to that point are kept.
			if(acStr == null)
				break;

			if(acStr[0].equals(""))
				break;

			if(acStr[1] == null)
				break;

			vctResult.add(acStr);
		}

		int size = vctResult.size();
		if(size == 0)
			return new String[0];

		// Flattens to name, value pairs; for example two combinations {a, x} and {b, y} give [a,
		// x, b, y].
		String[] result = new String[size * 2];
		int index = 0;
		for(int i = 0; i < size; i++)
		{
			acStr = (String[])vctResult.elementAt(i);
			result[index++] = acStr[0];
			result[index++] = acStr[1];
		}
		return result;
	}

	public static String[] essOtlGetNextAliasCombination(
		Object olapServer, long otlHandle, long memberHandle, String szAliasTableName,
		String szCurCombination
	) throws EssException
    {
        try
        {
		    // Returns the plugin's two-element result; essOtlGetAliasCombinations uses its first
		    // element as the next cursor.
		    return EssOlapPluginOutlineApi.essOtlGetNextAliasCombination(olapServer, otlHandle, 
							memberHandle, szAliasTableName, szCurCombination);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262196 ), t );
        }
    }

    public static void essOtlCreateAliasTable(
		Object olapServer, long hOtl, String szAliasTableName,
		int availableTo ) throws EssException
    {
        try
        {
            // availableTo is passed unchanged when the table is created.
            EssOlapPluginOutlineApi.essOtlCreateAliasTable(olapServer, hOtl, szAliasTableName, availableTo);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262197 ), t );
        }
    }

    public static void essOtlCopyAliasTable(
		Object olapServer, long hOtl, String szAliasTableNameDest,
		String szAliasTableNameSrc, boolean fCopyAvailableTo )
        throws EssException
    {
        try
        {
            // Copies the source table into the destination table; fCopyAvailableTo is passed
            // unchanged.
            EssOlapPluginOutlineApi.essOtlCopyAliasTable(olapServer, hOtl, szAliasTableNameDest,
                szAliasTableNameSrc, fCopyAvailableTo );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262198 ), t );
        }
    }

    public static void essOtlRenameAliasTable(
		Object olapServer, long hOtl, String szOldName,
		String szNewName ) throws EssException
    {
        try
        {
            // Pass-through table rename.
            EssOlapPluginOutlineApi.essOtlRenameAliasTable(olapServer, hOtl, szOldName, szNewName );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262199 ), t );
        }
    }

    public static void essOtlClearAliasTable(
		Object olapServer, long hOtl, String szAliasTableName )
        throws EssException
    {
        try
        {
            // Clears the entries of the named table through the plugin.
            EssOlapPluginOutlineApi.essOtlClearAliasTable(olapServer, hOtl, szAliasTableName );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262200 ), t );
        }
    }

    public static void essOtlSetAltMemberIdAliasTable(
		Object olapServer, long hOtl, String szAliasTableName )
		throws EssException
    {
        try
        {
            // Names the alias table the plugin should use for alternate member ids.
            EssOlapPluginOutlineApi.essOtlSetAltMemberIdAliasTable(olapServer, hOtl, szAliasTableName );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262278 ), t );
        }
    }

    public static String essOtlGetAltMemberIdAliasTable(
		Object olapServer, long hOtl )
		throws EssException
    {
        try
        {
			// Returns the plugin's table name unchanged.
			return EssOlapPluginOutlineApi.essOtlGetAltMemberIdAliasTable(olapServer, hOtl);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262279 ), t );
        }
    }

    public static void essOtlDeleteAliasTable(
		Object olapServer, long hOtl, String szAliasTableName )
        throws EssException
    {
        try
        {
			// Pass-through table delete, reported under id 262201.
			EssOlapPluginOutlineApi.essOtlDeleteAliasTable(olapServer, hOtl, szAliasTableName );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262201 ), t );
        }
    }

    public static void essOtlSetGenName(
		Object olapServer, long hOtl, String szDimName,
		short genNum, String szGenName, boolean fUpdateDerivationProperties)
        throws EssException
    {
        try
        {
            // fUpdateDerivationProperties is passed unchanged with the generation name.
            EssOlapPluginOutlineApi.essOtlSetGenName(olapServer, hOtl, szDimName,
                genNum, szGenName, fUpdateDerivationProperties);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262202 ), t );
        }
    }

    public static String essOtlGetGenName(
		Object olapServer, long hOtl, String szDimName, short genNum )
        throws EssException
    {
        try
        {
			// Returns the name for genNum in the named dimension.
			return EssOlapPluginOutlineApi.essOtlGetGenName(olapServer, hOtl, szDimName, genNum);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName( 262203 ), t );
        }
    }

    public static String[] essOtlGetGenNameEx(
		Object olapServer, long hOtl, String szDimName, short usGenNum )
        throws EssException
    {
        try
        {
            EssOtlGenLevelName nameDef = null;
            nameDef = EssOlapPluginOutlineApi.essOtlGetGenNameEx(olapServer, hOtl, szDimName, usGenNum);

            // A null definition makes this method return null, not an empty array.
            if (nameDef == null)
            {
                return null;
            }
            else
            {
                // Returns {name, uniqueness}, with uniqueness turned into text by string
                // concatenation.
                return new String[] { nameDef.getName(), "" + nameDef.getUniqueness() };
            }
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262204 ), t );
        }
    }

    private static String[] convEssOtlGenLevelNameToEssiOtlGenLevelName(EssOtlGenLevelName defAry) {
        // Flattens a definition to {number, name} with the number in text form.
        return new String[] {"" + defAry.getNumber(), defAry.getName()};
    }

    private static EssOtlGenLevelName convEssiOtlGenLevelNameToEssOtlGenLevelName(String defAry[]) {
        EssOtlGenLevelName nameDef = new EssOtlGenLevelName();
        // Index 0 must be numeric text within short range or parseShort throws
        // NumberFormatException.
        nameDef.setNumber(Short.parseShort(defAry[0]));
        nameDef.setName(defAry[1]);
        return nameDef;
    }

    public static String[] essOtlGetGenNames( Object olapServer, long hOtl, String szDimName )
        throws EssException
    {
        try
        {
            EssOtlGenLevelName[] generatedNames = null;
            EssOtlGenLevelName[] uniqueNames = null;

            String[] generatedNamesString = null;

            // The first call, with option 2, supplies the number and name for each generation.
            generatedNames = EssOlapPluginOutlineApi.essOtlGetGenNames(olapServer, hOtl, szDimName, 2);
            // No names from the first call gives an empty array, and the second call is skipped.
            if (generatedNames == null)
            {
                generatedNamesString = new String[0];
            }
            else
            {
				// A second call, with option 0, supplies the name and uniqueness columns, matched
				// to the first call by index.
				uniqueNames = EssOlapPluginOutlineApi.essOtlGetGenNames(olapServer,
					hOtl, szDimName, 0);
                int iGenNamesLen = generatedNames.length;
                // Four strings per generation; for example 2 generations give 8 entries.
                generatedNamesString = new String[iGenNamesLen*4];
                int twiceIndex = 0;
                for(int i = 0; i < iGenNamesLen; i++){
                    // Entry i starts at i * 4: for example generation index 1 fills positions 4 to
                    // 7 with number, name, second name and uniqueness.
                    twiceIndex = i * 4;
                    generatedNamesString[twiceIndex    ] = new Short(generatedNames[i].getNumber()).toString();
                    generatedNamesString[twiceIndex + 1] = generatedNames[i].getName();
                    generatedNamesString[twiceIndex + 2] = uniqueNames[i].getName();
                    generatedNamesString[twiceIndex + 3] = "" + uniqueNames[i].getUniqueness();
                }
            }

            return generatedNamesString;
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName(
				262205 ), t);
        }
    }

    public static void essOtlDeleteGenName( Object olapServer, long hOtl, String szDimName, short usGenNum )
        throws EssException
    {
        try
        {
            // Removes the generation name for usGenNum in the named dimension.
            EssOlapPluginOutlineApi.essOtlDeleteGenName(olapServer, hOtl, szDimName, usGenNum);
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262207 ), t );
        }
    }

    public static void essOtlSetLevelName(
		Object olapServer, long hOtl, String szDimName,
		short usLevelNum, String szLevelName,
		boolean fUpdateDerivationProperties ) throws EssException
    {
        try
        {
			// Level names are set the same way as generation names, with
			// fUpdateDerivationProperties passed through.
			EssOlapPluginOutlineApi.essOtlSetLevelName(olapServer, hOtl, szDimName,
                usLevelNum, szLevelName, fUpdateDerivationProperties );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262208 ), t );
        }
    }

    public static String essOtlGetLevelName(
		Object olapServer, long hOtl, String szDimName, short genNum )
        throws EssException
    {
        try
        {
            // Returns the level name; the parameter named genNum is passed as the level number.
            return EssOlapPluginOutlineApi.essOtlGetLevelName(olapServer, hOtl, szDimName, genNum);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap( EssOrbPlugin.getMethodName( 262209 ), t );
        }
    }

    public static String[] essOtlGetLevelNameEx(
		Object olapServer, long hOtl, String szDimName,
		short usGenNum ) throws EssException
    {
        try
        {
            EssOtlGenLevelName ret = null;
            // A null result returns null; otherwise {name, uniqueness} as in essOtlGetGenNameEx.
            ret = EssOlapPluginOutlineApi.essOtlGetLevelNameEx(olapServer, hOtl, szDimName, usGenNum);

            if (ret == null)
            {
                return null;
            }
            else
            {
                return new String[] { ret.getName(), "" + ret.getUniqueness() };
            }
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262210 ), t );
        }
    }

    public static String[] essOtlGetLevelNames( Object olapServer, long hOtl, String szDimName )
        throws EssException
    {
        try
        {
            EssOtlGenLevelName[] generatedNames = null;
            EssOtlGenLevelName[] uniqueNames = null;

            String[] generatedNamesString = null;

			// Same two-call, four-strings-per-entry layout as essOtlGetGenNames, applied to level
			// names.
			generatedNames = EssOlapPluginOutlineApi.essOtlGetLevelNames(olapServer,
				hOtl, szDimName, 2);

            if (generatedNames == null)
            {
                generatedNamesString = new String[0];
            }
            else
            {
				// The second call's entries are matched to the first call's by index.
				uniqueNames = EssOlapPluginOutlineApi.essOtlGetLevelNames(olapServer,
					hOtl, szDimName, 0);

                int iGenNamesLen = generatedNames.length;
                // For example 3 levels give 12 strings.
                generatedNamesString = new String[iGenNamesLen*4];
                int twiceIndex = 0;
                for(int i = 0; i < iGenNamesLen; i++)
                {
                    twiceIndex = i * 4;
                    generatedNamesString[twiceIndex    ] = new Short(generatedNames[i].getNumber()).toString();
                    generatedNamesString[twiceIndex + 1] = generatedNames[i].getName();
                    generatedNamesString[twiceIndex + 2] = uniqueNames[i].getName();
                    generatedNamesString[twiceIndex + 3] = "" + uniqueNames[i].getUniqueness();
                }
            }

            return generatedNamesString;
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(EssOrbPlugin.getMethodName( 262211 ), t );
        }
    }

    public static void essOtlDeleteLevelName(
		Object olapServer, long hOtl, String szDimName,
		short usGenNum ) throws EssException
    {
        try
        {
            // Pass-through delete of a level name; the parameter named usGenNum is passed as the
            // level number.
            EssOlapPluginOutlineApi.essOtlDeleteLevelName(olapServer, hOtl, szDimName, usGenNum );
        }
        catch( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262213 ), t );
        }
    }

    public static String[] essOtlGetDimensionUserAttributes(
        Object olapServer, long hOtl, String[] predicate,
		int[] memberCounts ) throws EssException
    {
        try
        {
            // Both arrays are converted before the call and must follow the layouts the converters
            // expect.
            return EssOlapPluginOutlineApi.essOtlGetDimensionUserAttributes(olapServer, hOtl,
                convEssiOtlPredicateToEssOtlPredicate(predicate),
                convEssiOtlMemberCountsToEssOtlMemberCounts(memberCounts));
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262214 ), t );
        }
    }

	/**
	 * Not implemented; always throws.
	 */
    public static String[] essOtlGetAssociatedAttributesInfo(
        Object olapServer, long hOtl, long hMember )
        throws EssException
    {
		// Thrown directly rather than through ex_olap, so callers receive it as is.
		throw new EssException(
			"Not_implemented.",
			new Object[0], 0x03, 0x05
			);
    }

    public static String essOtlGetDTSMemberAlias(
        Object olapServer, long hOtl, String dtsMember,
		String aliasName ) throws EssException
	{
        try
        {
			// Returns the plugin's alias for the dynamic time series member in the named table.
			return EssOlapPluginOutlineApi.essOtlGetDTSMemberAlias(olapServer, hOtl, dtsMember, aliasName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262216 ), t );
        }
	}

    public static void essOtlSetDTSMemberAlias(
        Object olapServer, long hOtl, String dtsMember,
		String aliasName, String sDTSMemberAlias )
        throws EssException
	{
        try
        {
			// Sets the dynamic time series member's alias in the named table.
			EssOlapPluginOutlineApi.essOtlSetDTSMemberAlias(olapServer, hOtl, dtsMember,
                aliasName, sDTSMemberAlias);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262217 ), t );
        }
	}

    public static void essOtlDeleteDTSMemberAlias(
        Object olapServer, long hOtl, String dtsMember,
		String aliasName ) throws EssException
	{
        try
        {
			// Removes the dynamic time series member's alias from the named table.
			EssOlapPluginOutlineApi.essOtlDeleteDTSMemberAlias(olapServer, hOtl, dtsMember, aliasName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262218 ), t );
        }
	}

    public static void essOtlEnableDTSMember(
        Object olapServer, long hOtl, String dimName,
		short usGen, boolean fEnable ) throws EssException
	{
        try
        {
            // fEnable turns the member on or off for generation usGen in the named dimension.
            EssOlapPluginOutlineApi.essOtlEnableDTSMember(olapServer, hOtl, dimName, usGen, fEnable);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262219 ), t );
        }
	}

    public static String[] essOtlGetEnabledDTSMembers( Object olapServer, long hOtl )
        throws EssException
	{
        try
        {
            EssOtlDTSMemberInfo[] result
                = EssOlapPluginOutlineApi.essOtlGetEnabledDTSMembers(olapServer, hOtl);

            // A null result becomes an empty array.
            if (result == null)
            {
                return new String[0];
            }
            else
            {
                int i = 0;
                // Pairs of {member, generation as text}; for example 3 entries fill 6 strings.
                String[] finalResult = new String[result.length * 2];
                // i advances by two while j advances by one, so entry j lands at positions 2j and
                // 2j+1.
                for (int j = 0; j < result.length; i += 2, j++)
                {
                    finalResult[i    ] = result[j].getDTSMember();
                    finalResult[i + 1] = "" + result[j].getGen();
                }
                return finalResult;
            }
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262220 ), t );
        }
	}

    public static void essOtlAssociateAttributeMember(
        Object olapServer, long hOtl, long hMember,
		long hAttributeMember )
        throws EssException
    {
		try
		{
            // The plugin takes the attribute handle before the member handle, the reverse of this
            // method's parameter order.
            EssOlapPluginOutlineApi.essOtlAssociateAttributeMember(olapServer, hOtl, hAttributeMember, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262221 ), t );
        }
    }

	public static void essOtlAssociateAttributeMember(
        Object olapServer, long hOtl, String regularMemberName,
		String attributeName )
        throws EssException
	{
		// Resolves both names first; the attribute lookup uses an empty dimension name, and index
		// 0 of an empty or null result throws an exception that is not wrapped here.
		essOtlAssociateAttributeMember(olapServer, hOtl,
			essOtlFindMember(olapServer, hOtl, regularMemberName),
			essOtlFindAttributeMembers(olapServer, hOtl, attributeName, "")[0]
			);
	}

    public static void essOtlDisassociateAttributeMember(
        Object olapServer, long hOtl, long hMember,
		long hAttributeMember )
        throws EssException
    {
        try
        {
            // Argument order is swapped for the plugin, as in essOtlAssociateAttributeMember.
            EssOlapPluginOutlineApi.essOtlDisassociateAttributeMember(olapServer, hOtl, hAttributeMember, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262223 ), t );
        }
    }

    public static void essOtlAssociateAttributeDimension(
        Object olapServer, long hOtl, long hMember,
		long hAttributeDimension )
        throws EssException
    {
        try
        {
            // The attribute dimension handle goes first in the plugin call, the reverse of this
            // method's order.
            EssOlapPluginOutlineApi.essOtlAssociateAttributeDimension(olapServer, hOtl, hAttributeDimension, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262224 ), t );
        }
    }

    public static void essOtlDisassociateAttributeDimension(
        Object olapServer, long hOtl, long hMember,
		long hAttributeDimension )
        throws EssException
    {
        try
        {
            // Same swapped order as the association call.
            EssOlapPluginOutlineApi.essOtlDisassociateAttributeDimension(olapServer, hOtl, hAttributeDimension, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262225 ), t );
        }
    }

	public static long[] essOtlGetAssociatedAttributes(
        Object olapServer, long hOtl, long hMember )
        throws EssException
	{
		try
		{
			// Returns the handles of the attributes associated with hMember.
			return EssOlapPluginOutlineApi.essOtlGetAssociatedAttributes(olapServer, hOtl, hMember);
		}
		catch ( Throwable t )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262226 ), t );
		}
	}

	private static EssAttributeSpecs convEssiAttributeSpecseToEssAttributeSpecs(EssOutlineProperties outlineProperty)
    {

        // Copies each attribute specification field from the properties; this is the reverse of
        // the set in essOtlGetOutlineInfo.
        EssAttributeSpecs ef_attrSpecs = new EssAttributeSpecs();

        ef_attrSpecs.setGenNameBy       (outlineProperty.usGenNameBy);
        ef_attrSpecs.setUseNameOf       (outlineProperty.usUseNameOf);
        ef_attrSpecs.setDelimiter       (outlineProperty.cDelimiter);
        ef_attrSpecs.setDateFormat      (outlineProperty.usDateFormat);
        ef_attrSpecs.setBucketingType   (outlineProperty.usBucketingType);
        ef_attrSpecs.setDefaultTrueString(outlineProperty.pszDefaultTrueString);
        ef_attrSpecs.setDefaultFalseString(outlineProperty.pszDefaultFalseString);
        ef_attrSpecs.setDefaultAttrCalcDimName(outlineProperty.pszDefaultAttrCalcDimName);
        ef_attrSpecs.setDefaultSumMbrName(outlineProperty.pszDefaultSumMbrName);
        ef_attrSpecs.setDefaultCountMbrName(outlineProperty.pszDefaultCountMbrName);
        ef_attrSpecs.setDefaultAverageMbrName(outlineProperty.pszDefaultAverageMbrName);
        ef_attrSpecs.setDefaultMinMbrName(outlineProperty.pszDefaultMinMbrName);
        ef_attrSpecs.setDefaultMaxMbrName(outlineProperty.pszDefaultMaxMbrName);

        return ef_attrSpecs;
    }

	public static short essSetActive(Object olapServer, String serverName, String appName
		) throws EssException
	{
        try
        {
			// Returns the plugin's status code unchanged; failures are reported under id 65559.
			return EssOlapPluginOutlineApi.essSetActive(olapServer, serverName, appName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 65559 ), t );
        }
	}

	public static long[] essOtlFindAttributeMembers(Object olapServer, long hOtl, String member,
        String attribDim
		)
        throws EssException {
        try {
            // Returns matching attribute member handles; an empty attribDim is what the name-based
            // association overload passes.
            return EssOlapPluginOutlineApi.essOtlFindAttributeMembers(olapServer, hOtl, member, attribDim);
        } catch ( Throwable t ) {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262229 ), t );
        }
	}

	public static boolean essOtlGetDimNameUniq(Object olapServer, long hOtl, long mbrHandle
		) throws EssException
	{
        try
        {
			// Returns the plugin's uniqueness flag for the dimension.
			return EssOlapPluginOutlineApi.essOtlGetDimNameUniq(olapServer, hOtl, mbrHandle);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262231 ), t );
        }
	}

	public static void essOtlSetDimNameUniq( Object olapServer, long hOtl, long mbrHandle,
		boolean nameUnique_flag
		) throws EssException
	{
        try
        {
            // Pass-through flag write for the dimension.
            EssOlapPluginOutlineApi.essOtlSetDimNameUniq(olapServer, hOtl, mbrHandle, nameUnique_flag);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262230 ), t );
        }
	}

	public static String essOtlGetOriginalMemberName(Object olapServer, long hOtl, long mbrHandle) throws EssException
	{
        try
        {
			// Returns the plugin's stored original name for the member.
			return EssOlapPluginOutlineApi.essOtlGetOriginalMemberName(olapServer, hOtl, mbrHandle);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262232 ), t );
        }
	}

	public static void essOtlSetOriginalMemberName(Object olapServer, long hOtl,
		long mbrHandle, String origName
		) throws EssException
	{
        try
        {
            // Pass-through write of the original member name.
            EssOlapPluginOutlineApi.essOtlSetOriginalMemberName(olapServer, hOtl, mbrHandle, origName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262233 ), t );
        }
	}

	public static void essOtlSetMemberId
	(
		Object olapServer, long hOtl, long hMbr,
		String szNewId
	) throws EssException
	{
        try
        {
			// Pass-through id assignment for hMbr.
			EssOlapPluginOutlineApi.essOtlSetMemberId(olapServer, hOtl, hMbr, szNewId);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262234 ), t );
        }
    }

	public static void essOtlDeleteMemberId
	(
		Object olapServer, long hOtl, long hMbr
	) throws EssException
	{
        try
        {
			// Removes the member id from hMbr.
			EssOlapPluginOutlineApi.essOtlDeleteMemberId(olapServer, hOtl, hMbr);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262235 ), t );
        }
    }

	public static boolean essOtlIsMemberNameUniqueWithinDim(Object olapServer, long hOtl,
		long hMember
		) throws EssException
	{
        try
        {
			// Returns the plugin's answer unchanged.
			return EssOlapPluginOutlineApi.essOtlIsMemberNameUniqueWithinDim(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262236 ), t );
        }
	}

	public static boolean essOtlIsMemberNameUniqueWithinDimAtGenLevel(Object olapServer, long hOtl,
		long hMember, boolean looseOnAliases, short aliasTableNum
		) throws EssException
	{
        try
        {
			// looseOnAliases and aliasTableNum are passed unchanged to the plugin.
			return EssOlapPluginOutlineApi.essOtlIsMemberNameUniqueWithinDimAtGenLevel(
				olapServer, hOtl, hMember,
				looseOnAliases, aliasTableNum
				);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262237 ), t );
        }
	}

	public static long essOtlGetCountOfDupMemberNameInDim(Object olapServer, long hOtl,
		long dimensionTag
		)
		throws EssException
	{
        try
        {
			// Returns the plugin's count of duplicate names in the dimension.
			return EssOlapPluginOutlineApi.essOtlGetCountOfDupMemberNameInDim(olapServer, hOtl, dimensionTag);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262238 ), t );
        }
	}

	public static boolean essOtlDimensionHasHybridChildren(Object olapServer, long hOtl
		) throws EssException
	{
        try
        {
			// Outline-wide check returned unchanged.
			return EssOlapPluginOutlineApi.essOtlDimensionHasHybridChildren(olapServer, hOtl);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262239 ), t );
        }
	}

	public static short essOtlGetAggLevelUsage
	(
		Object olapServer, long hOtl,
		long dimensionTag
	) throws EssException
	{
        try
        {
			// Returns the plugin's usage code for the dimension.
			return EssOlapPluginOutlineApi.essOtlGetAggLevelUsage(olapServer, hOtl, dimensionTag);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262242 ), t );
        }
	}

	public static void essOtlSetAggLevelUsage
	(
		Object olapServer, long hOtl,
		long dimensionTag, short aggUsage
	) throws EssException
	{
        try
        {
			// Pass-through write of aggUsage for the dimension.
			EssOlapPluginOutlineApi.essOtlSetAggLevelUsage(olapServer, hOtl, dimensionTag, aggUsage);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262243 ), t );
        }
    }

	public static long essOtlGetASOCompressionDimension(Object olapServer, long hOtl)
        throws EssException
	{
        try
        {
			// Returns the plugin's handle for the compression dimension.
			return EssOlapPluginOutlineApi.essOtlGetASOCompressionDimension(olapServer, hOtl);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262244 ), t );
        }
	}

	public static void essOtlSetASOCompressionDimension
	(
		Object olapServer, long hOtl,
		long dimensionTag
	) throws EssException
	{
        try
        {
			// Pass-through; sets the given dimension as the compression dimension.
			EssOlapPluginOutlineApi.essOtlSetASOCompressionDimension(olapServer, hOtl, dimensionTag);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262245 ), t );
        }
	}

	public static short essOtlGetNumQueryHints(Object olapServer, long hOtl) throws EssException
	{
        try
        {
			// Returns the plugin's query hint count.
			return EssOlapPluginOutlineApi.essOtlGetNumQueryHints(olapServer, hOtl);
        }
        catch (Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262246 ), t );
        }
	}

	public static short essOtlGetQueryHintSize(Object olapServer, long hOtl) throws EssException
	{
        try
        {
			// Returns the plugin's query hint size.
			return EssOlapPluginOutlineApi.essOtlGetQueryHintSize(olapServer, hOtl);
        }
        catch (Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262247 ), t );
        }
	}

	public static void essOtlDeleteQueryHint(Object olapServer, long hOtl, short index
		) throws EssException
	{
        try
        {
            // Removes the hint at index.
            EssOlapPluginOutlineApi.essOtlDeleteQueryHint(olapServer, hOtl, index);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262248 ), t );
        }
	}

	public static void essOtlAddQueryHint(Object olapServer, long hOtl, long[] hMembers
		) throws EssException
	{
        try
        {
			// Adds a hint made of the given member handles.
			EssOlapPluginOutlineApi.essOtlAddQueryHint(olapServer, hOtl, hMembers);
        }
        catch (Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262249 ), t );
        }
	}

	public static EssMemberProperties[] essOtlGetQueryHint
	(
		Object olapServer, long hOtl,
		short index, short which
	) throws EssException
	{
        try
        {
			EssMemberProperties[] mp;
			long[] mbrHandles = EssOlapPluginOutlineApi.essOtlGetQueryHint(olapServer, hOtl, index, which);

			// Null handles give an empty array, while non-null handles give full properties
			// without attributes.
			if ( mbrHandles != null )
			{
				mp = new EssMemberProperties[ mbrHandles.length ];
				return  EssOlapPluginOutlineApi.essOtlGetMemberInfo(olapServer, hOtl, mbrHandles);
			}
            else
			{
				return new EssMemberProperties[0];
			}
        }
        catch (Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262250 ), t );
        }
	}

	public static void essOtlSetQueryHint(Object olapServer, long hOtl, short index,
		long[] hMembers
		) throws EssException
	{
        try
        {
			// Replaces the hint at index with the given member handles.
			EssOlapPluginOutlineApi.essOtlSetQueryHint(olapServer, hOtl, index, hMembers);
        }
        catch (Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262251 ), t );
        }
	}

	public static int[] essOtlQueryGenerationInfo( Object olapServer,
		long hOtl, String dimensionName, int type
		) throws EssException
	{
        try
        {
			// dimensionName and type are passed through; the int array is returned as is.
			return EssOlapPluginOutlineApi.essOtlQueryGenerationInfo(olapServer, hOtl, dimensionName, type);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196629 ), t );
        }
	}

	public static EssOtlSmartListInfo[] essOtlGetSmartlistInfoByName( Object olapServer,
		long olapHandle, String[] name
		) throws EssException
	{
        try
        {
            // Pass-through by name; the API structures are returned unchanged.
            return EssOlapPluginOutlineApi.essOtlGetSmartlistInfoByName(olapServer, olapHandle, name);
        }
        catch (Throwable t)
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 196630 ), t );
        }
	}

	public static long EssOtlCreateSmartList( Object olapServer,
		long hOtl, String szListName ) throws EssException
	{
		try
		{
			// Creates the list through the plugin and returns its handle.
			return EssOlapPluginOutlineApi.essOtlCreateSmartList(olapServer, hOtl, szListName);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262252 ),
				e
				);
		}
	}

	public static EssSmartListProperties EssOtlFindSmartList( Object olapServer,
		long hOtl, String szListName ) throws EssException
	{
		try
		{
			// Returns the plugin's properties object for the named list.
			return EssOlapPluginOutlineApi.essOtlFindSmartList(olapServer, hOtl, szListName);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262253 ),
				e
				);
		}
	}

	public static void EssOtlDeleteSmartList( Object olapServer,
		long hOtl, long smartList ) throws EssException
	{
		try
		{
			// Pass-through delete of the list handle.
			EssOlapPluginOutlineApi.essOtlDeleteSmartList(olapServer, hOtl, smartList);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262254 ),
				e
				);
		}
	}

	public static EssSmartListProperties EssOtlGetSmartListInfo( Object olapServer,
		long hOtl, long smartList ) throws EssException
	{
		try
		{
			// Returns the list's properties for the handle.
			return EssOlapPluginOutlineApi.essOtlGetSmartListInfo(olapServer, hOtl, smartList);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262255 ),
				e
				);
		}
	}

	public static void EssOtlPutSmartList( Object olapServer,
		long hOtl, long smartList,
		long[] handles, String[] hdr_labels, String oLangLabel, String oLabel
		) throws EssException
	{
		try
		{
			// All handle and label arrays are passed unchanged in one call.
			EssOlapPluginOutlineApi.essOtlPutSmartList(olapServer, hOtl, smartList,
				handles, hdr_labels, oLangLabel, oLabel);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262256 ),
				e
				);
		}
	}

	public static long[] EssOtlGetAllSmartLists( Object olapServer,
		long hOtl ) throws EssException
	{
		try
		{
			// Returns the handles of all smart lists in the outline.
			return EssOlapPluginOutlineApi.essOtlGetAllSmartLists(olapServer, hOtl);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262257 ),
				e
				);
		}
	}

	public static long EssOtlGetSmartList( Object olapServer,
		long hOtl, long aliasTableMember ) throws EssException
	{
		try
		{
			// Returns the list handle attached to the given member.
			return EssOlapPluginOutlineApi.essOtlGetSmartList(olapServer, hOtl, aliasTableMember);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262258 ),
				e
				);
		}
	}

	public static void EssOtlSetSmartList( Object olapServer,
		long hOtl, long aliasTableMember, long smartList ) throws EssException
	{
		try
		{
			// Attaches the list to the given member.
			EssOlapPluginOutlineApi.essOtlSetSmartList(olapServer, hOtl, aliasTableMember, smartList);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262259 ),
				e
				);
		}
	}

	public static String EssOtlExportSmartList( Object olapServer,
		long hOtl, long smartList ) throws EssException
	{
		try
		{
			// Returns the list in the plugin's exported form.
			return EssOlapPluginOutlineApi.essOtlExportSmartList(olapServer, hOtl, smartList);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262260 ),
				e
				);
		}
	}

	public static void EssOtlImportSmartList( Object olapServer,
		long hOtl, long smartList, String xmlDoc ) throws EssException
	{
		try
		{
			// Loads the list from xmlDoc through the plugin.
			EssOlapPluginOutlineApi.essOtlImportSmartList(olapServer, hOtl, smartList, xmlDoc);
		}
		catch( Throwable e )
		{
			throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262261 ),
				e
				);
		}
	}

	public static void essOtlSetMemberType(Object olapServer, long hOtl, long hMember,
		short memberType
		) throws EssException
	{
        try
        {
            // Pass-through write of the member type code.
            EssOlapPluginOutlineApi.essOtlSetMemberType(olapServer, hOtl, hMember, memberType);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262263 ), t );
        }
	}

	public static void essOtlSetFormatString( Object olapServer, long hOtl, long hMember,
		String formatString
		) throws EssException
	{
        try
        {
            // Pass-through write of the member's format string.
            EssOlapPluginOutlineApi.essOtlSetFormatString(olapServer, hOtl, hMember, formatString);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262265 ), t );
        }
	}

	public static short essOtlGetMemberType( Object olapServer, long hOtl, long hMember
		) throws EssException
	{
        try
        {
            // Returns the plugin's member type code unchanged.
            return EssOlapPluginOutlineApi.essOtlGetMemberType(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262262 ), t );
        }
	}

	public static String essOtlGetFormatString( Object olapServer, long hOtl, long hMember
		) throws EssException
	{
        try
        {
            // Returns the member's format string as the plugin reports it.
            return EssOlapPluginOutlineApi.essOtlGetFormatString(olapServer, hOtl, hMember);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262264 ), t );
        }
	}

	public static int essOtlGetSmartListReferenceCount( Object olapServer, long hOtl, long hSm
		) throws EssException
	{
        try
        {
            // Returns the number of references to the list.
            return EssOlapPluginOutlineApi.essOtlGetSmartListReferenceCount(olapServer, hOtl, hSm);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262266 ), t );
        }
	}

	public static long[] essOtlGetSmartListReferences( Object olapServer, long hOtl, long hSm, int limit
		) throws EssException
	{
        try
        {
            // limit caps the number of references returned by the plugin.
            return EssOlapPluginOutlineApi.essOtlGetSmartListReferences(olapServer, hOtl, hSm, limit);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262267 ), t );
        }
	}

	public static String essOtlGetSMDateFormatString( Object olapServer, long hOtl
		) throws EssException
	{
        try
        {
            // Returns the outline's date format string.
            return EssOlapPluginOutlineApi.essOtlGetSMDateFormatString(olapServer, hOtl);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262268 ), t );
        }
	}

	public static void essOtlSetSMDateFormatString( Object olapServer, long hOtl, String formatString
		) throws EssException
	{
        try
        {
            // Pass-through write of the date format string.
            EssOlapPluginOutlineApi.essOtlSetSMDateFormatString(olapServer, hOtl, formatString);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262269 ), t );
        }
	}

	public static void essOtlSetAliasTableLanguage( Object olapServer, long hOtl, String szAliasTableName, String language )
        throws EssException
    {
        try
        {
            // Pass-through; sets the language of the named table.
            EssOlapPluginOutlineApi.essOtlSetAliasTableLanguage(olapServer, hOtl, szAliasTableName, language);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262271 ), t );
        }
	}

	public static String[] essOtlGetAliasTableLanguages( Object olapServer, long hOtl, String szAliasTableName )
        throws EssException
    {
        try
        {
            // Returns the languages set on the named table.
            return EssOlapPluginOutlineApi.essOtlGetAliasTableLanguages(olapServer, hOtl, szAliasTableName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262272 ), t );
        }
	}

	public static void essOtlClearAliasTableLanguage( Object olapServer, long hOtl, String szAliasTableName )
        throws EssException
    {
        try
        {
            // Clears the named table's language setting.
            EssOlapPluginOutlineApi.essOtlClearAliasTableLanguage(olapServer, hOtl, szAliasTableName);
        }
        catch ( Throwable t )
        {
            throw EssOlapMetaDataService.ex_olap(
				EssOrbPlugin.getMethodName( 262273 ), t );
        }
	}

	// -------------------------------------------------------------------
    // private utility methods
    // -------------------------------------------------------------------

    private EssException ex_olap( Throwable t )
    {
        // Delegates with a null method name, so the exception carries no method tag.
        return ( ex_olap( null, t ) );
    }

    private static EssException ex_olap( String sMethodName, Throwable t )
    {
    	// Every wrapped failure in this class passes through here, so the method name and cause
    	// always come from the arguments of this call.
    	return EssOrbPluginDirect.ex_olap( sMethodName, t );
    }

    private static void loadOtlApiJniDll() throws EssException
    {
        // The flag check skips initAPI once a load has succeeded.
        if ( s_otlApiJniDllLoaded == false )
        {
            try
            {
				EssOlapPluginOutlineApi.initAPI(null);
                // Set only after initAPI returns, so a failed attempt is retried on the next call.
                s_otlApiJniDllLoaded = true;
            }
            catch (EssMAPIException e)
            {
				// Only EssMAPIException is converted here; other throwables propagate to
				// openOutlineConnection, which wraps them.
				throw new EssException(
					"Cannot_load_eds_library.",
					new Object[0], 0x03, 0x05
					);
            }
        }
    }

	/**
	 * Create an EssAttributeInfo object from an array.
     */
    private static EssAttributeInfo convEssiAttributeInfoToEssAttributeInfo(String[] rawinfo)
	{
		EssAttributeInfo ef_info = new EssAttributeInfo();

        // rawinfo[0] : attribute name
        // rawinfo[1] : attribute dimension name
        // rawinfo[2] : data type of a EssAttributeValue struct
        // rawinfo[3] : string representation of a attribute value

        ef_info.setMbrName(rawinfo[0]);
        ef_info.setDimName(rawinfo[1]);
        // Rebuilds the two-string form the value converter expects from indexes 2 and 3, so
        // rawinfo must hold four entries.
        ef_info.setAttribute(convEssiAttributeValueToEssAttributeValue(new String[] {rawinfo[2], rawinfo[3]}));

        return ef_info;
    }

    private static EssOtlOutlineInfo convEssiOtlOutlineInfoToEssOtlOutlineInfo(EssOutlineProperties src) {
        // Copies the outline flags and the alias table count and list as supplied, without the
        // filtering done in the reverse converter.
        EssOtlOutlineInfo outlineInfo = new EssOtlOutlineInfo();

        outlineInfo.setIfCaseSensitive(src.caseSensitive);
        outlineInfo.setOutlineType(src.outlineType);
        outlineInfo.setIfAutoConfigure(src.autoConfigure);
        outlineInfo.setIfNonUniqueName(src.nonUniqueName);
        outlineInfo.setIfEnableVaryingAttrs(src.varyingAttrs);
        outlineInfo.setNumAliasTables(src.numAliasTables);
        // The count and the list are passed as given, so callers must keep them consistent.
        outlineInfo.setPAliasTables(src.aliasTables);
        outlineInfo.setIfEnableMemberType(src.enableMemberType);

        return outlineInfo;
    }

	/**
     * This creates EssObjectDef instance.
     *
	 * @param  object  The context handle is taken from it when it is a Long;
	 *         otherwise 0 is used.
	 */
    private static EssObjectDef createObjectDef(
        Object object, String appname, String dbname,
		String objname, long type )
    {
        long hCtx = 0;
        // Only a Long supplies a context handle; any other connection object leaves it at 0.
        if ( object instanceof Long )
        {
            hCtx = ((Long)object).longValue();
        }
        // type is passed through as the object type; writeOutline passes 1, as openOutline does.
        return new EssObjectDef( hCtx, appname, dbname, objname, type );
    }

	// --------------
	// Session Object
	// --------------
    /**
     * A session acts as a wrapper for the main, instance, and outline contexts
     * used in maintaining outline connections.
     */
	public static class EssSessionContext {
		/**
		 * Host name set by the full constructor and returned by getOlapHostName.
		 */
		private String m_olapHostName;
		private String m_appname;
		private String m_dbname;
		/**
		 * Outline handle for this session; setOutlineHandle can replace it after construction.
		 */
		private long hOtl;
		/**
		 * Context handle, set only by the full constructor.
		 */
		private long hCtx;
		/**
		 * Public connection object the session was created with.
		 */
		public Object ctx;
		/**
		 * Instance handle, set only by the full constructor.
		 */
		private long hInst;
		/**
		 * Pending-results flag toggled by the package-private set and clear methods.
		 */
		private boolean bResultsPending = false;

		private int   m_loginid;
		private int   m_serverport;
		private boolean m_bLocal;

		/**
		 * Created by the full constructor only; the no-argument constructor leaves it null.
		 */
		private Hashtable m_outlines = null;

		/**
		 * State code set and returned without any checks.
		 */
		private int m_state;
		public boolean lock;
		public boolean readOnly;
		public boolean isOpenOutline = false;
		public boolean queryOverCache = false;
		public boolean isCubeActive;

		/**
		 * Leaves every handle at 0 and the outline table null; the fields must be set through
		 * setters afterwards.
		 */
		public EssSessionContext()
		{
		}

		/**
		 * Stores the handles, names and open flags exactly as given.
		 */
		public EssSessionContext(long hOtl, long hCtx, Object ctx, long hInst,
		String olapHostName, String appname, String dbname,
		boolean lock, boolean readOnly, boolean isOpenOutline, boolean queryOverCache)
		{
			this.hOtl				 = hOtl;
			this.hCtx				 = hCtx;
			this.ctx				 = ctx;
			this.hInst				 = hInst;
			m_olapHostName	 = olapHostName;
			m_appname				 = appname;
			m_dbname				 = dbname;
			// Initial capacity 2; this class does not read or write the table after creating it.
			m_outlines			 = new Hashtable( 2 );
			this.lock 				 = lock;
			this.readOnly 			 = readOnly;
			this.isOpenOutline = isOpenOutline;
			this.queryOverCache = queryOverCache;
		}

		public String getAppName()
		{
			return m_appname;
		}
		public void setAppName(String appname)
		{
			m_appname = appname;
		}
		public void setDBName(String dbname) {
			this.m_dbname = dbname;
		}
		public String getDBName()
		{
			return m_dbname;
		}
		public long getOutlineHandle()
		{
			return hOtl;
		}
		public void setOutlineHandle(long outlineHandle) {
			hOtl = outlineHandle;
		}
		public long getContextHandle()
		{
			return hCtx;
		}
		public long getInstanceHandle()
		{
			return hInst;
		}
		/**
		 * Does nothing; the handles are released only through closeOutline and
		 * closeOutlineConnection.
		 */
		public void close() { }

		/**
		 * Package-private, so only classes in this package can mark or clear pending results.
		 */
		void setResultsPending()
		{
			bResultsPending = true;
		}
		boolean getResultsPending()
		{
			return bResultsPending;
		}
		void clearResultsPending()
		{
			bResultsPending = false;
		}

		public void setLoginID(int loginid)
		{
			m_loginid = loginid;
		}

		public int getLoginID()
		{
			return m_loginid;
		}

		public void setServerPort(int port)
		{
			m_serverport = port;
		}

		public int getServerPort()
		{
			return m_serverport;
		}

		public String getOlapHostName()
		{
			return m_olapHostName;
		}

		public void setState(int state)
		{
			m_state = state;
		}

		public int getState()
		{
			return m_state;
		}

		public void setIfLocal(boolean bLocal)
		{
			m_bLocal = bLocal;
		}

		public boolean getIfLocal()
		{
			return m_bLocal;
		}
	}
}
