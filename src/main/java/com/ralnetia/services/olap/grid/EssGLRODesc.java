package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * A linked object as the grid API's caller sees it: link type (2 cell note, 3 application file,
 * 4 URL), user name, last update time, native object handle, the note text of a cell note, and
 * the description and object name of a file or URL object.
 */
public class EssGLRODesc implements Serializable
{
    /**
     * The type decides which field is read: the note for type 2, lroInfo for types 3 and 4.
     */
    private short m_usLinkObjType;
    private String m_username;
    private long m_lastUpdate;
    /**
     * A long handle that stays 0 until set.
     */
    private long m_nativeLROHandle;
    /**
     * Note and lroInfo stay null unless set for the matching type.
     */
    private String m_note;
    private EssGLROInfo m_lroInfo;

    public short getUsLinkObjType()
    {
        return m_usLinkObjType;
    }

    public void setUsLinkObjType(short usLinkObjType)
    {
        m_usLinkObjType = usLinkObjType;
    }

    public String getUsername()
    {
        return m_username;
    }

    public void setUsername(String username)
    {
        m_username = username;
    }

    public long getLastUpdate()
    {
        return m_lastUpdate;
    }

    public void setLastUpdate(long lastUpdate)
    {
        m_lastUpdate = lastUpdate;
    }

    public long getNativeLROHandle()
    {
        return m_nativeLROHandle;
    }

    public void setNativeLROHandle(long nativeLROHandle)
    {
        m_nativeLROHandle = nativeLROHandle;
    }

    public String getNote()
    {
        return m_note;
    }

    public void setNote(String note)
    {
        m_note = note;
    }

    public EssGLROInfo getLroInfo()
    {
        return m_lroInfo;
    }

    public void setLroInfo(EssGLROInfo lroInfo)
    {
        m_lroInfo = lroInfo;
    }
}
