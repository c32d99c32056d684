package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Integer codes of the messages that the server reports.
 */

public class EssMessage implements Serializable
{

   /**
    * Each constant is a compile-time constant, so javac copies its value into every class that
    * reads it. A changed value reaches those classes only when they are recompiled. Each value has
    * to equal the number the server sends for that message, so a new entry takes the server's
    * number, not the next free integer here. The class holds no instance fields, so a serialized
    * instance carries no data: static fields are never part of the serialized form.
    */
   final public static int AD_DAT_CACHEMEM_BELOWMIN        = 1006066;
   final public static int AD_DAT_PHCACHEMEM_BELOWMIN      = 1006067;
   final public static int AD_MSGPG_INVALID_TRANS_STS      = 1006068;

   /**
    * A name prefix does not fix the thousand-block a code falls in. This AD_MSGUT_ code is
    * 1007016, AD_MSGUT_NVLEV_BAD is 1009000 and AD_MSGUT_HUGE_BALLOC_FAIL is 1010002. A test by
    * numeric range and a test by prefix can therefore select different constants.
    */
   final public static int AD_MSGUT_DIMN_MBR = 1007016;
   final public static int AD_MSG_DDBEXT_DDBINFO = 1007034;
   final public static int AD_MSG_DDBEXT_MEMBER = 1007035;

   final public static int AD_MSGMBR_DIMSIZES = 1007042;
   final public static int AD_MSGMBR_DIMSIZESR = 1007043;
   /**
    * These four consecutive codes, 1007044 to 1007047, run begin, failure, success and then
    * AD_MSGRE_STR_NOT. The failure code therefore comes before success, as it does in the
    * AD_MSGRE_RES and AD_MSGRE_OTLLD trios.
    */
   final public static int AD_MSGRE_STR_BEG = 1007044;
   final public static int AD_MSGRE_STR_FAIL = 1007045;
   final public static int AD_MSGRE_STR_SUCC = 1007046;
   final public static int AD_MSGRE_STR_NOT = 1007047;
   final public static int AD_MSGRE_DORCANCEL = 1007066;
   final public static int AD_MSGRE_DOR_ETIME = 1007067;
   final public static int AD_MSGRE_UPDINVAL = 1007068;

   /**
    * Begin, failure and success are consecutive here, 1007069 to 1007071, matching the order at
    * 1007044 but not the order used for the AD_MSGRE_STR_LRO codes.
    */
   final public static int AD_MSGRE_RES_BEG = 1007069;
   final public static int AD_MSGRE_RES_FAIL = 1007070;
   final public static int AD_MSGRE_RES_SUCC = 1007071;

   final public static int AD_MSGOTL_SHARE_REFER = 1007072;
   final public static int AD_MSGOTL_SHARE_LABEL = 1007073;
   final public static int AD_MSGOTL_SHARE_TAG = 1007074;
   final public static int AD_MSGOTL_SHARE_REFDIM = 1007075;
   final public static int AD_MSGIND_PAGEFILE = 1007080;

   final public static int AD_MBR_CURDOR_FAIL = 1007082;
   final public static int AD_MBR_BLDDIM_FAIL = 1007083;
   final public static int AD_MSGOTL_NOLABEL = 1007084;
   final public static int AD_MBR_LABEL_REMOVED = 1007087;

   final public static int AD_MSGRE_PAG_DELETE = 1007088;
   final public static int AD_MSGRE_PAG_OPEN = 1007089;
   final public static int AD_MSGMBR_NAME_UNKNOWN = 1007090;

   final public static int AD_MSGMBR_DIMENSION_MISSING = 1007100;

   final public static int AD_MSGMBR_GENNAME_MISSING = 1007101;
   final public static int AD_MSGMBR_LEVELNAME_MISSING = 1007102;
   final public static int AD_MSGMBR_SEARCH_MISSING_OPTION = 1007103;
   final public static int AD_MSGMBR_SEARCHSTRING_MISSING = 1007104;
   final public static int AD_MSGMBR_UDASTRING_MISSING = 1007105;
   final public static int AD_MSGMBR_UNKNOWN_QUERYOPTION = 1007106;
   final public static int AD_MSGMBR_NOT_DIMENSIONNAME_UDA = 1007107;
   final public static int AD_MSGMBR_NULL_SSTRING = 1007108;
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

   /**
    * This begin/success/failure trio runs in a different order from the others. Here success is
    * begin plus 1 (1007122 to 1007123), while in the AD_MSGRE_RES trio success is begin plus 2
    * (1007069 to 1007071). Take each outcome code by name rather than computing it from a begin
    * code.
    */
   final public static int AD_MSGRE_STR_LROBEG = 1007122;
   final public static int AD_MSGRE_STR_LROSUCC = 1007123;
   final public static int AD_MSGRE_STR_LROFAIL = 1007124;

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
     * The digit at the end of a name gives neither order nor spacing. MALLOC_FAILED5 is 1008008
     * while MALLOC_FAILED1 further down is 1008147, and FREE_FAILED1 is 1008009, three above
     * FREE_FAILED.
     */
    final public static int AD_MSGSYS_HMALLOC_FAILED5           = 1008007;
    final public static int AD_MSGSYS_MALLOC_FAILED5            = 1008008;
    final public static int AD_MSGSYS_FREE_FAILED1              = 1008009;
    final public static int AD_MSGSYS_STREAMBADF                = 1008010;

    final public static int AD_MSGSYS_NMPIPECREATE              = 1008021;
    final public static int AD_MSGSYS_PIPECREATE                = 1008022;
    final public static int AD_MSGSYS_NMPIPECONNECT             = 1008023;
    final public static int AD_MSGSYS_NMPIPEDISCONNECT          = 1008024;
    final public static int AD_MSGSYS_NMPIPEPEEK                = 1008025;
    final public static int AD_MSGSYS_PIPEREAD                  = 1008028;
    final public static int AD_MSGSYS_PIPEWRITE                 = 1008029;
    final public static int AD_MSGSYS_PIPEOPEN                  = 1008030;
    final public static int AD_MSGSYS_PIPECLOSE                 = 1008031;

    final public static int AD_MSGSYS_FINDFIRST                 = 1008036;
    final public static int AD_MSGSYS_FINDNEXT                  = 1008037;
    final public static int AD_MSGSYS_FINDCLOSE                 = 1008039;

    final public static int AD_MSGNET_PREADERROR                = 1008089;
    final public static int AD_MSGNET_PREADTIMEOUT              = 1008090;
    final public static int AD_MSGNET_PWRITEERROR               = 1008091;
    final public static int AD_MSGNET_PWRITETIMEOUT             = 1008092;
    final public static int AD_MSGNET_INVALIDTYPE               = 1008093;

    final public static int AD_MSGSYS_MEMCHECK_DUPLICATE_H      = 1008099;
    final public static int AD_MSGSYS_MEMCHECK_FREED_H          = 1008100;
    final public static int AD_MSGSYS_MEMCHECK_OVERWRITE_H      = 1008101;

    final public static int AD_MSGSYS_XCPTLOGCREATE             = 1008106;
    final public static int AD_MSGSYS_XCPTLOGCOMPLETE           = 1008107;
    final public static int AD_MSGSYS_XCPTASSERT                = 1008108;
    final public static int AD_MSGSYS_REALLOC_FAILED            = 1008109;
    final public static int AD_MSGSYS_SVR_REALLOC_FAILED        = 1008111;
    final public static int AD_MSGSYS_MEMALLOC_FAILED           = 1008112;

    final public static int AD_MSGSYS_MEM_INUSE                 = 1008114;
    final public static int AD_MSGSYS_PHYSMEM                   = 1008115;
    final public static int AD_MSGSYS_PAGING_FILE               = 1008116;
    final public static int AD_MSGSYS_VIRTMEM                   = 1008117;

    final public static int AD_MSGSYS_MEMPAGE                   = 1008118;
    final public static int AD_MSGSYS_MEMPAGE_SIZE              = 1008119;

    final public static int AD_MSGSYS_PHYSMALLOC_FAILED         = 1008120;
    final public static int AD_MSGSYS_PHYSMALLOC_FAILED1        = 1008121;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED    = 1008122;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED1   = 1008123;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED2   = 1008124;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED3   = 1008125;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED4   = 1008126;
    final public static int AD_MSGSYS_PHYSMEMPAGELOCK_FAILED5   = 1008127;

    /**
     * Server-side SVR_ codes cannot be derived from their plain counterparts by a fixed offset.
     * SVR_PHYSMALLOC_FAILED and the SVR_PHYSMEMPAGELOCK_FAILED run sit 8 above the plain ones
     * (1008120 to 1008128, 1008127 to 1008135). SVR_PHYSFREE_FAILED1 is only 1 above
     * PHYSFREE_FAILED1 (1008137 to 1008138), and SVR_ALIGNEDMALLOC_FAILED1 is 3 above
     * ALIGNEDMALLOC_FAILED1 (1008141 to 1008144). Some plain names, such as PHYSFREE_FAILED and
     * ALIGNEDFREE_FAILED, have no SVR_ partner with the same suffix.
     */
    final public static int AD_MSGSYS_SVR_PHYSMALLOC_FAILED         = 1008128;
    final public static int AD_MSGSYS_SVR_PHYSMALLOC_FAILED1        = 1008129;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED    = 1008130;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED1   = 1008131;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED2   = 1008132;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED3   = 1008133;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED4   = 1008134;
    final public static int AD_MSGSYS_SVR_PHYSMEMPAGELOCK_FAILED5   = 1008135;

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

    final public static int AD_MSGSYS_XCPTCOREFILEINFO              = 1008153;

    final public static int AD_MSGUT_NVLEV_BAD                  = 1009000;
    final public static int AD_MSGUT_DIMN_UNIV                  = 1009001;

    final public static int AD_MSGUT_HUGE_BALLOC_FAIL           = 1010002;
    final public static int AD_MSGSEC_EXCEEDMAXBLKSIZE          = 1010003;
    final public static int AD_MSGSEC_EXCEEDMAXSEC              = 1010004;
    final public static int AD_MSGSEC_BLOCKS                    = 1010007;
    final public static int AD_MSGSEC_BLOCKSR                   = 1010008;
    final public static int AD_MSGSEC_FS_ALLOC_FAILED           = 1010011;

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
     * The AD_ERRCE_ codes start above the last AD_ERRCS_ code without interleaving. AD_ERRCS_
     * spans 1012000 to 1012068 and AD_ERRCE_ spans 1012106 to 1012145 in this list. A new entry of
     * either kind must still use the server's number even if that breaks this split.
     */
    final public static int AD_ERRCE_FUNCNOLP                  = 1012106;
    final public static int AD_ERRCE_INTERPMBR                  = 1012121;
    final public static int AD_ERRCE_DUPXMBR                    = 1012123;
    final public static int AD_ERRCE_GEN_NOTINTEGER             = 1012134;
    final public static int AD_ERRCE_LEV_NOTINTEGER             = 1012135;
    final public static int AD_ERRCE_NAMEDGEN_NOTDEFINED        = 1012136;
    final public static int AD_ERRCE_NAMEDLEV_NOTDEFINED        = 1012137;
    final public static int AD_ERRCE_NOACCTMBR                  = 1012139;

    final public static int AD_ERRCE_NOTMATCHSTRING             = 1012141;
    final public static int AD_ERRCE_ILLEGAL_GENLEVNAMENUMBER   = 1012142;
    final public static int AD_ERRCE_MATCHSTRINGQUOTE          = 1012143;

    /* Locale errors */
    final public static int AD_ERRCE_LOCALE_MISMATCH           = 1012144;
    final public static int AD_ERRCE_BAD_LOCALE                = 1012145;

    final public static int AD_MSG_CALC_FNEXIST              = 1012500;
    final public static int AD_MSG_CALC_INVINPTYPE           = 1012501;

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

    final public static int AD_MSG_CALC_DATACOPYBLKCNT     = 1012574;
    final public static int AD_MSG_CALC_DATACOPYRMBLKCNT  = 1012575;
    final public static int AD_MSG_CALC_DATACOPYMISSGBLKCNT = 1012576;
    final public static int AD_MSG_CALC_CCTRACKCLEAR       = 1012578;
    /**
     * This code is not adjacent to AD_MSG_CALC_ETIME: 1012579 against 1012550, 29 apart. The two
     * need separate handling wherever one is matched.
     */
    final public static int AD_MSG_CALC_ETIME_ALT          = 1012579;
    final public static int AD_MSG_CALC_SCADUPATTRDIM      = 1012580;

    /**
     * Both AD_ERR_CSTR_ codes here, 1012600 and 1012676, lie inside the run of AD_MSG_CALC_ codes.
     * Grouping by the 1012500-and-up range includes them, while grouping by the AD_MSG_CALC_
     * prefix leaves them out.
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
    final public static int AD_ERR_CSTR_NEWSEMANTICS       = 1012676;
    final public static int AD_MSG_CALC_SERIALEXECMODE     = 1012677;
    final public static int AD_MSG_CALC_PARALLELEXECMODE   = 1012678;
    final public static int AD_MSG_CALC_PARALLELTASKINFO   = 1012679;
    final public static int AD_MSG_CALC_NUMCUTTINGDIMSINFO = 1012680;
    final public static int AD_MSG_CALC_PARALLELEMPTYTASKINFO = 1012681;

    final public static int AD_MSG_CALC_BMMEMLIM_ATTEMPTED = 1012682;
    final public static int AD_MSG_CALC_BMMEMLIM_CROSSED = 1012683;
    final public static int AD_MSG_CALC_BMMEMLIM_INFO = 1012684;

}
