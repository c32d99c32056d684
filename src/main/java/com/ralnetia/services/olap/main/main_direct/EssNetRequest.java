/*
 * Defines the numeric request codes sent to the kernel and a small mutable header record that is
 * written to an output stream ahead of a request. Nearly all codes are compile-time constants
 * built as AD_BEGIN_REQUESTS plus an offset, so a code reads as 10000 plus that offset, and a few
 * are plain literals placed in the same numeric space. An instance holds five header fields.
 * Callers fill them through the five-argument constructor or the setters, may call reset to
 * restore the defaults for reuse, and then call writeToDataStream, which emits the fields in one
 * fixed order.
 */
package com.ralnetia.services.olap.main.main_direct;

import java.io.IOException;
import java.io.Serializable;

/**
 * 
 * Main Request class for Ralnetia kernel requests.
 * 
 */
public final class EssNetRequest implements Serializable {

	/**
	 * The value 2048 is also the default for reqMax in the no-argument constructor and in reset.
	 * Both spell it as a literal rather than naming this constant, so changing MAX_REQUEST_SIZE
	 * leaves those defaults at 2048.
	 */
	public static final short MAX_REQUEST_SIZE		= 2048;		
	
	/**
	 * Equals the byte width of the header that writeToDataStream emits: three shorts, then an int,
	 * then a short. At two bytes per short and four per int, that is 2 + 2 + 2 + 4 + 2 = 12.
	 * Adding, removing or widening a header field changes that sum, and this constant would then
	 * no longer match.
	 */
	public static final short REQUESTSIZE			= 12;
	/**
	 * Zero here is a separate value from REQ_OK, which works out to 10030, and from
	 * AD_REQ_INVALID, which is -1. A result compared against the wrong one of these three never
	 * matches.
	 */
	public static final short REQ_RESPONSE_OK		= 0;
	/**
	 * These three selector values, 1, 17 and 0, lie far below AD_BEGIN_REQUESTS, so they never
	 * equal a request code built from that base with a non-negative offset. NOENCRYPTION_NAIVE
	 * shares the value 0 with REQ_RESPONSE_OK, so a bare zero cannot tell the two apart.
	 */
	public static final short ENCRYPTION_NATIVE		= 1;
	public static final short ENCRYPTION_UTF8		= 17;
	public static final short NOENCRYPTION_NAIVE	= 0;
	/**
	 * Base for the offset arithmetic used throughout the class. Each sum such as AD_BEGIN_REQUESTS
	 * + 1000 is an int constant expression, and Java narrows it to short without a cast only while
	 * the result fits in -32768..32767. An offset above 22767 would therefore fail to compile
	 * rather than wrap. The largest value declared here is 25128, in REQ_APP_MOVE.
	 */
	public static final short AD_BEGIN_REQUESTS		= (10000);
	/**
	 * The cast narrows the int literal -1 to short. As the only negative code, it stays outside
	 * every range built from the base.
	 */
	public static final short AD_REQ_INVALID		= (short)-1;
	/**
	 * The session block starts at offset 0, giving REQ_LOGIN the value 10000. The following
	 * constants step by one through REQ_SERVERMLC_GET at 10018.
	 */
	public static final short REQ_LOGIN				= (AD_BEGIN_REQUESTS + 0); 
	public static final short REQ_LOGOUT			= (AD_BEGIN_REQUESTS + 1); 
	public static final short REQ_LOGOUTUSER		= (AD_BEGIN_REQUESTS + 2); 
	public static final short REQ_USERACTIVITY		= (AD_BEGIN_REQUESTS + 3); 
	public static final short REQ_LOGINVERSION		= (AD_BEGIN_REQUESTS + 4); 
	public static final short REQ_ASYNCLOGOUT		= (AD_BEGIN_REQUESTS + 5); 
	public static final short REQ_MULTI_ASYNCLOGOUT	= (AD_BEGIN_REQUESTS + 6); 
	public static final short REQ_FORCEOFFUSER		= (AD_BEGIN_REQUESTS + 7); 
	/**
	 * REQ_GETUSERKEY is 10008 and REQ_SEC_SETUSERKEY is 10009. Both sit in the session range, well
	 * apart from the AD_SEC block that starts at 15000.
	 */
	public static final short REQ_GETUSERKEY		= (AD_BEGIN_REQUESTS + 8);
	public static final short REQ_SEC_SETUSERKEY	= (AD_BEGIN_REQUESTS + 9);
	/**
	 * Four constants follow in sequence, 10010 through 10013. Each one is an ordinary short
	 * constant that a switch can use as a case label.
	 */
	public static final short REQ_GETACTIVE 		= (AD_BEGIN_REQUESTS + 10); 
	public static final short REQ_SETACTIVE			= (AD_BEGIN_REQUESTS + 11); 
	public static final short REQ_CLEARACTIVE		= (AD_BEGIN_REQUESTS + 12); 
	public static final short REQ_REMOVEACTIVE		= (AD_BEGIN_REQUESTS + 13); 
	/**
	 * REQ_SERVERLOCALE_GET is 10014. REQ_MYOLAP_SET_LOCALE, declared further down, is 10079.
	 */
	public static final short REQ_SERVERLOCALE_GET	= (AD_BEGIN_REQUESTS + 14); 
	public static final short REQ_LOGINCSSTOKEN		= (AD_BEGIN_REQUESTS + 15);
	public static final short REQ_REASSIGNID		= (AD_BEGIN_REQUESTS + 16);
	public static final short REQ_SERVERMLC_SET		= (AD_BEGIN_REQUESTS + 17);
	public static final short REQ_SERVERMLC_GET		= (AD_BEGIN_REQUESTS + 18);
	/**
	 * No constant in this class uses offset 19, so the codes step from REQ_SERVERMLC_GET at 10018
	 * to REQ_VERSION at 10020.
	 */
	public static final short REQ_VERSION			= (AD_BEGIN_REQUESTS + 20); 
	public static final short REQ_SETDMO			= (AD_BEGIN_REQUESTS + 21);  
	public static final short REQ_CLEARDMO			= (AD_BEGIN_REQUESTS + 22);  
	/**
	 * REQ_SETNAME is 10025 and REQ_LOGINCSSTOKENAS is 10026. No constant here uses offsets 23 or
	 * 24.
	 */
	public static final short REQ_SETNAME			= (AD_BEGIN_REQUESTS + 25);
	public static final short REQ_LOGINCSSTOKENAS	= (AD_BEGIN_REQUESTS + 26);
	/**
	 * REQ_OK works out to 10030. It lies in the request-code space and differs from
	 * REQ_RESPONSE_OK, which is 0.
	 */
	public static final short REQ_OK				= (AD_BEGIN_REQUESTS + 30); 
	/**
	 * REQ_LOGINVERSIONAS is 10032. The plain REQ_LOGINVERSION above is 10004.
	 */
	public static final short REQ_LOGINVERSIONAS	= (AD_BEGIN_REQUESTS + 32); 
	/**
	 * From here the codes step by ten: 10040, 10050, 10060 and 10070. Then REQ_DELETESUBVAR
	 * through REQ_ENCRYPTION resume single steps up to 10075.
	 */
	public static final short REQ_DISCONNECT		= (AD_BEGIN_REQUESTS + 40); 
	public static final short REQ_MESSAGE			= (AD_BEGIN_REQUESTS + 50); 
	public static final short REQ_CLIENTSETTINGS	= (AD_BEGIN_REQUESTS + 60);
	public static final short REQ_CREATESUBVAR		= (AD_BEGIN_REQUESTS + 70);
	public static final short REQ_DELETESUBVAR		= (AD_BEGIN_REQUESTS + 71);
	public static final short REQ_GETSUBVARVAL		= (AD_BEGIN_REQUESTS + 72);
	public static final short REQ_LISTSUBVARS		= (AD_BEGIN_REQUESTS + 73);
	public static final short REQ_CHANGESUBVAR		= (AD_BEGIN_REQUESTS + 74);
	/**
	 * REQ_ENCRYPTION is 10075. The next offsets, 76 through 79, belong to the REQ_MYOLAP constants
	 * declared later, after REQ_EOP, so source order here does not follow numeric order.
	 */
	public static final short REQ_ENCRYPTION		= (AD_BEGIN_REQUESTS + 75);
	/**
	 * Offsets 80 through 95 run without a gap, from REQ_CLEARLOGIN at 10080 to
	 * REQ_LOGINVERSIONNOLIST at 10095.
	 */
	public static final short REQ_CLEARLOGIN		= (AD_BEGIN_REQUESTS + 80); 
	public static final short REQ_LISTREQUEST		= (AD_BEGIN_REQUESTS + 81); 
	public static final short REQ_KILLREQUEST		= (AD_BEGIN_REQUESTS + 82); 
	public static final short REQ_GETCURRTIME		= (AD_BEGIN_REQUESTS + 83);
	public static final short REQ_GETTIMEZONE		= (AD_BEGIN_REQUESTS + 84);
	public static final short REQ_UPDATE_BAKFILE 	= (AD_BEGIN_REQUESTS + 85);
	public static final short REQ_GETUSEDMEMORY		= (AD_BEGIN_REQUESTS + 86);
	/**
	 * The name is too long for one aligned line, so the initializer continues on the next line.
	 * The value is still 10087.
	 */
	public static final short REQ_GETUSEDMEMORYBLOCKS
													= (AD_BEGIN_REQUESTS + 87);
	public static final short REQ_GETMEMORYSETTINGS	= (AD_BEGIN_REQUESTS + 88);
	public static final short REQ_FIRSTHANDSHAKE	= (AD_BEGIN_REQUESTS + 89);
	public static final short REQ_GETMAXUSEDMARKMEMORY
													= (AD_BEGIN_REQUESTS + 90);
	public static final short REQ_RESETMAXUSEDMARKMEMORY
													= (AD_BEGIN_REQUESTS + 91);
	public static final short REQ_GETUSEDMARKMEMORYBLOCKS
													= (AD_BEGIN_REQUESTS + 92);
	public static final short REQ_RESETUSEDMARKMEMORYBLOCKS
													= (AD_BEGIN_REQUESTS + 93);
	public static final short REQ_LOGINHANDSHAKE	= (AD_BEGIN_REQUESTS + 94);
	public static final short REQ_LOGINVERSIONNOLIST= (AD_BEGIN_REQUESTS + 95);
	
	/**
	 * REQ_KILLOWNREQ is 10097 and REQ_STRBUFFERLENGTH is 10098. No constant here uses offset 96.
	 */
	public static final short REQ_KILLOWNREQ        = (AD_BEGIN_REQUESTS + 97);
	public static final short REQ_STRBUFFERLENGTH   = (AD_BEGIN_REQUESTS + 98);


	/**
	 * A literal rather than a base-plus-offset sum. 19801 is 9801 above AD_BEGIN_REQUESTS and sits
	 * above the block that runs from 19501 to 19520. Because it is a plain literal, moving the
	 * base would not move this code.
	 */
	public static final short REQ_MDX_GETNAMEDSETS  = 19801;

	/**
	 * REQ_EOP is 10099, the highest offset in the session range. The REQ_RPT block begins one
	 * above it, at 10100.
	 */
	public static final short REQ_EOP				= (AD_BEGIN_REQUESTS + 99);
	
	/**
	 * These four fill offsets 76 through 79, between REQ_ENCRYPTION at 10075 and REQ_CLEARLOGIN at
	 * 10080, although they are declared after REQ_EOP.
	 */
	public static final short REQ_MYOLAPLOGIN		= (AD_BEGIN_REQUESTS + 76);
	public static final short REQ_MYOLAPLOGINNOLIST	= (AD_BEGIN_REQUESTS + 77);
	public static final short REQ_INITMYOLAP		= (AD_BEGIN_REQUESTS + 78);
	public static final short REQ_MYOLAP_SET_LOCALE	= (AD_BEGIN_REQUESTS + 79);

	/**
	 * Another fixed literal. 20500 lies 10500 above the base and falls between
	 * REQ_MDX_GETNAMEDSETS at 19801 and REQ_GL_BEGINALLOCATION at 21000.
	 */
	public static final short REQ_MYO_GETBLOCKCOUNT	= 20500;
	
	/**
	 * The report block starts at 10100. Offsets 100 to 107 run without a gap, then 110 to 114
	 * follow, with no constant here at 108 or 109.
	 */
	public static final short REQ_RPT_BEGIN   		= (AD_BEGIN_REQUESTS + 100); 
	public static final short REQ_RPT_LOCK			= (AD_BEGIN_REQUESTS + 101); 
	public static final short REQ_RPT_CANCELUPDATE	= (AD_BEGIN_REQUESTS + 102); 
	public static final short REQ_RPT_UNLOCKUSER	= (AD_BEGIN_REQUESTS + 103); 
	public static final short REQ_RPT_UNLOCKALL 	= (AD_BEGIN_REQUESTS + 104); 
	public static final short REQ_RPT_SSEXTRACT		= (AD_BEGIN_REQUESTS + 105); 
	public static final short REQ_RPT_SSCELL 		= (AD_BEGIN_REQUESTS + 106); 	
	public static final short REQ_RPT_BEGIN_ASYNC	= (AD_BEGIN_REQUESTS + 107); 	
	public static final short REQ_RPT_XML			= (AD_BEGIN_REQUESTS + 110); 
	/**
	 * REQ_RPT_MDX is 10111 and REQ_MAXL_MDX is 10112. The other MAXL constants sit much higher,
	 * from 18000 to 18006, so finding related codes by name does not mean they are numerically
	 * adjacent.
	 */
	public static final short REQ_RPT_MDX			= (AD_BEGIN_REQUESTS + 111);
	public static final short REQ_MAXL_MDX     		= (AD_BEGIN_REQUESTS + 112);
	public static final short REQ_GET_TRIGGERLIST 	= (AD_BEGIN_REQUESTS + 113); 
	/**
	 * REQ_PST_GETTABLE is 10114, separate from the REQ_PST_ constants that begin at 15801.
	 */
	public static final short REQ_PST_GETTABLE      = (AD_BEGIN_REQUESTS + 114);

	// Calendar support
	public static final short REQ_CAL_BEGIN       	= (AD_BEGIN_REQUESTS + 301); 
	/**
	 * With REQ_CAL_BEGIN at 10301, this block runs to 10315 without a gap.
	 */
	public static final short REQ_CAL_PARSE 		= (AD_BEGIN_REQUESTS + 302); 
	public static final short REQ_CAL_SETDEFAULT	= (AD_BEGIN_REQUESTS + 303); 
	public static final short REQ_CAL_GETDEFAULT	= (AD_BEGIN_REQUESTS + 304);
	
	/**
	 * REQ_CAL_DEFAULT (10305) through REQ_CAL_LISTCALCFUNC (10309) continue the calendar sequence
	 * with no break.
	 */
	public static final short REQ_CAL_DEFAULT		= (AD_BEGIN_REQUESTS + 305);
	public static final short REQ_CALC_STATS		= (AD_BEGIN_REQUESTS + 306);
	public static final short REQ_CALF_XREF			= (AD_BEGIN_REQUESTS + 307);
	public static final short REQ_CALF_XREFTEST		= (AD_BEGIN_REQUESTS + 308);
	public static final short REQ_CAL_LISTCALCFUNC	= (AD_BEGIN_REQUESTS + 309);

	/**
	 * A literal, not a sum. 21037 is 11037 above the base and sits one below REQ_LIST_SCHEMAS at
	 * 21038, far from the other REQ_CAL_ codes in the 10300s.
	 */
	public static final short REQ_CAL_GETRTP        = 21037;

	/**
	 * Offsets 310 to 315 give 10310 through 10315, for create and delete pairs on the kinds named.
	 */
	public static final short REQ_CAL_CREATEMACRO 	= (AD_BEGIN_REQUESTS + 310);
	public static final short REQ_CAL_DELETEMACRO 	= (AD_BEGIN_REQUESTS + 311);
	public static final short REQ_CAL_CREATEFUNC 	= (AD_BEGIN_REQUESTS + 312);
	public static final short REQ_CAL_DELETEFUNC 	= (AD_BEGIN_REQUESTS + 313);
	public static final short REQ_CAL_DELETEGFUNC 	= (AD_BEGIN_REQUESTS + 314);
	public static final short REQ_CAL_DELETEGMACRO 	= (AD_BEGIN_REQUESTS + 315);

	// Calculator framework support
	public static final short REQ_CAL_CREATEMACRO_N 	= (AD_BEGIN_REQUESTS + 316);
	/**
	 * The _N forms take 10316 through 10319, each six above its unsuffixed counterpart. For
	 * example, REQ_CAL_DELETEMACRO_N is 10317 while REQ_CAL_DELETEMACRO is 10311.
	 */
	public static final short REQ_CAL_DELETEMACRO_N 	= (AD_BEGIN_REQUESTS + 317);
	public static final short REQ_CAL_CREATEFUNC_N 		= (AD_BEGIN_REQUESTS + 318);
	public static final short REQ_CAL_DELETEFUNC_N 		= (AD_BEGIN_REQUESTS + 319);

	/**
	 * Three consecutive codes, 10320, 10321 and 10322.
	 */
	public static final short REQ_CAL_VERIFY_JAVASPEC 	= (AD_BEGIN_REQUESTS + 320); 
	public static final short REQ_CAL_VERIFY_CDFNAME 	= (AD_BEGIN_REQUESTS + 321); 
	public static final short REQ_CAL_UPDATE_CDFCDM 	= (AD_BEGIN_REQUESTS + 322); 

	/**
	 * REQ_CALF_LISTUDF_N is 10323 and REQ_CALF_GETUDFIMPLINFO_N is 10324. The unsuffixed forms
	 * declared just below are 10401 and 10402.
	 */
	public static final short REQ_CALF_LISTUDF_N     	= (AD_BEGIN_REQUESTS + 323);
	public static final short REQ_CALF_GETUDFIMPLINFO_N = (AD_BEGIN_REQUESTS + 324);

	// Calculator
	public static final short REQ_CALF_VERIFYFORMULA    = (AD_BEGIN_REQUESTS + 400); 
	/**
	 * The block runs from 10400 to 10403. REQ_CALF_VERIFYFORMULA, on the unnumbered line above,
	 * takes 10400.
	 */
	public static final short REQ_CALF_LISTUDF          = (AD_BEGIN_REQUESTS + 401); 
	public static final short REQ_CALF_GETUDFIMPLINFO   = (AD_BEGIN_REQUESTS + 402); 
	public static final short REQ_CAL_DBSIZE_EST		= (AD_BEGIN_REQUESTS + 403);

	// AD_PROC
	public static final short REQ_PROC_GETSTATE 		= (AD_BEGIN_REQUESTS + 500); 
	/**
	 * The block covers 10500 to 10503. REQ_PROC_GETSTATE takes 10500, and cancel, suspend and
	 * resume follow it in order.
	 */
	public static final short REQ_PROC_CANCEL  			= (AD_BEGIN_REQUESTS + 501); 
	public static final short REQ_PROC_SUSPEND	    	= (AD_BEGIN_REQUESTS + 502); 
	public static final short REQ_PROC_RESUME	    	= (AD_BEGIN_REQUESTS + 503); 

	// AD_NAVLIST
	public static final short REQ_NL_INIT       		= (AD_BEGIN_REQUESTS + 600); 
	/**
	 * The block runs from 10600 (REQ_NL_INIT) to 10620 (REQ_NL_NEW_INIT) with no gap, 21
	 * consecutive codes in all.
	 */
	public static final short REQ_NL_LOAD_FILE 	 		= (AD_BEGIN_REQUESTS + 601); 
	public static final short REQ_NL_STORE_FILE	 		= (AD_BEGIN_REQUESTS + 602); 
	public static final short REQ_NL_TERM	    		= (AD_BEGIN_REQUESTS + 603); 
	public static final short REQ_NL_GET_ALL_LISTS		= (AD_BEGIN_REQUESTS + 604); 
	public static final short REQ_NL_GET_ITEMS	       	= (AD_BEGIN_REQUESTS + 605); 
	public static final short REQ_NL_ADD_ITEMS	 		= (AD_BEGIN_REQUESTS + 606); 
	public static final short REQ_NL_REM_ITEMS	 		= (AD_BEGIN_REQUESTS + 607); 
	public static final short REQ_NL_ADD_ALIAS	 		= (AD_BEGIN_REQUESTS + 608); 
	public static final short REQ_NL_REM_ALIAS	 		= (AD_BEGIN_REQUESTS + 609); 
	public static final short REQ_NL_GET_ALIAS	 		= (AD_BEGIN_REQUESTS + 610); 
	public static final short REQ_NL_CRE       			= (AD_BEGIN_REQUESTS + 611); 
	public static final short REQ_NL_JOIN		 		= (AD_BEGIN_REQUESTS + 612); 
	public static final short REQ_NL_INTERSECT	 		= (AD_BEGIN_REQUESTS + 613); 
	public static final short REQ_NL_COPY				= (AD_BEGIN_REQUESTS + 614); 
	public static final short REQ_NL_REM_LIST			= (AD_BEGIN_REQUESTS + 615); 
	public static final short REQ_NL_SORT_ASC 			= (AD_BEGIN_REQUESTS + 616); 
	public static final short REQ_NL_SORT_DSC 			= (AD_BEGIN_REQUESTS + 617); 
	public static final short REQ_NL_SORT_NONE 			= (AD_BEGIN_REQUESTS + 618); 
	public static final short REQ_NL_GET_TYPE			= (AD_BEGIN_REQUESTS + 619); 
	public static final short REQ_NL_NEW_INIT			= (AD_BEGIN_REQUESTS + 620); 

	// AD_DATALOAD
	public static final short REQ_DL_STORE 				= (AD_BEGIN_REQUESTS + 701);
	/**
	 * The block starts at 10701 with REQ_DL_STORE. No constant here uses 10708, or 10723 through
	 * 10729. The _UTF8 and _UKR variants take their own offsets rather than sharing a code with a
	 * flag.
	 */
	public static final short REQ_DL_VERIFY	 			= (AD_BEGIN_REQUESTS + 702);
	public static final short REQ_DL_FILE	 			= (AD_BEGIN_REQUESTS + 703);
	public static final short REQ_DL		 			= (AD_BEGIN_REQUESTS + 704);
	public static final short REQ_DL_AUTOGEN 			= (AD_BEGIN_REQUESTS + 705);
	public static final short REQ_DL_CHECK	 			= (AD_BEGIN_REQUESTS + 706);
	public static final short REQ_DL_RETRIEVE			= (AD_BEGIN_REQUESTS + 707);
	public static final short REQ_DL_SQLRETRIEVE		= (AD_BEGIN_REQUESTS + 709);
	/**
	 * REQ_DL_STREAMDATALOAD is 10710 and its _EX form is 10711. The _UKR stream pair takes 10718
	 * and 10719.
	 */
	public static final short REQ_DL_STREAMDATALOAD		= (AD_BEGIN_REQUESTS + 710);
	public static final short REQ_DL_STREAMDATALOAD_EX 	= (AD_BEGIN_REQUESTS + 711);
	public static final short REQ_DL_VERIFYRULESFILE	= (AD_BEGIN_REQUESTS + 712);
	public static final short REQ_DL_BUFFERINIT			= (AD_BEGIN_REQUESTS + 713);
	public static final short REQ_DL_BUFFERTERM			= (AD_BEGIN_REQUESTS + 714);
	public static final short REQ_DL_IMPORTUKR			= (AD_BEGIN_REQUESTS + 715);
	public static final short REQ_DL_STORE_UKR			= (AD_BEGIN_REQUESTS + 716);
	public static final short REQ_DL_STORE_UTF8_UKR 	= (AD_BEGIN_REQUESTS + 717);
	public static final short REQ_DL_STREAMLOAD_UKR		= (AD_BEGIN_REQUESTS + 718);
	public static final short REQ_DL_STREAMLOAD_UKR_EX 	= (AD_BEGIN_REQUESTS + 719);
	public static final short REQ_DL_STREAM				= (AD_BEGIN_REQUESTS + 720);
	public static final short REQ_DL_TEXT		        = (AD_BEGIN_REQUESTS + 721);
	public static final short REQ_DL_TEXT_NOERR		    = (AD_BEGIN_REQUESTS + 722);
	/**
	 * After REQ_DL_TEXT_NOERR at 10722, the sequence resumes at 10730 with REQ_DL_EXTERNAL and
	 * ends at 10732.
	 */
	public static final short REQ_DL_EXTERNAL			= (AD_BEGIN_REQUESTS + 730);
	public static final short REQ_DL_STORE_UTF8 		= (AD_BEGIN_REQUESTS + 731);
	public static final short REQ_DL_EXTERNAL_UTF8 		= (AD_BEGIN_REQUESTS + 732);
	
	// AD_DATASUBSET
	public static final short REQ_DS_INFO		 		= (AD_BEGIN_REQUESTS + 800); 
	/**
	 * The block covers 10800 to 10806. REQ_DS_INFO takes 10800.
	 */
	public static final short REQ_DS_LOAD		 		= (AD_BEGIN_REQUESTS + 801); 
	public static final short REQ_DS_WRITE_FILE			= (AD_BEGIN_REQUESTS + 802); 
	public static final short REQ_DS_DTYPE_LOAD	 		= (AD_BEGIN_REQUESTS + 803); 
	public static final short REQ_DS_MBRINFOSELECT 		= (AD_BEGIN_REQUESTS + 804); 
	public static final short REQ_DS_QRYGENINFO     	= (AD_BEGIN_REQUESTS + 805);         
	public static final short REQ_DS_MBRINFOSELECT_ARR	= (AD_BEGIN_REQUESTS + 806); 

	// AD_DATAPIPE
	public static final short REQ_DP_LOAD		 		= (AD_BEGIN_REQUESTS + 900); 
	/**
	 * The block covers 10900 to 10905. REQ_DP_LOAD takes 10900, and the spool and pipe switches
	 * fill the next five values.
	 */
	public static final short REQ_DP_SPOOLON	 		= (AD_BEGIN_REQUESTS + 901); 
	public static final short REQ_DP_SPOOLOFF			= (AD_BEGIN_REQUESTS + 902); 
	public static final short REQ_DP_PIPEOFF 			= (AD_BEGIN_REQUESTS + 903); 
	public static final short REQ_DP_PIPEON  			= (AD_BEGIN_REQUESTS + 904); 
	public static final short REQ_DP_SPOOLPATH			= (AD_BEGIN_REQUESTS + 905); 
	
	// AD_DATABASE
	public static final short REQ_DB_LIST		 		= (AD_BEGIN_REQUESTS + 1000); 
	/**
	 * The block spans 11000 to 11046, then two build codes at 11050 and 11051. REQ_DB_LIST takes
	 * 11000.
	 */
	public static final short REQ_DB_GETDB		 		= (AD_BEGIN_REQUESTS + 1001); 
	public static final short REQ_DB_SETDB		 		= (AD_BEGIN_REQUESTS + 1002); 
	public static final short REQ_DB_GETAUTOBACK 		= (AD_BEGIN_REQUESTS + 1003); 
	public static final short REQ_DB_SETAUTOBACK 		= (AD_BEGIN_REQUESTS + 1004); 
	public static final short REQ_DB_LOAD		 		= (AD_BEGIN_REQUESTS + 1005); 
	public static final short REQ_DB_UNLOAD		 		= (AD_BEGIN_REQUESTS + 1006); 
	public static final short REQ_DB_CREATE		 		= (AD_BEGIN_REQUESTS + 1007); 
	public static final short REQ_DB_DELETE		 		= (AD_BEGIN_REQUESTS + 1008); 
	public static final short REQ_DB_RENAME		 		= (AD_BEGIN_REQUESTS + 1009); 
	public static final short REQ_DB_COPY		 		= (AD_BEGIN_REQUESTS + 1010); 
	public static final short REQ_DB_CLEAR		 		= (AD_BEGIN_REQUESTS + 1011); 
	public static final short REQ_DB_CHECKMEMBER 		= (AD_BEGIN_REQUESTS + 1012); 
	public static final short REQ_DB_RESTRUCTURE 		= (AD_BEGIN_REQUESTS + 1013); 
	public static final short REQ_DB_GETSTATE	 		= (AD_BEGIN_REQUESTS + 1014); 
	public static final short REQ_DB_SETSTATE	 		= (AD_BEGIN_REQUESTS + 1015); 
	public static final short REQ_DB_GETINFO	 		= (AD_BEGIN_REQUESTS + 1016); 
	public static final short REQ_DB_GETSTATS	 		= (AD_BEGIN_REQUESTS + 1017); 
	public static final short REQ_DB_GETMEMBERS	 		= (AD_BEGIN_REQUESTS + 1018); 
	public static final short REQ_DB_GETACCESS	 		= (AD_BEGIN_REQUESTS + 1019); 
	public static final short REQ_DB_SETACCESS	 		= (AD_BEGIN_REQUESTS + 1020); 
	public static final short REQ_DB_COMMIT		 		= (AD_BEGIN_REQUESTS + 1021); 
	public static final short REQ_DB_IMPORT		 		= (AD_BEGIN_REQUESTS + 1022); 
	public static final short REQ_DB_EXPORT		 		= (AD_BEGIN_REQUESTS + 1023); 
	public static final short REQ_DB_REPLACE	 		= (AD_BEGIN_REQUESTS + 1024); 
	public static final short REQ_DB_GETHEADER	 		= (AD_BEGIN_REQUESTS + 1025); 
	public static final short REQ_DB_GETNOTE	 		= (AD_BEGIN_REQUESTS + 1026); 
	public static final short REQ_DB_SETNOTE	 		= (AD_BEGIN_REQUESTS + 1027); 
	public static final short REQ_DB_GETVOLUMES	 		= (AD_BEGIN_REQUESTS + 1028); 
	public static final short REQ_DB_GETMBRINFO	 		= (AD_BEGIN_REQUESTS + 1029); 
	public static final short REQ_DB_GETMBRCALC	 		= (AD_BEGIN_REQUESTS + 1030); 
	public static final short REQ_DB_GETDIMINFO	 		= (AD_BEGIN_REQUESTS + 1031); 
	public static final short REQ_DB_GETMBRUDA	 		= (AD_BEGIN_REQUESTS + 1032); 
	public static final short REQ_DB_GETNAMEDINFO 		= (AD_BEGIN_REQUESTS + 1033); 
	public static final short REQ_DB_GETINFOEX	 		= (AD_BEGIN_REQUESTS + 1034); 
	public static final short REQ_DB_GETSTATUS	 		= (AD_BEGIN_REQUESTS + 1035); 
	/**
	 * No constant in this class uses 11036, so the block steps from REQ_DB_GETSTATUS at 11035 to
	 * REQ_DB_DIMSTART at 11037.
	 */
	public static final short REQ_DB_DIMSTART	 		= (AD_BEGIN_REQUESTS + 1037); 
	public static final short REQ_DB_GETFILES	 		= (AD_BEGIN_REQUESTS + 1038); 
	public static final short REQ_DB_GETATTRINFO 		= (AD_BEGIN_REQUESTS + 1039); 
	public static final short REQ_DB_CHECKATTRIBUTE  	= (AD_BEGIN_REQUESTS + 1040); 
	public static final short REQ_DB_GETATTRSPECS  		= (AD_BEGIN_REQUESTS + 1041); 
	public static final short REQ_DB_GETFILEINFO  		= (AD_BEGIN_REQUESTS + 1042); 
	public static final short REQ_DB_PAREXPORT			= (AD_BEGIN_REQUESTS + 1043); 
	public static final short REQ_DB_SETSPANRPM			= (AD_BEGIN_REQUESTS + 1044); 
	public static final short REQ_DB_RESET				= (AD_BEGIN_REQUESTS + 1045);
	public static final short REQ_DB_SHMEM_IMPORT		= (AD_BEGIN_REQUESTS + 1046); 
	/**
	 * REQ_BLD_DIMENSION is 11050 and REQ_BLD_DIMFILE is 11051. No constant here uses 11047 through
	 * 11049.
	 */
	public static final short REQ_BLD_DIMENSION			= (AD_BEGIN_REQUESTS + 1050); 
	public static final short REQ_BLD_DIMFILE			= (AD_BEGIN_REQUESTS + 1051); 
	/**
	 * Literals 25127 and 25128 lie 15127 and 15128 above the base. They are the largest values in
	 * the class, leaving 7639 before the short limit of 32767.
	 */
	public static final short REQ_DB_MOVE				= 25127; 
	public static final short REQ_APP_MOVE				= 25128; 
	
	/**
	 * 21041 is one above REQ_OTL_SETRENEGADE_EDIT, which is 21040, and not part of the 11050 build
	 * codes next to it.
	 */
	public static final short REQ_BLD_DIMXML			= 21041; 

	/**
	 * REQ_DB_CREATE_EX is 11054. The incremental and stream build codes take 11056 through 11059.
	 */
	public static final short REQ_DB_CREATE_EX			= (AD_BEGIN_REQUESTS + 1054);
	public static final short REQ_INCBLD_BEGIN			= (AD_BEGIN_REQUESTS + 1056); 
	public static final short REQ_INCBLD_DIMENSION		= (AD_BEGIN_REQUESTS + 1057); 
	public static final short REQ_INCBLD_END			= (AD_BEGIN_REQUESTS + 1058); 
	public static final short REQ_STREAMBLD_DIMENSION	= (AD_BEGIN_REQUESTS + 1059); 

	// AD_DYNDB URL REQUESTS
	public static final short REQ_DURL_CREATE 			= (AD_BEGIN_REQUESTS + 1062); 
	/**
	 * With REQ_DURL_CREATE at 11062, this block continues to 11067.
	 */
	public static final short REQ_DURL_UPDATE 			= (AD_BEGIN_REQUESTS + 1063); 
	public static final short REQ_DURL_DELETE 			= (AD_BEGIN_REQUESTS + 1064); 
	public static final short REQ_DURL_LIST   			= (AD_BEGIN_REQUESTS + 1065);
	public static final short REQ_DURL_GETURL			= (AD_BEGIN_REQUESTS + 1066); 
	public static final short REQ_DURL_GET_REPORT       = (AD_BEGIN_REQUESTS + 1067); 
	
	// AD_ASYNCBLDDIM REQUESTS
	public static final short REQ_ASYNC_DIMENSION_BUILD	= (AD_BEGIN_REQUESTS + 1068); 
	/**
	 * Four consecutive codes, 11068 through 11071, directly after the REQ_DURL_ block.
	 */
	public static final short REQ_ASYNC_GETBLDDL_STATE	= (AD_BEGIN_REQUESTS + 1069); 
	public static final short REQ_ASYNC_CANCEL_PROC		= (AD_BEGIN_REQUESTS + 1070); 
	public static final short REQ_ASYNC_GETBLDDL_LOG	= (AD_BEGIN_REQUESTS + 1071);

    /**
     * REQ_APP_READUPGAPPS is 11072 and REQ_APP_UPGAPP is 11073. The main REQ_APP_ block starts at
     * 12000.
     */
    public static final short REQ_APP_READUPGAPPS       = (AD_BEGIN_REQUESTS + 1072);
    public static final short REQ_APP_UPGAPP            = (AD_BEGIN_REQUESTS + 1073);

	// AD_COMMONOBJ
	public final static int REQ_COBJ_CREATE			= (AD_BEGIN_REQUESTS + 1074); 
	/**
	 * Unlike their neighbours, the REQ_COBJ_ codes are declared as int, covering 11074 to 11083.
	 * They pass to setReqType(int) directly, but storing one in a short variable needs an explicit
	 * cast, because they are not short constants.
	 */
	public final static int REQ_COBJ_UPDATE			= (AD_BEGIN_REQUESTS + 1075); 
	public final static int REQ_COBJ_DELETE			= (AD_BEGIN_REQUESTS + 1076); 
	public final static int REQ_COBJ_RENAME			= (AD_BEGIN_REQUESTS + 1077); 
	public final static int REQ_COBJ_GET			= (AD_BEGIN_REQUESTS + 1078); 
	public final static int REQ_COBJ_LIST			= (AD_BEGIN_REQUESTS + 1079); 
	public final static int REQ_COBJ_IMPORT			= (AD_BEGIN_REQUESTS + 1080); 
	public final static int REQ_COBJ_EXPORT			= (AD_BEGIN_REQUESTS + 1081);
	public final static int REQ_COBJ_VALIDATE		= (AD_BEGIN_REQUESTS + 1082);
	public final static int REQ_COBJ_COPY			= (AD_BEGIN_REQUESTS + 1083);
	/**
	 * REQ_DB_CREATE_EX2 returns to the short type at 11084, immediately after the int-typed
	 * REQ_COBJ_COPY at 11083.
	 */
	public static final short REQ_DB_CREATE_EX2         = (AD_BEGIN_REQUESTS + 1084);

	// AD_ARCHIVE
	public static final short REQ_ARC_LIST	= (AD_BEGIN_REQUESTS + 1100);           
	/**
	 * REQ_ARC_LIST takes 11100, and REQ_ARC_VALIDATE follows at 11103. No constant here uses 11101
	 * or 11102.
	 */
	public static final short REQ_ARC_VALIDATE	= (AD_BEGIN_REQUESTS + 1103);           
	public static final short REQ_ARC_BEGIN	= (AD_BEGIN_REQUESTS + 1104);
	public static final short REQ_ARC_END =	(AD_BEGIN_REQUESTS + 1105);
	/**
	 * The REQ_IBH_ codes take 11106 to 11108, inside the same run as the REQ_ARC_ codes, which
	 * continue at 11109 and 11110.
	 */
	public static final short REQ_IBH_LOCATE	= (AD_BEGIN_REQUESTS + 1106); 
	public static final short REQ_IBH_GET	= (AD_BEGIN_REQUESTS + 1107);
	public static final short REQ_IBH_FIX	= (AD_BEGIN_REQUESTS + 1108);
	public static final short REQ_ARC_DATABASE =
													(AD_BEGIN_REQUESTS + 1109);
	public static final short REQ_RSTR_DATABASE=    (AD_BEGIN_REQUESTS + 1110);
	/**
	 * REQ_DB_CUBELET_CREATE is 11120. Its siblings take 11126 through 11129, so nothing here uses
	 * 11121 through 11125.
	 */
	public static final short REQ_DB_CUBELET_CREATE =	(AD_BEGIN_REQUESTS + 1120);              
	public static final short REQ_DB_CUBELET_REMOVE = (AD_BEGIN_REQUESTS + 1126);
	public static final short REQ_DB_CUBELET_LIST =    (AD_BEGIN_REQUESTS + 1127);
	public static final short REQ_DB_CUBELET_UNLOAD =	(AD_BEGIN_REQUESTS + 1128);              
	public static final short REQ_DB_CUBELET_LOAD =    (AD_BEGIN_REQUESTS + 1129);
	
	// AD_TRANSACTION
	public static final short REQ_TL_LIST_TRANSACTIONS =    (AD_BEGIN_REQUESTS + 1140);
	/**
	 * The block covers 11140 to 11142. REQ_TL_LIST_TRANSACTIONS is 11140, and its _MAXL form is
	 * 11142.
	 */
	public static final short REQ_TL_REPLAY_TXNS =    		(AD_BEGIN_REQUESTS + 1141);
	public static final short REQ_TL_LIST_TRANSACTIONS_MAXL =    (AD_BEGIN_REQUESTS + 1142);
	
	// AD_OPENSTRUCT
	public static final short REQ_XL_LIST		= (AD_BEGIN_REQUESTS + 1200); 
	/**
	 * REQ_XL_LIST is 11200 and REQ_XL_REMOVE is 11201. REQ_XL_LISTEX, declared near the end of the
	 * class, is 21019.
	 */
	public static final short REQ_XL_REMOVE		= (AD_BEGIN_REQUESTS + 1201); 
	
	// AD_OBJECT
	public static final short REQ_OBJ_LISTOLD             = (AD_BEGIN_REQUESTS + 1300); 
    /**
     * The block runs from 11300 to 11319 without a gap. REQ_OBJ_LISTOLD and REQ_OBJ_GETOLD (11300
     * and 11302) are separate codes from REQ_OBJ_LIST and REQ_OBJ_GET (11313 and 11311).
     */
    public static final short REQ_OBJ_GETINFO             = (AD_BEGIN_REQUESTS + 1301); 
    public static final short REQ_OBJ_GETOLD              = (AD_BEGIN_REQUESTS + 1302); 
    public static final short REQ_OBJ_PUT                 = (AD_BEGIN_REQUESTS + 1303); 
    public static final short REQ_OBJ_LOCK                = (AD_BEGIN_REQUESTS + 1304); 
    public static final short REQ_OBJ_UNLOCK              = (AD_BEGIN_REQUESTS + 1305); 
    public static final short REQ_OBJ_CREATE              = (AD_BEGIN_REQUESTS + 1306); 
    public static final short REQ_OBJ_DELETE              = (AD_BEGIN_REQUESTS + 1307); 
    public static final short REQ_OBJ_COPY                = (AD_BEGIN_REQUESTS + 1308); 
    public static final short REQ_OBJ_RENAME              = (AD_BEGIN_REQUESTS + 1309); 
    public static final short REQ_OBJ_TEMP                = (AD_BEGIN_REQUESTS + 1310);
    public static final short REQ_OBJ_GET                 = (AD_BEGIN_REQUESTS + 1311);
    public static final short REQ_OBJ_LISTFILES	          = (AD_BEGIN_REQUESTS + 1312);
    public static final short REQ_OBJ_LIST		          = (AD_BEGIN_REQUESTS + 1313);
    public static final short REQ_OBJ_LISTDBFILES         = (AD_BEGIN_REQUESTS + 1314);
    /**
     * The REQ_FTPOBJ_ codes take 11315 through 11318. REQ_OBJ_UNLOCKALL closes the block at 11319.
     */
    public static final short REQ_FTPOBJ_PUT              = (AD_BEGIN_REQUESTS + 1315); 
    public static final short REQ_FTPOBJ_GET              = (AD_BEGIN_REQUESTS + 1316); 
    public static final short REQ_FTPOBJ_DELETE           = (AD_BEGIN_REQUESTS + 1317); 
    public static final short REQ_FTPOBJ_CREATE           = (AD_BEGIN_REQUESTS + 1318);
    public static final short REQ_OBJ_UNLOCKALL           = (AD_BEGIN_REQUESTS + 1319);

	// AD Currency (AD_CURRENCY)
	public static final short REQ_CR_LIST		= (AD_BEGIN_REQUESTS + 1400);
	/**
	 * The block covers 11400 to 11406. REQ_CR_LIST takes 11400.
	 */
	public static final short REQ_CR_GETDB		= (AD_BEGIN_REQUESTS + 1401);
	public static final short REQ_CR_SETDB		= (AD_BEGIN_REQUESTS + 1402);
	public static final short REQ_CR_SETTYPE	= (AD_BEGIN_REQUESTS + 1403);
	public static final short REQ_CR_GETTYPE	= (AD_BEGIN_REQUESTS + 1404);
	public static final short REQ_CR_GETRATE	= (AD_BEGIN_REQUESTS + 1405);
	public static final short REQ_CR_GETINFO	= (AD_BEGIN_REQUESTS + 1406);
	
	// AD_GETALERTS (AD_ALERT)
	public static final short REQ_ALT_LOAD		= (AD_BEGIN_REQUESTS + 1500); 
	/**
	 * The block covers 11500 to 11506. REQ_ALT_LOAD takes 11500.
	 */
	public static final short REQ_ALT_LIST		= (AD_BEGIN_REQUESTS + 1501); 
	public static final short REQ_ALT_REMOVE	= (AD_BEGIN_REQUESTS + 1502); 
	public static final short REQ_ALT_GET		= (AD_BEGIN_REQUESTS + 1503); 
	public static final short REQ_ALT_SET		= (AD_BEGIN_REQUESTS + 1504); 
	public static final short REQ_ALT_DUMP		= (AD_BEGIN_REQUESTS + 1505); 
	public static final short REQ_ALT_CLEAR		= (AD_BEGIN_REQUESTS + 1506); 

	// AD_OTL (Ralnetia requests in AD)
	public static final short REQ_OTL_SRVQUERYMEMBERS
												= (AD_BEGIN_REQUESTS + 1600);

	/**
	 * The block starts at 11600. The constants are not declared in numeric order:
	 * REQ_OTL_SRVQUERYATTRIBUTES_EX (11608) comes before 11605 through 11607.
	 */
	public static final short REQ_OTL_SRVOTLINFO
												= (AD_BEGIN_REQUESTS + 1601);

	public static final short REQ_OTL_SRVQUERYUDAS
												= (AD_BEGIN_REQUESTS + 1602);

	public static final short REQ_OTL_V5SRVQUERYMEMBERS
												= (AD_BEGIN_REQUESTS + 1603);

	public static final short REQ_OTL_SRVQUERYATTRIBUTES
												= (AD_BEGIN_REQUESTS + 1604);

	/**
	 * At 11608 this code comes after 11604 in the source but is numerically above the three codes
	 * declared next.
	 */
	public static final short REQ_OTL_SRVQUERYATTRIBUTES_EX
												= (AD_BEGIN_REQUESTS + 1608);

	/**
	 * Values 11605, 11606 and 11607 follow, completing the run from 11600 to 11608.
	 */
	public static final short REQ_OTL_SRVUPDATETIME
												= (AD_BEGIN_REQUESTS + 1605);
	public static final short REQ_OTL_SRVQUERYMBRS_MEMNO
												= (AD_BEGIN_REQUESTS + 1606);
	public static final short REQ_OTL_SRVQUERYMBRS_MEMNO_NAME
												= (AD_BEGIN_REQUESTS + 1607);
	/**
	 * REQ_OTL_SRVUMC is 11612 and REQ_OTL_SETSRVUMC is 11613. REQ_OTL_SRVQUERYSMARTLISTS takes
	 * 11615.
	 */
	public static final short REQ_OTL_SRVUMC	= (AD_BEGIN_REQUESTS + 1612);
	public static final short REQ_OTL_SETSRVUMC	= (AD_BEGIN_REQUESTS + 1613);
	public static final short REQ_OTL_SRVQUERYSMARTLISTS
												= (AD_BEGIN_REQUESTS + 1615);

	// AD_OTLEDIT
	public static final short REQ_OTL_OPEN_EDIT = (AD_BEGIN_REQUESTS + 1650);
	/**
	 * The _EDIT block starts at 11650 with REQ_OTL_OPEN_EDIT on the unnumbered line above. It
	 * reaches 11797 with some offsets unused, for example 11653, 11654, 11657 and 11660.
	 */
	public static final short REQ_OTL_GETINFO_EDIT=(AD_BEGIN_REQUESTS + 1651);
	public static final short REQ_OTL_CLOSE_EDIT = (AD_BEGIN_REQUESTS + 1652);
	public static final short REQ_OTL_SETINFO_EDIT
												= (AD_BEGIN_REQUESTS + 1655);
	public static final short REQ_OTL_ARRANGEDIMS_EDIT
												= (AD_BEGIN_REQUESTS + 1656);
	public static final short REQ_OTL_SORT_EDIT	= (AD_BEGIN_REQUESTS + 1658);
	public static final short REQ_OTL_GENERATECUR_EDIT
												= (AD_BEGIN_REQUESTS + 1659);
	/**
	 * REQ_OTL_VERIFY_EDIT is 11661. From there the constants step by one up to 11779, then resume
	 * at 11781.
	 */
	public static final short REQ_OTL_VERIFY_EDIT= (AD_BEGIN_REQUESTS + 1661);
	public static final short REQ_OTL_ADDMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1662);
	public static final short REQ_OTL_ADDSTOREANDSHAREDMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1663);
	public static final short REQ_OTL_ADDMEMBERANDID_EDIT
												= (AD_BEGIN_REQUESTS + 1664);
	public static final short REQ_OTL_ADDDIMENSION_EDIT
												= (AD_BEGIN_REQUESTS + 1665);
	public static final short REQ_OTL_DELETEMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1666);
	public static final short REQ_OTL_DELETEDIMENSION_EDIT
												= (AD_BEGIN_REQUESTS + 1667);
	public static final short REQ_OTL_DIMENHASHASHYBRIDCHILD_EDIT
												= (AD_BEGIN_REQUESTS + 1668);
	public static final short REQ_OTL_RENAMEMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1669);
	public static final short REQ_OTL_MOVEMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1670);
	public static final short REQ_OTL_FINDMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1671);
	public static final short REQ_OTL_FINDALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1672);
	public static final short REQ_OTL_FINDMEMBERID_EDIT
												= (AD_BEGIN_REQUESTS + 1673);
	public static final short REQ_OTL_FREETRANSLIST_EDIT
												= (AD_BEGIN_REQUESTS + 1674);
	public static final short REQ_OTL_GETMEMBERINFO_EDIT
												= (AD_BEGIN_REQUESTS + 1675);
	public static final short REQ_OTL_GETATTRIBUTEINFO_EDIT
												= (AD_BEGIN_REQUESTS + 1676);
	public static final short REQ_OTL_SETMEMBERINFO_EDIT
												= (AD_BEGIN_REQUESTS + 1677);
	public static final short REQ_OTL_GETFIRSTMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1678);
	public static final short REQ_OTL_GETCHILD_EDIT
												= (AD_BEGIN_REQUESTS + 1679);
	public static final short REQ_OTL_GETPARENT_EDIT
												= (AD_BEGIN_REQUESTS + 1680);
	public static final short REQ_OTL_GETMEMBERINFO_ARR_EDIT
												= (AD_BEGIN_REQUESTS + 1681);
	public static final short REQ_OTL_GETNEXTSIBLING_EDIT
												= (AD_BEGIN_REQUESTS + 1682);
	public static final short REQ_OTL_GETPREVIOUSSIBLING_EDIT
												= (AD_BEGIN_REQUESTS + 1683);
	public static final short REQ_OTL_GETNEXTSHAREDMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1684);
	public static final short REQ_OTL_GETSHAREDMEMBERS_EDIT
												= (AD_BEGIN_REQUESTS + 1685);
	public static final short REQ_OTL_GETMEMBERLASTFORMULA_EDIT
												= (AD_BEGIN_REQUESTS + 1686);
	public static final short REQ_OTL_GETMEMBERFORMULA_EDIT
												= (AD_BEGIN_REQUESTS + 1687);
	public static final short REQ_OTL_SETMEMBERFORMULA_EDIT
												= (AD_BEGIN_REQUESTS + 1688);
	public static final short REQ_OTL_SETORIGINALMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1689);
	public static final short REQ_OTL_GETORIGINALMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1690);
	public static final short REQ_OTL_GETHIERARCHYTYPE_EDIT
												= (AD_BEGIN_REQUESTS + 1691);
	public static final short REQ_OTL_SETHIERARCHYTYPE_EDIT
												= (AD_BEGIN_REQUESTS + 1692);
	public static final short REQ_OTL_GETALTHIERARCHYENABLED_EDIT
												= (AD_BEGIN_REQUESTS + 1693);
	public static final short REQ_OTL_SETALTHIERARCHYENABLED_EDIT
												= (AD_BEGIN_REQUESTS + 1694);
	public static final short REQ_OTL_GETMEMBERSOLVEORDER_EDIT
												= (AD_BEGIN_REQUESTS + 1695);
	public static final short REQ_OTL_SETMEMBERSOLVEORDER_EDIT
												= (AD_BEGIN_REQUESTS + 1696);
	public static final short REQ_OTL_GETDIMENSIONSOLVEORDER_EDIT
												= (AD_BEGIN_REQUESTS + 1697);
	public static final short REQ_OTL_SETDIMENSIONSOLVEORDER_EDIT
												= (AD_BEGIN_REQUESTS + 1698);
	public static final short REQ_OTL_DELETEFORMULA_EDIT
												= (AD_BEGIN_REQUESTS + 1699);
	public static final short REQ_OTL_REORDERHIERARCHIES_EDIT
												= (AD_BEGIN_REQUESTS + 1700);
	public static final short REQ_OTL_GETMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1701);
	public static final short REQ_OTL_SETMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1702);
	public static final short REQ_OTL_SETMEMBERID_EDIT
												= (AD_BEGIN_REQUESTS + 1703);
	public static final short REQ_OTL_GETMEMBERID_EDIT
												= (AD_BEGIN_REQUESTS + 1704);
	public static final short REQ_OTL_DELETEMEMBERID_EDIT
												= (AD_BEGIN_REQUESTS + 1705);
	public static final short REQ_OTL_SETMEMBERALIASVERIFYORDER_EDIT
												= (AD_BEGIN_REQUESTS + 1706);
	public static final short REQ_OTL_SETMEMBERALIASNODUPCHECK_EDIT
												= (AD_BEGIN_REQUESTS + 1707);
	public static final short REQ_OTL_DELETEMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1708);
	public static final short REQ_OTL_GETMEMBERCOMMENTEX_EDIT
												= (AD_BEGIN_REQUESTS + 1709);
	public static final short REQ_OTL_SETMEMBERCOMMENTEX_EDIT
												= (AD_BEGIN_REQUESTS + 1710);
	public static final short REQ_OTL_GETUSERATTRIBUTES_EDIT
												= (AD_BEGIN_REQUESTS + 1711);
	public static final short REQ_OTL_SETUSERATTRIBUTE_EDIT
												= (AD_BEGIN_REQUESTS + 1712);
	public static final short REQ_OTL_DELETEUSERATTRIBUTE_EDIT
												= (AD_BEGIN_REQUESTS + 1713);
	public static final short REQ_OTL_GETMEMBERFIELD_EDIT
												= (AD_BEGIN_REQUESTS + 1714);
	public static final short REQ_OTL_GETATTRMEMBERSHORTNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1715);
	public static final short REQ_OTL_GETDIMENSIONNAMEUNIQUENESS_EDIT
												= (AD_BEGIN_REQUESTS + 1716);
	public static final short REQ_OTL_SETDIMENSIONNAMEUNIQUENESS_EDIT
												= (AD_BEGIN_REQUESTS + 1717);
	public static final short REQ_OTL_ADDALIASCOMBINATION_EDIT
												= (AD_BEGIN_REQUESTS + 1718);
	public static final short REQ_OTL_DELETEALIASCOMBINATION_EDIT
												= (AD_BEGIN_REQUESTS + 1719);
	public static final short REQ_OTL_GETNEXTALIASCOMBINATION_EDIT
												= (AD_BEGIN_REQUESTS + 1720);
	public static final short REQ_OTL_CREATEALIASTABLE_EDIT
												= (AD_BEGIN_REQUESTS + 1721);
	public static final short REQ_OTL_COPYALIASTABLE_EDIT
												= (AD_BEGIN_REQUESTS + 1722);
	public static final short REQ_OTL_RENAMEALIASTABLE_EDIT
												= (AD_BEGIN_REQUESTS + 1723);
	public static final short REQ_OTL_CLEARALIASTABLE_EDIT
												= (AD_BEGIN_REQUESTS + 1724);
	public static final short REQ_OTL_DELETEALIASTABLE_EDIT
												= (AD_BEGIN_REQUESTS + 1725);
	public static final short REQ_OTL_SETOPGVERSION_EDIT
												= (AD_BEGIN_REQUESTS + 1726);
	public static final short REQ_OTL_GETOPGVERSION_EDIT
												= (AD_BEGIN_REQUESTS + 1727);
	public static final short REQ_OTL_SETGENNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1728);
	public static final short REQ_OTL_GETGENNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1729);
	public static final short REQ_OTL_GETGENNAMES_EDIT
												= (AD_BEGIN_REQUESTS + 1730);
	public static final short REQ_OTL_DELETEGENNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1731);
	public static final short REQ_OTL_SETLEVELNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1732);
	public static final short REQ_OTL_GETLEVELNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1733);
	public static final short REQ_OTL_GETLEVELNAMES_EDIT
												= (AD_BEGIN_REQUESTS + 1734);
	public static final short REQ_OTL_DELETELEVELNAME_EDIT
												= (AD_BEGIN_REQUESTS + 1735);
	public static final short REQ_OTL_GETDIMENSIONUSERATTRIBUTES_EDIT
												= (AD_BEGIN_REQUESTS + 1736);
	public static final short REQ_OTL_GETASSOCIATEDATTRIBUTESINFO_EDIT
												= (AD_BEGIN_REQUESTS + 1737);
	public static final short REQ_OTL_GETDTSMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1738);
	public static final short REQ_OTL_SETDTSMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1739);
	public static final short REQ_OTL_DELETEDTSMEMBERALIAS_EDIT
												= (AD_BEGIN_REQUESTS + 1740);
	public static final short REQ_OTL_ENABLEDTSMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1741);
	public static final short REQ_OTL_GETENABLEDDTSMEMBERS_EDIT
												= (AD_BEGIN_REQUESTS + 1742);
	public static final short REQ_OTL_ASSOCIATEATTRIBUTEMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1743);
	public static final short REQ_OTL_DISASSOCIATEATTRIBUTEMEMBER_EDIT
												= (AD_BEGIN_REQUESTS + 1744);
	public static final short REQ_OTL_ASSOCIATEATTRIBUTEDIMENSION_EDIT
												= (AD_BEGIN_REQUESTS + 1745);
	public static final short REQ_OTL_DISASSOCIATEATTRIBUTEDIMENSION_EDIT
												= (AD_BEGIN_REQUESTS + 1746);
	public static final short REQ_OTL_GETASSOCIATEDATTRIBUTES_EDIT
												= (AD_BEGIN_REQUESTS + 1747);
	public static final short REQ_OTL_GETATTRIBUTESPECIFICATIONS_EDIT
												= (AD_BEGIN_REQUESTS + 1748);
	public static final short REQ_OTL_FINDATTRIBUTEMEMBERS_EDIT
												= (AD_BEGIN_REQUESTS + 1749);
	public static final short REQ_OTL_ISMEMBERNAMEDUPLICATE_EDIT
												= (AD_BEGIN_REQUESTS + 1750);
	public static final short REQ_OTL_GETMEMBERUNIQUENAME_EDIT
												= (AD_BEGIN_REQUESTS + 1751);
	public static final short REQ_OTL_GETCOUNTOFDUPMEMBERNAMEINDIM_EDIT
												= (AD_BEGIN_REQUESTS + 1752);
	public static final short REQ_OTL_ISMEMBERNAMENONUNIQUEWITHINDIM_EDIT
												= (AD_BEGIN_REQUESTS + 1753);
	public static final short REQ_OTL_ISMEMBERNAMENONUNIQUEWITHINDIMATGENLEVEL_EDIT
												= (AD_BEGIN_REQUESTS + 1754);
	public static final short REQ_OTL_SETATTRIBUTESPECIFICATIONS_EDIT
												= (AD_BEGIN_REQUESTS + 1755);
	public static final short REQ_OTL_GETNONUNIQUEFLAG_EDIT
												= (AD_BEGIN_REQUESTS + 1756);
	/**
	 * REQ_OTL_WRITE_EDIT is 11757 and REQ_OTL_WRITEOPG_EDIT is 11758.
	 */
	public static final short REQ_OTL_WRITE_EDIT= (AD_BEGIN_REQUESTS + 1757);
	public static final short REQ_OTL_WRITEOPG_EDIT
												= (AD_BEGIN_REQUESTS + 1758);
	public static final short REQ_OTL_WRAPMEMBERS_EDIT
												= (AD_BEGIN_REQUESTS + 1759);
	public static final short REQ_OTL_GETGENNAMESEX2_EDIT
												= (AD_BEGIN_REQUESTS + 1760);
	/**
	 * REQ_OTL_CLOSE_FORCE_EDIT is 11761. The plain REQ_OTL_CLOSE_EDIT is 11652.
	 */
	public static final short REQ_OTL_CLOSE_FORCE_EDIT = (AD_BEGIN_REQUESTS + 1761);
	public static final short REQ_OTL_GETAGGLEVELUSAGE_EDIT = (AD_BEGIN_REQUESTS + 1762);
	public static final short REQ_OTL_SETAGGLEVELUSAGE_EDIT = (AD_BEGIN_REQUESTS + 1763);
	public static final short REQ_OTL_GETASOCOMPRESSIONDIM_EDIT = (AD_BEGIN_REQUESTS + 1764);
	public static final short REQ_OTL_SETASOCOMPRESSIONDIM_EDIT = (AD_BEGIN_REQUESTS + 1765);
	public static final short REQ_OTL_GETNUMQUERYHINTS_EDIT = (AD_BEGIN_REQUESTS + 1766);
	public static final short REQ_OTL_GETQUERYHINTSIZE_EDIT = (AD_BEGIN_REQUESTS + 1767);
	public static final short REQ_OTL_ADDQUERYHINT_EDIT = (AD_BEGIN_REQUESTS + 1768);
	public static final short REQ_OTL_DELETEQUERYHINT_EDIT = (AD_BEGIN_REQUESTS + 1769);
	public static final short REQ_OTL_GETQUERYHINT_EDIT = (AD_BEGIN_REQUESTS + 1770);
	public static final short REQ_OTL_SETQUERYHINT_EDIT = (AD_BEGIN_REQUESTS + 1771);
	public static final short REQ_OTL_CREATEOBJECT_EDIT = (AD_BEGIN_REQUESTS + 1772);
	public static final short REQ_OTL_DELETEOBJECT_EDIT = (AD_BEGIN_REQUESTS + 1773);
	public static final short REQ_OTL_GETSMARTLISTINFO_EDIT = (AD_BEGIN_REQUESTS + 1774);
	public static final short REQ_OTL_FINDOBJECT_EDIT = (AD_BEGIN_REQUESTS + 1775);
	public static final short REQ_OTL_PUTSMARTLIST_EDIT = (AD_BEGIN_REQUESTS + 1776);
	public static final short REQ_OTL_LISTOBJECTS_EDIT = (AD_BEGIN_REQUESTS + 1777);
	public static final short REQ_OTL_GETMEMBERSMARTLIST_EDIT = (AD_BEGIN_REQUESTS + 1778);
	public static final short REQ_OTL_SETMEMBERSMARTLIST_EDIT = (AD_BEGIN_REQUESTS + 1779);
	/**
	 * No offset-based constant here takes 11780. That value belongs to
	 * REQ_OTL_DETAIL_SRVQUERYATTRIBUTES, written as a literal further down.
	 */
	public static final short REQ_OTL_GETMEMBERPROPERTY_EDIT = (AD_BEGIN_REQUESTS + 1781);
	public static final short REQ_OTL_SETMEMBERPROPERTY_EDIT = (AD_BEGIN_REQUESTS + 1782);
	public static final short REQ_OTL_GETOBJECT_REFCOUNT_EDIT = (AD_BEGIN_REQUESTS + 1783);
	public static final short REQ_OTL_GETOBJECT_REFMBRS_EDIT = (AD_BEGIN_REQUESTS + 1784);
	public static final short REQ_OTL_GETOBJECTTYPE_EDIT = (AD_BEGIN_REQUESTS + 1785);
	public static final short REQ_OTL_GETSMDATEFORMATSTRING_EDIT = (AD_BEGIN_REQUESTS + 1786);
	public static final short REQ_OTL_SETSMDATEFORMATSTRING_EDIT = (AD_BEGIN_REQUESTS + 1787);
	/**
	 * REQ_OTL_GETSERVERDATEFORMATS (11788) and REQ_OTL_EXPORT (11791) lack the _EDIT suffix but
	 * take values inside the same sequence.
	 */
	public static final short REQ_OTL_GETSERVERDATEFORMATS = (AD_BEGIN_REQUESTS + 1788);
	public static final short REQ_OTL_GETALIASTABLELANGUAGE_EDIT = (AD_BEGIN_REQUESTS + 1789);
	public static final short REQ_OTL_SETALIASTABLELANGUAGE_EDIT = (AD_BEGIN_REQUESTS + 1790);
	public static final short REQ_OTL_EXPORT= (AD_BEGIN_REQUESTS + 1791);
	public static final short REQ_OTL_GETALIASTABLELANGUAGES_EDIT = (AD_BEGIN_REQUESTS + 1792);
	public static final short REQ_OTL_CLEARALIASTABLELANGUAGES_EDIT = (AD_BEGIN_REQUESTS + 1793);
	public static final short REQ_OTL_SETOTLNAMETYPE_EDIT = (AD_BEGIN_REQUESTS + 1794);
	public static final short REQ_OTL_GETOTLNAMETYPE_EDIT = (AD_BEGIN_REQUESTS + 1795);
	public static final short REQ_OTL_SETALTMEMBERIDALIASTABLE_EDIT = (AD_BEGIN_REQUESTS + 1796);
	/**
	 * REQ_OTL_GETALTMEMBERIDALIASTABLE_EDIT is 11797, the highest value in this block.
	 */
	public static final short REQ_OTL_GETALTMEMBERIDALIASTABLE_EDIT = (AD_BEGIN_REQUESTS + 1797);

	/**
	 * Written as the literal 11780, which equals AD_BEGIN_REQUESTS + 1780 and sits between
	 * REQ_OTL_SETMEMBERSMARTLIST_EDIT (11779) and REQ_OTL_GETMEMBERPROPERTY_EDIT (11781).
	 */
	public static final short REQ_OTL_DETAIL_SRVQUERYATTRIBUTES 
													= 11780;

	// AD_APP
	public static final short REQ_APP_LIST		= (AD_BEGIN_REQUESTS + 2000); 
	/**
	 * The block starts at 12000. Offsets run one by one to 12032, then 12034, 12037 and 12038. No
	 * constant here uses 12033, 12035 or 12036.
	 */
	public static final short REQ_APP_GETSTATE	= (AD_BEGIN_REQUESTS + 2001); 
	public static final short REQ_APP_SETSTATE	= (AD_BEGIN_REQUESTS + 2002); 
	public static final short REQ_APP_GETINFO	= (AD_BEGIN_REQUESTS + 2003); 
	public static final short REQ_APP_LOAD		= (AD_BEGIN_REQUESTS + 2004); 
	public static final short REQ_APP_UNLOAD	= (AD_BEGIN_REQUESTS + 2005); 
	public static final short REQ_APP_CREATE	= (AD_BEGIN_REQUESTS + 2006); 
	public static final short REQ_APP_DELETE	= (AD_BEGIN_REQUESTS + 2007); 
	public static final short REQ_APP_RENAME	= (AD_BEGIN_REQUESTS + 2008); 
	public static final short REQ_APP_COPY		= (AD_BEGIN_REQUESTS + 2009); 
	public static final short REQ_APP_GETACCESS	= (AD_BEGIN_REQUESTS + 2010); 
	public static final short REQ_APP_SETACCESS	= (AD_BEGIN_REQUESTS + 2011); 
	public static final short REQ_APP_CHKMIGRATE= (AD_BEGIN_REQUESTS + 2012); 
	public static final short REQ_APP_GETAPPCFG = (AD_BEGIN_REQUESTS + 2013);
	public static final short REQ_APP_GETREQACTIVITY
												= (AD_BEGIN_REQUESTS + 2014);
	public static final short REQ_APP_GETINFOEX	= (AD_BEGIN_REQUESTS + 2015); 
	public static final short REQ_APP_SETSTATELOGOUT
												= (AD_BEGIN_REQUESTS + 2016); 
	public static final short REQ_APP_LOADDONE	= (AD_BEGIN_REQUESTS + 2017); 

	public static final short REQ_APP_GETALLOWEDSTORAGETYPES
												= (AD_BEGIN_REQUESTS + 2018);
	public static final short REQ_APP_CREATE_STORAGE_TYPED
												= (AD_BEGIN_REQUESTS + 2019);

    /**
     * REQ_APP_GETOPGSTATE is 12020. REQ_APP_CONVERT and REQ_APP_GETOPGMODE follow at 12021 and
     * 12022.
     */
    public static final short REQ_APP_GETOPGSTATE
                                                = (AD_BEGIN_REQUESTS + 2020);

    public static final short REQ_APP_CONVERT	= (AD_BEGIN_REQUESTS + 2021);
	public static final short REQ_APP_GETOPGMODE
                                                = (AD_BEGIN_REQUESTS + 2022);
	public static final short REQ_APP_GETTSINFO	= (AD_BEGIN_REQUESTS + 2023);
	public static final short REQ_APP_ALTERTSADD= (AD_BEGIN_REQUESTS + 2024);
	public static final short REQ_APP_ALTERTSALTER
												= (AD_BEGIN_REQUESTS + 2025);
	public static final short REQ_APP_ALTERTSDROP
												= (AD_BEGIN_REQUESTS + 2026);
	public static final short REQ_APP_GETASOCACHESIZE
												= (AD_BEGIN_REQUESTS + 2027);
	public static final short REQ_APP_SETASOCACHESIZE
												= (AD_BEGIN_REQUESTS + 2028);
	public static final short REQ_APP_GETASOSIZE= (AD_BEGIN_REQUESTS + 2029);

	/**
	 * REQ_APP_CREATE_STYPE_FTYPE_APPID is 12030. The create variant declared later,
	 * REQ_APP_CREATE_STORAGE_TYPED_WITH_FRONTENDAPPTYPE, takes 15045 in the REQ_SEC_ range.
	 */
	public static final short REQ_APP_CREATE_STYPE_FTYPE_APPID
		= (AD_BEGIN_REQUESTS + 2030);
	public static final short REQ_APP_SETAPPID = (AD_BEGIN_REQUESTS + 2031);
	public static final short REQ_APP_GETAPPID = (AD_BEGIN_REQUESTS + 2032);
	/**
	 * REQ_APP_SETAPPIDEX is 12034, two above REQ_APP_GETAPPID at 12032.
	 */
	public static final short REQ_APP_SETAPPIDEX= (AD_BEGIN_REQUESTS + 2034);

	/**
	 * REQ_APP_COPY_EX is 12037 and REQ_APP_LIST_EX is 12038. The plain copy and list codes are
	 * 12009 and 12000.
	 */
	public static final short REQ_APP_COPY_EX	= (AD_BEGIN_REQUESTS + 2037);
	public static final short REQ_APP_LIST_EX	= (AD_BEGIN_REQUESTS + 2038);
	// AD_LOG
	public static final short REQ_LOG_GET	= (AD_BEGIN_REQUESTS + 2100); 
	/**
	 * The block covers 12100 to 12104. REQ_LOG_GET takes 12100.
	 */
	public static final short REQ_LOG_DELETE	= (AD_BEGIN_REQUESTS + 2101); 
	public static final short REQ_LOG_PURGE	= (AD_BEGIN_REQUESTS + 2102);
	public static final short REQ_LOG_WRITE	= (AD_BEGIN_REQUESTS + 2103);
	public static final short REQ_LOG_SIZE	= (AD_BEGIN_REQUESTS + 2104);
	
	// Server
	public static final short REQ_SRV_USERS		= (AD_BEGIN_REQUESTS + 3000);
	/**
	 * The block covers 13000 to 13005. REQ_SRV_USERS takes 13000.
	 */
	public static final short REQ_SRV_GETCFG	= (AD_BEGIN_REQUESTS + 3001);
	public static final short REQ_SRV_SETCFG	= (AD_BEGIN_REQUESTS + 3002);
	public static final short REQ_SRV_SETSEC	= (AD_BEGIN_REQUESTS + 3003);
	public static final short REQ_SRV_RESET		= (AD_BEGIN_REQUESTS + 3004);
	public static final short REQ_SRV_SHUTDOWN	= (AD_BEGIN_REQUESTS + 3005);

	/**
	 * 14999 is one below REQ_SEC_LISTUSERS at 15000, so this literal lies just outside the
	 * offset-based AD_SEC block.
	 */
	public static final short REQ_SEC_CREATEUSERWITHKEY
		= 14999;

	// AD_SEC
	public static final short REQ_SEC_LISTUSERS	= (AD_BEGIN_REQUESTS + 5000);
	/**
	 * The block starts at 15000 and steps by one through REQ_SEC_SETUSERTYPE at 15042.
	 */
	public static final short REQ_SEC_GETUSER	= (AD_BEGIN_REQUESTS + 5001);
	public static final short REQ_SEC_SETUSER	= (AD_BEGIN_REQUESTS + 5002);
	public static final short REQ_SEC_CREATEUSER= (AD_BEGIN_REQUESTS + 5003);
	public static final short REQ_SEC_DELETEUSER= (AD_BEGIN_REQUESTS + 5004);
	public static final short REQ_SEC_RENAMEUSER= (AD_BEGIN_REQUESTS + 5005);
	public static final short REQ_SEC_SETPASSWORD
												= (AD_BEGIN_REQUESTS + 5006);
	public static final short REQ_SEC_GETGLOBAL	= (AD_BEGIN_REQUESTS + 5007);
	public static final short REQ_SEC_SETGLOBAL	= (AD_BEGIN_REQUESTS + 5008);
	public static final short REQ_SEC_GETLIST	= (AD_BEGIN_REQUESTS + 5009);
	public static final short REQ_SEC_SETLIST	= (AD_BEGIN_REQUESTS + 5010);
	public static final short REQ_SEC_ADDLIST	= (AD_BEGIN_REQUESTS + 5011);
	public static final short REQ_SEC_DELETELIST= (AD_BEGIN_REQUESTS + 5012);
	public static final short REQ_SEC_GETCALC	= (AD_BEGIN_REQUESTS + 5013);
	public static final short REQ_SEC_SETCALC	= (AD_BEGIN_REQUESTS + 5014);
	public static final short REQ_SEC_GETACCESS	= (AD_BEGIN_REQUESTS + 5015);
	public static final short REQ_SEC_SETACCESS	= (AD_BEGIN_REQUESTS + 5016);

	/**
	 * REQ_SEC_LISTCONNECTS is 15017. REQ_SEC_LISTCONNECTSEX near the end of the class is 21016.
	 */
	public static final short REQ_SEC_LISTCONNECTS
												= (AD_BEGIN_REQUESTS + 5017);
	public static final short REQ_SEC_GETOSRESOURCES
												= (AD_BEGIN_REQUESTS + 5018);
	public static final short REQ_SEC_GETSYSCFG = (AD_BEGIN_REQUESTS + 5019);
	public static final short REQ_SEC_GETLICENSEINFO
												= (AD_BEGIN_REQUESTS + 5020);
	public static final short REQ_SEC_GETCONFIGVALUES
												= (AD_BEGIN_REQUESTS + 5021);
	public static final short REQ_SEC_GROUPSFROMFILTERS
												= (AD_BEGIN_REQUESTS + 5022);
	public static final short REQ_SEC_RESETUSER = (AD_BEGIN_REQUESTS + 5023);
	public static final short REQ_LOGIN_SETPASSWORD
												= (AD_BEGIN_REQUESTS + 5024);
	public static final short REQ_SEC_LISTACTIVEUSERS
												= (AD_BEGIN_REQUESTS + 5025);
	public static final short REQ_SEC_LISTDISABLEDUSERS
												= (AD_BEGIN_REQUESTS + 5026);
	public static final short REQ_SEC_ADDRESERVEDPASSWORDS
												= (AD_BEGIN_REQUESTS + 5027);
	public static final short REQ_SEC_LISTRESERVEDPASSWORDS
												= (AD_BEGIN_REQUESTS + 5028);
	public static final short REQ_SEC_DELETERESERVEDPASSWORDS
												= (AD_BEGIN_REQUESTS + 5029);
	public static final short REQ_SEC_LISTFILTERUSERS
												= (AD_BEGIN_REQUESTS + 5030);
	public static final short REQ_SEC_LISTEXTUSERS
												= (AD_BEGIN_REQUESTS + 5031);
	public static final short REQ_SEC_CREATEEXTUSER
												= (AD_BEGIN_REQUESTS + 5032);
	public static final short REQ_SEC_SETEXTUSER= (AD_BEGIN_REQUESTS + 5033);
	public static final short REQ_SEC_GETEXTUSER= (AD_BEGIN_REQUESTS + 5034);
	public static final short REQ_SEC_LISTLOGINS= (AD_BEGIN_REQUESTS + 5035);
	public static final short REQ_SEC_GETUSEREX = (AD_BEGIN_REQUESTS + 5036);
	public static final short REQ_SEC_SETUSEREX = (AD_BEGIN_REQUESTS + 5037);
	public static final short REQ_SEC_SETPASSWORD_ENCRYPT
												= (AD_BEGIN_REQUESTS + 5038);
	public static final short REQ_SEC_GETLOGINID= (AD_BEGIN_REQUESTS + 5039);
	public static final short REQ_SEC_CREATEUSERWITHTYPE = (AD_BEGIN_REQUESTS + 5040);
	public static final short REQ_SEC_CREATEEXTUSERWITHTYPE = (AD_BEGIN_REQUESTS + 5041);
	public static final short REQ_SEC_SETUSERTYPE = (AD_BEGIN_REQUESTS + 5042);
	/**
	 * Although named REQ_APP_, this code is 15045 and lies within the REQ_SEC_ numbering. No
	 * constant here uses 15043 or 15044.
	 */
	public static final short REQ_APP_CREATE_STORAGE_TYPED_WITH_FRONTENDAPPTYPE = (AD_BEGIN_REQUESTS+5045);

	/**
	 * Values 15046 to 15051 alternate between REQ_APP_ and REQ_SEC_ names, in numeric order.
	 */
	public static final short REQ_APP_SETFRONTENDAPPTYPE = (AD_BEGIN_REQUESTS+5046);
	public static final short REQ_SEC_GETUSERTYPE	= (AD_BEGIN_REQUESTS + 5047);
	public static final short REQ_APP_GETFRONTENDAPPTYPE = 
												(AD_BEGIN_REQUESTS + 5048);
	public static final short REQ_SEC_GETCALC_EX = (AD_BEGIN_REQUESTS + 5049);
	public static final short REQ_SEC_GETLICENSEINFOEX
												 = (AD_BEGIN_REQUESTS + 5050);
	public static final short REQ_SEC_ISPRODUCTENABLED
												= (AD_BEGIN_REQUESTS + 5051);

	/**
	 * REQ_SEC_GETUSERTOKEN is 15053. No constant here uses 15052.
	 */
	public static final short REQ_SEC_GETUSERTOKEN 
		= (AD_BEGIN_REQUESTS + 5053);

	// FILTERS
	public static final short REQ_FTR_LIST	= (AD_BEGIN_REQUESTS + 5100);
	/**
	 * The block covers 15100 to 15110. REQ_FTR_LIST takes 15100.
	 */
	public static final short REQ_FTR_GET	= (AD_BEGIN_REQUESTS + 5101);
	public static final short REQ_FTR_SET	= (AD_BEGIN_REQUESTS + 5102);
	public static final short REQ_FTR_GETLIST
												= (AD_BEGIN_REQUESTS + 5103);
	public static final short REQ_FTR_SETLIST
												= (AD_BEGIN_REQUESTS + 5104);
	public static final short REQ_FTR_DELETE= (AD_BEGIN_REQUESTS + 5105);
	public static final short REQ_FTR_RENAME= (AD_BEGIN_REQUESTS + 5106);
	public static final short REQ_FTR_COPY	= (AD_BEGIN_REQUESTS + 5107);
	public static final short REQ_FTR_LOAD	= (AD_BEGIN_REQUESTS + 5108);
	public static final short REQ_FTR_VERIFY= (AD_BEGIN_REQUESTS + 5109);
	public static final short REQ_FTR_CRT	= (AD_BEGIN_REQUESTS + 5110);

	/**
	 * REQ_SEC_GETSECURITYMODE is 15123. The following codes take 15125, 15127, 15130, 15132, 15133
	 * and 15134.
	 */
	public static final short REQ_SEC_GETSECURITYMODE
												= (AD_BEGIN_REQUESTS + 5123);
	public static final short REQ_SEC_RESYNCCAS	= (AD_BEGIN_REQUESTS + 5125);
	public static final short REQ_SEC_SYNCUSER	= (AD_BEGIN_REQUESTS + 5127);
	public static final short REQ_SEC_REREGISTERAPP
												= (AD_BEGIN_REQUESTS + 5130);
	public static final short REQ_SEC_SYNCUSERS = (AD_BEGIN_REQUESTS + 5132);
	public static final short REQ_SEC_SYNCALLUSERAPP
												= (AD_BEGIN_REQUESTS + 5133);
	public static final short REQ_SEC_SYNCUSERAPP = 
												(AD_BEGIN_REQUESTS + 5134);

	// SQL requests
	public static final short REQ_SQL_CONNECT	= (AD_BEGIN_REQUESTS + 5200);
	/**
	 * The block covers 15200 to 15210. REQ_SQL_CONNECT takes 15200.
	 */
	public static final short REQ_SQL_EXEC		= (AD_BEGIN_REQUESTS + 5201);
	public static final short REQ_SQL_GETROWS	= (AD_BEGIN_REQUESTS + 5202);
	public static final short REQ_SQL_DISCONNECT
												= (AD_BEGIN_REQUESTS + 5203);
	public static final short REQ_SQL_LISTDSN	= (AD_BEGIN_REQUESTS + 5204);
	public static final short REQ_SQL_GETDSN	= (AD_BEGIN_REQUESTS + 5205);
	public static final short REQ_SQL_DATABASES = (AD_BEGIN_REQUESTS + 5206);
	public static final short REQ_SQL_TABLES	= (AD_BEGIN_REQUESTS + 5207);
	public static final short REQ_SQL_COLUMNS	= (AD_BEGIN_REQUESTS + 5208);
	public static final short REQ_SQL_NUMCOLS	= (AD_BEGIN_REQUESTS + 5209);
	public static final short REQ_SQL_COLDESC	= (AD_BEGIN_REQUESTS + 5210);

	//AD_TST
	public static final short REQ_TEST_DRIVER
												= (AD_BEGIN_REQUESTS + 5300);
	/**
	 * REQ_TEST_DRIVER is 15300 and REQ_TEST_XCPT is 15301.
	 */
	public static final short REQ_TEST_XCPT		= (AD_BEGIN_REQUESTS + 5301);

	//AD_IND
	public static final short REQ_IND_GETSMSTATS
												= (AD_BEGIN_REQUESTS + 5400);
	
	// Linked Reporting Objects (LRO)

    public static final short REQ_LRO_LINK       		= (AD_BEGIN_REQUESTS + 5401);
    /**
     * REQ_IND_GETSMSTATS takes 15400, and the LRO codes continue without a gap from 15401 to
     * 15410.
     */
    public static final short REQ_LRO_DELINK        	= (AD_BEGIN_REQUESTS + 5402);
    public static final short REQ_LRO_UPDLINK      		= (AD_BEGIN_REQUESTS + 5403);
    public static final short REQ_LRO_GETLINK     		= (AD_BEGIN_REQUESTS + 5404);
    public static final short REQ_LRO_GETCATALOG   		= (AD_BEGIN_REQUESTS + 5405);
    public static final short REQ_LRO_DELCELLOBJS 		= (AD_BEGIN_REQUESTS + 5406);
    public static final short REQ_LRO_LISTLINKS	  		= (AD_BEGIN_REQUESTS + 5407);
    public static final short REQ_LRO_PURGELINKS		= (AD_BEGIN_REQUESTS + 5408);
    public static final short REQ_LRO_EXPORT	 		= (AD_BEGIN_REQUESTS + 5409);
    public static final short REQ_LRO_IMPORT	 		= (AD_BEGIN_REQUESTS + 5410);
	
	/**
	 * REQ_PERF_CMD is 15500.
	 */
	public static final short REQ_PERF_CMD		= (AD_BEGIN_REQUESTS + 5500);

	/**
	 * The block spans 15601 to 15622. No constant here uses 15614.
	 */
	public static final short REQ_DDB_PUTREPLICATEDCELLS
		= (AD_BEGIN_REQUESTS + 5601);

	public static final short REQ_DDB_GETREPLICATEDCELLS
		= (AD_BEGIN_REQUESTS + 5602);

	/**
	 * REQ_DDB_RPC is 15603 and REQ_DDB_RPCLOCAL is 15604.
	 */
	public static final short REQ_DDB_RPC		= (AD_BEGIN_REQUESTS + 5603);

	public static final short REQ_DDB_RPCLOCAL	= (AD_BEGIN_REQUESTS + 5604);

	public static final short REQ_DDB_GETLASTUPDATEDTIME
		= (AD_BEGIN_REQUESTS + 5605);

	public static final short REQ_DDB_PUTLASTUPDATEDTIME
		= (AD_BEGIN_REQUESTS + 5606);

	public static final short REQ_DDB_GETREGIONLIST	= (AD_BEGIN_REQUESTS + 5607);

	public static final short REQ_DDB_COMMIT		= (AD_BEGIN_REQUESTS + 5608);

	public static final short REQ_DDB_VERIFY		= (AD_BEGIN_REQUESTS + 5609);

	public static final short REQ_DDB_VERIFYREMOTE	= (AD_BEGIN_REQUESTS + 5610);

	public static final short REQ_DDB_CELLCOUNT		= (AD_BEGIN_REQUESTS + 5611);

	public static final short REQ_DDB_REPLACEFILE	= (AD_BEGIN_REQUESTS + 5612);

	public static final short REQ_DDB_REMOTECELLCOUNT
		= (AD_BEGIN_REQUESTS + 5613);

	/**
	 * REQ_DDB_REMOTECELLCOUNT2 is 15615, two above REQ_DDB_REMOTECELLCOUNT at 15613.
	 */
	public static final short REQ_DDB_REMOTECELLCOUNT2
		= (AD_BEGIN_REQUESTS + 5615);

	public static final short REQ_DDB_XFERREPLICATEDCELLS
		= (AD_BEGIN_REQUESTS + 5616);

	public static final short REQ_DDB_REQXFERREPLICATEDCELLS
		= (AD_BEGIN_REQUESTS + 5617);

	public static final short REQ_DDB_VERIFYLOCAL	= (AD_BEGIN_REQUESTS + 5618);

	public static final short REQ_DDB_LOCALIASLIST	= (AD_BEGIN_REQUESTS + 5619);

	public static final short REQ_DDB_LOCALIASCREATE
		= (AD_BEGIN_REQUESTS + 5620);

	public static final short REQ_DDB_LOCALIASDROP	= (AD_BEGIN_REQUESTS + 5621);

	public static final short REQ_DDB_PROTOCOLXCHG	= (AD_BEGIN_REQUESTS + 5622);

	// AD_OSN
	public static final short REQ_OSN_PULLMETACHANGE
												= (AD_BEGIN_REQUESTS + 5701);
	/**
	 * The first series runs from 15701 to 15707. The _502_ series repeats the same names ten
	 * higher, from 15711 to 15717.
	 */
	public static final short REQ_OSN_PUSHMETACHANGE
												= (AD_BEGIN_REQUESTS + 5702);
	public static final short REQ_OSN_APPLYMETACHANGEFILE
												= (AD_BEGIN_REQUESTS + 5703);
	public static final short REQ_OSN_PURGEMETACHANGE
												= (AD_BEGIN_REQUESTS + 5704);
	public static final short REQ_OSN_READMETACHANGE
												= (AD_BEGIN_REQUESTS + 5705);
	public static final short REQ_OSN_APPLYMETACHANGERECORDS
											    = (AD_BEGIN_REQUESTS + 5706);
	public static final short REQ_OSN_RESETMETATIME
											    = (AD_BEGIN_REQUESTS + 5707);

	/**
	 * Each _502_ code is its counterpart plus ten. For example, REQ_OSN_502_PULLMETACHANGE is
	 * 15711 against 15701.
	 */
	public static final short REQ_OSN_502_PULLMETACHANGE
                                                = (AD_BEGIN_REQUESTS + 5711);
	public static final short REQ_OSN_502_PUSHMETACHANGE
                                                = (AD_BEGIN_REQUESTS + 5712);
    public static final short REQ_OSN_502_APPLYMETACHANGEFILE
                                                = (AD_BEGIN_REQUESTS + 5713);
    public static final short REQ_OSN_502_PURGEMETACHANGE
                                                = (AD_BEGIN_REQUESTS + 5714);
    public static final short REQ_OSN_502_READMETACHANGE
                                                = (AD_BEGIN_REQUESTS + 5715);
    public static final short REQ_OSN_502_APPLYMETACHANGERECORDS
                                                = (AD_BEGIN_REQUESTS + 5716);
    public static final short REQ_OSN_502_RESETMETATIME
                                                = (AD_BEGIN_REQUESTS + 5717);
    /**
     * The block covers 15801 to 15804. REQ_PST_GETTABLE, the other REQ_PST_ code, is 10114.
     */
    public static final short REQ_PST_RESET     = (AD_BEGIN_REQUESTS + 5801);
    public static final short REQ_PST_GETBUFSIZE
												= (AD_BEGIN_REQUESTS + 5802);
    public static final short REQ_PST_DUMPSTATS = (AD_BEGIN_REQUESTS + 5803);
	public static final short REQ_PST_RPMTRACE  = (AD_BEGIN_REQUESTS + 5804);
	
	/**
	 * The block covers 16001 to 16007. REQ_TEST_LOGINID at 16003 shares this range despite its
	 * REQ_TEST_ prefix.
	 */
	public static final short REQ_QA_MEMSTACKTEST	= (AD_BEGIN_REQUESTS + 6001);
	public static final short REQ_QA_FILL_DB 		= (AD_BEGIN_REQUESTS + 6002);
	public static final short REQ_TEST_LOGINID 		= (AD_BEGIN_REQUESTS + 6003);
	public static final short REQ_QA_RENAMEFILENAME
		= (AD_BEGIN_REQUESTS + 6004);
	public static final short REQ_QA_WRITECONFIGFILE
		= (AD_BEGIN_REQUESTS + 6005);
	public static final short REQ_QA_REMOVEFILE
		= (AD_BEGIN_REQUESTS + 6006);
	public static final short REQ_QA_COPYFILE
		= (AD_BEGIN_REQUESTS + 6007);

	/**
	 * Two set and get pairs take 17000 through 17003.
	 */
	public static final short REQ_DB_SETCALCMODEDEFAULTBLOCK
		= (AD_BEGIN_REQUESTS + 7000);

	public static final short REQ_DB_GETCALCMODEDEFAULTBLOCK
		= (AD_BEGIN_REQUESTS + 7001);

	public static final short REQ_DB_SETCALCMODEDEFAULTBOTTOMUP
		= (AD_BEGIN_REQUESTS + 7002);

	public static final short REQ_DB_GETCALCMODEDEFAULTBOTTOMUP
		= (AD_BEGIN_REQUESTS + 7003);
	
	/**
	 * The block covers 18000 to 18006. REQ_MAXL_MDX, declared near the report codes, is 10112.
	 */
	public static final short REQ_MAXL_EXEC				= (AD_BEGIN_REQUESTS + 8000);
	public static final short REQ_MAXL_OUTPUT_DESCR		= (AD_BEGIN_REQUESTS + 8001);
	public static final short REQ_MAXL_OUTPUT_FETCH		= (AD_BEGIN_REQUESTS + 8002);
	public static final short REQ_MAXL_OUTPUT_DEFINE	= (AD_BEGIN_REQUESTS + 8003);
	public static final short REQ_MAXL_SETACTIVE 		= (AD_BEGIN_REQUESTS + 8004);
	public static final short REQ_MAXL_CDEF_LIST		= (AD_BEGIN_REQUESTS + 8005);
	public static final short REQ_MAXL_CDEF_REFRESH 	= (AD_BEGIN_REQUESTS + 8006);

	/**
	 * REQ_SEC_DISABLEINACTIVECHK is 18007, one past the last REQ_MAXL_ code, and is not in the
	 * 15000 REQ_SEC_ range.
	 */
	public static final short REQ_SEC_DISABLEINACTIVECHK = (AD_BEGIN_REQUESTS + 8007);

	/**
	 * The block spans 19001 to 19070 in clusters. For example, 19001 to 19004, 19008 to 19012 and
	 * 19016 to 19020, with the offsets between clusters unused.
	 */
	public static final short REQ_DMF_REGISTERALGORITHM		= (AD_BEGIN_REQUESTS + 9001);
	public static final short REQ_DMF_DEREGISTERALGORITHM	= (AD_BEGIN_REQUESTS + 9002);
	public static final short REQ_DMF_GETALGORITHMLIST		= (AD_BEGIN_REQUESTS + 9003);
	public static final short REQ_DMF_GETALGORITHMTEMPLATE	= (AD_BEGIN_REQUESTS + 9004);
	public static final short REQ_DMF_SAVETASKTEMPLATE		= (AD_BEGIN_REQUESTS + 9008);
	public static final short REQ_DMF_DROPTASKTEMPLATE		= (AD_BEGIN_REQUESTS + 9009);
	public static final short REQ_DMF_GETTEMPLATELIST		= (AD_BEGIN_REQUESTS + 9010);
	public static final short REQ_DMF_GETSERVERTEMPLATELIST	= (AD_BEGIN_REQUESTS + 9011);
	public static final short REQ_DMF_GETTASKTEMPLATE		= (AD_BEGIN_REQUESTS + 9012);
	public static final short REQ_DMF_DROPMODEL				= (AD_BEGIN_REQUESTS + 9016);
	public static final short REQ_DMF_GETMODELLIST			= (AD_BEGIN_REQUESTS + 9017);
	public static final short REQ_DMF_GETSERVERMODELLIST	= (AD_BEGIN_REQUESTS + 9018);
	public static final short REQ_DMF_GETMODELTEMPLATE		= (AD_BEGIN_REQUESTS + 9019);
	public static final short REQ_DMF_MODELGETACCLIST		= (AD_BEGIN_REQUESTS + 9020);
	public static final short REQ_DMF_DROPRESULT			= (AD_BEGIN_REQUESTS + 9024);
	public static final short REQ_DMF_GETRESULTLIST			= (AD_BEGIN_REQUESTS + 9025);
	public static final short REQ_DMF_GETSERVERRESULTLIST	= (AD_BEGIN_REQUESTS + 9026);
	public static final short REQ_DMF_RESULTGETACCLIST		= (AD_BEGIN_REQUESTS + 9027);
	public static final short REQ_DMF_STOPSESSION			= (AD_BEGIN_REQUESTS + 9032);
	public static final short REQ_DMF_GETSESSIONLIST		= (AD_BEGIN_REQUESTS + 9033);
	public static final short REQ_DMF_STARTSESSION			= (AD_BEGIN_REQUESTS + 9034);
	public static final short REQ_DMF_QUERYMODEL			= (AD_BEGIN_REQUESTS + 9035);
	public static final short REQ_DMF_QUERYRESULT			= (AD_BEGIN_REQUESTS + 9036);
	public static final short REQ_DMF_GETSESSIONSTATUS		= (AD_BEGIN_REQUESTS + 9040);
	public static final short REQ_DMF_MINERFINISHED			= (AD_BEGIN_REQUESTS + 9041);
	public static final short REQ_DMF_STARTMINER			= (AD_BEGIN_REQUESTS + 9048);
	public static final short REQ_DMF_QUERYMINER			= (AD_BEGIN_REQUESTS + 9049);
	public static final short REQ_DMF_SCOREMINER			= (AD_BEGIN_REQUESTS + 9050);
	/**
	 * REQ_DMF_STOPMINER is 19054 and REQ_DMF_GETMINERSTATUS is 19055. The request-forwarding pair
	 * follows at 19064 and 19065.
	 */
	public static final short REQ_DMF_STOPMINER			= (AD_BEGIN_REQUESTS + 9054);
	public static final short REQ_DMF_GETMINERSTATUS		= (AD_BEGIN_REQUESTS + 9055);
	public static final short REQ_DMF_CLIENTREQUEST			= (AD_BEGIN_REQUESTS + 9064);
	public static final short REQ_DMF_DMFREQUEST			= (AD_BEGIN_REQUESTS + 9065);
	public static final short REQ_DMF_REGISTERFILTER		= (AD_BEGIN_REQUESTS + 9068);
	public static final short REQ_DMF_DEREGISTERFILTER		= (AD_BEGIN_REQUESTS + 9069);
	public static final short REQ_DMF_GETFILTERLIST			= (AD_BEGIN_REQUESTS + 9070);

	/**
	 * The block spans 19501 to 19520, with values 19501, 19503, 19505, 19506, 19513 and 19517
	 * through 19520.
	 */
	public static final short REQ_ASO_LISTEXISTVIEWS	= (AD_BEGIN_REQUESTS + 9501);
	public static final short REQ_ASO_AGGBUILD        	= (AD_BEGIN_REQUESTS + 9503);
	public static final short REQ_ASO_AGGPROCESS      	= (AD_BEGIN_REQUESTS + 9505);
	public static final short REQ_ASO_CLEARAGG        	= (AD_BEGIN_REQUESTS + 9506);
	public static final short REQ_ASO_AGGSELECT       	= (AD_BEGIN_REQUESTS + 9513);
	public static final short REQ_ASO_MERGE_SLICES    	= (AD_BEGIN_REQUESTS + 9517);
	public static final short REQ_ASO_LISTLOADBUFFERS 	= (AD_BEGIN_REQUESTS + 9518);
	public static final short REQ_ASO_CLEAR_REGION    	= (AD_BEGIN_REQUESTS + 9519);
	/**
	 * REQ_CUSTCALC_BEGIN is 19520, the last code before the 19801 literal of REQ_MDX_GETNAMEDSETS.
	 */
	public static final short REQ_CUSTCALC_BEGIN       	= (AD_BEGIN_REQUESTS + 9520);

	// Global Allocation
	public final static short REQ_GL_BEGINALLOCATION	= (AD_BEGIN_REQUESTS + 11000);
	/**
	 * With REQ_GL_BEGINALLOCATION at 21000, REQ_GL_ENDALLOCATION follows at 21001. The _EX
	 * security codes declared below fill 21002 through 21021.
	 */
	public final static short REQ_GL_ENDALLOCATION		= (AD_BEGIN_REQUESTS + 11001);
	/**
	 * REQ_LIST_SCHEMAS is 21038, one above the literal REQ_CAL_GETRTP (21037).
	 */
	public final static short REQ_LIST_SCHEMAS			= (AD_BEGIN_REQUESTS + 11038);

	/**
	 * REQ_OTL_GETRENEGADE_EDIT is 21039 and REQ_OTL_SETRENEGADE_EDIT is 21040, far from the other
	 * _EDIT codes at 11650 to 11797. The literal REQ_BLD_DIMXML is 21041.
	 */
	public final static short REQ_OTL_GETRENEGADE_EDIT	= (AD_BEGIN_REQUESTS + 11039);
	public final static short REQ_OTL_SETRENEGADE_EDIT	= (AD_BEGIN_REQUESTS + 11040);
		
	/**
	 * These _EX codes run from 21002 to 21021. No constant here uses 21005.
	 */
	public final static short REQ_SEC_LISTUSERSINFOEX
		= (AD_BEGIN_REQUESTS + 11002);
	public final static short REQ_SEC_DELETEUSEREX
		= (AD_BEGIN_REQUESTS + 11003);
	public final static short REQ_SEC_GETUSERINFOEX
		= (AD_BEGIN_REQUESTS + 11004);
	public final static short REQ_SEC_SETUSERINFOEX
		= (AD_BEGIN_REQUESTS + 11006);
	public final static short REQ_SEC_GETLISTEX		= (AD_BEGIN_REQUESTS + 11007);
	public final static short REQ_SEC_SETLISTEX		= (AD_BEGIN_REQUESTS + 11008);
	public final static short REQ_SEC_ADDLISTEX		= (AD_BEGIN_REQUESTS + 11009);
	public final static short REQ_SEC_DELETELISTEX	= (AD_BEGIN_REQUESTS + 11010);
	public final static short REQ_SEC_LISTUSERSEX	= (AD_BEGIN_REQUESTS + 11011);
	public final static short REQ_APP_GETACCESSEX	= (AD_BEGIN_REQUESTS + 11012);
	public final static short REQ_APP_SETACCESSEX	= (AD_BEGIN_REQUESTS + 11013);
	public final static short REQ_DB_GETACCESSEX 	= (AD_BEGIN_REQUESTS + 11014);
    public final static short REQ_DB_SETACCESSEX 	= (AD_BEGIN_REQUESTS + 11015);
	public final static short REQ_SEC_LISTCONNECTSEX
		= (AD_BEGIN_REQUESTS + 11016);
	public final static short REQ_SEC_LISTLOGINSEX	= (AD_BEGIN_REQUESTS + 11017);
	/**
	 * REQ_REQUESTEX is 21018. The _EX list and kill codes follow at 21019, 21020 and 21021.
	 */
	public final static short REQ_REQUESTEX			= (AD_BEGIN_REQUESTS + 11018);
	public final static short REQ_XL_LISTEX			= (AD_BEGIN_REQUESTS + 11019);
	public final static short REQ_KILLREQUESTEX		= (AD_BEGIN_REQUESTS + 11020);
	public final static short REQ_LISTREQUESTEX		= (AD_BEGIN_REQUESTS + 11021);
		
	/**
	 * 21500 and 21501 are literals lying 11500 and 11501 above the base. Each stays well under the
	 * short limit of 32767.
	 */
	public final static short REQ_GL_ALLOC	= 21500;

	public final static short REQ_VERIFY_MDX_EXPR	= 21501;

											  
	// Attributes...
	private short	reqType;
	/**
	 * All header fields except reqLoginid are shorts. Every int passed to a short setter is cast,
	 * so out-of-range values keep only their low 16 bits.
	 */
	private short	reqLength;
	/**
	 * The value is carried into the header exactly as last set.
	 */
	private short	reqCode;
	/**
	 * The only int field, and the only field whose accessors are public. Its setter stores the int
	 * unchanged, with no narrowing.
	 */
	private int		reqLoginid;
	/**
	 * Defaults to 2048, equal to MAX_REQUEST_SIZE.
	 */
	private short	reqMax;
	// Constructors...
	EssNetRequest() {
		// Delegates to the five-argument constructor with type 100, length 8, code 0, login id 0
		// and max 2048. None of the request constants in this class equals 100.
		this((short)100, (short)8, (short)0, 0, (short)2048);

	}

	/**
	 * Stores the five values as given, with no range or consistency checks. Both constructors are
	 * package-private, so code outside this package cannot construct instances directly.
	 */
	EssNetRequest(short requestType, short requestLength, short code, int loginId, short max) {
		reqType 	= requestType;
		reqLength 	= requestLength;
		reqCode 	= code;
		reqLoginid 	= loginId;
		reqMax 		= max;
	}
	
	/**
	 * Restores the same five defaults as the no-argument constructor, so an instance can be reused
	 * for a new request. Any change to those defaults has to be made in both places, because
	 * neither one calls the other.
	 */
	void reset(){
		// The int literals here narrow to short implicitly because they are constants that fit the
		// type.
		reqType 	= 100;
		reqLength 	= 8;
		reqCode 	= 0;
		reqLoginid 	= 0;
		reqMax 		= 2048;
	}

	// Accessor Methods
	void setReqType(int reqType) { this.reqType = (short)reqType; }
	/**
	 * Returns the short stored by setReqType, which may have been narrowed from a larger int.
	 */
	short getReqType() { return this.reqType; }
	/**
	 * The cast keeps the low 16 bits. For example, setReqLength(40000) stores 40000 - 65536 =
	 * -25536, and getReqLength then returns that negative value.
	 */
	void setReqLength(int reqLength) { this.reqLength = (short)reqLength; }
	short getReqLength() { return this.reqLength; }
	/**
	 * The same narrowing applies. Any code constant up to 32767 survives the cast unchanged,
	 * including the int-typed REQ_COBJ_ values.
	 */
	void setReqCode(int reqCode) { this.reqCode = (short)reqCode; }
	short getReqCode() { return this.reqCode; }
	/**
	 * Public, unlike the other accessors, so code outside the package can set the login id on an
	 * instance it holds.
	 */
	public void setReqLoginid(int reqLoginid) { this.reqLoginid = reqLoginid; }
	public int getReqLoginid() { return this.reqLoginid; }
	/**
	 * Also narrowed to short. Values above 32767, such as 40000, wrap to negative numbers.
	 */
	void setReqMax(int reqMax) { this.reqMax = (short)reqMax; }
	short getReqMax() { return this.reqMax; }

	// Helper Methods
	void writeToDataStream(EssDataOutputStream dstream) throws IOException {
		// Writes the header in the order type, length, code, login id, max, reading each field
		// through its getter. A reader has to consume the fields in this same order and with the
		// same widths.
		dstream.writeShort(getReqType());
		dstream.writeShort(getReqLength());
		dstream.writeShort(getReqCode());
		// The login id is written as an int, the one four-byte field among two-byte shorts. This
		// is why the 12-byte total of REQUESTSIZE is 2 + 2 + 2 + 4 + 2.
		dstream.writeInt(getReqLoginid());
		// Any IOException from the stream reaches the caller directly. If it is thrown after some
		// fields are written, only part of the header has gone out.
		dstream.writeShort(getReqMax());
	}
}
