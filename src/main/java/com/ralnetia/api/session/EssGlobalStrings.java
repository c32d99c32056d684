/*
 * Holds the shared constant values for the API in one place, with no logic and no instance state.
 * It pairs fully qualified type names, or plain collection names, with integer class ids. It also
 * defines grid retrieval, zoom and option codes, privilege bits and the access masks built from
 * them, outline and rule-file error bit flags, data type, dimension, storage and database codes,
 * lock and LRO selectors, and resource kinds. Callers read the fields directly through the class
 * name, so changing a value changes it for every reader at once.
 */
package com.ralnetia.api.session;

/**
 * The class is final, so it cannot be subclassed, and every field below is public static final.
 * The values are fixed when the class loads and are shared by all readers.
 */
public final class EssGlobalStrings {
	
/**
 * The public no-argument constructor does nothing. An instance carries no state of its own,
 * because every member is static.
 */
public EssGlobalStrings() {
        
	}
	
/************************************************************************************

INTERNAL GLOBAL STRINGS used by the Ralnetia API

**************************************************************************************/
public static final String IEssGridView_getDoubleValue = "get double value";

// Base classes
public static final String NAME_IEssEnum =  "com.ralnetia.api.base.IEssEnum" ;
/**
 * Each NAME_ string is paired with the CLSID_ int on the next line. In this base section the ids
 * run from 1 to 9 in declaration order. Keep each pair together when adding a type, so that
 * lookups by name and by id stay consistent.
 */
public static final int    CLSID_IEssEnum  = 1;
public static final String NAME_IRalneTiaObject =  "com.ralnetia.api.base.IRalneTiaObject" ;
public static final int    CLSID_IRalneTiaObject = 2;
public static final String NAME_IEssExtendedObject =  "com.ralnetia.api.base.IEssExtendedObject" ;
public static final int    CLSID_IEssExtendedObject = 3;
public static final String NAME_IEssProperties =  "com.ralnetia.api.base.IEssProperties" ;
public static final int    CLSID_IEssProperties = 4;
public static final String NAME_IEssCollection =  "com.ralnetia.api.base.IEssCollection" ;
public static final int    CLSID_IEssCollection = 5;
public static final String NAME_IEssIterator =  "com.ralnetia.api.base.IEssIterator" ;
public static final int    CLSID_IEssIterator = 6;
public static final String NAME_IEssException =  "com.ralnetia.api.base.IEssException" ;
public static final int    CLSID_IEssException = 7;
public static final String NAME_IEssValueAny =  "com.ralnetia.api.base.IEssValueAny" ;
public static final int    CLSID_IEssValueAny = 8;
public static final String NAME_IEssProgressMonitor =  "com.ralnetia.api.base.IEssProgressMonitor" ;
public static final int    CLSID_IEssProgressMonitor = 9;
// Top level
public static final String NAME_IRalnetia =  "com.ralnetia.api.session.IRalnetia" ;
/**
 * The top-level session interface takes id 10, and the domain types continue from 11. Ids here are
 * plain ints with no bit meaning, so they are compared for equality only.
 */
public static final int    CLSID_IRalnetia = 10;

public static final String NAME_IEssService =  "com.ralnetia.api.domain.IEssService" ;
public static final int    CLSID_IEssService = 11;
public static final String NAME_IEssDomain =  "com.ralnetia.api.domain.IEssDomain" ;
public static final int    CLSID_IEssDomain = 12;
public static final String NAME_IEssUser =  "com.ralnetia.api.domain.IEssUser" ;
public static final int    CLSID_IEssUser = 13;
public static final String NAME_IEssGroup =  "com.ralnetia.api.domain.IEssGroup" ;
public static final int    CLSID_IEssGroup = 14;
public static final String NAME_Ralnetia =  "com.ralnetia.api.domain.Ralnetia" ;
public static final int    CLSID_Ralnetia = 15;
public static final String NAME_EssDomain =  "com.ralnetia.api.domain.EssDomain" ;
public static final int    CLSID_EssDomain = 16;
public static final String NAME_EssGroup =  "com.ralnetia.api.domain.EssGroup" ;
public static final int    CLSID_EssGroup = 17;
public static final String NAME_EssService =  "com.ralnetia.api.domain.EssService" ;
public static final int    CLSID_EssService = 18;
public static final String NAME_EssUser =  "com.ralnetia.api.domain.EssUser" ;
public static final int    CLSID_EssUser = 19;
public static final String NAME_EssOlapUser =  "com.ralnetia.api.datasource.EssOlapUser" ;
/**
 * The OLAP user and group entries use three-digit ids from 191 to 195 rather than continuing the
 * two-digit run. Any code that assumes ids are dense or sorted would not see them next to 19 and
 * 20.
 */
public static final int    CLSID_EssOlapUser = 191;
/**
 * Collection entries such as this one hold a bare simple name with no package, while single types
 * hold a fully qualified class name. Code that resolves these strings must handle both forms.
 */
public static final String NAME_EssListOlapUsers =  "EssListOlapUsers" ;
public static final int    CLSID_EssListOlapUsers = 192;
public static final String NAME_EssOlapGroupList =  "EssOlapGroupList" ;
public static final int    CLSID_EssOlapGroupList = 193;
public static final String NAME_EssListOlapGroups =  "EssListOlapGroups" ;
/**
 * CLSID_EssListOlapGroups is assigned from CLSID_EssOlapGroupList, so both carry 193 although
 * their NAME_ strings differ. A lookup keyed only on the id returns the same entry for both.
 */
public static final int    CLSID_EssListOlapGroups = CLSID_EssOlapGroupList;
public static final String NAME_EssOlapGroup =  "com.ralnetia.api.datasource.EssOlapGroup" ;
public static final int    CLSID_EssOlapGroup = 194;
public static final String NAME_EssOlapLicenseInfo =  "com.ralnetia.api.datasource.EssOlapLicenseInfo" ;
public static final int    CLSID_EssOlapLicenseInfo = 195;

/**
 * The plural collection names take ids 20 to 24, each a bare simple name. Each one sits beside its
 * single-item counterpart (for example EssDomain 16 and EssDomains 20) rather than forming a fixed
 * offset from it.
 */
public static final String NAME_EssDomains =  "EssDomains" ;
public static final int    CLSID_EssDomains = 20;
public static final String NAME_EssGroups =  "EssGroups" ;
public static final int    CLSID_EssGroups = 21;
public static final String NAME_EssServices =  "EssServices" ;
public static final int    CLSID_EssServices = 22;
public static final String NAME_EssUsers =  "EssUsers" ;
public static final int    CLSID_EssUsers = 23;
public static final String NAME_EssServers =  "EssServers" ;
public static final int    CLSID_EssServers = 24;

public static final String NAME_IEssOlapApplication =  "com.ralnetia.api.datasource.IEssOlapApplication" ;
public static final int    CLSID_IEssOlapApplication = 25;
public static final String NAME_IEssOLAPAgent =  "com.ralnetia.api.datasource.IEssOLAPAgent" ;
public static final int    CLSID_IEssOLAPAgent = 26;
public static final String NAME_IEssEdsServer =  "com.ralnetia.api.domain.IEssEdsServer" ;
/**
 * The Eds server interface takes 261, outside the 25–29 run around it. Its concrete class below
 * takes 321 in the same way.
 */
public static final int    CLSID_IEssEdsServer = 261;
public static final String NAME_IEssCube =  "com.ralnetia.api.datasource.IEssCube" ;
public static final int    CLSID_IEssCube = 27;
public static final String NAME_IEssIntegrationServer =  "com.ralnetia.api.datasource.IEssIntegrationServer" ;
public static final int    CLSID_IEssIntegrationServer = 28;
public static final String NAME_IEssIntegrationCatalog =  "com.ralnetia.api.datasource.IEssIntegrationCatalog" ;
public static final int    CLSID_IEssIntegrationCatalog = 29;
public static final String NAME_EssOlapApplication =  "com.ralnetia.api.datasource.EssOlapApplication" ;
public static final int    CLSID_EssOlapApplication = 30;
public static final String NAME_EssCube =  "com.ralnetia.api.datasource.EssCube" ;
public static final int    CLSID_EssCube = 31;
public static final String NAME_EssOLAPAgent =  "com.ralnetia.api.datasource.EssOLAPAgent" ;
public static final int    CLSID_EssOLAPAgent = 32;
public static final String NAME_EssEdsServer =  "com.ralnetia.api.domain.EssEdsServer" ;
public static final int    CLSID_EssEdsServer = 321;

public static final String NAME_EssRole =  "com.ralnetia.api.domain.EssRole" ;
/**
 * Role, cluster and connection pool take four-digit ids from 3210 to 3212, and the cube view and
 * analytics server take five-digit ids 32121 and 32122. Ids must stay unique, so new entries need
 * a value checked against all of these.
 */
public static final int    CLSID_EssRole = 3210;
public static final String NAME_EssCluster =  "com.ralnetia.api.domain.EssCluster" ;
public static final int    CLSID_EssCluster = 3211;
public static final String NAME_EssConnectionPool =  "com.ralnetia.api.domain.EssConnectionPool" ;
public static final int    CLSID_EssConnectionPool = 3212;
public static final String NAME_EssCubeView =  "com.ralnetia.api.dataquery.EssCubeView" ;
public static final int    CLSID_EssCubeView = 32121;
/**
 * NAME_EssMyAnalyticsServer holds the name of the EssOLAPServer class, not a string matching the
 * constant's own name. Anything resolving this constant loads that class.
 */
public static final String NAME_EssMyAnalyticsServer =  "com.ralnetia.api.datasource.EssOLAPServer" ;
public static final int    CLSID_EssMyAnalyticsServer = 32122;

public static final String NAME_EssIntegrationCatalog =  "com.ralnetia.api.datasource.EssIntegrationCatalog" ;
public static final int    CLSID_EssIntegrationCatalog = 33;
public static final String NAME_EssIntegrationServer =  "com.ralnetia.api.datasource.EssIntegrationServer" ;
public static final int    CLSID_EssIntegrationServer = 34;

/**
 * The plural data-source collections take 35 to 37, with EssEdsServers at 351. The integration
 * collections follow at 38 and 39, and the role, cluster, pool and view collections take 3900 to
 * 3902 and 39020.
 */
public static final String NAME_EssOLAPAgents =  "EssOLAPAgents" ;
public static final int    CLSID_EssOLAPAgents = 35;
public static final String NAME_EssEdsServers =  "EssEdsServers" ;
public static final int    CLSID_EssEdsServers = 351;
public static final String NAME_EssCubes =  "EssCubes" ;
public static final int    CLSID_EssCubes = 36;
public static final String NAME_EssOlapApplications =  "EssOlapApplications" ;
public static final int    CLSID_EssOlapApplications = 37;

public static final String NAME_EssIntegrationServers =  "EssIntegrationServers" ;
public static final int    CLSID_EssIntegrationServers = 38;
public static final String NAME_EssIntegrationCatalogs =  "EssIntegrationCatalogs" ;
public static final int    CLSID_EssIntegrationCatalogs = 39;

public static final String NAME_EssRoles =  "EssRoles" ;
public static final int    CLSID_EssRoles = 3900;
public static final String NAME_EssClusters =  "EssClusters" ;
public static final int    CLSID_EssClusters = 3901;
public static final String NAME_EssConnPools =  "EssConnPools" ;
public static final int    CLSID_EssConnPools = 3902;
public static final String NAME_EssCubeViews =  "EssCubeViews" ;
public static final int    CLSID_EssCubeViews = 39020;


// In dataquery package
public static final String NAME_IEssGrid = "com.ralnetia.api.dataquery.IEssGrid";
/**
 * Only the grid, grid range and cube view interfaces in the data query set have class ids, 40 to
 * 42.
 */
public static final int    CLSID_IEssGrid = 40;
public static final String NAME_IEssGridRange = "com.ralnetia.api.dataquery.IEssGridRange";
public static final int    CLSID_IEssGridRange = 41;
public static final String NAME_IEssCubeView = "com.ralnetia.api.dataquery.IEssCubeView";
public static final int CLSID_IEssCubeView = 42;
public static final String NAME_IEssCubeViewCursor = "com.ralnetia.api.dataquery.IEssCubeViewCursor";
/**
 * From here the operation interfaces have a name and no CLSID partner. Code that needs an id for
 * them cannot take one from this class.
 */
public static final String NAME_IEssOperation = "com.ralnetia.api.dataquery.IEssOperation";
public static final String NAME_IEssOpKeepOnly = "com.ralnetia.api.dataquery.IEssOpKeepOnly";
public static final String NAME_IEssOpPivot = "com.ralnetia.api.dataquery.IEssOpPivot";
public static final String NAME_IEssOpRetrieve = "com.ralnetia.api.dataquery.IEssOpRetrieve";
public static final String NAME_IEssOpZoomIn = "com.ralnetia.api.dataquery.IEssOpZoomIn";
public static final String NAME_IEssOpZoomOut = "com.ralnetia.api.dataquery.IEssOpZoomOut";
public static final String NAME_IEssOpRemoveOnly = "com.ralnetia.api.dataquery.IEssOpRemoveOnly";
public static final String NAME_IEssOpLock = "com.ralnetia.api.dataquery.IEssOpLock";
public static final String NAME_IEssOpReport = "com.ralnetia.api.dataquery.IEssOpReport";
public static final String NAME_IEssOpUndo = "com.ralnetia.api.dataquery.IEssOpUndo";
public static final String NAME_IEssOpUnlock = "com.ralnetia.api.dataquery.IEssOpUnlock";
public static final String NAME_IEssOpUpdate = "com.ralnetia.api.dataquery.IEssOpUpdate";
public static final String NAME_IEssOpCalculate = "com.ralnetia.api.dataquery.IEssOpCalculate";
public static final String NAME_IEssOpCascade = "com.ralnetia.api.dataquery.IEssOpCascade";
public static final String NAME_IEssOpMdxQuery = "com.ralnetia.api.dataquery.IEssOpMdxQuery";

/**
 * The concrete operation class names pair one-to-one with the fourteen operation interfaces above,
 * in the same order, from KeepOnly through MdxQuery. Neither the base operation nor the cursor
 * interface has a concrete counterpart here.
 */
public static final String NAME_EssOpKeepOnly = "com.ralnetia.api.dataquery.EssOpKeepOnly";
public static final String NAME_EssOpPivot = "com.ralnetia.api.dataquery.EssOpPivot";
public static final String NAME_EssOpRetrieve = "com.ralnetia.api.dataquery.EssOpRetrieve";
public static final String NAME_EssOpZoomIn = "com.ralnetia.api.dataquery.EssOpZoomIn";
public static final String NAME_EssOpZoomOut = "com.ralnetia.api.dataquery.EssOpZoomOut";
public static final String NAME_EssOpRemoveOnly = "com.ralnetia.api.dataquery.EssOpRemoveOnly";
public static final String NAME_EssOpLock = "com.ralnetia.api.dataquery.EssOpLock";
public static final String NAME_EssOpReport = "com.ralnetia.api.dataquery.EssOpReport";
public static final String NAME_EssOpUndo = "com.ralnetia.api.dataquery.EssOpUndo";
public static final String NAME_EssOpUnlock = "com.ralnetia.api.dataquery.EssOpUnlock";
public static final String NAME_EssOpUpdate = "com.ralnetia.api.dataquery.EssOpUpdate";
public static final String NAME_EssOpCalculate = "com.ralnetia.api.dataquery.EssOpCalculate";
public static final String NAME_EssOpCascade = "com.ralnetia.api.dataquery.EssOpCascade";
public static final String NAME_EssOpMdxQuery = "com.ralnetia.api.dataquery.EssOpMdxQuery";

// In metadata package
public static final String NAME_IEssCubeOutline  =  "com.ralnetia.api.metadata.IEssCubeOutline" ;
/**
 * The metadata names, like the operation names, have no class ids. EssDimensions and EssMembers
 * below are bare simple names, as with the other collections.
 */
public static final String NAME_IEssMemberSelection  =  "com.ralnetia.api.metadata.IEssMemberSelection" ;
public static final String NAME_IEssDimension  =  "com.ralnetia.api.metadata.IEssDimension" ;
public static final String NAME_IEssMember  =  "com.ralnetia.api.metadata.IEssMember" ;
public static final String NAME_IEssMemberBase  =  "com.ralnetia.api.metadata.IEssMemberBase" ;

public static final String NAME_EssDimension  =  "com.ralnetia.api.metadata.EssDimension" ;
public static final String NAME_EssMember  =  "com.ralnetia.api.metadata.EssMember" ;
public static final String NAME_EssCubeOutline  =  "com.ralnetia.api.metadata.EssCubeOutline" ;
public static final String NAME_EssDimensions  =  "EssDimensions" ;
public static final String NAME_EssMembers  =  "EssMembers" ;

/**
 * Retrieval modes 0, 1 and 2 select plain retrieve, retrieve with lock, or lock only.
 */
public static final int ESSG_RET_RETRIEVE	=				0;
public static final int ESSG_RET_RETRIEVELOCK =				1;
public static final int ESSG_RET_LOCKONLY	=				2;
/**
 * ESSG_NOATTRIBUTES is 4096 (0x1000), a single bit well above every zoom level and zoom direction
 * value below. It can be OR'd onto them and later tested with AND without overlap.
 */
public static final int ESSG_NOATTRIBUTES =					4096;
/**
 * The zoom level codes form the sequence 1 to 9 and are compared as whole values, not bits.
 * PARENTLEVEL (8) and TOPLEVEL (9) are declared after the zoom direction flags but still complete
 * that sequence.
 */
public static final int ESSG_NEXTLEVEL		=				1;
public static final int ESSG_ALLLEVELS	=					2;
public static final int ESSG_BOTTOMLEVEL =					3;
public static final int ESSG_SIBLEVEL	=					4;
public static final int ESSG_SAMELEVEL	=					5;
public static final int ESSG_SAMEGENERATION =				6;
public static final int ESSG_CALCLEVEL	=					7;
/**
 * The zoom directions are single bits, 128 (0x80) and 256 (0x100), and both lie above the largest
 * level code 9. For example, SAMELEVEL | ZOOM_DOWN = 5 | 128 = 133, and 133 & 127 gives back the
 * level 5.
 */
public static final int ESSG_ZOOM_DOWN =					128;
public static final int ESSG_ZOOM_ACROSS =					256;
public static final int ESSG_PARENTLEVEL =					8;
public static final int ESSG_TOPLEVEL	=					9;

/**
 * Grid option ids are declared out of numeric order, and the values 13, 16 and 17 are not used in
 * this block. Check the whole list for collisions before adding an id.
 */
public static final int ESSG_OP_DRILLLEVEL		=			1;
public static final int ESSG_OP_INDENT			=			5;
public static final int ESSG_OP_ALIASTABLE		=			11;
public static final int ESSG_OP_USERGRIDDATA	=			12;
public static final int ESSG_OP_LATESTMEMBER	=			19;
public static final int ESSG_OP_ALIASNAMES		=			10;
public static final int ESSG_OP_DATALESS			=			23;
public static final int ESSG_OP_DRILLONLEAF		=			22;
public static final int ESSG_OP_EMPTYGRIDERROR	=			21;
public static final int ESSG_OP_INCSEL			=			2;
public static final int ESSG_OP_LATEST			=			18;
public static final int ESSG_OP_REPEATMBRNAMES	=			15;
public static final int ESSG_OP_RETAINTHREAD		=			20;
public static final int ESSG_OP_SELGROUP		=			4;
public static final int ESSG_OP_SELONLY			=			3;
public static final int ESSG_OP_SUPMISSING		=			6;
public static final int ESSG_OP_SUPUNDER			=			8;
public static final int ESSG_OP_SUPZEROS			=			7;
public static final int ESSG_OP_UPDATEMODE		=			9;
public static final int ESSG_OP_USEBOTHFORROWDIMS	=		14;
public static final int ESSG_OP_SPANHYBRIDANALYSIS       = 24;

/**
 * From 25 on the option ids are declared as short, not int. Java widens a short to int
 * automatically wherever an int is expected, so these compare equal to int option values. The jump
 * to 200 for color codes leaves the range 54 to 199 unassigned here.
 */
public static final short ESSG_OP_FORMULAS       = 25;
public static final short ESSG_OP_FORMULAZOOM    = 26;
public static final short ESSG_OP_FORMULAKARONLY = 27;
public static final short ESSG_OP_FORMULAFILL    = 28;
public static final short ESSG_OP_UNIQUENAMEONLY = 32;
public static final short ESSG_OP_MEMBERANDUNIQUENAME = 33;
public static final short ESSG_OP_MEMBER_EMCS = 34;
public static final short ESSG_OP_GET_ME_CELLS = 36;
public static final short ESSG_OP_GET_FORMATTED_VALUE = 38;
public static final short ESSG_OP_GET_VALUE = 39;
public static final short ESSG_OP_PROCESS_MISSING = 40;
public static final short ESSG_OP_GET_DRILLTHRU_URLS = 41;
public static final short ESSG_OP_GET_GRID_METADATA = 42;
public static final short ESSG_OP_SV_PARITY_MODE             = 43;
public static final short ESSG_OP_SV_PRESERVE_SINGLE_POV  = 44;
public static final short ESSG_OP_DISPLAYUNKNOWNMBRS = 51;
public static final short ESSG_OP_CONVERT_VALUES_FOR_0_TYPES = 52;
public static final short ESSG_OP_USEEXPENSETYPE = 53;
public static final short ESSG_OP_COLOR_CODES = 200;

/**
 * Each privilege is one bit: 1, 2, 4, 8, 16, 32, 64, 256, 512, 1024 and 4096. The bit values 128
 * and 2048 are not assigned. A privilege is tested with AND against an access mask and is present
 * when the result is non-zero.
 */
public static final int ESS_PRIV_NONE =						0;
public static final int ESS_PRIV_READ =						1;
public static final int ESS_PRIV_WRITE =					2;
public static final int ESS_PRIV_CALC	=					4;
public static final int ESS_PRIV_METAREAD =					8;
public static final int ESS_PRIV_DBLOAD =					16;
public static final int ESS_PRIV_DBDESIGN =					32;
public static final int ESS_PRIV_DBCREATE =					64;
public static final int ESS_PRIV_APPLOAD =					256;
public static final int ESS_PRIV_APPDESIGN =				512;
public static final int ESS_PRIV_APPCREATE	=				1024;
public static final int ESS_PRIV_USERCREATE =				4096;
public static final int ESS_ACCESS_NONE   = 0;
/**
 * Filter access is APPLOAD | DBLOAD = 256 | 16 = 272. It lets the application and database load
 * but grants no read or write.
 */
public static final int ESS_ACCESS_FILTER =  	ESS_PRIV_APPLOAD 
												| ESS_PRIV_DBLOAD;

/**
 * Read access adds the READ bit to the load bits: 272 | 1 = 273.
 */
public static final int ESS_ACCESS_READ   =  	ESS_PRIV_APPLOAD 
												| ESS_PRIV_DBLOAD
												| ESS_PRIV_READ;

/**
 * Write access is 273 | 2 = 275. It keeps read, so a mask check for READ also succeeds at this
 * level.
 */
public static final int ESS_ACCESS_WRITE  =  	ESS_PRIV_APPLOAD 
												| ESS_PRIV_DBLOAD
												| ESS_PRIV_READ
												| ESS_PRIV_WRITE;
                                          
/**
 * Calc access is 275 | 4 = 279. It includes every bit of write access.
 */
public static final int ESS_ACCESS_CALC   =  	ESS_PRIV_APPLOAD
												| ESS_PRIV_DBLOAD
												| ESS_PRIV_READ
												| ESS_PRIV_WRITE
												| ESS_PRIV_CALC;
                                          
/**
 * Metadata read is 272 | 8 = 280. It leaves out READ, so 280 & ESS_PRIV_READ is 0, and it is not a
 * superset of read access.
 */
public static final int ESS_ACCESS_METAREAD =  	ESS_PRIV_APPLOAD
												| ESS_PRIV_DBLOAD
												| ESS_PRIV_METAREAD;      


/**
 * Database design is 279 | 32 = 311. It contains calc access plus DBDESIGN.
 */
public static final int ESS_ACCESS_DBDESIGN =  	ESS_PRIV_APPLOAD
												| ESS_PRIV_DBLOAD
												| ESS_PRIV_READ
												| ESS_PRIV_WRITE
												| ESS_PRIV_CALC
                                                | ESS_PRIV_DBDESIGN;
				  
                                                                                                                                                                              
/**
 * Database create builds on design: 311 | 64 = 375.
 */
public static final int ESS_ACCESS_DBCREATE =  ESS_ACCESS_DBDESIGN
                                                | ESS_PRIV_DBCREATE;     

/**
 * Application design builds on database create: 375 | 512 = 887.
 */
public static final int ESS_ACCESS_APPDESIGN =  ESS_ACCESS_DBCREATE
												| ESS_PRIV_APPDESIGN;
              
/**
 * Application create is 887 | 1024 = 1911 (0x777). It does not include ESS_PRIV_USERCREATE (4096),
 * whose bit lies above the 0x0fff mask that follows.
 */
public static final int ESS_ACCESS_APPCREATE =  ESS_ACCESS_APPDESIGN
                                                | ESS_PRIV_APPCREATE;


// This should be all the db privileges and any other db privilege added in the future
public static final int ESS_ACCESS_DBALL =      0x00ff;
// This should be all the privileges, both db and app
public static final int ESS_ACCESS_APPALL =     0x0fff;
																	// Administrator privilege is all other privs
public static final int ESS_ACCESS_ADMIN   = 	65535;
																	// Supervisor privilege is all other privs
public static final int ESS_ACCESS_SUPER   = 	65535;



// Ralnetia simple data type enum
public static final int ESS_ATTRMBRDT_DOUBLE = 8;
/**
 * The data type codes are not contiguous. STRING (10) is declared after DATETIME (11), NONE is 0
 * and AUTO is 0x00ff = 255. Compare them as exact values, not as ranges or bits.
 */
public static final int ESS_ATTRMBRDT_BOOL = 9;
public static final int ESS_ATTRMBRDT_DATETIME = 11;
public static final int ESS_ATTRMBRDT_STRING = 10;
public static final int ESS_ATTRMBRDT_NONE = 0;
public static final int ESS_ATTRMBRDT_AUTO = 0x00ff;

// Ralnetia Dimension Type
public static final int ESS_DIMTYPE_DENSE = 0;
/**
 * Dimension type NONE is 0x03, which keeps it apart from DENSE (0) and SPARSE (1). A zero value
 * therefore means dense, not unset.
 */
public static final int ESS_DIMTYPE_SPARSE = 1;
public static final int ESS_DIMTYPE_NONE = 0x03;

// Data storage type
public static final int ESS_MULTIDIM_DATA_STORAGE = 1;
/**
 * The storage codes are 1, 4 and 5, with 10000 for undefined, set far from the others. These are
 * distinct from the database type codes below, where ASO is 3 and ROLAP is 4. The two sets must
 * not be mixed.
 */
public static final int ESS_ASO_DATA_STORAGE = 4;
public static final int ESS_ROLAP_DATA_STORAGE = 5;
public static final int ESS_UNDEFINED_DATA_STORAGE = 10000;

// database types
public static final int ESS_DBTYPE_NORMAL= 0;
/**
 * The database types run from 0 to 4 in order, and 0 is the normal type. A default int of 0
 * therefore reads as NORMAL, not as a missing value.
 */
public static final int ESS_DBTYPE_CURRENCY = 1;
public static final int ESS_DBTYPE_NORMALMDX = 2;
public static final int ESS_DBTYPE_ASO = 3;
public static final int ESS_DBTYPE_ROLAP = 4;

// Outline member name uniqueness modes
public static final short ESS_OTL_NAME_UNIQUE		= 0;
/**
 * The three name-uniqueness modes are shorts from 0 to 2, compared as whole values.
 */
public static final short ESS_OTL_NAME_NONUNIQUE	= 1;
public static final short ESS_OTL_NAME_BIUNIQUE     = 2;
																												
// Outline recommendation error flags
public static final int ESS_OUTERROR_ILLEGALNAME =			0x00000001;
/**
 * Each outline error is one bit, so several can be reported in one int. For example, ILLEGALNAME |
 * DUPLICATENAME = 0x3, and (0x3 & ESS_OUTERROR_DUPLICATENAME) != 0 detects the second.
 */
public static final int ESS_OUTERROR_DUPLICATENAME =		0x00000002;
public static final int ESS_OUTERROR_ILLEGALCURRENCY =		0x00000004;
public static final int ESS_OUTERROR_ILLEGALDEFALIAS =		0x00000008;
public static final int ESS_OUTERROR_ILLEGALCOMBOALIAS =	0x00000010;
public static final int ESS_OUTERROR_ILLEGALALIASSTRING =	0x00000020;
public static final int ESS_OUTERROR_ILLEGALTAG =			0x00000040;
public static final int ESS_OUTERROR_NOTIMEDIM =			0x00000080;
public static final int ESS_OUTERROR_DUPLICATEALIAS =		0x00000100;
public static final int ESS_OUTERROR_MEMBERCALC =			0x00000200;
public static final int ESS_OUTERROR_SHARENOTLEVEL0 =		0x00000400;
public static final int ESS_OUTERROR_NOSHAREPROTO =			0x00000800;
public static final int ESS_OUTERROR_TIMESPARSE =			0x00001000;
public static final int ESS_OUTERROR_LEAFLABEL =			0x00002000;
public static final int ESS_OUTERROR_ALIASSHARED =			0x00004000;
public static final int ESS_OUTERROR_BADTIMEBAL =			0x00008000;
public static final int ESS_OUTERROR_BADSKIP =				0x00010000;
public static final int ESS_OUTERROR_BADSHARE =				0x00020000;
public static final int ESS_OUTERROR_BADSTORAGE	=			0x00040000;
public static final int ESS_OUTERROR_BADCATEGORY =			0x00080000;
public static final int ESS_OUTERROR_BADSTORAGECATEGORY =	0x00100000;	
public static final int ESS_OUTERROR_CURTOOMANYDIMS =		0x00200000;
public static final int ESS_OUTERROR_SHAREDMEMBERFORMULA =	0x00400000;
public static final int ESS_OUTERROR_SHAREUDA =				0x00800000;
public static final int ESS_OUTERROR_DUPGENLEVNAME =		0x01000000;


/**
 * The virtual-outline flags carry the same bit values as BADSHARE, BADSTORAGE, BADCATEGORY and
 * BADSTORAGECATEGORY above. A mask with bit 0x00020000 set matches both BADSHARE and
 * VIRTLEV0NOFORMULA, so the meaning depends on which check produced the mask.
 */
public static final int ESS_OUTERROR_VIRTLEV0NOFORMULA =	0x00020000;
public static final int ESS_OUTERROR_VIRTBADPARENT =		0x00040000;
public static final int ESS_OUTERROR_VIRTBADCHILD =			0x00080000;
public static final int ESS_OUTERROR_VIRTWHOLEDIMVIRTUAL =	0x00100000;

/**
 * These two flags use bits 28 and 29 (0x10000000 and 0x20000000), above every other ESS_OUTERROR_
 * value declared here.
 */
public static final int ESS_OUTERROR_SHAREPRECEEDSPROTO =	0x10000000;
public static final int ESS_OUTERROR_VIRTTOOMANYCHILDREN =	0x20000000;



// Rule files column error flags
public static final int ESS_OUTERROR2_NOTLEVEL0 = 		0x00000001;
/**
 * The rule-file column flags are a separate word whose bit values restart at 0x00000001. They
 * match the low ESS_OUTERROR_ bits numerically, so a mask must be tested against the constants of
 * the word it came from.
 */
public static final int ESS_OUTERROR2_LEVELMISMATCH = 	0x00000002;
public static final int ESS_OUTERROR2_ILLEGALORDER = 	0x00000004;
public static final int ESS_OUTERROR2_ILLEGALDATATYPE = 0x00000008;
public static final int ESS_OUTERROR2_DATATYPEMISMATCH = 0x00000010;
public static final int ESS_OUTERROR2_ILLEGALATTRIBUTEPARENT = 0x00000020;
public static final int ESS_OUTERROR2_ATTRDIMNOTASSOCIATED = 0x00000040;
public static final int ESS_OUTERROR2_ILLEGALUDA = 0x00000080;
public static final int ESS_OUTERROR2_CHILDCOUNT = 0x00000100;
public static final int ESS_OUTERROR2_ILLEGALATTRCALC = 0x00000200;
public static final int ESS_OUTERROR2_DUPLICATEATTRCALC = 0x00000400;
public static final int ESS_OUTERROR2_ILLEGALATTRSET = 0x00000800;
public static final int ESS_OUTERROR2_ILLEGALATTRCALCSET = 0x00001000;
public static final int ESS_OUTERROR2_NOTATTRIBUTE = 0x00002000;
public static final int ESS_OUTERROR2_ATTRCALCABSENT = 0x00004000;
public static final int ESS_OUTERROR2_ILLEGALATTRVALUE = 0x00008000;
/**
 * ESS_OUTERROR_BADATTRIBUTECODE has the ESS_OUTERROR_ prefix but sits among the second-word flags.
 * Its value 0x00200000 equals ESS_OUTERROR_CURTOOMANYDIMS.
 */
public static final int ESS_OUTERROR_BADATTRIBUTECODE = 0x00200000;

// Grid operation lock options
public static final int ESSG_REQUIRELOCK = 0;
/**
 * The lock options are two plain values. 0 requires a lock and 1 locks only if needed, so 0 is the
 * stricter default.
 */
public static final int ESSG_LOCKIFNEEDED = 1;

// Internal tags indicating which LRO API should be called.
public static final int ESS_LRO_OBJ_API = 1;
/**
 * BOTH_API is 3, which equals OBJ_API | CATALOG_API = 1 | 2. It can be read either as its own tag
 * or as the union of the two bits.
 */
public static final int ESS_LRO_CATALOG_API = 2;
public static final int ESS_LRO_BOTH_API = 3;


// Member Key separator character
public static final String MEMBER_KEY_SEPARATOR = "\"MBR-KEY-SEP\"";

/** 
 * Date and time of the last change.
 */

public static final String LAST_CHANGED = "01/23/2018 02:30 pm";

/**
 * The Ralnetia Release tag. 
 */
public static final String RELEASE_STRING = "11.1.2.4";

/**
 * Ralnetia Copyright string
 */
public static final String COPY_RIGHT = "Copyright (c) 1991, 2018 Oracle and / or its affiliates. All rights reserved.";

/**
 * Name of UTF-8 Character Set
 */
public static final String UTF8_CHARSET = "UTF-8";

/**
 * Constant for 2 megabytes
 */
public static final int TWO_MB = 2 * 1024 * 1024;

/**
 * A predefined empty object array
 */
public static final Object[] NOARGS = new Object[0];

/**
 * The resource kinds run from 1 to 6 with no zero entry. A value of 0 matches none of them.
 */
public static final int RESOURCE_SERVICES_OLAP = 1;
public static final int RESOURCE_API_OBJECT = 2;
public static final int RESOURCE_RESOURCE_BUNDLE = 3;
public static final int RESOURCE_GRID = 4;
public static final int RESOURCE_SV_MESSAGES = 5;
public static final int RESOURCE_XMLA_MESSAGES = 6;

}
