/*
 * Builds and parses the tagged binary records that carry a grid between this client and the
 * server. Each record opens with a short tag and, for most kinds, a short size, followed by its
 * body. Writing uses one instance: a constructor fixes the stream, range and connection, setters
 * load the action, ranges, format option, link type and grid data, and getAsByteArray emits them
 * in a fixed order. Cells are grouped into runs, so consecutive cells of one kind share a record
 * that writeCDTElement flushes. Reading is done by static methods that walk the same records from
 * an EssDataInputStream and fill one of four grid container shapes through
 * fillGridCellBasedOnOutputType. Further static methods read the trailing smart list, metadata and
 * POV sections and the separate LRO, DIP and response records.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.api.dataquery.EssGridMetaData;
import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGFormulaInfo;
import com.ralnetia.services.olap.grid.EssGGridOption;
import com.ralnetia.services.olap.grid.EssGLROAISDT;
import com.ralnetia.services.olap.grid.EssGLROCellNote;
import com.ralnetia.services.olap.grid.EssGLRORegion;
import com.ralnetia.services.olap.grid.EssGLROURL;
import com.ralnetia.services.olap.grid.EssGLROWinApp;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.main_direct.EssByteArrayOutputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataInputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataOutputStream;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Package-private. An instance holds the writer state: stream, range, connection and grid data.
 * Every read method is static and shares only the attribtable lookup, which is filled once in the
 * static block.
 */
final class EssGSSTable {

    private static final long serialVersionUID = 5000L;

    /**
     * Upper bound for one run. Before each cell is handled, the writers flush the pending record
     * once its byte size or its cell count has gone past 32000. The check uses > and runs before
     * the new cell is added, so a run can end a little above 32000. For example, a string run at
     * 31999 bytes still takes one more string before the next cell flushes it.
     */
    private static final short MAX_REC_SIZE = 32000;

	/**
	 * Table format version codes. writeTableHeader picks one of them from the connection's server
	 * version and writes it as the third short of the table header record.
	 */
	private static final short AD_SSEVERSION_ORIG = 0;
	private static final short AD_SSEVERSION_ONE = 1;
	private static final short AD_SSEVERSION_TWO = 2;
	private static final short AD_SSEVERSION_THREE = 3;
	private static final short AD_SSEVERSION_FOUR = 4;
	private static final short AD_SSEVERSION_FIVE = 5;
	private static final short AD_SSEVERSION_SIX = 6;
	private static final short AD_SSEVERSION_SEVEN = 7;
	private static final short AD_SSEVERSION_EIGHT = 8;
	private static final short AD_SSEVERSION_NINE = 9;
	
	/**
	 * Dimension ids taken from member flags must be below this value for readGridData to register
	 * the member's dimension with the connection. At or above it, a warning is logged and
	 * isBPMRunning is switched off, which stops further warnings.
	 */
	private static final short AD_SSEXT_MAXDIMS = 31;
	
	private static final int SS_DDACROSS = 0x80;
	private static final int SS_DDDOWN = 0x100;

    /**
     * Link object kinds passed to setUsLinkObjType and setObjType by the LRO readers.
     * readAISDrillThrough uses the literal 5 instead, and readLROMbrCombos and readLROAccessRights
     * leave objects of that kind untouched.
     */
    static final int TYPELROUNKNOWN = 0;
    static final int TYPEDRILLACROSS = 1;
    static final int TYPELROCELLNOTE = 2;
    static final int TYPELROWINAPP = 3;
    static final int TYPELROURL = 4;
    static final int TYPEZOOMINCHILDREN = 48;
    static final int TYPEZOOMINDESCENDANTS = 49;
    static final int TYPEZOOMINBOTTOM = 50;
    static final int TYPEZOOMINCALCULATION = 51;
    static final int TYPEZOOMINSIBLINGS = 52;
    static final int TYPEZOOMINSAMELEVEL = 53;
    static final int TYPEZOOMINSAMEGENERATION = 54;
    
    /**
     * Cascade kinds written by writeCascadeLevels. Their order differs from the action levels they
     * are mapped from: level 4 becomes TYPESIBLING (4), but level 7 becomes TYPECALCULATION (3).
     */
    static final int TYPECHILDREN = 0;
    static final int TYPEDESCENANTS = 1;
    static final int TYPEBOTTOM = 2;
    static final int TYPECALCULATION = 3;
    static final int TYPESIBLING = 4;
    static final int TYPESAMELEVEL = 5;
    static final int TYPESAMEGEN = 6;
    
    private static final short ERCINVALIDTOKEN = 1;
    private static final short ERCINVALIDNUMBER = 2;
    private static final short ERCDATAEXPECTED = 4;
    private static final short ERCMEMBEREXPECTED = 8;
    /**
     * Record tags: every record opens with one of these as a short. The readers give each family
     * (all ZERO variants, all MISSING variants, all NEWFLOAT variants, all NOACCESS variants) one
     * shared branch. Within a family the variants differ only through attribtable and, for the
     * MIXED tags, an extra flag short per cell.
     */
    private static final short CDTTABLE = (short) 0x4E52;
    private static final short CDTACTION = 3;
    private static final short CDTRANGE = 4;
    private static final short CDTFORMAT = 5;
    private static final short CDTFLOAT = 6;
    private static final short CDTFLOATREPEAT = 7;
    private static final short CDTSTRING = 8;
    private static final short CDTBLANK = 9;
    private static final short CDTZERO = 10;
    private static final short CDTMISSING = 11;
    private static final short CDTERROR = 12;
    private static final short CDTCASCADETAG = 13;
    private static final short CDTCURRENCY = 14;
    private static final short CDTSHORT = 15;
    private static final short CDTNEWFLOAT = 16;
    static final short CDTDIMENSIONS = 17;
    private static final short CDTMEMBER = 18;
    private static final short CDTZERORO = 19;
    private static final short CDTMISSINGRO = 20;
    private static final short CDTNEWFLOATRO = 21;
    private static final short CDTNOACCESS = 22;
    private static final short CDTCASCADELEVELS = 25;
    private static final short CDTZEROOBJ = 26;
    private static final short CDTZEROROOBJ = 27;
    private static final short CDTMISSINGOBJ = 28;
    private static final short CDTMISSINGROOBJ = 29;
    private static final short CDTNEWFLOATOBJ = 30;
    private static final short CDTNEWFLOATROOBJ = 31;
    private static final short CDTNUMLINKEDOBJ = 48;
    private static final short CDTDRILLLINKEDOBJ = 49;
    private static final short CDTDDBLINKEDREGION = 50;
    private static final short CDTLROLINKID = 51;
    private static final short CDTLROCELLNOTE = 52;
    private static final short CDTLROWINAPP = 53;
    private static final short CDTLROURL = 54;
    private static final short CDTLROREGION = 55;
    private static final short CDTLROAISEMC = 56;
    private static final short CDTNUMBEROFEMCS = 57;
    private static final short CDTMNGLESS = 336;
    private static final short CDTPERSPECTIVE = 337;
    private static final short CDTZEROLRO = 64;
    private static final short CDTZEROROLRO = 65;
    private static final short CDTMISSINGLRO = 66;
    private static final short CDTMISSINGROLRO = 67;
    private static final short CDTNEWFLOATLRO = 68;
    private static final short CDTNEWFLOATROLRO = 69;
    private static final short CDTNOACCESSLRO = 70;
    private static final short CDTZEROWINAPP = 96;
    private static final short CDTZEROWINAPPRO = 97;
    private static final short CDTMISSINGWINAPP = 98;
    private static final short CDTMISSINGWINAPPRO = 99;
    private static final short CDTNEWFLOATWINAPP = 100;
    private static final short CDTNEWFLOATWINAPPRO = 101;
    private static final short CDTNOACCESSWINAPP = 102;
    private static final short CDTZEROCELLNOTE = 112;
    private static final short CDTZEROCELLNOTERO = 113;
    private static final short CDTMISSINGCELLNOTE = 114;
    private static final short CDTMISSINGCELLNOTERO = 115;
    private static final short CDTNEWFLOATCELLNOTE = 116;
    private static final short CDTNEWFLOATCELLNOTERO = 117;
    private static final short CDTNOACCESSCELLNOTE = 118;
    private static final short CDTZEROLPARTN = 128;
    private static final short CDTZEROLPARTNRO = 129;
    private static final short CDTMISSINGLPARTN = 130;
    private static final short CDTMISSINGLPARTNRO = 131;
    private static final short CDTNEWFLOATLPARTN = 132;
    private static final short CDTNEWFLOATLPARTNRO = 133;
    private static final short CDTNOACCESSPARTN = 134;
    private static final short CDTZEROURL = 144;
    private static final short CDTZEROURLRO = 145;
    private static final short CDTMISSINGURL = 146;
    private static final short CDTMISSINGURLRO = 147;
    private static final short CDTNEWFLOATURL = 148;
    private static final short CDTNEWFLOATURLRO = 149;
    private static final short CDTNOACCESSURL = 150;
    private static final short CDTZEROHISEMC = 272;
    private static final short CDTZEROHISEMCRO = 273;
    private static final short CDTMISSINGHISEMC = 274;
    private static final short CDTMISSINGHISEMCRO = 275;
    private static final short CDTNEWFLOATHISEMC = 276;
    private static final short CDTNEWFLOATHISEMCRO = 277;
    private static final short CDTNOACCESSHISEMC = 278;
    private static final short CDTZEROMIXED = 288;
    private static final short CDTZEROMIXEDRO = 289;
    private static final short CDTMISSINGMIXED = 290;
    private static final short CDTMISSINGMIXEDRO = 291;
    private static final short CDTNEWFLOATMIXED = 292;
    private static final short CDTNEWFLOATMIXEDRO = 293;
    private static final short CDTNOACCESSMIXED = 294;
    
    /**
     * String runs with a two-byte length per entry, where CDTSTRING uses one byte. The same tag
     * also marks the key and EMC sub-records that can follow a member name, the POV member
     * entries, and the per-string records in the LRO and metadata readers.
     */
    private static final short CDTSTRINGEX = 256;
    private static final short CDTMEMBEREX = 257;

    /**
     * Tag of the record written by writeSSLatestMember.
     */
    private static final short CDTLATESTMEMBER = 80;
    
    /**
     * Tags of the single-value records read by readCDTResponse, readLROLinkID,
     * readCDTNumMbrCombos, readLROAccessRights and readLROLastUpdate. Each of those readers checks
     * the tag first and throws EssMAPIException on a mismatch.
     */
    private static final short CDTRESPONSE = 85;
    private static final short CDTLROHANDLE = 86;
    private static final short CDTNUMMEMBERS = 87;
    private static final short CDTACCESSRIGHTS = 88;
    private static final short CDTLASTUPDATE = 89;
    
    /**
     * DIP record types. readNumDIPs checks CDTTOTALPFDIP, and getDIPInfo maps the others to
     * operation codes 1 to 9.
     */
    private static final short CDTTOTALPFDIP = 0x21;
    private static final short CDTINSERTROWS = 1;
    private static final short CDTINSERTCOLS = 2;
    private static final short CDTDELETEROWS = 0x17;
    private static final short CDTDELETECOLS = 0x18;
    private static final short CDTINSERTROWREGIONS = 0x22;
    private static final short CDTINSERTCOLREGIONS = 0x23;
    private static final short CDTDELROWREGIONS = 0x24;
    private static final short CDTDELCOLREGIONS = 0x25;
    private static final short CDTPASTEROWREGIONS = 0x26;
    private static final short CDTPFROWSTART = 0x27;

    /**
     * Tags for smart list, date and formatted cells. On read, each of these records ends with a
     * flag short that readGridData inspects before it reads the record's front.
     */
    private static final short CDTSMARTLIST = 0x132;
    private static final short CDTSMARTLISTRO = 0x133;
    private static final short CDTDATE = 0x134;
    private static final short CDTDATERO = 0x135;
    private static final short CDTFORMATCELL = 0x136;
    private static final short CDTFORMATCELLRO = 0x137;
    private static final short CDTSMARTLISTTABLE = 0x138;
    
    /**
     * Tags of the grid metadata section. readGridMetaData requires them in the order DIMINFO,
     * DIMNAME, DIMTYPE, LOCTYPE, then LOCATION twice.
     */
    private static final short CDTGRIDMETAINFO = 0x140;
    private static final short CDTDIMINFO = 0x141;
    private static final short CDTDIMNAME = 0x142;
    private static final short CDTDIMTYPE = 0x143;
    private static final short CDTLOCTYPE = 0x144;
    private static final short CDTLOCATION = 0x145;
    
    /**
     * Tag of the POV member list, written by writeadditionalPOVmembersforPivot and read at the end
     * of readGridData.
     */
    private static final short CDTPOVMEMBERS = 0x146;

	/**
	 * Fixed body sizes written into the size field after a tag. CBCDTTABLE is 26 = 2 (version
	 * short) + 16 (four range ints) + 8 (user column and row maximum). CBCDTLROLINKID is 32 = two
	 * doubles plus two ints, each int followed by four pad bytes. CBCDTDRILLLINKEDOBJ is 6 = a
	 * type short plus a count int.
	 */
	private static final short CBCDTTABLE = 26;
	private static final short CBCDTACTION = 4;
	private static final short CBCDTRANGE = 16;
	private static final short CBCDTFORMAT = 6;
	private static final short CBCDTFMTPREVER8 = 4;
	private static final short CBCDTNEWROWS = 4;
	private static final short CBCDTNEWCOLUMNS = 4;
	private static final short CBCDTFLOATREPEAT = 10;
	private static final short CBCDTFLOAT = 8;
	private static final short CBCDTBLANK = 2;
	private static final short CBCDTZERO = 2;
	private static final short CBCDTMISSING = 2;
	private static final short CBCDTNOACCESS = 2;
	private static final short CBCDTPOVMEMBERS = 2;
	private static final short CBCDTERROR = 10;
	private static final short CBCDTSHORT = 4;
	private static final short CBCDTDRILLLINKEDOBJ = 6;
	private static final short CBCDTLROLINKID = 32;
	private static final short CBCDTCASCADELEVELS = 10;
	private static final short CBCDTTOTALPFDIP = 2;
	private static final short CBCDTROWCOLINFO = 8;
	private static final short CBCDTREGIONINFO = 12;
	private static final short CBCDTRESPONSE = 8;
	private static final short CBCDTNUMLINKEDOBJ = 4;
	private static final short CBCDTLROCELLNOTE = 38;
	private static final short CBCDTLROWINAPP = 38;
	private static final short CBCDTLROURL = 38;
	private static final short CBCDTNUMAISEMCREPS = 4;
	private static final short CBCDTNUMBEROFEMCS = 4;
	private static final short CBCDTPERSPECTIVE = 2;
	
	/**
	 * Masks for the two flag bytes before each member name. In the first byte, the low five bits
	 * hold the dimension id, plus the drillable, top and formula bits. In the second byte, the low
	 * three bits hold a share value, plus the virtual, attribute and non-unique bits.
	 */
	private static final short MBR_DIMNAME_BITS = 0x1F;
	private static final short MBR_DRILLABLE_BIT = 0x20;
	private static final short MBR_DIMTOP_BIT = 0x40;
	private static final short MBR_FORMULA_BIT = 0x80;
	private static final short MBR_SHAREATTR_BITS = 7;
	private static final short MBR_ORIONATTR_BITS = 0x18;
	private static final short MBR_VIRTUAL_BIT = 8;
	private static final short MBR_REMOTE_BIT = 0x10;
	private static final short MBR_REPLICATED_BIT = 0x18;
	private static final short MBR_ATTRIBUTE_BIT = 0x80;
	private static final short MBR_NONUNIQUE_BIT = 0x40;

	private static final short USMASKCELLNOTE = 1;
	private static final short USMASKWINAPP = 2;
	private static final short USMASKPARTITION = 4;
	private static final short USMASKURL = 8;
	private static final short USMASKAISEMC = 16;
	private static final short USMASKMISSING = 32;
	private static final short USMASKOUTOFRANGE = 64;
	private static final short USMASKGLDT = 128;

	/**
	 * Values of the three-bit share field. Each value 0 to 4 maps to exactly one attribute bit in
	 * the member readers; values 5 to 7 add none.
	 */
	private static final short MBR_NEVERSHARE = 0;
	private static final short MBR_LABELONLY = 1;
	private static final short MBR_STOREDATA = 2;
	private static final short MBR_EXPSHARE = 3;
	private static final short MBR_IMPSHARE = 4;
    
    /**
     * m_dos receives every byte written. m_bos exists only when the two-argument constructor ran,
     * and only then do getAsByteArray and getAsByteArray2 have a buffer to return.
     */
    private EssByteArrayOutputStream m_bos;
    private EssDataOutputStream m_dos;
    private short m_curDT;
    /**
     * Grid container whose layout depends on the grid type the connection reports. It is an
     * EssGValue[][] for type 1, or an Object[] of parallel arrays for types 2 to 4, the same
     * layouts readGridData builds.
     */
    private Object m_data;
    private short m_size;
    /**
     * Action and modifier stored by setAction and written by writeAction() as two shorts.
     */
    private short m_action;
    private short m_actmodifier;
    private int m_formatoption;
    private EssGDataRange m_range;
    /**
     * Used only by writeZoomRange, so setZoomRange must be called before it.
     */
    private EssGDataRange m_zoom;
    /**
     * While m_linktype is 0 or negative, writeLinkType() writes nothing; m_lrocount goes out only
     * with a positive type.
     */
    private int m_linktype = 0;
    private int m_lrocount = 0;
    private EssGConnection m_conn;
    /**
     * Chooses how writeCDTElement sends a float run: when false, it writes cdtsize zero bytes
     * instead of the listed values. writeGridData1 clears it at the start and when a float run
     * begins, and sets it on any non-zero double. The other three writers set it true up front, so
     * their values always go out.
     */
    private boolean m_bNonZeroDoubleOccured;
    
    /**
     * Source of zero bytes for all-zero float runs. It is only read, never written, so one static
     * copy serves every instance. Runs larger than 8192 bytes get a new array instead.
     */
    private static final byte[] s_zeroBuf = new byte[8192];
    
    /**
     * Defaults from Constants. Both constructors replace them with the connection's settings,
     * which decide string byte lengths in EssUtils.getLength.
     */
    private boolean m_bNative = Constants.getIfNative();
    private String m_charset = Constants.getEncoding();

    /**
     * Base attribute for each record tag, indexed by the tag value. The static block sets the tags
     * that carry attributes, and every other slot stays 0, including the NOACCESS tags. The read
     * paths pass attribtable[tag] as the cell attribute, and merge per-cell flags through
     * addMixedLROAttributes where a record has them. The size of 350 covers the largest tag looked
     * up, CDTMNGLESS at 336.
     */
    private static int[] attribtable = new int[350];

    /**
     * Ranges gathered by addRange (null is ignored) and written by writeRange() as a single
     * CDTRANGE record.
     */
    private ArrayList m_ranges = new ArrayList();

	/**
	 * Affects only the length calculations made here. The stream built in the two-argument
	 * constructor received the earlier boolean by value and keeps it.
	 */
	public void setIfNative(boolean bNative) {
		m_bNative = bNative;
	}
	public boolean getIfNative() {
		return m_bNative;
	}
	/**
	 * Like setIfNative: the stream built in the constructor keeps the charset reference it was
	 * given, and only later EssUtils.getLength calls here see the new value.
	 */
	public void setNativeCharset(String charset) {
		m_charset = charset;
	}
	public String getNativeCharset() {
		return m_charset;
	}

    static {
		// Values follow the tag groups. Within each group of six zero, missing and float variants,
		// the even tag gets one more than the odd tag (96 gives 38 and 97 gives 37; 272 gives 130
		// and 273 gives 129). Plain NEWFLOAT, ZERO and MISSING (16, 10, 11) get 2, and their RO
		// forms (19 to 21) get 1.
		attribtable[16] = 2;
		attribtable[10] = 2;
		attribtable[11] = 2;
	    attribtable[21] = 1;
	    attribtable[19] = 1;
	    attribtable[20] = 1;
	    attribtable[96] = 38;
	    attribtable[97] = 37;
	    attribtable[98] = 38;
	    attribtable[99] = 37;
	    attribtable[100] = 38;
	    attribtable[101] = 37;
	    attribtable[112] = 22;
	    attribtable[113] = 21;
	    attribtable[114] = 22;
	    attribtable[115] = 21;
	    attribtable[116] = 22;
	    attribtable[117] = 21;
	    attribtable[128] = 14;
	    attribtable[129] = 13;
	    attribtable[130] = 14;
	    attribtable[131] = 13;
	    attribtable[132] = 14;
	    attribtable[133] = 13;
	    attribtable[144] = 70;
	    attribtable[145] = 69;
	    attribtable[146] = 70;
	    attribtable[147] = 69;
	    attribtable[148] = 70;
	    attribtable[149] = 69;
	    attribtable[272] = 130;
	    attribtable[273] = 129;
	    attribtable[274] = 130;
	    attribtable[275] = 129;
	    attribtable[276] = 130;
	    attribtable[277] = 129;
	    attribtable[288] = 2;
	    attribtable[289] = 1;
	    attribtable[290] = 2;
	    attribtable[291] = 1;
	    attribtable[292] = 2;
	    attribtable[293] = 1;
		attribtable[69] = 5;
		attribtable[68] = 6;
		attribtable[65] = 5;
		attribtable[64] = 6;
		attribtable[67] = 5;
		attribtable[66] = 6;
		attribtable[306] = 2;
		attribtable[307] = 1;
		attribtable[310] = 2;
		attribtable[311] = 1;
		attribtable[308] = 2;
	    attribtable[309] = 1;
    }

    /**
     * Writes go straight into the caller's stream and m_bos stays null, so the byte-array getters
     * cannot be used with this form. conn must be non-null because it is read here for native mode
     * and charset.
     */
    EssGSSTable(EssDataOutputStream dos, EssGDataRange range, EssGConnection conn) {
        m_range = range;
        m_dos = dos;
        m_conn = conn;
        m_bNative = conn.getIfAppNative();
        m_charset = conn.getNativeCharset();
    }

    /**
     * Buffers everything in memory, starting at 2 KiB, for getAsByteArray to return. m_bNative and
     * m_charset are assigned before the stream is built, so the stream gets the connection's
     * settings and not the defaults.
     */
    EssGSSTable(EssGDataRange range, EssGConnection conn) {
        m_range = range;
        m_bNative = conn.getIfAppNative();
        m_charset = conn.getNativeCharset();
		m_bos = new EssByteArrayOutputStream(2*1024);
		m_dos = new EssDataOutputStream(m_bos, m_bNative, m_charset);
		m_conn = conn;
    }

    /**
     * Drops the stream. Any write method called after this needs a new instance.
     */
    void reset() {
        m_dos = null;
    }

    /**
     * The range is written only when writeZoomRange is called. getAsByteArray does not include it.
     */
    void setZoomRange(EssGDataRange range) {
        m_zoom = range;
    }

    /**
     * Nulls are dropped here, so writeRange never meets a null added through this method.
     */
    void addRange(EssGDataRange range) {
    	if (range != null) {
    		m_ranges.add(range);
    	}
    }

    /**
     * The object's actual class must match the grid type that m_conn.getGridTypeFromGrid reports,
     * because each writeGridDataN casts it to that layout.
     */
    void setGridData(Object gridDataContainer) {
        m_data = gridDataContainer;
    }

    /**
     * Stored values are written by writeAction() as two shorts after the CDTACTION tag and size 4.
     */
    void setAction(short action, short actionmodifier) {
        m_action = action;
        m_actmodifier = actionmodifier;
    }

    void setFormatOption(int formatoption) {
        m_formatoption = formatoption;
    }

    /**
     * A positive linktype makes writeLinkType() emit a CDTDRILLLINKEDOBJ record carrying both
     * values; 0 suppresses it.
     */
    void setDrillOrLinkType(int linktype, int lrocount) {
        m_linktype = linktype;
        m_lrocount = lrocount;
    }

	/**
	 * Records appear in the buffer in call order: header, action, ranges, format option, link
	 * type, then cell runs. It needs m_bos, m_range, m_conn and m_data, because writeFormatOption
	 * and writeGridData read the connection and the data. The buffer keeps growing, so a second
	 * call appends a second copy after the first.
	 */
	byte[] getAsByteArray() throws IOException {
		writeTableHeader();
		writeAction();
		writeRange();
		writeFormatOption();
		writeLinkType();
		writeGridData();
		return m_bos.toByteArray();
	}

	/**
	 * Returns whatever the separate write methods have put into the buffer so far, for callers
	 * that build the request record by record.
	 */
	byte[] getAsByteArray2() throws IOException {
		return m_bos.toByteArray();
	}

	void writeRange() throws IOException {
		writeRange(m_ranges);
	}

	/**
	 * Nothing at all is written for a null or empty list, not even the tag. Otherwise the size
	 * field is 16 bytes per list entry, so two ranges announce 32.
	 */
	void writeRange(ArrayList ranges) throws IOException {
		if (ranges == null || ranges.size() == 0) return;
		
		// One CDTRANGE record holds all ranges back to back, each as column, row, column count and
		// row count.
		m_dos.writeShort(CDTRANGE);
		m_dos.writeShort(16*(short)ranges.size());
		EssGDataRange range = null;
		for(int i=0; i<ranges.size(); i++) {
			range = (EssGDataRange)ranges.get(i);
			if (range == null || range.getNumRows() <=0) continue;

			// Column comes before row on the wire, the reverse of the EssGDataRange constructor
			// order that readCDTRange uses.
			m_dos.writeInt((int) range.getStartColumn());
			m_dos.writeInt((int) range.getStartRow());
			m_dos.writeInt((int) range.getNumColumns());
			m_dos.writeInt((int) range.getNumRows());
		}
	}

	/**
	 * Tag, fixed size 4, then the count as an int. readCDTNumLinkedObj reads the same layout.
	 */
	void writeLRONumObjs(int numObjs) throws IOException {
		m_dos.writeShort(CDTNUMLINKEDOBJ);
		m_dos.writeShort(CBCDTNUMLINKEDOBJ);
		m_dos.writeInt(numObjs);
	}

	/**
	 * The size is 38 fixed bytes (two doubles, four ints, a storage short and a date int: 16 + 16
	 * + 2 + 4), plus the user name with one extra byte and the note with two. A 3-byte user name
	 * and a 2-byte note give 38 + 4 + 4 = 46.
	 */
	void writeLROCellNote(EssLRODESC lrodesc) throws IOException {
		m_dos.writeShort(CDTLROCELLNOTE);
		m_dos.writeShort((short) (CBCDTLROCELLNOTE
				+ (EssUtils.getLength(lrodesc.getUserName(), m_bNative, m_charset)+1)
				+ (EssUtils.getLength(lrodesc.getNote(), m_bNative, m_charset)+2)));
		EssLROHANDLE hObj = lrodesc.getHObject();
		// The 32-byte cell address and handle block is written only when the descriptor has a
		// handle.
		if (hObj != null) {
			EssCELLADDR cellAddr = hObj.getCellKey();
			m_dos.writeDouble(cellAddr.getBlkOffset());
			m_dos.writeDouble(cellAddr.getSegment());
			m_dos.writeInt((int) cellAddr.getCellOffset());
			// Each int is followed by an int of zero, padding it to eight bytes. The readers skip
			// these four bytes after each value.
			m_dos.writeInt(0);
			m_dos.writeInt((int) hObj.getHObject());
			m_dos.writeInt(0);
		}
		m_dos.writeShort(lrodesc.getStorageOpt());
		m_dos.writeInt((int) lrodesc.getUpdateDate());
		m_dos.writeEssString(lrodesc.getUserName());
		m_dos.writeEssStringEx(lrodesc.getNote());
	}

	/**
	 * lrodesc must really be an EssGLROWinApp, or the cast throws. The size is 38 plus the user
	 * name and description with one extra byte each and the object name with two. The strings go
	 * out as description, user name, object name.
	 */
	void writeLROApp(EssLRODESC lrodesc) throws IOException {
		EssGLROWinApp lro = (EssGLROWinApp)lrodesc;

		String desc = lro.getDesc();
		String objName = lro.getObjName();
		String userName = lro.getUserName();

		m_dos.writeShort(CDTLROWINAPP);
		m_dos.writeShort((short) (CBCDTLROWINAPP
				+ (EssUtils.getLength(userName, m_bNative, m_charset)+1)
				+ (EssUtils.getLength(desc, m_bNative, m_charset)+1)
				+ (EssUtils.getLength(objName, m_bNative, m_charset)+2)));
		EssLROHANDLE hObj = lro.getHObject();
		if (hObj != null) {
			EssCELLADDR cellAddr = hObj.getCellKey();
			m_dos.writeDouble(cellAddr.getBlkOffset());
			m_dos.writeDouble(cellAddr.getSegment());
			m_dos.writeInt((int) cellAddr.getCellOffset());
			m_dos.writeInt(0);
			m_dos.writeInt((int) hObj.getHObject());
			m_dos.writeInt(0);
		}
		m_dos.writeShort(lro.getStorageOpt());
		m_dos.writeInt((int)lro.getUpdateDate());
		m_dos.writeEssString(desc);
		m_dos.writeEssString(userName);
		m_dos.writeEssStringEx(objName);
	}

	/**
	 * Same layout as writeLROApp, under the CDTLROURL tag; lrodesc must be an EssGLROURL.
	 */
	void writeLROURL(EssLRODESC lrodesc) throws IOException {
		EssGLROURL lro = (EssGLROURL) lrodesc;

		String desc = lro.getDesc();
		String objName = lro.getObjName();
		String userName = lro.getUserName();

		m_dos.writeShort(CDTLROURL);
		m_dos.writeShort((short) (CBCDTLROURL
				+ (EssUtils.getLength(userName, m_bNative, m_charset)+1)
				+ (EssUtils.getLength(desc, m_bNative, m_charset)+1)
				+ (EssUtils.getLength(objName, m_bNative, m_charset)+2)));
		EssLROHANDLE hObj = lro.getHObject();
		if (hObj != null) {
			EssCELLADDR cellAddr = hObj.getCellKey();
			m_dos.writeDouble(cellAddr.getBlkOffset());
			m_dos.writeDouble(cellAddr.getSegment());
			m_dos.writeInt((int) cellAddr.getCellOffset());
			m_dos.writeInt(0);
			m_dos.writeInt((int) hObj.getHObject());
			m_dos.writeInt(0);
		}
		m_dos.writeShort(lro.getStorageOpt());
		m_dos.writeInt((int)lro.getUpdateDate());
		m_dos.writeEssString(desc);
		m_dos.writeEssString(userName);
		m_dos.writeEssStringEx(objName);
	}

	/**
	 * m_zoom must be set first. The size is the fixed 16 of one range, in the same column-first
	 * order as writeRange.
	 */
	void writeZoomRange() throws IOException {
		m_dos.writeShort(CDTRANGE);
		m_dos.writeShort(CBCDTRANGE);
		m_dos.writeInt((int) m_zoom.getStartColumn());
		m_dos.writeInt((int) m_zoom.getStartRow());
		m_dos.writeInt((int) m_zoom.getNumColumns());
		m_dos.writeInt((int) m_zoom.getNumRows());
	}

	/**
	 * The table header record: tag, size 26, a version short when a connection exists, the m_range
	 * fields, and the column and row limits.
	 */
	void writeTableHeader() throws IOException {
		m_dos.writeShort(CDTTABLE);
		m_dos.writeShort(CBCDTTABLE);
		
        //  Write SS version # according to the server version
        if (m_conn != null) {
			// The thresholds are checked from the highest down, so the first match wins. Two
			// adjacent bands both produce version seven, and anything below the lowest threshold
			// gets version five.
			if (m_conn.getServerVersion()>=725248) {
				m_dos.writeShort(AD_SSEVERSION_NINE);
			}
			else if (m_conn.getServerVersion()>=589824) {
				m_dos.writeShort(AD_SSEVERSION_EIGHT);
			}
			else if (m_conn.getServerVersion()>=462848) {
				m_dos.writeShort(AD_SSEVERSION_SEVEN);
			}
			else if (m_conn.getServerVersion()>=458752) {
				m_dos.writeShort(AD_SSEVERSION_SEVEN);
			}
			else if (m_conn.getServerVersion()>=413696) {
				m_dos.writeShort(AD_SSEVERSION_SIX);
			}
			else {
				m_dos.writeShort(AD_SSEVERSION_FIVE);
			}
        }

		// m_range must be non-null; it supplies the table's start and extent in column-first
		// order.
		m_dos.writeInt((int) m_range.getStartColumn());
		m_dos.writeInt((int) m_range.getStartRow());
		m_dos.writeInt((int) m_range.getNumColumns());
		m_dos.writeInt((int) m_range.getNumRows());

        // Write out user col and row max
		if (m_conn != null) {
        	m_dos.writeInt(m_conn.getUserColMax());
        	m_dos.writeInt(m_conn.getUserRowMax());
        }
        else {
        	m_dos.writeInt(EssGConnection.ESSG_MAXCOLUMNS);
        	m_dos.writeInt(EssGConnection.ESSG_MAXROWS);
        }
	}

	/**
	 * Size 4 covers the action and modifier shorts.
	 */
	void writeAction() throws IOException {
		m_dos.writeShort(CDTACTION);
		m_dos.writeShort(CBCDTACTION);
		m_dos.writeShort(m_action);
		m_dos.writeShort(m_actmodifier);
	}

	/**
	 * Same record as writeAction(); both ints are narrowed to short, so values above 32767 wrap.
	 */
	void writeAction(int action, int actionmodifier) throws IOException {
		m_dos.writeShort(CDTACTION);
		m_dos.writeShort(CBCDTACTION);
		m_dos.writeShort((short)action);
		m_dos.writeShort((short)actionmodifier);
	}

   /**
    * Body: type short, then the varying attribute dimension string, then for type 0 only the
    * independent members tuple.
    */
   void writePerspective(EssGGridOption.Perspective persp) throws IOException {
	   m_dos.writeShort(CDTPERSPECTIVE);
	   m_dos.writeShort(CBCDTPERSPECTIVE);
	   m_dos.writeShort((short)persp.getType());
	   m_dos.writeEssStringEx(persp.getVaryingAttrDim());
	   if (persp.getType() == 0) {
		   m_dos.writeEssStringEx(persp.getIndepMbrsTuple());
	   }
   }

	/**
	 * The size is 10 per member (row int, column int, type short), so three members announce 30.
	 * mbrs must be non-null because its length is read at once.
	 */
	void writeCascadeLevels(EssGCascadeMember[] mbrs) throws IOException {
        m_dos.writeShort(CDTCASCADELEVELS);
        m_dos.writeShort(CBCDTCASCADELEVELS * (short)mbrs.length);

		for ( int i = 0; i < mbrs.length; i++ ) {
			// Row is written before column here, unlike the range records.
			m_dos.writeInt((int) mbrs[i].getMbrCoordinates().getStartRow());
			m_dos.writeInt((int) mbrs[i].getMbrCoordinates().getStartColumn());

			int nActionType;
			
			// map the member's action level to the server's cascade type
			switch ((int)mbrs[i].getActionLevel()) {
				case 1: nActionType = TYPECHILDREN; break;
				case 2: nActionType = TYPEDESCENANTS; break;
				case 3: nActionType = TYPEBOTTOM; break;
				case 4: nActionType = TYPESIBLING; break;
				case 5: nActionType = TYPESAMELEVEL; break;
				case 6: nActionType = TYPESAMEGEN; break;
				case 7: nActionType = TYPECALCULATION; break;
				// Unknown levels, 0 included, fall back to TYPECHILDREN.
				default: nActionType = TYPECHILDREN; break;
			}
			m_dos.writeShort(nActionType);
		}
	}

	/**
	 * Reads the values stored by setDrillOrLinkType and writes only when the type is positive.
	 */
	void writeLinkType() throws IOException {
		if (m_linktype >0 ) {
        	m_dos.writeShort(CDTDRILLLINKEDOBJ);
        	// Size 6 = type short + count int.
        	m_dos.writeShort(CBCDTDRILLLINKEDOBJ);
        	m_dos.writeShort(m_linktype);
        	m_dos.writeInt(m_lrocount);
        }
	}

	/**
	 * Unlike writeLinkType(), this form always writes, even for a type of 0.
	 */
	void writeLinkType(int linkType, int lroCount) throws IOException {
       	m_dos.writeShort(CDTDRILLLINKEDOBJ);
       	m_dos.writeShort(CBCDTDRILLLINKEDOBJ);
       	m_dos.writeShort((short)linkType);
       	m_dos.writeInt(lroCount);
	}

	/**
	 * The 32-byte link id: block offset and segment doubles, then cell offset and handle ints,
	 * each padded with four zero bytes. readLROLinkID reads it back.
	 */
	void writeLinkID(EssLROHANDLE lro) throws IOException
		{
		m_dos.writeShort(CDTLROLINKID);
		m_dos.writeShort(CBCDTLROLINKID);
        EssCELLADDR cellAddr = lro.getCellKey();
        m_dos.writeDouble(cellAddr.getBlkOffset());
        m_dos.writeDouble(cellAddr.getSegment());
        m_dos.writeInt((int) cellAddr.getCellOffset());
        // The zero pad after the cell offset, and the one after the handle, make each int take
        // eight bytes.
        m_dos.writeInt(0);
        m_dos.writeInt((int) lro.getHObject());
        m_dos.writeInt(0);
	}


	/**
	 * Servers at or above the threshold take the option as an int, so the size is 6 (int plus the
	 * trailing short). Older servers get a short and a size of 4. Narrowing drops the high bits:
	 * option 0x10001 becomes 1 for older servers.
	 */
	void writeFormatOption() throws IOException
		{
		int serverVersion = m_conn.getServerVersion();
		// The size field must match which width is written below, or the reader would misplace the
		// trailing short.
		short formatoption_size = ( serverVersion >= 589824 ) ? (short)6 : (short)4;
		m_dos.writeShort(CDTFORMAT);
		m_dos.writeShort(formatoption_size);
		if (serverVersion >= 589824)
			{
		    	m_dos.writeInt(m_formatoption);
	        }
	        else
	        {
	            // The trailing short 5 after the option is written for both widths.
	            m_dos.writeShort((short)m_formatoption);
	        }
        m_dos.writeShort(5);
	}

    /**
     * Writes the same format record as writeFormatOption(), then adds currency and latest member
     * records when gridOption carries them. gridOption must be non-null.
     */
    void writeFormatOption(int formatoption, EssGGridOption gridOption) throws IOException
    	{
		int serverVersion = m_conn.getServerVersion();
		short formatoption_size = ( serverVersion >= 589824 ) ? (short)6 : (short)4;
        m_dos.writeShort(CDTFORMAT);
        m_dos.writeShort(formatoption_size);
		if (serverVersion >= 589824)
			{
		    	m_dos.writeInt(formatoption);
	        }
	        else
	        {
	            m_dos.writeShort((short)formatoption);
	        }
        m_dos.writeShort(5);
		
        // An empty or null currency string adds no record.
        String currency = gridOption.getCurrencyInfo();
        if (currency != null && currency.length() > 0)
        	{
        	writeSSCurrency( currency );
        	}
		
		// The latest member record needs both the option flag and a non-empty member name.
		if ( gridOption.getOptionLatest() )
			{
			String latestMbr = gridOption.getOptionLatestMember();
			if (latestMbr != null && latestMbr.length() > 0)
				{
				writeSSLatestMember( latestMbr );
				}
			}
		
	}
	
	/**
	 * The size is EssUtils.getLength of the text with nothing added, so a 3-byte code announces 3.
	 */
	void writeSSCurrency(String curr) throws IOException {
	        m_dos.writeShort(CDTCURRENCY);
	        m_dos.writeShort((short)EssUtils.getLength(curr, m_bNative, m_charset));
	        m_dos.eesWriteBytes(curr);
	}
	
   /**
    * Same shape as writeSSCurrency under the CDTLATESTMEMBER tag.
    */
   void writeSSLatestMember( String latestMbr ) throws IOException {
	   m_dos.writeShort(CDTLATESTMEMBER);
	   m_dos.writeShort( (short)EssUtils.getLength( latestMbr, m_bNative, m_charset ) );
	   m_dos.eesWriteBytes( latestMbr );
   }

	/**
	 * Both the grid type and the range come from the connection's inspection of m_data, not from
	 * m_range. Any type other than 1 to 4 writes no cell records.
	 */
	void writeGridData() throws IOException
		{
	    int gridDataType = m_conn.getGridTypeFromGrid(m_data);
	    EssGDataRange range = m_conn.getDataRangeFromGrid(m_data);
	    
	    if (gridDataType == 1)
	    	{
	    	writeGridData1(gridDataType, range);
	    	}
	    else if (gridDataType == 2)
	    	{
	    	writeGridData2(gridDataType, range);
	    	}
	    else if (gridDataType == 3)
	    	{
	    	writeGridData3(gridDataType, range);
	    	}
	    else if (gridDataType == 4)
	    	{
	    	writeGridData4(gridDataType, range);
	    	}
	}

	/**
	 * Walks the EssGValue grid row by row and groups consecutive cells of one record kind.
	 * array_data holds the pending values, cdtsize their byte size, blocksize the cell count, and
	 * last_curdt the pending kind, which is 0 before the first cell. A change of kind flushes the
	 * run before the new cell joins. For example, cells "Q1", "Q2", 5.0, blank, blank become a
	 * CDTSTRING run of size 6, a CDTNEWFLOAT run of size 8, and a CDTBLANK run with count 2.
	 */
	private void writeGridData1(int gridType, EssGDataRange range) throws IOException {
        int last_curdt = 0;
        short cdtsize = 0;
        short blocksize = 0;
        ArrayList array_data = new ArrayList();
		EssGValue elem = null;
		String strval = null;
		Double dblval = null;
        EssGValue[][] arrayData = (EssGValue[][])m_data;

		m_bNonZeroDoubleOccured = false;

        // The try covers the walk and the final flush. If ClassNotFoundException or
        // EssInvalidOptionException is raised, it is caught and dropped, and the method returns
        // normally with the runs written so far while the pending run is not flushed.
        try {
	        // For an empty grid the loops never run and last_curdt stays 0, which writeCDTElement
	        // ignores at the final flush.
	        for(int nRow=0; nRow<range.getNumRows(); nRow++) {
	        	for(int nCol=0; nCol<range.getNumColumns(); nCol++) {
	        		// Size overflow flush. last_curdt is kept, so the next cell of the same kind
	        		// opens a fresh record of that kind.
	        		if(cdtsize > MAX_REC_SIZE || blocksize > MAX_REC_SIZE) {
						writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
						cdtsize = 0;
						blocksize = 0;
	        		}
	        		elem = arrayData[nRow][nCol];
                    // The cell type chooses the branch. Types not listed throw an IOException, and
                    // the runs already flushed remain in the stream.
                    int elemCellType = elem.getCellType().getValue();
					
	        		switch(elemCellType) {                    
	        			// Types 0, 4, 6, 11 and 14 all become blank cells. A blank run keeps only
	        			// a count and no values.
	        			case 0:
	        			case 4:
	        			case 6:
	        			case 11:
	        			case 14:
							if(last_curdt==0)
								last_curdt=CDTBLANK;

	        				// When last_curdt was just set from 0 above, this test fails and
	        				// nothing is flushed. That is how the very first cell avoids writing
	        				// an empty record.
	        				if(last_curdt!=CDTBLANK) {
	        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        					cdtsize=0;
	        					blocksize=0;
	        				}
							++blocksize;
	        				last_curdt=CDTBLANK;
	        				break;
	        			case 1:
	        			case 10:
	        			case 15:
	        				strval = (String) elem.getValue();

							if(last_curdt==0)
								last_curdt=CDTSTRING;

	        				if(last_curdt!=CDTSTRING) {
		        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        				cdtsize=0;
		        				blocksize=0;
	        				}

	        				// The +1 matches the readers, which take a one-byte length and then
	        				// subtract len + 1 per CDTSTRING entry.
	        				array_data.add(strval);
	        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) +1; // strlen()+1
	        				last_curdt = CDTSTRING;
	        				break;
	        			// Doubles are added boxed. A null value stays in the list and is written
	        			// as 0 by writeCDTElement.
	        			case 3:
	        				dblval = (Double) elem.getValue();

							if(last_curdt==0)
								last_curdt=CDTNEWFLOAT;

	        				if(last_curdt!=CDTNEWFLOAT) {
		        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        				cdtsize=0;
		        				blocksize=0;
	        				    // A new float run starts with no non-zero value known, so the flag
	        				    // is cleared. Any non-zero double below sets it, and a run that
	        				    // stays all zero is sent as zero bytes.
	        				    m_bNonZeroDoubleOccured = false;
	        				}

							array_data.add(dblval);
							// Eight bytes per double whatever the value, so three doubles make a
							// size of 24.
							cdtsize = (short) (cdtsize + Double.SIZE / 8);
							last_curdt = CDTNEWFLOAT;

						    if (dblval != null)
						    	{
						    	if (dblval.doubleValue() != 0.0)		m_bNonZeroDoubleOccured = true;
						    	}

                            break;
	        			// Types 7 and 16 become a missing run, kept as a count only.
	        			case 7:
	        			case 16:
							if(last_curdt==0)
								last_curdt=CDTMISSING;
	        				if(last_curdt!=CDTMISSING) {
	        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        					cdtsize=0;
	        					blocksize=0;
	        				}
	        				++blocksize;
	        				last_curdt = CDTMISSING;
	        				break;
	        			// Types 8 and 12 become a zero run, kept as a count only.
	        			case 8:
	        			case 12:
							if(last_curdt==0)
								last_curdt=CDTZERO;
	        				if(last_curdt!=CDTZERO) {
	        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        					cdtsize=0;
	        					blocksize=0;
	        				}
					        ++blocksize;
	        				last_curdt = CDTZERO;
	        				break;
	        			// Types 9 and 17 become a no-access run, kept as a count only.
	        			case 9:
	        			case 17:
	        				if(last_curdt==0)
								last_curdt=CDTNOACCESS;

	        				if(last_curdt!=CDTNOACCESS) {
	        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        					cdtsize=0;
	        					blocksize=0;
	        				}
	        				++blocksize;
	        				last_curdt = CDTNOACCESS;
	        				break;
	        			// Parses the first eight characters of the string as a double, so
	        			// "12.50000abc" yields 12.5. A shorter string throws
	        			// StringIndexOutOfBoundsException, and a non-numeric prefix throws
	        			// NumberFormatException.
	        			case 13:
	        				String a = ((String) elem.getValue()).substring(0,Double.SIZE/8);
	  
	        				dblval = Double.valueOf(a);
	        				if (dblval.doubleValue() != 0.0)		m_bNonZeroDoubleOccured = true;
							if(last_curdt==0)
								last_curdt=CDTNEWFLOAT;

	        				if(last_curdt!=CDTNEWFLOAT) {
		        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        				cdtsize=0;
		        				blocksize=0;
	        				}

							array_data.add(dblval);
							cdtsize = (short) (cdtsize + Double.SIZE / 8);
							last_curdt = CDTNEWFLOAT;	
							break;
	        			// Types 18 to 20 join a CDTSTRINGEX run at two bytes of overhead per
	        			// entry, the amount the readers subtract along with each string.
	        			case 18:
	        			case 19:
	        			case 20:
	        				strval = (String) elem.getValue();

							if(last_curdt==0)
								last_curdt=CDTSTRINGEX;

	        				if(last_curdt!=CDTSTRINGEX) {
		        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        				cdtsize=0;
		        				blocksize=0;
	        				}

	        				array_data.add(strval);
	        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
	        				last_curdt = CDTSTRINGEX;
	        				break;
	        			case 23: {
	        				// only the unique name after the separator is sent
	        				strval = (String) elem.getValue();
	        				// Keeps only the text after the separator, so
	        				// "Jan"MBR-KEY-SEP"[Year].[Jan]" becomes "[Year].[Jan]".
	        				strval = strval.substring(strval.indexOf("\"MBR-KEY-SEP\"")+"\"MBR-KEY-SEP\"".length());
							if(last_curdt==0)
								last_curdt=CDTSTRINGEX;

							if (last_curdt!=CDTSTRINGEX) {
								writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
								cdtsize=0;
								blocksize=0;
							}

							array_data.add(strval);
							cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
							last_curdt = CDTSTRINGEX;
                        	break;
						}
	        			// Types 24 and 25 prefer the formatted text, sent as a CDTSMARTLIST or
	        			// CDTDATE run. Without formatted text, the raw value decides: a Double
	        			// joins a float run and a String joins the smart list or date run.
	        			case 24:
	     				case 25: {
	     					int dataType = 0;
	        				if (elemCellType == 24)
	        					dataType = CDTSMARTLIST;
	        				else if (elemCellType == 25)
	        					dataType = CDTDATE;

	        				// An empty formatted string counts as absent and falls through to the
	        				// raw value.
	        				strval = elem.getFormattedData();

	        				if (strval != null && strval.length()>0) {
		        				if (last_curdt==0)
		        					last_curdt=dataType;

		        				if (last_curdt!=dataType) {
			        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
			        				cdtsize=0;
			        				blocksize=0;
		        				}

		        				array_data.add(strval);
		        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
		        				last_curdt = dataType;
	        				}
	        				else {
								// The float fallback follows the same flag handling as case 3, so
								// an all-zero run goes out as zero bytes.
								if(elem.getValue() instanceof Double) {
									dblval = (Double) elem.getValue();

									if(last_curdt==0)
										last_curdt=CDTNEWFLOAT;

	        						if(last_curdt!=CDTNEWFLOAT) {
		        						writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        						cdtsize=0;
		        						blocksize=0;
		        						m_bNonZeroDoubleOccured = false;
	        						}

									array_data.add(dblval);
									cdtsize = (short) (cdtsize + Double.SIZE / 8);
									last_curdt = CDTNEWFLOAT;	

								    if (dblval != null)
								    	{
								    	if (dblval.doubleValue() != 0.0)		m_bNonZeroDoubleOccured = true;
								    	}
		        				}
								else if(elem.getValue() instanceof String) {
									strval = (String) elem.getValue();

									if(last_curdt==0)
										last_curdt=dataType;

	        						if(last_curdt!=dataType) {
		        						writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		        						cdtsize=0;
		        						blocksize=0;
	        						}

	        						array_data.add(strval);
	        						cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
	        						last_curdt = dataType;
	        					}
								else {
									// A value that is neither Double nor String only logs a
									// warning, and the cell adds nothing to any run.
									DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
											"Unknown_type_of_EssGValue_Object_found", null, "");
								}
	        				}
	        				break;
	        			}
	        			default:
							throw new IOException(EssMessage.getLocalizedMessageString("Illeagal_parameter_passed"));
	        		}
	        	}
	        }
        	//write last block
        	writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        }
        catch (ClassNotFoundException e) {}
        catch (EssInvalidOptionException e) {}
	}

	/**
	 * Same grouping as writeGridData1, over an Object[] of parallel arrays: strings at index 0,
	 * per-cell type bytes at 1 and int attributes at 2, which are not sent. Doubles arrive as text
	 * and are parsed here. Types 23 to 25 reach the default branch and throw.
	 */
	private void writeGridData2(int gridType, EssGDataRange range) throws IOException
		{
        int last_curdt = 0;
        short cdtsize = 0;
        short blocksize = 0;
        ArrayList array_data = new ArrayList();
		String strval = null;
		Double dblval = null;
        // The casts fix the layout; a container built for another grid type throws
        // ClassCastException here.
        Object[] container = (Object[])m_data;
        String[][] strAry = (String[][])container[0];
        byte[][] typeAry = (byte[][])container[1];
        int[][] attAry = (int[][])container[2];
        Object obj = null;
        // Stands in for null numeric cells, so a missing string writes 0.0.
        Double dblval_zero = new Double(0);

		// double values are written as given, not as a zero block
		m_bNonZeroDoubleOccured = true;

        for(int nRow=0; nRow<range.getNumRows(); nRow++)
        	{
        	for(int nCol=0; nCol<range.getNumColumns(); nCol++)
	            {
        		if(cdtsize > MAX_REC_SIZE || blocksize > MAX_REC_SIZE)
	                {
					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
					cdtsize = 0;
					blocksize = 0;
	                }
				obj = strAry[nRow][nCol];
        		
        		// The byte type array, not the string array, chooses the branch.
        		switch(typeAry[nRow][nCol])
        			{                    
        			case 0:
        			case 4:
        			case 6:
        			case 14:
						if(last_curdt==0)
							last_curdt=CDTBLANK;

        				if(last_curdt!=CDTBLANK)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
						++blocksize;
        				last_curdt=CDTBLANK;
        				break;
        			case 1:
        			case 10:
        			case 15:
        				strval = (String) obj;

						if(last_curdt==0)
							last_curdt=CDTSTRING;

        				if(last_curdt!=CDTSTRING)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(strval);
        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) +1; // strlen()+1
        				last_curdt = CDTSTRING;	
	        			break;
        			case 3:
        				// "3.5" parses to 3.5. A non-numeric string throws NumberFormatException,
        				// and null falls back to the shared zero.
        				dblval = (obj != null) ? Double.valueOf((String)obj) : dblval_zero;
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						array_data.add(dblval);
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	

                        break;
        			case 7:
        			case 16:
						if(last_curdt==0)
							last_curdt=CDTMISSING;
        				if(last_curdt!=CDTMISSING)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTMISSING;	
        				break;
        			case 8:
        			case 12:
						if(last_curdt==0)
							last_curdt=CDTZERO;
        				if(last_curdt!=CDTZERO)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTZERO;	
        				break;
        			case 9:
        			case 17:
        				if(last_curdt==0)
							last_curdt=CDTNOACCESS;

        				if(last_curdt!=CDTNOACCESS)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
        				++blocksize;
        				last_curdt = CDTNOACCESS;	
        				break;
        			// Type 11 writes nothing for this cell, neither a value nor a count.
        			case 11:
        				break;
        			case 13:
        				// Same eight-character parse as in writeGridData1, with null falling back
        				// to zero.
        				dblval = (obj != null) ? Double.valueOf(((String) obj).substring(0,Double.SIZE/8)) : dblval_zero;
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						array_data.add(dblval);
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	
						break;
        			case 18:
        			case 19:
        			case 20:
        				strval = (String) obj;

						if(last_curdt==0)
							last_curdt=CDTSTRINGEX;

        				if(last_curdt!=CDTSTRINGEX)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(strval);
        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
        				last_curdt = CDTSTRINGEX;	
        				break;
	      			default:
						throw new IOException(EssMessage.getLocalizedMessageString("Illeagal_parameter_passed"));
        			}

	            }
	        }
        	//write last block
        	writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	}
		
	/**
	 * Like writeGridData2, except that index 0 holds objects, so double cells are added as stored
	 * rather than parsed from text.
	 */
	private void writeGridData3(int gridType, EssGDataRange range) throws IOException
		{
        int last_curdt = 0;
        short cdtsize = 0;
        short blocksize = 0;
        ArrayList array_data = new ArrayList();
		String strval = null;
		Double dblval = null;
        Object[] container = (Object[])m_data;
        Object[][] objAry = (Object[][])container[0];
        byte[][] typeAry = (byte[][])container[1];
        int[][] attAry = (int[][])container[2];
        Object obj = null;
        Double dblval_zero = new Double(0);

		// double values are written as given, not as a zero block
		m_bNonZeroDoubleOccured = true;
		
        for(int nRow=0; nRow<range.getNumRows(); nRow++)
        	{
        	for(int nCol=0; nCol<range.getNumColumns(); nCol++)
	            {
        		if(cdtsize > MAX_REC_SIZE || blocksize > MAX_REC_SIZE)
	                {
					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
					cdtsize = 0;
					blocksize = 0;
	                }
        		
        		switch(typeAry[nRow][nCol])
        			{                    
        			case 0:
        			case 4:
        			case 6:
        			case 14:
						if(last_curdt==0)
							last_curdt=CDTBLANK;

        				if(last_curdt!=CDTBLANK)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
						++blocksize;
        				last_curdt=CDTBLANK;
        				break;
        			case 1:
        			case 10:
        			case 15:
        				strval = (String) objAry[nRow][nCol];

						if(last_curdt==0)
							last_curdt=CDTSTRING;

        				if(last_curdt!=CDTSTRING)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(strval);
        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) +1; // strlen()+1
        				last_curdt = CDTSTRING;	
	        			break;
        			case 3:
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						obj = objAry[nRow][nCol];
						// Added as-is. writeCDTElement later casts each entry to Double, so only
						// Double or null values fit here; null is written as 0.
						array_data.add(obj != null ? obj : dblval_zero);
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	

                        break;
        			case 7:
        			case 16:
						if(last_curdt==0)
							last_curdt=CDTMISSING;
        				if(last_curdt!=CDTMISSING)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTMISSING;	
        				break;
        			case 8:
        			case 12:
						if(last_curdt==0)
							last_curdt=CDTZERO;
        				if(last_curdt!=CDTZERO)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTZERO;	
        				break;
        			case 9:
        			case 17:
        				if(last_curdt==0)
							last_curdt=CDTNOACCESS;

        				if(last_curdt!=CDTNOACCESS)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
        				++blocksize;
        				last_curdt = CDTNOACCESS;	
        				break;
        			case 11:
        				break;
        			case 13:
        				// The eight-character parse here has no null fallback, so a null value
        				// throws NullPointerException.
        				dblval = Double.valueOf(((String) objAry[nRow][nCol]).substring(0,Double.SIZE/8));
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						array_data.add(dblval);
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	
						break;
        			case 18:
        			case 19:
        			case 20:
        				strval = (String) objAry[nRow][nCol];
						if(last_curdt==0)
							last_curdt=CDTSTRINGEX;

        				if(last_curdt!=CDTSTRINGEX)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(strval);
        				cdtsize += EssUtils.getLength(strval, m_bNative, m_charset) + 2;
        				last_curdt = CDTSTRINGEX;	
        				break;
	        		default:
						throw new IOException(EssMessage.getLocalizedMessageString("Illeagal_parameter_passed"));
        			}

	            }
	        }
        	//write last block
        	writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		}
	
	/**
	 * Four parallel arrays: strings, primitive doubles, type bytes and attributes. Float cells
	 * read the double array directly, so no parsing or null handling is needed; attributes are not
	 * sent.
	 */
	private void writeGridData4(int gridType, EssGDataRange range) throws IOException
		{
        int last_curdt = 0;
        short cdtsize = 0;
        short blocksize = 0;
        ArrayList array_data = new ArrayList();
		Double dblval = null;
        Object[] container = (Object[])m_data;
        String[][] strAry = (String[][])container[0];
        double[][] dblAry = (double[][])container[1];
        byte[][] typeAry = (byte[][])container[2];
        int[][] attAry = (int[][])container[3];
		String val = null;

		// double values are written as given, not as a zero block
		m_bNonZeroDoubleOccured = true;

        for(int nRow=0; nRow<range.getNumRows(); nRow++)
        	{
        	for(int nCol=0; nCol<range.getNumColumns(); nCol++)
	            {
        		if(cdtsize > MAX_REC_SIZE || blocksize > MAX_REC_SIZE)
	                {
					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
					cdtsize = 0;
					blocksize = 0;
	                }
        		
        		switch(typeAry[nRow][nCol])
        			{                    
        			case 0:
        			case 4:
        			case 6:
        			case 14:
						if(last_curdt==0)
							last_curdt=CDTBLANK;

        				if(last_curdt!=CDTBLANK)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
						++blocksize;
        				last_curdt=CDTBLANK;
        				break;
        			case 1:
        			case 10:
        			case 15:
        				val = strAry[nRow][nCol];

						if(last_curdt==0)
							last_curdt=CDTSTRING;

        				if(last_curdt!=CDTSTRING)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(val);
        				cdtsize += EssUtils.getLength(val, m_bNative, m_charset) +1; // strlen()+1
        				last_curdt = CDTSTRING;	
	        			break;
        			case 3:
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						// Boxed from the primitive array; with the flag set true, every value,
						// zero or not, is written.
						array_data.add(new Double(dblAry[nRow][nCol]));
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	

                        break;
        			case 7:
        			case 16:
						if(last_curdt==0)
							last_curdt=CDTMISSING;
        				if(last_curdt!=CDTMISSING)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTMISSING;	
        				break;
        			case 8:
        			case 12:
						if(last_curdt==0)
							last_curdt=CDTZERO;
        				if(last_curdt!=CDTZERO)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
				        ++blocksize;
        				last_curdt = CDTZERO;	
        				break;
        			case 9:
        			case 17:
        				if(last_curdt==0)
							last_curdt=CDTNOACCESS;

        				if(last_curdt!=CDTNOACCESS)
        					{
        					writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
        					cdtsize=0;
        					blocksize=0;
        					}
        				++blocksize;
        				last_curdt = CDTNOACCESS;	
        				break;
        			case 11:
        				break;
        			case 13:
        				// Type 13 still reads from the string array and parses its first eight
        				// characters.
        				dblval = Double.valueOf(strAry[nRow][nCol].substring(0,Double.SIZE/8));
						if(last_curdt==0)
							last_curdt=CDTNEWFLOAT;

        				if(last_curdt!=CDTNEWFLOAT)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

						array_data.add(dblval);
						cdtsize = (short) (cdtsize + Double.SIZE / 8);
						last_curdt = CDTNEWFLOAT;	
						break;
        			case 18:
        			case 19:
        			case 20:
        				val = strAry[nRow][nCol];
						if(last_curdt==0)
							last_curdt=CDTSTRINGEX;

        				if(last_curdt!=CDTSTRINGEX)
        					{
	        				writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
	        				cdtsize=0;
	        				blocksize=0;
        					}

        				array_data.add(val);
        				cdtsize += EssUtils.getLength(val, m_bNative, m_charset) + 2;
        				last_curdt = CDTSTRINGEX;	
        				break;
	        		default:
						throw new IOException(EssMessage.getLocalizedMessageString("Illeagal_parameter_passed"));
        			}

	            }
	        }
        	//write last block
        	writeCDTElement((short)last_curdt, cdtsize, array_data, m_dos, blocksize);
		}
		
	/**
	 * Emits the pending run as one record, then empties the list for the next run. Counted kinds
	 * (blank, zero, missing, no access) write the tag, the fixed size 2 and the cell count. Valued
	 * kinds write the tag, the accumulated byte size and each value. A kind of 0, or any kind not
	 * listed, writes nothing but still clears the list. The counters are passed by value, so
	 * callers reset their own copies afterwards.
	 */
	private void writeCDTElement(short last_curdt, short cdtsize, ArrayList list, EssDataOutputStream dos, short blocksize) throws IOException 
		{
        int listSize = 0;

        // Only the kinds the grid writers can produce are listed. Any other value ends in the
        // default branch, which writes nothing.
        switch(last_curdt)
        	{
	        case CDTSTRING:
	        {
	            dos.writeShort(CDTSTRING);
		        dos.writeShort(cdtsize);
	            listSize = list.size();
	        	for(int i=0; i<listSize; i++)
	        	{
	        		dos.writeEssString((String) list.get(i));
	        	}
	            break;
	        }
	        case CDTBLANK:
	        {
	            dos.writeShort(CDTBLANK);
		        // The size field is always 2, covering the count short that follows.
		        dos.writeShort(CBCDTBLANK);
		        dos.writeShort(blocksize);
	            break;
	        }
	        case CDTZERO:
	        {
	            dos.writeShort(CDTZERO);
		        dos.writeShort(CBCDTZERO);
		        dos.writeShort(blocksize);
	            break;
	        }
	        case CDTMISSING:
	        {
	            dos.writeShort(CDTMISSING);
		        dos.writeShort(CBCDTMISSING);
		        dos.writeShort(blocksize);
	            break;
	        }
	        case CDTNEWFLOAT:
	        {
	            dos.writeShort(CDTNEWFLOAT);
		        dos.writeShort(cdtsize);
	        	// When the run holds only zeros, the doubles are not written one by one; cdtsize
	        	// zero bytes go out instead. Positive zero is all zero bits in IEEE 754, so byte
	        	// order does not affect the result.
	        	if(m_bNonZeroDoubleOccured)
	        		{
		            listSize = list.size();
		        	for(int i=0; i<listSize; i++)
		        		{
		        		Double result = (Double) list.get(i);
		        		dos.writeDouble(result != null ? result.doubleValue() : 0);
		        		}
	        		}
	        	else
	        		{
		        	// A run of 1100 zeros needs 8800 bytes, more than the shared 8192, so a new
		        	// zeroed array is used.
		        	if (cdtsize > s_zeroBuf.length)
		        		{
		        		byte [] buf = new byte [cdtsize];
		        		dos.write(buf, 0, cdtsize);
		        		}
		        	else
		        		{
		        		dos.write(s_zeroBuf, 0, cdtsize);
		        		}
	        		}
	            break;
	        }
	        case CDTNOACCESS:
	        {
	            dos.writeShort(CDTNOACCESS);
		        dos.writeShort(CBCDTNOACCESS);
		        dos.writeShort(blocksize);
	            break;
	        }
	        // String runs with two-byte lengths, including smart list and date runs, go through
	        // writeEssStringExWithoutSwap.
	        case CDTSTRINGEX:
	        {
	            dos.writeShort(CDTSTRINGEX);
		        dos.writeShort(cdtsize);
	            listSize = list.size();
	        	for(int i=0; i<listSize; i++)
	        	{
	        		// Each entry was counted as its length plus 2 when added, which is what the
	        		// size written above assumes.
	        		dos.writeEssStringExWithoutSwap((String) list.get(i));
	        	}
	        	
	            break;
	        }
	        case CDTSMARTLIST:
	        {
	            dos.writeShort(CDTSMARTLIST);
		        dos.writeShort(cdtsize);
	            listSize = list.size();
	        	for(int i=0; i<listSize; i++)
	        	{
	        		dos.writeEssStringExWithoutSwap((String) list.get(i));
	        	}
	            break;
	        }
	        case CDTDATE:
	        {
	            dos.writeShort(CDTDATE);
		        dos.writeShort(cdtsize);
	            listSize = list.size();
	        	for(int i=0; i<listSize; i++)
	        	{
	        		dos.writeEssStringExWithoutSwap((String) list.get(i));
	        	}
	            break;
	        }
	        default:
	        break;
        }
        // trimToSize frees the backing array after a large run, so the list reused by the caller
        // does not keep its peak capacity.
        list.clear();
        list.trimToSize();
	}

    /**
     * Older reader that fills only an EssGValue grid. It keeps a current tag and a remaining count
     * across cells: when the count is 0, the next short is a new tag; otherwise the cell continues
     * the current record. For sized kinds the count is bytes left, and for counted kinds it is
     * cells left. Smart list, date and trailing records have no branch, so such tags leave the
     * cell null and read nothing further.
     */
    static EssGValue[][] readGridDataOrg(EssGDataRange range, EssDataInputStream dis) throws IOException
	{
        short nCurDT_Convert = 0;
        short nCount_Convert = 0;
        EssGValue[][] result = null;
        int nCol = 0;
        int nRow = 0;

    	nCol=(int) range.getNumColumns();
    	nRow=(int) range.getNumRows();
    	result=new EssGValue[nRow][nCol];
    	
    	try {
           	for(int nr=0; nr<nRow; nr++)
            	{
                for(int nc=0; nc<nCol; nc++)
                	{
            		// A fresh tag is read only when the previous record is used up; a run of
            		// twenty blank cells therefore reads one tag for all twenty.
            		if(nCount_Convert == 0)
                		{
                		nCurDT_Convert = dis.readShort();
	                	}
                    switch(nCurDT_Convert)
                		{
                        case CDTSTRING:
                        {
                            // Example: tag CDTSTRING, size 6, then two entries each of a length
                            // byte 2 plus two characters. Each cell subtracts 3, so the count
                            // reaches 0 after the second cell and the third cell reads a new tag.
                            if(nCount_Convert == 0)
                                nCount_Convert = dis.readShort();
                            short len = (short) dis.readByte();
                            String strval = dis.readEssString(len);
                            result[nr][nc] = new EssGValue(strval, EssDatatype.STRING);
                            nCount_Convert -= len + 1;
                            break;
                        }
                        case CDTBLANK:
                            // Counted records carry a fixed size short of 2, which is skipped here
                            // before the cell count is read.
                            if(nCount_Convert == 0)
                            	{
                                dis.skip(2);
                                nCount_Convert = dis.readShort();
                            	}
                            nCount_Convert--;
                            result[nr][nc] = new EssGValue(EssDatatype.BLANK);
                            break;
                        case CDTZERO:
                        case CDTZERORO:
                        case CDTZEROLRO:
                        case CDTZEROROLRO:
                        case CDTZEROWINAPP:
                        case CDTZEROWINAPPRO:
                        case CDTZEROCELLNOTE:
                        case CDTZEROCELLNOTERO:
                        case CDTZEROLPARTN:
                        case CDTZEROLPARTNRO:
                        case CDTZEROURL:
                        case CDTZEROURLRO:
                        case CDTZEROHISEMC:
                        case CDTZEROHISEMCRO:
                        case CDTZEROMIXED:
                        case CDTZEROMIXEDRO:
                        {
                            if(nCount_Convert == 0)
                        		{
                                dis.skip(2);
                                nCount_Convert = dis.readShort();
                            	}
                            nCount_Convert--;
                            // The MIXED variants carry an extra flag short per cell, which is
                            // merged into the table attribute by addMixedLROAttributes.
                            short mixedAttr = 0;
                            if (nCurDT_Convert == CDTZEROMIXED || nCurDT_Convert == CDTZEROMIXEDRO)
                            	{
                            	mixedAttr = dis.readShort();
                            	nCount_Convert -= 2;
                            	}
                            int attr = attribtable[nCurDT_Convert];
                            if (mixedAttr > 0)
                            	attr = addMixedLROAttributes(attr, mixedAttr);
                            // Zero cells become type 8 values holding 0.0 with the tag's
                            // attribute.
                            result[nr][nc] = new EssGValue(attr, new Double(0.0), (short) 8);
                            break;
                        }
                        case CDTMISSING:
                        case CDTMISSINGRO:
                        case CDTMISSINGLRO:
                        case CDTMISSINGROLRO:
                        case CDTMISSINGWINAPP:
                        case CDTMISSINGWINAPPRO:
                        case CDTMISSINGCELLNOTE:
                        case CDTMISSINGCELLNOTERO:
                        case CDTMISSINGLPARTN:
                        case CDTMISSINGLPARTNRO:
                        case CDTMISSINGURL:
                        case CDTMISSINGURLRO:
                        case CDTMISSINGHISEMC:
                        case CDTMISSINGHISEMCRO:
                        case CDTMISSINGMIXED:
                        case CDTMISSINGMIXEDRO:
                        case CDTMNGLESS:
                        {
                            if(nCount_Convert == 0)
                        		{
                                dis.skip(2);
                                nCount_Convert = dis.readShort();
                            	}
                            nCount_Convert--;
                            short mixedAttr = 0;
                            if (nCurDT_Convert == CDTMISSINGMIXED || nCurDT_Convert == CDTMISSINGMIXEDRO)
                            	{
                            	mixedAttr = dis.readShort();
                            	nCount_Convert -= 2;
                            	}
                            int attr = attribtable[nCurDT_Convert];
                            if (mixedAttr > 0)
                            	attr = addMixedLROAttributes(attr, mixedAttr);
                            // CDTMNGLESS cells become type 26 and every other missing variant
                            // becomes type 7, both with a null value.
                            int cellType = nCurDT_Convert == CDTMNGLESS ? 26 : 7;
                            result[nr][nc] = new EssGValue(attr, null, (short) cellType);
                            break;
                        }
                        case CDTNEWFLOAT:
                        case CDTNEWFLOATRO:
                        case CDTNEWFLOATLRO:
                        case CDTNEWFLOATROLRO:
                        case CDTNEWFLOATWINAPP:
                        case CDTNEWFLOATWINAPPRO:
                        case CDTNEWFLOATCELLNOTE:
                        case CDTNEWFLOATCELLNOTERO:
                        case CDTNEWFLOATLPARTN:
                        case CDTNEWFLOATLPARTNRO:
                        case CDTNEWFLOATURL:
                        case CDTNEWFLOATURLRO:
                        case CDTNEWFLOATHISEMC:
                        case CDTNEWFLOATHISEMCRO:
                        {
                            if(nCount_Convert == 0)
                        		{
                                nCount_Convert = dis.readShort();
                        		}
                            // Each float cell uses eight bytes of the size, so a size of 24 covers
                            // three cells.
                            nCount_Convert -= Double.SIZE/8;
                        	double dbl_val = dis.readDouble();
                            result[nr][nc] = new EssGValue(attribtable[nCurDT_Convert], new Double(dbl_val), (short) 3);
                            break;
                        }
	                    case CDTMEMBER:
	                    case CDTMEMBEREX:
	                    {
							if(nCount_Convert == 0)
			                    nCount_Convert = dis.readShort();
	
							byte flags1 = dis.readByte();
							byte flags2 = dis.readByte();

	                        // The dimension id goes into bits 27 and up. flags1 0x23 gives id 3
	                        // plus the drillable bit, so attr = 3 << 27 | 0x2 = 0x18000002.
	                        long attr = (long)(flags1 & MBR_DIMNAME_BITS) << 27;
	                        if ((flags1 & MBR_DRILLABLE_BIT) > 0) attr |= 0x2L;
	                        if ((flags1 & MBR_DIMTOP_BIT) > 0) attr |= 0x1L;
	                        if ((flags1 & MBR_FORMULA_BIT) > 0) attr |= 0x100L;
	                        
	                        int ShareAttrbs = flags2 & MBR_SHAREATTR_BITS;

	                        // At most one of these five tests can match, since the share field
	                        // holds a single value.
	                        if (ShareAttrbs == MBR_EXPSHARE) attr |= 0x20L;
	                        if (ShareAttrbs == MBR_IMPSHARE) attr |= 0x40L;
	                        if (ShareAttrbs == MBR_LABELONLY) attr |= 0x8L;
	                        if (ShareAttrbs == MBR_NEVERSHARE) attr |= 0x4L;
	                        if (ShareAttrbs == MBR_STOREDATA) attr |= 0x10L;
	                        if ((flags2 & MBR_VIRTUAL_BIT) > 0) attr |= 0x80L;
	                        if ((flags2 & MBR_ATTRIBUTE_BIT) > 0) attr |= 0x200L;
	                        
	                        if (nCurDT_Convert == CDTMEMBER)
	                        	{
		                        short len = (short) dis.readByte();
		                        String strval = dis.readEssString(len);
								result[nr][nc] = new EssGValue(attr, strval, (short) 10);
								// The count drops by the name, its one-byte length and the two
								// flag bytes. CDTMEMBEREX below uses a two-byte length, hence len
								// + 2 + 2.
								nCount_Convert -= len+1+2;
								}
	                        else
	                        	{
		                        short len = dis.readShort();
		                        String strval = dis.readEssString(len);
								result[nr][nc] = new EssGValue(attr, strval, (short) 19);
								nCount_Convert -= len+2+2;
	                        	}
                        	break;
	                    }
	                    case CDTNOACCESS:
	                    case CDTNOACCESSLRO:
	                    case CDTNOACCESSWINAPP:
	                    case CDTNOACCESSCELLNOTE:
	                    case CDTNOACCESSPARTN:
	                    case CDTNOACCESSURL:
	                    case CDTNOACCESSHISEMC:
	                    case CDTNOACCESSMIXED:
                            if(nCount_Convert == 0)
                        		{
                                dis.skip(2);
                                nCount_Convert = dis.readShort();
	                    		}
          	                nCount_Convert--;
                            result[nr][nc] = new EssGValue(EssDatatype.NOACCESS);
	                    	break;
	                    case CDTSTRINGEX:
	                    {
							if(nCount_Convert == 0)
			                    nCount_Convert = dis.readShort();
	
							short len = dis.readShort();
							String strval = dis.readEssString(len);
                            result[nr][nc] = new EssGValue(strval, EssDatatype.STRINGEX);
							nCount_Convert -= len+2;
	                    	break;
	                    }
	                    case CDTNEWFLOATMIXED:
	                    case CDTNEWFLOATMIXEDRO:
	                    {
							if(nCount_Convert == 0)
			                    nCount_Convert = dis.readShort();
							// Each mixed float cell is a double followed by a flag short, ten
							// bytes in all.
							nCount_Convert -= 10;
							double dbl_val = dis.readDouble();
							short mixedAttr = dis.readShort();
							int attr = addMixedLROAttributes(attribtable[nCurDT_Convert], mixedAttr);
							result[nr][nc] = new EssGValue(attr, new Double(dbl_val), (short) 3);
							break;
	                    }
	                    default:
	                    	break;
                		}
                	}
            	}

       	}
        catch (InstantiationException e) 
 		{		
 		}
        // If an InstantiationException interrupted the walk, the grid built so far is returned,
        // with unreached cells left null.
        return result;
	}

	/**
	 * Stores one decoded cell in the container that readGridData built. nCurDT_Convert here is a
	 * cell type (1, 3, 4, 7, 8, 9, 10, 18, 19 or 23 to 26), not a record tag. value carries a
	 * string, or for numeric formatted kinds an array of formatted text and format string, and
	 * dblVal carries the number. Output types outside 1 to 4 store nothing.
	 */
	static void fillGridCellBasedOnOutputType(int nOutputType, Object objContainer, int nRow, int nCol, Serializable value, double dblVal, int nCurDT_Convert, int attr)
		{
		EssGValue elem = null;
		
		switch(nOutputType)
			{
			case 1:
				try {
					EssGValue[][] elemAry = (EssGValue[][])objContainer;
					switch(nCurDT_Convert) 
						{
						case 1:
						case 10:
						case 18:
						case 19:
						case 23:
							// String-like cells, member cells included, keep the text and
							// attribute as they are.
							elem = new EssGValue(attr, value, (short) nCurDT_Convert);
							elemAry[nRow][nCol] = elem;
						    break;
						case 3:
							elem = new EssGValue(attr, new Double(dblVal), (short) nCurDT_Convert);
							elemAry[nRow][nCol] = elem;
							// The formatted pair is present only for cells from the format and
							// date records; plain float cells pass null.
							if (value != null)
								{
								String[] formatStr = (String[])value;
								elem.setFormattedData(formatStr[0]);
								elem.setFormatString(formatStr[1]);
								}
							// Attribute bit 0x100 is turned into the missing flag and removed with
							// XOR, so attr 0x104 leaves 0x004 with missing set.
							// addMixedLROAttributes sets this bit from record flag 0x20.
							if ((attr&0x100) > 0)
								{
								elem.setMissing(true);
								elem.setAttributesValue(attr ^ 0x100);
								}
					    	break;
	                    case 4:
							elemAry[nRow][nCol] = EssGValue.BLANK;
							break;
	                    case 7:
	                    {
	                    	// With no attributes a plain missing DOUBLE value is used; otherwise
	                    	// type 7 keeps the attributes.
	                    	elem = (attr == 0) ? new EssGValue(null, EssDatatype.DOUBLE) : new EssGValue(attr, null, (short) nCurDT_Convert);
	            	        elemAry[nRow][nCol] = elem;
	                    	elem.setMissing(true);
	                    	break;
	                    }	                    
	                    case 8:
	                    	elem = new EssGValue(attr, new Double(0.0), (short) nCurDT_Convert);
	            	        elemAry[nRow][nCol] = elem;
	    					break;
						case 9:
							elem = new EssGValue (EssDatatype.NOACCESS);
							elemAry[nRow][nCol] = elem;
	                        break;
						case 24:
						{
							String[] formatStr = (String[])value;
							elem = new EssGValue(attr, new Double(dblVal), (short) nCurDT_Convert);
							elemAry[nRow][nCol] = elem;
							if (formatStr[0] != null)
								elem.setFormattedData(formatStr[0]);
							if (formatStr[1] != null)
								elem.setFormattedData(formatStr[1]);
								
							if ((attr&0x100) > 0)
								{
								elem.setMissing(true);
								elem.setAttributesValue(attr ^ 0x100);
								}
							break;
						}
						case 25:
						{
							String[] formatStr = (String[])value;
							elem = new EssGValue(attr, new Double(dblVal), (short) nCurDT_Convert);
							elemAry[nRow][nCol] = elem;
							if (formatStr[0] != null)
								elem.setFormattedData(formatStr[0]);
							if (formatStr[1] != null)
								elem.setFormatString(formatStr[1]);
								
							if ((attr&0x100) > 0)
								{
								elem.setMissing(true);
								elem.setAttributesValue(attr ^ 0x100);
								}
							break;
						}
						case 26:
	                    {
	                    	// With no attributes, the shared MEANINGLESS constant is stored;
	                    	// otherwise a new type 26 value carries them.
	                    	elem = (attr == 0) ? EssGValue.MEANINGLESS : new EssGValue(attr, null, (short) nCurDT_Convert) ;
	            	        elemAry[nRow][nCol] = elem;
	    					break;
	                    }
	                    default:
	                    	break;
						}
				} catch (InstantiationException e) {		
				}
			    break;
			// Numbers are stored as text, so 2.5 becomes "2.5" and a zero cell "0.0". The type
			// byte and attribute go into the parallel arrays at the same position.
			case 2:
			{
				Object[] container = (Object[])objContainer;
				if (nCurDT_Convert==8 || nCurDT_Convert==3)
					value = Double.toString(dblVal);
				((String[][])container[0])[nRow][nCol] = (String) value;
				((byte[][])container[1])[nRow][nCol] = (byte) nCurDT_Convert;
				((int[][])container[2])[nRow][nCol] = attr;
				break;
			}
			// Number and zero cells are boxed as Double; every other type stores value as given.
			case 3:
			{
				Object[] container = (Object[])objContainer;
				if (nCurDT_Convert!=8 && nCurDT_Convert!=3)
					((Object[][])container[0])[nRow][nCol] = value;
				else
					((Object[][])container[0])[nRow][nCol] = new Double(dblVal);
				((byte[][])container[1])[nRow][nCol] = (byte) nCurDT_Convert;
				((int[][])container[2])[nRow][nCol] = attr;
				break;
			}
			// Every cell writes both the string and the double array. Non-numeric cells get dblVal
			// 0.0 and numeric ones get a null string unless value carries text.
			case 4:
			{
				Object[] container = (Object[])objContainer;
				((String[][])container[0])[nRow][nCol] = (String) value;
				((double[][])container[1])[nRow][nCol] = dblVal;
				((byte[][])container[2])[nRow][nCol] = (byte) nCurDT_Convert;
				((int[][])container[3])[nRow][nCol] = attr;
				break;
			}
			default:
				break;
			}
		}

	/**
	 * Reads the smart list table body after readGridData has skipped its header. The body is a
	 * type short, and only when it equals 6, a size short, a double holding the name count, then
	 * per name a tag short, a size short and a length-prefixed string. Any other type yields an
	 * empty array. Names are returned in stream order, which readGridData treats as the smart list
	 * index.
	 */
	static String [] getSmartListNames(EssDataInputStream dis) throws IOException
		{
		ArrayList nameList = new ArrayList();
		double dblVal = 0;
		int sizeData = 0;
		int blockSize = 0;
		
		int sltype = dis.readShort();
		if (sltype == 6)
			{
			// The size short is read to advance the stream; its value does not limit the loop,
			// which the count alone bounds.
			sizeData = sltype = dis.readShort();
			dblVal = dis.readDouble();
			if (dblVal > 0)
				{
				for (int loop = 0; loop < dblVal; loop++)
					{
					blockSize = 0;
					sltype = dis.readShort();
					if (blockSize == 0)		blockSize = dis.readShort();
					nameList.add( dis.readEssString( dis.readShort() ) );
					}
				}
			}
		return (String[])nameList.toArray(new String[0]);
		}

	/**
	 * Reads the grid metadata section and stores it on the connection. It expects the header
	 * fields, then CDTDIMINFO, CDTDIMNAME, CDTDIMTYPE, CDTLOCTYPE and two CDTLOCATION records
	 * (columns, then rows), each with a 4-byte block size after a skipped 2-byte field. A wrong
	 * tag, or a block that is not used up exactly, throws EssMAPIException.
	 */
	static void readGridMetaData(EssDataInputStream dis, EssGConnection conn) throws EssMAPIException, IOException
		{
		int sltype = 0;
		int sizeData = 0;

		//	read CDTGRIDMETAINFO
		sltype = dis.readShort();

		EssGridMetaData gridMetaData = new EssGridMetaData();
		// The counts are unsigned on the wire and are read as unsigned 16- and 32-bit values.
		gridMetaData.numOfDims = dis.readUnsignedShort();
		gridMetaData.numOfDispDims = dis.readUnsignedShort();
		gridMetaData.inGridType = dis.readUnsignedShort();
		gridMetaData.startDataRow = dis.readUnsignedInt();
		gridMetaData.startDataCol = dis.readUnsignedInt();
		gridMetaData.totalNumOfCols = dis.readUnsignedInt();
		gridMetaData.totalNumOfRows = dis.readUnsignedInt();
		gridMetaData.startRow = dis.readUnsignedInt();
		gridMetaData.startCol = dis.readUnsignedInt();

		//	CDTDIMINFO tag
		sltype = dis.readShort();
		if (sltype != CDTDIMINFO)
			throw new EssMAPIException(-1,"Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
			
		//	DIMS: block size
		dis.skip(2);
		// The CDTDIMINFO block size is read but not checked.
		dis.readUnsignedInt();
		// Entries are created only in the name loop below, and the type and location loops then
		// fill them in.
		EssGridMetaData.EssGridDimInfo[] dimList = new EssGridMetaData.EssGridDimInfo[gridMetaData.numOfDims];

		//	DIM: CDTDIMNAME 
		sltype = dis.readShort();
		if (sltype != CDTDIMNAME)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
			
		//	DIM: block size
		dis.skip(2);
		long blockSize = dis.readUnsignedInt();
		// The loop stops early once the block is used up. Each name costs 6 bytes of tag, size and
		// length plus its bytes, so "Year" and "Market" need 6 + 4 + 6 + 6 = 22.
		for (int loop = 0; blockSize != 0 && loop < gridMetaData.numOfDims; loop++)
			{
			dimList[loop] = gridMetaData.new EssGridDimInfo();
				
			//	Var Dim Size & Name 
			sltype = dis.readShort();
			if (sltype != CDTSTRINGEX)
				throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
			dis.skip(2);
			sizeData = dis.readSwapsafeShort();
			// A zero-length name leaves dimName unset.
			if (sizeData >= 1)
				dimList[loop].dimName = dis.readEssString(sizeData);

			//	decrement block size
			blockSize -= 2 + 2 + 2 + sizeData;
			}
		if (blockSize != 0)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIM: CDTDIMTYPE 
		sltype = dis.readShort();
		if (sltype != CDTDIMTYPE)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIM: block size
		dis.skip(2);
		blockSize = dis.readUnsignedInt();
		// Two bytes per dimension, so three dimensions need a block size of 6.
		for (int loop = 0; loop < gridMetaData.numOfDims; loop++)
			{
			//	DIM Type
			blockSize -= 2;
			dimList[loop].dimType = dis.readShort();
			}
		if (blockSize != 0)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: CDTLOCTYPE
		sltype = dis.readShort();
		if (sltype != CDTLOCTYPE)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: block size
		dis.skip(2);
		blockSize = dis.readUnsignedInt();
		// Same check as the type record: two bytes per dimension, which must use up the block
		// exactly.
		for (int loop = 0; loop < gridMetaData.numOfDims; loop++)
			{
			//	Grid Direction
			dimList[loop].locType = dis.readShort();
			blockSize -= 2;
			}
		if (blockSize != 0)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: CDTLOCATION (Col Start)
		sltype = dis.readShort();
		if (sltype != CDTLOCATION)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: block size
		dis.skip(2);
		blockSize = dis.readUnsignedInt();
		// Four bytes per dimension; five dimensions need 20.
		for (int loop = 0; loop < gridMetaData.numOfDims; loop++)
			{
			//	Grid Direction Col Start Location
			dimList[loop].colLocation = dis.readUnsignedInt();
			blockSize -= 4;
			}
		if (blockSize != 0)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: CDTLOCATION (Row Start)
		sltype = dis.readShort();
		if (sltype != CDTLOCATION)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		//	DIMS: block size
		dis.skip(2);
		blockSize = dis.readUnsignedInt();
		for (int loop = 0; loop < gridMetaData.numOfDims; loop++)
			{
			//	Grid Direction Row Start Location
			dimList[loop].rowLocation = dis.readUnsignedInt();
			blockSize -= 4;
			}
		if (blockSize != 0)
			throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

		// The list is attached only after every check has passed, so a malformed section leaves
		// the connection's earlier metadata as it was.
		gridMetaData.dimList = dimList;
		conn.setGridMetaData(gridMetaData);
		}

	/**
	 * Without a connection, the EMC handling, smart list table, grid metadata and POV sections are
	 * never read.
	 */
	static Object readGridData(int nOutputType, EssGDataRange range, EssDataInputStream dis, EssGGridOption gridOption) 
		throws EssMAPIException, IOException
		{
		return readGridData(nOutputType, range, dis, gridOption, null);	
		}
		
	/**
	 * Decodes cell records into an nRow by nCol container, then reads optional trailing sections.
	 * Output type 1 is an EssGValue[][]; type 2 is {String[][], byte[][], int[][]}; type 3 is
	 * {Object[][], byte[][], int[][]}; type 4 is {String[][], double[][], byte[][], int[][]}. Any
	 * other type returns null. Like readGridDataOrg, it carries a current tag and a remaining
	 * count from cell to cell.
	 */
	static Object readGridData(int nOutputType, EssGDataRange range, EssDataInputStream dis, EssGGridOption gridOption, EssGConnection conn) 
		throws EssMAPIException, IOException
		{
        short nCurDT_Convert = 0;
        short nCount_Convert = 0;
        Object result = null;
        int nCol = 0;
        int nRow = 0;
       	// Maps each smart list index to the [row, column] pairs that use it, so the names read
       	// later from the table can be attached to those cells.
       	HashMap hmSL = new HashMap();

    	nCol=(int) range.getNumColumns();
    	nRow=(int) range.getNumRows();
		
		switch(nOutputType) {
			case 1:
				result=new EssGValue[nRow][nCol];
                break;
			case 2:
			{
				Object[] container = new Object[3];
				container[0] = new String[nRow][nCol];
				container[1] = new byte[nRow][nCol];
				container[2] = new int[nRow][nCol];
				result=container;
                break;
			}
			case 3:
			{
				Object[] container = new Object[3];
				container[0] = new Object[nRow][nCol];
				container[1] = new byte[nRow][nCol];
				container[2] = new int[nRow][nCol];
				result=container;
                break;
			}
			case 4:
			{
				Object[] container = new Object[4];
				container[0] = new String[nRow][nCol];
				container[1] = new double[nRow][nCol];
				container[2] = new byte[nRow][nCol];
				container[3] = new int[nRow][nCol];
				result=container;
                break;
			}
			default:
				break;
		}

		for(int nr=0; nr<nRow; nr++)
			{
			for(int nc=0; nc<nCol; nc++)
				{
				if(nCount_Convert == 0)
					{
					// If the stream runs out before the grid is full, the partly filled container
					// is returned, with unreached cells keeping their defaults (null, 0, 0.0).
					if (dis.available()<=0) {
						return result;
					}
					else {
						nCurDT_Convert = dis.readShort();
					}
					}
				switch(nCurDT_Convert)
					{
					case CDTSTRING:
					{
						if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();
						// Read unsigned, so string lengths from 0 to 255 are possible.
						short len = (short) dis.readUnsignedByte();
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, dis.readEssString(len), 0.0, 1, 0);
						nCount_Convert -= len + 1;
						break;
					}
					case CDTBLANK:
						if(nCount_Convert == 0)
							{
							// Counted records carry a fixed size short of 2, skipped before the
							// cell count.
							dis.skip(2);
							nCount_Convert = dis.readShort();
							}
						nCount_Convert--;
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, 0.0, 4, 0);
						break;
					case CDTZERO:
					case CDTZERORO:
					case CDTZEROLRO:
					case CDTZEROROLRO:
					case CDTZEROWINAPP:
					case CDTZEROWINAPPRO:
					case CDTZEROCELLNOTE:
					case CDTZEROCELLNOTERO:
					case CDTZEROLPARTN:
					case CDTZEROLPARTNRO:
					case CDTZEROURL:
					case CDTZEROURLRO:
					case CDTZEROHISEMC:
					case CDTZEROHISEMCRO:
					case CDTZEROMIXED:
					case CDTZEROMIXEDRO:
					{
						if(nCount_Convert == 0)
							{
							dis.skip(2);
							nCount_Convert = dis.readShort();
							}
						nCount_Convert--;
						// Only the two MIXED zero tags carry the extra flag short per cell.
						short mixedAttr = 0;
						if (nCurDT_Convert == CDTZEROMIXED || nCurDT_Convert == CDTZEROMIXEDRO)
							mixedAttr = dis.readShort();
						int attr = attribtable[nCurDT_Convert];
						if (mixedAttr > 0)
							attr = addMixedLROAttributes(attr, mixedAttr);
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, 0.0, 8, attr);
						break;
					}
					case CDTMISSING:
					case CDTMISSINGRO:
					case CDTMISSINGLRO:
					case CDTMISSINGROLRO:
					case CDTMISSINGWINAPP:
					case CDTMISSINGWINAPPRO:
					case CDTMISSINGCELLNOTE:
					case CDTMISSINGCELLNOTERO:
					case CDTMISSINGLPARTN:
					case CDTMISSINGLPARTNRO:
					case CDTMISSINGURL:
					case CDTMISSINGURLRO:
					case CDTMISSINGHISEMC:
					case CDTMISSINGHISEMCRO:
					case CDTMISSINGMIXED:
					case CDTMISSINGMIXEDRO:
					case CDTMNGLESS:
					{
						if(nCount_Convert == 0)
							{
							dis.skip(2);
							nCount_Convert = dis.readShort();
							}
						nCount_Convert--;
						short mixedAttr = 0;
						if (nCurDT_Convert == CDTMISSINGMIXED || nCurDT_Convert == CDTMISSINGMIXEDRO)
							mixedAttr = dis.readShort();
						int attr = attribtable[nCurDT_Convert];
						if (mixedAttr > 0)
							attr = addMixedLROAttributes(attr, mixedAttr);
						// CDTMNGLESS becomes cell type 26 and every other missing variant becomes
						// 7.
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, 0.0, (short) (nCurDT_Convert == CDTMNGLESS ? 26 : 7), attr);
						break;
					}
					case CDTNEWFLOAT:
					case CDTNEWFLOATRO:
					case CDTNEWFLOATLRO:
					case CDTNEWFLOATROLRO:
					case CDTNEWFLOATWINAPP:
					case CDTNEWFLOATWINAPPRO:
					case CDTNEWFLOATCELLNOTE:
					case CDTNEWFLOATCELLNOTERO:
					case CDTNEWFLOATLPARTN:
					case CDTNEWFLOATLPARTNRO:
					case CDTNEWFLOATURL:
					case CDTNEWFLOATURLRO:
					case CDTNEWFLOATHISEMC:
					case CDTNEWFLOATHISEMCRO:
						if(nCount_Convert == 0)
							{
							nCount_Convert = dis.readShort();
							}
						// Eight bytes of the size are used for each cell.
						nCount_Convert -= Double.SIZE/8;
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, dis.readDouble(), 3, attribtable[nCurDT_Convert]);
						break;
					case CDTMEMBER:
					case CDTMEMBEREX:
					{
						if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();

						byte flags1 = dis.readByte();
						byte flags2 = dis.readByte();

						// The dimension id is kept separately because the EMC step below registers
						// it with the connection.
						int dimId = flags1 & MBR_DIMNAME_BITS;
                        long attr = (long) dimId << 27;
                        if ((flags1 & MBR_DRILLABLE_BIT) > 0) attr |= 0x2L;
                        if ((flags1 & MBR_DIMTOP_BIT) > 0) attr |= 0x1L;
                        if ((flags1 & MBR_FORMULA_BIT) > 0) attr |= 0x100L;
                        
                        int ShareAttrbs = flags2 & MBR_SHAREATTR_BITS;

                        if (ShareAttrbs == MBR_EXPSHARE) attr |= 0x20L;
                        if (ShareAttrbs == MBR_IMPSHARE) attr |= 0x40L;
                        if (ShareAttrbs == MBR_LABELONLY) attr |= 0x8L;
                        if (ShareAttrbs == MBR_NEVERSHARE) attr |= 0x4L;
                        if (ShareAttrbs == MBR_STOREDATA) attr |= 0x10L;
                        if ((flags2 & MBR_VIRTUAL_BIT) > 0) attr |= 0x80L;
                        if ((flags2 & MBR_ATTRIBUTE_BIT) > 0) attr |= 0x200L;
                        // The non-unique bit becomes attribute 0x400 here.
                        if ((flags2 & MBR_NONUNIQUE_BIT) > 0) attr |= 0x400L;

                        boolean bUniqueName = false;
                        String strval;
                        int memberType;
                        if (nCurDT_Convert == CDTMEMBER)
                        	{
	                        short len = (short) dis.readUnsignedByte();
	                        strval = dis.readEssString(len);
	                        memberType = 10;
							// The name, its length and the two flag bytes are subtracted; the EX
							// form below has a two-byte length.
							nCount_Convert -= len+1+2;
							}
                        else
                        	{
	                        short len = dis.readShort();
	                        strval = dis.readEssString(len);
	                        memberType = 19;
							nCount_Convert -= len+2+2;
                        	}

                    	short keyType = -1;
                    	short keySize = 0;
                    	// non-unique member: the unique name follows as a key record
                    	if (((flags2 & MBR_NONUNIQUE_BIT) > 0) && gridOption.getOptionMemberAndUniqueName()) {
                    		bUniqueName = true;
                    		// The key sub-record is a tag, a size, a name length and the unique
                    		// name. The name is appended after the separator. Whatever the size
                    		// leaves beyond the name and its length, keySize, passes to the EMC
                    		// step: a size of 20 with a 10-byte name leaves 8.
                    		keyType = dis.readShort();
                    		
                    		if (keyType == CDTSTRINGEX) {
                    			short sz = dis.readShort();
                    			short namesz = dis.readShort();
                    			String keyVal = dis.readEssString(namesz);
                    			strval = strval + "\"MBR-KEY-SEP\"" + keyVal;
                    			keySize = (short)(sz-(namesz+2));
                    		}
                    	}

                    	String emc = null;
                    	// With a connection at or above the version threshold and the EMC option
                    	// on, an EMC string follows. If the key record still has bytes left, the
                    	// EMC string is read from them with no new tag or size. Otherwise a fresh
                    	// tag and size come first, and keySize drops by the string and its length.
                    	if (conn != null && conn.getServerVersion() >= 725248 && gridOption.getEmc()) {
                    		short emcType;
                    		if (keyType == CDTSTRINGEX && keySize > 0) {
                    			emcType = keyType;
                    		}
                    		else {
                    			emcType = dis.readShort();
                    			keySize = dis.readShort();
                    		}
                    		if (emcType == CDTSTRINGEX) {
                    			short len = dis.readShort();
                    			emc = dis.readEssString(len);
								keySize -= len+2;
								keyType = emcType;
                    		}
                    	}

                    	// Bytes still left in the key or EMC record become the current record, so
                    	// the next cell continues under that tag with this count instead of
                    	// reading a new tag.
                    	if (keySize > 0) {
                    		nCount_Convert = keySize;
                    		nCurDT_Convert = keyType;
                    	}

						// Cells that carry a unique name get type 23, marking the combined "name
						// separator unique name" form.
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, strval, 0.0, bUniqueName ? 23 : memberType, (int) attr);

						// EMC bookkeeping applies only to EssGValue output. The EMC is registered
						// under the unique part of the trimmed name, and the dimension id is
						// recorded only when the parity metadata path is off.
						if (nOutputType == 1 && conn != null && conn.getServerVersion() >= 725248 && gridOption.getEmc()) {
							EssGValue[][] cells = (EssGValue[][]) result;
							cells[nr][nc].setEmc(emc);
							if (emc != null) {
								String svStyleUniqueName = getSVStyleUniqueName(((String) cells[nr][nc].getValue()).trim());
								conn.getBPMInfo().addEMC(svStyleUniqueName, emc);
								if (!(conn.isParitySupported() && gridOption.getOptionGridMetaData())) {
									// Ids below 31 are recorded. The first larger id, while
									// isBPMRunning is true, logs a warning and clears the flag, so
									// later ids log nothing.
									if (dimId < AD_SSEXT_MAXDIMS) {
										conn.getBPMInfo().addMemberDimId(dimId, svStyleUniqueName);
									}
									else if (conn.getBPMInfo().isBPMRunning) {
										DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
												"Unsupported_number_of_dimensions_found_dt_functionality_not_available",
												new Object[]{31}, "");
										conn.getBPMInfo().isBPMRunning = false;
									}
								}
							}
						}
						break;
					}
					case CDTNOACCESS:
					case CDTNOACCESSLRO:
					case CDTNOACCESSWINAPP:
					case CDTNOACCESSCELLNOTE:
					case CDTNOACCESSPARTN:
					case CDTNOACCESSURL:
					case CDTNOACCESSHISEMC:
					case CDTNOACCESSMIXED:
						if(nCount_Convert == 0)
							{
							dis.skip(2);
							nCount_Convert = dis.readShort();
							}
						nCount_Convert--;
						// The mixed no-access variant carries a flag short per cell, which is read
						// and dropped.
						if (nCurDT_Convert == CDTNOACCESSMIXED)
							dis.readShort();
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, 0.0, 9, 0);
						break;
					case CDTSTRINGEX:
					{
						if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();
						// A two-byte length and the string; the count drops by len + 2.
						short len = dis.readShort();
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, dis.readEssString(len), 0.0, 18, 0);
						nCount_Convert -= len + 2;
						break;
					}
					case CDTNEWFLOATMIXED:
					case CDTNEWFLOATMIXEDRO:
					{
						if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();
						// A double plus a flag short per cell, ten bytes.
						nCount_Convert -= 10;
						double dbl_val = dis.readDouble();
						short mixedAttr = dis.readShort();
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, null, dbl_val, 3,
								addMixedLROAttributes(attribtable[nCurDT_Convert], mixedAttr));
						break;
					}
		            case CDTSMARTLIST:
		            case CDTSMARTLISTRO:
		            {
						if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();

						double dblVal = 0.0;
						// the attribute flags are the last short of the record
						dis.mark(nCount_Convert);
						// mark, skip and reset read the flag short that ends the record before its
						// front is read. The mark limit equals the record size, so the reset stays
						// valid. A size of 12 skips 10 bytes, reads the flags and then rewinds.
						dis.skip(nCount_Convert - 2);
						short slAttr = dis.readShort();
						dis.reset();

						short smtLstIdx = dis.readShort();
						// The index short and the trailing flag short make up the 4 bytes taken
						// off here.
						nCount_Convert = (short) (nCount_Convert - 4);
						
						Integer intKey = new Integer(smtLstIdx);
				        // Cells are grouped by index so that each name read from the smart list
				        // table reaches every cell that uses it.
				        ArrayList smartlistelemlst = (ArrayList) hmSL.get(intKey);
				        if(smartlistelemlst == null)
				        {
				            smartlistelemlst = new ArrayList();
				            hmSL.put(intKey, smartlistelemlst);
				        }
				        smartlistelemlst.add(new int[] {nr, nc});

				        String strval = null;
						if (gridOption.isOptionSmartListStr())
						{
							short len = dis.readShort();
							strval = dis.readEssString(len);	
							nCount_Convert -= 2 + len;
						}
						// The numeric value is present when the numeric option or flag 0x40 is
						// set, unless flag 0x20 is set. It is read as an int and widened to
						// double.
						if ((gridOption.isOptionSmartListNum() || (slAttr & 0x40) > 0) && (slAttr & 0x20) == 0)
						{
							dblVal = dis.readInt();
							nCount_Convert -= 4;
						}
						// Steps over the trailing flag short that was already read through the
						// mark.
						dis.skip(2);

						// Flag 0x20 becomes attribute 0x100, which fillGridCellBasedOnOutputType
						// turns into a missing cell.
						int attr = addMixedLROAttributes(attribtable[nCurDT_Convert], slAttr);
						fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, new String[] {strval, null}, dblVal, 24, attr);
						break;
		            }
		            case CDTDATE:
		            case CDTDATERO:
		            case CDTFORMATCELL:
		            case CDTFORMATCELLRO:
		            {
		            	if(nCount_Convert == 0)
		                    nCount_Convert = dis.readShort();

		            	short nRead = 0;
						// the attribute flags are the last short of the record
		            	dis.mark(nCount_Convert);
		            	// Same look-ahead at the trailing flag short as the smart list branch.
		            	dis.skip(nCount_Convert - 2);
		            	short fmtAttr = dis.readShort();
		            	dis.reset();
		            	nCount_Convert -= 2;

		            	double dblVal = 0.0;
		            	// Each optional part is present only when its grid option is on, so the
		            	// options must match what the server sent; flag 0x20 also suppresses the
		            	// number.
		            	if (gridOption.isOptionFormatNum() && (fmtAttr & 0x20) == 0)
		            	{
		            		dblVal = dis.readDouble();
		            		nCount_Convert -= 8;
		            		nRead += 8;
		            	}
		            	String formattedStr = null;
		            	String formatStr = null;
		            	if (gridOption.isOptionFormatedStr())
		            	{
		            		short len = dis.readShort();
		            		nCount_Convert -= 2;
		            		nRead += 2;
		            		if (len > 0)
		            		{
		            			formattedStr = dis.readEssString(len);
		            			nCount_Convert -= len;
		            		}
		            	}
		            	if (gridOption.isOptionFormatStr())
		            	{
		            		short len = dis.readShort();
		            		nCount_Convert -= 2;
		            		short nTotal = (short) (nRead + 2);
		            		if (len > 0)
		            		{
		            			formatStr = dis.readEssString(len);
		            			nCount_Convert -= len;
		            		}
		            	}
		            	// Skips the trailing flag short that was already read.
		            	dis.skip(2);

		            	int attr = addMixedLROAttributes(attribtable[nCurDT_Convert], fmtAttr);
		            	// Plain format cells become numeric type 3 with their formatted text; only
		            	// the two date tags produce type 25.
		            	if (nCurDT_Convert != CDTDATE && nCurDT_Convert != CDTDATERO)
		            		fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, new String[] {formattedStr, formatStr}, dblVal, 3, attr);
		            	else
		            		fillGridCellBasedOnOutputType(nOutputType, result, nr, nc, new String[] {formattedStr, formatStr}, dblVal, 25, attr);
		            	break;
		            }
		            default:
		            	break;
				}
			}
		}

		// Trailing sections follow the grid; when the stream is used up, the result is returned as
		// it is.
		if (dis.available()<=0)	return result;
		
		nCurDT_Convert = dis.readShort();

		// Any CDTBLANK records after the last cell are skipped using their size short.
		while (nCurDT_Convert == CDTBLANK) {
			int nBlockSize = dis.readShort();
			dis.skip(nBlockSize);

			if (dis.available()<=0)	return result;

			nCurDT_Convert = dis.readShort();
		}

		// The smart list table is read only for connections at or above the version threshold.
		if ((conn != null && conn.getServerVersion()>=725248) && ( nCurDT_Convert == CDTSMARTLISTTABLE ) )
		{
			int nBlockSize = dis.readShort();		// remaining block size
			dis.skip(nBlockSize);
	
			switch (nOutputType)
			{
				case 1:
				{
					EssGValue[][] cells = (EssGValue[][]) result;

					// Names come back in index order, and the i-th name is set on every cell
					// recorded under index i in hmSL. Only the EssGValue output keeps the names.
					String strs[] = getSmartListNames(dis);
					
					for (int slIdx = 0; slIdx < strs.length; slIdx++)
					{
						String strval = strs[slIdx];
				        ArrayList smtLstIdxAry = (ArrayList) hmSL.get(new Integer(slIdx));
				        int size = smtLstIdxAry.size();
						for (int i = 0; i < size; i++)
						{
							int[] idx = (int[]) smtLstIdxAry.get(i);
							cells[idx[0]][idx[1]].setSmartListObjName(strval);
						}
					}
		            break;
				}
				default:
					break;
			}
			if (dis.available()<=0)	return result;
			nCurDT_Convert = dis.readShort();
		}
		
		// When the connection supports parity and the grid metadata option is on, the next record
		// must be CDTGRIDMETAINFO, or EssMAPIException is thrown.
		if (conn != null && conn.isParitySupported() && gridOption.getOptionGridMetaData()) {			
			//	GRID META DATA
			if (nCurDT_Convert != CDTGRIDMETAINFO) 
				throw new EssMAPIException(-1,"Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
			
			readGridMetaData(dis, conn);
			
			if (dis.available() > 0)
				nCurDT_Convert = dis.readShort();
		}
		
		// The POV section is read only for connections at or above the virtual version threshold.
		// Its size short gives the width of the count: 2 means a short and 4 means an int, and any
		// other value leaves the count at 0. writeadditionalPOVmembersforPivot writes the 2-byte
		// form.
		if ((conn != null && conn.getServerVirtualVersion()>=3116290831089664L) && (nCurDT_Convert == CDTPOVMEMBERS )) 
		{
			int povCount = 0;
			short childBlkSize = dis.readShort();
			
			if (childBlkSize == 2) {
				povCount = dis.readShort();
			} else if (childBlkSize == 4) {
				povCount = dis.readInt();
			}
								
			if (dis.available()<=0) return result;
			short povTag = dis.readShort();

			// Negative counts, and counts larger than the bytes left, are rejected before the
			// array is allocated, which bounds its size by the stream.
			if (povCount < 0 || povCount > dis.available())
				throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);

			String[] pov = new String[povCount];
			
			for (int i=0; i<povCount; i++) {
					// Each member is read under the tag read before it, and the next tag is read
					// only while bytes remain.
					pov[i] = readPovMember(dis, povTag, gridOption, conn);
					
					if (dis.available()>0) 
						povTag = dis.readShort();
			}
			
			//Save the additional pov members to the connection
			conn.setaddnlpovmbrsforpivot(pov);			
		}
			
		return result;
	}
	
	/**
	 * Reads one POV member body under a tag the caller has already read. The layout follows the
	 * member cells in readGridData: block size, two flag bytes, name, optional key sub-record and
	 * optional EMC. Only the name is returned, with the unique name after the separator when
	 * present. A tag other than the two member tags and CDTSTRINGEX reads nothing and returns
	 * null.
	 */
	private static String readPovMember(EssDataInputStream dis, short tag, EssGGridOption gridOption, EssGConnection conn) throws IOException
	{
    	long attr = 0;
		String strval = null;
		
		switch (tag)
		{
		case CDTMEMBER:
		case CDTMEMBEREX:
		{
			short blockSize = dis.readShort();
			byte flags1 = dis.readByte();
			byte flags2 = dis.readByte();

            attr = (long)(flags1 & MBR_DIMNAME_BITS) << 27;
            if ((flags1 & MBR_DRILLABLE_BIT) > 0) attr |= 0x2L;
            if ((flags1 & MBR_DIMTOP_BIT) > 0) attr |= 0x1L;
            if ((flags1 & MBR_FORMULA_BIT) > 0) attr |= 0x100L;
            
            int ShareAttrbs = flags2 & MBR_SHAREATTR_BITS;

            if (ShareAttrbs == MBR_EXPSHARE) attr |= 0x20L;
            if (ShareAttrbs == MBR_IMPSHARE) attr |= 0x40L;
            if (ShareAttrbs == MBR_LABELONLY) attr |= 0x8L;
            if (ShareAttrbs == MBR_NEVERSHARE) attr |= 0x4L;
            if (ShareAttrbs == MBR_STOREDATA) attr |= 0x10L;
            if ((flags2 & MBR_VIRTUAL_BIT) > 0) attr |= 0x80L;
            if ((flags2 & MBR_ATTRIBUTE_BIT) > 0) attr |= 0x200L;
            if ((flags2 & MBR_NONUNIQUE_BIT) > 0) attr |= 0x400L;
            
            if (tag == CDTMEMBER)
            	{
				short len = (short) dis.readUnsignedByte();
                strval = dis.readEssString(len);
            	}
            else
            	{
				short len = dis.readShort();
                strval = dis.readEssString(len);
            	}

            short keyType = -1;
            short keySize = 0;
            // Same key handling as readGridData: the unique name is appended after the separator,
            // and any leftover size carries into the EMC step.
            if (((flags2 & MBR_NONUNIQUE_BIT) > 0) && gridOption.getOptionMemberAndUniqueName()) {
            	keyType = dis.readShort();
            	if (keyType == CDTSTRINGEX) {
            		short sz = dis.readShort();
            		short namesz = dis.readShort();
            		String keyVal = dis.readEssString(namesz);
            		strval = strval + "\"MBR-KEY-SEP\"" + keyVal;
            		keySize = (short)(sz-(namesz+2));
            	}
            }

            // the EMC record is read but not kept
            if (conn != null && conn.getServerVersion() >= 725248 && gridOption.getEmc()) {
            	short emcType;
            	if (keyType == CDTSTRINGEX && keySize > 0) {
            		emcType = keyType;
            	}
            	else {
            		emcType = dis.readShort();
            		keySize = dis.readShort();
            	}
            	if (emcType == CDTSTRINGEX) {
            		short len = dis.readShort();
            		dis.readEssString(len);
            	}
            }
			break;
		}
		case CDTSTRINGEX:
            // CDTSTRINGEX members are just a two-byte length and the name, with no size field.
            strval = dis.readEssString(dis.readShort());
            break;
		default:
			break;
		}

		return strval;
		}

	/**
	 * Widens a per-cell flag short into attribute bits OR-ed onto the base: 0x01 gives 0x14, 0x02
	 * gives 0x24, 0x04 gives 0x0C, 0x08 gives 0x44, 0x10 gives 0x80, 0x20 gives 0x100, 0x40 gives
	 * 0x200 and 0x80 gives 0x400. Base 2 with flags 0x03 gives 2 | 0x14 | 0x24 = 0x36.
	 */
	private static int addMixedLROAttributes(int base, short attr)
		{
		int attr_val = base;
		if ((attr & 0x01) > 0) attr_val |= 0x14;
		if ((attr & 0x02) > 0) attr_val |= 0x24;
		if ((attr & 0x04) > 0) attr_val |= 0xc;
		if ((attr & 0x08) > 0) attr_val |= 0x44;
		if ((attr & 0x10) > 0) attr_val |= 0x80;
		if ((attr & 0x10) > 0) attr_val |= 0x80;
		if ((attr & 0x20) > 0) attr_val |= 0x100;
		if ((attr & 0x40) > 0) attr_val |= 0x200;
		if ((attr & 0x80) > 0) attr_val |= 0x400;
		return attr_val;
		}

	
	/**
	 * Returns the first int when either int is 0, otherwise the second: (0, 7) gives 0, (5, 0)
	 * gives 5 and (5, 7) gives 7.
	 */
	static int readCDTResponse(EssDataInputStream dis) throws EssMAPIException, IOException {
		// read CDTRESPONSE
    	if (dis.readShort() != CDTRESPONSE)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);

		int data1 = dis.readInt();
		int data2 = dis.readInt();
		if (data1 == 0 || data2 == 0)
			return data1;
		else
			return data2;
	}
	
	//
	//  Routine to read the range of a table header record
	//
	static EssGDataRange readCDTRange(EssDataInputStream dis) throws EssMAPIException, IOException
    	{
    	// The tag is read without a check. The four skipped bytes are the size and version shorts
    	// that writeTableHeader writes. The range fields come column first and are reordered for
    	// the EssGDataRange constructor, which takes the row first.
    	dis.readShort();
    	dis.skip(4);

		int startColumn = dis.readInt();
		int startRow = dis.readInt();
		int numColumns = dis.readInt();
		int numRows = dis.readInt();
		
    	EssGDataRange range = new EssGDataRange(startRow, startColumn, numRows, numColumns);

    	// bytes for colmax, rowmax
    	dis.skip(8);

    	return range;
		}
	
	/**
	 * Skips the size, returns the action and discards the modifier short.
	 */
	static short readCDTAction(EssDataInputStream dis) throws EssMAPIException, IOException {
    	// read CDTACTION
    	if (dis.readShort() != CDTACTION)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
		
		short action = dis.readShort();
        dis.skip(2);
        
        return action;
	}
	
	/**
	 * Tag check and size skip, then the count int written by writeLRONumObjs.
	 */
	static int readCDTNumLinkedObj(EssDataInputStream dis) throws EssMAPIException, IOException {
    	// read CDTNUMLINKEDOBJ
    	if (dis.readShort() != CDTNUMLINKEDOBJ)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
		
		return dis.readInt();  // number of linked items to retrieve
	}

    /**
     * The DIP count is a short here, and it sizes the array that getDIPInfo fills.
     */
    static int readNumDIPs(EssDataInputStream dis) throws EssMAPIException, IOException {
    	if (dis.readShort() != CDTTOTALPFDIP)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
        return dis.readShort();
    }

	/**
	 * Reads the 32-byte body that writeLinkID writes: two doubles, then two ints, each followed by
	 * four skipped bytes.
	 */
	static EssLROHANDLE readLROLinkID(EssDataInputStream dis) throws EssMAPIException, IOException {
    	if (dis.readShort() != CDTLROLINKID)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
		
		EssLROHANDLE hObj = null;

        double blkOffset = dis.readDouble();		// CELLADDR
        double segment = dis.readDouble();
        // The int is widened into the long the cell address takes.
        long cellOffset = dis.readInt();			dis.skip(4);
        long lro = dis.readInt();					dis.skip(4);

		hObj = new EssLROHANDLE(new EssCELLADDR(cellOffset, blkOffset, segment), lro);
		
		return hObj;
	}
	
	/**
	 * Tag check, size skip, then the update date as an int.
	 */
	static int readLROLastUpdate(EssDataInputStream dis) throws EssMAPIException, IOException {
    	if (dis.readShort() != CDTLASTUPDATE)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
		
		return dis.readInt();
	}

	/**
	 * The member combination count read here is the memcount that readLROMbrCombos expects.
	 */
	static int readCDTNumMbrCombos(EssDataInputStream dis) throws EssMAPIException, IOException {
    	if (dis.readShort() != CDTNUMMEMBERS)
    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		dis.skip(2);
		
		return dis.readInt();
	}

	/**
	 * Consumes the link header: a tag check, then two shorts and two 16-bit values built from
	 * single bytes, low byte first. Nothing is returned, so the only effect is advancing the
	 * stream by ten bytes.
	 */
	static void readLinkObjHeader(EssDataInputStream dis) throws EssMAPIException, IOException {
		int nLinkTypes = 0;
		int nDatTypes = 0;
		
	    if (dis.readShort() != CDTDRILLLINKEDOBJ) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }

	    int nLinks = dis.readShort();
	    int nDims = dis.readShort();
	    nDatTypes |= (dis.read() & 0xff);
	    nDatTypes |= ((dis.read() & 0xff)<<8);
	    nLinkTypes |= (dis.read() & 0xff);
	    nLinkTypes |= ((dis.read() & 0xff)<<8);

		Integer.toHexString(65536);
	}

	/**
	 * Header: CDTDRILLLINKEDOBJ tag, size, link type short and count int. A count of 0 returns
	 * with nothing added, and a count above linkmode throws, so linkmode is the caller's upper
	 * bound. One CDTLROCELLNOTE tag and size follow, then the note bodies back to back.
	 */
	static void readLROCellNotes(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException {
		// read the header
		int nLinks = 0;
		
	    if (dis.readShort() != CDTDRILLLINKEDOBJ) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }

	    dis.skip(2);
	    dis.readShort();

	    // The count decides how many bodies follow a single record tag; the bodies carry no tags
	    // of their own.
	    nLinks = dis.readInt();
	    
	    if (nLinks == 0) return; 
	    if (nLinks > linkmode) {
	    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
		if (dis.readShort() != CDTLROCELLNOTE) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
	    dis.skip(2);
	    for (int i = 0; i < nLinks; i++) {
	    	EssGLinkedObject elem = new EssGLinkedObject();
	    	elem.setUsLinkObjType((short) TYPELROCELLNOTE);
			
			EssGLROCellNote lro = new EssGLROCellNote();
			lro.setObjType((short) TYPELROCELLNOTE);
			
	        double blkOffset = dis.readDouble();		// CELLADDR
	        double segment = dis.readDouble();
	        long cellOffset = dis.readInt();			dis.skip(4);
	        long lroHandle = dis.readInt();				dis.skip(4);
	        lro.setHObject(new EssLROHANDLE(new EssCELLADDR(cellOffset, blkOffset, segment), lroHandle));

	        lro.setStorageOpt(dis.readShort());
	        lro.setUpdateDate(dis.readInt());
	        
	        lro.setUserName(dis.readEssStringEx());		// user name
	        lro.setNote(dis.readEssStringEx());			// note text
	        elem.setLro(lro);
	        
	        linkedObjs.add(elem);
	    }
	}

	/**
	 * Same header and body shape as readLROCellNotes, except that the header tag is not checked
	 * and each body carries description, user name and object name.
	 */
	static void readLROURLs(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException {
		// read the header
		int nLinks = 0;
		
		dis.readShort();
		dis.skip(2);		// skip size bytes
		dis.readShort();	// hop over number of link combinations
		nLinks = dis.readInt();
	    
	    if (nLinks == 0) return;
	    
	    if (nLinks > linkmode) {
	    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
		if (dis.readShort() != CDTLROURL) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
		dis.skip(2);
		
	    for (int i = 0; i < nLinks; i++) {
	    	EssGLinkedObject elem = new EssGLinkedObject();
	    	elem.setUsLinkObjType((short) TYPELROURL);
	    	
			EssGLROURL lro = new EssGLROURL();
			lro.setObjType((short) TYPELROURL);
			
	        double blkOffset = dis.readDouble();		// CELLADDR
	        double segment = dis.readDouble();
	        long cellOffset = dis.readInt();			dis.skip(4);
	        long lroHandle = dis.readInt();				dis.skip(4);
	        lro.setHObject(new EssLROHANDLE(new EssCELLADDR(cellOffset, blkOffset, segment), lroHandle));

	        lro.setStorageOpt(dis.readShort());
	        lro.setUpdateDate(dis.readInt());
	        
	        lro.setDesc(dis.readEssStringEx());
	        lro.setUserName(dis.readEssStringEx());
	        lro.setObjName(dis.readEssStringEx());
	        elem.setLro(lro);

	        linkedObjs.add(elem);
	    }
	}

	/**
	 * Same flow as readLROURLs, under the CDTLROWINAPP tag, building EssGLROWinApp objects.
	 */
	static void readLROAppObjs(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException  {
		// read the header
		int nLinks = 0;
		
    	dis.readShort();	// record tag
		dis.skip(2);		// skip size bytes
		dis.readShort();	// hop over number of link combinations

		nLinks = dis.readInt();
	    
	    if (nLinks == 0) return;
	    
	    if (nLinks > linkmode) {
	    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
		if (dis.readShort() != CDTLROWINAPP) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
		dis.skip(2);
		
	    for (int i = 0; i < nLinks; i++) {
	    	EssGLinkedObject elem = new EssGLinkedObject();
	    	elem.setUsLinkObjType((short) TYPELROWINAPP);
	    	
			EssGLROWinApp lro = new EssGLROWinApp();
			lro.setObjType((short) TYPELROWINAPP);
			
	        double blkOffset = dis.readDouble();		// CELLADDR
	        double segment = dis.readDouble();
	        long cellOffset = dis.readInt();			dis.skip(4);
	        long lroHandle = dis.readInt();				dis.skip(4);
	        lro.setHObject(new EssLROHANDLE(new EssCELLADDR(cellOffset, blkOffset, segment), lroHandle));

	        lro.setStorageOpt(dis.readShort());
	        lro.setUpdateDate(dis.readInt());
	        
	        lro.setDesc(dis.readEssStringEx());
	        lro.setUserName(dis.readEssStringEx());
	        lro.setObjName(dis.readEssStringEx());
	        elem.setLro(lro);

	        linkedObjs.add(elem);

	    }
	}

	/**
	 * Region bodies follow the link id with six strings and have no storage option or date. The
	 * tag is CDTDDBLINKEDREGION and the kind TYPEDRILLACROSS.
	 */
	static void readLRORegions(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException {
		// read the header
		int nLinks = 0;
		
	    if (dis.readShort() != CDTDRILLLINKEDOBJ) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }

		dis.skip(2);		// skip size bytes
		dis.readShort();	// hop over number of link combinations

		nLinks = dis.readInt();
	    
	    if (nLinks == 0) return;
	    if (nLinks > linkmode) {
	    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
		if (dis.readShort() != CDTDDBLINKEDREGION) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
	    
		dis.skip(2);
	    for (int i = 0; i < nLinks; i++) {
	    	EssGLinkedObject elem = new EssGLinkedObject();
	    	elem.setUsLinkObjType((short) TYPEDRILLACROSS);
	    	
			EssGLRORegion lro = new EssGLRORegion();
			lro.setObjType((short) TYPEDRILLACROSS);
			
	        double blkOffset = dis.readDouble();		// CELLADDR
	        double segment = dis.readDouble();
	        long cellOffset = dis.readInt();			dis.skip(4);
	        long lroHandle = dis.readInt();				dis.skip(4);
	        lro.setHObject(new EssLROHANDLE(new EssCELLADDR(cellOffset, blkOffset, segment), lroHandle));

	        lro.setDesc(dis.readEssStringEx());
	        lro.setServerName(dis.readEssStringEx());
	        lro.setAppName(dis.readEssStringEx());
	        lro.setDBName(dis.readEssStringEx());
	        lro.setUserName(dis.readEssStringEx());
	        lro.setPassword(dis.readEssStringEx());
	        elem.setLro(lro);

	        linkedObjs.add(elem);
	    }
	}

	/**
	 * Here the count is the number of EMC strings, each in its own CDTSTRINGEX record, and one
	 * more CDTSTRINGEX record carries a connection string. All of them become a single linked
	 * object of kind 5 with a zero handle and fixed descriptive texts.
	 */
	static void readAISDrillThrough(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException
		{
		int nLinks = 0;
		
	    if (dis.readShort() != CDTDRILLLINKEDOBJ) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }

		dis.skip(2);		// skip size bytes
		dis.readShort();	// hop over number of link combinations

		nLinks = dis.readInt();
	    
		String[] emcs = null;

	    if (nLinks == 0)	return;
	    emcs = new String [nLinks];
	    
	    // Each EMC record must carry the CDTSTRINGEX tag; any other tag throws before the object
	    // is built.
	    for (short i=0; i<nLinks; i++)
	    	{
			if (dis.readShort() != CDTSTRINGEX)
				{
		    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
				}
			dis.skip(2);
		    emcs[i] = dis.readEssStringEx();
	    	}
	    
		if (dis.readShort() != CDTSTRINGEX)
			{
	    	throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
			}

		dis.skip(2);
	    String conn = dis.readEssStringEx();
	    
		EssGLinkedObject elem = new EssGLinkedObject();
		// Kind 5 marks this object, so readLROMbrCombos and readLROAccessRights leave its fields
		// alone.
		elem.setUsLinkObjType((short) 5);
		
		EssGLROAISDT link = new EssGLROAISDT();
		link.setObjType((short) 5);
		link.setHObject(new EssLROHANDLE(new EssCELLADDR(0L, 0.0, 0.0), 0L));
		link.setUpdateDate(0L);
		link.setObjName("Hyperion Integration Server Drill-Through");
		link.setDesc("Hyperion Integration Server Drill-Through Service");
		link.setUserName("Hyperion Integration Server");
		link.setAccessLevel((short) 1);
		link.setMemComb(null);
		link.setEMC(emcs);
		link.setConnection(conn);
		elem.setLro(link);

		linkedObjs.add(elem);
		}

	/**
	 * Reads memcount member combination strings. It then numbers every linked object 1, 2, 3 and
	 * so on in list order through setHLRO, and gives each one except kind 5 the shared array and
	 * the count. It must run after the LRO readers have filled linkedObjs.
	 */
	static void readLROMbrCombos(EssDataInputStream dis, ArrayList linkedObjs, int linkmode, int memcount) throws EssMAPIException, IOException {
		String[] memcmblist = new String[memcount];
		
		for (int i = 0; i < memcmblist.length; i++) {
		    if (dis.readShort() != CDTSTRINGEX) {
		    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
		    }
			dis.skip(2);

		    memcmblist[i] = dis.readEssStringEx();
		}
		
	    // Numbering covers kind 5 objects too; only the member combinations skip them.
	    for (int i = 0; i < linkedObjs.size(); i++) {
	    	EssGLinkedObject elem = (EssGLinkedObject) linkedObjs.get(i);
	    	elem.setHLRO(i+1);
	    	if (elem.getUsLinkObjType() != 5) {
	    		EssLRODESC lrodesc = elem.getLro();
	    		lrodesc.setMemComb(memcmblist);
	    		lrodesc.setMemCount(memcount);
	    	}
	    }
	}

	/**
	 * One access level read from the stream is applied to every linked object except kind 5,
	 * narrowed to short.
	 */
	static void readLROAccessRights(EssDataInputStream dis, ArrayList linkedObjs, int linkmode) throws EssMAPIException, IOException {
	    if (dis.readShort() != CDTACCESSRIGHTS) {
	    		throw new EssMAPIException(-1, "Invalid_Spread_Sheet_Data", EssMAPIException.NOARGS, 1);
	    }
		dis.skip(2);
		
		int nAccessLevel = dis.readInt();
		
	    for (int i = 0; i < linkedObjs.size(); i++) {
	    	EssGLinkedObject elem = (EssGLinkedObject) linkedObjs.get(i);
	    	if (elem.getUsLinkObjType() != 5) {
	    		elem.getLro().setAccessLevel((short) nAccessLevel);
	    	}
	    }
	}

	/**
	 * Reads one tag and, if it is CDTCASCADETAG, skips the record body using the size short that
	 * follows. Any other tag is consumed with nothing more read.
	 */
	static String[] getCascadeNames(EssDataInputStream dis) throws EssMAPIException, IOException {
		String[] names = null;
    	if (dis.readShort() == CDTCASCADETAG) {
    		dis.skip(dis.readShort());
    	}
		return names;
	}

	/**
	 * Each DIP record is a type, a size and three ints: a position, a display range value and an
	 * operation count. maxcol and maxrow are the last indexes of the grid, so 10 columns give 9.
	 */
	static EssGFormulaInfo[] getDIPInfo(int dipcount, EssDataInputStream dis, EssGDataRange range) throws EssMAPIException, IOException {
		EssGFormulaInfo[] dips = new EssGFormulaInfo[dipcount];
		EssGDataRange dspRange;
		// Both values are computed once and reused by every region record in the loop.
		long maxcol = range.getNumColumns()-1;
		long maxrow = range.getNumRows()-1;
		
		for (int i = 0; i < dipcount; i++) {
			short type = dis.readShort();
	        short size = dis.readShort();
	        int dip = dis.readInt();
	        int dsprange = dis.readInt();
	        int oprange = dis.readInt();
	        
	        if (size < 12) dis.skip(size-12);

	        // Row and column insert and delete types get an operation count of 1 and a range on
	        // one axis only, with codes 1 to 4. Unknown types leave a null entry.
	        switch (type) {
		        case CDTINSERTROWS:
		            dspRange = new EssGDataRange(0L, 0L, dsprange, 0L);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, 1L, (short) 1);
		            break;
	
		        case CDTINSERTCOLS:
		            dspRange = new EssGDataRange(0L, 0L, 0L, dsprange);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, 1L, (short) 2);
		            break;
	
		        case CDTDELETEROWS:
		            dspRange = new EssGDataRange(0L, 0L, dsprange, 0L);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, 1L, (short) 3);
		            break;
	
		        case CDTDELETECOLS:
		            dspRange = new EssGDataRange(0L, 0L, 0L, dsprange);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, 1L, (short) 4);
		            break;
	
		        // Insert and paste row regions start at row dip and span maxcol columns. Insert
		        // column regions start at column dip and span maxrow rows. The region codes are 5
		        // to 9 and take the third int as their count.
		        case CDTINSERTROWREGIONS:
		            dspRange = new EssGDataRange(dip, 0L, dsprange, maxcol);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, oprange, (short) 5);
		            break;
	
		        case CDTINSERTCOLREGIONS:
		            dspRange = new EssGDataRange(0L, dip, maxrow, dsprange);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, oprange, (short) 6);
		            break;
	
		        case CDTDELROWREGIONS:
		            dspRange = new EssGDataRange(0L, 0L, dsprange, 0L);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, oprange, (short) 7);
		            break;
	
		        case CDTDELCOLREGIONS:
		            dspRange = new EssGDataRange(0L, 0L, 0L, dsprange);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, oprange, (short) 8);
		            break;
		
		        case CDTPASTEROWREGIONS:
		            dspRange = new EssGDataRange(dip, 0L, dsprange, maxcol);
		            dips[i] = new EssGFormulaInfo(dspRange, dip, oprange, (short) 9);
		            break;

		        default:
		        	break;
				}
			}
		return dips;
		}

	/**
	 * Returns the part of the given member name that follows the
	 * unique-name separator, or the name unchanged if there is none.
	 * 
	 * @param svuname member name, possibly carrying a unique name.
	 * @return the unique name for the member.
	 */
	static String getSVStyleUniqueName(String svuname) {
		// The separator literal is 13 characters: the word and its dashes inside quotes.
		String indicator = "\"MBR-KEY-SEP\"";
		int idx = svuname.indexOf(indicator);
		// The test is idx > 0, so a separator at index 0 is not stripped and the name comes back
		// unchanged.
		if (idx > 0) {
			svuname = svuname.substring(idx+indicator.length());
		} 
		return svuname;
	}

	/**
	 * Writes a list of POV member identifiers as a CDTPOVMEMBERS record.
	 * 
	 * @param povmbrstr list of POV members.
	 * @throws IOException
	 */		
	void writeadditionalPOVmembersforPivot(List<String> povmbrstr) throws IOException {
		m_dos.writeShort(CDTPOVMEMBERS);
		// Size 2 announces a short count, the form readGridData reads back. Each member then goes
		// out as a CDTSTRINGEX tag followed by the string.
		m_dos.writeShort(2);
		m_dos.writeShort(povmbrstr.size());
		for (int i=0; i<povmbrstr.size(); i++) {
			m_dos.writeShort(CDTSTRINGEX);
			m_dos.writeEssStringEx(povmbrstr.get(i));
		}
	}

}
