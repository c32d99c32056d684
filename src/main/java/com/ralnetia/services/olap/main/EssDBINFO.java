/*
 * Read-only snapshot of a database's information: name, status and type codes, connection and lock
 * counts, dimension count, currency settings, cache sizes and settings, and transaction settings.
 * Values enter only through the full constructor, and there are no setters. An instance made with
 * the empty constructor therefore keeps Java defaults (zero, false, null) for good. The getters
 * return the stored values without conversion or checks.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Database information (struct 56): load and data status, counts, currency members, cache
 * and transaction settings.
 */
public class EssDBINFO implements Serializable {
    private String m_name;
    private short m_status;
    private short m_dbType;
    private short m_nConnects;
    private short m_nLocks;
    /**
     * The dimension count is a long, while the connection and lock counts above are shorts.
     */
    private long m_nDims;
    private short m_data;
    private long m_elapsedDbTime;
    private String m_country;
    private String m_time;
    private String m_category;
    private String m_crPartition;
    private String m_type;
    /**
     * The data cache pair is stored size first, then setting, while the index cache pair below is
     * stored setting first, then size; the constructor follows the same order.
     */
    private long m_dataCacheSize;
    private long m_dataCacheSetting;
    private long m_dataFileCacheSize;
    private long m_dataFileCacheSetting;
    private long m_indexCacheSetting;
    private long m_indexCacheSize;
    private long m_indexPageSetting;
    private long m_retrievalBuffer;
    private long m_retrievalSortBuffer;
    private boolean m_cacheMemLocking;
    private short m_isolationLevel;
    private boolean m_preImage;
    private long m_commitBlocks;
    private long m_commitRows;
    private short m_dataCompressType;

    /**
     * Every numeric getter then returns zero, the two flags return false and every string returns
     * null, and no setter can change them.
     */
    public EssDBINFO() {
    }

    /**
     * Parameters map one to one, in order, onto the fields above. Many neighbouring parameters
     * share a type (the longs from dataCacheSize to retrievalSortBuffer, the strings from country
     * to type), so passing two of them in swapped order compiles and silently stores each value
     * under the other name. For example, dataCacheSize comes before dataCacheSetting but
     * indexCacheSetting comes before indexCacheSize, so copying one pair's order to the other
     * mixes them up.
     */
    public EssDBINFO(String name, short status, short dbType, short nConnects, short nLocks,
            long nDims, short data, long elapsedDbTime, String country, String time,
            String category, String crPartition, String type, long dataCacheSize,
            long dataCacheSetting, long dataFileCacheSize, long dataFileCacheSetting,
            long indexCacheSetting, long indexCacheSize, long indexPageSetting,
            long retrievalBuffer, long retrievalSortBuffer, boolean cacheMemLocking,
            short isolationLevel, boolean preImage, long commitBlocks, long commitRows,
            short dataCompressType) {
        m_name = name;
        m_status = status;
        m_dbType = dbType;
        m_nConnects = nConnects;
        m_nLocks = nLocks;
        m_nDims = nDims;
        m_data = data;
        m_elapsedDbTime = elapsedDbTime;
        m_country = country;
        m_time = time;
        m_category = category;
        m_crPartition = crPartition;
        m_type = type;
        m_dataCacheSize = dataCacheSize;
        m_dataCacheSetting = dataCacheSetting;
        m_dataFileCacheSize = dataFileCacheSize;
        m_dataFileCacheSetting = dataFileCacheSetting;
        m_indexCacheSetting = indexCacheSetting;
        m_indexCacheSize = indexCacheSize;
        m_indexPageSetting = indexPageSetting;
        m_retrievalBuffer = retrievalBuffer;
        m_retrievalSortBuffer = retrievalSortBuffer;
        m_cacheMemLocking = cacheMemLocking;
        m_isolationLevel = isolationLevel;
        m_preImage = preImage;
        m_commitBlocks = commitBlocks;
        m_commitRows = commitRows;
        m_dataCompressType = dataCompressType;
    }

    public String getName() {
        return m_name;
    }

    public short getStatus() {
        return m_status;
    }

    public short getDbType() {
        return m_dbType;
    }

    public short getNConnects() {
        return m_nConnects;
    }

    public short getNLocks() {
        return m_nLocks;
    }

    public long getNDims() {
        return m_nDims;
    }

    public short getData() {
        return m_data;
    }

    public long getElapsedDbTime() {
        return m_elapsedDbTime;
    }

    public String getCountry() {
        return m_country;
    }

    public String getTime() {
        return m_time;
    }

    public String getCategory() {
        return m_category;
    }

    public String getCrPartition() {
        return m_crPartition;
    }

    public String getType() {
        return m_type;
    }

    public long getDataCacheSize() {
        return m_dataCacheSize;
    }

    public long getDataCacheSetting() {
        return m_dataCacheSetting;
    }

    public long getDataFileCacheSize() {
        return m_dataFileCacheSize;
    }

    public long getDataFileCacheSetting() {
        return m_dataFileCacheSetting;
    }

    public long getIndexCacheSetting() {
        return m_indexCacheSetting;
    }

    public long getIndexCacheSize() {
        return m_indexCacheSize;
    }

    public long getIndexPageSetting() {
        return m_indexPageSetting;
    }

    public long getRetrievalBuffer() {
        return m_retrievalBuffer;
    }

    public long getRetrievalSortBuffer() {
        return m_retrievalSortBuffer;
    }

    /**
     * Boolean values use the get prefix here, not is, as getPreImage below does too.
     */
    public boolean getCacheMemLocking() {
        return m_cacheMemLocking;
    }

    public short getIsolationLevel() {
        return m_isolationLevel;
    }

    public boolean getPreImage() {
        return m_preImage;
    }

    public long getCommitBlocks() {
        return m_commitBlocks;
    }

    public long getCommitRows() {
        return m_commitRows;
    }

    public short getDataCompressType() {
        return m_dataCompressType;
    }
}
