package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Integer message code constants for the AD, OTLAPI and OUTAPI message groups.
 */

public class EssMessage implements Serializable {

  /***********************************************************
   *************                           *******************
   *************         AD_AMSG           *******************
   *************                           *******************
   ***********************************************************/

  public static final int AD_AMSG_MAXL_OPG_MODE               = 1056223;
  /**
   * Each field in this class is a static final int set from a literal, so it is a compile-time
   * constant. Javac copies the number into every class that reads it, and a changed value reaches
   * those classes only once they are recompiled. The class has no instance fields, so serializing
   * an instance writes no field data; static fields are never serialized.
   */
  public static final int AD_AMSG_MAXL_CALC_NO_PRIV           = 1056224;
  public static final int AD_AMSG_MAXL_DEL_LOG_ERROR          = 1056225;
  public static final int AD_AMSG_MAXL_SESS_ALTERED           = 1056226;
  /**
   * No constant here has the value 1056227. Counting from AD_AMSG_MAXL_OPG_MODE (1056223) to
   * AD_AMSG_MAXL_MODEL_RPLC (1056248) gives 26 numbers but only 25 constants, so the size of a
   * group cannot be taken by subtracting its end values.
   */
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
   * Values rise strictly from top to bottom within each group. This block restarts at 1056300
   * after 1056248, and 1056302 has no constant inside it.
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
  
  
  public static final int AD_AMSG_TRIGGERDOESNTEXIST          = 1056320;
  public static final int AD_AMSG_MAXL_TRIGGER_CRT            = 1056321;
  public static final int AD_AMSG_MAXL_TRIGGER_DROP           = 1056322;
  public static final int AD_AMSG_MAXL_TRIGGER_REPLACE        = 1056323;
  public static final int AD_AMSG_MAXL_TRIGGER_ALTER          = 1056324;
  public static final int AD_AMSG_MAXL_ALLTRIGGER_DISABLE     = 1056325;
  public static final int AD_AMSG_MAXL_TSF_DNE								= 1056326;
  public static final int AD_AMSG_MAXL_TSPLS_DROPPED          = 1056327;  
  public static final int AD_AMSG_MAXL_TSPL_DROPPED           = 1056328;

  
  public static final int AD_AMSG_MAXL_CHECKLEN_UNICODE       = 1056400;
  public static final int AD_AMSG_MAXL_CHECKLEN_NONUNI        = 1056401;
  /**
   * The AD_AMSG numbers jump from 1056401 to 1056500, and within this run 1056502, 1056503 and
   * 1056506 have no constant. The last AD_AMSG code, 1056507, is still below the first OTLAPI
   * code, 1060000.
   */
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
   * No two constants in the class share a value. Java rejects two case labels with the same value
   * in one switch, so any pair of these names can label separate cases only while their numbers
   * stay distinct.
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
  public final static int OTLAPI_ERR_VIRTBADPARENT        = 1060072;
  public final static int OTLAPI_ERR_VIRTTOOMANYCHILDREN  = 1060073;
  public final static int OTLAPI_ERR_VIRTWHOLEDIMVIRTUAL  = 1060074;
  public final static int OTLAPI_ERR_UNKNOWNDTSMBR        = 1060075;
  public final static int OTLAPI_ERR_ADDDELETEDIMDYNAMICCALC     = 1060076;
  public final static int OTLAPI_ERR_NODTSMBRANDGENMATCH  = 1060077;
  /**
   * From here the modifiers read static final instead of final static. Java gives both orders the
   * same meaning, so these fields are constants of the same kind as those above.
   */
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
     * Nothing is declared here for 1060117, so the count of OTLAPI constants up to this one is one
     * less than the distance from 1060000.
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
    
    /**
     * Nothing is declared here for 1060132, so this code follows OTLAPI_ERR_INVALIDINPUTLOCALE at
     * 1060131 with a step of two.
     */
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
   * OUTAPI names continue the OTLAPI numbering with no break, 1060141 then 1060142, and the two
   * prefixes interleave further down. The prefix therefore marks no numeric range of its own, and
   * a code in the 1060000 range can carry either prefix.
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
   * Nothing is declared here for 1060155 and 1060156, so the codes after the OUTAPI run start at
   * 1060157.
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
    /**
     * OTLAPI_ERR_INDEPMBRERROR is 1060171, this OUTAPI code is 1060172, and
     * OTLAPI_ERR_NODISASSOCSCA follows at 1060177. Within this stretch, numeric order rather than
     * prefix decides where a name sits.
     */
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
     * The values step from 1060191 to 1060201 and then to 1060215, with no constants in between in
     * this class.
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
    * Indexing codes start at 1070000, 10000 above the first OTLAPI code. Nothing is declared here
    * for 1070001 through 1070012, and the later entries skip further numbers such as 1070015 and
    * 1070021.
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

}
