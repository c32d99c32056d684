package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * The axes of an MDX query result, read from the result array of a raw MDX query
 * (EssOlapMainService.executeRawMdxQuery): [0] tuples per axis, [1] clusters per axis,
 * [2] dimension names, [3] property types, [4] property names, [5] cluster sizes, [6] member
 * identifiers per axis, cluster, dimension and member, [7] property values per member,
 * [8] cell values, [9] cell statuses, [10] whether axis 0 is the slicer. In a cluster the
 * tuples run over the cross product of its member lists, the last dimension varying fastest.
 */
public class EssMdDataSet implements Serializable
{
    private IEssMdAxis[] m_axes = new IEssMdAxis[0];

    public EssMdDataSet()
    {
    }

    /**
     * A null result (a query without axes) gives no axes.
     */
    public void init(Serializable result) throws EssException
    {
        if (result == null)
        {
            m_axes = new IEssMdAxis[0];
            return;
        }
        // Entries 0, 2, 8 and 9 are not read here; the casts throw ClassCastException if an entry
        // has another shape.
        Serializable[] data = (Serializable[])result;
        int[] clusterCounts = (int[])data[1];
        int[][][] propTypes = (int[][][])data[3];
        String[][][] propNames = (String[][][])data[4];
        int[][] clusterSizes = (int[][])data[5];
        String[][][][] mbrNames = (String[][][][])data[6];
        String[][][][][] propValues = (String[][][][][])data[7];
        // Entry 10 is optional: a shorter array or anything but Boolean.TRUE means no slicer.
        boolean slicer = data.length > 10 && Boolean.TRUE.equals(data[10]);

        // No cluster counts means no axes; otherwise there is one axis per entry.
        int numAxes = clusterCounts == null ? 0 : clusterCounts.length;
        m_axes = new IEssMdAxis[numAxes];
        for (int a = 0; a < numAxes; a++)
        {
            int numClusters = clusterCounts[a];
            MdCluster[] clusters = new MdCluster[numClusters];
            for (int c = 0; c < numClusters; c++)
            {
                // Member names and cluster sizes are required; property names and types are shared
                // by all clusters of an axis, values are per cluster, and each may be null.
                clusters[c] = new MdCluster(clusterSizes[a][c], mbrNames[a][c],
                    propValues == null ? null : propValues[a][c],
                    propNames == null ? null : propNames[a],
                    propTypes == null ? null : propTypes[a]);
            }
            // Only axis 0 can be the slicer.
            m_axes[a] = new MdAxis(slicer && a == 0, clusters);
        }
    }

    public IEssMdAxis[] getAllAxes() throws EssException
    {
        return m_axes;
    }

    private static class MdAxis implements IEssMdAxis, Serializable
    {
        private boolean m_slicer;
        private IEssMdCluster[] m_clusters;

        MdAxis(boolean slicer, IEssMdCluster[] clusters)
        {
            m_slicer = slicer;
            m_clusters = clusters;
        }

        public boolean isSlicerAxis() throws EssException
        {
            return m_slicer;
        }

        public IEssMdCluster[] getAllClusters() throws EssException
        {
            return m_clusters;
        }
    }

    private static class MdCluster implements IEssMdCluster, Serializable
    {
        private int m_tupleCount;
        private String[][] m_mbrNames;        // [dimension][member]
        private String[][][] m_propValues;    // [dimension][member][property]
        private String[][] m_propNames;       // [dimension][property]
        private int[][] m_propTypes;          // [dimension][property]

        MdCluster(int tupleCount, String[][] mbrNames, String[][][] propValues,
            String[][] propNames, int[][] propTypes)
        {
            m_tupleCount = tupleCount;
            m_mbrNames = mbrNames;
            m_propValues = propValues;
            m_propNames = propNames;
            m_propTypes = propTypes;
        }

        public int getTupleCount() throws EssException
        {
            return m_tupleCount;
        }

        public IEssMdMember[] getAllTupleMembers(int tupleIndex) throws EssException
        {
            // The bound is the server's cluster size, which should equal the product of the member
            // list lengths.
            if (tupleIndex < 0 || tupleIndex >= m_tupleCount)
                throw new EssException("Tuple index " + tupleIndex + " is out of range");
            int numDims = m_mbrNames.length;
            IEssMdMember[] members = new IEssMdMember[numDims];
            // Mixed-radix decode, last dimension fastest: with 2 and 3 members, tuple 4 gives 4 %
            // 3 = 1, rest 1, then 1 % 2 = 1, so members [1][1].
            int rest = tupleIndex;
            for (int d = numDims - 1; d >= 0; d--)
            {
                // Each dimension needs at least one member; an empty list divides by zero.
                int size = m_mbrNames[d].length;
                int m = rest % size;
                rest /= size;
                members[d] = new EssMdMember(m_mbrNames[d][m],
                    m_propNames == null ? null : m_propNames[d],
                    m_propTypes == null ? null : m_propTypes[d],
                    m_propValues == null || m_propValues[d] == null ? null : m_propValues[d][m]);
            }
            return members;
        }
    }
}
