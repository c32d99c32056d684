package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * Paging of a member query (struct 303): the first match to return and the most to return
 * (0 means no limit) go in; the total number of matches and the number returned come back.
 */
public class EssOtlMemberCounts implements Serializable {
    /**
     * start and maxCount are set before a query. For example, maxCount 5 over 40 matches gives
     * totalCount 40 and a returnCount of at most 5.
     */
    private int m_start;
    private int m_maxCount;
    private int m_totalCount;
    private int m_returnCount;

    public EssOtlMemberCounts() {
    }

    public int getStart() { return m_start; }
    public void setStart(int start) { m_start = start; }

    public int getMaxCount() { return m_maxCount; }
    public void setMaxCount(int maxCount) { m_maxCount = maxCount; }

    public int getTotalCount() { return m_totalCount; }
    public void setTotalCount(int totalCount) { m_totalCount = totalCount; }

    public int getReturnCount() { return m_returnCount; }
    public void setReturnCount(int returnCount) { m_returnCount = returnCount; }
}
