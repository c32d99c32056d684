/*
 * Turns the stored result of an executed MDX query into one XML string. The constructor resolves
 * the query context from its handle. getXML then reads the context's positional data array and
 * writes the cube name, the axis headers, the tuples of every axis and the non-missing cells.
 * appendAxis expands each cluster of an axis into its tuples by mixed-radix counting. escape
 * guards every text value placed in element content or attributes.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.dataquery.ESS_MDX_CELL;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;

import java.io.Serializable;

/**
 * Writes the result of an executed MDX query as an XML multidimensional data set: the axes with
 * their dimensions, the tuples of every axis (the slicer last), and the cells by ordinal, the
 * first axis varying fastest. numIdentifiers 1 writes each member's identifier only; 2 or more
 * adds its caption.
 */
class EssMdxXMLDir
{
    private Connection    m_conn;
    /**
     * Resolved once in the constructor; getXML reads whatever data it holds when called.
     */
    private EssMDX_QryCtx m_ctx;
    private int           m_numIdentifiers;
    /**
     * Written unchanged as the root's memberIdType attribute.
     */
    private int           m_mbrIdType;

    EssMdxXMLDir(Connection conn, long hQuery, int numIdentifiers, int mbrIdType) throws EssMAPIException
    {
        m_conn = conn;
        m_ctx = EssMDX_QryCtx.getMDXCtxFromHandle(hQuery);
        m_numIdentifiers = numIdentifiers;
        m_mbrIdType = mbrIdType;
    }

    String getXML() throws EssMAPIException
    {
        // Entries are read by position (0–2, 4–8, 10); the casts throw ClassCastException if the
        // layout differs.
        Serializable[] data = m_ctx.getAllDataForJAPI();
        int[] tupleCounts = (int[])data[0];
        int[] clusterCounts = (int[])data[1];
        String[][] dimNames = (String[][])data[2];
        String[][][] propNames = (String[][][])data[4];
        int[][] clusterSizes = (int[][])data[5];
        String[][][][] mbrNames = (String[][][][])data[6];
        String[][][][][] propValues = (String[][][][][])data[7];
        ESS_MDX_CELL[] values = (ESS_MDX_CELL[])data[8];
        boolean slicer = ((Boolean)data[10]).booleanValue();

        // A null tupleCounts gives no axes, so only the cube name and cells are written.
        int nAll = (tupleCounts == null) ? 0 : tupleCounts.length;
        // With a slicer, index 0 of every per-axis array is the slicer, so regular axes start at 1
        // and are renamed from Axis0: with nAll 3, indices 1 and 2 become Axis0 and Axis1, and 0
        // becomes SlicerAxis.
        int first = slicer ? 1 : 0;

        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<root memberIdType=\"").append(m_mbrIdType).append("\">");
        xml.append("<OlapInfo><CubeInfo><Cube><CubeName>");
        escape(xml, m_conn.getAppName() + "." + m_conn.getDbName());
        xml.append("</CubeName></Cube></CubeInfo><AxesInfo>");
        // AxesInfo and Axes use the same order, regular axes then slicer, so their names match.
        for (int a = first; a < nAll; a++)
        {
            appendAxisInfo(xml, "Axis" + (a - first), dimNames[a]);
        }
        if (slicer)
        {
            appendAxisInfo(xml, "SlicerAxis", dimNames[0]);
        }
        xml.append("</AxesInfo></OlapInfo><Axes>");
        for (int a = first; a < nAll; a++)
        {
            appendAxis(xml, "Axis" + (a - first), a, clusterCounts, clusterSizes, dimNames, propNames, mbrNames, propValues);
        }
        if (slicer)
        {
            appendAxis(xml, "SlicerAxis", 0, clusterCounts, clusterSizes, dimNames, propNames, mbrNames, propValues);
        }
        xml.append("</Axes><CellData>");
        if (values != null)
        {
            // CellOrdinal is the array index, so skipped cells leave gaps instead of renumbering
            // the rest.
            for (int i = 0; i < values.length; i++)
            {
                ESS_MDX_CELL cell = values[i];
                // cells with the missing bit set are left out
                if (cell == null || (cell.flags & 0x0001) != 0)
                {
                    continue;
                }
                xml.append("<Cell CellOrdinal=\"").append(i).append("\"><Value>").append(cell.dbVal).append("</Value>");
                // FmtValue is written only when a formatted value exists.
                if (cell.fmtVal != null)
                {
                    xml.append("<FmtValue>");
                    escape(xml, cell.fmtVal);
                    xml.append("</FmtValue>");
                }
                xml.append("</Cell>");
            }
        }
        xml.append("</CellData></root>");
        return xml.toString();
    }

    private static void appendAxisInfo(StringBuffer xml, String name, String[] dims)
    {
        xml.append("<AxisInfo name=\"").append(name).append("\">");
        // A null dims array gives an empty AxisInfo.
        for (int d = 0; dims != null && d < dims.length; d++)
        {
            xml.append("<HierarchyInfo name=\"");
            escape(xml, dims[d]);
            xml.append("\"/>");
        }
        xml.append("</AxisInfo>");
    }

    /**
     * A cluster is the cross product of its dimensions' member lists; within it the last
     * dimension varies fastest.
     */
    private void appendAxis(StringBuffer xml, String name, int a, int[] clusterCounts, int[][] clusterSizes,
                            String[][] dimNames, String[][][] propNames, String[][][][] mbrNames,
                            String[][][][][] propValues)
    {
        xml.append("<Axis name=\"").append(name).append("\"><Tuples>");
        for (int c = 0; c < clusterCounts[a]; c++)
        {
            String[][] members = mbrNames[a][c];
            int nDims = members.length;
            // Reused across tuples; every entry is overwritten for each t.
            int[] index = new int[nDims];
            for (int t = 0; t < clusterSizes[a][c]; t++)
            {
                // t is decoded as a mixed-radix number; with member lists of sizes 2 and 3, t 4
                // gives index[1] = 4 % 3 = 1, rest 1, then index[0] = 1.
                int rest = t;
                for (int d = nDims - 1; d >= 0; d--)
                {
                    index[d] = rest % members[d].length;
                    rest = rest / members[d].length;
                }
                xml.append("<Tuple>");
                for (int d = 0; d < nDims; d++)
                {
                    String member = members[d][index[d]];
                    xml.append("<Member Hierarchy=\"");
                    escape(xml, dimNames[a][d]);
                    xml.append("\"><UName>");
                    escape(xml, member);
                    xml.append("</UName>");
                    // The caption repeats the same member string that UName holds.
                    if (m_numIdentifiers > 1)
                    {
                        xml.append("<Caption>");
                        escape(xml, member);
                        xml.append("</Caption>");
                    }
                    // Property names belong to the axis dimension and values to the chosen member;
                    // pairs go out up to the shorter list, and none if either is null.
                    String[] props = (propNames == null || propNames[a] == null) ? null : propNames[a][d];
                    String[] vals = (propValues == null || propValues[a] == null) ? null : propValues[a][c][d][index[d]];
                    for (int p = 0; props != null && vals != null && p < props.length && p < vals.length; p++)
                    {
                        xml.append("<Property name=\"");
                        escape(xml, props[p]);
                        xml.append("\">");
                        escape(xml, vals[p]);
                        xml.append("</Property>");
                    }
                    xml.append("</Member>");
                }
                xml.append("</Tuple>");
            }
        }
        xml.append("</Tuples></Axis>");
    }

    /**
     * Null writes nothing; only &, <, > and " are replaced, in one pass, so an inserted & is never
     * escaped again.
     */
    private static void escape(StringBuffer xml, String text)
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            switch (ch)
            {
                case '&':  xml.append("&amp;");  break;
                case '<':  xml.append("&lt;");   break;
                case '>':  xml.append("&gt;");   break;
                case '"':  xml.append("&quot;"); break;
                default:   xml.append(ch);
            }
        }
    }
}
