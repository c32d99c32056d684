/*
 * Holds the numeric codes, bit flags, buffer lengths and packed protocol version numbers that this
 * OLAP client exchanges with its agent, plus a few process-wide static settings: install path,
 * encoding, native flag, debug and direct-only switches, and UTF-8 definition switches. Many
 * buffer-length constants are picked once, while the class initializes, from the m_bAD_UTF8
 * switch. Later calls to defineAD_UTF8 change what ifdefAD_UTF8 reports but leave those
 * already-computed finals as they were. setEncoding keeps ESSENCODING and the native flag in step.
 * initEnvironment sets the install path that readAgentPortFromRalnetiaConfig later reads its
 * config file from, so it should be called first. That reader then hands a valid port on to
 * EssMAPIDir.
 */
package com.ralnetia.services.olap.main;

import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

/**
 * Every member is static, and Java serialization writes no static fields, so a serialized instance
 * carries none of these settings. The class is used through its static members.
 */
public class Constants implements Serializable {

	/**
	 * Default install path, kept until initEnvironment replaces it; the agent port is read from
	 * ralnetia.cfg in its bin folder.
	 */
	public static String ARBORPATH = "E:\\hyperion\\essbase";

	public static String ESSBASEIDPATH = "C:\\winnt\\essbase.id";

	/**
	 * Charset name returned by getEncoding. The default "UTF-8" matches the default native flag of
	 * false. In this class only setEncoding rewrites it, but the field is public, so a direct
	 * assignment elsewhere would leave m_bNative out of step.
	 */
	public static String ESSENCODING = "UTF-8";

	/* Ralnetia Security Mode values */
	public static final String ESS_SECURE_KEYWORD = "secure";

	public static final char ESS_HOST_PORT_SECUREMODE_SEPARATOR = ':';

	public static final String ESS_COMPLETEURLIDENTIFIER = "Ralnetia?clusterName=";

	/**
	 * Fixed default. readAgentPortFromRalnetiaConfig does not alter this final value; it passes a
	 * configured port to EssMAPIDir instead.
	 */
	public static final int ESS_DEFAULT_AGENT_PORT = 1423;

	public static final int ESS_DEFAULT_AGENT_SECURE_PORT = 6423;

	public static final String SECURE_MODE_VALUE_YES = "yes";

	public static final String SECURE_MODE_VALUE_NO = "no";

	/**
	 * Public and mutable. Direct assignment and the setDebug overloads write the same field.
	 */
	public static boolean m_bDebug = false;

	/**
	 * Starts true. It can be changed by setDirectOnly or by assigning the public field directly.
	 */
	public static boolean bDirectOnly = true;

	/**
	 * True whenever setEncoding was given a name other than a UTF-8 spelling. Only setEncoding
	 * (through setIfNative) and setIfNative itself write it.
	 */
	private static boolean m_bNative = false;

	private static boolean m_bAD_UTF8 = true;

	/**
	 * Copies m_bAD_UTF8 (true) once at class initialization and is independent afterwards. For
	 * example, defineAD_UTF8(false) leaves this at true until defineAD_UTF8_RULES changes it.
	 */
	private static boolean m_bUTF8_RULES = ifdefAD_UTF8();

	// Signature encoding for AD_UTF8
	public static final String AD_UTF8_SIGNATURE = "\u00ef\u00bb\u00bf";

	// Signature byte array for AD_UTF8
	public static final byte[] AD_UTF8_SIGNATURE_BYTES = { -17, -69, -65 };

	public static final int PORTLEN = 10;

	public static final int ESS_PARTOTL_OSN_MEMBER = 0;

	public static final int ESS_PARTOTL_OSN_PARENT = 1;

	public static final int ESS_PARTOTL_OSN_LSIBLING = 2;

	public static final int ESS_PARTOTL_OSN_RSIBLING = 3;

	public static final int ESS_PARTOTL_OSN_REGION_PARENT = 4;

	public static final int ESS_PARTOTL_OSN_LEVEL_REGION_LSIBLING = 5;

	public static final int ESS_PARTOTL_OSN_LEVEL_REGION_RSIBLING = 6;

	public static final int ESS_PARTOTL_OSN_GENER_REGION_LSIBLING = 7;

	public static final int ESS_PARTOTL_OSN_GENER_REGION_RSIBLING = 8;

	public static final int ESS_PARTOTL_OSN_RESERVED1 = 9;

	public static final int ESS_PARTOTL_OSN_RESERVED2 = 10;

	/**
	 * Equals the count of the relative indices 0 through 10 above, so an array sized by it has a
	 * slot for RESERVED2 at index 10.
	 */
	public static final int ESS_PARTOTL_OSN_NUM_RELATIVES = 11;

	/* File Types */
	public static final short ESS_FILETYPE_INDEX = 1;

	public static final short ESS_FILETYPE_DATA = 2;

	/* File States */
	public static final short ESS_STATE_DONE = 0;

	public static final short ESS_STATE_INPROGRESS = 1;

	public static final short ESS_STATE_FINALSTAGE = 5;

	/* AgentProtocol API Versions */
	public static final int ESS_API_PROTOCOL_VERSION = 0x00050000;

	/* AgentProtocol API Versions */
	public static final int ESS_API_VERSION = 0x000B1240;

	/**
	 * ESS_API_VERSION above holds this same value. From here down to GEMINI (0x00040000) the
	 * values never increase, so comparing numbers follows the listing order. For example,
	 * 0x000B1230 is greater than 0x000B1100, so a value equal to ESS_API_VERSION_11_1_2_3 tests as
	 * greater than or equal to ESS_API_VERSION_11_1_1.
	 */
	public static final int ESS_API_VERSION_11_1_2_4 = 0x000B1240;

	public static final int ESS_API_VERSION_11_1_2_3 = 0x000B1230;

	public static final int ESS_API_VERSION_11_1_2_2_5 = 0x000B1225;

	public static final int ESS_API_VERSION_11_1_2_2_1 = 0x000B1221;

	public static final int ESS_API_VERSION_11_1_2_2 = 0x000B1220;

	/**
	 * Same value as ESS_API_VERSION_11_1_2_1 on the next line, so an equality test cannot tell the
	 * two names apart.
	 */
	public static final int ESS_API_VERSION_PARITY = 0x000B1210;

	public static final int ESS_API_VERSION_11_1_2_1 = 0x000B1210;

	public static final int ESS_API_VERSION_11_1_2 = 0x000B1200;

	public static final int ESS_API_VERSION_11_1_1_3 = 0x000B1130;

	public static final int ESS_API_VERSION_11_1_1_2_1 = 0x000B1121;

	public static final int ESS_API_VERSION_11_1_1 = 0x000B1100;

	public static final int ESS_API_VERSION_9314 = 0x00093140;

	public static final int ESS_API_VERSION_931 = 0x00093100;

	public static final int ESS_API_VERSION_BECKETT = 0x00093000;

	public static final int ESS_API_VERSION_921 = 0x00092100;

	public static final int ESS_API_VERSION_9203 = 0x00092030;

	public static final int ESS_API_VERSION_9202 = 0x00092020;

	public static final int ESS_API_VERSION_901 = 0x00090100;

	public static final int ESS_API_VERSION_NONUNIQUENAME = 0x00090000;

	public static final int ESS_API_VERSION_CROMWELL = 0x00071200;

	public static final int ESS_API_VERSION_71 = 0x00071000;

	/**
	 * Same value, 0x00070000, as ESS_API_VERSION_700.
	 */
	public static final int ESS_API_VERSION_UNICODE = 0x00070000;

	public static final int ESS_API_VERSION_700 = 0x00070000;

	public static final int ESS_API_VERSION_651 = 0x00065100;

	public static final int ESS_API_VERSION_65 = 0x00065000;

	/**
	 * Same value, 0x00065000, as ESS_API_VERSION_65.
	 */
	public static final int ESS_API_VERSION_HYBRIDANALYSIS = 0x00065000;

	public static final int ESS_API_VERSION_62 = 0x00062000;

	public static final int ESS_API_VERSION_ECLIPSE = 0x00050700;

	public static final int ESS_API_VERSION_ECLIPSE_ALPHA_II = 0x00050600;

	public static final int ESS_API_VERSION_ECLIPSE_ALPHA = 0x00050500;

	public static final int ESS_API_VERSION_SUNSPOT = 0x00050200;

	public static final int ESS_API_VERSION_LEVI = 0x00050100;

	/**
	 * Same value, 0x00050000, as ESS_API_PROTOCOL_VERSION.
	 */
	public static final int ESS_API_VERSION_ORION = 0x00050000;

	public static final int ESS_API_VERSION_GEMINI = 0x00040000;

	public static final short ESS_API_RELEASE = 6;

	public static final short ESS_API_REVISION = 5;

	public static final short ESS_API_PATCH = 0;

	/* AgentProtocol API Version Subsets: API version in the high word, patch level above bit 16 */
	public static final long ESS_API_VERSION_11_1_2_4_PV5 = 0x000B124000050000L;

	/**
	 * Worked example: the upper 32 bits, 0x000B1240, equal ESS_API_VERSION_11_1_2_4, and the lower
	 * 32 bits are 0x00040000, which is 4L << 16. So this value is ((long) ESS_API_VERSION_11_1_2_4
	 * << 32) | (4L << 16). The low 16 bits are zero in every entry of this group. Because the
	 * version sits in the high word, 11_1_2_3_PV3 (0x000B123000030000) is smaller than
	 * 11_1_2_4_PV0 (0x000B124000000000).
	 */
	public static final long ESS_API_VERSION_11_1_2_4_PV4 = 0x000B124000040000L;

	public static final long ESS_API_VERSION_11_1_2_4_PV3 = 0x000B124000030000L;

	public static final long ESS_API_VERSION_11_1_2_4_PV2 = 0x000B124000020000L;

	public static final long ESS_API_VERSION_11_1_2_4_PV1 = 0x000B124000010000L;

	public static final long ESS_API_VERSION_11_1_2_4_PV0 = 0x000B124000000000L;

	public static final long ESS_API_VERSION_11_1_2_3_PV3 = 0x000B123000030000L;

	public static final long ESS_API_VERSION_11_1_2_3_PV2 = 0x000B123000020000L;

	public static final long ESS_API_VERSION_11_1_2_3_PV1 = 0x000B123000010000L;

	public static final long ESS_API_VERSION_11_1_2_3_PV0 = 0x000B123000000000L;

	/**
	 * This is ESS_API_VERSION_11_1_2_2_1 shifted left 32 bits with a patch level of zero.
	 */
	public static final long ESS_API_VERSION_11_1_2_2_1_PV0 = 0x000B122100000000L;

	/* Varible Length Buffer Types */
	public static final short ESS_API_NONE = 0;

	/**
	 * The buffer-type codes skip 1 (the values are 0, 2, 3, 4). The application-type codes below
	 * use the same numbers for NONE, NONUNICODE and UTF8.
	 */
	public static final short ESS_API_NONUNICODE = 2;

	public static final short ESS_API_UTF8 = 3;

	public static final short ESS_API_UTF16 = 4;

	/* Application type */
	public static final short ESS_APP_NONE = 0;

	public static final short ESS_APP_NONUNICODE = 2;

	public static final short ESS_APP_UTF8 = 3;

	/* Server's Cluster type */
	public static final short ESS_SERVER_NONE = 0;

	public static final short ESS_SERVER_SLC = 1;

	public static final short ESS_SERVER_MLC = 2;

	/* Maximum length of Code Page */
	public static final short ESS_CODEPAGE_LENGTH = 32;

	/* Maximum length of Locale string */
	public static final short ESS_LOCALESTRING_LENGTH = 132;

	/* Buffer Size for "String" retrievals */
	public static final short ESS_STRING_SHORT_BUFFER_LENGTH = 0;

	public static final short ESS_STRING_LONG_BUFFER_LENGTH = 1;

	/* Log Message Types */
	public static final int NET_MSG_NONE = 0;

	public static final int NET_MSG_DEBUG = 1;

	public static final int NET_MSG_INFO = 2;

	public static final int NET_MSG_WARNING = 3;

	public static final int NET_MSG_ERROR = 4;

	public static final int NET_MSG_SILENT = 5;

	public static final int NET_MSG_INTERNAL = 6;

	public static final int NET_MSG_SERIOUS = 7;

	public static final int NET_MSG_FATAL = 8;

	public static final int ESS_UTF8_ENCODED = 0xAAAA;

	public static final int ESS_PASSWORDLEN_CHARACTER = 100;

	public static final int ESS_USERNAMELEN_CHARACTER = 256;

	public static final int ESS_USERNAMELEN_CHARACTER_VD = 30;

	public static final int ESS_SVRNAMELEN_CHARACTER = 1024;

	public static final int ESS_SVRNAMELEN_CHARACTER_VD = 50;

	public static final int ESS_DBNAMELEN_CHARACTER = 30;

	public static final int ESS_OBJNAMELEN_CHARACTER = 30;

	public static final int ESS_MBRNAMELEN_CHARACTER = 80;

	public static final int ESS_MBRNAMELEN_CHARACTER_NEW = 1024;

	public static final int ESS_FTRNAMELEN_CHARACTER = 256;

	public static final int ESS_FTRNAMELEN_CHARACTER_VD = 30;

	public static final int ESS_ALIASNAMELEN_CHARACTER = 30;

	public static final int ESS_DESCLEN_CHARACTER = 80;

	public static final int ESS_MBRCOMMENTLEN_CHARACTER = 256;

	public static final int ESS_APPNAMELEN_CHARACTER = 30;

	public static final int ESS_PATHLEN_CHARACTER = 256;

	public static final int ESS_BYTES_PER_CHARACTER_UTF = 4;

	/**
	 * Every *_UTF length below is characters × ESS_BYTES_PER_CHARACTER_UTF +
	 * ESS_BYTES_FOR_TRAILING_NULL_UTF. For example, 30 characters give 30 × 4 + 5 = 125 bytes.
	 */
	public static final int ESS_BYTES_FOR_TRAILING_NULL_UTF = 5;

	public static final int ESS_BYTES_PER_CHARACTER_NATIVE = 1;

	public static final int ESS_BYTES_FOR_TRAILING_NULL_NATIVE = 1;

	/**
	 * m_bAD_UTF8 is not a compile-time constant, so this final is evaluated once at class
	 * initialization. With the default true it is 4. A later defineAD_UTF8(false) leaves it at 4,
	 * because the final already holds its value.
	 */
	public static final int ESS_BYTES_PER_CHARACTER = (m_bAD_UTF8 ? ESS_BYTES_PER_CHARACTER_UTF
			: ESS_BYTES_PER_CHARACTER_NATIVE);

	/**
	 * Fixed at class initialization by the same rule: 5 while m_bAD_UTF8 starts true, or 1 if it
	 * had started false.
	 */
	public static final int ESS_BYTES_FOR_TRAILING_NULL = (m_bAD_UTF8 ? ESS_BYTES_FOR_TRAILING_NULL_UTF
			: ESS_BYTES_FOR_TRAILING_NULL_NATIVE);

	/**
	 * 30 × 4 + 5 = 125. The DB, object, alias and _VD user-name lengths below come out to the same
	 * 125 bytes, because they also start from 30 characters.
	 */
	public static final int ESS_APPNAMELEN_UTF = ((ESS_APPNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * 256 × 4 + 5 = 1029, the same as ESS_USERNAMELEN_UTF and ESS_FTRNAMELEN_UTF.
	 */
	public static final int ESS_PATHLEN_UTF = ((ESS_PATHLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_USERNAMELEN_UTF = ((ESS_USERNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_USERNAMELEN_UTF_VD = ((ESS_USERNAMELEN_CHARACTER_VD * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * 100 × 4 + 5 = 405.
	 */
	public static final int ESS_PASSWORDLEN_UTF = ((ESS_PASSWORDLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * 1024 × 4 + 5 = 4101, the same size as ESS_MBRNAMELEN_UTF_NEWLENGTH.
	 */
	public static final int ESS_SVRNAMELEN_UTF = ((ESS_SVRNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * 50 × 4 + 5 = 205.
	 */
	public static final int ESS_SVRNAMELEN_UTF_VD = ((ESS_SVRNAMELEN_CHARACTER_VD * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_DBNAMELEN_UTF = ((ESS_DBNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_OBJNAMELEN_UTF = ((ESS_OBJNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * 80 × 4 + 5 = 325. ESS_DESCLEN_UTF and ESS_ATTRIBUTELEN_UTF also come to 325.
	 */
	public static final int ESS_MBRNAMELEN_UTF = ((ESS_MBRNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_MBRNAMELEN_UTF_NEWLENGTH = ((ESS_MBRNAMELEN_CHARACTER_NEW * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_FTRNAMELEN_UTF = ((ESS_FTRNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_FTRNAMELEN_UTF_VD = ((ESS_FTRNAMELEN_CHARACTER_VD * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_ALIASNAMELEN_UTF = ((ESS_ALIASNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_DESCLEN_UTF = ((ESS_DESCLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	/**
	 * Sized from the member-comment count of 256 characters, so it gives 1029 bytes.
	 * ESS_VARVALUELEN_UTF, ESS_MBRCOMMENTLEN_UTF and ESS_LINELEN_UTF use the same count and the
	 * same 1029.
	 */
	public static final int ESS_FILENAMELEN_UTF = ((ESS_MBRCOMMENTLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_VARVALUELEN_UTF = ((ESS_MBRCOMMENTLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_MBRCOMMENTLEN_UTF = ((ESS_MBRCOMMENTLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_MBRCOMMENTEXLEN_UTF = 8192;

	public static final int ESS_ERRORSTRLEN_UTF = 80;

	/**
	 * Written with a literal 80 rather than a named count; it gives 80 × 4 + 5 = 325.
	 */
	public static final int ESS_ATTRIBUTELEN_UTF = (80 * ESS_BYTES_PER_CHARACTER_UTF)
			+ ESS_BYTES_FOR_TRAILING_NULL_UTF;

	/**
	 * These four custom-object limits (80, 256, 1024, 65536) hold the same numbers as
	 * MAX_OBJECTNAMELEN through MAX_EXPRESSIONLEN further down.
	 */
	public static final int ESS_CUSTOBJ_NAMELEN = 80;

	public static final int ESS_CUSTOBJ_SCHEMANAMELEN = 256;

	public static final int ESS_CUSTOBJ_DESCRIPTIONLEN = 1024;

	public static final int ESS_CUSTOBJ_EXPRESSIONLEN = 65536;

	public static final int ESS_LINELEN_UTF = ((ESS_MBRCOMMENTLEN_CHARACTER * ESS_BYTES_PER_CHARACTER_UTF) + ESS_BYTES_FOR_TRAILING_NULL_UTF);

	public static final int ESS_APPNAMELEN_NATIVE = 9;

	public static final int ESS_PATHLEN_NATIVE_OLD = 121;

	public static final int ESS_PATHLEN_NATIVE = 256;

	/**
	 * Several native sizes are one more than the matching character count: 101 for 100 password
	 * characters, 257 for 256 user-name characters, 1025 for 1024 server-name characters, and 81
	 * for 80 member-name characters. Some are not, such as ESS_PATHLEN_NATIVE at 256 and
	 * ESS_DESCLEN_NATIVE at 80. The app and DB names are 9 bytes, not derived from the
	 * 30-character UTF counts.
	 */
	public static final int ESS_PASSWORDLEN_NATIVE = 101;

	public static final int ESS_USERNAMELEN_NATIVE = 257;

	/**
	 * The _P7 sizes of 31 are what the _VD selectors below pick when m_bAD_UTF8 is false.
	 */
	public static final int ESS_USERNAMELEN_NATIVE_P7 = 31;

	public static final int ESS_SVRNAMELEN_NATIVE = 1025;

	public static final int ESS_SVRNAMELEN_NATIVE_P7 = 31;

	public static final int ESS_DBNAMELEN_NATIVE = 9;

	public static final int ESS_OBJNAMELEN_NATIVE = 9;

	public static final int ESS_MBRNAMELEN_NATIVE = 81;

	public static final int ESS_MBRNAMELEN_NATIVE_NEWLENGTH = 1025;

	public static final int ESS_FTRNAMELEN_NATIVE = 257;

	public static final int ESS_FTRNAMELEN_NATIVE_P7 = 31;

	public static final int ESS_ALIASNAMELEN_NATIVE = 31;

	public static final int ESS_DESCLEN_NATIVE = 80;

	public static final int ESS_VARVALUELEN_NATIVE = 256;

	public static final int ESS_MBRCOMMENTLEN_NATIVE = 256;

	public static final int ESS_FILENAMELEN_NATIVE = 256;

	public static final int ESS_MBRCOMMENTEXLEN_NATIVE = 8192;

	public static final int ESS_ERRORSTRLEN_NATIVE = 80;

	public static final int ESS_ATTRIBUTELEN_NATIVE = 81;

	public static final int ESS_LINELEN_NATIVE = 256;

	/**
	 * Like every selector down to ESS_MBRCOMMENTEXLEN, this is chosen once at class initialization
	 * from m_bAD_UTF8. With the default true it is 125. Had the flag started false it would be 9,
	 * and later flag changes do not move it.
	 */
	public static final int ESS_APPNAMELEN = (m_bAD_UTF8 ? ESS_APPNAMELEN_UTF
			: ESS_APPNAMELEN_NATIVE);

	public static final int ESS_PASSWORDLEN = (m_bAD_UTF8 ? ESS_PASSWORDLEN_UTF
			: ESS_PASSWORDLEN_NATIVE);

	public static final int ESS_USERNAMELEN = (m_bAD_UTF8 ? ESS_USERNAMELEN_UTF
			: ESS_USERNAMELEN_NATIVE);

	/**
	 * Picks ESS_USERNAMELEN_UTF_VD (125) or ESS_USERNAMELEN_NATIVE_P7 (31).
	 */
	public static final int ESS_USERNAMELEN_VD = (m_bAD_UTF8 ? ESS_USERNAMELEN_UTF_VD
			: ESS_USERNAMELEN_NATIVE_P7);

	/**
	 * Picks 4101 under UTF-8 or 1025 native.
	 */
	public static final int ESS_SVRNAMELEN = (m_bAD_UTF8 ? ESS_SVRNAMELEN_UTF
			: ESS_SVRNAMELEN_NATIVE);

	public static final int ESS_SVRNAMELEN_VD = (m_bAD_UTF8 ? ESS_SVRNAMELEN_UTF_VD
			: ESS_SVRNAMELEN_NATIVE_P7);

	public static final int ESS_DBNAMELEN = (m_bAD_UTF8 ? ESS_DBNAMELEN_UTF
			: ESS_DBNAMELEN_NATIVE);

	public static final int ESS_OBJNAMELEN = (m_bAD_UTF8 ? ESS_OBJNAMELEN_UTF
			: ESS_OBJNAMELEN_NATIVE);

	/**
	 * Picks 325 under UTF-8 or 81 native. getMbrLength makes the same kind of choice from its
	 * arguments instead of the flag.
	 */
	public static final int ESS_MBRNAMELEN = (m_bAD_UTF8 ? ESS_MBRNAMELEN_UTF
			: ESS_MBRNAMELEN_NATIVE);

	public static final int ESS_FTRNAMELEN = (m_bAD_UTF8 ? ESS_FTRNAMELEN_UTF
			: ESS_FTRNAMELEN_NATIVE);

	public static final int ESS_FTRNAMELEN_VD = (m_bAD_UTF8 ? ESS_FTRNAMELEN_UTF_VD
			: ESS_FTRNAMELEN_NATIVE_P7);

	public static final int ESS_ALIASNAMELEN = (m_bAD_UTF8 ? ESS_ALIASNAMELEN_UTF
			: ESS_ALIASNAMELEN_NATIVE);

	public static final int ESS_DESCLEN = (m_bAD_UTF8 ? ESS_DESCLEN_UTF
			: ESS_DESCLEN_NATIVE);

	public static final int ESS_VARVALUELEN = (m_bAD_UTF8 ? ESS_VARVALUELEN_UTF
			: ESS_VARVALUELEN_NATIVE);

	public static final int ESS_MBRCOMMENTLEN = (m_bAD_UTF8 ? ESS_MBRCOMMENTLEN_UTF
			: ESS_MBRCOMMENTLEN_NATIVE);

	public static final int ESS_FILENAMELEN = (m_bAD_UTF8 ? ESS_FILENAMELEN_UTF
			: ESS_FILENAMELEN_NATIVE);

	/**
	 * Picks 1029 under UTF-8 or 256 native.
	 */
	public static final int ESS_PATHLEN = (m_bAD_UTF8 ? ESS_PATHLEN_UTF
			: ESS_PATHLEN_NATIVE);

	/**
	 * Both branches hold 8192, so this value is the same whichever way m_bAD_UTF8 started.
	 */
	public static final int ESS_MBRCOMMENTEXLEN = (m_bAD_UTF8 ? ESS_MBRCOMMENTEXLEN_UTF
			: ESS_MBRCOMMENTEXLEN_NATIVE);

	/* Maximum Lengths of Visual Objects */
	public static final int MAX_OBJECTNAMELEN = 80;

	public static final int MAX_SCHEMANAMELEN = 256;

	public static final int MAX_DESCRIPTIONLEN = 1024;

	public static final int MAX_EXPRESSIONLEN = 65536;

	/* Maximum Number of Members allowed in a Dimension */
	public static final int MAX_MEMBERS = 10000000;

	public static final int AUTO_DEFAULT = 0;

	public static final int AUTO_NODIALOG = 1;

	public static final int AUTO_NOSELECT = 2;

	public static final int ESS_DATA_ALL = 1;

	public static final int ESS_DATA_LEVEL0 = 2;

	public static final int ESS_DATA_INPUT = 3;

	public static final short ESS_FILE_CLIENT = 0;

	public static final short ESS_FILE_SERVER = 1;

	/* Types of Security objects */
	public static final int ESS_TYPE_NONE = 0;

	public static final int ESS_TYPE_USER = 1;

	public static final int ESS_TYPE_GROUP = 2;

	/* Types of Security Schemes */
	public static final short ESS_NATIVE_SECURITY = 1;

	public static final short ESS_CAS_SECURITY = 2;

	public static final short ESS_SS_SECURITY = ESS_CAS_SECURITY;

	public static final short AD_TYPE_INTUSER = 0;

	public static final short AD_TYPE_EXTUSER = 1;

	public static final short AD_TYPE_CSSUSER = 3;

	/* Types of Dimension information */
	public static final short ESS_DIMTYPE_DENSE = 0;

	public static final short ESS_DIMTYPE_SPARSE = 1;

	public static final short ESS_DIMTYPE_NONE = 3;

	/* Special Tags associated with a Dimension */
	public static final short ESS_DIMTAG_NONE = 0;

	/**
	 * The dimension tags are distinct powers of two, from 1 to 32, so several can share one tag
	 * word. NONE (0) means no bit is set.
	 */
	public static final short ESS_DIMTAG_ACCOUNTS = 1;

	public static final short ESS_DIMTAG_TIME = 2;

	public static final short ESS_DIMTAG_COUNTRY = 4;

	public static final short ESS_DIMTAG_CURPAR = 8;

	public static final short ESS_DIMTAG_ATTRIBUTE = 16;

	public static final short ESS_DIMTAG_ATTRCALC = 32;

	/* Currency Database Related Info */
	public static final short ESS_CRCTYPE_DIV = 0;

	public static final short ESS_CRCTYPE_MULT = 1;

	public static final short ESS_CRDB_MAXDIMNUM = 4;

	/* Ralnetia Data Types & Object Types */
	public static final int ESS_DBTYPE_NORMAL = 0;

	public static final int ESS_DBTYPE_CURRENCY = 1;

	public static final int ESS_DBTYPE_NORMALMDX = 2;

	public static final int ESS_DBTYPE_ASO = 3; // Aggregate Storage DB

	public static final int ESS_OBJTYPE_INTERNAL = 0x00001000;

	/**
	 * Same value as ESS_OBJTYPE_INTERNAL.
	 */
	public static final int ESS_OBJTYPE_APPLICATION = ESS_OBJTYPE_INTERNAL;

	public static final int ESS_OBJTYPE_DATABASE = 0x00002000;

	public static final int ESS_OBJTYPE_SQL = 0x00004000;

	public static final int ESS_OBJTYPE_FILE = 0x00020000;

	public static final int ESS_FILE_SQL = 2;

	public static final int ESS_FILE_FTP = 3;

	public static final int ESS_OBJTYPE_NONE = 0;

	public static final int ESS_OBJTYPE_OUTLINE = 0x00000001;

	public static final int ESS_OBJTYPE_CALCSCRIPT = 0x00000002;

	public static final int ESS_OBJTYPE_REPORT = 0x00000004;

	public static final int ESS_OBJTYPE_RULES = 0x00000008;

	public static final int ESS_OBJTYPE_ALIAS = 0x00000010;

	public static final int ESS_OBJTYPE_STRUCTURE = 0x00000020;

	public static final int ESS_OBJTYPE_ASCBACKUP = 0x00000040;

	public static final int ESS_OBJTYPE_BINBACKUP = 0x00000080;

	public static final int ESS_OBJTYPE_EXCEL = 0x00000100;

	public static final int ESS_OBJTYPE_LOTUS2 = 0x00000200;

	public static final int ESS_OBJTYPE_LOTUS3 = 0x00000400;

	public static final int ESS_OBJTYPE_TEXT = 0x00000800;

	public static final int ESS_OBJTYPE_LOTUS4 = 0x00008000;

	public static final int ESS_OBJTYPE_WIZARD = 0x00010000;

	/**
	 * 0x00008200 is LOTUS4 (0x8000) ORed with LOTUS2 (0x0200). A bit-mask test for LOTUS4 or
	 * LOTUS2 is therefore also true for this value; only an equality test singles it out.
	 */
	public static final int ESS_OBJTYPE_XML = 0x00008200;

	public static final int ESS_OBJTYPE_PARTITION = 0x00100000;

	public static final int ESS_OBJTYPE_OPG = 0x02000000;

	public static final int ESS_OBJTYPE_SELECTION = 0x04000000;

	public static final int ESS_OBJTYPE_LRO = 0x08000000;

	public static final int ESS_OBJTYPE_EQD = 0x10000000;

	public static final int ESS_OBJTYPE_JAVA_CDF = 0x20000000;

	/**
	 * Same value as JAVA_CDF, the highest single bit among the object types above.
	 */
	public static final int ESS_OBJTYPE_MAX = ESS_OBJTYPE_JAVA_CDF;

	/* UTF-8 variants of the file object types */
	public static final int ESS_OBJTYPE_EXCEL_UTF8 = 0x00010100;

	/**
	 * Each of the EXCEL, LOTUS2, LOTUS3, LOTUS4 and TEXT UTF-8 codes is the matching base code
	 * ORed with 0x00010000, the same bit as ESS_OBJTYPE_WIZARD. For example, 0x00000200 |
	 * 0x00010000 = 0x00010200.
	 */
	public static final int ESS_OBJTYPE_LOTUS2_UTF8 = 0x00010200;

	public static final int ESS_OBJTYPE_LOTUS3_UTF8 = 0x00010400;

	public static final int ESS_OBJTYPE_LOTUS4_UTF8 = 0x00018000;

	public static final int ESS_OBJTYPE_TEXT_UTF8 = 0x00010800;

	/**
	 * The low part 0x0A00 is TEXT (0x0800) plus LOTUS2 (0x0200), not ESS_OBJTYPE_SQL (0x4000), so
	 * this code does not follow the base-plus-0x00010000 pattern of the lines above.
	 */
	public static final int ESS_OBJTYPE_SQL_UTF8 = 0x00010A00;

	/**
	 * Written in decimal. In hex it is 0x00048700, which does not contain the 0x00010000 bit that
	 * the other UTF-8 codes share.
	 */
	public static final int ESS_OBJTYPE_WORKSHEET_UTF8 = 296704;

	/* Database Data Types */
	public static final short ESS_DT_CHAR = 1;

	public static final short ESS_DT_UCHAR = 2;

	public static final short ESS_DT_SHORT = 3;

	public static final short ESS_DT_USHORT = 4;

	public static final short ESS_DT_LONG = 5;

	public static final short ESS_DT_ULONG = 6;

	public static final short ESS_DT_FLOAT = 7;

	public static final short ESS_DT_DOUBLE = 8;

	public static final short ESS_DT_BOOL = 9;

	public static final short ESS_DT_STRING = 10;

	public static final short ESS_DT_DATETIME = 11;

	/* Datatypes for Attribute Members (extends the above list) */
	public static final short ESS_ATTRMBRDT_DOUBLE = ESS_DT_DOUBLE;

	/**
	 * The attribute data-type codes reuse the general ESS_DT_* numbers (double 8, bool 9, string
	 * 10, datetime 11). NONE (0) and AUTO (255) are added for attributes only.
	 */
	public static final short ESS_ATTRMBRDT_BOOL = ESS_DT_BOOL;

	public static final short ESS_ATTRMBRDT_DATETIME = ESS_DT_DATETIME;

	public static final short ESS_ATTRMBRDT_STRING = ESS_DT_STRING;

	public static final short ESS_ATTRMBRDT_NONE = 0;

	public static final short ESS_ATTRMBRDT_AUTO = 255;

	/**
	 * Lower-case text forms that pair by name with the attribute type codes above. For example,
	 * "double" goes with ESS_ATTRMBRDT_DOUBLE, which is 8.
	 */
	public static final String ESS_ATTRMBRDT_STR_REP_DOUBLE = "double";

	public static final String ESS_ATTRMBRDT_STR_REP_BOOL = "boolean";

	public static final String ESS_ATTRMBRDT_STR_REP_DATETIME = "datetime";

	public static final String ESS_ATTRMBRDT_STR_REP_STRING = "string";

	public static final String ESS_ATTRMBRDT_STR_REP_NONE = "none";

	public static final String ESS_ATTRMBRDT_STR_REP_AUTO = "auto";

	/* Types of Members */
	public static final short ESS_INVALID_MEMBER = 0;

	public static final short ESS_STANDARD_MEMBER = 1;

	public static final short ESS_STANDARD_DIMENSION = 3;

	public static final short ESS_BASE_MEMBER = 5;

	public static final short ESS_BASE_DIMENSION = 7;

	public static final short ESS_ATTRIBUTE_MEMBER = 9;

	public static final short ESS_ATTRIBUTE_DIMENSION = 11;

	public static final short ESS_ATTRIBUTED_MEMBER = 21;

	/* Attribute Related Info */
	public static final short ESS_EQ = 0;

	public static final short ESS_NEQ = 1;

	public static final short ESS_GT = 2;

	public static final short ESS_LT = 3;

	public static final short ESS_GTE = 4;

	public static final short ESS_LTE = 5;

	public static final short ESS_TYPEOF = 6;

	public static final short ESS_ALL = 7;

	/* Table ID for OLAP Object Serialization */
	public static final short ESS_OTL_OBJ = 300;

	public static final short ESS_RUL_OBJ = 900;

	public static final short ESS_DDB_OBJ = 1900;

	public static final short ATTRSPECS_BITMAP_PREFIX = 0x01;

	public static final short ATTRSPECS_BITMAP_NAMEOF = 0x02;

	public static final short ATTRSPECS_BITMAP_DELIMITER = 0x04;

	/**
	 * From LONGNAME on, these values are not single bits. 0x0A is 0x08 | 0x02, which shares bit
	 * 0x02 with NAMEOF, and 0x14 (FALSE) is 0x10 | 0x04, which shares 0x04 with DELIMITER. A
	 * bit-mask test against an earlier flag can therefore also match a later one.
	 */
	public static final short ATTRSPECS_BITMAP_LONGNAME = 0x0A;

	public static final short ATTRSPECS_BITMAP_FALSE = 0x14;

	public static final short ATTRSPECS_BITMAP_TRUE = 0x28;

	public static final short ATTRSPECS_BITMAP_DATE = 0x64;

	public static final short ATTRSPECS_BITMAP_ATTRCALC = 0xC8;

	/* Datafile Name attributes */
	public static final short ESS_ATTRCALC_CHILDCOUNT = 5;

	/**
	 * The five child names and the two boolean names are the default strings further down: Sum,
	 * Count, Average, Min and Max, and True and False.
	 */
	public static final short ESS_BOOLEAN_CHILDCOUNT = 2;

	public static final short ESS_GENNAMEBY_PREFIX = 0;

	public static final short ESS_GENNAMEBY_SUFFIX = 1;

	public static final short ESS_USENAMEOF_NONE = 0;

	public static final short ESS_USENAMEOF_PARENT = 1;

	public static final short ESS_USENAMEOF_GRANDPARENTANDPARENT = 2;

	public static final short ESS_USENAMEOF_ALLANCESTORS = 3;

	public static final short ESS_USENAMEOF_DIMENSION = 4;

	public static final short ESS_DELIMITER_UNDERSCORE = 0;

	public static final short ESS_DELIMITER_PIPE = 1;

	public static final short ESS_DELIMITER_CARET = 2;

	public static final short ESS_DATEFORMAT_MMDDYYYY = 0;

	public static final short ESS_DATEFORMAT_DDMMYYYY = 1;

	public static final short ESS_UPPERBOUNDINCLUSIVE = 0;

	public static final short ESS_LOWERBOUNDINCLUSIVE = 1;

	public static final short ESS_UPPERBOUNDNONINCLUSIVE = 2;

	public static final short ESS_LOWERBOUNDNONINCLUSIVE = 3;

	public static final String ESS_DEFAULT_TRUESTRING = "True";

	public static final String ESS_DEFAULT_FALSESTRING = "False";

	public static final String ESS_DEFAULT_ATTRIBUTECALULATIONS = "Attribute Calculations";

	public static final String ESS_DEFAULT_SUM = "Sum";

	public static final String ESS_DEFAULT_COUNT = "Count";

	public static final String ESS_DEFAULT_AVERAGE = "Average";

	public static final String ESS_DEFAULT_MIN = "Min";

	public static final String ESS_DEFAULT_MAX = "Max";

	/* Signature for Binary File used for Backing Up of OLAP Objects */
	public static final String ESS_BIN_SIG = "ABDV1";

	/**
	 * One more than the five characters of ESS_BIN_SIG.
	 */
	public static final short ESS_BIN_SIG_LEN = 6;

	public static final short ESS_BIN_REV = 1;

	/**
	 * The UTF-8 revision is one above the plain revision. ESS_HEADER_REV and ESS_HEADER_REV_UTF8
	 * follow the same 1-and-2 pattern.
	 */
	public static final short ESS_BIN_REV_UTF8 = 2;

	/* Binary File Attributes */
	public static final short ESS_INTEL = 1;

	public static final short ESS_MACINTOSH = 2;

	public static final short ESS_HEADER = 100;

	public static final short ESS_HEADER_REV = 1;

	public static final short ESS_HEADER_REV_UTF8 = 2;

	/* Basic Operations */
	public static final short OP_NONE = 0;

	public static final short OP_SEND = 1;

	public static final short OP_GET = 2;

	public static final short OP_ASYNC = 3;

	public static final short OP_SSGET = 4;

	public static final short OP_GET_CANCEL_PENDING = 5;

	/**
	 * Values 98 and 99 lie well apart from the 0 to 5 operation codes above.
	 */
	public static final short OP_ANY = 98;

	public static final short OP_MSG = 99;

	/* Member Status Options */
	public static final short ESS_MBRSTS_NOTSET = 0x00; // Signifies Property is NOT set

	public static final short ESS_MBRSTS_NEVER = 0x01; // Member's data value should NEVER change

	public static final short ESS_MBRSTS_LABEL = 0x02; // Member is simply a Label

	/**
	 * The member status options from NEVER through REFERRED each use a different bit, so one
	 * status word can hold several.
	 */
	public static final short ESS_MBRSTS_REFER = 0x04;

	public static final short ESS_MBRSTS_REFNME = 0x08;

	public static final short ESS_MBRSTS_SHARE = 0x10; // Member has Multiple Parents

	public static final short ESS_MBRSTS_VIRTSTORE = 0x20; // Virtually calculated member with its Data Stored

	public static final short ESS_MBRSTS_VIRTNOSTORE = 0x40; // Virtually calculated member with its Data Not Stored

	public static final short ESS_MBRSTS_ATTRIBUTE = 0x0800; // Member is an Attribute type Member

	/**
	 * 0x8000 is 32768, which is above Short.MAX_VALUE (32767), so the cast stores -32768. Test it
	 * with a bit mask rather than a sign or range comparison.
	 */
	public static final short ESS_MBRSTS_REFERRED = (short) 0x8000;

	public static final short ESS_MBRSTS_HASRELDESC = 0x1000;

	public static final short ESS_MBRSTS_VTIME = 0x100;

	public static final short ESS_MBRSTS_CHILD_SHARED = 0x200;

	public static final short ESS_MBRSTS_MEMNOVSET = 0x400;

	/**
	 * 0x10000 needs a seventeenth bit, so this flag is an int and cannot fit in the short status
	 * fields above.
	 */
	public static final int ESS_MBRSTS_AGGDIM = 0x10000;

	/**
	 * 79 × 4 + 5 = 321 bytes, against 80 in native mode. The UTF size starts from one less
	 * character than the native count.
	 */
	public static final int ESS_LRODESCLEN_API_UTF = (79 * ESS_BYTES_PER_CHARACTER_UTF)
			+ ESS_BYTES_FOR_TRAILING_NULL_UTF;

	/**
	 * 599 × 4 + 5 = 2401 bytes, against 600 native.
	 */
	public static final int ESS_LRONOTELEN_API_UTF = (599 * ESS_BYTES_PER_CHARACTER_UTF)
			+ ESS_BYTES_FOR_TRAILING_NULL_UTF;

	/**
	 * 512 × 4 + 5 = 2053 bytes, against 512 native.
	 */
	public static final int ESS_ONAMELEN_API_UTF = (512 * ESS_BYTES_PER_CHARACTER_UTF)
			+ ESS_BYTES_FOR_TRAILING_NULL_UTF;

	public static final int ESS_LRODESCLEN_API_NATIVE = 80;

	public static final int ESS_LRONOTELEN_API_NATIVE = 600;

	public static final int ESS_ONAMELEN_API_NATIVE = 512;

	/* Types of LROs and Associated Information(Desc., Notes) */
	public static final int ESS_LRODESCLEN_API = (m_bAD_UTF8 ? ESS_LRODESCLEN_API_UTF
			: ESS_LRODESCLEN_API_NATIVE);

	/**
	 * Fixed at class initialization like the other selectors: 2401 while m_bAD_UTF8 starts true.
	 */
	public static final int ESS_LRONOTELEN_API = (m_bAD_UTF8 ? ESS_LRONOTELEN_API_UTF
			: ESS_LRONOTELEN_API_NATIVE);

	public static final int ESS_ONAMELEN_API = (m_bAD_UTF8 ? ESS_ONAMELEN_API_UTF
			: ESS_ONAMELEN_API_NATIVE);

	public static final int ESS_DATESIZE = 12; // Doesn't need Translation

	public static final int ESS_LROCREATE_ERROR = (-1);

	public static final int ESS_NOSTORE_OBJECT_API = 1;

	public static final int ESS_STORE_OBJECT_API = 0x10;

	/* LRO API to create objects with object or catalog or both */

	public static final int ESS_LRO_OBJ_API = 1;

	public static final int ESS_LRO_CATALOG_API = 2;

	/**
	 * 3 is ESS_LRO_OBJ_API | ESS_LRO_CATALOG_API (1 | 2).
	 */
	public static final int ESS_LRO_BOTH_API = 3;

	public static final int ESS_LROTYPE_CELLNOTE = 0;

	public static final int ESS_LROTYPE_WINAPP = 1;

	public static final int ESS_LROTYPE_URL = 2;

	/* Types of Ways one can retrieve an LRO - as a File, as Network File etc */
	public static final int ESS_INPUT_NET = 0;

	// For Network Input Mode (Use a File for temporary storage)

	public static final int ESS_INPUT_FILE = 1;

	// For Network Input Mode (Use Memory for temporary storage)

	public static final int ESS_INPUT_NET_MEMORY = 2;

	/* Types of Data loads available */
	public static final int ESS_DBREQNUM = 3;

	public static final short ESS_DEFAULT_DATA_STORAGE = 0;

	public static final short ESS_MULTIDIM_DATA_STORAGE = 1;

	public static final short ESS_DB2RELATIONAL_DATA_STORAGE = 2;

	public static final short ESS_ORACLERELATIONAL_DATA_STORAGE = 3;

	public static final short ESS_ASO_DATA_STORAGE = 4;

	public static final short ESS_UNDEFINED_DATA_STORAGE = 10000;

	/* Partition Specific types */
	public static final int ESS_PARTITION_OP_REPLICATED = 0x00000001;

	public static final int ESS_PARTITION_OP_LINKED = 0x00000002;

	public static final int ESS_PARTITION_OP_TRANSPARENT = 0x00000004;

	/**
	 * 1 | 2 | 4 = 7.
	 */
	public static final int ESS_PARTITION_OP_ALLTYPES = (ESS_PARTITION_OP_REPLICATED
			| ESS_PARTITION_OP_LINKED | ESS_PARTITION_OP_TRANSPARENT);

	public static final int ESS_PARTITION_DATA_SOURCE = 1;

	public static final int ESS_PARTITION_DATA_TARGET = 2;

	/**
	 * 1 | 2 = 3. ESS_PARTITION_OTL_BOTH below is built the same way and is also 3.
	 */
	public static final int ESS_PARTITION_DATA_BOTH = (ESS_PARTITION_DATA_SOURCE | ESS_PARTITION_DATA_TARGET);

	public static final int ESS_PARTITION_OTL_SOURCE = 1;

	public static final int ESS_PARTITION_OTL_TARGET = 2;

	public static final int ESS_PARTITION_OTL_BOTH = (ESS_PARTITION_OTL_SOURCE | ESS_PARTITION_OTL_TARGET);

	/* Rules Objects */
	public static final short ESS_RUL_OPEN = 3000;

	public static final short ESS_RUL_HDR = 3005;

	public static final short ESS_RUL_DPE = 3008;

	public static final short ESS_RUL_SQL = 3010;

	public static final short ESS_RUL_RULES = 3015;

	public static final short ESS_RUL_CLOSE = 3450;

	/* Revision Numbers */
	public static final short ESS_RUL_REV_OPEN = 3;

	public static final short ESS_RUL_REV_HDR = 3;

	public static final short ESS_RUL_REV_DPE = 1;

	public static final short ESS_RUL_REV_SQL = 3;

	public static final short ESS_RUL_REV_RULES = 3;

	public static final short ESS_RUL_REV_CLOSE = 3;

	/* DDB Object */
	public static final short ESS_DDB_OPEN = 4500;

	public static final short ESS_DDB_READ = 4510;

	public static final short ESS_DDB_CLOSE = 4950;

	/* Revision Numbers */
	public static final short ESS_DDB_REV_OPEN = 1;

	public static final short ESS_DDB_REV_READ = 2;

	public static final short ESS_DDB_REV_READ_UTF8 = 3;

	public static final short ESS_DDB_REV_CLOSE = 1;

	/* OPG Database Related Attributes */
	public static final int MAXMEMNAMLEN = 80;


	public static final short EES_PLATFORM_TOKEN1 = 0x1234;

	/**
	 * 0x3412 is 0x1234 with its two bytes swapped.
	 */
	public static final short EES_PLATFORM_TOKEN2 = 0x3412;

	public static final int EES_ENCRYPT_KEY1 = 0xA8B0850F;

	public static final int EES_ENCRYPT_KEY2 = 0x0F85B0A8;

	public static final short ESS_AGENTLOG_UNICODE = 0;

	public static final short ESS_AGENTLOG_NATIVE = 1;

	public static final short ESS_NETPEERTYPE_NONE = 0;

	public static final short ESS_NETPEERTYPE_CLIENT = 1;

	public static final short ESS_NETPEERTYPE_AGENT = 2;

	public static final short ESS_NETPEERTYPE_APP = 3;

	/* Encryption Style - Unicode / non Unicode */
	public static final short ENCRYPTION_NATIVE = 0x0001;

	/**
	 * 0x0011 is 0x0010 ORed with ENCRYPTION_NATIVE's bit 0x0001. NOENCRYPTION_NAIVE (0) sets
	 * neither bit.
	 */
	public static final short ENCRYPTION_UTF8 = 0x0011;

	public static final short NOENCRYPTION_NAIVE = 0x0000;

	/* OLAP MDX Related Info */
	/* Output Format */
	public static final short ESS_MDX_OUTPUT_FORMAT_TUPLE = 0x0000;

	/**
	 * From here through ESS_MDX_QRYFLAG_SMLIST_NAME, each output-format, member-identifier,
	 * security and query flag uses a different bit between 0x0001 and 0x4000. TUPLE (0) sets none,
	 * so ORing any of these into one short never collides.
	 */
	public static final short ESS_MDX_OUTPUT_FORMAT_CLUSTER = 0x0001;

	public static final short ESS_MDX_OUTPUT_FORMAT_NATIVETXT = 0x0002;

	public static final short ESS_MDX_OUTPUT_FORMAT_NATIVEBIN = 0x0004;

	/* Member Identifier Types */
	public static final short ESS_MDX_MEMBERIDTYPE_NAME = 0x0008;

	public static final short ESS_MDX_MEMBERIDTYPE_ALIAS = 0x0010;

	public static final short ESS_MDX_MEMBERIDTYPE_UNIQUENAME = 0x0100;

	/* Security Flag */
	public static final short ESS_MDX_HIDE_RESTRICTEDDATA = 0x0200;

	/* Queries Related Bit-Flags */
	public static final short ESS_MDX_QRYFLAG_FORMATTED_VALUE = 0x0400;

	public static final short ESS_MDX_QRYFLAG_FORMAT_STRING = 0x0800;

	public static final short ESS_MDX_QRYFLAG_GET_MI_CELLS = 0x1000;

	public static final short ESS_MDX_QRYFLAG_GET_ME_CELLS = 0x2000;

	public static final short ESS_MDX_QRYFLAG_SMLIST_NAME = 0x4000;

	/**
	 * 0x8000 would overflow a short to -32768, which is why this flag is declared as an int.
	 */
	public static final int ESS_MDX_QRYFLAG_GET_GLDT_CELLS = 0x8000;

	/* PROPERTY TYPE */
	public static final int ESS_MDX_PROPTYPE_BOOL = ESS_DT_BOOL;

	/**
	 * The property types reuse the ESS_DT_* codes (bool 9, double 8, datetime 11, string 10, ulong
	 * 6). NONE is 0.
	 */
	public static final int ESS_MDX_PROPTYPE_DOUBLE = ESS_DT_DOUBLE;

	public static final int ESS_MDX_PROPTYPE_DATETIME = ESS_DT_DATETIME;

	public static final int ESS_MDX_PROPTYPE_STRING = ESS_DT_STRING;

	public static final int ESS_MDX_PROPTYPE_ULONG = ESS_DT_ULONG;

	public static final int ESS_MDX_PROPTYPE_NONE = 0;

	/* CELL STATUS */

	public static final int ESS_MDX_CELLSTATUS_LINKEDOBJS = 0x0001;

	/**
	 * Cell status, cell info and cell property flags are each single bits within their own group.
	 * The same numeric bit means different things in different groups.
	 */
	public static final int ESS_MDX_CELLSTATUS_DYNCALC = 0x0002;

	public static final int ESS_MDX_CELLSTATUS_CALCEDMBR = 0x0004;

	public static final int ESS_MDX_CELLSTATUS_READONLY = 0x0008;

	/* Cell Types */
	public static final short ESS_MDXCELLTYPE_DOUBLE = 0x0000;

	public static final short ESS_MDXCELLTYPE_SMARTLIST = 0x0001;

	public static final short ESS_MDXCELLTYPE_DATE = 0x0002;

	/* Cell Information Constants */
	public static final int ESS_MDX_CELLINFO_MISSING = 0x0001;

	public static final int ESS_MDX_CELLINFO_NOACCESS = 0x0002;

	public static final int ESS_MDX_CELLINFO_MEANINGLESS = 0x0004;

	public static final int ESS_MDX_CELLINFO_OUTOFRANGE = 0x0008;

	public static final int ESS_MDX_CELLINFO_NOFMTSTR = 0x0010;

	public static final int ESS_MDX_CELLINFO_DEFAULTFMT = 0x0020;

	public static final int ESS_MDX_CELLINFO_GLDRILLTHROUGH = 0x0040;

	/* Cell Property Constants */
	public static final int ESS_MDX_CELLPROP_FORMATTED_VALUE = 0x0001;

	public static final int ESS_MDX_CELLPROP_FORMAT_STRING = 0x0002;

	public static final int ESS_MDX_CELLPROP_SMLIST_NAME = 0x0004;

	public static final int ESS_MDX_CELLPROP_GLDRILLTHRU = 0x0008;

	/* Query Option Constants */
	public static final int ESS_MDX_QRYOPT_GET_MI_CELLS = 0x0001;

	public static final int ESS_MDX_QRYOPT_GET_ME_CELLS = 0x0002;

	public static final int ESS_MDX_NAMEDSET_TYPE_SESSION = 0;

	/* User Defined Functions / Macros */
	public static final int ESS_UDFNAMELEN_CHARACTER = 128;

	public static final int ESS_UDFSPECLEN_CHARACTER = 128;

	public static final int ESS_UDFCOMMENTLEN_CHARACTER = 256;

	/**
	 * Unlike the *_UTF sizes, the UDF sizes use the switchable ESS_BYTES_PER_CHARACTER and
	 * ESS_BYTES_FOR_TRAILING_NULL. With m_bAD_UTF8 starting true this is 128 × 4 + 5 = 517; had it
	 * started false it would be 128 × 1 + 1 = 129.
	 */
	public static final int ESS_UDFNAMELEN = (ESS_UDFNAMELEN_CHARACTER * ESS_BYTES_PER_CHARACTER)
			+ ESS_BYTES_FOR_TRAILING_NULL;

	/**
	 * 128 × 4 + 5 = 517 under the default flag.
	 */
	public static final int ESS_UDFSPECLEN = (ESS_UDFSPECLEN_CHARACTER * ESS_BYTES_PER_CHARACTER)
			+ ESS_BYTES_FOR_TRAILING_NULL;

	/**
	 * 256 × 4 + 5 = 1029 under the default flag, or 257 with native sizes.
	 */
	public static final int ESS_UDFCOMMENTLEN = (ESS_UDFCOMMENTLEN_CHARACTER * ESS_BYTES_PER_CHARACTER)
			+ ESS_BYTES_FOR_TRAILING_NULL;

	public static final int ESS_UDF_LIST_FUNCTIONS = 0x0001;

	public static final int ESS_UDF_LIST_MACROS = 0x0002;

	public static final int ESS_UDF_LIST_PUBLIC = 0x0004;

	public static final int ESS_UDF_LIST_PRIVATE = 0x0008;

	public static final int ESS_UDF_LIST_GLOBAL = 0x0010;

	public static final int ESS_UDF_LIST_LOCAL = 0x0020;

	/**
	 * 61 = 0x01 + 0x04 + 0x08 + 0x10 + 0x20: every list flag except MACROS (0x02).
	 */
	public static final int ESS_UDF_LIST_ALL_FUNCTIONS = 61;

	/**
	 * 62 = 0x02 + 0x04 + 0x08 + 0x10 + 0x20: every list flag except FUNCTIONS (0x01).
	 */
	public static final int ESS_UDF_LIST_ALL_MACROS = 62;

	/**
	 * 55 = 0x01 + 0x02 + 0x04 + 0x10 + 0x20: every list flag except PRIVATE (0x08).
	 */
	public static final int ESS_UDF_LIST_ALL_PUBLIC = 55;

	/**
	 * 63 sets all six list bits, 0x01 through 0x20.
	 */
	public static final int ESS_UDF_LIST_ALL = 63;

	/**
	 * These function-kind flags are a separate set. VECTOR's 0x0010 holds the same number as
	 * ESS_UDF_LIST_GLOBAL but belongs to a different field.
	 */
	public static final int ESS_UDF_FUNCTION_VECTOR = 0x0010;

	public static final int ESS_UDF_FUNCTION_SINGLECELL = 0x0040;

	public static final int ESS_UDF_FUNCTION_RUNTIME = 0x1000;

	/* Privileges */
	public static final short ESS_PRIV_NONE = 0x0000;

	/**
	 * Each privilege is a single bit. The access levels below are ORs of these bits, so ANDing a
	 * level with one privilege tests that privilege.
	 */
	public static final short ESS_PRIV_READ = 0x0001;

	public static final short ESS_PRIV_WRITE = 0x0002;

	public static final short ESS_PRIV_CALC = 0x0004;

	public static final short ESS_PRIV_METAREAD = 0x0008;

	public static final short ESS_PRIV_DBLOAD = 0x0010;

	public static final short ESS_PRIV_DBDESIGN = 0x0020;

	public static final short ESS_PRIV_DBCREATE = 0x0040;

	public static final short ESS_PRIV_APPLOAD = 0x0100;

	public static final short ESS_PRIV_APPDESIGN = 0x0200;

	public static final short ESS_PRIV_APPCREATE = 0x0400;

	public static final short ESS_PRIV_USERCREATE = 0x1000;

	/* Access Levels */
	public static final short ESS_ACCESS_NONE = 0x0000;

	/**
	 * 0x0111 = APPLOAD (0x0100) | DBLOAD (0x0010) | READ (0x0001).
	 */
	public static final short ESS_ACCESS_READ = 0x0111;

	/**
	 * READ level plus WRITE (0x0002) gives 0x0113.
	 */
	public static final short ESS_ACCESS_WRITE = 0x0113;

	/**
	 * WRITE level plus CALC (0x0004) gives 0x0117.
	 */
	public static final short ESS_ACCESS_CALC = 0x0117;

	/**
	 * 0x0118 = APPLOAD | DBLOAD | METAREAD (0x0008). It does not include the READ bit.
	 */
	public static final short ESS_ACCESS_METAREAD = 0x0118;

	/**
	 * CALC level (0x0117) plus DBDESIGN (0x0020) gives 0x0137. DBCREATE, APPDESIGN and APPCREATE
	 * each add one more bit (0x0040, 0x0200 and 0x0400), giving 0x0177, 0x0377 and 0x0777.
	 */
	public static final short ESS_ACCESS_DBDESIGN = 0x0137;

	public static final short ESS_ACCESS_DBCREATE = 0x0177;

	public static final short ESS_ACCESS_APPDESIGN = 0x0377;

	public static final short ESS_ACCESS_APPCREATE = 0x0777;

	/**
	 * Only the APPLOAD and DBLOAD bits, 0x0100 | 0x0010, with no data privilege.
	 */
	public static final short ESS_ACCESS_FILTER = 0x0110;

	public static final short ESS_ACCESS_DBALL = 0x00FF;

	public static final short ESS_ACCESS_APPALL = 0x0FFF;

	/**
	 * Declared as an int, so it holds 65535. Stored in a short, the same bits read as -1.
	 */
	public static final int ESS_ACCESS_SUPER = 0xFFFF;

	public static final String OTL_MBRID_ALIASTABLE = "Member ID";

	public static final String OTL_UNIQUENAME_ALIASTABLE = "Unique Name";

	public static final String ESS_MYOLAP_AGENT_STARTUP_USER = "MyAnalytic$";

	public static final String ESS_MYOLAP_AGENT_STARTUP_USER_PASSWD = "PASSWORD_PLACEHOLDER";

	public static final String ESS_MYOLAP_AGENT_MAGIC_TOKEN = "TOKEN_PLACEHOLDER";

	public static final short ESS_VALIDITYSET_TYPE_MBRHDLS = 2;

	public static final short ESS_VALIDITYSET_TYPE_MBRNAMS = 3;

	/* Transaction Log entry types */
	public static final short ESS_TRLOG_CALCSCRIPT_SERVER = 1;

	public static final short ESS_TRLOG_CALCSCRIPT_IMMEDIATE = 2;

	public static final short ESS_TRLOG_CALCSCRIPT_DEFAULT = 3;

	public static final short ESS_TRLOG_CALCSCRIPT_SETDEFAULT = 4;

	public static final short ESS_TRLOG_DATALOAD_SERVER = 5;

	public static final short ESS_TRLOG_DATALOAD_IMMEDIATE = 6;

	public static final short ESS_TRLOG_DATALOAD_SQL = 7;

	public static final short ESS_TRLOG_DATALOAD_CLEARDB = 8;

	public static final short ESS_TRLOG_DATALOAD_RESETDB = 9;

	public static final short ESS_TRLOG_SSUPDATE = 10;

	public static final short ESS_TRLOG_DATALOAD_FTP = 11;

	public static final short ESS_TRLOG_DIMBLD_IMMEDIATE = 12;

	public static final short ESS_TRLOG_DIMBLD_SERVER = 13;

	public static final short ESS_TRLOG_DIMBLD_SQL = 14;

	public static final short ESS_TRLOG_DIMBLD_FTP = 15;

	public static final short ESS_TRLOG_INCDIMBLD_IMMEDIATE = 16;

	public static final short ESS_TRLOG_INCDIMBLD_SERVER = 17;

	public static final short ESS_TRLOG_INCDIMBLD_SQL = 18;

	public static final short ESS_TRLOG_INCDIMBLD_FTP = 19;

	public static final short ESS_TRLOG_DIMBLDFILE_IMMEDIATE = 20;

	public static final short ESS_TRLOG_DIMBLDFILE_SERVER = 21;

	public static final short ESS_TRLOG_DIMBLDFILE_SQL = 22;

	public static final short ESS_TRLOG_DIMBLDFILE_FTP = 23;

	public static final short ESS_TRLOG_DIMBLDFILE_START = 24;

	public static final short ESS_TRLOG_INCDIMBLD_START = 25;

	public static final short ESS_TRLOG_INCDIMBLD_END = 26;

	public static final short ESS_TRLOG_OTLCHG = 27;

	public static final short ESS_TRLOG_FORCERESTRUCT = 28;

	/* Transaction replay options */
	public static final short ESS_REPLAY_BASED_GIVENTIME = 1;

	public static final short ESS_REPLAY_BASED_LASTREPLAYTIME = 2;

	public static final short ESS_REPLAY_BASED_SEQUENCEID = 3;

	public static final short ESS_LIST_TRANSACTIONS_TOCLIENT = 1;

	public static final short ESS_LIST_TRANSACTIONS_TOFILE = 2;

	public static final short ESS_LIST_TRANSACTIONS_FORCETOFILE = 3;

	public static final int DB_BTREEMAGIC = 340322;

	public static final int DB_HASHMAGIC = 398689;

	public static final long OPG64_BTREESKIP = 2787934208L;

	public static final long OPG64_HASHSKIP = 3266076672L;

	/* ASO verification and allocation options */
	public static final long ESS_ASO_VERIFY_MEMBER_EXPR = 1L;

	public static final long ESS_ASO_VERIFY_TUPLE_EXPR = 2L;

	public static final long ESS_ASO_VERIFY_SET_EXPR = 3L;

	public static final long ESS_ASO_VERIFY_NUMERIC_EXPR = 4L;

	public static final long ESS_ASO_ALLOCATION_METHOD_SHARE = 1L;

	public static final long ESS_ASO_ALLOCATION_METHOD_SPREAD = 2L;

	public static final long ESS_ASO_ALLOCATION_SPREAD_SKIPMISSING = 1L;

	public static final long ESS_ASO_ALLOCATION_SPREAD_SKIPZERO = 2L;

	public static final long ESS_ASO_ALLOCATION_SPREAD_SKIPNEGATIVE = 4L;

	/**
	 * 7 is SKIPMISSING | SKIPZERO | SKIPNEGATIVE (1 | 2 | 4).
	 */
	public static final long ESS_ASO_ALLOCATION_SPREAD_OPTIONS = 7L;

	public static final long ESS_ASO_ALLOCATION_ZEROAMT_DEFAULT = 1L;

	public static final long ESS_ASO_ALLOCATION_ZEROAMT_NEXTAMT = 2L;

	public static final long ESS_ASO_ALLOCATION_ZEROAMT_ABORT = 3L;

	public static final long ESS_ASO_ALLOCATION_ZEROBASIS_NEXTAMT = 1L;

	public static final long ESS_ASO_ALLOCATION_ZEROBASIS_ABORT = 2L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_DEFAULT = 1L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_NEXTAMT = 2L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_ABORT = 3L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_ABS = 4L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_MISSING = 5L;

	public static final long ESS_ASO_ALLOCATION_NEGBASIS_ZERO = 6L;

	public static final long ESS_ASO_ALLOCATION_TIMESPAN_DIVIDEAMT = 1L;

	public static final long ESS_ASO_ALLOCATION_TIMESPAN_REPEATAMT = 2L;

	public static final long ESS_ASO_ALLOCATION_TIMESPAN_SPLIT_BASIS = 1L;

	public static final long ESS_ASO_ALLOCATION_TIMESPAN_COMBINE_BASIS = 2L;

	public static final long ESS_ASO_ALLOCATION_ROUND_NONE = 1L;

	public static final long ESS_ASO_ALLOCATION_ROUND_DISCARDERRORS = 2L;

	public static final long ESS_ASO_ALLOCATION_ROUND_ERRORSTOHIGHEST = 3L;

	public static final long ESS_ASO_ALLOCATION_ROUND_ERRORSTOLOWEST = 4L;

	public static final long ESS_ASO_ALLOCATION_ROUND_ERRORSTOLOCATION = 5L;

	public static long ESS_ASO_DATA_LOAD_BUFFER_STORE_DATA = 0L;

	public static long ESS_ASO_DATA_LOAD_BUFFER_ADD_DATA = 1L;

	public static long ESS_ASO_DATA_LOAD_BUFFER_SUBTRACT_DATA = 2L;

	public static final short MAX_URL_RGN = 255;

	public static final short ESS_APPID_APPEND = 1;

	public static final short ESS_APPID_REMOVE = 2;

	public static final short ESS_APP_GLOBAL = 1;

	public static final short ESS_APP_REGULAR = 2;

	public static final int ESS_PROTOCOLNAMELEN = 256;

	public static final int ESS_CONNPARAMLEN = 1024;

	public static final short ESS_OPTION_SPREADSHEET_ADDIN = 4;

	public static final short ESS_OPTION_ADMIN_SERVICES = 5;

	public static final short ESS_OPTION_API = 6;

	public static final short ESS_TOOLS_REPORTS = 7;

	public static final short ESS_TOOLS_VISUAL_EXPLORER = 8;

	public static final short ESS_TOOLS_BUSINESS_RULES = 9;

	public static final short ESS_TOOLS_DEPLOYMENT_SERVICES = 10;

	public static final short ESS_TOOLS_OBJECTS = 11;

	public static final short ESS_TOOLS_shortEGRATION_SERVICES = 12;

	public static final short ESS_TOOLS_CRYSTAL = 13;

	public static final short ESS_PARTNER_RONLY_SS = 14;

	public static final short ESS_PARTNER_RONLY_SS_TOOLKIT = 15;

	public static final short ESS_PARTNER_LIMITEDSKU_APPMAN = 16;

	public static final short ESS_PARTNER_LIMITEDSKU_SS = 17;

	public static final short ESS_OPTION_64BIT = 18;

	public static final short ESS_OPTION_SAPBW = 19;

	public static final short ESS_OPTION_SVPARITY = 20;

	public static final short ESS_OPTION_MULTIMEMBERPOV = 21;

	/* Maximum number of threads that can be created for partitions, tablequery */
	public static final int MAX_LOAD_THREADS = 1024;

	/* Various transaction Isolation levels, Uncommitted or Committed */
	public static final int ESS_ISOLATION_COMMITTED = 1;

	public static final int ESS_ISOLATION_UNCOMMITTED = 2;

	/**
	 * Holds no state; every setting lives in the static fields.
	 */
	public Constants() {
	}

	/**
	 * Writes the same public field that direct assignment to m_bDebug does. getDebug reads it
	 * back.
	 */
	public static void setDebug(boolean tmp_bDebug) {
		m_bDebug = tmp_bDebug;
	}

	/**
	 * Can only turn debugging on; use setDebug(false) to turn it off.
	 */
	public static void setDebug() {
		m_bDebug = true;
	}

	public static boolean getDebug() {
		return m_bDebug;
	}

	public static void setDirectOnly(boolean value) {
		bDirectOnly = value;
	}

	public static boolean getDirectOnly() {
		return bDirectOnly;
	}

	/**
	 * Changes the flag alone and leaves ESSENCODING as it is. setEncoding calls it so that the
	 * flag and the encoding name change together.
	 */
	public static void setIfNative(boolean value) {
		m_bNative = value;
	}

	public static boolean getIfNative() {
		return m_bNative;
	}

	/**
	 * Reports the current switch value. The buffer-length constants that were computed from it at
	 * class initialization do not follow later changes.
	 */
	public static boolean ifdefAD_UTF8() {
		return m_bAD_UTF8;
	}

	/**
	 * Changes only what ifdefAD_UTF8 returns. ESS_BYTES_PER_CHARACTER, ESS_APPNAMELEN and the
	 * other selected finals keep their class-initialization values, and m_bUTF8_RULES is not
	 * updated.
	 */
	public static void defineAD_UTF8(boolean newDefine) {
		m_bAD_UTF8 = newDefine;
	}

	public static boolean ifdefAD_UTF8_RULES() {
		return m_bUTF8_RULES;
	}

	/**
	 * Sets the rules switch independently of m_bAD_UTF8.
	 */
	public static void defineAD_UTF8_RULES(boolean newDefine) {
		m_bUTF8_RULES = newDefine;
	}

	/**
	 * Chooses from its arguments alone, ignoring m_bNative and m_bAD_UTF8. The four outcomes are:
	 * (true, true) gives 1025, (false, true) gives 81, (true, false) gives 4101, and (false,
	 * false) gives 325.
	 */
	public static int getMbrLength(boolean newApi, boolean native_mode) {
		if (native_mode) {
			return newApi ? ESS_MBRNAMELEN_NATIVE_NEWLENGTH : ESS_MBRNAMELEN_NATIVE;
		} else {
			return newApi ? ESS_MBRNAMELEN_UTF_NEWLENGTH : ESS_MBRNAMELEN_UTF;
		}
	}

	/**
	 * This method is used to set the encoding.
	 *
	 * UTF-8 (or UTF8) selects the UTF-8 encoding and clears the native flag.
	 * Any other non-empty name other than "Native" is used as given; null,
	 * empty or "Native" selects the platform default charset (falling back to
	 * ISO-8859-1). In both of these cases the native flag is set.
	 *
	 * @param encoding The encoding to be used
	 */
	public static void setEncoding(String encoding) {
		// The match ignores case, so "utf-8" and "Utf8" are both stored as the canonical "UTF-8".
		// Another spelling such as "UTF_8" falls through to the branch below, where it is stored
		// as given and the native flag is set to true.
		if (encoding != null
				&& (encoding.equalsIgnoreCase("UTF-8") || encoding.equalsIgnoreCase("UTF8"))) {
			// Set the Encoding
			ESSENCODING = "UTF-8";

			// Set the Native Mode as false (false means use UTF-8 API calls)
			setIfNative(false);
		} else {
			// Set the Encoding

			if (encoding == null || encoding.length() == 0
					|| encoding.equalsIgnoreCase("Native")) {
				// If the file.encoding property is absent, Charset.forName(null) throws
				// IllegalArgumentException, and an unknown name throws
				// UnsupportedCharsetException; the catch below handles both. name() returns the
				// canonical charset name, so an alias such as "Cp1252" is stored as
				// "windows-1252".
				try {
					ESSENCODING = Charset.forName(System
							.getProperty("file.encoding")).name();
					// This log call sits inside the same try. If it throws, the catch replaces the
					// name just resolved with ISO-8859-1.
					DsfLoggingService.sm_logDebug("Default charset name : "
							+ ESSENCODING);
				} catch (Throwable t) {
					// Fallback used whenever the platform default cannot be resolved.
					ESSENCODING = "ISO-8859-1";
				}
			} else {
				// The name is not checked against the available charsets here; it is stored
				// exactly as passed.
				ESSENCODING = encoding;
			}

			// Set the Native Mode as TRUE
			setIfNative(true);
		}
	}

	/**
	 * This method is used to get the name of the native library. The same
	 * library is used for both unicode and native encoding.
	 *
	 * @return The native library name
	 */
	public static String getJNILibraryName() {
		if (getIfNative()) {
			return "eds";
		}

		return "eds";
	}

	/**
	 * Reads the agent port from the ralnetia.cfg file under ARBORPATH/bin. A
	 * valid port also becomes the default agent port. If no AGENTPORT entry is
	 * found, 0 is returned.
	 *
	 * @return the int agent port
	 * @throws EssMAPIException if the file is missing, unreadable or the port
	 *             value is not a number
	 */
	public static int readAgentPortFromRalnetiaConfig() throws EssMAPIException {
		// Stays 0 when no line starts with AGENTPORT, so a return of 0 means no entry was found
		// rather than an error.
		int int_agentport = 0;

		try {
			// Built from ARBORPATH at call time, so initEnvironment must run first or the default
			// path is used. For example, an ARBORPATH of "/opt/ral" on a Unix system gives
			// "/opt/ral/bin/ralnetia.cfg".
			String str_agentport = Constants.ARBORPATH + File.separator
					+ "bin" + File.separator + "ralnetia.cfg";

			RandomAccessFile file = null;
			String str = null;

			try {
				file = new RandomAccessFile(str_agentport, "r");
			} catch (FileNotFoundException fe) {
				throw EssMAPIException.create("Ralnetia_cfg_file_missing");
			}

			// RandomAccessFile.readLine turns each byte into one char with no charset decoding,
			// which is enough for the ASCII keyword and digits read here.
			str = file.readLine();

			while (str != null) {
				// Trimming and upper-casing let "  agentport 1500" match. startsWith also accepts
				// a longer word such as "AGENTPORTS 1500".
				String upperCaseStr = str.trim().toUpperCase();

				if (upperCaseStr.startsWith("AGENTPORT")) {
					// The default delimiters are space, tab, newline, carriage return and form
					// feed. "AGENTPORT=1500" is therefore a single token.
					StringTokenizer tokenizer = new StringTokenizer(upperCaseStr);

					// Discards the keyword token. If the line has no second token, the next
					// nextToken call throws NoSuchElementException, which is unchecked and not
					// caught in this method.
					tokenizer.nextToken();

					// Only the second token is read, so "AGENTPORT 1500 extra" yields "1500" and
					// ignores "extra".
					String agentport = tokenizer.nextToken();

					try {
						// Worked example: "AGENTPORT 1500" parses to 1500, which lies within 1 to
						// 32767. So EssMAPIDir receives 1500, and 1500 is returned.
						int_agentport = Integer.parseInt(agentport);

						// A value outside 1 to 32767, such as 40000 or 0, is not passed to
						// EssMAPIDir but is still returned to the caller.
						if (int_agentport > 0 && int_agentport <= Short.MAX_VALUE) {
							EssMAPIDir.setDefaultAgentPort(int_agentport);
						}
					} catch (NumberFormatException nfe) {
						// A non-numeric value such as "AGENTPORT abc" raises this keyed error;
						// there is no fallback to a default port.
						throw EssMAPIException.create("Invalid_value_for_agentport_in_ralnetia_cfg_file");
					}

					// The first matching line decides the result; any later AGENTPORT lines are
					// not read.
					break;
				}

				str = file.readLine();
			}

			if (file != null) {
				file.close();
			}
		} catch (IOException ioe) {
			// Any other I/O failure, such as a failed readLine, is rethrown as EssMAPIException
			// carrying only the original message.
			throw new EssMAPIException(ioe.getMessage());
		}

		return int_agentport;
	}

	/**
	 * Returns the name last stored by setEncoding or by direct assignment. It is "UTF-8" until one
	 * of those runs.
	 */
	public static String getEncoding() {
		return ESSENCODING;
	}

	/**
	 * Sets the Ralnetia installation path (ARBORPATH).
	 *
	 * @param serverPath the Ralnetia installation path
	 */
	public static void initEnvironment(String serverPath) {
		// Replaces the path without any check. The change affects every later call to
		// readAgentPortFromRalnetiaConfig.
		ARBORPATH = serverPath;
	}

	/**
	 * Sets the Ralnetia installation path (ARBORPATH) and the encoding.
	 *
	 * @param serverPath the Ralnetia installation path
	 * @param encoding the encoding to be used
	 */
	public static void initEnvironment(String serverPath, String encoding) {
		// Sets the path first and then the encoding. The two steps are independent, so a failure
		// in resolving the encoding cannot undo the path.
		initEnvironment(serverPath);
		setEncoding(encoding);
	}

	/**
	 * Always returns 4, a fixed number that does not come from Java's long, which is 8 bytes.
	 */
	public static int sizeoflong() {
		return 4;
	}

}
