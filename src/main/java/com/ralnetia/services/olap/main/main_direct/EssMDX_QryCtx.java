/*
 * Runs one MDX query over a network session and decodes the server's binary reply into per-axis
 * metadata arrays and a flat cell array. executeQuery sends the request and then reads, in a fixed
 * order, the axis and dimension descriptions, the cluster and member lists, and the cell values.
 * The values come through one of four receive paths, chosen by the nonempty flag and by the
 * protocol version the server returns. Most arrays are indexed by axis, with slot 0 reserved for
 * the slicer, until adjustMetaDataForSlicer drops that slot when no slicer exists, so code that
 * runs after it indexes axes differently from the receive code. getAllDataForJAPI rebuilds raster
 * axes that have extents and packs the arrays into a fixed-position Serializable array, while a
 * static 1000-slot table hands out one-based integer handles for contexts.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.dataquery.ESS_MDX_CELL;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMdxGetAxesResult;
import com.ralnetia.services.olap.main.EssMdxGetAxisInfoResult;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.Serializable;

/**
 * The main MDX context that contains MDX query and result parameters.
 */
class EssMDX_QryCtx
{

   /**
    * Option bits OR-ed into the query options word that executeQuery sends; each is set only when
    * the matching boolean field is true.
    */
   private static final int ESS_MDX_XMLA_MODE                   = 0x0020;
   private static final int ESS_MDX_DATALESS                    = 0x0040;
   private static final int ESS_MDX_CELL_STATUS                 = 0x0080;
   private static final int ESS_MDX_HIDE_RESTRICTED_DATA        = 0x0200;
   /**
    * Set unconditionally in executeQuery and combined with m_mbrIdType.
    */
   private static final int ESS_MDX_OUTPUT_FORMAT_NATIVE        = 0x0004;

   /**
    * Value-set encodings announced at the start of every buffer that mdxRecvRetrBufValues reads;
    * any value other than 1 or 2 is decoded as uncompressed.
    */
   private static final int AD_MDXVALSTYPE_UNCOMPRESSED         = 0;
   private static final int AD_MDXVALSTYPE_COMPRESSED           = 1;
   private static final int AD_MDXVALSTYPE_EXTENT               = 2;

   /**
    * Bits tested in the protocol word read by executeQuery: ROLAP ends the query early and
    * CELLPROPS switches on per-cell property decoding. The CELLPROPS value is also tested against
    * m_ulQueryCellProperties before smartlist names are read.
    */
   private static final int AD_MDX_PROTOCOLFLAG_ROLAP           = 0x0001;
   private static final int AD_MDX_PROTOCOLFLAG_CELLPROPS       = 0x0004;

   /**
    * Protocol versions the server returns after the cube metadata; executeQuery picks the values
    * path by exact match and rejects any other value.
    */
   private static final int AD_MDX_REG_PROTOCOL_VERSION         = 7100;
   private static final int AD_MDX_ROLAP_PROTOCOL_VERSION       = 7200;
   private static final int AD_MDX_RASTER_PROTOCOL_VERSION      = 9000;

   /**
    * Split of the packed integer that follows each cell value: the low 16 bits give the cell type,
    * the word shifted right by 16 gives its flags, and cell status values are OR-ed into those
    * flags at bit 24.
    */
   private static final int AD_MDX_CELLTYPE_MASK                = 0x0000FFFF;
   private static final int AD_MDX_CELLFLAGS_SHIFT              = 16;
   private static final int AD_MDX_CELLSTATUS_SHIFT             = 24;

   /**
    * Bits OR-ed into m_mbrFlags entries by mdxRecvMbr, for calculated members and for calculated
    * members that carry their own properties.
    */
   private static final int AD_MDX_APIMBR_FLAGS_CALCMBR         = 0x0001;
   private static final int AD_MDX_APIMBR_FLAGS_CUSTOBJPROPS    = 0x0002;

   /**
    * Handle table shared by all contexts; a handle is the slot index plus one, at most 1000
    * contexts can be registered at once, and registration takes the lowest free slot.
    */
   private static EssMDX_QryCtx[] s_mdxQryCtxs            = new EssMDX_QryCtx[1000];
   /**
    * Guards every read and write of s_mdxQryCtxs.
    */
   private static Object s_mdxQryCtxsLock                 = new Object();

   /**
    * Supplies the session, server name, port, login id and version numbers used while executing;
    * its state is set when the server answers in ROLAP mode.
    */
   private Connection m_apiCtx;
   /**
    * Query text, encoded with EssUtils.getBytes and sent with a null terminator.
    */
   private String m_qryString;
   private boolean m_bXmlaMode;
   /**
    * Overwritten by executeQuery from the server's reply; when true, the axis at m_ulNonemptyAxis
    * is left out of the cube metadata and its tuples arrive one by one in mdxRecvNonemptyValues.
    */
   private boolean m_bNonempty;
   /**
    * When true, each values path returns right after reading the cell count, leaving m_values
    * unset.
    */
   private boolean m_bDataLess;
   private boolean m_bHideRestrictedData;
   /**
    * When true, one status integer is read per cell, stored in m_statuses and folded into the cell
    * flags.
    */
   private boolean m_bCellStatus;
   private boolean m_bSmartlistTypeNumeric;
   /**
    * Sent to the server as the buffer size; the default is the largest int.
    */
   private int     m_ulBufSize                       = Integer.MAX_VALUE;
   /**
    * Zero-based number of the nonempty axis; the per-axis arrays use it plus one because slot 0
    * belongs to the slicer.
    */
   private int     m_ulNonemptyAxis;
   /**
    * OR-ed into the query options word as it stands.
    */
   private int     m_mbrIdType                       = 8;

   // general cube-metadata and query-resultset information
   private int m_protocolType;            // the type of MDX protocol used during the query
                                          //   (one of AD_MDX_REG_PROTOCOL_VERSION,
                                          //            AD_MDX_ROLAP_PROTOCOL_VERSION,
                                          //      or    AD_MDX_RASTER_PROTOCOL_VERSION)
   private int[]      m_axisdimcounts;    // the number of dimensions on each axis
                                          // (note: array index 0 is used for the slicer axis)
   private int[][]    m_clusteroffsets;   // the starting cell-number of each cluster on each axis
                                          //   (see above note pertaining to index 0)
   private int        m_NAllAxes;         // number of axes including the slicer
   /**
    * Set by mdxRecvAxesInfo when the server reports one or more axes; m_NAllAxes is this value
    * plus one.
    */
   private int        m_ulNAxes;          // number of axes excluding the slicer
   /**
    * Recomputed by the nonempty path and by the extent encoding as the product of the non-slicer
    * tuple counts.
    */
   private int        m_ulNValues;        // the total number of cell values in the resultset
   /**
    * Example: with 5 tuples on the first axis and 7 on the second, the multipliers are 1 and 5, so
    * tuple (2,3) lands at cell 2 + 3*5 = 17.
    */
   private int[]      m_axesMult;         // TUPLES MODE: cell-offset multipliers for resultset
                                          //   processing (see mdxRetrBufMap())
   private int[][]    m_retrOdo;          // odometer used during the resultset processing
                                          //   (see mdxRetrBufMap())
   private int[][][]  m_clustDimMult;     // TUPLES MODE: cluster-offset multipliers
                                          //   for resultset processing
                                          //   (see mdxRetrBufMap())

   private int[]      m_tuplecounts;      // the number of tuples on each axis
   /**
    * replaceNewClusters sets this to the raster tuple count, because every raster tuple then
    * becomes its own cluster.
    */
   private int[]      m_clustercounts;    // the number of clusters on each axis

   private String[][]         m_dimnames; // the names of all the dimensions on each axis.
                                          //   Hence, m_dimnames[1][0] holds the dimension name
                                          //   for dimension 0 on axis 1
   private int[][][]          m_proptypes;// the property types associated with each dimension on
                                          //   each axis.  For each axis, each dim has an array of
                                          //   property type values in the corresponding entry of
                                          //   this array.  (e.g., m_proptypes[1][0][2] holds a
                                          //   property type value for property 2 of dimension 0
                                          //   on axis 1)
   private String[][][]       m_propnames;// the property names associated with each dimension on
                                          //   each axis.  For each axis, each dim has an array of
                                          //   property names in the corresponding entry of
                                          //   this array.  (e.g., m_propnames[1][0][2] holds a
                                          //   property name for property 2 of dimension 0 on
                                          //   axis 1)
   private int[][]    m_clustersizes;     // the number of tuples-worth of cell values contained in
                                          //   each cluster on each axis
   private String[][][][] m_mbrnames;     // the names of all the members on each axis.
                                             //   Hence, m_mbrnames[1][2][3][4] holds the name
                                             //   of member 4 of dimension 3 of cluster 2 on axis 1
   private int[][][][]    m_mbrFlags;     // the array of flags associated with a member
   private String[][][][][] m_propvalues; // the values of all the member properties on each axis.
                                          //   Hence, m_propvalues[1][2][3][4][5] holds the
                                          //   value of member 4's property 5 for dimension 3 of
                                          //   cluster 2 on axis 1

   // results data
   private ESS_MDX_CELL[] m_values;       // the cell values in the resultset
   private int[]          m_statuses;     // the cell status info for each cell value in the resultset
                                          //   (processed only if m_bCellStatus is true)

   // UI-related handling of tuple mode
   private boolean m_bSlicerPresent;      // whether or not the query involves a slicer
   /**
    * Filled only when the server version and the requested cell properties allow it;
    * mdxRecvCellValue throws when a smartlist cell arrives while m_smNames is null.
    */
   private int     m_smCount;             // the number of smartlist names received
   private String[] m_smNames;            // the smartlist names, indexed by the id sent with a cell

   // two-dimensional resultset emulation support
   private int[]      m_newNClusters;     // the final number of clusters on each axis, taken
                                          //   from the raster extents

   // raster queries
   private _ESS_MDX_EXTENT_T[][]m_extentArr;
   private int[][]      m_Newclustersizes;      // the new cluster-sizes for each cluster
                                          //   built from the raster extents
   private String[][][][] m_Newmbrnames;  // the new names of all the members on each axis
                                          //   built from the raster extents
   private String[][][][][] m_Newpropvalues; // the new values of all the member properties on each axis
                                          //   built from the raster extents
   private int[]         m_prevAccessIdx;
   /**
    * Together with m_prevAccessIdx, caches per axis the extent where mdxGetAxisMembers last
    * stopped and the compacted position where that extent begins, so increasing lookups resume
    * there instead of rescanning from the first extent.
    */
   private int[]         m_prevExtentIdx;
   private int[]         m_ulAxisMult;
   private int[][][][]    m_bNewFlags;    // the new member-flags on each axis
                                          //   built from the raster extents
   private int[][][][] m_ulso;            // per-member smartlist data for each axis, cluster, dim, mbr
   private String[][][][] m_SmartlistName;// The names for smartlist attribute for the above data
   private String[][][][] m_MissingVal;   // The labels for the Missing attribute for the above data

   //query cell properties for cell primitive types
   private int     m_ulQueryCellProperties;  //cell properties
   /**
    * Bits 1 and 2 of this value are forwarded by executeQuery as extra option bits.
    */
   private int     m_ulQueryOptions;         //query options
   /**
    * executeQuery turns this on when the server's protocol word has the CELLPROPS bit; only then
    * does mdxRecvCellValue read the packed type-and-flags word and the optional strings.
    */
   private boolean m_bCellProps;

   // Properties for error cell values
   final static double INVALCELL      = -1e-15;
   final static double MISSGCELL      = -2e-15;
   final static double NOACCESSCELL   = -7e-15;

   // Proprerties for null property value
   final static String NONEPROPVALSTR = "$$$NONE$$$";

   /**
    * Allocates a bounds record with one cluster number and one begin/count array pair per
    * non-slicer axis; bounds index i describes array axis i+1. With no axes the arrays stay null,
    * and an axis with no dimensions gets null begin and count arrays.
    */
   private _ESS_MDX_RETRBUFBOUNDS_T mdxAllocRetrBufBounds()
   {
      _ESS_MDX_RETRBUFBOUNDS_T bounds = new _ESS_MDX_RETRBUFBOUNDS_T();

      if (m_ulNAxes > 0)
      {
         bounds.clusterNums = new int[m_ulNAxes];
         bounds.begMbr =      new int[m_ulNAxes][];
         bounds.numMbr =      new int[m_ulNAxes][];
      }
      for (int i = 1; i <= m_ulNAxes; i++)
      {
          if (m_axisdimcounts[i] > 0)
          {
          	    bounds.begMbr[i-1] =    new int[m_axisdimcounts[i]];
                bounds.numMbr[i-1] =    new int[m_axisdimcounts[i]];
          }
      }

      return bounds;
   }

   /**
    * Builds the lookup tables mdxRetrBufMap uses to turn a buffer position into a flat cell
    * number. It must run after the cluster member lists are final, because the per-cluster
    * multipliers come from the m_mbrnames lengths.
    */
   private void mdxInitRetrBufProcessing()
   {
      int axisMult;

      if (m_ulNAxes > 0)
      {
         // Allocated only when axes exist; entry i-1 belongs to array axis i.
         m_axesMult =    new int[m_ulNAxes];
         m_retrOdo =    new int[m_ulNAxes][];
         m_clustDimMult = new int[m_ulNAxes][][];
      }
      axisMult = 1;
      for(int i = 1; i <= m_ulNAxes; i++)
      {
         int j;

         // Axis multipliers grow by each axis's tuple count, so the first axis varies fastest in
         // m_values.
         m_axesMult[i-1] = axisMult;
         axisMult *= m_tuplecounts[i];

         // Axes without dimensions get no odometer and no cluster multipliers.
         if (m_axisdimcounts[i] > 0)
         {
            m_retrOdo[i-1] = new int[m_axisdimcounts[i]];

            if (m_clustercounts[i] > 0)
            {
               m_clustDimMult[i-1] = new int[m_clustercounts[i]][];

               for(j = 0; j < m_clustercounts[i]; j++)
               {
                  int k;
                  int clustDimMult;

                  m_clustDimMult[i-1][j] = new int[m_axisdimcounts[i]];
                  clustDimMult = 1;

                  // Walks the dimensions from last to first, so the last dimension has multiplier
                  // 1 and each earlier one is the product of the member counts after it; example:
                  // dimensions with 3 and 4 members get multipliers 4 and 1, so members (1,3) sit
                  // at offset 1*4+3 = 7 within the cluster.
                  for(k = m_axisdimcounts[i]; k > 0;)
                  {
                     k--;
                     m_clustDimMult[i-1][j][k] = clustDimMult;
                     clustDimMult *= m_mbrnames[i][j][k].length;
                  }
               }
            }
         }
      }
   }

   /**
    * Reads the raster extents for each non-slicer axis and shrinks that axis's tuple count to the
    * number of tuples the extents cover.
    */
   private void mdxRecvNonEmptyMetadataInfo(EssNetClient theClient)
   throws
      IOException,
      EssMAPIException
   {
      int opcode;
      int extentArrLen;

      opcode = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

       // 2 announces the non-empty metadata packet
       if (opcode == 2)
       {
          int i;
          int extentNullVal;

          // The all-ones sentinel and zero both mean the axis has no extents; that axis keeps its
          // full tuple count and m_extentArr[i] stays unset.
          extentNullVal = 0xffffffff;

          for(i = 1; i < m_NAllAxes; i++)
          {
             int j;
             int currAxisSize;

             currAxisSize = 0;
             extentArrLen  = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

             if(extentArrLen != extentNullVal && extentArrLen != 0)
             {
                // Rejects any other negative length before it is used as an array size.
                checkReceivedCount(extentArrLen, Integer.MAX_VALUE);
                // The extent table is created lazily, so it stays null when no axis sends extents,
                // and getAllDataForJAPI then skips the raster rebuild.
                if(m_extentArr==null)
                    m_extentArr = new _ESS_MDX_EXTENT_T[m_NAllAxes][];

                m_extentArr[i] = new _ESS_MDX_EXTENT_T[extentArrLen];
                for(j = 0; j < extentArrLen; j++)
                {
                   m_extentArr[i][j] = new _ESS_MDX_EXTENT_T();
                  m_extentArr[i][j].ulStartIndex=((Integer) theClient.adNetReceiveData((short) 6)).intValue();
                  m_extentArr[i][j].ulLength=((Integer) theClient.adNetReceiveData((short) 6)).intValue();

                  // Example: extents (start 2, length 3) and (start 10, length 2) give a compacted
                  // axis of 5 tuples; positions 0-2 map to original tuples 2-4 and positions 3-4
                  // map to tuples 10-11.
                  currAxisSize += m_extentArr[i][j].ulLength;
                }

                // Overwrites the tuple count from the cube metadata; value allocation and
                // mdxCreateNonEmptyClusters rely on this compacted count.
                m_tuplecounts[i] = currAxisSize;
                m_newNClusters[i] = currAxisSize;
             }
          }
       }
       else
       {
         // Any opcode other than the metadata packet's opcode fails the query with a protocol
         // error.
         throw new EssMAPIException(new EssMessage(
                 1030736,
                         4,null,null));
       }
   }

   /**
    * Raster path: extents first, then the total value count, then one value buffer. It passes null
    * buffers because mdxRecvRetrBufValues allocates m_values itself in raster mode.
    */
   private void mdxRecvRasterValues(EssNetClient theClient)
   throws
      IOException,
      EssMAPIException
   {
      String opName = "EssMdxRecvRasterValues";

      mdxRecvNonEmptyMetadataInfo(theClient);
      m_ulNValues = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();

      if(m_bDataLess)    //Return only Cube Metadata
        return;

      if (m_ulNValues == 0)
         return;

      mdxRecvRetrBufValues(theClient,m_ulNValues,null,null);

   }

   /**
    * Swaps the rebuilt single-tuple clusters into the live metadata for every axis that
    * mdxCreateNonEmptyClusters filled, leaving other axes unchanged. The cluster count becomes the
    * compacted tuple count, since each tuple is now a cluster of size one.
    */
   private void replaceNewClusters()
   {
      for(int i=0;i < m_NAllAxes;i++)
      {
         if((m_Newmbrnames!=null) && (m_Newmbrnames[i]!=null))
         {
              m_mbrnames[i]     = m_Newmbrnames[i];
              m_propvalues[i]   = m_Newpropvalues[i];
              m_clustersizes[i] = m_Newclustersizes[i];
              m_clustercounts[i]= m_newNClusters[i];
              m_mbrFlags[i]= m_bNewFlags[i];
         }
      }
   }

   /**
    * Rebuilds one raster axis as single-tuple clusters, one per tuple its extents cover, filling
    * the m_New* arrays through mdxGetAxisMembers. axisId indexes the arrays as left by
    * adjustMetaDataForSlicer. The m_New* tables are created once and shared across axes, so every
    * axis is processed before replaceNewClusters runs.
    */
   private void mdxCreateNonEmptyClusters(int axisId) throws EssMAPIException
   {
      int totalTuples;
      int ulCurrStartCell=0;
      int ulNExtent=0;
      int ulExtentItr=0;
      String opName = "EssMdxCreateNonEmptyClusters";

      // This is the compacted count set in mdxRecvNonEmptyMetadataInfo, equal to the sum of the
      // extent lengths.
      totalTuples = m_tuplecounts[axisId];
      _ESS_MDX_CLUSTER_T[] extentClusters = new _ESS_MDX_CLUSTER_T[totalTuples];

      // An axis without extents leaves ulNExtent at 0, so nothing is built for it and
      // replaceNewClusters leaves it alone.
      if(m_extentArr!=null && (m_extentArr[axisId]!=null))
           ulNExtent=m_extentArr[axisId].length;

      //Create the new Cluster array
      if(m_Newmbrnames==null)
      {
         m_Newclustersizes = new int[m_NAllAxes][];
         m_Newmbrnames     = new String[m_NAllAxes][][][];
         m_Newpropvalues   = new String[m_NAllAxes][][][][];
         m_prevAccessIdx   = new int[m_NAllAxes];
         m_prevExtentIdx   = new int[m_NAllAxes];
         m_bNewFlags = new int[m_NAllAxes][][][];
      }

        for(int i=0;i< ulNExtent;i++)
        {
            _ESS_MDX_EXTENT_T objCurrExtent;
            objCurrExtent = m_extentArr[axisId][i];

            for(int k=0;k<objCurrExtent.ulLength;k++)
            {
                int ulTotalOffset;
                _ESS_MDX_CLUSTER_T tempNewCluster;

                ulTotalOffset=k+ulCurrStartCell;

                // one single-tuple cluster per tuple of the extent
                _ESS_MDX_CLUSTER_T tempCluster = new _ESS_MDX_CLUSTER_T();
                extentClusters[ulTotalOffset] = tempCluster;
                tempNewCluster  = tempCluster;
                tempNewCluster.ulClusterBeg  = ulTotalOffset;
                tempNewCluster.ulClusterSize = 1;
                tempNewCluster.ulNAxisDims   = m_axisdimcounts[axisId];

                // Allocated on the first tuple of this axis, so an axis with no extents gets no
                // entry.
                if (m_Newmbrnames[axisId] == null)
                {
                    m_Newclustersizes[axisId] = new int[totalTuples];
                    m_Newmbrnames[axisId] = new String[totalTuples][m_axisdimcounts[axisId]][1];
                    m_Newpropvalues[axisId] = new String[totalTuples][m_axisdimcounts[axisId]][1][];
                    m_bNewFlags[axisId]=new int[totalTuples][m_axisdimcounts[axisId]][1];
                }

                // ulAccess is the compacted position; mdxGetAxisMembers maps it back through the
                // extents to the original tuple and copies one member per dimension into slot
                // ulAccess.
                int ulAccess=ulCurrStartCell+k;
                // copy the member names, flags and prop-values for this extent cluster
                mdxGetAxisMembers(axisId,ulAccess,k);
                m_Newclustersizes[axisId][ulAccess] = 1;

                tempNewCluster.dimSizes     = new int[tempNewCluster.ulNAxisDims];
                tempNewCluster.mbrnames = new String[tempNewCluster.ulNAxisDims][];
                for ( int d = 0 ; d < tempNewCluster.ulNAxisDims ; ++d )
                {
                    tempNewCluster.dimSizes[d] = 1;
                    tempNewCluster.mbrnames[d] = new String[tempNewCluster.dimSizes[d]];
                }
            }
            //Keep on adding the curr start cell offset by objCurrExtent.ulLength
            ulCurrStartCell+=m_extentArr[axisId][i].ulLength;
        }
   }

   /**
    * Fills m_Newmbrnames, m_bNewFlags and m_Newpropvalues at compacted position ulCellNum with the
    * members of the original tuple that the position stands for, locating that tuple first through
    * the extents and then through the cluster offsets.
    */
   private void mdxGetAxisMembers(int ulInpAxisNum,int ulCellNum,int ulOFfSet)  throws EssMAPIException
   {
      int ulCellNumPardim;
      int ulDimCluster = 0;
      int ulExtentIndx;
      int ulCellAcc    = 0;
      int i;
      int ulTempCellNum = ulCellNum;  // temporary store

      int ulPrevAccessIdx=0;

      StringBuffer errBuf = new StringBuffer();

      // Positions at or past the compacted tuple count are rejected, with the offending value
      // placed in the message.
      if (ulTempCellNum >= m_tuplecounts[ulInpAxisNum])
      {
         errBuf.append(ulTempCellNum);
         throw new EssMAPIException(new EssMessage(
                 1030746,
                         4,errBuf.toString(),null));
      }

      if(m_extentArr!=null && (m_extentArr[ulInpAxisNum]!=null))
      {
         // Resumes from the cached extent only when moving forward; a position at or before the
         // cached start restarts from the first extent.
         if(m_prevAccessIdx[ulInpAxisNum] < ulTempCellNum)
         {
             ulExtentIndx   = m_prevExtentIdx[ulInpAxisNum];
             ulPrevAccessIdx = m_prevAccessIdx[ulInpAxisNum];
         }
         else
         {
            ulExtentIndx = 0;
            ulPrevAccessIdx = 0;
        }

         for(i=ulExtentIndx;i<m_extentArr[ulInpAxisNum].length;i++)
         {
            // Example: with extents (2,3) and (10,2), position 4 passes the first extent, which
            // covers positions 0-2, so the running start becomes 3; in the second extent 4 < 3+2,
            // so the original tuple is 10 + (4-3) = 11.
            if (ulTempCellNum<(ulPrevAccessIdx+m_extentArr[ulInpAxisNum][i].ulLength))
            {
                 ulTempCellNum = m_extentArr[ulInpAxisNum][i].ulStartIndex+(ulTempCellNum-ulPrevAccessIdx);
               break;
            }
            ulPrevAccessIdx+=m_extentArr[ulInpAxisNum][i].ulLength;
         }
         // Caches the extent index and its starting position for the next call on this axis.
         m_prevAccessIdx[ulInpAxisNum]=ulPrevAccessIdx;
         m_prevExtentIdx[ulInpAxisNum]=i;
      }

      int start = 0;
      // Stops at the first cluster whose starting tuple lies beyond the target, so cluster
      // ulDimCluster-1 is the one that contains it; cluster offsets are ascending running sums.
      for (ulDimCluster= start ;(ulDimCluster < m_clustercounts[ulInpAxisNum])&&
                               (m_clusteroffsets[ulInpAxisNum][ulDimCluster] <= ulTempCellNum);ulDimCluster++)
      {
         continue;
      }

      // Zero means the tuple lies before the first cluster.
      if (ulDimCluster==0)
      {
         throw new EssMAPIException(new EssMessage(
                 1030739,
                         4,null,null));
      }

      ulCellNumPardim=ulTempCellNum-m_clusteroffsets[ulInpAxisNum][ulDimCluster-1];

      // A position past the end of its cluster means the offsets and sizes disagree.
      if(ulCellNumPardim>=m_clustersizes[ulInpAxisNum][ulDimCluster-1])
      {
        throw new EssMAPIException(
        new EssMessage(
            1030739,
            4,null,null));
      }
      // These rows were allocated by mdxCreateNonEmptyClusters with one slot per dimension.
      String mbrNames[][] = m_Newmbrnames[ulInpAxisNum][ulCellNum];
      int flagNames[][] = m_bNewFlags[ulInpAxisNum][ulCellNum];
      String propNames[][][] = m_Newpropvalues[ulInpAxisNum][ulCellNum];

      // this is how to segeregate the mbrName for each dimension from the
      // Total offset for the current cluster
      int ulTemp = m_axisdimcounts[ulInpAxisNum];
      int currMbrNAme=0;
      // Decodes the in-cluster offset with the last dimension varying fastest, matching the
      // multipliers in mdxInitRetrBufProcessing; example: dimensions with 3 and 4 members and
      // offset 7 give member 7%4 = 3 of the last dimension, then 7/4 = 1 and member 1%3 = 1 of the
      // first.
      while(ulTemp > 0)
      {
         ulTemp--;
         currMbrNAme = m_mbrnames[ulInpAxisNum][ulDimCluster-1][ulTemp].length;
         int currOff = ulCellNumPardim%currMbrNAme;

         mbrNames[ulTemp][0]=m_mbrnames[ulInpAxisNum][ulDimCluster-1][ulTemp][currOff];
         flagNames[ulTemp][0]=m_mbrFlags[ulInpAxisNum][ulDimCluster-1][ulTemp][currOff];
         propNames[ulTemp][0] = m_propvalues[ulInpAxisNum][ulDimCluster-1][ulTemp][currOff];
         ulCellNumPardim=ulCellNumPardim/currMbrNAme;
      }
   }

   /**
    * Drops the processing and raster helper arrays but keeps the result arrays that
    * getAllDataForJAPI returns. m_axisdimcounts goes too, so mdxGetAxisInfo, which reads it, needs
    * to run before getAllDataForJAPI.
    */
   private void clearDataStructures()
   {
      m_axisdimcounts   = null;
      m_clusteroffsets  = null;
      m_axesMult        = null;
      m_retrOdo         = null;
      m_clustDimMult    = null;
      m_newNClusters    =null;
      m_extentArr       =null;
      m_Newclustersizes =null;
      m_Newmbrnames     =null;
      m_Newpropvalues   =null;
      m_prevAccessIdx   =null;
      m_prevExtentIdx   =null;
      m_bNewFlags       =null;
   }

   /**
    * Regular-protocol path: the cell count, then chunks that each carry bounds and values, which
    * mdxRetrBufMap scatters into m_values. Each cell's place comes from its chunk's bounds, not
    * from the order in which chunks arrive.
    */
   private void mdxRecvCompleteValues(EssNetClient theClient)
         throws
            IOException,
            EssMAPIException
   {
      int cellCount;
      int statuses[];
      ESS_MDX_CELL[] cells;
      _ESS_MDX_RETRBUFBOUNDS_T bounds;
      String opName = "EssMdxRecvCompleteValues";

      m_ulNValues=((Integer)theClient.adNetReceiveData((short) 6)).intValue();

      if(m_bDataLess)
        return;

      if (m_ulNValues == 0)
         return;

      try
      {
         // An allocation failure becomes a memory exception that also clears the result arrays.
         m_values = new ESS_MDX_CELL[m_ulNValues];
         if (m_bCellStatus)
            m_statuses = new int[m_ulNValues];
      }
      catch (OutOfMemoryError e)
      {
         throwInsufficientMemoryException(e, m_ulNValues, opName);
      }

      // The bounds record is allocated once and overwritten by each chunk.
      bounds = mdxAllocRetrBufBounds();
      mdxInitRetrBufProcessing();

      for(;m_ulNValues != 0;)
      {
         cellCount =
            ((Integer) theClient.adNetReceiveData(
                  (short) 6)).intValue();

         if (cellCount == 0)
         {
            // 0 cellCount indicates sending is over
            break;
         }

         // A chunk may not claim more cells than the whole result holds.
         checkReceivedCount(cellCount, m_ulNValues);

         mdxRecvRetrBufBounds(theClient, bounds);

         cells = new ESS_MDX_CELL[cellCount];
         for (int i = 0; i < cellCount; i++)
            cells[i] = new ESS_MDX_CELL();

         statuses = null;
         if (m_bCellStatus)
            statuses = new int[cellCount];

         mdxRecvRetrBufValues(theClient, cellCount, cells, statuses);

         mdxRetrBufMap(theClient, cellCount, cells, statuses, bounds);
      }

      if (m_ulNValues > 0)
      {
      }
   }


   /**
     * This method is used for receiving SQL path data from the the RALNETIA server
     */
    private void mdxSqlRecvCompleteValues(EssNetClient theClient)
          throws
             IOException,
             EssMAPIException
    {
       // ROLAP path: the chunks carry no bounds and are appended to m_values in arrival order,
       // with currOff tracking the next free slot.
       int cellCount;
       int statuses[];
       ESS_MDX_CELL[] cells;
       int currOff = 0;

       String opName = "EssMdxRecvCompleteValues";

       m_ulNValues=((Integer)theClient.adNetReceiveData((short) 6)).intValue();

       if(m_bDataLess)
        return;

       if (m_ulNValues == 0)
          return;

       try
       {
          m_values = new ESS_MDX_CELL[m_ulNValues];
          if (m_bCellStatus)
             m_statuses = new int[m_ulNValues];
       }
       catch (OutOfMemoryError e)
       {
          throwInsufficientMemoryException(e, m_ulNValues, opName);
       }

       while(m_ulNValues != 0)
       {
          cellCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

          if (cellCount == 0)
          {
             // 0 cellCount indicates sending is over
             break;
          }

          // Limiting each chunk to the remaining slots keeps both arraycopy calls inside the
          // result arrays; example: with 10 cells in total and 7 already copied, a chunk may hold
          // at most 3.
          checkReceivedCount(cellCount, m_ulNValues - currOff);

          cells = new ESS_MDX_CELL[cellCount];
          for (int i = 0; i < cellCount; i++)
             cells[i] = new ESS_MDX_CELL();

          statuses = null;
          if (m_bCellStatus)
             statuses = new int[cellCount];

          mdxRecvRetrBufValues(theClient, cellCount, cells, statuses);

          //assign cell values to this.m_values array
          System.arraycopy(cells,0,m_values,currOff,cellCount);
          if (m_bCellStatus)
             System.arraycopy(statuses,0,m_statuses,currOff,cellCount);
          currOff += cellCount;
       }
    }




   /**
    * This method is used for receiving nonempty path data from the the RALNETIA server
    */
   private void mdxRecvNonemptyValues(EssNetClient theClient)
         throws
            IOException,
            EssMAPIException
   {

      // Nonempty path: the server sends the nonempty axis one tuple at a time, each tuple followed
      // by its value chunks, until the leading boolean reads true. Only the first tuple's chunks
      // carry bounds for the other axes; those bounds are kept in a list and reused in order for
      // every later tuple, so each later tuple must send no more chunks than the first. Once all
      // tuples are in, the axis is rebuilt as single-tuple clusters, m_values is sized, and every
      // stored chunk is mapped.
      int generalIndx = 0;
      int nextDimIndx,atomicIndx;


      // sortedNodePtr is the list head and headNodePtr its tail; nodes are appended, so the list
      // keeps arrival order.
      _ESS_MDX_TUPLEINFOLIST_T headNodePtr     = null;
      _ESS_MDX_TUPLEINFOLIST_T sortedNodePtr   = null;
      _ESS_MDX_RETRBUFBOUNDSLIST_T whlRetrNodePtr  = null;
      _ESS_MDX_RETRBUFBOUNDSLIST_T thoseRetrNodePtr= null;


      while(!((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue())
      {
         //Create a new node for the Tuple List
         _ESS_MDX_TUPLEINFOLIST_T tupleInfoListPtr = new _ESS_MDX_TUPLEINFOLIST_T();


         if(sortedNodePtr!=null)
         {
            headNodePtr.nxtTupleInfo = tupleInfoListPtr;
            headNodePtr = headNodePtr.nxtTupleInfo;
         }
         else
             headNodePtr = sortedNodePtr = tupleInfoListPtr;

         _ESS_MDX_CLUSTER_T pCluster = new _ESS_MDX_CLUSTER_T();
         tupleInfoListPtr.pCluster   = pCluster;
         pCluster.ulClusterBeg   = generalIndx;
         pCluster.ulClusterSize  = 1;
         // Each tuple is a cluster of size one that starts at its arrival index and holds one
         // member per dimension.
         pCluster.ulNAxisDims    = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
         pCluster.dimSizes       = new int[pCluster.ulNAxisDims];

         pCluster.mbrnames = new String[pCluster.ulNAxisDims][];
         pCluster.bMbrFlags = new int[pCluster.ulNAxisDims][];
         pCluster.propvalues = new String[pCluster.ulNAxisDims][][];

         for (int d = 0 ; d < pCluster.ulNAxisDims ; ++d )
         {
             int atomicIndex = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
             pCluster.dimSizes[d] = 1;
             pCluster.mbrnames[d] = new String[pCluster.dimSizes[d]];
             pCluster.bMbrFlags[d] = new int[pCluster.dimSizes[d]];
             pCluster.propvalues[d] = new String[pCluster.dimSizes[d]][];
             // Array index m_ulNonemptyAxis+1 selects the nonempty axis's property types for
             // calculated members that have no properties of their own.
             mdxRecvMbr(theClient, pCluster, this.m_ulNonemptyAxis+1, d, 0);

         }

         // With no data requested, no chunks follow, so the tuple is only counted.
         if(m_bDataLess)
         {
           generalIndx++;
           continue;
         }

         for(;;)
         {
            int ulRetrBufSize     = 0;
            int retrBufStatuses[] = null;
            ESS_MDX_CELL[] retrBuf;

               // A zero chunk size closes the current tuple.
               ulRetrBufSize = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();
               int tempRetrBufSize = ulRetrBufSize;
               checkReceivedCount(ulRetrBufSize, Integer.MAX_VALUE);
               if(tempRetrBufSize==0)
               {
                  generalIndx++;
                  break;
               }

               // In this path bounds are read only for the first tuple; the nonempty axis entry is
               // forced to cluster 0, begin 0 and count 1, and the cluster is later replaced by
               // the tuple number before mapping.
               if(generalIndx == 0)
               {
                  _ESS_MDX_RETRBUFBOUNDSLIST_T boundsPtr = new _ESS_MDX_RETRBUFBOUNDSLIST_T();
                  _ESS_MDX_RETRBUFBOUNDS_T bounds = mdxAllocRetrBufBounds();
                  boundsPtr.pRetrBufBounds = bounds;

                  mdxRecvRetrBufBounds(theClient, bounds);

                  bounds.clusterNums[this.m_ulNonemptyAxis] = 0;    // can be only zero-th cluster on Non Empty axis
                  for(nextDimIndx = 0;nextDimIndx < (m_axisdimcounts[this.m_ulNonemptyAxis + 1]) ;nextDimIndx++)
                  {
                     bounds.begMbr[this.m_ulNonemptyAxis][nextDimIndx] = 0;
                     bounds.numMbr[this.m_ulNonemptyAxis][nextDimIndx] = 1;
                 }
                 if (whlRetrNodePtr != null)
                 {
                     thoseRetrNodePtr.nxtRetrBufBounds = boundsPtr;
                     thoseRetrNodePtr = thoseRetrNodePtr.nxtRetrBufBounds;
                  }
                  else
                     whlRetrNodePtr = thoseRetrNodePtr = boundsPtr;
              }


          retrBuf = new ESS_MDX_CELL[ulRetrBufSize];
          for(atomicIndx=0; atomicIndx < ulRetrBufSize; atomicIndx++)
            retrBuf[atomicIndx] = new ESS_MDX_CELL();

          if (m_bCellStatus)
             retrBufStatuses = new int[ulRetrBufSize];



          mdxRecvRetrBufValues(theClient, ulRetrBufSize, retrBuf, retrBufStatuses);


            _ESS_MDX_RETRBUFLIST_T retrBufListPtr = new _ESS_MDX_RETRBUFLIST_T();

            retrBufListPtr.retrBuf = retrBuf;
            retrBufListPtr.retrBufStatuses = retrBufStatuses;
            retrBufListPtr.ulRetrBufSize=ulRetrBufSize;

            // Chunks are appended to this tuple's own list in arrival order, so they pair up with
            // the entries of the shared bounds list.
            if(tupleInfoListPtr.pRetrBufListHead!=null)
            {
                  tupleInfoListPtr.pRetrBufListTail.nxtRetrBuf = retrBufListPtr;
                  tupleInfoListPtr.pRetrBufListTail = retrBufListPtr;
            }
            else
            {
               //assign to the most  upper retr bufListhead in pCluster

               tupleInfoListPtr.pRetrBufListTail = tupleInfoListPtr.pRetrBufListHead =retrBufListPtr;

            }
         }
      }
       // The tuple count and the cluster count of the nonempty axis both become the number of
       // tuples received.
       m_tuplecounts[this.m_ulNonemptyAxis + 1] = generalIndx;

       m_clustercounts[this.m_ulNonemptyAxis + 1] = generalIndx;

       //do caluculations for m_values ptr
       int count = generalIndx;

       //first fill the m_clustersizes array with the number of mbrs in each cluster
       if(count!=0)
       {
          m_clustersizes[this.m_ulNonemptyAxis + 1] = new int[count];
          m_mbrnames[this.m_ulNonemptyAxis+1] = new String[count][][];
          m_mbrFlags[this.m_ulNonemptyAxis + 1] = new int[count][][];
          m_propvalues[this.m_ulNonemptyAxis+1] = new String[count][][][];
          m_clusteroffsets[this.m_ulNonemptyAxis+1] = new int[count];
       }

       int offCluster=0;
       _ESS_MDX_TUPLEINFOLIST_T tempSortedNodePtr = sortedNodePtr;
       // Cluster i of the nonempty axis is tuple i: offset i, size 1, with members taken from the
       // list node.
       for(int i=0;i< count;i++)
       {
               m_mbrnames[this.m_ulNonemptyAxis+1][i] = tempSortedNodePtr.pCluster.mbrnames;
               m_mbrFlags[this.m_ulNonemptyAxis + 1][i] = tempSortedNodePtr.pCluster.bMbrFlags;
               m_propvalues[this.m_ulNonemptyAxis+1][i] = tempSortedNodePtr.pCluster.propvalues;

               tempSortedNodePtr = tempSortedNodePtr.nxtTupleInfo;
               m_clusteroffsets[this.m_ulNonemptyAxis+1][i]=i;
               m_clustersizes[this.m_ulNonemptyAxis+1][i]=1;

       }

       // Example: 4 tuples on one axis and 3 received nonempty tuples on the other give 12 cells.
       m_ulNValues =1;

       for(int n=0;n < m_ulNAxes;n++)
         m_ulNValues*=m_tuplecounts[n+1];

      //allocate a new memory saem size as that of the Sum for m_values and m_statuses

      if(m_bDataLess)
        return;

      if (m_ulNValues != 0)
      {
         try
         {
            m_values = new ESS_MDX_CELL[m_ulNValues];
            if (m_bCellStatus)
                m_statuses = new int[m_ulNValues];
          }
          catch (OutOfMemoryError e)
          {
              throwInsufficientMemoryException(e, m_ulNValues, "mdxRecvNonemptyValues");
          }
          // Runs after the nonempty axis clusters exist, because the cluster multipliers read
          // their member counts.
          mdxInitRetrBufProcessing();
      }
       //Available in _ESS_MDX_TUPLEINFOLIST_T
      _ESS_MDX_TUPLEINFOLIST_T currNode = sortedNodePtr;

       // Walks each tuple's chunks alongside the shared bounds list, pointing the nonempty axis at
       // cluster i so that mdxRetrBufMap places the chunk in that tuple's cells.
       for(int i=0;(i< generalIndx);i++,currNode = currNode.nxtTupleInfo)
        {
           _ESS_MDX_RETRBUFLIST_T currRetNodePtr = currNode.pRetrBufListHead;
           _ESS_MDX_RETRBUFBOUNDSLIST_T currBoundListPtr = whlRetrNodePtr;
           while(currRetNodePtr!=null)
           {
              ESS_MDX_CELL[] currCell = currRetNodePtr.retrBuf;
              int currStatus[]=currRetNodePtr.retrBufStatuses;

              int currCellLen = currRetNodePtr.ulRetrBufSize;

              _ESS_MDX_RETRBUFBOUNDS_T pRetrBufBounds = currBoundListPtr.pRetrBufBounds;
               pRetrBufBounds.clusterNums[this.m_ulNonemptyAxis] = i;

               mdxRetrBufMap(theClient, currCellLen, currCell, currStatus, pRetrBufBounds);

               currRetNodePtr = currRetNodePtr.nxtRetrBuf;
               currBoundListPtr = currBoundListPtr.nxtRetrBufBounds;
           }
        }

        if (m_ulNValues > 0)
        {
        }

        currNode = sortedNodePtr;
        for(int b=0;b<generalIndx;b++)
        {
           _ESS_MDX_TUPLEINFOLIST_T tempNxtTuplePtr = currNode.nxtTupleInfo;
           _ESS_MDX_RETRBUFLIST_T tempRetrBufHead = currNode.pRetrBufListHead;

           while(tempRetrBufHead!=null)
           {
                  _ESS_MDX_RETRBUFLIST_T nxtRetrBufHead = tempRetrBufHead.nxtRetrBuf;
                  ESS_MDX_CELL[] currCell = tempRetrBufHead.retrBuf;

                  tempRetrBufHead = nxtRetrBufHead;
           }

              currNode = tempNxtTuplePtr;
        }
        _ESS_MDX_RETRBUFBOUNDSLIST_T tempHeadWhlRetrPtr = whlRetrNodePtr;
        while(tempHeadWhlRetrPtr!=null)
        {
           _ESS_MDX_RETRBUFBOUNDSLIST_T tempNxtWhoseHeadPtr = tempHeadWhlRetrPtr.nxtRetrBufBounds;
           _ESS_MDX_RETRBUFBOUNDS_T bounds = tempHeadWhlRetrPtr.pRetrBufBounds;

           tempHeadWhlRetrPtr = tempNxtWhoseHeadPtr;
        }
   }


   /**
    * Writes one chunk of cells into m_values. The odometer in m_retrOdo counts through the
    * requested member ranges, with the first dimension of the first axis fastest. For each reading
    * it computes the flat cell number from the cluster offset, the member positions, the cluster
    * multipliers and the axis multipliers, and the chunk is consumed in that order. When statuses
    * are enabled they follow the same order.
    */
   private void mdxRetrBufMap(EssNetClient theClient,
                              int ulRetrBufSize,
                              ESS_MDX_CELL[] retrBuf,
                              int retrBufStatuses[],
                              _ESS_MDX_RETRBUFBOUNDS_T pRetrBufBounds)
   throws IOException, EssMAPIException
   {
      int     cellNum;
      int     ulBufNum = 0;
      int     statusNum = 0;

      for(int i = 0; i < m_ulNAxes; i++)
      {
         int j;

         for(j = 0; j < m_axisdimcounts[i+1]; j++)
         {
           m_retrOdo[i][j] = 0;
         }
      }

      for(;;)
      {
         int oFLCurr;

         cellNum=0;

         for(int i = 0; i < m_ulNAxes; i++)
         {
            int j;
            // Example: cluster offset 6 and one dimension with begin 1, odometer 2 and multiplier
            // 1 give tuple 9 on this axis; with an axis multiplier of 5 this adds 45 to the cell
            // number.
            int cellOffS = m_clusteroffsets[i+1][pRetrBufBounds.clusterNums[i]];

            for(j = 0; j < m_axisdimcounts[i+1]; j++)
            {
               cellOffS += (pRetrBufBounds.begMbr[i][j]+m_retrOdo[i][j])*m_clustDimMult[i][pRetrBufBounds.clusterNums[i]][j];
            }
            cellNum += cellOffS*m_axesMult[i];
         }
         // Both indexes derive from server data, so each is checked before use.
         checkReceivedIndex(cellNum, m_values.length);
         checkReceivedIndex(ulBufNum, ulRetrBufSize);
         m_values[cellNum] = retrBuf[ulBufNum];

         if (m_bCellStatus)
         {
            m_statuses[cellNum] = retrBufStatuses[statusNum];
            statusNum++;
         }

         oFLCurr = 0;

         // advance the odometer; stop when it wraps around
         for(int i = 0; oFLCurr == 0 && i < m_ulNAxes; i++)
         {
            for(int j = 0; oFLCurr == 0 && j < m_axisdimcounts[i+1]; j++)
            {
               // Each step increments the first position that has room and resets the ones before
               // it; example: counts 2 and 3 produce readings (0,0),(1,0),(0,1),(1,1),(0,2),(1,2),
               // six cells, after which every position has wrapped and the loop ends.
               if (m_retrOdo[i][j] < pRetrBufBounds.numMbr[i][j] -1)
               {
                  oFLCurr = 1;
                  m_retrOdo[i][j] = m_retrOdo[i][j]+1;
                  ulBufNum++;
               }
               else
               {
                  m_retrOdo[i][j] = 0;
               }
            }
         }
         if (oFLCurr == 0)
            break;
      }
   }




   /**
    * Reads the bounds of one chunk: for each axis the server covers, its zero-based axis id, a
    * cluster number valid for that axis, and a begin and a count per dimension. In nonempty mode
    * one axis fewer is sent, because the caller fills in the nonempty axis bounds.
    */
   private void mdxRecvRetrBufBounds(EssNetClient theClient,
                                     _ESS_MDX_RETRBUFBOUNDS_T pRetrBufBounds)
   throws IOException, EssMAPIException
   {
      int clusterNum, axesId;
      int mbrBegin;
      int mbrNum;
      // This local shadows the field of the same name; it holds the number of axes whose bounds
      // are on the wire.
      int     m_ulNonemptyAxis = m_bNonempty ? m_ulNAxes - 1 : m_ulNAxes;

      for(int i = 0; i < m_ulNonemptyAxis; i++)
      {
         int j;

         axesId = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
         checkReceivedIndex(axesId, m_ulNAxes);

         clusterNum = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
         checkReceivedIndex(clusterNum, m_clustercounts[axesId+1]);
         pRetrBufBounds.clusterNums[axesId] = clusterNum;

         for(j = 0; j < m_axisdimcounts[axesId+1]; j++)
         {
            mbrBegin =  ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
            mbrNum =  ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
            pRetrBufBounds.begMbr[axesId][j] = mbrBegin;
            pRetrBufBounds.numMbr[axesId][j] = mbrNum;
         }
      }
   }


   /**
    * Reads one value buffer of ulRows cells: first its encoding (uncompressed, bitmap-compressed
    * or extent list), then the cells, then the optional status per cell. In raster mode the cells
    * go into m_values, allocated here, instead of the caller's buffer.
    */
   private void mdxRecvRetrBufValues(EssNetClient theClient,
                                     int ulRows,
                                     ESS_MDX_CELL[] retrBuf,
                                     int retrBufStatuses[])
   throws IOException, EssMAPIException
   {

      int mdxValset;
      int currVal=0;

    mdxValset = ((Integer) theClient.adNetReceiveData(
         (short) 6)).intValue();

    // Names the protocol and encoding for debug output only; values not listed are logged as null.
    if (DsfLoggingService.sm_isLogDebug())
    {
      String strProtocolType = null;
      String strValSet = null;
      switch (m_protocolType)
      {
         case AD_MDX_REG_PROTOCOL_VERSION:
            strProtocolType = "REGULAR";
            break;
         case AD_MDX_ROLAP_PROTOCOL_VERSION:
            strProtocolType = "ROLAP";
            break;
         case AD_MDX_RASTER_PROTOCOL_VERSION:
            strProtocolType = "RASTER";
            break;
      }
      switch (mdxValset)
      {
         case AD_MDXVALSTYPE_UNCOMPRESSED:
            strValSet = "UNCOMPRESSED";
            break;
         case AD_MDXVALSTYPE_COMPRESSED:
            strValSet = "COMPRESSED";
            break;
         case AD_MDXVALSTYPE_EXTENT:
            strValSet = "EXTENT";
            break;
      }
        DsfLoggingService.sm_logDebug("||| MDX-Protocol: " + strProtocolType + ", Resultset-Type: " + strValSet + " (Total Cell Count = " + ulRows + ") |||");
   }

    // For raster buffers not in the extent encoding, the cells are written into freshly allocated
    // full-size result arrays instead of the caller's buffers, which the raster path passes as
    // null.
    if (m_protocolType== AD_MDX_RASTER_PROTOCOL_VERSION 
         && (mdxValset!=AD_MDXVALSTYPE_EXTENT  || currVal !=0 ))
    {
         try
         {
            m_values = new ESS_MDX_CELL[m_ulNValues];

            if (m_bCellStatus)
            {
               m_statuses = new int[m_ulNValues];
         }
      }
      catch (OutOfMemoryError e)
      {
         throwInsufficientMemoryException(e, m_ulNValues, "mdxRecvRetrBufValues");
      }
      retrBuf         =   m_values;
      retrBufStatuses = m_statuses;
    }

      // Extent encoding: the whole cell array is sized from the tuple counts and prefilled with
      // missing cells, and only the listed ranges are read from the stream.
      if(mdxValset==AD_MDXVALSTYPE_EXTENT)
      {
           int noOfExtents = 0;
           noOfExtents =    ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

           if(currVal == 0)
           {
              int i;

              // allocate the full cell array for the extents
              m_ulNValues = 1;
              // Starts at 1 so the slicer slot is left out of the product; example: tuple counts 3
              // and 4 give 12 cells.
              for(int n=1;n < m_tuplecounts.length;n++)
              {
                 m_ulNValues*=m_tuplecounts[n];
              }

        try
        {
           m_values = new ESS_MDX_CELL[m_ulNValues];
           if ((m_bCellStatus) && (m_protocolType == AD_MDX_RASTER_PROTOCOL_VERSION))
              m_statuses = new int[m_ulNValues];
        }
        catch (OutOfMemoryError e)
        {
           throwInsufficientMemoryException(e, m_ulNValues, "mdxRecvRetrBufValues");
        }
              // Prefilling means any position that no extent covers reads as a missing cell.
              for(int ulCellAcc = 0; ulCellAcc < m_ulNValues; ulCellAcc ++)
              {
                 m_values[ulCellAcc] = createMissingCell();
              }
              //Receive the extents
              for(i=0;i< noOfExtents; i++)
              {
                 int ulStart;
                 int ulEnd;
                 int noOfCells;
                 int ulCellAcc;
                 ulStart = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
                 noOfCells = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
                 // Each extent must lie inside the array; example: with 12 cells, start 10 and
                 // count 2 fill cells 10 and 11, while count 3 is rejected.
                 if (ulStart < 0 || noOfCells < 0 || noOfCells > m_ulNValues - ulStart)
                 {
                    throw new EssMAPIException(new EssMessage(
                            1030736,
                                    4,null,null));
                 }
                 ulEnd = ulStart+ noOfCells-1; //calculate end of extent

                 for(ulCellAcc = ulStart; ulCellAcc <= ulEnd; ulCellAcc ++)
                 {
                    m_values[ulCellAcc] = mdxRecvCellValue(theClient);
                 }
              }
              if(i != noOfExtents)
              {
                throw new EssMAPIException(new EssMessage(
                        1030736,
                                4,null,null));
              }
           }
      }
      else if (mdxValset==AD_MDXVALSTYPE_COMPRESSED)
      {
        // Compressed encoding: one 32-bit bitmap word per 32 rows, where a set bit means the row's
        // value follows in the stream.
        int bitmapCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
        checkReceivedCount(bitmapCount, Integer.MAX_VALUE);

        // Words are read as int and widened to long before the bit tests.
        long[] bitmaps = new long[bitmapCount];
        for (int i = 0; i < bitmapCount; i++)
            bitmaps[i] = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

        int nonMissingCellCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

        for (int i = 0; i < ulRows; i++)
        {
            // Example: row 37 is bit 5 of word 1.
            int cellInd = i >> 5;
            int bitInd = i & 0x1F;
            checkReceivedIndex(cellInd, bitmapCount);
            if ((bitmaps[cellInd] & (1L << bitInd)) > 0)
            {
                retrBuf[i] = mdxRecvCellValue(theClient);
                --nonMissingCellCount;
            }
            else
                retrBuf[i] = createMissingCell();
        }

        // The count sent ahead must match the number of set bits exactly, otherwise the stream is
        // rejected.
        if (nonMissingCellCount != 0)
        {
            throw new EssMAPIException(new EssMessage(
                    1030736,
                            4,null,null));
        }
       }
       else
       {
           // mdxValset = AD_MDXVALSTYPE_UNCOMPRESSED
           int nonMissingCellCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
           // Uncompressed buffers must declare every row as present.
           if (nonMissingCellCount != ulRows)
           {
               throw new EssMAPIException(new EssMessage(
                       1030736,
                               4,null,null));
           }

           for (int i = 0; i < ulRows; i++)
           {
               retrBuf[i] = mdxRecvCellValue(theClient);
           }
       }

       // Statuses follow all the values of the buffer, one per row, and are also OR-ed into each
       // cell's flags from bit 24 up.
       if (m_bCellStatus)
       {
           for (int i = 0; i < ulRows; i++)
           {
               int status = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
               // Extent-encoded raster buffers write into the full result arrays directly.
               if ((m_protocolType == AD_MDX_RASTER_PROTOCOL_VERSION) && (mdxValset == AD_MDXVALSTYPE_EXTENT))
               {
                   m_statuses[i] = status;
                   m_values[i].flags |= (status << AD_MDX_CELLSTATUS_SHIFT);
               }
               else
               {
                   retrBufStatuses[i] = status;
                   retrBuf[i].flags |= (status << AD_MDX_CELLSTATUS_SHIFT);
               }
           }
       }
    }

    /**
     * Reads a dimension's name and its property list of type and name pairs into the slot for that
     * axis and dimension.
     */
    private void mdxRecvDimInfo(EssNetClient theClient, int axisInd, int dimInd) throws IOException, EssMAPIException
    {
        int propInd = 0;

        m_dimnames[axisInd][dimInd] = (String) theClient.adNetReceiveData((short) 10);

        int propCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
        m_proptypes[axisInd][dimInd] = new int[propCount];
        m_propnames[axisInd][dimInd] = new String[propCount];
        for (propInd = 0; propInd < propCount; propInd++)
        {
            int proptype = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
            m_proptypes[axisInd][dimInd][propInd] = proptype;
            m_propnames[axisInd][dimInd][propInd] = (String) theClient.adNetReceiveData((short) 10);
        }
    }

    /**
    * Receive axes descriptions
    */
   private void mdxRecvAxesInfo(EssNetClient theClient) throws IOException, EssMAPIException
   {
      int axesInd;
      int dimInd= 0;

      // Capped at the largest int minus one, so adding the slicer slot cannot overflow.
      int nAxes = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
      checkReceivedCount(nAxes, Integer.MAX_VALUE - 1);
      m_NAllAxes = nAxes + 1;

      // Initialized extra slot 0 as slicer axis
      m_axisdimcounts = new int[m_NAllAxes];
      m_clusteroffsets = new int[m_NAllAxes][];
      m_tuplecounts = new int[m_NAllAxes];
      m_clustercounts = new int[m_NAllAxes];
      m_dimnames = new String[m_NAllAxes][];
      m_proptypes = new int[m_NAllAxes][][];
      m_propnames = new String[m_NAllAxes][][];
      m_clustersizes = new int[m_NAllAxes][];
      m_mbrnames = new String[m_NAllAxes][][][];
      m_mbrFlags = new int[m_NAllAxes][][][];
      m_propvalues = new String[m_NAllAxes][][][][];
      m_ulso = new int[m_NAllAxes][][][];
      m_SmartlistName = new String[m_NAllAxes][][][];
      m_MissingVal = new String[m_NAllAxes][][][];
      m_newNClusters=new int[m_NAllAxes];

      if (nAxes > 0)
      {
         m_ulNAxes = nAxes;
         for (axesInd = 0; axesInd < m_ulNAxes; ++axesInd)
         {
            int axisKey;
            // Axes may arrive in any order; the axis key picks the slot, shifted by one past the
            // slicer.
            axisKey= ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
            checkReceivedIndex(axisKey, m_ulNAxes);
            m_axisdimcounts[axisKey+1] = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
            m_dimnames[axisKey + 1] = new String[m_axisdimcounts[axisKey + 1]];
            m_proptypes[axisKey + 1] = new int[m_axisdimcounts[axisKey + 1]][];
            m_propnames[axisKey + 1] = new String[m_axisdimcounts[axisKey + 1]][];
            for (dimInd = 0; dimInd < m_axisdimcounts[axisKey + 1]; dimInd++)
            {
                mdxRecvDimInfo(theClient, axisKey + 1, dimInd);
            }
         }
      }

      // The slicer dimension count follows all the axes; a positive count marks a slicer, which
      // gets one tuple in one cluster of size one, with one member per dimension.
      m_axisdimcounts[0] = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
      m_dimnames[0] = new String[m_axisdimcounts[0]];
      m_proptypes[0] = new int[m_axisdimcounts[0]][];
      m_propnames[0] = new String[m_axisdimcounts[0]][];
      if (m_axisdimcounts[0] > 0)
      {
          m_bSlicerPresent = true;
      }

      if (m_bSlicerPresent)
      {
          m_tuplecounts[0] = m_clustercounts[0] = 1;
          m_clusteroffsets[0] = new int[1];
          m_clusteroffsets[0][0] = 0;
          m_clustersizes[0] = new int[1];
          m_clustersizes[0][0] = 1;
          m_mbrnames[0] = new String[1][m_axisdimcounts[0]][];
          m_mbrFlags[0] = new int[1][m_axisdimcounts[0]][];
          m_propvalues[0] = new String[1][m_axisdimcounts[0]][][];
          m_ulso[0] = new int[1][m_axisdimcounts[0]][];
          m_SmartlistName[0]=new String[1][m_axisdimcounts[0]][];
          m_MissingVal[0]=new String[1][m_axisdimcounts[0]][];

          // Receive slicer metadata
          for (dimInd = 0; dimInd < m_axisdimcounts[0]; ++dimInd)
          {
             m_mbrnames[0][0][dimInd] = new String[1];
             m_mbrFlags[0][0][dimInd] = new int[1];
             m_propvalues[0][0][dimInd] = new String[1][];
             m_ulso[0][0][dimInd] = new int[1];
             m_SmartlistName[0][0][dimInd]=new String[1];
             m_MissingVal[0][0][dimInd]=new String[1];
            // For the slicer, each dimension's description is immediately followed by its single
            // member.
            mdxRecvDimInfo(theClient, 0, dimInd);
            mdxRecvMbr(theClient, 0, 0, dimInd, 0);
          }
    }
   }

   /**
    * Receive cube metadata information
    */
   private void mdxRecvCubeMetadata(EssNetClient theClient) throws IOException, EssMAPIException
   {
      if(m_ulNAxes==0)
      {
      }
      int i;

      //Receive Cluster info from 0 to (m_ulNAxes-1)
      int     m_ulNonemptyAxis = m_bNonempty ? m_ulNAxes - 1 : m_ulNAxes;
     // Reads the cluster and member lists for every axis except the nonempty one, whose tuples
     // come later in mdxRecvNonemptyValues.
     for(i = 0; i < m_ulNonemptyAxis; i++)
     {
       int j;
       int clusSize;
       int pCount;
       int axesId = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
       checkReceivedIndex(axesId, m_ulNAxes);

         // Shifts the zero-based axis id past the slicer slot.
         axesId++;
         m_tuplecounts[axesId] = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

         m_clustercounts[axesId] = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

         int count = m_clustercounts[axesId];

         // An axis with zero clusters keeps null member arrays.
         if (count != 0)
         {
            m_clustersizes[axesId] = new int[count];
            m_mbrnames[axesId] =  new String[count][][];
            m_mbrFlags[axesId] = new int[count][][];
            m_propvalues[axesId] =  new String[count][][][];
            m_clusteroffsets[axesId] =  new int[count];
            m_ulso[axesId] = new int[count][][];
            m_SmartlistName[axesId]=new String[count][][];
            m_MissingVal[axesId]=new String[count][][];
         }

         int offCluster = 0;

         for(j = 0; j < count; j++)
         {
            int k;
            int nDims;

            int ulCluster = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();
            clusSize = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

            m_clustersizes[axesId][j] = clusSize;

            pCount = 1;

            nDims = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

            if (nDims != m_dimnames[axesId].length);

            m_mbrnames[axesId][j] = new String[nDims][];
            m_mbrFlags[axesId][j] = new int[nDims][];
            m_propvalues[axesId][j] = new String[nDims][][];
             m_ulso[axesId][j]=new int[nDims][];
            m_SmartlistName[axesId][j]=new String[nDims][];
            m_MissingVal[axesId][j]=new String[nDims][];

            for(k = 0; k < nDims; k++)
            {
               int  l;
               int  cnt = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
               // A cluster is the cross product of its dimensions' member lists, so its size is
               // the product of the member counts; example: 2 and 3 members give 6 tuples.
               pCount = pCount*cnt;

               m_mbrnames[axesId][j][k] = new String[cnt];
               m_mbrFlags[axesId][j][k] = new int[cnt];
               m_propvalues[axesId][j][k] = new String[cnt][];
               m_ulso[axesId][j][k]=new int[cnt];
               m_SmartlistName[axesId][j][k]=new String[cnt];
               m_MissingVal[axesId][j][k]=new String[cnt];
               for(l = 0; l < cnt; ++l)
               {
                     mdxRecvMbr(theClient, axesId, j, k, l);
               }
            }
            // A size that disagrees with the product fails the query with a metadata error.
            if(clusSize!=pCount)
            {
              throw new EssMAPIException(new EssMessage(
                      1030737,
                              4,null,null));
            }
            // Offsets are running sums of the cluster sizes; example: sizes 6 and 4 give offsets 0
            // and 6, covering 10 tuples.
            m_clusteroffsets[axesId][j] = offCluster;
            offCluster += pCount;
         }

     }

    // Smartlist names are read only from servers at or above this version and only when bit 4 of
    // the requested cell properties is set, the same bit mdxRecvCellValue checks before it reads a
    // smartlist index.
    if (m_apiCtx.getServerVersion() >= 725248 && (m_ulQueryCellProperties&AD_MDX_PROTOCOLFLAG_CELLPROPS) > 0)
    {
        // receive the smartlist names referenced by cell values
        m_smCount = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
        checkReceivedCount(m_smCount, Integer.MAX_VALUE);
        m_smNames = new String[m_smCount];

        if (m_smCount > 0)
        {
            for (int smInd = 0; smInd < m_smCount; smInd++)
            {
                m_smNames[smInd] = (String)theClient.adNetReceiveData((short) 10);
            }
        }
    }
   return;
   }

   /**
    * Reads one member into the cluster arrays at [axis][cluster][dimension][member]: its name, the
    * calculated flag and, for calculated members on newer servers, a custom-properties flag.
    * Ordinary members and calculated members with custom properties carry their own property
    * values on the wire. Other calculated members carry none and get the NONE marker for each
    * property that the dimension declares.
    */
   private void mdxRecvMbr(EssNetClient theClient, int axesId, int cLus, int m, int n)
                        throws IOException, EssMAPIException
   {
      int nProps, mNameLen;
      String mName;
      boolean customObjectProps = false;

      mName = (String) theClient.adNetReceiveData((short) 10);
      m_mbrnames[axesId][cLus][m][n] = mName;

      boolean flags = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();
      if (flags)
      {
        // Set calculated member flag bit
          m_mbrFlags[axesId][cLus][m][n] |= AD_MDX_APIMBR_FLAGS_CALCMBR;
       }

      // newer servers send a custom-object-properties flag for calculated members
      if(flags && (m_apiCtx.getServerVirtualVersion() >= 3116222111612928L))
      {
            customObjectProps = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();

            if (customObjectProps)
        {
               // Set custom object property flag bit
               m_mbrFlags[axesId][cLus][m][n] |= AD_MDX_APIMBR_FLAGS_CUSTOBJPROPS;
            }
      }

       nProps = 0;
       // Ordinary members and calculated members with custom properties send their own property
       // count and values.
       if (!flags || customObjectProps)
       nProps = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
       else
       {
          // Sized from the dimension's declared properties, so mdxRecvDimInfo must already have
          // run for this axis and dimension.
          nProps = m_proptypes[axesId][m].length;
       }
       m_propvalues[axesId][cLus][m][n] = new String[nProps];

       for (int propInd = 0; propInd < nProps; propInd++)
       {
          if (flags && !customObjectProps)
        {
           m_propvalues[axesId][cLus][m][n][propInd] = NONEPROPVALSTR;
        }
        else
        {
                m_propvalues[axesId][cLus][m][n][propInd] = mdxRecvPropValue(theClient);
        }
       }
  }

  /**
   * Same member decoding as the array overload, but it stores into a standalone cluster; axesId
   * only selects the property types for calculated members.
   */
  private void mdxRecvMbr(EssNetClient theClient, _ESS_MDX_CLUSTER_T objCluster, int axesId, int m, int n)
                        throws IOException, EssMAPIException
   {
      int nProps, mNameLen;
      String mName;
      boolean customObjectProps = false;

      mName = (String) theClient.adNetReceiveData((short) 10);
      objCluster.mbrnames[m][n] = mName;

      boolean flags = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();
      if (flags)
      {
        // Set calculated member flag bit
        objCluster.bMbrFlags[m][n] |= AD_MDX_APIMBR_FLAGS_CALCMBR;
       }

      // newer servers send a custom-object-properties flag for calculated members
      if(flags && (m_apiCtx.getServerVirtualVersion() >= 3116222111612928L))
      {
                customObjectProps = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();

                if (customObjectProps)
        {
                    // Set custom object property flag bit
                    objCluster.bMbrFlags[m][n] |= AD_MDX_APIMBR_FLAGS_CUSTOBJPROPS;
                }
      }

      nProps = 0;
       if (!flags || customObjectProps)
          nProps = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
       else
       {
          nProps = m_proptypes[axesId][m].length;
       }
       objCluster.propvalues[m][n] = new String[nProps];

       for (int propInd = 0; propInd < nProps; propInd++)
       {
          if (flags && !customObjectProps)
        {
           objCluster.propvalues[m][n][propInd] = NONEPROPVALSTR;
        }
        else
        {
            objCluster.propvalues[m][n][propInd] = mdxRecvPropValue(theClient);
        }
       }
  }

   /**
    * Reads a type code and then a value of that type, returning it as text; type 0 yields the NONE
    * marker and an unknown code fails the query.
    */
   private String mdxRecvPropValue(EssNetClient theClient) throws IOException, EssMAPIException
   {
      int propType = 0;
      int propintVal = 0;
      double propreVal = 0;
      boolean propboolVal = false;
      String propstrVal = null;

    String propVal = null;

      propType = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();

      // the type code selects how the property value is read
      switch (propType)
      {
           case 0:
                 propVal = NONEPROPVALSTR;
                 break;

           case 6:
                 propintVal = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
                 propVal = "" + propintVal;
                 break;

           case 8:
                 propreVal = ((Double) theClient.adNetReceiveData((short) 8)).doubleValue();
                 propVal = String.valueOf(propreVal);
                 break;

           case 9:
                 propboolVal = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();
                 propVal = propboolVal == true ? new String("true") : new String("false");
                 break;

           case 10:
                 propstrVal = (String) theClient.adNetReceiveData((short) 10);
                 propVal = propstrVal;
                 break;

           case 11:
                 // Widened to long before multiplying by 1000, so large values do not overflow;
                 // example: 5 becomes 5000.
                 long time = 0L;
                 int dateVal = ((Integer) theClient.adNetReceiveData((short) 14)).intValue();
                 time = dateVal;
                 time *= 1000;
                 propVal = String.valueOf(time);
                 break;

           default:
                  throw new EssMAPIException(new EssMessage(
                        1030740,
                                4,null,null));
      }
    return propVal;
   }

   /**
    * Reads a cell's double value and, when cell properties are on, a packed type-and-flags word.
    * The word may be followed by a formatted value, a format string and a smartlist index, each
    * present only when it was requested and the flags allow it.
    */
   private ESS_MDX_CELL mdxRecvCellValue(EssNetClient theClient)
   throws IOException, EssMAPIException
   {
      ESS_MDX_CELL currCell = new ESS_MDX_CELL();
      String opName = "EssMdxRecvCellValue";

       currCell.dbVal = ((Double) theClient.adNetReceiveData((short) 8)).doubleValue();

      if(m_bCellProps)
     {
        // Example: 0x00300001 gives type 1 and flags 0x30, so neither the formatted value nor the
        // format string follows.
        int cellBits = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
        currCell.type = (short)(cellBits & AD_MDX_CELLTYPE_MASK);
        currCell.flags = cellBits>>AD_MDX_CELLFLAGS_SHIFT;

        // formatted value
        if ((m_ulQueryCellProperties & 1) > 0 && (currCell.flags & 0x20) == 0)
        {
            currCell.fmtVal = (String) theClient.adNetReceiveData((short) 10);
        }

        // A clear 0x10 flag allows a format string; the formatted value above is gated by the 0x20
        // flag instead.
        boolean rolapForm = ((currCell.flags & 0x10) == 0);
        // format string
        if (rolapForm && ((m_ulQueryCellProperties & 2) > 0))
        {
                 currCell.fmtStr = (String) theClient.adNetReceiveData((short) 10);
        }
        // smartlist cell
        if ((m_ulQueryCellProperties & 4) > 0 && currCell.type == 1)
        {
            // The index must point into the names received with the cube metadata.
            int smidx = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();
            if (m_smNames == null)
            {
               throw new EssMAPIException(new EssMessage(
                       1030736,
                               4,null,null));
            }
            checkReceivedIndex(smidx, m_smNames.length);
            currCell.smartlistName = m_smNames[smidx];
        }
      }
      return currCell;
        }

   /**
    * Registers a context in the lowest free slot and returns that slot plus one, so 0 is never a
    * valid handle; it fails once all 1000 slots are taken.
    */
   static int get_hMdxCtxForQuery(EssMDX_QryCtx theCtx) throws EssMAPIException
   {
      int ctxId;
      String msgIdMaxMdxQueriesInSession = "Reached_limit_of_allowable_MDX_queries";

      synchronized (s_mdxQryCtxsLock)
      {
         for (ctxId = 0; ctxId < s_mdxQryCtxs.length; ctxId++)
         {
            if (s_mdxQryCtxs[ctxId] == null)
            {
               s_mdxQryCtxs[ctxId] = theCtx;
               return ctxId+1;
            }
         }
      }
      throw new EssMAPIException(-1,msgIdMaxMdxQueriesInSession,EssMAPIException.NOARGS,1);
   }

   /**
    * Turns a one-based handle back into its context; an in-range handle whose slot was closed
    * yields null rather than an error.
    */
   static EssMDX_QryCtx getMDXCtxFromHandle(long hMdxQuery) throws EssMAPIException
   {
      EssMDX_QryCtx theMdxCtx = null;
      // The range is checked before the lock is taken.
      if ((hMdxQuery >= 1) && (hMdxQuery <= s_mdxQryCtxs.length))
      {
         synchronized (s_mdxQryCtxsLock)
         {
            theMdxCtx = s_mdxQryCtxs[(int)hMdxQuery - 1];
         }
      }
      else
      {
         throw new EssMAPIException(new EssMessage(
                 1030749,
                            4));
      }
      return theMdxCtx;
   }

   /**
    * Frees the handle's slot; freeing a slot that is already free changes nothing.
    */
   static void closeMdxQueryHandle(long hMdxQuery) throws EssMAPIException
   {
      if ((hMdxQuery >= 1) && (hMdxQuery <= s_mdxQryCtxs.length))
      {
         synchronized (s_mdxQryCtxsLock)
         {
            s_mdxQryCtxs[(int)hMdxQuery - 1] = null;
         }
      }
      else
      {
         throw new EssMAPIException(new EssMessage(
                 1030749,
                            4));
      }
   }

   /**
    * Stores the connection and the query text; nothing is sent until executeQuery runs.
    */
   EssMDX_QryCtx(Connection theCtx, String qryStr) throws EssMAPIException
   {
      m_apiCtx   = theCtx;
      m_qryString = qryStr;
   }

   /**
    * Reports axes numbered 1 to m_ulNAxes, plus 1 or 0 for whether a slicer exists.
    */
   EssMdxGetAxesResult mdxGetAxes()
         throws EssMAPIException
   {
      long ulAxes[] = new long[m_ulNAxes];

      for (int i = 0; i < ulAxes.length; i++)
      {
         ulAxes[i] = (long)(i+1);
      }

      return (new EssMdxGetAxesResult(ulAxes,(long)(m_bSlicerPresent ? 1 : 0)));
   }

   /**
    * Takes a one-based axis number and reads entry number-minus-one of the tuple and
    * dimension-count arrays, as laid out after adjustMetaDataForSlicer; dimensions are reported as
    * the numbers 1 to the count.
    */
   EssMdxGetAxisInfoResult mdxGetAxisInfo(long ulAxisNum)
         throws EssMAPIException
   {
      int ulNTuples;
      long[] dimNums;
      int ulNDims;

      if ((ulAxisNum < 1) || (ulAxisNum > m_tuplecounts.length))
      {
         throw new EssMAPIException(new EssMessage(
                 1030749,
                            4));
      }

      // Convert one-based axis number to a zero-based index
      ulNTuples = m_tuplecounts[(int)ulAxisNum - 1];

      // Convert one-based axis number to a zero-based index
      ulNDims = m_axisdimcounts[(int)ulAxisNum - 1];
      dimNums = new long[ulNDims];

      for (int i = 0; i < ulNDims; i++)
      {
         dimNums[i] = (long)(i+1);
      }

      return (new EssMdxGetAxisInfoResult(ulNTuples, dimNums));
   }

   void setRalnetiaAPIContext(Connection theCtx)
   {
      m_apiCtx = theCtx;
   }

   Connection getRalnetiaAPIContext()
   {
      return m_apiCtx;
   }
   void setQryString(String qryString)
   {
      m_qryString = qryString;
   }

   String getQryString()
   {
      return m_qryString;
   }
   void setIfXmlaMode(boolean bXmlaMode)
   {
      m_bXmlaMode = bXmlaMode;
   }

   boolean getIfXmlaMode()
   {
      return m_bXmlaMode;
   }

   void setIfSlicerPresent(boolean bSlicer)
   {
      m_bSlicerPresent = bSlicer;
   }

   boolean getIfSlicerPresent()
   {
      return m_bSlicerPresent;
   }

   /**
    * executeQuery replaces any value set here with the flag the server sends.
    */
   void setIfNonempty(boolean bNonempty)
   {
      m_bNonempty = bNonempty;
   }

   boolean getIfNonempty()
   {
      return m_bNonempty;
   }

   void setIfDataLess(boolean bDataLess)
   {
      m_bDataLess = bDataLess;
   }

   boolean getIfDataLess()
   {
      return m_bDataLess;
   }

   void setIfHideRestrictedData(boolean bHideRestrictedData)
   {
      m_bHideRestrictedData = bHideRestrictedData;
   }

   boolean getIfHideRestrictedData()
   {
      return m_bHideRestrictedData;
   }

   void setIfCellStatus(boolean bCellStatus)
   {
      m_bCellStatus = bCellStatus;
   }

   boolean getIfCellStatus()
   {
      return m_bCellStatus;
   }

   public void setIfSmartlistValNumeric(boolean isNumeric) throws EssException
   {
       m_bSmartlistTypeNumeric = isNumeric;
   }

   public boolean getIfSmartlistValNumeric() throws EssException
   {
       return m_bSmartlistTypeNumeric;
   }

   void setBufSize(int ulBufSize)
   {
      m_ulBufSize = ulBufSize;
   }

   int getBufSize()
   {
      return m_ulBufSize;
   }

   /**
    * Overwritten by executeQuery when the server reports a nonempty axis.
    */
   void setNonemptyAxis(int ulNonemptyAxis)
   {
      m_ulNonemptyAxis = ulNonemptyAxis;
   }

   int getNonemptyAxis()
   {
      return m_ulNonemptyAxis;
   }

   void setMbrIdType(int mbrIdType)
   {
      m_mbrIdType = mbrIdType;
   }

   int getMbrIdType()
   {
      return m_mbrIdType;
   }

   /**
    * executeQuery turns this on when the server's protocol word asks for cell properties;
    * otherwise a value set here stays in effect.
    */
   public void setIfCellProps(boolean bCellProps)
   {
       m_bCellProps = bCellProps;
   }
    public boolean getIfCellProps()
   {
      return m_bCellProps;
   }

    public void setQueryCellProperties(int queryCellProperties)
   {
       m_ulQueryCellProperties = queryCellProperties;
   }

   public int getQueryCellProperties()
   {
      return m_ulQueryCellProperties;
   }

   public void setQueryOptions(int queryOptions)
   {
      m_ulQueryOptions =    queryOptions;
   }

   public int getQueryOptions()
   {
      return m_ulQueryOptions;
   }

   /**
    * Sends the query and receives the complete result into this context's fields. The receive
    * order is fixed: protocol word, axes, nonempty flag and axis, cube metadata, protocol version,
    * then values. The session is disconnected and closed on every exit from the request block,
    * including the early return for ROLAP answers.
    */
   void executeQuery() throws EssMAPIException
   {
      // Example: with the default member id type 8 and only cell status requested, the word is
      // 0x0004|8|0x0080 = 0x008C.
      int ulQueryOptions = ESS_MDX_OUTPUT_FORMAT_NATIVE | m_mbrIdType;
      boolean bUseAliasName = true;
      boolean bInclRestrictData = true;
      String opName = "EssMdxExecuteQuery";

      if (m_bXmlaMode)
        ulQueryOptions |= ESS_MDX_XMLA_MODE;
    if (m_bDataLess)
        ulQueryOptions |= ESS_MDX_DATALESS;
    if (m_bHideRestrictedData)
        ulQueryOptions |= ESS_MDX_HIDE_RESTRICTED_DATA;
    if (m_bCellStatus)
        ulQueryOptions |= ESS_MDX_CELL_STATUS;

    // Map the requested cell properties and query options to query flags
    if((m_ulQueryCellProperties & 1) > 0)
            ulQueryOptions|= 0x400;
    if((m_ulQueryCellProperties & 4) > 0)
        ulQueryOptions |= 0x4000;
    if((m_ulQueryCellProperties & 2) > 0)
        ulQueryOptions |= 0x800;
    if((m_ulQueryCellProperties & 8) > 0)
        ulQueryOptions |= 0x8000;

    // Bits 1 and 2 of m_ulQueryOptions map to 0x1000 and 0x2000.
    if ((m_ulQueryOptions & 1) > 0)
        ulQueryOptions |= 0x1000;
    if ((m_ulQueryOptions & 2) > 0)
        ulQueryOptions |= 0x2000;

   EssNetClient theClient =  m_apiCtx.getSession();

    // Unicode encoding is chosen when the connection reports application type 2.
    boolean bEncodeToUnicode = (m_apiCtx.getAppType() == 2 ? true : false);

    byte[] pEncodedStrVal = EssUtils.getBytes(m_qryString, false, null);
    // The extra byte stays zero from array initialisation, so the copied query text ends with a
    // null terminator.
    int nStrLen = pEncodedStrVal.length + 1; // add 1 byte for null terminator
        byte[] sp11Buffer = new byte[nStrLen];

        System.arraycopy(pEncodedStrVal, 0, sp11Buffer, 0,nStrLen - 1);

    try
           {
               theClient.connect(m_apiCtx.getServerName(), m_apiCtx.getServerPort(), bEncodeToUnicode, m_apiCtx.getNativeCharset());
               // Request 10111 carries the login id, followed by the options, the buffer size, a
               // zero short, the alias and restricted-data booleans, and the query bytes.
               theClient.adNetSendRequest(10111, 6,
                  m_apiCtx.getLoginID());

               theClient.adNetSendData(new Integer(ulQueryOptions), 6, 4);
               theClient.adNetSendData(new Integer(m_ulBufSize), 6, 4);
               theClient.adNetSendData(new Short((short) 0), 4, 2);
               theClient.adNetSendData(new Boolean(bUseAliasName), 9, 1);
               theClient.adNetSendData(new Boolean(bInclRestrictData), 9, 1);
               theClient.adNetSendData(sp11Buffer, 16, 0);

               theClient.adNetReceiveResponse();

               // Check for error conditions reported by the server
               EssMAPIDir.checkNetError(m_apiCtx, theClient);

               if(m_apiCtx != null)
               {
                    // The same field first holds the protocol flags word and is overwritten with
                    // the protocol version after the cube metadata.
                    if (m_apiCtx.getServerVersion() >= 589824)
                    {
                        m_protocolType = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();

                        // A ROLAP answer sets the connection state to 2 and returns without
                        // reading any result; the finally block still closes the session.
                        if (((m_protocolType & AD_MDX_PROTOCOLFLAG_ROLAP) > 0))
                        {
                            m_apiCtx.setState((short) 2);
                            return;
                        }
                        if ((m_protocolType & AD_MDX_PROTOCOLFLAG_CELLPROPS) > 0)
                        {
                            m_bCellProps = true;
                        }
                    }

                     // receive information about tuples/axes
                     mdxRecvAxesInfo(theClient);

                     //receive information if nonempty-rows-clause present and cluster information
                     m_bNonempty = ((Boolean) theClient.adNetReceiveData((short) 9)).booleanValue();
                     if (m_bNonempty)
                     {
                        m_ulNonemptyAxis = ((Integer) theClient.adNetReceiveData((short) 6)).intValue();
                     }

                     mdxRecvCubeMetadata(theClient);

                     // Servers below this version send no protocol version and are treated as
                     // regular.
                     if(m_apiCtx.getServerVersion()<463360)
                     {             
                        m_protocolType=AD_MDX_REG_PROTOCOL_VERSION;         
                     }
                     else
                     {
                         m_protocolType = ((Integer)theClient.adNetReceiveData((short) 6)).intValue();
                     }


                     // The nonempty flag takes precedence over the protocol version when the
                     // values path is chosen.
                     if (m_bNonempty)
                     {
                         mdxRecvNonemptyValues(theClient);
                     }
                    else if (m_protocolType ==AD_MDX_REG_PROTOCOL_VERSION)
                     {
                         mdxRecvCompleteValues(theClient);
                     }
                     else if (m_protocolType ==AD_MDX_ROLAP_PROTOCOL_VERSION)
                     {
                         mdxSqlRecvCompleteValues(theClient);
                     }
                     else if (m_protocolType == AD_MDX_RASTER_PROTOCOL_VERSION)
                    {
                        mdxRecvRasterValues(theClient);
                     }
                     else
                     {
                        // Unknown protocol versions fail with the received value in the message.
                        throw new EssMAPIException(new EssMessage(
                                1030755,
                                        4, m_protocolType + "", null));

        }

        // Correct the data and metadata structures according to the slicer axis
        adjustMetaDataForSlicer();

            }
      }
      catch (EssMAPIException e)
      {
         // Protocol errors are logged with the query and the options word and rethrown unchanged.
         DsfLoggingService.sm_logDebug("Failed MDXQuery MAPI: " +m_qryString +" ;With flags: "+ulQueryOptions);
         throw e;
      }
      catch (IOException e)
      {
         DsfLoggingService.sm_logDebug("Failed MDXQuery IOE: " +m_qryString +" ;With flags: "+ulQueryOptions);
         // I/O failures are rewrapped as EssMAPIException carrying the original message.
         throw new EssMAPIException(e.getMessage());
      }
      catch (RuntimeException e)
      {
         DsfLoggingService.sm_logDebug("Failed MDXQuery RE: " +m_qryString +" ;With flags: "+ulQueryOptions);
         DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                                    "Unexpected_Runtime_Error_in_executeQuery",
                                    new Object[]{e.getMessage()},"");
         DsfLoggingService.sm_logError(e);
         throw e;
      }
    catch (OutOfMemoryError e)
    {
        DsfLoggingService.sm_logDebug("Failed MDXQuery OOME: " +m_qryString +" ;With flags: "+ulQueryOptions);
        // An out-of-memory error drops the result arrays and requests a collection before a memory
        // error is reported.
        clearDataResultStructures();
        System.gc();
        DsfLoggingService.sm_logError(e);
        throw new EssMAPIException(new EssMessage(
                1030753,
                        4,null,null));
    }
      finally
      {
          try
          {
              theClient.reqDisconnect();
          }
          catch(IOException ioe)
          {
              // ignore failures while disconnecting
          }
          // close runs even when the disconnect request fails.
          theClient.close();
      }
   }



   /**
    * When no slicer was received, drops slot 0 from each per-axis array so that axis n moves to
    * index n-1; with a slicer, slot 0 keeps the slicer. Example: two axes give arrays of length 3
    * that shrink to length 2.
    */
   private void adjustMetaDataForSlicer()
   {
      if (!m_bSlicerPresent)
      {
         int newAxesNum = m_ulNAxes;
         int newNAxes = m_ulNAxes;

         int newAxisdimcounts[] = new int[newNAxes];
         int newClusteroffsets[][] = new int[newNAxes][];
         int newTuplecounts[] = new int[newNAxes];
         int newClustercounts[] = new int[newNAxes];
         String newDimnames[][] = new String[newNAxes][];
         int newProptypes[][][] = new int[newNAxes][][];
         String newPropnames[][][] = new String[newNAxes][][];
         int newClustersizes[][] = new int[newNAxes][];
         String newMbrnames[][][][] = new String[newNAxes][][][];
         int newMbrFlags[][][][] = new int[newNAxes][][][];
         String newPropvalues[][][][][] = new String[newNAxes][][][][];
      _ESS_MDX_EXTENT_T newExtentArr[][] = new _ESS_MDX_EXTENT_T[newNAxes][];
      int newNClusters[]=new int[newNAxes];

         // Arrays left null by the receive path become arrays of empty slots rather than staying
         // null.
         if (m_axisdimcounts != null) System.arraycopy(m_axisdimcounts, 1, newAxisdimcounts, 0, newNAxes);
         if (m_clusteroffsets != null) System.arraycopy(m_clusteroffsets, 1, newClusteroffsets, 0, newNAxes);
         if (m_tuplecounts != null) System.arraycopy(m_tuplecounts, 1, newTuplecounts, 0, newNAxes);
         if (m_clustercounts != null) System.arraycopy(m_clustercounts, 1, newClustercounts, 0, newNAxes);
         if (m_dimnames != null) System.arraycopy(m_dimnames, 1, newDimnames, 0, newNAxes);
         if (m_proptypes != null) System.arraycopy(m_proptypes, 1, newProptypes, 0, newNAxes);
         if (m_propnames != null) System.arraycopy(m_propnames, 1, newPropnames, 0, newNAxes);
         if (m_clustersizes != null) System.arraycopy(m_clustersizes, 1, newClustersizes, 0, newNAxes);
         if (m_mbrnames != null) System.arraycopy(m_mbrnames, 1, newMbrnames, 0, newNAxes);
         if (newMbrFlags != null) System.arraycopy(m_mbrFlags, 1, newMbrFlags, 0, newNAxes);
         if (m_propvalues != null) System.arraycopy(m_propvalues, 1, newPropvalues, 0, newNAxes);
         if (m_extentArr != null) System.arraycopy(m_extentArr, 1, newExtentArr, 0, newNAxes);
         if(m_newNClusters!=null) System.arraycopy(m_newNClusters,1,newNClusters,0,newNAxes);

         m_axisdimcounts = newAxisdimcounts;
         m_clusteroffsets = newClusteroffsets;
         m_tuplecounts = newTuplecounts;
         m_clustercounts = newClustercounts;
         m_dimnames = newDimnames;
         m_proptypes = newProptypes;
         m_propnames = newPropnames;
         m_clustersizes = newClustersizes;
         m_mbrnames = newMbrnames;
         m_mbrFlags = newMbrFlags;



    m_propvalues = newPropvalues;
         m_extentArr = newExtentArr;
         m_newNClusters=newNClusters;

         newAxisdimcounts = null;
         newClusteroffsets = null;
         newTuplecounts = null;
         newClustercounts = null;
         newDimnames = null;
         newProptypes = null;
         newPropnames = null;
         newClustersizes = null;
         newMbrnames = null;
         newPropvalues = null;
         newMbrFlags = null;
         newExtentArr = null;
         newNClusters  = null;
      }
   }

   // Return all data to JAPI
   Serializable[] getAllDataForJAPI() throws EssMAPIException
   {
      // Correct the data structures
      if(m_protocolType==AD_MDX_RASTER_PROTOCOL_VERSION && m_extentArr!=null)
      {
         // Raster results with extents are rebuilt axis by axis; the index is shifted by one only
         // when the slicer slot was kept.
         for(int i=0;i<m_ulNAxes;i++)
         {
            try
           {
             if(m_bSlicerPresent)
               mdxCreateNonEmptyClusters(i+1);
             else
                 mdxCreateNonEmptyClusters(i);
           }
            catch (OutOfMemoryError e)
            {
               clearDataStructures();
               throwInsufficientMemoryException(e, m_ulNValues, "EssMdxCreateNonEmptyClusters");
            }
         }
         // Runs before clearDataStructures, which discards the m_New* arrays that this reads.
         replaceNewClusters();
      }

      // Release residual data structures
      clearDataStructures();

      // Callers read the entries by position: tuple counts, cluster counts, dimension names,
      // property types, property names, cluster sizes, member names, property values, cells,
      // statuses, slicer flag and member flags.
      Serializable[] allData = new Serializable[12];

      allData[0] = m_tuplecounts;
      allData[1] = m_clustercounts;
      allData[2] = m_dimnames;
      allData[3] = m_proptypes;
      allData[4] = m_propnames;
      allData[5] = m_clustersizes;
      allData[6] = m_mbrnames;
      allData[7] = m_propvalues;
      allData[8] = m_values;
      allData[9] = m_statuses;
      allData[10] = m_bSlicerPresent ? Boolean.TRUE : Boolean.FALSE;
      allData[11] = m_mbrFlags;

      // Member EMC properties are collected only for this connection type, and only when its
      // isBPMUMC check returns true.
      if (m_apiCtx instanceof EssGConnection && ((EssGConnection)m_apiCtx).isBPMUMC())
         setAllEmcs();

      return allData;
   }

   /**
    * Used on memory failures to drop the large result arrays; afterwards the context has no data
    * left to return.
    */
   private void clearDataResultStructures()
   {
      m_tuplecounts = null;
      m_clustercounts = null;
      m_dimnames = null;
      m_proptypes = null;
      m_propnames = null;
      m_clustersizes = null;
      m_mbrnames = null;
      m_propvalues = null;
      m_values = null;
      m_statuses = null;
   }

   /**
    * Returns the field itself, so callers see any later change to it.
    */
   Serializable getMemberFlagsArray()
   {
      return m_mbrFlags;
   }

   // EMC handling

   private void setAllEmcs()
   {
        // Walks every axis, cluster and dimension. Where the dimension declares a property named
        // EMC in any letter case, each member's trimmed name is registered with its trimmed EMC
        // value when that value is present, and with a running dimension id. The id advances once
        // per cluster-dimension pair that has the property, so a dimension spread over several
        // clusters receives several ids.
        int totalAxeSize = m_clustercounts.length;

        int mbrCount = 0;
        int totalClustersSize = 0;
        int totalDimsSize = 0;
        int totalPropsSize = 0;
        int dimId = 0;

        for (int i=0; i<totalAxeSize; i++)
        {
            totalClustersSize = m_clustercounts[i];
            for (int j=0; j<totalClustersSize; j++)
            {
                totalDimsSize = m_mbrnames[i][j].length;
                for (int k=0; k<totalDimsSize; k++)
                {
                    // Property names are kept per axis and dimension, so dimension k of every
                    // cluster reads the names of the axis's dimension k.
                    totalPropsSize = m_propnames[i][k].length;
                    int propId = -1;
                    for (int l=0; l<totalPropsSize; l++)
                    {
                        if (m_propnames[i][k][l].equalsIgnoreCase("EMC")) {
                            propId = l;
                            break;
                        }
                    }
                    if (propId != -1)
                    {
                        mbrCount = m_mbrnames[i][j][k].length;
                        for (int m=0; m<mbrCount; m++)
                        {
                            String mbrName = m_mbrnames[i][j][k][m];
                            String emcValue = m_propvalues[i][j][k][m][propId];
                            if (emcValue != null)
                               ((EssGConnection)m_apiCtx).getBPMInfo().addEMC(mbrName.trim(), emcValue.trim() );

                            ((EssGConnection)m_apiCtx).getBPMInfo().addMemberDimId(dimId, mbrName.trim());
                        }
                        dimId++;
                    }
                }
            }
        }
   }
   /**
     * This method creates an item with flag set to MISSING.
     */
    private static void checkReceivedIndex(int index, int size) throws EssMAPIException
    {
        // Accepts 0 to size-1; any other value is treated as a corrupt stream.
        if (index < 0 || index >= size)
        {
            throw new EssMAPIException(new EssMessage(
                    1030736,
                            4,null,null));
        }
    }

    private static void checkReceivedCount(int count, int max) throws EssMAPIException
    {
        // Accepts 0 to max inclusive; any other value is treated as a corrupt stream.
        if (count < 0 || count > max)
        {
            throw new EssMAPIException(new EssMessage(
                    1030736,
                            4,null,null));
        }
    }

    /**
     * Missing cells hold MISSGCELL and have flag bit 0x0001 set; no other field is filled.
     */
    private ESS_MDX_CELL createMissingCell()
    {
        ESS_MDX_CELL c = new ESS_MDX_CELL();
        c.dbVal = MISSGCELL;
        c.flags |= 0x0001; // Set valid/invalid/missing bits to missing
        return c;
    }

    /**
     * Logs free and maximum heap in megabytes together with the cell count and an estimate of 16
     * bytes per cell, plus 4 when statuses are on, then drops the result arrays and throws.
     * Example: 1,000,000 cells with statuses estimate 20,000,000 bytes, which is logged as 19
     * megabytes.
     */
    private void throwInsufficientMemoryException(Error e, int theNVals,
                                                  String opName)
         throws EssMAPIException
   {
      long freeMemory = Runtime.getRuntime().freeMemory() / (1024 * 1024);
      long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);

      Object[] inserts =
         {
             new Long(freeMemory),
             new Long(maxMemory),
             new Integer(theNVals),
             new Integer((theNVals * (16 + (m_bCellStatus ? 4 : 0))) /
                         (1024 * 1024))
             };

       DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                                    "Insufficient_Memory_exception_for_MDX",
                                    inserts,
                                    "");

      clearDataResultStructures();

      throw new EssMAPIException(new EssMessage(
              1030753,
                      4,null,null));
   }
}
