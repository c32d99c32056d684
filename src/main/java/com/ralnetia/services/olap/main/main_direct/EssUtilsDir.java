package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssCustObjDefinition;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.server.framework.EssClusterHandler;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssRalnetiaNodeInfo;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class has all the utilities required for Direct Mode processing
 */
public final class EssUtilsDir {
    private static ResourceBundle  esslocales                             = ResourceBundle.getBundle("com.ralnetia.services.olap.EssLocales");
    public static final String     GET_ACTIVE_RALNETIA_NODE                = "GET_ACTIVE_RALNETIA_NODE";
    public static final String     APS_RALNETIA_URL_CONTEXT_NAME           = "Ralnetia";


    /**
     * Compares two strings.
     *
     * -1 Strings do not match or one of them is null <BR>
     * 0 Strings match <BR>
     *
     * @param str1 First string to be compared.
     * @param str2 Second string to be compared.
     * @param caseSensitive Indicates if strings should be compared
     *                      case sensitive or not.
     */
    static int compareStrings(String str1, String str2, boolean caseSensitive)
    {
        // Returns 0 only for a match and -1 for null or a case-insensitive mismatch. In
        // case-sensitive mode the raw compareTo result is returned.
        int result = -1;
        if( null == str1 || null == str2 )
        {
            result = -1;
        }
        else if (caseSensitive)
        {
            result = str1.compareTo(str2);
        }
        else if (str1.equalsIgnoreCase(str2))
        {
            result = 0;
        }
        return result;
    }

    static boolean fileExists(String fileName)
    {
        File file = new File(fileName);
        return file.exists();
    }


    /********************************************************************
    *  checkAppName()
    *      - Checks if application name is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Application name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkAppName(Connection conn, String value,
                                      String apiName, int position) throws EssMAPIException
    {
        // These overloads run the file-name check with the plain char-count limit of 30.
        checkFileName(conn, value, apiName, position, false);
    }


    /********************************************************************
    *  checkDbName()
    *      - Checks if database name is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Database name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkDbName(Connection conn, String value,
                                     String apiName, int position) throws EssMAPIException
    {
        checkFileName(conn, value, apiName, position, false);
    }


    /********************************************************************
    *  checkObjectName()
    *      - Checks if object name is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Object name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkObjectName(Connection conn, String value,
                                         String apiName, int position) throws EssMAPIException
    {
        checkFileName(conn, value, apiName, position, false);
    }

    /********************************************************************
    *  checkAppName()
    *      - Checks if application name is valid.

    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - Application name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *      boolean nativeLen       - Used to see if the name length is to be
    *                                checked for db
    *
    ********************************************************************
    */
    static void checkAppName(Connection conn, String value,
                                      String apiName, int position, boolean nativeLen) throws EssMAPIException
    {

        checkFileName(conn, value, apiName, position, nativeLen);
    }


    /********************************************************************
    *  checkDbName()
    *      - Checks if database name is valid.

    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - Database name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *      boolean nativeLen       - Used to see if the name length is to be
    *                                checked for db
    *
    ********************************************************************
    */
    static void checkDbName(Connection conn, String value,
                                     String apiName, int position, boolean nativeLen) throws EssMAPIException
    {
        checkFileName(conn, value, apiName, position, nativeLen);
    }


    /********************************************************************
    *  checkObjectName()
    *      - Checks if object name is valid.

    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - Object name
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *      boolean nativeLen       - Used to see if the name length is to be
    *                                checked for db
    *
    ********************************************************************
    */
    static void checkObjectName(Connection conn, String value,
                                         String apiName, int position, boolean nativeLen) throws EssMAPIException
    {
        checkFileName(conn, value, apiName, position, nativeLen);
    }



    /********************************************************************
    *  checkFileName()
    *      - Checks if name is valid. This method knows how to find the lengths of native
    *        language strings
    *
    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - The string to be tested
    *      String apiName          - Name of API being invoked
    *      int position            - Position in API call
    *      boolean nativeLen       - Used to see if the name length is to be
    *                                checked for db
    *
    ********************************************************************
    */
    public static void checkFileName(Connection conn, String value,
                                      String apiName, int position, boolean nativeLen) throws EssMAPIException
    {
        final String errChars = ":;.,=+*?[]|<>\"'\\/";
        int i;
        int valLen = 0;
        boolean doUnicode = false;
        String encoding = Constants.getEncoding();

        int maxLen = 0;
        int errCount =0;

        if (value == null || value.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }
        else if(value.indexOf(".xml")>0)
        {
            final String xmlErrChars = ":\\/";
            for (i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                if (c < 32  ||  xmlErrChars.indexOf(c) >= 0)
                {
                    throw new EssMAPIException(new EssMessage(1030011, 4, value, apiName));
                }
            }
            return;
        }
        else
        {
            // The native length measured in the connection's charset applies only when the
            // connection's app type is 2. The limit is then 8 units. In every other case the Java
            // char count is checked against 30.
            if(nativeLen)
            {
                if (conn != null )
                {
                    doUnicode = conn.getAppType() == 2;
                    encoding = conn.getNativeCharset();
                }
                if (doUnicode)
                {
                    valLen = EssUtils.getLength(value, doUnicode, encoding);
                    maxLen = 8;
                }
            }

            if (maxLen == 0)
            {
                valLen = value.length();
                maxLen = 30;
            }

            if (valLen > maxLen)
                throw new EssMAPIException(new EssMessage(1030009, 4, value, apiName));

            errCount = errChars.length();

            for (i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                // Any Unicode space character rejects the name before the reserved-character scan
                // runs.
                if (Character.isSpaceChar(c))
                {
                    throw new EssMAPIException(new EssMessage(1030010, 4, value, apiName));
                }

                for (int j = 0; j < errCount; j++)
                {
                    // Control characters below 32 and every character in errChars are rejected.
                    // Because c < 32 is tested inside the inner loop, it is checked once for each
                    // reserved character.
                    if (c < 32  ||  c == errChars.charAt(j))
                    {
                        throw new EssMAPIException(new EssMessage(1030011, 4, value, apiName));
                    }
                }
            }
        }
    }


    /**
     * Checks whether the application or database directory exists.
     * @param conn : Connection info
     * @param strAppName : Application Name.
     * @param strDbName : Database name.
     */
    static boolean adCheckDbPath(Connection conn, String strAppName, String strDbName)
                                                                throws EssMAPIException
    {
        String strPath = Constants.ARBORPATH;
        strPath = strPath + File.separator + "client" + File.separator;

        if (strAppName != null  &&  strAppName.length() != 0)
        {
            strPath = strPath + strAppName;

            if (strDbName != null  &&  strDbName.length() != 0)
            {
                strPath = strPath + File.separator + strDbName;
            }
        }
        return(fileExists(strPath));
    }
    /********************************************************************
     *  checkPathName()
     *      - Checks if file or path name is valid.

     *  Parameters:
     *      Connection conn         - The connection object
     *      String value            - The path name
     *      String apiName          - Name of API being called
     *      int position            - Position in API call
     *      boolean nativeLen       - Used to see if the name length is to be
     *                                checked for db
     *
     ********************************************************************
     */
    static void checkPathName(Connection conn, String value, String apiName, int position, boolean nativeLen) throws EssMAPIException
     {
        // Path names allow ':', '.', '\' and '/', so drive letters and separators pass. The other
        // reserved characters are still rejected.
        final String errChars = ";,=+*?[]|<>\"'";
         int i;
         int valLen = 0;
         boolean doUnicode = false;
         String encoding = Constants.getEncoding();
         int maxLen = 0;

         if (value == null  ||  value.length() == 0)
         {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
         }
         else
         {

             if(nativeLen)
             {
                 if (conn != null)
                 {
                    doUnicode = conn.getAppType() == 2;
                    encoding = conn.getNativeCharset();
                 }

                if (doUnicode)
                {
                   valLen = EssUtils.getLength(value, doUnicode, encoding);
                   // For app type 2 the native length of a path may be up to 255. Otherwise the
                   // char count is checked against Constants.ESS_PATHLEN.
                   maxLen = 255;
                }
             }

             if (maxLen == 0)
             {
                valLen = value.length();
                maxLen = Constants.ESS_PATHLEN;
             }

             if (valLen > maxLen)
                throw new EssMAPIException(new EssMessage(1030009, 4, value, apiName));

             for (i = 0; i < value.length(); i++)
             {
                char c = value.charAt(i);
                if (Character.isSpaceChar(c))
                {
                   throw new EssMAPIException(new EssMessage(1030010, 4, value, apiName));
                }

                int chLen = errChars.length();
                for (int j = 0; j < chLen; j++)
                {
                   if (c < 32  ||  c == errChars.charAt(j))
                      throw new EssMAPIException(new EssMessage(1030011, 4, value, apiName));
                }
             }
          }
    }


    /********************************************************************
     *  checkAliasName()
     *      - Checks if alias name is valid.
     *
     *  Parameters:
     *      Connection conn         - The connection object
     *      String value            - The alias name
     *      String apiName          - Name of API being called
     *      int position            - Position in API call
     *      boolean nativeLen       - Used to see if the name length is to be
     *                                checked for db
     *
     ********************************************************************
     */
    static void checkAliasName(Connection conn, String value, String apiName, int position, boolean nativeLen) throws EssMAPIException
     {
        final String errChars = ":;.,=+*?[]|<>\"'\\/";
         int i;
         int valLen = 0;
         boolean doUnicode = false;
         String encoding = Constants.getEncoding();
         int maxLen = 0;

         if (value == null  ||  value.length() == 0)
         {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
         }
         else
         {

             if(nativeLen)
             {
                 if (conn != null)
                 {
                    doUnicode = conn.getAppType() == 2;
                    encoding = conn.getNativeCharset();
                 }

                if (doUnicode)
                {
                   valLen = EssUtils.getLength(value, doUnicode, encoding);
                   // An alias is limited to 30 whichever way its length is measured. Unlike file
                   // names, spaces are allowed.
                   maxLen = 30;
                }
             }

             if (maxLen == 0)
             {
                valLen = value.length();
                maxLen = 30;
             }

             if (valLen > maxLen)
                throw new EssMAPIException(new EssMessage(1030009, 4, value, apiName));

             for (i = 0; i < value.length(); i++)
             {
                char c = value.charAt(i);

                int chLen = errChars.length();
                for (int j = 0; j < chLen; j++)
                {
                   if (c < 32  ||  c == errChars.charAt(j))
                      throw new EssMAPIException(new EssMessage(1030011, 4, value, apiName));
                }
             }
          }
    }

    /********************************************************************
    *  checkServerName()
    *      - Checks if server name is valid.
    *
    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - The server name
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkServerName(Connection conn, String value,
                                         String apiName, int position) throws EssMAPIException
    {
        checkServerName(conn, value, apiName, position, false);
    }


    /********************************************************************
    *  checkServerName()
    *      - Checks if server name is valid.

    *  Parameters:
    *      Connection conn         - The connection object
    *      String value            - The server name
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *      boolean nativeLen       - Used to see if the name length is to be
    *                                checked for db
    ********************************************************************
    */
    static void checkServerName(Connection conn, String value,
                                 String apiName, int position, boolean nativeLen) throws EssMAPIException
    {
        String sName = null;

        int valLen = 0;
        int verNo = 0;
        boolean doUnicode = false;
        String encoding = Constants.getEncoding();
        int maxLen = 0;

        if (value == null)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }
        else
        {
            // Server names are trimmed before checking. A name of only blanks is rejected with
            // 1030011 rather than the empty-name 1030008.
            sName = value.trim();
            if (sName.length() == 0)
            {
                throw new EssMAPIException(new EssMessage(1030011, 4, position+"", apiName));
            }
            else
            {
                if(nativeLen)
                {
                     if (conn != null)
                     {
                        doUnicode = conn.getAppType() == 2;
                        encoding = conn.getNativeCharset();
                     }

                    if (doUnicode)
                    {
                       valLen = EssUtils.getLength(sName, doUnicode, encoding);
                       verNo = conn.getServerVersion();
                       if(conn != null && verNo < 725504)
                       {
                         maxLen = 30;
                       }
                       else
                       {
                         maxLen = 1024;
                       }
                    }
                }

                if (maxLen == 0)
                {
                   valLen = sName.length();
                   verNo = (conn != null) ? conn.getServerVersion() : 0;
                   // When a connection is present and its server version is below 725504, the
                   // lower limits apply: 30 in native units, or 50 chars. With no connection, or a
                   // newer server, the limit is 1024.
                   if(conn != null && verNo < 725504)
                   {
                     maxLen = 50;
                   }
                   else
                   {
                     maxLen = 1024;
                   }
                }

                if (valLen > maxLen)
                {
                    throw new EssMAPIException(new EssMessage(1030009, 4, sName, apiName));
                }
            }
        }
    }


    /********************************************************************
    *  checkIdentity()
    *      - Checks if identity is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Identity
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkIdentity(Connection conn, String value,
                                       String apiName, int position) throws EssMAPIException
    {
        String sName = null;

        if (value == null  ||  value.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }

        sName = value.trim();
        // Identity length is measured after trimming, with a limit of 1024. The message always
        // names CheckIdentity rather than apiName.
        if (sName.length() > 1024)
        {
            throw new EssMAPIException(new EssMessage(1030009, 4, sName, "CheckIdentity"));
        }
    }


    /********************************************************************
    *  checkUserName()
    *      - Checks if user name is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - User name
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkUserName(Connection conn, String value,
                                       String apiName, int position) throws EssMAPIException
    {
        String sName = null;

        if (value == null  ||  value.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }

        sName = value.trim();
        // User names may be up to 256 chars after trimming, and a name of only blanks passes.
        if (sName.length() > 256)
        {
            throw new EssMAPIException(new EssMessage(1030009, 4, sName, apiName));
        }
    }


    /********************************************************************
    *  checkPassword()
    *      - Checks if password is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Password
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkPassword(Connection conn, String value,
                                       String apiName, int position) throws EssMAPIException
    {
        String sName = null;

        if (value == null  ||  value.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }

        sName = value.trim();
        // A password of only blanks is rejected, and the trimmed length may be at most 100.
        if (sName.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030011, 4, position+"", apiName));
        }
        else
        {
            if (sName.length() > 100)
            {
                throw new EssMAPIException(new EssMessage(1030009, 4, sName, apiName));
            }
        }
    }


    /********************************************************************
    *  checkFilterName()
    *      - Checks if filter name is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      String value            - Filter name
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkFilterName(Connection conn, String value,
                                         String apiName, int position) throws EssMAPIException
    {
        final String errChars = ":;.,=+*?[]|<>\"'\\/";
        String sName = null;
        int chLen;

        if (value == null  ||  value.length() == 0)
        {
            throw new EssMAPIException(new EssMessage(1030008, 4, position+"", apiName));
        }

        sName = value.trim();
        chLen = sName.length();
        // Filter names are trimmed. Only '\' is rejected, which leaves the errChars list unused,
        // and the length limit is 256.
        if (chLen == 0 ||  sName.indexOf("\\") >= 0)
        {
            throw new EssMAPIException(new EssMessage(1030011, 4, position+"", apiName));
        }
        else
        {
            if (chLen > 256)
                throw new EssMAPIException(new EssMessage(1030009, 4, sName, apiName));
        }
    }


    /********************************************************************
    *  checkObjectType()
    *      - Checks if object type is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      long value              - Object type
    *      boolean multiple        - Is multiple objects allowed
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkObjectType(Connection conn, long value, boolean multiple,
                                         String apiName, int position) throws EssMAPIException
    {
        long otype = 0;

        // With multiple set, any non-zero bit mask is accepted. A single type must be one power of
        // two up to 536870912, or exactly 33280.
        if (multiple == true  )
        {
            if ( value == 0 )
            {
                throw new EssMAPIException(new EssMessage(1030014, 4, apiName, null));
            }
        }
        else
        {
            if (value == 0 || value > 536870912L)
            {
                throw new EssMAPIException(new EssMessage(1030014, 4, apiName, null));
            }
            else
            {
                // This walks every bit up to 536870912. A set bit in a value that is not that bit
                // alone means more than one type, for example 3 fails on bit 1. The explicit break
                // keeps otype from being doubled past the limit.
                for (otype = 1; otype <= 536870912L; otype *= 2)
                {
                    if ((value & otype) !=0 && value != otype && value != 33280L)
                    {
                        throw new EssMAPIException(new EssMessage(1030015, 4, apiName, null));
                    }

                    if (otype == 536870912L)
                        break;
                }
            }
        }
    }


    /********************************************************************
    *  checkNull()
    *      - Checks if handle is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      Object value            - Reference to server structure
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    static void checkNull(Connection conn, Object value,
                                       String apiName, int position) throws EssMAPIException
    {
        if (value == null )
            throw EssMAPIException.create(1030008, position+"", apiName);
    }


    /********************************************************************
    *  otlCheckNull()
    *      - Checks if outline handle is valid.

    *  Parameters:
    *      Connection conn         - Not used
    *      Object value            - Reference to server structure
    *      String apiName          - Name of API being called
    *      int position            - Position in API call
    *
    ********************************************************************
    */
    public static void otlCheckNull(Connection conn, Object value, String apiName, int position) throws EssMAPIException
    {
        if (value == null )
            throw EssMAPIException.create(1060001, apiName, position);
    }

    /**
    * checkNull()
    */
    static void checkNull(Connection conn, long value,
                                       String apiName, int position) throws EssMAPIException
    {
        if (value == 0)
            throw EssMAPIException.create(1030008, position+"", apiName);
    }

    public static void otlCheckNull(Connection conn, long value, String apiName, int position) throws EssMAPIException
    {
        if (value == 0)
            throw EssMAPIException.create(1060001, apiName, position);
    }


    /**
     * This method takes a char array and returns a string array. It is
     * assumed that the individual strings in the char array are separated by
     * delimeter character \0 and that they are terminated by \00
     * @param charArray
     * @param numStrings
     * @return String[]   The converted String array
     */
    static String[] convertCharArrayToStringArray (char[] charArray, long numStrings)
    {
        String[] stringArray = null;

        if (charArray == null || charArray.length == 0)
        {
            return null;
        }

        int length = charArray.length;
        Vector   vStringArray = new Vector(10);
        StringBuffer strBuff = new StringBuffer();
        int aChar = 0;
        int index = 0;

        // numStrings must be positive and below 33554431 / ESS_MBRNAMELEN, or null is returned.
        if (numStrings <= 0 || numStrings >= (33554431/Constants.ESS_MBRNAMELEN))
            return stringArray;

        // Strings are separated by one or more NUL characters. Runs of NULs are skipped, so empty
        // strings are never produced. The loop stops after numStrings strings or at the end of the
        // array, whichever comes first.
        while (index < length && vStringArray.size() < numStrings)
        {
           while (index < length && ((aChar = charArray[index++]) != 0))
                    strBuff.append((char)aChar);
           vStringArray.add(new String(strBuff));
           strBuff.setLength(0);
           while (index < length && ((aChar = charArray[index]) == 0))
                    index++;
        }
        stringArray = new String[vStringArray.size()];
        vStringArray.toArray(stringArray);
        return stringArray;
    }

    static String[] convertByteArrayToStringArray (byte[] byteArray, long numStrings )
    {
        String[] stringArray = null;

        if (byteArray == null || byteArray.length == 0)
        {
            return null;
        }

        int length = byteArray.length;
        Vector   vStringArray = new Vector(10);
        StringBuffer strBuff = new StringBuffer();
        int aChar = 0;
        int index = 0;

        if (numStrings <= 0 || numStrings >= (33554431/Constants.ESS_MBRNAMELEN))
            return stringArray;

        while (index < length && vStringArray.size() < numStrings)
        {
           // Each byte is widened to a char one by one, with no charset decoding. Negative bytes
           // become chars above 0xFF00.
           while (index < length && ((aChar = byteArray[index++]) != 0))
                    strBuff.append((char)aChar);
           vStringArray.add(new String(strBuff));
           strBuff.setLength(0);
           while (index < length && ((aChar = byteArray[index]) == 0))
                    index++;
        }
        stringArray = new String[vStringArray.size()];
        vStringArray.toArray(stringArray);
        return stringArray;
    }


    static String removeNullCharacters(String s)
    {
        if (s == null)
            return null;

        int i = s.indexOf('\0');
        // Text is cut at the first NUL only when that NUL is not at index 0. A string that starts
        // with NUL is returned whole.
        if (i > 0)
            return s.substring(0, i);
        else
            return s;
    }    // end removeNullCharacters()

    private static void copyFile(File srFile, File dtFile) throws Exception
    {
      FileInputStream infile = new FileInputStream(srFile);
      FileOutputStream outfile = new FileOutputStream(dtFile);

      byte[] content = new byte[1024];
      int bytesRead = 0;
      while((bytesRead = infile.read(content)) != -1)
        outfile.write(content,0,bytesRead);

      infile.close();
      outfile.close();
    }

     /**
     * Copies a file to a new location.
     *
     * @param SrFilename The location of the source file.
     * @param DtFilename The destination file that the source is copied to.
     */
    static void eSSCopyFile(Connection conn, String SrFilename, String DtFilename)
                                  throws EssMAPIException
    {
      try
      {

        File srFile = new File(SrFilename);
        File dtFile = new File(DtFilename);

        // The source must exist and be readable. The destination is created empty if it is
        // missing, and must then be writable before any bytes are copied.
        if(!srFile.exists() || !srFile.canRead())
          throw new EssMAPIException(new EssMessage( 1030200, 4, SrFilename, null));

        if(!dtFile.exists())
        {
          boolean created = dtFile.createNewFile();
          if(!created)
            throw new EssMAPIException(new EssMessage( 1030201, 4, DtFilename, null));
        }


        if(!dtFile.canWrite())
          throw new EssMAPIException(new EssMessage( 1030200, 4, DtFilename, null));

        copyFile(srFile, dtFile);
      }
      catch(Exception e)
      {
        // Every failure, including the EssMAPIExceptions thrown above, is rewrapped with only its
        // message text.
        throw new EssMAPIException( e.getMessage());
      }
    }


    static boolean removeFile(String fileName)
    {
      File file2Remove = new File(fileName);
      return(file2Remove.delete());
    }

    /**
     * Open a file
     */
    static RandomAccessFile eSSOpenTextFile(Connection conn, String appName, String dbName, String fileName)
    throws EssMAPIException
    {
       String dbPath = null;
       RandomAccessFile raf = null;

       try
       {
          File file = new File( fileName );
          // Absolute names and names that exist relative to the working directory are opened as
          // given. Anything else is looked up under the database directory. The file is opened
          // read-only.
          if (file.isAbsolute())
          {
                raf = new RandomAccessFile( fileName, "r");
          }
          else if (file.exists())
          {
                raf = new RandomAccessFile( fileName, "r");
          }
          else
          {
             dbPath = EssMAPIDir.adGetDbPath(conn, appName, dbName, false);
             String fullPath = dbPath + fileName;
             raf = new RandomAccessFile( fullPath, "r");
          }

          if( null == raf)
          {
              throw new EssMAPIException( new EssMessage( 1030100, 4, fileName,
                                                   null));
          }

        }
        catch( IOException ex)
        {
            throw new EssMAPIException( new EssMessage( 1030100,
                                                       4, fileName, null));
        }

        return( raf);
    }


    /**
     * This method deletes a directory
     */
    static void eSSDeleteDirectory(Connection conn,String name)
    throws EssMAPIException
    {
       try
       {
          File folder = new File(name);
          if (folder != null && folder.exists())
          {
             deleteDirectory(folder);
          }
       }
       catch(Exception ex)
       {
          throw new EssMAPIException( ex.getMessage() );
       }
    }



      /**
       * Recursively deletes all files and subdirectories
       */
    private static void deleteDirectory(File folder) throws Exception
    {

      if(folder.isDirectory())
      {
        // listFiles returns null for an unreadable directory, and that case is skipped. The delete
        // results are not checked, so a partial delete is silent.
        File[] files = folder.listFiles();
        if(files != null)
        {
          for(int i = 0; i < files.length; i++)
          {
              deleteDirectory(files[i]);
          }
        }
      }

      // Children are deleted first because a directory can only be removed once it is empty.
      folder.delete();
    }


    /**
     * Copies a file or directory to a new location.
     *
     * @param SrFilename The location of the source file or directory.
     * @param DtFilename The destination that the source is copied to.
     */
    static void eSSCopyDirectory(Connection conn, String SrFilename, String DtFilename)
                                  throws EssMAPIException
    {
      try
      {

        File srFile = new File(SrFilename);
        File dtFile = new File(DtFilename);

        if(!srFile.exists() || !srFile.canRead())
          throw new EssMAPIException(new EssMessage( 1030200, 4, SrFilename, null));

        // The destination is created as an empty file if it is missing, before FileCopy runs.
        if(!dtFile.exists())
        {
          boolean created = dtFile.createNewFile();
          if(!created)
            throw new EssMAPIException(new EssMessage( 1030201, 4, DtFilename, null));
        }


        if(!dtFile.canWrite())
          throw new EssMAPIException(new EssMessage( 1030200, 4, DtFilename, null));

        FileCopy.copy(srFile, dtFile);
      }
      catch(Exception e)
      {
        throw new EssMAPIException( e.getMessage());
      }
    }




    /**
     * Returns the charset for an Ralnetia locale string of the form
     * language_territory.charset@sortorder.
     */
    public static String getCharsetForEssLocale(String locale)
    {
      int iPeriod = 0;
      int iAt = 0;

      if( null == locale)
      {
         return Constants.getEncoding();
      }

      iPeriod = locale.indexOf('.');
      iAt =   locale.indexOf('@');

      // The charset is the text between '.' and '@', upper-cased, for example
      // "English_UnitedStates.Latin1@Binary" looks up "LATIN1". A null locale, a missing '.' or
      // '@', or an unknown key falls back to the default encoding.
      if( iPeriod < 0 || iAt < 0 || iPeriod > iAt)
      {
         return Constants.getEncoding();
      }

      String localeval = locale.substring(iPeriod+1, iAt).toUpperCase();
      String charset = "";

      try
      {
         charset =  esslocales.getString(localeval);
      }
      catch(Exception e) // In case the locale is not known to us
      {
         charset =  Constants.getEncoding();
      }
      return charset ;
    }

     //----------------------------------------------------------------------
    /**
      * The method resolves the cluster name and returns the Ralnetia node information.
      * If the clusterName is a URL, it is resolved directly; otherwise it is treated as
      * a logical name unless it carries a port, in which case null is returned.
      *
      * @return Ralnetia Version, token connection information
      */
    public static EssRalnetiaNodeInfo resolveLogicalName(  String userName, String password, String clusterToken, String clusterName, boolean bEmbed) throws EssMAPIException, EssException
    {
        // A MalformedURLException from getRalnetiaNode is the only signal that clusterName is not a
        // URL. Other failures propagate to the caller.
        boolean bUrlOrMachine = true;
        EssRalnetiaNodeInfo embediAdmCnx = null;

        try
        {
            embediAdmCnx = getRalnetiaNode( userName, password, clusterToken, clusterName, bEmbed);
        }
        catch(MalformedURLException ex)
        {
            bUrlOrMachine = false;
        }

        if( !bUrlOrMachine )//  not a URL
        {
            String [] clusterNames = extractHostAndPort( clusterName);
            // A non-URL name with no port is treated as a logical cluster name and resolved
            // through APS. A name of the form host:port is a plain machine address, and null is
            // returned so the caller connects to it directly.
            if( null == clusterNames || null == clusterNames[1] || clusterNames[1].length() == 0)
            {
                embediAdmCnx = getRalnetiaNodeFromLogicalName( userName, password, clusterToken, clusterName, bEmbed);
                bUrlOrMachine = true;
            }
            else // host with port, not a logical name
            {
                embediAdmCnx = null;
            }
        }

        return embediAdmCnx;
    }

    /**
     * The method resolves a logical cluster name through APS and returns the
     * active Ralnetia node of the cluster.
     *
     * @return Ralnetia Version, token connection information, or null if not resolved
     */
   public static EssRalnetiaNodeInfo getRalnetiaNodeFromLogicalName( String userName, String password, String clusterToken, String clusterName, boolean bEmbed) throws EssMAPIException, EssException
    {
        EssRalnetiaNodeInfo embediAdmCnx = null;
        int iSettingNo, iCount = 0;
        String aggrHostValue = null;
        String [] hosts = null;
        String clusterUrl = null;
        boolean secureMode = false;
        String clusterAndSecure [] ;
        String clustername = null;

       // No cluster name: nothing to resolve
       if (clusterName == null || clusterName.length() == 0 )
       {
           return embediAdmCnx;
       }

       // extractHostAndPort strips any ":secure" suffix. Element 0 is the bare cluster name, and
       // element 2 is non-null only for a secure name.
       clusterAndSecure = EssUtilsDir.extractHostAndPort(clusterName);
       clustername = clusterAndSecure[0];

       if(clusterAndSecure[2] != null && clusterAndSecure[2].equalsIgnoreCase("secure"))
           secureMode = true;

       // The query string built here is what generateAPSRequest and the in-process path both parse
       // back, so the parameter names must stay ClusterName and SecureMode.
       clusterUrl = "/Ralnetia?ClusterName=" + clustername + "&SecureMode=" + ((secureMode) ? "yes"  : "no");

        if( bEmbed )
        {
            //  This is for embedded admin server
            String aps_res_urls = RalnetiaProperties.getInstance().getStringValue("aps.resolver.urls" );
            if(aps_res_urls != null && aps_res_urls.length() != 0)
            {
                // aps.resolver.urls may list several APS bases separated by ';'. They are tried in
                // order, and the first one that answers stops the loop.
                hosts = aps_res_urls.split(";");
                iCount = hosts.length;

               for (iSettingNo = 0; iSettingNo < iCount; iSettingNo++)
               {
                   aggrHostValue = hosts[iSettingNo];
                   String logicalNameURL = aggrHostValue + clusterUrl;
                   DsfLoggingService.sm_logDebug("Retrieving active Ralnetia node using URL: " + logicalNameURL);
                    try
                    {
                        embediAdmCnx = getRalnetiaNode(userName, password, clusterToken, logicalNameURL, bEmbed);
                    } catch (Exception e)
                    {
                        DsfLoggingService.sm_logDebug("Error in EssUtilsDir.getRalnetiaNode(): " + e);
                        // A failing resolver is only logged, so the next one is tried. If all of
                        // them fail, null is returned.
                        continue;
                    }

                    // A secure cluster needs a node version of at least 725520. An older node
                    // fails the whole lookup instead of moving on to the next resolver.
                    if(embediAdmCnx.getVersion() < 725520 && (secureMode))
                        throw new EssException(new EssMAPIException(1030804));
                    else
                        break;
               }
           }
       }
       else
       {
           //   Only the query part of this URL is used when not embedded
           String logicalNameURL =  "http://dummy:80/aps" + clusterUrl;
            // This is 3-tier mode
            try
            {
                embediAdmCnx = getRalnetiaNode( userName, password, clusterToken, logicalNameURL, bEmbed);
            } catch (Exception e)
            {
                DsfLoggingService.sm_logDebug("Error in EssUtilsDir.getRalnetiaNode(): " + e);
            }
       }
       return embediAdmCnx;
    }


    /**
     * Resolve the clusterURL into a APS node, then get the running Ralnetia node from APS node
     *
     * @param clusterURL   A URL identifying Ralnetia cluster, AppServer cluster or HS cluster
     * @return         Ralnetia Token, host and port for the running Ralnetia instance
     * @throws         MalformedURLException if clusterURL is not a URL
     * @throws         EssException if the node cannot be retrieved
     */
    public static EssRalnetiaNodeInfo getRalnetiaNode(String userName, String password, String clusterToken, String clusterURL, boolean bEmbed)
    throws MalformedURLException, EssException
    {
        final boolean m_logDebug = DsfLoggingService.sm_isLogDebug();

        HttpURLConnection connection = null;
        URL servURL = null;
        EssRalnetiaNodeInfo clusterInfo = null;

        if (m_logDebug)
        {
            DsfLoggingService.sm_logDebug(
                    "Entered EssUtilsDir.getRalnetiaNode():: ClusterURL=" + clusterURL + ((userName != null) ? ", user=" + userName + "," : "") + " isCssTokenAuth=" + (clusterToken != null) +
                    "," + " isEmbedded(Will connect to this URL)=" + bEmbed);
        }

        try
        {
            // A string that is not a URL throws MalformedURLException here. That exception is
            // rethrown unchanged below, and resolveLogicalName uses it to fall back to
            // logical-name handling.
            servURL = new URL(clusterURL);
            //  if we are running embedded dim server, we don't want to use the local component, but would rather use the network protocol
            //  even though we may have to traverse to another machine.
            if( true == bEmbed )
            {
                connection = (HttpURLConnection) servURL.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty(GET_ACTIVE_RALNETIA_NODE, "ON");
                // Writing to the output stream turns the request into a POST carrying the XML
                // body. The GET_ACTIVE_RALNETIA_NODE header set above has to be in place before
                // this stream is opened, because opening it sends the headers.
                BufferedWriter dataOut1 = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));

                //create XML Request
                String xmlRequest = generateAPSRequest(userName, password, clusterToken, servURL);
                if(m_logDebug)
                {
                    // CssToken and Password are masked before the request is logged. The masking
                    // runs only when debug logging is on, so it adds nothing to the normal path.
                    String xmlRequestLog = maskCredentialContent(maskCredentialContent(xmlRequest, "CssToken"), "Password");
                    DsfLoggingService.sm_logDebug("XML Request to APS: " + xmlRequestLog);
                }

                //write to http stream
                dataOut1.write(xmlRequest);
                dataOut1.flush();
                dataOut1.close();

                int responseCode = connection.getResponseCode();
                String responseMsg = connection.getResponseMessage();
                int contentLength = connection.getContentLength();

                // A negative content length is treated the same as an HTTP error, because the body
                // is read into a buffer sized by that length. Error bytes are read only when the
                // length is positive, and errInfo stays null otherwise.
                if ((responseCode != HttpURLConnection.HTTP_OK) || (contentLength < 0))
                {
                    byte[] clonedErrContent = null;
                    if (contentLength > 0)
                    {
                        try
                        {
                            clonedErrContent = new byte[contentLength];
                            BufferedInputStream bufStr = new BufferedInputStream(connection.getErrorStream());
                            bufStr.read(clonedErrContent, 0, contentLength);
                        } catch (Exception ex)
                        {
                            DsfLoggingService.sm_logError(ex);
                        }
                    }//end if (contentLength > 0)

                    String errInfo = null;
                    if (clonedErrContent != null)
                    {
                        errInfo = new String(clonedErrContent);
                    }

                    // The response code, message, length and any error body are passed as message
                    // arguments, in the order this message expects them.
                    throw new EssException("Unable_to_get_Ralnetia_node",
                            new Object[]{new Integer(responseCode),
                                responseMsg,
                                new Integer(contentLength),
                                errInfo
                            }, 3, 5);
                }

                //read the response
                byte[] resByts = new byte[contentLength];
                int totalBytesRead = 0;
                int totalSize = contentLength;
                InputStream inStr = connection.getInputStream();
                //read the content
                while (totalBytesRead < contentLength)
                {
                    // The read loop stops only once contentLength bytes have been gathered,
                    // because one read may return fewer bytes than asked for. Each call asks only
                    // for the space that is still free in resByts, so the buffer is never overrun.
                    totalBytesRead += inStr.read(resByts, totalBytesRead, totalSize - totalBytesRead);
                }

                connection.disconnect();

                //convert the response to a string
                String responseStr = new String(resByts, "UTF-8");
                if(m_logDebug)
                {
                    String responseStrLog = maskCredentialContent(responseStr, "CssToken");
                    DsfLoggingService.sm_logDebug("Failover cluster lookup response from APS: Size-" + totalBytesRead + "; "  + responseStrLog);
                }

                //parse XML response
                HashMap map = parseAPSResponse(responseStr);
                // The reply must carry a Status tag, or the URL is reported as not pointing at a
                // cluster. Status "0" means success, and any other value is used as the message id
                // for the exception thrown below.
                String status = (String) map.get("Status");

                if (map.isEmpty() || status == null)
                {
                    throw new EssException("Unable_to_get_Ralnetia_node_WrongClusterURL", new Object[]{clusterURL}, 3, 5);
                }

                //  If there is an error message returned by APS,throw exception for that message
                //
                if (!(status.equals("0")))
                {
                    String[] args = null;

                    String embedArgs = (String) map.get("ErrorArgs");
                    if (embedArgs != null)
                    {
                        // ErrorArgs comes back as one string separated by ';'. It is split into
                        // the arguments for the status message, and args stays null when the tag
                        // is absent or empty.
                        args = embedArgs.split(";");
                    }

                    throw new EssException(status, args, 1, 5);
                }

                // Version must be present and numeric here, or parseInt throws. That exception is
                // caught below and rewrapped as an EssException.
                int version = Integer.parseInt((String) map.get("Version"));
                String token = (String) map.get("CssToken");
                String ralnetia = (String) map.get("Ralnetia");
                clusterInfo = new EssRalnetiaNodeInfo(version, token, ralnetia);
           }
           else
           {
                DsfLoggingService.sm_logDebug("EssUtilsDir.getRalnetiaNode" +
                      ":: Since this is a 3-Tier mode, active Ralnetia will be retrieved using local call: getActiveEsbaseNodeDirect()." );

                String clusterName = null;
                String activeRalnetiaUrl = null;
                String secureMode = null;

                try
                {
                     String query = servURL.getQuery();

                     // Only the ClusterName and SecureMode pairs are read from the query. A pair
                     // without '=' is skipped. Any exception from this parsing is logged, and the
                     // lookup then continues with whatever was found.
                     String [] paramsVals = query.split("&");
                     for( int i = 0; i < paramsVals.length;i++)
                     {
                           String[] nameVal = paramsVals[i].split(   "=" );
                           if( 2 <= nameVal.length && nameVal[0].equalsIgnoreCase( "ClusterName") )
                           {
                              clusterName = nameVal[1];
                           }
                           if( 2 <= nameVal.length && nameVal[0].equalsIgnoreCase( "SecureMode") )
                           {
                              secureMode = nameVal[1];
                           }
                     }

                     if( null == secureMode || secureMode.length() == 0)
                         secureMode = "no";
                     if(secureMode.equalsIgnoreCase("yes"))
                     {
                        // A secure cluster is passed to the cluster handler as "name:secure", the
                        // same suffix that extractHostAndPort strips off.
                        clusterName += ":" + "secure";
                     }

                }
                catch( Throwable t)
                {
                  DsfLoggingService.sm_logError(t);
                }

                DsfLoggingService.sm_logDebug("EssUtilsDir.getRalnetiaNode:: Retrieving active ralnetia for cluster '" + clusterName + '\'');

                String [] activeRalnetiaUrls = EssClusterHandler.getInstance().getActiveEsbaseNodeDirect(clusterName);
                activeRalnetiaUrl = null;
                if(  activeRalnetiaUrls != null && activeRalnetiaUrls.length > 0 && activeRalnetiaUrls[0] != null)
                {
                    activeRalnetiaUrl = activeRalnetiaUrls[1];
                }
                else
                {
                   EssException poex = new EssException("1040043", new Object[]{clusterName}, 1, 5);
                   DsfLoggingService.sm_logInfo(poex.getMessage());
                   throw poex;
                }

                DsfLoggingService.sm_logDebug("EssUtlisDir.getRalnetiaNode:: Active Ralnetia = " + activeRalnetiaUrl );

                if(null == activeRalnetiaUrl )    // no running Ralnetia server is found in the HS cluster
                {
                    Exception  ex = new EssException("No_Active_Ralnetia_In_Failover_Cluster",null, 1, 5);
                    DsfLoggingService.sm_logError(ex);
                    throw (EssException)ex;
                }

                // The in-process path reports the fixed version 725568 and no token, because no
                // APS reply supplies either one.
                clusterInfo = new EssRalnetiaNodeInfo( 725568, null, activeRalnetiaUrl);
              }
        }
        catch (MalformedURLException ex)
        {
            DsfLoggingService.sm_logDebug("Olap server is not APS URL. " + ex.toString());
            throw ex;
        }
        catch (Exception e)
        {
            // EssExceptions pass through unchanged. Any other failure is logged and wrapped, so
            // callers only ever see MalformedURLException or EssException.
            if (e instanceof EssException)
                throw (EssException) e;

            DsfLoggingService.sm_logError(e);
            throw new EssException(e);
        }
        return clusterInfo;
    }

     /**
     * create the aps request
     *
     * @param userName    user name
     * @param password    password of given user
     * @param clusterToken    css token associated with the calling user
     * @return String     formatted XML request
     */
    public static String generateAPSRequest(String userName, String password,String clusterToken, URL clusterURL)
    {
        StringBuffer strBuf = new StringBuffer();

        //credentials
        strBuf.append("<Version>");
        // The request always announces version 725568, whatever the caller passes in.
        strBuf.append(725568);
        strBuf.append("</Version>");

        strBuf.append("<UserName>");
        try
        {
            // User name, password, cluster name and secure mode are URL-encoded before they go
            // between the tags, so characters such as '<' or '&' cannot break the XML. The
            // CssToken is appended as it stands.
            if (userName != null)
                strBuf.append(URLEncoder.encode(userName, "UTF-8"));
        } catch (UnsupportedEncodingException ex)
        {
            DsfLoggingService.sm_logError(ex);
        }//end try-catch
        strBuf.append("</UserName>");

        strBuf.append("<Password>");
        try
        {
            if (password != null)
                strBuf.append(URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException ex)
        {
            DsfLoggingService.sm_logError(ex);
        }//end try-catch
        strBuf.append("</Password>");

        strBuf.append("<CssToken>");
        if (clusterToken != null)
            strBuf.append(clusterToken);
        strBuf.append("</CssToken>");

        String clusterName = null,secureMode = null;

        String [] paramsVals = null;
        // getQuery returns null for a URL without a query. In that case the ClusterName tag is
        // left empty.
        String query = clusterURL.getQuery();
        //  Ralnetia?ClusterName=Cluster1&SecureMode=yes/no

        if(null != query)
        {
            paramsVals = query.split("&");
            for( int i = 0; i < paramsVals.length;i++)
            {
                String[] nameVal = paramsVals[i].split(   "=" );
                if( 2 <= nameVal.length && nameVal[0].equalsIgnoreCase( "ClusterName") )
                {
                   clusterName = nameVal[1];
                }
                if( 2 <= nameVal.length && nameVal[0].equalsIgnoreCase( "SecureMode") )
                {
                   secureMode = nameVal[1];
                }
            }
        }
        strBuf.append("<ClusterName>");
        try
        {
            if (clusterName != null)
                strBuf.append(URLEncoder.encode(clusterName, "UTF-8"));
        } catch (UnsupportedEncodingException ex)
        {
            DsfLoggingService.sm_logError(ex);
        }//end try-catch
        strBuf.append("</ClusterName>");

        strBuf.append("<SecureMode>");
        try
        {
            // SecureMode defaults to "no" when it is absent from the query, so the tag is never
            // empty.
            if (secureMode == null || secureMode.length() == 0)
                secureMode = "no";
            strBuf.append(URLEncoder.encode(secureMode, "UTF-8"));
        } catch (UnsupportedEncodingException ex)
        {
            DsfLoggingService.sm_logError(ex);
        }//end try-catch
        strBuf.append("</SecureMode>");

        return strBuf.toString();
    }

    /**
     * Parses aps response
     *
     * @param responseStr the XML response stored in String type
     * @return  String hash table for response key value pair
     */
    public static HashMap parseAPSResponse(String responseStr)
    {
        String[] tagArray = {"Version", "UserName", "Password",
                             "CssToken", "ClusterName", "Ralnetia",
                             "Status", "ErrorArgs", "SecureMode", "ClusterType"};
        HashMap map = new HashMap();
        for (int index = 0; index < tagArray.length; index++)
        {
            // Each tag is found by a regex search, which is case-insensitive and lets '.' match
            // newlines. A tag that does not appear is left out of the map. A tag that appears but
            // is empty maps to null, so callers must check both cases.
            Matcher patternMatcher =
                    Pattern.compile("<" + tagArray[index] + ">.*</" + tagArray[index] + ">",
                                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(responseStr);
            if (patternMatcher.find())
            {
                // The greedy ".*" runs from the first opening tag to the last closing tag of the
                // same name. The start and end matches below then trim that span, for example
                // "<Status>0</Status>" gives "0".
                String parseTagText = patternMatcher.group();
                //parse the start tag value
                Matcher apsTagMatcher =
                        Pattern.compile("<" + tagArray[index] + ">",
                                        Pattern.CASE_INSENSITIVE).matcher(parseTagText);
                apsTagMatcher.find();
                String group = apsTagMatcher.group();
                // The key keeps the name exactly as written in the response, so a differently
                // cased tag is stored under that casing.
                String key = group.substring(1, group.length() - 1);

                String value = null;
                //parse the end tag value
                Matcher apsTagEndMatcher =
                            Pattern.compile("</" + tagArray[index] + ">",
                                            Pattern.CASE_INSENSITIVE).matcher(parseTagText);
                apsTagEndMatcher.find();

                value = parseTagText.substring(apsTagMatcher.end(), apsTagEndMatcher.start());
                if (value.length() == 0)
                {
                    value = null;
                }

                map.put(key,value);
            }//end if
        }//end for index

        return map;
    }//end parseAPSResponse()

    /**
     * check if host is IPv6 address
     *
     * @param   input address
     * @return  true when it is IPV6 address
     */
    public static boolean isIPv6Address(String host)
    {
        host = host.trim();
        // A bracketed form "[addr]" or "[addr]:port" counts as IPv6. So does an unbracketed string
        // with more than two ':'-separated parts, for example "fe80::1", which splits into three
        // parts.
        if (host != null && host.startsWith("[") && (host.endsWith("]") || host.indexOf("]:") > 0))
            return true;
        else if (host != null && host.split(":").length > 2)
        {
            // The input is only an IP address without prot number
            return true;
        }
        else
            return false;
    }  // end isIPv6Address

     /**
     * extract host name and port
     *
     * @param   hostAndPort address
     * @return  string array of 3 elements:  The first is host name, the second is port and the third is whether it is secure
     */
    public static String [] extractHostAndPort(String hostAndPort)
    {
        int pos;
        String target = null;
        // The result always has three elements. Any element that does not apply stays null, and a
        // null input returns all nulls.
        String [] hostPort = new String[3];
        hostPort[2] = null;

        if( hostAndPort != null)
        {
            target = hostAndPort.trim();
            String [] aggrHostValues = target.split(":");
            // A trailing ":secure" in any case is cut off before the host and port are parsed. For
            // example "h:1423:secure" becomes "h:1423", with element 2 set to "secure".
            if(aggrHostValues.length > 0 && aggrHostValues[aggrHostValues.length - 1].equalsIgnoreCase("secure"))
            {
                target = target.substring(0, target.length() - ("secure".length() + 1));
                hostPort[2] ="secure";
            }
            pos = -1;

            if (EssUtilsDir.isIPv6Address(target))
            {
                // For IPv6 the port follows "]:". A bare address without brackets gets brackets
                // added, so element 0 is always bracketed, for example "::1" becomes "[::1]".
                if (target.endsWith("]"))
                {
                    hostPort[0] = target;
                }
                else if ((pos = target.indexOf("]:")) > 0)
                {
                    hostPort[0] = target.substring(0, pos+1);
                    hostPort[1] = target.substring(pos+2);
                }
                else // The input is only an IP address without prot number
                {
                    hostPort[0] = "[" + target + "]";
                }
            }
            else if ((pos = target.indexOf(':')) > 0)
            {
                hostPort[0] = target.substring(0, pos);
                hostPort[1] = target.substring(pos+1);
            }
            else
            {
                hostPort[0] = target;
            }
        }
        return hostPort;
    }//end extractHostAndPort

  static public void checkCustomObject(EssCustObjState newObj) throws EssMAPIException
  {
        checkIfCustomObjectTypeIsValid(newObj.type);
        checkIfCustomObjectFieldNull(newObj.name, 1030803);
        checkIfCustomObjectFieldNull(newObj.schemaName, 1030804);
  }


    static public void checkCustomObjectEditMode(EssCustObjState newObj, EssCustObjDefinition custObjDef) throws EssMAPIException
    {
        // Nothing is checked when either argument is null. A null type is rejected with 1030801.
        if (newObj == null  ||  custObjDef == null) return;

        if (newObj.type != null)
        {
            checkIfCustomObjectTypeIsValid(newObj.type);

            checkIfCustomObjectFieldNull(newObj.name, 1030803);
            checkIfCustomObjectFieldLength(newObj.name, 80, 1030802);

            checkIfCustomObjectFieldNull(newObj.schemaName, 1030804);

            checkIfCustomObjectFieldLength(custObjDef.description, 1024, 1030806 );

            checkIfCustomObjectFieldNull(custObjDef.expression, 1030807 );
            checkIfCustomObjectFieldLength(custObjDef.expression, 65536, 1030808);

            // Dimensionality may be null except for layouts. When present it is limited to
            // ESS_MBRNAMELEN.
            checkIfCustomObjectFieldLength(custObjDef.dimensionality, Constants.ESS_MBRNAMELEN, 1030809);

            if (newObj.type == IEssCustomObject.CustomObjectType.CUSTOBJ_LAYOUTS)
                checkIfCustomObjectFieldNull(custObjDef.dimensionality, 1030810);
        }
        else
        {
            throw new EssMAPIException(new EssMessage(1030801, 4));
        }
    }


  static public void checkIfCustomObjectTypeIsValid(IEssCustomObject.CustomObjectType type) throws EssMAPIException
  {
        if (type != null  &&  (type == IEssCustomObject.CustomObjectType.CUSTOBJ_CUSTOMSETS  ||
                               type == IEssCustomObject.CustomObjectType.CUSTOBJ_CUSTOMMEASURES  ||
                               type == IEssCustomObject.CustomObjectType.CUSTOBJ_CUSTOMAGGREGATES  ||
                               type == IEssCustomObject.CustomObjectType.CUSTOBJ_LAYOUTS))
        {
            return;
        }
        else
        {
            throw new EssMAPIException(new EssMessage(1030801, 4));
        }
  }


    static public void checkIfCustomObjectFieldNull( String fieldValue, int msgId ) throws EssMAPIException
    {
        if (fieldValue == null  ||  fieldValue.length() == 0)
            throw new EssMAPIException(new EssMessage(msgId, 4));
    }


    static public void checkIfCustomObjectFieldLength( String value, int maxLen,
                                                       int msgId) throws EssMAPIException
    {
        // A null value passes the length check, so mandatory fields need
        // checkIfCustomObjectFieldNull as well.
        if (null == value) return;

        if (value.length() > maxLen)
            throw new EssMAPIException(new EssMessage(msgId, 4, new Object[] {value, new Integer(maxLen)}));
    }


  /**
   * Replace the contents between the pattern: <tag> and </tag> with *
   * @param content original XML
   * @param tag the tag to look for
   * @return with masked content between <> and </>
   */
  public static final String maskCredentialContent(String content, String tag)
  {
    final String rexExp = "<" + tag + ">.*</" + tag + ">";

    //return original content when there is no info
    if(!content.contains("<" + tag + "></" + tag + ">"))
        return Pattern.compile(rexExp, Pattern.DOTALL).matcher(content).replaceAll("<" + tag + ">****</" + tag + ">");

    return content;
  }//end maskCredentialContent()

    public static boolean compareHosts( String host1, String host2)
    {
         boolean result = false;
         String [] parts1, parts2;
         parts1 = parts2 = null;

         // Hosts are equal if the strings match without regard to case, or if they name the same
         // cluster. Failing that, they are equal if the host parts match with the port and secure
         // suffix ignored, for example "h:1423" and "H:1424".
         if(0 == EssUtils.compareStrings(host1, host2, false) )
            return true;

         result = compareClusterNames( host1, host2);
         if( result )
            return result;

         parts1 = EssUtilsDir.extractHostAndPort(host1);
         parts2 = EssUtilsDir.extractHostAndPort(host2);

         if( 0 == EssUtils.compareStrings(parts1[0], parts2[0], false))
         {
            return true;
         }

        return result;
    }

    public static void compareAppStorageType( EssPart part, short appType, short toAppType, short storageType) throws EssMAPIException
    {
        final String MY_NAME="compareAppType";
        // Only the first entry of part.getParts() is examined, and it must exist.
        short directionType = part.getParts()[0].getTypedata().getDirectionType();
             
        // Checks apply only for appType 710 and above with operation type 1. From 930 on, the
        // allowed combination depends on the direction type. Below 930, storage type 4 on either
        // side is rejected.
        if( appType >= 710 )
        {
            if ( part.getParts()[0].getTypedata().getOperationType() == 1 )
            {
                if (appType >= 930)
                {
                    if( directionType == 1)
                    {
                        if( !(storageType == 4 && toAppType == 1) &&
                            storageType != 1 && toAppType != 1)
                            throw new EssMAPIException(new EssMessage(1051105, 4,"ASO app can only be target of replicated partn with BSO app being source", MY_NAME));
                    }
                    else if( directionType == 2)
                    {
                        if( !(toAppType == 4 && storageType == 1) &&
                            storageType != 1 && toAppType != 1)
                            throw new EssMAPIException(new EssMessage(1051105, 4,"ASO app can only be target of replicated partn with BSO app being source", MY_NAME));
                    }
                }
                else if (toAppType == 4 || storageType == 4)
                    throw new EssMAPIException(new EssMessage(1051105, 4,"ASO app can only be target of replicated partn", MY_NAME));
            }
            else if (part.getParts()[0].getTypedata().getOperationType() == 4)
            {               
                if(directionType != 1)
                {
                    if(directionType == 2)
                    {
                        // nothing is checked for this partition type
                    }
                }
            }
       }
    }

    public static short getOperationType(EssPart part) throws EssMAPIException
    {
        short operationType = 0;
        // Only operation types 1, 2 and 4 are accepted, and any other value throws.
        switch (part.getParts()[0].getTypedata().getOperationType())
        {
            case 1:
                operationType = 1;
                break;
            case 2:
                operationType = 2;
                break;
            case 4:
                operationType = 4;
                break;
            default :
            {
                throw new EssMAPIException("Invalid Partition Type");
            }
        }

        return operationType;
    }
 
    public static void validateDirType(EssPart part, EssPart newPart) throws EssMAPIException
    {
        // The direction and meta-direction of both the old and the new first entry must each be 1,
        // 2 or 3.
        switch (part.getParts()[0].getTypedata().getDirectionType())
        {
            case 1:            
            case 2:
            case 3:
                break;
            default:
            {                
                throw new EssMAPIException("Invalid Partition Dir Type");
            }
        }
        
        switch (newPart.getParts()[0].getTypedata().getDirectionType())
        {
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new EssMAPIException("Invalid Partition Dir Type");
        }
        
        switch (part.getParts()[0].getTypedata().getMetaDirectionType())
        {
            case 1:            
            case 2:
            case 3:
                break;
            default:
                throw new EssMAPIException("Invalid Partition Meta Dir Type");
        }
        
        switch (newPart.getParts()[0].getTypedata().getMetaDirectionType())
        {
            case 1:            
            case 2:
            case 3:
            break;
            default:
                throw new EssMAPIException("Invalid Partition Meta Dir Type");
        }
    }

    public static boolean compareClusterNames(String clusterName1, String clusterName2)
    {
        boolean result = false;
        String clusName1 = null;
        String clusName2 = null;
        // A cluster URL is reduced to its ClusterName value before comparing. A plain name is
        // compared as it stands, and two plain names are never equal here.
        if (EssUtilsDir.isURL(clusterName1))
        {
            clusName1 = 
                EssUtilsDir.getClusterName(clusterName1);
            if (EssUtilsDir.isURL(clusterName2))
            {
                clusName2 = 
                    EssUtilsDir.getClusterName(clusterName2);
                if (0 == EssUtils.compareStrings(clusName1, clusName2, false))
                    result = true;
            } else if (0 == EssUtils.compareStrings(clusName1, clusterName2,
                                                    false))
                result = true;
        } else if (EssUtilsDir.isURL(clusterName2))
        {            
            clusName2 = EssUtilsDir.getClusterName(clusterName2);
           
            if (0 == EssUtils.compareStrings(clusterName1, clusName2, false))
                result = true;
        }
        return result;
    }

    public static boolean isURL(String url)
    {
        boolean result = false;
        if (url.startsWith("http:") || url.startsWith("https:"))
            result = true;
        return result;
    }
   
    public static boolean isLogicalNameURL(String url)
    {        
        if (EssUtilsDir.isURL(url))
        {
            // The match is case-sensitive, so the parameter must appear as clusterName or ClusterName.
            if (url.contains("Ralnetia?clusterName=") || url.contains("Ralnetia?ClusterName="))
                return true;
        }
        return false;
    }

    public static String getClusterName(String clusterName)
    {   
        String cluster = null;
        String [] clusterAndSecure = null;
        if(clusterName != null)
        {
            // The whole string is split on '?', '&' and '='. For a full URL, the path before '?'
            // forms its own piece, so ClusterName is matched in any parameter position.
            clusterAndSecure = clusterName.split("[?&]");
            for( int i = 0; i < clusterAndSecure.length;i++)
            {
                String[] nameVal = clusterAndSecure[i].split(   "=" );
                if( 2 <= nameVal.length && 
                    nameVal[0].equalsIgnoreCase( "ClusterName") )
                {
                    cluster = nameVal[1];
                }
                if( 2 <= nameVal.length && 
                    nameVal[0].equalsIgnoreCase( "SecureMode") )
                {
                    String secureMode = nameVal[1];
                }
            
            }
        }
        return cluster;
    }
   
    private final static class FileCopy
    {
        /**
         * Copies an arbitrary file or directory to an arbitrary destination.
         *
         * @param source The type of the object to be copied, either a file
         *               or a directory.
         * @param dest   The location that the file or directory will be
         *               copied to.
         */
        static void copy( File source, File dest) throws IOException
        {
            FileInputStream  input = null;
            FileOutputStream output = null;
           
            if( !source.exists())
            {
                throw new IOException( source + "");
            }

            if( !source.canRead())
            {
                throw new IOException( source + "");
            }

            if( source.isFile())
            {
                // When copying a file to a missing destination, only the immediate parent is
                // created, not the full chain. An existing directory destination gets the source's
                // name appended.
                if( !dest.exists())
                {
                    File parent = parent( dest);
                    if( !parent.exists())
                    {
                        parent.mkdir();
                    }
                }
                else if (dest.isDirectory())
                {
                    dest = new File (dest + File.separator + source.getName());
                }
            }
            else if( source.isDirectory())
            {
                // A directory cannot be copied onto a file. A missing destination directory is
                // created with a single mkdir.
                if( dest.isFile())
                {
                    throw new IOException( "cannot copy directory " +
                                                     source + " to file " + dest);
                }
                else
                if( !dest.exists())
                {
                    dest.mkdir();
                }
            }

            if( source.isFile())
            {
                try
                {
                    input  = new FileInputStream( source);
                    output = new FileOutputStream( dest);
                    byte[] byts = new byte[ 1024];
                    while( true)
                    {
                        int i = input.read( byts);
                        if( i == -1) break;
                        output.write( byts, 0, i);
                    }
                }
                finally
                {
                    if( input != null)
                    {
                        try
                        {
                            input.close();
                        }
                        catch( IOException ioe)
                        {
                        }
                    }

                    if( output != null)
                    {
                        try
                        {
                            output.close();
                        }
                        catch( IOException ioe)
                        {
                        }
                    }
                }
            }
            else if( source.isDirectory())
            {
                String[] contents = source.list();
                for( int i = 0; i < contents.length; i++)
                {
                    String filename =  contents[ i];
                    String fileSource = source + File.separator + filename;
                    String fileDest = dest + File.separator + filename;
                    // Subdirectories recurse. Files are copied in place, with each stream closed
                    // in finally and close errors ignored.
                    if( new File( fileSource).isDirectory())
                    {
                        copy( new File( fileSource), new File( fileDest));
                    }
                    else
                    {
                        try
                        {
                            input   = new FileInputStream( fileSource);
                            output  = new FileOutputStream( fileDest);
                            byte[] buff  = new byte[ 1024];
                            while( true)
                            {
                                int n = input.read( buff);
                                if( n == -1) break;
                                output.write( buff, 0, n);
                            }
                        }
                        finally
                        {
                            if( input != null)
                            {
                                try
                                {
                                    input.close();
                                }
                                catch( IOException ioe)
                                {
                                }
                            }

                            if( output != null)
                            {
                                try
                                {
                                    output.close();
                                }
                                catch( IOException ioe)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns a File object representing the parent of the supplied file
         *
         * @param file The File object whose parent is required.
         * @return     The parent File object
         */
        private static File parent( File file)
        {
            String parent = file.getParent();

            // A name with no parent resolves to the root for absolute paths, or to the working
            // directory for relative ones.
            if( parent == null)
            {
                if( file.isAbsolute())
                {
                    return new File( File.separator);
                }
                else
                {
                    return new File( System.getProperty( "user.dir"));
                }
            }
            else
            {
                return new File( parent);
            }
        }
    }
}
