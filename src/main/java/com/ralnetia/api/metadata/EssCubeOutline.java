/*
 * Wraps one server-side outline handle, kept in m_otlCxt.hOtl, and forwards nearly every operation
 * to m_otlCxt.olapCxt.orbPlugin together with that handle. A caller first calls open or create to
 * obtain the handle, works through the dimension, member, alias, query-hint and smart-list
 * methods, and finally calls close, which resets the handle to 0. Outline-wide properties are
 * fetched lazily into one cached block, m_otlProps; setters change only that local copy until
 * updatePropertyValues sends it back. Member lookups build EssMember objects from a five-slot
 * argument array: plugin, outline handle, member handle, member properties and this outline. A
 * separate static helper turns a server locale name into a Java Locale so that
 * getServerDateFormats can render sample dates.
 */
package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IEssCollection;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssOlapContext;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.Ralnetia;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Shares its EssOutlineContext with the EssDimension objects it creates, so those objects see the
 * same outline handle and open flag as this one.
 */
public class EssCubeOutline extends EssObject implements IEssCubeOutline {

  /**
   * Equals the length of DATEEXAMPLES and the number of patterns applied in getServerDateFormats;
   * all three must change together, or the array copy there overruns or leaves rows without a
   * sample.
   */
  private static final int  STD_DATEFORMATS	= 21;

  /**
   * Cached property block; it stays null until the first property getter or setter, is replaced
   * wholesale by refreshPropertyValues, and is written to the server only by updatePropertyValues.
   */
  private EssOutlineProperties m_otlProps;
  /**
   * Context object handed to dimensions; it carries the OLAP context, the outline handle (0 when
   * closed), an open flag, and links to the cube and to this outline.
   */
  private EssOutlineContext m_otlCxt;
  /**
   * Recorded by open and later passed as the read-only argument of create; it stays false when
   * create runs on an outline that was never opened.
   */
  private boolean m_readOnly;
  /**
   * Flat array filled by the server in pairs, a member name at each even index and its generation
   * as a numeric string at the next odd index; for example, 6 entries describe 3 enabled members.
   */
  private String[] m_dtsMembersInfo;
  /**
   * Loaded once when the class initializes; getJavaLocale looks keys up here, and if the bundle
   * cannot be found, getBundle throws during class initialization, so the class cannot be used at
   * all.
   */
  private static ResourceBundle essbasetojavalocale = ResourceBundle.getBundle("com.ralnetia.api.resources.Esslangs");
  /**
   * Descriptions kept in the same index order as the patterns applied in getServerDateFormats;
   * index 19 pairs with the full weekday pattern and index 20 with the unpadded M/d/yy pattern.
   */
  private static String[] DATEEXAMPLES = {
  	"mon dd yyyy",
        "Month dd yyyy",
        "mm/dd/yy",
	"mm/dd/yyyy",
	"yy.mm.dd",
        "dd/mm/yy",
        "dd.mm.yy",
        "dd-mm-yy",
        "dd Month yy",
        "dd mon yy",
        "Month dd, yy",
        "mon dd, yy",
        "mm-dd-yy",
        "yy/mm/dd",
        "yymmdd",
        "dd Month yyyy",
        "dd mon yyyy",
        "yyyy-mm-dd",
        "yyyy/mm/dd",
        "Long format",
        "Short format"
  	};

  /**
   * Only prepares the context from the inherited "HySys_olapContext" value and links the cube and
   * this outline; no handle is obtained, so open or create must run before any handle-based call.
   */
  public EssCubeOutline(String name, int flags, EssCube cube) throws EssException {
    super(name, cube);
    m_otlCxt = new EssOutlineContext();
    // "HySys_olapContext" is not one of the two keys answered by this class's getContextValue
    // override, so the lookup falls through to EssObject.getContextValue.
    m_otlCxt.olapCxt = (EssOlapContext)getContextValue("HySys_olapContext");
    m_otlCxt.cube    = cube;
    m_otlCxt.outline = this;
  }

  /**
   * Expects an Object[2] holding the source outline handle as an Integer and the owning EssCube,
   * the exact shape built by generateCurrencyOutline; any other shape fails with a
   * ClassCastException.
   */
  public EssCubeOutline(Object parent) throws EssException {
    super("", null);

    final Object hCurrencyOtl_cube[] = (Object[])parent;

    final int hCurrencyOtl = ((Integer)hCurrencyOtl_cube[0]).intValue();
    // The super call passes no parent, so the cube is attached here, before the context value is
    // read on the next lines.
    setParent((EssCube)hCurrencyOtl_cube[1]);

    m_otlCxt = new EssOutlineContext();
    m_otlCxt.olapCxt = (EssOlapContext)getContextValue("HySys_olapContext");
    // Asks the plugin to derive a new outline from the source handle; the resulting handle belongs
    // to this object, which is then marked open through EssObject.open without going through
    // openOutline.
    m_otlCxt.hOtl = m_otlCxt.olapCxt.orbPlugin.essOtlGenerateCurrencyOutline(hCurrencyOtl);
    super.open();
  }

  /**
   * Seven properties, matching ids 0 through 6 handled in getOrSetPropertyValue and the entries of
   * the shared name, type and mode arrays.
   */
  public int getCountProperties() throws EssException {
    return 7;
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
   * Dispatches one property id to the matching getter or setter. A get returns a new EssValueAny,
   * while a set falls through to return the caller's propVal unchanged. Ids 4 and 5 are read-only
   * and throw on set, and any id outside 0 to 6 throws. Setters here change only the cached
   * m_otlProps, so updatePropertyValues is still needed to reach the server.
   */
  protected IEssValueAny getOrSetPropertyValue(int id, IEssValueAny propVal, boolean set) throws EssException {
      switch (id) {
        case 0:
          if (set) setName(propVal.getString());
          else return new EssValueAny(getName());
          break;

        case 1:
          if (set) setCaseSensitive(propVal.getBoolean());
          else return new EssValueAny(isCaseSensitive());
          break;

        case 2:
          if (set) setOutlineType(((IEssCube.EEssCubeType)propVal.getEssEnum()));
          else return new EssValueAny(getOutlineType());
          break;

        case 3:
          if (set) setAutoConfigure(propVal.getBoolean());
          else return new EssValueAny(isAutoConfigure());
          break;

        case 4:
          // Cases 4 and 5 either throw or return in both branches, so they need no break.
          if (set) throw new EssException("Operation_not_supported", new Object[0], 2, 5);
          else return new EssValueAny(getCountAliasTables());

        case 5:
          if (set) throw new EssException("Operation_not_supported", new Object[0], 2, 5);
          else return new EssValueAny(getAliasTableNames());

        case 6:
          if (set) setNonUniqueMemberNameEnabled(propVal.getBoolean());
          else return new EssValueAny(isNonUniqueMemberNameEnabled());
          break;

        default:
          throw new EssException("Property_not_found", new Object[0], 2, 5);
      }

      // the value has been set
      return propVal;
  }
	/**
	 * Every cached-property accessor follows this pattern: the open check runs only when
	 * s_enableAssertions is on, the block is loaded on first use, and the cached field is then
	 * read; a later change on the server is not seen until refreshPropertyValues runs.
	 */
	public boolean isCaseSensitive() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.caseSensitive;
	}
	/**
	 * Changes only the local copy; the outline on the server keeps its old setting until
	 * updatePropertyValues sends the whole block.
	 */
	public void setCaseSensitive(boolean caseSensitive) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.caseSensitive = caseSensitive;
	}
	public IEssCube.EEssCubeType getOutlineType() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		// The block stores the outline type as a short code; convOutlineType maps it to the enum
		// here, and the overload in the setter maps it back.
		return EssOutlineProperties.convOutlineType(m_otlProps.outlineType);
	}
	public void setOutlineType(IEssCube.EEssCubeType outlineType) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.outlineType = (short) EssOutlineProperties.convOutlineType(outlineType);
	}

        /**
         * Unlike the cached accessors, the outline name type goes straight to the plugin on each
         * call, and its setter takes effect on the handle without updatePropertyValues.
         */
        public short getOutlineNameType() throws EssException {
          if (s_enableAssertions) assertOutlineIsOpen();
          return m_otlCxt.olapCxt.orbPlugin.essOtlGetOutlineNameType(m_otlCxt.hOtl);
        }
        public void setOutlineNameType(short type) throws EssException {
          if (s_enableAssertions) assertOutlineIsOpen();
          m_otlCxt.olapCxt.orbPlugin.essOtlSetOutlineNameType(m_otlCxt.hOtl, type);
        }

	public boolean isAutoConfigure() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.autoConfigure;
	}
	public void setAutoConfigure(boolean autoConfigure) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.autoConfigure = autoConfigure;
	}
	public boolean isNonUniqueMemberNameEnabled() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.nonUniqueName;
	}
        public void setNonUniqueMemberNameEnabled(boolean enabled) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
          m_otlProps.nonUniqueName = enabled;
        }
	public int getCountAliasTables() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.numAliasTables;
	}
	public String[] getAliasTableNames() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.aliasTables;
	}
	/**
	 * Stored as 0 for prefix and 1 otherwise; any other non-zero code read from the server also
	 * reports false here.
	 */
	public boolean isGenerationNameByPrefix() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.usGenNameBy == 0;
	}
	public void setGenerationNameByPrefix(boolean byPrefix) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.usGenNameBy = (short) (byPrefix ? 0 : 1);
	}
	public int getUseNameOf() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.usUseNameOf;
	}
	/**
	 * Accepts 0 through 4 inclusive. The check comes after the lazy load, so a rejected value such
	 * as 5 still triggers the first fetch but leaves the cached value unchanged.
	 */
	public void setUseNameOf(int usUseNameOf) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
	  if (usUseNameOf < 0 || usUseNameOf > 4)
	    throw new EssException("Invalid_value_for_generation", new Object[0], 2, 5);
		m_otlProps.usUseNameOf = (short) usUseNameOf;
	}
	public int getDelimiter() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.cDelimiter;
	}
	/**
	 * Accepts 0 through 2 and narrows the value to a byte; for example, 3 or -1 throws before
	 * anything is stored.
	 */
	public void setDelimiter(int cDelimiter) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
	  if (cDelimiter < 0 || cDelimiter > 2)
	    throw new EssException("Invalid_value_for_delimiter", new Object[0], 2, 5);
		m_otlProps.cDelimiter = (byte) cDelimiter;
	}
	public int getDateFormat() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.usDateFormat;
	}
	/**
	 * Only 0 and 1 pass this check; any other value throws and leaves the cache as it was.
	 */
	public void setDateFormat(int usDateFormat) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
	  if (usDateFormat < 0 || usDateFormat > 1)
	    throw new EssException("Invalid_value_for_date_format", new Object[0], 2, 5);
		m_otlProps.usDateFormat = (short) usDateFormat;
	}
	public int getBucketingType() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.usBucketingType;
	}
	/**
	 * Accepts 0 through 3 inclusive before the value is narrowed to a short.
	 */
	public void setBucketingType(int usBucketingType) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
	  if (usBucketingType < 0 || usBucketingType > 3)
	    throw new EssException("Invalid_value_for_bucketing_type", new Object[0], 2, 5);
		m_otlProps.usBucketingType = (short) usBucketingType;
	}
	public String getDefaultTrueString() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultTrueString;
	}
	/**
	 * The default string setters store the value as given, null included; no length or content
	 * check happens on this side.
	 */
	public void setDefaultTrueString(String defaultTrueString) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultTrueString = defaultTrueString;
	}
	public String getDefaultFalseString() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultFalseString;
	}
	public void setDefaultFalseString(String defaultFalseString) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultFalseString = defaultFalseString;
	}
	public String getDefaultAttrCalcDimName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultAttrCalcDimName;
	}
	public void setDefaultAttrCalcDimName(String defaultAttrCalcDimName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultAttrCalcDimName = defaultAttrCalcDimName;
	}
	public String getDefaultSumMbrName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultSumMbrName;
	}
	public void setDefaultSumMbrName(String defaultSumMbrName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultSumMbrName = defaultSumMbrName;
	}
	public String getDefaultCountMbrName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultCountMbrName;
	}
	public void setDefaultCountMbrName(String defaultCountMbrName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultCountMbrName = defaultCountMbrName;
	}
	public String getDefaultAverageMbrName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultAverageMbrName;
	}
	public void setDefaultAverageMbrName(String defaultAverageMbrName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultAverageMbrName = defaultAverageMbrName;
	}
	public String getDefaultMinMbrName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultMinMbrName;
	}
	public void setDefaultMinMbrName(String defaultMinMbrName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultMinMbrName = defaultMinMbrName;
	}
	public String getDefaultMaxMbrName() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.pszDefaultMaxMbrName;
	}
	public void setDefaultMaxMbrName(String defaultMaxMbrName) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.pszDefaultMaxMbrName = defaultMaxMbrName;
	}
	public boolean isMemberTypeEnabled() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.enableMemberType;
	}
	public void setMemberTypeEnabled(boolean enableMemberType) throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		m_otlProps.enableMemberType = enableMemberType;
	}
	/**
	 * Only a getter exists for this flag, so it can be read from the cached block but not changed
	 * through this class.
	 */
	public boolean isVaryingAttributeEnabled() throws EssException {
	  if (s_enableAssertions) assertOutlineIsOpen();
	  refreshPropertyValues_ifNotAlreadyCached();
		return m_otlProps.varyingAttrs;
	}

  /**
   * Only a null cache triggers a fetch, so after the first load every accessor reuses that
   * snapshot; close does not clear it, so a reopened outline keeps reading the old snapshot until
   * refreshPropertyValues runs.
   */
  private void refreshPropertyValues_ifNotAlreadyCached() throws EssException {
    if (m_otlProps == null) refreshPropertyValues();
  }

  /**
   * Replaces the whole cached block with a fresh server copy, discarding any setter changes not
   * yet sent by updatePropertyValues.
   */
  public void refreshPropertyValues() throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    m_otlProps = m_otlCxt.olapCxt.orbPlugin.essOtlGetOutlineInfo(m_otlCxt.hOtl);
  }

  /**
   * Does nothing when no property was ever read or set. Otherwise it sends the full block, and
   * save is a separate call.
   */
  public void updatePropertyValues() throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    if (m_otlProps != null) {
      m_otlCxt.olapCxt.orbPlugin.essOtlSetOutlineInfo(m_otlCxt.hOtl, m_otlProps);
    }
  }

  /**
   * Defaults to read-only, not as root cube and not for write; note that the two-argument overload
   * below also forces read-only to true.
   */
  public void open() throws EssException {
    open( true, false, false );
  }

  public void open(boolean asRootCube, boolean forWrite) throws EssException {
    open( true, asRootCube, forWrite );
  }

  public void open(boolean readOnly, boolean asRootCube, boolean forWrite) throws EssException {
    open( readOnly, asRootCube, forWrite, false );
  }

  public void open(boolean readOnly, boolean asRootCube, boolean forWrite, boolean upgradeCube) throws EssException {
    open( readOnly, asRootCube, forWrite, upgradeCube, false );
  }

  /**
   * Resolves server, application and cube names through the parent chain, and takes the user name
   * and the "HySys_password" context value from the root. The cube name fills two slots, and the
   * false and null passed after forWrite occupy the positions where create passes true and its
   * property block.
   */
  public void open(boolean readOnly,
  		boolean asRootCube, boolean forWrite, boolean upgradeCube, boolean force) throws EssException {
    if (s_enableAssertions) assertOutlineIsNotOpen();
    final IEssCube cube = getCube();
    final IEssOlapApplication app = cube.getApplication();
    final IEssOlapServer olap = app.getOlapServer();
      final Ralnetia root = (Ralnetia)getRoot();
      String userName = root.getUserName();
      String passWord = (String)root.getContextValue("HySys_password");
      // The handle is assigned before the object is marked open, so if openOutline throws, the
      // object stays not open and another open can be tried.
      m_otlCxt.hOtl =
        m_otlCxt.olapCxt.orbPlugin.openOutline( olap.getName(),
                                                userName,
                                                passWord,
                                                m_otlCxt.olapCxt.signOnCxt.isToken,
                                                app.getName(),
                                                cube.getName(),
                                                cube.getName(),
                                                readOnly,
                                                asRootCube,
                                                forWrite,
                                                false,
                                                null,
                                                upgradeCube,
                                                force
        );
    // EssObject.open sets the state that isOpen and assertOutlineIsOpen read; the context flag is
    // set separately for the dimensions and members that share m_otlCxt.
    super.open();
    m_otlCxt.open = true;
    m_readOnly = readOnly;
  }

  public boolean isOpen() throws EssException {
  	return super.isOpen();
  }

  /**
   * Same as the four-argument form with non-unique member names turned off.
   */
  public void create(boolean caseSensitive, IEssCube.EEssCubeType outlineType, boolean autoConfigure) throws EssException {
  	create( caseSensitive, outlineType, autoConfigure, false );
  }
  /**
   * Creates a new outline through the same openOutline call as open, passing a fresh property
   * block instead of null. Only four fields are filled, and m_otlProps is not populated from them,
   * so the first property getter afterwards fetches the values back from the server.
   */
  public void create(boolean caseSensitive, IEssCube.EEssCubeType outlineType, boolean autoConfigure, boolean nonUniqueMemberNames) throws EssException {
    if (s_enableAssertions) assertOutlineIsNotOpen();

    final IEssCube cube = getCube();
    final IEssOlapApplication app = cube.getApplication();
    final IEssOlapServer olap = app.getOlapServer();
    final Ralnetia root = (Ralnetia)super.getRoot();
      final String userName = root.getUserName();
      String passWord = (String)root.getContextValue("HySys_password");

      // The remaining fields keep whatever defaults EssOutlineProperties gives them.
      EssOutlineProperties props = new EssOutlineProperties();
      props.autoConfigure = autoConfigure;
      props.caseSensitive = caseSensitive;
      props.nonUniqueName = nonUniqueMemberNames;
      props.outlineType = (short) EssOutlineProperties.convOutlineType(outlineType);

    m_otlCxt.hOtl = m_otlCxt.olapCxt.orbPlugin.openOutline( olap.getName(),
                                                            userName,
                                                            passWord,
                                                            m_otlCxt.olapCxt.signOnCxt.accessToken.passwordIsToken,
                                                            app.getName(),
                                                            cube.getName(),
                                                            cube.getName(),
                                                            m_readOnly,
                                                            false,
                                                            false,
                                                            true,
                                                            props,
                                                            false,
                                                            false
      );
      super.open();
   }

  /**
   * Uses the checked path: the close error propagates, and the local state is reset only after a
   * successful close.
   */
  public void close() throws EssException {
    close( false );
  }

  /**
   * With false, a failing closeOutline throws before the local reset, so the object still reports
   * open. With true, the open check always runs, ignoring s_enableAssertions; any error, including
   * a not-open state, is swallowed, and the finally block still marks the outline closed and
   * zeroes the handle.
   */
  public void close(boolean suppressDangerousNotification) throws EssException {
    if (suppressDangerousNotification != true) {
      if (s_enableAssertions) assertOutlineIsOpen();
      m_otlCxt.olapCxt.orbPlugin.closeOutline(m_otlCxt.hOtl, suppressDangerousNotification );
      super.close();
      m_otlCxt.open = false;
      m_otlCxt.hOtl = 0;
    }
    else {
      // Errors thrown by assertOutlineIsOpen also land in the catch block, in which case
      // closeOutline is skipped but the finally block still resets the state.
      try {
        assertOutlineIsOpen();
        m_otlCxt.olapCxt.orbPlugin.closeOutline(m_otlCxt.hOtl, suppressDangerousNotification );
      }
      catch (Throwable t) {
        // errors are ignored; the outline is marked closed in any case
        return;
      }
      finally {
        super.close();
        m_otlCxt.open = false;
        m_otlCxt.hOtl = 0;
      }
    }
  }

  /**
   * Writes the outline through its handle; property changes held in m_otlProps are included only
   * if updatePropertyValues ran before this call.
   */
  public void save() throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    m_otlCxt.olapCxt.orbPlugin.writeOutline(m_otlCxt.hOtl);
  }

	/**
	 * The order matters: verify throws on any error before anything is written, and the cube is
	 * restructured only after a successful write.
	 */
	public void save(IEssCube.EEssRestructureOption option) throws EssException {
		verify();
		save();
		restructureCube(option);
	}

  public Date getUpdateTime() throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    // the value returned here should be seconds since Jan 1, 1970.
    long updateTime =  (long)m_otlCxt.olapCxt.orbPlugin.essOtlGetUpdateTime(m_otlCxt.hOtl);
    // The plugin reports seconds since the epoch; the value was widened to long before this
    // multiplication, so large values such as 2,000,000,000 seconds become 2,000,000,000,000 ms
    // without int overflow.
    long milliSecondsSince1970_UTC = updateTime * 1000L;
    Date date = new Date( milliSecondsSince1970_UTC );
    return date;
  }

  /**
   * Lets the plugin rewrite member names in the formula, then hands the result to the cube for
   * checking; this method has no open check of its own.
   */
  public void verifyFormula(String formula) throws EssException {
    String wrappedFormula =
    m_otlCxt.olapCxt.orbPlugin.wrapMemberNames(m_otlCxt.hOtl, formula );
    getCube().verifyFormula(wrappedFormula);
  }

  public void verify() throws EssException {
  	verify( false );
  }

  /**
   * Activates the cube first, then collects the verification messages. Each message is prefixed
   * with a newline, so messages "A" and "B" produce "\nA\nB". That text is appended both to the
   * localized exception text and to the system log message before the exception is thrown; a null
   * or empty list means success.
   */
  public void verify(boolean includeAttributeAssociation) throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    getCube().setActive();
    Vector errMsgs = m_otlCxt.olapCxt.orbPlugin.verifyOutline(m_otlCxt.hOtl, includeAttributeAssociation);
    if (errMsgs != null && errMsgs.size() > 0) {
      int numErrMsgs = errMsgs.size();
      StringBuffer sb = new StringBuffer();
      for (int i=0; i < numErrMsgs; i++) {
        sb.append("\n");
        sb.append(errMsgs.get(i));
      }
      String sbToString = sb.toString();
      EssException ese =
      new EssException( EssApiResourceBundle.getString("Errors_found_during_outline_verification") +
                        sbToString );
      ese.setLogMessage( EssException.getSystemMessage("Errors_found_during_outline_verification",
                                                        new Object[0], 2 )+ sbToString );
      throw ese;
    }
  }

  public IEssDimension createDimension(String dimName) throws EssException {
    return createDimension( dimName, null );
  }

  /**
   * A null afterDimension becomes handle 0. Otherwise its "HySys_hMember" context value must be a
   * Long, or the cast fails.
   */
  public IEssDimension createDimension(String dimName, IEssDimension afterDimension) throws EssException {
    if (s_enableAssertions) assertOutlineIsOpen();
    long hAfterDimension =
         afterDimension == null ? 0 :
            ((Long)(((EssObject)afterDimension).getContextValue("HySys_hMember"))).longValue();

    return new EssDimension( dimName,
                             1,
                             this,
                             hAfterDimension
    );
  }

	/**
	 * The open check runs only when assertions are enabled; construction itself is left to
	 * EssDimension.createInstance.
	 */
	public IEssDimension createAttributeDimension(
                          String attrDimName, IEssDimension.EEssAttributeDataType attrDataType,
                          IEssDimension baseDimension) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		return EssDimension.createInstance(
                                    (byte)1,
                                    attrDimName,
                                    attrDataType,
                                    baseDimension,
                                    this );
	}
	/**
	 * Builds the collection by type name through EssObject.create, with this outline as parent,
	 * and returns it cast to EssCollection.
	 */
	public IEssIterator getDimensions() throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		return (EssCollection) EssObject.create("EssDimensions", "", 2, this);
	}
	/**
	 * Parent and sibling are optional and become handle 0 when null. A null member is reported
	 * with an EssException only when s_enableAssertions is on; otherwise the handle lookup below
	 * fails. When all three handles are 0, the move is done by member names instead of by handles.
	 */
	public void moveMember(IEssMember member, IEssMember parentMember, IEssMember siblingMember) throws EssException {
		if (s_enableAssertions && member == null) {
			throw new EssException("Cannot_move_member_The_object_cannot_be_null", new Object[0], 2, 5);
		}
		long parent = 0;
		long sibling = 0;
	 	long handle = ((Long)((EssObject)member).getContextValue("HySys_hMember")).longValue();
		if (parentMember != null) {
			parent = ((Long)((EssObject)parentMember).getContextValue("HySys_hMember")).longValue();
			}
		if (siblingMember != null) {
			sibling = ((Long)((EssObject)siblingMember).getContextValue("HySys_hMember")).longValue();
		}
		if ((handle == 0) && (parent == 0) && (sibling == 0)) {
			m_otlCxt.olapCxt.orbPlugin.essOtlMoveMember(m_otlCxt.hOtl, member.getName(), parentMember.getName(), siblingMember.getName());
		}
		else {
			m_otlCxt.olapCxt.orbPlugin.essOtlMoveMember(m_otlCxt.hOtl, handle, parent, sibling);
			}
	}

    private void moveMember(String memberName, String parent, String sibling) throws EssException {
    }


    /**
     * Throws when nothing matches; otherwise returns the first entry, which is the only one
     * possible for a single search string.
     */
    public IEssMember findMember(String memberSearchString) throws EssException
    {
        IEssIterator iter = findMembers( new String[] { memberSearchString } );
        if (iter.getCount() == 0) {
            throw new EssException( "Cannot_find_member_Object_not_found", new Object[0], 2, 1 );
        }
        return (IEssMember)iter.getAt(0);
    }

    /**
     * A null or empty name array returns an empty iterator without calling the server. Null
     * entries in the server's reply are skipped, so the result can hold fewer members than names
     * requested. One args array is refilled for each member before it is passed to the EssMember
     * constructor.
     */
    public IEssIterator findMembers( String[] memberNames ) throws EssException {
        if ( memberNames == null || memberNames.length <= 0 ) {
	        return (new EssCollection()).getIterator();
        }
        EssMemberProperties[] memberPropertiesArray =
	        m_otlCxt.olapCxt.orbPlugin.essOtlGetMembers(m_otlCxt.hOtl, memberNames);
        // A null reply is treated as zero matches, which leads to the empty iterator at the end.
        int arrayLen = memberPropertiesArray == null ? 0 : memberPropertiesArray.length;
        if ( arrayLen > 0 ) {
	        EssCollection rtnCollection =
                new EssCollection( "", 0, this, arrayLen );
		    Object[] args = new Object[5];
		    for( int i=0; i<arrayLen; i++) {
                if (memberPropertiesArray[i] != null) {
                    args[0] = m_otlCxt.olapCxt.orbPlugin;
			        args[1] = new Integer(m_otlCxt.hOtl);
			        args[2] = new Long(memberPropertiesArray[i].hMbr);
   			        args[3] = memberPropertiesArray[i];
			        args[4] = this;
                    rtnCollection.add(
                    new EssMember(
                    args, this, m_otlCxt.hOtl, false )
			        );
                }
		    }
	        return rtnCollection.getIterator();
        }
        return (new EssCollection()).getIterator();
    }
    
    /**
     * Requires non-unique member names to be enabled in the cached properties. Unlike findMember,
     * an unknown id returns null instead of throwing.
     */
    public IEssMember findMemberOnId(String id) throws EssException {
    	if(!isNonUniqueMemberNameEnabled()) {
    		throw new EssException("Operation_Not_Supported_findMemberOnId_doesnt_work_with_Unique_otl", new Object[0], 2, 5);
    	}
    	EssMemberProperties memberProperties = m_otlCxt.olapCxt.orbPlugin.essOtlFindMemberInfoOnId(m_otlCxt.hOtl, id);
    	if(memberProperties == null) {
    		return null;
    	}
		Object[] args = new Object[5];
		args[0] = m_otlCxt.olapCxt.orbPlugin;
		args[1] = new Integer(m_otlCxt.hOtl);
		args[2] = new Long(memberProperties.hMbr);
		args[3] = memberProperties;
		args[4] = this;
		return new EssMember(args, this, m_otlCxt.hOtl, false);
    }


    /**
     * Looks the name up as a member. If the member's dimension name differs, for example a member
     * named "Jan" in dimension "Year", the method calls itself with "Year", which then matches. A
     * name that is not found at all throws.
     */
    public IEssDimension findDimension(String dimName) throws EssException {
	long memberHandle = m_otlCxt.olapCxt.orbPlugin.essOtlFindMember(m_otlCxt.hOtl, dimName);
	if (memberHandle == 0) {
        throw new EssException("Cannot_find_dimension_Object_not_found", new Object[0], 2, 1);
	}
	else {
	    EssMemberProperties memberProperties = m_otlCxt.olapCxt.orbPlugin.essOtlGetMemberInfo(m_otlCxt.hOtl, memberHandle);
	    if (memberProperties.szDimName.equals(dimName)) {
		return new EssDimension(memberHandle, memberProperties, m_otlCxt, this);
	    }
	    else {
		return findDimension(memberProperties.szDimName);
	    }
	}
    }

	 /**
	  * The restructure option is passed as its integer value narrowed to a short, together with
	  * the application and cube names taken from the parent chain.
	  */
	 public void restructureCube(IEssCube.EEssRestructureOption restructureOption) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		m_otlCxt.olapCxt.orbPlugin.restructureCube(
                                m_otlCxt.hOtl,
                                getCube().getApplication().getName(),
                                getCube().getName(),
                                (short) restructureOption.intValue());
	 }

    /**
     * Uses the DEFAULT table option.
     */
    public void createAliasTable(String tableName) throws EssException {
    	createAliasTable(tableName, IEssCubeOutline.EEssAliasTableOption.DEFAULT);
    }

    public void createAliasTable(String tableName, IEssCubeOutline.EEssAliasTableOption newOnly) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        m_otlCxt.olapCxt.orbPlugin.essOtlCreateAliasTable(m_otlCxt.hOtl, tableName, newOnly.intValue());
    }

    /**
     * Neither alternate member id alias-table accessor runs an open check before using the handle.
     */
    public void setAltMemberIdAliasTable(String tableName) throws EssException {
        m_otlCxt.olapCxt.orbPlugin.essOtlSetAltMemberIdAliasTable(m_otlCxt.hOtl, tableName);
    }
    
    public String getAltMemberIdAliasTable() throws EssException {
        return m_otlCxt.olapCxt.orbPlugin.essOtlGetAltMemberIdAliasTable(m_otlCxt.hOtl);
    }

    /**
     * The null-parameter check here runs whether or not assertions are enabled, unlike in the DTS
     * alias methods below, where it sits inside the s_enableAssertions block.
     */
    public void copyAliasTable(String srcTableName, String destTableName, boolean overWrite) throws EssException {
    	if (s_enableAssertions) {
    		assertOutlineIsOpen();
    	}
    	assertParamIsNotNull(srcTableName, destTableName);
        m_otlCxt.olapCxt.orbPlugin.essOtlCopyAliasTable(
                                 m_otlCxt.hOtl,
                                 srcTableName,
                                 destTableName,
                                 overWrite);
    }

    public void renameAliasTable(String oldName, String newName) throws EssException {
    	if (s_enableAssertions) {
    		assertOutlineIsOpen();
    	}
    	assertParamIsNotNull(oldName, newName);
        m_otlCxt.olapCxt.orbPlugin.essOtlRenameAliasTable( m_otlCxt.hOtl, oldName, newName);
    }

    public void clearAliasTable(String tableName) throws EssException {
    	if (s_enableAssertions) {
    		assertOutlineIsOpen();
    	}
    	assertParamIsNotNull(tableName);
        m_otlCxt.olapCxt.orbPlugin.essOtlClearAliasTable( m_otlCxt.hOtl, tableName );
    }

    public void deleteAliasTable(String tableName) throws EssException {
    	if (s_enableAssertions) {
    		assertOutlineIsOpen();
    	}
    	assertParamIsNotNull(tableName);
        m_otlCxt.olapCxt.orbPlugin.essOtlDeleteAliasTable( m_otlCxt.hOtl, tableName );
    }

    /**
     * A zero handle from the alias lookup throws. Otherwise the member's properties are fetched
     * and wrapped in an EssMember; both branches below build the same kind of object.
     */
    public IEssMember findAlias(String tableName, String alias) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long handle = m_otlCxt.olapCxt.orbPlugin.essOtlFindAlias(m_otlCxt.hOtl, tableName, alias);
		if (handle == 0) {
			throw new EssException( "Cannot_find_member_for_alias_Object_not_found", new Object[0], 2, 1 );
		} 	else {
	    	Object[] args = new Object[5];
	    	EssMemberProperties memberInfo = m_otlCxt.olapCxt.orbPlugin.essOtlGetMemberInfo(m_otlCxt.hOtl, handle);
	    	args[0] = m_otlCxt.olapCxt.orbPlugin;
	    	args[1] = new Integer(m_otlCxt.hOtl);
	    	args[2] = new Long(handle);
	    	args[3] = memberInfo;
	    	args[4] = this;
	    	if (memberInfo.szDimName.equals(memberInfo.szMember)) {
	    		return new EssMember(args, this, m_otlCxt.hOtl, false);
	    	}
			else {
	    		return new EssMember(args, this, m_otlCxt.hOtl, false);
	    	}
		}
    }

    public String getDTSMemberAlias(String propertyName, String tableName) throws EssException {
    	if (s_enableAssertions) assertOutlineIsOpen();
    	return m_otlCxt.olapCxt.orbPlugin.essOtlGetDTSMemberAlias(m_otlCxt.hOtl, propertyName, tableName);
    }

    /**
     * Both the open check and the null-parameter check run only when s_enableAssertions is on.
     */
    public void setDTSMemberAlias(String propertyName, String tableName, String alias) throws EssException {
    	if (s_enableAssertions) {
        	assertOutlineIsOpen();
        	assertParamIsNotNull(propertyName, tableName, alias);
    	}
    	m_otlCxt.olapCxt.orbPlugin.essOtlSetDTSMemberAlias(m_otlCxt.hOtl, propertyName, tableName, alias);
    }

    public void deleteDTSMemberAlias(String propertyName, String tableName) throws EssException {
    	if (s_enableAssertions) {
			assertOutlineIsOpen();
			assertParamIsNotNull(propertyName, tableName);
    	}
    	m_otlCxt.olapCxt.orbPlugin.essOtlDeleteDTSMemberAlias(m_otlCxt.hOtl, propertyName, tableName);
    }

	/**
	 * The property enum is narrowed to a short before being passed to the plugin.
	 */
	public void enableDTSMember(String propertyName, int propertyEnum, boolean enabled) throws EssException {
		if (s_enableAssertions) {
	    	assertOutlineIsOpen();
	    	assertParamIsNotNull(propertyName);
			}
		m_otlCxt.olapCxt.orbPlugin.essOtlEnableDTSMember(m_otlCxt.hOtl, propertyName, (short)propertyEnum, enabled);
	}

	/**
	 * Always refetches, so calling it first also refreshes the cache used by the index-based
	 * getters below. The count is half the array length; for example, 6 entries give 3 members.
	 */
	public int getCountEnabledDTSMembers() throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		refreshDTSMembersInfo();
		int count = m_dtsMembersInfo.length;
		if (count != 0) count = count/2;
		return count;
	}

	/**
	 * Reads the cache as it stands, loading it only if it is null. With 6 entries, index 3 gives 6
	 * >= 6 and throws; a negative index is not caught by this test and fails with an array index
	 * exception.
	 */
	public String getEnabledDTSMember(int index) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		refreshDTSMembersInfo_ifNotAlreadyCached();
		if ((index*2) >= m_dtsMembersInfo.length)
			throw new EssException("Cannot_get_enabled_DTS_member_Index_out_of_bounds", new Object[0], 2, 5);
		return m_dtsMembersInfo[index*2];
	}

	/**
	 * Parses the odd-slot string as a short; a non-numeric entry throws NumberFormatException.
	 */
	public int getGenerationForEnabledDTSMember(int index) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		refreshDTSMembersInfo_ifNotAlreadyCached();
		if ((index*2) >= m_dtsMembersInfo.length)
			throw new EssException("Index_out_of_bounds", new Object[0], 2, 5);
		String propertyEnum = m_dtsMembersInfo[(index*2)+1];
		return(Short.parseShort(propertyEnum));
	}

	/**
	 * Packs the handle and cube in the exact order the Object-array constructor unpacks them.
	 */
	public IEssCubeOutline generateCurrencyOutline() throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		Object[] hCurrencyOtl_cube = new Object[2];
		hCurrencyOtl_cube[0] = new Integer(m_otlCxt.hOtl);
		hCurrencyOtl_cube[1] = (EssCube)getCube();
		return new EssCubeOutline(hCurrencyOtl_cube);
	}

	/**
	 * Both arguments must be EssDimension instances whose "HySys_hMember" context value is a Long;
	 * otherwise a cast fails before the plugin is called.
	 */
	public void associateAttributeDimension(IEssDimension dimension, IEssDimension attrDim) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long hDim = ((Long) ((EssDimension)dimension).getContextValue("HySys_hMember")).longValue();
		long hAttrDim = ((Long) ((EssDimension)attrDim).getContextValue("HySys_hMember")).longValue();
		m_otlCxt.olapCxt.orbPlugin.essOtlAssociateAttributeDimension(m_otlCxt.hOtl, hDim, hAttrDim);
	}

	/**
	 * The same handle extraction is used for members, which requires EssMember instances.
	 */
	public void associateAttributeMember(IEssMember baseMember, IEssMember attrMember) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long hBaseMember = ((Long) ((EssMember)baseMember).getContextValue("HySys_hMember")).longValue();
		long hAttrMember = ((Long) ((EssMember)attrMember).getContextValue("HySys_hMember")).longValue();
		m_otlCxt.olapCxt.orbPlugin.essOtlAssociateAttributeMember(m_otlCxt.hOtl, hBaseMember, hAttrMember);
	}

    // takes base and attribute member names as input
	public void associateAttributeMember(String baseMember, String attrMember) throws EssException {
		// Passes the names straight through, with no handle lookup on this side.
		if (s_enableAssertions) assertOutlineIsOpen();
		m_otlCxt.olapCxt.orbPlugin.essOtlAssociateAttributeMember(
                m_otlCxt.hOtl, baseMember, attrMember);
	}

	public void disassociateAttributeDimension(IEssDimension dimension, IEssDimension attrDim) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long hDim = ((Long) ((EssDimension)dimension).getContextValue("HySys_hMember")).longValue();
		long hAttrDim = ((Long) ((EssDimension)attrDim).getContextValue("HySys_hMember")).longValue();
		m_otlCxt.olapCxt.orbPlugin.essOtlDisassociateAttributeDimension(m_otlCxt.hOtl, hDim, hAttrDim);
	}

	public void disassociateAttributeMember(IEssMember baseMember, IEssMember attrMember) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long hBaseMember = ((Long) ((EssMember)baseMember).getContextValue("HySys_hMember")).longValue();
		long hAttrMember = ((Long) ((EssMember)attrMember).getContextValue("HySys_hMember")).longValue();
		m_otlCxt.olapCxt.orbPlugin.essOtlDisassociateAttributeMember(m_otlCxt.hOtl, hBaseMember, hAttrMember);
	}

	/**
	 * Fetches the matching handles first, then all their properties in one batch call, and pairs
	 * them by index. Slots 0, 1 and 4 of args stay fixed while slots 2 and 3 change for each
	 * member; a null handle array yields an empty iterator.
	 */
	public IEssIterator findAttributeMembers(String baseDimension, String regExpStr) throws EssException {
		if (s_enableAssertions) assertOutlineIsOpen();
		long [] attrMbrHandleArray;
		attrMbrHandleArray = m_otlCxt.olapCxt.orbPlugin.essOtlFindAttributeMembers(m_otlCxt.hOtl, baseDimension, regExpStr);
		IEssCollection collection = ((Ralnetia)getRoot()).createIEssCollection();
		if (attrMbrHandleArray != null) {
			Object[] args = new Object[5];
			args[0] = m_otlCxt.olapCxt.orbPlugin;
			args[1] = new Integer(m_otlCxt.hOtl);
			args[4] = this;
			EssMemberProperties[] attrMbrArray = m_otlCxt.olapCxt.orbPlugin.essOtlGetMemberInfo(m_otlCxt.hOtl, attrMbrHandleArray);
			for (int i=0; i<attrMbrHandleArray.length; i++) {
				args[2] = new Long(attrMbrHandleArray[i]);
				args[3] = attrMbrArray[i];
				collection.add(
                new EssMember(
                             args,
                             this,
                             m_otlCxt.hOtl,
                             false
				)
                );
			}
		}
		return collection.getIterator();
	}

	/**
	 * Uses the name-based EssMember constructor instead of the args array, and has no open check;
	 * a null reply gives an empty iterator.
	 */
	public IEssIterator getSharedMembers(String sharedMbrName) throws EssException {
		EssMemberProperties[] memberProperties = m_otlCxt.olapCxt.orbPlugin.getSharedMembers(m_otlCxt.hOtl, sharedMbrName);
		EssCollection collection = new EssCollection("", 0, this);
		if (memberProperties != null) {
			int count = memberProperties.length;
			for (int i = 0; i < count; i++) {
				collection.add(new EssMember(memberProperties[i].szMember, 4, this, memberProperties[i].hMbr, memberProperties[i]));
			}
		}
		return collection.getIterator();
	}

  /**
   * The plugin returns an Object[] whose slot 0 holds the member handles and slot 1 the matching
   * properties, in the same order. A null handle array returns the empty collection at once. Both
   * generation branches add the same kind of member, and the collection itself is returned as the
   * iterator.
   */
  public IEssIterator executeQuery(
                          String srcDim,
		          int memPropertyFlag, int memQFlag,
            	          String memPropertyVal,
		          String qAlias, String qAliasTable)
		                                    throws EssException {
	if (s_enableAssertions) assertOutlineIsOpen();
	EssCollection rtnCollection = new EssCollection("", 0, this);

	Object[] queryResults = m_otlCxt.olapCxt.orbPlugin.essOtlQueryMembersByName(
                                                  m_otlCxt.hOtl, srcDim,
                                                  memPropertyFlag, memQFlag, memPropertyVal,
                                                  qAlias, qAliasTable,
                                                  0, 10000000 );

	long[] hMbrs = (long[])queryResults[0];
	if (hMbrs == null) {
		return (rtnCollection);
	}

	Object[] args = new Object[5];
	EssMemberProperties[] memberProperties = (EssMemberProperties [])queryResults[1];
	int count = hMbrs.length;
	args[0] = m_otlCxt.olapCxt.orbPlugin;
	args[1] = new Integer(m_otlCxt.hOtl);
	args[4] = this;
	for (int i=0; i < count; i++) {
    	args[2] = new Long(hMbrs[i]);
    	args[3] = memberProperties[i];

        if (memberProperties[i].usGen == 1) {
            rtnCollection.add(
                    new EssMember( args, this, m_otlCxt.hOtl, false )
        );
        }
        else {
	    rtnCollection.add(
	    new EssMember( args, this, m_otlCxt.hOtl, false )
	    );
        }
	}
	return rtnCollection;
  }

    /**
     * Works like the flag-based query above, but passes one criteria string; a null handle array
     * likewise yields the empty collection.
     */
    public IEssIterator executeQuery(String srcDim, String criteria)
                                                        throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        EssCollection rtnCollection = new EssCollection("", 0, this);

        Object[] queryResults = m_otlCxt.olapCxt.orbPlugin.essOtlQueryMembersEx(
                                                    m_otlCxt.hOtl,
                                                    srcDim,
                                                    criteria,
                                                    10000000 );
        long[] hMbrs = (long[])queryResults[0];

        if (hMbrs == null) {
            return (rtnCollection);
        }

        Object[] args = new Object[5];
        EssMemberProperties[] memberProperties = (EssMemberProperties [])queryResults[1];
        int count = hMbrs.length;
        args[0] = m_otlCxt.olapCxt.orbPlugin;
        args[1] = new Integer(m_otlCxt.hOtl);
        args[4] = this;
        for (int i=0; i < count; i++) {
            args[2] = new Long(hMbrs[i]);
            args[3] = memberProperties[i];

            if (memberProperties[i].usGen == 1) {
                rtnCollection.add(
                    new EssMember( args, this, m_otlCxt.hOtl, false )
                );
            }
            else {
    	    rtnCollection.add(
    	    new EssMember( args, this, m_otlCxt.hOtl, false )
    	    );
            }
        }
        return rtnCollection;
    }


	/**
	 * The parent must be an IEssCube; the constructors set it to the cube.
	 */
	public IEssCube getCube() throws EssException {
		return (IEssCube)getParent();
	}

        /**
         * The query-hint and hybrid-children methods check for an open outline on every call,
         * whatever the value of s_enableAssertions.
         */
        public boolean dimensionHasHybridChildren() throws EssException {
    	        assertOutlineIsOpen();
    	        return m_otlCxt.olapCxt.orbPlugin.essOtlDimensionHasHybridChildren(m_otlCxt.hOtl);
        }

        public int getQueryHintsCount() throws EssException {
        	    assertOutlineIsOpen();
        	    return m_otlCxt.olapCxt.orbPlugin.essOtlGetNumQueryHints(m_otlCxt.hOtl);
        }

        public int getQueryHintsSize() throws EssException {
    	        assertOutlineIsOpen();
    	        return m_otlCxt.olapCxt.orbPlugin.essOtlGetQueryHintSize(m_otlCxt.hOtl);
        }

        /**
         * A null member array makes no plugin call at all. Each element must be an EssMember,
         * since its handle is read through a cast.
         */
        public void addQueryHint(IEssMember[] mbrsArray) throws EssException {
        	    assertOutlineIsOpen();
    	        long[] hMbrsArray = null;
    	        if (mbrsArray != null) {
        		    hMbrsArray = new long [mbrsArray.length];
        		    for (int i=0; (i < hMbrsArray.length); i++) {
          			hMbrsArray[i] = ((EssMember)mbrsArray[i]).getMemberHandle();
        		    }
        		    m_otlCxt.olapCxt.orbPlugin.essOtlAddQueryHint(m_otlCxt.hOtl, hMbrsArray);
    	        }
        }

        /**
         * The index is narrowed to a short, so values outside the short range wrap; for example,
         * 32768 becomes -32768.
         */
        public void deleteQueryHint(int hintIdx) throws EssException {
    	        assertOutlineIsOpen();
    	        m_otlCxt.olapCxt.orbPlugin.essOtlDeleteQueryHint(m_otlCxt.hOtl, (short)hintIdx);
        }

        /**
         * A null or empty reply gives an empty collection; otherwise null entries are skipped, and
         * the remaining members are wrapped using the same five-slot args pattern as findMembers.
         */
        public IEssIterator getQueryHint(int hintType, int hintIdx) throws EssException {
        	    assertOutlineIsOpen();
        	    EssMemberProperties[] queryHintMbrsList
        		            = m_otlCxt.olapCxt.orbPlugin.essOtlGetQueryHint(
        				            m_otlCxt.hOtl, (short)hintType, (short)hintIdx);
    	        if (queryHintMbrsList == null || queryHintMbrsList.length == 0) {
        		    return (new EssCollection("", 0, this));
        	    }
        	    int arrayLen = queryHintMbrsList.length;
        	    EssCollection rtnCollection =
        			    new EssCollection( "", 0, this, arrayLen );
    	        Object[] args = new Object[5];
		        for( int i=0; i<arrayLen; i++) {
        		    if (queryHintMbrsList[i] != null) {
        			    args[0] = m_otlCxt.olapCxt.orbPlugin;
			            args[1] = new Integer(m_otlCxt.hOtl);
			            args[2] = new Long(queryHintMbrsList[i].hMbr);
   			            args[3] = queryHintMbrsList[i];
			            args[4] = this;
        	            rtnCollection.add(
            		    new EssMember(
            		    args, this, m_otlCxt.hOtl, false )
        	            );
        		    }
    	        }
        	    return rtnCollection.getIterator();
        }

        /**
         * As with addQueryHint, a null member array skips the plugin call and leaves the hint
         * unchanged.
         */
        public void setQueryHint(int hintIdx, IEssMember[] mbrsArray) throws EssException {
        	    assertOutlineIsOpen();
    	        long[] hMbrsArray = null;
    	        if (mbrsArray != null) {
        	        hMbrsArray = new long[mbrsArray.length];
        		    for (int i=0; (i < hMbrsArray.length); i++) {
          			hMbrsArray[i] = ((EssMember)mbrsArray[i]).getMemberHandle();
        		    }
        	        m_otlCxt.olapCxt.orbPlugin.essOtlSetQueryHint(m_otlCxt.hOtl, (short)hintIdx, hMbrsArray);
    	        }
        }

        /**
         * A zero handle means no compression dimension is set, and null is returned; otherwise the
         * dimension is built from a fresh member-info lookup.
         */
        public IEssDimension getASOCompressionDimension() throws EssException {
    	        long hCmpDim =
    		           m_otlCxt.olapCxt.orbPlugin.essOtlGetASOCompressionDimension(m_otlCxt.hOtl);
    	        if (hCmpDim == 0) return null;
    	        EssMemberProperties memberProperties =
    		    m_otlCxt.olapCxt.orbPlugin.essOtlGetMemberInfo(m_otlCxt.hOtl, hCmpDim);
    	        return
    		    new EssDimension(hCmpDim, memberProperties, m_otlCxt, this);
        }

        /**
         * The argument must be an EssDimension, since the handle is read through a cast; no open
         * check runs here.
         */
        public void setASOCompressionDimension(IEssDimension cmpDim) throws EssException {
    	        long hDim = ((EssDimension)cmpDim).getDimensionHandle();
    	        m_otlCxt.olapCxt.orbPlugin.essOtlSetASOCompressionDimension(m_otlCxt.hOtl, hDim);
        }

        // returns pairs of (format description, today's date in that format)
        public String[][] getServerDateFormats(String locale) throws EssException {
	        // Builds a 21-by-2 table. Column 0 holds the fixed descriptions from DATEEXAMPLES, and
	        // column 1 holds the current instant formatted with the pattern that matches each
	        // description, rendered in the Java locale mapped from the server locale name.
	        int            numFormats = STD_DATEFORMATS;
    	    String[][] dateFormats = new String[numFormats][2];

	        // fill in the fixed descriptions first
	        for (int i=0; i<numFormats; i++) {
		        dateFormats[i][0] = DATEEXAMPLES[i];
	        }
	        // The LONG instance is used only for its locale-specific month and weekday names,
	        // because every row replaces the pattern through applyPattern; the cast relies on the
	        // platform returning a SimpleDateFormat.
	        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, getJavaLocale(locale));

	        // One Date is shared by all rows, so every sample shows the same instant.
	        Date date = new Date();
	        dateFormat.applyPattern("MMM dd yyyy");
    	    dateFormats[0][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("MMMM dd yyyy");
	        dateFormats[1][1] = dateFormat.format(date);

	        dateFormat.applyPattern("MM/dd/yy");
	        dateFormats[2][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("MM/dd/yyyy");
	        dateFormats[3][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("yy.MM.dd");
	        dateFormats[4][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("dd/MM/yy");
	        dateFormats[5][1] = dateFormat.format(date);

	        dateFormat.applyPattern("dd.MM.yy");
	        dateFormats[6][1] = dateFormat.format(date);

	        dateFormat.applyPattern("dd-MM-yy");
	        dateFormats[7][1] = dateFormat.format(date);

	        dateFormat.applyPattern("dd MMMM yy");
    	    dateFormats[8][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("dd MMM yy");
    	    dateFormats[9][1] = dateFormat.format(date);

	        dateFormat.applyPattern("MMMM dd yy");
	        dateFormats[10][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("MMM dd yy");
	        dateFormats[11][1] = dateFormat.format(date);

	        dateFormat.applyPattern("MM-dd-yy");
	        dateFormats[12][1] = dateFormat.format(date);

	        dateFormat.applyPattern("yy/MM/dd");
	        dateFormats[13][1] = dateFormat.format(date);

	        dateFormat.applyPattern("yyMMdd");
	        dateFormats[14][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("dd MMMM yyyy");
	        dateFormats[15][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("dd MMM yyyy");
	        dateFormats[16][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("yyyy-MM-dd");
	        dateFormats[17][1] = dateFormat.format(date);

    	    dateFormat.applyPattern("yyyy/MM/dd");
	        dateFormats[18][1] = dateFormat.format(date);

    	    // Row 19, the long format, spells out the weekday and the full month name in the
    	    // mapped locale.
    	    dateFormat.applyPattern("EEEE, MMMM dd, yyyy");
	        dateFormats[19][1] = dateFormat.format(date);

	        // Row 20, the short format, uses unpadded month and day with a two-digit year.
	        dateFormat.applyPattern("M/d/yy");
	        dateFormats[20][1] = dateFormat.format(date);
    	    return dateFormats;
        }

    /**
     * The new smart list's property block carries only the handle returned by the plugin; other
     * fields keep their defaults until getSmartListInfo fetches them.
     */
    public IEssSmartList createSmartList(String name) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        long hSmartList = m_otlCxt.olapCxt.orbPlugin.essOtlCreateSmartList(m_otlCxt.hOtl, name);
        EssSmartListProperties props = new EssSmartListProperties();
        props.hSmartList = hSmartList;
        return new EssSmartList(name, this, props);
    }

    /**
     * A null reply means no smart list has that name, which throws instead of returning null.
     */
    public IEssSmartList findSmartList(String smartListName) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        EssSmartListProperties props =
                m_otlCxt.olapCxt.orbPlugin.essOtlFindSmartList(m_otlCxt.hOtl, smartListName);
        if (props == null) {
            throw new EssException( "Cannot_find_smartlist_Object_not_found", new Object[0], 2, 1 );
        } else {
            return new EssSmartList(smartListName, this, props);
        }
    }

    /**
     * Builds a new object from fresh server properties, keeping the name of the passed smart list;
     * the argument must be an EssSmartList for its handle to be read.
     */
    public IEssSmartList getSmartListInfo(IEssSmartList smartList) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        long hSmartList = ((EssSmartList)smartList).getSmartListHandle();
        EssSmartListProperties props = m_otlCxt.olapCxt.orbPlugin.essOtlGetSmartListInfo(m_otlCxt.hOtl, hSmartList);
        return new EssSmartList(smartList.getName(), this, props);
    }

    /**
     * Makes one info call per handle and names each result from the server's properties rather
     * than from any caller input.
     */
    public IEssSmartList[] getAllSmartLists() throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        long hSmartLists[] = m_otlCxt.olapCxt.orbPlugin.essOtlGetAllSmartLists( m_otlCxt.hOtl );
        IEssSmartList smartListArray[] = new EssSmartList[hSmartLists.length];
        for (int i=0; i < hSmartLists.length; i++) {
            EssSmartListProperties props = m_otlCxt.olapCxt.orbPlugin.essOtlGetSmartListInfo(m_otlCxt.hOtl, hSmartLists[i]);
            smartListArray[i] = new EssSmartList(props.szName, this, props);
        }
        return smartListArray;
    }

    public String getDateFormatString() throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        return m_otlCxt.olapCxt.orbPlugin.essOtlGetSMDateFormatString(m_otlCxt.hOtl);
    }

    public void setDateFormatString(String formatStr) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        m_otlCxt.olapCxt.orbPlugin.essOtlSetSMDateFormatString(m_otlCxt.hOtl, formatStr);
    }

    public String[] getAliasTableLanguages(String name) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        return m_otlCxt.olapCxt.orbPlugin.essOtlGetAliasTableLanguages(m_otlCxt.hOtl, name);
    }

    public void setAliasTableLanguage(String name, String languageName) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        m_otlCxt.olapCxt.orbPlugin.essOtlSetAliasTableLanguage(m_otlCxt.hOtl, name, languageName);
    }

    public void clearAliasTableLanguage(String name) throws EssException {
        if (s_enableAssertions) assertOutlineIsOpen();
        m_otlCxt.olapCxt.orbPlugin.essOtlClearAliasTableLanguage(m_otlCxt.hOtl, name);
    }

  /**
   * Answers two keys itself: "HySys_hOtl" returns the current handle boxed as an Integer, which is
   * 0 after close, and "HySys_outlineContext" returns the shared context. Every other key goes to
   * EssObject.
   */
  public Object getContextValue(String valueName) throws EssException {
    if (valueName.equals("HySys_hOtl")) return new Integer(m_otlCxt.hOtl);
    if (valueName.equals("HySys_outlineContext")) return m_otlCxt;
    return super.getContextValue(valueName);
  }

  /**
   * Tests EssObject's open state, not m_otlCxt.open.
   */
  private void assertOutlineIsOpen() throws EssException {
    if (!isOpen()) {
      throw new EssException("Cannot_perform_operation_The_cube_outline_is_not_open", new Object[0], 2, 5);
    }
  }

  private void assertOutlineIsNotOpen() throws EssException {
    if (isOpen()) {
      throw new EssException("Cannot_perform_operation_The_cube_outline_is_not_open", new Object[0], 2, 5);
    }
  }

  /**
   * Loads only when nothing is cached, so the index-based getters can read stale data;
   * getCountEnabledDTSMembers refetches every time.
   */
  private void refreshDTSMembersInfo_ifNotAlreadyCached() throws EssException {
    if (m_dtsMembersInfo == null) refreshDTSMembersInfo();
  }

  private void refreshDTSMembersInfo() throws EssException {
    m_dtsMembersInfo = m_otlCxt.olapCxt.orbPlugin.essOtlGetEnabledDTSMembers(m_otlCxt.hOtl);
  }

  /**
   * A null or empty name returns the JVM default locale. Otherwise the bundle value is split into
   * a two-letter language and a country taken from index 3 on; for example, a value such as
   * "fr_FR" gives language "fr" and country "FR". A missing key makes getString throw, and a value
   * shorter than three characters makes substring throw; both are caught, and the default locale
   * is returned.
   */
  private static Locale getJavaLocale(String ralnetiaLocale) {
    String javaLocale = null;
    String javaLanguage = "";
    String javaCountry = "";
    Locale defaultLocale = Locale.getDefault();
    if (ralnetiaLocale != null && ralnetiaLocale.length() != 0) {
        try {
            javaLocale = essbasetojavalocale.getString(ralnetiaLocale);
            if (javaLocale != null) {
                javaLanguage = javaLocale.substring(0,2);
                javaCountry = javaLocale.substring(3);
                defaultLocale = new Locale(javaLanguage, javaCountry);
            }
            return defaultLocale;
        }
        catch (Throwable t) {
            return defaultLocale;
        }
    } else
        return defaultLocale;
  }
}
