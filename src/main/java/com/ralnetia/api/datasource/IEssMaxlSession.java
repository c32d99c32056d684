package com.ralnetia.api.datasource;

/**
 * A MaxL session opened on an OLAP server (IEssOlapServer.openMaxlSession).
 */
public interface IEssMaxlSession
{
}
