package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Replay options (struct 107). Input type 3 means that num_seq_id_range sequence-id ranges
 * (EssSEQID) follow.
 */
public class EssTRANSACTION_REPLAY implements Serializable
{
    private short m_inpType;
    private int   m_num_seq_id_range;

    /**
     * The count is stored as given and not checked against the input type; it only has meaning
     * with input type 3.
     */
    public EssTRANSACTION_REPLAY(short inpType, int num_seq_id_range)
    {
        m_inpType          = inpType;
        m_num_seq_id_range = num_seq_id_range;
    }

    public short getInpType()
    {
        return m_inpType;
    }

    public int getNum_seq_id_range()
    {
        return m_num_seq_id_range;
    }
}
