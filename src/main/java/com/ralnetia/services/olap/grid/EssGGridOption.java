/*
 * Holds the options for one grid request as plain fields, each with its default set where it is
 * declared, plus public short constants used as numeric option keys. The class itself never reads
 * those keys; the get, is and set accessors read and write the fields directly. Most setters take
 * boxed Boolean, Short or Integer values and unbox them, so passing null throws
 * NullPointerException. The drill level is kept as a raw int and turned into a
 * RequestOptions.DrillLevel only when read through the public getter. The inner Perspective class
 * holds one perspective entry, and an array of them hangs off each option set.
 */
package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

public
class EssGGridOption implements java.io.Serializable
   {
    	 /**
    	  * Java serialization compares this value with the one stored in a serialized stream and
    	  * refuses to read the object if they differ, so changing it makes previously serialized
    	  * option sets unreadable.
    	  */
    	 static final long serialVersionUID = 5000L;
	   	/*-----------------------
   		Properties
   		 -----------------------*/
   		private boolean AliasNames=false;		
   		private String AliasTable;					
   		private boolean DataLess=false;			
		/**
		 * Stored as the int value of the enum rather than the enum itself; the default is the
		 * value of NEXTLEVEL, and getOptionDrillLevel converts it back through createFromValue on
		 * each call.
		 */
		private int DrillLevel=RequestOptions.DrillLevel.NEXTLEVEL.getValue();
		private boolean DrillOnLeaf=true;				
		private boolean EmptyGridError=false;		
		private boolean IncludeSelection=false;				
		private boolean Latest=false;				
		private String LatestMember;					
		private boolean RepeatMemberNames=true;	
   		private boolean SelGroup=false;			
   		private boolean SelOnly=false;			
		private boolean SupressMissing=false;		
   		private boolean SupressUnderscore=false;	
   		private boolean SupressZeros=false;		
		private boolean UpdateMode=false;			
		private boolean UseBothForRowDims=false;
		private boolean RetainThread=false;
        /**
         * Defaults to 3; setOptionIndent accepts any short without range checks.
         */
        private short Indent=3;       //indentation size
        private boolean fTemplate =false;
        private boolean fAutoSort =false;
        private boolean fOnlyMode =false;
		private boolean fSpanRelPartition = false;
		private boolean fDisplayUnknownMbrs = false;
		private boolean fConvert_values_for_0_types = false;
		private boolean fFormulas = false;
		private boolean fFormulaZoom = false;
		private boolean fFormulaKAROnly = false;
		private boolean fFormulaFill = false;
		private boolean fPreserveSingleMbrPov = false;
		/* sampling options */
		private boolean fSampling;
		/**
		 * None of the three sampling fields has an initializer, so sampling is off and both type
		 * and value start at 0 until set.
		 */
		private short	sSamplingType;
		private int		lSamplingValue;
        private boolean fUniqueNameOnly;
        /**
         * The two name-mode flags default to opposite states: member and unique name on, unique
         * name only off.
         */
        private boolean fMemberAndUniqueName=true;
		private boolean fEmc=true;
		/*-----------------------
		Formatting options
		-----------------------*/
		private boolean fSLStr=false;
		/**
		 * Among the formatting flags, only the numeric smart-list and numeric formatting options
		 * default to on; the string variants, formatted strings, missing processing and
		 * meaningless default to off.
		 */
		private boolean fSLNum=true;
		private boolean fFormatNum=true;
		private boolean fFormatedStr=false;
		private boolean fFormatStr=false;
        private boolean fProcessMissing=false;
        private boolean fMeaningless=false;
        /**
         * Stays null until setPerspectives is called, so callers of getPerspectives must handle
         * null.
         */
        private Perspective[] oPerspective=null;
		private String m_rgCurrencyInfo;
		private String m_rgConnectInfo;
        
      private boolean fColorCode=false;
      //Flag for drillThru nested array
      private boolean fDrillThruURL=false;
      //Flag for grid meta data nested array
      private boolean fGridMetaData=false;
      // Flag for Smart View parity mode
      private boolean fSvParity=false;
      private boolean useExpenseType; 
      
      /** Indicates if the system default should be used when the enablemngless option is not received.
         */
      private boolean systemDefaultForEnableMngless=true; 
   	  /*  -----------------------
		RequestOptions keys
		-----------------------  */	
       public static final short ESSG_OP_DRILLLEVEL            = 1;
       public static final short ESSG_OP_INCSEL                 = 2;
       public static final short ESSG_OP_SELONLY                = 3;
       public static final short ESSG_OP_SELGROUP               = 4;
       public static final short ESSG_OP_INDENT                 = 5;
       public static final short ESSG_OP_SUPMISSING             = 6;
       public static final short ESSG_OP_SUPZEROS               = 7;
       public static final short ESSG_OP_SUPUNDER               = 8;
       public static final short ESSG_OP_UPDATEMODE             = 9;
       public static final short ESSG_OP_ALIASNAMES             = 10;
       public static final short ESSG_OP_ALIASTABLE             = 11;
       public static final short ESSG_OP_USERGRIDDATA           = 12;
       public static final short ESSG_OP_USEBOTHFORROWDIMS      = 14;
       public static final short ESSG_OP_REPEATMBRNAMES         = 15;
	   public static final short ESSG_OP_LATEST             	= 18;
       public static final short ESSG_OP_LATESTMEMBER           = 19;
       public static final short ESSG_OP_RETAINTHREAD			= 20;
       public static final short ESSG_OP_EMPTYGRIDERROR			= 21;
       public static final short ESSG_OP_DRILLONLEAF			= 22;
       public static final short ESSG_OP_DATALESS				= 23;
       public static final short ESSG_OP_SPANHYBRIDANALYSIS     = 24;
       public static final short ESSG_OP_FORMULAS   			= 25;
       public static final short ESSG_OP_FORMULAZOOM			= 26;
       public static final short ESSG_OP_FORMULAKARONLY 		= 27;
       public static final short ESSG_OP_FORMULAFILL    		= 28;
	   
	   /* sampling options */	 
	   public static final short ESSG_OP_SAMPLING				= 29;
	   public static final short ESSG_OP_SAMPLINGTYPE			= 30;
	   public static final short ESSG_OP_SAMPLINGVALUE			= 31;
       public static final short ESSG_OP_UNIQUENAMEONLY		    = 32;   
       public static final short ESSG_OP_MEMBERANDUNIQUENAME	= 33;   
	   public static final short ESSG_OP_MEMBER_EMCS			= 34;   
	   
	   public static final short ESSG_OP_MNGLESSOUT				= 36;
       public static final short ESSG_OP_GET_FORMATTED_VALUE	= 38;		/* formatting options */
       public static final short ESSG_OP_GET_VALUE				= 39;
       public static final short ESSG_OP_PROCESSMISSING         = 40;
       
       /* grid metadata options */
       public static final short ESSG_OP_GET_DRILLTHRU_URLS	= 41;
       public static final short ESSG_OP_GET_GRID_METADATA	= 42;
       public static final short ESSG_OP_SV_PARITY_MODE	    = 43;
       public static final short ESSG_OP_SV_PRESERVE_SINGLE_POV= 44;
       public static final short ESSG_OP_DISPLAYUNKNOWNMBRS     = 51;
       public static final short ESSG_OP_CONVERT_VALUES_FOR_0_TYPES     = 52;
       
	   public static final short ESSG_OP_COLOR_CODE             = 200;
       public static final short ESSG_OP_USEEXPENSETYPE         = 53;

   /*-----------------------
   Property Accessors
   -----------------------*/
   public boolean getOptionAliasNames()
      {
         return AliasNames;
      }
   /**
    * Like the other Boolean setters, this unboxes the argument, so a null argument throws
    * NullPointerException instead of resetting the flag.
    */
   public void setOptionAliasNames(Boolean pValue)
      {
         AliasNames=pValue.booleanValue();
      }
   public String getOptionAliasTable()
      {
         return AliasTable;
      }
   /**
    * Stores the string as given with no check; null is accepted and is also the default.
    */
   public void setOptionAliasTable(String pValue)
      {
         AliasTable=pValue;
      }
   public boolean getOptionDataLess()
      {
         return DataLess;
      }
   public void setOptionDataLess(Boolean pValue)
      {
         DataLess=pValue.booleanValue();
      }
   public boolean getOptionDisplayUnknownMbrs()
      {
         return fDisplayUnknownMbrs;
      }
      
   public void setOptionDisplayUnknownMbrs(Boolean pValue)
      {
         fDisplayUnknownMbrs=pValue.booleanValue();
      }
   public boolean getOptionConvert_values_for_0_types()
      {
         return fConvert_values_for_0_types;
      }
      
   public void setOptionConvert_values_for_0_types(Boolean pValue)
      {
         fConvert_values_for_0_types=pValue.booleanValue();
      }
   
   /**
    * The public name says hybrid analysis while the field is fSpanRelPartition; both refer to the
    * same flag, keyed by ESSG_OP_SPANHYBRIDANALYSIS.
    */
   public boolean getOptionSpanHybridAnalysis()
      {
         return this.fSpanRelPartition;
      }
   /* set the span relational partition switch */
   public void setOptionSpanHybridAnalysis(Boolean pValue)
      {
         this.fSpanRelPartition=pValue.booleanValue();
      }
   public short getOptionIndent()
      {
         return Indent;
      }
   public void setOptionIndent(Short pValue)
      {
         Indent=pValue.shortValue();
      }
   /**
    * Rebuilds the enum from the stored int on every call, so callers must handle the checked
    * exceptions createFromValue declares, even though the setter only ever stores a value taken
    * from an enum.
    */
   public RequestOptions.DrillLevel getOptionDrillLevel() throws ClassNotFoundException, EssInvalidOptionException
      {
         return RequestOptions.DrillLevel.createFromValue(DrillLevel);
      }
   /**
    * Calls getValue on the argument, so null throws NullPointerException and leaves the stored
    * level unchanged.
    */
   public void setOptionDrillLevel(RequestOptions.DrillLevel  pValue)
      {
         DrillLevel = pValue.getValue();
      }
   /**
    * No method in this class assigns DrillOnLeaf, so it keeps its initial value true.
    */
   public boolean getOptionDrillOnLeaf()
      {
         return DrillOnLeaf;
      }          
   public boolean getOptionEmptyGridError()
      {
         return EmptyGridError;
      }
   public void setOptionEmptyGridError(Boolean pValue)
      {
         EmptyGridError=pValue.booleanValue();
      }
   public boolean getOptionIncludeSelection()
      {
         return IncludeSelection;
      }
   public void setOptionIncludeSelection(Boolean pValue)
      {
         IncludeSelection=pValue.booleanValue();
      }
   public boolean getOptionLatest()
      {
         return Latest;
      }
   public void setOptionLatest(Boolean pValue)
      {
         Latest=pValue.booleanValue();
      }
   public String getOptionLatestMember()
      {
         return LatestMember;
      }
   public void setOptionLatestMember(String pValue)
      {
         LatestMember=pValue;
      }
   public boolean getOptionRepeatMemberNames()
      {
         return RepeatMemberNames;
      }
   public void setOptionRepeatMemberNames(Boolean pValue)
      {
         RepeatMemberNames=pValue.booleanValue();
      }
   public boolean getOptionSelGroup()
      {
         return SelGroup;
      }
   public void setOptionSelGroup(Boolean pValue)
      {
         SelGroup=pValue.booleanValue();
      }
   public boolean getOptionSelOnly()
      {
         return SelOnly;
      }
   public void setOptionSelOnly(Boolean pValue)
      {
         SelOnly=pValue.booleanValue();
      }
   public boolean getOptionSupressMissing()
      {
         return SupressMissing;
      }
   public void setOptionSupressMissing(Boolean pValue)
      {
         SupressMissing=pValue.booleanValue();
      }
   public boolean getOptionSupressUnderscore()
      {
         return SupressUnderscore;
      }
   public void setOptionSupressUnderscore(Boolean pValue)
      {
         SupressUnderscore=pValue.booleanValue();
      }
   public boolean getOptionSupressZeros()
      {
         return SupressZeros;
      }
   public void setOptionSupressZeros(Boolean pValue)
      {
         SupressZeros=pValue.booleanValue();
      }
   public boolean getOptionUpdateMode()
      {
         return UpdateMode;
      }
   public void setOptionUpdateMode(Boolean pValue)
      {
         UpdateMode=pValue.booleanValue();
      }
   public boolean getOptionUseBothForRowDims()
      {
         return UseBothForRowDims;
      }
   public void setOptionUseBothForRowDims(Boolean pValue)
      {
         UseBothForRowDims=pValue.booleanValue();
		 
      }
   /**
    * Template, auto-sort and only-mode flags use an "If" infix in their accessor names but
    * otherwise behave like the other Boolean setters.
    */
   public void setOptionIfTemplate(Boolean pValue)
      {
         fTemplate=pValue.booleanValue();
		 
      }
   public boolean getOptionIfTemplate()
      {
         return fTemplate;
      }      
   public void setOptionIfAutoSort(Boolean pValue)
      {
         fAutoSort = pValue.booleanValue();		 
      }
   public boolean getOptionIfAutoSort()
      {
         return fAutoSort;
      }
   public void setOptionIfOnlyMode(Boolean pValue)
      {
         fOnlyMode = pValue.booleanValue() ;
      }
   public boolean getOptionIfOnlyMode()
      {
         return fOnlyMode;
      }      
   public boolean getOptionRetainThread()
      {
         return RetainThread;
      }
      
   public void setOptionRetainThread(Boolean pValue)
      {
         RetainThread=pValue.booleanValue();
      }
   public boolean getOptionFormulas()
      {
         return fFormulas;
      }
      
   public void setOptionFormulas(Boolean pValue)
      {
         fFormulas=pValue.booleanValue();
      }
   public boolean getOptionFormulaZoom()
      {
         return fFormulaZoom;
      }
   public void setOptionFormulaZoom(Boolean pValue)
      {
         fFormulaZoom=pValue.booleanValue();
      }
   public boolean getOptionFormulaKAROnly()
      {
         return fFormulaKAROnly;
      }
   public void setOptionFormulaKAROnly(Boolean pValue)
      {
         fFormulaKAROnly=pValue.booleanValue();
      }
   /**
    * Reads the flag that ESSG_OP_SV_PRESERVE_SINGLE_POV keys; the accessor name drops the word
    * Preserve.
    */
   public boolean getOptionSingleMbrPov()
      {
         return fPreserveSingleMbrPov;
      } 	
   public void setOptionSingleMbrPov(Boolean pValue)
      {
         fPreserveSingleMbrPov=pValue.booleanValue();
      } 
   public boolean getOptionFormulaFill()
      {
         return fFormulaFill;
      }
   public void setOptionFormulaFill(Boolean pValue)
      {
         fFormulaFill=pValue.booleanValue();
      }
   public boolean getOptionSampling()
      {
         return fSampling;
      }
   public void setOptionSampling(Boolean pValue)
      {
         fSampling=pValue.booleanValue();
      }
   public short getOptionSamplingType()
      {
         return sSamplingType;
      }
   /**
    * Unboxes the Short, so null throws; no check limits the value to any known sampling type.
    */
   public void setOptionSamplingType(Short pValue)
      {
         sSamplingType=pValue.shortValue();
      }
   public int getOptionSamplingValue()
      {
         return lSamplingValue;
      }
   /**
    * Accepts any int, including negative values, with no validation.
    */
   public void setOptionSamplingValue(Integer pValue)
      {
         lSamplingValue=pValue.intValue();
      }
   public boolean getOptionUniqueNameOnly()
      {
         return fUniqueNameOnly;
      }
   public void setOptionUniqueNameOnly(Boolean pValue)
      {
         fUniqueNameOnly = pValue.booleanValue();		 
      }
   public boolean getOptionMemberAndUniqueName()
      {
         return fMemberAndUniqueName;
      }
   public void setOptionMemberAndUniqueName(Boolean pValue)
      {
         fMemberAndUniqueName = pValue.booleanValue();		 
      }
   /**
    * Unlike its neighbours these accessors have no Option prefix; the flag defaults to true and
    * pairs with ESSG_OP_MEMBER_EMCS.
    */
   public boolean getEmc()
      {
	     return fEmc;
	  }
   public void setEmc(Boolean pValue)
      {
		  fEmc = pValue.booleanValue();
	  }
   /**
    * The formatting options read through is-prefixed getters rather than get-prefixed ones, so
    * code that finds accessors by name must allow for both forms.
    */
   public boolean isOptionFormatedStr()
      {
	     return fFormatedStr;
	  }
   public void setOptionFormatedStr(Boolean pValue)
      {
		  fFormatedStr = pValue.booleanValue();
	  }
    
   public boolean isOptionProcessMissing()
      {
	     return fProcessMissing;
	  }
   public void setOptionProcessMissing(Boolean pValue)
      {
		  fProcessMissing = pValue.booleanValue();
	  }
    
   public boolean isOptionFormatNum()
      {
	     return fFormatNum;
	  }
   public void setOptionFormatNum(Boolean pValue)
      {
         fFormatNum=pValue.booleanValue();
	  }
    
   public boolean isOptionFormatStr()
      {
         return fFormatStr;
      }
   public void setOptionFormatStr(Boolean pValue)
      {
	     fFormatStr=pValue.booleanValue();
	  }
     
   /**
    * SmartListNum and SmartListStr map to the fSLNum and fSLStr fields; the numeric one defaults
    * to true and the string one to false.
    */
   public boolean isOptionSmartListNum()
      {
	     return fSLNum;
	  }
   public void setOptionSmartListNum(Boolean pValue)
      {
	     fSLNum=pValue.booleanValue();
	  }
    
   public boolean isOptionSmartListStr()
      {
         return fSLStr;
      }
   public void setOptionSmartListStr(Boolean pValue)
      {
         fSLStr=pValue.booleanValue();
      }
     
   public boolean isOptionMeaningless()
      {
	     return fMeaningless;
	  }
   public void setOptionMeaningless(Boolean pValue)
      {
         fMeaningless=pValue.booleanValue();
	  }
     
   /**
    * Returns the stored array itself, so changes a caller makes to its elements show up in this
    * option set.
    */
   public final Perspective[] getPerspectives()
      {
          return oPerspective;
      }
   /**
    * Keeps the caller's array reference without copying it; passing null restores the default
    * state.
    */
   public final void setPerspectives(Perspective[] perspectives)
      {
          this.oPerspective = perspectives;
      }  
    
   public boolean isOptionColorCode()
      {
          return fColorCode;
      }
    
   public void setOptionColorCode(Boolean pValue)
      {
          fColorCode=pValue.booleanValue();
      }
    
   public boolean getOptionDrillThruURL()
      {
          return fDrillThruURL;
      }
    
   public void setOptionDrillThruURL(Boolean pValue)
      {
          fDrillThruURL=pValue.booleanValue();
      }
    
   public boolean getOptionGridMetaData()
      {
          return fGridMetaData;
      }
    
   /**
    * Takes a primitive boolean, so unlike the Boolean setters above it cannot throw on null.
    */
   public void setOptionGridMetaData(boolean pValue)
      {
          fGridMetaData=pValue;
      }

   public boolean getOptionSvParityMode()
      {
          return fSvParity;
      }
    
   public void setOptionSvParityMode(boolean pValue)
      {
          fSvParity=pValue;
      }
   
	
	/**
	 * A non-static inner class, so each instance needs an enclosing option set (created as
	 * option.new Perspective(...)) and serializing it also serializes that enclosing object
	 * through the hidden outer reference.
	 */
	public class Perspective implements java.io.Serializable
		{
			/**
			 * All three fields are set only in the constructor and have no setters, so a
			 * Perspective does not change after it is built.
			 */
			private String varyingAttrDim;
			private short type;
			private String indepMbrsTuple;
			

			/**
			 * @param varyingAttrDim
			 * @param type
			 * @param indepMbrsTuple
			 */
			public Perspective(String varyingAttrDim, short type,
					String indepMbrsTuple)
				{
					super();
					this.varyingAttrDim = varyingAttrDim;
					this.type = type;
					this.indepMbrsTuple = indepMbrsTuple;
				}
			/**
			 * @return the varyingAttrDim
			 */
			public final String getVaryingAttrDim()
				{
					return varyingAttrDim;
				}
			/**
			 * @return the type
			 */
			public final short getType()
				{
					return type;
				}
			/**
			 * @return the indepMbrsTuple
			 */
			public final String getIndepMbrsTuple()
				{
					return indepMbrsTuple;
				}
		}//end public class
      
         /**
          * Package-private raw access to the drill level that skips the enum conversion and its
          * checked exceptions.
          */
         int internalgetOptionDrillLevel() {
                return DrillLevel;
                }

         /**
          * Widens the Short straight into the stored int with no check against the DrillLevel
          * values, so a later getOptionDrillLevel may hit an error from createFromValue; null
          * throws NullPointerException.
          */
         void internalsetOptionDrillLevel(Short pValue) {
                 DrillLevel = pValue.intValue();
                 }
         
                 /**
                  * Stores the currency string unchanged; it defaults to null.
                  */
                 public void setCurrencyInfo(String value){
                     m_rgCurrencyInfo = value;
                     
                  }
                 
                  public String getCurrencyInfo(){
                      return m_rgCurrencyInfo ;
                     
                   }
                  
                  public boolean getOptionUseExpenseType(){
                      return useExpenseType ;
                  }
                  
                  /**
                   * Primitive parameter, so null cannot reach this flag; it defaults to false
                   * because the field has no initializer.
                   */
                  public void setOptionUseExpenseType(boolean pValue){
                      this.useExpenseType = pValue;
                  }

				/**
				 * @return value of systemDefaultForEnableMngless
				 */
				public boolean isSystemDefaultForEnableMngless() {
					// Defaults to true, so the system default is used unless a caller turns it off
					// through the setter below.
					return systemDefaultForEnableMngless;
				}

				/**
				 * @param systemDefaultForEnableMngless the systemDefaultForEnableMngless to set
				 */
				public void setSystemDefaultForEnableMngless(
						boolean systemDefaultForEnableMngless) {
					this.systemDefaultForEnableMngless = systemDefaultForEnableMngless;
				}


   }
