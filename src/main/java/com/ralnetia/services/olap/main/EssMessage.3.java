package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Holds only static final int codes and no instance state. Static fields are never part of the
 * serialized form, so serializing an instance writes none of these values. Each code is a
 * compile-time constant, which Java copies into the class files of any code that reads it. A
 * changed value therefore takes effect there only after those classes are recompiled. Every value
 * in the file is distinct, and a code added anywhere must not reuse one already taken, including
 * the literal codes that sit inside a base-plus-offset range.
 */
public class EssMessage implements Serializable
{
   /**
    * The API_ codes are literals, not base plus offset. This group runs from 1030771 to 1030782,
    * and the next API_ group resumes at 1030787, so no constant in this file takes 1030783 to
    * 1030786.
    */
   public static final int API_GL_DRILLTHROUGH_INVALID_URL_NAME = 1030771;
   public static final int API_GL_DRILLTHROUGH_NO_REGION = 1030772;
   public static final int API_GL_DRILLTHROUGH_NO_MBR_LIST = 1030773;
   public static final int API_GL_DRILLTHROUGH_NO_URLLINK = 1030774;
   public static final int API_GL_DRILLTHROUGH_MAX_URL_RGN = 1030775;
   public static final int API_WRONG_EXPR_TYPE = 1030776;
   public static final int API_WRONG_OPTION_COMMAND = 1030777;
   public static final int API_FUNCTION_DEPR  = 1030778;
   public static final int API_GL_DRILLTHROUGH_MAX_RGN_SIZE = 1030779;
   public static final int API_GL_DRILLTHROUGH_MAX_URL_SIZE = 1030780;
   public static final int API_GL_DRILLTHROUGH_NO_URLLINKSIZE = 1030781;
   public static final int API_FUNCTION_NOTWORK_CLTOBJ = 1030782;

   /**
    * These four codes are written as literals but fall inside the range that AD_MSG_BASE_NET
    * starts, at offsets 43, 44, 59 and 62 (1040043 = 1040000 + 43). If AD_MSG_BASE_NET is changed,
    * the NET_ codes derived from it move while these stay put, and the two groups would no longer
    * share a range. None of these offsets collides with the +2 to +20 or +1000 to +1014 codes
    * below, and any new derived code must keep it so.
    */
   public static final int NET_FAILOVERLOGIN_INVALID_CLUSTER = 1040043;
   public static final int NET_FAILOVERLOGIN_INVALID_CREDENTIALS = 1040044;
   public static final int NET_FAILOVERLOGIN_RUNTIME_ERROR = 1040059;
   public static final int NET_URL_PORT_NOT_PRESENT = 1040062;
   
   // pertaining to failover - start
   public static final int API_FAILOVERLOGIN_NO_CLUSTER = 1030787;
   /**
    * This run began one line up at 1030787 and continues without a gap to
    * API_CUSTOBJ_MISSING_DIMNAME at 1030810, so the failover and custom-object codes share one
    * sequence.
    */
   public static final int API_FAILOVERLOGIN_INVALID_ENDTAG = 1030788;
   public static final int API_FAILOVERLOGIN_INVALID_STARTTAG = 1030789;
   public static final int API_FAILOVERLOGIN_HTTP_FAILURE_SEND = 1030790;
   public static final int API_FAILOVERLOGIN_LOAD_FAILED = 1030791;
   public static final int API_FAILOVERLOGIN_HTTP_FAILURE_RECEIVE = 1030792;
   public static final int API_FAILOVERLOGIN_LOAD_PATH_FAILED = 1030793;
   public static final int API_FAILOVERLOGIN_FUNCTION_LOAD_FAILED = 1030794;
   public static final int API_LONG_USRNAME_ERROR = 1030795;
   public static final int API_LONG_SERVER_WARNING = 1030796;
   public static final int API_LONG_SERVER_ERROR = 1030797;
   public static final int API_FAILOVERLOGIN_DEFAULT_ERROR = 1030798;
   public static final int API_INVALID_OPTION = 1030799;
   public static final int API_NOACTIVE_CONNECTION = 1030800;
   public static final int API_CUSTOBJ_INVALID_TYPE = 1030801;
   public static final int API_CUSTOBJ_INVALID_NAME = 1030802;
   public static final int API_CUSTOBJ_MISSING_NAME = 1030803;
   public static final int API_CUSTOBJ_MISSING_SCHEMANAME = 1030804;
   public static final int API_CUSTOBJ_INVALID_FILENAME = 1030805;
   public static final int API_CUSTOBJ_INVALID_DESCRIPTION = 1030806;
   public static final int API_CUSTOBJ_MISSING_EXPR = 1030807;
   public static final int API_CUSTOBJ_INVALID_EXPR = 1030808;
   public static final int API_CUSTOBJ_INVALID_DIMNAME = 1030809;
   public static final int API_CUSTOBJ_MISSING_DIMNAME = 1030810;
   
   /**
    * Every NET_ code from here to NET_NP_HOSTNAME is this base plus a fixed offset. The sum is a
    * constant expression, so it is folded into each derived value and into every class that reads
    * it. Changing the base means recompiling those classes, or they keep the old numbers.
    */
   public static final int AD_MSG_BASE_NET = 1040000;
   /**
    * Offset 1 is not used, so the first derived code is 1040002. Offset 5 is skipped as well:
    * NET_BADARGTYPE is 1040004 and NET_NOMSGDB is 1040006.
    */
   public static final int NET_TOOMANYARGS = AD_MSG_BASE_NET + 2;
   public static final int NET_NOLENGTH = AD_MSG_BASE_NET + 3;
   public static final int NET_BADARGTYPE = AD_MSG_BASE_NET + 4;
   public static final int NET_NOMSGDB = AD_MSG_BASE_NET + 6;
   public static final int NET_MSGDBOPEN = AD_MSG_BASE_NET + 7;
   public static final int NET_MSGDBREAD = AD_MSG_BASE_NET + 8;
   public static final int NET_MSGDBINVALID = AD_MSG_BASE_NET + 9;
   public static final int NET_MSGINVALIDTYPE = AD_MSG_BASE_NET + 10;
   public static final int NET_MSGNULLNETCTX = AD_MSG_BASE_NET + 11;
   public static final int NET_BADSTRUCT = AD_MSG_BASE_NET + 12;
   public static final int NET_BADFIELD = AD_MSG_BASE_NET + 13;
   public static final int NET_REGOPENKEY = AD_MSG_BASE_NET + 14;
   public static final int NET_REGQUERYINFOKEY = AD_MSG_BASE_NET + 15;
   public static final int NET_REGENUMVALUE = AD_MSG_BASE_NET + 16;
   public static final int NET_NOHOSTNAME = AD_MSG_BASE_NET + 17;
   public static final int NET_BADHOSTNAME = AD_MSG_BASE_NET + 18;
   public static final int NET_CLIENTTOOOLD = AD_MSG_BASE_NET + 19;
   public static final int NET_ENH_COMPAT = AD_MSG_BASE_NET + 20;
 
   /**
    * The named-pipe codes start a second band at offset 1000, giving 1041000. Offset 1001 is
    * skipped, so NET_NP_OPENTIMEOUT is 1041002. The band ends at 1041014, below AD_MSG_BASE_TCP at
    * 1042000.
    */
   public static final int NET_NP_CREATEFAIL = AD_MSG_BASE_NET + 1000;
   public static final int NET_NP_OPENTIMEOUT = AD_MSG_BASE_NET + 1002;
   public static final int NET_NP_DISCONNECTFAIL = AD_MSG_BASE_NET + 1003;
   public static final int NET_NP_SENDFAIL = AD_MSG_BASE_NET + 1004;
   public static final int NET_NP_RECEIVEFAIL = AD_MSG_BASE_NET + 1005;
   public static final int NET_NP_RECEIVETIMEOUT = AD_MSG_BASE_NET + 1006;
   public static final int NET_NP_NONAME = AD_MSG_BASE_NET + 1007;
   public static final int NET_NP_NOAGENT = AD_MSG_BASE_NET + 1008;
   public static final int NET_NP_NOCONNECT = AD_MSG_BASE_NET + 1009;
   public static final int NET_NP_NOSERVER = AD_MSG_BASE_NET + 1010;
   public static final int NET_NP_INITSECURITY = AD_MSG_BASE_NET + 1011;
   public static final int NET_NP_SETSECURITY = AD_MSG_BASE_NET + 1012;
   public static final int NET_NP_SENDTIMEOUT = AD_MSG_BASE_NET + 1013;
   public static final int NET_NP_HOSTNAME = AD_MSG_BASE_NET + 1014;
   
   /* TCPIP Protocol */
   public static final int AD_MSG_BASE_TCP = 1042000;
   /**
    * TCP codes are AD_MSG_BASE_TCP (1042000) plus 2 to 26, giving 1042002 to 1042026.
    */
   public static final int NET_TCP_TERMINATE = AD_MSG_BASE_TCP + 2;
   public static final int NET_TCP_HOSTS = AD_MSG_BASE_TCP + 3;
   public static final int NET_TCP_CREATE_CLI = AD_MSG_BASE_TCP + 4;
   public static final int NET_TCP_BIND_CLI = AD_MSG_BASE_TCP + 5;
   public static final int NET_TCP_CONNECT = AD_MSG_BASE_TCP + 6;
   public static final int NET_TCP_LISTEN = AD_MSG_BASE_TCP + 7;
   public static final int NET_TCP_ACCEPT = AD_MSG_BASE_TCP + 8;
   public static final int NET_TCP_CREATE_SERV = AD_MSG_BASE_TCP + 9;
   public static final int NET_TCP_BIND_SERV = AD_MSG_BASE_TCP + 10;
   public static final int NET_TCP_CLOSE = AD_MSG_BASE_TCP + 11;
   public static final int NET_TCP_SEND = AD_MSG_BASE_TCP + 12;
   public static final int NET_TCP_PRECEIVE = AD_MSG_BASE_TCP + 13;
   /**
    * Offset 14 is skipped, so NET_TCP_NAME is 1042015 and does not follow NET_TCP_PRECEIVE's
    * 1042013 by one.
    */
   public static final int NET_TCP_NAME = AD_MSG_BASE_TCP + 15;
   public static final int NET_TCP_CONNETCLOSE = AD_MSG_BASE_TCP + 16;
   public static final int NET_TCP_RECEIVETIMEOUT = AD_MSG_BASE_TCP + 17;
   public static final int NET_TCP_SENDTIMEOUT = AD_MSG_BASE_TCP + 18;
   public static final int NET_TCP_INITWSOCK = AD_MSG_BASE_TCP + 19;
   public static final int NET_TCP_INITWSOCK32 = AD_MSG_BASE_TCP + 20;
   public static final int NET_TCP_INITIBMSOCK = AD_MSG_BASE_TCP + 21;
   public static final int NET_TCP_GETHOSTNAME = AD_MSG_BASE_TCP + 22;
   public static final int NET_TCP_EMFILE = AD_MSG_BASE_TCP + 23;
   public static final int NET_TCP_ENFILE = AD_MSG_BASE_TCP + 24;
   public static final int NET_TCP_GETHOSTADDR = AD_MSG_BASE_TCP + 25;
   public static final int NET_TCP_PORT_AVAI = AD_MSG_BASE_TCP + 26;
      
      /**
       * The AD_AMSG codes have no base constant; each is a literal from 1051000 upward. The value
       * less 1051000 gives its place in the run, so AD_AMSG_CRUL at 1051048 is offset 48. The run
       * is not dense, so the next free number cannot be found by counting lines.
       */
      public static final int AD_AMSG_RLR = 1051000;       /* Redim/Latch on Resource */
      public static final int AD_AMSG_RCRU = 1051001;      /* Reallocating Cache Replacement Unit */
      public static final int AD_AMSG_UC = 1051002;        /* Undersized Cache */
      public static final int AD_AMSG_EPR = 1051003;       /* Excessive Page Requests */
      public static final int AD_AMSG_LNP = 1051004;       /* Lack of Number of Pages */
      public static final int AD_AMSG_IPW = 1051005;       /* Incomplete Page Write */
      public static final int AD_AMSG_DUA = 1051006;      /* Database update attempted */
      public static final int AD_AMSG_ILIRF = 1051007;     /* Invalid Log ID Retrieved from */
      public static final int AD_AMSG_ILILF = 1051008;     /* Invalid Log ID in Log Record */
      public static final int AD_AMSG_SAAU = 1051009;     /* System access attempted. Not allowed
               at start-up without specifying server password */
      public static final int AD_AMSG_STB = 1051010;     /* System TimeOut busy */
      public static final int AD_AMSG_STO = 1051011;     /* System TimeOut */
      public static final int AD_AMSG_UNE = 1051012;     /* User Name Empty */
      public static final int AD_AMSG_UGNE = 1051013;     /* User Group Name Empty */
      public static final int AD_AMSG_UGAE = 1051014;     /* User Group Already Exists */
      public static final int AD_AMSG_IUGN = 1051015;     /* Invalid User Group Name */
      public static final int AD_AMSG_CRS = 1051016;     /* Command Rejected by Server */
      public static final int AD_AMSG_CDS = 1051017;     /* Command Denied by Server */
      public static final int AD_AMSG_CRSN = 1051018;     /* Command Rejected by Server: No... */
      public static final int AD_AMSG_CAOAL = 1051019;     /* Cache Already Opened at a Larger Size */
      public static final int AD_AMSG_CLSO = 1051020;     /* Cache Log Still Open */
      public static final int AD_AMSG_LOS = 1051021;     /* Lack of System Resources */
      public static final int AD_AMSG_PTS = 1051022;     /* Page Too Small */
      public static final int AD_AMSG_ITUG = 1051023;     /* Invalid Target User/Group */
      public static final int AD_AMSG_UNUGL = 1051024;     /* User or User Group Already Exists, a... */
      public static final int AD_AMSG_UNPA = 1051025;     /* User Name Permanently Already Exists, a... */
      public static final int AD_AMSG_UNPD = 1051026;     /* User Name Permanently Does Not Exist, but... */
      public static final int AD_AMSG_ALIU = 1051027;     /* At Least One User */
      public static final int AD_AMSG_CROS = 1051028;     /* Cannot Remove Owner */
      public static final int AD_AMSG_CGAPGO = 1051029;     /* Cannot Grant Admin Privileges to Group Owner */
      public static final int AD_AMSG_ANE = 1051030;     /* Application Name Empty */
      public static final int AD_AMSG_AAE = 1051031;     /* Application Already Exists */
      public static final int AD_AMSG_DNE = 1051032;     /* Database Name Empty */
      public static final int AD_AMSG_DAE = 1051033;     /* Database Already Exists */
      public static final int AD_AMSG_LIU = 1051034;     /* Login Information Unbundled */
      public static final int AD_AMSG_LLO = 1051035;     /* License File Line Overflow */
      public static final int AD_AMSG_UAL = 1051036;     /* User Already Logged In */
      public static final int AD_AMSG_LOU = 1051037;     /* License Out */
      public static final int AD_AMSG_FNE = 1051038;     /* Filename Empty */
      public static final int AD_AMSG_FAE = 1051039;     /* File Already Exists */
      public static final int AD_AMSG_CCFI = 1051040;     /* Cannot Create File (Invalid) */
      public static final int AD_AMSG_IPO = 1051041;     /* Invalid Path Only */
      public static final int AD_AMSG_UIP = 1051042;     /* Unable to Initialize Path */
      public static final int AD_AMSG_CDALO = 1051043;     /* Cannot Delete Active Log */
      public static final int AD_AMSG_CDDLO = 1051044;     /* Cannot Delete Database with Logs */
      public static final int AD_AMSG_CDANC = 1051045;     /* Cannot Delete Application with Caches */
      public static final int AD_AMSG_CDDNC = 1051046;     /* Cannot Delete Database with Caches */
      public static final int AD_AMSG_SSOPEN = 1051047;     /* Server Still Open */
      public static final int AD_AMSG_CRUL = 1051048;     /* Current Rule File Not Loaded */
      public static final int AD_AMSG_EXPIRED = 1051049;     /* License File Expiration Date has been exceeded */
      public static final int AD_AMSG_OBSOLETECLIENT = 1051050;     /* Client Software Version */
      public static final int AD_AMSG_STARTING = 1051051;     /* Ralnetia Agent Starting, version */
      public static final int AD_AMSG_ENDING = 1051052;     /* Ralnetia Agent Ending */
      public static final int AD_AMSG_NOACCESSPW = 1051053;     /* No access, password required */
      public static final int AD_AMSG_AUTOLOADING = 1051054;     /* Auto loading applications found in, at start up */
      public static final int AD_AMSG_APPLOADTIMEOUT = 1051055;     /* Application load timeout */
      public static final int AD_AMSG_NOSUCHAPP = 1051056;     /* Application not found */
      public static final int AD_AMSG_APPLOADED = 1051057;     /* Application loaded */
      public static final int AD_AMSG_APPUNLOADTIMEOUT = 1051058;     /* Application unload timeout */
      public static final int AD_AMSG_APPNOTLOADED = 1051059;     /* Application not loaded */
      public static final int AD_AMSG_PASSWORDCHANGED = 1051060;     /* Password has been successfully changed */
      public static final int AD_AMSG_APPSTARTED = 1051061;     /* Application started */
      public static final int AD_AMSG_SECFILEDUMPED = 1051062;     /* Mutex sec file dumped, new data written */
      public static final int AD_AMSG_USERLOGGEDOUT = 1051063;     /* User forced to log out */
      public static final int AD_AMSG_PASSWORDERR = 1051064;     /* Password error */
      public static final int AD_AMSG_CREATESAMPLECURR = 1051065;     /* Creating sample currency database */
      public static final int AD_AMSG_CREATESAMPLEAPP = 1051066;     /* Creating sample application and database */
      public static final int AD_AMSG_ISREADONLY = 1051067;     /* Read-only, only reporting can be performed */
      public static final int AD_AMSG_ISREADWRITE = 1051068;     /* Read-write, both database updating and reporting can be performed */
      public static final int AD_AMSG_AUTOLOGOUT = 1051069;     /* Automatic log out */
      public static final int AD_AMSG_INACTIVITYVALUE = 1051070;     /* Inactivity value */
      public static final int AD_AMSG_NEWERAPI = 1051071;     /* A newer api is needed to connect to the server */
      public static final int AD_AMSG_INVALIDAPPNAME = 1051072;     /* Invalid app name <app name>, leading characters of tab, space and newline are not allowed, use C API to delete it */
      public static final int AD_AMSG_INVALIDAPPNAMEDEL = 1051073;     /* Invalid application */
      public static final int AD_AMSG_LICENSENUMBERDIFF = 1051074;     /* Object created under different user tag or number, deletion is not allowed */
      public static final int AD_AMSG_CREATEDEMOAPP = 1051075;     /* Creating demonstration database and application */
      public static final int AD_AMSG_DBREADONLY = 1051076;     /* Database is set to read-only mode */
      /**
       * 1051077 is skipped: AD_AMSG_DBREADONLY is 1051076 and this code is 1051078.
       */
      public static final int AD_AMSG_SHUTDOWNREQ = 1051078;     /* Shut down req */
      public static final int AD_AMSG_SHUTDOWNFAILED = 1051079;     /* Shut down req failed */
      public static final int AD_AMSG_SETACTIVEDISALLOWED = 1051080;     /* Nested backup within partition retrieve is not allowed */
      public static final int AD_AMSG_SUBVARCREATEACCESS = 1051081;     /* No create access to subvar */
      public static final int AD_AMSG_SUBVARALREADYEXISTS = 1051082;     /* Subvar already exists */
      public static final int AD_AMSG_SUBVARDOESNOTEXIST = 1051083;     /* Subvar doesn\'t exist */
      public static final int AD_AMSG_SUBVARDELETEACCESS = 1051084;     /* No delete access to the subvar */
      public static final int AD_AMSG_SUBVARGETACCESS = 1051085;     /* Subvar exists but user has no read access to it */
      /**
       * 1051086 and 1051087 are skipped after AD_AMSG_SUBVARGETACCESS at 1051085.
       */
      public static final int AD_AMSG_DUPLICATE_DISK_VOLUME = 1051088;     /* Duplicate disk volume name */
      public static final int AD_AMSG_USERID_EQ_PWD = 1051089;     /* User ID and old password are identical */
      public static final int AD_AMSG_PASSWORD_EXPIRE = 1051090;     /* Password with expiry date encountered */
      public static final int AD_AMSG_USER_LOCKEDOUT = 1051091;     /* User has been locked out because of user policy settings */
      public static final int AD_AMSG_USER_INACTIVE = 1051092;     /* User has been disabled due to user policy settings */
      public static final int AD_AMSG_PASSWORD_CHANGE = 1051093;     /* One time password active */
      public static final int AD_AMSG_SAME_PASSWORD = 1051094;     /* New password same as old password */
      public static final int AD_AMSG_FAIL_DBRENAME = 1051095;     /* DBRename failed */
      public static final int AD_AMSG_CREATESAMPPART = 1051097;     /* Creating sample partition database */
      public static final int AD_AMSG_RENAMELASTSUPU = 1051098;     /* Unable to rename admin group */
      public static final int AD_AMSG_CREATESAMPEAST = 1051099;     /* Creating sample eastern region database */
      public static final int AD_AMSG_FAIL_ADD_APP = 1051100;     /* ADD Application parameters failed */
      public static final int AD_AMSG_CREATEEASTDB = 1051101;     /* Sample eastern region database created */
      public static final int AD_AMSG_APPLCKFAILED = 1051102;     /* DeleteApp failed because it is already locked for deletion */
      public static final int AD_AMSG_FAIL_APP_CCINIT = 1051103;     /* Application cache initialization failed */
      /**
       * 1051104 is skipped before this code and 1051106 after it, and 1051108 is skipped two lines
       * below, so neighbouring lines here do not differ by one.
       */
      public static final int AD_AMSG_STORAGETYPEDNOTALLOWED = 1051105;     /* (LINUX) storage type \'Neutral\' for application is disabled */
      public static final int AD_AMSG_DST = 1051107;     /* DST detection */
      public static final int AD_AMSG_PASSW_DECRYPT_FAILED = 1051109;     /* Password decryption failed */
      public static final int AD_AMSG_USRLCKFAILED = 1051110;     /* User Locking failed */
      public static final int AD_AMSG_FAIL_USR_CCINIT = 1051111;     /* User cache dir initialization failed */
      /**
       * This code and the next use an AD_STS_ prefix yet sit in the AD_AMSG numbering, at 1051112
       * and 1051113. The prefix does not mark a separate range.
       */
      public static final int AD_STS_META_RD_LOCK_FAILED = 1051112;     /* Read lock of meta data file failed */
      public static final int AD_STS_META_WRT_LOCK_FAILED = 1051113;     /* Write lock of meta data file failed */
      public static final int AD_AMSG_APPUNLOADABLE = 1051114;     /* Application cannot be unloaded */
      public static final int AD_AMSG_FAIL_APP_COPY = 1051115;     /* Destination directory not valid */
      public static final int AD_AMSG_APP_LIMIT = 1051116;     /* You have reached the maximum number of applications allowed for this user */
      public static final int AD_AMSG_GETFDLIMITCONT = 1051117;     /* Current file descriptor limit */
      public static final int AD_AMSG_SOFTFDLIMITCONT = 1051118;     /* Soft limit */
      public static final int AD_AMSG_HARDFDLIMITCONT = 1051119;     /* Hard limit */
      public static final int AD_AMSG_FDSYSLIMITCONT = 1051120;     /* Kernel limit */
      public static final int AD_AMSG_GETFDLIMIT = 1051121;     /* getFileDescriptorLimit */
      public static final int AD_AMSG_SOFTFDLIMIT = 1051122;     /* SoftLimit */
      public static final int AD_AMSG_HARDFDLIMIT = 1051123;     /* HardLimit */
      public static final int AD_AMSG_FDSYSLIMIT = 1051124;     /* SysLimit */
      public static final int AD_AMSG_SOFTFDLIMITINCREASED = 1051125;     /* Current limit */
      public static final int AD_AMSG_FDLIMITINCREASED = 1051126;     /* File descriptor limit increased */
      public static final int AD_AMSG_ILIN = 1051127;     /* Invalid login name */
      public static final int AD_AMSG_XMU = 1051128;     /* Security file migrated to external */
      public static final int AD_AMSG_XMSYSF = 1051129;     /* External security sysinfo */
      public static final int AD_AMSG_XMDBF = 1051130;     /* Database and filters */
      /**
       * Distinct from AD_AMSG_LOU at 1051037 even though both comments read "License out", so a
       * check for one value does not match the other.
       */
      public static final int AD_AMSG_LOU1 = 1051131;     /* License out */
      /**
       * 1051132 and 1051133 are skipped after AD_AMSG_LOU1, and 1051135 is skipped between this
       * code and the next.
       */
      public static final int AD_AMSG_EXTERNALAUTHENTICATION = 1051134;     /* A program error has occurred, so external authentication is disabled. See Ralnetia log for details */
      public static final int AD_AMSG_EXTERNALAUTHENTICATIONNOTENABLED = 1051136;     /* External security is not enabled. Format of the add external user command is: add externaluser protocol usrnm usrpwd prtl-params */
      public static final int AD_AMSG_EXTAUTHCONNERR = 1051137;     /* External security has not been connected */
      public static final int AD_AMSG_EXTAUTHLOADERR = 1051138;     /* A program error has occurred, the LDAP protocol library cannot be loaded. See Ralnetia log for details */
      public static final int AD_AMSG_EXTAUTHFUNCERR = 1051139;     /* An authentication function error has occurred in the external protocol library */
      public static final int AD_AMSG_EXTNOTUSER = 1051140;     /* External user does not exist. See Ralnetia log for details */
      public static final int AD_AMSG_NOPROTOCOL = 1051141;     /* No protocol name parameter */
      public static final int AD_AMSG_NEEDPASSWD = 1051142;     /* External user password is required */
      public static final int AD_AMSG_NOPCONNPARAM = 1051143;     /* No parameters are given of the external protocol */
      public static final int AD_AMSG_EXTAUTHDISABLED = 1051144;     /* External security is disabled */
      public static final int AD_AMSG_EXTCHPASSWD = 1051146;     /* Password of external user is relevant */
      public static final int AD_AMSG_EXTPROTOCOLDISAB = 1051147;     /* Protocol name is not allowed */
      public static final int AD_AMSG_NOPROTOCOLLOADED = 1051148;     /* Protocol couldn\'t be chosen */
      public static final int AD_AMSG_CLTUSRPASSWDSET = 1051149;     /* Client passed username and password to agent.cfg */
      public static final int AD_AMSG_NULLPROTOCOL = 1051150;     /* Protocol properties (.pro) file is null */
      public static final int AD_AMSG_EXTADDUSER = 1051151;     /* Please add username to external user file  with the command: add externaluser usrnm protocol prtl-params */
      public static final int AD_AMSG_EXTIPW = 1051152;     /* Invalid password for external user */
      public static final int AD_AMSG_EXTRENAMEFAIL = 1051153;     /* Error renaming external super user */
      public static final int AD_AMSG_EXTRENAMEDISAB = 1051154;     /* Rename of external user(s) is not supported */
      public static final int AD_AMSG_EXTDELETEFAIL = 1051155;     /* Error deleting external superuser */
      public static final int AD_AMSG_EXTDELETEDISAB = 1051156;     /* Modify/delete of external user(s) is not supported */
      public static final int AD_AMSG_EXTPASSWDSET = 1051157;     /* Password of external user has been set */
      public static final int AD_AMSG_LASTEXTSUPER = 1051158;     /* Last external administrator */
      public static final int AD_AMSG_SYSEXT = 1051159;     /* External security mechanism */
      public static final int AD_AMSG_RTLR = 1051160;     /* Reallocating Translation */
      public static final int AD_AMSG_CRALO = 1051161;     /* Cannot rename, application is open */
      public static final int AD_AMSG_CRDLO = 1051162;     /* Cannot rename, database is open */
      public static final int AD_AMSG_IPOP = 1051163;     /* Invalid password option */
      /**
       * Distinct from AD_AMSG_RLR at 1051000; the suffix 1 makes it a separate code, not an alias.
       */
      public static final int AD_AMSG_RLR1 = 1051164;
      public static final int AD_AMSG_IPWLOG = 1051165;     /* Incomplete Page Write while write page to disk */
      /**
       * RCRU1 through RCRU21 are consecutive, so the suffix equals the value less 1051165: RCRU1
       * is 1051166 and RCRU21 is 1051186. None of them equals AD_AMSG_RCRU at 1051001.
       */
      public static final int AD_AMSG_RCRU1 = 1051166;     /* Dynamic Cache Replacement Unit adjustment */
      public static final int AD_AMSG_RCRU2 = 1051167;     /* default cache replacement unit = */
      public static final int AD_AMSG_RCRU3 = 1051168;     /* dynamic cache replacement unit = */
      public static final int AD_AMSG_RCRU4 = 1051169;     /* individual accesses while scanning cache = */
      public static final int AD_AMSG_RCRU5 = 1051170;     /* individual accesses while scanning replacement unit = */
      public static final int AD_AMSG_RCRU6 = 1051171;     /* individual successful decode summaries while scanning cache = */
      public static final int AD_AMSG_RCRU7 = 1051172;     /* individual successful decode summaries while scanning replacement unit = */
      public static final int AD_AMSG_RCRU8 = 1051173;     /* computed standard deviation = */
      public static final int AD_AMSG_RCRU9 = 1051174;     /* computed stc = */
      public static final int AD_AMSG_RCRU10 = 1051175;     /* number of cache scans = */
      public static final int AD_AMSG_RCRU11 = 1051176;     /* number of replacement unit scans = */
      public static final int AD_AMSG_RCRU12 = 1051177;     /* average distance on success = */
      public static final int AD_AMSG_RCRU13 = 1051178;     /* fraction of calls successful = */
      public static final int AD_AMSG_RCRU14 = 1051179;     /* fraction of bytes successful = */
      public static final int AD_AMSG_RCRU15 = 1051180;     /* average successful distance = */
      public static final int AD_AMSG_RCRU16 = 1051181;     /* average distance = */
      public static final int AD_AMSG_RCRU17 = 1051182;     /* successful distances not algorithmicly inferable = */
      public static final int AD_AMSG_RCRU18 = 1051183;     /* adding 10% to the fraction of the distance successfully inferred = */
      public static final int AD_AMSG_RCRU19 = 1051184;     /* successful decodes requested from a call = */
      public static final int AD_AMSG_RCRU20 = 1051185;     /* new replacement unit setting = */
      public static final int AD_AMSG_RCRU21 = 1051186;     /* New setting recommended for severe fragmentation of cell extracts */
      /**
       * Distinct from AD_AMSG_LIU at 1051034, so code that tests for one value does not catch the
       * other.
       */
      public static final int AD_AMSG_LIU1 = 1051187;     /* Login Information Unbundled due to invalid login password */
      public static final int AD_AMSG_INTRAINTUSER = 1051188;     /* Internal failure in ESS_LS_UOPENUSERLOCKFILE */
      /**
       * 1051189 and 1051190 are skipped after AD_AMSG_INTRAINTUSER at 1051188.
       */
      public static final int AD_AMSG_IPW_ERRNO = 1051191;     /* Last System Error */
      public static final int AD_AMSG_DBCS_APP = 1051192;     /* Ralnetia DBCS configuration error: The same app name encoded in a single-byte locale and in a double-byte locale are considered the same app. */
      public static final int AD_AMSG_DBCS_DB = 1051193;     /* Ralnetia DBCS configuration error: The same db name encoded in a single-byte locale and in a double-byte locale are considered the same db. */
      /**
       * 1051194 and 1051195 are skipped after AD_AMSG_DBCS_DB at 1051193.
       */
      public static final int AD_AMSG_CREATEDMDEMOAPP = 1051196;     /* Creating demonstration vanilla DM database and application */
      public static final int AD_AMSG_CREATEDMFAPP = 1051197;     /* Creating demonstration full DM database and application */
      public static final int AD_AMSG_CSSFAIL = 1051198;     /* Eproftp: CSS connector failed */
      public static final int AD_AMSG_CSSOK = 1051199;     /* Eproftp: CSS connector succeeded */
      /**
       * 1051200 is skipped here, as are 1051204 and 1051208 in the lines below, so the Eproftp
       * codes are not one contiguous block.
       */
      public static final int AD_AMSG_CSSIDMISMATCH = 1051201;     /* Eproftp: User id mismatch */
      public static final int AD_AMSG_CSSAUTHERROR = 1051202;     /* Eproftp: User authentication failed */
      public static final int AD_AMSG_CSSDISABLED = 1051203;     /* Eproftp: CSS is disabled */
      public static final int AD_AMSG_CSSFUNC = 1051205;     /* Eproftp: Internal Error */
      public static final int AD_AMSG_CSSNOID = 1051206;     /* Eproftp: User id not provided */
      public static final int AD_AMSG_NOTCSS = 1051207;     /* Eproftp: Client is not enterprise-single-signon ready */
      public static final int AD_AMSG_CSSNOMATCHID = 1051209;     /* Eproftp: No matching id in DB */
      public static final int AD_AMSG_CSSOID = 1051210;
      /**
       * This code has the same comment text as AD_AMSG_STARTING (1051051), and the next has the
       * same text as AD_AMSG_ENDING (1051052). The values differ, so each pair is two separate
       * codes.
       */
      public static final int AD_IBM_AMSG_STARTING = 1051211;     /* Ralnetia Agent Starting, version */
      public static final int AD_IBM_AMSG_ENDING = 1051212;     /* Ralnetia Agent Ending */
      public static final int AD_AMSG_FAIL_INVALID_LOCALE = 1051213;     /* Failed starting app with invalid ralnetia locale */
      public static final int AD_AMSG_CREATESAMPLEAPP_U = 1051214;     /* Creating unicode sample application and database */
      /**
       * 1051215 to 1051220 are skipped, so AD_AMSG_CREATESAMPLEAPP_U at 1051214 is followed
       * directly by 1051221.
       */
      public static final int AD_AMSG_DMOAPPLOADING = 1051221;     /* Load dm demo app */
      public static final int AD_AMSG_DMODBLOADING = 1051222;     /* Load dm demo db */

      /**
       * Shares its comment with AD_AMSG_CSSFUNC but is a separate code, 1051223 against 1051205.
       */
      public static final int AD_AMSG_CSSFUNC_WITHERR = 1051223;     /* Eproftp: Internal Error */

      public static final int AD_AMSG_LOADJVMCFG_FAIL = 1051224;     /* Failed to open jvmmodule.cfg file */
      public static final int AD_AMSG_LOADJVMPATH_FAIL = 1051225;     /* Failed to load JVM library file */
      public static final int AD_AMSG_LOADJVMGETENTRYPOINT_FAIL = 1051226;     /* Failed to load JVM library entry point */
      public static final int AD_AMSG_LOADJVMCFG_NOTFOUND = 1051227;     /* JVM module is not installed */
      public static final int AD_AMSG_APP_NONUNICODE_FROM_UNICODE = 1051228;

      public static final int AD_AMSG_AGENT_ESSLANGNULL = 1051229;    /*ESSLANG requested by the user is null */
      public static final int AD_AMSG_AGENT_ESSLANGENGLISHONLY = 1051230;     /* Only English messages available in this ESSLANG */
      public static final int AD_AMSG_AGENT_ESSLANGINVALID = 1051231;     /* ESSLANG is invalid */

      public static final int AD_AMSG_AGENT_ESSLANGUSED = 1051232; /* ESSLANG = English_UnitedStates.Latin1 is used to get messages */

      public static final int AD_AMSG_DMOAPPCREATED = 1051233;      /* DM demo apps created */

      public static final int AD_AMSG_FAIL_INVALID_LOCALE_DBUNICODEAPP = 1051234;     /* Running a unicode database is not allowed when ralnetia locale set to invalid */

      public static final int AD_AMSG_FAIL_ASO_AND_UNICODE = 1051235;     /* ASO database cannot be unicode */

      public static final int AD_AMSG_FAIL_ASO_ONE_DB = 1051236;     /* ASO application only allows one database */

      public static final int AD_AMSG_FAIL_ASO_CURRENCY_DB = 1051237;     /* ASO application cannot create currency databases */

      public static final int AD_AMSG_FAIL_ASO_CURRENCY_COPY = 1051238;     /* ASO application currency databases cannot be copied */

      /**
       * The name and its comment refer to MAXSECFILTERROWLEN, but this file declares no such
       * constant. The code is the literal 1051239, and the next, 1051240, is the variant raised
       * after filter conversion.
       */
      public static final int AD_AMSG_AGENT_FILTER_ROWSTRING_LEN_EXCEED= 1051239; /*When filters from .SEC file exceed MAXSECFILTERROWLEN */
      public static final int AD_AMSG_AGENT_FILTER_ROWSTRING_LEN_EXCEED_MIGR= 1051240; /*When filters from .SEC file exceed MAXSECFILTERROWLEN after conversion of 5.x filters into 6.0 filters */
      public static final int AD_AMSG_SUBVARCOPYERRORAPP = 1051241;      /* Cannot create app with copyonly and subvar */
      public static final int AD_AMSG_SUBVARCOPYERRORDB = 1051242;      /* Cannot create db with copyonly and subvar */

      public static final int AD_AMSG_COMPACTIONBEGIN = 1051243;      /* Compaction Begin */

      public static final int AD_AMSG_COMPACTIONEND = 1051244;      /* Compaction end */

      public static final int AD_AMSG_DMOAPPCONVERSION = 1051245;

      public static final int AD_AMSG_CREATEASOSAMPAPP = 1051246;      /*creating sample application and aso database*/

      /**
       * 1051247 is the highest AD_AMSG value here, and no constant in this file takes a value
       * above it.
       */
      public static final int AD_AMSG_OLDSERIALNUMBER = 1051247; /* Older serial number, check if it is valid . */
      
}
