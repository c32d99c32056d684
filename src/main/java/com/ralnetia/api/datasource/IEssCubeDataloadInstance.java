/*
 * Contract for the settings of one data load: the rules file, the data file and its type, whether
 * to abort on error, and the pipe count, each exposed as a getter and setter pair.
 */
package com.ralnetia.api.datasource;

/**
 * Settings of one data load run by IEssCube.loadDataParallel.
 */
public interface IEssCubeDataloadInstance
{
    public String getRulesFile();
    public void setRulesFile(String rulesFile);
    public int getDataFileType();
    public void setDataFileType(int dataFileType);
    public String getDataFile();
    public void setDataFile(String dataFile);
    public boolean getAbortOnError();
    public void setAbortOnError(boolean abortOnError);
    public short getNumPipes();
    public void setNumPipes(short numPipes);
}
