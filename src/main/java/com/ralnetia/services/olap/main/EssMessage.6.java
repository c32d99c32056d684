package com.ralnetia.services.olap.main;

import com.ralnetia.server.framework.HASSession;

import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Pairs a numeric message code with a severity and optional arguments. The text is looked up in
 * the ServicesOlap bundle under the code written as a decimal string, for example "1270022". The
 * static bundle fields are not part of the serialized state.
 */
public class EssMessage implements Serializable
{
  /**
   * Loaded once, at class load, for the default locale. If the bundle cannot be found, class
   * initialization fails. Only the system-message and fallback lookups use this; localized lookups
   * use the client locale.
   */
  private static ResourceBundle resources = ResourceBundle.getBundle("com.ralnetia.services.olap.ServicesOlap");
  
  public static final int AD_QXMDX_NUMVALEXPR_EXPECTED  = 1260068; // Specified logarithm base [%s] is not a valid numeric value expression.
  public static final int AD_QXMDX_INVALID_TRIGOPTION   = 1260069; // Invalid trigonometric function option name - [%s] specified.
  
/* Temporary Tablespace File Package Errors */
  public static final int AD_STS_ASO_MALLOC_FAILED                     = 1270001; // Memory allocation failed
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
  public static final int AD_STS_ASO_TABLESPACENAMETOOLONG             = 1270017; // Temporary tablespace name [%s] exceeds maximum length

  public static final int AD_STS_ASO_PATHTOOLONG                       = 1270018; // Path [%s] is too long
  public static final int AD_STS_ASO_OBJECTNAMETOOLONG                 = 1270019; // Object name is too long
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
  public static final int AD_STS_ASO_SORT_BUFFER_FULL                  = 1270041; // Sort buffer is full: current cost [%d], maximum cost [%d]
  public static final int AD_STS_ASO_EXPORT_FAILED                     = 1270042; // Aggregate Storage Export Failed

  public static final int AD_STS_ASO_EXPORT_DONE                       = 1270043; // ASO Export Done.

  public static final int AD_STS_ASO_TOO_MANY_AGGREGATES               = 1270044; // Potential Aggregation count exceeds limit [%d]
  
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
  public static final int AD_STS_ASO_BADPAGE_HEADER_MISMATCH           = 1270070; // header mismatch at offset [%d]
  public static final int AD_STS_ASO_BADPAGE_PID_MISMATCH              = 1270071; // pid mismatch at offset [%d]

  
  /**
   * Codes are bundle keys, so any new constant here needs a matching decimal key in ServicesOlap
   * or it will resolve to the fallback text.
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
  public static final int AD_STS_ASO_TOTAL_BIT_USAGE                   = 1270601; // Total bits for the frozen key [%ld].

  public static final int AD_AMSG_AGENT_MYOLAP_NOSECFILE = 1051532; // ERROR, Security file not found.

  public static final int AD_AMSG_MYOLAP_DISALLOWLOGIN = 1051533; // Failed to chk/set dis login prop.
  public static final int AD_AMSG_MYOLAP_USR_CNT_EXCD  = 1051534; // The number of user connections has exceeded the limit allocated.
  public static final int AD_AMSG_MYOLAP_NEEDS_INIT    = 1051535; // MyOLAP needs initialization to be done
  public static final int AD_AMSG_MYOLAP_ALREADY_INIT  = 1051536; // MyOLAP already initialized
  public static final int AD_AMSG_MYOLAP_INIT_FAILED   = 1051537;

  /**
   * Severities are ordered. The constructors and reset compare against NET_MSG_ERROR, so levels 4
   * to 8 are formatted eagerly and levels below 4 are not. Renumbering these changes that split.
   */
  public static final int NET_MSG_NONE     = 0;
  public static final int NET_MSG_DEBUG    = 1;
  public static final int NET_MSG_INFO     = 2;
  public static final int NET_MSG_WARNING  = 3;
  public static final int NET_MSG_ERROR    = 4;
  public static final int NET_MSG_SILENT   = 5;
  public static final int NET_MSG_INTERNAL = 6;
  public static final int NET_MSG_SERIOUS  = 7;
  public static final int NET_MSG_FATAL    = 8;

  public static final int EES_FUNCTION_NOT_SUPPORTED = -2;
  public static final int ESSG_ERR_MSGBASE           = 1100000;
  public static final int AD_MSG_BASE_JAPI           = 1290000;
  public static final int AD_AMSG_SA_NOTALLOWED      = 1054071;

  /**
   * Each code is the base plus an offset, for example ESSG_ERR_NODTREPORTS = 1100000 + 37 =
   * 1100037.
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
  public static final int ESSG_ERR_NODTREPORTS          = ESSG_ERR_MSGBASE + 37;

  /**
   * For example JAPI_ERR_END_OF_STREAM = 1290009 and JAPI_ERR_UNSUPPORTED_MAXL_STMT = 1290101.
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
  public static final int JAPI_ERR_UNSUPPORTED_MAXL_STMT       = AD_MSG_BASE_JAPI + 101;
  public static final int JAPI_ERR_UNSUPPORTED_MAXL_MDX        = AD_MSG_BASE_JAPI + 102;
  private int m_errno;
  private Object[] m_args;
  private int msglevel;
  private String m_message;
  private boolean m_formatted;
  protected static final String replacethis ="[%s]";
  protected static final String replacethis2 = "%s";
  /**
   * A single shared instance with code 0 and severity 0. Any setter or reset called on it is seen
   * by every holder.
   */
  public static final EssMessage BLANKMESSAGE = new EssMessage();

  public EssMessage()
  {
    // m_args and m_message stay null, so getMessage looks up code "0". Any placeholder in that
    // text is left as written.
    m_errno=0;
    msglevel=0;
  }

  public EssMessage(int code, int severity, String arg1, String arg2)
  {
    // Either argument may be null. A null argument is written as the word "null" in formatted
    // text.
    this(code,severity,new Object[] {arg1,arg2});
  }

  public EssMessage(int code, int severity, Object[] args)
  {
    m_errno = code;
    msglevel = severity;
    m_args=args;
    // At error severity or above, the text is substituted now. Below it, m_message holds the raw
    // bundle text with placeholders still in it. m_formatted stays false, so getMessage formats it
    // on first call.
    if (severity>=EssMessage.NET_MSG_ERROR)
    {
      formatMessage();
    }
    else
    {
      m_message = getLocalizedMessageString(""+m_errno);
    }
  }

  public EssMessage(int code, int severity)
  {
    // With null args, formatting leaves every placeholder as written, for example "%s".
    this(code,severity,null);
  }

  public void reset(int code, int severity, Object[] args)
  {
    m_errno = code;
    msglevel = severity;
    m_args = args;
    // Cleared before formatting so no text from the earlier code survives. When the code or
    // severity is 0, nothing is looked up here and getMessage formats lazily.
    m_message = null;
    m_formatted = false;
    if (m_errno!=0 && severity!=0)
    {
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

  public void setMessage(String msg)
  {
    // m_formatted is not changed here. Unless the message was already formatted, the next
    // getMessage replaces this text with the bundle text for m_errno.
    m_message = msg;
  }

  public String getMessage()
  {
    // The result is cached. A later setArgs or setErrorNo does not reformat until reset is called.
    if(!m_formatted) formatMessage();
    return m_message;
  }

  public int getErrorNo()
  {
    return m_errno;
  }

  public void setErrorNo(int m_errno)
  {
    this.m_errno = m_errno;
  }

  public int getMsgLevel()
  {
    return msglevel;
  }

  public void setMsgLevel(int msg_level)
  {
    this.msglevel=msg_level;
  }

  public void setArgs(Object[] args)
  {
    m_args=args;
  }

  public Object[] getArgs()
  {
    return m_args;
  }

  public String getArg1()
  {
    // Returns null when there are no arguments.
    if( m_args != null && m_args.length > 0 ) {
      return m_args[0].toString();
    }
    return null;
  }

  // Replaces the first two "%s" placeholders with the first two arguments
  private String formatMessageOrg(String format)
  {
    if(format==null) return(null);
    String msgstr = format.trim();

    String s1 = msgstr;
    int len = replacethis2.length();
    int pos = s1.indexOf(replacethis2);

    if(pos != -1)
    {
      if(m_args[0] != null)
      {
        // The second search runs on the already substituted string. A "%s" inside the first
        // argument is therefore taken as the second placeholder.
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
    if(errorMsgStr==null || messageStr==null) return(null);
    errorMsgStr = errorMsgStr.trim();
    // Returns alternating (literal text, specifier) entries, always in pairs.
    String formats[] = getFormats(messageStr, errorMsgStr);
    if(formats==null || formats.length==0) return(errorMsgStr);
    StringBuffer buffer = new StringBuffer();
    String prefix, format, formattedText;
    // pos counts consumed arguments separately from i because "%%" takes none. Example: "100%% of
    // [%s]" parses to ["100","%"," of [","s","]",""], and args[0] fills the %s.
    for(int i=0, pos=0; i<formats.length; i+=2)
    {
      prefix = formats[i];
      // Safe because entries come in pairs. The last pair has an empty specifier, which
      // formatArgument turns into "" while still advancing pos.
      format = formats[i+1];
      formattedText = "";
      if(format.equals("%"))
      {
        formattedText = "%";
      }
      else
      {
        // Arguments are used strictly in order, one per recognised specifier other than %%.
        formattedText = formatArgument(format, args, pos);
        pos++;
      }
      buffer.append(prefix);
      buffer.append(formattedText);
    }
    return(buffer.toString());
  }

  private static String formatArgument(String format, Object[] args, int index)
  {
    // The empty specifier of the final pair ends up here.
    if(format==null || format.length()==0) return("");
    // A missing argument puts the specifier back, so "[%s]" with no args prints as "[%s]".
    if(args==null || index > args.length-1)
    {
      return("%" + format);
    }
    // Returning null makes StringBuffer.append write "null".
    if(args[index] == null) return(null);
    Object arg = args[index];
    if(format.equals("s") || format.equals("d") || format.equals("ld") || format.equals("lu"))
    {
      // The integer specifiers take no width or sign handling; any object prints through toString.
      return(arg.toString());
    }
    else if(format.equals("x"))
    {
      // Negative values print in two's complement. A Short or Integer of -1 gives "ffffffff", a
      // Long of -1 gives sixteen f's, and 255 gives "ff".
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
    // %x with any other argument type, or an unknown specifier, is echoed back unchanged.
    return("%" + format);
  }

  private static String[] getFormats(String messageStr, String errorMsgStr)
  {
    return(parsePattern(errorMsgStr));
  }

  // Splits the pattern into alternating (text before, format specifier) pairs
  private static String[] parsePattern(String pat)
  {
    // Only %%, %s, %x, %d, %ld and %lu are recognised. Any other '%' sequence, such as %.3f or
    // %1d, is kept as literal text and takes no argument.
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
        if(i+1 >= pat.length())
        {
          // A '%' as the last character stays in the text.
          continue;
        }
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
        // Unrecognised specifier: the '%' remains in place and scanning moves past it.
        if(end <= start) continue;
        // The prefix is everything since the previous specifier, because pat is cut down after
        // each match.
        if(start>0) prefix = pat.substring(0,start);
        if(end+1 < pat.length()) pat = pat.substring(end+1);
        else pat = "";
        v.addElement(prefix);
        v.addElement(fmt);
        // Set to -1 so the loop's increment restarts the scan at index 0 of the shortened pattern.
        i=-1;
      }
    }
    // Trailing text after the last specifier, paired with an empty specifier. The array always has
    // at least these two entries.
    v.addElement(pat);
    v.addElement("");
    String retval[] = new String[v.size()];
    v.toArray(retval);
    return(retval);
  }

  private void formatMessage()
  {
    m_message = formatMessage(""+m_errno, getLocalizedMessageString(""+m_errno), m_args);
    // Set even when the lookup fell back to the default text, so getMessage will not retry the
    // lookup.
    m_formatted = true;
  }

  public static String getMsgForError(int errorCode)
  {
    return getLocalizedMessageString("" + errorCode);
  }

  public static String getLocalizedMessageString(String code)
  {
    try
    {
      // Looked up on every call with the client locale of the current session. ResourceBundle
      // caches loaded bundles, so repeated calls do not reload the file.
      return ResourceBundle.getBundle("com.ralnetia.services.olap.ServicesOlap",
                                      HASSession.getClientLocale()).getString(code);
    }
    catch( Exception e )
    {
      // Covers a missing key as well as a missing bundle. The caller receives the generic text
      // instead of an exception.
      return getDefautErrorMessageString(code);
    }
  }


  public static String getSystemMessageString(String code)
  {
    try
    {
      return resources.getString(code);
    }
    catch( Exception e )
    {
      return getDefautErrorMessageString(code);
    }
  }


  public static String getLocalizedMessageString(String code, String arg1)
  {
    return getLocalizedMessageString(code, new Object[]{arg1});
  }
  public static String getLocalizedMessageString(String code, String arg1, String arg2)
  {
    return getLocalizedMessageString(code, new Object[]{arg1, arg2});
  }

  public static String getLocalizedMessageString(String code, String arg1, int arg2)
  {
    // Boxed so the argument prints through toString and can also fill a %x.
    return getLocalizedMessageString(code, new Object[]{arg1, new Integer(arg2)});
  }

  public static String getLocalizedMessageString(String code, Object[] args)
  {
    try
    {
      String localizedError = getLocalizedMessageString(code);
      // With null or empty args the raw bundle text is returned, placeholders included.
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
      // The inner lookup already falls back on its own, so this catch sees formatting failures and
      // failures inside that fallback. It fails outward only when both fallback keys are missing.
      return getDefautErrorMessageString(code);
    }
  }

  public static String getSystemMessageString(String code, Object[] args)
  {
    try
    {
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
      // Used only as a numeric check. "1270022" and "-2" pass; "12a" goes to the invalid-code
      // text. Either way the code is passed as the single argument.
      Integer.parseInt(code);
      return formatMessage(""+code, resources.getString("default"),
                           new Object[]{code});
    }
    catch( Exception e)
    {
      // Also reached when the "default" key itself is missing. If this key is missing too,
      // MissingResourceException propagates to the caller.
      return formatMessage(""+code, resources.getString("Invalid_error_code_received"),
                           new Object[]{code});
    }
  }

}
