package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssBOMUtil;
import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.EssSequentialIterator;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IRalneTiaObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssSequentialIterator;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.dataquery.EssCubeView;
import com.ralnetia.api.dataquery.EssURLDrillThrough;
import com.ralnetia.api.dataquery.IEssCubeView;
import com.ralnetia.api.dataquery.IEssURLDrillThrough;
import com.ralnetia.api.domain.IEssAppComponent;
import com.ralnetia.api.metadata.EssCubeOutline;
import com.ralnetia.api.metadata.EssDimension;
import com.ralnetia.api.metadata.EssDimensionProperties;
import com.ralnetia.api.metadata.EssMember;
import com.ralnetia.api.metadata.EssMemberSelection;
import com.ralnetia.api.metadata.IEssCubeOutline;
import com.ralnetia.api.metadata.IEssDimension;
import com.ralnetia.api.metadata.IEssMember;
import com.ralnetia.api.metadata.IEssMemberSelection;
import com.ralnetia.api.session.EssOrbPluginEmbedded;
import com.ralnetia.api.session.EssOrbPluginHttp;
import com.ralnetia.api.session.IRalnetia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Represents an OLAP cube (database) of an application and provides
 * the operations that can be performed on it.
 */
public class EssCube extends EssObject implements IEssCube 
{
	/**
	 * Context shared by all objects of this session; it holds the server handle, the plugin and
	 * the cached active application and cube names.
	 */
	private EssOlapContext m_olapCxt =
		(EssOlapContext)getContextValue("HySys_olapContext");
	private EssCubeInformation m_cubeInfo;
	private EssCubeState m_cubeState;
	private EssCubeStatistics m_cubeStats;
	private EssCollection m_openCubeViews;
	
	/**
	 * Filled only by the parallel wildcard load, and replaced on each such load, so it holds the
	 * errors of the latest parallel load only.
	 */
	private Hashtable<String, String> dataloadThreadErrors;

	public static final int AD_DL_BUFFERID_DEFAULT = 0;
	public static int ESS_INCDIMBUILD_BUILD = 0;
	public static int ESS_INCDIMBUILD_VERIFY = 1;
	public static int ESS_INCDIMBUILD_SAVEOTL = 2;
	public static int ESS_INCDIMBUILD_ALL = 3;
	public static short ESS_INCDIMBUILD_RESTRUCT_OPT1 = 0;

	//
	// Constructors
	//
	public EssCube(String cubeName, int factoryOption, EssOlapApplication app) 
		throws EssException {
		this(cubeName, factoryOption, app, IEssCube.EEssCubeType.NORMAL);
	}
	
	public EssCube(String cubeName, int factoryOption, EssOlapApplication app, EEssCubeType cubeType) 
		throws EssException {
		this(cubeName, factoryOption, app, cubeType, (short)0);
	}
	
	/**
	 * factoryOption 1 creates the cube on the server, 3 loads its properties at once, 2, 4 and 5
	 * only build the object; any other value throws.
	 */
	public EssCube(String cubeName, int factoryOption, EssOlapApplication app,
			EEssCubeType cubeType, short hybridAgg) 
		throws EssException {
		super(cubeName, app);
		
		setClientCachingEnabled(m_olapCxt.signOnCxt.enableCaching);
		switch (factoryOption) {
		case 1:	// create the database on the server
			m_olapCxt.orbPlugin.essMainCreateDatabase(m_olapCxt.hCtx, app.getName(),
				cubeName, (short)cubeType.intValue(), hybridAgg);
			break;
		case 2:
		case 4:
		case 5:
			break;
		case 3:	// load the existing properties
			refreshPropertyValues();
			break;
		default:
			throw new EssException(
				"Cannot_create_application_object_Invalid_factory_option",
					new Object[0], 2, 5);
		}
	}

	//
	// From EssObject/PropertyTable
	//
	public int getCountProperties() throws EssException {
		// Must match the number of cases in getOrSetPropertyValue (indexes 0 to 61) and the length
		// of the property arrays.
		return 62;
	}
	
	public String[] getPropertyNames() throws EssException {
		return s_propNames;
	}
	
	public IEssValueAny.EEssDataType[] getPropertyDataTypes() throws EssException {
		return s_propDataTypes;
	}
	
	public IEssProperties.EEssPropertyMode[] getPropertyModes() throws EssException {
		return s_propModes;
	}
	
	/**
	 * Indexes 0 to 14 can be read and written; 15 to 61 are read-only and throw on set. Writes
	 * only change the cached state until updatePropertyValues sends it.
	 */
	protected IEssValueAny getOrSetPropertyValue(int index,
			IEssValueAny propVal, boolean isSetOperation) throws EssException {
		IEssValueAny oRet = propVal;
		switch (index) {
			case 0:	//"Name"
				if (isSetOperation) {
					setName(propVal.getString());
				} else {
					oRet = new EssValueAny(getName());
				}
				break;
			
			case 1:	//"Description"
				if (isSetOperation) {
					setDescription(propVal.getString());
				} else {
					oRet = new EssValueAny(getDescription());
				}
				break;
		
		
			case 2:	//"Loadable"
				if (isSetOperation) {
					setLoadable(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isLoadable());
				}
				break;
		
			case 3:	//"AutoLoad"
				if (isSetOperation) {
					setAutoLoad(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isAutoLoad());
				}
				break;
		
			case 4:	//"CubeAccess"
				if (isSetOperation) {
					setCubeAccess((EEssCubeAccess)propVal.getEssEnum());
				} else {
					oRet = new EssValueAny(getCubeAccess());
				}
				break;
														
			case 5:	//"MaxMemNonCompBlocks"
				if (isSetOperation) {
					setMaxMemNonCompBlocks(propVal.getInt());
				} else {
					oRet = new EssValueAny(getMaxMemNonCompBlocks());
				}
				break;                            
		
			case 6:	//"CalcNoAggMissing"
				if (isSetOperation) {
					setCalcNoAggMissing(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isCalcNoAggMissing());
				}
				break;
														
			case 7:	//"CalcNoAvgMissing"
				if (isSetOperation) {
					setCalcNoAvgMissing(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isCalcNoAvgMissing());
				}
				break;
														
			case 8:	//"CalcTwoPass"
				if (isSetOperation) {
					setCalcTwoPass(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isCalcTwoPass());
				}
				break;
		
			case 9:	//"DataCompress"
				if (isSetOperation) {
					setDataCompress(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isDataCompress());
				}
				break;
		
			case 10:	//"CalcCreateBlock"
				if (isSetOperation) {
					setCalcCreateBlock(propVal.getBoolean());
				} else {
					oRet = new EssValueAny(isCalcCreateBlock());
				}
				break;
														
			case 11:	//"CurrencyCubeName"
				if (isSetOperation) {
					setCurrencyCubeName(propVal.getString());
				} else {
					oRet = new EssValueAny(getCurrencyCubeName());
				}
				break;
		
		
			case 12:	//"CurrencyConvTypeMemberName"
				if (isSetOperation) {
					setCurrencyConvTypeMemberName(propVal.getString());
				} else {
					oRet = new EssValueAny(getCurrencyConvTypeMemberName());
				}
				break;
		
		
			case 13:	//"CurrencyConvType"
				if (isSetOperation) {
					setCurrencyConvType(
						(EEssCurrencyConversionType)propVal.getEssEnum());
				} else {
					oRet = new EssValueAny(getCurrencyConvType());
				}
				break;
		
		
			case 14:	//"IndexPageSize"
				if (isSetOperation) {
					setIndexPageSize(propVal.getInt());
				} else {
					oRet = new EssValueAny(getIndexPageSize());
				}
				break;
		
		
			case 15: 	//"IndexCacheSize"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getIndexCacheSize());
				}
				break;
		
			case 16:	//"ApplicationName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getApplicationName());
				}
				break;
		
		
			case 17:	//"CubeType"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCubeType());
				}
				break;
		
		
			case 18:	//"CubeLoadStatus"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCubeLoadStatus());
				}
				break;
		
		
			case 19:	//"CountUsersConnected"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCountUsersConnected());
				}
				break;
		
		
			case 20:	//"CountLocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCountLocks());
				}
				break;
		
		
			case 21:	//"CountDimensions"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCountDimensions());
				}
				break;
		
		
			case 22:	//"DataLoadStatus"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataLoadStatus());
				}
				break;
		
		
			case 23:	//"ElapsedCubeTime"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getElapsedCubeTime());
				}
				break;
		
		
			case 24:	//"CurrencyCountryMemberName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCurrencyCountryMemberName());
				}
				break;
		
		
			case 25:	//"CurrencyTimeMemberName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCurrencyTimeMemberName());
				}
				break;
		
		
			case 26:	//"CurrencyCategoryMemberName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCurrencyCategoryMemberName());
				}
				break;
		
		
			case 27:	//"CurrencyPartitionMemberName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCurrencyPartitionMemberName());
				}
				break;
		
		
			case 28:	//"CurrencyTypeMemberName"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCurrencyTypeMemberName());
				}
				break;
		
		
			case 29:	//"DataCacheSize"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataCacheSize());
				}
				break;
		
		
			case 30:	//"DeclaredBlockSize"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDeclaredBlockSize());
				}
				break;
		
		
			case 31:	//"ActualBlockSize"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getActualBlockSize());
				}
				break;
		
		
			case 32:	//"DeclaredMaxBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDeclaredMaxBlocks());
				}
				break;
		
		
			case 33:	//"ActualMaxBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getActualMaxBlocks());
				}
				break;
		
		
			case 34:	//"NonMissingLeafBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getNonMissingLeafBlocks());
				}
				break;
		
		
			case 35:	//"PagedOutBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getPagedOutBlocks());
				}
				break;
		
		
			case 36:	//"PagedInBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getPagedInBlocks());
				}
				break;
		
		
			case 37:	//"TotalBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getTotalBlocks());
				}
				break;
		
		
			case 38:	//"NonExclusiveLockCount"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getNonExclusiveLockCount());
				}
				break;
		
		
			case 39:	//"ExclusiveLockCount"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getExclusiveLockCount());
				}
				break;
		
		
			case 40:	//"TotMemPagedInBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getTotMemPagedInBlocks());
				}
				break;
		
		
			case 41:	//"TotMemBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getTotMemBlocks());
				}
				break;
		
		
			case 42:	//"TotMemIndex"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getTotMemIndex());
				}
				break;
		
		
			case 43:	//"NonMissingNonLeafBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getNonMissingNonLeafBlocks());
				}
				break;
		
		
			case 44:	//"BlockDensity"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getBlockDensity());
				}
				break;
		
		
			case 45:	//"SparseDensity"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getSparseDensity());
				}
				break;
		
		
			case 46:	//"CompressionRatio"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCompressionRatio());
				}
				break;
		
		
			case 47:	//"InMemCompBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getInMemCompBlocks());
				}
				break;
		
		
			case 48:	//"TotMemInMemCompBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getTotMemInMemCompBlocks());
				}
				break;
		
		
			case 49: 	//"DataCacheSetting"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataCacheSetting());
				}
				break;
		
		
			case 50:	//"DataFileCacheSize"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataFileCacheSize());
				}
				break;
		
		
			case 51:	//"DataFileCacheSetting"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataFileCacheSetting());
				}
				break;
		
			case 52:	//"IndexCacheSetting"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getIndexCacheSetting());
				}
				break;
		
		
			case 53:	//"IndexPageSetting"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getIndexPageSetting());
				}
				break;
			
			case 54:	//"RetrievalBuffer"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getRetrievalBuffer());
				}
				break;
			
			case 55:	//"RetrievalSortBuffer"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getRetrievalSortBuffer());
				}
				break;
			
			case 56:	//"CacheMemoryLocking"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(isCacheMemoryLocking());
				}
				break;
			
			case 57:	//"IsolationLevel"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getIsolationLevel());
				}
				break;
			
			case 58:	//"PreImage"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(isPreImage());
				}
				break;
			
			case 59:	//"CommitBlocks"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCommitBlocks());
				}
				break;
			
			case 60:	//"CommitRows"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getCommitRows());
				}
				break;
			
			case 61:	//"DataCompressType"
				if (isSetOperation) {
					throw new EssException("Operation_not_supported", 
						new Object[0], 2, 5);
				} else {
					oRet = new EssValueAny(getDataCompressType());
				}
				break;
				
				
			default:
					throw new EssException("Property_not_found", 
						new Object[0], 2, 5);
		}
		return oRet;
	}
	
	/**
	 * Reads the name the server reported, which can differ from getName after setName until the
	 * info is fetched again.
	 */
	public String getCubeName() throws EssException {
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.Name;
	}
	
	/**
	 * Retrieves the name of the cube.
	 * 
	 * @return Cube name.
	 * @throws EssException
	 */
	public String getName() throws EssException {
		return super.getName();
	}

	/**
	 * Changes the name of the cube name in the object model.
	 * To rename the object on disk, use the IEssCube.rename method.
	 * 
	 * @param name
	 * @throws EssException
	 */
	public void setName(String name)
		throws EssException {
		super.setName(name);
	}

	/**
	 * Retrieves the description of the cube.
	 * 
	 * @return Cube description, or an empty string if none is set.
	 * @throws EssException
	 * @see #setDescription
	 */
	public String getDescription() 
			throws EssException {
		// The state is fetched once and then cached, so later server-side changes are not seen
		// until refreshPropertyValues.
		refreshPropertyValues_ifNotAlreadyCached();
		String description = m_cubeState.Description;
		return description != null ? description : "";
	}
	
	/**
	 * Sets the description of the cube.
	 * 
	 * @param description [IN] Cube description.
	 * @throws EssException
	 * @see #getDescription
	 */
	public void setDescription(String description) 
		throws EssException {
		
		// Validation runs before the state is fetched, so a rejected description costs no server
		// call.
		assertParamIsValid(5, description);	
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.Description = description;
	}

	/**
	 * Returns the loadable state of the cube.
	 * 
	 * @return true if the cube is loadable
	 * @throws EssException
	 * @see #setLoadable
	 */
	public boolean isLoadable()
		throws EssException {
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.Loadable;
	}
	
	/**
	 * Sets the loadable state of the cube.
	 * 
	 * @param loadable [IN]
	 * @throws EssException
	 * @see #isLoadable
	 */
	public void setLoadable(boolean loadable)
		throws EssException {
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.Loadable = loadable;
	}
	
	/**
	 * Reports whether the cube is loaded automatically.
	 * 
	 * @return true if the cube is automatically loaded.
	 * @throws EssException
	 * @see #setAutoLoad
	 */
	public boolean isAutoLoad()
		throws EssException {
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.Autoload;
	}
	
	/**
	 * Sets the flag that determines whether the cube is loaded 
	 * automatically.
	 * 
	 * @param autoLoad [IN]
	 * @throws EssException
	 * @see #isAutoLoad
	 */
	public void setAutoLoad(boolean autoLoad)
		throws EssException {
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.Autoload = autoLoad;		
	}
	
	/**
	 * Retrieves the current, global cube access setting.
	 *
	 * @return Cube access level.
	 * @throws EssException
	 */
	public EEssCubeAccess getCubeAccess() 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		
		EEssCubeAccess oRet;
		// Raw server codes map to enum values; a code outside this list throws rather than being
		// guessed.
		switch( m_cubeState.Access )
		{	
			case 0:
				oRet = EEssCubeAccess.NONE;
				break;
		
			case 273:
				oRet = EEssCubeAccess.READ_CUBE_DATA;
				break;
		
			case 275:
				oRet = EEssCubeAccess.READ_WRITE_CUBE_DATA;
				break;
		
			case 279:
				oRet = EEssCubeAccess.CALCULATE_CUBE_DATA;
				break;
		
			case 311:
				oRet = EEssCubeAccess.DESIGN_CUBE;
				break;
			case 272:
				oRet = EEssCubeAccess.FILTER_ACCESS;
				break;
		
		default:
			throw new EssException("Unknown_cube_access_value", 
				new Object[0], 2, 5);
		}
	
		return oRet;
	}

	/**
	 * Changes the current cube access setting. Filter access cannot
	 * be set here.
	 *
	 * @param access [IN] One of the enum values from EEssCubeAccess
	 * @throws EssException
	 */
	public void setCubeAccess(EEssCubeAccess access)
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
	
		// FILTER_ACCESS can be read back but not set here; setUserOrGroupAccess accepts it.
		if( access == EEssCubeAccess.NONE )
		{
			m_cubeState.Access = 0;
		}
		else if ( access == EEssCubeAccess.FILTER_ACCESS ) 
		{
			throw new EssException("Filter_access_is_not_relevant_in_this_context"
								 , new Object[0], 2, 5 );
		}
		else if ( access == EEssCubeAccess.READ_CUBE_DATA )
		{
			m_cubeState.Access = 273;
		}
		else if ( access == EEssCubeAccess.READ_WRITE_CUBE_DATA )
		{
			m_cubeState.Access = 275;
		}
		else if ( access == EEssCubeAccess.CALCULATE_CUBE_DATA )
		{
			m_cubeState.Access = 279;
		}
		else if ( access == EEssCubeAccess.DESIGN_CUBE )
		{
			m_cubeState.Access = 311;
		}
		else
		{
			throw new EssException("Invalid_cube_access_value", 
				new Object[0], 2, 5);
		}	
	}


	/**
	 * Retrieves the maximum memory setting for non-compressed blocks.
	 * 
	 * return int value of the setting.
	 * throws EssException
	 */
	public int getMaxMemNonCompBlocks()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		// The long value is cut to int; use getMaxMemNonCompBlocksEx for values above
		// Integer.MAX_VALUE.
		return (int)m_cubeState.MaxMem;	
	}
	
	/**
	 * Retrieves the maximum memory setting for non-compressed blocks.
	 * 
	 * return long value of the setting.
	 * throws EssException
	 */
	public long getMaxMemNonCompBlocksEx()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.MaxMem;
	}
	
	/**
	 * Sets the maximum memory setting for non-compressed blocks.
	 * 
	 * param maxBlocks [IN]
	 * 
	 * throws EssException
	 */
	public void setMaxMemNonCompBlocks(int maxBlocks)
		throws EssException
	{
		setMaxMemNonCompBlocks((long)maxBlocks);
	}
	
	/**
	 * Sets the maximum memory setting for non-compressed blocks.
	 * 
	 * param maxBlocks [IN]
	 * 
	 * throws EssException
	 */
	public void setMaxMemNonCompBlocks(long maxBlocks)
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.MaxMem = maxBlocks;
	}
	
	/**
	 * Reads the maximum memory setting for the data file cache.
	 * 
	 * return long	Max value for data file cache.
	 * 
	 * throws EssException
	 */
	public long getMaxMemDataFileCache()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.MaxMemDataFileCache;
	}
	
	/**
	 * Sets the maximum memory setting for the data file cache.
	 *
	 * param maxMem	[IN] Max value for data file cache
	 *
	 * throws EssException
	 */
	public void setMaxMemDataFileCache(long maxMem)
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.MaxMemDataFileCache = maxMem;
	}
	
	/**
	 * Reports whether the calculation option of no aggregation
	 * of missing values is enabled.
	 *
	 * return Boolean value
	 * throws EssException
	 */
	public boolean isCalcNoAggMissing()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.CalcNoAggMissing;
	}
	
	/**
	 * Sets the calculation option of no aggregation of missing values.
	 * 
	 * param enabled [IN] Turn the option on/off
	 * 
	 * throws EssException
	 */
	public void setCalcNoAggMissing(boolean enabled) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CalcNoAggMissing = enabled;
	}
		
	/**
	 * Reports whether #MISSING values are left out of the 
	 * average calculation.
	 * 
	 * return Boolean value
	 * throws EssException
	 */
	public boolean isCalcNoAvgMissing()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.CalcNoAvgMissing;
	}
	
	/**
	 * Sets whether #MISSING values are left out of the 
	 * average calculation.
	 * 
	 * param enabled Turn the option on/off
	 * 
	 * throws EssException 
	 */
	public void setCalcNoAvgMissing(boolean enabled) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CalcNoAvgMissing = enabled;
	}
	
	/**
	 * Reports whether two-pass calculation is enabled.
	 *
	 * return Boolean value
	 * 
	 * throws EssException 
	 */
	public boolean isCalcTwoPass()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.CalcTwoPass;
	}
	
	/**
	 * Enables/disables two-pass calculation.
	 * 
	 * param enabled [IN] New setting for two-pass calculation.
	 * 
	 * throws EssException
	 */
	public void setCalcTwoPass(boolean enabled) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CalcTwoPass = enabled;
	}
	
	/**
	 * Reports whether compression of the cube is enabled.
	 * 
	 * return Boolean value:
	 * 			true - Data-compression is enabled.
	 * 			false - Data-compression is disabled.
	 * 
	 * throws EssException
	 */
	public boolean isDataCompress()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.DataCompress;
	}
	
	/**
	 * Enables/disables compression.
	 * 
	 * param enabled [IN] New setting for compression.
	 * 
	 * throws EssException 
	 */
	public void setDataCompress(boolean enabled) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.DataCompress = enabled;
	}
	
	/**
	 * Reports whether the calculation option to create blocks
	 * is enabled.
	 * 
	 * return Boolean value
	 * throws EssException 
	 */
	public boolean isCalcCreateBlock()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.CalcCreateBlock;
	}
	
	/**
	 * Turns on/off the calculation option to create blocks.
	 * 
	 * param enabled [IN]
	 * 
	 * throws EssException 
	 */
	public void setCalcCreateBlock(boolean enabled) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CalcCreateBlock = enabled;
	}
	
	/**
	 * Returns the name of the currency cube.
	 * 
	 * return String	Cube name, or an empty string if none is set.
	 * 
	 * throws EssException 
	 */
	public String getCurrencyCubeName()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		String cubeName = m_cubeState.CrDbName;
		return (cubeName != null ? cubeName : "");
	}
	
	/**
	 * Sets the name of the currency cube.
	 * 
	 * param cubeName [IN]
	 * 
	 * throws EssException 
	 */
	public void setCurrencyCubeName(String cubeName) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CrDbName = cubeName;
	}
	
	/**
	 * Returns the currency conversion type member name.
	 * 
	 * return String	Member name, or an empty string if none is set.
	 * 
	 * throws EssException 
	 */
	public String getCurrencyConvTypeMemberName()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		String member = m_cubeState.CrTypeMember;
		return (member != null ? member : "");		
	}
	
	/**
	 * Sets the currency conversion type member name.
	 * 
	 * param member [IN]
	 * 
	 * throws EssException 
	 */
	public void setCurrencyConvTypeMemberName(String member) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CrTypeMember = member;
	}
	
	/**
	 * Returns the type of currency conversion.
	 * 
	 * return EEssCurrencyConversionType enum value.
	 * 
	 * throws EssException 
	 */
	public EEssCurrencyConversionType getCurrencyConvType()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		// The short stored on the server is turned back into the enum; setCurrencyConvType stores
		// the enum's int as a short.
		return EEssCurrencyConversionType.sm_fromInt(m_cubeState.CrConvType);	
	}
	
	/**
	 * Sets the type of currency conversion.
	 * 
	 * param convType [IN] Type of currency conversion.
	 * 
	 * throws EssException 
	 */
	public void setCurrencyConvType(EEssCurrencyConversionType convType) 
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.CrConvType = (short)convType.intValue(); 
	}
	
	/**
	 * Returns the maximum memory setting for the index.
	 * 
	 * return long	value of the setting.
	 * 
	 * throws EssException
	 */
	public long getMaxMemIndex()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.MaxMemIndex;	
	}
	
	/**
	 * Sets the maximum memory setting for the index.
	 * 
	 * param maxIndex [IN] 
	 * 
	 * throws  EssException 
	 */
	public void setMaxMemIndex(long maxIndex)
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.MaxMemIndex = maxIndex;
	}
	
	/**
	 * Retrieves the index page size.
	 * 
	 * return Index page size.
	 * 
	 * throws EssException
	 */
	public int getIndexPageSize()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return (int)m_cubeState.IndexPageSize;
	}
	
	/**
	 * Sets the index page size.
	 * 
	 * param indexPageSize [IN] Size of index page.
	 * 
	 * throws EssException
	 */
	public void setIndexPageSize(int indexPageSize)
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		m_cubeState.IndexPageSize = indexPageSize;
	}
	
	/**
	 * Returns the size of the index cache.
	 * 
	 * return Size of cache.
	 * 
	 * throws EssException
	 */
	public int getIndexCacheSize()
		throws EssException
	{
		// Read from the info snapshot, not the state, so it is only fetched again by
		// refreshPropertyValues.
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.IndexCacheSize;
	}
	
	/**
	 * Returns the raw default access level value of the cube.
	 *                         
	 * throws EssException
	 */
	public int getDefaultAccessLevel()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return m_cubeState.Access;
	}
	
	/**
	 * Sets the raw default access level value of the cube.
	 * 
	 * param access [IN] Database access value.
	 * 
	 * throws EssException
	 */
	public void setDefaultAccessLevel(int access)
	throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		// Stores any value cast to short without checking; getCubeAccess throws later if it is not
		// one of the known codes.
		m_cubeState.Access = (short)access; 
	}
	
	/**
	 * Returns the name of the parent application of the cube.
	 * 
	 * return String Name of the parent application.
	 * 
	 * throws EssException
	 */
	public String getApplicationName()
		throws EssException
	{
		refreshPropertyValues_ifNotAlreadyCached();
		return this.getApplication().getName();
	}
	
	/**
	 * Returns the type of this cube.
	 * 
	 * return EEssCubeType 	Type of the cube.
	 * 
	 * throws EssException
	 */
	public EEssCubeType getCubeType()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return EEssCubeType.sm_fromInt(m_cubeInfo.DbType);
	}
	
	/**
	 * Returns the current load status of the cube.
	 *
	 * return EEssLoadStatus
	 * 
	 * throws EssException
	 */
	public EEssLoadStatus getCubeLoadStatus()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return EEssLoadStatus.sm_fromInt(m_cubeInfo.Status);
	}
	
	/**
	 * Returns the number of users currently connected to the cube.
	 * 
	 * return int
	 * 
	 * throws EssException
	 */
	public int getCountUsersConnected()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.nConnects;
	}
	
	/**
	 * Returns the number of locks held against this cube.
	 * 
	 * return int
	 * 
	 * throws EssException
	 */
	public int getCountLocks()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.nLocks;
	}
	
	/**
	 * Returns the number of dimensions in the cube.
	 * 
	 * return Number of dimensions
	 * 
	 * throws EssException
	 */
	public int getCountDimensions()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.nDims;
	}
	
	/**
	 * Returns the current data load status of the cube.
	 * 
	 * return EEssDataLoadStatus
	 * 
	 * throws EssException
	 */
	public EEssDataLoadStatus getDataLoadStatus()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return EEssDataLoadStatus.sm_fromInt(m_cubeInfo.Data);
	}
	
	/**
	 * Returns the elapsed time of the cube.
	 * 
	 * return Elapsed time.
	 * 
	 * throws EssException
	 */
	public int getElapsedCubeTime()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.ElapsedDbTime;
	}
	
	/**
	 * Returns the name of the currency country member.
	 * 
	 * return Name, or an empty string if none is set.
	 * 
	 * throws EssException
	 */
	public String getCurrencyCountryMemberName()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		String country = m_cubeInfo.Country;
		return (country != null ? country : "");
	}
	
	/**
	 * Returns the name of the currency time member.
	 * 
	 * return Name, or an empty string if none is set.
	 * 
	 * throws EssException
	 */
	public String getCurrencyTimeMemberName()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		String time = m_cubeInfo.Time;
		return (time != null ? time : "");
	}
	
	/**
	 * Returns the name of the currency category member.
	 * 
	 * return String for Category name.
	 * 
	 * throws EssException
	 */
	public String getCurrencyCategoryMemberName()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		// Unlike the other currency member getters, this one can return null.
		return m_cubeInfo.Category;
	}
	
	/**
	 * Returns the name of the currency partition member.
	 * 
	 * return Name, or an empty string if none is set.
	 * 
	 * throws EssException
	 */
	public String getCurrencyPartitionMemberName()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		String partition = m_cubeInfo.CrPartition;
		return (partition != null ? partition : "");
	}
	
	/**
	 * Returns the name of the currency type member.
	 * 
	 * return Name, or an empty string if none is set.
	 * 
	 * throws EssException
	 */
	public String getCurrencyTypeMemberName()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		String sRet;
		if (m_cubeInfo.Type != null)
		{
			sRet = m_cubeInfo.Type;
		}
		else
		{
			sRet = "";
		}
		return sRet;
	}
	
	/**
	 * Returns the size of the data cache.
	 * 
	 * return Long data cache size.
	 * 
	 * throws EssException 
	 */
	public long getDataCacheSizeEx()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.DataCacheSize;	
	}
	
	/**
	 * Returns the size of the data cache.
	 * 
	 * return Int data cache size.
	 * 
	 * throws EssException 
	 */
	public int getDataCacheSize()
		throws EssException
	{
		// Casts the long size to int; large caches wrap around, so prefer getDataCacheSizeEx.
		return (int)(this.getDataCacheSizeEx());	
	}
	
	/**
	 * Returns the data cache setting of the cube.
	 * 
	 * return int DataCache cube setting.
	 * 
	 * throws EssException 
	 */
	public int getDataCacheSetting()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.DataCacheSetting;
	}
	
	/**
	 * Returns the data file cache size.
	 * 
	 * return Data file cache size
	 * throws EssException 
	 */
	public long getDataFileCacheSize()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.DataFileCacheSize;
	}
	
	/**
	 * Returns the data file cache setting of the cube.
	 * 
	 * return int DataFileCache setting.
	 * 
	 * throws EssException
	 */
	public int getDataFileCacheSetting()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.DataFileCacheSetting;
	}
	
	/**
	 * Returns the index cache setting of the cube.
	 * 
	 * return int Index cache setting.
	 * 
	 * throws EssException
	 */
	public int getIndexCacheSetting()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.IndexCacheSetting;
	}
	
	/**
	 * Returns the index page setting of the cube.
	 * 
	 * return int Index page setting.
	 * 
	 * throws EssException
	 */
	public int getIndexPageSetting()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.IndexPageSetting;
	}
	
	/**
	 * Returns the retrieval buffer size of the database.
	 * 
	 * return Size of the database retrieval buffer
	 * 
	 * throws EssException
	 */
	public int getRetrievalBuffer()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.ulRetrievalBuffer;
	}
	
	/**
	 * Returns the retrieval sort buffer size of the database.
	 *
	 * return Size of the database retrieval sort buffer 
	 * 
	 * throws EssException
	 */
	public int getRetrievalSortBuffer()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.ulRetrievalSortBuffer;
	}
	
	/**
	 * Returns the cache memory locking setting.
	 * 
	 * return Boolean value
	 * TRUE = if cache memory locking is enabled
	 * FALSE = otherwise
	 * 
	 * throws EssException
	 */
	public boolean isCacheMemoryLocking()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.bCacheMemLocking;
	}
	
	/**
	 * Returns the isolation level setting.
	 * 
	 * return isolation level value.
	 * 
	 * throws EssException
	 */
	public int getIsolationLevel()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.usIsolationLevel;
	}
	
	/**
	 * Returns the pre-image setting of the cube.
	 * 
	 * return Bool for the pre-image state.
	 * 
	 * throws EssException
	 */
	public boolean isPreImage()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.bPreImage;
	}
	
	/**
	 * Returns the value set for commit level in terms of blocks.
	 * 
	 * return Int value set for database commit level 
	 * 				in terms of blocks.
	 * 
	 * throws EssException
	 */
	public int getCommitBlocks()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.ulCommitBlocks;
	}
	
	/**
	 * Returns the value set for commit level in terms of rows.
	 * 
	 * return Int value set for database commit level 
	 * 				in terms of rows.
	 * 
	 * throws EssException
	 */
	public int getCommitRows()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return (int)m_cubeInfo.ulCommitRows;
	}
	
	/**
	 * Returns the data compression type of this cube.
	 * 
	 * return Data compression type value.
	 * 
	 * throws EssException
	 */
	public int getDataCompressType()
		throws EssException
	{
		refreshCubeInfo_ifNotAlreadyCached();
		return m_cubeInfo.usDataCompressType;
	}
	
	/**
	 * Returns the cube statistic: declared block size.
	 * 
	 * throws EssException
	 */
	public int getDeclaredBlockSize()
		throws EssException
	{
		// Statistics are fetched once and never refreshed by this class, not even by
		// refreshPropertyValues.
		refreshStatistics_ifNotAlreadyCached();
		return (int)m_cubeStats.DeclaredBlockSize;	
	}
	
	/**
	 * Returns the cube statistic: actual block size.
	 * 
	 * throws EssException
	 */
	public int getActualBlockSize()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return (int)m_cubeStats.ActualBlockSize;
	}
	
	/**
	 * Returns the cube statistic: declared maximum number of blocks.
	 * 
	 * throws EssException
	 */
	public double getDeclaredMaxBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.DeclaredMaxBlocks;
	}
	
	/**
	 * Returns the cube statistic: actual maximum number of blocks.
	 * 
	 * throws EssException
	 */
	public double getActualMaxBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.ActualMaxBlocks;
	}
	
	/**
	 * Returns the cube statistic: number of non-missing leaf blocks.
	 * 
	 * throws EssException
	 */
	public double getNonMissingLeafBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.NonMissingLeafBlocks;
	}
	
	/**
	 * Returns the cube statistic: number of paged out blocks.
	 * 
	 * throws EssException
	 */
	public double getPagedOutBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.PagedOutBlocks;
	}
	
	/**
	 * Returns the cube statistic: number of paged in blocks.
	 * 
	 * throws EssException
	 */
	public double getPagedInBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.PagedInBlocks;
	}
	
	/**
	 * Returns the cube statistic: total number of blocks.
	 * 
	 * throws EssException
	 */
	public double getTotalBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.TotalBlocks;
	}
	
	/**
	 * Returns the cube statistic: non-exclusive lock count.
	 * 
	 * throws EssException
	 */
	public double getNonExclusiveLockCount()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.NonExclusiveLockCount;
	}
	
	/**
	 * Returns the cube statistic: exclusive lock count.
	 * 
	 * throws EssException
	 */
	public double getExclusiveLockCount()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.ExclusiveLockCount;
	}
	
	/**
	 * Returns the cube statistic: memory used by paged in blocks.
	 * 
	 * throws EssException
	 */
	public double getTotMemPagedInBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.TotMemPagedInBlocks;
	}
	
	/**
	 * Returns the cube statistic: memory used by blocks.
	 * 
	 * throws EssException
	 */
	public double getTotMemBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.TotMemBlocks;
	}
	
	/**
	 * Returns the cube statistic: memory used by the index.
	 * 
	 * throws EssException
	 */
	public double getTotMemIndex()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.TotMemIndex;
	}
	
	/**
	 * Returns the cube statistic: number of non-missing non-leaf blocks.
	 * 
	 * throws EssException
	 */
	public double getNonMissingNonLeafBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.NonMissingNonLeafBlocks;
	}
	
	/**
	 * Returns the cube statistic: block density.
	 *
	 * throws EssException
	 */
	public double getBlockDensity()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.BlockDensity;
	}
	
	/**
	 * Returns the cube statistic: sparse density.
	 * 
	 * throws EssException
	 */
	public double getSparseDensity()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.SparseDensity;
	}
	
	/**
	 * Returns the cube statistic: compression ratio.
	 * 
	 * throws EssException
	 */
	public double getCompressionRatio()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.CompressionRatio;
	}
	
	/**
	 * Returns the cube statistic: number of in-memory compressed blocks.
	 * 
	 * throws EssException
	 */
	public double getInMemCompBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.InMemCompBlocks;
	}
	
	/**
	 * Returns the cube statistic: memory used by in-memory compressed blocks.
	 * 
	 * throws EssException
	 */
	public double getTotMemInMemCompBlocks()
		throws EssException
	{
		refreshStatistics_ifNotAlreadyCached();
		return m_cubeStats.TotMemInMemCompBlocks;
	}

	
	
	/**
	 * Sends the cube properties as set in the object model 
	 * to the Ralnetia server.
	 * 
	 * @throws EssException
	 */
	public void updatePropertyValues()
		throws EssException {
		// Nothing is sent if the state was never read or set, since there is no local change to
		// send.
		if (m_cubeState != null) {
			m_olapCxt.orbPlugin.essMainSetDatabaseState(m_olapCxt.hCtx,
				getApplication().getName(),	getName(), m_cubeState);
		}
	}

	// Fetches the cube statistics from the server unless already cached.
	private void refreshStatistics_ifNotAlreadyCached() throws EssException {
		if (m_cubeStats == null) {
			m_cubeStats =
				m_olapCxt.orbPlugin.essMainGetDatabaseStats(m_olapCxt.hCtx,
					getApplication().getName(), getName());			
		}
	}
	
	/**
	 * Cached once; refreshPropertyValues is the only place that fetches it again.
	 */
	private void refreshCubeInfo_ifNotAlreadyCached() throws EssException {
		if (m_cubeInfo == null) {
			m_cubeInfo =
				m_olapCxt.orbPlugin.essMainGetDatabaseInfo(m_olapCxt.hCtx,
					getApplication().getName(), getName());
		}
	}
	
	/**
	 * Retrieves the cube properties from the Ralnetia server unless the
	 * cube state is already cached.
	 * 
	 * @throws com.ralnetia.api.base.EssException
	 */
	private void refreshPropertyValues_ifNotAlreadyCached()
		throws EssException {
		if (m_cubeState == null) {
			refreshPropertyValues();
		}
	}

	/**
	 * Retrieves the cube information and state from the
	 * Ralnetia server.
	 * 
	 * @throws EssException
	 */
	public void refreshPropertyValues() throws EssException {
		// Info and state are fetched together so both snapshots are taken at the same moment; the
		// statistics cache is left as it is.
		String appName = getApplication().getName();
		String cubeName = getName();
		
		m_cubeInfo =
			m_olapCxt.orbPlugin.essMainGetDatabaseInfo(m_olapCxt.hCtx,
				appName, cubeName);
		
		m_cubeState =
			m_olapCxt.orbPlugin.essMainGetDatabaseState(m_olapCxt.hCtx,
				appName, cubeName);
	}


	public IEssIterator getLocks() throws EssException
	{
		EssCubeLock[] locks = m_olapCxt.orbPlugin.essMainListLocks( m_olapCxt.hCtx, 
							  	 getApplication().getName(),
							  	 getName() );
		// A null result from the server gives an empty collection rather than an error.
		EssCollection coll = 
			new EssCollection("", 0, this, (locks == null ? 0 : locks.length));
		
		if(locks != null) {
			for (int i = 0; i < locks.length; i++) {
				// Each lock must be given the context and owner before it is used.
				locks[i].initialize(m_olapCxt, this);
				coll.add(locks[i]);
			}
		}
        
		return coll.getIterator();
	}
	
	public void removeLocks(int lockIdentifier)
			throws EssException
	{
		throw (new EssException ("Not_implemented_For_Future_use_only",
			new Object[0], 2, 5));
	}
						
	/**
	 * Retrieves the outline object of the cube.
	 *
	 * @return Outline of this cube.
	 * @throws EssException
	 */
	public IEssCubeOutline getOutline() throws EssException
	{
		// Every call builds a new outline object; callers must open it before use.
		return  ((EssCubeOutline)EssObject.create(
								"com.ralnetia.api.metadata.EssCubeOutline",
									"Database Outlines",
									5,
									this));
	}
	 
	/**
	 * Opens the cube outline with default options.
	 * 
	 * return the opened outline.
	 * 
	 * throws : EssException
	 */
	public IEssCubeOutline openOutline() throws EssException
	{
		// The default opens read-only, without a lock and without keeping the transaction.
		return  openOutline(true, false, false);
	}
	 
	/**
	 * Opens the cube outline with only the last open flag set as given.
	 *
	 * @param forIncrementalBuild value of the last open flag.
	 * @return the opened outline.
	 * @throws EssException
	 */
	public IEssCubeOutline openOutline(boolean forIncrementalBuild) throws EssException
	{
		// All flags but forIncrementalBuild are false, so the outline is opened writable and
		// unlocked.
		return openOutline(false, false, false, false, forIncrementalBuild);
	}

 	/**
	 * Opens the cube outline.
	 *
	 * @param readOnly open the outline read-only.
	 * @param lock lock the outline.
	 * @param keepTransaction keep the transaction.
	 * @return the opened outline.
	 * @throws EssException
	 */
	public IEssCubeOutline openOutline(boolean readOnly, boolean lock,
									   boolean keepTransaction) 
		throws EssException
	{
		return openOutline(readOnly, lock, keepTransaction, false);
	}
	 
	/**
	 * Opens the cube outline.
	 *
	 * @param readOnly open the outline read-only.
	 * @param lock lock the outline.
	 * @param keepTransaction keep the transaction.
	 * @param incremental incremental editing.
	 * @return the opened outline.
	 * @throws EssException
	 */
	public IEssCubeOutline openOutline(boolean readOnly, boolean lock,
									   boolean keepTransaction, boolean incremental) 
		throws EssException
	{
		return openOutline(readOnly, lock, keepTransaction, incremental, false);
	}

	/**
	 * Opens the cube outline.
	 *
	 * @param readOnly open the outline read-only.
	 * @param lock lock the outline.
	 * @param keepTransaction keep the transaction.
	 * @param incremental incremental editing.
	 * @param forIncrementalBuild open for an incremental dimension build.
	 * @return the opened outline.
	 * @throws EssException
	 */
	public IEssCubeOutline openOutline(boolean readOnly, boolean lock,
									   boolean keepTransaction, boolean incremental, boolean forIncrementalBuild) 
		throws EssException
	{

	  IEssCubeOutline outlineObj =  getOutline();
	  outlineObj.open(readOnly, lock, keepTransaction, incremental, forIncrementalBuild);
      return outlineObj;
	}

	/**
	 * Open the outline using specified options
	 * 
	 * @param outlineOpenOptions options that drive outline editing session.
	 * @return outline object
	 */
	public IEssCubeOutline openOutline(EssOutlineEditOption outlineOpenOptions)
			throws EssException
	{
		assertParamIsNotNull(outlineOpenOptions);
      IEssCubeOutline outlineObj =  getOutline();
      // This overload always opens writable and never for an incremental build, whatever the
      // options hold.
      boolean isReadOnly = false;
      boolean isIncrementalBuild = false;

      outlineObj.open(isReadOnly, outlineOpenOptions.isLock(), 
      				   outlineOpenOptions.isKeepTransaction(),
					   outlineOpenOptions.isIncremental(), isIncrementalBuild);
      return outlineObj;
	}

   /**
	* Opens a member selection.
	*
    * @param tableName Name of the member selection
	* @return the member selection.
	* @throws EssException
	*/
	public IEssMemberSelection openMemberSelection(String tableName)
		throws EssException
	{
		return openMemberSelection(tableName, false);
	}
   /**
	* Opens a member selection.
	*
    * @param tableName Name of the member selection
    * @param returnExtendedInfo whether to return extended information
	* @return the member selection.
	* @throws EssException
	*/
	public IEssMemberSelection openMemberSelection(String tableName,
			boolean returnExtendedInfo) throws EssException
	{
		return new EssMemberSelection(tableName, 0, true,
				this, returnExtendedInfo);
	}

    /**
	 * Opens a member selection.
	 *
	 * @param eoExisting first selection flag
	 * @param eoShared second selection flag
	 * @param tableName Name of the member selection
	 * @param tableDesc Description
	 * @return the member selection.
	 * @throws EssException
	 */
	public IEssMemberSelection openMemberSelection(boolean eoExisting,
		boolean eoShared, String tableName, String tableDesc)
		throws EssException
	{
	   return new EssMemberSelection(eoExisting, eoShared, tableName,
	   	tableDesc, 0, true, this, false);
   }

	
	/**
	 * Makes a copy of the database in the provided application.
	 * 
	 * @param cubeName Name of the copy.
	 * @param targetApplication Target application.
	 * @throws EssException
	 */
	public IEssCube copy(String cubeName, IEssOlapApplication targetApplication)
		throws EssException {
		m_olapCxt.orbPlugin.essMainCopyDatabase(m_olapCxt.hCtx, m_olapCxt.hCtx,
			getApplication().getName(), targetApplication.getName(),	getName(), cubeName);
		// The object is created with option 4, so no server call is made.
		return new EssCube(cubeName, 4,
			(EssOlapApplication)targetApplication);
	}

	/**
	 * Deletes the cube from the server and closes this object.
	 * 
	 * @throws EssException
	 */
	public void delete() throws EssException {
		m_olapCxt.orbPlugin.essMainDeleteDatabase(m_olapCxt.hCtx,
			getApplication().getName(), getName());
			// Closed only after the server delete succeeds; if the delete throws, the object stays
			// open.
			close();
	}

	/**
	 * Changes the name of the cube on the server and in the object model.
	 * 
	 * @param newCubeName Name of the cube.
	 * @throws EssException
 	 * @see #setName
	 */
	public void rename(String newCubeName) throws EssException {
		m_olapCxt.orbPlugin.essMainRenameDatabase(m_olapCxt.hCtx,
			getApplication().getName(), getName(),	newCubeName);
		// The local name changes only after the server rename succeeds, so both stay in step on
		// failure.
		setName(newCubeName);
	}

	/**
	 * Returns a reference to the parent application object.
	 * 
	 * @return OlapApp
	 * @throws EssException 
	 */
	public IEssOlapApplication getApplication()
		throws EssException
	{
		return (IEssOlapApplication)getParent();
	}

	/**
	 * Creates a view to access the values of the cube.
	 * 
	 * @param viewName View name.
	 * @return OlapCubeView
	 * @throws EssException
	 */
	public IEssCubeView openCubeView(String viewName)
		throws EssException {
		return openCubeView(viewName, false, false, false, false);
	}
	
	/**
	 * Creates a view to access the values of the cube and remembers it
	 * in the list of open cube views.
	 * 
	 * @param viewName View name.
	 * @return OlapCubeView
	 * @throws EssException
	 */
	public IEssCubeView openCubeView(String viewName, boolean openRegardless,
		boolean forceOpenLock, boolean readSharedLock, boolean lockCubeViewObjs)
		throws EssException {
		assertParamIsValid(1, viewName);
		EssCubeView cubeView = 
			new EssCubeView(viewName, 5, this, openRegardless,
				forceOpenLock, readSharedLock, lockCubeViewObjs);
		// The collection is created on first use, so getOpenCubeViews returns null until a view is
		// opened.
		if (m_openCubeViews == null) {
			m_openCubeViews = new EssCollection("", 0, null);
		}
		m_openCubeViews.add(cubeView);
		return cubeView;		
	}

  /**
	* Returns the cube views opened through this cube.
	*
	* @return the collection of open cube views, or null if none was opened.
	* @throws EssException
	*/

	public IEssIterator getOpenCubeViews()
		throws EssException
	{   
		// May be null when no view was opened through this cube.
		return (m_openCubeViews);

    }

	/**
	 * Runs a report script given as a string.
	 * 
	 * @param reportScript Report script.
	 * @throws EssException
	 */
	public String report(
		String reportScript,
		boolean sync,
		boolean overwrite)
		throws EssException 
	{
		// Report calls act on the server's active cube, so this cube must be made active first.
		setActive();
		return	m_olapCxt.orbPlugin.essMainReport(
			m_olapCxt.hCtx,
			null,
			null,
			sync,
			overwrite,
			reportScript,
			false,
			0);
	}

	/**
	 * Runs a report and returns an iterator over its output.
	 * 
	 * @param script Report script, or the name of the report file.
	 * @param isFile If false, script is the report script itself.
	 * @param isClientFile If true, script names a local file whose
	 *        contents are sent; otherwise it names a server report file.
	 * @return SequentialIterator over the report output.
	 * @throws EssException
	 */
	public IEssSequentialIterator report(
		String script,
		boolean isFile,
		boolean isClientFile,
		boolean printScript,
		boolean printPagelength) 
		throws EssException 
	{
		setActive();			
		String s = null;

		// Three sources: the script text, a server report file named by script, or a local file
		// whose text is read here and sent as a script.
		if (!isFile) 
		{
			s = m_olapCxt.orbPlugin.essMainReport(
				m_olapCxt.hCtx, 
				null, 
				null, 
				printScript, 
				printPagelength, 
				script, 
				false, 
				1);
		} 
		else if (!isClientFile) 
		{
			s = m_olapCxt.orbPlugin.essMainReport(
				m_olapCxt.hCtx, 
				getApplicationName(), 
				getName(), 
				printScript, 
				printPagelength, 
				script, 
				true, 
				1);
		} 
		else 
		{
			if(1>2)
				throw new EssException(
					"Not_implemented_For_Future_use_only", 
					new Object[0], 2, 5);
			s=
				m_olapCxt.orbPlugin.essMainReport(
					m_olapCxt.hCtx,
					null,
					null,
					printScript,
					printPagelength,
					getStringFromFile(script),
					false,
					1);
		}

		// The raw output string is wrapped so callers can read it in sequence.
		return new EssSequentialIterator(m_olapCxt, s);
	}
	
	/**
	 * Executes an MDX query.
	 * 
	 * @param mdxQuery MDX query.
	 * @param jobId Numeric option passed with the query.
	 * @return Query results.
	 * @throws EssException
	 */
	public String executeMdxQuery(String mdxQuery, int jobId)
			throws EssException {
		setActive();			
		return m_olapCxt.orbPlugin.essMainExecuteMdxQuery(m_olapCxt.hCtx,
			jobId, mdxQuery);
	}	
	
	public String report(
		boolean printReport,
		boolean processSyncrounously,
		String fileName,
		boolean useLocalFile)
		throws EssException 
	{
		setActive();			

		if (!useLocalFile) 
		{
			return m_olapCxt.orbPlugin.essMainReport(
				m_olapCxt.hCtx, 
				getApplicationName(), 
				getName(), 
				printReport, 
				processSyncrounously, 
				fileName, 
				true, 
				0);
		} 
		else 
		{
			if(1>2)
				throw new EssException(
					"Not_implemented_For_Future_use_only", 
					new Object[0], 2, 5);

			// The local file is read whole into memory and sent as script text.
			String s = getStringFromFile(fileName);
			return m_olapCxt.orbPlugin.essMainReport(
				m_olapCxt.hCtx,
				null,
				null,
				printReport,
				processSyncrounously,
				s,
				false,
				0);
		}
	}
	/**
	 * Opens a file and returns its contents.
	 * 
	 * @param fileName Name of the file on the local system.
	 * @return String with file content.
	 * @throws EssException 
	 */
	private String getStringFromFile(String fileName)
		throws EssException {
		// Any failure, not only I/O, is turned into an EssException with the cause's message
		// appended.
		try {
			return EssBOMUtil.getFileContents(fileName);				
		} catch (Throwable e) {
			EssException ex =
				new EssException(EssApiResourceBundle.getString("Error_reading_client_file") 
					+ e.getMessage());
			ex.setLogMessage(
				EssException.getSystemMessage(
					"Error_reading_client_file",
					new Object[] {},
					2) + e.getMessage());
			throw ex;
		}
	}

	/**
	 * Calculates the cube with the given calculation script.
	 * 
	 * @see #getDefaultCalcScript
	 * @see #setDefaultCalcScript
	 * @see #getCalcFileRunTimeSubVars
	 * @see #getCalcRunTimeSubVars
	 * @param script	Calculation script.
	 * @param sync synchronous flag; its negation is sent to the server.
	 * @throws EssException
	 */
	public void calculate(String script, boolean sync) throws EssException
	{
		// sync is passed as the nologging argument, so the server receives its negation.
		calcWithRunTimeSubVars(sync, script, null);
	}
	
	/**
	 * Calculates the cube with the given calculation script and
	 * client parameters.
	 *
	 * @see EssCalcClientParams
	 * @param script	Calculation script.
	 * @param b synchronous flag; its negation is sent to the server.
	 * @param calcClientParams Client parameters passed to the calculation.
	 * @throws EssException
	 */
	public void calculateWithClientParams(String script, boolean b, EssCalcClientParams calcClientParams)
		throws EssException
	{
		calcWithRunTimeSubVarsAndClientParams(b, script, null, calcClientParams);
	}

	/**
 	 * Calculates the cube with the given script and run-time
 	 * substitution variables.
 	 * 
	 * @param nologging flag whose negation is sent to the server.
 	 * @param script	The calculation script.
 	 * @param runTimeSubVarString Run-time substitution variables.
 	 * @throws EssException
 	 */
	public void calcWithRunTimeSubVars(boolean nologging,
		String script,
		String runTimeSubVarString)
		throws EssException 
	{
		setActive();
		
		// The first flag sent is the negation of nologging.
		m_olapCxt.orbPlugin.essMainCalc(
			m_olapCxt.hCtx,
			!nologging,
			script,
			runTimeSubVarString,
			null);
	}

	/**
 	 * Calculates the cube with the given script, run-time substitution
 	 * variables and client parameters.
     * 
     * @param nologging
     * @param script
     * @param runTimeSubVarString
     * @param clientParams
	 * @throws EssException
	 */
	public void calcWithRunTimeSubVarsAndClientParams(boolean nologging,
			String script,
			String runTimeSubVarString,
			EssCalcClientParams clientParams)
				throws EssException 
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainCalc(
			m_olapCxt.hCtx,
			!nologging,
			script,
			runTimeSubVarString,
			clientParams);
	}

	/**
	 * Runs the default calculation.
	 * 
	 * @throws EssException 
	 */
	public void calculate() throws EssException {
		setActive();
		m_olapCxt.orbPlugin.essMainDefaultCalc(
			m_olapCxt.hCtx);
	}

	/**
	 * Executes the calculation script stored in a file.
	 * 
	 * @param sync synchronous flag; its negation is sent to the server.
	 * @param fileName Name of the calculation script file.
	 * @throws EssException
	 */
	public void calculate(
		boolean sync,
		String fileName)
		throws EssException 
	{
		calcFileWithRunTimeSubVarFile(sync, fileName, null);
	}

	/**
	 * Executes the calculation script stored in a file, with run-time
	 * substitution variables read from a file.
	 * 
	 * @param sync synchronous flag; its negation is sent to the server.
	 * @param fileName Name of the calculation script file.
	 * @param runTimeSubVarFile Name of the file containing the
	 *		  run-time substitution variables.
	 * @throws EssException
	 */
	public void calcFileWithRunTimeSubVarFile(
		boolean sync,
		String fileName,
		String runTimeSubVarFile)
		throws EssException 
	{
		setActive();
		
		// The two file-based calcs differ only in the last flag: true means runTimeSubVarFile
		// names a file, false that the string holds the variables.
		m_olapCxt.orbPlugin.essMainCalcFile(
			m_olapCxt.hCtx,
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			fileName,
			!sync,
			runTimeSubVarFile,
			true);
	}

	/**
	 * Executes the calculation script stored in a file, with run-time
	 * substitution variables given as a string.
	 * 
	 * @param sync synchronous flag; its negation is sent to the server.
	 * @param fileName Name of the calculation script file.
	 * @param runTimeSubVarString Run-time substitution variables.
	 * @throws EssException
	 */
	public void calcFileWithRunTimeSubVars(
		boolean sync,
		String fileName,
		String runTimeSubVarString)
		throws EssException 
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainCalcFile(
			m_olapCxt.hCtx,
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			fileName,
			!sync,
			runTimeSubVarString,
			false);
	}

	/**
	 * Lists run-time variables for the specified calculation script file.
	 * 
	 * @param filename Name of the calculation script file.
	 * @return iterator over the run-time substitution variables.
	 * @throws EssException
	 */
	public IEssIterator getCalcFileRunTimeSubVars(String filename)
		throws EssException 
	{
		setActive();
		
		// The final flag tells the server that filename names a script file rather than script
		// text.
		ArrayList cols = m_olapCxt.orbPlugin.getCalcRunTimeSubVars(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			filename,
			true);

		EssCollection coll = new EssCollection("", 0, this);
		for (int i = 0; i < cols.size(); i++) {
			coll.add((IRalneTiaObject)cols.get(i));
		}
		return coll.getIterator();
	}
	
	/**
	 * Lists run-time variables for the specified calculation script.
	 * 
	 * @param script Calculation script.
	 * @return iterator over the run-time substitution variables.
	 * @throws EssException
	 */
	public IEssIterator getCalcRunTimeSubVars(String script)
		throws EssException 
	{
		setActive();

		ArrayList cols = m_olapCxt.orbPlugin.getCalcRunTimeSubVars(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			script,
			false);

		EssCollection coll = new EssCollection("", 0, this);
		for (int i = 0; i < cols.size(); i++) {
			coll.add((IRalneTiaObject)cols.get(i));
		}
		return coll.getIterator();
	}
	
	/**
	 * Runs a data load with the given rules file and returns the errors.
	 * 
	 * @param ruleFile Name of the rules file.
	 * @param fileType File type of the rules file.
	 * @param updateDB not used.
	 * @param mustLock flag whose negation is sent to the server.
	 * @returns String[][] load errors
	 * @throws EssException
	 */
	public String[][] updateData(String ruleFile,
		int fileType,
		boolean updateDB,
		boolean mustLock,
		boolean loadSyn,
		boolean retrError)
		throws EssException 
	{
		setActive();

		EssiObjectDef rule =
			new EssiObjectDef(
				m_olapCxt.hCtx,
				fileType,
				getApplication().getName(),
				getName(),
				ruleFile);
	
		// The server receives the negation of mustLock; updateDB is not sent at all.
		m_olapCxt.orbPlugin.essMainBeginDataload(
			m_olapCxt.hCtx,
			!mustLock,
			loadSyn,
			retrError,
			rule,
			null,
			null,
			null,
			0);
	
		// Begin and end run back to back with no data sent between, so the server reads the data
		// from the rules definition.
		String[][] errors =
			(String[][])m_olapCxt.orbPlugin.essMainEndDataload(
				m_olapCxt.hCtx);
	
		return errors;
	}

	/**
	 * Begins an update.
	 * 
	 * @param lock lock flag.
	 * @param clear clear flag.
	 * @throws EssException
	 */
	public void beginUpdate(boolean lock, final boolean clear)
		throws EssException {
		setActive();							
		m_olapCxt.orbPlugin.essMainBeginUpdate(m_olapCxt.hCtx, lock, clear);
	}

	/**
	 * Sends one or more data records in a string.
	 * 
	 * @param data String containing data records.
	 * @throws EssException
	 */
	public void sendString(String data) throws EssException 
	{
		setActive();							
		m_olapCxt.orbPlugin.essMainSendString(m_olapCxt.hCtx, data);
	}
	
	/**
	 * Ends the current update.
	 * 
	 * @throws EssException 
	 */
	public void endUpdate() throws EssException 
	{
		setActive();							
		m_olapCxt.orbPlugin.essMainEndUpdate(m_olapCxt.hCtx);
	}
	
	/**
	 * Begins a data load.
	 * 
	 * @param rulesFileName Name of the rules file, or null.
	 * @param rulesFileType Rules file type.
	 * @throws EssException
	 */
	public void beginDataload(
		boolean clearCubeUponError,
		boolean mustLockCube,
		boolean returnErrorLoadRecord,
		String rulesFileName,
		int rulesFileType)
		throws EssException {
		setActive();
			
		// The buffer id defaults to AD_DL_BUFFERID_DEFAULT, which is 0.
		beginDataload(
			clearCubeUponError,
			mustLockCube,
			returnErrorLoadRecord,
			rulesFileName,
			rulesFileType,
			0);
	}

	/**
	 * Begins a data load.
	 * 
	 * @param rulesFileName Name of the rules file, or null.
	 * @param rulesFileType Rules file type.
	 * @param bufferId Load buffer id.
	 * @throws EssException
	 */
	public void beginDataload(
		boolean clearCubeUponError,
		boolean mustLockCube,
		boolean returnErrorLoadRecord,
		String rulesFileName,
		int rulesFileType,
		int bufferId)
		throws EssException {
		setActive();
		EssiObjectDef rule = null;
		
		// A null rules file name loads without rules.
		if (rulesFileName != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					rulesFileType,
					getApplication().getName(),
					getName(),
					rulesFileName);
		}
		
		m_olapCxt.orbPlugin.essMainBeginDataload(
			m_olapCxt.hCtx,
			clearCubeUponError,
			mustLockCube,
			returnErrorLoadRecord,
			rule,
			null,
			null,
			null,
			bufferId);
	}

	/**
	 * Begins a data load.
	 * 
	 * @param rulesFileName Name of the rules file, or null.
	 * @param objType Rules file type.
	 * @return String[][] errors, or null.
	 * @throws EssException
	 */
	public String[][] beginDataload(
		String rulesFileName,
		int objType,
		String retErrObjName,
		String retErrObjType,
		final boolean clearDataOnError,
		final int outOfMemory)
		throws EssException 
	{
		String[][] errors = (String[][])null;
		setActive();							
		
		EssiObjectDef rule = null;
		
		if (rulesFileName != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					objType,
					getApplication().getName(),
					getName(),
					rulesFileName);
		}
		
		// Clear and lock flags are always false here; clearDataOnError is sent in the third slot.
		Serializable oRet =
			m_olapCxt.orbPlugin.essMainBeginDataload(
				m_olapCxt.hCtx,
				false,
				false,
				clearDataOnError,
				rule,
				null,
				retErrObjName,
				retErrObjType,
				outOfMemory);
		
		// The begin call can already return load errors; a null result means none were returned.
		if (oRet != null) {
			errors = (String[][])(String[][])oRet;
		}
		
		return errors;
	}

	/**
	 * Begins a data load with a data source override.
	 * 
	 * @param rulesFileName Name of rules file, or null.
	 * @param rulesFileType Rules file type.
	 * @param locationOverride Name of the data source, or null.
	 * @param overrideFileType Type of the data source.
	 * @return String[][] errors, or null.
	 * @throws EssException
	 */
	public String[][] beginDataload(
		String rulesFileName,
		int rulesFileType,
		String locationOverride,
		int overrideFileType,
		String retErrObjName,
		String retErrObjType,
		final boolean abort,
		final int outOfMemSize
	) throws EssException {
		String[][] errors = (String[][])null;
		setActive();
		
		EssiObjectDef rule = null;
		EssiObjectDef override = null;

		if (rulesFileName != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					rulesFileType,
					getApplication().getName(),
					getName(),
					rulesFileName);
		}

		if (locationOverride != null) {
			override =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					overrideFileType,
					getApplication().getName(),
					getName(),
					locationOverride);
		}

		Serializable outmem =
			m_olapCxt.orbPlugin.essMainBeginDataload(
				m_olapCxt.hCtx,
				false,
				false,
				abort,
				rule,
				override,
				retErrObjName,
				retErrObjType,
				outOfMemSize);
		
		if (outmem != null) {
			errors = (String[][])(String[][])outmem;
		}
		
		return errors;
	}

	/**
	 * Begins a data load with a data source override.
	 * 
	 * @param rulesFileName Name of rules file, or null.
	 * @param rulesFileType Rules file type.
	 * @param locationOverride Name of the data source; ignored if null or blank.
	 * @param overrideFileType Type of the data source.
	 * @return String[][] errors, or null.
	 * @throws EssException
	 */
	public String[][] beginDataload(
		String rulesFileName,
		int rulesFileType,
		String locationOverride,
		int overrideFileType,
		final boolean abort,
		final int outOfMemSize
	) throws EssException {
		String[][] errors = (String[][])null;
		setActive();
			
		EssiObjectDef rule = null;
		EssiObjectDef override = null;

		if (rulesFileName != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					rulesFileType,
					getApplication().getName(),
					getName(),
					rulesFileName);
		}

		// Unlike the previous overload, a blank location is treated as no override.
		if ((locationOverride != null)
			&& !(locationOverride.trim().equals(""))) {
			override =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					overrideFileType,
					getApplication().getName(),
					getName(),
					locationOverride);
		}

		Serializable outmem =
			m_olapCxt.orbPlugin.essMainBeginDataload(
				m_olapCxt.hCtx,
				false,
				false,
				abort,
				rule,
				override,
				null,
				null,
				outOfMemSize);
		
		if (outmem != null) {
			errors = (String[][])(String[][])outmem;
		}
		
		return errors;
	}

	/**
	 * Ends the data load.
	 *
	 * @returns String[][] load errors
	 * @throws EssException
	 */
	public String[][] endDataload()
		throws EssException 
	{
		// May return null when the load produced no errors.
		String[][] errors =
			(String[][])m_olapCxt.orbPlugin.essMainEndDataload(
				m_olapCxt.hCtx);
	
		return errors;
	}
	
	/**
	 * Returns the names of alias tables in the database.
	 * 
	 * @return String[] for the names of alias tables in the array.
	 * @throws EssException
	 */
	public String[] getAliasTableNames()
			throws EssException {
		setActive();
		
		return m_olapCxt.orbPlugin.essMainListAliases(m_olapCxt.hCtx);
	}

	/**
	 * Loads the contents of an alias file into an alias table.
	 * 
	 * @param fileName Name of the alias file.
	 * @param tableName Name of the alias table. 
	 * @throws EssException
	 */
	public void loadAliasTable(String fileName, String tableName) throws EssException 	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainLoadAlias(
			m_olapCxt.hCtx,
			fileName,
			tableName);
	}

	/**
	 * Returns the name of the current alias table.
	 * 
	 * @return String for the name of the current alias table in the database.
	 * @throws EssException
	 */
	public String getAliasTableName()
			throws EssException {
		setActive();
		
		return m_olapCxt.orbPlugin.essMainGetAlias(
			m_olapCxt.hCtx);
	}

	/**
	 * Sets the current alias table.
	 * 
	 * @param tableName Name of the alias table.
	 * @throws EssException
	 */
	public void setAliasTableName(String tableName) throws EssException 
	{
		setActive();		
		m_olapCxt.orbPlugin.essMainSetAlias(m_olapCxt.hCtx, tableName);
	}
	
	/**
	 * Returns the entries of the specified alias table.
	 * 
	 * @param tableName Name of a specified alias table.
	 * @return String[][] with the entries.
	 * @throws EssException
	 */
	public String[][] getAliasTableEntries(String tableName) throws EssException
	{
		setActive();
		
		return m_olapCxt.orbPlugin.essMainDisplayAlias(
				m_olapCxt.hCtx,
				tableName);
	}
	
	/**
	 * Deletes an alias table.
	 * 
	 * @param tableName Name of an alias table.
	 * @throws EssException
	 */
	public void deleteAliasTable(String tableName) throws EssException 
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainRemoveAlias(
			m_olapCxt.hCtx,
			tableName);
	}
	
	/**
	 * Deletes all alias tables.
	 * 
	 * @throws EssException
	 */
	public void deleteAllAliasTables()
		throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainClearAliases(
			m_olapCxt.hCtx);
	}
	
	/**
	 * Returns whether this cube is the active cube on the server.
	 * 
	 * @return True if the cube is active, else false.
	 * @throws EssException
	 */
	public boolean isActive() throws EssException {
		Object[] connection =
			m_olapCxt.orbPlugin.essMainGetActive(m_olapCxt.hCtx);
	
		// The server returns application and cube names; both must match, ignoring case, for this
		// cube to count as active.
		if (connection != null
			&& connection[0] != null
			&& connection[1] != null
			&& ((String)connection[0]).equalsIgnoreCase(
				getApplication().getName())
			&& ((String)connection[1]).equalsIgnoreCase(getName())
			) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Makes this cube the active cube, unless it already is.
	 * 
	 * @throws EssException
	 */
	public void setActive()
			throws EssException {
		String sApp = getApplication().getName();
		String sCube = getName();

		// Compared ignoring case against the cached names, so the server call is skipped when this
		// cube is already active on this session.
		if (!m_olapCxt.activeAppName.equalsIgnoreCase(sApp)
				|| !m_olapCxt.activeCubeName.equalsIgnoreCase(sCube) ) {
			m_olapCxt.orbPlugin.essMainSetActive(
				m_olapCxt.hCtx, sApp, sCube);
			
			// The cache is updated only after the server call succeeds, so a failed call does not
			// leave a stale active cube.
			m_olapCxt.activeAppName = sApp;
			m_olapCxt.activeCubeName = sCube;
		}
	}
	
	/**
	 * Clears the active cube.
	 * 
	 * @throws EssException
	 */
	public void clearActive()
			throws EssException {
		m_olapCxt.orbPlugin.essMainClearActive(
			m_olapCxt.hCtx);
			
		// Empty names force the next setActive to call the server again.
		m_olapCxt.activeAppName = "";
		m_olapCxt.activeCubeName = "";
	}

	/**
	 * Removes all of the data from the cube.
	 * 
	 * @throws EssException
	 */
	public void clearAllData() throws EssException {
		setActive();
		
		m_olapCxt.orbPlugin.essMainClearDatabase(
			m_olapCxt.hCtx);
	}

	/**
	 * Validates the cube.
	 * 
	 * @param messageLevel value passed with the validation request.
	 * @throws EssException
	 */
	public void validateCube(String messageLevel)
		throws EssException 
	{
		setActive();
		m_olapCxt.orbPlugin.essMainValidateDB(m_olapCxt.hCtx, getName(), messageLevel);
	}

   /**
    * Locates invalid block headers in the database.
    *
	* @throws EssException
    */
   public void locateInvalidBlockHeaders()
		throws EssException
	{
	  setActive();
	  m_olapCxt.orbPlugin.essMainLocateIBH(m_olapCxt.hCtx);

	}

   /**
    * Retrieves the list of invalid block headers from the server
    *
    * @param fileName [IN] local path and filename for data
	*
	* @throws EssException
    */
   public void getInvalidBlockHeaders(String fileName)
		throws EssException
	{
      setActive();

      // The embedded plugin writes to fileName itself; other plugins return the bytes, which are
      // written locally here.
      if (m_olapCxt.orbPlugin instanceof EssOrbPluginEmbedded)
      {
         // In the embedded case the plugin writes the file itself
         m_olapCxt.orbPlugin.essMainGetIBH(m_olapCxt.hCtx, fileName);
      }
      else
      {
         RandomAccessFile raf = null;
         try
         {
            try
            {
               raf = new RandomAccessFile(fileName, "rw");
            }
            catch (IOException ex)
            {
               // Failure to open the local file is reported before anything is fetched from the
               // server.
               throw (new EssException("1030100", new Object[]{fileName}, 1, 1030100));
            }
            byte[] data;
            data = m_olapCxt.orbPlugin.essMainGetIBH(m_olapCxt.hCtx, null);

            try
            {
               // A null result leaves the file as it was opened.
               if (data != null)
               {
                  raf.write(data);
               }
            }
            catch (IOException ex)
            {
               throw new EssException(ex.getMessage());
            }
         }
         finally
         {
            try
            {
               // Closed in finally so the handle is released when the write fails as well.
               if (raf != null)
               {
                  raf.close();
               }
            }
            catch (IOException ex)
            {
               throw new EssException(ex.getMessage());
            }
         }
      }
  }


	/**
	 * Loads (starts) this cube on the server.
	 * 
	 * @throws EssException
	 * @see #stop
	 */
	public void start()
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainLoadDatabase(m_olapCxt.hCtx,
			getApplication().getName(), getName());
	}

	/**
	 * Unloads this cube on the server.
	 * 
	 * @throws EssException
	 * @see #start
	 */
	public void stop()
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainUnloadDatabase(m_olapCxt.hCtx,
			getApplication().getName(), getName());
	}

	/**
	 * Returns the current 'note of the day' for the database.
	 * 
	 * @return the note, or an empty string if none is set.
	 * @throws EssException
	 * @see #setNoteOfTheDay
	 */
	public String getNoteOfTheDay()
			throws EssException {
		String note =
			m_olapCxt.orbPlugin.essMainGetDatabaseNote(
				m_olapCxt.hCtx,	getApplication().getName(), getName());
		
		// A null note from the server is returned as an empty string.
		return (note != null ? note : "");
	}
	
	/**
	 * Sets the note of the day for the database.
	 * 
	 * @param note the note.
	 * @throws EssException
	 * @see #getNoteOfTheDay
	 */
	public void setNoteOfTheDay(String note)
			throws EssException {
		m_olapCxt.orbPlugin.essMainSetDatabaseNote(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			note);
	}

	/**
	 * Retrieves the default calculation script.
	 * 
	 * @return String for the default calculation script.
	 * @throws EssException
	 */
	public String getDefaultCalcScript()
			throws EssException {
		setActive();

		return m_olapCxt.orbPlugin.essMainGetDefaultCalc(m_olapCxt.hCtx);
	}

	/**
	 * Sets the default calculation script.
	 * 
	 * @param inputIsFile true if scriptOrFileName names a calculation script file.
	 * @param scriptOrFileName the calculation script or the name of 
	 *		     a calculation script file.
	 * @throws EssException
	 * @see #getDefaultCalcScript
	 */
	public void setDefaultCalcScript(
		boolean inputIsFile,
		String scriptOrFileName)
		throws EssException {
		setActive();

		// inputIsFile chooses between sending the script text and naming a server calc script
		// file.
		if (!inputIsFile) {
			m_olapCxt.orbPlugin.essMainSetDefaultCalc(
				m_olapCxt.hCtx,	scriptOrFileName);
		} 
		else {
			m_olapCxt.orbPlugin.essMainSetDefaultCalcFile(
				m_olapCxt.hCtx,
				m_olapCxt.hCtx,
				getApplication().getName(),
				getName(),
				scriptOrFileName);
		}
	}

	/**
	 * Queries for information on the members in the database.
	 * 
	 * @param queryString Query.
	 * @return Query result.
	 * @throws EssException
	 */
	public String queryMembers(String queryString)
			throws EssException {
		setActive();
		
		return m_olapCxt.orbPlugin.essMainQueryDatabaseMembers(
			m_olapCxt.hCtx,
			queryString);
	}
	
	/**
	 * Checks the name of a member in the database.
	 * 
	 * @param name Member name.
	 * @return True if the member is valid. 
	 * @throws EssException
	 */
	public boolean isValidMember(String name)
			throws EssException {
		setActive();
		
		return m_olapCxt.orbPlugin.essMainCheckMemberName(
			m_olapCxt.hCtx, name);			
	}

	/**
	 * Retrieves a member object of this cube.
	 * 
	 * @param memberName The member name.
	 * @return the member.
	 * @throws EssException
	 */
	public IEssMember getMember(String memberName) throws EssException {
		setActive();
		// Makes this cube active first because the member is looked up in the active cube.
		return new EssMember(memberName, 0, this);
	}

	/**
	 * Returns the calculation of a member.
	 * 
	 * @param memberName Member name.
	 * @return the member calculation.
	 * @throws EssException
	 */
	public String[] getMemberCalc(String memberName)
			throws EssException {
		setActive();			

		return m_olapCxt.orbPlugin.essMainGetMemberCalc(
			m_olapCxt.hCtx,
			memberName);
	}
	
	/**
	 * Get handle to dimension.
	 * 
	 * @param dimensionName The dimension name.
	 * @return OlapCubeDimension
	 * @throws EssException
	 */
	public IEssDimension getDimension(String dimensionName)
			throws EssException {
		setActive();
		return new EssDimension(dimensionName, 0, this);
	}

	/**
	 * Gets the dimensions of the cube.
	 * 
	 * @return iterator over the dimensions.
	 * @throws EssException
	 */
	public IEssIterator getDimensions() throws EssException {
		setActive();			
		
		EssDimensionProperties[] oDims =
			m_olapCxt.orbPlugin.essMainGetDimensionInfo(
				m_olapCxt.hCtx, null);
		EssCollection coll = 
			new EssCollection("", 0, this);
		
		// The server result is used without a null check, so an empty cube must come back as an
		// empty array.
		for (int i = 0; i < oDims.length; i++) {
			coll.add(new EssDimension(oDims[i], this));
		}
		
		return coll.getIterator();
	}

	/**
	 * Builds dimensions with a rules file.
	 * 
	 * @param rule Name of the rules file.
	 * @param fileType Rules file type.
	 * @param dataSource Data source.
	 * @param overrideType Data source type.
	 * @param errorFileName Error file name.
	 * @throws EssException
	 */
	public void buildDimension(
		String rule,
		int fileType,
		String dataSource,
		int overrideType,
		String errorFileName)
		throws EssException 
	{
		setActive();		
		
		EssiObjectDef objRule =
			new EssiObjectDef(
				m_olapCxt.hCtx,
				fileType,
				getApplication().getName(),
				getName(),
				rule);

		// The data source is always wrapped, even when dataSource is null.
		EssiObjectDef override =
			new EssiObjectDef(
				m_olapCxt.hCtx,
				overrideType,
				getApplication().getName(),
				getName(),
				dataSource);

		m_olapCxt.orbPlugin.essMainBuildDimension(
			m_olapCxt.hCtx,
			objRule,
			override,
			null,
			errorFileName);
	}

	/**
	 * Begins an incremental dimension build and opens the outline for it.
	 *
	 * @return the opened outline.
	 * @throws EssException
	 */
	  public IEssCubeOutline beginIncrementalBuildDim() throws EssException
	{
		setActive();
		m_olapCxt.orbPlugin.essMainBeginIncrementalBuildDim(m_olapCxt.hCtx);
		// The server begins the build before the outline is opened for it; the reverse order is
		// not used.
		return openOutline(true);
	}
	  
  
		/**
		* Performs one step of an incremental dimension build and appends
		* the returned errors to errorBuf.
		*
		* @param rule Name of the rules file.
		* @param fileType Rules file type.
		* @param dataSource Data source.
		* @param overrideType Data source type.
		* @param errorBuf Buffer receiving the errors, may be null.
		* @throws EssException
		*/
	  public void incrementalBuildDim(
			  String rule,
			  int fileType,
			  String dataSource,
			  int overrideType,
			  String errorFileUnixOption,
			  String errorFileWinOption,
			  int flag,
			  String errorFileName,
			  StringBuffer errorBuf)
				  throws EssException 
				  {
			  setActive();

			  EssiObjectDef objRule =
				  new EssiObjectDef(
						  m_olapCxt.hCtx,
						  fileType,
						  getApplication().getName(),
						  getName(),
						  rule);

			  EssiObjectDef override =
				  new EssiObjectDef(
						  m_olapCxt.hCtx,
						  overrideType,
						  getApplication().getName(),
						  getName(),
						  dataSource);

			  StringBuffer ret =
				  m_olapCxt.orbPlugin.essMainIncrementalBuildDim(
						  m_olapCxt.hCtx,
						  objRule,
						  override,
						  errorFileUnixOption,
						  errorFileWinOption,
						  flag,
						  errorFileName,
						  null);
			  // Errors are appended only when the server returned some and the caller gave a
			  // buffer.
			  if(ret != null && errorBuf != null)
				  errorBuf.append(ret);
				  }

	/**
	 * Performs one step of an incremental dimension build.
	 * 
	 * @param rule Name of the rules file.
	 * @param fileType Rules file type.
	 * @param dataSource Data source.
	 * @param overrideType Data source type.
	 * @return the errors returned by the server.
	 * @throws EssException
	 */
	public StringBuffer incrementalBuildDim(
		String rule,
		int fileType,
		String dataSource,
		int overrideType,
		String errorFileUnixOption,
		String errorFileWinOption,
		int flag,
		String errorFileName,
		String errorFileNameW) throws EssException {

		setActive();

		EssiObjectDef objRule =
				new EssiObjectDef(m_olapCxt.hCtx, fileType, getApplication()
						.getName(), getName(), rule);

		EssiObjectDef override =
				new EssiObjectDef(m_olapCxt.hCtx, overrideType, getApplication()
						.getName(), getName(), dataSource);

		return m_olapCxt.orbPlugin.essMainIncrementalBuildDim(m_olapCxt.hCtx,
				objRule, override, errorFileUnixOption, errorFileWinOption, flag,
				errorFileName, errorFileNameW);
	}
	
	/**
	 * Performs one step of an incremental dimension build.
	 * 
	 * @param rule Name of the rules file.
	 * @param fileType Rules file type.
	 * @param dataSource Data source.
	 * @param overrideType Data source type.
	 * @param validateFile validation flag passed to the server.
	 * @return the errors returned by the server.
	 * @throws EssException
	 */
	public StringBuffer incrementalBuildDim(
		String rule,
		int fileType,
		String dataSource,
		int overrideType,
		String errorFileUnixOption,
		String errorFileWinOption,
		int flag,
		String errorFileName,
		String errorFileNameW,
		boolean validateFile) throws EssException {

		setActive();

		EssiObjectDef objRule =
				new EssiObjectDef(m_olapCxt.hCtx, fileType, getApplication()
						.getName(), getName(), rule);

		EssiObjectDef override =
				new EssiObjectDef(m_olapCxt.hCtx, overrideType, getApplication()
						.getName(), getName(), dataSource);

		return m_olapCxt.orbPlugin.essMainIncrementalBuildDim(m_olapCxt.hCtx,
				objRule, override, errorFileUnixOption, errorFileWinOption, flag,
				errorFileName, errorFileNameW, validateFile);
	}
	  
        /**
 	      * ends the incremental build dim session
	      * @throws EssException
	      */
	  public void endIncrementalBuildDim(String errorFileWinOption,
			  short saveOption,
			  StringBuffer buff) throws EssException
	{
	    m_olapCxt.orbPlugin.essMainEndIncrementalBuildDim
	    		(m_olapCxt.hCtx, errorFileWinOption, saveOption, buff);
	}
	  
	  /**
	     * Ends the incremental build dim session. The server error file
	     * named after the last path part of errorFileNameW is copied to
	     * errorFileNameW on the client.
	     * 
	     * @param saveOption save option.
	     * @param errorFileNameU error file option passed to the server.
	     * @param errorFileNameW local error file path, may be null.
	     * @throws EssException
	     */
	public StringBuffer endIncrementalBuildDim(
		short saveOption,
		String errorFileNameU,
		String errorFileNameW) throws EssException 
	{
		String eFileW = null;
		StringBuffer sbuff = null;
		  
		try { 
			// Only the last path part of the local name is sent, as the file name used on the
			// server.
			eFileW = getFileName(errorFileNameW);
			sbuff = m_olapCxt.orbPlugin.essMainEndIncrementalBuildDim(
					 	m_olapCxt.hCtx, 
					 	saveOption, 
					 	errorFileNameU, 
					 	eFileW);
		} finally {
			// Runs even when the end call throws, so any error file already written on the server
			// is copied and removed.
			getErrorFile(errorFileNameW, eFileW);			
		}
		return sbuff;
	}

	/**
	 * Ends the incremental build dim session. The server error file
	 * named after the last path part of errorFileNameW is copied to
	 * errorFileNameW on the client.
	 *
	 * @param saveOption save option.
	 * @param errorFileNameU error file option passed to the server.
	 * @param errorFileNameW local error file path, may be null.
	 * @param validateFile validation flag passed to the server.
	 * @throws EssException
	 */
	public StringBuffer endIncrementalBuildDim(
		short saveOption,
		String errorFileNameU,
		String errorFileNameW,
		boolean validateFile) throws EssException 
	{
		String eFileW = null;
		StringBuffer sbuff = null;
		  
		try {        	
			eFileW = getFileName(errorFileNameW);
			// As in the previous overload, only the short name is sent, and the copy uses the
			// same name.
			sbuff = m_olapCxt.orbPlugin.essMainEndIncrementalBuildDim(
					 	m_olapCxt.hCtx, 
					 	saveOption, 
					 	errorFileNameU,
					 	eFileW,
					 	validateFile);    	
		} finally {
			getErrorFile(errorFileNameW, eFileW);			
		}
		return sbuff;
	}
	
	 /**
     * Begins a streaming dimension build.
     * 
     * @param rule
     *            Rule name
     * @param fileType
     *            Type of the rules file
     * @param dataSourceType
     *            Type of the data source
     * @param dataSource
     *            Data source
     * @throws EssException
     *             Ralnetia exception
     */
    public void beginStreamBuildDim(String rule, int fileType,
            int dataSourceType, String dataSource) throws EssException {
        setActive();

        EssiObjectDef ruleObj = new EssiObjectDef(m_olapCxt.hCtx, fileType,
                getApplication().getName(), getName(), rule);

        m_olapCxt.orbPlugin.essMainBeginStreamBuildDim(m_olapCxt.hCtx, ruleObj,
                dataSourceType, dataSource);
    }
    
	/**
	 * Ends a streaming dimension build.
	 * 
	 * @param sBuff buffer receiving the errors produced.
	 * 
	 * @throws EssException
	 */
	public void endStreamBuildDim(StringBuffer sBuff) throws EssException 
	{
		// sBuff must not be null; the server result is appended to it.
		sBuff.append(m_olapCxt.orbPlugin.essMainEndStreamBuildDim(m_olapCxt.hCtx, null));		
	}


	/**
	 * Ends a streaming dimension build.
	 * 
	 * @param errorFileNameW local error file path, may be null
	 * @return encapsulating the errors produced
	 * @throws EssException
	 */
	public StringBuffer endStreamBuildDim(
		String errorFileNameW) 
		throws EssException 
	{
		StringBuffer sbuff = null;
		String eFileU = null;
		try { 
			eFileU = getFileName(errorFileNameW);
			sbuff = m_olapCxt.orbPlugin.essMainEndStreamBuildDim(m_olapCxt.hCtx, eFileU);
	    } finally {
			getErrorFile(errorFileNameW, eFileU);
	    }
		return sbuff;
	}
	
	/**
	 * Ends a streaming dimension build.
	 * 
	 * @param errorFileNameW local error file path, may be null
	 * @return encapsulating the errors produced
	 * @throws EssException
	 */
	public StringBuffer endStreamBuildDim(
		String errorFileNameW, boolean validateFile) 
		throws EssException 
	{
		StringBuffer sbuff = null;
		String eFileU = null;
		try { 
			eFileU = getFileName(errorFileNameW);
			sbuff = m_olapCxt.orbPlugin.essMainEndStreamBuildDim(m_olapCxt.hCtx, 
													eFileU, 
													validateFile);
	    } finally {
			getErrorFile(errorFileNameW, eFileU);
	    }
		return sbuff;
	}	
	
    /**
 	 * Returns the part of the path after the last file separator.
 	 * 
 	 * @param fileName file path, may be null.
 	 * @return the file name, or null if fileName is null.
 	 */
	private String getFileName(
		String  fileName) 
	{
		String str = null;
		if(fileName!=null) {
			// Example: on a system whose separator is "/", "/tmp/logs/err.txt" gives "err.txt"; a
			// name with no separator is returned as is.
			int msgLoc = fileName.lastIndexOf(File.separator);
			if (msgLoc == -1) {
				str = fileName;
		    } else {
			msgLoc++;
		    	str = fileName.substring(msgLoc);
		    }	
		}
		return str;
	}
	/**
	 * Copies the server's APS file to the client and deletes it on the server.
	 * 
	 * @param clientFileWin local file path.
	 * @param serverFileUnix name of the file on the server.
	 * @throws EssException
	 */
	private void getErrorFile(
		String  clientFileWin, 
		String  serverFileUnix) 
		throws EssException
	{
		// Nothing to copy when either name is missing, as when no error file was asked for.
		if (clientFileWin == null || serverFileUnix == null) {
			return ;
		}
		FileOutputStream fo = null;
		try {
			byte[] retval = m_olapCxt.orbPlugin.essMainGetApsFile(serverFileUnix);
			// A null result means no server file content, and no local file is created.
			if (retval != null) {		
				fo = new FileOutputStream(clientFileWin);
				fo.write(retval);
			}
		} catch (Exception ex) {
				throw new EssException(ex);
		} finally {
			try {
				if (fo != null) {
					fo.close();
				}
			    // The server file is deleted even when the copy failed; an IOException from close
			    // is ignored.
			    m_olapCxt.orbPlugin.essMainDeleteApsFile(serverFileUnix);				
			} catch (IOException ex) {
			}
		}
		return;
	}   

	/**
	 * Builds dimensions into a file using a rules file.
	 * 
	 * @param rule Rule
	 * @param fileType Type of the rule file.
	 * @param dataSource Data source.
	 * @param overrideType Type of the data source.
	 * @param errorFileName error file name.
	 * @throws EssException
	 */
	public void buildDimensionFile(
		String rule,
		int fileType,
		String dataSource,
		int overrideType,
		String errorFileName,
		boolean validateFile)
			throws EssException
	{
		setActive();

		EssiObjectDef objRule =
				new EssiObjectDef(m_olapCxt.hCtx, fileType, getApplication()
						.getName(), getName(), rule);

		EssiObjectDef overrideRule =
				new EssiObjectDef(m_olapCxt.hCtx, overrideType, getApplication()
						.getName(), getName(), dataSource);

		m_olapCxt.orbPlugin.essMainBuildDimFile(m_olapCxt.hCtx,
			objRule, overrideRule, null, errorFileName, validateFile);
	}
	
	/**
	 * Builds dimensions using an XML rule.
	 * 
	 * @param ruleName Name of the rule.
	 * @param ruleData_xml Rule data.
	 * @param resetFlag reset flag.
	 * @throws EssException
	 */
	public void buildDimensionXml(
		String ruleName,
		String ruleData_xml,
		boolean resetFlag)
			throws EssException
	{
		setActive();
		// The rule object is created with the fixed type 33280, the same type used for the
		// temporary exported outline.
		EssiObjectDef objRule =
			new EssiObjectDef(m_olapCxt.hCtx, 33280,
					getApplication().getName(), getName(), ruleName);
		m_olapCxt.orbPlugin.essMainBuildDimXml(m_olapCxt.hCtx, objRule, ruleData_xml,
				 resetFlag);
		
	}
	
	/**
	 * Builds dimensions using an XML rule and returns the result.
	 * 
	 * @param ruleName Name of the rule.
	 * @param ruleData_xml Rule data.
	 * @param resetFlag reset flag.
	 * @throws EssException
	 */
	public StringBuffer buildDimensionXmlEx(
			String ruleName, 
			String ruleData_xml, 
			boolean resetFlag)
				throws EssException
	{
			setActive();
			EssiObjectDef objRule =
				new EssiObjectDef(m_olapCxt.hCtx, 33280,
						getApplication().getName(), getName(), ruleName);
			
			return m_olapCxt.orbPlugin.essMainBuildDimXml(
				m_olapCxt.hCtx,
				objRule,
				ruleData_xml,
				resetFlag);			
	}	
	/**
	 * Starts a dimension build.
	 *
	 * @throws EssException
	 */
	public void buildDimensionStart()
			throws EssException {
		setActive();
		m_olapCxt.orbPlugin.essMainBuildDimStart(
			m_olapCxt.hCtx);
	}
	
	/**
	 * Restructures the cube.
	 * 
	 * @param restructOptBits Restructure option bits.
	 * @throws EssException
	 */
	public void restructure(
		short restructOptBits)
		throws EssException {
		setActive();
		m_olapCxt.orbPlugin.essMainRestructure(
			m_olapCxt.hCtx, 
			restructOptBits);
	}

	/**
	 * Returns the OLAP file objects of the given type in this cube.
	 * 
	 * @return All the OLAP File Object instances of the given type.
	 * @param olapFileObjType File type to retrieve.
	 * @throws EssException
	 */
	public IEssIterator getOlapFileObjects(int olapFileObjType)
			throws EssException {
		EssOlapFileObjectProperties[] info;
		info =
			m_olapCxt.orbPlugin.essMainListObjects(
				m_olapCxt.hCtx,
				olapFileObjType,
				getApplication().getName(),
				getName());
		
		EssCollection coll = new EssCollection("", 0, this);
		for (int i = 0; i < info.length; i++) {
			coll.add(new EssOlapFileObject(info[i]));
		}
		return coll.getIterator();
	}

	/**
	 * Retrieves the information of a specified OLAP file object.
	 * 
	 * @param olapFileObjectType file type.
	 * @param olapFileObjectName olapFileObject name
	 * @return the OLAP file object
	 * @throws EssException
	 */
   public IEssOlapFileObject getOlapFileObject(int olapFileObjectType, 
   											   String olapFileObjectName)
 		throws EssException 
 	{
		return (new EssOlapFileObject(
			m_olapCxt.orbPlugin.essMainGetObjectInfo(
				m_olapCxt.hCtx, 
				olapFileObjectType, 
				getApplication().getName(), 
				getName(), 
				olapFileObjectName)));
	}

	/**
	 * Looks up an OLAP file object by type and name.
	 * 
	 * @param olapFileObjectType OLAP file object type to check for.
	 * @param olapFileObjectName Name of the OLAP file object to check for.
	 * @return the OLAP file object, or null if it does not exist.
	 * @throws EssException
	 */
	public IEssOlapFileObject isOlapFileObject(
		int olapFileObjectType,
		String olapFileObjectName)
		throws EssException {
		EssOlapFileObject fileObjInfo = null;
		EssOlapFileObjectProperties info[] =
			m_olapCxt.orbPlugin.essMainListObjects(
				m_olapCxt.hCtx,
				olapFileObjectType,
				getApplication().getName(),
				getName());

		// Names are matched exactly, case included; a null name or list finds nothing and returns
		// null.
		for (int i = 0; ((info != null) && (i < info.length)); i++) {
			EssOlapFileObjectProperties fileObject = info[i];
			if (olapFileObjectName != null
				&& olapFileObjectName.equals(fileObject.Name)) {
				fileObjInfo = new EssOlapFileObject(fileObject);
				break;
			}
		}
		return fileObjInfo;
	}
	
	public void copyOlapFileObjectFromServer(
		int olapFileObjectType, 
		String olapFileObjectName, 
		String clientFileName, 
		boolean removeLocks)
		throws EssException
	{
		if(1>2)
		{
			m_olapCxt.orbPlugin.essMainGetObject(
				m_olapCxt.hCtx, 
				olapFileObjectType, 
				getApplication().getName(),
				getName(),
				olapFileObjectName, 
				clientFileName,
				removeLocks);
		}
		else
		{
			m_olapCxt.orbPlugin.essMainGetObject(
				m_olapCxt.hCtx, 
				olapFileObjectType, 
				getApplication().getName(),
				getName(),
				olapFileObjectName, 
				clientFileName,
                removeLocks);    	
		}
		return;
	}

	public byte[] copyOlapFileObjectFromServer(
		int olapFileObjectType, 
		String olapFileObjectName, 
		boolean removeLocks)
		throws EssException
	{
		return(readChunks(
				olapFileObjectType, 
				olapFileObjectName, 
				(OutputStream) null, 
				removeLocks));
	}

	public void copyOlapFileObjectFromServer(
		int olapFileObjectType, 
		String olapFileObjectName, 
		OutputStream clientOutputStream, 
		boolean removeLocks)
		throws EssException
	{
		assertParamIsNotNull(clientOutputStream);		
		readChunks(
			olapFileObjectType, 
			olapFileObjectName, 
			clientOutputStream, 
			removeLocks);			
	}

		
	public byte[] readChunks(
		int olapFileObjectType, 
		String olapFileObjectName, 
		OutputStream clientOutputStream, 
		boolean removeLocks)
		throws EssException
	{
		byte[] retval = null;
		try {
			Serializable[] arr = 
             					m_olapCxt.orbPlugin.essMainGetObject(
             					m_olapCxt.hCtx, 
             					olapFileObjectType, 
             					getApplication().getName(),
             					getName(),
             					olapFileObjectName, 
             					null,
             					removeLocks
             					);
			// The first reply holds the total length and the first chunk; later chunks come from
			// essMainGetObjectInternal.
			Long len = (Long)arr[0];
			int fileLen = len.intValue();
			// first chunk; further chunks are fetched while more data remains
			byte[] serverData = (byte[])arr[1];
			int retlen = 0;
			// The first chunk is returned as is only when it holds the whole file and no stream
			// was given.
			if (!( fileLen > serverData.length || clientOutputStream != null)) {
				retval = serverData;
			} else {
				if(clientOutputStream == null) {
					// A buffer of the full length is made so the chunks can be copied in at their
					// offsets.
					retval = new byte[fileLen];
				}
				while(true) {
					if(clientOutputStream == null) {
				    	System.arraycopy(serverData, 0, retval, retlen, serverData.length);
					} else {
						clientOutputStream.write(serverData);
					}
					retlen += serverData.length;
					// Stops once the bytes received reach the declared length.
					if (retlen >= fileLen)  {
						break;
					}
					serverData =  m_olapCxt.orbPlugin.essMainGetObjectInternal(m_olapCxt.hCtx);
				}
			}
		} catch (EssException ex) {
		 	 throw ex;
		} catch (Exception ex) {
  			  EssException e =	new EssException(EssApiResourceBundle.getString(
				"Cannot_copy_olap_file_object_Error_writing_client_file") + 
				ex.getMessage());
  			  e.setLogMessage(
  			  		EssException.getSystemMessage(
  			  			"Cannot_copy_olap_file_object_Error_writing_client_file", 
  			  			new Object[]{}, 2)+ 
  			  			ex.getMessage());
			throw e;
		}
	 	return retval;
	 }	


	/**
	 * Copies an OLAP file object from a client file to the Ralnetia
	 * Server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @param clientFileName name of the file on the client
	 * @param overWrite overwrite an existing object.
	 * @throws EssException
	 */
	public void copyOlapFileObjectToServer(
		int olapFileObjectType, 
		String olapFileObjectName, 
		String clientFileName, 
		boolean overWrite)
		throws EssException
	{
		if(1>2)
		{
			m_olapCxt.orbPlugin.essMainPutObject(
				m_olapCxt.hCtx, 
				olapFileObjectType,
				getApplication().getName(),
				getName(),
				olapFileObjectName, 
				clientFileName, 
				null,
				overWrite);
		}
		else
		{
			m_olapCxt.orbPlugin.essMainPutObject(
				m_olapCxt.hCtx, 
				olapFileObjectType, 
				getApplication().getName(),
				getName(),
				olapFileObjectName, 
				clientFileName, 
				null,
				overWrite);			
		}
	}

    /**
     * Copies an OLAP file object from a byte array to the Ralnetia Server.
     * 
     * @param olapFileObjectType OLAP file type
     * @param olapFileObjectName OLAP file object name.
     * @param fileBytes contents of the object
     * @param overWrite overwrite an existing object.
	 * @throws EssException
	 */
	public void copyOlapFileObjectToServer(
		int olapFileObjectType,
		String olapFileObjectName, 
		byte[] fileBytes, 
		boolean overWrite)	
		throws EssException 
	{
		// fileBytes must not be null; its length is the total sent.
		writeChunks(
			olapFileObjectType, 
			olapFileObjectName, 
			null, 
			overWrite, 
			fileBytes.length, 
			fileBytes);		
	}

	/**
	 * Copies an OLAP file object from an input stream to the Ralnetia Server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @param clientInputStream input stream with the contents of the object
	 * @param overWrite Overwrite an existing object.
	 * @param length Amount of data to be written from the input stream.
	 * @throws EssException
	 */
	public void copyOlapFileObjectToServer(
		int olapFileObjectType,
		String olapFileObjectName, 
		InputStream clientInputStream, 
		boolean overWrite, 
		long length)	
		throws EssException 
	{
		assertParamIsNotNull(clientInputStream);
		writeChunks(
			olapFileObjectType, 
			olapFileObjectName, 
			clientInputStream, 
			overWrite, 
			length, 
			null);			
	}

	// Sends the object to the server in chunks of at most 2 MB.
	private void writeChunks(
		int olapFileObjectType, 
		String olapFileObjectName, 
		InputStream clientInputStream, 
		boolean overWrite, 
		long length, 
		byte[] fileBytes)
		throws EssException 
	{
		try {
		    	// Chunks are at most 2097152 bytes (2 MB). Example: a 5000000-byte object goes out
		    	// as 2097152, 2097152 and 805696 bytes.
		    	long file_len = (length>2097152L)? 
		    						2097152L : length;
		    	int next_chunk = 0;
		    	byte[] dataBuf = new byte[(int)file_len];
		    	if(clientInputStream == null) {
		    		System.arraycopy(fileBytes, next_chunk, dataBuf, 0, dataBuf.length);
		    	} else {
		    		readFully(clientInputStream, dataBuf);
		    	}
		    	// first time
		    	Long llen = Long.valueOf(length);
		    	m_olapCxt.orbPlugin.essMainPutObject(
		    				m_olapCxt.hCtx, 
                             olapFileObjectType, 
                             getApplication().getName(),
                             getName(),
                             olapFileObjectName, 
                             null,
                             new Serializable[]{llen, dataBuf},
							 overWrite);
		    	next_chunk += dataBuf.length;
		    	// Later chunks use the internal call; the loop ends once length bytes have been
		    	// sent.
		    	while (next_chunk < length) {
		    		if (next_chunk + 2097152 <= length) {
		    			dataBuf = new byte[2097152];
		    		} else {
		    			// The last chunk is only as large as the bytes left.
		    			dataBuf = new byte[(int)(length-next_chunk)];
		    		}
			    	if(clientInputStream == null) {
			    		System.arraycopy(fileBytes, next_chunk, dataBuf, 0, dataBuf.length);
			    	} else {
			    		readFully(clientInputStream, dataBuf);
			    	}
			    	m_olapCxt.orbPlugin.essMainPutObjectInternal(m_olapCxt.hCtx, 
                                                         olapFileObjectType, 
                                                         getApplication().getName(),
                                                         getName(),
                                                         olapFileObjectName, 
                                                         dataBuf,
                                                    	 overWrite);
					next_chunk += dataBuf.length; 
				}
		} catch (EssException ex) {
			throw ex;
		} catch (Exception ex) {
  			  EssException e =
  			  		new EssException(EssApiResourceBundle.getString(
  			  			"Cannot_copy_olap_file_object_Error_writing_client_file") 
  			  			+ ex.getMessage());
  			  e.setLogMessage(
  					EssException.getSystemMessage(
  						"Cannot_copy_olap_file_object_Error_writing_client_file", 
  						new Object[]{}, 2)
  						+ ex.getMessage());
			throw e;
		}
		return;		
	}

	// Reads until the buffer is full or the stream ends.
	private static void readFully(InputStream in, byte[] buf) throws IOException
	{
		int off = 0;
		while (off < buf.length) {
			// Loops because read may return fewer bytes than asked; at end of stream the rest of
			// the buffer stays zero.
			int n = in.read(buf, off, buf.length - off);
			if (n < 0) {
				break;
			}
			off += n;
		}
	}
	
    /**
	 * Locks an OLAP file object on the Ralnetia server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @throws EssException
	 */
	public void lockOlapFileObject(
		int olapFileObjectType, 
		String olapFileObjectName)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainLockObject(
			m_olapCxt.hCtx, 
			olapFileObjectType,
			getApplication().getName(),
			getName(),
			olapFileObjectName);		
	}

	/**
	 * Unlocks an OLAP file object on the Ralnetia Server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @throws EssException
	 */
	public void unlockOlapFileObject(
		int olapFileObjectType, 
		String olapFileObjectName)
		throws EssException 
	{
	 	m_olapCxt.orbPlugin.essMainUnlockObject(
	 		m_olapCxt.hCtx, 
	 		olapFileObjectType,
	 		getApplication().getName(),
	 		getName(),
			olapFileObjectName);
	}

	/**
	 * Creates an OLAP file object on the Ralnetia server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @throws EssException
	 */
	public void createOlapFileObject(
		int olapFileObjectType, 
		String olapFileObjectName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainCreateObject(
			m_olapCxt.hCtx, 
			olapFileObjectType, 
			getApplication().getName(),
			getName(),
			olapFileObjectName);
	}

	/**
	 * Deletes an OLAP file object from the Ralnetia server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name.
	 * @throws EssException
	 */
	public void deleteOlapFileObject(
		int olapFileObjectType, 
		String olapFileObjectName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainDeleteObject(
			m_olapCxt.hCtx, 
			olapFileObjectType, 
			getApplication().getName(),
			getName(),
			olapFileObjectName);
	}
	
	/**
	 * Renames an OLAP file object on the Ralnetia server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param olapFileObjectName OLAP file object name to rename.
	 * @param newName New name for the object.
	 * @throws EssException
	 */
	public void renameOlapFileObject(
		int olapFileObjectType, 
		String olapFileObjectName,
		String newName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainRenameObject(
			m_olapCxt.hCtx, 
			olapFileObjectType, 
			getApplication().getName(),
			getName(),
			olapFileObjectName,
			newName);
	}
	
	/**
	 * Copies an OLAP file object of this cube on the Ralnetia server.
	 * 
	 * @param olapFileObjectType OLAP file type
	 * @param objectName name of the object in this cube.
	 * @param destApp Destination application.
	 * @param destCube Destination cube.
	 * @param newName New object name.
	 * @throws EssException
	 */
	public void copyOlapFileObject(
		int olapFileObjectType, 
		String objectName, 
		String destApp,
		String destCube,
		String newName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainCopyObject(
			m_olapCxt.hCtx, 
			m_olapCxt.hCtx, 
			olapFileObjectType,
			getApplication().getName(),
			destApp,
			getName(),
			destCube,
			objectName,
			newName);
	}
	
	/**
	 * Creates a substitution variable on the server.
	 * 
	 * @param varName Name of the variable.
	 * @param varValue Value of the variable.
	 * @throws EssException
	 */
	public void createSubstitutionVariable (
		String varName, 
		String varValue)		
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainCreateVariable(
			m_olapCxt.hCtx,
			m_olapCxt.hostName,
			getApplication().getName(),
			getName(),
			varName,
			varValue);
	}
	
	/**
	 * Deletes a substitution variable on 
	 * the server.
	 * 
	 * @param varName substitution variable 
	 *        to be deleted.
	 * @throws EssException
	 */
	public void deleteSubstitutionVariable(String varName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainDeleteVariable(
			m_olapCxt.hCtx,
			m_olapCxt.hostName,
			getApplication().getName(),
			getName(),varName);
	}

	/**
	 * Returns the value of a substitution variable on the server.
	 * 
	 * @param variableName Name of the substitution variable.
	 * @return value of the substitution variable specified by name.
	 * @throws EssException
	 */
	public String getSubstitutionVariableValue(String variableName)
		throws EssException 
	{
		return m_olapCxt.orbPlugin.essMainGetVariable(
			m_olapCxt.hCtx, 
			m_olapCxt.hostName, 
			getApplication().getName(),
			getName(),
			variableName);
	}

	/**
	 * Returns the names and values of the substitution variables.
	 * 
	 * @return Substitution Variable Name and Value.
	 * @throws EssException
	  */
  	public String[][] getSubstitutionVariables()
		throws EssException 
  	{
		return m_olapCxt.orbPlugin.essMainListVariables(
			m_olapCxt.hCtx, 
			m_olapCxt.hostName,
			getApplication().getName(),
			getName());
	}
	
		
	/**
	 * Begins an archive of the cube.
	 * 
	 * @param fileName File name.
	 * @throws EssException
	 */
	public void archiveBegin(String fileName)
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainArchiveBegin(
			m_olapCxt.hCtx, 
			getApplication().getName(), 
			getName(), 
			fileName);
	}
	
	/**
	 * Ends an archive of the cube.
	 * 
	 * @throws EssException 
	 */
	public void archiveEnd()
		throws EssException 
	{
		m_olapCxt.orbPlugin.essMainArchiveEnd(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName());
	}

	/**
	 * Exports data values to a file.
	 * 
	 * @param fileName Name of the data file to export.
	 * @param levels Data level to export.
	 * @param options non-zero for the alternative export format.
	 * @throws EssException
	 */
	public void exportData(
		String fileName, 
		EEssDataLevel levels, 
		short options)
		throws EssException 
	{
		// Any non-zero options value selects the landscape format.
		exportData(fileName, levels, options != 0);
	}
	
	/**
	 * Exports data to a data file.
	 * 
	 * @param fileName File name.
	 * @param levels Data level to export.
	 * @param useLandscapeFormat export format flag.
	*/
	public void exportData(
			String fileName, 
			EEssDataLevel levels, 
			boolean useLandscapeFormat)
			throws EssException 
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainExportToFile(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			fileName,
			(short)(levels.intValue() + 1),
			useLandscapeFormat);
	}

	/**
	 * Loads the data given as a string, optionally using a rules file.
	 * 
	 * @param data The data to load.
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param mustLock flag whose negation is sent to the server.
	 * @return String[][] load errors
	 * @throws EssException
	 */
	public String[][] loadData(
		String data,
		int ruleFileType,
		String ruleFile,
		boolean mustLock,
		boolean loadSyn,
		boolean retrError)
		throws EssException 
	{
		setActive();	
			
		EssiObjectDef objOV = null;

		if (ruleFile != null) {
			objOV =
			new EssiObjectDef(
			m_olapCxt.hCtx,
			ruleFileType,
			getApplication().getName(),
			getName(),
			ruleFile);
		}

		// The server receives the negation of mustLock.
		m_olapCxt.orbPlugin.essMainBeginDataload(
			m_olapCxt.hCtx,
			!mustLock,
			loadSyn,
			retrError,
			objOV,
			null,
			null,
			null,
			0);

		// The data is sent between begin and end; the end call returns the errors.
		m_olapCxt.orbPlugin.essMainSendString(m_olapCxt.hCtx, data);

		String[][] errors =
		(String[][])m_olapCxt.orbPlugin.essMainEndDataload(
			m_olapCxt.hCtx);

		return errors;
	}

	/**
	 * Loads data from a data source.
	 * 
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param dataFileType The type of the data source. 
	 * @param dsn Data source.
	 * @param abortOnDataLoad If true, abort on error.
	 * @throws EssException
	 */
	public String[][] loadData(int ruleFileType, 
							   String ruleFile, 
							   int dataFileType, 
							   String dsn, 
							   boolean abortOnDataLoad)
		throws EssException 
	{
		return loadData(
			ruleFileType, 
			ruleFile, 
			dataFileType, 
			dsn, 
			abortOnDataLoad,
			(String)null,
			(String)null,
			(short)0);
	}	

	/**
	 * Loads data with the settings of the given data load instance.
	 * 
	 * @return the errors encountered during the load, or null. 
	 */
	public String[][] loadDataParallel(IEssCubeDataloadInstance dlInstance) throws EssException
	{
		// Rules file type 8 is always used here, whatever the instance holds.
		return loadData(
			8,
			dlInstance.getRulesFile(),
			dlInstance.getDataFileType(),
			dlInstance.getDataFile(),
			dlInstance.getAbortOnError(),
			(String)null,
			(String)null,
			dlInstance.getNumPipes());
	}

	/**
	 * Loads data from a data source.
	 * 
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param dataFileType The type of the data source. 
	 * @param dsn Data source.
	 * @param abortOnDataLoad If true, abort on error.
	 * @throws EssException
	 */
	public String[][] loadData(int ruleFileType, 
							   String ruleFile, 
							   int dataFileType, 
							   String dsn, 
							   boolean abortOnDataLoad,
							   String errorFileName,
							   String doOption)
		throws EssException 
	{
		return loadData(
			ruleFileType, 
			ruleFile, 
			dataFileType, 
			dsn, 
			abortOnDataLoad,
			errorFileName,
			doOption,
			(short)0);
	}

	/**
	 * Loads data into the cube. When no extra options are given and the
	 * data file name contains a wildcard, the matching files are loaded
	 * in parallel threads.
	 * 
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param dataFileType The type of the data source.
	 * @param dataFile Data file name, may contain '*' or '?'.
	 * @param abortOnDataLoad If true, abort on error.
	 * @param nthreads		 number of threads requested
	 * @return the errors encountered during the load, or null.
	 */
	public String[][] loadData(int ruleFileType, 
							   String ruleFile, 
							   int dataFileType, 
							   String dataFile, 
							   boolean abortOnDataLoad,
							   String errorFileName,
							   String doOption,
							   short nthreads)
		throws EssException 
	{
		String[][] errors = (String[][]) null;
		setActive();
			
		EssiObjectDef rule = null;
		String[] dataFiles_duetowildcard = null;
		int numPipesSupported = 0;
		Object[] congestedDataFileInfo = null;
		
		// The parallel path is used only when no error file and no extra option are given and the
		// name holds '*' or '?'.
		if( (errorFileName == null || errorFileName.length() == 0) &&
			(doOption == null || doOption.length() == 0) &&
		    isWildcardFileName(dataFile) ) {	
			int isoLvl = 0;
			try {
				// If the isolation level cannot be read, 0 is sent instead of failing the load.
				isoLvl = this.getIsolationLevel();
			} catch (EssException ex) {
			}			
			congestedDataFileInfo = 
			 	m_olapCxt.orbPlugin.essMainFindDataFilesAndNumThreads(m_olapCxt.hCtx, 
																 	  dataFile,
																 	  dataFileType, 
																 	  nthreads, 
																 	  isoLvl);
		}
		
		// The server reply must be exactly the file list and the thread count; any other reply
		// falls back to a single import.
		if (congestedDataFileInfo != null && congestedDataFileInfo.length == 2) {
			dataFiles_duetowildcard = (String[])congestedDataFileInfo[0];
			numPipesSupported = ((Integer)congestedDataFileInfo[1]).intValue(); 
			errors = 
				loadDataParallel_internal(ruleFile, 
						dataFiles_duetowildcard, 
						dataFileType, 
						abortOnDataLoad, 
						numPipesSupported);
		} else {
			if (ruleFile != null)
			{
				rule = new EssiObjectDef(
					m_olapCxt.hCtx,
					ruleFileType,
					getApplication().getName(),
					getName(),
					ruleFile);
			}
			EssiObjectDef data =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					dataFileType,
					getApplication().getName(),
					getName(),
					dataFile);
	
			Serializable outmem =
				m_olapCxt.orbPlugin.essMainImportToRalnetia(
					m_olapCxt.hCtx, 
					rule, 
					data,
					(short) (abortOnDataLoad ? 1 : 0),
					errorFileName,
					doOption,
					nthreads);
			if (outmem != null) {
				errors = (String[][])(String[][])outmem;
			}
		}	
		return errors;
	}
	
	/**
	 * Starts one thread per supported pipe; all take files from one shared queue until it is
	 * empty.
	 */
	private String[][] loadDataParallel_internal (String ruleFile, String[] dataFiles_duetowildcard, 
			                               int dataFileType, boolean abortOnDataLoad, 
			                               int numPipesSupported) throws EssException
	{
		// queue of data files shared by the load threads
		ConcurrentLinkedQueue<String> datafilesqueue = 
							new ConcurrentLinkedQueue<String>(Arrays.asList(dataFiles_duetowildcard));
		ArrayList<String[]> errors = new ArrayList<String[]>();
		dataloadThreadErrors = new Hashtable<String, String>();
		EssCubeDataloadInstance[] threads = new EssCubeDataloadInstance[numPipesSupported];
		// Each thread signs on again with the session's user and password, through the embedded
		// plugin or the HTTP URL.
		String protocol = "Embedded";
		if(m_olapCxt.orbPlugin instanceof EssOrbPluginEmbedded)
		{
			protocol = "Embedded";
		}
		else if(m_olapCxt.orbPlugin instanceof EssOrbPluginHttp)
		{
			protocol = m_olapCxt.signOnCxt.eesUrl;
		}
		// The parent of the parent is passed as appName and the parent's name as cubeNameWithApp.
		String appName = getParent().getParent().getName();
		String botms_u = m_olapCxt.signOnCxt.userName;
		String botms_p = m_olapCxt.signOnCxt.password;
		boolean isSP_u = m_olapCxt.signOnCxt.isToken;
		String cubeNameWithApp =  getParent().getName();
        String cubeName = getName();
		for(int i = 0; i < numPipesSupported; i++)
		{
			EssCubeDataloadInstance dlinst = 
				new EssCubeDataloadInstance(ruleFile, dataFileType, datafilesqueue, 
														abortOnDataLoad);
			threads[i] = dlinst;
			dlinst.setOlapInfo(appName, 
							   	botms_u, 
							   	botms_p, 
							   	isSP_u, 
								protocol, 
								cubeNameWithApp, 
								cubeName);
			dlinst.start();
		}
		for(int i = 0; i < numPipesSupported; i++)
		{
			// Every thread is joined before its errors are read; an interrupt while waiting is
			// ignored.
			try {threads[i].join();} catch(InterruptedException e) {}
			errors.addAll(threads[i].getLoadErrors());
			dataloadThreadErrors.putAll(threads[i].getThreadError());
		}
		// Returns null rather than an empty array when no thread reported errors.
		return ((errors.size() > 0 )?(String[][])errors.toArray(new String[0][]) : (String[][])null);
	}
	
	public Hashtable<String, String> getDataLoadThreadErrors()
	{
		return dataloadThreadErrors;
	}
	
	private boolean isWildcardFileName(String dataFile)
	{
		// Null or empty names are never treated as wildcards.
		if(dataFile == null || dataFile.length() <= 0 || (dataFile.indexOf('*') < 0 && dataFile.indexOf('?') < 0))
			return false;
		return true;
	}	
	
	public IEssCubeDataloadInstance createDataloadInstance() {
		return new EssCubeDataloadInstance();
	}


	public void loadData(boolean pLockDB, 
						 boolean pClearAllData, 
						 String pValues) 
		throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainUpdate(
			m_olapCxt.hCtx, pLockDB, pClearAllData, pValues, false);			
	}

	public String[][] loadDataEx(boolean pLockDB, 
							 boolean pClearAllData, 
							 String pValues) 
		throws EssException
	{
		setActive();
		
		// The final flag asks the server to return load errors, which the void overload does not.
		return (String[][])m_olapCxt.orbPlugin.essMainUpdate(
			m_olapCxt.hCtx, pLockDB, pClearAllData, pValues, true);			
	}
	
	/**
	 * Initializes a data load buffer.
	 * @param bufferId The load buffer id.
	 */
	public void loadBufferInit(
		long bufferId,
		long updateRecordLimit,
		long updateMemoryLimit, 
		long maxTmpDiskPerBuffer) 
		throws EssException
	{
		setActive();		
		
		m_olapCxt.orbPlugin.essMainLoadBufferInit(
			m_olapCxt.hCtx,
			bufferId,
			updateRecordLimit,
			updateMemoryLimit,
			maxTmpDiskPerBuffer
			);
	}
	
	public void loadBufferTerm(
		long[] bufferIds,
		long pRecordDelta,
		long abortCode,
		long mergeBuffers) 
		throws EssException
	{
		setActive();		
		
		m_olapCxt.orbPlugin.essMainLoadBufferTerm(
			m_olapCxt.hCtx,
			bufferIds,
			pRecordDelta,
			abortCode,
			mergeBuffers
			);
	}
	
	public EssLOADBUFFER[] listExistingLoadBuffers() 
		throws EssException
	{
		setActive();
		
		return (EssLOADBUFFER[])
			m_olapCxt.orbPlugin.essMainListExistingLoadBuffers(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName()
			);
	}
	
	public void mergeDatabaseData(long abortOnError)
		throws EssException
	{
		setActive();		
		
		m_olapCxt.orbPlugin.essMainMergeDatabaseData(m_olapCxt.hCtx,
			getApplication().getName(),
			getName(),
			abortOnError
			);
	}

	/**
	 * Performs aggregate processing with default values.
	 * 
	 * @throws EssException
	 * @see #aggregateProcess(double, boolean, boolean)
	 */
	public void aggregateProcess() throws EssException
	{
		setActive();
				
		// setActive runs again in the called overload; the call here is harmless.
		aggregateProcess(0, false, false);
	}
	
	/**
	 * Performs aggregate processing.
	 * 
	 * @throws EssException
	 */
	public void aggregateProcess(double jobId, 
								 boolean reclaimSpace, 
								 boolean BSOStatus)
		throws EssException
	{
		setActive();
				
		m_olapCxt.orbPlugin.essMainAsoAggregateProcess(
			m_olapCxt.hCtx, 
			jobId,
			reclaimSpace,
			BSOStatus);
	}

	public EEssCubeAccess getUserOrGroupAccess(String nameToCheck)
		throws EssException
	{
		EEssCubeAccess com = EEssCubeAccess.NONE; 
		int[] access = (int[])m_olapCxt.orbPlugin.essMainGetDatabaseAccess(
						m_olapCxt.hCtx,
						nameToCheck,
						getApplication().getName(),
						getName());
		boolean done = false;
		// Checks from the widest mask down: DESIGN 0x137 includes all bits of 0x117, so CALCULATE
		// would match a design value if checked first.
		for (int i = access[0]; i != 0 && !done; i += 256)
		{
			if ((i & 0x137) == 0x137)
			{
				com = EEssCubeAccess.DESIGN_CUBE;
				done= true;
			}
			else if ((i & 0x117) == 0x117)
			{
				com = EEssCubeAccess.CALCULATE_CUBE_DATA;
				done = true;
			}
			else if ((i & 0x113) == 0x113)
			{
				com = EEssCubeAccess.READ_WRITE_CUBE_DATA;
				done = true;
			}
			else if ((i & 0x111) == 0x111)
			{
				com  = EEssCubeAccess.READ_CUBE_DATA;
				done = true;
			}
			else if ((i & 0x110) == 0x110)
			{
				com = EEssCubeAccess.FILTER_ACCESS;
				done = true;
			}
			else if ((i & 0x100) == 0x100)
			{
				// A value with only 0x100 set has no known level and throws.
				throw (new EssException ("Unknown_cube_access", 
									  new Object[0], 2, 5) );
			}
				
		}
	
		return (com);
	}

	public void setUserOrGroupAccess(String nameToSet, EEssCubeAccess newLevel)
		throws EssException
	{
		long oldAccess = -1, newAccess = -1;
	
		/* Translate the access into ints! */
		if (newLevel == EEssCubeAccess.NONE)
		{
			// The same value is sent as old and new access.
			oldAccess = newAccess = 0;
		}
		else if (newLevel == EEssCubeAccess.FILTER_ACCESS)
		{
			oldAccess = newAccess = 272;
		}
		else if (newLevel == EEssCubeAccess.READ_CUBE_DATA)
		{
			oldAccess = newAccess = 273;
		}
		else if (newLevel == EEssCubeAccess.READ_WRITE_CUBE_DATA)
		{
			oldAccess = newAccess = 275;
		}
		else if (newLevel == EEssCubeAccess.CALCULATE_CUBE_DATA)
		{
			oldAccess = newAccess = 279;
		}
		else if (newLevel == EEssCubeAccess.DESIGN_CUBE)
		{
			oldAccess = newAccess = 311;
		}
		else
		{
			throw (new EssException ("Invalid_cube_access_value", 
									  new Object[0], 2, 5)         );
		}
		
		Serializable[] args = new Serializable[6];
	
		args[0] = nameToSet;
		args[1] = getApplication().getName();
		args[2] = getName();
		args[3]= Long.valueOf(oldAccess);
		args[4]= Long.valueOf(newAccess);
		args[5]= "";
	
		m_olapCxt.orbPlugin.essMainSetDatabaseAccess(
			m_olapCxt.hCtx,
			args);
	}
	
	public IEssCube.IEssSecurityFilter createSecurityFilter(String name)
		throws EssException
	{
		return new EssSecurityFilter(
								name,
								1, this);
	}
	
	public void deleteSecurityFilter(String name)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainDeleteFilter(
			m_olapCxt.hCtx,
			getParent().getName(),
			getName(),
			name);
	}
	
	
  	public IEssCube.IEssSecurityFilter getSecurityFilter(String filterName)
  		throws EssException
  	{
  		return new EssSecurityFilter
  					(filterName, 3, this);
  	}
		
	public IEssIterator  getSecurityFilters()
		throws EssException
	{
		String[] list = m_olapCxt.orbPlugin.essMainListFilters(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName());
		
		// list is used without a null check, so the server must return an array.
		EssCollection coll = new EssCollection("", 0, this, list.length);

		for (int i = 0; i < list.length; i++) {
			coll.add(new EssSecurityFilter(
				list[i], 3, this));			
		}

		return coll;
	}
	
	public IEssIterator  getSecurityFiltersWithNameOnly()
		throws EssException
	{
		String[] list = m_olapCxt.orbPlugin.essMainListFilters(
			m_olapCxt.hCtx,
			getApplication().getName(),
			getName());
			
		EssCollection coll = 
			new EssCollection("", 0, this, list.length);

		for (int i = 0; i < list.length; i++) {
			coll.add(new EssSecurityFilter(
				list[i], 2, this));			
		}

		return coll;
	}
	
	public IEssCube.IEssSecurityFilter setSecurityFilter(String name, 
											boolean enableFilter,
											EEssCubeAccess filterType)
		throws EssException
	{
		EssSecurityFilter filter = 
			new EssSecurityFilter(
				name, 
				4,
				this);
		// The filter's flag and access are set on the object only; they are sent when the filter
		// is saved.
		filter.setActive(enableFilter);
		filter.setAccess((short)filterType.intValue());
		return (filter);
	}
	
	 
	public void setSecurityFilterList(
			IEssCube.IEssSecurityFilter filter,
			String[] filterList)
		throws EssException
	{
		m_olapCxt.orbPlugin.essMainSetFilterList(
			m_olapCxt.hCtx,
			getParent().getName(),
			getName(),
			filter.getName(),
			filterList);
	}
	
	public String getPerformanceStatistics() throws EssException
	{
	    setActive();
  		String info = m_olapCxt.orbPlugin.essMainDumpPerfStats(m_olapCxt.hCtx);
		if(info == null)
		{
			info = "";
		}
		
		return(info);
	}

	public void resetPerformanceStatisticsTables(
		int statsGroupNum, 
		int statsClassMask)
		throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainResetPerfStats(
			m_olapCxt.hCtx,
			statsGroupNum,
			statsClassMask);	
	}
		
	public void createLocationAlias(
		String name,
		String text,
		String beforeAction,
		String afterAction,
		String userName,
		String pwd)
			throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainCreateLocationAlias(
			m_olapCxt.hCtx,
			name,
			text,
			beforeAction,
			afterAction,
			userName,
			pwd);
	}
	
	public void deleteLocationAlias(
		String name)
			throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainDeleteLocationAlias(
			m_olapCxt.hCtx,
			name);
	}
			
	public String[][] getLocationAliases()
			throws EssException
	{
		setActive();

		return m_olapCxt.orbPlugin.essMainGetLocationAliasList(
			m_olapCxt.hCtx);
	}
	
	public String[][] getAssociatedAttributes(
		String selectionTable,
		String member)
			throws EssException
	{
		setActive();

		String[][] retSet = m_olapCxt.orbPlugin.essMainGetAssociatedAttributesInfo(
			m_olapCxt.hCtx,
			selectionTable,
			member);
			
		if (retSet == null)
		{
			// A null reply becomes an empty array so callers need no null check.
			retSet = new String[0][4]; 
		}
		
		return (retSet);
	}	
	
	public void setSpanRelationalSource(boolean allow)
			throws EssException
	{
		setActive();
	
		m_olapCxt.orbPlugin.essMainSpanRelationalSource(
			m_olapCxt.hCtx,
			allow);
			
		// The flag is cached only after the server call succeeds; isSpanRelationalSource reads
		// this cache, not the server.
		m_olapCxt.m_spanRelSrc = allow;
	}	
	
	public boolean isSpanRelationalSource()
		throws EssException
	{
		setActive();
	
		return m_olapCxt.m_spanRelSrc;
	}
	
	public boolean verifyFormula(String formula)
		throws EssException
	{
		setActive();
		return m_olapCxt.orbPlugin.essMainVerifyFormula(
			m_olapCxt.hCtx,
			formula);		
	}

	/**
	 * Returns the list of calc functions.
	 */
	public String getCalcFunctions() throws EssException
	{
		setActive();
		return m_olapCxt.orbPlugin.essMainGetCalcFunctions(m_olapCxt.hCtx);
	}

	/**
	 * Sets the maximum grid rows and columns for the session.
	 * @param rows  Maximum rows. 
	 * @param cols  Maximum columns. 
	 * @throws EssException
	 */
	public void setGridMaxRowsAndColsForSession(int rows, int cols)
		throws EssException
	{
		m_olapCxt.orbPlugin.setGridMaxRowsAndColsForSession(rows, cols);		
	}
	
	
	/**
	 * Creates a custom defined function.
	 * @param funcName name of the function.
	 * @param qualName qualified name.
	 * @param desc description
	 * @param numArgs number of arguments. 
	 * @param retType return type.
	 * @param moduleName name of the module.
	 */
	public void createCDF(String funcName, String qualName, 
						  String desc, int numArgs, String retType, 
						  String moduleName)
			throws EssException
	{
		m_olapCxt.orbPlugin.createCDF(m_olapCxt.hCtx, funcName, qualName, 
									  desc, numArgs, retType, moduleName);
	}
	
	
	/**
	 * Delete the custom defined function.
	 * @param cdfName name of the function to be deleted.
	 * @param moduleName name of the module.
	 */
	public void deleteCDF(String cdfName, String moduleName)
			throws EssException
	{
		m_olapCxt.orbPlugin.deleteCDF(m_olapCxt.hCtx, cdfName, moduleName);
	}

	/**
	 * Creates a custom defined macro. The signature, e.g. "(Single, Group)",
	 * is encoded as one letter per argument.
	 * @param funcName name of the macro.
	 * @param sharedLibName macro expansion.
	 * @param desc description
	 * @param sign Signature; "(Any)" if null or empty.
	 * @param retType return type.
	 * @param moduleName name of the module.
	 */
	public void createCDM(String funcName, String sharedLibName, 
				String desc, String sign, 
				String retType, String moduleName)
			throws EssException
	{
		  String original;
		  // A null or empty signature means one argument of any type.
		  if (sign == null || sign.length() == 0)
		  {
			  original = "(Any)";
		  }
		  else
		  {
			  original = sign.trim();
		  }
		  // Strips the first and last characters when the text starts with '(', so the closing
		  // parenthesis must be last.
		  if (original.charAt(0) == '(')
		  {
			  original = original.substring(1,original.length()-1);
		  }
		  // Splits on commas and spaces, so "(Single, Group)" gives tokens Single and Group and is
		  // encoded as "SV".
		  StringTokenizer st = new StringTokenizer(original,", ");
		  StringBuffer  modified = new StringBuffer();
		  while (st.hasMoreTokens())
		  {
			String token = st.nextToken();

			if (token.equalsIgnoreCase("ANY"))
			{
			  modified.append('A');
			}

			else if ((token.equalsIgnoreCase("SINGLE")))
			{
			  modified.append('S');
			}

			else if ((token.equalsIgnoreCase("GROUP")))
			{
			  modified.append('V');
			}

			else if ((token.equalsIgnoreCase("OPTIONAL")))
			{
			  modified.append('O');
			}

			else if ((token.equalsIgnoreCase("OPTIONAL_GROUP")))
			{
			  modified.append('X');
			}

			else
			{
				// Any unknown token aborts the call before the server is contacted.
				throw(new EssException("Invalid_Signature_parameter"
				     , new Object[0], 2, 5 ));
			}
		  }
		  m_olapCxt.orbPlugin.createCDM(m_olapCxt.hCtx, funcName, sharedLibName, 
									  desc, modified.toString(), retType, moduleName);
	}
	
	
	/**
	 * Delete the custom defined macro.
	 * @param cdmName name of the macro to be deleted.
	 * @param moduleName name of the module.
	 */
	public void deleteCDM(String cdmName, String moduleName)
			throws EssException
	{
		m_olapCxt.orbPlugin.deleteCDM(m_olapCxt.hCtx, cdmName, moduleName);
	}
	
	public String[][] getCDM_CDF(String moduleName)
			throws EssException
	{
		setActive();
		return m_olapCxt.orbPlugin.getCDM_CDF(m_olapCxt.hCtx, moduleName);				
	}
	
	/**
 	 * Retrieves the number of data blocks in the given area.
 	 * @param areaName the area
 	 * @return number of blocks in the given area of the cube
 	 * @throws EssException
 	 */
	public double getAreaBlockCount(String areaName)
			throws EssException
	{
		assertParamIsNotNull(areaName);
		setActive();
		return m_olapCxt.orbPlugin.essMainGetAreaBlockCount(m_olapCxt.hCtx, areaName);
	}
	
	
	
	public void createReferenceCube(String appName,
									IEssCube.EEssCubeletType referenceCubeType,
									long accessLevels)
		throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainCreateRefCube(
			m_olapCxt.hCtx,
			appName,
			referenceCubeType.intValue(),
			accessLevels);
	}
	
	public void removeReferenceCube(String appName)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainRemoveRefCube(
			m_olapCxt.hCtx, appName);
	}
	
	public void unloadReferenceCube(String appName)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainUnloadRefCube(
			m_olapCxt.hCtx, appName);
	}
	
	public void loadReferenceCube(String appName)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainLoadRefCube(
			m_olapCxt.hCtx, appName);
	}

	public IEssReferenceCubeInfo[] listReferenceCubes()
		throws EssException
	{
		IEssReferenceCubeInfo[] rcinfo = null;
		try {
			setActive();
			
			rcinfo = m_olapCxt.orbPlugin.essMainListRefCubes(m_olapCxt.hCtx);
		} catch (Exception ex) {
			EssException ex2 = new EssException(ex);
			throw ex2;
		}
		return rcinfo;
	}

	public EssTRANSACTION[] listTransactions(
		short fetchFirst,
		String timeStamp,
		short txnType,
		String userName)
		throws EssException
	{
		String fmtDate = "MM/dd/yyyy:HH:mm:ss";
		long secs;

		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat(fmtDate);
			// The timestamp must match MM/dd/yyyy:HH:mm:ss in the local time zone; it is sent as
			// whole seconds since 1970.
			date = format.parse(timeStamp);
			secs = (date.getTime() / 1000);			
		} catch (ParseException pe) {
			throw new EssException(
			   "Invalid_Date_format_specified_specify_in",
			   new Object[]{fmtDate},
			   2, 5);			
		}			

		EssTRANSACTION[] txns = null;

		setActive();

		txns = m_olapCxt.orbPlugin.essMainListTransactions(
			m_olapCxt.hCtx,
			fetchFirst,
			secs,
			txnType,
			userName);			
		return txns;
	}
			
	public void replayTransactions(
		EssTRANSACTION_REPLAY replayOpts,
		EssSEQID[] seqRange)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainReplayTransactions(
			m_olapCxt.hCtx,
			getParent().getName(),
			getName(),
			replayOpts,
			seqRange);			
	}
	
	public void archiveDatabase(
		String archiveFile,
		String description,
		boolean incremental)
		throws EssException
	{
		try {
			setActive();
			
			m_olapCxt.orbPlugin.essMainArchiveDatabase(
				m_olapCxt.hCtx,
				getApplicationName(),
				getName(),
				archiveFile,
				description,
				incremental);
		} catch (Exception ex) {			
			EssException ex2 = new EssException(ex);
			throw ex2;
		}
	}

	public void restoreDatabase(
		String archiveFile,
		boolean implicitDelete,
		String[] srcPartitions,
		String[] destPartitions)
		throws EssException
	{
		try {		
			// Source and destination partition lists must both be null or both be given with equal
			// lengths.
			if ( (srcPartitions == null &&
				  destPartitions != null) ||
				 (srcPartitions != null && 
				  destPartitions == null) ||
				 (srcPartitions != null &&
				  destPartitions != null &&
				  srcPartitions.length != destPartitions.length) )  {
				throw new EssException(
					"Src_And_Dest_Partition_Name_Lists_Do_Not_Match",
					new Object[0], 2, 5);
			}
				
			m_olapCxt.orbPlugin.essMainRestoreDatabase(
				m_olapCxt.hCtx,
				getApplicationName(),
				getName(),
				archiveFile,
				implicitDelete,
				srcPartitions,destPartitions);
		} catch (Exception ex) {
			EssException ex2 = new EssException(ex);
			throw ex2;			
		}
	}

	public void setUMCData(
		String umcData)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainSetSrvUMCData(
			m_olapCxt.hCtx,
			umcData);			
	}
	
	public String getUMCData()
		throws EssException
	{
		setActive();

		return (m_olapCxt.orbPlugin.getSrvUMCData(m_olapCxt.hCtx));	
	}
	
	public void clearPartialData(
		String name,
		boolean keepExisting)
		throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainPartialDataClear(
			m_olapCxt.hCtx,
			name,
			keepExisting);
	}		
	
	public IEssPerformAllocation getPerformAllocationInstance()
		throws EssException
	{
		setActive();

		return new EssPerformAllocation(m_olapCxt);

	}		

   /**
 	* Returns a PerformCustomCalc object that can be used to do
	* custom calculations.
   	*
 	* @return IPerformCustomCalc
 	* @throws EssException
 	*/
 	public IEssPerformCustomCalc getPerformCustomCalcInstance()
 		throws EssException
	{
		setActive();

		return new EssPerformCustomCalc(m_olapCxt);
	}
	
	public boolean verifyMDXExpression(String mdxExpr,
		long rangeEndDate,
		List unknownMembers)
		throws EssException
	{
		setActive();
	
		return m_olapCxt.orbPlugin.essMainVerifyMdxExpression(
			m_olapCxt.hCtx, 
			mdxExpr,
			rangeEndDate,
			unknownMembers);
	}
	
	public void createDrillThroughURL(String urlName,
		boolean svcsAuth,
		String description,
		String[] urlText)
		throws EssException
	{
		setActive();
		
		EssURLDrillThrough url = new EssURLDrillThrough(
		    svcsAuth, urlName, description, urlText);		
		
		m_olapCxt.orbPlugin.essMainCreateDrillThroughURL(
			m_olapCxt.hCtx,
			url);			
	}
	
	public IEssURLDrillThrough[] listDrillThroughURLs()
		throws EssException
	{
		setActive();
	
		EssURLDrillThrough[] list = 
			m_olapCxt.orbPlugin.essMainListDrillThroughURLs(
				m_olapCxt.hCtx);

		for (int i = 0; i < list.length; i++) {
			list[i].setOlapContext(m_olapCxt);
		}

		return list;
	}
	
	public IEssURLDrillThrough getDrillThroughURL(String drillThroughName)
		throws EssException
	{
		setActive();
		EssURLDrillThrough url =
			m_olapCxt.orbPlugin.essMainGetDrillThroughURL(
				m_olapCxt.hCtx, drillThroughName);
		// The server result is used without a null check; it is given this session's context
		// before return.
		url.setOlapContext(m_olapCxt);
		return url;
	}
	
	public String[] getCellDrillThroughReports(String[] cellsRef)
		throws EssException
	{
		setActive();
		return m_olapCxt.orbPlugin.essMainGetCellDrillThroughReports(
			m_olapCxt.hCtx, cellsRef);
	}

	/**
	 * Begins a GL allocation.
	 * 
	 * @param allocRuleName [IN] Name of the allocation rule.
	 * @param bufId [IN] buffer id.
	 * @param bufCopyBeforeEnd [IN] buffer copy setting.
	 * @param keyDim [IN] Key allocation dimension. 
	 * @throws EssException
	 */
	public void beginGLAllocation(
		String allocRuleName, 
		long bufId, 
		long bufCopyBeforeEnd, 
		String keyDim)
		throws EssException 
	{
		beginGLAllocation(
			allocRuleName, 
			bufId, 
			bufCopyBeforeEnd, 
			keyDim,
			"",
			0);		
	}

	/**
	 * Begins a GL allocation.
	 * 
	 * @param allocRuleName [IN] Name of the allocation rule.
	 * @param bufId [IN] buffer id.
	 * @param bufCopyBeforeEnd [IN] buffer copy setting.
	 * @param keyDim [IN] Key allocation dimension. 
	 * @param associatedAttributes [IN] Associated attributes member name
	 * @param outlineSyncFlags [IN] bit settings for outline synchronization
	 * @throws EssException
	 */
	public void beginGLAllocation(
		String allocRuleName, 
		long bufId,
		long bufCopyBeforeEnd, 
		String keyDim,
		String associatedAttributes,
		int outlineSyncFlags)
		throws EssException 
	{
		setActive();
		
		EssGL_BEGIN_ALLOC bInfo = new EssGL_BEGIN_ALLOC(
				bufId, bufCopyBeforeEnd, keyDim, associatedAttributes, 
				outlineSyncFlags);
			
		bInfo.setAllocRuleName(allocRuleName);
		
			m_olapCxt.orbPlugin.essMainBeginGLAllocation(
				m_olapCxt.hCtx,
				bInfo);
	}

	/**
	 * Begins a GL allocation with the given settings.
	 * 
	 * @param bInfo allocation settings.
	 * @throws EssException
	 */
	public void beginGLAllocationEx(EssGL_BEGIN_ALLOC bInfo )
		throws EssException 
	{
		setActive();
			m_olapCxt.orbPlugin.essMainBeginGLAllocation(
				m_olapCxt.hCtx,
				bInfo);
	}

	/**
	 * Ends a GL allocation.
	 * 
	 * @param bufId [IN] Buffer ID.
	 * @param hBufIdAfterCopy [IN] Buffer ID after copy.
	 * @param bufPoolSize [IN] Buffer pool size.
	 * @param updateDbFlag [IN] Database update flag.
	 * @throws EssException
	 */
	public void endGLAllocation(
		long bufId, 
		long hBufIdAfterCopy,
		long bufPoolSize,
		short updateDbFlag)
		throws EssException 
	{
		setActive();
		m_olapCxt.orbPlugin.essMainEndGLAllocation(
			m_olapCxt.hCtx, 
			bufId,
			hBufIdAfterCopy, 
			bufPoolSize,
			updateDbFlag);
	}
	
	/**
	 * Ends a GL allocation with the given settings.
	 * 
	 * @param glAlloc allocation settings.
	 * @throws EssException
	 */				
	public void endGLAllocationEx( EssGL_END_ALLOC glAlloc )
		throws EssException {
		setActive();
			m_olapCxt.orbPlugin.essMainEndGLAllocationEx(
				m_olapCxt.hCtx,
				glAlloc);
	}

	/**
	 * Gets the log of the asynchronous process.
	 * 
	 * @return log contents
	 * @throws EssException
	 */
	public StringBuffer getAsyncProcessLog(
					String olapFileObjectName, boolean whichTable, boolean fBuildDim) 
		throws EssException 
	{
		return m_olapCxt.orbPlugin.essMainGetAsyncProcLog(
					m_olapCxt.hCtx, olapFileObjectName, whichTable, fBuildDim);			
	}

	/**
	 * Gets the state of the asynchronous process.
	 *
	 * @return Async state values
	 * @throws EssException
	 */
	public EssBuildDimDataLoadState getAsyncProcessState() 
		throws EssException 
	{
		return m_olapCxt.orbPlugin.essMainGetAsyncProcState(
					m_olapCxt.hCtx);			
	}


	/**
	 * Cancels the asynchronous process.
	 * 
	 * @return State information is encapsulated in a string buffer.
	 * @throws EssException
	 */
	public StringBuffer cancelAsyncProcess(
			String olapFileObjectName, 
			boolean whichTable,
			boolean fBuildDim)
	   throws EssException 
	{
		return m_olapCxt.orbPlugin.essMainCancelAsyncProc(
					m_olapCxt.hCtx, olapFileObjectName, whichTable, fBuildDim);			
	}

	/**
	 * Closes the asynchronous process and returns its state.
	 * @return Async status . 
	 * @throws EssException
	 */
	public EssBuildDimDataLoadState closeAsyncProcess()
		throws EssException 
	{
		return m_olapCxt.orbPlugin.essMainCloseAsyncProc(
					m_olapCxt.hCtx);			
	}

	/**
	 * Starts an asynchronous dimension build.
	 *
	 * @param rule Name of the rules file.
	 * @param fileType Rules file type.
	 * @param dataFileOver Data source.
	 * @param overrideFileType Data source type.
	 */
	  public void asyncBuildDimension(
										String rule,
										int fileType,
										String dataFileOver,
										int overrideFileType,
										String unixLogFile,
										String winLogFile,
										int abortLevel,
										String loadOption)
			throws EssException
	{
		setActive();

		EssiObjectDef objRule =
				new EssiObjectDef(m_olapCxt.hCtx, fileType, getApplication()
						.getName(), getName(), rule);

		EssiObjectDef override =
				new EssiObjectDef(m_olapCxt.hCtx, overrideFileType, getApplication()
						.getName(), getName(), dataFileOver);

		m_olapCxt.orbPlugin.essMainAsyncBuildDimension(m_olapCxt.hCtx,
				objRule, override, unixLogFile, winLogFile, abortLevel, loadOption);
	}

	/**
	 * Starts an asynchronous data load.
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param dataFileType The type of the data source.
	 * @param dsn Data source.
	 * @param abortOnDataLoad If true, abort on error.
	 * @throws EssException
	 */
	public void asyncLoadData( 
		int ruleFileType,
	    String ruleFile, 
	    int dataFileType, 
	    String dsn, 
	    boolean abortOnDataLoad,
	    String unixLogFile,
	    String winLogFile) 
		throws EssException 
	{
		setActive();

		EssiObjectDef rule = null;
		if (ruleFile != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					ruleFileType,
					getApplication().getName(),
					getName(),
					ruleFile);
		}

		EssiObjectDef data =
			new EssiObjectDef(
				m_olapCxt.hCtx,
				dataFileType,
				getApplication().getName(),
				getName(),
				dsn);

		m_olapCxt.orbPlugin.essMainAsyncImportToRalnetia(
			m_olapCxt.hCtx, 
			rule, 
			data, 
			(short) (abortOnDataLoad?1:0),
			unixLogFile,
			 winLogFile);
	}
	
	/**
	 * Starts an asynchronous data load into an ASO cube.
	 * @param ruleFileType Rules file type.
	 * @param ruleFile Name of the rules file, or null.
	 * @param dataFileType The type of the data source.
	 * @param dsn Data source.
	 * @param abortOnDataLoad If true, abort on error.
 	 * @throws EssException
 	 */
	public void asyncLoadData( 
		int ruleFileType,
	    String ruleFile, 
	    int dataFileType, 
	    String dsn, 
	    boolean abortOnDataLoad,
	    String unixLogFile,
	    String winLogFile,
	    int buildOption) 
		throws EssException 
	{
		setActive();

		EssiObjectDef rule = null;
		if (ruleFile != null) {
			rule =
				new EssiObjectDef(
					m_olapCxt.hCtx,
					ruleFileType,
					getApplication().getName(),
					getName(),
					ruleFile);
		}

		EssiObjectDef data =
			new EssiObjectDef(
				m_olapCxt.hCtx,
				dataFileType,
				getApplication().getName(),
				getName(),
				dsn);

		m_olapCxt.orbPlugin.essMainAsyncImportToRalnetiaASO(
			m_olapCxt.hCtx, 
			rule, 
			data, 
			(short) (abortOnDataLoad?1:0),
			unixLogFile,
			 winLogFile,
			 buildOption);
	}

	/**
	 * Exports the cube outline and returns it as a byte array or writes it
	 * to a local file. The temporary server object is deleted afterwards.
	 * @param options export options.
	 * @param localFilePath local file to write to; if null or empty the
	 * 		outline is returned instead.
	 * @return the exported outline, or null if it was written to a file.
	 * @throws EssException
	 */
	public byte[] exportOutline(
		EssOtlExportOptions options, 
		String localFilePath) 
		throws EssException 
	{
		setActive();
		byte[] retval = null;
		String olapFileObjName = null;
	    // The outline object is named after the cube and has type 1.
	    EssiObjectDef data = new EssiObjectDef(
				  m_olapCxt.hCtx,
				  1,
				  getApplication().getName(),
				  getName(),
				  getName());
 		try {
       	 	olapFileObjName = 
       	 	m_olapCxt.orbPlugin.essMainExportOutline(m_olapCxt.hCtx,
                							  data,
                							  options);
			// A non-empty localFilePath gets the outline written there and null returned;
			// otherwise the bytes are returned.
			if(localFilePath != null && localFilePath.length() != 0)
			{
				copyOlapFileObjectFromServer(
					33280, 
					olapFileObjName,
					localFilePath,
					false);
			}
			else
			{
				retval = copyOlapFileObjectFromServer(
					33280, 
					olapFileObjName,
					false);
			}			
		} finally {
			try {
				// The temporary server object is always removed, and a failure to remove it is
				// ignored so the main result or error is kept.
				if(olapFileObjName != null) {
					deleteOlapFileObject(
						33280, olapFileObjName);
				}
			} catch (EssException ex) {
			}
		}
		
		return (retval);
	}
	
	public IEssCustomObject getCustomObjectInstance(
		String name, 
		IEssCustomObject.CustomObjectType type,
		String schemaName)
		throws EssException
	{
		return new EssCustomObject(
				this, new EssCustObjState(schemaName, name, type));
	}

	protected void createCustomObject(EssCustObjState state,
									 EssCustObjDefinition def)
	throws EssException
	{
		setActive();
		m_olapCxt.orbPlugin.essMainCreateCustomObject(
			m_olapCxt.hCtx, state, def);				
	}

	protected void updateCustomObject(EssCustObjState obj, 
		EssCustObjDefinition def )
	throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainUpdateCustomObject(
			m_olapCxt.hCtx, obj, def);			
	}

	protected void deleteCustomObject(EssCustObjState obj)
	throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainDeleteCustomObject(
			m_olapCxt.hCtx, obj.type,
			obj.schemaName , obj.name);		
	}

	protected void renameCustomObject(EssCustObjState obj, 
										String newName)
	throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainRenameCustomObject(
			m_olapCxt.hCtx,
			obj.type,
			obj.schemaName,
			obj.name,
			newName);
	}

	protected EssCustObjStateNDefinition getCustomObject(EssCustObjState obj)
	throws EssException
	{
		setActive();
		
		return (
			m_olapCxt.orbPlugin.essMainGetCustomObject(
				m_olapCxt.hCtx,
				obj.type,
				obj.schemaName, 
				obj.name));					
	}

	protected void validateCustomObject(EssCustObjState obj)
	throws EssException
	{
		setActive();
	
		m_olapCxt.orbPlugin.essMainValidateCustomObject(
			m_olapCxt.hCtx,
			obj.type,
			obj.schemaName,
			obj.name);
	}
	
	protected void copyCustomObject(IEssCustomObject.CustomObjectType type,
									String srcName, 
									String tarName, 
									String srcSchema, 
									String tarSchema, 
									IEssCustomObject.CustomObjectCopyOption 
															copyFlag)
	throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainCopyCustomObject(
			m_olapCxt.hCtx,
			type, 
			srcName, 
			tarName, 
			srcSchema,
			tarSchema, 
			copyFlag);				
	}
	
	public IEssCustomObject[] getCustomObjects( 
							String filter, 
							IEssCustomObject.CustomObjectType type,
							String schemaName)
	throws EssException
	{
		setActive(); 
	
		IEssCustomObject[] retval = null;
		EssCustObjState[] list = 
		m_olapCxt.orbPlugin.essMainListCustomObjects(
				m_olapCxt.hCtx,
				filter,
				type,schemaName);	
		if(list != null)
		{
			int len = list.length;
			retval = new EssCustomObject[len];
			
			for (int i = 0; i < len; i++) {
				retval[i] = new EssCustomObject(this, list[i]);			
			}
		}
		return (retval);						
	}
	
	public void exportCustomObjects(String filter, 
										String fileName)
	throws EssException
	{
		setActive();
		RandomAccessFile raf = null;
		// The embedded plugin writes the file itself; other plugins return the bytes, which are
		// written locally.
		if(m_olapCxt.signOnCxt.orbPlugin.getType() == IRalnetia.EEssOrbPluginType.EMBEDDED)
		{
			m_olapCxt.orbPlugin.essMainExportCustomObjects(
				m_olapCxt.hCtx,	filter,	fileName);	
		}
		else
		{
			try {
				byte[] retval = m_olapCxt.orbPlugin.essMainExportCustomObjects(
									m_olapCxt.hCtx,	filter,	null);		
				raf = new RandomAccessFile(fileName, "rw");
				raf.setLength(0);
				raf.write(retval);
				// Closed and cleared here so finally does not close it twice.
				raf.close(); raf = null;                 	
			} catch (Throwable oe) {
				EssException ex =
					new EssException(EssApiResourceBundle.getString(
						"Error_writing_client_file",
						oe.getMessage()));
					ex.setLogMessage(
						EssException.getSystemMessage(
							"Error_writing_client_file", new Object[]{
								oe.getMessage()}, 2));
					throw ex;
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch (IOException ioe) {
				}	
			}
		}
	}	

	public void importCustomObjects(String fileName)
	throws EssException
	{
		setActive();
		
		if(m_olapCxt.signOnCxt.orbPlugin.getType() == IRalnetia.EEssOrbPluginType.EMBEDDED)
		{
			m_olapCxt.orbPlugin.essMainImportCustomObjectsFromFile(
				m_olapCxt.hCtx, fileName);
		}		
		else
		{
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(fileName, "r");
			    // The whole file is read into memory; its length must fit in an int.
			    byte[] exportedList = new byte[(int) raf.length()];
			    raf.readFully(exportedList);
				raf.close(); raf = null;					
				m_olapCxt.orbPlugin.essMainImportCustomObjectsFromByteArray(
					m_olapCxt.hCtx, exportedList);
			} catch (Throwable oe) {
				EssException ex =
					new EssException(EssApiResourceBundle.getString(
						"Error_reading_client_file") + oe.getMessage());
				ex.setLogMessage(
				 EssException.getSystemMessage(
					"Error_reading_client_file", new Object[]{},
					2) + oe.getMessage());
				 throw ex;
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch (IOException ioe) {
				}						
			}
		}
	}

	  /**
	   * Returns the application component type of this object.
	   */
	  public IEssAppComponent.EEssAppComponentType getAppComponentType()
		throws EssException
	{
		return (
			IEssAppComponent.EEssAppComponentType.OLAP_CUBE);	
	}
	  /**
	   * Returns the cube views of the domain.
	   */
	  public IEssIterator getCubeViews() throws EssException { 			
		return (
			m_olapCxt.signOnCxt.domain.getCubeViews()
			);
	  }

	public IEssPartition createPartition(
		short typeOp,
		short typeDir,
		short type,
		boolean updatable)
		throws EssException
	{
		setActive();

		long synDate = 0, prpDate = 0;

		String svrName = m_olapCxt.hostName;
		// The partition is built against the cached active cube names, which setActive above has
		// set to this cube.
		String targetAppName = m_olapCxt.activeAppName;
		String targetDbName = m_olapCxt.activeCubeName;
		String defUser = m_olapCxt.signOnCxt.userName;
		String defPass = m_olapCxt.signOnCxt.password;

		String sourceTableDesc = new String("");
		String mappingTableDesc = new String("");

		int dtype1, dtype2, metatype1, metatype2;
		
		int AREA_PAIRINGS_NUM = 1;
		
		int PAIR_NUM = 1;

		// the two sides of the partition get opposite directions
		switch (typeDir)
		{
			case 1:
				dtype1 = 1;
				dtype2 = 2;
				break;
			case 2:
				dtype1 = 2;
				dtype2 = 1;
				break;
			default:
				throw (new EssException("Invalid Partition Dir Type"));
		}

		switch (type)
		{
			case 1:
				metatype1 = 1;
				metatype2 = 2;
				break;
			case 2:
				metatype1 = 2;
				metatype2 = 1;
				break;
			default:
				throw (new EssException("Invalid Partition Meta Dir Type"));
		}

		EssPartDefAreas avec1 = new EssPartDefAreas();
		EssPartDefType ptype1 = new EssPartDefType();
		ptype1.setOperationType(typeOp);
		ptype1.setMetaDirectionType((short) metatype1);
		ptype1.setDirectionType((short) dtype1);
		ptype1.setUpdatable(updatable);
		ptype1.setDefaultUser(defUser);
		ptype1.setDefaultPass(defPass);

		EssPartDefAreas avec2 = new EssPartDefAreas();
		EssPartDefType ptype2 = new EssPartDefType();
		ptype2.setOperationType(typeOp);
		ptype2.setMetaDirectionType((short) metatype2);
		ptype2.setDirectionType((short) dtype2);
		ptype2.setUpdatable(updatable);
		ptype2.setDefaultUser(defUser);
		ptype2.setDefaultPass(defPass);
		
		EssPartHeader pHeader = new EssPartHeader(svrName,
			targetAppName,
			targetDbName,
			defUser,
			0L);		
		// The second part is built with a null header.
		EssPartHeader pHeaderClone = null;
	 
		EssPartDef expr1 =
			new EssPartDef(sourceTableDesc, 
				avec1,
				ptype1, 
				synDate, 
				prpDate, 
				svrName, 
				targetAppName, 
				targetDbName,
				defUser,
				defPass);

		EssPartDef expr2 =
			new EssPartDef(mappingTableDesc, 
				avec2,
				ptype2, 
				synDate, 
				prpDate, 
				svrName, 
				targetAppName, 
				targetDbName,
				defUser,
				defPass);

		EssPartDef[] expr1Pairs = new EssPartDef[PAIR_NUM];
		expr1Pairs[0] = expr1;
		EssPartDef[] expr2Pairs = new EssPartDef[PAIR_NUM];
		expr2Pairs[0] = expr2;

		// Only the second side gets an explicit connection to this server, cube and user.
		EssPartDefConnect pconnect = expr2.getConnection();
		pconnect.setSvrName(svrName);
		pconnect.setAppName(targetAppName);
		pconnect.setDbName(targetDbName);
		pconnect.setUserName(defUser);
		pconnect.setPassword(defPass);
		expr2.setConnection(pconnect);

		EssPart expr1Part =
			new EssPart(pHeader,
				(short)AREA_PAIRINGS_NUM, 
				expr1Pairs, 
				prpDate);
				
		EssPart expr2Part =
			new EssPart(pHeaderClone,
				(short) AREA_PAIRINGS_NUM, 
				expr2Pairs, 
				prpDate);
				
		IEssPartition part = 
			new EssPartition(
				expr1Part, 
				expr2Part,
				"",
				2,
				this,
				true);			

		return (part);
	}

	public IEssPartition getPartition(EssPartitionInfo info)
		throws EssException
	{
		setActive();
			
		EssPart[] pSelfExprs = m_olapCxt.orbPlugin.essMainPartitionGet(
			m_olapCxt.hCtx, info);

		IEssPartition part = 
			new EssPartition(
				pSelfExprs[0], 
				pSelfExprs[1],
				"",
				2,
				this,
				false);			

		return (part);
	}
	
	public EssPartitionInfo[] getPartitionList(
							short subType, 
							short dirMask, 
							short metaDirMask)
		throws EssException
	{
		setActive();
		
		EssPartSelection selection = 
				new EssPartSelection(subType, dirMask, metaDirMask);
				
	  return (EssPartitionInfo[])
			m_olapCxt.orbPlugin.essMainPartitionGetList(
				m_olapCxt.hCtx, 	
				selection);
	}

	public void refreshReplicatedPartition(
		EssPartitionInfo info,
		boolean propAndSync)
			throws EssException
	{
		setActive();

		m_olapCxt.orbPlugin.essMainRefreshReplicatedPartition(
			m_olapCxt.hCtx,
			info,
			propAndSync);
	}

	public void syncPartition(	EssPartitionInfo info, 
								short options)
		throws EssException
	{
		int optBits = 0, abort = 0, tmask = 0;
		
		// Option 1 sets every sync, abort and mask bit; any other value sends all zeros.
		if(options == 1 )
		{
			optBits = 63;
			abort = 31;
			tmask = 0x07FF;
		}
			
		syncPartition(info, optBits, abort, tmask);
	}

	public void syncPartition(
		EssPartitionInfo info,
		int optBits,
		int abort,
		int tmask)
			throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainSyncPartition(
			m_olapCxt.hCtx,
			info,
			optBits,
			abort, 
			tmask);		
	}

	public void purgePartition(
		EssPartitionInfo info)
			throws EssException
	{
		setActive();
		
		m_olapCxt.orbPlugin.essMainPurgePartition(
			m_olapCxt.hCtx,
			info);		
	}
	
	
	
	public EssAggregateView[] listExistingAggregateViews(boolean generate)
		throws EssException
	{
		setActive();
		 
		return m_olapCxt.orbPlugin.essMainAsoListExistingAggregateViews(
			m_olapCxt.hCtx,
			generate);
			
	}
	
	public EssAggregateView[] aggregateSelection(EssAggregationFilter filter)
		throws EssException
	{
		// Checked before setActive, so a null filter fails without a server call.
		assertParamIsNotNull( filter );

		setActive();
		 
		return m_olapCxt.orbPlugin.essMainAsoAggregateSelection(
				m_olapCxt.hCtx,
				filter
				);
	}

	public void aggregateBuild(EssAggregationFilter filter)
		throws EssException
	{
		assertParamIsNotNull( filter );

		setActive();
		 
		m_olapCxt.orbPlugin.essMainAsoAggregateBuild(
			m_olapCxt.hCtx,
			filter
			);
	}
}
