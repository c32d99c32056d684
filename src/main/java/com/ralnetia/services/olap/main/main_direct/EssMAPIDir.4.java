package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartDefConnect;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTOTLCHGFILE;
import com.ralnetia.services.olap.main.EssPARTOTLQRYFILTER;
import com.ralnetia.services.olap.main.EssPARTOTLQUERY;
import com.ralnetia.services.olap.main.EssPARTREPL;
import com.ralnetia.services.olap.main.EssPROCSTATE;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVERSION;
import com.brinera.dsf.server.framework.DsfLoggingService;

/**
 * Static helpers that read, change and write back both halves of a partition definition. One half
 * lives on the database behind the given connection and the other on a database reached through a
 * separate login.
 */
public class EssMAPIDir
{

    /**
     * Delete the partition from specified location
     * 
     * @param hConnects -
     *            Connection structure for the current application
     * @param partSrc -
     *            EssPart structure containing the first part of the partition (the
     *            EssPartDef:conniction struncture)
     * @param partTgt -
     *            EssPart structurecontaing the second part of the partition (the
     *            EssPartDf:connection structure)
     * @throws EssMAPIException
     */
    public static void PartitionDelete(Connection hConnects, EssPart partSrc,
            EssPart partTgt) throws EssMAPIException
    {
        EssPart xPart = null;
        EssPart yPart = null;
        short nLocalPart = -1;
        boolean bPart1 = false;
        boolean bUode = false;
        short nRemotePart = -1;
        boolean bPart2 = false;
        boolean bUline = false;
        int nVersion = 0;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        String sSvr = null;
        String sApp = null;
        String sDb = null;
        String sUser = null;
        String sPswd = null;
        String sYserver = null;
        String sYapp = null;
        String sYdb = null;
        Connection yApp = null;
        EssPartDefConnect xCon;
        EssPartDefConnect yCon;
        String sXapp;
        String sXdb;

        // The local half comes from partTgt and the remote half from partSrc. xCon supplies the
        // application and database that hConnects reads.
        xCon = partTgt.getParts()[0].getConnection();
        yCon = partSrc.getParts()[0].getConnection();

        sSvr = xCon.getSvrName();
        sApp = xCon.getAppName();
        sDb = xCon.getDbName();
        sUser = xCon.getUserName();
        sPswd = xCon.getPassword();

        // Despite their names, these five values all come from the partSrc connection: sXapp holds
        // its server, sXdb its application, sYserver its database, sYapp its user and sYdb its
        // password. The remote login below takes them in that order.
        sXapp = yCon.getSvrName();
        sXdb = yCon.getAppName();
        sYserver = yCon.getDbName();
        sYapp = yCon.getUserName();
        sYdb = yCon.getPassword();

        // The remote login happens before the try, so a failed login leaves no connection for the
        // finally block to close.
        yApp = EssMAPIDir.Login(sXapp, sYapp, sYdb, sXdb, sYserver);

        try
        {

            // Test operation Type

            short x = EssUtilsDir.getOperationType(partSrc);

            EssVERSION ver = EssMAPIDir.GetVersion(hConnects);

            nVersion = ver.getRelease() * 100 + ver.getVersion() * 10
                    + ver.getRevision();
                                     
            // Read in existing partition file local system
            xPart = EssMAPIDir.ReadPartitionFile(hConnects, sApp, sDb, false);

            if (xPart == null)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't open local partition defination file");
                throw exception;
            }

            // bUode and bUline record that a definition file was read on that side. On failure
            // only those sides are unlocked, and unlock errors are dropped so the original
            // exception is rethrown.
            bUode = true;
            String sXsvr = xPart.getFileHeader().getServer();

            // Read  remote partition defination file
            EssMAPIDir.SetActive(yApp, sXdb, sYserver);
            yPart = EssMAPIDir.ReadPartitionFile(yApp, sXdb, sYserver, false);

            if (yPart == null)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't open local partition defination file");
                throw exception;
            }

            bUline = true;
            String sYsvr = yPart.getFileHeader().getServer();

            // Look for local partition in local partition defination file
            nLocalPart = EssMAPIDir.findPart(yCon, xPart, partSrc);
            if (nLocalPart != -1)
                bPart1 = true;

            if (!bPart1)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't be found in local partition defination file");
                throw exception;
            }
           
            bUode = true;

            // Find given remote partition half in remote partition defination
            // file
            nRemotePart = EssMAPIDir.findPart(xCon, yPart, partTgt);
            if (nRemotePart != -1)
                bPart2 = true;

            if (!bPart2)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't be found in remote partition defination file");
                throw exception;
            }

            bUline = true;

            // Both entries are removed in memory first and then written back in one call. A false
            // result means that side's file object is deleted afterwards.
            bHalf1 = EssMAPIDir.deletePartition(bPart1, xPart, nLocalPart);
            bHalf2 = EssMAPIDir.deletePartition(bPart2, yPart, nRemotePart);

            // Writes back both half part
            EssMAPIDir.WritePartitionFile(hConnects, sApp, sDb, sXsvr, xPart,
                    x, false, false, yApp, sXdb,
                    sYserver, sYsvr, yPart, true, false);

            // Delete the local partition defination file object
            if (!bHalf1)
                EssMAPIDir.DeleteObject(hConnects, 0x00100000, sApp, sDb, sDb);
           
            // Delete the remote partition defination file object
            if (!bHalf2)
                EssMAPIDir.DeleteObject(yApp, 0x00100000, sXdb, sYserver,
                        sYserver);
        }

        catch (EssMAPIException e)
        {

            if (bUode)
            {
                try
                {
                    EssMAPIDir.UnlockObject(hConnects, 0x00100000, sApp, sDb,
                            sDb);
                }
                catch (Exception ex)
                {}
            }
            if (bUline)
            {
                try
                {
                    EssMAPIDir.UnlockObject(yApp, 0x00100000, sXdb, sYserver,
                            sYserver);
                }
                catch (Exception o)
                {}
            }
            throw (e);
        }
        finally
        {
            try
            {
                // The remote connection is logged out on success and failure alike, and a logout
                // error never replaces the outcome.
                EssMAPIDir.Logout(yApp);
            }
            catch (EssMAPIException ex)
            {}
        }
    }

    /**
     * Validate the partition.
     * @param hConnects
     *            - Connection structure for the cuurent application
     * @param partSrc
     *            - EssPart structure containign the first part of the
     *            partition
     * @param partTgt
     *            - EssPart structure containing the second part of the
     *            partition
     * @param bCreateConnection
     * @return the invalid partition definition entries
     * @throws EssMAPIException
     */
    public static EssPARTDEFInvalid[][] PartitionValidate(Connection hConnects,
            EssPart partSrc, EssPart partTgt, boolean bCreateConnection)
            throws EssMAPIException
    {
        // Validation goes through PartitionSave with its fourth argument set to true.
        return PartitionSave(hConnects, partSrc, partTgt, true, bCreateConnection);
    }

    /**
     * Alter the partition information associated with the applications
     * Supported alter types: 
     *    1 - Server Alter
     *	  2 - Application Alter
     *	  3 - Source Database Alter
     *	  5 - Remote User Alter
     * @param hConnects
     *            - Handle of current connection
     * 
     * @param partSrc
     *            - Partition defination 
     * @param partTgt
     *            - Partition defination
     * @param nAlterType
     *            - Alter type (1, 2, 3 or 5)
     * @param sBefore
     *            - old value (before value)
     * @param sAfter
     *            - new value (after value)
     * @param iMode
     *            - For server and application alter, to decide on the local
     *            part, remote part or both to look for
     * @throws EssMAPIException
     */
    public static void PartitionAlter(Connection hConnects, EssPart partSrc,
            EssPart partTgt, int nAlterType, String sBefore, String sAfter,
            int iMode) throws EssMAPIException
    {
        boolean bSame = false;
        boolean bUode = false;
        boolean bUline = false;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        String sSvr = null;
        String sApp = null;
        String sDb = null;
        String sUser = null;
        String sPswd = null;
        String sYserver = null;
        String sYapp = null;
        String sYdb = null;
        EssPartDef xTest[] = null;
        EssPart xPart = null;
        EssPart yPart = null;
        Connection yApp = null;
        short nHalfIndex1, nHalfIndex2 = 0;
        EssPartDefConnect xCon;
        EssPartDefConnect yCon;
        String sXapp;
        String sXdb;
        boolean hRemotePart = false;
        String sLapp, sLdb;
        int i;
        EssPartDef[] lpdefs = null;
        String sxBefore = sBefore;
        String sxAfter = sAfter;

        // Same split as PartitionDelete: partTgt gives the local application and database, and
        // partSrc gives the remote login values.
        xCon = partTgt.getParts()[0].getConnection();
        yCon = partSrc.getParts()[0].getConnection();

        sSvr = xCon.getSvrName();
        sApp = xCon.getAppName();
        sDb = xCon.getDbName();
        sUser = xCon.getUserName();
        sPswd = xCon.getPassword();

        sXapp = yCon.getSvrName();
        sXdb = yCon.getAppName();
        sYserver = yCon.getDbName();
        sYapp = yCon.getUserName();
        sYdb = yCon.getPassword(); 
    
        bHalf1 = false;
        bHalf2 = false;
        nHalfIndex1 = 0;
        nHalfIndex2 = 0;
        sLapp = sApp;
        sLdb = sDb;

        try
        {
            // Check operation type

            short x = EssUtilsDir.getOperationType(partSrc);

            // Ensure that 1 and 2 directions should be different

            EssUtilsDir.validateDirType(partSrc, partTgt);
            
            // A missing local file is not an error at this point, but without it bSame stays false
            // and the alter cannot go on.
            xPart = EssMAPIDir.ReadPartitionFile(hConnects, sApp, sDb, false);
            
            if (xPart == null)
                bHalf1 = false;
            else
            {
                bUode = true;
                bHalf1 = true;
                sSvr = xPart.getFileHeader().getServer();
            }

            // Test options 
            
            switch (nAlterType)
            {
            case 1: // server
                break;
            
            case 2: // application
                if (EssUtils.compareStrings(sApp, sBefore, false) == 0)
                {
                    // sLapp carries the new name into the remote-half search below. The second
                    // switch sets it back to sBefore before write-back.
                    sLapp = sAfter;
                    partTgt.getParts()[0].getConnection().setAppName(sBefore);
                    sBefore = sxBefore;
                }
                break;
            
            case 3: // source database
                if (EssUtils.compareStrings(sDb, sBefore, false) == 0)
                {
                    // Same as the application case, for the database name held in sLdb.
                    sLdb = sAfter;
                    partTgt.getParts()[0].getConnection().setDbName(sBefore);
                    sBefore = sxBefore;
                }
                break;

            case 5: // remote user
                break;
            default:
                EssMAPIException exception = new EssMAPIException(
                        "Invalid partition alter Type");
                throw exception;
            }

            // Ensure there is a server name if not get it from partition
            // defination file

            if (partSrc.getParts()[0].getConnection().getSvrName() == null)
            {
                partSrc.getParts()[0].getConnection().setSvrName(
                        xPart.getFileHeader().getServer());
                sXapp = xPart.getFileHeader().getServer();
            }

            // Check the local partition half

            if (bHalf1 == true)
            {
                lpdefs = xPart.getParts();
                for (i = 0; i < xPart.getPartCount(); i++)
                {
                    String sAsvr = lpdefs[i].getConnection().getSvrName();
                    String sCsvr = partSrc.getParts()[0].getConnection()
                            .getSvrName();
                    String sCapp = partSrc.getParts()[0].getConnection()
                            .getAppName();
                    boolean b1 = false;
                    boolean b2 = false;
                    // For a server alter, iMode 2 matches sBefore against the source application
                    // name in place of the entry's own server. For an application alter, iMode 2
                    // matches entries against sAfter.
                    if (nAlterType == 1)
                    {
                        if (iMode == 1)
                        {
                            sAsvr = lpdefs[i].getConnection().getSvrName();
                            sCsvr = partSrc.getParts()[0].getConnection()
                                    .getSvrName();
                        }
                        else if (iMode == 2)
                        {
                            sAsvr = sBefore;
                            sCsvr = partSrc.getParts()[0].getConnection()
                                    .getAppName();
                        }
                    }
                    else if (nAlterType == 2)
                    {
                        if (iMode == 2)
                            sCapp = sAfter;
                    }

                    b1 = EssUtilsDir.compareHosts(sAsvr, sCsvr);

                    int u1 = EssUtils.compareStrings(lpdefs[i].getConnection().getAppName(), sCapp, false);
                    int u2 = EssUtils.compareStrings(lpdefs[i].getConnection().getDbName(),
                                sYserver, false);
                    // An entry matches only when host, application, database, operation type and
                    // direction type all agree. The first match wins.
                    if (b1 == true && u1 == 0 && u2 == 0
                            && lpdefs[i].getTypedata().getOperationType() == x
                            && lpdefs[i].getTypedata().getDirectionType() == partSrc.getParts()[0].getTypedata().getDirectionType())
                        b2 = true;

                    if ((b1 == true) && (b2 == true))
                    {
                        nHalfIndex1 = (short) i;
                        bSame = true;
                        break;
                    }
                }

            }

            // The local entry is required, and it is checked before the remote login so a miss
            // opens no connection.
            if (bSame != true)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doenot exist");
                throw exception;
            }

            // Logging in inside the try lets the finally block log this connection out.
            yApp = EssMAPIDir.Login(sXapp, sYapp, sYdb, sXdb, sYserver);

            // Check the remote partition half

            EssMAPIDir.SetActive(yApp, sXdb, sYserver);
            yPart = EssMAPIDir.ReadPartitionFile(yApp, sXdb, sYserver, false);
            
            // A missing remote file is tolerated: hRemotePart stays false and only the local half
            // changes.
            if (yPart == null)
                bHalf2 = false;
            else
            {
                bUline = true;
                bHalf2 = true;
                sXapp = yPart.getFileHeader().getServer();
            }

            if (bHalf2 == true)
            {
                xTest = yPart.getParts();
                for (i = 0; i < yPart.getPartCount(); i++)
                {
                    String sAsvr = null;

                    // A server alter compares remote entries with sxBefore, not with the server
                    // stored in each entry.
                    if (nAlterType == 1)
                        sAsvr = sxBefore;
                    else
                        sAsvr = xTest[i].getConnection().getSvrName(); 

                    boolean b1 = EssUtilsDir.compareHosts(sAsvr, sSvr);

                    int u1 = EssUtils.compareStrings(xTest[i].getConnection()
                            .getAppName(), sLapp, false);

                    int u2 = EssUtils.compareStrings(xTest[i].getConnection().getDbName(), sLdb,false);

                    if (b1 == true
                            && u1 == 0
                            && u2 == 0
                            && xTest[i].getTypedata().getOperationType() == x
                            && xTest[i].getTypedata().getDirectionType() == partTgt.getParts()[0].getTypedata().getDirectionType())
                    {
                        hRemotePart = true;
                        nHalfIndex2 = (short) i;
                        break;
                    }
                }

                if (hRemotePart != true)
                {
                    EssMAPIException exception = new EssMAPIException(
                            "remote partition half doesnot exist");
                    throw exception;
                }

            } // endif bHalf2 == true

            // Alter the local partition half
            if (bSame == true)
            {
                // Types 1, 2 and 3 write sxBefore, the caller's original before value, into the
                // local file header.
                if (nAlterType == 1)
                {
                    xPart.getFileHeader().setServer(sxBefore);
                    if (iMode == 2)
                        lpdefs[nHalfIndex1].getConnection().setSvrName(sxBefore);
                }
                else if (nAlterType == 5)
                {
                    // Check the new remote user credentials by logging in
                    Connection uApp = EssMAPIDir.Login(sXapp, sxBefore,
                            sxAfter, sXdb, sYserver);
                    EssMAPIDir.Logout(uApp);
                    lpdefs[nHalfIndex1].getConnection().setUserName(sxBefore);
                    lpdefs[nHalfIndex1].getConnection().setPassword(sxAfter);
                }
                else if (nAlterType == 2)
                {
                    xPart.getFileHeader().setApplication(sxBefore);
                    if (iMode == 2)
                        lpdefs[nHalfIndex1].getConnection().setAppName(sxBefore);
                }
                else if (nAlterType == 3)
                {
                    xPart.getFileHeader().setDatabase(sxBefore);
                }
            }

            // Alter the remote partiton half
            if (hRemotePart == true && nAlterType != 5)
            {
                if (nAlterType == 1)
                {
                    xTest[nHalfIndex2].getConnection().setSvrName(sxBefore);
                    if (iMode == 2)
                        yPart.getFileHeader().setServer(sxBefore);
                }
                else if (nAlterType == 2)
                {
                    xTest[nHalfIndex2].getConnection().setAppName(sBefore);
                }
                else if (nAlterType == 3)
                {
                    xTest[nHalfIndex2].getConnection().setDbName(sBefore);
                }
            }

            // Check the type of AlterType

            switch (nAlterType)
            {
            case 1:
                break;
            
            case 2:
                sLapp = sBefore;
                break;
           
            case 3:
                sLdb = sBefore;
                break;
            
            case 5:
                break;
            
            default:
                EssMAPIException exception = new EssMAPIException(
                        "invalid alter type");
                throw exception;
            }

            // bTerm is true for direction 1 and for any value other than 2, and false for
            // direction 2. It is passed to WritePartitionFile as the fourteenth argument.
            boolean bTerm = true;
            if (partSrc.getParts()[0].getTypedata().getDirectionType() == 1)
                bTerm = true;
            
            if (partSrc.getParts()[0].getTypedata().getDirectionType() == 2)
                bTerm = false;
            
            // Write back the partition 
            EssMAPIDir.WritePartitionFile(hConnects, sLapp, sLdb, sSvr,
                    xPart, x, false, false, yApp, sXdb,
                    sYserver, sXapp, yPart, bTerm, false);
            bUline = false;
            bUode = false;

            xPart = null;
            yPart = null;

        }
        catch (EssMAPIException e)
        {

            switch (nAlterType)
            {
            case 1:
                break;
            case 2:
            	partTgt.getParts()[0].getConnection().setUserName(sBefore);
                break;
            case 3:
            	partTgt.getParts()[0].getConnection().setUserName(sBefore);
                break;
            case 5:
                break;
            default:
                EssMAPIException exception = new EssMAPIException(
                        "invalid alter type");
                throw exception;
            }
           

            if (xPart != null)
                xPart = null;
            if (yPart != null)
                yPart = null;
            // The unlocks use sLapp and sLdb as they stand when the failure happened, which may
            // differ from sApp and sDb.
            if (bUode)
            {
                try
                {
                    EssMAPIDir.UnlockObject(hConnects, 0x00100000, sLapp, sLdb,
                            sLdb);
                }
                catch (EssMAPIException ex)
                {}
            }
            if (bUline)
            {
                try
                {
                    EssMAPIDir.UnlockObject(yApp, 0x00100000, sXdb, sYserver,
                            sYserver);
                }
                catch (EssMAPIException ex)
                {}
            }
            if (yApp != null)
                EssMAPIDir.Logout(yApp);

            throw (e);
        }
        finally
        {

            try
            {
                EssMAPIDir.Logout(yApp);
            }
            catch (EssMAPIException ex)
            {}
        }
    }

    /**
     * retrive the parition defination for a given partition
     * @param hConnects
     * @param psPartition
     * @return EssPart[2]
     * @throws EssMAPIException
     */
    public static EssPart[] PartitionGet(Connection hConnects,
            EssPartitionInfo psPartition) throws EssMAPIException
    {
        EssPart xPart = null;
        EssPart yPart = null;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        boolean bMatch1 = false;

        boolean bMatch2 = false;
        String sLapp = hConnects.getAppName();
        String sLdb = hConnects.getDbName();
        String sApp = psPartition.getAppName();
        String sDb = psPartition.getDbName();
        String sSvr1 = psPartition.getSvrName();

        short uOpType = psPartition.getOperationType();
        short uDirType = psPartition.getDataDirection();
       
        // pIptr describes the local database as the remote file should list it, with the data
        // direction flipped: 1 becomes 2, and any other value becomes 1.
        EssPartitionInfo pIptr = new EssPartitionInfo();
        pIptr.setSvrName(hConnects.getServerName());
        pIptr.setAppName(hConnects.getAppName());
        pIptr.setDbName(hConnects.getDbName());
        pIptr.setDataDirection(uDirType == 1 ? (short) 2 : (short) 1);
        pIptr.setOperationType(uOpType);
        // Read in existing partition file local system

        xPart = EssMAPIDir.ReadPartitionFile(hConnects, sLapp, sLdb, false);

        if (xPart == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't open local partition defination file");
            throw exception;
        }

        bHalf1 = true;

       
        // The server is then taken from the local file header, replacing the server name from
        // hConnects.
        pIptr.setSvrName(xPart.getFileHeader().getServer());
        EssPartDef xpdef = EssMAPIDir.findPartition(xPart, psPartition);
        if (xpdef == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition is not found in local partition defination file");
            throw exception;
        }

        bMatch1 = true;
        EssPartDef[] xpAr = new EssPartDef[1];
        xpAr[0] = xpdef;
        // The returned local half keeps only the matched entry, with its count set to 1.
        xPart.setParts(xpAr);
        xPart.setPartCount((short)1);
       

        // The remote login uses the user and password stored in the matched local entry.
        Connection yApp = EssMAPIDir.Login(sSvr1, xpdef.getConnection()
                .getUserName(), xpdef.getConnection().getPassword(), sApp, sDb);
  
        EssMAPIDir.SetActive(yApp, sApp, sDb);
        yPart = EssMAPIDir.ReadPartitionFile(yApp, sApp, sDb, false);
        if (yPart == null) 
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't open local partition defination file");
            throw exception;
        }
       
        bHalf2 = true;

        EssPartDef ypdef = EssMAPIDir.findPartition(yPart, pIptr);
        if (ypdef == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't be found in remote partition defination file");
            throw exception;
        }
        bMatch2 = true;

        
        // Logout errors are ignored because both halves are already in memory.
        try
        {
            Logout(yApp);
        }
        catch (EssMAPIException ex)
        {}
        EssPartDef[] ypAr = new EssPartDef[1];
        ypAr[0] = ypdef;
        yPart.setParts(ypAr);
        yPart.setPartCount((short)1);
        // Element 0 is the local half and element 1 the remote half, each holding one entry.
        EssPart[] part = new EssPart[2];
        part[0] = xPart;
        part[1] = yPart;

        return part;
    }

    /**
     * Puts (data direction 1) or gets (data direction 2) the replicated
     * cells of the given partition.
     */
    public static void refreshReplicatedPartition(Connection conn, EssPartitionInfo info, boolean enable) throws EssMAPIException, EssException
    {
        short uDirType;
        String sLserver;
        String sLapp;
        String sLdb;
        uDirType = info.getDataDirection();
        sLserver = info.getSvrName();
        sLapp = info.getAppName();
        sLdb = info.getDbName();

        EssPARTCONNECTINFO hostDatabase = new EssPARTCONNECTINFO(sLserver,
                sLapp, sLdb);
        // The only host database passed is the one named by info.
        EssPARTCONNECTINFO hostDatabases[] = new EssPARTCONNECTINFO[1];
        hostDatabases[0] = hostDatabase;
        EssPARTREPL replCells = new EssPARTREPL(1L, enable, hostDatabases);
        // Any direction other than 1 or 2 returns without a call.
        if (uDirType == 1)
            EssAPIMCube.PartitionPutReplCells(conn, replCells);
        else if (uDirType == 2)
            EssAPIMCube.PartitionGetReplCells(conn, replCells);
    }

    public static void syncPartition(Connection conn, EssPartitionInfo psPartition,
             int metaFilterCount,
             int metaFilterMask,
             int metaFilterValue) throws EssMAPIException,  EssException
    {	
	short metaDirType = psPartition.getMetaDirection();
	short dataDirType = psPartition.getDataDirection();
	
	Connection connects[] = new Connection[1];
	Connection hConnects = null;
	try
	{
	    // getRemotePartitionInfo fills the one-element array with the remote connection. The
	    // finally block logs out whatever that slot holds.
	    EssPartitionInfo pIptr = getRemotePartitionInfo(conn, psPartition, connects);
	
	    hConnects = connects[0];
	    long our, xur;
	    boolean swapped = false;
	    our = psPartition.getLastMetaUpdateTime();
	    xur = pIptr.getLastMetaUpdateTime();
	    // Compare the update times in the metadata direction
	    if(metaDirType == 2 )
	    {
	    	// When metadata flows in direction 2 the two times trade places with an XOR swap, so
	    	// our=5 and xur=3 become our=3 and xur=5. swapped then selects the branch that queries
	    	// through conn instead of the remote connection.
	    	our = our ^ xur;
			xur = our ^ xur;
			our = our ^ xur;
			swapped = true;
	    }
	    
	    // swapData is true for any data direction other than 1.
	    boolean swapData = dataDirType == 1 ? false : true;
	
		// Changes are fetched only when the first time is strictly newer, and equal times do
		// nothing. xur becomes the lower bound of the metadata filter.
		if(our > xur)
		{
			EssPARTOTLQUERY getChanges=new EssPARTOTLQUERY();
		
			String sLserver = psPartition.getSvrName();
			String sLapp = psPartition.getAppName();
			String sLdb = psPartition.getDbName();
			String sYserver = pIptr.getSvrName();
			short operationType = psPartition.getOperationType();
		
		
			if(!swapped)
			{
				// Unswapped, the query runs on the remote connection with the remote server plus
				// conn's application and database as host. The data direction is 1 when swapData
				// is set, else 2.
				getChanges.setHostDatabase(new EssPARTCONNECTINFO(sYserver,conn.getAppName(), conn.getDbName() ));
				getChanges.setOperationType(operationType);
				getChanges.setMetaFilter(new EssPARTOTLQRYFILTER(xur, metaFilterCount, metaFilterMask, metaFilterValue));
				if(swapData)
					getChanges.setDataDirectionType((short) 1);
				else
					getChanges.setDataDirectionType((short) 2);
			
				EssPARTOTLCHGFILE changeFile = EssAPIMCube.PartitionGetOtlChanges(hConnects, getChanges);
				short fileNum = changeFile.getFileNum();
				// Every change file is applied with the same data direction. A count of 0 gives an
				// empty array.
				short dataDirTypes[] = new short[fileNum];
			
				for(short i=0;i<fileNum;i++)
					dataDirTypes[i] = getChanges.getDataDirectionType();
			
				EssAPIMCube.PartitionApplyOtlChangeFileEx(hConnects, fileNum, changeFile.getFileNames(), dataDirTypes);
				EssPROCSTATE procState =null;
				// The method returns only after GetProcessState reports state 0 for the connection
				// that applied the changes. Each poll is logged at debug level.
				do
				{
					procState = EssOlapMainService.GetProcessState(hConnects.getContextHandle());
					DsfLoggingService.sm_logDebug("state in syncPartition.getprocessstate = " + procState.getState());
				}while(procState.getState() != 0);
			}
			else
			{
			
				// Swapped, the query runs on conn with psPartition's server, application and
				// database as host. The direction values are the reverse of the other branch.
				getChanges.setHostDatabase(new EssPARTCONNECTINFO(sLserver,sLapp, sLdb ));
				getChanges.setOperationType(operationType);
				getChanges.setMetaFilter(new EssPARTOTLQRYFILTER(xur, metaFilterCount, metaFilterMask, metaFilterValue));
				if(swapData)
					getChanges.setDataDirectionType((short) 2);
				else
					getChanges.setDataDirectionType((short) 1);
			
				EssPARTOTLCHGFILE changeFile = EssAPIMCube.PartitionGetOtlChanges(conn, getChanges);
				short fileNum = changeFile.getFileNum();
				short dataDirTypes[] = new short[fileNum];
			
				for(short i=0;i<fileNum;i++)
					dataDirTypes[i] = getChanges.getDataDirectionType();
			
				EssAPIMCube.PartitionApplyOtlChangeFileEx(conn, fileNum, changeFile.getFileNames(), dataDirTypes);
				EssPROCSTATE procState =null;
				do
				{
					procState = EssOlapMainService.GetProcessState(conn.getContextHandle());
					DsfLoggingService.sm_logDebug("state in syncPartition.getprocessstate = " + procState.getState());
				}while(procState.getState() != 0);
			}
		}
	}
	catch(EssMAPIException e)
	{
		// Only the message is carried into the new exception.
		throw new EssMAPIException(e.getMessage());
	}
	finally
	{
	    try
	    {
	        Logout(hConnects);
	    }
	    catch (EssMAPIException ex)
	    {}
	}
    }

    
    /**
     * There are three modes. bFlag overwrites slot nIndex of xPDef in place and returns xPart
     * unchanged. bAdd appends to xPart. Otherwise a new EssPart is built around partSrc's first
     * entry.
     */
    private static EssPart FillPartition(EssPart xPart, boolean bFlag,
            boolean bAdd, EssPartDef[] xPDef, short nIndex, EssPart partSrc)
    {
        int nDim = 0;
        EssPartDef[] tmp;

        if (bFlag)
        {
            xPDef[nIndex] = partSrc.getParts()[0];

        }
        else
        {
            if (bAdd)
            {

                tmp = xPart.getParts();
                nDim = xPart.getPartCount();
                // Appending copies into a new array one longer, so 3 entries become 4 and the max
                // serial number rises by 1. The short cast wraps past 32767.
                EssPartDef[] pDef = new EssPartDef[nDim + 1];
                for (int i = 0; i < nDim; i++)
                    pDef[i] = tmp[i];
                pDef[nDim] = partSrc.getParts()[0];
                xPart.setParts(pDef);
                xPart.setPartCount((short) (nDim + 1));
                xPart.setMaxSerialNo(xPart.getMaxSerialNo() + 1L);
            }
            else
            {
                xPart = new EssPart();

                partSrc.getParts();
                short nOc = partSrc.getPartCount();
                EssPartDef[] pDef = new EssPartDef[1];
                pDef[0] = partSrc.getParts()[0];
                xPart.setParts(pDef);
                // The new part's count is copied from partSrc, while its array holds one entry.
                xPart.setPartCount(nOc);
            }
        }
        return xPart;

    }
}
