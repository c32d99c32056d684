package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssEnum;
import com.ralnetia.api.base.IEssExtendedObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.datasource.IEssCube;

import java.util.Date;

/**
 * Represents a cube outline. Properties are exposed by index through IEssProperties, and the index
 * constants are paired with the three static tables that follow.
 */
public interface IEssCubeOutline extends IEssExtendedObject, IEssProperties
{
	/**
	 * Property indices run from 0 upward in steps of one, and each index is a position in
	 * s_propNames, s_propDataTypes and s_propModes. A new property must be added in the same
	 * position in all three tables.
	 */
	public static final int PROP_NAME = 0;
	public static final int PROP_CASE_SENSITIVE = PROP_NAME + 1;
	public static final int PROP_OUTLINE_TYPE = PROP_CASE_SENSITIVE + 1;
	public static final int PROP_AUTO_CONFIGURE = PROP_OUTLINE_TYPE + 1;
	public static final int PROP_COUNT_ALIAS_TABLES = PROP_AUTO_CONFIGURE + 1;
	public static final int PROP_ALIAS_TABLE_NAMES = PROP_COUNT_ALIAS_TABLES + 1;
	public static final int PROP_NON_UNIQUE_NAMES = PROP_ALIAS_TABLE_NAMES + 1;

	/**
	 * Number of properties, which is the last index plus one: 6 + 1 = 7. It must equal the length
	 * of each property table.
	 */
	public static final int s_countProperties = PROP_NON_UNIQUE_NAMES + 1;

        /**
         * Display names are looked up from the resource bundle once, when the interface is
         * initialized. They are listed in index order.
         */
        static String[] s_propNames =
        {
                EssApiResourceBundle.getString("Name"),             		// PROP_NAME
                EssApiResourceBundle.getString("Case_sensitive"),       	// PROP_CASE_SENSITIVE
                EssApiResourceBundle.getString("Outline_type"),         	// PROP_OUTLINE_TYPE
                EssApiResourceBundle.getString("Auto_configure"), 		// PROP_AUTO_CONFIGURE
                EssApiResourceBundle.getString("Alias_table_count"), 		// PROP_COUNT_ALIAS_TABLES
                EssApiResourceBundle.getString("Alias_table_names"), 		// PROP_ALIAS_TABLE_NAMES
                EssApiResourceBundle.getString("Non_unique_names")     	// PROP_NON_UNIQUE_NAMES
        };

        /**
         * Data type of each property, in the same index order as s_propNames.
         */
        static IEssValueAny.EEssDataType[] s_propDataTypes =
        {			
	                IEssValueAny.EEssDataType.STRING,                	// PROP_NAME
	                IEssValueAny.EEssDataType.BOOLEAN,               	// PROP_CASE_SENSITIVE
			IEssValueAny.EEssDataType.ESS_ENUM,                      // PROP_OUTLINE_TYPE
	                IEssValueAny.EEssDataType.BOOLEAN,              	// PROP_AUTO_CONFIGURE
	                IEssValueAny.EEssDataType.INT,                 		// PROP_COUNT_ALIAS_TABLES
	                IEssValueAny.EEssDataType.STRING_ARR,            	// PROP_ALIAS_TABLE_NAMES
	                IEssValueAny.EEssDataType.BOOLEAN               	// PROP_NON_UNIQUE_NAMES
        };

        /**
         * Access mode of each property, in index order. The alias table count and names are
         * read-only, while every other property is read-write.
         */
        static IEssProperties.EEssPropertyMode[] s_propModes =
        { 
		IEssProperties.EEssPropertyMode.READ_WRITE,  		// PROP_NAME
		IEssProperties.EEssPropertyMode.READ_WRITE,   		// PROP_CASE_SENSITIVE
		IEssProperties.EEssPropertyMode.READ_WRITE,      		// PROP_OUTLINE_TYPE
		IEssProperties.EEssPropertyMode.READ_WRITE,  		// PROP_AUTO_CONFIGURE
		IEssProperties.EEssPropertyMode.READ_ONLY,   		// PROP_COUNT_ALIAS_TABLES
		IEssProperties.EEssPropertyMode.READ_ONLY,   		// PROP_ALIAS_TABLE_NAMES
		IEssProperties.EEssPropertyMode.READ_WRITE    		// PROP_NON_UNIQUE_NAMES
	};

	/**
	 * Name uniqueness modes for the outline, with values 0 to 2.
	 */
	public static final short ESS_OTL_NAME_UNIQUE    = 0;
	public static final short ESS_OTL_NAME_NONUNIQUE = 1;
	public static final short ESS_OTL_NAME_BIUNIQUE  = 2;

	/**
	 * Case sensitivity of the outline, exposed as property PROP_CASE_SENSITIVE.
	 */
	public boolean isCaseSensitive() throws EssException;

	public void setCaseSensitive(boolean caseSensitive) throws EssException;

	public IEssCube.EEssCubeType getOutlineType() throws EssException;

	public void setOutlineType(IEssCube.EEssCubeType cubeType) throws EssException;

	/**
	 * Returns the outline's name type as a short, using the same value set as the ESS_OTL_NAME_
	 * constants above.
	 */
	public short getOutlineNameType( ) throws EssException;

	public void setOutlineNameType( short outlineNameType )  throws EssException;

	public boolean isAutoConfigure() throws EssException;

	public void setAutoConfigure( boolean autoConfigure ) throws EssException;

	/**
	 * Backs the PROP_NON_UNIQUE_NAMES property.
	 */
	public boolean isNonUniqueMemberNameEnabled() throws EssException;

	public void setNonUniqueMemberNameEnabled( boolean enabled ) throws EssException;

	public boolean isMemberTypeEnabled() throws EssException;

	public void setMemberTypeEnabled( boolean enabled ) throws EssException;

	public boolean isVaryingAttributeEnabled() throws EssException;

	/**
	 * Backs the read-only PROP_COUNT_ALIAS_TABLES property.
	 */
	public int getCountAliasTables() throws EssException;

	/**
	 * Backs the read-only PROP_ALIAS_TABLE_NAMES property.
	 */
	public String[] getAliasTableNames() throws EssException;

	public boolean isGenerationNameByPrefix() throws EssException;

	public void setGenerationNameByPrefix( boolean asPrefix ) throws EssException;

	/**
	 * The name type is passed as a plain int code.
	 */
	public int getUseNameOf( ) throws EssException;
	public void setUseNameOf( int nameType ) throws EssException;


	/**
	 * The delimiter is passed as an int enumeration code.
	 */
	public int getDelimiter( ) throws EssException;

	public void setDelimiter( int enumDelimeter )  throws EssException;


	/**
	 * The date format is passed as an int enumeration code.
	 */
	public int getDateFormat( ) throws EssException;

	public void setDateFormat( int enumFormat )  throws EssException;

	public int getBucketingType( ) throws EssException;

	public void setBucketingType( int bucketingType ) throws EssException;

	public String getDefaultTrueString() throws EssException;

	public void setDefaultTrueString(String trueStr ) throws EssException;

	public String getDefaultFalseString() throws EssException;

	public void setDefaultFalseString( String falseStr )  throws EssException;

	public String getDefaultAttrCalcDimName( ) throws EssException;

	public void setDefaultAttrCalcDimName( String dimName ) throws EssException;

	public String getDefaultSumMbrName( ) throws EssException;

	public void setDefaultSumMbrName( String sumMemberName ) throws EssException;

	public String getDefaultCountMbrName( ) throws EssException;

	public void setDefaultCountMbrName( String countMemberName ) throws EssException;

	public String getDefaultAverageMbrName( ) throws EssException;

	public void setDefaultAverageMbrName( String averageMemberName )  throws EssException;

	public String getDefaultMinMbrName( ) throws EssException;

	public void setDefaultMinMbrName( String minMemberName )  throws EssException;

	public String getDefaultMaxMbrName( ) throws EssException;

	public void setDefaultMaxMbrName( String maxMemberName )  throws EssException;

	/**
	 * Reloads the cached property values from the outline.
	 */
	public void refreshPropertyValues( )  throws EssException;

	/**
	 * Writes the cached property values back to the outline.
	 */
	public void updatePropertyValues( )  throws EssException;

	public void open( ) throws EssException;

	/**
	 * Overloads add flags one at a time on top of the previous overload's parameters. The
	 * no-argument open takes none of these flags.
	 */
	public void open( boolean lockOutline, boolean loadMetaData, boolean loadSharedTables)  throws EssException;

	public void open( boolean lockOutline, boolean loadMetaData, boolean loadSharedTables, boolean openReadOnly)  throws EssException;

	public void open( boolean lockOutline, boolean loadMetaData, boolean loadSharedTables, boolean openReadOnly, boolean loadObsoletedAttributes)  throws EssException;

	/**
	 * Reports whether open has been called on this outline without a later close.
	 */
	public boolean isOpen( ) throws EssException;

	/**
	 * Creates a new outline. The second overload additionally sets whether non-unique member names
	 * are allowed.
	 */
	public void create( boolean caseSensitive, IEssCube.EEssCubeType cubeType, boolean autoConfig)  throws EssException;

	public void create( boolean caseSensitive, IEssCube.EEssCubeType cubeType, boolean autoConfig, boolean allowNonUniqueNames)  throws EssException;

	public void close( )  throws EssException;

	/**
	 * The flag decides whether dynamic members are preserved when the outline is closed.
	 */
	public void close( boolean bPreserveDynamicMembers )  throws EssException;

	public void save( )  throws EssException;

	/**
	 * The option selects how the cube is restructured when the outline is saved.
	 */
	public void save( IEssCube.EEssRestructureOption resOption )  throws EssException;

	public Date getUpdateTime( )  throws EssException;

	public void verify( )  throws EssException;

	/**
	 * Passing true for enableFullCheck requests a full verification of the outline.
	 */
	public void verify( boolean enableFullCheck ) throws EssException;

	public IEssDimension createDimension( String dimName ) throws EssException;

	/**
	 * Creates a dimension that copies from the given existing dimension.
	 */
	public IEssDimension createDimension( String dimName, IEssDimension copyFromDim ) throws EssException;

	public IEssDimension createAttributeDimension( String attrDimName, IEssDimension.EEssAttributeDataType attrCalc, IEssDimension baseDimension ) throws EssException;

	public IEssIterator getDimensions( ) throws EssException;

	/**
	 * Moves srcMember under destParent, placing it after afterMember.
	 */
	public void moveMember( IEssMember srcMember, IEssMember destParent, IEssMember afterMember ) throws EssException;

	public IEssMember findMember( String name ) throws EssException;

	public IEssIterator findMembers( String[] names ) throws EssException;

	/**
	 * Looks a member up by its id string rather than by its name.
	 */
	public IEssMember findMemberOnId( String idStr ) throws EssException;

	public IEssDimension findDimension( String dimName ) throws EssException;

	/**
	 * Restructures the cube using the given option.
	 */
	public void restructureCube( IEssCube.EEssRestructureOption resOption ) throws EssException;

	// alias table ops
	public static final class EEssAliasTableOption implements IEssEnum
        {
	        /** 0 */  public static final EEssAliasTableOption DEFAULT = new EEssAliasTableOption( );
	        /** 1 */  public static final EEssAliasTableOption UNIQUEALIAS = new EEssAliasTableOption( );
	        /** 2 */  public static final EEssAliasTableOption UNIQUENAME = new EEssAliasTableOption( );
	        /** 3 */  public static final EEssAliasTableOption NONUNIQUE_ALIAS = new EEssAliasTableOption( );

	        /**
	         * The int codes equal each constant's position in s_values, so intValue and sm_fromInt
	         * simply use the array index.
	         */
	        public static final int DEFAULT_INT_VALUE = 0;
	        public static final int UNIQUEALIAS_INT_VALUE = 1;
	        public static final int UNIQUENAME_INT_VALUE = 2;
	        public static final int NONUNIQUE_ALIAS_INT_VALUE = 3;

	        /**
	         * Must equal the length of both s_strValues and s_values, because both loops below
	         * index up to it.
	         */
	        private static final int s_countValues = 4;
	        /**
	         * Every string entry is empty, so string lookup cannot tell the values apart.
	         */
	        private static final String[] s_strValues = {"", "", "", ""};
	        /**
	         * The order here fixes each constant's int code: DEFAULT is 0 and NONUNIQUE_ALIAS is
	         * 3.
	         */
	        private static final EEssAliasTableOption[] s_values = { DEFAULT, UNIQUEALIAS, UNIQUENAME, NONUNIQUE_ALIAS, };

		 /**
	         * sets value for this enum. This method is usefull when used to pass and validate enum value
        	 * @param value the string to be converted to object of the enum
	         * @throws EssException for invalid values
	         * @return the enum corresponding to the string
        	 */
        	public static EEssAliasTableOption sm_fromString( String value) throws EssException
        	{
		        // Linear scan over the four entries. The match ignores case, and the first
		        // matching entry wins.
		        for ( int i = 0; i < s_countValues; i++ )
		        {
		        	// A null value matches nothing and ends in the exception below, since
		        	// equalsIgnoreCase returns false for null.
		        	if ( s_strValues[ i ].equalsIgnoreCase ( value ) ) 
		                {
		                	return s_values[ i ];
		                }
		        }

		        throw new EssException( "No_matching_Enum_found", new Object[0], 2, 5 );

		}//fromString

		/** 
		 * sets value for this enum. This method is usefull when used to pass and validate enum value
		 * @param i the integer value to be converted to the enum
		 * @return the enum corresponding to the integer
		 * @throws EssException for invalid values
		 */
		public static EEssAliasTableOption sm_fromInt( int i ) throws EssException
		{
		 	// Only 0 to 3 are accepted. Any other value, including a negative one, throws.
		 	if(i>=0 && i<s_countValues){
		 		return s_values[i];
		 	}
		 	throw new EssException( "No_matching_Enum_found", new Object[0], 2, 5 );

		}//fromInt

		 /**
    		 * creates an array which contains possible values for this enum
		 * @throws EssException if no values are defined
		 * @return the array of possible values for this enum
		 */
        	public static EEssAliasTableOption[] sm_values( ) throws EssException
        	{
	         	// Returns the internal array itself, so a caller that changes its elements changes
	         	// lookup for everyone.
	         	return s_values;
		}

		/**
		* obtains the corresponding String value for the enum value 
       		* @throws EssException if based on the enum value no match found
       		* @return string value for the enum
       		*/
        	public String stringValue() throws EssException
		{
		        for ( int i = 0; i < s_countValues; i++ )
		        {
		            // Compares by identity, which works because only the four static instances
		            // exist and the constructor is never called anywhere else.
		            if ( s_values[ i ] == this )
		            {
		                return s_strValues[ i ];
		            }
		        }

		        throw new EssException( "No_matching_Enum_found", new Object[0], 2, 5 );
        	}//stringValue

	        /**
		* obtains the corresponding int value for the enum value 
		* @throws EssException if based on the enum value no match found
		* @return int value of the enum
		*/
	        public int intValue() throws EssException
		{
			for ( int i = 0; i < s_countValues; i++ )
		        {
		            if ( s_values[ i ] == this )
		            {
		                // The position in s_values is the int value, matching the *_INT_VALUE
		                // constants.
		                return i;
		            }
		        }

		        throw new EssException( "No_matching_Enum_found", new Object[0], 2, 5 );
		}//intValue

		 /**
    		 * returns the enum value for the corresponding integer
        	 * @param i the value to be converted to the enum
       		 * @throws EssException for invalid values
       		 * @return the enum value corresponding to the integer
        	 */
        	public IEssEnum fromInt( int i ) throws EssException
		{
			return sm_fromInt( i );
		}

	        /**
        	 * returns the enum value for the corresponding string
	         * @param value the string to be converted to the enum
        	 * @throws EssException for invalid values
	         * @return the enum value corresponding to the string
        	 */
	        public IEssEnum fromString( String value ) throws EssException
        	{
			return sm_fromString(value);
        	}

	        /**
		* returns the count of the possible values for this enum
		* @throws EssException if no enum values are defined at all
		* @return count of the possible values for this enum
		*/
	        public int getCountPossibleValues() throws EssException
        	{
	         	return s_countValues;
		}

		/**
		* returns an array of the possible values for this enum
	       	* @throws EssException if no enum values are defined at all
	       	* @return array of the possible values for this enum
	       	*/
	        public String[] getPossibleValues() throws EssException
	        {
         		// Returns the shared internal array, not a copy.
         		return s_strValues;
		}

        	/**
        	* returns a string representation of an object of this enum 
	        * @return string representation of an object of this enum
        	*/
	       public String toString()
        	{
        		// toString cannot throw a checked exception, so a failed lookup falls back to an
        		// empty string.
        		try {
        			return stringValue();
        		}
        		catch ( EssException ex )
        		{
        			return "";
        		}
        	}

	}

        /**
         * Names the alias table that holds alternate member ids.
         */
        public void setAltMemberIdAliasTable( String aliasTableName ) throws EssException;

        public String getAltMemberIdAliasTable( ) throws EssException;

	public void createAliasTable( String aliasTableName )  throws EssException;

	/**
	 * The option is one of the EEssAliasTableOption values: DEFAULT, UNIQUEALIAS, UNIQUENAME or
	 * NONUNIQUE_ALIAS.
	 */
	public void createAliasTable( String aliasTableName, EEssAliasTableOption option ) throws EssException;

	/**
	 * overWriteOnExist decides whether an existing table of the target name is replaced.
	 */
	public void copyAliasTable( String aliasTableName, String tblNameToCopy, boolean overWriteOnExist ) throws EssException;

	public void renameAliasTable( String alternateNameTable, String newName ) throws EssException;

	public void clearAliasTable( String aliasTableName ) throws EssException;

	public void deleteAliasTable( String aliasTableName ) throws EssException;

	public IEssMember findAlias( String aliasTableName, String aliasName ) throws EssException;

	public String getDTSMemberAlias( String dtsMemberName, String aliasName ) throws EssException;

	public void setDTSMemberAlias( String dtsMemberName, String aliasTableName, String dtsMemberAlias ) throws EssException;

	public void deleteDTSMemberAlias( String dtsMemberName, String aliasTableName ) throws EssException;

	/**
	 * Enables or disables a DTS member at the given generation.
	 */
	public void enableDTSMember( String dtsMemberName, int generation, boolean enabled )  throws EssException;

	public int getCountEnabledDTSMembers( ) throws EssException;

	/**
	 * The index is read alongside getCountEnabledDTSMembers.
	 */
	public String getEnabledDTSMember( int index ) throws EssException;

	/**
	 * Uses the same index as getEnabledDTSMember.
	 */
	public int getGenerationForEnabledDTSMember( int index ) throws EssException;

	public IEssCubeOutline generateCurrencyOutline( ) throws EssException;

	// attribute related operations
	public void associateAttributeDimension( IEssDimension baseDim, IEssDimension attributeDim ) throws EssException;

	/**
	 * Reverses associateAttributeDimension for the same base and attribute dimension pair.
	 */
	public void disassociateAttributeDimension( IEssDimension baseDim, IEssDimension attributeDim ) throws EssException;

	public void associateAttributeMember( IEssMember baseMember, IEssMember attributeMember ) throws EssException;

	/**
	 * Associates members given by name instead of by member objects.
	 */
	public void associateAttributeMember( String baseMember, String attributeMember)	 throws EssException;

	public void disassociateAttributeMember( IEssMember baseMember, IEssMember attributeMember )	 throws EssException;

	public IEssIterator findAttributeMembers( String attributeDimName, String baseMemberName )	 throws EssException;

	public IEssIterator getSharedMembers( String sharedMember )	 throws EssException;

	/**
	 * The two-argument overload takes only the query and the alias table name.
	 */
	public IEssIterator executeQuery( String query, int rowCount, int colCount, String options, String aliasTableName, String attributeDimName ) throws EssException;

	public IEssIterator executeQuery( String query, String aliasTableName ) throws EssException;

	public IEssCube getCube( ) throws EssException;

	public boolean dimensionHasHybridChildren( )	 throws EssException;

	public int getQueryHintsCount() throws EssException ;

	public int getQueryHintsSize() throws EssException ;

	/**
	 * A query hint is given as an array of members.
	 */
	public void addQueryHint( IEssMember[] hint)  throws EssException ;

	public void deleteQueryHint( int nIndex) throws EssException ;

	/**
	 * Selects one hint by its index, then one dimension within that hint by its index.
	 */
	public IEssIterator getQueryHint( int nQueryHintIndex, int nDimIndex)  throws EssException ;

	public void setQueryHint( int nQueryHintIndex, IEssMember[] members )  throws EssException ;

	/**
	 * Gets the compression dimension; setASOCompressionDimension sets it.
	 */
	public IEssDimension getASOCompressionDimension() throws EssException ;

	public void setASOCompressionDimension( IEssDimension nCompressDim)  throws EssException ;

	/**
	 * Returns the server's date formats for the named locale as a two-dimensional array.
	 */
	public String[][] getServerDateFormats( String localeName ) throws EssException;

	public IEssSmartList createSmartList( String smartListName ) throws EssException;

	public IEssSmartList findSmartList( String smartListName ) throws EssException;

	public IEssSmartList getSmartListInfo( IEssSmartList obj ) throws EssException;

	public IEssSmartList[]  getAllSmartLists( ) throws EssException;

	public String getDateFormatString( ) throws EssException;
	/**
	 * Sets the date format as a string; setDateFormat instead takes an int code.
	 */
	public void setDateFormatString( String strFormat)throws EssException;

	/**
	 * Alias table language settings are managed by table name.
	 */
	public String[] getAliasTableLanguages( String aliasTableName) throws EssException;
	/**
	 * Sets the language of the named alias table from a locale name.
	 */
	public void setAliasTableLanguage( String aliasTableName, String localeName ) throws EssException;
	/**
	 * Clears the language setting of the named alias table.
	 */
	public void clearAliasTableLanguage( String aliasTableName ) throws EssException;
}
