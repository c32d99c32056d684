package com.ralnetia.services.olap.main;

import java.io.Serializable;

// Integer message-code constants, grouped by subsystem (DMF, message thread, message task,
// MaxL, OPG, and QXML/QXMDX).
public class EssMessage implements Serializable {
    ///////// DMF Messages /////////////////

    public final static int AD_STS_DMF_SESSION_SCORE_READY        = 1203167;
    /**
     * These are compile-time constants, so other classes get the numbers copied in when they
     * compile. Changing a value here reaches them only after they are recompiled. The class has no
     * instance fields, and static fields are not part of serialized state.
     */
    public final static int AD_STS_DMF_SESSION_DOMAIN_MISSING     = 1203168;
    public final static int AD_STS_DMF_MODEL_NAME_INVALID         = 1203169;
    public final static int AD_STS_DMF_TRANSFORM_NAME_INVALID     = 1203170;
    public final static int AD_STS_DMF_TEMPLATE_NAME_INVALID      = 1203171;
    public final static int AD_STS_DMF_RESULT_NAME_INVALID        = 1203172;
    public final static int AD_STS_DMF_SESSION_DOMAIN_OPERATION_FAILED = 1203173;
    public final static int AD_STS_DMF_SESSION_ALREADY_FINISHED = 1203174;
    /**
     * 1203175 is unassigned, so this code follows 1203174 with a gap of one.
     */
    public final static int AD_STS_DMF_MODEL_EXPORTED_OK     = 1203176;
    public final static int AD_STS_DMF_MODEL_IMPORTED_OK     = 1203177;
    public final static int AD_STS_DMF_ALGORITHM_EXCEPTION   = 1203178;

    /**
     * The rename and recover codes carry on the same DMF sequence with no gap, from 1203179 to
     * 1203182.
     */
    public final static int AD_STS_DMF_APP_RENAMED_OK        = 1203179;
    public final static int AD_STS_DMF_DB_RENAMED_OK         = 1203180;
    public final static int AD_STS_DMF_APP_RECOVERED_OK      = 1203181;
    public final static int AD_STS_DMF_DB_RECOVERED_OK       = 1203182;

    ///////// MESSAGE THREAD Messages //////////

    public final static int AD_MSGTHD_TEST_INIT        = 1220004;

    /**
     * Message thread codes sit in 1220xxx. 1220006 to 1220008 are unassigned, between this code
     * and EXITFN_FAIL.
     */
    public final static int AD_MSGTHD_TEST_FAIL        = 1220005;

    public final static int AD_MSGTHD_EXITFN_FAIL  = 1220009;

    public final static int AD_MSGTHD_MEMFREE_FAIL = 1220010;

    ///////// MESSAGE TASK Messages /////////////////

    public final static int AD_MSGTASK_MASTER = 1230000;

    /**
     * Message task codes count up from 1230000, so this is that base plus one, and the next is
     * base plus two.
     */
    public final static int AD_MSGTASK_SLAVE  = 1230001;

    public final static int AD_MSGTASK_MEMSTACKCREATEFAIL = 1230002;

    ///////// MaxL Messages /////////////////

    public final static int MAXL_MSGNO_LOGGED_IN         = 1241001;

    /**
     * Every value in this class is distinct. If two constants shared a value, a switch naming both
     * as case labels would not compile. MaxL codes fill four blocks: 1241001–1241181,
     * 1242001–1242077, 1243001–1243014 and 1244011–1244027.
     */
    public final static int MAXL_MSGNO_NULL_EXECSTATEMENT = 1241011;

    public final static int MAXL_MSGNO_NOTHING_TO_DESCR = 1241021;

    public final static int MAXL_MSGNO_NOTHING_TO_DEFINE = 1241022;

    public final static int MAXL_MSGNO_NOT_DEFINED = 1241023;

    public final static int MAXL_MSGNO_STRING_TRUNCATION = 1241024;

    /**
     * 1241025 and 1241026 are unassigned, so this value follows STRING_TRUNCATION at 1241024 with
     * a gap of two.
     */
    public final static int MAXL_MSGNO_DEFINED         = 1241027;

    public final static int MAXL_MSGNO_DEFINED_WARNINGS         = 1241028;

    public final static int MAXL_MSGNO_CONV_USER         = 1241041;

    public final static int MAXL_MSGNO_CONV_DANGEROUS    = 1241042;

    public final static int MAXL_MSGNO_CONV_BAD          = 1241043;

    public final static int MAXL_MSGNO_REC_RET_NUM       = 1241044;

    public final static int MAXL_MSGNO_COL_PREP_NUM      = 1241045;

    /**
     * The sequence jumps from 1241045 to 1241071 and then to 1241101. The values in between are
     * unassigned.
     */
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
     * This code opens the 1242xxx MaxL block, which holds the _OOB, ...LEN and ...NULL codes.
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

    /**
     * 1242025 is unassigned, so CDNAMELEN at 1242024 and this code are two apart.
     */
    public final static int MAXL_MSGNO_CDSPECLEN     = 1242026;

    public final static int MAXL_MSGNO_CDNAME         = 1242027;

    public final static int MAXL_MSGNO_USERNAMELEN  = 1242028;

    public final static int MAXL_MSGNO_PASSWORDLEN   = 1242029;

    public final static int MAXL_MSGNO_COMMENTLEN   = 1242030;

    /**
     * 1242031 is unassigned.
     */
    public final static int MAXL_MSGNO_FILENAMELEN   = 1242032;

    public final static int MAXL_MSGNO_FILENAMESLEN    = 1242033;

    public final static int MAXL_MSGNO_VARNAME     = 1242034;

    public final static int MAXL_MSGNO_VARNAMELEN   = 1242035;

    public final static int MAXL_MSGNO_VARVALUELEN   = 1242036;

    public final static int MAXL_MSGNO_LANAMELEN   = 1242037;

    /**
     * 1242038 is unassigned.
     */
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

    /**
     * 1242050 is unassigned.
     */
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

    /**
     * 1242062 is unassigned, so USERNAMENULL does not follow ALTNAMENULL directly.
     */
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

    /**
     * This code is 1242076, five above TOTALSIZE_OOB at 1242071. Codes whose names pair up are not
     * always adjacent in value, so find a related code by its name rather than by adding or
     * subtracting one.
     */
    public final static int MAXL_MSGNO_TOTALSIZE_OOB_LOWER     = 1242076;

    public final static int MAXL_MSGNO_APPLACCESSTYPE   = 1242077;

    /**
     * This code opens the 1243xxx MaxL block at 1243001.
     */
    public final static int MAXL_MSGNO_OUTPUT        = 1243001;

    public final static int MAXL_MSGNO_DESCRIBED        = 1243002;

    public final static int MAXL_MSGNO_FETCHED        = 1243003;

    public final static int MAXL_MSGNO_BAD_FN        = 1243004;

    public final static int MAXL_MSGNO_VOL_DNE       = 1243005;

    /**
     * 1243006 is unassigned, between VOL_DNE and this code.
     */
    public final static int MAXL_MSGNO_LA_DNE          = 1243007;

    public final static int MAXL_MSGNO_INTERNAL          = 1243008;

    public final static int MAXL_MSGNO_COMM_ERROR          = 1243009;

    public final static int MAXL_MSGNO_PRT_REFRESHED     = 1243010;

    public final static int MAXL_MSGNO_CDEF_REFRESHED     = 1243011;

    public final static int MAXL_MSGNO_BAD_HOST     = 1243012;

    public final static int MAXL_MSGNO_SUCC_AGGBUILD     = 1243013;

    public final static int MAXL_MSGNO_SUCC_AGGPROCESS     = 1243014;

    /**
     * The 1244xxx MaxL block starts at 1244011, not 1244001.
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
     * OPG codes sit in 1250xxx, starting at 1250001. 1250003 and 1250004 are unassigned.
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
    /**
     * 1250014 is unassigned.
     */
    public final static int AD_MSGOPG_DIMLOADDONE = 1250015;
    public final static int AD_MSGOPG_DIMBDBERR = 1250016;
    public final static int AD_MSGOPG_DIMOPENERR = 1250017;
    public final static int AD_MSGOPG_DIMGETERR = 1250018;
    /**
     * 1250019 to 1250022 are unassigned, so this code follows DIMGETERR at 1250018 with a gap of
     * four.
     */
    public final static int AD_MSGOPG_ENVOPENDONE = 1250023;
    public final static int AD_MSGOPG_LOADDB = 1250024;
    public final static int AD_MSGOPG_MBRBDBERR = 1250025;
    public final static int AD_MSGOPG_MBROPENERR = 1250026;
    public final static int AD_MSGOPG_MBRGETERR = 1250027;
    /**
     * 1250028 is unassigned.
     */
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
    /**
     * 1250048 and 1250049 are unassigned.
     */
    public final static int AD_MSGOPG_MIGRATING = 1250050;
    public final static int AD_MSGOPG_MIGRATING_FAILED = 1250051;
    public final static int AD_MSGOPG_XPLAT_MIGRATING_FAILED = 1250052;
    public final static int AD_MSGOPG_OUTLINEFILE_TOONEW = 1250053;
    /**
     * 1250054 is unassigned, between OUTLINEFILE_TOONEW and this code.
     */
    public final static int AD_MSGOPG_CANNOTCOMPACTPREVIOUSVERSION = 1250055;

    ///////// QXML Messages //////////

    public final static int AD_QXXML_PARSER_BADDIMNAME         = 1260003;
    /**
     * The QXML and QXMDX codes share the 1260xxx range. QXML values here run from 1260003 to
     * 1260039 and QXMDX values start at 1260041, so the two blocks are told apart only by value,
     * with 1260040 unassigned between them.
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
    public final static int AD_QXMDX_PARSER_NODESTKUNDERFLOW       = 1260042;
    public final static int AD_QXMDX_PARSER_PARSING                = 1260043;
    public final static int AD_QXMDX_PARSER_SYMREDEF               = 1260044;
    /**
     * 1260045 is unassigned.
     */
    public final static int AD_QXMDX_UNK_MEMBER                    = 1260046;
    public final static int AD_QXMDX_MEMBER_REDEF                  = 1260047;
    public final static int AD_QXMDX_INVALID_CALCMBRDEFN           = 1260048;
    public final static int AD_QXMDX_INVALID_SETDEFN               = 1260049;
    public final static int AD_QXMDX_SYMDEF_CONFLICT               = 1260050;
    public final static int AD_QXMDX_UNREF_SYMBOL                  = 1260051;

    /**
     * This code continues straight on from UNREF_SYMBOL at 1260051. The blank line above does not
     * mark a change of range.
     */
    public final static int AD_QXMDX_PARSER_SYNTAX_ERROR           = 1260052;
    public final static int AD_QXMDX_INVALID_IDLENGTH              = 1260053;
    public final static int AD_QXMDX_CALF_SIGNATURE_MISMATCH       = 1260054;
    public final static int AD_QXMDX_PARSER_MISMATCHTYPEFORCOMP    = 1260055;
    public final static int AD_QXMDX_PARSER_BADTYPEFORCOMP         = 1260056;
    /**
     * These two codes carry the AD_STS_ prefix, but their values, 1260057 and 1260058, fall inside
     * the QXMDX sequence.
     */
    public final static int AD_STS_CALF_INOP_INVALIDARG1 = 1260057;
    public final static int AD_STS_CALF_INOP_INVALIDARG2 = 1260058;
    public final static int AD_QXMDX_BOOLPROP_EXPECTED = 1260059;
    public final static int AD_QXMDX_INVALID_CUBENAME = 1260060;
    public final static int AD_QXMDX_MDX_UNAVAILABLE = 1260061;
    public final static int AD_QXMDX_PARSER_MISMATCHTYPESIMPLEWHEN = 1260062;

    /**
     * 1260063 is unassigned, so this code follows PARSER_MISMATCHTYPESIMPLEWHEN at 1260062 with a
     * gap of one.
     */
    public final static int AD_QXMDX_INVALID_COMMENT = 1260064;
    public final static int AD_QXMDX_INVALID_PROPERTY = 1260065;
    public final static int AD_QXMDX_RECURSE_NAMED_SET_DEFN = 1260066;
    public final static int AD_QXMDX_IGNORE_CELLMEM_PROPS = 1260067;
}
