package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Descriptor of a linked reporting object (struct 88): handle, type (0 cell note, 1 file,
 * 2 URL), creator, note, file information, dates, access, status, storage option and the member
 * combination of the cell it is linked to. The grid's LRO classes extend it.
 */
public class EssLRODESC implements Serializable {
    private EssLROHANDLE m_hObject;
    private short m_objType;
    private String m_userName;
    private String m_note;
    private String[] m_info;
    private long m_updateDate;
    private short m_accessLevel;
    private short m_status;
    private short m_storageOpt;
    /**
     * memCount and memComb are separate fields; neither setter updates the other, so set them
     * together.
     */
    private int m_memCount;
    private String[] m_memComb;

    /**
     * The only constructor, so every subclass goes through it; each field stays null or zero until
     * its setter is called.
     */
    public EssLRODESC() {
    }

    public EssLROHANDLE getHObject() {
        return m_hObject;
    }

    /**
     * Replaces the whole handle object; EssLROHANDLE.setHObject changes only the number inside an
     * existing handle.
     */
    public void setHObject(EssLROHANDLE hObject) {
        m_hObject = hObject;
    }

    public short getObjType() {
        return m_objType;
    }

    public void setObjType(short objType) {
        m_objType = objType;
    }

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String userName) {
        m_userName = userName;
    }

    public String getNote() {
        return m_note;
    }

    public void setNote(String note) {
        m_note = note;
    }

    /** File information; element 0 is the path of the attached file. */
    public String[] getInfo() {
        return m_info;
    }

    /**
     * The array is stored as given, not copied.
     */
    public void setInfo(String[] info) {
        m_info = info;
    }

    public long getUpdateDate() {
        return m_updateDate;
    }

    public void setUpdateDate(long updateDate) {
        m_updateDate = updateDate;
    }

    public short getAccessLevel() {
        return m_accessLevel;
    }

    public void setAccessLevel(short accessLevel) {
        m_accessLevel = accessLevel;
    }

    public short getStatus() {
        return m_status;
    }

    public void setStatus(short status) {
        m_status = status;
    }

    public short getStorageOpt() {
        return m_storageOpt;
    }

    public void setStorageOpt(short storageOpt) {
        m_storageOpt = storageOpt;
    }

    public int getMemCount() {
        return m_memCount;
    }

    public void setMemCount(int memCount) {
        m_memCount = memCount;
    }

    public String[] getMemComb() {
        return m_memComb;
    }

    public void setMemComb(String[] memComb) {
        m_memComb = memComb;
    }
}
