/*
 * Declares the contract for one cube: typed property getters and setters, outline, partition,
 * member-selection, view, report and calculation calls, data loading and dimension building,
 * server file-object transfer, security filters and aggregation, most of which declare
 * EssException. Generic property access uses the integer PROP_ indexes, and three parallel tables
 * (labels, value types, access modes) give each index its label, value type and whether it may be
 * written. Option, status and flag constants of several numeric types sit beside the methods that
 * take shorts, ints or longs. Nested final classes implement IEssEnum as closed sets of singletons
 * that map a position to a string and back by scanning two parallel arrays. Two nested interfaces
 * describe a cube lock and a security filter with its filter row.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssSequentialIterator;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.dataquery.IEssCubeView;
import com.ralnetia.api.dataquery.IEssURLDrillThrough;
import com.ralnetia.api.domain.IEssAppComponent;
import com.ralnetia.api.metadata.IEssCubeOutline;
import com.ralnetia.api.metadata.IEssDimension;
import com.ralnetia.api.metadata.IEssMember;
import com.ralnetia.api.metadata.IEssMemberSelection;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * Cube object - represents a "cube" object in Ralnetia.
 */
public interface IEssCube extends IEssExtendedObject, IEssProperties, IEssAppComponent,  IEssSubstitutionVariables {

    /**
     * Property types
     */
    final static int PROP_NAME                              = 0;
    /**
     * Each PROP_ value is a position shared by s_propNames, s_propDataTypes and s_propModes, so
     * index 1 selects the Description label, a STRING type and READ_WRITE mode. The values must
     * start at 0 and run without gaps, or a lookup in one table would land on another property's
     * entry.
     */
    final static int PROP_DESCRIPTION                       = 1;
    /**
     * Entries 2 and 3 are typed BOOLEAN and marked READ_WRITE; isLoadable/setLoadable and
     * isAutoLoad/setAutoLoad below work with the same boolean kind of value.
     */
    final static int PROP_IS_LODABLE                        = 2;
    final static int PROP_IS_AUTOLOAD                       = 3;
    /**
     * Entry 4 is the first one typed ESS_ENUM; the typed getter getCubeAccess returns
     * EEssCubeAccess, one of the IEssEnum classes nested at the end of this interface.
     */
    final static int PROP_CUBE_ACCESS                       = 4;
    /**
     * Entry 5 is typed INT, yet getMaxMemNonCompBlocksEx and a long setter also exist; a count
     * above 2147483647 (Integer.MAX_VALUE) can only travel through the long methods.
     */
    final static int PROP_MAX_MEM_NON_COMP_BLOCKS           = 5;
    /**
     * Indexes 6 to 10 form a run of five BOOLEAN, READ_WRITE entries, each paired below with an
     * is/set method taking or returning boolean.
     */
    final static int PROP_IS_CALC_NO_AGG_MISSING            = 6;
    final static int PROP_IS_CALC_NO_AVG_MISSING            = 7;
    final static int PROP_IS_CALC_TWO_PASS                  = 8;
    final static int PROP_DATA_COMPRESS                     = 9;
    final static int PROP_CALC_CREATE_BLOCK                 = 10;
    /**
     * Entries 11 and 12 are STRING and writable, while the related conversion type at 13 is
     * ESS_ENUM and is exposed below as EEssCurrencyConversionType.
     */
    final static int PROP_CURRENCY_CUBE_NAME                = 11;
    final static int PROP_CURRENCY_CONV_TYPE_MEMBER_NAME    = 12;
    final static int PROP_CURRENCY_CONV_TYPE                = 13;
    /**
     * Entry 14 is the last READ_WRITE entry; s_propModes marks 1 through 14 writable and entry 0
     * plus everything from 15 on as READ_ONLY.
     */
    final static int PROP_INDEX_PAGE_SIZE                   = 14;
    /**
     * Entry 15 is INT and READ_ONLY, and only a getter is declared for it; setMaxMemIndex takes a
     * long and is a separate call.
     */
    final static int PROP_INDEX_CACHE_SIZE                  = 15;
    final static int PROP_APPLICATION_NAME                  = 16;
    /**
     * Entries 17, 18 and 22 are ESS_ENUM and correspond in type to getCubeType, getCubeLoadStatus
     * and getDataLoadStatus, which return the nested EEssCubeType, EEssLoadStatus and
     * EEssDataLoadStatus classes.
     */
    final static int PROP_CUBE_TYPE                         = 17;
    final static int PROP_CUBE_LOAD_STATUS                  = 18;
    /**
     * Indexes 19 to 21 are read-only INT counters; the matching typed getters return int.
     */
    final static int PROP_COUNT_OF_USERS_CONNECTED          = 19;
    final static int PROP_COUNT_OF_LOCKS                    = 20;
    final static int PROP_COUNT_OF_DIMENSIONS               = 21;
    final static int PROP_DATA_LOAD_STATUS                  = 22;
    /**
     * The label key for entry 23 marks the value as seconds; it is typed INT, the same as the
     * return type of getElapsedCubeTime.
     */
    final static int PROP_ELAPSED_CUBE_TIME                 = 23;
    /**
     * Entries 24 to 28 are read-only STRING member names, and only getters are declared for them
     * below.
     */
    final static int PROP_CURRENCY_COUNTRY_MEMBER           = 24;
    final static int PROP_CURRENCY_TIME_MEMBER              = 25;
    final static int PROP_CURRENCY_CATEGORY_MEMBER          = 26;
    final static int PROP_CURRENCY_PARTITION_MEMBER         = 27;
    final static int PROP_CURRENCY_TYPE_MEMBER              = 28;
    final static int PROP_DATA_CACHE_SIZE                   = 29;
    /**
     * Entries 30 and 31 are INT; from 32 (declared max blocks) through 48 every entry is typed
     * DOUBLE, in step with the double getters below.
     */
    final static int PROP_DECLARED_BLOCK_SIZE               = 30;
    final static int PROP_ACTUAL_BLOCK_SIZE                 = 31;
    final static int PROP_DECLARED_MAX_BLOCKS               = 32;
    final static int PROP_ACTUAL_MAX_BLOCKS                 = 33;
    final static int PROP_NON_MISSING_LEAF_BLOCKS           = 34;
    final static int PROP_PAGED_OUT_BLOCKS                  = 35;
    final static int PROP_PAGED_IN_BLOCKS                   = 36;
    final static int PROP_TOTAL_BLOCKS                      = 37;
    final static int PROP_NON_EXCLUSIVE_LOCK_COUNT          = 38;
    final static int PROP_EXCLUSIVE_LOCK_COUNT              = 39;
    final static int PROP_TOTAL_MEMORY_PAGED_IN_BLOCKS      = 40;
    final static int PROP_TOTAL_MEMORY_ALL_BLOCKS           = 41;
    final static int PROP_TOTAL_MEMORY_FOR_INDEX            = 42;
    final static int PROP_COUNT_OF_NON_MISSING_NON_LEAF_BLOCKS  = 43;
    /**
     * Densities and the compression ratio at 44 to 46 are DOUBLE like the block counts around
     * them, so a single numeric branch can read the whole 32 to 48 range.
     */
    final static int PROP_BLOCK_DENSITY                     = 44;
    final static int PROP_SPARSE_DENSITY                    = 45;
    final static int PROP_COMPRESSION_RATIO                 = 46;
    final static int PROP_COUNT_OF_INMEM_COMPRESSED_BLOCKS   = 47;
    final static int PROP_TOTAL_MEMORY_FOR_INMEM_COMPRESSED_BLOCKS = 48;
    /**
     * From 49 the types turn back to INT, with BOOLEAN at 56 and 58; entry 50, datafile cache
     * size, is INT even though getDataFileCacheSize returns long.
     */
    final static int PROP_DATA_CACHE_SETTING                = 49;
    final static int PROP_DATAFILE_CACHE_SIZE               = 50;
    final static int PROP_DATAFILE_CACHE_SETTING            = 51;
    final static int PROP_INDEX_CACHE_SETTING               = 52;
    final static int PROP_INDEX_PAGE_SETTING                = 53;
    final static int PROP_RETRIEVAL_BUFFER                  = 54;
    final static int PROP_RETRIEVAL_SORT_BUFFER             = 55;
    final static int PROP_CACHE_MEMORY_LOCKING              = 56;
    final static int PROP_ISOLATION_LEVEL                   = 57;
    final static int PROP_PRE_EMAGE                         = 58;
    final static int PROP_COMMIT_BLOCKS                     = 59;
    final static int PROP_COMMIT_ROWS                       = 60;
    /**
     * Highest index, so s_countProperties is this plus 1, which is 62, and s_propNames and
     * s_propDataTypes each list 62 entries in PROP_ order. Adding a property needs a new constant
     * here, a new s_countProperties base if it is last, and a new entry at the same position in
     * all three tables. The labels come from EssApiResourceBundle when the interface is
     * initialized, since s_propNames is not a compile-time constant.
     */
    final static int PROP_DATA_COMPRESS_TYPE                = 61;

    /**
     * Returns a count of properties.
     */
    final static int s_countProperties = PROP_DATA_COMPRESS_TYPE + 1;

    /**
     * Return an array of property names.
     */
    final static String[] s_propNames = {
        EssApiResourceBundle.getString("Name"),
        EssApiResourceBundle.getString("Description"),
        EssApiResourceBundle.getString("Allow_cube_to_start"),
        EssApiResourceBundle.getString("Start_when_application_starts"),
        EssApiResourceBundle.getString("Cube_access"),
        EssApiResourceBundle.getString("Max_mem_non-compressed_blocks"),
        EssApiResourceBundle.getString("Supp_agg_if_children_missing"),
        EssApiResourceBundle.getString("Supp_missing_members_in_avg_calc"),
        EssApiResourceBundle.getString("Two_pass_calculation"),
        EssApiResourceBundle.getString("Compress_data"),
        EssApiResourceBundle.getString("Calc_create_block"),
        EssApiResourceBundle.getString("Currency_cube"),
        EssApiResourceBundle.getString("Currency_conv_type_member"),
        EssApiResourceBundle.getString("Currency_conv_type"),
        EssApiResourceBundle.getString("Index_page_size"),
        EssApiResourceBundle.getString("Index_cache_size"),
        EssApiResourceBundle.getString("Application_name"),
        EssApiResourceBundle.getString("Cube_type"),
        EssApiResourceBundle.getString("Cube_load_status"),
        EssApiResourceBundle.getString("Count_of_users_connected"),
        EssApiResourceBundle.getString("Count_of_locks"),
        EssApiResourceBundle.getString("Count_of_dimensions"),
        EssApiResourceBundle.getString("Data_load_status"),
        EssApiResourceBundle.getString("Elapsed_cube_time_(seconds)"),
        EssApiResourceBundle.getString("Currency_country_member"),
        EssApiResourceBundle.getString("Currency_time_member"),
        EssApiResourceBundle.getString("Currency_category_member"),
        EssApiResourceBundle.getString("Currency_partition_member"),
        EssApiResourceBundle.getString("Currency_type_member"),
        EssApiResourceBundle.getString("Data_cache_size"),
        EssApiResourceBundle.getString("Declared_block_size"),
        EssApiResourceBundle.getString("Actual_block_size"),
        EssApiResourceBundle.getString("Declared_max_blocks"),
        EssApiResourceBundle.getString("Actual_max_blocks"),
        EssApiResourceBundle.getString("Non_missing_leaf_blocks"),
        EssApiResourceBundle.getString("Paged_out_blocks"),
        EssApiResourceBundle.getString("Paged_in_blocks"),
        EssApiResourceBundle.getString("Total_blocks"),
        EssApiResourceBundle.getString("Non_exclusive_lock_count"),
        EssApiResourceBundle.getString("Exclusive_lock_count"),
        EssApiResourceBundle.getString("Total_memory_for_paged-in_blocks"),
        EssApiResourceBundle.getString("Total_memory_for_all_blocks"),
        EssApiResourceBundle.getString("Total_memory_for_index"),
        EssApiResourceBundle.getString("Count_of_non-missing_non-leaf_blocks"),
        EssApiResourceBundle.getString("Block_density"),
        EssApiResourceBundle.getString("Sparse_density"),
        EssApiResourceBundle.getString("Compression_ratio"),
        EssApiResourceBundle.getString("Count_of_in-memory_compressed_blocks"),
        EssApiResourceBundle.getString("Total_memory_for_in-memory_compressed_blocks"),
        EssApiResourceBundle.getString("Data_cache_setting"),
        EssApiResourceBundle.getString("Datafile_cache_size"),
        EssApiResourceBundle.getString("Datafile_cache_setting"),
        EssApiResourceBundle.getString("Index_cache_setting"),
        EssApiResourceBundle.getString("Index_page_setting"),
        EssApiResourceBundle.getString("Retrieval_buffer"),
        EssApiResourceBundle.getString("Retrieval_sort_buffer"),
        EssApiResourceBundle.getString("Cache_memory_locking"),
        EssApiResourceBundle.getString("Isolation_level"),
        EssApiResourceBundle.getString("Pre_Image"),
        EssApiResourceBundle.getString("Commit_blocks"),
        EssApiResourceBundle.getString("Commit_rows"),
        EssApiResourceBundle.getString("Data_compress_type")
    };

    /**
     * Return an array of property datatypes
     */
    final static IEssValueAny.EEssDataType[] s_propDataTypes = {
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.ESS_ENUM,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.ESS_ENUM,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.ESS_ENUM,
        IEssValueAny.EEssDataType.ESS_ENUM,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.ESS_ENUM,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.STRING,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.DOUBLE,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.BOOLEAN,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT,
        IEssValueAny.EEssDataType.INT
    };

    /**
     * Return an array of property access modes
     */
    final static EEssPropertyMode[] s_propModes = {
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_WRITE,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY,
        EEssPropertyMode.READ_ONLY
    };


    /**
     * Four consecutive int values 0 to 3; unlike ESS_INCDIMBUILD_RESTRUCT_OPT1 and the ESS_DOR_
     * values below, they are int, not short.
     */
    final static int ESS_INCDIMBUILD_BUILD = 0;
    final static int ESS_INCDIMBUILD_VERIFY = 1;
    final static int ESS_INCDIMBUILD_SAVEOTL = 2;
    final static int ESS_INCDIMBUILD_ALL = 3;

    /**
     * ESS_INCDIMBUILD_RESTRUCT_OPT1 and the ESS_DOR_ values are short, the type of restructure's
     * parameter and of endIncrementalBuildDim's restructureOption, so they pass without a cast; a
     * bare int literal such as 1 does not convert to short in a method call and needs (short)1.
     */
    final static short ESS_INCDIMBUILD_RESTRUCT_OPT1 = 0;
    /**
     * ESS_DOR_ALLDATA is 1 while EEssRestructureOption.KEEP_ALL_DATA has position 0, so the two
     * numberings are not interchangeable: passing KEEP_ALL_DATA.intValue() where a DOR short is
     * expected would give 0, which equals ESS_INCDIMBUILD_RESTRUCT_OPT1 instead.
     */
    final static short ESS_DOR_ALLDATA = 1;
    final static short ESS_DOR_NODATA = 2;
    final static short ESS_DOR_LOWDATA = 3;
    final static short ESS_DOR_INDATA = 4;
    /**
     * The only DOR value outside the consecutive 1 to 4 run; compare against the named constant
     * rather than a numeric range.
     */
    final static short ESS_DOR_FORCE_ALLDATA = 10;

    /**
     * The values 0 to 2 are long, the same type as the lDuplicateDataOp parameter of
     * loadBufferInit; as in the groups below, a raw number only has meaning inside its own group.
     */
    final static long ESS_ASO_DATA_LOAD_BUFFER_DUPLICATES_ADD = 0;
    final static long ESS_ASO_DATA_LOAD_BUFFER_DUPLICATES_ASSUME_EQUAL = 1;
    final static long ESS_ASO_DATA_LOAD_BUFFER_DUPLICATES_USE_LAST = 2;

    /**
     * 1 and 2 are distinct single bits, so the two settings can be held together in one long as 3
     * without overlap.
     */
    final static long ESS_ASO_DATA_LOAD_BUFFER_IGNORE_MISSING_VALUES = 1;
    final static long ESS_ASO_DATA_LOAD_BUFFER_IGNORE_ZERO_VALUES = 2;

    /**
     * Five consecutive long values 0 to 4, the same type as loadBufferInit's lDataValueOp;
     * STORE_DATA is the zero value of the group.
     */
    final static long ESS_ASO_DATA_LOAD_BUFFER_STORE_DATA = 0;
    final static long ESS_ASO_DATA_LOAD_BUFFER_ADD_DATA = 1;
    final static long ESS_ASO_DATA_LOAD_BUFFER_SUBTRACT_DATA = 2;
    final static long ESS_ASO_DATA_LOAD_BUFFER_OVERRIDE_ALL_DATA = 3;
    final static long ESS_ASO_DATA_LOAD_BUFFER_OVERRIDE_INCREMENTAL_DATA = 4;

    /**
     * The value 1 also appears as ASSUME_EQUAL, IGNORE_MISSING_VALUES, ADD_DATA and
     * INCR_TO_NEW_SLICE, so code that logs or switches on these longs must know which group a
     * number came from.
     */
    final static long ESS_ASO_DATA_LOAD_BUFFER_COMMIT = 1;
    final static long ESS_ASO_DATA_LOAD_BUFFER_ABORT = 2;

    /**
     * Three consecutive long values 0 to 2, with the main-slice choice at 0.
     */
    final static long ESS_ASO_DATA_LOAD_INCR_TO_MAIN_SLICE = 0;
    final static long ESS_ASO_DATA_LOAD_INCR_TO_NEW_SLICE = 1;
    final static long ESS_ASO_DATA_LOAD_INCR_TO_NEW_SLICE_LIGHTWEIGHT = 2;

    /**
     * Its value 3 equals 1 | 2 in binary, the two low bits.
     */
    final static long ESS_ASO_DATA_LOAD_IN_USE_BIT_MASK = 3;

    /**
     * Each value is one distinct bit (16, 64, 1024 and 4096), so any of them can be OR'ed together
     * and tested back with & without collisions.
     */
    final static int ESS_UDF_FUNCTION_VECTOR        = 0x10;
    final static int ESS_UDF_FUNCTION_SINGLECELL    = 0x40;
    final static int ESS_UDF_FUNCTION_TRIGGER_FUNC  = 0x400;
    final static int ESS_UDF_FUNCTION_RUNTIME       = 0x1000;

    /**
     * Short values 1 to 3; 0 is not used in this group.
     */
    final static short ESS_LIST_TRANSACTIONS_TOCLIENT = 1;
    final static short ESS_LIST_TRANSACTIONS_TOFILE = 2;
    final static short ESS_LIST_TRANSACTIONS_FORCETOFILE = 3;

    /**
     * Long values 1 to 4, the same type as the verificationType parameter of verifyMDXExpression;
     * 0 is not one of them.
     */
    final static long ESS_ASO_VERIFY_MEMBER_EXPR = 1;
    final static long ESS_ASO_VERIFY_TUPLE_EXPR = 2;
    final static long ESS_ASO_VERIFY_SET_EXPR = 3;
    final static long ESS_ASO_VERIFY_NUMERIC_EXPR = 4;

    /* Status codes */
    final static short ESS_BLDDL_STATE_DONE = 0;
    /**
     * Status values jump from 1 to 5, and FINALSTAGE shares the number 5 with
     * ESS_BLDDL_STAGE_WRITEOTL, so a raw 5 reads differently depending on whether it was taken as
     * a status or as a stage.
     */
    final static short ESS_BLDDL_STATE_INPROGRESS = 1;
    final static short ESS_BLDDL_STATE_FINALSTAGE = 5;
    /* Stage codes */
    final static short ESS_BLDDL_STAGE_NONE = 0;
    /**
     * Stage codes run 0 to 8 without gaps, with ESS_BLDDL_STAGE_NONE at 0 and FINALIZE last.
     */
    final static short ESS_BLDDL_STAGE_OPENDATASOURCE = 1;
    final static short ESS_BLDDL_STAGE_OPENOTL = 2;
    final static short ESS_BLDDL_STAGE_BUILDOTL = 3;
    final static short ESS_BLDDL_STAGE_VERIFYOTL = 4;
    final static short ESS_BLDDL_STAGE_WRITEOTL = 5;
    final static short ESS_BLDDL_STAGE_RESTRUCT = 6;
    final static short ESS_BLDDL_STAGE_DATALOAD = 7;
    final static short ESS_BLDDL_STAGE_FINALIZE = 8;


    /**
     * Get the Name of this cube object.
     *
     * @return String
     */
    public String getName() throws EssException;

    /**
     * Pairs with setDescription; the description is property entry 1, the only STRING entry at the
     * start of the table that is writable, since entry 0, the name, is READ_ONLY and has no setter
     * here.
     */
    public String getDescription() throws EssException;

    public void setDescription(String description) throws EssException;

    public boolean isLoadable() throws EssException;

    public void setLoadable(boolean loadable) throws EssException;

    public boolean isAutoLoad() throws EssException;

    public void setAutoLoad(boolean isAutoLoad) throws EssException;

    /**
     * Returns one of the six EEssCubeAccess singletons; because that class finds values by
     * reference, compare results with == or intValue rather than by label text.
     */
    public EEssCubeAccess getCubeAccess() throws EssException;

    public void setCubeAccess(EEssCubeAccess cubeAccess) throws EssException;

    /**
     * Returns long, while the table entry PROP_DATAFILE_CACHE_SIZE is typed INT, so the typed
     * getter can carry values the generic INT slot cannot.
     */
    public long getDataFileCacheSize() throws EssException;

    /**
     * Same value reported as int; getMaxMemNonCompBlocksEx reports it as long, so anything beyond
     * 2147483647 is only representable through the Ex form.
     */
    public int getMaxMemNonCompBlocks() throws EssException;
    
    /**
     * Get the maximum allowed uncompressed data blocks for the cube.
     *
     * @return long
     */
    public long getMaxMemNonCompBlocksEx() throws EssException;

    /**
     * Overloaded with the long setter below: setMaxMemNonCompBlocks(5) resolves to this int
     * version and setMaxMemNonCompBlocks(5L) to the long one, by ordinary Java overload rules.
     */
    public void setMaxMemNonCompBlocks(int maxNonCompBlocks) throws EssException;
    
    /**
     * Set the maximum allowed non-compressed data blocks for the cube.
     *
     * @param maxNonCompBlocks Max non-compressed data blocks allowed
     */
    public void setMaxMemNonCompBlocks(long maxNonCompBlocks) throws EssException;

    /**
     * Returns maximum size allocated for data file cache.
     *
     * @return long
     */
    public long getMaxMemDataFileCache() throws EssException;

    /**
     * Set maximum size for the data file cache.
     *
     * @param maxSize Maximum data file cache size
     */
    public void setMaxMemDataFileCache(long maxSize) throws EssException;


    /**
     * The five boolean pairs from here to setCalcCreateBlock map one-to-one onto PROP_ entries 6
     * to 10 in type and in READ_WRITE mode.
     */
    public boolean isCalcNoAggMissing() throws EssException;

    public void setCalcNoAggMissing(boolean isCalcNoAggMissing) throws EssException;

    public boolean isCalcNoAvgMissing() throws EssException;

    public void setCalcNoAvgMissing(boolean isCalcNoAvgMissing) throws EssException;

    public boolean isCalcTwoPass() throws EssException;

    public void setCalcTwoPass(boolean isCalcTwoPass) throws EssException;

    public boolean isDataCompress() throws EssException;

    public void setDataCompress(boolean isDataCompress) throws EssException;

    public boolean isCalcCreateBlock() throws EssException;

    public void setCalcCreateBlock(boolean isCalcCreateBlock) throws EssException;

    /**
     * The currency cube name is a plain String, unlike the currency conversion type, which is
     * passed as EEssCurrencyConversionType.
     */
    public String getCurrencyCubeName() throws EssException;

    public void setCurrencyCubeName(String currencyCubeName) throws EssException;

    public String getCurrencyConvTypeMemberName() throws EssException;

    public void setCurrencyConvTypeMemberName(String currencyConvTypeMemberName) throws EssException;

    /**
     * Returns DIVISION or MULTIPLICATION, the only two values of EEssCurrencyConversionType, whose
     * positions are 0 and 1.
     */
    public EEssCurrencyConversionType getCurrencyConvType() throws EssException;

    public void setCurrencyConvType(EEssCurrencyConversionType currencyConvType) throws EssException;

    /**
     * Returns maximum memory for index
     *
     * @return long
     */
    public long getMaxMemIndex() throws EssException;

    /**
     * Set maximum size for the index cache
     *
     * @param maxSize Maximum size of the index
     */
    public void setMaxMemIndex(long maxSize) throws EssException;

    /**
     * int page size with a setter, while the index cache size has only an int getter and the long
     * setMaxMemIndex/getMaxMemIndex pair.
     */
    public int getIndexPageSize() throws EssException;

    public void setIndexPageSize(int pageSize) throws EssException;

    public int getIndexCacheSize() throws EssException;

    /**
     * No PROP_ entry has this name, and it returns a raw int instead of the EEssCubeAccess object
     * used by getCubeAccess; the EEssCubeAccess positions 0 to 5 are the ints of that class.
     */
    public int getDefaultAccessLevel() throws EssException;

    public void setDefaultAccessLevel(int defaultAccessLevel) throws EssException;


    /**
     * Returns the application's name as text; getApplication below returns the IEssOlapApplication
     * object itself.
     */
    public String getApplicationName() throws EssException;

    public EEssCubeType getCubeType() throws EssException;

    /**
     * Result is one of four EEssLoadStatus singletons at positions 0 to 3, from NOT_LOADED to
     * UNLOADING.
     */
    public EEssLoadStatus getCubeLoadStatus() throws EssException;

    /**
     * These three counters are int and read-only in the property tables, with no setters declared.
     */
    public int getCountUsersConnected() throws EssException;

    public int getCountLocks() throws EssException;

    public int getCountDimensions() throws EssException;

    /**
     * Result is NONE, LOAD_ON_CALC or CLEAN, positions 0 to 2 of EEssDataLoadStatus.
     */
    public EEssDataLoadStatus getDataLoadStatus() throws EssException;

    public int getElapsedCubeTime() throws EssException;

    /**
     * The five currency member name getters through getCurrencyTypeMemberName match READ_ONLY
     * STRING entries 24 to 28 and have no setters.
     */
    public String getCurrencyCountryMemberName() throws EssException;

    public String getCurrencyTimeMemberName() throws EssException;

    public String getCurrencyCategoryMemberName() throws EssException;

    public String getCurrencyPartitionMemberName() throws EssException;

    public String getCurrencyTypeMemberName() throws EssException;

    /**
     * int form of the data cache size; getDataCacheSizeEx below returns the same kind of value as
     * long.
     */
    public int getDataCacheSize() throws EssException;
    /**
     * Gets the size of the data cache.
     *
     * @return long The size of the data cache.
     */
    public long getDataCacheSizeEx() throws EssException;

    /**
     * Declared and actual block sizes are int, the last int entries (30 and 31) before the run of
     * double values.
     */
    public int getDeclaredBlockSize() throws EssException;

    public int getActualBlockSize() throws EssException;

    /**
     * Block and lock counts from here to getTotMemInMemCompBlocks are declared double, like table
     * entries 32 to 48, so counts above 2147483647 still fit; callers casting to int or long must
     * range-check first.
     */
    public double getDeclaredMaxBlocks() throws EssException;

    public double getActualMaxBlocks() throws EssException;

    public double getNonMissingLeafBlocks() throws EssException;

    public double getPagedOutBlocks() throws EssException;

    public double getPagedInBlocks() throws EssException;

    public double getTotalBlocks() throws EssException;

    public double getNonExclusiveLockCount() throws EssException;

    public double getExclusiveLockCount() throws EssException;

    public double getTotMemPagedInBlocks() throws EssException;

    public double getTotMemBlocks() throws EssException;

    public double getTotMemIndex() throws EssException;

    public double getNonMissingNonLeafBlocks() throws EssException;

    /**
     * Densities and the compression ratio are also double, so they can carry fractional values
     * unlike the counts' usual whole numbers.
     */
    public double getBlockDensity() throws EssException;

    public double getSparseDensity() throws EssException;

    public double getCompressionRatio() throws EssException;

    public double getInMemCompBlocks() throws EssException;

    public double getTotMemInMemCompBlocks() throws EssException;

    /**
     * refreshPropertyValues and updatePropertyValues both take no arguments and return void, so
     * whatever they exchange is held by the implementing object.
     */
    public void refreshPropertyValues() throws EssException;

    public void updatePropertyValues() throws EssException;


    /**
     * The element type of the iterator is not fixed by this signature; IEssCubeLock, nested below,
     * is the lock view this interface declares.
     */
    public IEssIterator getLocks() throws EssException;

    /**
     * getOutline takes no options, whereas every openOutline overload below returns an outline
     * under a chosen set of flags or an EssOutlineEditOption.
     */
    public IEssCubeOutline getOutline() throws EssException;

    public IEssCubeOutline openOutline() throws EssException;

    /**
     * Single-flag form taking only readOnly.
     */
    public IEssCubeOutline openOutline(boolean readOnly) throws EssException;

    /**
     * Three booleans in a row, so swapping waitForever, useLocks and compatibility still compiles;
     * keep the order exactly as declared.
     */
    public IEssCubeOutline openOutline(boolean waitForever,
                                                        boolean useLocks,
                                                        boolean compatibility) throws EssException;

    /**
     * Same three flags as the previous overload with readOnly added last.
     */
    public IEssCubeOutline openOutline(boolean waitForever,
                                                        boolean useLocks,
                                                        boolean compatibility,
                                                        boolean readOnly) throws EssException;

    public IEssCubeOutline openOutline(EssOutlineEditOption option) throws EssException;

    /**
     * All three classifiers are short, so int literals need (short) casts; linkTgtActiveOnly is
     * the only boolean.
     */
    public IEssPartition createPartition(short partitionType, short vldbFlag, short usageType, boolean linkTgtActiveOnly) throws EssException;

    /**
     * Takes an EssPartitionInfo, the element type that getPartitionList returns, so entries from
     * that list can be passed straight in.
     */
    public IEssPartition getPartition(EssPartitionInfo partitionInfo) throws EssException;

    /**
     * Filters by the same three short classifiers that createPartition takes.
     */
    public EssPartitionInfo[] getPartitionList(short partitionType, short vldbFlag, short usageType) throws EssException;

    public void refreshReplicatedPartition(EssPartitionInfo partitionInfo, boolean allActivePartitions) throws EssException;

    /**
     * Two overloads differ in arity: this one takes a short mode, the other three ints, so
     * syncPartition(info, (short)1) and syncPartition(info, 1, 2, 3) pick different versions.
     */
    public void syncPartition(EssPartitionInfo partitionInfo, short mode) throws EssException;

    public void syncPartition(EssPartitionInfo partitionInfo, int tgtAppPort, int regWizDlg1BatchArrMax, int regWizDlg1BatchArrId) throws EssException;

    /**
     * purgePartition, refreshReplicatedPartition and both syncPartition forms all identify the
     * partition by an EssPartitionInfo rather than an IEssPartition object.
     */
    public void purgePartition(EssPartitionInfo partitionInfo) throws EssException;

    /**
     * Three overloads: expression alone, expression last after two booleans and a reserved string,
     * or expression first with one waitForLock boolean.
     */
    public IEssMemberSelection openMemberSelection(String expression) throws EssException;

    public IEssMemberSelection openMemberSelection(boolean waitForever, boolean useLock, String reserved, String expression) throws EssException;

    public IEssMemberSelection openMemberSelection(String expression, boolean waitForLock) throws EssException;

    /**
     * Returns the new IEssCube; the target is given as an IEssOlapApplication object, not by name.
     */
    public IEssCube copy(String newCubeName, IEssOlapApplication toApp) throws EssException;

    public void delete() throws EssException;

    public void rename(String newName) throws EssException;

    public IEssOlapApplication getApplication() throws EssException;

    /**
     * Opens by view name; the five-argument form below builds one from a member-selection
     * expression and four boolean flags.
     */
    public IEssCubeView openCubeView(String viewName) throws EssException;

    public IEssCubeView openCubeView(String memberSelectionExpression, boolean displayFlags, boolean dataOnlyFlag,
                                                                    boolean errorsOnly, boolean persistent) throws EssException;

    /**
     * getOpenCubeViews returns an IEssIterator, whose element type this signature does not state.
     */
    public IEssIterator getOpenCubeViews() throws EssException;

    /**
     * report overloads differ by argument order and count: (String, boolean, boolean) returns a
     * String, (boolean, boolean, String, boolean) also returns a String, and the five-argument
     * form returns an IEssSequentialIterator instead.
     */
    public String report(String reportSpec, boolean buffer, boolean append) throws EssException;

    public String report(boolean useCellLockRegion, boolean suppressMissingBlocks, String reportSpec, boolean buffer) throws EssException;

    /**
     * Adds linedOutput and columnHeadings after the same three leading parameters as the first
     * report overload, and returns an iterator in place of a String.
     */
    public IEssSequentialIterator report(String reportSpec, boolean buffer, boolean append, boolean linedOutput, boolean columnHeadings) throws EssException;

    /**
     * Overloads are told apart by argument order: calculate("script", true) runs this one, while
     * calculate(true, "text") selects calculate(boolean, String reserved); the no-argument
     * calculate takes neither.
     */
    public void calculate(String calcScript, boolean useLock) throws EssException;

    /**
     * Script text comes second and the runtime substitution variables third, both as plain strings
     * after the useLocks flag.
     */
    public void calcWithRunTimeSubVars(boolean useLocks, String calcScript, String RunTimeSubVars) throws EssException;
    
    public void calculate() throws EssException;

    /**
     * Second String is named reserved, and the boolean comes first, the reverse of
     * calculate(String, boolean).
     */
    public void calculate(boolean useLock, String reserved) throws EssException;

    /**
     * File-based counterparts of calcWithRunTimeSubVars: the script is named by a server path,
     * with the runtime variables given either as a string or, in calcFileWithRunTimeSubVarFile, by
     * a second server path.
     */
    public void calcFileWithRunTimeSubVars(boolean useLocks, String filePathOnServer, String RunTimeInssubVars) throws EssException;

    public void calcFileWithRunTimeSubVarFile(boolean useLocks, String filePathOnServer, String RunTimeSubVarFilePathOnServer) throws EssException;
    
    /**
     * Both getters return an IEssIterator; one reads a script by server path, the other takes the
     * script text directly.
     */
    public IEssIterator getCalcFileRunTimeSubVars(String filePathOnServer)throws EssException;

    public IEssIterator getCalcRunTimeSubVars(String calcScript) throws EssException;

    
    /**
     * beginUpdate, sendString and endUpdate form a begin, send, end trio; sendString carries no
     * handle, so it names nothing beyond the object it is called on.
     */
    public void beginUpdate(boolean useLocks, boolean mergeChanges) throws EssException;

    public void sendString(String text) throws EssException;

    public void endUpdate() throws EssException;


    /**
     * Five overloads of beginDataload follow; two return void and three return String[][], and
     * endDataload also returns String[][].
     */
    public void beginDataload(boolean useLocks, boolean validateDimensions, boolean addToValue, String dataFileName, int dataFileFormat) throws EssException;

    /**
     * The six-argument forms here and at 656 differ by parameter types after dataFileFormat:
     * fileDataColumn and fileNameColumn strings here, versus fieldColumns and an int
     * errorCountCutoff there.
     */
    public String[][] beginDataload(String dataFileName, int dataFileFormat, String fileDataColumn, String fileNameColumn,
                                                      boolean validateDimensions, int unspecifiedFieldHandling) throws EssException;

    public String[][] beginDataload(String dataFileName, int dataFileFormat, String fileDataColumn, int repeatFileDataColumnInterval,
                                                      String fileNameColumn, String regExpForFileName, boolean validateDimensions,
                                                      int unspecifiedFieldHandling) throws EssException;

    public String[][] beginDataload(String dataFileName, int dataFileFormat, String fieldColumns,
                                                      int errorCountCutoff, boolean validateDimensions, int dataFileType) throws EssException;

    /**
     * Distinguished from the first void overload by its boolean count: three booleans then a
     * String and two ints, against three booleans, a String and one int.
     */
    public void beginDataload(boolean bOnServerSide, boolean bOverwriteInsteadOfAdd, boolean bRunAgg, String sRulesFileNameOrTextSource, int nTypeOfRulesFileNameOrText, int nDataSourceType) throws EssException;

    public String[][] endDataload() throws EssException;


    /**
     * Alias table names come back as a plain array; getAliasTableEntries returns a two-dimensional
     * String array per table.
     */
    public String[] getAliasTableNames() throws EssException;

    public void loadAliasTable(String aliasTableName, String aliasTableFileName) throws EssException;

    public String getAliasTableName() throws EssException;

    public void setAliasTableName(String aliasTableName) throws EssException;

    public String[][] getAliasTableEntries(String aliasTableName) throws EssException;

    public void deleteAliasTable(String name) throws EssException;

    public void deleteAllAliasTables() throws EssException;


    /**
     * isActive, setActive and clearActive take no arguments, so the active state they read and
     * change belongs to this cube object.
     */
    public boolean isActive() throws EssException;

    public void setActive() throws EssException;

    public void clearActive() throws EssException;

    /**
     * Clears everything; clearPartialData below takes a description string and a localExecution
     * flag instead.
     */
    public void clearAllData() throws EssException;


    /**
     * validateCube takes an options string; locateInvalidBlockHeaders and
     * getInvalidBlockHeaders(path) are separate calls with no link in their signatures.
     */
    public void validateCube(String options) throws EssException;

    public void locateInvalidBlockHeaders() throws EssException;

    public void getInvalidBlockHeaders(String path) throws EssException;


    public void start() throws EssException;

    public void stop() throws EssException;

    public String getNoteOfTheDay() throws EssException;

    public void setNoteOfTheDay(String note) throws EssException;

    public String getDefaultCalcScript() throws EssException;

    /**
     * The boolean returnScript comes before the script text, and the method still returns void, so
     * nothing is handed back through this call.
     */
    public void setDefaultCalcScript(boolean returnScript, String script) throws EssException;

    /**
     * queryMembers returns a String for a query string, while isValidMember gives a boolean and
     * getMember an IEssMember object for a name.
     */
    public String queryMembers(String queryString) throws EssException;

    public boolean isValidMember(String memberName) throws EssException;

    public IEssMember getMember(String memberName) throws EssException;

    /**
     * Takes a member specification and returns the calculation text as a String array.
     */
    public String[] getMemberCalc(String memberSpec) throws EssException;

    /**
     * getDimension looks one up by name, getDimensions iterates over them as an IEssIterator.
     */
    public IEssDimension getDimension(String dimName) throws EssException;

    public IEssIterator getDimensions() throws EssException;

    /**
     * buildDimension, buildDimensionFile and buildDimensionXml take different leading arguments;
     * buildDimensionXmlEx is the only one returning a StringBuffer.
     */
    public void buildDimension(String buildRuleFile, int buildMethod, String ruleFileWrapperName, int unspecifiedFieldHandling, String sqlLoginOptions) throws EssException;

    public void buildDimensionFile(String buildRuleFile, int buildMethod, String dataFileName, int dataSourceType, String sqlLoginOptions, boolean withGenesisDim) throws EssException;

    public void buildDimensionXml(String buildRuleFile, String ruleFileWrapperName, boolean bCopyBackTextToServer) throws EssException;

    /**
     * Returns a StringBuffer, unlike buildDimensionXml, which takes the same three parameters and
     * returns void.
     */
    public StringBuffer buildDimensionXmlEx(String buildRuleSpecification, String ruleFileWrapperName, boolean bCopyBackTextToServer) throws EssException;

    public void buildDimensionStart() throws EssException;

    /**
     * Takes a short, matching ESS_INCDIMBUILD_RESTRUCT_OPT1 and the ESS_DOR_ constants above; the
     * int positions of EEssRestructureOption do not line up with those shorts.
     */
    public void restructure(short restructureOption) throws EssException;

    public IEssIterator getOlapFileObjects(int olapFileObjectType) throws EssException;

    public IEssOlapFileObject getOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    /**
     * Returns an IEssOlapFileObject rather than a boolean.
     */
    public IEssOlapFileObject isOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    /**
     * Three download overloads: to a local file path (void), into a returned byte array, or into
     * an OutputStream the caller supplies.
     */
    public void copyOlapFileObjectFromServer(int olapFileObjectType, String objectName, String filePath, boolean isText) throws EssException;

    public byte[] copyOlapFileObjectFromServer(int olapFileObjectType, String objectName, boolean isText) throws EssException;

    public void copyOlapFileObjectFromServer(int olapFileObjectType, String objectName, OutputStream outStream, boolean isText) throws EssException;

    /**
     * Three upload overloads mirror the downloads: from a file path, from a byte array, or from an
     * InputStream together with its length as a long.
     */
    public void copyOlapFileObjectToServer(int olapFileObjectType, String objectName, String filePath, boolean isText) throws EssException;

    public void copyOlapFileObjectToServer(int olapFileObjectType, String objectName, byte[] objData, boolean isText) throws EssException;

    public void copyOlapFileObjectToServer(int olapFileObjectType, String objectName, InputStream inStream, boolean isText, long dataLen) throws EssException;

    /**
     * Lock and unlock share the same (type, name) pair of parameters as every other file-object
     * call here.
     */
    public void lockOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    public void unlockOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    public void createOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    public void deleteOlapFileObject(int olapFileObjectType, String objectName) throws EssException;

    public void renameOlapFileObject(int olapFileObjectType, String objectName, String newObjectName) throws EssException;

    /**
     * Unlike the other file-object calls, the object type comes first as an int but the copy's
     * type is passed as a String.
     */
    public void copyOlapFileObject(int objectType, String objectName, String objectTypeCopy, String objectNameCopy, String appNameCopy) throws EssException;

    /**
     * archiveBegin takes a file name, archiveEnd takes nothing, so the archive they bracket is
     * tracked by this cube object.
     */
    public void archiveBegin(String fileName) throws EssException;

    public void archiveEnd() throws EssException;

    /**
     * Two overloads differ only in the last parameter: a boolean nonExcelMode or a short
     * countThreads. exportData(path, level, 2) does not compile, since int 2 converts to neither,
     * so the thread count needs (short)2.
     */
    public void exportData(String filePath, EEssDataLevel exportLevel, boolean nonExcelMode) throws EssException;

    public void exportData(String filePath, EEssDataLevel exportLevel, short countThreads) throws EssException;

    /**
     * Four loadData overloads return String[][] and one returns void; loadDataEx takes the same
     * three parameters as the void form but returns String[][].
     */
    public String[][] loadData(String exceptionFileName, int errorHandlingOption,
                                                 String dataFileName, boolean bUseLocks, boolean bRunCalc, boolean bSaveErrors) throws EssException;

    public String[][] loadData(int errorHandlingOption, String calcScriptName, int dataFileFormat,
    									   String dataFileName, boolean bRunCalc, String allocType,
    									   String allocScriptOrRegion) throws EssException;

    public String[][] loadData(int errorHandlingOption, String dataFileName, int dataFileFormat,
                                                 String sqlSpecification, boolean bRunCalc) throws EssException;

    public void loadData(boolean bUseLocks, boolean bRunCalc,
                                                 String sqlSpecification) throws EssException;

    public String[][] loadDataEx(boolean bUseLocks, boolean bRunCalc, 
                                               String sqlSpecification) throws EssException;

    public IEssCubeDataloadInstance createDataloadInstance();

    /**
     * Takes the IEssCubeDataloadInstance produced by createDataloadInstance, which declares no
     * EssException.
     */
    public String[][] loadDataParallel(IEssCubeDataloadInstance ldInstance) throws EssException;

    /**
     * Gets the data load thread error details.
     *
     * @return Hashtable The hashtable of data load thread errors.
     */
    public Hashtable<String, String> getDataLoadThreadErrors();

    /**
     * Returns the outline to work on; incrementalBuildDim and endIncrementalBuildDim follow it in
     * name and both return StringBuffer.
     */
    public IEssCubeOutline beginIncrementalBuildDim() throws EssException;

    public StringBuffer incrementalBuildDim(String dataFileName,int fileFormat, String dataFileColumns,int errorCountCutoff, String errorCountCutOffString,String calcScriptName,int recordFormat, String columnCombine, String attributeType) throws EssException;
    /**
     * Second overload, with ten parameters ending in returnString, beginning with the build
     * specification rather than a data file name.
     */
    public StringBuffer incrementalBuildDim(String buildRuleSpecification,int buildMethod, String ruleFileWrapperName,int unspecifiedFieldHandling, String sqlLoginOptions,String exceptionFileName,int recordFormat, String columnCombine, String attributeType, boolean returnString) throws EssException;

    /**
     * restructureOption is short here, like ESS_DOR_ALLDATA; the overload below adds a
     * returnString flag.
     */
    public StringBuffer endIncrementalBuildDim(short restructureOption, String exceptionFileName, String successfulDimensions) throws EssException;
    public StringBuffer endIncrementalBuildDim(short restructureOption, String exceptionFileName, String successfulDimensions, boolean returnString) throws EssException;
    
    /**
     * Begins with a rules name and two ints; endStreamBuildDim closes it, with or without a
     * returnString flag, and returns a StringBuffer.
     */
    public void beginStreamBuildDim(String rulesName, int buildKind, int buildOption, String logFileName) throws EssException;
    public StringBuffer endStreamBuildDim(String successfulDimensions) throws EssException;
    public StringBuffer endStreamBuildDim(String successfulDimensions, boolean returnString) throws EssException;

    /**
     * All four parameters are long, the type of the ESS_ASO_DATA_LOAD_ constants above, so those
     * constants pass without casts.
     */
    public void loadBufferInit(long lLoadBufferId, long lFlags, long lDataValueOp, long lDuplicateDataOp) throws EssException;

    /**
     * Takes a long array for slice or savepoint ids, plus flags, a reserved value and a bit mask.
     */
    public void loadBufferTerm(long[] plSliceOrSavepointId, long lFlags, long lReserved, long lBitMask) throws EssException;

    /**
     * Returns an array of EssLOADBUFFER describing the existing buffers.
     */
    public EssLOADBUFFER[] listExistingLoadBuffers() throws EssException;

    public void mergeDatabaseData(long lFlags) throws EssException;

    /**
     * Access is read and written per user or group as an EEssCubeAccess value, one of the six
     * levels at positions 0 to 5.
     */
    public EEssCubeAccess getUserOrGroupAccess(String userOrGroup) throws EssException;

    public void setUserOrGroupAccess(String userOrGroup, EEssCubeAccess access) throws EssException;

    public IEssSecurityFilter createSecurityFilter(String filterName) throws EssException;

    public void deleteSecurityFilter(String filterName) throws EssException;

    public IEssSecurityFilter getSecurityFilter(String filterName) throws EssException;

    /**
     * Unlike createSecurityFilter, this also takes an active flag and an access level and returns
     * the resulting filter.
     */
    public IEssSecurityFilter setSecurityFilter(String filterName, boolean active, EEssCubeAccess access) throws EssException;

    public IEssIterator getSecurityFilters() throws EssException;

    /**
     * A second listing call next to getSecurityFilters; both return IEssIterator.
     */
    public IEssIterator getSecurityFiltersWithNameOnly() throws EssException;

    /**
     * Takes one filter object plus a String array of filter descriptions.
     */
    public void setSecurityFilterList(IEssSecurityFilter assignFilter, String[] allFiltersInfo) throws EssException;


    public String getPerformanceStatistics() throws EssException;

    /**
     * Takes two int start indexes and returns nothing.
     */
    public void resetPerformanceStatisticsTables(int curStartIndex, int nextStartIndex) throws EssException;


    /**
     * Six String parameters in a row, so argument order is easy to mix up and is not checked at
     * compile time.
     */
    public void createLocationAlias(String aliasName, String databaseName, String applicationType, String sqlLoginInfo, String oleDbProvider, String dimNameForAttribs) throws EssException;

    public void deleteLocationAlias(String aliasName) throws EssException;

    public String[][] getLocationAliases() throws EssException;

    public String[][] getAssociatedAttributes(String dimNameForAttribs, String attribRegion) throws EssException;

    public void setSpanRelationalSource(boolean findRelationalDataSpan) throws EssException;

    public boolean isSpanRelationalSource() throws EssException;

    /**
     * Returns a boolean for a formula string; verifyMDXExpression below takes a long type code and
     * a List as well.
     */
    public boolean verifyFormula(String formula) throws EssException;

    public String getCalcFunctions() throws EssException;


    /**
     * createCDF and createCDM each take six Strings, with database and table names first; the
     * delete calls take just those two.
     */
    public void createCDF(String databaseName, String tableName, String alias, int hierarchyType, String newAttributeDimName, String timeDimName) throws EssException;

    public void deleteCDF(String databaseName, String tableName) throws EssException;

    public void createCDM(String databaseName, String tableName, String regionDefinition, String databaseNameAlias, String timeDimName, String linkDimName) throws EssException;

    public void deleteCDM(String databaseName, String tableName) throws EssException;

    public String[][] getCDM_CDF(String objectName) throws EssException;


    /**
     * cubeletType is EEssCubeletType, PASSIVE or ACTIVE, and blockLimit is a long.
     */
    public void createReferenceCube(String tableName, EEssCubeletType cubeletType, long blockLimit) throws EssException;

    public void removeReferenceCube(String tableName) throws EssException;

    public void unloadReferenceCube(String tableName) throws EssException;

    public void loadReferenceCube(String tableName) throws EssException;

    /**
     * Returns an array of IEssReferenceCubeInfo rather than an iterator.
     */
    public IEssReferenceCubeInfo[] listReferenceCubes() throws EssException;


    public void archiveDatabase(String objectName, String exportFilePath, boolean insertOverwrite) throws EssException;

    /**
     * Both file lists are String arrays; archiveDatabase takes a single export path instead.
     */
    public void restoreDatabase(String objectName, boolean insertOverwrite, String[] archiveFiles, String[] dirsToLoadCubeFiles) throws EssException;


    /**
     * dbType and timePeriod are shorts and the start date a String, so int literals need casts
     * here too.
     */
    public EssTRANSACTION[] listTransactions(short dbType, String databaseName, short timePeriod, String startDate) throws EssException;

    /**
     * Replays the transactions given as an EssSEQID array under the settings in
     * EssTRANSACTION_REPLAY.
     */
    public void replayTransactions(EssTRANSACTION_REPLAY replayInfo, EssSEQID[] transactionsToReplay) throws EssException;


    /**
     * setUMCData and getUMCData exchange the settings as a single String.
     */
    public void setUMCData(String umcDataSettings) throws EssException;

    public String getUMCData() throws EssException;


    public void clearPartialData(String partialClearInfo, boolean localExecution) throws EssException;


    /**
     * Returns an IEssPerformAllocation instance for performing allocations.
     */
    public IEssPerformAllocation getPerformAllocationInstance() throws EssException;
    
    /**
     * Returns an IEssPerformCustomCalc instance for performing custom calculations.
     */
    public IEssPerformCustomCalc getPerformCustomCalcInstance() throws EssException;
    
    /**
     * optionalFilters is a raw List; verificationType is long, like the four ESS_ASO_VERIFY_
     * constants valued 1 to 4.
     */
    public boolean verifyMDXExpression(String expression, long verificationType, List optionalFilters) throws EssException;
    
    /**
     * replaceExisting precedes the title, and links with their descriptions come as one String
     * array.
     */
    public void createDrillThroughURL(String urlName, boolean replaceExisting, String title, String[] hyperlinkAndDescriptionList)throws EssException;
    
    public IEssURLDrillThrough[] listDrillThroughURLs() throws EssException;
    
    public IEssURLDrillThrough getDrillThroughURL(String urlName) throws EssException;
    
    /**
     * Takes a list of cells as Strings and returns report names as a String array.
     */
    public String[] getCellDrillThroughReports(String[] cellList) throws EssException;


    /**
     * Asynchronous build call; getAsyncProcessLog, getAsyncProcessState, cancelAsyncProcess and
     * closeAsyncProcess below take no process handle, so they refer to this cube object.
     */
    public void asyncBuildDimension(String buildRuleFile, int buildMethod, String ruleFileWrapperName,int unspecifiedFieldHandling, String sqlLoginOptions,String exceptionFileName,int writeOtl, String additionalOptions) throws EssException;

    public StringBuffer getAsyncProcessLog(String processName,boolean deleteFlushOption,boolean writeToFile) throws EssException;
    
    public EssBuildDimDataLoadState getAsyncProcessState() throws EssException;
    
    /**
     * Returns a StringBuffer log like getAsyncProcessLog, while closeAsyncProcess returns the
     * EssBuildDimDataLoadState that getAsyncProcessState also returns.
     */
    public StringBuffer cancelAsyncProcess(String successfulDimensionBuild,boolean deleteFlushOption,boolean returnLog) throws EssException;
    
    public EssBuildDimDataLoadState closeAsyncProcess() throws EssException;
    
    
    /**
     * Two asyncLoadData overloads differ only by the trailing int cancelFlag.
     */
    public void asyncLoadData(int errorHandlingOption, String dataFileName, int dataFileFormat, String sqlSpecification, boolean runCalcScript, String scriptName, String dataLogFileName) throws EssException;
    
    
    public void asyncLoadData(int errorHandlingOption, String dataFileName, int dataFileFormat, String sqlSpecification, boolean runCalcScript, String scriptName, String dataLogFileName, int cancelFlag) throws EssException;
    
    
    /**
     * Takes an object type as a String, an IEssCustomObject.CustomObjectType and a third String
     * parameter named empty.
     */
    public IEssCustomObject getCustomObjectInstance(String objectType,IEssCustomObject.CustomObjectType cObjectType, String empty) throws EssException;

    /**
     * Retrieves the list of custom objects from the server.
     */
    public IEssCustomObject[] getCustomObjects(String objectType,IEssCustomObject.CustomObjectType cObjectType, String empty) throws EssException;
    
    
    /**
     * Imports custom objects from the given file.
     */
    public void importCustomObjects(String fileName) throws EssException;
    
    
    /**
     * Exports custom objects to the given file.
     */
    public void exportCustomObjects(String fileName,String includeText) throws EssException;

    /**
     * Takes the compression ratio as a double plus two booleans, the last named reserved.
     */
    public void aggregateProcess(double compressionRatio, boolean updateCompression, boolean reserved) throws EssException;
    /**
     * Lists the existing aggregate views.
     */
    public EssAggregateView[] listExistingAggregateViews(boolean includeAggregateLocksOnly) throws EssException;
    
    /**
     * Selects aggregate views matching the given filter.
     */
    public EssAggregateView[] aggregateSelection(EssAggregationFilter filterDefinition) throws EssException;
    
    /**
     * Builds aggregate views from the given filter.
     */
    public void aggregateBuild(EssAggregationFilter filterDefinitionForBuild) throws EssException;
    
    
    /**
     * Inner class for EEssCubeletType
     */
    static final class EEssCubeletType
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Both instances are created before s_strValues and s_values, because static initializers
         * run in text order; moving the arrays above these fields would leave nulls in s_values
         * and break every lookup.
         */
        public static final EEssCubeletType PASSIVE = new EEssCubeletType();

        public static final EEssCubeletType ACTIVE = new EEssCubeletType();

        /**
         * Plain literals, so sm_fromString matches these words directly; position i here pairs
         * with s_values[i].
         */
        private static final String s_strValues[] = {
            "Passive","Active"        };

        private static final EEssCubeletType s_values[] = {
            PASSIVE,ACTIVE        };

        /**
         * Derived from s_strValues.length, 2 here; sm_fromInt and the scans assume s_values holds
         * at least this many entries.
         */
        private static final int s_countValues = s_strValues.length;

        /**
         * Must equal PASSIVE's position in s_values, because intValue returns the position it
         * finds, not this field.
         */
        public static final int PASSIVE_INT_VALUE = 0;

        public static final int ACTIVE_INT_VALUE = 1;

        /**
         * Linear, case-insensitive scan: sm_fromString("ACTIVE") matches "Active" at position 1
         * and returns ACTIVE. A null argument matches nothing, since equalsIgnoreCase(null) is
         * false, so it ends in the EssException below like any unknown word.
         */
        public static EEssCubeletType sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Range check first, so 0 gives PASSIVE, 1 gives ACTIVE, and -1 or 2 raise EssException
         * instead of ArrayIndexOutOfBoundsException.
         */
        public static EEssCubeletType sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        /**
         * Returns the class's own s_values array rather than a copy, the same array the lookups
         * read.
         */
        public static EEssCubeletType[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        /**
         * Returns s_countValues, 2, the number of entries in both s_strValues and s_values.
         */
        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeletType.s_countValues;
        }

        /**
         * Returns s_strValues itself, in the same order as sm_values, so index i of both names the
         * same constant.
         */
        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeletType.s_strValues;
        }

        /**
         * Finds this instance by reference (==) and returns its word, so PASSIVE gives "Passive".
         * The throw is reached only for an instance missing from s_values; the class declares no
         * constructor, so its implicit one can create such an instance.
         */
        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeletType.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Returns the position of this instance found by identity, so ACTIVE.intValue() is 1,
         * matching ACTIVE_INT_VALUE.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeletType.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Instance versions of the static lookups, letting code that holds only an IEssEnum
         * convert values; the result does not depend on which instance it is called on.
         */
        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        /**
         * Swallows EssException and returns an empty string, so printing an instance never throws;
         * a listed instance prints its word, e.g. "Active".
         */
        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssCubeletType class


    /**
     * Inner class for EEssTimePeriod
     */
    static final class EEssTimePeriod
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Nine singletons at positions 0 to 8, from ROOT to DAY.
         */
        public static final EEssTimePeriod ROOT = new EEssTimePeriod();

        public static final EEssTimePeriod YEAR = new EEssTimePeriod();

        public static final EEssTimePeriod SEMESTER = new EEssTimePeriod();

        public static final EEssTimePeriod TRIMESTER = new EEssTimePeriod();

        public static final EEssTimePeriod QUARTER = new EEssTimePeriod();

        public static final EEssTimePeriod MONTH = new EEssTimePeriod();

        public static final EEssTimePeriod PERIOD = new EEssTimePeriod();

        public static final EEssTimePeriod WEEK = new EEssTimePeriod();

        public static final EEssTimePeriod DAY = new EEssTimePeriod();

        /**
         * Literal words, so sm_fromString("quarter") returns QUARTER at position 4 independent of
         * any resource bundle.
         */
        private static final String s_strValues[] = {
            "Root","Year","Semester","Trimester","Quarter","Month","Period","Week","Day"        };

        private static final EEssTimePeriod s_values[] = {
            ROOT,YEAR,SEMESTER,TRIMESTER,QUARTER,MONTH,PERIOD,WEEK,DAY        };

        private static final int s_countValues = s_strValues.length;

        /**
         * The *_INT_VALUE constants 0 to 8 repeat the array positions; inserting a period in the
         * middle of s_values would shift every later position and the constants would need
         * renumbering.
         */
        public static final int ROOT_INT_VALUE = 0;

        public static final int YEAR_INT_VALUE = 1;

        public static final int SEMESTER_INT_VALUE = 2;

        public static final int TRIMESTER_INT_VALUE = 3;

        public static final int QUARTER_INT_VALUE = 4;

        public static final int MONTH_INT_VALUE = 5;

        public static final int PERIOD_INT_VALUE = 6;

        public static final int WEEK_INT_VALUE = 7;

        public static final int DAY_INT_VALUE = 8;

        /**
         * Scans in order, so sm_fromString("week") compares seven words that do not match before
         * finding Week at position 7.
         */
        public static EEssTimePeriod sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Valid input is 0 to 8; sm_fromInt(9) raises EssException.
         */
        public static EEssTimePeriod sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssTimePeriod[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssTimePeriod.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssTimePeriod.s_strValues;
        }

        /**
         * DAY is found after nine reference comparisons and returns "Day".
         */
        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssTimePeriod.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Cost grows with position: ROOT is found on the first comparison, DAY on the ninth,
         * returning 8.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssTimePeriod.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        /**
         * Prints the literal word, e.g. "Month" for MONTH, or an empty string for an unlisted
         * instance.
         */
        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssTimePeriod class


    /**
     * Inner class for EEssCubeAccess
     */
    static final class EEssCubeAccess
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Six access levels at positions 0 to 5, in the order NONE, FILTER_ACCESS, READ_CUBE_DATA,
         * READ_WRITE_CUBE_DATA, CALCULATE_CUBE_DATA, DESIGN_CUBE.
         */
        public static final EEssCubeAccess NONE = new EEssCubeAccess();

        public static final EEssCubeAccess FILTER_ACCESS = new EEssCubeAccess();

        public static final EEssCubeAccess READ_CUBE_DATA = new EEssCubeAccess();

        public static final EEssCubeAccess READ_WRITE_CUBE_DATA = new EEssCubeAccess();

        public static final EEssCubeAccess CALCULATE_CUBE_DATA = new EEssCubeAccess();

        public static final EEssCubeAccess DESIGN_CUBE = new EEssCubeAccess();

        /**
         * Labels come from EssApiResourceBundle when the class initializes, so sm_fromString
         * compares against whatever text the bundle returns for keys such as "Filter_access", not
         * against the field names.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("None"),
            EssApiResourceBundle.getString("Filter_access"), 
            EssApiResourceBundle.getString("Read_cube_data"),
            EssApiResourceBundle.getString("ReadWrite_cube_data"),
            EssApiResourceBundle.getString("Calculate_cube_data"),
            EssApiResourceBundle.getString("Design_cube")        };

        private static final EEssCubeAccess s_values[] = {
            NONE,FILTER_ACCESS,READ_CUBE_DATA,READ_WRITE_CUBE_DATA,CALCULATE_CUBE_DATA,DESIGN_CUBE        };

        /**
         * Six labels, so s_countValues is 6.
         */
        private static final int s_countValues = s_strValues.length;

        /**
         * The values 0 to 5 fit in a short; IEssSecurityFilter declares setFilterRow both with an
         * EEssCubeAccess and with a short access.
         */
        public static final int NONE_INT_VALUE = 0;

        public static final int FILTER_ACCESS_INT_VALUE = 1;

        public static final int READ_CUBE_DATA_INT_VALUE = 2;

        public static final int READ_WRITE_CUBE_DATA_INT_VALUE = 3;

        public static final int CALCULATE_CUBE_DATA_INT_VALUE = 4;

        public static final int DESIGN_CUBE_INT_VALUE = 5;

        /**
         * Because the labels are bundle text, sm_fromString("DESIGN_CUBE") returns DESIGN_CUBE
         * only if the bundle text for "Design_cube" equals that string ignoring case.
         */
        public static EEssCubeAccess sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * sm_fromInt(5) returns DESIGN_CUBE; 6 and above, or any negative value, raise
         * EssException.
         */
        public static EEssCubeAccess sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssCubeAccess[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeAccess.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeAccess.s_strValues;
        }

        /**
         * Returns the bundle text at this instance's position, so the result follows the bundle
         * rather than a fixed word.
         */
        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeAccess.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * READ_WRITE_CUBE_DATA.intValue() is 3, the same as READ_WRITE_CUBE_DATA_INT_VALUE.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeAccess.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        /**
         * Shows the bundle label, which is also the text sm_fromString accepts back.
         */
        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssCubeAccess class


    /**
     * Inner class for EEssLoadStatus
     */
    static final class EEssLoadStatus
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Four load states at positions 0 to 3, ordered NOT_LOADED, LOADING, LOADED, UNLOADING.
         */
        public static final EEssLoadStatus NOT_LOADED = new EEssLoadStatus();

        public static final EEssLoadStatus LOADING = new EEssLoadStatus();

        public static final EEssLoadStatus LOADED = new EEssLoadStatus();

        public static final EEssLoadStatus UNLOADING = new EEssLoadStatus();

        /**
         * Bundle labels such as the text for "Not_Loaded" are what sm_fromString matches and
         * toString prints.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("Not_Loaded"),
            EssApiResourceBundle.getString("Loading"), 
            EssApiResourceBundle.getString("Loaded"),
            EssApiResourceBundle.getString("Unloading")        };

        private static final EEssLoadStatus s_values[] = {
            NOT_LOADED,LOADING,LOADED,UNLOADING        };

        private static final int s_countValues = s_strValues.length;

        /**
         * LOADED_INT_VALUE is 2, the position of LOADED in s_values.
         */
        public static final int NOT_LOADED_INT_VALUE = 0;

        public static final int LOADING_INT_VALUE = 1;

        public static final int LOADED_INT_VALUE = 2;

        public static final int UNLOADING_INT_VALUE = 3;

        public static EEssLoadStatus sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Accepts 0 to 3; sm_fromInt(4) raises EssException.
         */
        public static EEssLoadStatus sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssLoadStatus[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssLoadStatus.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssLoadStatus.s_strValues;
        }

        /**
         * UNLOADING is the last of four scanned entries and yields the bundle text for
         * "Unloading".
         */
        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssLoadStatus.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssLoadStatus.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssLoadStatus class


    /**
     * Inner class for EEssDataLevel
     */
    static final class EEssDataLevel
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Three levels at positions 0 to 2, ALL, LEVEL0 and INPUT; exportData takes one of them as
         * its level.
         */
        public static final EEssDataLevel ALL = new EEssDataLevel();

        public static final EEssDataLevel LEVEL0 = new EEssDataLevel();

        public static final EEssDataLevel INPUT = new EEssDataLevel();

        /**
         * Bundle labels for the keys "All", "Level_0" and "Input" form the text accepted by
         * sm_fromString.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("All"),
            EssApiResourceBundle.getString("Level_0"), 
            EssApiResourceBundle.getString("Input")        };

        private static final EEssDataLevel s_values[] = {
            ALL,LEVEL0,INPUT        };

        private static final int s_countValues = s_strValues.length;

        /**
         * ALL_INT_VALUE 0, LEVEL0_INT_VALUE 1 and INPUT_INT_VALUE 2 match the positions in
         * s_values.
         */
        public static int ALL_INT_VALUE = 0;

        public static int LEVEL0_INT_VALUE = 1;

        public static int INPUT_INT_VALUE = 2;

        public static EEssDataLevel sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Only 0, 1 and 2 are accepted; sm_fromInt(3) raises EssException.
         */
        public static EEssDataLevel sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssDataLevel[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssDataLevel.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssDataLevel.s_strValues;
        }

        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssDataLevel.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * INPUT.intValue() is 2, found on the third comparison.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssDataLevel.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssDataLevel class


    /**
     * Inner class for EEssDataLoadStatus
     */
    static final class EEssDataLoadStatus
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * NONE here is a separate singleton from EEssCubeAccess.NONE; the two belong to different
         * classes and never compare equal.
         */
        public static final EEssDataLoadStatus NONE = new EEssDataLoadStatus();

        public static final EEssDataLoadStatus LOAD_ON_CALC = new EEssDataLoadStatus();

        public static final EEssDataLoadStatus CLEAN = new EEssDataLoadStatus();

        /**
         * The three labels describe, in order, no data loaded, loaded but not calculated, and
         * loaded and calculated, and s_values follows the same order.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("No_data_loaded"),
            EssApiResourceBundle.getString("Data_loaded_but_not_calculated"), 
            EssApiResourceBundle.getString("Data_loaded_and_calculated")        };

        private static final EEssDataLoadStatus s_values[] = {
            NONE,LOAD_ON_CALC,CLEAN        };

        private static final int s_countValues = s_strValues.length;

        /**
         * CLEAN_INT_VALUE 2 is the last valid position; LOAD_ON_CALC sits between at 1.
         */
        public static final int NONE_INT_VALUE = 0;

        public static final int LOAD_ON_CALC_INT_VALUE = 1;

        public static final int CLEAN_INT_VALUE = 2;

        public static EEssDataLoadStatus sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * 0 gives NONE, 2 gives CLEAN, and 3 raises EssException.
         */
        public static EEssDataLoadStatus sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssDataLoadStatus[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssDataLoadStatus.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssDataLoadStatus.s_strValues;
        }

        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssDataLoadStatus.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssDataLoadStatus.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssDataLoadStatus class


    /**
     * Inner class for EEssRestructureOption
     */
    static final class EEssRestructureOption
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Four options at positions 0 to 3; these positions differ from the ESS_DOR_ shorts, which
         * run 1 to 4, so KEEP_ALL_DATA is 0 here and ESS_DOR_ALLDATA is 1.
         */
        public static final EEssRestructureOption KEEP_ALL_DATA = new EEssRestructureOption();

        public static final EEssRestructureOption DISCARD_ALL_DATA = new EEssRestructureOption();

        public static final EEssRestructureOption KEEP_ONLY_LEVEL0_DATA = new EEssRestructureOption();

        public static final EEssRestructureOption KEEP_ONLY_INPUT_DATA = new EEssRestructureOption();

        /**
         * Labels from the bundle keys for keep all, discard all, keep level 0 and keep input data,
         * in that order.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("Keep_all_data"),
            EssApiResourceBundle.getString("Discard_all_data"), 
            EssApiResourceBundle.getString("Keep_only_level_0_data"),
            EssApiResourceBundle.getString("Keep_only_input_data")        };

        private static final EEssRestructureOption s_values[] = {
            KEEP_ALL_DATA,DISCARD_ALL_DATA,KEEP_ONLY_LEVEL0_DATA,KEEP_ONLY_INPUT_DATA        };

        private static final int s_countValues = s_strValues.length;

        /**
         * KEEP_ONLY_INPUT_DATA_INT_VALUE 3 plus 1 gives 4, the value of ESS_DOR_INDATA, so any
         * mapping to the DOR shorts must add 1 rather than reuse the int as-is.
         */
        public static final int KEEP_ALL_DATA_INT_VALUE = 0;

        public static final int DISCARD_ALL_DATA_INT_VALUE = 1;

        public static final int KEEP_ONLY_LEVEL0_DATA_INT_VALUE = 2;

        public static final int KEEP_ONLY_INPUT_DATA_INT_VALUE = 3;

        public static EEssRestructureOption sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * sm_fromInt(3) returns KEEP_ONLY_INPUT_DATA; 4, which is a valid DOR value, raises
         * EssException here.
         */
        public static EEssRestructureOption sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssRestructureOption[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssRestructureOption.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssRestructureOption.s_strValues;
        }

        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssRestructureOption.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * DISCARD_ALL_DATA.intValue() is 1, found on the second comparison.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssRestructureOption.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssRestructureOption class


    /**
     * Inner class for EEssCurrencyConversionType
     */
    static final class EEssCurrencyConversionType
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Two conversion types, DIVISION at 0 and MULTIPLICATION at 1; getCurrencyConvType and
         * setCurrencyConvType exchange these objects.
         */
        public static final EEssCurrencyConversionType DIVISION = new EEssCurrencyConversionType();

        public static final EEssCurrencyConversionType MULTIPLICATION = new EEssCurrencyConversionType();

        /**
         * Bundle labels for "Division" and "Multiplication" are the text sm_fromString accepts.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("Division"),
            EssApiResourceBundle.getString("Multiplication")        };

        private static final EEssCurrencyConversionType s_values[] = {
            DIVISION,MULTIPLICATION        };

        private static final int s_countValues = s_strValues.length;

        public static final int DIVISION_INT_VALUE = 0;

        public static final int MULTIPLICATION_INT_VALUE = 1;

        public static EEssCurrencyConversionType sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Accepts only 0 and 1; sm_fromInt(2) raises EssException.
         */
        public static EEssCurrencyConversionType sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssCurrencyConversionType[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCurrencyConversionType.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCurrencyConversionType.s_strValues;
        }

        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCurrencyConversionType.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * MULTIPLICATION.intValue() is 1, equal to MULTIPLICATION_INT_VALUE.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCurrencyConversionType.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssCurrencyConversionType class


    /**
     * Inner class for EEssCubeType
     */
    static final class EEssCubeType
    implements com.ralnetia.api.base.IEssEnum {

        /**
         * Three cube types at positions 0 to 2, NORMAL, CURRENCY and ASO, returned by getCubeType.
         */
        public static final EEssCubeType NORMAL = new EEssCubeType();

        public static final EEssCubeType CURRENCY = new EEssCubeType();

        public static final EEssCubeType ASO = new EEssCubeType();

        /**
         * Bundle labels for the keys "Normal", "Currency" and "ASO" are matched by sm_fromString
         * and printed by toString.
         */
        private static final String s_strValues[] = {
            EssApiResourceBundle.getString("Normal"),
            EssApiResourceBundle.getString("Currency"), 
            EssApiResourceBundle.getString("ASO")        };

        private static final EEssCubeType s_values[] = {
            NORMAL,CURRENCY,ASO        };

        private static final int s_countValues = s_strValues.length;

        public static final int NORMAL_INT_VALUE = 0;

        public static final int CURRENCY_INT_VALUE = 1;

        /**
         * ASO_INT_VALUE is 2, the last valid position.
         */
        public static final int ASO_INT_VALUE = 2;

        public static EEssCubeType sm_fromString(String value) throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * sm_fromInt(2) returns ASO; 3 raises EssException.
         */
        public static EEssCubeType sm_fromInt(int value) throws com.ralnetia.api.base.EssException {
            if(value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            else {
                throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
            }
        }

        public static EEssCubeType[] sm_values() throws com.ralnetia.api.base.EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeType.s_countValues;
        }

        public String[] getPossibleValues() throws com.ralnetia.api.base.EssException {
            return EEssCubeType.s_strValues;
        }

        public String stringValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeType.s_values[index] == this) {
                    return s_strValues[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * ASO is found on the third comparison and reports 2.
         */
        public int intValue() throws com.ralnetia.api.base.EssException {
            for(int index = 0; index < s_countValues; index++) {
                if(EEssCubeType.s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public com.ralnetia.api.base.IEssEnum fromInt(int value) throws com.ralnetia.api.base.EssException {
            return sm_fromInt(value);
        }

        public com.ralnetia.api.base.IEssEnum fromString(String value) throws com.ralnetia.api.base.EssException {
            return sm_fromString(value);
        }

        /**
         * Shows the bundle label for this type, or an empty string for an instance not in
         * s_values.
         */
        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }

    } // End of EEssCubeType class


    /**
     * Lock view with the user name, a locked-block count and a maximum time as int, plus
     * removeLocks, which takes no arguments and so acts on the locks this object describes.
     */
    interface IEssCubeLock
    extends com.ralnetia.api.base.IRalneTiaObject {
        public String getLockedUserName() throws com.ralnetia.api.base.EssException;
        public int getCountLockedBlocks() throws com.ralnetia.api.base.EssException;
        public int getMaximumLockedTime() throws com.ralnetia.api.base.EssException;
        public void removeLocks() throws com.ralnetia.api.base.EssException;
    }


    /**
     * Inner Interface IEssSecurityFilter
     */
    interface IEssSecurityFilter
    extends com.ralnetia.api.base.IRalneTiaObject {

        /**
         * One filter row as a row string and a short access value, both with plain setters that
         * declare no EssException.
         */
        interface IEssFilterRow
        extends com.ralnetia.api.base.IRalneTiaObject {
            public String getRowString();
            public void setRowString(String rowString);
            public short getAccess();
            public void setAccess(short access);
        }


        /**
         * Name, active flag and access level read back the settings that setSecurityFilter on the
         * cube takes as its arguments.
         */
        public String getName() throws com.ralnetia.api.base.EssException;
        public boolean isActive() throws com.ralnetia.api.base.EssException;
        public short getAccess() throws com.ralnetia.api.base.EssException;
        /**
         * copy returns the new IEssSecurityFilter, while copyFilter with the same kind of
         * arguments returns void; the one-argument forms take a target cube name and a new name
         * respectively.
         */
        public IEssSecurityFilter copy(String toCubeName) throws com.ralnetia.api.base.EssException;
        public void copyFilter(String newName) throws com.ralnetia.api.base.EssException;
        /**
         * Three-argument forms name the target cube, then the application, then the new name, all
         * as Strings in the same order for copy and copyFilter.
         */
        public IEssSecurityFilter copy(String toCubeName, String toOlapAppName, String newName) throws com.ralnetia.api.base.EssException;
        public void copyFilter(String toCubeName, String toOlapAppName, String newName) throws com.ralnetia.api.base.EssException;
        public void rename(String newName) throws com.ralnetia.api.base.EssException;
        public void delete() throws com.ralnetia.api.base.EssException;
        /**
         * Two overloads take the access as EEssCubeAccess or as a short; the enum positions 0 to 5
         * fit in the short form.
         */
        public void setFilterRow(String rowDef, EEssCubeAccess access) throws com.ralnetia.api.base.EssException;
        public void setFilterRow(String rowDef, short access) throws com.ralnetia.api.base.EssException;
        public IEssFilterRow getFilterRow() throws com.ralnetia.api.base.EssException;
        /**
         * getSecurityFilterList returns a String array, and verifyFilter takes a String array of
         * the same kind of entries.
         */
        public String[] getSecurityFilterList() throws com.ralnetia.api.base.EssException;
        public void verifyFilter(String[] securityFilterList) throws com.ralnetia.api.base.EssException;
    }

}
