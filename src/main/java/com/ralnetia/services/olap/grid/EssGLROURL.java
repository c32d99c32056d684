package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;

/**
 * Linked-object descriptor of a URL (grid link type 4). Its object name and description are the
 * descriptor's info strings info[0] and info[1], which the object update and upload calls read.
 */
public class EssGLROURL extends EssLRODESC
{
    public EssGLROURL()
    {
    }

    /**
     * The descriptor of a new object: link type, user name and update time from the caller's
     * description, and the description and object name from its info. The handle carries the
     * native object handle with an empty cell address, since the create request always sends one.
     */
    public EssGLROURL(EssGLRODesc lroDesc)
    {
        setObjType(lroDesc.getUsLinkObjType());
        setUserName(lroDesc.getUsername());
        setUpdateDate(lroDesc.getLastUpdate());
        // Without info, the description and object name are not set.
        if (lroDesc.getLroInfo() != null)
        {
            setDesc(lroDesc.getLroInfo().getDesc());
            setObjName(lroDesc.getLroInfo().getObjName());
        }
        setHObject(new EssLROHANDLE(new EssCELLADDR(), lroDesc.getNativeLROHandle()));
    }

    public String getDesc()
    {
        return getInfoAt(1);
    }

    public void setDesc(String desc)
    {
        setInfoAt(1, desc);
    }

    public String getObjName()
    {
        return getInfoAt(0);
    }

    public void setObjName(String objName)
    {
        setInfoAt(0, objName);
    }

    /**
     * Null when there is no info or it has no entry at the index. For example, a one-entry info
     * gives a null description.
     */
    private String getInfoAt(int index)
    {
        String[] info = getInfo();
        return (info != null && info.length > index) ? info[index] : null;
    }

    /**
     * Writes a new array of at least two entries and keeps any entries past index 1. For example,
     * info {name} becomes {name, desc}. The old array is never changed in place.
     */
    private void setInfoAt(int index, String value)
    {
        String[] info = getInfo();
        String[] newInfo = new String[Math.max(2, info == null ? 0 : info.length)];
        if (info != null)
            System.arraycopy(info, 0, newInfo, 0, info.length);
        newInfo[index] = value;
        setInfo(newInfo);
    }
}
