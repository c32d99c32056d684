/*
 * Parses a binary outline file, held wholly in memory, into an EssOtlOutline member tree. The
 * constructor loads the file, checks its signature and picks the string decoding. readOutline then
 * walks tagged records (opcode, revision, length), hands each known record to a reader and skips
 * the others by length. All readers advance one shared cursor, pos, mostly through little-endian
 * helpers. Members are parsed either inline or by a worker thread that feeds a bounded ring
 * buffer, which the calling thread drains into the tree. Member numbering and attribute linking
 * run last, and the counts record must come before the member tree.
 */
package com.ralnetia.services.olap.outline.outline_direct;

import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssObjectContainer;
import com.ralnetia.services.olap.main.EssSemaphore;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Holds all parse state for one file: the byte buffer and its cursor, the header of the record
 * being read, and the ring buffer shared with the member-reading thread. readOutline sets m_buf to
 * null when it finishes, so an instance parses its file once.
 */
class EssOutlineReader
{
    /** the size of the producer/consumer buffer */
    private int N = 100000;
    /**
     * m_mutex guards the ring slots and indexes. m_full counts filled slots from 0 and m_empty
     * counts free slots from N, so the producer waits once N entries are unconsumed and the
     * consumer waits while none are ready.
     */
    private EssSemaphore m_mutex = new EssSemaphore (1);
    private EssSemaphore m_full = new EssSemaphore (0);
    private EssSemaphore m_empty = new EssSemaphore (N);

    /**
     * One ring-buffer entry: a parsed member plus its direct child count. The consumer never reads
     * the file, so this count tells it how many following entries to attach under the member,
     * mirroring the producer's depth-first order.
     */
    private static class MbrAndChildren
    {
        MbrAndChildren (EssOtlMbrItem _item, int _children)
        {
            item = _item;
            children = _children;
        }

        EssOtlMbrItem item;
        int children;
    }

    /**
     * Ring of N slots, allocated by readAllMembers and dropped after it; the consumer nulls each
     * slot it takes, so an unfilled slot reads as null.
     */
    MbrAndChildren[] m_members = null;
    /**
     * Next slot the consumer (runAddMembers) takes; m_bufout below is the next slot the producer
     * (readMembersMT) fills. Both wrap modulo N, so slot 99999 is followed by slot 0.
     */
    private int m_bufin = 0;
    private int m_bufout = 0;

    /**
     * Worker thread running runReadMembers; m_mtex holds the IOException it caught, which the
     * consumer and readAllMembers rethrow on the calling thread.
     */
    private Thread m_mbrthr;
    private IOException m_mtex;

    /**
     * Entire file contents; every read method works on this array through pos and stops at
     * m_bufcount.
     */
    byte[] m_buf;
    private RandomAccessFile m_file;
    private EssOtlOutline m_outline;

    /**
     * Header of the most recent record, set by each readOpCode call. readMember, readHeader and
     * otlReadDTSInfo test m_revision, so they see the revision of the record currently being
     * parsed.
     */
    private short m_opcode;
    private short m_revision;
    private int m_curlen;
    /**
     * Number of top-level member records, read by readHeader and used as the sibling count for the
     * level directly under the root.
     */
    private short m_sNumOfDims;

    /**
     * Chooses readAllMembers (two threads) over readMembers (one thread) in readOutline.
     */
    private boolean m_useworkerthreads;
    /**
     * Shared formatter for numeric attribute names: at least one and at most eight fraction digits
     * with US symbols, so 3 becomes "3.0" and 12.5 becomes "12.5". It is static and DecimalFormat
     * is not thread-safe, hence the synchronized block in otlAttrGetNumericShortName.
     */
    private static DecimalFormat m_df = new DecimalFormat("###0.0#######", new DecimalFormatSymbols(Locale.US));

    /**
     * Decoding flag and charset passed with every string to EssUtils.getString.
     */
    private boolean m_bNative;
    private String m_charset;

    private long readmembertime   = 0L;
    private long addmembertime    = 0L;

    /**
     * Delegates with the process-wide native setting from Constants.
     */
    EssOutlineReader(String fileName, boolean useWorkerThreads) throws IOException
    {
        this(fileName, Constants.getIfNative(), useWorkerThreads);
    }

    /**
     * Loads the whole file, validates the signature through eSSOpenFile and sets the string
     * decoding from the storage byte. The member tree is parsed later, by readOutline.
     */
    EssOutlineReader(String fileName, boolean nativeOrder, boolean useWorkerThreads) throws IOException
    {
        m_bNative = Constants.getIfNative();
        m_charset = Constants.getEncoding();
        m_file = new RandomAccessFile(fileName, "r");

        // The file is read into memory in one go; m_bufcount marks the end, so read() returns -1
        // past the file data.
        int len = (int)m_file.length();
        m_buf = new byte[len];
        m_bufcount = len;
        m_file.readFully(m_buf);
        m_bNative = nativeOrder;
        // All readSwapsafe* calls now decode little-endian; for example, the bytes 34 12 give the
        // short 0x1234.
        m_swap = true;

        EssObjectContainer oc = new EssObjectContainer();
        // eSSOpenFile returns true when the signature, the storage byte or the semantic byte is
        // not accepted.
        if (eSSOpenFile(oc))
        {
            throw new IOException("Could not open file");
        }
        // The storage byte passed the check, so it is 1 or 2. A 2 selects m_bNative false and a 1
        // selects true, overriding the earlier assignments.
        short vRelease = ((Short)oc.getObject()).shortValue();
        if (vRelease==2)
            m_bNative = false;
        else
            m_bNative = true;

        // Capacity hint of one entry per 50 file bytes; a 500000-byte file gives 10000.
        m_outline = new EssOtlOutline((int) (m_file.length() / 50));
        // Closing here is possible because every later read uses m_buf.
        m_file.close();
        m_useworkerthreads = useWorkerThreads;
    }

    EssOtlOutline getOutline() {
        return m_outline;
    }

    void setOutline( EssOtlOutline outline )
    {
        m_outline = outline;
    }

    /**
     * Changes the decoding flag for strings read after this call; the constructor's own choice
     * comes from the storage byte.
     */
    public void setIfNative(boolean bNative)
    {
        m_bNative = bNative;
    }

    public boolean getIfNative()
    {
        return m_bNative;
    }

    /**
     * Replaces the charset used by later string reads.
     */
    public void setNativeCharset(String charset)
    {
        m_charset = charset;
    }

    public String getNativeCharset()
    {
        return m_charset;
    }

    /**
     * reads a .otl file and constructs its members tree
     */
    void readOutline()
        throws IOException
    {
        int libver = 0;

        // The outline header must come first: it consumes the opening record and checks its object
        // type before any other record is dispatched.
        readOutlineHeader();
        readOpCode();
        // Each pass handles the record whose header readOpCode just read. Each reader must
        // therefore leave pos right after its record so the next header lines up; opcode 0x79e
        // ends the loop.
        while (m_opcode != 0x79e)
        {
            switch (m_opcode)
            {
                // Only the header is consumed here, so the next readOpCode starts right after it.
                case 1500:
                    break;
                // The member tree record. readHeader first sets the dimension count and alias
                // table names that readMember relies on; the members are then read and numbered.
                case 0x5e1:
                    if(m_useworkerthreads==true ){
                        readHeader();
                        // Saved because later records overwrite m_revision, and the attribute-spec
                        // default after the loop depends on this record's revision.
                        libver = this.m_revision;

                        m_outline.initOutlineMembersTree("Database (undefined)");

                        // Starts at generation 1 with dimcat -1, so each top-level member takes
                        // its category from its own flags.
                        readAllMembers(m_sNumOfDims, 1, m_outline.getRootMember(), -1);

                        // Built only after all members exist. It takes as many root children as
                        // the counts record reports dimensions, so a counts record read later than
                        // this would leave no table.
                        otlBuildDimTableDimMap(m_outline);
                        // otlSetMemno must run before otlSetShareMbrMemno, since shared members
                        // copy numbers assigned by the first pass.
                        if (m_revision >= 6)
                        {
                            otlSetMemno(m_outline);
                            otlSetShareMbrMemno(m_outline);
                        }
                        m_outline.resetModelListener();
                            break;
                    } else {
                        readHeader();
                        libver = this.m_revision;

                        m_outline.initOutlineMembersTree("Database (undefined)");
                        // Builds the same tree on this thread alone; readMembers links siblings
                        // itself.
                        readMembers(m_sNumOfDims, 1, (EssOtlMbrItem)m_outline.getRootMember(), -1);
                        // Levels are needed later by otlBuildAssociatedAttrList, which matches
                        // them against attribute map levels; readAllMembers makes the same call on
                        // its own.
                        m_outline.setLevelNumbers();
                        otlBuildDimTableDimMap(m_outline);
                        if (m_revision >= 6)
                        {
                            otlSetMemno(m_outline);
                            otlSetShareMbrMemno(m_outline);
                        }
                            m_outline.resetModelListener();
                            break;
                    }
                case 0x5e6:
                    // Record is skipped by its declared length.
                    pos += m_curlen;
                    break;
                case 0x5eb:
                    // DTS data, parsed with the revision from this record's header.
                    otlReadDTSInfo();
                    break;
                case 0x5f0:
                    otlReadMbrComments();
                    break;
                case 0x5f5:
                    otlReadMbrCommentsEx();
                    break;
                case 0x5fa:
                    // Fills the counts and per-dimension maps used by the dimension table and the
                    // attribute bitmaps.
                    readCounts();
                    break;
                case 0x5ff:
                    readAttrSpecs();
                    break;
                default:
                    // Records not handled above are skipped by their length, so parsing continues
                    // at the next header.
                    pos += m_curlen;
                    break;

            }
            readOpCode();
        }

        // Defaults apply when the member tree record predates revision 6, when no attribute specs
        // were read, or when they carry no true string. libver stays 0 if no member tree record
        // appeared, which also selects the defaults.
        if (libver < 6 || m_outline.getAttributeSpecs() == null ||
            ((EssAttributeSpecs)m_outline.getAttributeSpecs()).getDefaultTrueString() == null)
            otlInitDefaultAttrSpecs(m_outline);

        // construct attributes
        if (m_outline.getOtlCounts().getDimensions() >
            m_outline.getOtlCounts().getStandardDims())
        {
            // Runs after the loop because it needs the dimension table, the counts' dimension
            // maps, and member levels and numbers, all of which are complete only once every
            // record is read.
            otlConstructFromBitMaps();
        }
        // Releases the file bytes once parsing is done.
        m_buf = null;
    }

    /**
     * reads the outline members recursively
     * @param ulNumSiblings number of direct siblings
     * @param usGen generation at which the members are being read
     * @param parent will be the tree parent of the read members
     */
    private void readMembers(int ulNumSiblings, int usGen, EssOtlMbrItem parent, int dimcat)
                             throws IOException
    {
        EssOtlMbrItem item = null;
        EssOtlMbrItem sib = null;
        int children;

        // dimcat carries the category of the enclosing dimension down the recursion. Members are
        // stored depth-first, so a member's children follow it directly in the file.
        for (int i = 0; i < ulNumSiblings; i++)
        {
            item = new EssOtlMbrItem();
            // readMember leaves pos just past this member's record and returns its child count,
            // already checked against the bytes left.
            children = readMember(item, usGen, parent, dimcat);
            // Passes i, the member's position in file order among its siblings.
            m_outline.otlAddMember(item, parent, i);

            // Doubly links siblings: the previous member points forward to this one and this one
            // points back, with a null back link for the first sibling.
            if (sib != null)
                sib.setSibling(item);
            item.setPrevSibling(sib);
            sib = item;
            // Once a dimension (generation 1) is read, its category becomes dimcat for its own
            // subtree; the next dimension sets it again.
            if(item.getMbrInfo().getGen() == 1) dimcat = item.getMbrInfo().getCategory();

            if (children > 0)
            {
                    // Pre-sizes the child list with 10 spare slots before the children are read.
                    item.setChildrenListSize(children + 10);
                    readMembers(children, usGen + 1, item, dimcat);
                }
        }
    }

    /**
     * Same signature check as the overload below, without reporting the storage byte; returns true
     * on rejection.
     */
    private boolean eSSOpenFile() throws IOException
    {
        String ID = readEssString((short)6);
        short storage = (short)readByte();
        short semantic = (short)readByte();
        if( ID.compareTo("ABDV1") != 0 || ( (storage != 1) && (storage!=2) ) || semantic != 1 ) {
            return true;
        }
        return false;
    }

    /**
     * Reads the 8-byte file signature at pos 0: a 6-byte identifier string, a storage byte and a
     * semantic byte. Returns true when the header is rejected, and puts the storage byte into oc
     * even then.
     */
    private boolean eSSOpenFile(EssObjectContainer oc) throws IOException
    {
        // readEssString drops a trailing zero byte, so six bytes ending in zero compare as a
        // five-character identifier.
        String ID = readEssString((short)6);

        short storage = (short)readByte();
        oc.setObject(new Short(storage));
        short semantic = (short)readByte();

        // Accepts only the identifier "ABDV1", storage 1 or 2 and semantic 1.
        if( ID.compareTo("ABDV1") != 0 || ( (storage != 1) && (storage!=2) ) || semantic != 1 ) {
            return true;
        }
        return false;
    }

    // Sets attribute specs with zero entries and the default names.
    static void otlInitDefaultAttrSpecs(EssOtlOutline outline)
    {
        // Used when the file supplied no usable attribute specs: the codes are zero and the names
        // are the English defaults below.
        EssAttributeSpecs attrspecs = new EssAttributeSpecs();

        attrspecs.setGenNameBy((short) 0);
        attrspecs.setUseNameOf((short) 0);
        attrspecs.setDelimiter((byte) 0);
        attrspecs.setDateFormat((short) 0);
        attrspecs.setBucketingType((short) 0);
        attrspecs.setDefaultTrueString("True");
        attrspecs.setDefaultFalseString("False");
        attrspecs.setDefaultAttrCalcDimName("Attribute Calculations");
        attrspecs.setDefaultSumMbrName("Sum");
        attrspecs.setDefaultCountMbrName("Count");
        attrspecs.setDefaultAverageMbrName("Average");
        attrspecs.setDefaultMinMbrName("Min");
        attrspecs.setDefaultMaxMbrName("Max");

        outline.setAttributeSpecs(attrspecs);
    }

    /**
     * Reads a count, then that many comment records (size, dimension number, member number,
     * length, text), and attaches each text to the member found by otlGetMbrFromMemno. In this
     * reader those numbers come from otlSetMemno, which runs only for member tree revision 6 or
     * later.
     */
    private void otlReadMbrComments()
        throws IOException
    {
        int count = readSwapsafeInt();
        EssOtlMbrItem item;
        int size;
        int dim, mem;
        short len;

        for(int i = 0; i < count; ++i)
        {
            size = readSwapsafeInt();
            dim = readSwapsafeInt(); mem = readSwapsafeInt();
            len = readSwapsafeShort();
            // A length below 1 means the record carries no text, and nothing more of it is read.
            if(len > 0)
            {
                // The lookup happens before the text is read, but the text is consumed either way,
                // so pos stays aligned with the next record.
                item = otlGetMbrFromMemno(m_outline.getHeadItem(),
                                          dim, mem);
                String text = readEssString(len);
                if(item != null)
                {
                    item.getMbrInfo().setComment(text);
                }
            }
        }
    }

    /**
     * Same record layout as otlReadMbrComments, but the text is stored as the member's extended
     * comment.
     */
    private void otlReadMbrCommentsEx()
        throws IOException
    {
        int count = readSwapsafeInt();
        EssOtlMbrItem item;
        int size;
        int dim, mem;
        short len;

        for(int i = 0; i < count; ++i)
        {
            size = readSwapsafeInt();
            dim = readSwapsafeInt(); mem = readSwapsafeInt();
            len = readSwapsafeShort();
            if(len > 0)
            {
                item = otlGetMbrFromMemno(m_outline.getHeadItem(),
                                          dim, mem);
                String text = readEssString(len);
                if(item != null)
                {
                    item.setCommentEx(text);
                }
            }
        }
    }

    /**
     * Links every base dimension (attribute code 2) to its attribute dimensions. It then records,
     * for each non-shared member, the attribute members it is associated with, using the bitmaps
     * from extractAttrToBaseBitMap. Shared members go to otlAddSharedMbr instead.
     * otlSetAttributeSharedMbrs then copies the attributed flag to members of the temporary vector
     * from the members they refer to.
     */
    private void otlConstructFromBitMaps()
    {
        EssOtlMbrItemEnumeration enum0, enum1;
        EssOtlMbrItem item, tmpItem, mbrItem;
        EssOtlMbrItem dimItem;
        _attrdim justadim;
        _basedim justabasedim;
        int i;

        if(m_outline.getHeadItem() == null)
            return;

        item = (EssOtlMbrItem)m_outline.getHeadItem();
        enum0 = item.children();

        i = 1;
        for(; enum0.hasMoreElements(); ++i)
        {
            tmpItem = enum0.nextElement();
            // Attribute code 2 is set by extractSupplementalInfo when a member record carries a
            // dimension map.
            if(tmpItem.getAttrCode() == 2) // base dimension
            {
                justabasedim = tmpItem.getOTLMbrAttrMap().m_basedim;
                for(int j = 0; j < justabasedim.m_usAttrDims; ++j)
                {
                    EssOtlMbrItem[] dimTable = m_outline.getDimTable();
                    // Dimension numbers are 1-based, so number 3 maps to dimTable[2]. Numbers
                    // outside the table, or pointing at an empty slot, are skipped.
                    int attrDimNo = justabasedim.m_pAttrs[j].m_DimNo;
                    if(dimTable == null || attrDimNo < 1 ||
                       attrDimNo > dimTable.length)
                        continue;
                    dimItem = dimTable[attrDimNo - 1];
                    if(dimItem == null)
                        continue;
                    justadim = dimItem.getOTLMbrAttrMap().m_attrdim;
                    // The attribute dimension may have no attribute-dimension part yet; one is
                    // created so the back link can be stored.
                    if(justadim == null)
                    {
                        justadim = new _attrdim();
                        dimItem.getOTLMbrAttrMap().m_attrdim = justadim;
                    }
                    // Links both ways: the attribute dimension learns its base dimension and map
                    // level, and entry j of the base dimension gets the item that
                    // otlBuildAssociatedAttrList later reads through m_pDimPtr. This loop must
                    // finish before the member walk below.
                    justadim.m_basedim = tmpItem;
                    justadim.m_usMapLevel = justabasedim.m_pAttrMapLevels[j];
                    justabasedim.m_pAttrs[j].m_pDimPtr = dimItem;

                }
                // The postorder walk visits every member of the base dimension, children before
                // parents, and ends with the dimension itself, which is skipped.
                enum1 = tmpItem.postorderEnumeration();
                for(; enum1.hasMoreElements(); )
                {
                    mbrItem = enum1.nextElement();

                    if(mbrItem != null)
                    {
                        if(mbrItem == tmpItem)
                            continue; // skip the dimension itself.
                        if(mbrItem.otlMbrIsShared())
                            m_outline.otlAddSharedMbr(mbrItem);
                        else
                            otlBuildAssociatedAttrList(mbrItem);
                    }
                }

            }
        }
        // Runs last so the attributed flags set on base members above are in place before they are
        // copied to shared members.
        otlSetAttributeSharedMbrs();
    }

    /**
     * For one base member, and for each attribute dimension mapped at the member's level, stores
     * the associated attribute handle in slot i of the member's handle array. That array is sized
     * to the base dimension's attribute dimension count. With three attribute dimensions whose map
     * levels are 1, 0 and 1, a level-0 member gets an array of 3 with only index 1 set.
     */
    private void otlBuildAssociatedAttrList(EssOtlMbrItem item)
    {
        _basedim basein;
        // The base dimension is found from the member's dimension number, which otlSetMemno
        // assigns.
        EssOtlMbrItem basedim =
            m_outline.otlGetDimFromDimNo(item.getDimNo());

        basein = basedim.getOTLMbrAttrMap().m_basedim;

        for(int i = 0; i < basein.m_usAttrDims; ++i)
            if(item.getMbrInfo().getLevel() ==
               basein.m_pAttrMapLevels[i])
            {
                EssOtlMbrItem dimitem = basein.m_pAttrs[i].m_pDimPtr;
                long sibhandle;
                OTLMbrAttrMap attrmbr;
                // A handle of 0 means no association was found, and the member is left untouched.
                if(dimitem != null && (sibhandle =
                                       otlGetAssociatedAttrFromBitMap(
                                             item,
                                             dimitem)) != 0)
                {
                    item.getMbrInfo().setIfAttributed(true);
                    attrmbr = item.getOTLMbrAttrMap();
                    if(attrmbr == null)
                    {
                        attrmbr = new OTLMbrAttrMap();
                        item.setOTLMbrAttrMap(attrmbr);
                    }
                    // The array is created on the first match only, so later matches for other
                    // attribute dimensions fill the same array.
                    if(attrmbr.m_basembr.m_hAttrArray == null)
                        attrmbr.m_basembr.m_hAttrArray =
                            new long[basein.m_usAttrDims];
                    attrmbr.m_basembr.m_hAttrArray[i] = sibhandle;
                }
            }
    }

    /**
     * Returns the handle of the attribute member associated with basemember inside attribute
     * dimension attrdimmember, or 0. The bitmap has one row per attribute member (by actual
     * number) and one bit column per base member. The search starts at the dimension's own row and
     * descends through children whose bit is set until it reaches a leaf.
     */
    private long otlGetAssociatedAttrFromBitMap(EssOtlMbrItem basemember,
                                                EssOtlMbrItem attrdimmember)
    {
        long sibhandle = 0;
        int actmno, actbaseopt;
        int []bitarray;
        int opts;

        bitarray = (int [])attrdimmember.getAttrToBaseMap();

        actmno = basemember.getActualMemno();
        if(actmno == 0)
            return sibhandle; // this bit map is protected against
                              // share members.

        opts = m_outline.getOtlCounts().getDimensionMaps()[
            attrdimmember.getDimNo()
            -1].getMembers();
        // Row width in ints is the bitmap length divided by the attribute dimension's member count
        // from its dimension map. A 40-int bitmap for 10 members gives 4 ints per row, so actual
        // number 3 starts at offset (3-1)*4 = 8, and the column is the base member's actual number
        // minus 1.
        actbaseopt = attrdimmember.getAttrToBaseMap().length
            /  opts;

        // bitarray has rows = attribute mbr actual/share no.; columns
        // = base member actual/share no.

        if(EssOtlOutline.otlAttrBitMapGet(bitarray,
                                         (attrdimmember
                                          .getActualMemno()
                                          -1)*actbaseopt,
                                         actmno -1) ==
           false)
            return sibhandle; // this attribute mbr isn't associated
                              // with the base member.
        if(attrdimmember.getChildCount() == 0)
        {   // attr mbr is a leaf.
            // A dimension with no children resolves to its own m_attrdim handle.
            sibhandle = attrdimmember.getOTLMbrAttrMap().m_attrdim.m_hAttr;
            basemember.getMbrInfo().setIfAttributed(true);
            return sibhandle;
        }

        // attr mbr is not a leaf

        EssOtlMbrItem tmpmbr = null;

        if(attrdimmember.getChildCount() > 0)
            tmpmbr = attrdimmember.getFirstChild();

        // Depth-first search without backtracking: a set bit moves down to the first child, a
        // clear bit moves on to the next sibling, and running out of siblings ends with 0.
        for(; tmpmbr !=  null; )
        {
            if(EssOtlOutline.otlAttrBitMapGet(bitarray,
                                             (tmpmbr.getActualMemno()-1) * actbaseopt,
                                             actmno - 1) == true)
            {
                if(tmpmbr.getChildCount() == 0)
                {
                    // this is a leaf.
                    sibhandle = tmpmbr.getOTLMbrAttrMap().m_attrmbr.m_hAttr;
                    basemember.getMbrInfo().setIfAttributed(true);
                    break;
                }
                tmpmbr = tmpmbr.getFirstChild();
                // keep looking...
            }
            else
                tmpmbr = tmpmbr.getNextSibling();
        }
        return sibhandle;
    }

    /**
     * For each member in the outline's temporary member vector, sets the attributed flag when the
     * member it refers to is attributed; no flag is ever cleared here.
     */
    private void otlSetAttributeSharedMbrs()
    {
        EssOtlMbrItemList tbv = null;
        EssOtlMbrItem mmbr = null;

        tbv = m_outline.getTmpMbrVector();
        if(tbv != null && tbv.size() > 0)
        {
            for(int i = 0; i < tbv.size(); ++i)
            {
                if((mmbr = tbv.elementAt(i)) != null)
                {
                        EssOtlMbrItem bbb = m_outline.otlGetReferredMbr(mmbr);
                    if(bbb != null && bbb.getMbrInfo().getIfAttributed())
                            mmbr.getMbrInfo().setIfAttributed(true);
                }
            }
        }
    }

    /**
     * Finds the member with the given dimension and member numbers. Called with the tree root, it
     * first searches only dimension dimno (dimno 2 searches the root's child at index 1) and then
     * falls back to the whole tree. Called with any other node, it searches that subtree alone.
     * Returns null when nothing matches or when either number is not positive.
     */
    private static EssOtlMbrItem otlGetMbrFromMemno(EssOtlMbrItem root, int dimno, int memno)
    {
        EssOtlMbrItem item =null;
        EssOtlMbrItemEnumeration next =null;
        EssOtlMbrItem newRoot = null;
        boolean createdNewroot = false;

        // The start node itself is checked first, which is how the root, numbered -1 by
        // otlSetMemno, can match.
        if(root.getDimNo()==dimno && root.getMemNo() == memno)
            return root;
        if(dimno <= 0 || memno <= 0)
            return null;

        // When called with the tree root, the dimension dimno is searched
        // first and the whole tree afterwards.
        if(root.getParent() == null &&
           root.getChildCount() > dimno - 1)
        {
            newRoot = root.getChildAt(dimno-1);
            createdNewroot = true;
        }
        else
        {
            newRoot = root;
        }

        next = newRoot.postorderEnumeration();
        while(next.hasMoreElements())
        {
            item = next.nextElement();
            if(item != null)
            {
                if(item.getDimNo() == dimno && item.getMemNo() == memno)
                    return item;
            }
        }
        // The fallback repeats a full postorder walk of the tree, including the dimension just
        // searched.
        if(createdNewroot)
        {
            next = root.postorderEnumeration();
            while(next.hasMoreElements())
            {
                item = next.nextElement();
                if(item != null)
                {
                    if(item.getDimNo() == dimno && item.getMemNo() == memno)
                        return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads 8 DTS entries into the outline's array, each an enabled flag and 56 alias strings, and
     * stores how many are enabled. From revision 2 on, the section starts with its own record
     * header, each entry with a size, and new entries are created; older files fill the existing
     * entries directly.
     */
    private void otlReadDTSInfo()
        throws IOException
    {
        short numDTSEnabled = 0;
        DTSMbrItem dtsMbr[] = m_outline.getDTSMbrs();
        if (m_revision >= 2)
        {
            // array is entirely unread, so read header from each element
            readOpCode();
            // The nested header just read overwrites m_opcode, m_revision and m_curlen; the int
            // that follows is the section size.
            int size = readSwapsafeInt();
            for (int i = 0; i < 8; i++)
            {
                dtsMbr[i] = new DTSMbrItem();

                // Each entry's size field is consumed, and the entry is then parsed field by
                // field.
                size = readSwapsafeInt();
                dtsMbr[i].setEnabled(readSwapsafeShort() != 0);
                if (dtsMbr[i].getEnabled())
                    ++numDTSEnabled;

                String[] names = dtsMbr[i].getAliasNames();
                for (int j = 0; j < 56; j++)
                {
                names[j] = readEssStringEx();
            }

            }
        }
        else
        {
            for (int i = 0; i < 8; i++)
            {
                dtsMbr[i].setEnabled(readSwapsafeShort() != 0);
                if (dtsMbr[i].getEnabled())
                    ++numDTSEnabled;

                String[] names = dtsMbr[i].getAliasNames();
                for (int j = 0; j < 56; j++)
                    names[j] = readEssStringEx();
            }
        }

        m_outline.setDTSEnabledMbrCount(numDTSEnabled);
    }

    /**
     * Stores the root's children in a table indexed by dimension number minus 1. The table is
     * sized by the counts record: with 5 counted dimensions and 4 children the last slot stays
     * null, and children beyond the count are left out.
     */
    static void otlBuildDimTableDimMap(EssOtlOutline outline)
    {
        int dims = outline.getOtlCounts().getDimensions();
        if (dims > 0)
        {
            EssOtlMbrItem rootitem = outline.getHeadItem();
            if(rootitem != null)
            {
                EssOtlMbrItem dimtable[] = null;
                int i;

                int childCount = rootitem.getChildCount();
                dimtable = new EssOtlMbrItem[dims];
                for(i = 0; i < childCount && i < dims; ++i)
                {
                    dimtable[i] = (EssOtlMbrItem)rootitem.getChildAt(i);
                }
                outline.setDimTable(dimtable);
            }
        }
    }

    /**
     * Two-thread member read: a new thread parses records into the ring buffer, while this thread
     * takes them out and adds them to the tree in the same depth-first order. otlAddMember is
     * called only from this thread; the worker advances pos and links siblings.
     */
    private void readAllMembers(final int ulNumSiblings, final int usGen,
                                final EssOtlMbrItem parent, final int dimcat )
        throws IOException
    {
        // Allocated here with N slots; the consumer nulls slots as it takes them.
        if( m_members == null )
            m_members = new MbrAndChildren[N];

        m_mbrthr = new Thread()
        {
            public void run()
            {
                runReadMembers(ulNumSiblings, usGen, parent, dimcat);
            }
        };

        // The worker starts first so entries become available; runAddMembers blocks on m_full
        // until they are.
        m_mbrthr.start();
        runAddMembers(ulNumSiblings, usGen, parent);
        // Levels are set after all members are attached.
        m_outline.setLevelNumbers();

        m_members = null;
        // A worker error recorded by the time the consumer finished is rethrown here.
        if ( m_mtex != null )
            throw m_mtex;
    }

    /**
     * Consumer side: takes exactly ulNumSiblings entries for this level, attaches each under
     * parent at index i and recurses with its child count, which reproduces the producer's
     * nesting. Returns normally only when every expected entry arrived.
     */
    private void runAddMembers(int ulNumSiblings, int usGen, EssOtlMbrItem parent)
        throws IOException
    {
        if ( m_mtex == null )
        {
            int children;

            for ( int i = 0; i < ulNumSiblings; i++ )
            {
                EssOtlMbrItem item = null;

                // Waits for a filled slot, then takes the mutex; the two signals below release the
                // mutex and free the slot for the producer.
                m_full.WAIT();
                m_mutex.WAIT();

                MbrAndChildren entry = m_members[m_bufin];
                item = entry != null ? entry.item : null;
                children = entry != null ? entry.children : 0;
                // Nulling the slot drops the reference and marks it empty, which is what the
                // consumer later sees if the producer stops early.
                m_members[m_bufin] = null;
                m_bufin = ( m_bufin + 1 ) % N;

                m_mutex.SIGNAL();
                m_empty.SIGNAL();

                // condition to break us out of
                // situations where we have received less than expected.
                if ( item == null )
                    throw m_mtex != null ? m_mtex : new IOException("Outline member data ended early");

                // Generation is set again from this side's recursion depth; it matches the value
                // readMember set.
                item.getMbrInfo().setGen((short)usGen);

                m_outline.otlAddMember(item, parent, i);

                if ( children > 0 )
                    runAddMembers(children, usGen + 1, item);
            }
        }
        else
        {
            throw m_mtex;
        }
    }

    /**
     * Worker body: runs the depth-first read and records any IOException in m_mtex.
     */
    private void runReadMembers(int ulNumSiblings, int usGen,
                                EssOtlMbrItem parent, int dimcat)
    {
        try
        {
            readMembersMT(ulNumSiblings, usGen, parent, dimcat);
        }
        catch ( IOException e )
        {
            m_mtex = e;
        }
        finally
        {
                // The extra m_full permit wakes a consumer still waiting for entries. It then
                // finds the next slot null and throws instead of waiting forever.
                m_mutex.SIGNAL();
                m_full.SIGNAL();
        }

    }

    /**
     * Producer side: the same depth-first read as readMembers, but each member goes into the ring
     * buffer instead of the tree. An entry is published before its siblings are linked and before
     * its children are read, so entries appear in preorder.
     */
    private void readMembersMT(int ulNumSiblings, int usGen,
                               EssOtlMbrItem parent, int dimcat)
        throws IOException
    {
        EssOtlMbrItem item = null;
        EssOtlMbrItem sib = null;
        int children;

        for ( int i = 0; i < ulNumSiblings; i++ )
        {
            item = new EssOtlMbrItem();
            children = readMember( item, usGen, parent, dimcat );

            // The dimension category is captured before the entry is published, for use by this
            // member's children.
            if(item.getMbrInfo().getGen() == 1) dimcat = item.getMbrInfo().getCategory();

            // Waits for a free slot, so at most N entries are ever waiting to be consumed.
            m_empty.WAIT();
            m_mutex.WAIT();
            m_members[m_bufout] = new MbrAndChildren(item, children);
            m_bufout = ( m_bufout + 1 ) % N;
            m_mutex.SIGNAL();
            m_full.SIGNAL();

            if (sib != null)
                sib.setSibling(item);
            item.setPrevSibling(sib);
            sib = item;
            if ( children > 0 )
            {
                    item.setChildrenListSize(children + 10);
                    readMembersMT(children, usGen + 1, item, dimcat);
                }
        }
    }

    /**
     * Decodes the three flag words of a member record into member info; within each group the
     * lowest set bit wins. Generation must be set first. Generation 1 reads storage, dimension
     * category and storage category from ulFlags, while deeper members read a consolidation code.
     */
    static void assignMemberFlags(EssOtlMemberInfo minfo, int ulFlags, int ulFlags2, int ulFlags3)
    {
        // For example, ulFlags 0x3004 gives storage 1 (bit 0 clear), category 1 (bit 2 set, bit 1
        // clear) and storage category 3 (0x3004 >> 12).
        if ( minfo.getGen() == 1 )
        {
            // Storage
            if( ( ulFlags & 1 ) != 0 )
                minfo.setStorage((short) 0);
            else
                minfo.setStorage((short) 1);

            // Dim type
            if( ( ulFlags & 2 ) > 0 )
                minfo.setCategory( (short)0 );
            else if( ( ulFlags & 4 ) != 0 )
                minfo.setCategory( (short)1 );
            else if( ( ulFlags & 8 ) > 0 )
            {
                minfo.setCategory((short)2);
            }
            else if( ( ulFlags & 0x10 ) > 0 )
                minfo.setCategory( (short)3 );
            else if( ( ulFlags & 0x20 ) > 0 )
                minfo.setCategory( (short)4 );
            else if( ( ulFlags & 0x40 ) > 0 )
                minfo.setCategory( (short)5 );
            else
                minfo.setCategory( (short)0 );

            // The flags come from an unsigned short, so the shift yields 0 to 15; 0 and 12 to 15
            // leave the storage category as it was.
            switch( ulFlags >> 12 )
            {
                case 1:
                    minfo.setStorageCategory((short)1);
                    break;
                case 2:
                    minfo.setStorageCategory((short)2);
                    break;
                case 3:
                    minfo.setStorageCategory((short)3);
                    break;
                case 4:
                    minfo.setStorageCategory((short)4);
                    break;
                case 5:
                    minfo.setStorageCategory((short)5);
                    break;
                case 6:
                    minfo.setStorageCategory((short)6);
                    break;
                case 7:
                    minfo.setStorageCategory((short)7);
                    break;
                case 8:
                    minfo.setStorageCategory((short)8);
                    break;
                case 9:
                    minfo.setStorageCategory((short)9);
                    break;
                case 10:
                    minfo.setStorageCategory((short)10);
                    break;
                case 11:
                    minfo.setStorageCategory((short)11);
                    break;
            }
        }
        else
        {
            // GENNUM 2-->N: Don't have the storage attr,
            // we need a different set of consolidation attribute.
            if( ( ulFlags & 1 ) > 0 )
                minfo.setConsolidation((short) 0);
            else if( ( ulFlags & 2 ) > 0 )
                minfo.setConsolidation((short) 1);
            else if( ( ulFlags & 4 ) > 0 )
                minfo.setConsolidation((short) 2);
            else if( ( ulFlags & 8 ) > 0 )
                minfo.setConsolidation((short) 3);
            else if( ( ulFlags & 0x10 ) > 0 )
                minfo.setConsolidation((short) 4);
            else if( ( ulFlags & 0x20 ) > 0 )
                minfo.setConsolidation((short) 5);
            else
                minfo.setConsolidation((short) 0);
        }

        // Second word: bit 3 gives two-pass; bits 0, 1, 2, 4 and 5 give share codes 1 to 5 in that
        // order, and no bit gives 0. For example, 0x12 gives 2, because bit 1 is checked before
        // bit 4.
        minfo.setIfTwoPass((ulFlags2 & 8) != 0);

        // Share flags:

        if( ( ulFlags2 & 1) > 0 )
            minfo.setShare((short) 1);
        else if( ( ulFlags2 & 2) > 0 )
            minfo.setShare((short) 2);
        else if( ( ulFlags2 & 4 ) > 0 )
            minfo.setShare((short)3);
        else if( ( ulFlags2 & 0x10 ) > 0 )
            minfo.setShare((short)4);
        else if( ( ulFlags2 & 0x20 ) > 0 )
            minfo.setShare((short) 5);
        else
            minfo.setShare((short) 0);

        minfo.setIfHasRelDesc((ulFlags2 &
                              0x40) != 0);

        // Bit 7 counts only for dimensions; deeper members always get false.
        if(minfo.getGen() == 1 && (ulFlags2 &
                                 0x80) > 0)
            minfo.setIfHasHAEnabled(true);
        else
            minfo.setIfHasHAEnabled(false);

        // Third word: bit 0 is expense, bits 1 to 3 are time balance 1 to 3, bits 4 to 6 are skip
        // 1 to 3, and bits 8 and 9 are conversion 1 and 2.
        minfo.setIfExpense((ulFlags3 & 1) != 0);

        if( ( ulFlags3 & 2 ) > 0 )
            minfo.setTimeBalance((short) 1);
        else if( ( ulFlags3 & 4 ) > 0 )
            minfo.setTimeBalance((short) 2);
        else if( ( ulFlags3 & 8 )
                 > 0 )
            minfo.setTimeBalance((short) 3);
        else
            minfo.setTimeBalance((short) 0);

        if( ( ulFlags3 & 0x10 ) > 0 )
            minfo.setSkip((short) 1);
        else if( ( ulFlags3 & 0x20 ) > 0 )
            minfo.setSkip((short) 2);
        else if( ( ulFlags3 & 0x40 ) > 0 )
            minfo.setSkip((short) 3);
        else
            minfo.setSkip((short) 0);

        if( ( ulFlags3 & 0x100 ) >
            0)
            minfo.setConversion((short)
                1);
        else if( ( ulFlags3 & 0x200 ) >
                 0 )
            minfo.setConversion((short) 2);
        else
            minfo.setConversion((short) 0);
    }

    /**
     * Parses one member record starting at pos and returns its child count. The record begins with
     * its own size, so after the fields read here pos is set to start plus size, whether fewer or
     * more bytes were read. Which fields are present depends on m_revision, the generation and
     * dimcat.
     */
    private int readMember(EssOtlMbrItem item, int usGen, EssOtlMbrItem parentItem, int dimcat)
                           throws IOException
    {

        int pos = getPos();

        int size = readSwapsafeInt();
        short sibCount = readSwapsafeShort();
        int numchild = readSwapsafeInt();
        int numPrntSibs = readSwapsafeInt();
        int mbrAttr1 = readSwapsafeUnsignedShort();
        int mbrAttr2 = readSwapsafeUnsignedShort();
        int mbrAttr3 = readSwapsafeUnsignedShort();

        EssOtlMemberInfo mbrInfo = item.getMbrInfo();
        // Generation must be set before assignMemberFlags, which branches on it.
        mbrInfo.setGen((short)usGen);

        // Note: we do not need to get dimcat, dimcat is given by
        // incoming arg: category
        //
        assignMemberFlags(mbrInfo, mbrAttr1, mbrAttr2, mbrAttr3);

        mbrInfo.setMember(readEssStringEx());

        // A top-level member read with no inherited category uses its own, just decoded from its
        // flags.
        if(dimcat == -1 && usGen == 1)
            dimcat = mbrInfo.getCategory();

        // A current-member name is present only for dimcat 3, or for dimcat 1 with conversion code
        // 1; that conversion code was decoded from the third flag word.
        if(dimcat == 3 ||
           (dimcat == 1 &&
            mbrInfo.getConversion() == 1))
            mbrInfo.setCurMember(readEssStringEx());

        item.setCalc(readEssStringEx());
        item.setLastCalc(readEssStringEx());
        // user defined attrib strings
        if (m_revision >= 3)
        {
            // From revision 3 on, a count of user attribute strings follows; the list is created
            // only when that count is at least one.
            int numuser = readSwapsafeShort();
            LinkedList ll = item.getUserAttrList();
            if (ll == null && numuser > 0) {
                ll = item.createUserAttrList();
            }
            for (int i = 0; i < numuser; i++)
            {
                ll.add(readEssStringEx());
            }
        }

        // aliases of base member under this dimension tree
        if(m_revision >= 3 && mbrInfo.getGen() == 1)
        {
            // Aliases and UDAs appear only on dimensions (generation 1). Each entry is a length
            // short followed by a length-prefixed string, and that first length is passed on to
            // otlAddName.
            int numaliases = readSwapsafeShort();
            short aliaslen = 0;
            String aliasStr;

            for(int i = 0; i < numaliases; ++i)
            {
                aliaslen = readSwapsafeShort();
                aliasStr = readEssStringEx();
                item.otlAddName(aliasStr, false, aliaslen);
            }
        }

        // UDAs of base member segment under this dimension tree
        if(m_revision >= 3 && mbrInfo.getGen() == 1)
        {
            int numUDAs = readSwapsafeShort();
            short udalen = 0;

            for(int i = 0; i < numUDAs; ++i)
            {
                udalen = readSwapsafeShort();
                item.otlAddName(readEssStringEx(), true, udalen);
            }
        }

        // Alias tables
        for(int i = 0; i < m_outline.getNumOfAliasTables(); ++i)
        {
            // One alias record per alias table named in readHeader, in table order, so readHeader
            // must have run first. Every name/value pair is read to keep pos aligned.
            OtlAliasArrayRecord atbl = new OtlAliasArrayRecord();
            atbl.setDefName(readEssStringEx());
            atbl.setIndex(i);
            short len = readSwapsafeShort();

            for(short j = 0; j < len; ++j)
            {
                String aliasName = readEssStringEx();
                String aliasValue = readEssStringEx();
                // skip empty alias names
                if (aliasName !=null && aliasName.length() != 0 )
                    atbl.addAliasRec(aliasName, aliasValue);
            }
            item.setRecord(atbl);
        }

        if(m_revision >= 6)
        {
            // Revision 6 adds attribute data: codes, dimension maps, bitmaps and attribute values.
            extractSupplementalInfo(item);
        }

        // reposition after the member record, independent of how much was read
        pos += size;
        setPos(pos);
        // Each child needs at least one byte, so a count larger than the bytes left is rejected
        // before callers recurse or size lists with it.
        checkCount(numchild, 1);
        return numchild;
    }

    /**
     * Rejects negative counts and counts whose minimal size exceeds the bytes left. With 1000
     * bytes left and 6 bytes per entry, 166 passes and 167 fails. Called before any array is
     * allocated from a count.
     */
    private void checkCount(int count, int minBytesEach) throws IOException
    {
        if (count < 0 || count > available() / minBytesEach)
            throw new IOException("Invalid count in outline file");
    }

    /**
     * Second numbering pass for shared members, run after otlSetMemno. Share code 2 copies the
     * actual and memnov numbers from the first child, else from the previous sibling, else from
     * the next sibling. Share code 3 copies them from the member that otlHashFindItemByName finds
     * by the same name within topitem, or sets them to 0 when none exists. Each dimension is
     * handled after its members.
     */
    private static void otlSetShareMbrMemno(EssOtlOutline Outline)
    {
        EssOtlMbrItemEnumeration enum0, enum1;
        EssOtlMbrItem topitem, item, hmbr;
        EssOtlMbrItem amigbr;

        enum0 = Outline.getHeadItem().children();
        hmbr = null;
        for(; enum0.hasMoreElements(); )
        {
            topitem = enum0.nextElement();
            topitem.getMbrInfo().getStorage();

            {
                enum1 = topitem.postorderEnumeration();
                for(; enum1.hasMoreElements(); )
                {
                    item = enum1.nextElement();

                    if(item != null)
                    {
                        if(item == topitem)
                            continue; // skip the whole dimension.

                        if(item.getMbrInfo().getShare() == 2)
                        {
                            if(item.getChildCount() > 0)
                            {
                                item.setActualMemno(
                                    item.getFirstChild().getActualMemno());
                                item.setMemnov(item.getFirstChild().getMemnov());
                            }
                            else if((amigbr = item.getPrevSibling()) != null)
                            {
                                item.setActualMemno(amigbr.getActualMemno());
                                item.setMemnov(amigbr.getMemnov());
                            }
                            else if((amigbr = item.getNextSibling()) != null)
                            {
                                item.setActualMemno(amigbr.getActualMemno());
                                item.setMemnov(amigbr.getMemnov());
                            }
                            continue;
                        }
                        if(item.getMbrInfo().getShare() == 3)
                        {
                            hmbr = Outline.otlHashFindItemByName(
                                item.getMbrInfo().getMember(),
                                null, true, false, -1, topitem);
                            if(hmbr != null)
                            {
                                item.setActualMemno(hmbr.getActualMemno());
                                item.setMemnov(hmbr.getMemnov());
                            }
                            else
                            {
                                item.setActualMemno(0);
                                item.setMemnov(0);
                            }
                            continue;
                        }
                        EssOtlMbrItem[] holdParent = new EssOtlMbrItem[1];
                        if(item.isImpliedShareEx(null, holdParent) == false &&
                           holdParent[0] != null)
                        {
                            item.setMemnov(hmbr.getMemnov());
                        }
                    }
                }
                // The dimension itself gets the same share rules after its members; when its
                // share-code-3 lookup fails, only memnov is zeroed.
                if(topitem.getMbrInfo().getShare() == 2)
                {
                    if(topitem.getChildCount() > 0)
                    {
                        topitem.setActualMemno(
                            topitem.getFirstChild().getActualMemno());
                        topitem.setMemnov(topitem.getFirstChild().getMemnov());
                    }
                    else if((amigbr = topitem.getPrevSibling())!=null)
                    {
                        topitem.setActualMemno(amigbr.getActualMemno());
                        topitem.setMemnov(amigbr.getMemnov());
                    }
                    else if((amigbr = topitem.getNextSibling())!=null)
                    {
                        topitem.setActualMemno(amigbr.getActualMemno());
                        topitem.setMemnov(amigbr.getMemnov());
                    }
                }
                else if(topitem.getMbrInfo().getShare() == 3)
                {
                    hmbr = Outline.otlHashFindItemByName(
                        topitem.getMbrInfo().getMember(),
                        null, true, false, -1, topitem);
                    if(hmbr != null)
                    {
                        topitem.setActualMemno(hmbr.getActualMemno());
                        topitem.setMemnov(hmbr.getMemnov());
                    }
                    else
                    {
                        topitem.setMemnov(0);
                    }
                }
                else
                {
                    EssOtlMbrItem[] holdParent = new EssOtlMbrItem[1];
                    if(topitem.isImpliedShareEx(null, holdParent) ==
                       false && holdParent[0] != null)
                    {
                        topitem.setMemnov(hmbr.getMemnov());
                    }
                }
            }
        }
    }

    /**
     * First numbering pass, one dimension at a time in postorder. Member numbers run 1, 2, ...
     * across the dimension's members, and the dimension takes the next one. Actual numbers go to
     * members for which isImpliedShareEx() and otlMbrIsShared() are both false, while share-code-2
     * members borrow one. Postorder numbers a first child before its parent reads it. For leaves A
     * and B, A gets 1/1, B gets 2/2 and the dimension gets 3/3.
     */
    static void otlSetMemno(EssOtlOutline Outline)
    {

        EssOtlMbrItemEnumeration enum0, enum1;
        EssOtlMbrItem topitem, item;

        int dimno = 1, memno, actualno;

        topitem = (EssOtlMbrItem)Outline.getHeadItem();
        // The root is marked -1 so it never matches a real dimension or member number.
        topitem.setDimNo(-1);
        topitem.setMemNo(-1);
        topitem.setActualMemno(-1);
        enum0 = topitem.children();

        for(; enum0.hasMoreElements(); )
        {
            topitem = enum0.nextElement();
            // Both counters restart at 1 for each dimension, while dimno keeps counting across
            // dimensions.
            actualno = 1;
            memno = 1;
            enum1 = topitem.postorderEnumeration();
            for(; enum1.hasMoreElements(); )
            {
                item = enum1.nextElement();

                if(item != null)
                {
                    if(item == topitem)
                        continue; // skip the whole dimension.

                    item.setDimNo(dimno);
                    item.setMemNo(memno++);
                    if(item.getMbrInfo().getShare() == 2)
                    {
                        if(item.getChildCount() == 0)
                        {
                            // A leaf with share code 2 takes the next actual number without
                            // consuming it, so the following numbered member gets the same value.
                            item.setActualMemno(actualno);
                        }
                        else
                        {
                            item.setActualMemno(item.getFirstChild().getActualMemno());
                        }
                    }
                    else if(item.isImpliedShareEx() == false &&
                            !item.otlMbrIsShared())
                    {
                        item.setActualMemno(actualno++);
                    }
                }
            }
            topitem.setDimNo(dimno++);
            topitem.setMemNo(memno);
            // A dimension without share code 2 takes actualno as it stands, which is the next
            // unassigned actual number.
            if(topitem.getMbrInfo().getShare() == 2)
            {
                if(topitem.getChildCount() == 0)
                {
                    topitem.setActualMemno(actualno);
                }
                else
                {
                    topitem.setActualMemno(topitem.getFirstChild().getActualMemno());
                }
            }
            else
                topitem.setActualMemno(actualno);
        }
    }

    /**
     * Reads the revision-6 extension of a member record: an attribute code, then, when the size
     * short is non-zero, a series of byte tags each followed by its data, up to tag 0. Codes 1 and
     * 4 override the category and storage category set by assignMemberFlags.
     */
    private void extractSupplementalInfo(EssOtlMbrItem item)
        throws IOException
    {
        item.setAttrCode(readSwapsafeShort());

        EssOtlMemberInfo minfo = item.getMbrInfo();

        if(item.getAttrCode() == 1)
        {
            minfo.setIfAttributed(false);
            minfo.setCategory((short) 6);
            minfo.setStorageCategory((short) 12);
        }
        if(item.getAttrCode() == 4)
        {
            minfo.setIfAttributed(false);
            minfo.setCategory((short) 7);
            minfo.setStorageCategory((short) 13);
        }

        int size = readSwapsafeShort();
        if(size == 0)
            return;

        short opcode;
        // The loop runs while done is true, and only tag 0 clears it. Other tag values read no
        // data, so the next byte is taken as a tag.
        boolean done = true;

        while(done)
        {
            opcode =(short) readByte();

            switch (opcode)
            {
                // A dimension map marks the member as a base dimension (code 2), which
                // otlConstructFromBitMaps looks for.
                case 1:
                    item.setAttrCode(2);
                    extractDimensionMap(item);
                    break;
                case 4:
                    extractAttrToBaseBitMap(item);
                    break;
                case 8:
                {

                    minfo.setIfAttributed(false);
                    minfo.setCategory((short) 6);
                    minfo.setStorageCategory((short) 12);

                    EssAttributeValue attrval = minfo.getAttribute();
                    // An existing value is reused unless it is absent or is the shared
                    // NULLATTRIBUTEVALUE constant, so that constant is never modified.
                    if (attrval == null || attrval == EssAttributeValue.NULLATTRIBUTEVALUE)
                    {
                        attrval = new EssAttributeValue();
                    }
                    // The type short selects how the value bytes are read; an unknown type reads
                    // no value bytes and leaves the data type as it was.
                    switch( (int)readSwapsafeShort())
                    {
                        case 1: // DT_BOOLEAN
                            attrval.setDataType((short) 9); // VRDT_BOOLEAN
                            attrval.setBoolData(readBoolean());
                            break;
                        case 2: // DT_DOUBLE
                            attrval.setDataType((short) 8); // VRDT_DOUBLE
                            attrval.setDblData(readSwapsafeDouble());
                            break;
                        case 3: // DT_STRING
                            attrval.setDataType((short) 10); // VRDT_STRING
                            attrval.setStrData(readEssStringEx());
                            break;
                        case 4: // DT_DATE
                            attrval.setDataType((short) 11); // VRDT_DATE
                            // Dates are read as one int; otlAttrGetShortName turns it into a
                            // calendar date.
                            attrval.setDtData(readSwapsafeInt());
                            break;
                    }
                    minfo.setAttribute(attrval);
                    // Add a dummy hAttr, so that we can differentiate from
                    // an attribute mbr that has no value.
                    item.otlAddAttrHandle();
                    EssAttributeSpecs attrspecs =
                            m_outline.getAttributeSpecs();

                    String attrstring =
                            otlAttrGetShortName(attrspecs,
                                minfo, m_outline.getUTCCalendar());
                    // A short name is kept only when one can be built and the specs' use-name-of
                    // code is non-zero.
                    if(attrstring == null ||
                       attrspecs.getUseNameOf() == 0)
                        break;
                    _attrmbr attrmbr = item.getOTLMbrAttrMap().m_attrmbr;
                    if(attrmbr == null)
                        attrmbr = new _attrmbr();
                    attrmbr.m_szShortName = attrstring;
                    item.getOTLMbrAttrMap().m_attrmbr = attrmbr;

                    break;
                }
                // Tag 16 records only the attribute type; no value bytes follow.
                case 16:
                {

                    minfo.setIfAttributed(false);
                    minfo.setCategory((short) 6);
                    minfo.setStorageCategory((short) 12);

                    EssAttributeValue attrval = new EssAttributeValue();
                    switch( (int)readSwapsafeShort())
                    {
                        case 1: // DT_BOOLEAN
                            attrval.setDataType((short) 9); // VRDT_BOOLEAN
                            break;
                        case 2: // DT_DOUBLE
                            attrval.setDataType((short) 8); // VRDT_DOUBLE
                            break;
                        case 3: // DT_STRING
                            attrval.setDataType((short) 10); // VRDT_STRING
                            break;
                        case 4: // DT_DATE
                            attrval.setDataType((short) 11); // VRDT_DATE
                            break;
                    }
                    minfo.setAttribute(attrval);

                    break;
                }
                case 0:
                    done = false;
                    break;
            }
        }

    }

    /**
     * Reads an int count and then that many ints as the attribute-to-base bitmap; each entry takes
     * 4 bytes, which is what checkCount is given.
     */
    private void extractAttrToBaseBitMap(EssOtlMbrItem item)
        throws IOException
    {
        // Bit map attrToBaseMap.
        int size = readSwapsafeInt();
        checkCount(size, 4);
        int []bitmap = new int[size];

        for(int i = 0; i < size; ++i)
            bitmap[i] = readSwapsafeInt();
        item.setAttrToBaseMap(bitmap);
    }

    /**
     * Reads the base dimension's list of attribute dimensions: a short count, then per entry a
     * dimension number (int) and a map level (short), 6 bytes each. An existing attribute map on
     * the item is kept, and only its base-dimension part is replaced.
     */
    private void extractDimensionMap(EssOtlMbrItem item)
        throws IOException
    {
        short  attrs = readSwapsafeShort();
        checkCount(attrs, 6);
        OTLMbrAttrMap attrmbr = item.getOTLMbrAttrMap();
        if(attrmbr == null)
            attrmbr = new OTLMbrAttrMap();
        _basedim basedim = new _basedim();
        basedim.m_usAttrDims = attrs;
        _otludimnoptr[] tdptr = new _otludimnoptr[attrs];
        basedim.m_pAttrs = tdptr;
        short[] mapLevels = new short[attrs];
        basedim.m_pAttrMapLevels = mapLevels;
        for(int i = 0; i < attrs; ++i)
        {
            tdptr[i] = new _otludimnoptr();
            tdptr[i].m_DimNo = readSwapsafeInt();
            mapLevels[i] = readSwapsafeShort();
        }
        attrmbr.m_basedim = basedim;
        item.setOTLMbrAttrMap(attrmbr);
    }

    /**
     * Builds the display name of an attribute value: null for types 0, 10 and any unhandled type,
     * a trimmed number for 8, the specs' true or false string for 9, and a date string for 11.
     */
    static String otlAttrGetShortName(EssAttributeSpecs aspecs, EssOtlMemberInfo minfo, Calendar utcCalendar)

    {
        EssAttributeValue attr = minfo.getAttribute();
        if(attr == null)
            return null;
        switch(attr.getDataType())
        {
            case 0:
            case 10:
                return null;
            case 8:
                return otlAttrGetNumericShortName(minfo);
            case 9: {
                if (attr.getBoolData()) {
                    return aspecs.getDefaultTrueString();
                } else {
                    return aspecs.getDefaultFalseString();
                }
            }
            case 11:
            {
                // The stored seconds are shifted by a net 28800 (115200 - 86400) before being
                // converted to milliseconds; setTime overwrites the supplied calendar's time.
                utcCalendar.setTime(new Date((attr.getDtData() + 115200L - 86400L) * 1000L));
                String year = Integer.toString(utcCalendar.get(Calendar.YEAR));
                String month = Integer.toString(utcCalendar.get(Calendar.MONTH)+1);
                String day = Integer.toString(utcCalendar.get(Calendar.DATE));
                // Month and day are padded to two digits. Month 3 and day 7 give "03-07-" plus the
                // year for format 0 and "07-03-" plus the year for format 1; any other format
                // gives null.
                if (month.length() == 1)
                    month = "0"+month;
                if (day.length() == 1)
                    day = "0"+day;

                switch(aspecs.getDateFormat()) {
                    case 0:
                        return month+"-"+day+"-"+year;
                    case 1:
                    return day+"-"+month+"-"+year;
                    default:
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Formats the double with m_df, then trims it with convertStringToDoubleString, so 3.0 becomes
     * "3.0" and then "3".
     */
    private static String otlAttrGetNumericShortName(EssOtlMemberInfo minfo)
    {
        String tempAttrString = null;
        try
    {
        EssAttributeValue attr = minfo.getAttribute();
            if(attr != null)
            {
                synchronized(m_df)
                {
                    tempAttrString = m_df.format(attr.getDblData());
            }
        }
        }
        catch (NumberFormatException e)
        {
            // A format failure is logged and yields no name.
            DsfLoggingService.sm_logError(e);
            return null;
        }

        return convertStringToDoubleString(tempAttrString);
    }

    /**
     * Normalizes a plain decimal string. It drops leading zeros and trailing fraction zeros,
     * together with a point left bare, and moves a minus sign to the end. "12.50" gives "12.5",
     * "3.000" gives "3", ".5" gives "0.5", "000" gives "0.0" and "-2.5" gives "2.5-". Returns null
     * for null or empty input, or when a non-digit other than a first point follows a kept
     * character, as in "1E5".
     */
    static String convertStringToDoubleString(String input)
    {
        if(input == null)
            return null;
        char[] sdomatrix = input.toCharArray();
        int intparts = 0;
        int foundadot= 0;
        int foundsome= 0;
        int signneg  = 1;
        int fillin   = 0;
        int dotmark  = 0;
        int lstfound = 0;
        long exp_value = 0;

        int  length  = input.length();
        // Two spare chars cover an inserted leading 0 and the appended minus sign.
        char[]  resmatrix = new char[length + 2];

        if(length == 0)
            return null;

        for(int i = 0; i < length; ++i)
        {
            // NUL characters are copied without inspection
            if(sdomatrix[i] != 0)
            {
                if(sdomatrix[i] == '-')
                {
                    signneg = -1;
                    continue;
                }
                else if(sdomatrix[i] == '+')
                {
                    signneg = 1;
                    continue;
                }

                // Zeros are dropped until a significant digit or the point is seen; such a skip
                // also bypasses the lookahead below.
                if(sdomatrix[i] == '0' && foundsome == 0)
                    continue;

                // A first point with nothing kept before it gets a 0 in front; dotmark is where
                // the integer part ends.
                if (sdomatrix[i] == '.' && foundadot == 0)
                {
                    foundadot = 1;
                    foundsome = 1;
                    if(fillin == 0)
                        resmatrix[fillin++] = '0';
                    dotmark = fillin; // fill in a 0 if there was ".123 " ==> "0.123"
                }
                else if(foundadot == 1)
                {
                        // lstfound is the length up to and including the last non-zero fraction
                        // digit so far.
                        if(sdomatrix[i] != '0')
                    lstfound = fillin+1;
                }
                else
                    foundsome = 1;
            }

            resmatrix[fillin++] = sdomatrix[i];
            // USE LOOK AHEAD TO DETERMINE IF THIS IS A VALID NUMBER.
            if ( i != length-1 && ! Character.isDigit( sdomatrix[i+1] ) )
            {
                // A minus as the very last character sets the sign and ends the scan; any other
                // non-digit except a first point makes the input invalid.
                if ( sdomatrix[i+1] == '-' && i == length-2 )
                {
                    signneg = -1;
                    break;
                }
                else
                {
                    // a second decimal point makes the number invalid
                    if (sdomatrix[i+1] != '.' ||
                        ((sdomatrix[i+1] == '.' && foundadot == 1)))
                    return null;
            }
          }
        }

        // Without a point everything kept is used. With a point, the result is cut after the last
        // non-zero fraction digit, or before the point when all fraction digits are zero.
        intparts = fillin;

        if (foundadot == 1)
        {
            if(lstfound == 0)
                intparts = dotmark;
            else
                intparts = lstfound;
        }

        // IF THE NUMBER CONTAINED A NEGATIVE SIGN ADD THE SIGN
        // TO NUMBER.
        if(signneg == -1)
            resmatrix[intparts++] = '-';

        String returnString;

        // Nothing kept, as for all-zero input, gives "0.0" from Double.toString.
        if(intparts == 0)
            returnString = (new Double(0.0)).toString();
            else
            returnString = new String(resmatrix, 0, intparts);
        // A result starting with a point gets a leading 0.
        if(returnString.charAt(0) == '.')
            returnString = '0' + returnString;

        return returnString;
    }

    /**
     * Reads the member tree record's header: outline type, case sensitivity, auto-configure flags,
     * a UTF-8 marker when Constants enables it, the dimension count and the alias table names. It
     * relies on m_revision from the enclosing record, which adds spacer bytes at revision 1, and
     * it ends by moving pos to the record start plus its size.
     */
    private void readHeader()
        throws IOException
    {
        int startpos = getPos();
        int size = readSwapsafeInt();

        m_outline.setOutlineType(readSwapsafeShort());

        // Spacer
        if(m_revision == 1)
            skip(6);

        short flags;

        flags = readSwapsafeShort();
        m_outline.setCaseSensitive(flags != 0);

        // Spacer
        if(m_revision == 1)
            skip(2);

        // Auto-configure flags
        flags = readSwapsafeShort();

        // Bits 0 and 1 only ever switch these options on; a clear bit leaves the outline's current
        // value.
        if( (flags & 1) != 0 )
            m_outline.setAutoConfigure( true );
        if( (flags & 2) != 0 )
            m_outline.setWarnNonOptimal( true );

        skip(4);

        if (Constants.ifdefAD_UTF8())
        {
            short reserved = readSwapsafeShort();
            // Any other marker value leaves the UTF-8 flag unchanged.
            if(reserved == -0x5556) // 0xAAAA
                m_outline.setIsUTF8(true);
        }
        else
            skip(2);

        // Get the number of standard dimensions + dimensiontype
        m_sNumOfDims = readSwapsafeShort();

        // alias table names
        short numaliases = readSwapsafeShort();
        // Each name takes at least its 2-byte length, which checkCount uses before the array is
        // sized.
        checkCount(numaliases, 2);
        m_outline.setNumOfAliasTables(numaliases);

        String[] atablenames = new String[numaliases];

        for (int i = 0; i < numaliases; i++)
        {
            atablenames[i] = readEssStringEx();
        }
        m_outline.setAliasTableNames(atablenames);

        // reposition after the header record, independent of how much was read
        setPos(startpos + size);
    }

    /**
     * Reads the attribute specs record field by field: two shorts, a one-byte delimiter, two more
     * shorts and eight length-prefixed strings. The result replaces whatever specs the outline
     * held.
     */
    private void readAttrSpecs()
        throws IOException
    {
        EssAttributeSpecs attrspecs = new EssAttributeSpecs();
        short usTmp = readSwapsafeShort();
        attrspecs.setGenNameBy(usTmp);
        usTmp = readSwapsafeShort();
        attrspecs.setUseNameOf(usTmp);
        byte cTmp = readByte();
        attrspecs.setDelimiter(cTmp);
        usTmp = readSwapsafeShort();
        attrspecs.setDateFormat(usTmp);
        usTmp = readSwapsafeShort();
        attrspecs.setBucketingType(usTmp);

        attrspecs.setDefaultTrueString(readEssStringEx());
        attrspecs.setDefaultFalseString(readEssStringEx());
        attrspecs.setDefaultAttrCalcDimName(readEssStringEx());
        attrspecs.setDefaultSumMbrName(readEssStringEx());
        attrspecs.setDefaultCountMbrName(readEssStringEx());
        attrspecs.setDefaultAverageMbrName(readEssStringEx());
        attrspecs.setDefaultMinMbrName(readEssStringEx());
        attrspecs.setDefaultMaxMbrName(readEssStringEx());
        m_outline.setAttributeSpecs(attrspecs);
    }

    /**
     * Reads the first record: its header, an object type that must be 0x12c, four strings stored
     * as server, application, database and user names, and an int time value.
     */
    private void readOutlineHeader()
        throws IOException
    {
        readOpCode();
        if (readSwapsafeShort() != 0x12c)
            throw new IOException("Wrong object type specified.");
        m_outline.setServerName(readEssStringEx());
        m_outline.setApplication(readEssStringEx());
        m_outline.setDatabase(readEssStringEx());
        m_outline.setUserName(readEssStringEx());
        m_outline.setTime(readSwapsafeInt());
    }

    /**
     * Every record starts with an opcode short, a revision short and a length int; readOutline
     * uses the length to skip records it does not parse.
     */
    private void readOpCode()
        throws IOException
    {
        m_opcode = readSwapsafeShort();
        m_revision = readSwapsafeShort();
        m_curlen = readSwapsafeInt();
    }

    /**
     * Reads the counts record: nine ints, the alias context count, 12 skipped bytes, then two int
     * arrays of that length and one four-int map per dimension. It must precede the member tree
     * record for otlBuildDimTableDimMap and the bitmap lookups.
     */
    private void readCounts()
        throws IOException
    {
        OTLCounts cts = m_outline.getOtlCounts();

        cts.setDimensions(readSwapsafeInt());
        cts.setStandardDims(readSwapsafeInt());
        cts.setMembers(readSwapsafeInt());
        cts.setRealMembers(readSwapsafeInt());

        cts.setUniqueMemberNames(readSwapsafeInt());
        cts.setComments(readSwapsafeInt());

        cts.setCommentsEx(readSwapsafeInt());

        cts.setMaxMemberBlock(readSwapsafeInt());

        cts.setMaxCommentBlock(readSwapsafeInt());

        int tmp = readSwapsafeInt();
        cts.setAliasContexts(tmp);
        skip(12);

        if(tmp > 0)
        {
            // Each context needs 8 bytes, 4 in each of the two arrays below.
            checkCount(tmp, 8);
            int i;
            int []am = new int[tmp];
            int []a = new int[tmp];

            for(i = 0, tmp = 0; i < am.length; ++i)
                am[i] = readSwapsafeInt();

            for(i = 0, tmp = 0; i < a.length; ++i)
                a[i] = readSwapsafeInt();

            cts.setAliasMembers(am);
            cts.setAliases(a);
        }
        int dims = cts.getDimensions();
        if (dims > 0)
        {
            // Each dimension map is four ints, or 16 bytes.
            checkCount(dims, 16);
            OTLDimMap[] dmap = new OTLDimMap[dims];
            for (int i = 0; i < dims; i++)
            {
                dmap[i] = new OTLDimMap();
                dmap[i].setMembers(readSwapsafeInt());
                dmap[i].setTotalMembers(readSwapsafeInt());
                dmap[i].setDimType(readSwapsafeInt());
                dmap[i].setfpAbsolute(readSwapsafeInt());
            }
            cts.setDimensionMaps(dmap);
        }
    }

    /**
     * Cursor into m_buf shared by all read methods; during a two-thread read only the worker
     * advances it.
     */
    int pos;

    /**
     * Returns the next byte as 0 to 255, or -1 when pos is outside 0..m_bufcount-1; the multi-byte
     * readers turn that -1 into EOFException.
     */
    public final int read() {
        if (pos < 0 || pos >= m_bufcount)
            return -1;
        return m_buf[pos++] & 0xff;
    }

    /**
     * Copies up to len bytes, fewer near the end, and returns -1 only when already at or past the
     * end.
     */
    public final int read(byte b[], int off, int len) {
        if (pos < 0 || pos >= m_bufcount)
            return -1;
        if (len > m_bufcount - pos)
            len = m_bufcount - pos;
        System.arraycopy(m_buf, pos, b, off, len);
        pos += len;
        return len;
    }

    /**
     * Clamps the skip to the end of the data, so a request for 12 bytes with 5 left moves 5; a
     * negative result returns 0 without moving.
     */
    public final long skip(long n) {
        if (pos + n > m_bufcount) {
            n = m_bufcount - pos;
        }
        if (n < 0) {
            return 0;
        }
        pos += n;
        return n;
    }

    public final int available() {
        return m_bufcount - pos;
    }

    int mark;

    /**
     * Moves pos back to mark.
     */
    public final void reset() {
        pos = mark;
    }

    public final void reset(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    int m_bufcount;

    /**
     * The count is capped at the buffer length.
     */
    public void setCount(int count) {
        if (count > m_buf.length) {
            count = m_buf.length;
        }
        m_bufcount = count;
    }

    public int getCount() {
        return m_bufcount;
    }

    /**
     * True selects the little-endian readSwapped* methods; the constructor sets it.
     */
    private boolean m_swap = false;

    public final boolean getSwap() {
        return m_swap;
    }

    public final void setSwap(boolean swap) {
        m_swap = swap;
    }

    //short|ushort

    private final short readSwappedShort() throws IOException {
        // Little-endian: the first byte is the low byte. OR-ing the two results detects a -1 from
        // either read.
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (short)((ch2 << 8) + (ch1 << 0));
    }

    private final int readSwappedUnsignedShort() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch2 << 8) + (ch1 << 0);
    }

    //int
    private final int readSwappedInt() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        int ch3 = this.read();
        int ch4 = this.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }
    // long
    private final long readSwappedLong() throws IOException {
        // The first int is the low word; masking keeps it from sign-extending into the high word.
        int i1 = readSwappedInt();
        int i2 = readSwappedInt();
        return ((long)i2 << 32) + ((long)i1 & 0xFFFFFFFFL);
    }

    private final float readSwappedFloat() throws IOException {
        return Float.intBitsToFloat(readSwappedInt());
    }

    private final double readSwappedDouble() throws IOException {
        return Double.longBitsToDouble(readSwappedLong());
    }


    // short|int|long|double|float

    public final short readSwapsafeShort() throws IOException {
        // The readSwapsafe* methods choose byte order by m_swap, so every record reader depends on
        // it.
        return m_swap ? readSwappedShort() : readShort();
    }
    public final int readSwapsafeUnsignedShort() throws IOException {
        return m_swap ? readSwappedUnsignedShort() : readUnsignedShort();
    }
    public final int readSwapsafeInt() throws IOException {
        return m_swap ? readSwappedInt() : readInt();
    }
    public final long readSwapsafeLong() throws IOException {
        return m_swap ? readSwappedLong() : readLong();
    }
    public final double readSwapsafeDouble() throws IOException {
        return m_swap ? readSwappedDouble() : readDouble();
    }
    public final float readSwapsafeFloat() throws IOException {
        return m_swap ? readSwappedFloat() : readFloat();
    }

    /**
     * Reads exactly len bytes as a string. A trailing zero byte is not decoded, and a single zero
     * byte gives null. A len below 1 returns null without moving pos, and a len beyond the
     * remaining bytes throws before anything is read.
     */
    public final String readEssString(short len)
        throws IOException
    {
        if( len < 1 )
            return null;
        if (pos < 0 || len > available())
            throw new EOFException();

        String temp = null;

        if (m_buf[pos + len - 1] == 0)
        {
            if (len == 1)
            {
                pos += len;
                return null;
            }
            temp = EssUtils.getString(m_buf,pos,len - 1, m_bNative, m_charset);
         }
        else
        {
            temp = EssUtils.getString(m_buf,pos,len, m_bNative, m_charset);
        }
        pos += len;
        return temp;
    }

    /**
     * Same as readEssString, but the length comes from a preceding short; when it is below 1, only
     * that short is consumed and null is returned.
     */
    public final String readEssStringEx()
        throws IOException
    {
        short len = readSwapsafeShort();
        if( len < 1 )
            return null;
        if (pos < 0 || len > available())
            throw new EOFException();

        String temp = null;

        if (m_buf[pos + len - 1] == 0) {
            if (len == 1) {
                pos += len;
                return null;
            }
            temp = EssUtils.getString(m_buf,pos,len - 1, m_bNative, m_charset);
        } else {
            temp = EssUtils.getString(m_buf,pos,len, m_bNative, m_charset);
        }
        pos += len;
        return temp;
    }

    public final byte readByte() throws IOException {
        int ch = this.read();
        if (ch < 0)
            throw new EOFException();
        return (byte)(ch);
    }
    //boolean
    public final boolean readBoolean() throws IOException {
        // Any non-zero byte reads as true.
        int ch = this.read();
        if (ch < 0)
            throw new EOFException();
        return (ch != 0);
    }

    //short|ushort
    public final short readShort() throws IOException {
        // Big-endian counterparts, used when m_swap is false.
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (short)((ch1 << 8) + (ch2 << 0));
    }

    public final int readUnsignedShort() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch1 << 8) + (ch2 << 0);
    }

    // int
    public final int readInt() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        int ch3 = this.read();
        int ch4 = this.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }
    // long
    public final long readLong() throws IOException {
        // Here the first int is the high word.
        int i1 = this.readInt();
        int i2 = this.readInt();
        return ((long)i1 << 32) + ((long)i2 & 0xFFFFFFFFL);
    }
    // float
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(this.readInt());
    }
    // double
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(this.readLong());
    }

    public final void readFully(byte[] b)
    throws IOException {
        readFully(b, 0, b.length);
    }

    /**
     * Loops until len bytes are copied; read returns -1 only at the end, so running out throws
     * EOFException, and a len of 0 returns at once.
     */
    public final void readFully(byte b[], int off, int len)
    throws IOException {
        if (len < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < len) {
            int count = read(b, off + n, len - n);
            if (count < 0)
                throw new EOFException();
            n += count;
        }
    }

}
