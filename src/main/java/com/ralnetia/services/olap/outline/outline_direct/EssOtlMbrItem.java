package com.ralnetia.services.olap.outline.outline_direct;

import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssOtlGenLevelName;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Tree node for one outline member. Children live in the children list and parent field, while
 * next and previous siblings are also held as separate links (m_Sibling, m_PrevSibling). Tree
 * edits here touch only the list and parent, so code that walks the sibling links depends on those
 * links being set separately.
 */
public final class EssOtlMbrItem implements Serializable, Cloneable  {

    void setIfAddedToOutline(boolean bAdded) {
        m_bAddedToOutline = bAdded;
    }
    boolean getIfAddedToOutline() {
        return m_bAddedToOutline;
    }

    private boolean m_bAddedToOutline = false;

    /**
     * Transient, so the user object is not serialized and reads back as null after
     * deserialization.
     */
    protected transient Object userObject;

    /**
     * A single stateless instance shared by all items that have no children.
     */
    static public final EssOtlMbrItemEnumeration EMPTY_ENUMERATION
            = new EssOtlMbrItemEnumeration() {
        public boolean hasMoreElements() { return false; }
        public EssOtlMbrItem nextElement() {
                throw new NoSuchElementException("No more elements");
        }
    };

    /**
     * Queue of child enumerations. An enumeration is enqueued only when it has elements and is
     * dequeued once exhausted, so checking the head alone is enough for hasMoreElements.
     */
    final class BreadthFirstEnumeration implements EssOtlMbrItemEnumeration {
        protected Queue queue;

        public BreadthFirstEnumeration(EssOtlMbrItem rootNode) {
            super();
            // The root is wrapped in a one-element list so it is dequeued and expanded like any
            // child list.
            EssOtlMbrItemList v = new EssOtlMbrItemList(1);
            v.addElement(rootNode);
            queue = new Queue();
            queue.enqueue(v.elements());
        }

        public boolean hasMoreElements() {
            return (!queue.isEmpty() &&
                    ((EssOtlMbrItemEnumeration)queue.firstObject()).hasMoreElements());
        }
        public EssOtlMbrItem nextElement() {
            EssOtlMbrItemEnumeration enumer = (EssOtlMbrItemEnumeration)queue.firstObject();
            EssOtlMbrItem node = enumer.nextElement();
            EssOtlMbrItemEnumeration children = node.children();

            if (!enumer.hasMoreElements()) {
                queue.dequeue();
            }
            if (children.hasMoreElements()) {
                queue.enqueue(children);
            }
            return node;
        }

        final class Queue {
            QNode head;
            QNode tail;
            final class QNode {
                public Object object;
                public QNode next;

                public QNode(Object object, QNode next) {
                this.object = object;
                this.next = next;
                }
            }

            public Queue() {}

            public void enqueue(Object anObject) {
                if (head == null) {
                    head = tail = new QNode(anObject, null);
                } else {
                    tail.next = new QNode(anObject, null);
                    tail = tail.next;
                }
            }

            public Object dequeue() {
                if (head == null) {
                    throw new NoSuchElementException("No more elements");
                } else {
                Object retval = head.object;
                QNode oldhead = head;
                head = head.next;
                // Resetting tail when the queue empties makes the next enqueue start a fresh head.
                if (head == null) {
                    tail = null;
                } else {
                    oldhead.next = null;
                }
                return retval;
                }
            }

            public Object firstObject() {
                if (head == null)
                    throw new NoSuchElementException("No more elements");
                else
                    return head.object;
            }

            public boolean isEmpty() {
                return head == null;
            }
        }
    }

    /**
     * Recursive postorder: each call nests one enumeration per tree level, returns all descendants
     * first and this root last, then sets root to null to end.
     */
    final class PostorderEnumeration implements EssOtlMbrItemEnumeration {
        protected EssOtlMbrItem root;
        protected EssOtlMbrItemEnumeration children;
        protected EssOtlMbrItemEnumeration subtree;

        public PostorderEnumeration(EssOtlMbrItem rootNode) {
            super();
            root = rootNode;
            children = root.children();
            subtree = EMPTY_ENUMERATION;
        }

        public boolean hasMoreElements() {
            return root != null;
        }

        public EssOtlMbrItem nextElement() {
            EssOtlMbrItem retval;

            if (subtree.hasMoreElements())
            retval = subtree.nextElement();
            else if (children.hasMoreElements()) {
                subtree = new PostorderEnumeration(
                        (EssOtlMbrItem)children.nextElement());
                retval = subtree.nextElement();
            } else {
                retval = root;
                root = null;
            }

            return retval;
        }

    }


    final class PreorderEnumeration implements EssOtlMbrItemEnumeration {
        protected Stack stack;

        @SuppressWarnings("unchecked")
        public PreorderEnumeration(EssOtlMbrItem rootNode) {
            super();
            EssOtlMbrItemList v = new EssOtlMbrItemList(1);
            v.addElement(rootNode);
            stack = new Stack();
            stack.push(v.elements());
        }

        public boolean hasMoreElements() {
            return (!stack.empty() &&
                    ((EssOtlMbrItemEnumeration)stack.peek()).hasMoreElements());
        }

        @SuppressWarnings("unchecked")
        public EssOtlMbrItem nextElement() {
            EssOtlMbrItemEnumeration enumer = (EssOtlMbrItemEnumeration)stack.peek();
            EssOtlMbrItem        node = enumer.nextElement();
            EssOtlMbrItemEnumeration    children = node.children();

            // The exhausted enumeration must be popped before the children are pushed. Reversed,
            // the pop would discard the children just pushed.
            if (!enumer.hasMoreElements()) {
                stack.pop();
            }
            if (children.hasMoreElements()) {
                stack.push(children);
            }
            return node;
        }
    }


    private long m_hashKey;
    /**
     * Keys are handed out from 9 upward, one per constructed item, so no item's key is 0;
     * otlSetBitMapFromAssociatedAttrList skips a handle of 0. The method is synchronized so that
     * items built on different threads never receive the same key.
     */
    static private long hashCnt = 9;
    private static synchronized long getNextHashKey(){
        return hashCnt++;
    }

    /**
     * Records with neither aliases nor a default name are ignored. No check is made for an
     * existing record with the same table index, and getRecord returns the earliest one added.
     */
    public void      setRecord(OtlAliasArrayRecord Rec) {
        try {
            if (((Rec.getAliasRec() == null) || (Rec.getAliasRec().size() == 0))
                    && ((Rec.getDefName() == null) || (Rec.getDefName().length() == 0)))
            {
                return;
            }
            // When the initial 28 slots are full, the records move to a 28 + 30 = 58 slot array
            // before appending.
            if(numAlias==28)
            {
                OtlAliasArrayRecord[] oldAryRec = m_AliasArray;

                m_AliasArray = new OtlAliasArrayRecord[28 + 30];
                System.arraycopy(oldAryRec, 0, m_AliasArray, 0, numAlias);
                m_AliasArray[numAlias]=Rec;
                numAlias++;
            }
            else
            {
                    m_AliasArray[numAlias]=Rec;
                    numAlias++;
            }
        }catch (NullPointerException e) {
            // A null Rec, or an alias array set to null through setAliasArray, ends up here. The
            // record is dropped and only a debug line is logged.
            DsfLoggingService.sm_logDebug("NullPointerException in EssOtlMbrItm.setRecord");
        }
    }
    /**
     * Linear search by alias table index. With flag true, a missing record is created empty with
     * that index and appended; with flag false, null is returned.
     */
    public  OtlAliasArrayRecord getRecord(int tableIndex, boolean flag) {
        for (int index = 0; index < numAlias; index++)
        {
            if (m_AliasArray[index].getIndex() == tableIndex)
            {
                return m_AliasArray[index];
            }
        }

        if (flag)
        {
            // Same 28 to 58 growth as in setRecord, applied before appending the new empty record.
            if(numAlias==28) { // array is full, now we have to increase by 30 rows

                OtlAliasArrayRecord[] oldAryRec = m_AliasArray;

                m_AliasArray = new OtlAliasArrayRecord[28 + 30];
                System.arraycopy(oldAryRec, 0, m_AliasArray, 0, numAlias);
                m_AliasArray[numAlias] = new OtlAliasArrayRecord();
                m_AliasArray[numAlias].setIndex(tableIndex);
                numAlias++;
            } else {
                m_AliasArray[numAlias] = new OtlAliasArrayRecord();
                m_AliasArray[numAlias].setIndex(tableIndex);
                numAlias++;
            }
            return m_AliasArray[numAlias-1];
        }

        return null;
    }

    /**
     * Sets whether a rel desc has been defined.
     */
    public void setIfHasRelDesc(boolean fRel) {
        this.fHasRelDesc = fRel;
    }

    /**
     * Gets whether a rel desc has been defined.
     */
    public boolean getIfHasRelDesc() {
        return this.fHasRelDesc;
    }

    public void setIfHasHAEnabled(boolean fRel) {
        this.fHasHAEnabled = fRel;
    }
    public boolean getIfHasHAEnabled() {
        return this.fHasHAEnabled;
    }

    int refParentCnt = 0;
    public void setrefParentCnt(int refCnt)
    {
        this.refParentCnt = refCnt;
    }

    public int getrefParentCnt()
    {
        return this.refParentCnt;
    }

    /* reference parent array for sub shared member */
    private ESS_RPARENT_T[]  refParentAry;
    public void setrefParentAry(ESS_RPARENT_T[] aryRefParents)
    {
        this.refParentAry = aryRefParents;
    }
    public ESS_RPARENT_T[] getrefParentAry()
    {
        return this.refParentAry;
    }
    /*
     * User Attribute list for a member.
     */
    public LinkedList getUserAttrList()
    {
        return m_UserAttrList;
    }

    /**
     * Replaces any existing list, so previously stored attributes are dropped.
     */
    public LinkedList createUserAttrList()
    {
        m_UserAttrList = new LinkedList();
        return m_UserAttrList;
    }

    LinkedList getNameList()
    {
        return m_NameList;
    }

    void      setAliasArray( OtlAliasArrayRecord []AA)
    { m_AliasArray = AA;}

    OtlAliasArrayRecord []  getAliasArray()
    { return m_AliasArray; }

    void      setMbrInfo( EssOtlMemberInfo MI)
    { m_MbrInfo = MI;}

    public  EssOtlMemberInfo  getMbrInfo()
    { return m_MbrInfo; }

    public void      setCalc( String Calc)
    { m_szCalc = Calc;}

    String      getCalc()
    { return m_szCalc; }

    public void      setLastCalc( String LastCalc)
    { m_szLastCalc = LastCalc;}

    String      getLastCalc()
    { return m_szLastCalc; }

    public void      setCommentEx( String CommentEx)
    { m_szCommentEx = CommentEx;}

    String      getCommentEx()
    { return m_szCommentEx; }

    void      setSibling( EssOtlMbrItem Sibling)
    { m_Sibling = Sibling;}

    EssOtlMbrItem      getSibling()
    { return m_Sibling; }

    void      setPrevSibling( EssOtlMbrItem PrevSibling)
    { m_PrevSibling = PrevSibling;}

    EssOtlMbrItem      getPrevSibling()
    { return m_PrevSibling; }

    void      setOriginalMemberName( String szOrgMbrName)
    { m_szOrgMbrName = szOrgMbrName;}

    String  getOriginalMemberName()
    { return m_szOrgMbrName; }

    void      setAggLevelUsage( short AggLevelUsage)
    { m_AggLevelUsage = (int)AggLevelUsage;}

    int  getAggLevelUsage()
    { return m_AggLevelUsage; }

    void      setLinkedAttrAttachLevel(short AttachLevel)
    { m_linkedAttrAttachLevel = AttachLevel;}

    short  getLinkedAttrAttachLevel()
    { return m_linkedAttrAttachLevel; }

    void      setFormatString( String szFormatString)
    { m_szFormatString = szFormatString;}

    String  getFormatString()
    { return m_szFormatString; }

    void      setType( byte ucType)
    { m_ucType = ucType;}

    byte   getType()
    { return m_ucType; }


    void otlAddName(String name, boolean gen, int genOrLevel)
    {
       otlAddName(name, gen, genOrLevel, true);
    }
    /**
     * Keeps m_NameList sorted ascending by generation/level number, with generation and level
     * names mixed in one list. A new entry goes before the first entry whose number is greater or
     * equal, so among equal numbers the newest entry comes first. Example: numbers [1, 3, 4] plus
     * a new 3 give [1, 3(new), 3, 4]. Null entries are skipped when searching for the slot.
     */
    void otlAddName(String name, boolean gen, int genOrLevel, boolean ifUniqness)
    {
        NameList data = new NameList(name, gen, genOrLevel, ifUniqness);
        int inserted = 0;

        // here we do simple sorting
        if(m_NameList == null)
        {
            m_NameList = new LinkedList();
        }

        int size = m_NameList.size();
        if(size == 0)
        {
            // add first
            m_NameList.add(data);
        }
        else
        {
            // find out the location to be saved. 0-based.
            int location = 0;
            for (int i = 0; i < size ; i++)
            {
                // get the data from the posted location
                NameList data2 = (NameList)(m_NameList.get(i));
                if(data2 == null)
                    continue;

                if(data2.getGenOrLevel() >= genOrLevel)
                {
                    // found, take this location and exit
                    location = i;
                    m_NameList.add(location, data);
                    inserted = 1;
                    break;
                }
            }

            // no found, add to the last
            if(inserted == 0)
                m_NameList.add(data);
       }
    }

    public  void          setBitmask(int bitmask, int ind)
    { m_lBitmask[ind] = bitmask; }

    public  int           getBitmask(int ind)
    { return m_lBitmask[ind]; }

    /**
     * Returns the live two-element array, so writes through it change this item. Index 0 or 1 is
     * the only valid range for the indexed accessors.
     */
    public  int[]       getBitmask()
    { return m_lBitmask; }

    public  void          setMemNo(int MemNo)
    { m_lMemNo = MemNo; }

    public  int           getMemNo()
    { return m_lMemNo; }

    public  void          setDimNo(int DimNo)
    { m_lDimNo = DimNo; }

    public  int           getDimNo()
    { return m_lDimNo; }

    void      setActualMemno( int Memno)
    { m_lActualMemno = Memno; }
    int       getActualMemno()
    { return m_lActualMemno; }

    void      setMemnov( int Memnov)
    { m_lMemnov = Memnov; }

    int       getMemnov()
    { return m_lMemnov; }

    public  void      setNumOfAliasTables( int NumOfAliasTables)
    { m_NumOfAliasTables = NumOfAliasTables; }

    int       getNumOfAliasTables()
    { return m_NumOfAliasTables; }

    public  void      setSiblingName( String SiblingName)
    { m_SiblingName = SiblingName; }

    String       getSiblingName()
    { return m_SiblingName; }

    public  void      setPrevSiblingName( String PrevSiblingName)
    { m_PrevSiblingName = PrevSiblingName; }

    String       getPrevSiblingName()
    { return m_PrevSiblingName; }

    public  void      setParentName( String ParentName)
    { m_ParentName = ParentName; }

    String       getParentName()
    { return m_ParentName; }

    public  void      setChildName( String ChildName)
    { m_ChildName = ChildName;}

    String       getChildName()
    { return m_ChildName; }

    public  void      setVerify( int Verify)
    { m_lVerify = Verify;}

    int       getVerify()
    { return m_lVerify; }

    void      setVerify2( int Verify2)
    { m_lVerify2 = Verify2;}

    int       getVerify2()
    { return m_lVerify2; }

    void      setIfChanged( boolean bChanged)
    { m_bChanged = bChanged; }

    boolean       getIfChanged()
    { return m_bChanged; }

    public  void      setCurrConvDB( boolean bCurrConv)
    { m_bCurrConvDB = bCurrConv;}

    boolean       getCurrConvDB()
    { return m_bCurrConvDB; }


    public  void      setStatus( int Status)
    { m_lStatus = Status;}

    int       getStatus()
    { return m_lStatus; }

    public  void      setNumOfAttrDim( int NumOfAttrDim)
    { m_NumOfAttrDim = NumOfAttrDim;}

    int       getNumOfAttrDim()
    { return m_NumOfAttrDim; }

    public  void      setAttributeValueArray( EssAttributeValue AttrValArray[])
    { m_ArrAttribute = AttrValArray;}

    EssAttributeValue []  getAttributeValueArray()
    { return m_ArrAttribute; }

    public      void setArrAttrDim( String AttrName[])
    { m_pszArrAttrDim = AttrName;}

    String []   getArrAttrDim()
    { return m_pszArrAttrDim; }

    public      void      setArrAttrMem( String AttrName[])
    { m_pszArrAttrMem = AttrName;}

    String []   getArrAttrMem()
    { return m_pszArrAttrMem; }

    /**
     * Narrowing to short wraps values outside -32768..32767; for example 40000 is stored as
     * -25536. setAttrCode behaves the same way.
     */
    void setReserved(int Reserved)
    { m_sReserved = (short)Reserved;}

    short getReserved()
    { return m_sReserved;}

    void setAttrCode(int AttrCode)
    { m_sAttrCode = (short)AttrCode;}

    short getAttrCode()
    { return m_sAttrCode;}

    void setAttrToBaseMap(int AttrToBaseMap[])
    { m_AttrToBaseMap = AttrToBaseMap;}

    int[] getAttrToBaseMap()
    { return m_AttrToBaseMap;}

    void setOTLMbrAttrMap(OTLMbrAttrMap Map)
    { m_Map = Map; }

    OTLMbrAttrMap getOTLMbrAttrMap()
    { return m_Map; }

    void otlAddAttrHandle()
    {
        if (m_Map == null)
        {
            m_Map = new OTLMbrAttrMap();
        }

        // A generation-1 item stores its hash key as the attribute-dimension handle; any deeper
        // item stores it as the attribute-member handle.
        if(getMbrInfo().getGen() == 1)
            m_Map.m_attrdim.m_hAttr = hashKey();
        else
            m_Map.m_attrmbr.m_hAttr = hashKey();
    }

    private int[] m_lBitmask = new int[2];
    private int m_lMemNo, m_lDimNo, m_lActualMemno, m_lMemnov;
    private int m_NumOfAliasTables;
    private String m_SiblingName;
    private String m_PrevSiblingName;
    private String m_ParentName;
    private String m_ChildName;
    private EssOtlMbrItem m_Sibling, m_PrevSibling;

    private byte m_ucType;
    private String   m_szOrgMbrName;
    private String   m_szFormatString;
    private EssOtlMemberInfo    m_MbrInfo;
    private short m_sDelete;

    private boolean  m_bCurrConvDB;
    private boolean  m_bMemList;
    private int   m_lStatus;
    private String   m_szCalc,
            m_szLastCalc,
            m_szCommentEx;

    int  m_lVerify, m_lVerify2;
    int  m_fp;

    private boolean m_bChanged;

    private int       m_NumOfAttrDim;

    private int m_AggLevelUsage;
    private short m_linkedAttrAttachLevel;

    private int m_AttrToBaseMap[];
    private short    m_sAttrCode;
    private short    m_sReserved;
    private OTLMbrAttrMap  m_Map;
    private OtlAliasArrayRecord [] m_AliasArray = null;
        private int numAlias =0;
    private EssAttributeValue[]  m_ArrAttribute;
    private String[]  m_pszArrAttrDim, m_pszArrAttrMem;
    private LinkedList m_UserAttrList = null;
    private LinkedList m_NameList = null;

    private int m_namelistindex = 0;

    private boolean fHasRelDesc, fHasHAEnabled;

    /**
     * Member info starts with its codes at 0 and no dimension name. The alias array starts with 28
     * slots, and each item receives a distinct hash key.
     */
    public EssOtlMbrItem()
    {
        m_MbrInfo = new EssOtlMemberInfo();

        m_MbrInfo.setConsolidation( (short)0);
        m_MbrInfo.setConversion( (short)0);
        m_MbrInfo.setTimeBalance( (short)0);
        m_MbrInfo.setSkip( (short)0);
        m_MbrInfo.setShare( (short)0);
        m_MbrInfo.setStorage( (short)0);
        m_MbrInfo.setCategory( (short)0);
        m_MbrInfo.setStorageCategory( (short)0);
        m_MbrInfo.setDimName( null);

        m_bMemList = false;

        m_lBitmask[0] = 0;
        m_lBitmask[1] = 0;
        m_sReserved = 0;
        m_AliasArray = new OtlAliasArrayRecord[28];

        m_Map = new OTLMbrAttrMap();

        m_hashKey = getNextHashKey();
    }

    /**
    * Adds <code>newChild</code> to this node's receiver.
    *
    * @param    newChild        the TreeNode to insert under this node
    * @param    childIndex      the index in this node's child array
    *                           where this node is to be inserted
    * @exception        IllegalArgumentException        if <code>newChild</code>
    *                                                   is null
    * @exception        IllegalStateException           if this node does not allow
    *                                                   children
    * @see              #getAllowsChildren
    * @see              #isNodeAncestor
    */
    public void insert(EssOtlMbrItem newChild, int childIndex) {
        if (!allowsChildren) {
            throw new IllegalStateException("node does not allow children");
        } else if (newChild == null) {
            throw new IllegalArgumentException("new child is null");
        } else if (isNodeAncestor(newChild)) {
            throw new IllegalArgumentException("new child is an ancestor");
        }

        // Detaching from the old parent first keeps each node in only one child list. When the old
        // parent is this node, childIndex then refers to the already shortened list.
        EssOtlMbrItem oldParent = newChild.getParent();

        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        // Only the parent field and the children list change here; the m_Sibling and m_PrevSibling
        // links are left as they were.
        newChild.setParent(this);
        if (children == null) {
            children = new EssOtlMbrItemList();
        }
        children.insertElementAt(newChild, childIndex);
    }

    public void setChildrenListSize( int size ) 
    {
        if( children == null ) {
            children = new EssOtlMbrItemList(size);
        }
        else{
            children.setSize( size );
        }
    }

    /**
    * Removes the child at the specified index from this node's children
    * and sets that node's parent to null.
    *
    * @param    childIndex      the index in this node's child array
    *                           of the child to remove
    */
    public void remove(int childIndex) {
        // getChildAt throws when there are no children, before the list is touched.
        EssOtlMbrItem child = (EssOtlMbrItem)getChildAt(childIndex);
        children.removeElementAt(childIndex);
        child.setParent(null);
    }

    /**
    * Sets this node's parent to <code>newParent</code> but does not
    * change the parent's child array.  This method is called from
    * <code>insert()</code> and <code>remove()</code> to
    * reassign a child's parent, it should not be messaged from anywhere
    * else.
    *
    * @param    newParent       this node's new parent
    */
    public void setParent(EssOtlMbrItem newParent) {
        parent = newParent;
    }

    /**
    * Returns this node's parent or null if this node has no parent.
    *
    * @return   this node's parent TreeNode, or null if this node has no parent
    */
    public EssOtlMbrItem getParent() {
        return parent;
    }

    /**
    * Returns the child at the specified index in this node's child array.
    *
    * @param    index   an index into this node's child array
    * @exception        ArrayIndexOutOfBoundsException  if this node has no children
    * @return   the TreeNode in this node's child array at the specified index
    */
    public EssOtlMbrItem getChildAt(int index) {
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        return (EssOtlMbrItem)children.elementAt(index);
    }

    /**
    * Returns the number of children of this node; if this node has no children,
    * returns 0.
    *
    * @return   the number of children of this node; if this node has no children
    *           or null, returns 0.
    */
    public int getChildCount() {
        if (children == null) {
            return 0;
        } else {
            return children.size();
        }
    }

    /**
    * Returns the index of <code>node</code> in this node's child array.
    * If <code>aNode</code> is not a
    * child of this node, -1 is returned.
    *
    * @param    aChild  the TreeNode to search for
    * @exception        IllegalArgumentException  if <code>aChild</code> is null
    * @return   the index of the child in this node's child array,
    *           or -1 if the specified node is not a child of this node
    */
    public int getIndex(EssOtlMbrItem aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }

        if (!isNodeChild(aChild)) {
            return -1;
        } else {
            return children.indexOf(aChild);      // linear search
        }
    }

    /**
    * Creates and returns a forward-order enumeration of this node's children.
    * Modifying this node's child array invalidates any child enumerations
    * created before the modification.
    *
    * @return   an Enumeration of this node's children
    */
    public EssOtlMbrItemEnumeration children() {
        if (children == null) {
            return EMPTY_ENUMERATION;
        } else {
            return children.elements();
        }
    }

    /**
    * Determines whether or not this node is allowed to have children.
    * If <code>allows</code> is false, all of this node's children are
    * removed.
    * <p>
    * Note: By default, a node allows children.
    *
    * @param    allows  true if this node is allowed to have children
    */
    public void setAllowsChildren(boolean allows) {
        // Turning children off removes all of them; turning it back on does not restore them.
        if (allows != allowsChildren) {
            allowsChildren = allows;
            if (!allowsChildren) {
                removeAllChildren();
            }
        }
    }

    /**
    * Returns true if this node is allowed to have children.
    *
    * @return   true if this node allows children, else false
    */
    public boolean getAllowsChildren() {
        return allowsChildren;
    }

    /**
    * Sets the user object for the receiver to <code>object</code>.
    *
    * @param    userObject      the Object that constitutes
    *                           this node's user-specified data
    * @see      #getUserObject
    */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /**
    * Returns this node's user object.
    *
    * @return   the Object that constitutes this node's
    *           user-specified data
    * @see #setUserObject
    */
    public Object getUserObject() {
        return userObject;
    }

    /**
    * Removes the subtree rooted at this node from the tree, giving this
    * node a null parent.  Does nothing if this node is the root of its
    * tree.
    */
    public void removeFromParent() {
        EssOtlMbrItem parent = (EssOtlMbrItem)getParent();
        if (parent != null) {
            parent.remove(this);
        }
    }

    /**
    * Removes <code>aChild</code> from this node's child array, giving it a
    * null parent.
    *
    * @param    aChild  a child of this node to remove
    * @exception        IllegalArgumentException        if <code>aChild</code>
    *                                                   is null
    * @exception        IllegalArgumentException        if <code>aChild</code>
    *                                                   is not a child of this node
    */
    public void remove(EssOtlMbrItem aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }

        if (!isNodeChild(aChild)) {
            throw new IllegalArgumentException("argument is not a child");
        }
        remove(getIndex(aChild));   // linear search
    }

    /**
    * Removes all of this node's children, setting their parents to null.
    * If this node has no children, this method does nothing.
    */
    public void removeAllChildren() {
        // Removing from the end keeps lower indices valid while the list shrinks.
        for (int i = getChildCount()-1; i >= 0; i--) {
            remove(i);
        }
    }

    /**
    * Adds <code>newChild</code> as the last child of this node.  If it is
    * already a child of this node, it is moved to the end.
    */
    public void add(EssOtlMbrItem newChild) {
        // For a node that is already a child, insert first removes it, shrinking the list by one,
        // so count - 1 is the new end. Example: with 3 children, moving child 0 removes it,
        // leaving 2, then inserts at 2.
        if(newChild != null && newChild.getParent() == this)
            insert(newChild, getChildCount() - 1);
        else
            insert(newChild, getChildCount());
    }


 // Tree Queries

    /**
    * Returns true if <code>anotherNode</code> is an ancestor of this node --
    * if it is this node, this node's parent, or an ancestor of this node's
    * parent.  (Note that a node is considered an ancestor of itself.)
    * If <code>anotherNode</code> is null, this method returns false.  This
    * operation is at worst O(h) where h is the distance from the root to
    * this node.
    *
    * @see              #isNodeDescendant
    * @see              #getSharedAncestor
    * @param    anotherNode     node to test as an ancestor of this node
    * @return   true if this node is a descendant of <code>anotherNode</code>
    */
    public boolean isNodeAncestor(EssOtlMbrItem anotherNode) {
        if (anotherNode == null) {
            return false;
        }

        EssOtlMbrItem ancestor = this;

        do {
            if (ancestor == anotherNode) {
                return true;
            }
        } while((ancestor = ancestor.getParent()) != null);

        return false;
    }

    /**
    * Returns true if <code>anotherNode</code> is a descendant of this node --
    * if it is this node, one of this node's children, or a descendant of one
    * of this node's children.  Note that a node is considered a descendant
    * of itself.  If <code>anotherNode</code> is null, returns false.  This
    * operation is at worst O(h) where h is the distance from the root to
    * <code>anotherNode</code>.
    *
    * @see      #isNodeAncestor
    * @see      #getSharedAncestor
    * @param    anotherNode     node to test as descendant of this node
    * @return   true if this node is an ancestor of <code>anotherNode</code>
    */
    public boolean isNodeDescendant(EssOtlMbrItem anotherNode) {
        if (anotherNode == null)
            return false;

        return anotherNode.isNodeAncestor(this);
    }

    /**
    * Returns the nearest common ancestor to this node and <code>aNode</code>.
    * Returns null, if no such ancestor exists -- if this node and
    * <code>aNode</code> are in different trees or if <code>aNode</code>
    * is null.
    * A node is considered an ancestor of itself.
    *
    * @see              #isNodeAncestor
    * @see              #isNodeDescendant
    * @param    aNode   node to find common ancestor with
    * @return   nearest ancestor common to this node and <code>aNode</code>,
    *                   or null if none
    */
    public EssOtlMbrItem getSharedAncestor(EssOtlMbrItem aNode) {
        if (aNode == this) {
            return this;
        } else if (aNode == null) {
            return null;
        }

        int          level1, level2, diff;
        EssOtlMbrItem node1, node2;

        level1 = getLevel();
        level2 = aNode.getLevel();

        if (level2 > level1) {
            diff = level2 - level1;
            node1 = aNode;
            node2 = this;
        } else {
            diff = level1 - level2;
            node1 = this;
            node2 = aNode;
        }

        // Go up the tree until the nodes are at the same level
        while (diff > 0) {
            // Lifts the deeper node until both are at the same level. Example: levels 5 and 3 lift
            // the first node by 2.
            node1 = node1.getParent();
            diff--;
        }

        // Move up the tree until we find a common ancestor.  Since we know
        // that both nodes are at the same level, we won't cross paths
        // unknowingly (if there is a common ancestor, both nodes hit it in
        // the same iteration).

        do {
            if (node1 == node2) {
                return node1;
            }
            node1 = node1.getParent();
            node2 = node2.getParent();
        } while (node1 != null);      // only need to check one -- they're at the
                                    // same level so if one is null, the other is

        if (node1 != null || node2 != null) {
            // Nodes at equal levels reach null in the same iteration, so a non-null node here
            // means the parent chain changed during the walk.
            throw new Error ("nodes should be null");
        }

        return null;
    }

    /**
    * Returns true if and only if <code>aNode</code> is in the same tree
    * as this node.  Returns false if <code>aNode</code> is null.
    *
    * @see      #getSharedAncestor
    * @see      #getRoot
    * @return   true if <code>aNode</code> is in the same tree as this node;
    *           false if <code>aNode</code> is null;
    */
    public boolean isNodeRelated(EssOtlMbrItem aNode) {
        return (aNode != null) && (getRoot() == aNode.getRoot());
    }

    /**
    * Returns the depth of this node's tree -- the length of the path
    * from this node to the root.  The root has level 0.
    *
    * @see      #getPathToRoot
    * @see      #getRoot
    * @return   the depth of this node in its tree
    */
    public int getLevel() {
        EssOtlMbrItem ancestor;
        int              levels = 0;

        ancestor = this;
        while((ancestor = ancestor.getParent()) != null){
            levels++;
        }

        return levels;
    }

    /**
    * Builds the parents of node up to and including the root node,
    * where the original node is the last element in the returned array.
    * The length of the returned array gives the node's depth in the
    * tree.
    */
    public EssOtlMbrItem[] getPath() {
        return getPathToRoot(this, 0);
    }

    /**
    * Builds the parents of node up to and including the root node,
    * where the original node is the last element in the returned array.
    * The length of the returned array gives the node's depth in the
    * tree.
    *
    * @return   an array of TreeNode objects giving the path, where the
    *           original node is the last element in the array
    */
    protected EssOtlMbrItem[] getPathToRoot(EssOtlMbrItem aNode, int depth) {
        EssOtlMbrItem[]  retNodes;

        // Recursion climbs to the root, then allocates an array sized to the depth reached. Each
        // node stores itself at length - depth on the way back. Example: a node at level 2 gets an
        // array of 3 with the root at index 0 and itself at index 2.
        if (aNode == null) {
            if (depth == 0)
                return null;
            else
                retNodes = new EssOtlMbrItem[depth];
        }
        else {
            depth++;
            retNodes = getPathToRoot(aNode.getParent(), depth);
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    /**
    * Returns the user object path, from this node to the root, that
    * identifies this node uniquely.
    */
    public Object[] getUserObjectPath() {
        EssOtlMbrItem[] path = getPath();
        Object[] result = new Object[path.length];

        for(int i = 0; i < path.length; i++) {
            result[i] = path[i].getUserObject();
        }
        return result;
    }

    /**
    * Returns the root of the tree that contains this node.  The root is
    * the ancestor with a null parent.
    *
    * @see              #isNodeAncestor
    * @return           the root of the tree that contains this node
    */
    public EssOtlMbrItem getRoot() {
        EssOtlMbrItem ancestor = this;
        EssOtlMbrItem previous;

        do {
            previous = ancestor;
            ancestor = ancestor.getParent();
        } while (ancestor != null);

        return previous;
    }

    /**
    * Returns true if this node is the root of the tree.  The root is
    * the only node in the tree with a null parent; every tree has exactly
    * one root.
    *
    * @return   true if this node is the root of its tree
    */
    public boolean isRoot() {
        return getParent() == null;
    }

    /**
    * Returns the node that follows this node in a preorder traversal of this
    * node's tree.  Returns null if this node is the last node of the
    * traversal.  This is an inefficient way to traverse the entire tree;
    * use an enumeration, instead.
    *
    * @see              #preorderEnumeration
    * @return   the node that follows this node in a preorder traversal, or
    *           null if this node is last
     */
    public EssOtlMbrItem getNextNode() {
        // Moves to the first child when there is one. Otherwise it follows sibling links, climbing
        // parents until an ancestor has a next sibling; null means this was the last node.
        if (getChildCount() == 0) {
            // No children, so look for nextSibling
            EssOtlMbrItem nextSibling = getNextSibling();

            if (nextSibling == null) {
                EssOtlMbrItem aNode = getParent();

                do {

                    if (aNode == null) {
                        return null;
                    }

                    nextSibling = aNode.getNextSibling();
                    if (nextSibling != null) {
                        return nextSibling;
                    }

                    aNode = aNode.getParent();
                } while (true);
            } else {
                return nextSibling;
            }
        } else {
            return getChildAt(0);
        }
    }

    /**
    * Returns the node that precedes this node in a preorder traversal of
    * this node's tree.  Returns null if this node is the first node of
    * the traversal -- the root of the tree.
    * This is an inefficient way to traverse the entire tree; use an
    * enumeration, instead.
    *
    * @see      #preorderEnumeration
    * @return   the node that precedes this node in a preorder traversal, or
    *           null if this node is the first
    */
    public EssOtlMbrItem getPreviousNode() {
        EssOtlMbrItem previousSibling;
        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            return null;
        }

        // Uses the m_PrevSibling link rather than the parent's child list, so the result follows
        // whatever setPrevSibling last stored.
        previousSibling = getPreviousSibling();

        if (previousSibling != null) {
            if (previousSibling.getChildCount() == 0)
                return previousSibling;
            else
                return previousSibling.getLastLeaf();
        } else {
            return myParent;
        }
    }

    /**
    * Returns an enumeration for traversing the tree rooted at this node.
    * Modifying the tree by inserting, removing, or moving a node invalidates
    * any enumerations created before the modification.
    *
    * @see      #breadthFirstEnumeration
    * @see      #postorderEnumeration
    * @return   an enumeration for traversing the tree, starting at this node
    */
    public EssOtlMbrItemEnumeration preorderEnumeration() {
        return new PreorderEnumeration(this);
    }

    /**
    * Creates and returns an enumeration that traverses the subtree rooted at
    * this node in postorder.  The first node returned by the enumeration's
    * <code>nextElement()</code> method is the leftmost leaf.
    * This is the opposite of <code>preorderEnumeration()</code>.
    * Modifying the tree by inserting, removing, or moving a node
    * invalidates any enumerations created before the modification.
    *
    * @see      #depthFirstEnumeration
    * @see      #preorderEnumeration
    * @return   an enumeration for traversing the tree in postorder
    */
    public EssOtlMbrItemEnumeration postorderEnumeration() {
        return new PostorderEnumeration(this);
    }

    /**
    * Creates and returns an enumeration that follows the breadth first
    * ordering of the tree rooted at this node.
    * Modifying the tree by inserting, removing, or moving a node
    * invalidates any enumerations created before the modification.
    *
    * @see      #preorderEnumeration
    * @return   an enumeration for traversing the tree in breadth first order
    */
    public EssOtlMbrItemEnumeration breadthFirstEnumeration() {
        return new BreadthFirstEnumeration(this);
    }

    /**
    * Alias for <code>postorderEnumeration</code>.
    */
    public EssOtlMbrItemEnumeration depthFirstEnumeration() {
        return postorderEnumeration();
    }

 // Child Queries

    /**
    * Returns true if <code>aNode</code> is a child of this node.  If
    * <code>aNode</code> is null, this method returns false.
    *
    * @param    aNode   the node to check
    * @return   true if <code>aNode</code> is a child of this node,
    *           false if <code>aNode</code> is null
    */
    public boolean isNodeChild(EssOtlMbrItem   aNode) {
        boolean     retval;

        if (aNode == null) {
            retval = false;
        } else {
            if (getChildCount() == 0) {
                retval = false;
            } else {
                // Membership is judged by the child's parent field, not by searching the list.
                retval = (aNode.getParent() == this);
            }
        }

        return retval;
    }

    /**
    * Returns this node's first child.
    *
    * @exception        NoSuchElementException  if this node has no children
    * @see              #isNodeChild
    * @return   the first child of this node
    */
    public EssOtlMbrItem getFirstChild() {
        if (getChildCount() == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChildAt(0);
    }

    /**
    * Returns this node's last child.
    *
    * @exception        NoSuchElementException  if this node has no children
    * @return   the last child of this node
    */
    public EssOtlMbrItem getLastChild() {
        if (getChildCount() == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChildAt(getChildCount()-1);
    }

    /**
    * Returns the child in this node's child array that immediately
    * follows <code>aChild</code>, which must be a child of this node.  If
    * <code>aChild</code> is the last child, returns null.  This method
    * performs a linear search of this node's children for <code>aChild</code>
    * and is O(n) where n is the number of children.
    *
    * @see      #getChildBefore
    * @exception        IllegalArgumentException        if <code>aChild</code>
    *                                                   is null or is
    *                                                   not a child of this node
    * @return   the child of this node that immediately follows
    *           <code>aChild</code>
    */
    public EssOtlMbrItem getChildAfter(EssOtlMbrItem aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndex(aChild);           // linear search

        if (index == -1) {
            throw new IllegalArgumentException("node is not a child");
        }

        if (index < getChildCount() - 1) {
            return getChildAt(index + 1);
        } else {
            return null;
        }
    }

    /**
    * Returns the child in this node's child array that immediately
    * precedes <code>aChild</code>, which must be a child of this node.  If
    * <code>aChild</code> is the first child, returns null.  This method
    * performs a linear search of this node's children for <code>aChild</code>
    * and is O(n) where n is the number of children.
    *
    * @see      #getChildAfter
    * @exception        IllegalArgumentException        if <code>aChild</code>
    *                                                   is null or is
    *                                                   not a child of this node
    * @return   the child of this node that immediately precedes
    *           <code>aChild</code>
    */
    public EssOtlMbrItem getChildBefore(EssOtlMbrItem aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndex(aChild);           // linear search

        if (index == -1) {
            throw new IllegalArgumentException("argument is not a child");
        }

        if (index > 0) {
            return getChildAt(index - 1);
        } else {
            return null;
        }
    }

 // Sibling Queries

    /**
    * Returns true if and only if <code>anotherNode</code> is a sibling of this node.
    * A node is its own sibling.  If <code>anotherNode</code> is null, returns
    * false.
    *
    * @param    anotherNode   the node to check
    * @return   true if <code>anotherNode</code> is a sibling of this node
    */
    public boolean isNodeSibling(EssOtlMbrItem anotherNode) {
        boolean     retval;

        if (anotherNode == null) {
            retval = false;
        }
        else if (anotherNode == this) {
            retval = true;
        }
        else {
            EssOtlMbrItem myParent = getParent();
            retval = (myParent != null && myParent == anotherNode.getParent());

            if (retval && !getParent().isNodeChild(anotherNode)) {
                throw new Error("sibling has different parent");
            }
        }

        return retval;
    }

    /**
    * Returns the number of siblings of this node.  A node is its own sibling
    * (if it has no parent, returns 1).
    *
    * @return   the number of siblings of this node
    */
    public int getSiblingCount() {
        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            return 1;
        }
        else {
            return myParent.getChildCount();
        }
    }

    /**
    * Returns the next sibling link of this member.
    */
    public EssOtlMbrItem getNextSibling() {
        // Reads the m_Sibling link, not the parent's children list; getNextSiblingDefault gives
        // the list-based answer. The two agree only while setSibling is kept in step with insert
        // and remove. getNextNode, getNextLeaf and otlCopySubTree all walk this link.
        return m_Sibling;
    }

    /**
    * Returns the previous sibling link of this member.
    */
    public EssOtlMbrItem getPreviousSibling() {
        return m_PrevSibling;
    }

    /**
    * Returns the next sibling of this node in the parent's children array.
    * Returns null if this node has no parent or is the parent's last child.
    * This method performs a linear search that is O(n) where n is the number
    * of children; to traverse the entire array, use the parent's child
    * enumeration instead.
    *
    * @see  #children
    * @return   the sibling of this node that immediately follows this node
    */
    public EssOtlMbrItem getNextSiblingDefault() {
        EssOtlMbrItem retval;

        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            retval = null;
        } else {
            retval = myParent.getChildAfter(this);    // linear search
        }

        if (retval != null && !isNodeSibling(retval)) {
            throw new Error("child of parent is not a sibling");
        }

        return retval;
    }

    /**
    * Returns the previous sibling of this node in the parent's children
    * array.  Returns null if this node has no parent or is the parent's
    * first child.  This method performs a linear search that is O(n)
    * where n is the number of children.
    *
    * @return   the sibling of this node that immediately precedes this node
    */
    public EssOtlMbrItem getPreviousSiblingDefault() {
        EssOtlMbrItem retval;

        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            retval = null;
        } else {
            retval = myParent.getChildBefore(this);   // linear search
        }

        if (retval != null && !isNodeSibling(retval)) {
            throw new Error("child of parent is not a sibling");
        }

        return retval;
    }

 // Leaf Queries

    /**
    * Returns true if this node has no children.  To distinguish between
    * nodes that have no children and nodes that <i>cannot</i> have children
    * (e.g. to distinguish files from empty directories), use this method
    * in conjunction with <code>getAllowsChildren</code>
    *
    * @see              #getAllowsChildren
    * @return   true if this node has no children
    */
    public boolean isLeaf() {
        return (getChildCount() == 0);
    }

    /**
    * Finds and returns the first leaf that is a descendant of this node --
    * either this node or its first child's first leaf.
    * Returns this node if it is a leaf.
    *
    * @see              #isLeaf
    * @see              #isNodeDescendant
    * @return   the first leaf in the subtree rooted at this node
    */
    public EssOtlMbrItem getFirstLeaf() {
        EssOtlMbrItem node = this;

        while (!node.isLeaf()) {
            node = node.getFirstChild();
        }

        return node;
    }

    /**
    * Finds and returns the last leaf that is a descendant of this node --
    * either this node or its last child's last leaf.
    * Returns this node if it is a leaf.
    *
    * @see              #isLeaf
    * @see              #isNodeDescendant
    * @return   the last leaf in the subtree rooted at this node
    */
    public EssOtlMbrItem getLastLeaf() {
        EssOtlMbrItem node = this;

        while (!node.isLeaf()) {
            node = node.getLastChild();
        }

        return node;
    }

    /**
    * Returns the leaf after this node -- the next leaf in a
    * preorder traversal of this node's tree.  Returns null if this node
    * has no parent.
    *
    * @see              #isLeaf
    * @see              #isNodeAncestor
    * @return   the leaf that follows this node in a preorder traversal, or
    *           null if this node is the last leaf
    */
    public  EssOtlMbrItem getNextLeaf() {
        EssOtlMbrItem nextSibling;
        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            return null;
        }

        // When there is no next sibling, the search recurses into the parent, so the cost grows
        // with depth.
        nextSibling = getNextSibling();

        if (nextSibling != null) {
            return nextSibling.getFirstLeaf();
        }

        return myParent.getNextLeaf();          // tail recursion
    }

    /**
    * Returns the leaf before this node -- the previous leaf in a
    * preorder traversal of this node's tree.  Returns null if this node
    * has no parent.
    *
    * @see              #isLeaf
    * @see              #isNodeAncestor
    * @see              #getSharedAncestor
    * @return   the leaf that precedes this node in a preorder traversal, or
    *           null if this node is the first leaf
    */
    public EssOtlMbrItem getPreviousLeaf() {
        EssOtlMbrItem previousSibling;
        EssOtlMbrItem myParent = getParent();

        if (myParent == null) {
            return null;
        }

        previousSibling = getPreviousSibling();

        if (previousSibling != null) {
            return previousSibling.getLastLeaf();
        }

        return myParent.getPreviousLeaf();              // tail recursion
    }

    /**
    * Returns the total number of leaves that are descendants of this node.
    * A node that is itself a leaf returns 1.  This method is O(n) where n
    * is the number of descendants of this node.
    *
    * @see              #isNodeAncestor
    * @return   the number of leaves beneath this node
    */
    public int getLeafCount() {
        int count = 0;
        EssOtlMbrItem node;
        EssOtlMbrItemEnumeration enumer = breadthFirstEnumeration(); // order matters not

        while (enumer.hasMoreElements()) {
            node = (EssOtlMbrItem)enumer.nextElement();
            if (node.isLeaf()) {
                count++;
            }
        }

        // The traversal always yields this node, and a finite subtree has at least one childless
        // node, so a count below 1 cannot come from a consistent tree.
        if (count < 1) {
            throw new Error ("tree has zero leaves");
        }

        return count;
    }

    /**
     * Returns null for a null or empty alias. A null pszCombo matches any combination, and the
     * first matching record in list order is returned. Entries with a null alias are skipped.
     */
    OtlAliasRec findAliasCombo( int nAliasTable, String pszAlias, String pszCombo, boolean bCaseSensitive)
    {
        int offset = 0;
        ArrayList aliasSetMember = null;
        OtlAliasRec result= null;

        // pszCombo, when given, must match as well, to tell apart
        // members having the same alias
        if (pszAlias == null || pszAlias.length() == 0)
        {
            return result;
        }
        OtlAliasArrayRecord aliasRec = this.getRecord(nAliasTable, false);
        if (aliasRec != null )
        {
            aliasSetMember = aliasRec.getAliasRec();
        }
        if (aliasSetMember != null)
        {
            for (offset = 0; offset < aliasSetMember.size(); offset++)
            {
                OtlAliasRec trialAlias= (OtlAliasRec)aliasSetMember.get(offset);
                if (bCaseSensitive)
                {
                    if(trialAlias.getAlias() != null)
                    {
                        if( (pszAlias.compareTo(trialAlias.getAlias()) == 0) &&
                            ( (pszCombo == null) || (pszCombo.compareTo(trialAlias.getCombination()) == 0) ) )
                        {
                            return trialAlias;
                        }
                    }
                }
                else
                {
                    if(trialAlias.getAlias() != null)
                    {
                        if( pszAlias.equalsIgnoreCase(trialAlias.getAlias()) &&
                            ( (pszCombo == null) || pszCombo.equalsIgnoreCase(trialAlias.getCombination()) ) )
                        {
                            return trialAlias;
                        }
                    }
                }
            }
        }

        return result;
    }


    /** deletes the specified name by level/gen
    * @param genOrLevel specifies either generation/level number to be deleted
    * @param gen specifies if the search will be for a generation or for level name.
    */
    void otlDeleteName(int genOrLevel, boolean gen) throws EssMAPIException
    {
        // Removes only the first entry matching both number and kind; no match, or no list,
        // throws.
        boolean found = false;

        if (m_NameList != null)
        {
            for (int i=0; i < m_NameList.size(); i++)
            {
                NameList data = (NameList)(m_NameList.get(i));
                if (data != null)
                {
                    if ( (data.getGenOrLevel() == genOrLevel) && (data.getIfGen() == gen))
                    {
                        m_NameList.remove(i);
                        found = true;
                        break;
                    }
                }
            }
        }
       if (!found)
       {
          throw EssMAPIException.create(1060054);
       }
    }

    /**
     * Returns the first entry matching both number and kind. Because otlAddName puts newer entries
     * ahead of older ones with the same number, the most recently added name wins.
     */
    NameList otlFindNameByGenLevel(int genOrLevel, boolean gen)
    {
       // no simple rule, just go through the link and find it
        NameList data = null;

        if (m_NameList != null)
        {
            for (int i=0; i < m_NameList.size(); i++)
            {
                data = (NameList)(m_NameList.get(i));
                if (data != null)
                {
                    if ( (data.getGenOrLevel() == genOrLevel) && (data.getIfGen() == gen))
                        return data;
                }
            }
        }
       return null;
    }


/** Returns the structure NameList by name.
* @param name Name of the level/gen to be returned.
*/

    NameList otlFindName(String name)
    {
     // no simple rule, just go through the link and find it
        NameList data = null;

    // Matches case-insensitively across both generation and level names and returns the first hit.
    if(name == null)
        return null;

    if (m_NameList != null)
    {
        data = null;
        for (int i=0; i < m_NameList.size(); i++)
        {
            data = (NameList)(m_NameList.get(i));
            if (data != null)
            {
                if (name.equalsIgnoreCase(data.getName()))
                    return data;
            }
        }
    }

     return null;

    }

    boolean  otlMbrIsShared()
    {
        return ((getMbrInfo().getShare() == 3)
                || (getMbrInfo().getShare() == 2));
    }

    boolean  isImpliedShareEx()
    {
        return isImpliedShareEx(null, null);
    }

    /**
     * Both out arrays are optional and, when given, must have at least one slot; only index 0 is
     * written. On a true result this item's actual memno is also overwritten with the chosen
     * child's.
     */
    boolean  isImpliedShareEx(int memnos[], EssOtlMbrItem anotherMbr[])
    {
        boolean     bRet = false;

        EssOtlMbrItem pRealNonShareMem = null;

        EssOtlMbrItem firstChild = null;

        int nChildCount = 0;

        nChildCount = getChildCount();
        if (nChildCount > 0)
        {
           firstChild = getChildAt(0);
        }

        // First case: at least two children, judged by the first child's sibling link, together
        // with a calc string, a share code other than 1 and consolidation 0. The first child is
        // taken as the implied member.
        if ((firstChild != null) && (firstChild.getNextSibling() != null) && (getMbrInfo().getShare() != 1) && (getCalc() != null) && (getMbrInfo().getConsolidation() == 0))
        {
            setActualMemno(firstChild.getActualMemno());
            if (memnos != null)
                memnos[0] = firstChild.getActualMemno();
            if (anotherMbr != null)
                anotherMbr[0] = firstChild;
            return true;
        }

        if (getCalc() != null)
        {
            return false;
        }

        if (getMbrInfo().getShare() == 1)
        {
            return false;
        }
        else
        {
            // true when exactly one child consolidates (consolidation other than 5)
            boolean bChecked = false;

            // Looks for exactly one child whose consolidation is not 5. A second such child clears
            // bChecked and ends the search. Example: consolidations [5, 0, 5] pick the middle
            // child; [0, 2] and [5, 5] pick none. With no children the result is false.
            for (int i = 0; i < nChildCount; i++)
            {
                EssOtlMbrItem pChild = getChildAt(i);
                if (pChild != null)
                {
                    if (!bChecked)
                    {
                        if (pChild.getMbrInfo().getConsolidation() != 5)
                        {
                             pRealNonShareMem = pChild;
                             bChecked = true;
                        }
                    }
                    else //checked
                    {
                            if (pChild.getMbrInfo().getConsolidation() != 5)
                            {
                                bChecked = false;
                                break;
                            }
                    }
                }//end of overall if
            }//end of for

            // The single qualifying child must also have consolidation 0 or 2 to count.
            if (bChecked && ((pRealNonShareMem.getMbrInfo().
                                            getConsolidation() == 0)
                              || (pRealNonShareMem.getMbrInfo().
                                            getConsolidation() == 2)))
            {
                setActualMemno(pRealNonShareMem.getActualMemno());
                if (memnos != null)
                    memnos[0] = pRealNonShareMem.getActualMemno();
                if (anotherMbr != null)
                    anotherMbr[0] = pRealNonShareMem;
                return true;
            }
        }

        return bRet;
    }

    /** function: otlGetLevelNames.
    * this function get level names for all levels that have defined level names and it returns them in an
    * EssOtlGenLevelName array.
    * lOption: 0 all levels, 1 defined names only, 2 default names for all levels,
    * 3 default names only for levels without a defined name.
    */
    EssOtlGenLevelName[] otlGetLevelNames(long lOption, boolean unUniqness)
    {
        EssOtlGenLevelName    otlGenLevelNameRet[] = null;
        String szName = null;
        int i = 0;
        NameList data = null;
        int nArraySize = 0;

        // get the member name and its level which is used for making up default names,
        // if a name for the level does not exist,
        // then OTL return UN-DEFINED level names like LevX,MemberName
        szName = getMbrInfo().getMember();
        // Levels are numbered from 0 up to the member's level, so a member at level 2 has 3
        // levels: 0, 1 and 2.
        int nLevelNo = getMbrInfo().getLevel() + 1;

        int nMember = otlCountActualLevelNames();

        // find the number of level names
        nArraySize = 0;

        data = otlGetFirstNonDefaultName(false);

        // Example for a member "Sales" at level 2 with one defined name "Mid" for level 1. Option
        // 0 gives "Lev0,Sales", "Mid", "Lev2,Sales". Option 1 gives "Mid". Option 2 gives
        // "Lev0,Sales", "Lev1,Sales", "Lev2,Sales". Option 3 gives "Lev0,Sales", "Lev2,Sales". Any
        // other option, or a size of 0, returns null rather than an empty array.
        if (lOption == 0 || lOption == 2)
        {
            nArraySize = nLevelNo;
        }
        else if (lOption == 3)
        {
            if (nMember > nLevelNo)
            {
                nArraySize = 0;
            }
            else
            {
                nArraySize = nLevelNo - nMember;
            }
        }
        else if (lOption == 1)
        {
            if (nMember > nLevelNo)
            {
                nArraySize = nLevelNo;
            }
            else
            {
                nArraySize = nMember;
            }
        }

        if (nArraySize > 0)
        {
            otlGenLevelNameRet =  new EssOtlGenLevelName[nArraySize];
        }

        int idx = 0;
        // Defined names are consumed in list order and matched only when their number equals the
        // level being filled. This relies on the ascending order kept by otlAddName. Default names
        // take their uniqueness flag as the inverse of unUniqness.
        for (i = 0, idx = 0; i < nLevelNo && idx < nArraySize; i++)
        {
            if ((lOption != 2) && (data != null) && (i == data.getGenOrLevel()))
            {
                // the level name exists for this particular level

                if (lOption != 3)
                {
                    otlGenLevelNameRet[idx++] = new EssOtlGenLevelName(data.getGenOrLevel(),
                                                    data.getName(), data.getIfUniqness());
                }
                // check for whether there are more names
                data = otlGetNextNonDefaultName(false);
            }
            else
            {
                if (lOption != 1)
                {
                    otlGenLevelNameRet[idx++] = new EssOtlGenLevelName((short) i, "Lev" + i + "," + szName, unUniqness==false);
                }
            }
        }

        return otlGenLevelNameRet;
    }

    EssOtlGenLevelName[] otlGetGenNames( long lOption)
    {
        return otlGetGenNames( lOption, false);
    }
    /** function: otlGetGenNames.
    * this function get GEN names for all levels that have defined level names and it returns them in an
    * EssOtlGenLevelName array.
    * lOption: 0 all generations, 1 defined names only, 2 default names for all generations,
    * 3 default names only for generations without a defined name.
    */
    EssOtlGenLevelName[] otlGetGenNames( long lOption, boolean unUniqness)
    {
        int i = 0;
        NameList data = null;
        int nArraySize = 0;

        // get the member name and its level which is used for making up default names,
        // if a name for the level does not exist,
        // then OTL return UN-DEFINED GEN names like GenX,MemberName
        String szName = getMbrInfo().getMember();
        // since it is gen number, it starts from 1
        int nGenNo = getMbrInfo().getLevel() + 1;

        // Generation numbering runs from 1 to level + 1. A member at level 2 gives Gen1, Gen2 and
        // Gen3, and the option values select entries the same way as in otlGetLevelNames.
        int nMember = otlCountActualGenNames();

        nArraySize = 0;
        data = otlGetFirstNonDefaultName(true);

        if (lOption == 0 || lOption == 2)
        {
            nArraySize = nGenNo;
        }
        else if (lOption == 3)
        {
            if (nMember > nGenNo)
            {
                nArraySize = 0;
            }
            else
            {
                nArraySize = nGenNo - nMember;
            }
        }
        else if (lOption == 1)
        {
            if (nMember > nGenNo)
            {
                nArraySize = nGenNo;
            }
            else
            {
                nArraySize = nMember;
            }
        }

        EssOtlGenLevelName[] otlGenLevelNameRet = null;
        int idx = 0;

        if(nArraySize > 0)
        {
            otlGenLevelNameRet = new EssOtlGenLevelName[nArraySize];
        }

        // Loop bounds are 1..nGenNo inclusive because generations are numbered from 1, unlike the
        // 0-based levels.
        for (i = 1, idx = 0; i < nGenNo + 1 && idx < nArraySize; i++)
        {
            if ((lOption != 2) && (data != null) && (i == data.getGenOrLevel()))
            {
                if (lOption != 3)
                {
                    otlGenLevelNameRet[idx++] = new EssOtlGenLevelName(data.getGenOrLevel(), data.getName(), data.getIfUniqness());
                }
                // check for whether there are more names
                data = otlGetNextNonDefaultName(true);
            }
            else
            {
                if (lOption != 1)
                {
                    otlGenLevelNameRet[idx++] = new EssOtlGenLevelName((short) i, "Gen" + i + "," + szName, unUniqness==false);
                }
            }
        }
        return otlGenLevelNameRet;
    }

    short    otlCountActualGenNames()
    {
        short  nCount = 0;
        NameList data = null;
        if (m_NameList != null)
        {
            for (int i=0; i < m_NameList.size(); i++)
            {
                data = (NameList)(m_NameList.get(i));
                if( (data.getIfGen()) && (otlIsDefaultName(data.getName(), true) == false))
                {
                    nCount++;
                }
            }
        }

        return nCount;
    }

    short   otlCountActualLevelNames()
    {
        short nCount = 0;
        NameList data = null;

        if (m_NameList != null)
        {
            for (int i=0; i < m_NameList.size(); i++)
            {
                data = (NameList)(m_NameList.get(i));
                if( (data.getIfGen() ==false)&& (otlIsDefaultName(data.getName(), false) == false))
                {
                    nCount++;
                }
            }
        }

        return nCount;
    }

    /**
     * A name counts as default when it has the form "Gen<digits>" or "Lev<digits>", optionally
     * followed by a comma and this member's name compared case-insensitively. For member "Sales":
     * "Gen2,Sales", "GEN2,sales", "Gen2" and "Gen2," are default. "Gen,Sales", "Gen2;Sales" and
     * "Gen2,Other" are not. A null or empty name is never default.
     */
    boolean   otlIsDefaultName( String szName, boolean bGen)
    {

        // return TRUE, if the name is using the default pattern. otherwise FALSE
        if ( (szName == null) || (szName.length() == 0))
        {
            return false;
        }

        // we need to make sure it is in the format
        // 1. it starts with "Lev or Gen"

        if (bGen && !(szName.startsWith("Gen") || szName.startsWith("gen") || szName.startsWith("GEN")))
        {
            return false;
        }
        else if ( !bGen && !  (szName.startsWith("Lev") || szName.startsWith("lev") || szName.startsWith("LEV")))
        {
            return false;
        }

        // 2. from forth character to the last character before the comma
        // must be number with at least on digit

        int i = 3;
        int nnum = 0;
        // Digits are counted from index 3, just past the three-letter prefix. Character.isDigit
        // also accepts non-ASCII digits.
        for (i = 3; i < szName.length(); i++)
        {
            if (Character.isDigit(szName.charAt(i)))
                nnum ++;
            else
                break;
        }

        // there is no number series inside the name
        if (nnum == 0)
        {
            return false;
        }


        if (i < szName.length())
        {
            if (szName.charAt(i) != ',')
            {
                // shall be a comma following the level number/gen name
                return false;
            }
        }

        // 3. after the comma, must be the same as the member name.
        String member = getMbrInfo().getMember();
        // Skips the comma. When nothing follows the comma, or the digits end the name, the
        // member-name check is not made.
        i++;
        if (i < szName.length())
        {
            if (!member.equalsIgnoreCase( szName.substring(i)))
                return false;
        }

       // all the test are passed.
       return true;
    }
    /**
     * The list is created even when the attribute is null or empty. Such attributes are not added,
     * but duplicates are.
     */
    void otlAddUserAttribute(String szAttribute)
    {
        if (m_UserAttrList == null)
            m_UserAttrList = new LinkedList();

        if (szAttribute != null && szAttribute.length() > 0)
            m_UserAttrList.add(szAttribute);

        return;
    }
    /**
     * Removes only the first match. Null or empty input, or no list, returns silently; no match
     * throws.
     */
    void otlDeleteUserAttribute(String szAttribute, boolean bCaseSensitive) throws EssMAPIException
    {
        if (szAttribute == null || szAttribute.length() == 0)
            return ;

        if (m_UserAttrList == null)
            return;

        int nCount = m_UserAttrList.size();
        boolean bRet = false;
        for (int i = 0; i < nCount; i++)
        {
            String szCur = (String)m_UserAttrList.get(i);
            if (szCur != null && szCur.length() > 0)
            {
                if (EssOtlAPIDir.compareStrings(szCur, szAttribute, bCaseSensitive) == 0)
                {
                    m_UserAttrList.remove(i);
                    bRet = true;
                    break;
                }
            }
        }

        if (!bRet)
        {
            throw new EssMAPIException(new EssMessage(1060037,4,
                szAttribute, null));
        }

    }

    boolean otlFindUserAttribute(String szAttribute, boolean bCaseSensitive) throws EssMAPIException
    {
        // A null or empty name counts as found, even when the list does not exist.
        if (szAttribute == null || szAttribute.length() == 0)
            return true;

        if (m_UserAttrList == null)
            return false;

        int nCount = m_UserAttrList.size();
        for (int i = 0; i < nCount; i++)
        {
            String szCur = (String)m_UserAttrList.get(i);
            if (szCur != null && szCur.length() > 0)
            {
                if (EssOtlAPIDir.compareStrings(szCur, szAttribute, bCaseSensitive) == 0)
                    return true;
            }
        }

        return false;
    }

    NameList  otlGetFirstNonDefaultName(boolean bGen)
    {
        m_namelistindex = 0;

        if (m_NameList != null)
            return otlGetNextNonDefaultName(bGen);

        return null;
    }

    /**
     * Advances the shared m_namelistindex cursor, so only one first/next walk can be in progress
     * at a time. Starting a walk for the other kind resets the cursor for both.
     */
    NameList  otlGetNextNonDefaultName( boolean bGen)
    {
        if (m_NameList == null)
            return null;

        NameList data = null;
        while(m_namelistindex < m_NameList.size())
        {
            data = (NameList)(m_NameList.get(m_namelistindex));
            if ((data.getIfGen() == bGen) && (otlIsDefaultName(data.getName(), bGen) == false))
            {
               m_namelistindex++;
               return data;
            }
            m_namelistindex++;
        }
        return null;
    }

    boolean  otlmbr_iscatattribute()
    {
        int n = getMbrInfo().getCategory();
        return (n == 6);
    }

    boolean  otlmbr_iscatattrcalc()
    {
        int n = getMbrInfo().getCategory();
        return (n == 7);
    }

    /**
     * Same walk as getFirstLeaf: it follows first children until reaching a childless item.
     */
    EssOtlMbrItem otlLowLeft()
    {
        EssOtlMbrItem pMbr = this;
        while(pMbr.getChildCount() != 0)
        {
            pMbr = pMbr.getFirstChild();
        }

        return pMbr;
    }



/*
 * Code copy and Paste function.
 */
    EssOtlMbrItem otlCopyItem(EssOtlOutline pOutline)
    {
        // create a new item; copy number fields
        EssOtlMbrItem pItm = new EssOtlMbrItem();

        // The copy gets its own member info, aliases, user attributes and calc strings, plus a
        // fresh hash key from the constructor. Children, sibling links, member numbers, bitmasks
        // and attribute maps are not carried over.
        EssOtlMemberInfo newMemberInfo = getMbrInfo().copy();
        pItm.setMbrInfo(newMemberInfo);

        otlCopyAliases(pOutline, pItm);
        otlCopyUserAttributes(pItm);

        pItm.setCalc(getCalc());
        pItm.setLastCalc(getLastCalc());
        pItm.setCommentEx(getCommentEx());

        return pItm;
    }

    void otlCopyAliases( EssOtlOutline pOutline, EssOtlMbrItem pItm)
    {
        // copy alias stuff;
        for (int i = 0; i < pOutline.getNumOfAliasTables(); i++)
        {

            ArrayList pAlias = null; //ArrayList of OtlAliasRec

            OtlAliasArrayRecord pAr = getRecord(i, false);
            if (pAr != null)
            {
                String defName = pAr.getDefName();
                if (defName != null)
                {
                    // A target alias record is created only when the source has a default name.
                    // Alias/combination pairs go through the outline rather than straight into the
                    // copy.
                    pItm.getRecord(i,true).setDefName(defName);

                    pOutline.otlHashAddString(pItm, defName, i);
                }

                pAlias = pAr.getAliasRec();

                 if ((pAlias != null) && (pAlias.size() > 0))
                {
                    for (int i2 = 0; i2 < pAlias.size(); i2++)
                    {
                        OtlAliasRec p2 = (OtlAliasRec)(pAlias.get(i2));
                        pOutline.otlAddAliasCombo(pItm, i, p2.getAlias(), p2.getCombination());
                    }
                }

            }
        }
    }

    void otlCopyUserAttributes( EssOtlMbrItem pItm)
    {
        if (m_UserAttrList != null && m_UserAttrList.size() > 0)
        {
            LinkedList newAttrList = pItm.getUserAttrList();
            if (newAttrList == null) {
                newAttrList = pItm.createUserAttrList();
            }

            for (int i2 = 0; i2 < m_UserAttrList.size(); i2++)
            {
                String psz = (String)m_UserAttrList.get(i2);

                newAttrList.add(psz);
            }
        }
    }

    /**
     * Copies this item and every item reached through its next-sibling links, each with its
     * children, and returns the first copy. Called on a non-first child, it copies only that child
     * and the siblings after it.
     */
    EssOtlMbrItem    otlCopySubTree(EssOtlOutline pOutline)
    {
        EssOtlMbrItem pItem = null,
                    pItem2 = null,
                    pC = null,
                    pLast = null,
                    pCur = this;

        while (pCur != null)
        {
            pItem2 = pCur.otlCopyItem( pOutline);

            if (pItem2 != null)
            {
                if (pItem != null)
                {
                    // The second copy is chained after the first; each later copy is chained after
                    // the previous one.
                    pOutline.otlAddSibling(pLast != null ? pLast : pItem, pItem2);
                    pLast = pItem2;
                }
                else
                {
                    pItem = pItem2;
                }

                if (pCur.getChildCount() > 0)
                {
                    // Children are copied recursively, one call per tree level, and handed to
                    // otlAddChildBlock with the copy they belong under.
                    pC= pCur.getFirstChild().otlCopySubTree(pOutline);
                    if (pC != null)
                    {
                        EssOtlMbrItem pParentCopy = pLast!=null ? pLast: pItem;
                        for (EssOtlMbrItem pK = pC; pK != null; pK = pK.getNextSibling())
                        {
                            pParentCopy.add(pK);
                        }
                        otlAddChildBlock(pParentCopy, pC);
                    }
                } // has childcount
            }

            pCur = pCur.getNextSibling();
        }
        return pItem;
    }

    /**
     * Does nothing for a null root. Otherwise sets parent levels for pItem and every item on its
     * sibling chain, then resets generations starting from the root's generation.
     */
    static void otlAddChildBlock(EssOtlMbrItem pRoot, EssOtlMbrItem pItem)
    {
        if (pRoot == null)
            return;

        // set the levels of each item in the block;
        while (pItem != null)
        {
            MyTreeModelListener.otlSetParentLevels(pItem);

            // just look at the next item;
            pItem = pItem.getNextSibling();
        }

        // take care of generations;
        MyTreeModelListener.otlResetGens(pRoot, pRoot.getMbrInfo().getGen() );
    }


    String getDimensionName()
    {
        String rc = null;
        EssOtlMbrItem p = null;

        rc = getMbrInfo().getDimName();
        if (rc != null && rc.length() > 0)
        {
            return rc;
        }

        p = this;
        // Climbs parents until reaching generation 1 and uses that member's name. A stored
        // dimension name takes precedence, and null is returned when no generation-1 ancestor
        // exists.
        while (p!=null && p.getMbrInfo().getGen() > 1)
        {
            p = p.getParent();
        }

        if (p != null && (p == null || p.getMbrInfo().getGen() == 1))
        {
            rc = p.getMbrInfo().getMember();
        }
        else
        {
            rc = null;
        }

        return rc;
    }

    /**
     * For each attribute dimension whose attach level equals pParent's level, reads the parent's
     * member handle at the same index and marks the association in the attribute dimension's map.
     * A handle of 0, or one the outline cannot resolve, is skipped.
     */
    static void otlSetBitMapFromAssociatedAttrList(EssOtlOutline pOutline, EssOtlMbrItem pParent, EssOtlMbrItem pAttrDim)
    {
        _basedim m_basedim = pAttrDim.getOTLMbrAttrMap().m_basedim;
        int li = 0;
        EssOtlMbrItem pAttr = null;
        long lh = 0;
        long[] loh = null;

        // find all attributes dimension for which pasterule is attached to
        // what level of members in the base dimension.
        for (li = 0; li < m_basedim.m_usAttrDims; li++)
        {
            if (pParent.getMbrInfo().getLevel() == m_basedim.m_pAttrMapLevels[li])
            {
                loh = pParent.getOTLMbrAttrMap().m_basembr.m_hAttrArray;
                // A missing or too-short handle array ends the whole method, not just this
                // attribute dimension, so later indices are not examined either.
                if (loh == null || loh.length <= li)
                    return;

                lh = loh[li]; // get the member handle on the pAttrHierDims[li]
                if (lh != 0 && pOutline.otlGetMember(lh) != null && m_basedim.m_pAttrs[li].m_pDimPtr != null)
                {
                    pAttr = m_basedim.m_pAttrs[li].m_pDimPtr;
                    if (pAttr != null)
                    {
                        otlSetAssociatedAttrBitMap(pOutline, pParent, pAttr, lh);
                    }
                }
            }
        }
    }

    /**
     * Records that pParent is associated with the attribute member behind lAttrHandle. The same
     * position (parent memno - 1) is marked in the row of that member and in the row of every
     * ancestor, up to and including the generation-1 member.
     */
    private static void otlSetAssociatedAttrBitMap(EssOtlOutline pOutline, EssOtlMbrItem pParent, EssOtlMbrItem pAttrDim, long lAttrHandle)
    {
        EssOtlMbrItem pAttrMbr = pOutline.otlGetMember(lAttrHandle);

        int pMap[] = pAttrDim.getAttrToBaseMap();
        //
        // we use the bitmap representation as earlier
        // to mark the association of the basemember and the
        // attributes associated with it in the attribute dimension
        ////
        int nParentMemno = pParent.getActualMemno();
        // Dimension numbers are 1-based, so dimension n reads entry n - 1 of m_DimensionMaps.
        int nAttrDimBaseCount = pOutline.m_Counts.m_DimensionMaps[pAttrDim.getDimNo()-1].m_ulMembers;
        // The map is one flat int array holding one row per member of the attribute dimension, and
        // row length is total length divided by member count, truncated. Example: a map of 40 ints
        // for 8 members gives rows of 5; an attribute member with memno 3 has its row start at 5 *
        // (3 - 1) = 10. Memnos are 1-based, which is why 1 is subtracted from both the row number
        // and the parent position.
        int nAttrDimRowLength = pMap.length / nAttrDimBaseCount;
        int nSelfMemno = pAttrMbr.getActualMemno();

        EssOtlOutline.otlAttrBitMapSet( pMap, (nAttrDimRowLength * (nSelfMemno - 1)), nParentMemno - 1);
        EssOtlMbrItem pNext =  pAttrMbr.getParent();
        // set the bit on every ancestor up to the dimension member
        ////
        while (pNext != null)
        {
            nSelfMemno = pNext.getActualMemno();
            EssOtlOutline.otlAttrBitMapSet( pMap, (nAttrDimRowLength * (nSelfMemno - 1)), nParentMemno - 1);
            if (pNext.getMbrInfo().getGen() == 1){
                break;
            }
            pNext = pNext.getParent();
        }
        return;
    }

    /**
     * Equality is reference identity: when this == o holds, the hash keys are the same field of
     * the same object, so the key comparison never changes the outcome.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof EssOtlMbrItem)
        {
            return this == o && m_hashKey == ((EssOtlMbrItem)o).m_hashKey;
        }
        return false;
    }

    public long hashKey()
    {
        return m_hashKey;
    }

   // ------- Implementation of tree node
    protected EssOtlMbrItem   parent;
    protected EssOtlMbrItemList   children;
    protected boolean allowsChildren = true;

 // Overriden Object methods

   /**
    * Creates and returns a copy of this object.  The new object's parent
    * and children are null.
    *
    * @return   a copy of this node
    * @see Object#clone()
    */
   @Override
   public Object clone() {
       EssOtlMbrItem newNode = null;
       try {
           newNode = (EssOtlMbrItem)super.clone();
           newNode.children = null;
           newNode.parent = null;
       } catch(CloneNotSupportedException e) {
           throw new Error(e.toString());
       }

       return newNode;
   }

} // EssOtlMbrItem
