/*
 * Turns integer message codes into localized text with the arguments filled in. The public int
 * constants are the codes, grouped into numeric ranges. The decimal string of a code is the key
 * looked up in the com.ralnetia.services.olap.ServicesOlap resource bundle, first for the client
 * locale that HASSession reports; when that lookup fails, a fallback formats the bundle's
 * "default" or "Invalid_error_code_received" template. An EssMessage instance holds a code, a
 * severity level, an argument array and the resulting text; parsePattern splits a template at its
 * %s, %d, %ld, %lu, %x and %% markers, and formatArgument renders one argument per marker, in
 * order. Severities at or above NET_MSG_ERROR are formatted in the constructor or in reset, while
 * lower ones keep the raw template until the first getMessage call.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.ResourceBundle;
import com.ralnetia.server.framework.HASSession;
import java.util.Vector;

/**
 * Instances use default Java serialization, so the code, level, text, formatted flag and m_args
 * array are written out. Each non-null element of m_args must itself be Serializable, or
 * writeObject throws NotSerializableException. The static bundle, the static formats table and the
 * int constants belong to the class, so they are not part of an instance's serialized form.
 */
public class EssMessage
    implements Serializable
{
  /**
   * Bundle resolved once, when the class is initialized, for the JVM default locale.
   * getSystemMessageString reads message text from it. getDefautErrorMessageString takes its two
   * fallback templates, "default" and "Invalid_error_code_received", from it whatever client
   * locale getLocalizedMessageString is using.
   */
  private static ResourceBundle resources = null;
  static
  {
    // getBundle without a locale argument uses Locale.getDefault(). If the bundle cannot be found,
    // the MissingResourceException escapes this static initializer: class initialization fails
    // with ExceptionInInitializerError, and later uses of EssMessage fail with
    // NoClassDefFoundError. The bundle must therefore be on the class path before the class is
    // first initialized.
    resources = ResourceBundle.getBundle("com.ralnetia.services.olap.ServicesOlap"); //$NON-NLS-1$
  }

  static Hashtable s_formats              = new Hashtable();
  private static final boolean     s_cacheParsedFormats = false;

  /**
   * Every code below is an int. When one is passed to a constructor, to reset or to
   * getMsgForError, its decimal text is the bundle key, for example "1001000" for
   * AD_NEWEXT_BAD_FILE. This single comma-separated declaration covers 1001000 through 1006065,
   * and the numbers are not contiguous: 1001007 and 1001012, among others, have no name. The
   * initializers are constant expressions, so javac copies these values into the classes that use
   * them, and changing a value means recompiling those classes too.
   */
  public static final int
      AD_NEWEXT_BAD_FILE = 1001000,
          AD_NEWEXT_BAD_COMMAND                  = 1001001,
          AD_NEWEXT_BADRANGEFORM                 = 1001002,
          AD_NEWEXT_UNKNOWN_RMEMBER              = 1001003,
          AD_NEWEXT_BADDIMFORM                   = 1001004,
          AD_NEWEXT_UNKNOWN_MEMBER               = 1001005,
          AD_NEWEXT_UNKNOWN_TOKEN                = 1001006,
          AD_NEWEXT_UNKNOWN_RESETMEMBER          = 1001008,
          AD_NEWEXT_UNKNOWN_ZOOMMEMBER           = 1001009,
          AD_NEWEXT_UNKNOWN_ZOOMINMEMBER         = 1001010,
          AD_NEWEXT_NO_CURR_DB                   = 1001011,
          AD_NEWEXT_UNKNOWN_DIM_MEMBER           = 1001013,
          AD_NEWEXT_UNKNOWN_TITLE_MEMBER         = 1001014,
          AD_NEWEXT_UNKNOWN_ROW_MEMBER           = 1001015,
          AD_NEWEXT_UNKNOWN_COLUMN_MEMBER        = 1001016,
          AD_NEWEXT_DEBUGESTR2                   = 1001022,
          AD_NEWEXT_NO_MEMORY                    = 1001023,
          AD_NEWEXT_NO_REPT_MEM                  = 1001025,
          AD_NEWEXT_BAD_ROWSPEC_SYNTAX           = 1001026,
          AD_NEWEXT_FATAL_ROWSPEC_SYNTAX         = 1001027,
          AD_NEWEXT_BAD_TITLESPEC_SYNTAX         = 1001028,
          AD_NEWEXT_FAT_TITLESPEC_SYNTAX         = 1001029,
          AD_NEWEXT_BAD_DIMSPEC_SYNTAX           = 1001030,
          AD_NEWEXT_FAT_DIMSPEC_SYNTAX           = 1001031,
          AD_NEWEXT_COLUMNS                      = 1001032,
          AD_NEWEXT_MISSBRACE                    = 1001033,
          AD_NEWEXT_BAD_ASYM                     = 1001058,
          AD_MSG_DDBEXT_SELMBR_BAD_RCODE         = 1001059,
          AD_NEWEXT_LONGFORM                     = 1001060,
          AD_EXT_DUPXMBR                         = 1001062,
          AD_NEWEXT_LOCKACCESS                   = 1001063,
          AD_NEWEXT_READACCESS                   = 1001064,
          AD_NEWEXT_ETIME                        = 1001065,
          AD_NEWEXT_MATCH_SYNTAX                 = 1001069,
          AD_NEWEXT_UNKNOWN_LATEST               = 1001070,
          AD_NEWEXT_MISSING_PAREN                = 1001071,
          AD_NEWEXT_LINK_SYNTAX                  = 1001072,
          AD_NEWEXT_LINK_DIFFDIM                 = 1001073,
          AD_NEWEXT_LINK_MAXARG                  = 1001074,
          AD_NEWEXT_AGG_WITH_NO_ATTRIB_ERR       = 1001075,
          AD_NEWEXT_ATTRIB_MBR_ERR               = 1001076,
          AD_NEWEXT_DATEFORMAT_ERR               = 1001077,
          AD_NEWEXT_BADATTRVALUE_ERR             = 1001078,
          AD_NEWEXT_UNMAPPEDATTRIBDIM_ERR        = 1001079,
          AD_REPT_PARSER_INTERN                  = 1001080,
          AD_REPT_PARSER_NOMEMORY                = 1001081,
          AD_REPT_PARSER_SCANNER                 = 1001082,
          AD_REPT_PARSER_RESTRICT                = 1001083,
          AD_REPT_PARSER_ORDERBY                 = 1001084,
          AD_REPT_PARSER_TOP                     = 1001085,
          AD_REPT_PARSER_BOTTOM                  = 1001086,
          AD_REPT_PARSER_NOTLPAREN               = 1001087,
          AD_REPT_PARSER_NOTRPAREN               = 1001088,
          AD_REPT_PARSER_NOTNUMERIC              = 1001089,
          AD_REPT_PARSER_NOTPINTEGER             = 1001090,
          AD_REPT_PARSER_INTTOOLARGE             = 1001091,
          AD_REPT_PARSER_NOTDATACOL              = 1001092,
          AD_REPT_PARSER_TOPBOTTOM               = 1001093,
          AD_REPT_PARSER_MEMBNOTFOUND            = 1001094,
          AD_REPT_PARSER_TOPOFSTACK              = 1001095,
          AD_REPT_PARSER_ILLEGALCOMP             = 1001096,
          AD_REPT_PARSER_ILLEGALOPER             = 1001097,
          AD_REPT_PARSER_UNKNTOKEN               = 1001099,
          AD_REPT_PARSER_INVALIDCOMMAND          = 1001100,
          AD_NEWEXT_INCORRECT_HEADER             = 1001102,
          AD_NEWEXT_ETIME_ALT                    = 1001103,
          AD_REPT_NOMEMORY                       = 1001200,
          AD_REPT_ORDERBY_COLNOTVALID            = 1001201,
          AD_REPT_ORDERBY_ROWGROUP               = 1001202,
          AD_REPT_TOP_COLNOTVALID                = 1001203,
          AD_REPT_TOP_ROWGROUP                   = 1001204,
          AD_REPT_TOPBOTT_COLNOTVALID            = 1001207,
          AD_REPT_RESTRICT_COLNOTVALID           = 1001208,
          AD_REPT_TOPBOT_ROWVALNOTVALID          = 1001209,
          AD_REPT_ROWGROUPBAD                    = 1001210,
          AD_REPT_EXCEEDMAXCOL                   = 1001211,
          AD_NEWEXT_INVALIDFIELDNAME             = 1001212,
          AD_NEWEXT_BADATTRSELEXPRESSION_ERR     = 1001213,
          AD_NEWEXT_ATTRWITHUDA_ERROR            = 1001214,
          AD_NEWEXT_HA_INVALIDMEMBER             = 1001219,
          AD_NEWEXT_RPM_NOTENABLED               = 1001220,
          AD_NEWEXT_RPM_ATTRPGS                  = 1001222,
          AD_REPT_SPARSEON                       = 1001250,
          AD_REPT_SPARSE_SUPMISS                 = 1001251,
          AD_REPT_SPARSE_NOOPT                   = 1001252,
          AD_REPT_SPARSE_SCAN                    = 1001253,
          AD_REPT_SORTBUF_FULL                   = 1001301,
          AD_NEWEXT_BIGBLK                       = 1001401,
          AD_NEWEXT_UNKNOWN_MBRALT_MEMBER        = 1001402,
          AD_MSGLD_ASCIIFOPEN                    = 1002000,
          AD_MSGLD_ASCIIFLRD                     = 1002001,
          AD_MSGLD_MISSKEY                       = 1002002,
          AD_MSGLD_NODBSTART                     = 1002003,
          AD_MSGLD_NOACTIVEDB                    = 1002004,
          AD_MSGLD_ASCIIBAD                      = 1002005,
          AD_MSGLD_ASCIIOK                       = 1002006,
          AD_MSGLD_BADUTF8File                   = 1002013,
          AD_MSGLD_INCOMPATIBLE_LOCALES          = 1002014,
          AD_MSGCFG_MIN                          = 1002022,
          AD_MSGCFG_MAX                          = 1002023,
          AD_MSGFIO_DBNAME                       = 1002030,
          AD_MSGFIO_DBEXIST                      = 1002031,
          AD_MSGFIO_SVCTSZ                       = 1002032,
          AD_MSGFIO_LFSEM                        = 1002034,
          AD_MSGFIO_STARTUP                      = 1002035,
          AD_MSGRM_WRCONFIG                      = 1002076,
          AD_MSGRM_RDCONFIG                      = 1002077,
          AD_MSGFIO_SYS_OPEN                     = 1002080,
          AD_MSGFIO_SYS_LIST                     = 1002081,
          AD_MSGFIO_BAD_SYS                      = 1002082,
          AD_MSGFIO_SYS_OK                       = 1002083,
          AD_MSFIO_SYSOPEN                       = 1002084,
          AD_MSGFIO_UPDLOG_FAIL                  = 1002086,
          AD_MSGFIO_UPDSEM_FAIL                  = 1002087,
          AD_MSGFIO_UPDLOG_OK                    = 1002088,
          AD_MSGSVR_ABNORMALEXIT                 = 1002089,
          AD_MSGSVR_BADARG                       = 1002091,
          AD_MSGSVR_BADCMD                       = 1002092,
          AD_MSGSVR_DUMPTIMER                    = 1002093,
          AD_MSGFIO_LASTRPLSEM_FAIL              = 1002094,
          AD_MSGSVR_SYNCCONNECT                  = 1002095,
          AD_MSGSVR_SYNCUSERCANCEL               = 1002096,
          AD_MSGSVR_DBLOADERROR                  = 1002097,
          AD_MSGSVR_SYNCTIMEOUT                  = 1002098,
          AD_MSGSVR_SMINIT_FAIL                  = 1002099,
          AD_MSGSVR_APPINIT_FAIL                 = 1002100,
          AD_MSGSVR_APPCREATE_FAIL               = 1002101,
          AD_MSGSVR_STATRESET_FAIL               = 1002102,
          AD_MSGSVR_PERFSTATMTX_FAIL             = 1002104,
          AD_MSGSVR_STATDBREGISTER_FAIL          = 1002105,
          AD_MSGSVR_BARRIERGET_FAIL              = 1002107,
          AD_MSGSVR_CHOWN_FAILED                 = 1002108,
          AD_MSGSVR_PATHNAME_TOO_LONG            = 1002110,
          AD_MSGSVR_RPMINIT_FAILED               = 1002111,
          AD_MSGSVR_OTLINVALID                   = 1002112,
          AD_MSGSVR_OPG_MISSING                  = 1002113,
          AD_MSGSVR_OTL2OPG                      = 1002114,
          AD_MSGSVR_KEEPOTL                      = 1002115,
          AD_MSGSVR_SEARCHOPG                    = 1002116,
          AD_MSGSVR_FOUNDOPG                     = 1002117,
          AD_MSGSVR_SEARCHOTL                    = 1002118,
          AD_MSGSVR_FOUNDOTL                     = 1002119,
          AD_MSGSVR_MDXINIT_FAILED               = 1002120,
          AD_MSGSVR_DATAMINING_NOTLICENSED       = 1002121,
          AD_MSGFIO_NO_ASO_CFG_DISKVOLUME        = 1002122,
          AD_MSGSVR_DBLOAD_NO_MEMORY             = 1002124,
          AD_MSGDL_UNKNOWNITEM                   = 1003000,
          AD_MSGDL_DUPDIM                        = 1003001,
          AD_MSGDL_ERRORLOAD                     = 1003003,
          AD_MSGDL_USFILE                        = 1003004,
          AD_MSGDL_UAFILE                        = 1003005,
          AD_MSGDL_UFILE                         = 1003006,
          AD_MSGDL_MISDIM                        = 1003007,
          AD_MSGDL_COLS                          = 1003008,
          AD_MSGDL_VERIFYMIS                     = 1003010,
          AD_MSGDL_VERIFYINV                     = 1003011,
          AD_MSGDL_VERIFYGT                      = 1003012,
          AD_MSGDL_VERIFYLT                      = 1003013,
          AD_MSGDL_UNKNOWNMEM                    = 1003014,
          AD_MSGDL_DIMINHEADERNAME               = 1003015,
          AD_MSGDL_ASCIIFOPEN                    = 1003022,
          AD_MSGDL_ACCESS                        = 1003023,
          AD_MSGDL_ETIME                         = 1003024,
          AD_MSGDL_LONGERRORLIST                 = 1003025,
          AD_MSGDL_FILEOPEN                      = 1003027,
          AD_MSGDL_SSPASSWORD                    = 1003028,
          AD_MSGDL_SSBADFORMAT                   = 1003029,
          AD_MSGDL_SSERROR                       = 1003030,
          AD_MSGDL_CMT                           = 1003031,
          AD_MSGDL_LINETOOLONG                   = 1003032,
          AD_MSGDL_BADDATA                       = 1003034,
          AD_MSGDL_NODATALOADED                  = 1003035,
          AD_MSGDL_BADMBRNAME                    = 1003036,
          AD_MSGDL_CELLUPDATED                   = 1003037,
          AD_MSGDL_LOADQUEUEFULL                 = 1003038,
          AD_MSGDL_NOTIMPLYSHARED                = 1003039,
          AD_MSGDL_PLOADTHREADSCNT               = 1003040,
          AD_MSGDL_UNLOCK                        = 1003041,
          AD_MSGDL_UTF8INPUT                     = 1003042,
          AD_MSGDL_NATIVEMODEINPUT               = 1003043,
          AD_MSGDL_NOOPTIMLOAD                   = 1003044,
          AD_MSGDL_BL_NOT_SUPPORTED              = 1003045,
          AD_MSGDL_BL_FAILED                     = 1003046,
          AD_MSGDL_RECORDTOOLONG                 = 1003047,
          AD_MSGDL_UTF8_NOTSUPPORT               = 1003048,
          AD_MSGDL_LOCALE_MISMATCH               = 1003049,
          AD_MSGDL_GENERIC_ERROR                 = 1003050,
          AD_MSGDL_ETIME_ALT                     = 1003051,
          AD_MSGDL_ETIME_ALT1                    = 1003052,
          AD_MSGDL_ETIME_ALT2                    = 1003053,
          AD_MSGDL_BUFFERCNT_ERROR               = 1003054,
          AD_MSGDL_ASO_UPPERLEVEL                = 1003055,
          AD_MSGDL_ASO_UPDATECELL                = 1003056,
          AD_MSGDL_AFTERUPDATE_TRIG_FAILED       = 1003057,
          AD_MSGDL_ASO_COMMIT_ETIME              = 1003058,
          AD_MSGDL_ASO_CLEARDATA_FAILED          = 1003059,
          AD_MSGDL_ASO_REQUIRED                  = 1003060,
          AD_MSGDL_THREADCREATE_FAILED           = 1003061,
          AD_MSGDL_LONGRENLIST                   = 1003094,
          AD_MSGFIO_GPT_CC                       = 1004000,
          AD_MSGFIO_GIC_ECB                      = 1004001,
          AD_MSGFIO_GIC_ECB2                     = 1004002,
          AD_MSGFIO_GIC_PRC                      = 1004003,
          AD_MSGFIO_GIC_IMN                      = 1004004,
          AD_MSGFIO_GIC_BANG                     = 1004005,
          AD_MSGFIO_GIC_NMD                      = 1004006,
          AD_MSGFIO_GIC_IVO                      = 1004007,
          AD_MSGFIO_GIC_IVO2                     = 1004008,
          AD_MSGFIO_GIC_BANG2                    = 1004009,
          AD_MSGFIO_GIC_NMD2                     = 1004010,
          AD_MSGFIO_GIC_IVO3                     = 1004011,
          AD_MSGFIO_GIC_IVR                      = 1004012,
          AD_MSGUT_INV_MRAN                      = 1004013,
          AD_MSGUT_INV_EMRAN                     = 1004014,
          AD_MSGUT_SET_INVR                      = 1004015,
          AD_MSGUT_SET_INVR_END                  = 1004016,
          AD_MSG_BACKUP_ASCII_FAIL               = 1005000,
          AD_MSG_BACKUP_TOTAL                    = 1005002,
          AD_MSG_BACKUP_ASCII_BLOCK1             = 1005009,
          AD_MSG_BACKUP_EXPNOSPACE               = 1005017,
          AD_MSG_BACKUP_EXPWRITEERR              = 1005018,
          AD_MSG_VALIDATE_CREATERR               = 1005021,
          AD_MSG_VALIDATE_WRITEERR               = 1005022,
          AD_MSG_VALIDATE_ERRORS                 = 1005023,
          AD_MSG_VALIDATE_NOERRS                 = 1005024,
          AD_MSG_VALIDATE_ERRFILE                = 1005025,
          AD_MSG_PARAEXPT_THRDS_ADD              = 1005028,
          AD_MSG_PARAEXPT_THRDS_NUMBER           = 1005029,
          AD_MSG_PARAEXPT_THRDS_TOOMANY          = 1005030,
          AD_MSG_PARAEXPT_THRDS_EXPORT_BLKS      = 1005031,
          AD_MSG_PARAEXPT_FAILED                 = 1005032,
          AD_MSG_PARAEXPT_OPENINPUT_FAILED       = 1005033,
          AD_MSG_PARAEXPT_READINPUT_FAILED       = 1005034,
          AD_MSG_PARAEXPT_FILENAME_TOOLONG       = 1005035,
          AD_MSG_PARAEXPT_OTHERTHRDS_FAILED      = 1005036,
          AD_MSG_IMPLRO_BADFILEPATH              = 1005037,
          AD_MSG_LROCOPY_FAIL                    = 1005038,
          AD_MSG_FILECLOSE_FAIL                  = 1005039,
          AD_MSG_CANNOT_CREATE_LRO_EXP_DIR       = 1005040,
          AD_MSG_LRO_BIN_DNE                     = 1005041,
          AD_MSG_VALIDATE_EMPTYDB                = 1005043,
          AD_MSGPG_SEEK                          = 1006002,
          AD_MSGPG_READ                          = 1006004,
          AD_MSG_PAGE_PAO_NPB                    = 1006006,
          AD_MSGPG_INVALID_BLK_SECNUM            = 1006010,
          AD_MSGPG_NOT_ENOUGH_VMEM               = 1006015,
          AD_MSGPG_INVALID_BLKTYPE               = 1006016,
          AD_DAT_CACHE_FULL                      = 1006023,
          AD_DAT_CANT_INIT                       = 1006024,
          AD_DAT_CACHE_SIZE                      = 1006025,
          AD_DAT_PHCACHE_SIZE                    = 1006026,
          AD_DAT_CACHEMEM_LOCKING                = 1006027,
          AD_DAT_CACHEMEM_LOCKING_OFF            = 1006028,
          AD_DAT_CACHEMEM_NOPRIVILEGE            = 1006029,
          AD_DAT_PHCACHE_TOO_SMALL               = 1006030,
          AD_DAT_PHCACHE_FULL                    = 1006031,
          AD_DAT_INVALID_BLOCK_SIZE              = 1006032,
          AD_DAT_PHCACHE_WAIT_FOR_SWAP           = 1006034,
          AD_DAT_PHFLUSH_WAIT_FAILURE            = 1006035,
          AD_DAT_OUTXFER_UNAVAILABLE             = 1006036,
          AD_DAT_INTRANSIT_WAIT_FAILURE          = 1006037,
          AD_DATPH_INTRANSIT_WAIT_FAILURE        = 1006039,
          AD_DAT_BLKFLUSH_FAILED                 = 1006040,
          AD_DAT_PHREAD_FAILURE                  = 1006041,
          AD_DAT_PHREAD_WAIT_FAILURE             = 1006042,
          AD_DAT_PHWRITE_FAILURE                 = 1006043,
          AD_DAT_PHWRITE_WAIT_FAILURE            = 1006044,
          AD_DAT_PH_EXTENSION_FAILURE            = 1006045,
          AD_DAT_READ_FAILURE                    = 1006046,
          AD_DAT_WRITE_FAILURE                   = 1006047,
          AD_DAT_SEEK_FAILURE                    = 1006048,
          AD_DAT_MAKENAME_FAILURE                = 1006049,
          AD_DAT_XFER_BUF_INFO                   = 1006050,
          AD_DAT_XFER_BUF_FREE                   = 1006051,
          AD_DAT_INXFER_UNAVAILABLE              = 1006052,
          AD_DAT_BLK_INIT_WAIT_FAILURE           = 1006053,
          AD_DATPH_FIX_WAIT_FAILURE              = 1006054,
          AD_DATPH_BUFPOOL_WAIT_FAILURE          = 1006055,
          AD_DATPH_INIT_WAIT_FAILURE             = 1006056,
          AD_DATPH_XFER_WAIT_FAILURE             = 1006057,
          AD_DAT_CMPRS_DEBUG_NOFILEOPEN          = 1006058,
          AD_MSGPG_INVALID_BLKTYPEFIX            = 1006059,
          AD_MSGPG_INVALID_BLKNUMBFIX            = 1006060,
          AD_DAT_CMPRS_ZLIB_UNCOMPRESS_ERR1      = 1006061,
          AD_DAT_CMPRS_ZLIB_UNCOMPRESS_ERR2      = 1006062,
          AD_DAT_CACHEMEM_NOMEM                  = 1006064,
          AD_DAT_PHCACHEMEM_NOMEM                = 1006065;

    // ---- members formerly in EssMessage.2.java ----
    /*
     * Integer codes of the messages that the server reports.
     */

   final public static int AD_DAT_CACHEMEM_BELOWMIN        = 1006066;
   /**
    * Continues the 1006xxx sequence after the comma-separated block, which ends at
    * AD_DAT_PHCACHEMEM_NOMEM = 1006065. AD_DAT_CACHEMEM_BELOWMIN, just above, holds 1006066, so
    * 1006066, 1006067 and 1006068 are consecutive.
    */
   final public static int AD_DAT_PHCACHEMEM_BELOWMIN      = 1006067;
   final public static int AD_MSGPG_INVALID_TRANS_STS      = 1006068;

   /**
    * The 1007xxx codes start here, and after 1007016 the next named value is 1007034. Unnamed
    * numbers in such gaps are still accepted: a constructor looks up the decimal key, and if that
    * key is absent the code goes to getDefautErrorMessageString, which formats the bundle's
    * "default" template with the code as its only argument.
    */
   final public static int AD_MSGUT_DIMN_MBR = 1007016;
   final public static int AD_MSG_DDBEXT_DDBINFO = 1007034;
   final public static int AD_MSG_DDBEXT_MEMBER = 1007035;

   final public static int AD_MSGMBR_DIMSIZES = 1007042;
   final public static int AD_MSGMBR_DIMSIZESR = 1007043;
   /**
    * AD_MSGRE_STR_BEG through AD_MSGRE_STR_NOT take 1007044 to 1007047 in order. The next named
    * code is 1007066, so the 18 values from 1007048 to 1007065 have no constant in this class.
    */
   final public static int AD_MSGRE_STR_BEG = 1007044;
   final public static int AD_MSGRE_STR_FAIL = 1007045;
   final public static int AD_MSGRE_STR_SUCC = 1007046;
   final public static int AD_MSGRE_STR_NOT = 1007047;
   final public static int AD_MSGRE_DORCANCEL = 1007066;
   final public static int AD_MSGRE_DOR_ETIME = 1007067;
   final public static int AD_MSGRE_UPDINVAL = 1007068;

   /**
    * With AD_MSGRE_UPDINVAL at 1007068 just above, the values 1007066 to 1007075 form an unbroken
    * run that crosses from the AD_MSGRE_ names to the AD_MSGOTL_ names. The formatting code reads
    * only the number, so the name prefix has no effect on lookup.
    */
   final public static int AD_MSGRE_RES_BEG = 1007069;
   final public static int AD_MSGRE_RES_FAIL = 1007070;
   final public static int AD_MSGRE_RES_SUCC = 1007071;

   final public static int AD_MSGOTL_SHARE_REFER = 1007072;
   final public static int AD_MSGOTL_SHARE_LABEL = 1007073;
   final public static int AD_MSGOTL_SHARE_TAG = 1007074;
   final public static int AD_MSGOTL_SHARE_REFDIM = 1007075;
   /**
    * 1007080 follows 1007075, leaving 1007076 to 1007079 unnamed. AD_MBR_CURDOR_FAIL below resumes
    * at 1007082, skipping 1007081.
    */
   final public static int AD_MSGIND_PAGEFILE = 1007080;

   final public static int AD_MBR_CURDOR_FAIL = 1007082;
   final public static int AD_MBR_BLDDIM_FAIL = 1007083;
   final public static int AD_MSGOTL_NOLABEL = 1007084;
   final public static int AD_MBR_LABEL_REMOVED = 1007087;

   final public static int AD_MSGRE_PAG_DELETE = 1007088;
   final public static int AD_MSGRE_PAG_OPEN = 1007089;
   final public static int AD_MSGMBR_NAME_UNKNOWN = 1007090;

   /**
    * After AD_MSGMBR_NAME_UNKNOWN at 1007090, the nine values 1007091 to 1007099 are unnamed, and
    * the sequence resumes here at 1007100.
    */
   final public static int AD_MSGMBR_DIMENSION_MISSING = 1007100;

   final public static int AD_MSGMBR_GENNAME_MISSING = 1007101;
   final public static int AD_MSGMBR_LEVELNAME_MISSING = 1007102;
   final public static int AD_MSGMBR_SEARCH_MISSING_OPTION = 1007103;
   final public static int AD_MSGMBR_SEARCHSTRING_MISSING = 1007104;
   final public static int AD_MSGMBR_UDASTRING_MISSING = 1007105;
   final public static int AD_MSGMBR_UNKNOWN_QUERYOPTION = 1007106;
   final public static int AD_MSGMBR_NOT_DIMENSIONNAME_UDA = 1007107;
   final public static int AD_MSGMBR_NULL_SSTRING = 1007108;
   /**
    * 1007110 skips 1007109, and AD_MSGRE_CHMOD below skips 1007111, so neighbouring constants here
    * are not always one apart.
    */
   final public static int AD_MSGMBR_SEARCH_OPTION_MUEX = 1007110;

   final public static int AD_MSGRE_CHMOD = 1007112;
   final public static int AD_MSGRE_INC_WRITEOTM = 1007113;
   final public static int AD_MSGRE_INC_WRITEOCN = 1007114;
   final public static int AD_MSGMBR_NAME_MISSING = 1007115;
   final public static int AD_MSGMBR_VTIME_NO_TIME = 1007116;

   final public static int AD_MSGRE_OTLWR_FAIL = 1007117;
   final public static int AD_MSGRE_OTLLD_BEG = 1007118;
   final public static int AD_MSGRE_OTLLD_FAIL = 1007119;
   final public static int AD_MSGRE_OTLLD_SUCC = 1007120;
   final public static int AD_MSGRE_OTLLOG_FAIL = 1007121;

   final public static int AD_MSGRE_STR_LROBEG = 1007122;
   final public static int AD_MSGRE_STR_LROSUCC = 1007123;
   final public static int AD_MSGRE_STR_LROFAIL = 1007124;

   /**
    * 1007125 to 1007130 run unbroken across the blank lines. 1007131 has no name, and
    * AD_MSGRE_BLDDIM_ETIME takes 1007132.
    */
   final public static int AD_MSGMBR_DIMVNSCOUNT = 1007125;
   final public static int AD_MSGMBR_DIMVSCOUNT = 1007126;
   final public static int AD_MSGMBR_LOGICALBLKSIZE = 1007127;
   final public static int AD_MSGMBR_INVALIDATTRTYPE = 1007128;


   final public static int AD_MSGMBR_INVALIDATTROPERATION = 1007129;
   final public static int AD_MSGMBR_INVALIDSTRUCTFORMAT = 1007130;

   final public static int AD_MSGRE_BLDDIM_ETIME = 1007132;

   final public static int AD_MSGMBR_SIZEOFATTRINTERSECTION = 1007133;
   final public static int AD_MSGMBR_INPUTMEMBERUNKNOWN = 1007134;
   final public static int AD_MSGMBR_NOTATTRMEMBER = 1007135;

   final public static int AD_MBR_IMPLIEDSHARETOVIRTUAL = 1007136;
   final public static int AD_MBR_NOTFROMIMPLIEDSHARE = 1007137;
   final public static int AD_MBR_REALCHILDNOTFOUND = 1007138;

   final public static int AD_MSGRE_HA_MBR_RELDESCOFF = 1007141;
   final public static int AD_MSGMBR_UNSUPPORTED_ON_RELPART = 1007142;

    /**
     * 1007143 to 1007147 are the last 1007xxx codes declared. The system group that follows starts
     * in the next thousand, at 1008006.
     */
    final public static int AD_MSGRE_UKRCUBEHASDATA = 1007143;
    final public static int AD_MSGMTD_DBDUMP_FAILED = 1007144;
    final public static int AD_MSGOTL_INVALIDINDEP = 1007145;
    final public static int AD_MSGMBR_BADIOTYPECOMBO = 1007146;
    final public static int AD_MSGMBR_QUERYATTRIBUTESERR = 1007147;

    /*
     * System-level messages: memory, pipes, file search and networking.
     */
    final public static int AD_MSGSYS_FREE_FAILED               = 1008006;
    /**
     * AD_MSGSYS_FREE_FAILED is 1008006 and AD_MSGSYS_FREE_FAILED1 is 1008009, with the two malloc
     * codes between them. A trailing digit is therefore part of the name only and gives no offset
     * from the unnumbered name.
     */
    final public static int AD_MSGSYS_HMALLOC_FAILED5           = 1008007;
    final public static int AD_MSGSYS_MALLOC_FAILED5            = 1008008;
    final public static int AD_MSGSYS_FREE_FAILED1              = 1008009;
    final public static int AD_MSGSYS_STREAMBADF                = 1008010;

    /**
     * The ten values 1008011 to 1008020 are unnamed. The pipe codes then take 1008021 to 1008025
     * and, after skipping 1008026 and 1008027, 1008028 to 1008031.
     */
    final public static int AD_MSGSYS_NMPIPECREATE              = 1008021;
    final public static int AD_MSGSYS_PIPECREATE                = 1008022;
    final public static int AD_MSGSYS_NMPIPECONNECT             = 1008023;
    final public static int AD_MSGSYS_NMPIPEDISCONNECT          = 1008024;
    final public static int AD_MSGSYS_NMPIPEPEEK                = 1008025;
    final public static int AD_MSGSYS_PIPEREAD                  = 1008028;
    final public static int AD_MSGSYS_PIPEWRITE                 = 1008029;
    final public static int AD_MSGSYS_PIPEOPEN                  = 1008030;
    final public static int AD_MSGSYS_PIPECLOSE                 = 1008031;

    /**
     * 1008036 and 1008037 are consecutive, but the third code in this group is 1008039; 1008038
     * has no name.
     */
    final public static int AD_MSGSYS_FINDFIRST                 = 1008036;
    final public static int AD_MSGSYS_FINDNEXT                  = 1008037;
    final public static int AD_MSGSYS_FINDCLOSE                 = 1008039;

    /**
     * These AD_MSGNET_ names share the 1008xxx thousand with the AD_MSGSYS_ names around them. The
     * bundle key is built from the number alone, so 1008089 resolves the same way whatever prefix
     * its constant has.
     */
    final public static int AD_MSGNET_PREADERROR                = 1008089;
    final public static int AD_MSGNET_PREADTIMEOUT              = 1008090;
    final public static int AD_MSGNET_PWRITEERROR               = 1008091;
    final public static int AD_MSGNET_PWRITETIMEOUT             = 1008092;
    final public static int AD_MSGNET_INVALIDTYPE               = 1008093;

    /**
     * Three consecutive values, 1008099 to 1008101. The next group begins at 1008106, leaving
     * 1008102 to 1008105 unnamed.
     */
    final public static int AD_MSGSYS_MEMCHECK_DUPLICATE_H      = 1008099;
    final public static int AD_MSGSYS_MEMCHECK_FREED_H          = 1008100;
    final public static int AD_MSGSYS_MEMCHECK_OVERWRITE_H      = 1008101;

    final public static int AD_MSGSYS_XCPTLOGCREATE             = 1008106;
    final public static int AD_MSGSYS_XCPTLOGCOMPLETE           = 1008107;
    final public static int AD_MSGSYS_XCPTASSERT                = 1008108;
    final public static int AD_MSGSYS_REALLOC_FAILED            = 1008109;
    final public static int AD_MSGSYS_SVR_REALLOC_FAILED        = 1008111;
    final public static int AD_MSGSYS_MEMALLOC_FAILED           = 1008112;

    /**
     * 1008113 is skipped between AD_MSGSYS_MEMALLOC_FAILED (1008112) and this code (1008114), just
     * as 1008110 is skipped further up. From 1008114 the values run without a gap to 1008153.
     */
    final public static int AD_MSGSYS_MEM_INUSE                 = 1008114;
    final public static int AD_MSGSYS_PHYSMEM                   = 1008115;
    final public static int AD_MSGSYS_PAGING_FILE               = 1008116;
    final public static int AD_MSGSYS_VIRTMEM                   = 1008117;

    final public static int AD_MSGSYS_MEMPAGE                   = 1008118;
    final public static int AD_MSGSYS_MEMPAGE_SIZE              = 1008119;

    /**
     * These eight codes, 1008120 to 1008127, pair with the SVR_ codes below at a fixed distance of
     * 8. For example, AD_MSGSYS_PHYSMEMPAGELOCK_FAILED3 is 1008125 and
     * AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED3 is 1008125 + 8 = 1008133. An added code in either
     * group would have to keep that spacing for the pairing to hold.
     */
    final public static int AD_MSGSYS_PHYSMALLOC_FAILED         = 1008120;
    final public static int AD_MSGSYS_PHYSMALLOC_FAILED1        = 1008121;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED    = 1008122;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED1   = 1008123;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED2   = 1008124;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED3   = 1008125;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED4   = 1008126;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED5   = 1008127;

    final public static int AD_MSGSYS_SVR_PHYSMALLOC_FAILED         = 1008128;
    final public static int AD_MSGSYS_SVR_PHYSMALLOC_FAILED1        = 1008129;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED    = 1008130;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED1   = 1008131;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED2   = 1008132;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED3   = 1008133;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED4   = 1008134;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED5   = 1008135;

    /**
     * The plus-8 pairing stops here: AD_MSGSYS_SVR_PHYSFREE_FAILED1 is 1008138, only one past
     * AD_MSGSYS_PHYSFREE_FAILED1, and no SVR_ name pairs with AD_MSGSYS_PHYSFREE_FAILED.
     */
    final public static int AD_MSGSYS_PHYSFREE_FAILED               = 1008136;
    final public static int AD_MSGSYS_PHYSFREE_FAILED1              = 1008137;
    final public static int AD_MSGSYS_SVR_PHYSFREE_FAILED1          = 1008138;

    final public static int AD_MSGSYS_ALIGNEDMALLOC_FAILED          = 1008139;
    final public static int AD_MSGSYS_ALIGNEDFREE_FAILED            = 1008140;
    final public static int AD_MSGSYS_ALIGNEDMALLOC_FAILED1         = 1008141;
    final public static int AD_MSGSYS_ALIGNEDFREE_FAILED1           = 1008142;

    final public static int AD_MSGSYS_SVR_ALIGNEDMALLOC_FAILED      = 1008143;
    final public static int AD_MSGSYS_SVR_ALIGNEDMALLOC_FAILED1     = 1008144;
    final public static int AD_MSGSYS_SVR_ALIGNEDFREE_FAILED1       = 1008145;

    final public static int AD_MSGSYS_PHYSMEMPAGEUNLOCK_FAILED      = 1008146;

    final public static int AD_MSGSYS_MALLOC_FAILED1                = 1008147;
    final public static int AD_MSGSYS_SVR_MALLOC_FAILED1            = 1008148;

    final public static int AD_MSGSYS_PROMPT_SHUTDOWN               = 1008149;
    final public static int AD_MSGSYS_PROMPT_ABORTED                = 1008150;
    final public static int AD_MSGSYS_PROMPT_REATTEMPT              = 1008151;
    final public static int AD_MSGSYS_PROMPT_BUSY                   = 1008152;

    /**
     * 1008153 is the highest 1008xxx value declared. The next code, AD_MSGUT_NVLEV_BAD, starts the
     * next thousand at 1009000.
     */
    final public static int AD_MSGSYS_XCPTCOREFILEINFO              = 1008153;

    /**
     * The AD_MSGUT_ prefix also appears at 1004013 (AD_MSGUT_INV_MRAN) and at 1007016
     * (AD_MSGUT_DIMN_MBR). A name prefix therefore does not tell which thousand a code is in; only
     * the number decides the key.
     */
    final public static int AD_MSGUT_NVLEV_BAD                  = 1009000;
    final public static int AD_MSGUT_DIMN_UNIV                  = 1009001;

    /**
     * AD_MSGUT_HUGE_BALLOC_FAIL, 1010002, sits in the same thousand as the AD_MSGSEC_ codes, which
     * take 1010003, 1010004, 1010007, 1010008 and 1010011.
     */
    final public static int AD_MSGUT_HUGE_BALLOC_FAIL           = 1010002;
    final public static int AD_MSGSEC_EXCEEDMAXBLKSIZE          = 1010003;
    final public static int AD_MSGSEC_EXCEEDMAXSEC              = 1010004;
    final public static int AD_MSGSEC_BLOCKS                    = 1010007;
    final public static int AD_MSGSEC_BLOCKSR                   = 1010008;
    final public static int AD_MSGSEC_FS_ALLOC_FAILED           = 1010011;

    /**
     * 1011078 to 1011083 are consecutive. AD_PARSE_NO_MEMORY below jumps to 1011092, leaving
     * 1011084 to 1011091 unnamed.
     */
    final public static int AD_UUTIL_GETL_MAXB                  = 1011078;
    final public static int AD_UUTIL_WRR_MAXL                   = 1011079;
    final public static int AD_MSG_UUTIL_RPSTRR_NULL            = 1011080;
    final public static int AD_MSG_UUTIL_SREP                   = 1011081;
    final public static int AD_MSG_UUTIL_REMCX                  = 1011082;
    final public static int AD_MSG_UUTIL_INSCX                  = 1011083;
    final public static int AD_PARSE_NO_MEMORY                  = 1011092;

/*
* Calculation script errors.
*/
    final public static int AD_ERRCS_INVCCMD                    = 1012000;
    /**
     * The 1012xxx group opens at AD_ERRCS_INVCCMD = 1012000. 1012006 to 1012008 are skipped after
     * 1012005, and 1012014 is skipped between AD_ERRCS_CSEOP and AD_ERRCS_FIXNOALL.
     */
    final public static int AD_ERRCS_INVSYNTAX                  = 1012001;
    final public static int AD_ERRCS_NLNFOUND                   = 1012002;
    final public static int AD_ERRCS_NLNOTSTR                   = 1012003;
    final public static int AD_ERRCS_INVMBR                     = 1012004;
    final public static int AD_ERRCS_INVDIM                     = 1012005;
    final public static int AD_ERRCS_VNTOOLONG                  = 1012009;
    final public static int AD_ERRCS_VNREDECLARED               = 1012010;
    final public static int AD_ERRCS_VNCONFLICT                 = 1012011;
    final public static int AD_ERRCS_VANOTDIM                   = 1012012;
    final public static int AD_ERRCS_CSEOP                      = 1012013;

    /**
     * From here to AD_ERRCS_FIXNULL the values run without a gap from 1012015 to 1012055, 41
     * codes, across the blank lines and the attribute comment.
     */
    final public static int AD_ERRCS_FIXNOALL                   = 1012015;
    final public static int AD_ERRCS_MBRONFIX                   = 1012016;
    final public static int AD_ERRCS_DIMONFIX                   = 1012017;
    final public static int AD_ERRCS_RDAGGDIM                   = 1012018;
    final public static int AD_ERRCS_BRACENBALANCE              = 1012019;
    final public static int AD_ERRCS_AGGONFIX                   = 1012020;
    final public static int AD_ERRCS_CMDINCOMP                  = 1012021;
    final public static int AD_ERRCS_CMDNIMP                    = 1012022;
    final public static int AD_ERRCS_AGGSPARSEONLY              = 1012023;
    final public static int AD_ERRCS_AGGDIMONFIX                = 1012024;
    final public static int AD_ERRCS_NOCRDB                     = 1012025;
    final public static int AD_ERRCS_CCONVFIXXMBR               = 1012026;
    final public static int AD_ERRCS_CCONVNOCURP                = 1012027;
    final public static int AD_ERRCS_CCONVNOFIX                 = 1012028;
    final public static int AD_ERRCS_DCOPYINV                   = 1012029;
    final public static int AD_ERRCS_DCOPYSAME                  = 1012030;
    final public static int AD_ERRCS_DCOPYFIX                   = 1012031;
    final public static int AD_ERRCS_DCOPYCURXMBR               = 1012032;
    final public static int AD_ERRCS_NOCURRENCY                 = 1012033;
    final public static int AD_ERRCS_VNNOTDECLARED              = 1012034;
    final public static int AD_ERRCS_LOOPVNNOTSINGLE            = 1012035;
    final public static int AD_ERRCS_BLKNOEND                   = 1012036;
    final public static int AD_ERRCS_CUSTCALCONSHARE            = 1012037;
    final public static int AD_ERRCS_VARNOTNUMBERSTR            = 1012038;
    final public static int AD_ERRCS_ARYNOTNUMBERSTR            = 1012039;
    final public static int AD_ERRCS_TOOMANYARRAYCONST          = 1012040;
    final public static int AD_ERRCS_INVALIDCRTYPE              = 1012041;
    final public static int AD_ERRCS_SV_NOTEXISTING             = 1012042;

    final public static int AD_ERRCS_CUSTCALCVIRTUAL            = 1012043;
    final public static int AD_ERRCS_FIXMBRCNT                  = 1012044;
    final public static int AD_ERRCS_CONVBITMAP                 = 1012045;
    final public static int AD_ERRCS_CONVFMRTOMEMNO             = 1012046;

    /* Attribute error */
    final public static int AD_ERRCS_AGGATTRDIM                 = 1012047;
    final public static int AD_ERRCS_CALCDIMATTRDIM             = 1012048;
    final public static int AD_ERRCS_CLEARATTRDIM               = 1012049;
    final public static int AD_ERRCS_DATACOPYATTRDIM            = 1012050;
    final public static int AD_ERRCS_FIXONVIRTUALMBR            = 1012051;
    final public static int AD_ERRCS_UNFIXBLOCK                 = 1012052;
    final public static int AD_ERRCS_CALCCANCELLED              = 1012053;
    final public static int AD_ERRCS_TWOPASSALLDYNAMIC          = 1012054;
    final public static int AD_ERRCS_FIXNULL                    = 1012055;
    /**
     * AD_ERRCS_RUNJAVA jumps to 1012059, leaving 1012056 to 1012058 unnamed. From here to
     * AD_ERRCS_SCAUPPERLEVELMBR the values run without a gap up to 1012068.
     */
    final public static int AD_ERRCS_RUNJAVA                    = 1012059;
    final public static int AD_ERRCS_INTERNALERROR               = 1012060;
    final public static int AD_ERRCS_IFELSEOUTSIDEFORMULA        = 1012061;
    final public static int AD_ERRCS_SV_NAME_EXCEEDMAXLEN        = 1012062;
    final public static int AD_ERRCS_SV_UTF8_NOTSUPPORTED        = 1012063;

    final public static int AD_ERRCS_CCTRACKOFF                  = 1012064;
    final public static int AD_ERRCS_ATTRFIXNULL                 = 1012065;
    final public static int AD_ERRCS_SCAPERSPECTIVE              = 1012066;
    final public static int AD_ERRCS_SCANOINDEPDIM               = 1012067;
    final public static int AD_ERRCS_SCAUPPERLEVELMBR               = 1012068;

    /**
     * The AD_ERRCE_ codes begin at 1012106, after 37 unnamed values (1012069 to 1012105), and are
     * sparse: 1012121, 1012123, 1012134 to 1012137 and 1012139 follow.
     */
    final public static int AD_ERRCE_FUNCNOLP                  = 1012106;
    final public static int AD_ERRCE_INTERPMBR                  = 1012121;
    final public static int AD_ERRCE_DUPXMBR                    = 1012123;
    final public static int AD_ERRCE_GEN_NOTINTEGER             = 1012134;
    final public static int AD_ERRCE_LEV_NOTINTEGER             = 1012135;
    final public static int AD_ERRCE_NAMEDGEN_NOTDEFINED        = 1012136;
    final public static int AD_ERRCE_NAMEDLEV_NOTDEFINED        = 1012137;
    final public static int AD_ERRCE_NOACCTMBR                  = 1012139;

    /**
     * 1012141 to 1012143, together with the two locale codes below at 1012144 and 1012145, form an
     * unbroken run of five.
     */
    final public static int AD_ERRCE_NOTMATCHSTRING             = 1012141;
    final public static int AD_ERRCE_ILLEGAL_GENLEVNAMENUMBER   = 1012142;
    final public static int AD_ERRCE_MATCHSTRINGQUOTE          = 1012143;

    /* Locale errors */
    final public static int AD_ERRCE_LOCALE_MISMATCH           = 1012144;
    final public static int AD_ERRCE_BAD_LOCALE                = 1012145;

    /**
     * The AD_MSG_CALC_ codes begin at 1012500, well above the AD_ERRCE_ range; 1012502 to 1012549
     * have no names.
     */
    final public static int AD_MSG_CALC_FNEXIST              = 1012500;
    final public static int AD_MSG_CALC_INVINPTYPE           = 1012501;

    /**
     * 1012550 to 1012564 are fifteen consecutive codes. 1012565 is skipped before
     * AD_MSG_CALC_BEGINLOOP at 1012566.
     */
    final public static int AD_MSG_CALC_ETIME              = 1012550;
    final public static int AD_MSG_CALC_CCONV              = 1012551;
    final public static int AD_MSG_CALC_DCOPY              = 1012552;
    final public static int AD_MSG_CALC_DCOPYFIX           = 1012553;
    final public static int AD_MSG_CALC_CLRDT              = 1012554;
    final public static int AD_MSG_CALC_CLRDTFIX           = 1012555;
    final public static int AD_MSG_CALC_CANCEL             = 1012556;
    final public static int AD_MSG_CALC_CLRBALL            = 1012557;
    final public static int AD_MSG_CALC_CLRBALLFIX         = 1012558;
    final public static int AD_MSG_CALC_CLRBUPPER          = 1012559;
    final public static int AD_MSG_CALC_CLRBUPPERFIX       = 1012560;
    final public static int AD_MSG_CALC_CLRBNONINPUT       = 1012561;
    final public static int AD_MSG_CALC_CLRBNONINPUTFIX    = 1012562;
    final public static int AD_MSG_CALC_FPERR              = 1012563;
    final public static int AD_MSG_CALC_FPERROS220         = 1012564;

    final public static int AD_MSG_CALC_BEGINLOOP          = 1012566;
    final public static int AD_MSG_CALC_ENDLOOP            = 1012567;
    final public static int AD_MSG_CALC_COMMIT_THRESH_ADJUSTED = 1012568;
    final public static int AD_MSG_CALC_FRMLFORCINGSERIALCALC = 1012569;
    final public static int AD_MSG_CALC_DEPFORCINGSERIALCALC = 1012570;
    final public static int AD_MSG_CALC_VARORXREFFORCINGSERCALC = 1012571;
    final public static int AD_MSG_CALC_UTF8SCRIPT         = 1012572;
    final public static int AD_MSG_CALC_NATIVESCRIPT       = 1012573;

    /**
     * 1012574 to 1012576 follow directly after 1012573. 1012577 is then skipped before
     * AD_MSG_CALC_CCTRACKCLEAR at 1012578.
     */
    final public static int AD_MSG_CALC_DATACOPYBLKCNT     = 1012574;
    final public static int AD_MSG_CALC_DATACOPYRMBLKCNT  = 1012575;
    final public static int AD_MSG_CALC_DATACOPYMISSGBLKCNT = 1012576;
    final public static int AD_MSG_CALC_CCTRACKCLEAR       = 1012578;
    final public static int AD_MSG_CALC_ETIME_ALT          = 1012579;
    final public static int AD_MSG_CALC_SCADUPATTRDIM      = 1012580;

    /**
     * AD_ERR_CSTR_DIVZERO at 1012600 and AD_ERR_CSTR_NEWSEMANTICS at 1012676 use a different
     * prefix from the AD_MSG_CALC_ and AD_MSG_AGG_ codes around them. Only the numbers reach the
     * bundle, so interleaving the prefixes does not affect lookup.
     */
    final public static int AD_ERR_CSTR_DIVZERO            = 1012600;
    final public static int AD_MSG_CALC_NOCROPTION         = 1012667;
    final public static int AD_MSG_CALC_CONCURRENTF_INFO   = 1012668;
    final public static int AD_MSG_CALC_CONCURRENT_INFO    = 1012669;
    final public static int AD_MSG_AGG_CONCURRENTF_INFO    = 1012670;
    final public static int AD_MSG_AGG_CONCURRENT_INFO     = 1012671;
    final public static int AD_MSG_CALC_STAT_INFO          = 1012672;
    final public static int AD_MSG_CALC_BLKARY_FULL        = 1012673;
    final public static int AD_MSG_CALC_COMMITBLOCKS       = 1012675;
    /**
     * 1012676 continues the run from 1012675. Within 1012667 to 1012684, 1012674 is the only value
     * without a name.
     */
    final public static int AD_ERR_CSTR_NEWSEMANTICS       = 1012676;
    final public static int AD_MSG_CALC_SERIALEXECMODE     = 1012677;
    final public static int AD_MSG_CALC_PARALLELEXECMODE   = 1012678;
    final public static int AD_MSG_CALC_PARALLELTASKINFO   = 1012679;
    final public static int AD_MSG_CALC_NUMCUTTINGDIMSINFO = 1012680;
    final public static int AD_MSG_CALC_PARALLELEMPTYTASKINFO = 1012681;

    final public static int AD_MSG_CALC_BMMEMLIM_ATTEMPTED = 1012682;
    final public static int AD_MSG_CALC_BMMEMLIM_CROSSED = 1012683;
    final public static int AD_MSG_CALC_BMMEMLIM_INFO = 1012684;


    // ---- members formerly in EssMessage.3.java ----
   public static final int API_GL_DRILLTHROUGH_INVALID_URL_NAME = 1030771;
   /**
    * API_GL_DRILLTHROUGH_INVALID_URL_NAME, just above, starts this run at 1030771. It continues
    * without a gap to API_FUNCTION_NOTWORK_CLTOBJ at 1030782.
    */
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
    * 1040043 is written as a literal, but it equals AD_MSG_BASE_NET + 43. It and its three
    * neighbours (offsets 44, 59 and 62) fall between NET_ENH_COMPAT (base + 20) and
    * NET_NP_CREATEFAIL (base + 1000). A change to AD_MSG_BASE_NET moves the derived NET_ codes but
    * not these four literals.
    */
   public static final int NET_FAILOVERLOGIN_INVALID_CLUSTER = 1040043;
   public static final int NET_FAILOVERLOGIN_INVALID_CREDENTIALS = 1040044;
   public static final int NET_FAILOVERLOGIN_RUNTIME_ERROR = 1040059;
   public static final int NET_URL_PORT_NOT_PRESENT = 1040062;
   
   // pertaining to failover - start
   public static final int API_FAILOVERLOGIN_NO_CLUSTER = 1030787;
   /**
    * The failover-login run starts at 1030787 with the constant above, leaving 1030783 to 1030786
    * unnamed after the drill-through run. It continues without a gap to
    * API_CUSTOBJ_MISSING_DIMNAME at 1030810.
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
    * Base for the NET_ codes below, each written as base plus an offset. Because the sum is still
    * a constant expression, the derived values are compile-time constants like the literals and
    * are copied into calling classes in the same way.
    */
   public static final int AD_MSG_BASE_NET = 1040000;
   /**
    * NET_TOOMANYARGS = 1040000 + 2 = 1040002, so getMsgForError(NET_TOOMANYARGS) looks up the key
    * "1040002".
    */
   public static final int NET_TOOMANYARGS = AD_MSG_BASE_NET + 2;
   public static final int NET_NOLENGTH = AD_MSG_BASE_NET + 3;
   public static final int NET_BADARGTYPE = AD_MSG_BASE_NET + 4;
   /**
    * Offset 5 is skipped, so NET_NOMSGDB is 1040000 + 6 = 1040006 while NET_BADARGTYPE above is
    * 1040004. Offset 1 is also unused.
    */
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
   /**
    * NET_ENH_COMPAT, base + 20 = 1040020, is the last small offset. The literal NET_FAILOVERLOGIN_
    * and NET_URL_ values further up also fall under this base, at offsets 43, 44, 59 and 62.
    */
   public static final int NET_ENH_COMPAT = AD_MSG_BASE_NET + 20;
 
   /**
    * The NP group uses offsets 1000 to 1014 from the same base, giving 1041000 to 1041014, a
    * thousand that lies between AD_MSG_BASE_NET (1040000) and AD_MSG_BASE_TCP (1042000). Offset
    * 1001, which would give 1041001, has no name.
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
    * TCP codes are AD_MSG_BASE_TCP plus an offset. NET_TCP_TERMINATE = 1042000 + 2 = 1042002, and
    * offset 1 (1042001) is unused.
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
    * Offset 14 is skipped, so NET_TCP_NAME is 1042015 while NET_TCP_PRECEIVE above is 1042013.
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
   /**
    * NET_TCP_PORT_AVAI, 1042000 + 26 = 1042026, is the highest TCP code declared.
    */
   public static final int NET_TCP_PORT_AVAI = AD_MSG_BASE_TCP + 26;
      
      /**
       * The AD_AMSG_ codes start at 1051000. The inline notes beside them describe the constants,
       * but the text a caller receives is whatever the bundle holds under the decimal key, such as
       * "1051000" for this one.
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
       * 1051077 is skipped between AD_AMSG_DBREADONLY (1051076) and this code.
       */
      public static final int AD_AMSG_SHUTDOWNREQ = 1051078;     /* Shut down req */
      public static final int AD_AMSG_SHUTDOWNFAILED = 1051079;     /* Shut down req failed */
      public static final int AD_AMSG_SETACTIVEDISALLOWED = 1051080;     /* Nested backup within partition retrieve is not allowed */
      public static final int AD_AMSG_SUBVARCREATEACCESS = 1051081;     /* No create access to subvar */
      public static final int AD_AMSG_SUBVARALREADYEXISTS = 1051082;     /* Subvar already exists */
      public static final int AD_AMSG_SUBVARDOESNOTEXIST = 1051083;     /* Subvar doesn\'t exist */
      public static final int AD_AMSG_SUBVARDELETEACCESS = 1051084;     /* No delete access to the subvar */
      public static final int AD_AMSG_SUBVARGETACCESS = 1051085;     /* Subvar exists but user has no read access to it */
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
      public static final int AD_AMSG_STORAGETYPEDNOTALLOWED = 1051105;     /* (LINUX) storage type \'Neutral\' for application is disabled */
      public static final int AD_AMSG_DST = 1051107;     /* DST detection */
      public static final int AD_AMSG_PASSW_DECRYPT_FAILED = 1051109;     /* Password decryption failed */
      public static final int AD_AMSG_USRLCKFAILED = 1051110;     /* User Locking failed */
      public static final int AD_AMSG_FAIL_USR_CCINIT = 1051111;     /* User cache dir initialization failed */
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
      public static final int AD_AMSG_LOU1 = 1051131;     /* License out */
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
       * AD_AMSG_RLR1 is 1051164, not next to AD_AMSG_RLR at 1051000, so the trailing digit gives
       * no offset. The same holds for AD_AMSG_RCRU1 to AD_AMSG_RCRU21, which take 1051166 to
       * 1051186 while AD_AMSG_RCRU is 1051001.
       */
      public static final int AD_AMSG_RLR1 = 1051164;
      public static final int AD_AMSG_IPWLOG = 1051165;     /* Incomplete Page Write while write page to disk */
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
      public static final int AD_AMSG_LIU1 = 1051187;     /* Login Information Unbundled due to invalid login password */
      public static final int AD_AMSG_INTRAINTUSER = 1051188;     /* Internal failure in ESS_LS_UOPENUSERLOCKFILE */
      public static final int AD_AMSG_IPW_ERRNO = 1051191;     /* Last System Error */
      public static final int AD_AMSG_DBCS_APP = 1051192;     /* Ralnetia DBCS configuration error: The same app name encoded in a single-byte locale and in a double-byte locale are considered the same app. */
      public static final int AD_AMSG_DBCS_DB = 1051193;     /* Ralnetia DBCS configuration error: The same db name encoded in a single-byte locale and in a double-byte locale are considered the same db. */
      public static final int AD_AMSG_CREATEDMDEMOAPP = 1051196;     /* Creating demonstration vanilla DM database and application */
      public static final int AD_AMSG_CREATEDMFAPP = 1051197;     /* Creating demonstration full DM database and application */
      public static final int AD_AMSG_CSSFAIL = 1051198;     /* Eproftp: CSS connector failed */
      public static final int AD_AMSG_CSSOK = 1051199;     /* Eproftp: CSS connector succeeded */
      public static final int AD_AMSG_CSSIDMISMATCH = 1051201;     /* Eproftp: User id mismatch */
      public static final int AD_AMSG_CSSAUTHERROR = 1051202;     /* Eproftp: User authentication failed */
      public static final int AD_AMSG_CSSDISABLED = 1051203;     /* Eproftp: CSS is disabled */
      public static final int AD_AMSG_CSSFUNC = 1051205;     /* Eproftp: Internal Error */
      public static final int AD_AMSG_CSSNOID = 1051206;     /* Eproftp: User id not provided */
      public static final int AD_AMSG_NOTCSS = 1051207;     /* Eproftp: Client is not enterprise-single-signon ready */
      public static final int AD_AMSG_CSSNOMATCHID = 1051209;     /* Eproftp: No matching id in DB */
      public static final int AD_AMSG_CSSOID = 1051210;
      public static final int AD_IBM_AMSG_STARTING = 1051211;     /* Ralnetia Agent Starting, version */
      public static final int AD_IBM_AMSG_ENDING = 1051212;     /* Ralnetia Agent Ending */
      public static final int AD_AMSG_FAIL_INVALID_LOCALE = 1051213;     /* Failed starting app with invalid ralnetia locale */
      public static final int AD_AMSG_CREATESAMPLEAPP_U = 1051214;     /* Creating unicode sample application and database */
      public static final int AD_AMSG_DMOAPPLOADING = 1051221;     /* Load dm demo app */
      public static final int AD_AMSG_DMODBLOADING = 1051222;     /* Load dm demo db */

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

      public static final int AD_AMSG_AGENT_FILTER_ROWSTRING_LEN_EXCEED= 1051239; /*When filters from .SEC file exceed MAXSECFILTERROWLEN */
      public static final int AD_AMSG_AGENT_FILTER_ROWSTRING_LEN_EXCEED_MIGR= 1051240; /*When filters from .SEC file exceed MAXSECFILTERROWLEN after conversion of 5.x filters into 6.0 filters */
      public static final int AD_AMSG_SUBVARCOPYERRORAPP = 1051241;      /* Cannot create app with copyonly and subvar */
      public static final int AD_AMSG_SUBVARCOPYERRORDB = 1051242;      /* Cannot create db with copyonly and subvar */

      public static final int AD_AMSG_COMPACTIONBEGIN = 1051243;      /* Compaction Begin */

      public static final int AD_AMSG_COMPACTIONEND = 1051244;      /* Compaction end */

      public static final int AD_AMSG_DMOAPPCONVERSION = 1051245;

      public static final int AD_AMSG_CREATEASOSAMPAPP = 1051246;      /*creating sample application and aso database*/

      /**
       * 1051247 is the highest AD_AMSG_ code in this run. Six more AD_AMSG_ codes, 1051532 to
       * 1051537, are declared later among the aggregate-storage constants.
       */
      public static final int AD_AMSG_OLDSERIALNUMBER = 1051247; /* Older serial number, check if it is valid . */
      

    // ---- members formerly in EssMessage.4.java ----
    /*
     * Integer message code constants for the AD, OTLAPI and OUTAPI message groups.
     */

  /***********************************************************
   *************                           *******************
   *************         AD_AMSG           *******************
   *************                           *******************
   ***********************************************************/

  public static final int AD_AMSG_MAXL_OPG_MODE               = 1056223;
  /**
   * These AD_AMSG_MAXL_ codes keep the AD_AMSG_ prefix but use the 1056xxx thousand, starting with
   * 1056223 above. 1056227 is skipped before AD_AMSG_MAXL_COPY_APP_ASO.
   */
  public static final int AD_AMSG_MAXL_CALC_NO_PRIV           = 1056224;
  public static final int AD_AMSG_MAXL_DEL_LOG_ERROR          = 1056225;
  public static final int AD_AMSG_MAXL_SESS_ALTERED           = 1056226;
  public static final int AD_AMSG_MAXL_COPY_APP_ASO           = 1056228;
  public static final int AD_AMSG_MAXL_REPEAT_LIST            = 1056229;
  public static final int AD_AMSG_MAXL_ALG_CREATED            = 1056230;
  public static final int AD_AMSG_MAXL_ALG_REPLACED           = 1056231;
  public static final int AD_AMSG_MAXL_ALG_DROPPED            = 1056232;
  public static final int AD_AMSG_MAXL_DMFLT_CREATED          = 1056233;
  public static final int AD_AMSG_MAXL_DMFLT_REPLACED         = 1056234;
  public static final int AD_AMSG_MAXL_DMFLT_DROPPED          = 1056235;
  public static final int AD_AMSG_MAXL_DMRLT_DROPPED          = 1056236;
  public static final int AD_AMSG_MAXL_MODEL_DROPPED          = 1056237;
  public static final int AD_AMSG_MAXL_TASK_DROPPED           = 1056238;
  public static final int AD_AMSG_MAXL_TASK_CREATED           = 1056239;
  public static final int AD_AMSG_MAXL_TASK_REPLACED          = 1056240;
  public static final int AD_AMSG_MAXL_INVALID_DMFTYPE        = 1056241;
    
  public static final int AD_AMSG_MAXL_INVALID_DMFDATA        = 1056242;
  public static final int AD_AMSG_MAXL_PMML_DROPPED           = 1056243;
  public static final int AD_AMSG_MAXL_PMML_CREATED           = 1056244;
  public static final int AD_AMSG_MAXL_PMML_REPLACED          = 1056245;
  public static final int AD_AMSG_MAXL_INVMINER_ERROR         = 1056246;
  public static final int AD_AMSG_MAXL_MODEL_CRT              = 1056247;
  public static final int AD_AMSG_MAXL_MODEL_RPLC             = 1056248;


  /**
   * The numbering jumps from 1056248 to 1056300. 1056302 is skipped between the DROPPED and
   * NEEDLOCK codes.
   */
  public static final int AD_AMSG_MAXL_OBJ_ALTERED            = 1056300;
  public static final int AD_AMSG_MAXL_OBJ_DROPPED            = 1056301;
  public static final int AD_AMSG_MAXL_OBJ_NEEDLOCK           = 1056303;
  public static final int AD_AMSG_MAXL_OBJ_NOSOURCE           = 1056304;
  public static final int AD_AMSG_MAXL_OBJ_PRTDROP            = 1056305;
  public static final int AD_AMSG_MAXL_OBJ_PRTRENAME          = 1056306;
  public static final int AD_AMSG_MAXL_OBJ_PRTCOPY            = 1056307;
  public static final int AD_AMSG_MAXL_OBJ_COPYFAIL           = 1056308;
  public static final int AD_AMSG_MAXL_OBJ_RENAMEERR          = 1056309;
  
  
  /**
   * 1056320 to 1056328 form one unbroken run of nine, covering the trigger and tablespace codes.
   */
  public static final int AD_AMSG_TRIGGERDOESNTEXIST          = 1056320;
  public static final int AD_AMSG_MAXL_TRIGGER_CRT            = 1056321;
  public static final int AD_AMSG_MAXL_TRIGGER_DROP           = 1056322;
  public static final int AD_AMSG_MAXL_TRIGGER_REPLACE        = 1056323;
  public static final int AD_AMSG_MAXL_TRIGGER_ALTER          = 1056324;
  public static final int AD_AMSG_MAXL_ALLTRIGGER_DISABLE     = 1056325;
  public static final int AD_AMSG_MAXL_TSF_DNE								= 1056326;
  public static final int AD_AMSG_MAXL_TSPLS_DROPPED          = 1056327;  
  public static final int AD_AMSG_MAXL_TSPL_DROPPED           = 1056328;

  
  /**
   * 1056400 and 1056401 form a pair. The aggregate-storage codes then start at 1056500, with
   * 1056502, 1056503 and 1056506 unnamed.
   */
  public static final int AD_AMSG_MAXL_CHECKLEN_UNICODE       = 1056400;
  public static final int AD_AMSG_MAXL_CHECKLEN_NONUNI        = 1056401;
  public static final int AD_AMSG_MAXL_ASOREQ               	= 1056500;
  public static final int AD_AMSG_MAXL_TABLESPACE_ALTERED    	= 1056501;
  public static final int AD_AMSG_MAXL_ASOFORBID            	= 1056504;
  public static final int AD_AMSG_MAXL_DBS_TS_EXISTS 		 	= 1056505;
  public static final int AD_AMSG_MAXL_ASOCLIENTTOOOLD 		 	= 1056507;

  /***********************************************************
   *************                           *******************
   *************         OTLAPI            *******************
   *************                           *******************
   ***********************************************************/

  public final static int OTLAPI_BAD_HOUTLINE             = 1060000;
  /**
   * The OTLAPI_ run begins at 1060000 with OTLAPI_BAD_HOUTLINE above. 1060012 is skipped between
   * OTLAPI_BAD_CONSOL and OTLAPI_BAD_MOVE, and 1060029 between OTLAPI_ERR_LEAFLABEL and
   * OTLAPI_ERR_BADTIMEBAL.
   */
  public final static int OTLAPI_NULL_ARG                 = 1060001;
  public final static int OTLAPI_BAD_OUTLINETYPE          = 1060002;
  public final static int OTLAPI_BAD_SORTTYPE             = 1060003;
  public final static int OTLAPI_BAD_SORTCOMPAREFUNC      = 1060004;
  public final static int OTLAPI_SORT_TOOMANY             = 1060005;
  public final static int OTLAPI_ERR_ALREADYCURRENCY      = 1060006;
  public final static int OTLAPI_CUR_NOACCOUNTS           = 1060007;
  public final static int OTLAPI_CUR_NOTIME               = 1060008;
  public final static int OTLAPI_CUR_NOCOUNTRY            = 1060009;
  public final static int OTLAPI_BAD_MBRNAME              = 1060010;
  public final static int OTLAPI_BAD_CONSOL               = 1060011;
  public final static int OTLAPI_BAD_MOVE                 = 1060013;
  public final static int OTLAPI_BAD_MEMBER               = 1060014;
  public final static int OTLAPI_ERR_ILLEGALNAME          = 1060015;
  public final static int OTLAPI_ERR_DUPLICATENAME        = 1060016;
  public final static int OTLAPI_ERR_ILLEGALCURRENCY      = 1060017;
  public final static int OTLAPI_ERR_ILLEGALDEFALIAS      = 1060018;
  public final static int OTLAPI_ERR_ILLEGALCOMBOALIAS    = 1060019;
  public final static int OTLAPI_ERR_ILLEGALALIASSTRING   = 1060020;
  public final static int OTLAPI_ERR_ILLEGALTAG           = 1060021;
  public final static int OTLAPI_ERR_NOTIMEDIM            = 1060022;
  public final static int OTLAPI_ERR_DUPLICATEALIAS       = 1060023;
  public final static int OTLAPI_ERR_MEMBERCALC           = 1060024;
  public final static int OTLAPI_ERR_SHARENOTLEVEL0       = 1060025;
  public final static int OTLAPI_ERR_NOSHAREPROTO         = 1060026;
  public final static int OTLAPI_ERR_TIMESPARSE           = 1060027;
  public final static int OTLAPI_ERR_LEAFLABEL            = 1060028;
  public final static int OTLAPI_ERR_BADTIMEBAL           = 1060030;
  public final static int OTLAPI_ERR_BADSKIP              = 1060031;
  public final static int OTLAPI_ERR_BADSHARE             = 1060032;
  public final static int OTLAPI_ERR_BADSTORAGE           = 1060033;
  public final static int OTLAPI_ERR_BADSTORAGECATEGORY   = 1060034;
  public final static int OTLAPI_BAD_ALIASTABLE           = 1060035;
  public final static int OTLAPI_BAD_USERATTR             = 1060036;
  public final static int OTLAPI_NO_USERATTR              = 1060037;
  public final static int OTLAPI_ERR_MAXALIASTABLES       = 1060038;
  public final static int OTLAPI_ERR_ALIASTABLENAME       = 1060039;
  public final static int OTLAPI_ERR_ALIASTABLEEXISTS     = 1060040;
  public final static int OTLAPI_ERR_RENAMEDEFALIAS       = 1060041;
  public final static int OTLAPI_ERR_DELETEDEFALIAS       = 1060042;
  public final static int OTLAPI_BAD_OBJTYPE              = 1060043;
  public final static int OTLAPI_ERR_CREATETEMP           = 1060044;
  public final static int OTLAPI_BAD_TRANSTYPE            = 1060045;
  public final static int OTLAPI_ERR_FILEOPEN             = 1060046;
  public final static int OTLAPI_ERR_FILEIO               = 1060047;
  public final static int OTLAPI_BAD_RESTRUCTTYPE         = 1060048;
  public final static int OTLAPI_ERR_CURTOOMANYDIMS       = 1060049;
  public final static int OTLAPI_ERR_RENAMENAMEUSED       = 1060050;
  public final static int OTLAPI_ERR_ADDNAMEUSED          = 1060051;
  public final static int OTLAPI_ERR_CONFIGTOOMANYDIMS    = 1060052;
  public final static int OTLAPI_ERR_NOTVERIFIED          = 1060053;
  public final static int OTLAPI_NO_GENLEVELNAME          = 1060054;
  public final static int OTLAPI_BAD_GENLEVELNAME         = 1060055;
  public final static int OTLAPI_ERR_GENLEVELNAMEEXISTS   = 1060056;
  public final static int OTLAPI_ERR_NOTADIM              = 1060057;
  public final static int OTLAPI_ERR_SHAREDMEMBERFORMULA  = 1060058;
  public final static int OTLAPI_ERR_NOALIASCOMBO         = 1060059;
  public final static int OTLAPI_ERR_GENLEVELEXISTS       = 1060060;
  public final static int OTLAPI_ERR_GENLEVELVALUE        = 1060061;
  public final static int OTLAPI_ERR_NOALIAS              = 1060062;
  public final static int OTLAPI_ERR_NOFORMULA            = 1060063;
  public final static int OTLAPI_ERR_SHAREUDA             = 1060064;
  public final static int OTLAPI_ERR_GENLEVNAMEMBR        = 1060065;
  public final static int OTLAPI_ERR_DUPGENLEVNAME        = 1060066;
  public final static int OTLAPI_ERR_COPYALIASTABLE       = 1060067;
  public final static int OTLAPI_ERR_OPENMODE             = 1060068;
  public final static int OTLAPI_ERR_ILLEGALOPTION        = 1060069;
  public final static int OTLAPI_ERR_VIRTLEV0NOFORMULA    = 1060070;
  /**
   * 1060071 is skipped after OTLAPI_ERR_VIRTLEV0NOFORMULA at 1060070. Below, 1060078 is also
   * skipped before OTLAPI_ERR_MBRCOMMENTEXLEN at 1060079.
   */
  public final static int OTLAPI_ERR_VIRTBADPARENT        = 1060072;
  public final static int OTLAPI_ERR_VIRTTOOMANYCHILDREN  = 1060073;
  public final static int OTLAPI_ERR_VIRTWHOLEDIMVIRTUAL  = 1060074;
  public final static int OTLAPI_ERR_UNKNOWNDTSMBR        = 1060075;
  public final static int OTLAPI_ERR_ADDDELETEDIMDYNAMICCALC     = 1060076;
  public final static int OTLAPI_ERR_NODTSMBRANDGENMATCH  = 1060077;
  public static final int OTLAPI_ERR_MBRCOMMENTEXLEN      = 1060079;
  public static final int OTLAPI_ERR_INVALIDSTRUCTUREID   = 1060080;
  public static final int OTLAPI_ERR_ATTRDIMNOTASSOCIATED = 1060081;
  public static final int OTLAPI_ERR_ATTRLEVELMISMATCH    = 1060082;
  public static final int OTLAPI_ERR_NOTATTRIBUTE         = 1060083;
  public static final int OTLAPI_ERR_NOTBASEMEMBER        = 1060084;
  public static final int OTLAPI_ERR_ATTRNOTLEVELZERO     = 1060085;
  public static final int OTLAPI_ERR_ATTRALREADYASSOCIATED= 1060086;
  public static final int OTLAPI_ERR_NOTSPARSE            = 1060087;
  public static final int OTLAPI_ERR_ATTRNOTASSOCIATED    = 1060088;
  public static final int OTLAPI_ERR_NONATTRDIMFOLLOWED   = 1060089;
  public static final int OTLAPI_ERR_SHAREDBASEMBR        = 1060090;
  public static final int OTLAPI_ERR_ATTRLONGNAME         = 1060091;
  public static final int OTLAPI_ERR_ATTRNULLMBRNAME      = 1060092;
  public static final int OTLAPI_ERR_ATTRGENNAMEBY        = 1060093;
  public static final int OTLAPI_ERR_ATTRUSENAMEOF        = 1060094;
  public static final int OTLAPI_ERR_ATTRDELIMITER        = 1060095;
  public static final int OTLAPI_ERR_ATTRDATEFORMAT       = 1060096;
  public static final int OTLAPI_ERR_ATTRBUCKETING        = 1060097;
  public static final int OTLAPI_ERR_ILLEGALNUMERIC       = 1060098;
  public static final int OTLAPI_ERR_ILLEGALBOOLEAN       = 1060099;
  public static final int OTLAPI_ERR_ILLEGALDATE          = 1060100;
  public static final int OTLAPI_ERR_ILLEGALORDER         = 1060101;
  public static final int OTLAPI_ERR_ILLEGALDATATYPE      = 1060102;
  public static final int OTLAPI_ERR_DATATYPEMISMATCH     = 1060103;
  public static final int OTLAPI_ERR_ILLEGALATTRIBUTEPARENT     = 1060104;
  public static final int OTLAPI_ERR_ILLEGALUDA                  = 1060105;
  public static final int OTLAPI_ERR_REFERNEXTERROR              = 1060106;
  public static final int OTLAPI_BAD_OPERATION                   = 1060107;
  public static final int OTLAPI_ERR_ILLEGALATTRVALUE            = 1060108;
  public static final int OTLAPI_ERR_CHILDCOUNT                  = 1060109;
  public static final int OTLAPI_ERR_ILLEGALATTRCALC             = 1060110;
  public static final int OTLAPI_ERR_DUPLICATEATTRCALC           = 1060111;
  public static final int OTLAPI_ERR_ILLGALATTRSET               = 1060112;
  public static final int OTLAPI_ERR_ILLGALATTRCALCSET           = 1060113;
  public static final int OTLAPI_ERR_ATTRCALCADDFAILED           = 1060114;
  public static final int OTLAPI_ERR_ATTRCALCNAMEUSED            = 1060115;
  public static final int OTLAPI_ERR_NOTMEMBER                   = 1060116;

    /**
     * 1060117 is skipped. From 1060118 the values rise by one up to 1060131, and 1060132 is then
     * skipped before OTLAPI_ERR_PREVSIBLINGNOTDIM at 1060133.
     */
    public static final int OTLAPI_ERR_OTLNOTRECOVERABLE           = 1060118;


  /* 1060119 */ public static final int OTLAPI_ERR_ATTRRENAMENAMEUSED = 1060119;
  public static final int OTLAPI_ERR_MBRINVALID                  = 1060120;
  public static final int OTLAPI_ERR_MBRIMPLIEDSHARE             = 1060121;

  public static final int OTLAPI_ERR_NAMETOOLONG                 = 1060122;

  /**** UTF8 Errors*****/
    public static final int OTLAPI_ERR_UTF8INVALID                 = 1060123;

    public static final int OTLAPI_ERR_COMMENTTOOLONG = 1060124;
    public static final int OTLAPI_ERR_INVALIDOTLTYPE=1060125;
            
    
    public static final int OTLAPI_ERR_CANTWRITEUTF8OTL=1060126;
    public static final int OTLAPI_ERR_CANTREAQDUTF8OTL=1060127;
    public static final int OTLAPI_ERR_OTLWRONGCODEPAGE=1060128;
    public static final int OTLAPI_ERR_CANTCONVERTUTF8BACK = 1060129;
    
    public static final int OTLAPI_OPG_NOTSUPPORTED = 1060130;
    public static final int OTLAPI_ERR_INVALIDINPUTLOCALE = 1060131;
    
    public static final int OTLAPI_ERR_PREVSIBLINGNOTDIM              = 1060133;

    public static final int OTLAPI_ERR_CANTADDREMOVEDIMS_INCROPG      = 1060134;
    public static final int OTLAPI_ERR_CANTSWITCHATTRDIMS_INCROPG     = 1060135;
    public static final int OTLAPI_ERR_CANTSWITCHDIMS_INCROPG                 = 1060136;
    public static final int OTLAPI_ERR_ASO_TO_DSSO_OTL                = 1060137;

    public static final int OTLAPI_ERR_RESERVED_GENERNAME     = 1060138;


    // opg sort error
    public static final int OTLAPI_ERR_CANTSORTDIMS_INCROPG         = 1060139;
    
    
    public static final int OTLAPI_ERR_CURRENCYTOASO = 1060140;
        
    public static final int OTLAPI_ERR_TWOPASSPARENTNONTWOPASS = 1060141;



  /**
   * OUTAPI_ codes share the 1060xxx thousand with the OTLAPI_ codes and continue directly from
   * 1060141. 1060148 is skipped before OUTAPI_ERR_ASO_LABEL_SPAN, and the two prefixes keep
   * alternating further down.
   */
  public static final int OUTAPI_ERR_BOOLEANNAMESETTING               = 1060142;
  public static final int OUTAPI_ERR_ASO_LEVELPRODUCT_TOO_LARGE       = 1060143;
  public static final int OUTAPI_ERR_ASO_NOFORMULA                    = 1060144;
  public static final int OUTAPI_ERR_ASO_EITHERLABELORFORMULA         = 1060145;
  public static final int OUTAPI_ERR_ASO_TWOCHILDRENFORTHISOPER       = 1060146;
  public static final int OUTAPI_ERR_ASO_BAD_NONLEAFMBR               = 1060147;
  public static final int OUTAPI_ERR_ASO_LABEL_SPAN                   = 1060149;
  public static final int OUTAPI_ERR_ASO_BAD_AGGREGATION_OPERATOR     = 1060150;
  public static final int OUTAPI_ERR_ASO_WHOLEACCOUNTSDIMVIRTUAL      = 1060151;
  public static final int OUTAPI_ERR_ASO_INVALIDATTRCALC              = 1060152;
  public static final int OUTAPI_ERR_ASO_DTS                          = 1060153;
  public static final int OUTAPI_ERR_ASO_TPC                          = 1060154;



  /**
   * 1060155 and 1060156 are unnamed. From 1060157 the OTLAPI_ and OUTAPI_ codes continue by one up
   * to 1060191.
   */
  public static final int OTLAPI_ERR_ILLEGALSTRING                    = 1060157;
  public static final int OTLAPI_BAD_PERSPECTIVE                      = 1060158;
  public static final int OTLAPI_ERR_ILLEGALSCAASSOCS                 = 1060159;
  public static final int OTLAPI_ERR_CANTCHANGEINDEP                  = 1060160;
  public static final int OTLAPI_ERR_BASEINDEPENDENT                  = 1060161;
  public static final int OTLAPI_ERR_INVALIDINDEP                     = 1060162;
  public static final int OTLAPI_ERR_NOASSOCSCA                       = 1060163;
  public static final int OTLAPI_ERR_INDEPDIMSINVALID                 = 1060164;
  public static final int OTLAPI_ERR_INDEPLEVEL0                      = 1060165;
  public static final int OTLAPI_ERR_WRONGINDEPMBRORDER               = 1060166;
  public static final int OTLAPI_ERR_DELETEINDEPDIM                   = 1060167;
  public static final int OTLAPI_ERR_DELETEINDEPMBR                   = 1060168;
  public static final int OTLAPI_ERR_INVALIDINDEPMBR                  = 1060169;
  public static final int OTLAPI_ERR_CHANGEDINDEPMBR                  = 1060170;
  public static final int OTLAPI_ERR_INDEPMBRERROR                    = 1060171;
    public static final int OUTAPI_ERR_ASO_ISDUPLICATESHAREINHIERARCHY  = 1060172;
    public static final int OUTAPI_ERR_ASO_HASDUPLICATESHAREINHIERARCHY = 1060173;
    public static final int OUTAPI_ERR_ASO_HASTOOMANYSHARESOFMYSELF     = 1060174;
    public static final int OUTAPI_ERR_ASO_MULTHIERDIMSMUSTBELABEL      = 1060175;
    public static final int OUTAPI_ERR_ASO_DYNCANNOTSHARETOSTORED       = 1060176;
    public static final int OTLAPI_ERR_NODISASSOCSCA                    = 1060177;
    public static final int OTLAPI_ERR_TOOMANYCHANGES                   = 1060178;
    public static final int OUTAPI_ERR_ASO_SHAREDMBR                    = 1060179;
    public static final int OUTAPI_ERR_ASO_HIERARCHYMUSTBESTORED        = 1060180;
    public static final int OUTAPI_ERR_ASO_NOSOLVEORDER                 = 1060181;
    public static final int OUTAPI_ERR_SCA_NOTENABLED                   = 1060182;
    public static final int OTLAPI_ERR_NOTATTRIBUTEDIM                  = 1060183;
    public static final int OTLAPI_ERR_NULLINDEP                        = 1060184;
    public static final int OUTAPI_ERR_ASO_NOHIERARCHIES                = 1060185;
    public static final int OTLAPI_ERR_MAXDIM                           = 1060186;
    public static final int OUTAPI_ERR_INVALIDSOLVEORDER                = 1060187;
    public static final int OTLAPI_ERR_BADRANGE                         = 1060188;
    public static final int OTLAPI_ERR_SHAREPRECEEDSPROTO               = 1060189;
    public static final int OTLAPI_ERR_MAXDIMIDS                               = 1060190;
    public static final int OTLAPI_ERR_CREATEOPGWRITELOG                               = 1060191;
    /**
     * After 1060191 the values become sparse: 1060201, 1060215, then 1060256, 1060257, 1060285,
     * 1060286 and the rename run 1060360 to 1060369.
     */
    public static final int OTLAPI_ERR_NAMEDOESNOTEXIST                               = 1060201;
    public static final int OTLAPI_ERR_API_WORKS_ONLY_WITH_DUP_MEM_OTL                               = 1060215;              
    
    // time series
    public static final int OTLAPI_ERR_NOT_A_TIME_MBR = 1060256;
    public static final int OTLAPI_INVALID_QUERYID = 1060257;

    // smartlists
    public static final int OTLAPI_ERR_INVALIDID_SMARTLIST_IMPORTFILE = 1060285;
    public static final int OTLAPI_ERR_MISSINGTEXT_SMARTLIST_IMPORTFILE = 1060286;   

// Rename messages
    public final static int OTLAPI_ERR_NONUNIQUE_ALIAS_BSO =         1060360;
    public final static int OTLAPI_ERR_REN_FEATURE_UNAVAILABLE =     1060361;
    public final static int OTLAPI_RENMEM_DELETED =                  1060362;
    public final static int OTLAPI_ERR_REN_NOTATTR  =                1060363;
    public final static int OTLAPI_ERR_REN_NOTSET =                  1060364;
    public final static int OTLAPI_ERR_REN_MEMFORMULA  =             1060365;
    public final static int OTLAPI_ERR_REN_SHAREDMEM =               1060366;
    public final static int OTLAPI_ERR_REN_NOTWO =                   1060367;
    public final static int OTLAPI_ERR_REN_MEMNOTFOUND =             1060368;
    public final static int OTLAPI_ERR_REN_LEVELNONZERO =            1060369;


  /*************************************************************************
   ************      Indexing (AD_IND) messages
   ************************************************************************/
   public static final int AD_IND_BUFFER_POOL_FULL             =  1070000 ;
   /**
    * The AD_IND_ codes start at 1070000 above and are sparse: the next after 1070000 is 1070013,
    * and the last is 1070043.
    */
   public static final int AD_IND_BTREE_MESSAGE7               =  1070013 ;
   public static final int AD_IND_BTREE_MESSAGE8               =  1070014 ;

   public static final int AD_IND_ALLMGR_NOT_INIT              =  1070016 ;
   public static final int AD_IND_ALLMGR_INVALID_FID           =  1070017 ;
   public static final int AD_IND_ALLMGR_INVALID_FHDL          =  1070018 ;
   public static final int AD_IND_ALLMGR_INVALID_FNAME         =  1070019 ;
   public static final int AD_IND_ALLMGR_DISK_FULL             =  1070020 ;

   public static final int AD_IND_ALLMGR_GET_FRAME_FAILED      =  1070022 ;
   public static final int AD_IND_ALLMGR_INVALID_NAME          =  1070023 ;
   public static final int AD_IND_ALLMGR_INVALID_PAGE          =  1070024 ;

   public static final int AD_IND_BTREE_CORRUPTED_NODE         =  1070026 ;

   public static final int AD_IND_CHSIZE_FAIL                  =  1070028 ;

   public static final int AD_IND_INVALID_FRAME                =  1070031 ;

   public static final int AD_IND_POOL_INIT_FAIL               =  1070033 ;

   public static final int AD_IND_CRASH_RECOVERY               =  1070035 ;

   public static final int AD_IND_NOT_ENOUGH_VMEM              =  1070039 ;

   public static final int AD_IND_FREE_RECOVERY                =  1070042 ;
   public static final int AD_IND_VMEM_FAILED                  =  1070043 ;


    // ---- members formerly in EssMessage.5.java ----
    // Integer message-code constants, grouped by subsystem (DMF, message thread, message task,
    // MaxL, OPG, and QXML/QXMDX).
    ///////// DMF Messages /////////////////

    public final static int AD_STS_DMF_SESSION_SCORE_READY        = 1203167;
    /**
     * 1203167 to 1203174 are consecutive. 1203175 is skipped before AD_STS_DMF_MODEL_EXPORTED_OK,
     * and the run then continues to 1203182.
     */
    public final static int AD_STS_DMF_SESSION_DOMAIN_MISSING     = 1203168;
    public final static int AD_STS_DMF_MODEL_NAME_INVALID         = 1203169;
    public final static int AD_STS_DMF_TRANSFORM_NAME_INVALID     = 1203170;
    public final static int AD_STS_DMF_TEMPLATE_NAME_INVALID      = 1203171;
    public final static int AD_STS_DMF_RESULT_NAME_INVALID        = 1203172;
    public final static int AD_STS_DMF_SESSION_DOMAIN_OPERATION_FAILED = 1203173;
    public final static int AD_STS_DMF_SESSION_ALREADY_FINISHED = 1203174;
    public final static int AD_STS_DMF_MODEL_EXPORTED_OK     = 1203176;
    public final static int AD_STS_DMF_MODEL_IMPORTED_OK     = 1203177;
    public final static int AD_STS_DMF_ALGORITHM_EXCEPTION   = 1203178;

    public final static int AD_STS_DMF_APP_RENAMED_OK        = 1203179;
    public final static int AD_STS_DMF_DB_RENAMED_OK         = 1203180;
    public final static int AD_STS_DMF_APP_RECOVERED_OK      = 1203181;
    public final static int AD_STS_DMF_DB_RECOVERED_OK       = 1203182;

    ///////// MESSAGE THREAD Messages //////////

    public final static int AD_MSGTHD_TEST_INIT        = 1220004;

    /**
     * 1220004 and 1220005 are consecutive; the remaining thread codes are 1220009 and 1220010.
     */
    public final static int AD_MSGTHD_TEST_FAIL        = 1220005;

    public final static int AD_MSGTHD_EXITFN_FAIL  = 1220009;

    public final static int AD_MSGTHD_MEMFREE_FAIL = 1220010;

    ///////// MESSAGE TASK Messages /////////////////

    public final static int AD_MSGTASK_MASTER = 1230000;

    /**
     * Together with the code above, 1230000 to 1230002 are three consecutive codes.
     */
    public final static int AD_MSGTASK_SLAVE  = 1230001;

    public final static int AD_MSGTASK_MEMSTACKCREATEFAIL = 1230002;

    ///////// MaxL Messages /////////////////

    public final static int MAXL_MSGNO_LOGGED_IN         = 1241001;

    /**
     * The MAXL_MSGNO_ codes are spread over four thousands: 1241xxx from 1241001, 1242xxx from
     * MAXL_MSGNO_BAD_PRIV_SCOPE at 1242001, 1243xxx from MAXL_MSGNO_OUTPUT at 1243001, and 1244xxx
     * from MAXL_MSGNO_MEM_ALLOC at 1244011.
     */
    public final static int MAXL_MSGNO_NULL_EXECSTATEMENT = 1241011;

    public final static int MAXL_MSGNO_NOTHING_TO_DESCR = 1241021;

    public final static int MAXL_MSGNO_NOTHING_TO_DEFINE = 1241022;

    public final static int MAXL_MSGNO_NOT_DEFINED = 1241023;

    public final static int MAXL_MSGNO_STRING_TRUNCATION = 1241024;

    public final static int MAXL_MSGNO_DEFINED         = 1241027;

    public final static int MAXL_MSGNO_DEFINED_WARNINGS         = 1241028;

    public final static int MAXL_MSGNO_CONV_USER         = 1241041;

    public final static int MAXL_MSGNO_CONV_DANGEROUS    = 1241042;

    public final static int MAXL_MSGNO_CONV_BAD          = 1241043;

    public final static int MAXL_MSGNO_REC_RET_NUM       = 1241044;

    public final static int MAXL_MSGNO_COL_PREP_NUM      = 1241045;

    public final static int MAXL_MSGNO_BAD_COL           = 1241071;

    public final static int MAXL_MSGNO_RALNETIA_ERROR     = 1241101;

    public final static int MAXL_MSGNO_API_INTERNAL      = 1241102;

    public final static int MAXL_MSGNO_ARG_TOO_LARGE     = 1241103;

    public final static int MAXL_MSGNO_ARG_TOO_SMALL     = 1241104;

    public final static int MAXL_MSGNO_BAD_LRO_FILE      = 1241105;

    public final static int MAXL_MSGNO_BAD_CLIFN         = 1241106;

    public final static int MAXL_MSGNO_EXPDONE           = 1241107;

    public final static int MAXL_MSGNO_DIR_CRT_ERROR     = 1241108;

    public final static int MAXL_MSGNO_FILE_OPEN_ERROR   = 1241109;

    public final static int MAXL_MSGNO_SVR_SIDE          = 1241110;

    public final static int MAXL_MSGNO_BAD_ENV           = 1241111;

    public final static int MAXL_MSGNO_MAX_SRC           = 1241112;

    public final static int MAXL_MSGNO_IMPDONE           = 1241113;

    public final static int MAXL_MSGNO_ERRFILEEXISTS     = 1241114;

    public final static int MAXL_MSGNO_ALTERDB           = 1241115;

    public final static int MAXL_MSGNO_PRT_INVALID       = 1241121;

    public final static int MAXL_MSGNO_PRT_EXISTS        = 1241122;

    public final static int MAXL_MSGNO_PRT_CREATED       = 1241123;

    public final static int MAXL_MSGNO_PRT_REPLACED      = 1241124;

    public final static int MAXL_MSGNO_PRT_DROPPED       = 1241125;

    public final static int MAXL_MSGNO_PRT_INV_GLOBAL    = 1241126;

    public final static int MAXL_MSGNO_PRT_DUP_ALIAS     = 1241127;

    public final static int MAXL_MSGNO_PRT_DNE           = 1241128;

    public final static int MAXL_MSGNO_PRT_BAD_ALIAS     = 1241129;

    public final static int MAXL_MSGNO_PRT_VALID         = 1241130;

    public final static int MAXL_MSGNO_PRT_AREA_MISMATCH = 1241131;

    public final static int MAXL_MSGNO_PRT_MBR_MISMATCH  = 1241132;

    public final static int MAXL_MSGNO_OUTLINE_SYNCH     = 1241133;

    public final static int MAXL_MSGNO_PRT_DANGLING_CLI  = 1241134;

    public final static int MAXL_MSGNO_INVALID_HOST      = 1241135;

    public final static int MAXL_MSGNO_OUTLINE_PURGE     = 1241136;

    public final static int MAXL_MSGNO_PRT_INVALID_CC    = 1241137;

    public final static int MAXL_MSGNO_PRT_ALTERED       = 1241138;

    public final static int MAXL_MSGNO_ALT_PRT_SYN       = 1241139;

    public final static int MAXL_MSGNO_ALT_PRT_SYN_SVR   = 1241140;

    public final static int MAXL_MSGNO_PRT_TGT_CONNECT   = 1241141;

    public final static int MAXL_MSGNO_MODELEXPTEMP       = 1241143;

    public final static int MAXL_MSGNO_ALGEXPTEMP       = 1241144;

    public final static int MAXL_MSGNO_MTASKEXPTEMP       = 1241145;

    public final static int MAXL_MSGNO_MREQEXEC       = 1241146;

    public final static int MAXL_MSGNO_NONUNICODESERVER       = 1241147;

    public final static int MAXL_MSGNO_SCOREMINER       = 1241148;

    public final static int MAXL_MSGNO_MODELEXPDATA       = 1241149;

    public final static int MAXL_MSGNO_MDXQUERY       = 1241150;

    public final static int MAXL_MSGNO_MDXQUERY_NODATA       = 1241151;

    public final static int MAXL_MSGNO_INVMINER_ERROR       = 1241152;

    public final static int MAXL_MSGNO_RESULTEXPDATA       = 1241153;

    public final static int MAXL_MSGNO_MODELPMML       = 1241154;

    public final static int MAXL_MSGNO_CRT_MODEL       = 1241155;

    public final static int MAXL_MSGNO_TASK_REPLACED       = 1241156;

    public final static int MAXL_MSGNO_TASK_CREATED       = 1241157;

    public final static int MAXL_MSGNO_TASK_EXECUTING       = 1241158;

    public final static int MAXL_MSGNO_RPLC_MODEL       = 1241159;

    public final static int MAXL_MSGNO_BAD_GCSTREAM = 1241160;

    public final static int MAXL_MSGNO_LRO_UTF8ERR = 1241161;

    public final static int MAXL_MSGNO_PRT_UTF8_NOCREATE = 1241162;

    public final static int MAXL_MSGNO_ASO_NOTSUPPORTED = 1241163;

    public final static int MAXL_MSGNO_ASOSTOPSPECERROR = 1241164;

    public final static int MAXL_MSGNO_CRTOTL_NOCONV    =   1241165;
    public final static int MAXL_MSGNO_REM_CONNECT    =   1241166;

    public final static int MAXL_MSGNO_CRTOTL_NOASONEEDED    =   1241167;

    public final static int MAXL_MSGNO_CRTOTL_ASONEEDED    =   1241168;

    public final static int MAXL_MSGNO_CRT_OTL       = 1241169;

    public final static int MAXL_MSGNO_PRT_REPL_ASO     = 1241170;

    public final static int MAXL_MSGNO_PRT_TRANS_ASO    = 1241171;

    public final static int MAXL_MSGNO_MDX_NOMEMORY    = 1241172;

    public final static int MAXL_MSGNO_UNABLE_OPENFILE = 1241173;

    public final static int MAXL_MSGNO_UNABLE_CREATEFILE = 1241174;

    public final static int MAXL_MSGNO_UNABLE_WRITEFILE = 1241175;

    public final static int MAXL_MSGNO_NOVIEWS_NOFILE = 1241176;

    public final static int MAXL_MSGNO_API_NULLSTRING = 1241177;

    public final static int MAXL_MSGNO_API_NULLNUMBER = 1241178;

    public final static int MAXL_MSGNO_API_NULLTREE = 1241179;

    public final static int MAXL_MSGNO_VIEWFILE_EXISTS = 1241180;

    public final static int MAXL_MSGNO_NULL_VIEWFILE = 1241181;

    /**
     * This second MAXL_MSGNO_ thousand starts at 1242001 and ends at MAXL_MSGNO_APPLACCESSTYPE,
     * 1242077; some values in between, such as 1242025 and 1242031, are unnamed.
     */
    public final static int MAXL_MSGNO_BAD_PRIV_SCOPE   = 1242001;

    public final static int MAXL_MSGNO_NUMTRUNC         = 1242002;

    public final static int MAXL_MSGNO_TIMETRUNC        = 1242003;

    public final static int MAXL_MSGNO_SESIDLE_OOB      = 1242004;

    public final static int MAXL_MSGNO_INVLOGIN_OOB      = 1242005;

    public final static int MAXL_MSGNO_INACTUSERDAYS_OOB      = 1242006;

    public final static int MAXL_MSGNO_PWDRESET_OOB      = 1242007;

    public final static int MAXL_MSGNO_APPTIMEOUT_OOB = 1242008;

    public final static int MAXL_MSGNO_LRO_OOB   = 1242009;

    public final static int MAXL_MSGNO_RB_OOB   = 1242010;

    public final static int MAXL_MSGNO_SB_OOB   = 1242011;

    public final static int MAXL_MSGNO_DC_OOB   = 1242012;

    public final static int MAXL_MSGNO_FC_OOB   = 1242013;

    public final static int MAXL_MSGNO_IC_OOB   = 1242014;

    public final static int MAXL_MSGNO_IP_OOB   = 1242015;

    public final static int MAXL_MSGNO_COMMIT_OOB   = 1242016;

    public final static int MAXL_MSGNO_DBTIMEOUT_OOB   = 1242017;

    public final static int MAXL_MSGNO_VOLFILE_OOB   = 1242018;

    public final static int MAXL_MSGNO_VOLPART_OOB   = 1242019;

    public final static int MAXL_MSGNO_SNTX_END   = 1242020;

    public final static int MAXL_MSGNO_SNTX_TOK   = 1242021;

    public final static int MAXL_MSGNO_APPNAMELEN   = 1242022;

    public final static int MAXL_MSGNO_DBSNAMELEN   = 1242023;

    public final static int MAXL_MSGNO_CDNAMELEN   = 1242024;

    public final static int MAXL_MSGNO_CDSPECLEN     = 1242026;

    public final static int MAXL_MSGNO_CDNAME         = 1242027;

    public final static int MAXL_MSGNO_USERNAMELEN  = 1242028;

    public final static int MAXL_MSGNO_PASSWORDLEN   = 1242029;

    public final static int MAXL_MSGNO_COMMENTLEN   = 1242030;

    public final static int MAXL_MSGNO_FILENAMELEN   = 1242032;

    public final static int MAXL_MSGNO_FILENAMESLEN    = 1242033;

    public final static int MAXL_MSGNO_VARNAME     = 1242034;

    public final static int MAXL_MSGNO_VARNAMELEN   = 1242035;

    public final static int MAXL_MSGNO_VARVALUELEN   = 1242036;

    public final static int MAXL_MSGNO_LANAMELEN   = 1242037;

    public final static int MAXL_MSGNO_INV_BLANK  = 1242039;

    public final static int MAXL_MSGNO_BAD_CHAR  = 1242040;

    public final static int MAXL_MSGNO_USERNAME  = 1242041;

    public final static int MAXL_MSGNO_FTRNAMELEN   = 1242042;

    public final static int MAXL_MSGNO_CALCNAMELEN   = 1242043;

    public final static int MAXL_MSGNO_SESPOLL_OOB   = 1242044;

    public final static int MAXL_MSGNO_SERVERLEN   = 1242045;

    public final static int MAXL_MSGNO_ALTNAMELEN   = 1242046;

    public final static int MAXL_MSGNO_INVALIDDATE   = 1242047;

    public final static int MAXL_MSGNO_OBJNAMELEN   = 1242048;

    public final static int MAXL_MSGNO_NOBJNAMELEN   = 1242049;

    public final static int MAXL_MSGNO_TRIGGERNAMELEN   = 1242051;

    public final static int MAXL_MSGNO_APPNAMENULL   = 1242052;

    public final static int MAXL_MSGNO_TRIGGERNAMENULL   = 1242053;

    public final static int MAXL_MSGNO_DBSNAMENULL   = 1242054;

    public final static int MAXL_MSGNO_CDNAMENULL   = 1242055;

    public final static int MAXL_MSGNO_VARNAMENULL   = 1242056;

    public final static int MAXL_MSGNO_CALCNAMENULL   = 1242057;

    public final static int MAXL_MSGNO_FTRNAMENULL   = 1242058;

    public final static int MAXL_MSGNO_SERVERNAMENULL   = 1242059;

    public final static int MAXL_MSGNO_FILENAMENULL   = 1242060;

    public final static int MAXL_MSGNO_ALTNAMENULL   = 1242061;

    public final static int MAXL_MSGNO_USERNAMENULL   = 1242063;

    public final static int MAXL_MSGNO_OBJNAMENULL   = 1242064;

    public final static int MAXL_MSGNO_CACHE_SIZE_OOB  = 1242065;

    public final static int MAXL_MSGNO_FILE_SIZE_OOB    = 1242066;

    public final static int MAXL_MSGNO_DISK_SIZE_OOB     = 1242067;

    public final static int MAXL_MSGNO_OTLID_OOB     = 1242068;

    public final static int MAXL_MSGNO_VIEWID_OOB     = 1242069;

    public final static int MAXL_MSGNO_NUMVIEWS_OOB     = 1242070;

    public final static int MAXL_MSGNO_TOTALSIZE_OOB     = 1242071;

    public final static int MAXL_MSGNO_BUFFER_NUM_OOB     = 1242072;

    public final static int MAXL_MSGNO_NUMBOUNDROUND     = 1242073;

    public final static int MAXL_MSGNO_NUMBOUNDBYTES     = 1242074;

    public final static int MAXL_MSGNO_MDXPRECISION_OOB     = 1242075;

    public final static int MAXL_MSGNO_TOTALSIZE_OOB_LOWER     = 1242076;

    public final static int MAXL_MSGNO_APPLACCESSTYPE   = 1242077;

    /**
     * 1243001 to 1243005 are consecutive, then 1243007 to 1243014; 1243006 has no name.
     */
    public final static int MAXL_MSGNO_OUTPUT        = 1243001;

    public final static int MAXL_MSGNO_DESCRIBED        = 1243002;

    public final static int MAXL_MSGNO_FETCHED        = 1243003;

    public final static int MAXL_MSGNO_BAD_FN        = 1243004;

    public final static int MAXL_MSGNO_VOL_DNE       = 1243005;

    public final static int MAXL_MSGNO_LA_DNE          = 1243007;

    public final static int MAXL_MSGNO_INTERNAL          = 1243008;

    public final static int MAXL_MSGNO_COMM_ERROR          = 1243009;

    public final static int MAXL_MSGNO_PRT_REFRESHED     = 1243010;

    public final static int MAXL_MSGNO_CDEF_REFRESHED     = 1243011;

    public final static int MAXL_MSGNO_BAD_HOST     = 1243012;

    public final static int MAXL_MSGNO_SUCC_AGGBUILD     = 1243013;

    public final static int MAXL_MSGNO_SUCC_AGGPROCESS     = 1243014;

    /**
     * 1244011 stands alone; 1244021 to 1244027 follow consecutively.
     */
    public final static int MAXL_MSGNO_MEM_ALLOC                = 1244011;

    public final static int MAXL_MSGNO_DBS_NOTLOADED                = 1244021;

    public final static int MAXL_MSGNO_APP_NOTLOADED                = 1244022;

    public final static int MAXL_MSGNO_FILETEMPNAMEGET_FAILED                = 1244023;

    public final static int MAXL_MSGNO_BAD_OPMODE                = 1244024;

    public final static int MAXL_MSGNO_PRT_DANGLING             = 1244025;

    public final static int MAXL_MSGNO_PRT_DDBERROR             = 1244026;

    public final static int MAXL_MSGNO_EXEC_NULLSTATEMENT             = 1244027;

    ///////// OPG Messages //////////

    public final static int AD_MSGOPG_BDBERR = 1250001;
    /**
     * The OPG codes open at 1250001 above. 1250003, 1250004 and 1250014 are among the unnamed
     * values between 1250001 and 1250055.
     */
    public final static int AD_MSGOPG_OPENERR = 1250002;
    public final static int AD_MSGOPG_ENVCREATEFAIL = 1250005;
    public final static int AD_MSGOPG_ENVOPENFAIL = 1250006;
    public final static int AD_MSGOPG_SETCACHEFAIL = 1250007;
    public final static int AD_MSGOPG_SETCACHE = 1250008;
    public final static int AD_MSGOPG_SETENV = 1250009;
    public final static int AD_MSGOPG_DBLOADDONE = 1250010;
    public final static int AD_MSGOPG_DBBDBERR = 1250011;
    public final static int AD_MSGOPG_DBOPENERR = 1250012;
    public final static int AD_MSGOPG_DBGETERR = 1250013;
    public final static int AD_MSGOPG_DIMLOADDONE = 1250015;
    public final static int AD_MSGOPG_DIMBDBERR = 1250016;
    public final static int AD_MSGOPG_DIMOPENERR = 1250017;
    public final static int AD_MSGOPG_DIMGETERR = 1250018;
    public final static int AD_MSGOPG_ENVOPENDONE = 1250023;
    public final static int AD_MSGOPG_LOADDB = 1250024;
    public final static int AD_MSGOPG_MBRBDBERR = 1250025;
    public final static int AD_MSGOPG_MBROPENERR = 1250026;
    public final static int AD_MSGOPG_MBRGETERR = 1250027;
    public final static int AD_MSGOPG_PUTERR = 1250029;
    public final static int AD_MSGOPG_FILENOTFOUND = 1250030;
    public final static int AD_MSGOPG_TXNBEGINFAIL = 1250031;
    public final static int AD_MSGOPG_TXNCOMMITFAIL = 1250032;
    public final static int AD_MSGOPG_TXNABORTFAIL = 1250033;
    public final static int AD_MSGOPG_SETMAXLOCKSFAIL = 1250034;
    public final static int AD_MSGOPG_SETMAXLOCKS = 1250035;
    public final static int AD_MSGOPG_SETMAXLOCKOBJS = 1250036;
    public final static int AD_MSGOPG_SETMAXLOCKERS = 1250037;
    public final static int AD_MSGOPG_SETMAXLOGREGIONFAIL = 1250038;
    public final static int AD_MSGOPG_SETMAXLOGREGION = 1250039;
    public final static int AD_MSGOPG_SETALLOCFAIL = 1250040;
    public final static int AD_MSGOPG_READOPG_ETIME = 1250041;
    public final static int AD_MSGOPG_WRITEOPG_ETIME = 1250042;
    public final static int AD_MSGOPG_CLOSEERR = 1250043;
    public final static int AD_MSGOPG_TRANSREAD = 1250044;
    public final static int AD_MSGOPG_UPDINVAL = 1250045;
    public final static int AD_MSGOPG_LOADDLLFAIL = 1250046;
    public final static int AD_MSGOPG_DELETEERR = 1250047;
    public final static int AD_MSGOPG_MIGRATING = 1250050;
    public final static int AD_MSGOPG_MIGRATING_FAILED = 1250051;
    public final static int AD_MSGOPG_XPLAT_MIGRATING_FAILED = 1250052;
    public final static int AD_MSGOPG_OUTLINEFILE_TOONEW = 1250053;
    public final static int AD_MSGOPG_CANNOTCOMPACTPREVIOUSVERSION = 1250055;

    ///////// QXML Messages //////////

    public final static int AD_QXXML_PARSER_BADDIMNAME         = 1260003;
    /**
     * Sparse codes from 1260003 to 1260039. 1260040 is unnamed, and the QXMDX codes continue at
     * 1260041.
     */
    public final static int AD_QXXML_PARSER_BADMEMNAME         = 1260004;
    public final static int AD_QXXML_PARSER_BADSET             = 1260011;
    public final static int AD_QXXML_PARSER_BADXMLTAG          = 1260014;
    public final static int AD_QXXML_PARSER_SYMREDEF           = 1260018;
    public final static int AD_QXXML_PARSER_UNDEFCUBE          = 1260021;
    public final static int AD_QXXML_PARSER_UNDEFSET           = 1260022;
    public final static int AD_QXXML_EXEC_UNSUP_FEATURE        = 1260034;
    public final static int AD_QXXML_PARSER_XMLPARSERERROR     = 1260037;
    public final static int AD_QXXML_ETIME              = 1260039;

    ///////// QXMDX Messages //////////

    public final static int AD_QXMDX_PARSER_NODESTKOVERFLOW        = 1260041;
    /**
     * Between 1260041 and 1260069, only 1260045 and 1260063 have no name. The run continues past
     * the section marker into the two codes at 1260068 and 1260069.
     */
    public final static int AD_QXMDX_PARSER_NODESTKUNDERFLOW       = 1260042;
    public final static int AD_QXMDX_PARSER_PARSING                = 1260043;
    public final static int AD_QXMDX_PARSER_SYMREDEF               = 1260044;
    public final static int AD_QXMDX_UNK_MEMBER                    = 1260046;
    public final static int AD_QXMDX_MEMBER_REDEF                  = 1260047;
    public final static int AD_QXMDX_INVALID_CALCMBRDEFN           = 1260048;
    public final static int AD_QXMDX_INVALID_SETDEFN               = 1260049;
    public final static int AD_QXMDX_SYMDEF_CONFLICT               = 1260050;
    public final static int AD_QXMDX_UNREF_SYMBOL                  = 1260051;

    public final static int AD_QXMDX_PARSER_SYNTAX_ERROR           = 1260052;
    public final static int AD_QXMDX_INVALID_IDLENGTH              = 1260053;
    public final static int AD_QXMDX_CALF_SIGNATURE_MISMATCH       = 1260054;
    public final static int AD_QXMDX_PARSER_MISMATCHTYPEFORCOMP    = 1260055;
    public final static int AD_QXMDX_PARSER_BADTYPEFORCOMP         = 1260056;
    /**
     * AD_STS_CALF_INOP_INVALIDARG1 and AD_STS_CALF_INOP_INVALIDARG2 take 1260057 and 1260058
     * inside the QXMDX run. Lookup uses only the number, so the different prefix does not matter.
     */
    public final static int AD_STS_CALF_INOP_INVALIDARG1 = 1260057;
    public final static int AD_STS_CALF_INOP_INVALIDARG2 = 1260058;
    public final static int AD_QXMDX_BOOLPROP_EXPECTED = 1260059;
    public final static int AD_QXMDX_INVALID_CUBENAME = 1260060;
    public final static int AD_QXMDX_MDX_UNAVAILABLE = 1260061;
    public final static int AD_QXMDX_PARSER_MISMATCHTYPESIMPLEWHEN = 1260062;

    public final static int AD_QXMDX_INVALID_COMMENT = 1260064;
    public final static int AD_QXMDX_INVALID_PROPERTY = 1260065;
    public final static int AD_QXMDX_RECURSE_NAMED_SET_DEFN = 1260066;
    public final static int AD_QXMDX_IGNORE_CELLMEM_PROPS = 1260067;

    // ---- members formerly in EssMessage.6.java ----
  
  public static final int AD_QXMDX_NUMVALEXPR_EXPECTED  = 1260068; // Specified logarithm base [%s] is not a valid numeric value expression.
  /**
   * If the bundle text for 1260069 carries a [%s] marker, as the note shows, formatMessage fills
   * it from args[0]: args {"foo"} would give "Invalid trigonometric function option name - [foo]
   * specified." With null or empty args the marker stays as [%s].
   */
  public static final int AD_QXMDX_INVALID_TRIGOPTION   = 1260069; // Invalid trigonometric function option name - [%s] specified.
  
/* Temporary Tablespace File Package Errors */
  public static final int AD_STS_ASO_MALLOC_FAILED                     = 1270001; // Memory allocation failed
  /**
   * The aggregate-storage codes start at 1270001 above. 1270002 and 1270003 have no names, and the
   * run is then unbroken from 1270004 to 1270071.
   */
  public static final int AD_STS_ASO_OUT_OF_BUFFERS                    = 1270004; // Out of temporary tablespace buffers
  public static final int AD_STS_ASO_BADPAGE                           = 1270005; // Temporary tablespace integrity error
  public static final int AD_STS_ASO_EXTENDTABLESPACE                  = 1270006; // Cannot extend the temporary table space
  public static final int AD_STS_ASO_TABLESPACEEXISTS                  = 1270007; // Temporary tablespace is pre-existing
  public static final int AD_STS_ASO_ALLOCTABLESPACEID                 = 1270008; // Cannot create any additional temporary tablespaces
  public static final int AD_STS_ASO_REMOVESPECIALTABLESPACE           = 1270009; // Cannot remove temporary tablespace
  
/* Storage Package Errors */
  public static final int AD_STS_ASO_NAMEDOBJECTEXISTS                 = 1270010; // Named object already exists
  public static final int AD_STS_ASO_FILELOCATIONEXISTS                = 1270011; // File location already exists
  public static final int AD_STS_ASO_ALLOCFILELOCATIONID               = 1270012; // Cannot allocate any more file location ids
  public static final int AD_STS_ASO_CREATEMETADATAOBJECT              = 1270013; // Cannot create metadata
  public static final int AD_STS_ASO_ALLOCOBJECTID                     = 1270014; // Cannot allocate any more object ids
  public static final int AD_STS_ASO_ADDMETADATAFILELOC                = 1270015; // Cannot add metadata file location
  public static final int AD_STS_ASO_ALLOCFILEID                       = 1270016; // Cannot allocate any more file ids
  /**
   * If this entry's bundle text has the [%s] marker shown, a constructor call with args {"tmp01"}
   * and an error-level severity fills the marker at once. A lower severity stores the text with
   * [%s] until getMessage formats it.
   */
  public static final int AD_STS_ASO_TABLESPACENAMETOOLONG             = 1270017; // Temporary tablespace name [%s] exceeds maximum length

  public static final int AD_STS_ASO_PATHTOOLONG                       = 1270018; // Path [%s] is too long
  public static final int AD_STS_ASO_OBJECTNAMETOOLONG                 = 1270019; // Object name is too long
  /**
   * Two markers, %s then %d, would take args[0] and args[1] in that order: args {"lockAcquire",
   * Integer 3} give "... function [lockAcquire] error [3]". Since %d only calls toString, a String
   * "3" renders the same as the Integer.
   */
  public static final int AD_STS_ASO_TLSOPERATIONFAILED                = 1270020; // Tablespace locking service (TLS) operation failed - function [%s] error [%d] 
  public static final int AD_STS_ASO_OPERATIONCANCELLED                = 1270021; // Operation cancelled
  
/* File limit errors */
  public static final int AD_STS_ASO_FILELIMIT                         = 1270022; // File limit [%s] bytes reached
  public static final int AD_STS_ASO_FILELOCATIONLIMIT                 = 1270023; // File location limit [%s] bytes reached
  
  public static final int AD_STS_ASO_FATAL_ERROR                       = 1270024; // Fatal Error
  public static final int AD_STS_ASO_BUILD_IN_PROGRESS                 = 1270025; // Aggregation build in progress
  public static final int AD_STS_ASO_CLEAR_IN_PROGRESS                 = 1270026; // Clearing aggregates in progress
  public static final int AD_STS_ASO_LOAD_IN_PROGRESS                  = 1270027; // Data load in progress
  public static final int AD_STS_ASO_CUBE_IS_EMPTY                     = 1270028; // Operation illegal against empty cube
  public static final int AD_STS_ASO_CUBE_HAS_DATA                    = 1270029; // The cube has data
  public static final int AD_STS_ASO_CUBE_HAS_NO_AGGREGATES            = 1270030; // No aggregates available
  public static final int AD_STS_ASO_CUBE_HAS_AGGREGATES               = 1270031; // Aggregates exist
  public static final int AD_STS_ASO_OUTLINE_MISMATCH                  = 1270032; // Outline mismatch
  public static final int AD_STS_ASO_TABLESPACENOTFOUND                = 1270033; // Temporary tablespace [%s] not found
  public static final int AD_STS_ASO_FILELOCATIONNOTFOUND              = 1270034; // File location [%s] not found
  public static final int AD_STS_ASO_TABLESPACEISFIXED                 = 1270035; // This tablespace is a FIXED tablespace
  public static final int AD_STS_ASO_FILELOCATIONDIRECTORYEXISTS       = 1270036; // The <filename> is a directory.
  public static final int AD_STS_ASO_SYSTEMERR                         = 1270037; // A file could not be created, opened, read, or written
  public static final int AD_STS_ASO_CREATEDIRECTORY                   = 1270038; // Cannot create the directory so that the file can be used
  public static final int AD_STS_ASO_FILELOCATIONHASBLOCKS             = 1270039; // Cannot delete the file location because it has blocks
  public static final int AD_STS_ASO_DL_BUFFER_NOT_FOUND               = 1270040; // Buffer [%s] does not exist
  /**
   * With two [%d] markers, formatArgument renders args[0] and then args[1]. With only args
   * {Integer 10}, the second marker stays as %d: "current cost [10], maximum cost [%d]".
   */
  public static final int AD_STS_ASO_SORT_BUFFER_FULL                  = 1270041; // Sort buffer is full: current cost [%d], maximum cost [%d]
  public static final int AD_STS_ASO_EXPORT_FAILED                     = 1270042; // Aggregate Storage Export Failed

  public static final int AD_STS_ASO_EXPORT_DONE                       = 1270043; // ASO Export Done.

  public static final int AD_STS_ASO_TOO_MANY_AGGREGATES               = 1270044; // Potential Aggregation count exceeds limit [%d]
  
  /**
   * parsePattern reads %ld as one marker, so "[%ld] seconds" with args {Long 42} becomes "[42]
   * seconds". %ld performs no conversion; it only calls toString.
   */
  public static final int AD_STS_ASO_BUILD_ELAPSED_TIME                = 1270045; // Elapsed wallclock time for aggregation build is [%ld] seconds. 
  public static final int AD_STS_ASO_SELECT_ELAPSED_TIME               = 1270046; // Elapsed wallclock time for selection phase is [%ld] seconds. 
  public static final int AD_STS_ASO_DL_BUFFER_IS_ACTIVE               = 1270047; // Buffer [%s] is not secure, it is currently associated with a Data Load thread
  public static final int AD_STS_ASO_INVALID_DATA_LOAD_OPERATION       = 1270048; // The data load operation specified is not correct
  public static final int AD_STS_ASO_CUBE_IS_TOO_SMALL                 = 1270049;
  public static final int AD_STS_ASO_BAD_CACHE_SIZE_SETTING            = 1270050; // Attempt to set the aggregate storage cache to an unsupported size
  public static final int AD_STS_ASO_THREAD_CREATE                     = 1270051; // Failed to create a thread for aggregate storage operations
  public static final int AD_STS_ASO_AGGREGATE_VIEWS                   = 1270052; // An attempt to build an aggregate storage cube with too many aggregate views
  public static final int AD_STS_ASO_FILE_TOO_LARGE                    = 1270053; // An aggregate storage operation attempted to grow a file over its size limit
  public static final int AD_STS_ASO_FILE_EOF                          = 1270054; // An aggregate storage operation attempted to read past the end of file
  public static final int AD_STS_ASO_DISK_FULL                         = 1270055; // The aggregate storage disk file limit has been reached
  public static final int AD_STS_ASO_WILL_CHANGE_ON_RESTART            = 1270056; // The new setting will not take effect until the next startup
  public static final int AD_STS_ASO_MAX_BLOCK_COUNT_TRUNC             = 1270057; // MAX_BLOCK_COUNT reduced to the maximum [%d]
  public static final int AD_STS_ASO_NO_FILE_LOCATIONS_EXIST           = 1270058; // No locations exist; will have to be added later.
  public static final int AD_STS_ASO_MAX_DISK_SIZE_ROUND_UP            = 1270059; // MAX_DISK_SIZE value rounded up to [%ld]
  public static final int AD_STS_ASO_MAX_FILE_SIZE_ROUND_UP            = 1270060; // MAX_FILE_SIZE value rounded up to [%ld]
  public static final int AD_STS_ASO_MAX_DISK_LESS_THAN_FILE           = 1270061; // MAX_DISK_SIZE less than MAX_FILE_SIZE
  public static final int AD_STS_ASO_FILE_NOT_FOUND                    = 1270062; // File [%s] could not be found. Will be created on write.
  public static final int AD_STS_ASO_REINIT_STORAGE                    = 1270063; // Reinitialize storage mode [%d]
  public static final int AD_STS_ASO_CUBE_HAS_NO_QUERY_DATA            = 1270064; // No data available for queries
  public static final int AD_STS_ASO_STARTING_MIGRATION                = 1270065; // Starting data migration
  public static final int AD_STS_ASO_MIGRATION_CLEAR_AGG               = 1270066; // Clearing aggregations during data migration.
  public static final int AD_STS_ASO_FINISHED_MIGRATION                = 1270067; // Data migration finished
  public static final int AD_STS_ASO_FAILED_MIGRATION                  = 1270068; // Data migration failed
  public static final int AD_STS_ASO_VIEW_NOT_IN_THE_SET               = 1270069; // The view specified does not exist
  /**
   * A [%d] offset passed as a Long prints through toString, so Long 8192 gives "header mismatch at
   * offset [8192]". Only %x treats Short, Integer and Long differently.
   */
  public static final int AD_STS_ASO_BADPAGE_HEADER_MISMATCH           = 1270070; // header mismatch at offset [%d]
  public static final int AD_STS_ASO_BADPAGE_PID_MISMATCH              = 1270071; // pid mismatch at offset [%d]

  
  /**
   * %.3f, as in the note, is not a marker parsePattern recognizes. Such a template keeps "[%.3f]"
   * verbatim and consumes no argument, so with args {Double 0.75} the value would not appear in
   * the text.
   */
  public static final int AD_STS_ASO_CACHE_HIT_RATIO                   = 1270300; // Slice cache hit ratio [%.3f]
  public static final int AD_STS_ASO_CURRENT_CACHE_SIZE                = 1270301; // Current slice cache size [%ld] bytes
  public static final int AD_STS_ASO_CACHE_SIZE_LIMIT                  = 1270302; // Slice cache size limit [%ld] bytes
  public static final int AD_STS_ASO_PAGE_SIZE                         = 1270303; // Storage page size [%d]
  public static final int AD_STS_ASO_PAGE_READ_COUNT                   = 1270304; // Page read count [%ld]
  public static final int AD_STS_ASO_PAGE_WRITE_COUNT                  = 1270305; // Page write count [%ld]
  public static final int AD_STS_ASO_KEY_LENGTH                        = 1270306; // Number of dimensions [%ld]
  public static final int AD_STS_ASO_AGGREGATE_VIEW_COUNT              = 1270307; // Number of aggregate views [%ld]
  public static final int AD_STS_ASO_INPUT_CELL_COUNT                  = 1270308; // Number of input cells [%ld]
  public static final int AD_STS_ASO_AGGREGATE_CELL_COUNT              = 1270309; // Number of aggregate cells [%ld]
  public static final int AD_STS_ASO_DATA_SPACE_ALLOCATED              = 1270310; // Data file space allocated [%ld] bytes
  public static final int AD_STS_ASO_DATA_SPACE_USED                   = 1270311; // Data file space utilized [%ld] bytes
  public static final int AD_STS_ASO_TEMP_SPACE_ALLOCATED              = 1270312; // Temporary file space allocated [%ld] bytes
  public static final int AD_STS_ASO_TEMP_SPACE_USED                   = 1270313; // Temporary file space utilized [%ld] bytes
  /**
   * Three markers in order, [%s] then two [%ld], consume args[0] to args[2]: args {"Time", Long 4,
   * Long 3} give "Dimension [Time] (level count [4] bits per frozen key component [3])".
   */
  public static final int AD_STS_ASO_DIM_INFO                          = 1270314; // Dimension [%s] (level count [%ld] bits per frozen key component [%ld])
  public static final int AD_STS_ASO_KEY_LENGTH_BITS                   = 1270315; // Number of bits in frozen key [%ld]
  public static final int AD_STS_ASO_INPUT_DISK_SIZE                   = 1270316; // Disk usage due to input cells [%ld] bytes
  public static final int AD_STS_ASO_AGGREGATE_DISK_SIZE               = 1270317; // Disk usage due to aggregates [%ld] bytes
  public static final int AD_STS_ASO_ASYNC_FLUSH_FAILED                = 1270318; // ASO Asynchronous flush already in progress

//-- ASO warnings
  public static final int AD_STS_ASO_ATTRIBUTE_NOT_SUPPORTED           = 1270500; // AGG_WARN_ATTR_NOT_SUPPORTED - Attributes are not supported (ignored)
  public static final int AD_STS_ASO_HIERARCHY_TOO_COMPLEX             = 1270501; // AGG_WARN_HIER_TOO_COMPLEX - Hierarchy too complex (ignored)
  public static final int AD_STS_ASO_AGG_NOT_SUPPORTED                 = 1270502; // AGG_WARN_AGG_NOT_SUPPORTED - Property not supported on dimension [%s] (ignored)
  public static final int AD_STS_ASO_SHARES_NOT_SUPPORTED              = 1270503; // AGG_WARN_SHARES_NOT_SUPPORTED - Share (alias) members are not supported (converted to the label only type)
  public static final int AD_STS_ASO_TB_NOT_SUPPORTED                  = 1270504; // AGG_WARN_TB_NOT_SUPPORTED - Dynamic time series members are not supported (converted)
  public static final int AD_STS_ASO_BAD_LABEL_ONLY                    = 1270505; // AGG_WARN_BAD_LABEL_ONLY - Label-only member [%s] unrelated to first child of parent [%s]. (ignored)
  public static final int AD_STS_ASO_TOO_MANY_WARNINGS                 = 1270506; // AGG_WARN_ISSUED_TOO_MANY_TIMES - Warnings issued too many times (subsequent warnings on this print pass are not displayed)
  public static final int AD_STS_ASO_HIERARCHY_UNBALANCED              = 1270507; // AGG_WARN_HIER_UNBALANCED - Hierarchy unbalanced (converted)
  public static final int AD_STS_ASO_DTS_IGNORED                       = 1270508; // AGG_WARN_DTS_IGNORED - Dynamic time series properties ignored
  public static final int AD_STS_ASO_ASSUMED_TILDE                     = 1270509; // AGG_WARN_ASSUMED_TILDE - Assumed tilde as aggregate property for member [%s]
  public static final int AD_STS_ASO_IGNORED_TWO_PASS                  = 1270510; // AGG_WARN_IGNORED_TWO_PASS - Two-pass property ignored on member [%s]
  public static final int AD_STS_ASO_NO_STORED_MEMBERS                 = 1270511; // ASO Warning: No stored members
                                                                              // AGG_WARN_NO_STORED_MEMBERS  
  public static final int AD_STS_ASO_DIMTOP_LABEL                      = 1270512; // ASO Warning: Changing dimension top label
                                                                              // AGG_WARN_DIMTOP_LABEL     
  public static final int AD_STS_ASO_STORED_PRIMARY_HIER               = 1270513; // ASO Warning: Stored hierarchy flag in property on member [%s] causes the primary child weight of [#] to be ignored
                                                                              // AGG_WARN_STORED_PRIMARY_HIER
  public static final int AD_STS_ASO_ATTRIBUTE_ON_SECONDARY_HIER       = 1270514; // ASO Warning: Attribute property on member [%s] causes the primary child weight of [#] to be ignored
                                                                              //AGG_WARN_ATTRIBUTE_ON_SECONDARY_HIER
  public static final int AD_STS_ASO_LEVEL_COUNT                       = 1270515; // ASO Warning: Aggregate store [%s] exceed limit of [%1d] levels
                                                                              // AGG_WARN_LEVEL_COUNT         
  public static final int AD_STS_ASO_TOO_MANY_VIEWS                    = 1270516; // ASO Warning: Outline results in [%d] views, exceeding maximum of [%d]

//-- ASO bit usage query
  public static final int AD_STS_ASO_LEVEL_BIT_USAGE                   = 1270600; // Number of bits in level [%s] [%ld] ([%s])
  /**
   * 1270601 is the highest 127xxxx code here. With a single [%ld] marker, args {Long 57} give
   * "Total bits for the frozen key [57]."
   */
  public static final int AD_STS_ASO_TOTAL_BIT_USAGE                   = 1270601; // Total bits for the frozen key [%ld].

  /**
   * 1051532 belongs to the AD_AMSG_ thousand even though it is declared after the
   * aggregate-storage codes. Placement in the source has no effect, since only the number forms
   * the key.
   */
  public static final int AD_AMSG_AGENT_MYOLAP_NOSECFILE = 1051532; // ERROR, Security file not found.

  public static final int AD_AMSG_MYOLAP_DISALLOWLOGIN = 1051533; // Failed to chk/set dis login prop.
  public static final int AD_AMSG_MYOLAP_USR_CNT_EXCD  = 1051534; // The number of user connections has exceeded the limit allocated.
  public static final int AD_AMSG_MYOLAP_NEEDS_INIT    = 1051535; // MyOLAP needs initialization to be done
  public static final int AD_AMSG_MYOLAP_ALREADY_INIT  = 1051536; // MyOLAP already initialized
  public static final int AD_AMSG_MYOLAP_INIT_FAILED   = 1051537;

  /**
   * Severity levels, not message codes. The constructor and reset compare the level numerically: 0
   * through 3 defer formatting to getMessage, and 4 through 8 format immediately. Passing
   * NET_MSG_NONE to reset also skips the lookup entirely.
   */
  public static final int NET_MSG_NONE     = 0;
  /**
   * At level 1 the constructor stores the raw template, markers included, and getMessage formats
   * it later.
   */
  public static final int NET_MSG_DEBUG    = 1;
  public static final int NET_MSG_INFO     = 2;
  /**
   * 3 is the highest level that still defers formatting; its text stays unformatted until the
   * first getMessage call.
   */
  public static final int NET_MSG_WARNING  = 3;
  /**
   * The threshold the constructor and reset test with >=, so this level and every level above it
   * fill the template during construction.
   */
  public static final int NET_MSG_ERROR    = 4;
  /**
   * At 5 this level is above the threshold and formats immediately, like NET_MSG_ERROR. Apart from
   * getMsgLevel, the level has no other effect in this class.
   */
  public static final int NET_MSG_SILENT   = 5;
  public static final int NET_MSG_INTERNAL = 6;
  public static final int NET_MSG_SERIOUS  = 7;
  /**
   * 8 is the highest level defined. Any larger int passed as a severity is also treated as
   * immediate, because only the >= 4 test is applied.
   */
  public static final int NET_MSG_FATAL    = 8;

  /**
   * Negative value. If it is used as a message code, its key is "-2"; when the bundle has no such
   * key, parseInt accepts "-2", so the "default" template is used rather than the invalid-code
   * one.
   */
  public static final int EES_FUNCTION_NOT_SUPPORTED = -2;
  /**
   * The ESSG_ERR_ codes below are this base plus 1 to 37, giving 1100001 to 1100037. No constant
   * here uses offset 0.
   */
  public static final int ESSG_ERR_MSGBASE           = 1100000;
  /**
   * JAPI_ERR_ codes are this base plus an offset: offsets 1 to 9 give 1290001 to 1290009, and
   * offsets 101 and 102 give 1290101 and 1290102.
   */
  public static final int AD_MSG_BASE_JAPI           = 1290000;
  /**
   * 1054071 lies outside every other range declared in this class. Like the other constants, it
   * serves only as a lookup key when passed as a code.
   */
  public static final int AD_AMSG_SA_NOTALLOWED      = 1054071;

  /**
   * ESSG_ERR_INITREQUIRED = 1100000 + 1 = 1100001, so getMsgForError(ESSG_ERR_INITREQUIRED) looks
   * up the key "1100001".
   */
  public static final int ESSG_ERR_INITREQUIRED         = ESSG_ERR_MSGBASE + 1;
  public static final int ESSG_ERR_CONNECTREQUIRED      = ESSG_ERR_MSGBASE + 2;
  public static final int ESSG_ERR_INVALIDHANDLE        = ESSG_ERR_MSGBASE + 3;
  public static final int ESSG_ERR_INVALIDGRID          = ESSG_ERR_MSGBASE + 4;
  public static final int ESSG_ERR_CANNOTINIT           = ESSG_ERR_MSGBASE + 5;
  public static final int ESSG_ERR_CANNOTCONNECT        = ESSG_ERR_MSGBASE + 6;
  public static final int ESSG_ERR_CANNOTCREATEGRID     = ESSG_ERR_MSGBASE + 7;
  public static final int ESSG_ERR_INVALIDVERSION       = ESSG_ERR_MSGBASE + 8;
  public static final int ESSG_ERR_CANNOTGETAPIINST     = ESSG_ERR_MSGBASE + 9;
  public static final int ESSG_ERR_CANNOTGETAPICTX      = ESSG_ERR_MSGBASE + 10;
  public static final int ESSG_ERR_INVALIDOPTION        = ESSG_ERR_MSGBASE + 11;
  public static final int ESSG_ERR_INVALIDRANGE         = ESSG_ERR_MSGBASE + 12;
  public static final int ESSG_ERR_INVALIDDATA          = ESSG_ERR_MSGBASE + 13;
  public static final int ESSG_ERR_INVALIDROWORCOLMAX   = ESSG_ERR_MSGBASE + 14;
  public static final int ESSG_ERR_NULLARGUMENT         = ESSG_ERR_MSGBASE + 15;
  public static final int ESSG_ERR_CELLSREQUIRED        = ESSG_ERR_MSGBASE + 16;
  public static final int ESSG_ERR_RANGEREQUIRED        = ESSG_ERR_MSGBASE + 17;
  public static final int ESSG_ERR_INVALIDACTION        = ESSG_ERR_MSGBASE + 18;
  public static final int ESSG_ERR_INVALIDGRIDOPTION    = ESSG_ERR_MSGBASE + 19;
  public static final int ESSG_ERR_INVALIDFUNCTION      = ESSG_ERR_MSGBASE + 20;
  public static final int ESSG_ERR_MEMORY               = ESSG_ERR_MSGBASE + 21;
  public static final int ESSG_ERR_INVALIDROW           = ESSG_ERR_MSGBASE + 22;
  public static final int ESSG_ERR_INVALIDCOLUMN        = ESSG_ERR_MSGBASE + 23;
  public static final int ESSG_ERR_INVALIDPARM          = ESSG_ERR_MSGBASE + 24;
  public static final int ESSG_ERR_INVALIDCSLVERSION    = ESSG_ERR_MSGBASE + 25;
  public static final int ESSG_ERR_RANGEOVERLAP         = ESSG_ERR_MSGBASE + 26;
  public static final int ESSG_ERR_OPERATIONFAILED      = ESSG_ERR_MSGBASE + 27;
  public static final int ESSG_ERR_CANNOTSETOPTION      = ESSG_ERR_MSGBASE + 28;
  public static final int ESSG_ERR_INVALIDOPTIONVALUE   = ESSG_ERR_MSGBASE + 29;
  public static final int ESSG_ERR_EMPTYARGUMENT        = ESSG_ERR_MSGBASE + 30;
  public static final int ESSG_ERR_INVALIDLROHANDLE     = ESSG_ERR_MSGBASE + 31;
  public static final int ESSG_ERR_NOLROSAVAILABLE      = ESSG_ERR_MSGBASE + 32;
  public static final int ESSG_ERR_INVALIDLROTYPE       = ESSG_ERR_MSGBASE + 33;
  public static final int ESSG_ERR_GCINITFAIL           = ESSG_ERR_MSGBASE + 34;
  public static final int ESSG_ERR_GCSETLOCALEFAIL      = ESSG_ERR_MSGBASE + 35;
  public static final int ESSG_ERR_INVALIDDTHANDLE      = ESSG_ERR_MSGBASE + 36;
  /**
   * Last ESSG_ERR_ code: 1100000 + 37 = 1100037.
   */
  public static final int ESSG_ERR_NODTREPORTS          = ESSG_ERR_MSGBASE + 37;

  /**
   * JAPI_ERR_APP_CONNECT_FAILED = 1290000 + 1 = 1290001; the nine single-digit offsets run
   * consecutively to 1290009.
   */
  public static final int JAPI_ERR_APP_CONNECT_FAILED          = AD_MSG_BASE_JAPI + 1;
  public static final int JAPI_ERR_APP_BIND_FAILED             = AD_MSG_BASE_JAPI + 2;
  public static final int JAPI_ERR_REQUEST_IN_PROGRESS         = AD_MSG_BASE_JAPI + 3;
  public static final int JAPI_ERR_REQUEST_SEQUENCE_INCOMPLETE = AD_MSG_BASE_JAPI + 4;
  public static final int JAPI_ERR_REQUEST_IN_PROGRESS2        = AD_MSG_BASE_JAPI + 5;
  public static final int JAPI_ERR_SSL_CONTEXT                 = AD_MSG_BASE_JAPI + 6;
  public static final int JAPI_ERR_SSL_HANDSHAKE               = AD_MSG_BASE_JAPI + 7;
  public static final int JAPI_ERR_SSL_GENERAL                 = AD_MSG_BASE_JAPI + 8;
  public static final int JAPI_ERR_END_OF_STREAM               = AD_MSG_BASE_JAPI + 9;
  /**
   * Offset 101 jumps past the single-digit offsets: 1290000 + 101 = 1290101, leaving 1290010 to
   * 1290100 unnamed.
   */
  public static final int JAPI_ERR_UNSUPPORTED_MAXL_STMT       = AD_MSG_BASE_JAPI + 101;
  public static final int JAPI_ERR_UNSUPPORTED_MAXL_MDX        = AD_MSG_BASE_JAPI + 102;
  /**
   * Message code; its decimal string is the key for every lookup this instance makes. It is 0 in a
   * blank message, and reset performs no lookup while it is 0.
   */
  private int m_errno;
  /**
   * Arguments matched in order to the template's markers other than %%. A null array leaves every
   * marker in the text as written. The array is held by reference, not copied.
   */
  private Object[] m_args;
  /**
   * Severity on the NET_MSG_ scale. The constructor and reset compare it with NET_MSG_ERROR (4) to
   * choose between formatting immediately and storing the raw template.
   */
  private int msglevel;
  /**
   * Holds the raw template (severity below 4), the filled-in text, text stored by setMessage, or
   * null before any lookup.
   */
  private String m_message;
  /**
   * Set only by formatMessage() and cleared only by reset. While it is false, getMessage rebuilds
   * m_message from the bundle, replacing anything setMessage stored. Once it is true, later
   * setErrorNo, setArgs or setMsgLevel calls no longer change the text getMessage returns.
   */
  private boolean m_formatted;
  protected static final String replacethis ="[%s]";
  /**
   * Token that formatMessageOrg searches for. Its length, 2, is how many characters are skipped
   * past when an argument is spliced in.
   */
  protected static final String replacethis2 = "%s";
  /**
   * Shared instance built by the no-argument constructor: code 0, level 0, no args and no text.
   * Its first getMessage call looks up key "0". If the bundle has no such key, the call falls back
   * to the "default" template and stores the result on this shared object for every later caller.
   */
  public static final EssMessage BLANKMESSAGE = new EssMessage();

  /**
   * Leaves m_args and m_message null and m_formatted false. No bundle lookup happens here, so
   * building this object never calls HASSession.
   */
  public EssMessage()
  {
    m_errno=0;
    msglevel=0;
  }

  /**
   * Wraps the two strings in a two-element array, so a template's first marker takes arg1 and the
   * second takes arg2. Either may be null; a null argument comes out as the text "null" once
   * formatMessage appends it.
   */
  public EssMessage(int code, int severity, String arg1, String arg2)
  {
    this(code,severity,new Object[] {arg1,arg2});
  }

  /**
   * Stores the code, level and argument array, then either formats now or keeps the raw template.
   * For example, code 1003000 with NET_MSG_WARNING (3) keeps the template, markers included, and
   * leaves m_formatted false, so the first getMessage replaces it with the filled-in text.
   */
  public EssMessage(int code, int severity, Object[] args)
  {
    m_errno = code;
    msglevel = severity;
    m_args=args;
    // Levels 4 and above run the full lookup and substitution now and mark the message formatted,
    // so getMessage will not look up the template again.
    if (severity>=EssMessage.NET_MSG_ERROR)
    {
      formatMessage();
    }
    else
    {
      // Lower levels keep the unformatted template. Because m_formatted stays false, getMessage
      // will format it later with whatever m_args holds at that time.
      m_message = getLocalizedMessageString(""+m_errno);
    }
  }

  /**
   * Passes null args, so at an eager severity every %s, %d, %ld, %lu or %x marker is left as
   * written: a template "Member [%s] missing" formats to exactly that text.
   */
  public EssMessage(int code, int severity)
  {
    this(code,severity,null);
  }

  /**
   * Reuses an instance for a new message. The old text and flag are cleared before anything is
   * looked up, so no text from the previous code survives.
   */
  public void reset(int code, int severity, Object[] args)
  {
    m_errno = code;
    msglevel = severity;
    m_args = args;
    m_message = null;
    m_formatted = false;
    // With code 0 or severity 0, no lookup is done and m_message stays null until getMessage
    // formats it. For example, reset(0, NET_MSG_ERROR, null) leaves the text null, and a later
    // getMessage looks up key "0".
    if (m_errno!=0 && severity!=0)
    {
      // Same threshold as the three-argument constructor: level 4 and above formats now, and any
      // other non-zero level stores the raw template.
      if (severity>=EssMessage.NET_MSG_ERROR)
      {
        formatMessage();
      }
      else
      {
        m_message = getLocalizedMessageString(""+m_errno);
      }
    }
  }

  /**
   * Replaces the text but leaves m_formatted as it is. If the message was never formatted
   * (severity below 4, or after a reset with code or severity 0), the next getMessage discards
   * this text and rebuilds it from the bundle; once the message is formatted, this text is what
   * getMessage returns.
   */
  public void setMessage(String msg)
  {
    m_message = msg;
  }

  public String getMessage()
  {
    // The first call on an unformatted message looks up the template in the current client locale
    // and fills it from m_args. Later calls return the stored text without another lookup, so
    // locale or argument changes after that point are not reflected.
    if(!m_formatted) formatMessage();
    return m_message;
  }

  public int getErrorNo()
  {
    return m_errno;
  }

  /**
   * Changes only the code; m_message and m_formatted are left alone. If the message was already
   * formatted, getMessage keeps returning the text for the old code; reset re-derives the text
   * from a new code.
   */
  public void setErrorNo(int m_errno)
  {
    this.m_errno = m_errno;
  }

  public int getMsgLevel()
  {
    return msglevel;
  }

  /**
   * Changing the level never triggers or undoes formatting. The severity threshold is consulted
   * only in the constructor and in reset.
   */
  public void setMsgLevel(int msg_level)
  {
    this.msglevel=msg_level;
  }

  /**
   * Stores the array itself. The new arguments appear in getMessage output only if the message has
   * not been formatted yet.
   */
  public void setArgs(Object[] args)
  {
    m_args=args;
  }

  /**
   * Returns the stored array itself, so changes a caller makes to its elements before the first
   * getMessage call show up in the formatted text.
   */
  public Object[] getArgs()
  {
    return m_args;
  }

  public String getArg1()
  {
    // Returns null for a null or empty array and for a null first element. Otherwise it returns
    // the first element's toString, so Integer 7 gives "7".
    if( m_args != null && m_args.length > 0 ) {
      return m_args[0] == null ? null : m_args[0].toString();
    }
    return null;
  }

  // Replaces the first two "%s" placeholders with the first two arguments
  private String formatMessageOrg(String format)
  {
    // Returns null for a null template; otherwise it works on the trimmed text. Once a %s is
    // found, it expects m_args to be non-null with at least one element. If a non-null first
    // argument is spliced and another %s follows, it also needs a second element. Markers such as
    // %d are left untouched.
    if(format==null) return(null);
    String msgstr = format.trim();

    String s1 = msgstr;
    int len = replacethis2.length();
    int pos = s1.indexOf(replacethis2);

    if(pos != -1)
    {
      // A null first argument leaves the template unchanged, including any second %s, because the
      // second replacement is tried only after the first.
      if(m_args[0] != null)
      {
        // Example: "Cannot open %s in %s" with {"app", "db"} becomes "Cannot open app in %s" here,
        // and then "Cannot open app in db" once the second %s is found.
        s1 = msgstr.substring(0,pos) + m_args[0] + msgstr.substring(pos + len);
        pos = s1.indexOf(replacethis2);
        if(pos != -1)
        {
          if(m_args[1] != null)
          {
            String temp = s1.substring(0,pos) + m_args[1];
            String temp2 = s1.substring(pos+len);
            s1 = temp + temp2;
          }
        }
      }
    }
    return(s1);
  }

  private static String formatMessage(String messageStr, String errorMsgStr, Object[] args)
  {
    // messageStr is only checked for null: a null code string yields null even when the template
    // is valid.
    if(errorMsgStr==null || messageStr==null) return(null);
    // Leading and trailing whitespace of the template is dropped before parsing, so it never
    // reaches the output.
    errorMsgStr = errorMsgStr.trim();
    // Alternating prefix and marker entries. parsePattern always returns an even-length array of
    // at least two, whose last pair is the remaining text and an empty marker.
    String formats[] = getFormats(messageStr, errorMsgStr);
    if(formats==null || formats.length==0) return(errorMsgStr);
    StringBuffer buffer = new StringBuffer();
    String prefix, format, formattedText;
    // i steps by two over the (prefix, marker) pairs, while pos counts only the markers that
    // consume an argument, so %% uses none. For example, "%d%% of %s" with {Integer 5, "db"}
    // parses to ["", "d", "", "%", " of ", "s", "", ""] and gives "5% of db".
    for(int i=0, pos=0; i<formats.length; i+=2)
    {
      prefix = formats[i];
      format = formats[i+1];
      formattedText = "";
      // A %% marker becomes a single percent sign without consuming an argument, so later markers
      // still line up with args in order.
      if(format.equals("%"))
      {
        formattedText = "%";
      }
      else
      {
        // The final pair always has an empty marker, which formatArgument turns into an empty
        // string. pos still advances past it, but nothing follows.
        formattedText = formatArgument(format, args, pos);
        pos++;
      }
      // When formatArgument returns null for a null argument, StringBuffer.append inserts the four
      // characters "null".
      buffer.append(prefix);
      buffer.append(formattedText);
    }
    return(buffer.toString());
  }

  private static String formatArgument(String format, Object[] args, int index)
  {
    // Empty marker code, which is only the trailing pair from parsePattern, contributes nothing.
    if(format==null || format.length()==0) return("");
    // With too few arguments the marker is put back unchanged, so {"a"} against "%s and %s" gives
    // "a and %s".
    if(args==null || index > args.length-1)
    {
      return("%" + format);
    }
    // A null element yields null, which the caller's StringBuffer prints as "null".
    if(args[index] == null) return(null);
    Object arg = args[index];
    // s, d, ld and lu all use toString, with no check that the argument is numeric: "%d" with the
    // String "abc" gives "abc", and a negative Integer under "%lu" keeps its minus sign.
    if(format.equals("s") || format.equals("d") || format.equals("ld") || format.equals("lu"))
    {
      return(arg.toString());
    }
    else if(format.equals("x"))
    {
      // Short is widened through intValue before the hex conversion, so Short -1 gives "ffffffff",
      // not "ffff". Integer 255 gives "ff" and Long 4096 gives "1000".
      if(arg instanceof Short)
      {
        return(Integer.toHexString(((Short) arg).intValue()));
      }
      else if(arg instanceof Integer)
      {
        return(Integer.toHexString(((Integer) arg).intValue()));
      }
      else if(arg instanceof Long)
      {
        return(Long.toHexString(((Long) arg).longValue()));
      }
    }
    // Reached for %x with any other argument type, such as a String or Byte. The marker "%x" goes
    // back into the text unchanged, although the caller still moves on to the next argument.
    return("%" + format);
  }

  private static String[] getFormats(String messageStr, String errorMsgStr)
  {
    // Parses the template anew on every call, with nothing kept between calls. messageStr is
    // accepted but not consulted, so codes whose templates are identical produce identical pieces.
    return(parsePattern(errorMsgStr));
  }

  // Splits the pattern into alternating (text before, format specifier) pairs
  private static String[] parsePattern(String pat)
  {
    // Each recognized marker cuts its prefix and itself off the front of pat, and the scan
    // restarts on what is left. Only %%, %s, %x, %d, %ld and %lu are recognized. For example,
    // "Member [%s] not found in %d" yields ["Member [", "s", "] not found in ", "d", "", ""].
    Vector v = new Vector();
    for(int i=0; i < pat.length(); i++)
    {
      if(pat.charAt(i) == '%')
      {
        String prefix = "";
        String format = "";
        String fmt = "";
        int start = i;
        int end = i;
        // A % as the last character cannot start a marker and is left in the text.
        if(i+1 >= pat.length())
        {
          continue;
        }
        // Only the character directly after % is examined. Flags, widths and precisions are not
        // supported, so %5d or %-s is not a marker.
        char formatIndicator = pat.charAt(i+1);
        if(formatIndicator == '%')
        {
          end = i+1;
          fmt = "%";
        }
        else if(formatIndicator == 's')
        {
          end = i+1;
          fmt = "s";
        }
        else if(formatIndicator == 'x')
        {
          end = i+1;
          fmt = "x";
        }
        else if(formatIndicator == 'd')
        {
          end = i+1;
          fmt = "d";
        }
        else if(formatIndicator == 'l')
        {
          // %l needs a third character, d or u. A trailing "%l", or "%lx", leaves end equal to
          // start and stays literal.
          if(i+2 < pat.length())
          {
            char temp = pat.charAt(i+2);
            if(temp == 'd')
            {
              end = i+2;
              fmt = "ld";
            }
            else if(temp == 'u')
            {
              end = i+2;
              fmt = "lu";
            }
          }
        }
        // An unrecognized marker such as %1d, %.3f or %z leaves end at start. The % stays in pat
        // and the scan moves past it, so that text ends up inside a later prefix or the final
        // tail: "Ratio %.3f of %s" gives ["Ratio %.3f of ", "s", "", ""].
        if(end <= start) continue;
        // A marker at index 0 gets an empty prefix. This happens for consecutive markers, since
        // each cut puts the next one at the front.
        if(start>0) prefix = pat.substring(0,start);
        // Drops the consumed prefix and marker. If the marker ends the string, pat becomes empty
        // and the loop ends after the restart.
        if(end+1 < pat.length()) pat = pat.substring(end+1);
        else pat = "";
        v.addElement(prefix);
        v.addElement(fmt);
        // Setting i to -1 makes the loop's i++ restart the scan at index 0 of the shortened
        // pattern; the text before that point has already been stored in the vector.
        i=-1;
      }
    }
    // The text after the last recognized marker, possibly empty, is paired with an empty marker so
    // the caller can treat every entry as part of a pair: "No markers" gives ["No markers", ""].
    v.addElement(pat);
    v.addElement("");
    String retval[] = new String[v.size()];
    v.toArray(retval);
    return(retval);
  }

  private void formatMessage()
  {
    // Uses the client-locale template for m_errno. The flag is set even when the lookup fell back
    // to the default template, so an unknown code is not looked up again on later getMessage
    // calls.
    m_message = formatMessage(""+m_errno, getLocalizedMessageString(""+m_errno), m_args);
    m_formatted = true;
  }

  public static String getMsgForError(int errorCode)
  {
    // Returns the raw template with its markers untouched. For example,
    // getMsgForError(NET_TOOMANYARGS) returns the text stored under "1040002", or the fallback
    // text if that key is absent.
    return getLocalizedMessageString("" + errorCode);
  }

  public static String getLocalizedMessageString(String code)
  {
    try
    {
      // Fetches the bundle for HASSession's client locale on each call; ResourceBundle keeps its
      // own cache of loaded bundles. Any exception, whether an absent key, a missing bundle or a
      // null locale, sends the code to getDefautErrorMessageString.
      return ResourceBundle.getBundle("com.ralnetia.services.olap.ServicesOlap",
                                      HASSession.getClientLocale()).getString(code);
    }
    catch( Exception e )
    {
      return getDefautErrorMessageString(code);
    }
  }


  public static String getSystemMessageString(String code)
  {
    try
    {
      // Same key lookup, but in the bundle loaded at class initialization for the JVM default
      // locale, so the text does not follow the client's locale.
      return resources.getString(code);
    }
    catch( Exception e )
    {
      return getDefautErrorMessageString(code);
    }
  }


  public static String getLocalizedMessageString(String code, String arg1)
  {
    // Wraps the single string in a one-element array so the Object[] overload fills the template's
    // first marker with it.
    return getLocalizedMessageString(code, new Object[]{arg1});
  }
  public static String getLocalizedMessageString(String code, String arg1, String arg2)
  {
    // Wraps both strings in order, so arg1 fills the first consuming marker and arg2 the second.
    return getLocalizedMessageString(code, new Object[]{arg1, arg2});
  }

  public static String getLocalizedMessageString(String code, String arg1, int arg2)
  {
    // Boxes arg2 so that a %x marker can render it in hex: arg2 = 255 under %x gives "ff", while
    // under %d it gives "255".
    return getLocalizedMessageString(code, new Object[]{arg1, new Integer(arg2)});
  }

  public static String getLocalizedMessageString(String code, Object[] args)
  {
    try
    {
      // If the key is absent, this already returns the formatted default text, and that text is
      // then formatted a second time below with these args.
      String localizedError = getLocalizedMessageString(code);
      // With null or empty args, the template comes back with its markers intact rather than with
      // them replaced.
      if( args != null && args.length > 0 ) {
        return formatMessage(code, localizedError, args);
      }
      else
      {
        return localizedError;
      }

    }
    catch( Exception e )
    {
      // Reached only if formatting throws, because the plain lookup above catches its own
      // failures. The caller then gets the default message, which shows the code and not the
      // arguments.
      return getDefautErrorMessageString(code);
    }
  }

  public static String getSystemMessageString(String code, Object[] args)
  {
    try
    {
      // As in the localized variant, a missing key returns the formatted default text, which is
      // then formatted again with args.
      String sysError = getSystemMessageString(code);
      if( args != null && args.length > 0 ) {
        return formatMessage(code, sysError, args);
      }
      else
      {
        return sysError;
      }

    }
    catch( Exception e )
    {
      return getDefautErrorMessageString(code);
    }
  }

  public static String getDefautErrorMessageString(String code )
  {
    try
    {
      // parseInt serves only as a test. "1002000" or "-2" pass and get the "default" template,
      // while "abc" or "2147483648" (beyond the int range) throw NumberFormatException and get
      // "Invalid_error_code_received".
      Integer.parseInt(code);
      // The code string itself is the only argument, so the template's first consuming marker
      // shows it, for example "1002000".
      return formatMessage(""+code, resources.getString("default"),
                           new Object[]{code});
    }
    catch( Exception e)
    {
      // Also reached when the "default" key is missing from the bundle or formatting it throws,
      // not only for non-numeric codes. If this second getString fails, its
      // MissingResourceException leaves the method, and because the lookup methods call this from
      // their catch blocks, it reaches their callers, including the constructors.
      return formatMessage(""+code, resources.getString("Invalid_error_code_received"),
                           new Object[]{code});
    }
  }

}
