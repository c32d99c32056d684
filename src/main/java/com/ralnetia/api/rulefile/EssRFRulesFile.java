/*
 * Reads and writes a binary rules file and holds its contents as an editable model of fields,
 * dimensions, data source, data-load and dimension-build settings, and structural rules. read()
 * checks an 8-byte prefix and picks a charset from the encoding byte or from the locale trailer at
 * the end of the file. It then walks a chain of opcodes, each an 8-byte little-endian header of
 * family, revision and body size, passes each body to a section reader, and seeks past the body by
 * its size. write() rebuilds the same layout: prefix, file header, open, header, DPE, SQL, rules,
 * close, then the locale trailer. It writes zero sizes first and patches them through the file
 * channel once each body is done. Every number goes through the byte-reversal helpers, because the
 * file is little-endian while the Data streams are big-endian.
 */
package com.ralnetia.api.rulefile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * One instance holds one rules file. read fills the model and the write methods serialize it. The
 * fields below hold both that model and the section revisions found by the last read, which a
 * fileSave write reuses.
 */
public class EssRFRulesFile	  {

    

		/**
		 * Release codes accepted by the one-argument constructor. Each one selects the header
		 * revision that a write with fileSave false puts into the header opcode.
		 */
		public static final short	eSS_RELEASE_11124PSU		 	= 11;
		public static final short	eSS_RELEASE_BPMBI			 	= 10;
		public static final short	eSS_RELEASE_TALLEYRAND			=  9;
		public static final short	eSS_RELEASE_95000				=  8;
		public static final short	eSS_RELEASE_93000				=  7;
		public static final short	eSS_RELEASE_90000				=  6;
		public static final short	eSS_RELEASE_71000				=  5;

		/**
		 * Values for _encoding. setEncoding rejects anything outside 0 to 2, and CreateRuleFile
		 * writes byte 2 for UTF-8 and byte 1 for any other encoding.
		 */
		public static final short	ENCODING_NONE					= 0;
		public static final short	ENCODING_NONUNICODE				= 1;
		public static final short	ENCODING_UTF8					= 2;
		
		/**
		 * Family code of the opcode header written just before the locale trailer. read() never
		 * reaches it, because its opcode loop stops at the close opcode, which is written earlier.
		 */
		private final short	AD_END_END				= 31950;
			
		/**
		 * Opcode family codes. Each opcode header carries one of these, a revision short and a
		 * body size int, and read() switches on the family to choose a section reader.
		 */
		private final short eSS_RUL_OPEN                    = 3000;
		private final short eSS_RUL_HDR                     = 3005;
		private final short eSS_RUL_DPE                     = 3008;
		private final short eSS_RUL_SQL                     = 3010;
		private final short eSS_RUL_RULES                   = 3015;
		private final short eSS_RUL_CLOSE                   = 3450;

		/**
		 * Default revisions that write() uses when fileSave is false. When fileSave is true, the
		 * revisions recorded by the last read are written instead.
		 */
		private final short eSS_RUL_REV_OPEN               	= 3;

		/**
		 * Header revision for a fresh write. The constructors set it, and WriteRules also tests it
		 * before adding BPM smart-list names and independent-column lists to generation rules.
		 */
		private short eSS_RUL_REV_HDR = 11;
		/**
		 * Header revision thresholds that ReadHeader and WriteHeader test to decide which
		 * per-dimension values are present. Several names share a value, so a test against one
		 * name is also a test against its twin.
		 */
		private final short eSS_RUL_REV_HDR_INCRSORT       	= 11;
		private final short eSS_RUL_REV_HDR_BIINT       	= 10;
		private final short eSS_RUL_REV_HDR_BPMBI          	= 9;
		private final short eSS_RUL_REV_HDR_TALLEYRAND		= 8;
		private final short eSS_RUL_REV_HDR_KENNEDY        	= 7;
		private final short eSS_RUL_REV_HDR_BECKETT        	= 7;
		private final short eSS_RUL_REV_HDR_BPM           	= 6;
		private final short eSS_RUL_REV_HDR_JOYCE          	= 6;
		private final short eSS_RUL_REV_HDR_PREJOYCE       	= 5;
		private final short eSS_RUL_REV_HDR_PRECROMWELL    	= 4;

		private final short eSS_RUL_REV_DPE               	= 1;
		private final short eSS_RUL_REV_SQL               	= 3;
		private final short eSS_RUL_REV_RULES             	= 4;
		/**
		 * Rules revisions above this value add the per-field option byte to generation rules, in
		 * both ReadRules and WriteRules.
		 */
		private final short eSS_RUL_REV_RULES_PREBECKETT  	= 3;
		private final short eSS_RUL_REV_CLOSE             	= 3;

		private final short eSS_DDB_OPEN		          	= 4500;
		private final short eSS_DDB_READ		          	= 4510;
		private final short eSS_DDB_CLOSE		          	= 4950;
		
		private final short eSS_DDB_REV_OPEN               	= 1;
		
		private final short eSS_DDB_REV_READ		       	= 2;
		private final short eSS_DDB_REV_READ_UTF8	       	= 3;
		private final short eSS_DDB_REV_READ_UKR	       	= 4;
		private final short eSS_DDB_REV_READ_NU	           	= 5;

		private final short eSS_DDB_REV_CLOSE              	= 1;

		/**
		 * Size in bytes of the locale trailer at the end of a non-UTF-8 file. WriteRuleEncoding
		 * pads the trailer to this size, and ReadRuleEncoding reads exactly this many bytes from
		 * the end of the file.
		 */
		private final short localeLength                  	= 146;

		/**
		 * The five signature bytes at the start of every rules file. CreateRuleFile writes them
		 * and OpenRuleFile compares them.
		 */
		public final String	rulesSig                    	= "ABDV1";



		
		/**
		 * Criteria types read from the second int of each rule record. Types 5 and 6 carry string
		 * or numeric criteria lists. Any other type, such as the 1 that WriteRule writes, carries
		 * no criteria data.
		 */
		private final short eSS_CRITERIA_STRCMP            = 5;
		private final short eSS_CRITERIA_NUMCMP            = 6;

		private final short eSS_CRITERIA_NONE              = 1;

		/**
		 * Action type codes, stored as the fourth int of a rule header and switched on in
		 * ReadRules and WriteRules. RULE and MOVE share the value 22, so a case on one of them
		 * matches both.
		 */
		private final short eSS_ACTION_DELIM               = 1;
		private final short eSS_ACTION_COLWIDTH            = 2;
		private final short eSS_ACTION_DROPWHITE           = 3;
		private final short eSS_ACTION_UNDERSCORE          = 4;
		private final short eSS_ACTION_SPLIT               = 5;
		private final short eSS_ACTION_JOIN                = 6;
		private final short eSS_ACTION_CREATE              = 7;
		private final short eSS_ACTION_ADDITEM             = 8;
		private final short eSS_ACTION_REPLACE             = 9;
		private final short eSS_ACTION_IGNORE              = 10;
		private final short eSS_ACTION_SKIP                = 11;
		private final short eSS_ACTION_PREFIX              = 12;
		private final short eSS_ACTION_SUFFIX              = 13;
		private final short eSS_ACTION_UPPER               = 14;
		private final short eSS_ACTION_LOWER               = 15;
		private final short eSS_ACTION_SCALE               = 16;
		private final short eSS_ACTION_FIELDNAME           = 17;
		private final short eSS_ACTION_FIELDGEN            = 18;
		private final short eSS_ACTION_ORDER               = 19;
		private final short eSS_ACTION_REJECTRECORD        = 20;
		private final short eSS_ACTION_ACCEPTRECORD        = 21;
		private final short eSS_ACTION_RULE                = 22;
		private final short eSS_ACTION_MOVE                = 22;
		private final short eSS_ACTION_IGNOREUPDATE        = 23;
		private final short eSS_ACTION_DATACOLUMN          = 24;
		private final short eSS_ACTION_CREATETEXT          = 25;
		private final short eSS_ACTION_DATALOAD_REFERENCE  = 26;
		private final short eSS_ACTION_BPM_FIELDGEN        = 27;
		private final short eSS_ACTION_DATECOLUMN          = 28;
		private static final short eSS_ACTION_BPM_JOIN     = 29;
		private static final short eSS_ACTION_BPM_SUBSTR   = 30;
		private static final short eSS_ACTION_BPM_TRANSFORM= 31;
		private static final short eSS_ACTION_FIRST_CAPITAL= 32;

		/**
		 * Node kind codes for transform trees. WriteTransformTree maps txType values 0 to 3 onto
		 * the first four and writes IGNORE for any other txType.
		 */
		private static final short eSS_BPM_TRANSFORM_COLUMN    = 0;
		private static final short eSS_BPM_TRANSFORM_SUBSTR    = 1;
		private static final short eSS_BPM_TRANSFORM_CONCAT    = 2;
		private static final short eSS_BPM_TRANSFORM_STATICSTR = 3;
		private static final short eSS_BPM_TRANSFORM_IGNORE    = 4;

		/**
		 * Reference options for a data-load reference rule. GEN and LEVEL keep a dimension and a
		 * number, while DIM and MEMBER_ID keep only a dimension.
		 */
		private final short eSS_REFERENCE_DIM = 1;
		private final short eSS_REFERENCE_GEN = 2;
		private final short eSS_REFERENCE_LEVEL = 3;
		private final short eSS_REFERENCE_MEMBER_ID = 4;

	
		private final short DAT_VIEWMODE_DL = 1;
		private final short DAT_VIEWMODE_DB = 2;

		/**
		 * Bit flags packed into one view-options short by WriteDPE and unpacked by ReadDPE. For
		 * example, gridlines plus toolbar gives 0x0002 | 0x0004 = 0x0006.
		 */
		private final short DAT_VIEW_IGNOREDFIELDS = 0x0001;
		private final short DAT_VIEW_GRIDLINES     = 0x0002;
		private final short DAT_VIEW_TOOLBAR       = 0x0004;
		private final short DAT_VIEW_RAWDATA       = 0x0008;

		/**
		 * Encoding byte in the file prefix that marks a UTF-8 file. OpenRuleFile reads any other
		 * value as non-unicode and then looks for a locale trailer.
		 */
		private final short eSS_BIN_REV_UTF8       = 2;


		/**
		 * Bit in the first header flags byte, used from header revision 9 on.
		 */
		private final byte ESS_RUL_AUTOCONFIG = 0x01;

		/**
		 * Bits in the second header flags byte, used from header revision 9 on. In a BPM file the
		 * BPM bit is always set.
		 */
		private final byte ESS_RUL_BPM	    = 0x01;
		private final byte ESS_RUL_BPMBI  = 0x02;
		private final byte ESS_RUL_XOLAP  = 0x04;

		
		/**
		 * Fallback target for write() and for write(String) when that method is given a null or
		 * empty name.
		 */
		private String _ruleFileName			  = null;
		private short _encoding					  = ENCODING_NONE;
		/**
		 * Locale string, such as the default English_UnitedStates.Latin1@Binary. Unless the file
		 * is UTF-8, getCharSet derives the string charset from it.
		 */
		private String _locale					  = null;

		private EssRFDataSource _dataSource		  = new EssRFDataSource();
		private EssRFDimbuildProperties _dimBuild = new EssRFDimbuildProperties();
		/**
		 * Dimension properties in file order. ReadHeader appends to this list, and WriteHeader
		 * writes its entries in list order.
		 */
		private ArrayList _dimList				  = new ArrayList();

		/**
		 * Fields by zero-based index. Rule records number the same fields from 1.
		 */
		private ArrayList _fieldList			  = new ArrayList();
		private EssRFDataloadProperties _dataload = new EssRFDataloadProperties ();
		private EssRFRalnetiaInfo _ralnetia		  = new EssRFRalnetiaInfo();
		private EssRFEditorProperties _prp		  = new EssRFEditorProperties();
		private long _timestamp					  = 0;

		/**
		 * Revision of each section as found by the last read, or -1 if that section was not
		 * present. A write with fileSave true skips every body section still at -1 and reuses the
		 * recorded revisions.
		 */
		private short _fileHeaderRevision 	= -1;
		private boolean _bpm				= false;
		private boolean _bpmBi				= false;
		private boolean _xolap				= false;
        private String _header = "";
		/**
		 * Set by read() when the file carried a locale trailer. A fileSave write then reproduces
		 * the trailer only in that case.
		 */
		private boolean writeLocale   = false;


		private short _ruleHeaderRevision	= -1;
		private short _dpeRevision		= -1;
		private short _sqlRevision		= -1;
		private short _rulesRevision	= -1;
		private short _openRevision	= -1;
		private short _closeRevision	= -1;
		
		
		/**
		 * Field count announced by the header opcode, in force only while a read is running. A
		 * value of -1 makes getFieldCount report the size of _fieldList instead.
		 */
		private short _fieldCount	  = -1;

		/**
		 * Structural rules (move, split, join, create, substring) in the order they were added.
		 * WriteRules emits them in this order, before any per-field rule.
		 */
		private ArrayList _ruleList	  = new ArrayList();

		private byte _option 			= 0;

		/**
		 * Scratch lists shared by ReadTransformTree and buildTree. They hold the nodes in file
		 * order and the child count of each, and every tree read replaces them.
		 */
		ArrayList nodeList = new ArrayList();
        ArrayList childCountList = new ArrayList();


		private final String emptyString = "";

	    /**
	     * Turns on the println tracing that each read helper and section reader performs.
	     */
	    private boolean _trace = false;

		/**
		 * Set when a transform rule is read. WriteRules writes transform trees only while this is
		 * true.
		 */
		private boolean _flatFileBased = false;
    
	/**
	 * Selects header revision 11, the same value the field initializer already holds.
	 */
	public EssRFRulesFile() 
    {
		eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_INCRSORT;
	}

	/**
	 * Maps a release code to the header revision a fresh write uses. An unknown code keeps the
	 * initial value 11. Both 93000 and 95000 map to revision 7, and the constructor never selects
	 * 4 or 10.
	 */
	public EssRFRulesFile(short version) {
		switch (version) {
			case eSS_RELEASE_71000:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_PREJOYCE;
				break;
			case eSS_RELEASE_90000:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_JOYCE;
				break;
			case eSS_RELEASE_93000:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_BECKETT;
				break;
			case eSS_RELEASE_95000:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_KENNEDY;
				break;
			case eSS_RELEASE_TALLEYRAND:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_TALLEYRAND;
				break;
			case eSS_RELEASE_BPMBI:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_BPMBI;
				break;
			case eSS_RELEASE_11124PSU:
				eSS_RUL_REV_HDR = eSS_RUL_REV_HDR_INCRSORT;
				break;
			default:
				break;
		}
	}
    
	// The locale trailer occupies the last localeLength bytes of a non-unicode rules file.
	private String ReadRuleEncoding(FileInputStream pStream) throws Exception
	{
		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		String pLocale = null;

        long size = pStream.getChannel().size();

        // A file shorter than the trailer cannot hold one. In that case null is returned and the
        // stream position is left untouched.
        if (size < localeLength) return pLocale;

        // The caller goes on reading from just after the prefix, so the position is saved here and
        // restored below once the trailer has been read.
        long savePosition = pStream.getChannel().position();

        pStream.getChannel().position(size - localeLength);
		byte[]localeBuf = new byte[localeLength];

		pStream.read(localeBuf);
		
		// Decoded with the platform default charset, the same charset WriteRuleEncoding uses for
		// getBytes when writing the trailer.
		String tmp = new String(localeBuf);

		String ADVLCid = "\n//ESS_LOCALE ";

		// Only a block that starts with the marker counts as a trailer. The rest of the block is
		// the locale plus space padding, which trim removes. For the default locale, the marker
		// takes 14 bytes, the locale 34 and the padding 98.
		if (tmp.startsWith(ADVLCid)) {
		    pLocale = tmp.substring(ADVLCid.length()).trim();
		}


        pStream.getChannel().position(savePosition);

		if (_trace)
			System.out.println(pLocale);


		return pLocale;
	}

	/**
	 * Reads two bytes as a little-endian short. For example, file bytes 05 00 come back from
	 * readShort as 0x0500 and reverse to 5.
	 */
	private short ReadShort(DataInputStream is) throws Exception
	{
		short rc =  reverseBytesForShort(is.readShort());
		if (_trace)
			System.out.println(rc);

		return rc;
	}
    
	private byte ReadByte(DataInputStream is) throws Exception
	{
		byte rc =  is.readByte();
		if (_trace)
			System.out.println(rc);

		return rc;
	}

	
	/**
	 * Works like ReadShort but for four bytes. File bytes 10 00 00 00 give 16.
	 */
	private int ReadInt(DataInputStream is) throws Exception
	{
		int rc = reverseBytesForInt(is.readInt());
		if (_trace)
			System.out.println(rc);

		return rc;
	}

	/**
	 * Reads eight bytes big-endian, reverses them into the little-endian bit pattern, and converts
	 * those bits to a double.
	 */
	private double ReadDouble(DataInputStream is) throws Exception
	{
		long val = is.readLong();
		val = reverseBytesForLong(val);
		
		if (_trace)
			System.out.println(Double.longBitsToDouble(val));


		return Double.longBitsToDouble(val);
	}

	/**
	 * Writes the double's raw bits through WriteLong, so the value is stored little-endian, in the
	 * form ReadDouble expects.
	 */
	private void WriteDouble(DataOutputStream dStream, double val) throws Exception
	{
		WriteLong(dStream, Double.doubleToLongBits(val));
	}

	/**
	 * Swaps the bytes first, so that the big-endian writeShort puts the low byte first. Returns
	 * the two bytes written so callers can add up body lengths.
	 */
	private int WriteShort(DataOutputStream dStream, short val) throws Exception
	{
		dStream.writeShort(reverseBytesForShort(val));

		return 2;
	}

	/**
	 * Only the low eight bits of val are written.
	 */
	private int WriteByte(DataOutputStream dStream, int val) throws Exception
	{
		dStream.writeByte(val);

		return 1;
	}

	/**
	 * Lets callers pass int values such as list sizes. Values outside the short range keep only
	 * their low 16 bits.
	 */
	private int WriteShort(DataOutputStream os, int val) throws Exception
	{
		return WriteShort(os, (short)val);
	}

	/**
	 * Returns the four bytes written, for callers that add up body lengths.
	 */
	private int WriteInt(DataOutputStream oStream, int val) throws Exception
	{
		oStream.writeInt(reverseBytesForInt(val));

		return 4;
	}

	private void WriteLong(DataOutputStream oStream, long val) throws Exception
	{
		oStream.writeLong(reverseBytesForLong(val));
	}

	// Strings are stored as a length (including the terminating zero) followed by the bytes and a zero.
	private int WriteString(DataOutputStream oStream, String val,  String CharSet) throws Exception
	{
		int len = 0;
		
		// The length counts encoded bytes, not chars, so a multibyte character in UTF-8 adds more
		// than one. For example, "abc" is written as 04 00, then the three bytes, then 00, and 7
		// is returned.
		if (val != null)
			len = val.getBytes(CharSet).length;

		if (len > 0) {
			WriteShort(oStream, len+1);
			oStream.write(val.getBytes(CharSet));
			oStream.writeByte((byte)0);
    	    return 2+len+1;
		} else {
			WriteShort(oStream, len);
		    return 2;
		}

	}

	// Writes the node count, then every node in breadth-first order.
	private int WriteTransformTree (DataOutputStream oStream, EssRFFlatFileTxNode valNode , String charSet) throws Exception
	{
		int len = 0;

		if(valNode == null)
        {
			len += WriteShort (oStream, (short) 0);
        }
		else
		{
			// The count covers the root and all of its descendants, so ReadTransformTree knows how
			// many node entries follow.
			len+= WriteShort (oStream,(short)(1+valNode.getCountOfDescendants()));

			LinkedList queue = new LinkedList();
			queue.add(valNode);

			// The queue yields nodes breadth-first, the order that buildTree relies on to reattach
			// children. Each entry is the node's child count, its kind, and then the kind's extra
			// values.
			while(!queue.isEmpty())
			{
				EssRFFlatFileTxNode val = (EssRFFlatFileTxNode)queue.getFirst();
				queue.removeFirst();
				len+=WriteShort(oStream,(short)val.getCountOfChildren());
                // A column node adds its column index. A substring node adds the column, start and
                // end. A static node adds its string. Concat and ignored kinds add nothing more.
                if(val.getTxType() == 0)
                {
                    len+=WriteShort (oStream, (short) eSS_BPM_TRANSFORM_COLUMN);
                    len+=WriteShort (oStream, (short) val.getColumnIndex());
                }
				else if(val.getTxType() == 2)
					len+=WriteShort (oStream, (short) eSS_BPM_TRANSFORM_CONCAT);
                else if(val.getTxType() == 1)
                {
                    len+=WriteShort (oStream, (short) eSS_BPM_TRANSFORM_SUBSTR);
                    len+=WriteShort (oStream, (short) val.getColumnIndex());
                    // A substring node's getArguments must hold at least two values.
                    len+=WriteShort (oStream, (short) val.getArguments()[0]);
                    len+=WriteShort (oStream, (short) val.getArguments()[1]);
                }
				else if(val.getTxType() == 3)
                {
					len+=WriteShort (oStream, (short) eSS_BPM_TRANSFORM_STATICSTR);
					len+=WriteString (oStream, val.getStrValue(), charSet);
                }
                else
					len+=WriteShort (oStream,(short) eSS_BPM_TRANSFORM_IGNORE);
                    
				for(int i=0; i < val.getCountOfChildren(); i++)
					queue.add(val.getChildren().get(i));
			}
		}
		return len;
	}

	private EssRFFlatFileTxNode ReadTransformTree(DataInputStream iStream, String charSet) throws Exception
	{
		EssRFFlatFileTxNode valNode = null;

		// Node count as written by WriteTransformTree. Each node entry then gives a child count
		// and a kind, followed by the same extra values that were written for that kind.
		short size = ReadShort(iStream);

		nodeList = new ArrayList();
        	childCountList = new ArrayList();

		for(int i=0; i < size; i++)
		{
			short chCnt = ReadShort(iStream);
			short type = ReadShort(iStream);
            short colIdx = -1;
			String strValue = "";

			switch(type)
			{
				case eSS_BPM_TRANSFORM_COLUMN:
					short myColIdx = ReadShort(iStream);
                	EssRFFlatFileTxNode newNode = new EssRFFlatFileTxNode(myColIdx);
					nodeList.add(newNode);
                	childCountList.add(new Short(chCnt));
				break;
                
				case eSS_BPM_TRANSFORM_SUBSTR:
                    EssRFFlatFileTxNode newNode1 = new EssRFFlatFileTxNode(null, 1);
					newNode1.setColumnIndex(ReadShort(iStream));
                    newNode1.setArguments(new int[2]);
                    newNode1.setArgument(0, ReadShort(iStream));
                    newNode1.setArgument(1, ReadShort(iStream));
					nodeList.add(newNode1);
                	childCountList.add(new Short(chCnt));
				break;
                
				case eSS_BPM_TRANSFORM_CONCAT:
                    EssRFFlatFileTxNode newNode2 = new EssRFFlatFileTxNode(null, 2);
					nodeList.add(newNode2);
                	childCountList.add(new Short(chCnt));
				break;
                
				case eSS_BPM_TRANSFORM_STATICSTR:
					strValue = ReadString(iStream, charSet);
                    EssRFFlatFileTxNode newNode3 = new EssRFFlatFileTxNode(null, 3);
					newNode3.setStrValue(strValue);
					nodeList.add(newNode3);
                	childCountList.add(new Short(chCnt));
				break;
                
				// An unrecognised kind still becomes a node, built with the one-argument
				// constructor and 0, and its child count is kept. This keeps the later entries
				// lined up with their parents.
				default:
                    EssRFFlatFileTxNode newNode4 = new EssRFFlatFileTxNode(0);
					nodeList.add(newNode4);
                	childCountList.add(new Short(chCnt));
				break;
			}
		}

		// The first node in breadth-first order is the root. At least one node must have been read
		// for this lookup to succeed.
		valNode = (EssRFFlatFileTxNode) nodeList.get(0);
		buildTree(valNode, ((Short) childCountList.get(0)).shortValue(), 1);

		return valNode;
	}

    // The nodes were written breadth-first: the children of a node follow those of the nodes before it.
    private void buildTree(EssRFFlatFileTxNode valNode, int chCnt, int idx)
    {
        // Walks the nodes in order, and each one takes its childCount next nodes, counted from
        // idx. For nodes R, A, B, C with counts 2, 1, 0, 0, R gets A and B (idx 1 and 2), then A
        // gets C (idx 3).
        for (int n = 0; n < nodeList.size(); n++)
            for (int i = 0; i < ((Short) childCountList.get(n)).intValue(); i++)
                ((EssRFFlatFileTxNode) nodeList.get(n)).addChild((EssRFFlatFileTxNode) nodeList.get(idx++));
    }
    
	private String ReadString(DataInputStream iStream, String charSet) throws Exception
	{
		// The length is read as a char, so it is treated as unsigned, from 0 to 65535. A positive
		// length includes the trailing zero byte.
		char len = (char)reverseBytesForShort(iStream.readShort());

		String sTemp = emptyString;

		if ( len > 0) {
			byte[] nameSchTemp = new byte[len];

			iStream.read(nameSchTemp, 0, len);

			// All len bytes are consumed, but only len - 1 are decoded, which drops the
			// terminator. A stored length of 4 yields three bytes of text.
			sTemp = new String(nameSchTemp, 0, len-1, charSet);
			
			if (_trace)
				System.out.println(sTemp);

			return sTemp;
		} else {
			if (_trace)
				System.out.println(sTemp);

			return emptyString;
		}

	}

	private FileInputStream OpenRuleFile(String pFileName) throws Exception
	{
		FileInputStream pStream;

		if (pFileName == null)
			throw new NullPointerException ("Rules file name is null");

		File fp = new File(pFileName);

		pStream = new FileInputStream(fp);

		// The prefix is eight bytes: five signature bytes, one byte that is read but not compared,
		// the encoding byte, and a format version byte, laid out as CreateRuleFile writes them.
		byte[] fileSig = new byte[6];

		pStream.read(fileSig, 0, 6);

		String MagicSig = new String(fileSig, 0, 5);

		if (_trace)
			System.out.println(MagicSig);

        pStream.read(fileSig, 0, 1);
        byte advBinIsUnicode = fileSig[0];
        if (_trace)
            System.out.println(advBinIsUnicode);

        pStream.read(fileSig, 0, 1);
        byte ver = fileSig[0];
        if (_trace)
            System.out.println(ver);

        // Any other signature, or any version other than 1, stops the read with an exception.
        if ((0 != MagicSig.compareTo(rulesSig)) || (1 != ver))
            throw new Exception("Invalid rules file specified");
		
		// Only non-UTF-8 files carry a locale trailer, so only then is one looked up. Either way
		// the stream is left just after the prefix.
		if (advBinIsUnicode == eSS_BIN_REV_UTF8) {
			setEncoding(ENCODING_UTF8);
	    } else {
	        setEncoding(ENCODING_NONUNICODE);

	        setLocale(ReadRuleEncoding(pStream));
	    }
	    
		return pStream;

	}

	// Takes the part between '.' and '@' of an Ralnetia locale string and maps it to a Java charset name.
	private String getCharSet(String locale) throws Exception
	{
		// Without a locale, strings are encoded as US-ASCII.
		if (locale == null)
            return "US-ASCII";

        // Expects a '@' after the '.'. For the default English_UnitedStates.Latin1@Binary, the
        // result is Latin1.
        String charSet = locale.substring(locale.indexOf('.')+1, locale.indexOf('@'));
        
        // A code page such as MS1252 becomes windows-1252, the name Java uses for it.
        if (charSet.startsWith("MS")) {
            charSet = charSet.replaceFirst("MS", "windows-");
        }
                
        if (charSet.equalsIgnoreCase("JapanEUC"))
        	charSet = "EUC-JP";

        return charSet;

	}

	private void ReadFileHeader(FileInputStream pStream, String charSet) throws Exception {	
		if (_trace)
			System.out.println("Reading File Header");

		if (pStream == null)
			throw new NullPointerException ("Rules file input stream is null");

		DataInputStream os = new DataInputStream(pStream);

		// These first reads consume what WriteFileHeader emits: the opcode family, its revision,
		// its size int, and then the short 900. Only the revision is kept.
		short tempPlatform = ReadShort(os);

		_fileHeaderRevision = ReadShort(os);

		int reserved = ReadInt(os);

		reserved = ReadShort(os);

		// A fresh info object replaces the current one and then receives the four identity strings
		// in file order.
		setRalnetia(new EssRFRalnetiaInfo());

		getRalnetia().setServerName(ReadString(os, charSet));
		getRalnetia().setApplicationName(ReadString(os, charSet));
		getRalnetia().setDatabaseName(ReadString(os, charSet));
		getRalnetia().setUserName(ReadString(os, charSet));

		// The timestamp is stored as 32 bits and widened back to a long here.
		setTimestamp(ReadInt(os));
        
		if (_trace) 
			System.out.println("Finished reading File Header");
	}
    
	private void ReadSQL(FileInputStream pStream, short revision, String charSet) throws Exception {
		if (_trace)
			System.out.println("Reading SQL Information");

		if (pStream == null)
			throw new NullPointerException ("Rules file input stream is null");

		DataInputStream os = new DataInputStream(pStream);

		EssRFSQLSource sqlProp = new EssRFSQLSource();

        // The new SQL object is attached before it is filled, so it replaces any earlier one even
        // if a later string read fails.
        getDatasource().setSQLProperties(sqlProp);

		// Ten strings in fixed order. The fifth and the last are read and dropped, and WriteSQL
		// writes empty strings in those two slots.
		String sVal = ReadString(os, charSet);

		getDatasource().setName(sVal);

		sqlProp.setServer(ReadString(os, charSet));


		sqlProp.setApplication(ReadString(os, charSet));

		sqlProp.setDatabase(ReadString(os, charSet));

		ReadString(os, charSet);

		sqlProp.setDictionary(ReadString(os, charSet));


		sqlProp.setSelectStatement(ReadString(os, charSet));


		sqlProp.setFromStatement(ReadString(os, charSet));


		sqlProp.setWhereStatement(ReadString(os, charSet));


		ReadString(os, charSet);
        
		if (_trace) 
			System.out.println("Finished reading SQL information");

	}

	private void ReadDPE(FileInputStream pStream, short revision, String charSet) throws Exception {
		if (_trace)
			System.out.println("Reading DPE Information");

		if (pStream == null)
			throw new NullPointerException ("Rules file input stream is null");

		DataInputStream os = new DataInputStream(pStream);

		// Uses getFieldCount, which during a read is the count taken from the header opcode, so
		// one width is read per field the header announced. A field missing at an index is created
		// and appended there.
		int temp = getFieldCount();

		for (int x=0;x<temp;x++)
		{
	        EssRFField field = getField(x);
			if (field == null)
	        {
	            field = new EssRFField();
	            addField(x, field);
			}

			field.setWidth(ReadDouble(os));
		}

		getEditorProperties().setViewCount(ReadShort(os));
		getEditorProperties().setStartRecord(ReadShort(os));
		getEditorProperties().setDataFileServer(ReadString(os, charSet));
		getEditorProperties().setDataFileApplication(ReadString(os, charSet));
		getEditorProperties().setDataFileDatabase(ReadString(os, charSet));
		getEditorProperties().setDataFile(ReadString(os, charSet));

		getEditorProperties().setDataFileType(ReadInt(os));

		getEditorProperties().setAssociatedServer(ReadString(os, charSet));
		getEditorProperties().setAssociatedApplication(ReadString(os, charSet));
		getEditorProperties().setAssociatedDatabase(ReadString(os, charSet));
		getEditorProperties().setAssociatedObject(ReadString(os, charSet));

		getEditorProperties().setViewMode(ReadShort(os));

		// The view flags arrive as one short and are unpacked bit by bit below.
		temp = ReadShort(os);

		if ((temp & DAT_VIEW_IGNOREDFIELDS) != 0)
			getEditorProperties().setViewIgnoredFields(true);
		else
			getEditorProperties().setViewIgnoredFields(false);


		if ((temp & DAT_VIEW_GRIDLINES) != 0)
			getEditorProperties().setViewGridLines(true);
		else
			getEditorProperties().setViewGridLines(false);

		if ((temp & DAT_VIEW_TOOLBAR) != 0)
			getEditorProperties().setViewToolbar(true);
		else
			getEditorProperties().setViewToolbar(false);

		if ((temp & DAT_VIEW_RAWDATA) != 0)
			getEditorProperties().setViewRawData(true);
		else
			getEditorProperties().setViewRawData(false);

		if (_trace)
			System.out.println("Finished Reading DPE Information");

	}
    
	private void ReadHeaderRev1(DataInputStream pData, String charSet) throws Exception 
	{
		if(_trace)
			System.out.println("Reading Header Rev 1");


		// Revision 1 layout: field count and widths, view count, header string, line skip count,
		// tokens, data-load option, alias table, clear combinations, remove-all flag, and a short
		// dimension list. WriteHeaderRev1 writes the same order.
		_fieldCount = ReadShort(pData);

		for (int i =0;i<getFieldCount();i++) 
		{
			EssRFField temp = getField(i);
			if (temp == null) 
			{
				temp = new EssRFField();
				addField(i, temp);
			}
				
			temp.setWidth(ReadDouble(pData));
		}

				

		getEditorProperties().setViewCount(ReadShort(pData));
		
		getDatasource().setHeader(ReadString(pData, charSet));
		getDatasource().getFileProperties().setLineSkipCount(ReadShort(pData));

		short token = ReadShort(pData);
		int j;
		for (j = 0; j < token; j++) {
			getDatasource().addToken(ReadString(pData, charSet));
		}


		getDataloadProperties().setDataloadOption(ReadShort(pData));
		// Revision 1 stores no token combine option, so it is set to 1.
		getDatasource().setTokensCombineOption((short) 1);

		getDimbuildProperties().setAliasTable(ReadString(pData, charSet));

		token = ReadShort(pData);

		for (j = 0; j < token; j++) {
			getDataloadProperties().addClearCombination(ReadString(pData, charSet));
		}

		getDataloadProperties().setGlobalRemoveAllFlag(ReadShort(pData));

		token = ReadShort(pData);

		for (j = 0; j < token; j++) {
			EssRFDimensionProperties currentDim = new EssRFDimensionProperties();

			// In this revision the add-member option comes before the dimension name, the reverse
			// of the order used by later revisions.
			currentDim.setAddMemberOption(ReadShort(pData));

			currentDim.setName(ReadString(pData, charSet));

			currentDim.setMemberName(ReadString(pData, charSet));
			addDimension(currentDim);
		}

		if(_trace) 
		{
			System.out.println("Finished Reading Header Rev 1");
		}

	}

	public void setRuleFileName(String pFileName)
	{
		_ruleFileName = pFileName;
	}

	public String getRuleFileName() {
		return _ruleFileName;
	}

	public void setTracing(boolean pTrace) {
		_trace = pTrace;
	}

	public void setBpmRules(boolean bpm)
	{

		_bpm = bpm;
	}

	public boolean getBpmRules() {
		return _bpm;
	}


	public void setBpmBiRules(boolean bpmBi)
	{

		_bpmBi = bpmBi;
	}

	public boolean getBpmBiRules() {
		return _bpmBi;
	}


	public void setXolap(boolean xolap)
	{

		_xolap = xolap;
	}

	public boolean getXolap() {
		return _xolap;
	}

	private void ReadHeader(FileInputStream pStream, short revision, String charSet) throws Exception {
		if (_trace)
			System.out.println("Reading Header");

		if (pStream == null)
			throw new NullPointerException ("Rules file input stream is null");

		DataInputStream is = new DataInputStream(pStream);

		// Revision 1 has its own layout. Every other revision is parsed below, with optional parts
		// switched on by revision thresholds.
		if(revision == 1)
		{
			ReadHeaderRev1(is, charSet);
			return;
		}
		else
		{
			_fieldCount = ReadShort(is);
			getDatasource().setHeader(ReadString(is, charSet));

			getDatasource().getFileProperties().setLineSkipCount(ReadShort(is));

			int j = ReadShort(is);
			int temp;
			for (temp=0; temp < j; temp++) {
			    getDatasource().addToken(ReadString(is, charSet));
			}

			getDatasource().getFileProperties().setHeaderRecordNumber(ReadShort(is));

			getDatasource().getFileProperties().setDataLoadRecordNumber(ReadShort(is));

			getDatasource().getFileProperties().setDimBuildRecordNumber(ReadShort(is));

			getDataloadProperties().setDataloadOption(ReadShort(is));

			// The sign-flip UDA string is always present, but it is kept only when the preceding
			// flag is nonzero.
			temp = ReadShort(is);
			boolean bTemp = (temp == 0 ? false : true);

    		String UDAstr = ReadString(is, charSet);
    		if (bTemp)
    			getDataloadProperties().setSignFlipUDA(UDAstr);

			getDataloadProperties().setSignFlipDimension(ReadString(is, charSet));

			temp = ReadShort(is);

			bTemp = (temp == 0 ? false : true);

			getDatasource().setTokensCombineOption(bTemp == false ? (short) 0 : (short) 1);

			getDimbuildProperties().setAliasTable(ReadString(is, charSet));

			// The next bytes depend on the writer. From revision 9 there are two bytes of bit
			// flags: auto-config in the first; BPM, BPMBI and XOLAP in the second. Before revision
			// 9, the first byte is auto-config, and a nonzero second byte marks BPM and brings a
			// third byte for XOLAP. A non-BPM writer puts a short here, so the value 1 arrives as
			// bytes 01 00: auto-config set and no BPM.
			byte bpmTemp = ReadByte(is);
			if(revision >= eSS_RELEASE_TALLEYRAND)
			{
				if ((bpmTemp & ESS_RUL_AUTOCONFIG) == ESS_RUL_AUTOCONFIG) {
					getDimbuildProperties().setAutoConfig(true);
				}
			}
			else 
			{
				if (bpmTemp != 0) 
				{
					getDimbuildProperties().setAutoConfig(true);
				} 
				else
					getDimbuildProperties().setAutoConfig(false);
			}

            
			bpmTemp = ReadByte(is);
            if(revision >= eSS_RELEASE_TALLEYRAND)
			{
				
				if ((bpmTemp & ESS_RUL_BPM) == ESS_RUL_BPM) {
					setBpmRules(true);
				}
				if ((bpmTemp & ESS_RUL_BPMBI) == ESS_RUL_BPMBI) {
					setBpmBiRules(true);
				}
				if ((bpmTemp & ESS_RUL_XOLAP) == ESS_RUL_XOLAP) {
					setXolap(true);
				}
			}
			else
			{
				if (bpmTemp != 0) 
				{
					setBpmRules(true);
					byte temp1 = ReadByte(is);
					setXolap(temp1 != 0 ? true :false);
				} 
			}

			// Revisions 4 and up add the arrange-dimensions short.
			if (revision >= eSS_RUL_REV_HDR_PRECROMWELL)
			{
                boolean tmp = ReadShort(is) == 0 ? false : true;
                getDimbuildProperties().setArrangeDimensions(tmp);
			}

			temp = ReadShort(is);

			for (j = 0; j < temp; j++) {
				getDataloadProperties().addClearCombination(ReadString(is, charSet));
			}

			// One dimension record follows for each count. Its optional values are gated by the
			// same revision tests that WriteHeader uses, so the two methods must change together.
			int dimCount = ReadShort(is);

			for (j = 0; j < dimCount; j++) {
				EssRFDimensionProperties currentDim = new EssRFDimensionProperties();
	 
				currentDim.setName(ReadString(is, charSet));


				currentDim.setAddMemberOption(ReadShort(is));

				currentDim.setMemberName(ReadString(is, charSet));


				currentDim.setUpdateOption(ReadShort(is));

				currentDim.allowMoves(ReadShort(is));

				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.allowAttributeChanges(bTemp);
				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.allowFormulaChanges(bTemp);
				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.setDoNotShare(bTemp);
				// The UDA-change flag appears from revision 4 on, and the shared-member auto-fix
				// flag from revision 8 on.
				if (revision >= eSS_RUL_REV_HDR_PRECROMWELL)
				{
					bTemp = (ReadShort(is) == 0 ? false : true);
					currentDim.allowUDAChanges(bTemp);
				}
				if (revision >= eSS_RUL_REV_HDR_TALLEYRAND)
				{
					bTemp = (ReadShort(is) == 0 ? false : true);
					currentDim.setAutoFixShdMbrPrototype(bTemp);
				}


				currentDim.setSortOption(ReadShort(is));

				// The incremental sort short exists only from revision 11 on.
				if (revision >= eSS_RELEASE_11124PSU)
				{
					boolean isIncrProperty = ReadShort(is) == 0 ? false : true;
					currentDim.setIncrementalSort(isIncrProperty);
				}

				// From revision 3, the association flag, the attribute-member flag, the base
				// dimension and the attribute type follow. Revisions 10 and up add one more short,
				// which is read and not kept.
				if (revision >= 3)
				{
					bTemp = (ReadShort(is) == 0 ? false : true);
					currentDim.allowAssociationChanges(bTemp);

					bTemp = (ReadShort(is) == 0 ? false : true);
					currentDim.setDoNotCreateAttrMembers(bTemp);
					String attrStr = ReadString(is, charSet);
					currentDim.getAttributeProperties().setBaseDimensionName(attrStr);
					currentDim.getAttributeProperties().setAttributeType(ReadShort(is));
					if (revision >= eSS_RELEASE_BPMBI)
					{
						if (revision >= eSS_RUL_REV_HDR_BIINT)
						{
							temp = ReadShort(is);
						}
					}
				}

				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.setAdded(bTemp);

				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.getAttributeProperties().setModified(bTemp);

				currentDim.setType(ReadShort(is));

				currentDim.getAccountProperties().setCurrencyName(ReadString(is, charSet));

				currentDim.setConfigOption(ReadShort(is));

				currentDim.setStorageType(ReadShort(is));

				currentDim.getAccountProperties().setTimeBalanceOption(ReadShort(is));

				currentDim.getAccountProperties().setSkip(ReadShort(is));

				currentDim.getAccountProperties().setCurrencyConversion(ReadShort(is));

				currentDim.getAccountProperties().setCurrencyCategory(ReadString(is, charSet));

				currentDim.getAccountProperties().setVarianceReporting(ReadShort(is));
				bTemp = (ReadShort(is) == 0 ? false : true);
				currentDim.getAccountProperties().setTwoPass(bTemp);

				// This block exists only in BPM files from revision 7 on. After a flag byte, an
				// independent-dimension list and two SCA mode bytes follow only when the flag is
				// nonzero and the dimension type is 6. The flexible-dimension byte follows in
				// every case.
				if(getBpmRules() && revision >= eSS_RUL_REV_HDR_KENNEDY)
				{
					byte byteValue = ReadByte(is);

					if(byteValue != 0 && revision >= eSS_RUL_REV_HDR_JOYCE && 
							currentDim.getType() == 6)
					{

						temp = ReadShort(is);

						for(short i=0; i<temp; i++)
						{
							String str = ReadString(is, charSet);
							currentDim.getAttributeProperties().addIndepDimName(str);
							int nByte = (int) ReadByte(is);
							currentDim.getAttributeProperties().addIndepDimType(nByte);
						}
						
						currentDim.getAttributeProperties().setSCAAssociationMode(ReadByte(is));
						currentDim.getAttributeProperties().setSCADisassociationMode(ReadByte(is));
					}

					byte flexible = ReadByte(is);
					currentDim.setFlexibleDimension(flexible != 0);
				}
				// From revision 5, four bytes follow. The fourth is read into temp and not kept.
				if(revision >= eSS_RUL_REV_HDR_PREJOYCE)
				{
					currentDim.setHierarchyType(ReadByte(is));
					currentDim.setDimensionSolveOrder(ReadByte(is));
					currentDim.setSolveOrder(ReadByte(is));
					temp = ReadByte(is);
				}
				// Aggregate level usage is present from revision 7 on, and dimension uniqueness
				// from revision 6 on.
				if (revision >=eSS_RUL_REV_HDR_KENNEDY)
					currentDim.setAggregateLevelUsage(ReadShort(is));
                if (revision >=eSS_RUL_REV_HDR_JOYCE)
                    currentDim.setDimensionUnique(ReadShort(is));

				// Generations come first, then levels. Each is a count followed by entries of
				// number, name and, from revision 6 on, a uniqueness short. A count of zero or
				// less reads no entries.
				temp = ReadShort(is);

				if (temp > 0)
				{
					for (int j2=0; j2 < temp; j2++) {
						EssRFGeneration currentGen = new EssRFGeneration();

						currentGen.setNumber(ReadShort(is));
						currentGen.setName(ReadString(is, charSet));
						if (revision >=eSS_RUL_REV_HDR_JOYCE)
  						    currentGen.setUnique(ReadShort(is) == 0 ? false : true);
						currentDim.addGeneration(currentGen);
					}
				}

				temp = ReadShort(is);

				if (temp > 0)
				{
					for (int j2=0; j2 < temp; j2++) {
						EssRFGeneration currentGen = new EssRFGeneration();

						currentGen.setNumber(ReadShort(is));
						currentGen.setName(ReadString(is, charSet));
						if (revision >=eSS_RUL_REV_HDR_JOYCE)
  						    currentGen.setUnique(ReadShort(is) == 0 ? false : true);
						currentDim.addLevel(currentGen);
					}
				}
				addDimension(currentDim);
			}
		}
        
		if (_trace)
			System.out.println("Finished Reading Header");
	}

	public boolean isFlatFileBased()
	{
		return _flatFileBased;
	}
    
	public void setFlatFileBased(boolean flatFileBased)
	{
		_flatFileBased = flatFileBased;
	}
    
	private void ReadRules(FileInputStream pStream, short revision, String charSet) throws Exception {
		if (_trace)
			System.out.println("Reading Rules");

		if (pStream == null)
			throw new NullPointerException ("Rules file input stream is null");

		DataInputStream is = new DataInputStream(pStream);

		// The rule count is followed directly by the rule records, so curLoc marks where the first
		// record begins.
		int numowRules = ReadInt(is);

		int curRule = 0;

		if (_trace)
			System.out.println("Rules Count =" + numowRules);



		long curLoc = pStream.getChannel().position();

			if (numowRules > 0)
			{

				for (curRule = 0; curRule<numowRules;curRule++)
				{
					if (_trace)
						System.out.println("Reading Rule " + curRule);

					// Each record starts with its own size, measured from the start of the record
					// and including this int, followed by the criteria type.
					int ruleSize = ReadInt(is);
					int actionCount = 0;
					int actionType = 0;
					int ruleCriteriaType = ReadInt(is);

					Criteria pListHead = null;
					Criteria pNumListHead = null;

						// A string or numeric criteria list is kept only for the accept and reject
						// actions of the same record. Other criteria types carry no criteria data.
						switch (ruleCriteriaType)
						{
							case eSS_CRITERIA_STRCMP:
								pListHead = new Criteria();
								pListHead.column = ReadShort(is);
								pListHead.boolType = ReadShort(is);
								pListHead.dataCount = ReadShort(is);

								for( int i=0; i< pListHead.dataCount; i++ ) {
									StringCriteria pNode = new StringCriteria();  
									pNode.condition = ReadShort(is);
									if (ReadByte(is) == 0)
										pNode.fCaseSensitive = false;
									else
										pNode.fCaseSensitive = true;
									pNode.pString = ReadString(is, charSet);
									pListHead.dataList.add( pNode );
								}
								break;
							case eSS_CRITERIA_NUMCMP:
								pNumListHead = new Criteria();
								pNumListHead.column = ReadShort(is);
								pNumListHead.boolType = ReadShort(is);
								pNumListHead.dataCount = ReadShort(is);

								for (int i=0;i<pNumListHead.dataCount;i++)
								{
									NumericCriteria pNumOpaq = new NumericCriteria();
									pNumOpaq.usCondition = ReadShort(is);
									pNumOpaq.pString = ReadString(is, charSet);
									// A value that does not parse as a number leaves bValidNum
									// false instead of failing the read.
									try {
										pNumOpaq.dValue = Double.valueOf(pNumOpaq.pString).doubleValue();
										pNumOpaq.bValidNum = true;
									} catch (NumberFormatException ex) {
										pNumOpaq.bValidNum = false;
									}

									pNumListHead.dataList.add( pNumOpaq );
								}
								break;
							default:
								break;

						} 
					// The record's actions come next. Field numbers inside actions are 1-based,
					// hence the minus 1 when fields are looked up.
					actionCount = ReadInt(is);


					char chTemp;
					for (int j = 0; j < actionCount; j++) {
						actionType = ReadInt(is);
						EssRFField f = null;

						if (_trace)
							System.out.println("Action Type  =" + actionType);

						switch (actionType) {
							case (eSS_ACTION_FIELDNAME):
								short uTemp = ReadShort(is);
								String sTemp1 = ReadString(is, charSet);
								// A field missing at that index is created and inserted there.
								// addField needs the index to be at most the current field count.
								f = getField(uTemp - 1);

								if (f == null)
								{
									f = new EssRFField();
									addField(uTemp-1, f);
								}
								f.setName(sTemp1);
								break;
							case (eSS_ACTION_SPLIT):
								uTemp = ReadShort(is);
								short uTemp1 = ReadShort(is);
								// Structural actions are replayed with insertField false. The
								// field list already has the shape the header gave it, so only the
								// rule is recorded, for a later write to reproduce.
								splitField(uTemp, uTemp1, false);
								break;
							case eSS_ACTION_JOIN:
								uTemp = ReadShort(is);
								short[] joinList= new short[uTemp];
								for( short i=0;i<uTemp;i++)
									joinList[i]=ReadShort(is);
								joinColumns(uTemp,joinList, false);
								break;
							case eSS_ACTION_BPM_JOIN:
								uTemp = ReadShort(is);
								uTemp1 = ReadShort(is);
								short[] bpmJoinList= new short[uTemp1];
								for( short i=0;i<uTemp1;i++)
									bpmJoinList[i]=ReadShort(is);
								joinColumns(uTemp, uTemp1, bpmJoinList, false);
								break;
							case eSS_ACTION_BPM_SUBSTR:
								uTemp = ReadShort(is);
								uTemp1 = ReadShort(is);
								short uTemp2 = ReadShort(is);
								short uTemp3 = ReadShort(is);
								// The record holds the new position first and the source column
								// second, so the two are swapped into the argument order that
								// substring takes.
								substring(uTemp1, uTemp, uTemp2, uTemp3, false);
								break;
							case eSS_ACTION_BPM_TRANSFORM:
                                uTemp = ReadShort(is);
                                f = getField(uTemp - 1);

                                if (f == null)
                                {
                                    f = new EssRFField();
                                    addField( uTemp- 1, f);
                                }
                                // The tree replaces any earlier one on the field. Marking the file
                                // as flat-file based is what lets WriteRules write such trees
                                // again.
                                f.setFlatFileTxNode(ReadTransformTree(is, charSet));
                                setFlatFileBased(true);
								break;
							case eSS_ACTION_CREATE:
								uTemp = ReadShort(is);
								uTemp1 = ReadShort(is);
								short[] ColList = new short[uTemp1];
								for (int i = 0; i < uTemp1; i++)
									ColList[i] = ReadShort(is);
								createColumn(uTemp, uTemp1, ColList, false);

								break;
							case eSS_ACTION_IGNOREUPDATE:
							case eSS_ACTION_IGNORE:
								uTemp = ReadShort(is);
								f = getField(uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}
								// IGNORE sets the data-load ignore flag and IGNOREUPDATE sets the
								// dimension-build one. WriteRules writes them back as action types
								// 10 and 23.
								if (actionType == eSS_ACTION_IGNORE) 
									f.getDataloadProperties().setIgnoreField(true);
								else
									f.getDimbuildProperties().setIgnoreField(true);
								break;

							case (eSS_ACTION_DROPWHITE):
								uTemp = ReadShort(is);
								f = getField(uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}

								f.setDropEnclosingSpaces(true);
								break;
							case (eSS_ACTION_DATACOLUMN):
								uTemp = ReadShort(is);
								f = getField(uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}

								f.getDataloadProperties().setDataField(true);
								break;

							case eSS_ACTION_RULE:
								uTemp = ReadShort(is);
								uTemp1 = ReadShort(is);
								moveField(uTemp, uTemp1, false);
								break;

							case (eSS_ACTION_PREFIX):
								uTemp = ReadShort(is);
								sTemp1 = ReadString(is, charSet);

								f = getField(uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}

								f.setPrefix(sTemp1);
								break;
							case (eSS_ACTION_SUFFIX):
								uTemp =  ReadShort(is);
								sTemp1 = ReadString(is, charSet);

								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}

								f.setSuffix(sTemp1);
								break;
							case (eSS_ACTION_SCALE):
								uTemp =  ReadShort(is);

								double fTemp = ReadDouble(is);
								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp- 1, f);
								}
								f.getDataloadProperties().setScaleFlag(true);
								f.getDataloadProperties().setScalingFactor(fTemp);
								break;
							case (eSS_ACTION_REPLACE):



								short Temp =  ReadShort(is);
								boolean caseOption, matchWholeWord, replaceAllOccurences;

								if (ReadByte(is) == 0)
									caseOption = false;
								else
									caseOption = true;

								matchWholeWord = false;
								replaceAllOccurences = false;

								// Rules revisions above 1 add the match-whole-word and replace-all
								// bytes. In older records both flags stay false.
								if (revision > 1)
								{
									if (ReadByte(is) == 0)
										matchWholeWord = false;
									else
										matchWholeWord = true;
									if (ReadByte(is) == 0)
										replaceAllOccurences = false;
									else
										replaceAllOccurences = true;		
								}
								String stringValue =  ReadString(is, charSet);
								String replace = ReadString(is, charSet);									

								f = getField(Temp-1);

								if (f == null)
								{
									f = new EssRFField();
									addField( Temp- 1, f);
								}
								
								EssRFReplaceInfo replcaeList = new EssRFReplaceInfo();

								replcaeList.setFindString(stringValue);
								replcaeList.setReplaceString(replace);
								replcaeList.setCaseSensitiveSearch(caseOption);
								replcaeList.setMatchWholeWord(matchWholeWord);
								replcaeList.setReplaceAllOccurences(replaceAllOccurences);
								f.addReplace(replcaeList);

								break;

							case eSS_ACTION_DATALOAD_REFERENCE:
								uTemp = ReadShort(is);
								short uTemp4 = ReadShort(is);
								short uTemp5 = ReadShort(is);
								String currentDim = ReadString(is, charSet);
								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}
								
								f.getDataloadProperties().setDataloadReferenceOption(uTemp4);
								f.getDataloadProperties().setUseDataloadReference(true);

								// Generation and level references keep both the dimension and the
								// number. Dimension and member-ID references keep only the
								// dimension, and any other option keeps neither, though the
								// reference flag and option are still set.
								if(uTemp4 == eSS_REFERENCE_GEN || uTemp4 == eSS_REFERENCE_LEVEL)
								{
									f.getDataloadProperties().setDataloadReferenceDimension(currentDim);
									f.getDataloadProperties().setDataloadReferenceNumber(uTemp5);
								}
								else if (uTemp4 == eSS_REFERENCE_MEMBER_ID || uTemp4 == eSS_REFERENCE_DIM)
								{
									f.getDataloadProperties().setDataloadReferenceDimension(currentDim);
								}
								break;

							case (eSS_ACTION_DATECOLUMN):
								uTemp =  ReadShort(is);

								String formatStr = ReadString(is, charSet);
								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}

								f.setDateFormat(formatStr);
								break;
							case eSS_ACTION_FIRST_CAPITAL:
								uTemp =  ReadShort(is);

								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);			
								}
								// Case codes are 1 for lower, 2 for upper and 3 for first capital.
								// WriteRules maps them back to action types 15, 14 and 32.
								f.setCase((short) 3);
								break;

							case (eSS_ACTION_LOWER):	
								uTemp =  ReadShort(is);

								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}
								f.setCase((short) 1);
								break;

							case (eSS_ACTION_UPPER):
								uTemp =  ReadShort(is);

								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}
								f.setCase((short) 2);
								break;
							case (eSS_ACTION_CREATETEXT):
								uTemp = ReadShort(is);
								sTemp1 = ReadString(is, charSet);

								createColumn(uTemp, sTemp1, false);
								break;
							case (eSS_ACTION_COLWIDTH):
								// The first short, written as -1 by WriteRules, is skipped.
								// Delimiter code 4 is set, and for that code WriteRules writes no
								// delimiter rule, only a width rule.
								ReadShort(is);
								uTemp = ReadShort(is);
								getDatasource().getFileProperties().setColumnDelimiter((byte) 4);
								getDatasource().getFileProperties().setColumnWidth(uTemp);
								break;
							case (eSS_ACTION_DELIM):
								byte delimByte = ReadByte(is);
								chTemp = (char) delimByte;

								// any other negative byte is treated as a tab
								if (delimByte < 0 && delimByte != -1)
									chTemp = '\t';

								// Delimiter codes: a comma gives 0, a tab gives 1, byte -1 gives
								// 2, a zero byte gives 4, and any other positive byte is stored as
								// itself. For example, a ';' byte is stored as 59.
								if (chTemp == ',') 
								{
									getDatasource().getFileProperties().setColumnDelimiter((byte) 0);
								} 
								else if (chTemp == '\t') 
								{
									getDatasource().getFileProperties().setColumnDelimiter((byte) 1);
								} 
								else if (delimByte == -1) 
								{
									getDatasource().getFileProperties().setColumnDelimiter((byte) 2);
								} 
								else if (delimByte != 0) 
								{
									getDatasource().getFileProperties().setColumnDelimiter(delimByte);
								} 
								else
									getDatasource().getFileProperties().setColumnDelimiter((byte) 4);

								// A delimiter rule clears the column width.
								getDatasource().getFileProperties().setColumnWidth((short)0);
								break;
							case eSS_ACTION_FIELDGEN:
								uTemp = ReadShort(is);
								uTemp1 = ReadShort(is);

								String attrDimName = null;
								// Generation type 16 is the only one that carries an attribute
								// dimension name.
								if (uTemp1 == 16) {
								   attrDimName = ReadString(is, charSet);
								}

								uTemp2 = ReadShort(is);
								String DengName = ReadString(is, charSet);

								boolean attrRanges = false;
								double attrIncr = 0.0;
								double attrStart = 0.0;
								boolean attrRemoveAll = false;
								// Range values exist from rules revision 3 on, and the option byte
								// from revision 4 on.
								if(revision > 2)
								{
									attrRanges = ReadByte(is) == 0 ? false : true;
									attrIncr = ReadDouble(is);
									attrStart = ReadDouble(is);
									attrRemoveAll = ReadByte(is) == 0 ? false : true;
								}

								f = getField( uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}

								if(revision > eSS_RUL_REV_RULES_PREBECKETT)
								{
									f.setOption(ReadByte(is));
								}

								f.getDimbuildProperties().setGenerationType(uTemp1);

								f.getDimbuildProperties().setGenerationValue(uTemp2);

								f.getDimbuildProperties().setDimensionName(DengName);

								f.getDimbuildProperties().setAttributeDimensionName(attrDimName);

								EssRFAttributeBuildProperties attrProps = 
									f.getDimbuildProperties().getAttributeBuildProperties();

								if(attrProps != null && revision > 2)
								{
									attrProps.setUseRanges(attrRanges);
									attrProps.setRangeStartValue(attrStart);
									attrProps.setRangeIncrementValue(attrIncr);
									attrProps.setRemoveAll(attrRemoveAll);
								}


								break;
							case eSS_ACTION_BPM_FIELDGEN:
								uTemp = ReadShort(is);
								f = getField(uTemp - 1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}

								// A BPM generation rule marks the whole file as BPM, which changes
								// how WriteHeader writes its flag bytes and per-dimension data.
								setBpmRules(true);

								uTemp1 = ReadShort(is);
								f.getDimbuildProperties().setGenerationType(uTemp1);

								String bpmAttrDimName = null;
								if (uTemp1 == 16) {
									bpmAttrDimName = ReadString(is, charSet);
								}
								f.getDimbuildProperties().setAttributeDimensionName(bpmAttrDimName);

								f.getDimbuildProperties().setGenerationValue(ReadShort(is));

								f.getDimbuildProperties().setStatic(ReadByte(is) != 0);

								short parentCount = ReadShort(is);
								f.getDimbuildProperties().setParentCount(parentCount);
								for (short p = 0; p < parentCount; p++)
									f.getDimbuildProperties().addParentField(ReadShort(is));

								f.getDimbuildProperties().setReferIndex(ReadShort(is));
								f.getDimbuildProperties().setReferField(ReadShort(is));
								f.getDimbuildProperties().setShared(ReadShort(is));
								f.getDimbuildProperties().setDimensionName(ReadString(is, charSet));
								// The smart-list name is gated on the header revision read earlier
								// in the same file, so the header opcode must come before the
								// rules opcode.
								if (_ruleHeaderRevision >= eSS_RUL_REV_HDR_KENNEDY) f.getSmartListProperties().setSmartListName(ReadString(is, charSet));

								boolean bpmRanges = ReadByte(is) != 0;
								double bpmIncr = ReadDouble(is);
								double bpmStart = ReadDouble(is);
								boolean bpmRemoveAll = ReadByte(is) != 0;

								EssRFAttributeBuildProperties bpmAttrProps = 
									f.getDimbuildProperties().getAttributeBuildProperties();

								if(bpmAttrProps != null)
								{
									bpmAttrProps.setUseRanges(bpmRanges);
									bpmAttrProps.setRangeStartValue(bpmStart);
									bpmAttrProps.setRangeIncrementValue(bpmIncr);
									bpmAttrProps.setRemoveAll(bpmRemoveAll);
								}
								break;

							case eSS_ACTION_UNDERSCORE:
								uTemp =  ReadShort(is);
								f = getField(uTemp-1);
								if (f == null)
								{
									f = new EssRFField();
									addField( uTemp - 1, f);
								}

								f.setConvertSpacesToUnderscore(true);
								break;

							case eSS_ACTION_REJECTRECORD:
							case eSS_ACTION_ACCEPTRECORD:	
								// Each criteria entry becomes one filter on the criteria column,
								// and the record's combine option is set on the field. Filter type
								// 2 marks a select filter and 1 a reject filter.
								if (pListHead != null) {
									f = getField(pListHead.column - 1);
									if (f == null)
                                    {
										f = new EssRFField();
										addField( pListHead.column- 1, f);
									}

                                    for (int si = 0; si < pListHead.dataCount; si++) {
                                   
										StringCriteria pTemp = (StringCriteria)pListHead.dataList.get(si);


										EssRFStringFilter sf = new EssRFStringFilter();

										if (actionType == eSS_ACTION_ACCEPTRECORD)
										{
											f.setSelectFilterCombineOption(pListHead.boolType);
											sf.setFilterType((short) 2);
											f.addSelectFilter(sf);
										}
										else
										{
											f.setRejectFilterCombineOption(pListHead.boolType);
											sf.setFilterType((short) 1);
											f.addRejectFilter(sf);
										}

										sf.setCondition(pTemp.condition);

										sf.setCaseSensitive(pTemp.fCaseSensitive);

										sf.setString(pTemp.pString);
									}
								}
								else if (pNumListHead != null)
								{
									f = getField(pNumListHead.column - 1);
									if (f == null)
                                    {
										f = new EssRFField();
										addField(pNumListHead.column -1, f);
									}
									for (int si = 0; si < pNumListHead.dataCount; si++) 
                                    {
										NumericCriteria pTempNum = (NumericCriteria)pNumListHead.dataList.get(si);

										EssRFNumericFilter nf = new EssRFNumericFilter();
					
										if (actionType == eSS_ACTION_ACCEPTRECORD)
										{
											f.setSelectFilterCombineOption(pNumListHead.boolType);

											nf.setFilterType((short) 2);
											
                                            f.addSelectFilter(nf);
										}
										else
										{
                                            f.setRejectFilterCombineOption(pNumListHead.boolType);

											nf.setFilterType((short) 1);

											f.addRejectFilter(nf);
										}

										nf.setCondition(pTempNum.usCondition);

										nf.setNumberString(pTempNum.pString);
									}
								} 
								break;
						}
					} 
				// The next record is found from the stored size, not from what was parsed. Bytes
				// this reader does not consume, such as the independent-column lists that
				// WriteRules adds to BPM generation rules, are therefore skipped.
				curLoc += ruleSize;
				pStream.getChannel().position(curLoc);
				}
			}
		if (_trace)
			System.out.println("Finished Reading Rules");

	}


	public void read(String pFileName) throws Exception {
		try {
			if (_trace)
				System.out.println(pFileName);

			if (pFileName == null || pFileName.length()==0)
				throw new IllegalArgumentException();

			// Validates the prefix and sets the encoding. For a non-UTF-8 file it also sets the
			// locale from the trailer.
			FileInputStream pStream = OpenRuleFile(pFileName);



			// A locale found in the file means a fileSave write should reproduce the trailer.
			// Otherwise a default locale is set so that a charset can still be derived.
			if (getLocale() != null) {
				writeLocale = true;
			}

			if (getLocale() == null) {
			    setLocale("English_UnitedStates.Latin1@Binary");
			}

			// UTF-8 files ignore the locale. Other files derive their charset from it.
			String charSet = "Latin1";
			if (getEncoding() == ENCODING_UTF8)
				charSet = "UTF-8";
			else if (getLocale() != null) {
				charSet = getCharSet(getLocale());
			}


			ReadFileHeader(pStream, charSet);

			DataInputStream is = new DataInputStream(pStream);

			// Each opcode is an 8-byte header of family, revision and body size, and its body
			// starts at curLoc.
			short  family = ReadShort(is);
			short  revision = ReadShort(is);
			int size = ReadInt(is);

			long curLoc = pStream.getChannel().position();

			// OPEN and CLOSE only record their revision. An unknown family falls through the
			// switch and is skipped by its size. Each revision is recorded so that a fileSave
			// write can reproduce it.
			while (family != eSS_RUL_CLOSE)
			{

				if (_trace) {
					System.out.println("Opcode: " + family);
					System.out.println("Revision: " + revision);
					System.out.println("size: " + size);
				}

				switch (family) {
					case eSS_RUL_CLOSE:
						_closeRevision = revision;
						break;
					case eSS_RUL_OPEN:
						_openRevision = revision;
						break;
					case eSS_RUL_DPE:
						_dpeRevision = revision;
						ReadDPE(pStream, revision, charSet);
						break;
					case eSS_RUL_SQL:
						_sqlRevision = revision;
						ReadSQL(pStream, revision, charSet);
						break;
					case eSS_RUL_HDR:
						_ruleHeaderRevision = revision;
						ReadHeader(pStream, revision, charSet);
						break;
					case eSS_RUL_RULES:
						_rulesRevision = revision;
						ReadRules(pStream, revision, charSet);
						break;
				}
			// Seeking to the end of the body by size keeps the loop aligned, whatever the section
			// reader consumed. This works because the Data streams here do no buffering of their
			// own, so the channel position is the true read position.
			curLoc += size;

			pStream.getChannel().position(curLoc);
			family = ReadShort(is);
			revision = ReadShort(is);
			size = ReadInt(is);

			curLoc = pStream.getChannel().position();

			}
			if (family == eSS_RUL_CLOSE)
				_closeRevision = revision;

			// The fields are all in _fieldList now; from here the count follows it.
			_fieldCount = -1;
			// After this point the count and all field lookups follow _fieldList.
			pStream.close();
		} catch (Exception ex) {
			// The exception is printed and then rethrown to the caller.
			System.out.print(ex.toString());
			throw ex;
		}
	}

	private void WriteOpCode(FileOutputStream pStream, short family, short revision, int size) throws Exception
	{
		if (pStream == null)
			throw new NullPointerException ("Null output stream specified");

		DataOutputStream dStream = new DataOutputStream(pStream);

		// Writes the 8-byte opcode header. Section writers pass size 0 and patch it with
		// WriteSize2 once the body is written, while the bodiless OPEN and CLOSE keep 0.
		WriteShort(dStream, family);
		WriteShort(dStream, revision);
		WriteInt(dStream, size);
	}

	// Rule header: size (0 when patched later by WriteSize), column count, action count, action type.
	private int WriteRule(DataOutputStream dStream, int pos1, int numCols, int type) throws Exception
	{
		WriteInt(dStream, pos1);
		// numCols lands where ReadRules reads the criteria type. Every caller passes 1, which
		// carries no criteria data, and the third int is an action count of 1.
		WriteInt(dStream, numCols);
		WriteInt(dStream, 1);
		WriteInt(dStream, type);

		// The 16 returned is the fixed header size. That is why fixed-size rules pass 16 plus
		// their payload, such as 18 for a single field number or 26 for a field number and a
		// double.
		return 16;
	}

	private void WriteSize(FileOutputStream rulFile, DataOutputStream out, long startPos, long endPos) throws Exception
	{
        // A rule record keeps its size in its first int, so the patch goes at startPos itself and
        // counts the size int too. The position then returns to endPos for the next record.
        rulFile.getChannel().position(startPos);
		WriteInt(out, (int)(endPos - startPos));
        rulFile.getChannel().position(endPos);
	}

	// Patches the size field of the opcode that ends right before startPos.
	private void WriteSize2(FileOutputStream rulFile, DataOutputStream out, long startPos) throws Exception
	{
		long endPos = rulFile.getChannel().position();
        // The opcode header ends with its 4-byte size, so that int sits just before startPos. For
        // a body from 100 to 164, the value 64 is written at 96.
        rulFile.getChannel().position(startPos - 4);
		WriteInt(out, (int) (endPos - startPos));
        rulFile.getChannel().position(endPos);
	}

	private void WriteFileHeader(FileOutputStream pStream, String charSet, boolean fileSave) throws Exception
	{
		long i_curLoc;
		long i_startLoc;
		short tempShort;

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		// When saving with read revisions, a file whose header was never read gets none. Otherwise
		// the revision is forced to 1.
		if (fileSave && _fileHeaderRevision == -1)
			return;

		tempShort = _fileHeaderRevision;
		if (!fileSave)
			tempShort = 1;

		// This opcode comes before OPEN. ReadFileHeader reads its header as raw fields, not
		// through the opcode loop.
		WriteOpCode(pStream, (short)0x64, tempShort, 0);
		i_startLoc = pStream.getChannel().position();
		i_curLoc = 0;

		DataOutputStream oStream = new DataOutputStream(pStream);

		i_curLoc += WriteShort(oStream, (short)900);

		EssRFRalnetiaInfo pTempEss;

		if ( (pTempEss = getRalnetia()) == null)
			pTempEss = new EssRFRalnetiaInfo();


		i_curLoc += WriteString(oStream, pTempEss.getServerName(), charSet);

		i_curLoc += WriteString(oStream, pTempEss.getApplicationName(), charSet);

		i_curLoc += WriteString(oStream, pTempEss.getDatabaseName(), charSet);

		i_curLoc += WriteString(oStream, pTempEss.getUserName(), charSet);

		// Only the low 32 bits of the timestamp are stored.
		i_curLoc +=  WriteInt(oStream, (int)getTimestamp());

		WriteSize2(pStream, oStream, i_startLoc);
	}

	private void WriteSQL(FileOutputStream pStream, String charSet, boolean fileSave) throws Exception
	{
		long i_curLoc;
		long i_startLoc;
		short tempShort;

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		if (fileSave && _sqlRevision == -1)
			return;

		tempShort = _sqlRevision;
		if (!fileSave)
			tempShort = eSS_RUL_REV_SQL;

		WriteOpCode(pStream, eSS_RUL_SQL, tempShort, 0);
		i_startLoc = pStream.getChannel().position();
		i_curLoc = 0;

		DataOutputStream oStream = new DataOutputStream(pStream);

		EssRFDataSource pDatasource = getDatasource();

		// A missing data source or SQL object is replaced by an empty one, so the ten-string
		// layout is still complete.
		if (pDatasource == null)
			pDatasource = new EssRFDataSource();

		EssRFSQLSource sqlProperties = pDatasource.getSQLProperties();

		if (sqlProperties == null)
			sqlProperties = new EssRFSQLSource();

		i_curLoc += WriteString(oStream, pDatasource.getName(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getServer(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getApplication(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getDatabase(), charSet);

		// Empty strings fill the two slots that ReadSQL reads and drops, keeping the fixed layout.
		i_curLoc += WriteString(oStream, emptyString, charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getDictionary(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getSelectStatement(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getFromStatement(), charSet);

		i_curLoc += WriteString(oStream, sqlProperties.getWhereStatement(), charSet);

		i_curLoc += WriteString(oStream, emptyString , charSet);

		WriteSize2(pStream, oStream, i_startLoc);
	}
	private void WriteRuleEncoding(FileOutputStream pStream, boolean fileSave) throws Exception
	{

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");


		// UTF-8 files never get a trailer. A fileSave write adds one only if the file that was
		// read had one, and any other write adds one whenever a locale is set.
		if (getEncoding() == ENCODING_UTF8)
			return;

		if ((fileSave && !writeLocale) || getLocale() == null)
			return;

		// The trailer follows an opcode header and fills exactly localeLength bytes, so it is the
		// last part of the file, where ReadRuleEncoding looks for it.
		WriteOpCode(pStream, (short)AD_END_END, (short)1, 0);

		DataOutputStream oStream = new DataOutputStream(pStream);

		StringBuffer hBuf = new StringBuffer(localeLength);

		hBuf.append("\n//ESS_LOCALE ");
		hBuf.append(getLocale());

		for (int i = hBuf.length();i < localeLength;i++)
			hBuf.append(' ');

		// getBytes uses the platform default charset, matching the decode in ReadRuleEncoding.
		// With the 14-character marker, a locale of up to 132 characters fits in the fixed size,
		// and padding spaces fill the rest.
		oStream.write(new String(hBuf).getBytes());
	}

	private void WriteDPE(FileOutputStream pStream, String charSet, boolean fileSave) throws Exception
	{
		long i_curLoc;
		long i_startLoc;
		short tempShort;

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		if (fileSave && _dpeRevision == -1)
			return;

		tempShort = _dpeRevision;
		if (!fileSave) {
			tempShort = 1;
		}

		WriteOpCode(pStream, eSS_RUL_DPE, tempShort, 0);
		i_startLoc = pStream.getChannel().position();
		i_curLoc = 0;

		DataOutputStream oStream = new DataOutputStream(pStream);

		// One 8-byte width is written per field, so every index below getFieldCount must hold a
		// field.
		int maxFields = getFieldCount();

		for (int z=0; z < maxFields; z++)
		{
			EssRFField temp = getField(z);

			WriteDouble(oStream, temp.getWidth());
			i_curLoc += 8;

		}

		i_curLoc += WriteShort(oStream, getEditorProperties().getViewCount());
		i_curLoc += WriteShort(oStream, getEditorProperties().getStartRecord());

		i_curLoc += WriteString(oStream, getEditorProperties().getDataFileServer(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getDataFileApplication(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getDataFileDatabase(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getDataFile(), charSet);
		i_curLoc += WriteInt(oStream, getEditorProperties().getDataFileType());

		i_curLoc += WriteString(oStream, getEditorProperties().getAssociatedServer(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getAssociatedApplication(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getAssociatedDatabase(), charSet);
		i_curLoc += WriteString(oStream, getEditorProperties().getAssociatedObject(), charSet);


		WriteShort(oStream, getEditorProperties().getViewMode());
	
		// For example, ignored fields plus raw data gives 0x0001 | 0x0008 = 0x0009.
		tempShort = 0;

		if (getEditorProperties().getViewIgnoredFields())
			tempShort |= DAT_VIEW_IGNOREDFIELDS;

		if (getEditorProperties().getViewGridLines())
			tempShort |= DAT_VIEW_GRIDLINES;

		if (getEditorProperties().getViewToolbar())
			tempShort |= DAT_VIEW_TOOLBAR;

		if (getEditorProperties().getViewRawData())
			tempShort |= DAT_VIEW_RAWDATA;

		i_curLoc += WriteShort(oStream, tempShort);


		WriteSize2(pStream, oStream, i_startLoc);
	}

	private void WriteHeaderRev1(FileOutputStream pStream, String charSet) throws Exception 
	{
		// The body starts here, right after the opcode header that WriteHeader has written, and
		// WriteSize2 patches the size measured from this point.
		long i_curLoc = pStream.getChannel().position();

		int i_curRead = 0;
		DataOutputStream oStream = new DataOutputStream(pStream);

		i_curRead += WriteShort(oStream, getFieldCount());
		for (int i=0;i<getFieldCount();i++)
		{
			EssRFField temp = getField(i);
			WriteDouble(oStream, temp.getWidth());
			i_curRead += 8;
		}
		WriteShort(oStream, getEditorProperties().getViewCount());

		WriteString(oStream, getDatasource().getHeader(), charSet);

		WriteShort(oStream, getDatasource().getFileProperties().getLineSkipCount());

		ArrayList tokenList = getDatasource().getTokenList();

		if (tokenList != null) {
 			i_curRead += WriteShort (oStream, (short)(tokenList.size()));
			for ( int j = 0; j < tokenList.size(); j++) {
				i_curRead += WriteString(oStream, (String)tokenList.get(j), charSet);
			}
		} else {
			i_curRead += WriteShort (oStream, (short)0);
		}

		WriteShort(oStream, getDataloadProperties().getDataloadOption());

		WriteString(oStream, getDimbuildProperties().getAliasTable(), charSet);

		ArrayList clearStringList = getDataloadProperties().getClearCombinationList();

		if (clearStringList != null) {
			i_curRead += WriteShort(oStream, (short)(clearStringList.size()));
    		for ( int j = 0; j < clearStringList.size(); j++) {
    			i_curRead += WriteString(oStream, (String)clearStringList.get(j), charSet);
    		}
        } else {
  			i_curRead += WriteShort (oStream, (short)0);
		}

		WriteShort(oStream, getDataloadProperties().getGlobalRemoveAllFlag());

		ArrayList list = _dimList;

		if(list != null)
		{
			i_curRead += WriteShort(oStream, (short)(list.size()));

			for (int i = 0; i < list.size(); i++)
			{
				EssRFDimensionProperties currentDim = (EssRFDimensionProperties) list.get(i);

				i_curRead += WriteShort(oStream, currentDim.getAddMemberOption());

				i_curRead += WriteString(oStream, currentDim.getName(), charSet);

				i_curRead += WriteString(oStream, currentDim.getMemberName(), charSet);
			}

		}
		else
		{
			i_curRead += WriteShort(oStream, (short)0);
		}

		WriteSize2(pStream, oStream, i_curLoc);
	}

	private void WriteHeader(FileOutputStream pStream, String charSet, boolean fileSave) throws Exception
	{

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		if (fileSave && _ruleHeaderRevision == -1)
			return;

		short tempShort = _ruleHeaderRevision;
		if (!fileSave)
			tempShort = eSS_RUL_REV_HDR;

		WriteOpCode(pStream, eSS_RUL_HDR, tempShort, 0);

		// Revision 1 occurs only when saving a file that was read with header revision 1. A fresh
		// write uses eSS_RUL_REV_HDR, which the constructors set to one of 5 to 9 or 11.
		if(tempShort == 1)
		{

			WriteHeaderRev1(pStream, charSet);

		}
		else
		{

			long i_startLoc = pStream.getChannel().position();

			long i_curLoc = 0;

			DataOutputStream oStream = new DataOutputStream(pStream);

			i_curLoc += WriteShort(oStream, getFieldCount());

			i_curLoc += WriteString(oStream, getDatasource().getHeader(), charSet);

			i_curLoc += WriteShort(oStream, getDatasource().getFileProperties().getLineSkipCount());

			ArrayList tokenList = getDatasource().getTokenList();

			if (tokenList != null) {

 	    		i_curLoc += WriteShort (oStream, (short)(tokenList.size()));
    			for ( int j = 0; j < tokenList.size(); j++) {
    				i_curLoc += WriteString(oStream, (String)tokenList.get(j), charSet);
    			}
            } else {
    		    i_curLoc += WriteShort (oStream, (short)0);
            }


			i_curLoc += WriteShort(oStream, getDatasource().getFileProperties().getHeaderRecordNumber());

			i_curLoc += WriteShort(oStream, getDatasource().getFileProperties().getDataLoadRecordNumber());

			i_curLoc += WriteShort(oStream, getDatasource().getFileProperties().getDimBuildRecordNumber());

			i_curLoc += WriteShort(oStream, getDataloadProperties().getDataloadOption());

			// The flag is 1 only when both the sign-flip UDA and the sign-flip dimension are
			// non-empty. Both strings are written either way, because ReadHeader always reads
			// them.
			if (getDataloadProperties().getSignFlipDimension() == null ||
				getDataloadProperties().getSignFlipUDA() == null ||
				getDataloadProperties().getSignFlipUDA().length() <= 0 ||
				getDataloadProperties().getSignFlipDimension().length() <= 0)
				i_curLoc += WriteShort(oStream, (short)0);
		   else
				i_curLoc += WriteShort(oStream, (short)1);

			i_curLoc += WriteString(oStream, getDataloadProperties().getSignFlipUDA(), charSet);

			i_curLoc += WriteString(oStream, getDataloadProperties().getSignFlipDimension(), charSet);

			i_curLoc += WriteShort(oStream, getDatasource().getTokensCombineOption());

			i_curLoc += WriteString(oStream, getDimbuildProperties().getAliasTable(), charSet);

			// BPM files from revision 9 get two flag bytes, and older BPM files get three bytes:
			// auto-config, 1, XOLAP. Non-BPM files get a short, which ReadHeader reads as an
			// auto-config byte followed by a zero BPM byte.
			if(getBpmRules())
			{
				if(tempShort >= eSS_RELEASE_TALLEYRAND)
				{
					byte valueToWrite = 0;

					if (getDimbuildProperties().getAutoConfig() == true) {
						valueToWrite |= ESS_RUL_AUTOCONFIG;
					}
					i_curLoc += WriteByte(oStream, valueToWrite);

					valueToWrite = 0;

					valueToWrite |= ESS_RUL_BPM;
					if (getBpmBiRules() == true) {
						valueToWrite |= ESS_RUL_BPMBI;
					}
					if (getXolap() == true) {
						valueToWrite |= ESS_RUL_XOLAP;
					}
					i_curLoc += WriteByte(oStream, valueToWrite);
				}
				else
				{
					i_curLoc += WriteByte(oStream, (byte)(getDimbuildProperties().getAutoConfig() ? 1 : 0));
					i_curLoc += WriteByte(oStream, (byte)(1));
					i_curLoc += WriteByte(oStream, (byte)(getXolap() ? 1 : 0));
				}
			}
			else
				i_curLoc += WriteShort(oStream, (short)(getDimbuildProperties().getAutoConfig() ? 1 : 0));

            if(tempShort >= eSS_RUL_REV_HDR_PRECROMWELL)
			{
                short tmp = getDimbuildProperties().getArrangeDimensions() ? (short) 1 : 0;
                i_curLoc += WriteShort(oStream, tmp);
			}

			ArrayList clearStringList = getDataloadProperties().getClearCombinationList();

			if (clearStringList != null) {
				i_curLoc += WriteShort( oStream, (short)(clearStringList.size()));
				for ( int j = 0; j < clearStringList.size(); j++) {
					i_curLoc += WriteString(oStream, (String)clearStringList.get(j), charSet);
				}
			} else {
				i_curLoc += WriteShort (oStream, (short)0);
			}

			ArrayList list = _dimList;

			if (list == null) 
			{
				i_curLoc += WriteShort(oStream, (short)0);
			} 
			else 
			{
				i_curLoc += WriteShort(oStream, (short)(list.size()));

				for (int i = 0; i < list.size(); i++)
				{
					EssRFDimensionProperties currentDim = (EssRFDimensionProperties) list.get(i);

					// Per-dimension values are written in exactly the order, and with the same
					// revision gates, that ReadHeader reads them.
					i_curLoc += WriteString(oStream, currentDim.getName(), charSet);

					i_curLoc += WriteShort(oStream, currentDim.getAddMemberOption());
					
					i_curLoc += WriteString(oStream, currentDim.getMemberName(), charSet);						
					i_curLoc += WriteShort(oStream, currentDim.getUpdateOption());						

					i_curLoc += WriteShort(oStream, currentDim.getAllowMoves());
						
					if(currentDim.getAllowAttributeChanges())
						i_curLoc += WriteShort(oStream, (short)1);
					else
						i_curLoc += WriteShort(oStream, (short)0);

					if(currentDim.getAllowFormulaChanges())
						i_curLoc += WriteShort(oStream, (short)1);
					else
						i_curLoc += WriteShort(oStream, (short)0);

					if(currentDim.getDoNotShare())
						i_curLoc += WriteShort(oStream, (short)1);
					else
						i_curLoc += WriteShort(oStream, (short)0);

					if(tempShort >= eSS_RUL_REV_HDR_PRECROMWELL)
					{
						if(currentDim.getAllowUDAChanges())
							i_curLoc += WriteShort(oStream, (short)1);
						else
							i_curLoc += WriteShort(oStream, (short)0);
					}
					if(tempShort >= eSS_RUL_REV_HDR_TALLEYRAND)
					{
						if(currentDim.isAutoFixShdMbrPrototype())
							i_curLoc += WriteShort(oStream, (short)1);
						else
							i_curLoc += WriteShort(oStream, (short)0);
					}

					i_curLoc += WriteShort(oStream, currentDim.getSortOption());

					if (tempShort >= EssRFRulesFile.eSS_RELEASE_11124PSU)
					{
						if(currentDim.getIncrementalSort())
							i_curLoc += WriteShort(oStream, (short)1);
						else
							i_curLoc += WriteShort(oStream, (short)0);
					}


					if(tempShort >= 3)
					{
						if(currentDim.getAllowAssociationChanges())
							i_curLoc += WriteShort(oStream, (short)1);
						else
							i_curLoc += WriteShort(oStream, (short)0);

						if(currentDim.getDoNotCreateAttrMembers())
							i_curLoc += WriteShort(oStream, (short)1);
						else
							i_curLoc += WriteShort(oStream, (short)0);

						i_curLoc += WriteString(oStream, 
							currentDim.getAttributeProperties().getBaseDimensionName(), charSet);

						i_curLoc += WriteShort(oStream, currentDim.getAttributeProperties().getAttributeType());
						
						// A placeholder 0 fills the short that ReadHeader reads and drops from
						// revision 10 on.
						if (tempShort >= EssRFRulesFile.eSS_RELEASE_BPMBI)
						{
							i_curLoc += WriteShort(oStream, (short)0);
						}
					}

					i_curLoc +=  WriteShort(oStream, currentDim.isAdded() ? (short)1 : (short)0);

					i_curLoc +=  WriteShort(oStream, 
						currentDim.getAttributeProperties().isModified() ? (short)1 : (short)0);

					i_curLoc +=  WriteShort(oStream, currentDim.getType());

					i_curLoc +=  WriteString(oStream, 
						currentDim.getAccountProperties().getCurrencyName(), charSet);

					i_curLoc +=  WriteShort(oStream, currentDim.getConfigOption());

					i_curLoc +=  WriteShort(oStream, currentDim.getStorgeType());

					i_curLoc +=  WriteShort(oStream,
						currentDim.getAccountProperties().getTimeBalanceOption());

					i_curLoc +=  WriteShort(oStream, currentDim.getAccountProperties().getSkip());

					i_curLoc +=  WriteShort(oStream,
						currentDim.getAccountProperties().getCurrencyConversion());

					i_curLoc +=  WriteString( oStream, 
						currentDim.getAccountProperties().getCurrencyCategory(), charSet);

					i_curLoc +=  WriteShort(oStream,
						currentDim.getAccountProperties().getVarianceReporting());

					i_curLoc +=  WriteShort(oStream, 
						currentDim.getAccountProperties().getTwoPass() ? (short)1 : 0);

					// When both independent-dimension lists exist, flag byte 1 is followed by the
					// names with their types and the two SCA mode bytes. The type list must hold
					// Integer values lined up with the names.
					if(tempShort >= eSS_RUL_REV_HDR_KENNEDY && getBpmRules())
					{
						ArrayList indepDimNameList = currentDim.getAttributeProperties().getIndepDimNameList();
						ArrayList indepDimTypeList = currentDim.getAttributeProperties().getIndepDimTypeList();
					
						if(indepDimNameList != null && indepDimTypeList != null)
						{
							i_curLoc += WriteByte(oStream, (int)1);
							i_curLoc += WriteShort(oStream, (short)indepDimNameList.size());
							
							for (int k=0; k < indepDimNameList.size(); k++)
							{
								String indepDim = (String)indepDimNameList.get(k);
								int indepDimType = ((Integer)indepDimTypeList.get(k)).intValue();
								i_curLoc += WriteString(oStream, indepDim, charSet);
								i_curLoc += WriteByte(oStream, (int)indepDimType);
							}
							
							i_curLoc += WriteByte(oStream, (int)
								currentDim.getAttributeProperties().getSCAAssociationMode());
							i_curLoc += WriteByte(oStream, (int)
								currentDim.getAttributeProperties().getSCADisassociationMode());
						}
						else
							i_curLoc += WriteByte(oStream, (int)0);
							
						i_curLoc +=  WriteByte(oStream, currentDim.isFlexibleDimension() ? 1 : 0);
					}
					// ReadHeader reads four bytes here, so solve order is written a second time to
					// fill the fourth.
					if (tempShort >= eSS_RUL_REV_HDR_PREJOYCE) 
					{
						oStream.writeByte(currentDim.getHierarchyType());
						oStream.writeByte(currentDim.getDimensionSolveOrder());
						oStream.writeByte(currentDim.getSolveOrder());
						oStream.writeByte(currentDim.getSolveOrder());
					}

					if (tempShort >=eSS_RUL_REV_HDR_KENNEDY)
						i_curLoc += WriteShort(oStream,currentDim.getAggregateLevelUsage());

					if (tempShort >=eSS_RUL_REV_HDR_JOYCE)
						i_curLoc += WriteShort (oStream, currentDim.getDimensionUnique());


					ArrayList generationList = currentDim.getGenerationList();

					if(generationList == null)
					{
						i_curLoc += WriteShort(oStream, (short)0);
					}
					else
					{
						i_curLoc += WriteShort(oStream, (short)(generationList.size()));

						for(int j=0; j<generationList.size(); j++)
						{
							EssRFGeneration generation = (EssRFGeneration)generationList.get(j);

							i_curLoc += WriteShort(oStream, generation.getNumber());

							i_curLoc += WriteString(oStream, generation.getName(), charSet);
							if (tempShort >=eSS_RUL_REV_HDR_JOYCE)
								i_curLoc +=  WriteShort(oStream,generation.isUnique() ? 1 : 0);
						}
					}

					ArrayList levelList = currentDim.getLevelList();

					if(levelList == null)
					{
						i_curLoc += WriteShort(oStream, (short)0);
					}
					else
					{
						i_curLoc += WriteShort(oStream, (short)(levelList.size()));

						for(int j=0; j<levelList.size(); j++)
						{
							EssRFGeneration generation = (EssRFGeneration)levelList.get(j);

							i_curLoc += WriteShort(oStream, generation.getNumber());

							i_curLoc += WriteString(oStream, generation.getName(), charSet);
							if (tempShort >=eSS_RUL_REV_HDR_JOYCE)
								i_curLoc +=  WriteShort(oStream,generation.isUnique() ? 1 : 0);

						}
					}
				}
			}

			// For BPM files from revision 7 on, smart-list objects are appended after all
			// dimensions. ReadHeader does not parse them, and read() passes over them by seeking
			// to the end of the opcode.
			if(tempShort >= eSS_RUL_REV_HDR_KENNEDY && getBpmRules())
			{
				int numReg = getDimbuildProperties().getSmartListObjectCount();
				
				if(numReg == 0)
				{
					i_curLoc += WriteShort(oStream, (short)0);
				}
				else
				{
					i_curLoc += WriteShort(oStream, (short)numReg);
			
					for (int m=0; m<numReg; m++)
					{
						EssRFSmartListObjInfo curRegion = getDimbuildProperties().getSmartListObjectInfo(m);
						i_curLoc += WriteString(oStream, curRegion.getSmartListName(), charSet);
						i_curLoc += WriteString(oStream, curRegion.getMissingName(), charSet);
						i_curLoc += WriteString(oStream, curRegion.getOutOfRangeName(), charSet);
						i_curLoc += WriteInt(oStream, curRegion.getStartNumber());
						i_curLoc += WriteInt(oStream, curRegion.getIncrementalNumber());
						i_curLoc += WriteShort(oStream, curRegion.getRemoveUnspecified());
						i_curLoc += WriteShort(oStream, (short)0);
					}
				}
			}

			WriteSize2(pStream, oStream, i_startLoc);
		}
	}

	private void WriteRules(FileOutputStream pStream, String charSet, boolean fileSave) throws Exception 	
	{
		long i_curLoc;
		long i_startLoc;
		short tempShort;

		if (pStream == null)
			throw new NullPointerException ("Rules file output stream is null");

		if (fileSave && _rulesRevision == -1)
			return;

		tempShort = _rulesRevision;
		if (!fileSave)
			tempShort = eSS_RUL_REV_RULES;

		WriteOpCode(pStream, eSS_RUL_RULES, tempShort, 0);
		i_startLoc = pStream.getChannel().position();

		DataOutputStream oStream = new DataOutputStream(pStream);

		// i_rulePos counts the records so the count can be patched at the end. i_ruleEnd only
		// collects sizes returned by the helpers.
		int i_rulePos = 0;
		long i_ruleStt, i_ruleEnd;


		i_ruleStt = i_ruleEnd = 0;

		// placeholder for the rule count, patched once all rules are written
		WriteInt(oStream, 0);

		// Delimiter code 4 writes no delimiter rule. Codes 0, 1 and 2 map back to comma, tab and
		// byte -1, and any other code is written as the byte itself, inverting ReadRules.
		if (getDatasource().getFileProperties().getColumnDelimiter() != 4)
		{
			i_rulePos++;

			// the rule size is known up front: 16-byte header plus one delimiter byte
			i_ruleEnd = WriteRule(oStream, 17, 1, 1);

			switch (getDatasource().getFileProperties().getColumnDelimiter()) {
				case 0:
					oStream.writeByte(',');
					break;
				case 1:
					oStream.writeByte('\t');
					break;
				case 2:
					oStream.writeByte(-1);
					break;
				case 4:
					oStream.writeByte(0);
					break;
				default:
					oStream.writeByte(getDatasource().getFileProperties().getColumnDelimiter());
			}
		}

		// A width rule is written, after any delimiter rule, whenever a column width is set.
		// ReadRules skips its first short, written here as -1.
		if (getDatasource().getFileProperties().getColumnWidth() > 0) 
		{
			i_rulePos ++;

			i_ruleEnd = WriteRule(oStream, 20, 1, 2);
 
			WriteShort(oStream, (short)-1);

			WriteShort(oStream, getDatasource().getFileProperties().getColumnWidth());
		}

		ArrayList list = _ruleList;

		if (list != null)
		{
			// Structural rules come first, in the order they were recorded, so a reader replays
			// them before any per-field rule.
			for (int defs = 0;defs<list.size();defs++)
			{
				i_ruleStt = pStream.getChannel().position();

				Rule pTempRule = (Rule)list.get(defs);

				switch (pTempRule._ruleType)
				{
					// ORDER and SKIP rules produce no record and are not counted.
					case eSS_ACTION_ORDER:
						break;

					case eSS_ACTION_SKIP:
						break;

					case eSS_ACTION_SPLIT:
						i_rulePos ++;

						i_ruleEnd = WriteRule(oStream, 20, 1, 5);

						WriteShort(oStream, pTempRule._oldPos);

						WriteShort(oStream, pTempRule._colSize);

						// Even records of known size are patched, so the stored size always
						// matches what was actually written.
						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						break;
					case eSS_ACTION_JOIN:
					{
						i_rulePos ++;

						i_ruleEnd = WriteRule(oStream, 0, 1, 6);
						WriteShort(oStream, pTempRule._columnList.length);

						for(int kt=0;kt<pTempRule._columnList.length;kt++)
						WriteShort(oStream, pTempRule._columnList[kt]);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
					}
						break;

					case eSS_ACTION_CREATE:

					{
						i_rulePos ++;

						i_ruleEnd = WriteRule(oStream, 0, 1, eSS_ACTION_CREATE);
						WriteShort(oStream, pTempRule._oldPos);
						WriteShort(oStream, pTempRule._columnList.length);

						for(int kt=0;kt<pTempRule._columnList.length;kt++)
							WriteShort(oStream, pTempRule._columnList[kt]);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						break;
					}
					case eSS_ACTION_CREATETEXT:
						i_rulePos ++;

						i_ruleEnd = WriteRule(oStream, 0, 1, eSS_ACTION_CREATETEXT);
						WriteShort(oStream, pTempRule._oldPos);

						WriteString(oStream, pTempRule._columnText, charSet);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						break;

					case eSS_ACTION_RULE:
						i_rulePos ++;

						i_ruleEnd = WriteRule(oStream, 20, 1, 22);

						WriteShort(oStream, pTempRule._oldPos);

						WriteShort(oStream, pTempRule._newpos);
						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						break;
                                                
					// Writes the position, the column count and the 1-based columns, matching what
					// ReadRules passes to joinColumns.
					case eSS_ACTION_BPM_JOIN:
						i_ruleEnd = WriteRule(oStream, 20, 1, eSS_ACTION_BPM_JOIN);

						i_ruleEnd += WriteShort(oStream, pTempRule._newpos);
						i_ruleEnd += WriteShort(oStream, pTempRule._columnList.length);
		 				
						for(int ktt=0;ktt<pTempRule._columnList.length;ktt++)
								i_ruleEnd +=WriteShort(oStream, pTempRule._columnList[ktt]);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						i_rulePos ++;
						break;

					case eSS_ACTION_BPM_SUBSTR:
						i_ruleEnd = WriteRule(oStream, 20, 1, eSS_ACTION_BPM_SUBSTR);
						i_ruleEnd += WriteShort(oStream, pTempRule._newpos);
						i_ruleEnd += WriteShort(oStream, pTempRule._oldPos);
						i_ruleEnd += WriteShort(oStream, pTempRule._startPoint);
						i_ruleEnd += WriteShort(oStream, pTempRule._endPoint);
						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
						i_rulePos ++;
						break;
				}
			}
		}

		// Per-field rules follow, taking each field in index order and writing it with its 1-based
		// field number.
		for (int fieldNum = 0;fieldNum<getFieldCount();fieldNum++)
		{
			EssRFField temp = getField(fieldNum);

			{
				if(temp.getDimbuildProperties().getIgnoreField())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 23);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if(temp.getDataloadProperties().getIgnoreField())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 10);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if(temp.getDataloadProperties().isDataField())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 24);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if(temp.getDateFormat() != null)
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, eSS_ACTION_DATECOLUMN);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteString(oStream, temp.getDateFormat(), charSet);

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

                
				if (temp.getName() != null 
									&& temp.getName().length() > 0)
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 17);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteString(oStream, temp.getName(), charSet);

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getDataloadProperties().getUseDataloadReference())
				{
						i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 26);

						WriteShort(oStream, (short)(fieldNum+1));

					WriteShort(oStream, temp.getDataloadProperties().getDataloadReferenceOption());

					WriteShort(oStream, temp.getDataloadProperties().getDataloadReferenceNumber());

					WriteString(oStream, temp.getDataloadProperties().getDataloadReferenceDimensionName(), charSet);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());

				}


				// A field with a dimension name becomes a BPM generation rule (27) in BPM files
				// and a plain generation rule (18) otherwise.
				if(temp.getDimbuildProperties().getDimensionName() != null
										&& temp.getDimbuildProperties().getDimensionName().length() > 0
										&& getBpmRules())
				{

					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 27);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteShort(oStream,
					temp.getDimbuildProperties().getGenerationType());

					if (temp.getDimbuildProperties().getGenerationType() == 16)
					{
						WriteString(oStream,
						temp.getDimbuildProperties().getAttributeDimensionName(), charSet);
					}

					WriteShort(oStream, temp.getDimbuildProperties().getGenerationValue());

					oStream.writeByte(temp.getDimbuildProperties().getStatic() ? 1 : 0);

					WriteShort(oStream, temp.getDimbuildProperties().getParentCount());

					for (short qq=0;qq<temp.getDimbuildProperties().getParentCount();qq++)
					{
    					WriteShort(oStream, temp.getDimbuildProperties().getParentField(qq));
					}

					WriteShort(oStream, temp.getDimbuildProperties().getReferIndex());

					WriteShort(oStream, temp.getDimbuildProperties().getReferField());

					WriteShort(oStream, temp.getDimbuildProperties().getShared());

					WriteString(oStream, temp.getDimbuildProperties().getDimensionName(), charSet);				

					// These extras are gated on eSS_RUL_REV_HDR as set by the constructor,
					// together with the BPM flag.
					if(eSS_RUL_REV_HDR>= eSS_RUL_REV_HDR_KENNEDY && getBpmRules())
					{
						WriteString(oStream,temp.getSmartListProperties().getSmartListName(), charSet);
					}

					WriteByte(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getUseRanges() ? 1:0);
					WriteDouble(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRangeIncrementValue());
					WriteDouble(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRangeStartValue());
					WriteByte(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRemoveAll() ? 1:0);


					if(eSS_RUL_REV_HDR >= eSS_RUL_REV_HDR_KENNEDY && getBpmRules())
					{
						// The start list is written with its length, and the end list follows
						// without a length of its own.
						short[] startIndepDims = temp.getDimbuildProperties().getStartIndepColumns();
						WriteShort(oStream, startIndepDims.length);
						
						int p=0;
						for(p=0; p<startIndepDims.length; p++)
						   WriteShort(oStream, startIndepDims[p]);
						   
						short[] endIndepDims = temp.getDimbuildProperties().getEndIndepColumns();
						for(p=0; p<endIndepDims.length; p++)
						   WriteShort(oStream, endIndepDims[p]);
					}
							

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}


				if(temp.getDimbuildProperties().getDimensionName() != null
										&& temp.getDimbuildProperties().getDimensionName().length() > 0
										&& !getBpmRules())
				{

					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 18);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteShort(oStream,
					temp.getDimbuildProperties().getGenerationType());

					if (temp.getDimbuildProperties().getGenerationType() == 16)
					{
						WriteString(oStream,
						temp.getDimbuildProperties().getAttributeDimensionName(), charSet);
					}

					WriteShort(oStream, temp.getDimbuildProperties().getGenerationValue());

					WriteString(oStream,
					temp.getDimbuildProperties().getDimensionName(), charSet);

					// Range values and the option byte follow the same rules-revision thresholds,
					// 3 and 4, that ReadRules checks.
					if(tempShort > 2)
					{
						WriteByte(oStream,temp.getDimbuildProperties().getAttributeBuildProperties().getUseRanges() ? 1:0);
						WriteDouble(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRangeIncrementValue());
						WriteDouble(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRangeStartValue());
						WriteByte(oStream, temp.getDimbuildProperties().getAttributeBuildProperties().getRemoveAll() ? 1:0);
					}

					if(tempShort > 3)
						WriteByte(oStream, temp.getOption());
					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}
				
				// A transform tree is written only while the file is marked as flat-file based.
				if(null != temp.getFlatFileTxNode() && isFlatFileBased())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, eSS_ACTION_BPM_TRANSFORM);

                    i_ruleEnd += WriteShort (oStream, (short) (fieldNum + 1));

                    i_ruleEnd += WriteTransformTree(oStream, temp.getFlatFileTxNode(), charSet);

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}
				ArrayList el = 	temp.getReplaceList();
				
				if(el != null)
				{
					for(int l=0; l<el.size(); l++)
					{
						i_rulePos ++;

						i_ruleStt = pStream.getChannel().position();

						EssRFReplaceInfo ei = (EssRFReplaceInfo)el.get(l);

						i_ruleEnd = WriteRule(oStream, 0, 1, eSS_ACTION_REPLACE);


						WriteShort(oStream, (short)(fieldNum+1));

						oStream.writeByte(ei.getCaseSensitiveSearch() ? 1 : 0);

						if (tempShort > 1)
						{
							oStream.writeByte(ei.getMatchWholeWord() ? 1 : 0);

							oStream.writeByte(ei.getReplaceAllOccurences() ? 1 : 0);
						}

						WriteString(oStream, ei.getFindString(), charSet);

						WriteString(oStream, ei.getReplaceString(), charSet);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());	
					}
				}
				
				if (temp.getDropEnclosingSpaces())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 3);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getConvertSpacesToUnderscore())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 4);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getPrefix() != null 
										&& temp.getPrefix().length() > 0)
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 12);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteString(oStream, temp.getPrefix(), charSet);

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getSuffix() != null 
										&& temp.getSuffix().length() > 0)
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 0, 1, 13);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteString(oStream, temp.getSuffix(), charSet);

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getDataloadProperties().getScaleFlag())
				{
					i_rulePos ++;

					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 26, 1, 16);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteDouble(oStream, temp.getDataloadProperties().getScalingFactor());

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getCase() == 1)
				{
					i_rulePos ++;
 
					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 15);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getCase() == 2)
				{
					i_rulePos ++;
 
					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, 14);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				if (temp.getCase() == 3)
				{

					i_rulePos ++;
 
					i_ruleStt = pStream.getChannel().position();

					i_ruleEnd = WriteRule(oStream, 18, 1, eSS_ACTION_FIRST_CAPITAL);

					WriteShort(oStream, (short)(fieldNum+1));

					WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
				}

				// A filter record is written by hand: a size placeholder, criteria type 5 for
				// string or 6 for numeric, then the column, combine option and entries, then one
				// action, 21 for accept or 20 for reject. The kind of the first filter decides the
				// cast for all of them, so a field's filters must all be of one kind.
				if (temp.getAcceptExist())
				{
					EssRFFilter current = temp.getSelectFilter(0);

					boolean isNum = !current.isStringFilter();

					if (!isNum)
					{
						i_rulePos ++;

						i_ruleStt = pStream.getChannel().position();

						WriteInt(oStream, 0);

						WriteInt(oStream, 5);

						WriteShort(oStream, (short)(fieldNum+1));
						WriteShort(oStream, temp.getSelectFilterCombineOption());
						WriteShort(oStream, (short)temp.getSelectFilterCount());

						for (int ulp =0;ulp<temp.getSelectFilterCount();ulp++)
						{
							EssRFStringFilter MyString = (EssRFStringFilter)temp.getSelectFilter(ulp);
							WriteShort(oStream, MyString.getCondition());

							// write(int) emits one byte, like writeByte.
							oStream.write(MyString.getCaseSensitive() ? 1 : 0);

							WriteString(oStream, MyString.getString(), charSet);
						}

						WriteInt(oStream, 1);
						WriteInt(oStream, 21);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
					}

					if (isNum)
					{
						i_rulePos ++;

						i_ruleStt = pStream.getChannel().position();

						WriteInt(oStream, 0);

						WriteInt(oStream, 6);

						WriteShort(oStream, (short)(fieldNum+1));
						WriteShort(oStream, temp.getSelectFilterCombineOption());
						WriteShort(oStream, (short)temp.getSelectFilterCount());

						for (int ulp =0;ulp<temp.getSelectFilterCount();ulp++)
						{
							EssRFNumericFilter MyNum = (EssRFNumericFilter)temp.getSelectFilter(ulp);
							WriteShort(oStream, MyNum.getCondition());

							WriteString(oStream, MyNum.getNumberString(), charSet);
						}

						WriteInt(oStream, 1);
						WriteInt(oStream, 21);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
					}
				}

				if (temp.getRejectExist())
				{
					EssRFFilter current = temp.getRejectFilter(0);

					boolean isNum = !current.isStringFilter();

					if (isNum == false)
					{	
						i_rulePos ++;

						i_ruleStt = pStream.getChannel().position();

						WriteInt(oStream, 0);
						WriteInt(oStream, 5);

						WriteShort(oStream, (short)(fieldNum+1));
						WriteShort(oStream, temp.getRejectFilterCombineOption());

						WriteShort(oStream, (short)temp.getRejectFilterCount());

						for (int ulp =0;ulp<temp.getRejectFilterCount();ulp++)
						{
							EssRFStringFilter MyString = (EssRFStringFilter)temp.getRejectFilter(ulp);
							WriteShort(oStream, MyString.getCondition());

							oStream.writeByte(MyString.getCaseSensitive() ? 1 : 0);

							WriteString(oStream, MyString.getString(), charSet);
						}

						WriteInt(oStream, 1);
						WriteInt(oStream, 20);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
					}

					if (isNum == true)
					{
						i_rulePos ++;

						i_ruleStt = pStream.getChannel().position();
						WriteInt(oStream, 0);
						WriteInt(oStream, 6);

						WriteShort(oStream, (short)(fieldNum+1));
						WriteShort(oStream, temp.getRejectFilterCombineOption());
						WriteShort(oStream, (short)temp.getRejectFilterCount());

						for (int ulp =0;ulp<temp.getRejectFilterCount();ulp++)
						{
							EssRFNumericFilter MyNum = (EssRFNumericFilter)temp.getRejectFilter(ulp);

							WriteShort(oStream, MyNum.getCondition());

							WriteString(oStream, MyNum.getNumberString(), charSet);
						}

						WriteInt(oStream, 1);
						WriteInt(oStream, 20);

						WriteSize(pStream, oStream, i_ruleStt, pStream.getChannel().position());
					}
				}
			}
		}

		i_curLoc = pStream.getChannel().position();

		// patch the opcode size and the rule count
		pStream.getChannel().position(i_startLoc - 4);

		// The size and the count are adjacent, because the count is the first int of the body, so
		// two consecutive writes starting at startLoc - 4 patch both.
		WriteInt(oStream, (int)(i_curLoc - i_startLoc));
		WriteInt(oStream, i_rulePos);

		pStream.getChannel().position(i_curLoc);
	}

	private FileOutputStream CreateRuleFile(String pRuleFileNameTemp) throws Exception {
		File rulFil = new File(pRuleFileNameTemp);
		// Any existing file is deleted first, so the output starts empty.
		rulFil.delete();
		boolean b = rulFil.createNewFile();

		FileOutputStream rulFile = new FileOutputStream(rulFil);

		DataOutputStream dout = new DataOutputStream(rulFile);

		// Writes the 8-byte prefix that OpenRuleFile checks: the signature, a zero byte, encoding
		// byte 2 for UTF-8 or 1 otherwise, and version 1.
		dout.write(rulesSig.getBytes());
		dout.writeByte(0);
        if (getEncoding() == ENCODING_UTF8) {
                dout.writeByte(eSS_BIN_REV_UTF8);
        } else {
                dout.writeByte(ENCODING_NONUNICODE);
        }
    
        dout.writeByte((byte)1);

		return rulFile;
	}

	public int write(String pFileName) {
		String pRuleFileNameTemp;

		pRuleFileNameTemp = _ruleFileName;

		// A null or empty name falls back to the name set with setRuleFileName, and the write uses
		// the default revisions.
		if (pFileName != null && pFileName.length()>0)
			pRuleFileNameTemp = pFileName;

		return write(pRuleFileNameTemp, false);
		
	}

	public int write() {
		return write(_ruleFileName, false);
	}


	public int write(String pFileName, boolean fileSave) 
	{
	try 
	{
            FileOutputStream pStream;



            // read() falls back to a default locale, but a write with no locale set encodes
            // strings as US-ASCII.
            String charSet = "US-ASCII";
            if (getEncoding() == ENCODING_UTF8)
            {
                charSet = "UTF-8";
            }
            else if(getLocale() != null) {
                charSet = getCharSet(getLocale());
            }

            pStream = CreateRuleFile(pFileName);

            short tempShort = 0;

            // Sections are written in the order read() and the section readers expect: file
            // header, open, header, DPE, SQL, rules, close, then the trailer. The header must come
            // before DPE and rules, because their readers use the field count and header revision
            // it sets.
            WriteFileHeader(pStream, charSet, fileSave);


            tempShort = _openRevision;
            if (!fileSave)
                tempShort = eSS_RUL_REV_OPEN;

            // OPEN has no body, so its size stays 0.
            WriteOpCode(pStream, eSS_RUL_OPEN, tempShort, 0);

            WriteHeader(pStream, charSet, fileSave);
            WriteDPE(pStream, charSet, fileSave);
            WriteSQL(pStream, charSet, fileSave);
            WriteRules(pStream, charSet, fileSave);


            tempShort = _closeRevision;
            if (!fileSave)
                tempShort = eSS_RUL_REV_CLOSE;

            WriteOpCode(pStream, eSS_RUL_CLOSE, tempShort, 0);

            WriteRuleEncoding(pStream, fileSave);

            pStream.close();

        }
	    catch (Exception ex) 
        {	
            System.out.println(ex);

            // Failures are reported only by printing and returning -1. A return of 0 means the
            // whole file was written.
            return -1;
        }
        
		return 0;
	}

	/**
	 * Criteria list of one rule record: the 1-based column, the combine option, the entry count,
	 * and entries of StringCriteria or NumericCriteria, depending on the criteria type.
	 */
	private class Criteria {
		
		short column= 0;        
		short boolType= 0;		
		short dataCount= 0;		
		Vector dataList= new Vector();

	}


	/**
	 * One numeric criteria entry: the condition, the text as stored, and its parsed value, which
	 * is meaningful only when bValidNum is true.
	 */
	private class NumericCriteria {	
		short usCondition;		
		boolean bValidNum;		
		String pString;		
		double dValue;
	}


	/**
	 * One string criteria entry, as read from a record, that ReadRules turns into a string filter.
	 */
	private class StringCriteria {

		short condition;		
		boolean fCaseSensitive;		
		String pString;
	};


	/**
	 * One structural rule. _oldPos is the split column, the move source, or the position of a
	 * created column. _newpos is the move target or the BPM join or substring target. _colSize
	 * belongs to split, the two points to substring, _columnList to joins and create, and
	 * _columnText to text columns.
	 */
	private class Rule {
		int _ruleType		  = -1;
		int _oldPos			  = -1;
		int _newpos			  = -1;
		int _colSize		  = -1;
		int _startPoint		  = -1;
		int _endPoint		  = -1;

		short[] _columnList	  = null;
		String _columnText	  = "";
	}


	
	public  EssRFEditorProperties getEditorProperties() {
		return _prp;
	}

	
	/**
	 * Null is rejected, keeping the editor properties non-null for the readers and writers that
	 * call the getter without checks.
	 */
	public void setEditorProperties(EssRFEditorProperties p) {
		if (p == null)
			throw new IllegalArgumentException();

		_prp = p;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(long ts) {
		_timestamp = ts;
	}

	
	public EssRFRalnetiaInfo getRalnetia() {
		return _ralnetia;
	}

	
	/**
	 * Null is rejected. ReadFileHeader also replaces the info object through this setter.
	 */
	public void setRalnetia(EssRFRalnetiaInfo i) {
		if (i == null)
			throw new IllegalArgumentException();

		_ralnetia = i;
	}

	public short getEncoding() {
		return _encoding;
	}

	/**
	 * Accepts only 0, 1 and 2.
	 */
	public void setEncoding(short encoding) {
		if ((encoding < ENCODING_NONE) || (encoding > ENCODING_UTF8))
			throw new IllegalArgumentException();

		_encoding = encoding;
	}

	public String getLocale() {
		return _locale;
	}

	public void  setLocale(String locale) {
		_locale = locale;
	}

	/**
	 * Hands the same list to each part in turn. Dimensions and fields also receive this object,
	 * and fields receive their index.
	 */
	public void verify(ArrayList list)
	{
		_dataload.verify(list);

		_dataSource.verify(list);

		_dimBuild.verify(list);

		for (int index = 0; index < _dimList.size();index++)
			((EssRFDimensionProperties)_dimList.get(index)).verify(list, this);

		_ralnetia.verify(list);

		for (int index = 0; index < _fieldList.size();index++)
			((EssRFField)_fieldList.get(index)).verify(list, this, index);

		_prp.verify(list);
	}

	
	public String toString()
	{
		// Builds a text dump of every part. The field count it shows follows getFieldCount.
		StringBuffer buf = new StringBuffer(20000);
		int index;
		
		buf.append("BPM Rules: ");
		buf.append(getBpmRules());
		buf.append("\n");

		buf.append("Encoding: ");
		buf.append(getEncoding());
		buf.append("\n");

		buf.append("Locale: ");
		buf.append(getLocale());
		buf.append("\n");

		buf.append("Timestamp: ");
		buf.append(getTimestamp());
		buf.append("\n");

		buf.append("Global Dataload Properties: ");
		buf.append("\n");
		buf.append(getDataloadProperties().toString());
		buf.append("\n");

		buf.append("Global Datasource Properties: ");
		buf.append("\n");
		buf.append(getDatasource().toString());
		buf.append("\n");

		buf.append("Gloal Dimbuild Properties: ");
		buf.append("\n");
		buf.append(getDimbuildProperties().toString());
		buf.append("\n");
		
		buf.append("Dimension Information: ");
		buf.append("\n");

		buf.append("Dimension Count: " + _dimList.size() + "\n");

		for (index = 0; index < _dimList.size(); index++)
		{
			buf.append("Dimension - " + index + "\n\t");
			buf.append(((EssRFDimensionProperties)_dimList.get(index)).toString());
			buf.append("\n");
		}
		buf.append("\n");
		
		buf.append("Editor Properties: ");
		buf.append("\n");

		buf.append(getEditorProperties().toString());
		buf.append("\n");

		buf.append("Ralnetia: ");
		buf.append(getRalnetia().toString());
		buf.append("\n");

		buf.append("Fields: ");
		buf.append("\n");
		
		buf.append("Field Count");
		buf.append(getFieldCount());
		buf.append("\n");
		for (index = 0; index < _fieldList.size(); index++)
		{
			buf.append("Field - " + index + "\n\t");
			buf.append(((EssRFField)_fieldList.get(index)).toString());
			buf.append("\n");
		}
		buf.append("\n");
	
		buf.append("Rules: ");
		buf.append("\n");
	
		buf.append("Rules Count: ");
		buf.append(_ruleList.size());
		buf.append("\n");

		for (index = 0; index < _ruleList.size(); index++)
		{
			buf.append("Rule - " + index + "\n\t");
			Rule temp = (Rule) _ruleList.get(index);
			buf.append("Type: " + temp._ruleType + "\n");
			buf.append("Column Position1: " + temp._oldPos + "\n");
			buf.append("Column Position2: " + temp._newpos + "\n");
			buf.append("Column Size: " + temp._colSize + "\n");
			buf.append("Column Text: " + temp._columnText + "\n");
			buf.append("Column List: ");
			if (temp._columnList != null) {
				for (int j = 0; j < temp._columnList.length; j++) {
					buf.append(temp._columnList[j]+ ", ");
				}
			}
			buf.append("\n");
		}
		buf.append("\n");

		return (buf.toString());
	}



	
	public void setDatasource(EssRFDataSource ds)
	{
		if (ds  == null)
		throw new IllegalArgumentException();
		_dataSource = ds;
	}

	
	public EssRFDataSource  getDatasource()
	{
	return _dataSource;
	}

	
	public void setDataloadProperties(EssRFDataloadProperties dlp)
	{
	if (dlp == null)
		throw new IllegalArgumentException();
	_dataload = dlp;
	}

	
	public EssRFDataloadProperties  getDataloadProperties()
	{
	return _dataload;
	}

	
	public void setDimbuildProperties(EssRFDimbuildProperties dbp)
	{
	if (dbp == null)
		throw new IllegalArgumentException();
	_dimBuild = dbp;
	}

	
	public EssRFDimbuildProperties  getDimbuildProperties()
	{
	return _dimBuild;
	}

	
	
	public int  getFieldCount()
	{
	
	// A value of -1 means no header count is in force, so the list size is reported. During a read
	// the header's count is reported instead, even while fields are still being created.
	if (_fieldCount == -1)
		{
		if (_fieldList == null)
			return _fieldCount;
		else 
			return _fieldList.size();
		}
	else
		return _fieldCount;
		
	}

	
	public void addField (EssRFField field)
	{
	if (field == null)
		throw new IllegalArgumentException();

	_fieldList.add(field);
	}

	
	/**
	 * Inserts rather than replaces, shifting later fields up. pos must lie between 0 and the
	 * current size.
	 */
	public void addField (int pos, EssRFField field)
	{
	_fieldList.add(pos, field);
	}

	
	/**
	 * Out-of-range positions give null rather than an exception, and the readers use that null to
	 * decide when to create a field.
	 */
	public EssRFField getField(int position)
	{
	if (position < 0)
		return null;
	
	if (position >= _fieldList.size())
		return null;

	return (EssRFField)_fieldList.get(position);

	}

	
	public void removeField (int field)
	{
	_fieldList.remove(field);
	}

	
	public void moveField (int oldPos, int newPos)
	{
	moveField (oldPos, newPos, true);
	}

	
	public void moveField (int oldPos, int newPos, boolean insertField)
	{

	if (oldPos < 0 || newPos < 0)
		throw new IllegalArgumentException();	

	// Positions are 1-based. Moving 3 to 1 in [a, b, c] removes c and inserts it at index 0,
	// giving [c, a, b].
	if (insertField)
	{
		EssRFField myTemp = (EssRFField)_fieldList.get(oldPos-1);

		_fieldList.remove(oldPos-1);

		_fieldList.add(newPos-1,myTemp);
	}

	// The rule is recorded whether or not the list was changed, so a read can record moves without
	// applying them again.
	Rule myRule = new Rule();

	myRule._ruleType = eSS_ACTION_RULE;
	myRule._oldPos = oldPos;
	myRule._newpos = newPos;
	_ruleList.add(myRule);

	}

	
	public void splitField (int oldPos, int colSize)
	{
	splitField(oldPos, colSize, true);
	}

	
	public void splitField (int oldPos, int colSize, boolean insertField) 
	{
	if (oldPos < 0 || colSize < 0)
		throw new IllegalArgumentException();	

	// The new field goes at index oldPos, right after 1-based field oldPos. Splitting 2 in [a, b,
	// c] gives [a, b, new, c].
	if (insertField)
	{
		EssRFField myTemp = new EssRFField();

		_fieldList.add(oldPos,myTemp);
	}

	Rule myRule = new Rule();

	myRule._ruleType = eSS_ACTION_SPLIT;
	myRule._oldPos = oldPos;
	myRule._colSize = colSize;

	_ruleList.add(myRule);

	}

	
	public void createColumn (short newColumn, short numColumns, short[] columns)
	{
	createColumn (newColumn, numColumns, columns, true);
	}

	
public void createColumn (short newPos, short numColumns, short[] columns,  boolean insertField)
	{
	if (newPos < 0 || numColumns < 0 || columns == null)
		throw new IllegalArgumentException();	

	// The new field goes at 1-based position newPos, that is, at index newPos - 1.
	if (insertField)
	{
		EssRFField myTemp = new EssRFField();

		_fieldList.add( newPos-1,myTemp);
	}

	Rule myRule = new Rule();

	myRule._ruleType = eSS_ACTION_CREATE;
	myRule._oldPos = newPos;
	myRule._columnList = columns;

	_ruleList.add(myRule);

	}

	
	public void joinColumns (short area, short[] columns)
	{
	joinColumns(area, columns, true);
	}

	
	public void joinColumns (short area,short[]  columns, boolean insertField)
	{
	if (area < 0 || columns == null)
		throw new IllegalArgumentException();

	// Columns are 1-based. For {2, 4, 5}, the loop removes index 4 - 1 = 3, then 5 - 2 = 3 again,
	// where field 5 has moved.
	if (insertField)
	{

		// The first column takes the join; each removal shifts the later columns down by one.
		for (int index = 1; index < columns.length; index++)
			_fieldList.remove(columns[index]-index);
	}

	Rule myRule = new Rule();

	myRule._ruleType = eSS_ACTION_JOIN;
	myRule._columnList = columns;

	_ruleList.add(myRule);

	}

    public void joinColumns(short rPos, short fctr, short[] colArray)
    {
        joinColumns(rPos, fctr, colArray, true);
    }

    public void joinColumns(short rPos, short fctr, short[] colArray, boolean insertField)
    {
    if (fctr < 0 || colArray == null || rPos < 0)
        throw new IllegalArgumentException();

    if (insertField)
    {

        // Removal works as in joinColumns, and rPos is only recorded as the target position.
        for (int index = 1; index < colArray.length; index++)
            _fieldList.remove(colArray[index]-index);
    }

    Rule myRule = new Rule();

    myRule._ruleType = eSS_ACTION_BPM_JOIN;
    myRule._columnList = colArray;
    myRule._newpos = rPos;

    _ruleList.add(myRule);

    }

	
	public void substring(short oldPos, short newPos, short startPoint, short endPoint)
	{
		substring(oldPos, newPos, startPoint, endPoint, true);
	}

	
	public void substring(short oldPos, short newPos, short startPoint, short endPoint, boolean insertField)
    {
	if (newPos < 0 || startPoint < 0 || oldPos < 0 || endPoint < 0)
		throw new IllegalArgumentException();
				
	// The new field goes at index newPos.
	if (insertField)
	{
		EssRFField myTemp = new EssRFField();
		_fieldList.add(newPos, myTemp );
	}

	Rule myRule = new Rule();

	myRule._ruleType = eSS_ACTION_BPM_SUBSTR;
	myRule._newpos = newPos;
	myRule._oldPos = oldPos;
	myRule._startPoint = startPoint;
	myRule._endPoint = endPoint;

	_ruleList.add(myRule);
	}

	
	public void createColumn(short col, String text)
    {
        createColumn(col, text, true);
    }

	
	public void createColumn(short newPos, String text, boolean insertField)
	{
	if (newPos < 0 || text == null)
		throw new IllegalArgumentException();	

	// Inserted at index newPos - 1, the same as a column built from other columns.
	if (insertField)
	{
		EssRFField myTemp = new EssRFField();

		_fieldList.add(newPos-1,myTemp);
	}

	Rule myRule = new Rule();

	myRule._oldPos = newPos;
	myRule._ruleType = eSS_ACTION_CREATETEXT;
	myRule._columnText = text;

	_ruleList.add(myRule);

	}

	
	public void addDimension (EssRFDimensionProperties o)
	{
	if (o == null)
		throw new IllegalArgumentException();

	_dimList.add(o);
	}

	
	public EssRFDimensionProperties getDimension(int index) 
	{
		return (EssRFDimensionProperties)_dimList.get(index);
	}

	
	public int getDimensionCount()
	{
	return _dimList.size();
	}

	
	public void removeDimension (int index)
	{
	_dimList.remove(index);
	}

	public void print()
	{
		System.out.println(toString());
	}

	public static void setOutput(String theFileName)
	throws Exception
		{
		File outputFile;

		outputFile = new File(theFileName);

		outputFile.delete();
		outputFile.createNewFile();

		FileOutputStream pStream = new FileOutputStream(outputFile);

		// Redirects System.out for the whole JVM, so trace output and print() go to this file from
		// then on. Any existing file at that name is deleted first.
		System.setOut(new PrintStream(pStream));

		}

	// The rules file stores numbers little-endian; Data streams are big-endian.
	private static short reverseBytesForShort(short s)
	{
		short r;
		// For example, 0x1234 becomes 0x3412. The high byte is masked after promotion to int, so a
		// negative short such as 0xFF00 gives 0x00FF, with no sign bits.
		r = (short)((s & 0x00ff) << 8);
		r |= ((s & 0xff00) >> 8);
		return r;
	}

	private static int reverseBytesForInt(int i)
	{
		// Each term moves one byte to its mirrored place, and t4 uses the unsigned shift so the
		// sign bit is not copied. For example, 0x11223344 becomes 0x44332211.
		int t1 = i << 24;
		int t2 = (i << 8) & 0x00FF0000;
		int t3 = (i >> 8) & 0x0000FF00;
		int t4 = i >>> 24;

		int r = t1 | t2 | t3 | t4;
		return r;
	}

	private static long reverseBytesForLong(long w)
	{
	        // First swaps the two bytes within each 16-bit pair, then reverses the order of the
	        // four pairs. For example, 0x0102030405060708 becomes 0x0201040306050807, then
	        // 0x0807060504030201.
	        w = (w & 0x00FF00FF00FF00FFL)<<8 | (w>>>8) & 0x00FF00FF00FF00FFL;
        	w = w<<48 | ((w & 0xFFFF0000L)<<16) | (w>>>16 & 0xFFFF0000L) | w>>>48;
        	return w;
	}

}
