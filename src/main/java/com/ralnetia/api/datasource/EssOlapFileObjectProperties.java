package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Description of one server file object, as returned by essMainListObjects and
 * essMainGetObjectInfo.
 */
public class EssOlapFileObjectProperties implements Serializable
{
    /**
     * The class declares no serialVersionUID, so changing its fields breaks reading older
     * serialized objects.
     */
    public String  Name;
    public String  AppName;
    public String  DbName;
    public int     Type;
    public boolean Locked;
    public String  User;
}
