package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.EssMessage;

/**
 * Coded request options of the grid API.
 */
public class RequestOptions
{
    /**
     * Zoom level of a zoom-in or drill request (grid option ESSG_OP_DRILLLEVEL). The values 1 to 7
     * are the levels that Operation maps to the zoom request codes 48 to 54.
     */
    public enum DrillLevel
    {
        NEXTLEVEL(1),
        DESCENDANTS(2),
        BOTTOM(3),
        SIBLINGS(4),
        SAMELEVEL(5),
        SAMEGENERATION(6),
        CALCULATION(7);

        private final int m_value;

        DrillLevel(int value)
        {
            m_value = value;
        }

        public int getValue()
        {
            return m_value;
        }

        /**
         * Any value other than 1 to 7, such as 0 or 8, throws EssInvalidOptionException.
         */
        public static DrillLevel createFromValue(int value)
            throws ClassNotFoundException, EssInvalidOptionException
        {
            // This is a linear search over the seven levels.
            for (DrillLevel level : values())
            {
                if (level.m_value == value)
                    return level;
            }
            throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));
        }
    }
}
