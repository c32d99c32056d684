package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.api.dataquery.EssMdDataSet;
import com.ralnetia.api.dataquery.EssMdMember;
import com.ralnetia.api.dataquery.IEssMdAxis;
import com.ralnetia.api.dataquery.IEssMdCluster;
import com.ralnetia.api.dataquery.IEssMdMember;
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.grid.EssDTReportProperty;
import com.ralnetia.services.olap.grid.EssGLROBPMDT;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMemberInfo;
import com.brinera.cp.api.CPException;
import com.brinera.cp.clients.admin.dtclient.dtClient;
import com.brinera.cp.clients.admin.dtclient.dtIntersection;
import com.brinera.cp.clients.admin.dtclient.dtReport;
import com.brinera.cp.clients.admin.dtclient.dtReportParameter;
import com.brinera.cp.clients.admin.dtclient.dtRuntimeIntersection;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.DsfResourceBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EssBPMDrillThrough {

	// unique EMC: "dim;id", non-unique EMC: "#~dim#~instanceId#~memberName"
	protected static final String EMC_PATTERN_TO_MATCH = "(.*);(.*)";
	protected static final String NONUNIQUE_EMC_PATTERN_TO_MATCH = "#~(.*)#~(.*)#~(.*)";

    private static final int DATA_CELL_ATTRIB_DRILL_THROUGH   	= 128;
    private static final int MEMBER_CELL_ATTRIB_DRILL_THROUGH 	= 32768;

    // Constants defined for mdxtype in method getMemberInfo
    private static final short LEAFMEMBERS 				= 1; // Return leaf members of a range of members.
    private static final short ORIGINALMEMBERNAMES 		= 2; // Return original member names
    private static final short LEVELGENNUMBERS 			= 3; // Return level/generation numbers of all members.

    /**
     * Connects the given client to the Ralnetia Studio server of this connection.
     */
    private static void connectToBPMServer(EssGConnection connection, dtClient client)
        throws EssMAPIException {

        try {
        	// Initialize the studio connection with the current client locale.
        	Locale clientLocale = HASSession.getClientLocale();

            long start_time = System.currentTimeMillis();

            String BPMUrl = connection.getBPMInfo().BPMUrl;
        	String BPMUser = connection.getBPMInfo().BPMUser;
            String BPMPassword = connection.getBPMInfo().BPMPassword;

            // For an SSO token, the token travels in the password field and the user name is not
            // passed.
            if ( connection.getBPMInfo().isPasswordToken() == true ) {
            	// Connect with the SSO token
            	DsfLoggingService.sm_logDebug("Connecting to Ralnetia Studio using SSO Token, URL " +
            			BPMUrl + ", user " + BPMUser);
            	client.svrConnect(BPMUrl, BPMPassword, clientLocale);
            } else {
            	// Connect using password
            	DsfLoggingService.sm_logDebug("Connecting to Ralnetia Studio using password, URL " +
            			BPMUrl + ", user " + BPMUser);
            	client.svrConnect(BPMUrl, BPMUser, BPMPassword, clientLocale);
            }

            // The running flag and the stored client are set only after svrConnect returns without
            // throwing.
            connection.getBPMInfo().isBPMRunning = true;

            long end_time = System.currentTimeMillis();
            DsfLoggingService.sm_logDebug("Connected to Ralnetia Studio in " +
            		(end_time - start_time) + " ms.");

            connection.getBPMInfo().setDTClient(client);

        } catch (Exception e) {
            String errMsg = DsfResourceBundle.sm_getString(
            		"Unable_to_connect_to_BPM_server", new Object[] {connection.getBPMInfo().BPMUrl, e.getMessage()});

            DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
            		"Unable_to_connect_to_BPM_server",
            		new Object[] {connection.getBPMInfo().BPMUrl, e.getMessage()},  "");

            // On failure the running flag is cleared. This makes the colour-code checks in
            // listBPMDrillThroughReports skip the Studio lookups.
            connection.getBPMInfo().isBPMRunning = false;
            throw new EssMAPIException(99999, 0, errMsg);
        }
    }

    /**
     * Closes the connection of the given client to the Ralnetia Studio server.
     */
    private static void disconnectFromBPMServer(dtClient client) {

    	try {
            long start_time = System.currentTimeMillis();
            DsfLoggingService.sm_logDebug("Disconnecting from Ralnetia Studio");

    		// Close failures are logged only, so disconnecting never throws.
    		client.svrClose();

            long end_time = System.currentTimeMillis();
            DsfLoggingService.sm_logDebug("Disconnected from Ralnetia Studio in " +
            		(end_time - start_time) + " ms.");
    	} catch (Exception e) {
            DsfLoggingService.sm_logError(e);
    	}
    }


    /**
     * Execute a BPM drill through report. This method executes
     * the drill through action on a specified member.
     */
    protected static Object dtExecuteBPMReport(
        EssGConnection connection,
        String reportName, Vector<EssDTReportProperty> reportProp) throws EssMAPIException {

        // Get reference to Studio/Workspace client
    	dtClient client = connection.getBPMInfo().getDTClient();
        // Get the user specified drill against report parameters
        List<dtReportParameter> reportRequiredParams = null;
        // A null reportProp leaves the report's own required parameters untouched. An empty vector
        // sets an empty list.
        if (reportProp != null) {
        	reportRequiredParams = new ArrayList<dtReportParameter>();

        	for (int i = 0; i < reportProp.size(); i++) {
        		String name = reportProp.get(i).getName();
        		String value = reportProp.get(i).getValue();
        		reportRequiredParams.add(
        				new dtReportParameter(name, null, null, value));
        	}
        }

        // Validate report name against the cached set of drill against
        // reports names in this session
        String [] reportNames = connection.getBPMInfo().getReportNames();
        // Only report names cached by the last listing for this session may be run. A null cache
        // rejects every name.
        boolean reportFound = false;
        if (reportNames != null) {
        	for (int i = 0; i < reportNames.length; i++) {
        		if (reportNames[i].equals(reportName) ) {
        			reportFound = true;
        			break;
        		}
        	}
         }
        if(!reportFound) {
            DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
					"Unable_to_execute_dtreport_invalid_report_name",
					new Object[] {reportName},  "");
        	throw new EssMAPIException(-1,
            		"Unable_to_execute_dtreport_invalid_report_name",
            		new Object[] {reportName}, 3);

        }
        // Members of recursive hierarchies are expanded to their leaf members
        // before the report is executed.

       if(client==null){
        	client= new dtClient();
        	connectToBPMServer(connection, client);
        }

        String modelName = connection.getBPMInfo().BPMModelName;

            //check if BPM is a Gen1 instance
            dtReport dt = connection.getBPMInfo().getDTReport();
            ArrayList result = null;
            long startTime=System.currentTimeMillis(); // variable to calculate the time to connect to Studio
            DsfLoggingService.sm_logDebug("Executing drill through report: " + reportName);
            try {
                // Gen1 reports run with the report fetched here. Other reports fetch a fresh copy
                // after the leaf expansion.
                if(isGen1DTReport(client,reportName)){
                	dtReport dtr = client.getReportInfo(reportName);
                	            ArrayList hierList = client.getRecursiveHierarchies(reportName);
                               // if there are recursive hierarchies, replace members of each runtime intersection with the leaf members
                    long endTime=System.currentTimeMillis(); // variable to calculate the time when received recursive hierarchies from studio
                    DsfLoggingService.sm_logDebug("Received recursive hierarchies from Studio in " + (endTime - startTime) + " ms.");
                    // Without recursive hierarchies, the cached runtime intersections are sent as
                    // they are.
                    if(!hierList.isEmpty()){
                           ArrayList oldRuntimeIntr = dt.getRuntimeIntersectionArray();
                           List dimArrays = new ArrayList();
                           List dtRunTimeIntrArray = new ArrayList();
                            for(Iterator iterHier = hierList.iterator();iterHier.hasNext();){
                                String hierName = (String)iterHier.next();
                               for(Iterator iterRunTime = oldRuntimeIntr.iterator(); iterRunTime.hasNext();){
                                        dtRuntimeIntersection curRunTime = (dtRuntimeIntersection)iterRunTime.next();
                                     String curName = curRunTime.getDim();
                                     if(curName.equals(hierName)){
                                              dtRunTimeIntrArray.add(curRunTime);
                                              ArrayList members = curRunTime.getValues();
                                             List newValues = new ArrayList();
                                             if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable())) {
                                               String instanceId = curRunTime.getInstanceId();
                                                for (int i = 0; i < members.size(); i++) {
                                                    // For non-unique EMCs, the member is rebuilt as
                                                    // "#~dim#~instanceId#~member" so the query can
                                                    // address it under the "Member ID" alias.
                                                    String uniqueEMC = "#~" + curName + "#~" + instanceId + "#~" + (String) members.get(i);
                                                    newValues.add(uniqueEMC);
                                                }
                                                dimArrays.add(newValues);
                                             }
                                             else {
                                               dimArrays.add(members);
                                             }
                                     }
                               }
                            }
                           // The EMC and dimension-id tables are copied before any member query.
                           // They are written back afterwards, so the session tables end up as
                           // they were.
                           HashMap emcTableCache = (HashMap)connection.getBPMInfo().getEMCTable().clone();	// saved to restore the EMC table after getMembersInfo
                           HashMap dimIdTableCache = (HashMap)connection.getBPMInfo().getDimIdTable().clone();	// the same as above
                           int  restSize = dtRunTimeIntrArray.size();
                           int offset = 0 ;
                           // Intersections are sent in batches of at most 64 dimensions per round.
                           // For example, 150 intersections give batches of 64, 64 and 22.
                           int limitSize = 64;
                           int limitCycle = 0;
                          String [][] dimArraysToGetSizes = new String[dimArrays.size()][];
                            for(int i= 0; i< dimArraysToGetSizes.length; i++) {
                                dimArraysToGetSizes[i] = (String [])((List)dimArrays.get(i)).toArray(new String[0]);
                            }
                           while(restSize > 0)
                           {
                                 int curLimitSize;
                                 if(restSize>=limitSize)
                                    curLimitSize = limitSize;
                                 else
                                    curLimitSize = restSize;
                                 // To get leaf members, pass leafMembers in here
                               String [][] newDimArrays = new String[curLimitSize][];
                                // newDimArrays holds one batch. Result row z-offset belongs to
                                // runtime intersection z.
                                System.arraycopy(dimArraysToGetSizes, offset, newDimArrays, 0, curLimitSize);
                                EssMemberInfo[][] membersInfo = getLeafMembers(connection, newDimArrays);
                                        for(int z = offset; z<(offset+curLimitSize); z++){
                                  ArrayList list = new ArrayList();
                                                for(int j=0; j<membersInfo[z-offset].length; j++){
                                                      list.add(membersInfo[z-offset][j].getMbrName());
                                                }
                                       ((dtRuntimeIntersection)dtRunTimeIntrArray.get(z)).setValues(list);
                              }
                              restSize = restSize - curLimitSize;
                              offset = offset + curLimitSize ;
                           }
                         // resetting the EMC values in the EMC table and the dimIdTable as it was before calling getMembersInfo
                         connection.getBPMInfo().clearEmctable();
                        if(emcTableCache!= null) {
                                 Set keyset = emcTableCache.keySet();
                               for (Iterator iter = keyset.iterator(); iter.hasNext(); ) {
                                  String key = (String)iter.next();
                                  String value = (String)emcTableCache.get(key);
                                  connection.getBPMInfo().addEMC(key,value);
                             }
                        }
                      connection.getBPMInfo().setDimIdTable(dimIdTableCache);
                    }

                  if(reportRequiredParams!=null)
                    dtr.setRequiredParameters(reportRequiredParams);
                  // The cached runtime report dt supplies the user's member selection as context
                  // for the run.
                  result = client.runReportWithContext(dtr, dt,dtr.getContextId());
                  endTime= System.currentTimeMillis(); // variable to calculate the time to execute the dt report
                  DsfLoggingService.sm_logInfo("Executed DT report in Studio in " + (endTime - startTime) + " ms.");
            }
            else{ //Gen 2
                    ArrayList hierList = client.getRecursiveHierarchies(reportName);
                     // if there are recursive hierarchies,
                    // replace members of each runtime intersection with the leaf members
                    long endTime=System.currentTimeMillis(); // variable to calculate the time when received recursive hierarchies from studio
                    DsfLoggingService.sm_logDebug("Received recursive hierarchies from Studio in " + (endTime - startTime) + " ms.");
                    // Modify report's runtime intersections to include leaf members
                    // of any dims associated with recursive hierarchy

                    String [] hierArray = (String[]) hierList.toArray(new String[0]);
                    if(hierArray != null && hierArray.length > 0){
                    ArrayList oldRuntimeIntr = dt.getRuntimeIntersectionArray();
                    // Each slot is filled in hierarchy order. Only dimensions that have a matching
                    // runtime intersection get a slot.
                    String [][] dimArrays = new String[hierArray.length][];
                    dtRuntimeIntersection [] dtRunTimeIntrArray = new dtRuntimeIntersection[hierArray.length];

                    int idx = 0;
                    for (int i = 0; i < hierArray.length; i++)
                    {
                        for(int j = 0; j < oldRuntimeIntr.size(); j++)
                        {
                            dtRuntimeIntersection curRunTime = (dtRuntimeIntersection)oldRuntimeIntr.get(j);
                            String curName = curRunTime.getDim();
                            if(curName.equals(hierArray[i]))
                            {
                                ArrayList curIntrArray = curRunTime.getValues();
                                dtRunTimeIntrArray[idx] = curRunTime;
                                String [] newValues = new String[curIntrArray.size()];

                                if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable())) {
                                   String instanceId = curRunTime.getInstanceId();

                                    for ( int i1=0; i1< curIntrArray.size(); i1++ ) {
                                        String uniqueEMC = "#~" + curName + "#~" + instanceId + "#~" + curIntrArray.get(i1);
                                        newValues[i1] = uniqueEMC;
                                    }
                                    dimArrays[idx++] = newValues;
                                } else {
                                    dimArrays[idx++] = (String [])curIntrArray.toArray(new String[0]);
                                }
                            }
                        }
                    }


                //Get the leaf members of these dimension
                HashMap emcTableCache = (HashMap)connection.getBPMInfo().getEMCTable().clone();	// saved to restore the EMC table after getMembersInfo
                HashMap dimIdTableCache = (HashMap)connection.getBPMInfo().getDimIdTable().clone();	// the same as above

				// This is the same 64-per-round batching as in the Gen1 branch.
				int restSize = idx;
				int offset = 0;
				int limitSize = 64;
				int limitCycle = 0;
				while(restSize > 0) {
					int curLimitSize;
					if(restSize>=limitSize) {
					    curLimitSize = limitSize;
					} else {
					    curLimitSize = restSize;
					}

					String [][] newDimArrays = new String[curLimitSize][];
			        System.arraycopy(dimArrays, offset, newDimArrays, 0, curLimitSize);
			    	EssMemberInfo[][] membersInfo = getLeafMembers(connection, newDimArrays);
			    	for(int z = offset; z<(offset+curLimitSize); z++) {
			    		ArrayList list = new ArrayList();
			    		for(int j=0; j<membersInfo[z-offset].length; j++) {
			    			list.add(membersInfo[z-offset][j].getMbrName());
			    		}
			    		dtRunTimeIntrArray[z].setValues(list);
			    	}

			    	restSize = restSize - curLimitSize;
			    	offset = offset + curLimitSize;
				}


				// resetting the EMC values in the EMC table and the dimIdTable as it was before calling getMembersInfo
				connection.getBPMInfo().clearEmctable();
				if (emcTableCache != null) {
                    Set keyset = emcTableCache.keySet();
                    for (Iterator iter = keyset.iterator(); iter.hasNext(); ) {
                        String key = (String)iter.next();
                        String value = (String)emcTableCache.get(key);

                        connection.getBPMInfo().addEMC(key, value);
                    }
                }
				connection.getBPMInfo().setDimIdTable(dimIdTableCache);
            }


                    // Get clean copy of the report
                    dtReport dtr = client.getReportInfo(reportName);
                    // Add user specified required params if any
                    if(reportRequiredParams!=null)
                        dtr.setRequiredParameters(reportRequiredParams);
                    result = client.runReportWithContext(dtr, dt,dtr.getContextId());
                    endTime= System.currentTimeMillis(); // variable to calculate the time to execute the dt report
                    DsfLoggingService.sm_logInfo("Executed DT report in Studio in " + (endTime - startTime) + " ms.");
                }


            // A URL report returns its URL string (possibly null); any other report returns its
            // relational result rows.
            if(client.isUrlDTR(result))
            {
                String URLString = client.getUrlString(result);
                if(URLString != null) {
                    DsfLoggingService.sm_logDebug("Drill through execution result is URL : " + URLString);
                }

                return URLString;
            }
            else
            {
                    return client.getRelationalResults(result);
            }
            } catch (CPException ex){

                DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
      					"Error_executing_report_in_BPM_server",
      					new Object[] {reportName, ex.getMessage()},  "");

                // A rejected request is taken as a timed-out Studio session. A new client is
                // connected and the run is retried by context name. The method still ends with an
                // exception in both branches.
                if (ex.getMessage().equals("api.CPException.serverRejectedRequest")) {
                    DsfLoggingService.sm_logDebug("Ralnetia Studio session is timed out. So reconnecting to Ralnetia Studio");
                    dtClient newDTClient = new dtClient();
                    connectToBPMServer(connection, newDTClient);
                    try {
                        long startTime1 = System.currentTimeMillis(); // variable to calculate the time to execute the dt report
                        // The retry result is not returned to the caller.
                        newDTClient.runReportWithContextName(reportName, dt, modelName);
                        long endTime1 = System.currentTimeMillis(); // variable to calculate the time to execute the dt report
                        DsfLoggingService.sm_logInfo("Executed DT report in Studio in " + (endTime1 - startTime1) + " ms.");
                    } catch (CPException ex1) {
                        DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                          		"Error_executing_report_in_BPM_server",
                          		new Object[] {reportName, ex.getMessage()},  "");
                    }
                	throw new EssMAPIException(-1,
                			"Error_executing_report_in_BPM_server",
                    		new Object[] {reportName, ex.getMessage()}, 3);
                 } else {
            	throw new EssMAPIException(-1,
        			"Error_executing_report_in_BPM_server",
        			new Object[] {reportName, ex.getMessage()}, 3);
             }
            }
        }

    /*
     * This method is used to find out whether the specified report is Gen 1
     */
    private static boolean isGen1DTReport(dtClient client,String reportName)  throws CPException
    {
        long startTime, endTime;
        startTime= System.currentTimeMillis(); // variable to calculate the time to check if DT report is Gen1

        dtReport myReport = client.getReportInfo(reportName);
        ArrayList array = myReport.getIntersectionArray();

        for(Iterator iter = array.iterator(); iter.hasNext();){
            ArrayList intr = ((dtIntersection) iter.next()).getGens();
            // contains(1) autoboxes to Integer 1. Any intersection that lists generation 1 makes
            // the report Gen1.
            if(intr.contains(1)){
                endTime= System.currentTimeMillis();
                DsfLoggingService.sm_logDebug("Checked against Gen1 DT report (Gen1 report is found) in " + (endTime - startTime)+ " ms.");
                return true;
            }
        }
        endTime= System.currentTimeMillis();
        DsfLoggingService.sm_logDebug("Checked against Gen1 DT report (Gen1 report is not found) in  " + (endTime - startTime)+ " ms.");
        return false;
    }

     /**
     * List all the drill through reports associated with a specified
     * member or range of members(multiple).  This method find all
     * the drill through reports for dimensions that are associated
     * with the specified member(s).
     */
    static EssGLinkedObject listBPMDrillThroughReports(EssGConnection connection, EssGValue[][] boundValues)
    throws EssMAPIException {

        String outStr = null;

        // Get a reference to studio/workspace client
        dtClient client = connection.getBPMInfo().getDTClient();
        String [] availableReports;
        Vector<Vector<EssDTReportProperty>> dtReportProps = new Vector<Vector<EssDTReportProperty>>();
        boolean multiMemSameDim = false;

    	// Detect members of one EMC dimension that belong to different
    	// dimensions (base and attribute); if no report is found for them,
    	// this limitation is logged.
    	String[] membersInGrid = getMemberIntrFromEssgValues(boundValues);

        // The base/attribute check runs only when colour coding is on and Studio is marked as
        // running.
        if (connection.getRetrievalOptions().isOptionColorCode() &&
        	connection.getBPMInfo().isBPMRunning ) {

            multiMemSameDim = isAttributeAndBase(connection, membersInGrid);

            // ok we need to check if a dt report is
            // associated with this combination before
            // showing the base/attr conflict message.
            if (multiMemSameDim) {
                // The conflict only matters when some report actually applies to these members.
                multiMemSameDim = checkIfDTRpresent(connection, membersInGrid);
            }
        }

        dtReport reportInfo;
        try {
            if (client == null) {
                client = new dtClient();
                connectToBPMServer(connection, client);
            }

            // Create a new Studio dtReport object.
            // Gets its arraylist of DTIntersections object.
            reportInfo = createDtReport(connection, boundValues);

            // in the case of Alternate Name View
            if (connection.getRetrievalOptions().getOptionAliasNames()) {
            	String alias_table = connection.getRetrievalOptions().getOptionAliasTable();
            	// if no Alias table is set or the alias is "none", don't do anything and
            	// suppose that members in dt report is MDX compatible.
            	if (alias_table != null && !alias_table.equals("none")) {
            		setOriginalMemberNames(connection, reportInfo);
            	}
            }

            dtClient.StudioModel mdlInfo = null;
        	// Get a list of all available drill-through reports
            long startTime=System.currentTimeMillis(); // variable to calculate the time to get list of DT reports
        	try {
        		DsfLoggingService.sm_logDebug("Listing DT reports from Ralnetia Studio");
        		mdlInfo = client.parseUmcModel(connection.getBPMInfo().BPMModelName);
        		availableReports = client.getAvailableReports(
        				mdlInfo.getDatasetId(), mdlInfo.getModelName(), reportInfo);
        		long endTime= System.currentTimeMillis(); // variable to calculate the time to get list of DT reports
                DsfLoggingService.sm_logDebug("No. of Reports:"+availableReports.length + " recieved in " +
        				(endTime - startTime)+ " ms.");
        	} catch (CPException e) {
                DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                          "Unable_to_list_BPM_drill_through_reports",
                          new Object[] {e.getMessage()},  "");

                // A rejected request triggers a single reconnect and retry with the same model
                // info. A second failure is rethrown.
                if (e.getMessage().equals("api.CPException.serverRejectedRequest")) {
                    DsfLoggingService.sm_logDebug("Ralnetia Studio session is timed out. So reconnecting to Ralnetia Studio");
                    client = new dtClient();
                    connectToBPMServer(connection, client);
                    try {
                        startTime= System.currentTimeMillis(); // variable to calculate the time to get list of DT reports
                        availableReports = client.getAvailableReports(
                                mdlInfo.getDatasetId(), mdlInfo.getModelName(), reportInfo);
                        long endTime= System.currentTimeMillis(); // variable to calculate the time to get list of DT reports
                        DsfLoggingService.sm_logDebug("No. of Reports:"+availableReports.length + " recieved in " +
                                (endTime - startTime)+ " ms.");
                    } catch (CPException ex) {
                        DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
	                          "Unable_to_list_BPM_drill_through_reports",
	                          new Object[] {e.getMessage()},  "");
                        throw new EssMAPIException(-1,
        					"Unable_to_list_BPM_drill_through_reports",
        					new Object[] {e.getMessage()}, 3);

                    }
                } else {
        		throw new EssMAPIException(-1,
					"Unable_to_list_BPM_drill_through_reports",
					new Object[] {e.getMessage()}, 3);
                }
        	}

            // Get the required parameters for the available reports
            try {
                Vector<EssDTReportProperty> props = null;
                Map reportParams = client.getRequiredParametersForReports(Arrays.asList(availableReports));
                for (int i=0; i<availableReports.length; i++) {
                    props = new Vector<EssDTReportProperty>();
                    // The parameter list is looked up per report name. dtReportProps keeps the
                    // same order as availableReports.
                    List requiredParams = (List) reportParams.get(availableReports[i]);
                    for (int j=0; j<requiredParams.size(); j++) {
                        props.add(new EssDTReportProperty(
                        		((dtReportParameter)requiredParams.get(j)).getName(),
                        		((dtReportParameter)requiredParams.get(j)).getDescription(),
                        		((dtReportParameter)requiredParams.get(j)).getName()));
                    }
                    dtReportProps.add(props);
                }
            }

        	catch (CPException e) {
                DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                          "Unable_to_list_BPM_drill_through_reports",
                          new Object[] {e.getMessage()},  "");
        		throw new EssMAPIException(-1,
					"Unable_to_list_BPM_drill_through_reports",
					new Object[] {e.getMessage()}, 3);
        	}

            // Cache the report together with the names of the available reports
            connection.getBPMInfo().setDTReport(reportInfo, availableReports);

        } catch (EssMAPIException ex) {
            throw ex;
        }
        // No report applies to the specified members.
        if (availableReports.length == 0) {
            if (multiMemSameDim) {
                DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                      "BPM_limitation_for_Base_And_Attribute",
                      null,  "");
            }
        	return null;
        }

        String [] memberArray = null;
        List cellArray = new ArrayList();
        short cellType;

        for (int i = 0; i < boundValues.length; i++) {
        	for (int j = 0; j < boundValues[i].length; j++) {
        		if (boundValues[i][j] != null) {
        			cellType = boundValues[i][j].getCellTypebyValue();
        			// These are the same member cell types used elsewhere in this class to pick
        			// member cells.
        			if (cellType == 10 ||
        				cellType == 19 ||
        				cellType == 22 ||
        				cellType == 23) {

        			// Member names are trimmed and kept only once, in first-seen order.
        			String memStr = (boundValues[i][j].getValue()).toString().trim();
	                if (!cellArray.contains(memStr))
	                	cellArray.add(memStr);
        			}
        		}
        	}
        }

        memberArray = (String [])cellArray.toArray(new String[0]);

    	// Report names are joined with a trailing separator, for example "R1;R2;".
    	String reportStr = "";
        for (int i = 0; (availableReports != null) && i < availableReports.length; i++) {
            reportStr += availableReports[i];
            reportStr += ";";
        }

    	EssGLinkedObject lo = new EssGLinkedObject();
    	// The linked object and its drill-through payload carry the same object type code.
    	lo.setUsLinkObjType((short) 6);

    	EssGLROBPMDT drillThroughObj = new EssGLROBPMDT();
        drillThroughObj.setObjType((short) 6);
        drillThroughObj.setDesc(reportStr);
        drillThroughObj.setMemComb(memberArray);
        drillThroughObj.setMemCount(memberArray.length);
        drillThroughObj.setObjName("Business Performance Management Drill-Through");
        drillThroughObj.setUserName("Business Performance Management Server");
        drillThroughObj.setAccessLevel((short) 1);
        drillThroughObj.setDTProperties(dtReportProps);

        lo.setLro(drillThroughObj);

        return lo;
    }

    /**
    * Returns true if members with the same EMC dimension belong to
    * different dimensions (e.g. a base and an attribute dimension).
    */
	private static boolean isAttributeAndBase(EssGConnection connection, String[] memberArray) {
		HashMap dimIdTable = connection.getBPMInfo().getDimIdTable();
		HashMap emcTable = new HashMap();
		for (int ii = 0; ii < memberArray.length; ii++) {
			String memName1 = memberArray[ii].trim();
			String emc1 = connection.getBPMInfo().getEMC(EssGSSTable.getSVStyleUniqueName(memName1));
			if(emc1!=null){
				Object attributeVal  = dimIdTable.get(EssGSSTable.getSVStyleUniqueName(memName1.trim()));
				if(attributeVal != null){
					Integer dim1 = (Integer) attributeVal;
					// #~Product#~leanvisothqh7d6g#~Soda
					// #~dimname#~instanceid#~membername
					String dimemc1 = null; String emcString1 = null; String emcString2 = null;
					Matcher match;
					// A unique EMC is "dim;id", a non-unique one "#~dim#~instanceid#~membername".
					// In both cases group 1 is the dimension.
					if(emc1.indexOf(";")>=0){
						// Group 1 is the EMC dimension in both the unique and the non-unique form.
						match = Pattern.compile(EMC_PATTERN_TO_MATCH).matcher(emc1);
					}
					else
					{
						match = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH).matcher(emc1);
					}

					if (match.find()) {
						dimemc1 = match.group(1);

						if (emcTable.containsKey(dimemc1)) {
							Integer dim2 = (Integer) emcTable.get(dimemc1);
							if (!dim1.equals(dim2))
								return true;
						} else {
							emcTable.put(dimemc1, dim1);
						}
					}
				}
			}
		}

		return false;
	}

	private static boolean checkIfDTRpresent(EssGConnection connection, String[] memberArray)
			throws EssMAPIException {
		boolean result = false;
		if (connection.getRetrievalOptions().isOptionColorCode() && connection.getBPMInfo().isBPMRunning) {
			result = isBPMDrillThroughReports(connection, memberArray);
		}
		return result;
	}

	private static String[] getMemberIntrFromEssgValues(EssGValue[][] boundValues) {

		int rowCount = boundValues.length;
		// The column count of the last row is used for every row, so all rows are assumed to be at
		// least that wide.
		int colCount = boundValues[rowCount - 1].length;
		short cellType = 0;

		List cellArray = new ArrayList();
		String memStr = null;

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {
				if (boundValues[i][j] != null) {
					cellType = boundValues[i][j].getCellTypebyValue();
					if (cellType == 10 || cellType == 19
							|| cellType == 22
							|| cellType == 23) {

						// Names are kept untrimmed and duplicates are not removed, unlike the
						// listing code.
						memStr = (boundValues[i][j].getValue()).toString();
						cellArray.add(memStr);
					}
				}
			}
		}

		// convert the list to a String array
		return (String[]) cellArray.toArray(new String[0]);
	}

	/**
	 * Create an DtReport Object based on
	 * the passed in members.
	 */
	private static dtReport createDtReport(EssGConnection connection, EssGValue[][] boundValues)
			throws EssMAPIException {
		int rowCount = boundValues.length;
		int colCount = boundValues[rowCount - 1].length;
		short cellType = 0;

		// Runtime intersections are collected into this report, one per dimension id.
		dtReport newRport = new dtReport("JAPI BPM DT Report");
		HashMap dimMemHash = new HashMap();

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {
				if (boundValues[i][j] != null) {
					cellType = boundValues[i][j].getCellTypebyValue();
					if (cellType == 10 || cellType == 19
							|| cellType == 22
							|| cellType == 23) {

						String memStr = (boundValues[i][j].getValue()).toString();
						// dimMemHash maps dimension id to intersection for the whole grid, so
						// members of one dimension share one intersection.
						addDtRunIntr(connection, memStr, newRport, dimMemHash);
					}
				}
			}
		}
		return newRport;
	}

	private static void addDtRunIntr(EssGConnection connection, String memStr, dtReport newRport, HashMap dimMemHash)
			throws EssMAPIException {

		Integer dim = null;
		String instanceId = null;
		String memName = null;
		String memEmc;
		String dimemc;
		HashMap dimIdTable;
		int[] lvlgen;
		Matcher matchEmc;
		boolean isNonUnique;

		memName = memStr.trim();

		// Members without an EMC contribute nothing to the report.
		memEmc = connection.getBPMInfo().getEMC(EssGSSTable.getSVStyleUniqueName(memName));
        if (memEmc == null) {
            return;
        }

        // Get the level generation of the member
        lvlgen = (int[]) connection.getBPMInfo().getLvlGenInfo(EssGSSTable.getSVStyleUniqueName(memName));

		dimIdTable = connection.getBPMInfo().getDimIdTable();
		Object val = dimIdTable.get(EssGSSTable.getSVStyleUniqueName(memName.trim()));

		// Members without a dimension id are skipped as well.
		if (val != null) {
			dim = (Integer) val;
			isNonUnique = false;
			if(memEmc.indexOf(";")>=0){
				matchEmc = Pattern.compile(EMC_PATTERN_TO_MATCH).matcher(memEmc);
			}else{
				isNonUnique = true;
			    matchEmc = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH).matcher(memEmc);
			}

			if (matchEmc.find()) {
				dimemc = matchEmc.group(1);
				// Group 2 is the instance id for a non-unique EMC and the id part for a unique
				// one.
				instanceId = matchEmc.group(2);

				boolean newIntersection = false;
				dtRuntimeIntersection curRunTimeIntr = getDTIntr(newRport, dimemc);

				// Is this the first intersection we are adding for this dim?
				if (dimMemHash.containsKey(dim)) {
					curRunTimeIntr = (dtRuntimeIntersection) dimMemHash.get(dim);
				} else {
					curRunTimeIntr = new dtRuntimeIntersection();
					newIntersection = true;
					dimMemHash.put(dim, curRunTimeIntr);
				}

				// Name the intersection after the EMC dimension.
				curRunTimeIntr.setDim(dimemc);

				// All members of an existing intersection must share its instance id.
				if (!newIntersection) {
					// Every member added to one intersection must carry the same instance id. A
					// mixed range of members fails the whole listing.
					if (!(curRunTimeIntr.getInstanceId().equals(instanceId))) {

						DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
					          		"Unable_to_list_BPM_drill_through_reports_on_range",
					          		null, "");
                    	throw new EssMAPIException(-1,
    							"Unable_to_list_BPM_drill_through_reports_on_range",
    							EssMAPIException.NOARGS, 3);
					}
				}

				curRunTimeIntr.setInstanceId(instanceId);

                ArrayList valArray = curRunTimeIntr.getValues();
                if (null == valArray) {
                    valArray = new ArrayList(1);
                }

                // A non-unique EMC contributes its group 3 member name; a unique one contributes
                // the member name from the grid.
                if (isNonUnique) {
                    String nonUniqueName = matchEmc.group(3);
                    valArray.add(nonUniqueName);
                    curRunTimeIntr.setValues(valArray);
                } else {
                    valArray.add(memName);
                     curRunTimeIntr.setValues(valArray);
                }

      		// Add this DT intersection to the DT report object.
                if ( !dimemc.trim().equals("") && !instanceId.trim().equals("") ) {
                    if (newIntersection) {
                    	newRport.addRuntimeIntersection(curRunTimeIntr);
                    }
                }

                // The level and generation of the most recently added member are stored on the
                // intersection.
                if (lvlgen != null) {
                	curRunTimeIntr.setLevel(lvlgen[0]);
                	curRunTimeIntr.setGen(lvlgen[1]);
                }
            }
        }
    }

    /**
     * This decides whether a member EMC fits a report. When the report has no intersection for the
     * member's dimension, the member fails if strict is set and passes otherwise. A null EMC is
     * treated as "".
     */
    private static boolean qualifiedForDrillThroughReport(String emcStr, dtReport reportInfo,
                                                          boolean strict, int[] lvlgen) {

        String dimemc = "";
        String id = "";

        // Get the array of dt intersection for this report
        ArrayList dtIntrArray = reportInfo.getIntersectionArray();

        Hashtable dimIntrHashTable = new Hashtable();

        // Put all the dims and their respective dtIntersection into a hashtable for quick look-up
        for (int i = 0; i < dtIntrArray.size(); i++) {
            dtIntersection curIntr = (dtIntersection) dtIntrArray.get(i);
            dimIntrHashTable.put(curIntr.getDim(), curIntr);
        }

        if (emcStr == null) {
            emcStr = "";
        }

    	Matcher matchEmc;
    	// Here ';' is looked for only after the first character. A string starting with ';' goes
    	// to the non-unique pattern.
    	if(emcStr.indexOf(";")>0){
			matchEmc = Pattern.compile(EMC_PATTERN_TO_MATCH).matcher(emcStr);
		}else{
    	    matchEmc = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH).matcher(emcStr);
    	}

        if (matchEmc.find()) {
            dimemc = matchEmc.group(1);
            id = matchEmc.group(2);
        } else {
            // A string that matches neither pattern is used whole as the dimension, with an empty
            // id.
            dimemc = emcStr;
        }


        // Assume false for this item until it has been proven through the intersection matching.
        // This bool refers to whether the member's classid is included in the report's classid
        // array of values.
        boolean matches = false;

        String dtIntrDimemc = "";

        if (dimemc.length() > 0 && id.length() > 0) {
             if (!dimIntrHashTable.containsKey(dimemc)) {
                if (strict)
                    return false;
                else
                    return true;
            }

            dtIntersection intr = (dtIntersection) dimIntrHashTable.get(dimemc);
            String intrType = intr.getType();

            // classId represents one of possibly many member instances associated with a dimension.
            // If this intersection for this report contains the member's classId, then
            // it qualifies that this DT report has the potential to execute.

            if (lvlgen != null && intrType.equalsIgnoreCase("level")) {
            	// if type is "level", verifies if the member level belongs to this DT report
            	ArrayList levels = intr.getLevels();
            	if (levels.size() <= 0) {
            		matches = false;
            	} else {
            		// For a level intersection, the member must be at or below the report's first
            		// level. For example, level 2 against 1 fails and level 0 passes.
            		if (lvlgen[0] > ((Integer) levels.get(0)).intValue()) {
            			matches = false;
            		} else {
            			matches = true;
            		}
            	}
            } else if (lvlgen != null && intrType.equalsIgnoreCase("gen")) {
            	// if type is "gen", verifies if the member gen belongs to this DT report
            	ArrayList gens = intr.getGens();
            	if (gens.size() <= 0) {
            		matches = false;
            	} else {
            		// For a gen intersection, the member must be at or deeper than the report's
            		// first generation. For example, gen 3 against 4 fails and gen 5 passes.
            		if (lvlgen[1] < ((Integer) gens.get(0)).intValue()) {
            			matches = false;
            		} else {
            			matches = true;
            		}
            	}
            }
			else
			{
				ArrayList classids = intr.getClassIds();

				// A null class-id list accepts every member. An empty non-null list accepts none,
				// because the loop never matches.
				if (classids != null) {
					for (Iterator it = classids.iterator(); it.hasNext();) {
						String curIntrClassId = (String) it.next();

						// If we have a match, our String comparison returns a 0.
						int res = curIntrClassId.compareToIgnoreCase(id);
						if (res == 0) {
							matches = true;
							break;
						}
					}
				} else {
					// If our intersection contains an empty classid array,
					// technically all classids are valid hence everything is selectable.
					matches = true;
				}
			}
        }
		else if (dimemc.length() > 0 && id.length() == 0) {

			if (!dimIntrHashTable.containsKey(dimemc)) {
				if (strict)
					return false;
				else
					return true;
			}

			dtIntersection intr = (dtIntersection) dimIntrHashTable.get(dimemc);
			String intrType = intr.getType();

			// classId represents one of possibly many member instances associated with a dimension.
			// If this intersection for this report contains the member's classId, then
			// it qualifies that this DT report has the potential to execute.

			if (lvlgen != null && intrType.equalsIgnoreCase("level")) {
				// if type is "level", verifies if the member level belongs to this DT report
				ArrayList levels = intr.getLevels();
				if (levels.size() <= 0) {
					matches = false;
				} else {
					if (lvlgen[0] > ((Integer) levels.get(0)).intValue()) {
						matches = false;
					} else {
						matches = true;
					}
				}
			} else if (lvlgen != null && intrType.equalsIgnoreCase("gen")) {
				// if type is "gen", verifies if the member gen belongs to this DT report
				ArrayList gens = intr.getGens();
				if (gens.size() <= 0) {
					matches = false;
				} else {
					if (lvlgen[1] < ((Integer) gens.get(0)).intValue()) {
						matches = false;
					} else {
						matches = true;
					}
				}
			} else {
				// Without an id, the member passes only when the intersection lists no class ids
				// at all.
				ArrayList classids = intr.getClassIds();
				if (classids == null) {
					matches = true;
				} else {
					Iterator it = classids.iterator();
					if (!it.hasNext()) {
						matches = true;
					}
				}
			}

		} else if (dimemc.length() == 0) {
            // An EMC with no dimension fails in strict mode and passes otherwise.
            if (strict)
                matches = false;
            else
                matches = true;
        }

        return matches;
    }

    private static boolean isMemberDT(String memEmc, ArrayList reportInfo, int[] lvlgen) {
    	// Is this member associated with any drill through reports?
    	String lastDim = null;
    	boolean matchFound = false;

    	// Loop through each drill through report
    	for (Iterator it2 = reportInfo.iterator(); it2.hasNext(); ) {
    		dtReport curReport = (dtReport) it2.next();
    		lastDim = null;

    		// If the report refers only to one dimension,
			if (curReport.getIntersectionArray().size() == 1) {
				if (qualifiedForDrillThroughReport(memEmc, curReport, true, lvlgen)) {
					matchFound = true;
					break;
				}
			}
    	}
    	return matchFound;
    }

    /**
     * Marks each data cell whose row and column header members qualify for a
     * drill through report, and each header member cell that has a drill
     * through report on its own dimension.
     */
    public static void populateGridWithDTCellProperty(EssGConnection connection, EssGValue[][] boundValues)
        throws EssMAPIException {
    	int rowCount = boundValues.length;
    	int colCount = boundValues[rowCount-1].length;

    	int dataStartCol = 0;
    	int dataEndCol = 0;
    	int dataStartRow = 0;
    	int dataEndRow = 0;

    	int emcIndex = 0;
    	int attrib = 0;
    	String emcStr = "";
    	String dimemc = "";

        Iterator rowIt, colIt;
    	ArrayList memberRows = null;
    	ArrayList memberCols = null;

    	// Default array of dtReport objects
        ArrayList dtReportInfoArray = null;

    	// Get our current DTReport list.

        dtReportInfoArray = getAllDTReportInfo(connection);

    	// Headers are read from row 1 on, so row 0 is never scanned. Column scanning starts at 0.
    	colCount = 0;
    	rowCount = 1;

    	// get start columns
    	for (int j = colCount; j < boundValues[boundValues.length - 1].length; j++) {
        	// It is assumed that all the first columns before the dataCellStart columns will be for
        	// group by levels. There is only one value allowed in them, may be it could be
        	// empty string or it could be a member name.

    		short cellType = boundValues[rowCount][j].getCellTypebyValue();
    		// The first member cell in row 1 is taken as the first data column. If none is found,
    		// dataStartCol stays 0.
    		if (cellType == 10 ||
			 	cellType == 19 ||
			 	cellType == 22 ||
			 	cellType == 23) {

    			dataStartCol = j;
    			break;
    		}
    	}

    	// get end columns
    	dataEndCol = boundValues[boundValues.length - 1].length - 1;

    	// get start rows
    	for (int i = rowCount; i < boundValues.length; i++) {
        	// It is assumed that all the first rows before the dataCellStart rows will be for
        	// group by levels. There is only one value allowed in them, may be it could be
        	// empty string or it could be a member name.

    		short cellType = boundValues[i][colCount].getCellTypebyValue();
    		// The first member cell in column 0 from row 1 on is taken as the first data row.
    		if (cellType == 10 ||
			 	cellType == 19 ||
			 	cellType == 22 ||
			 	cellType == 23) {

    			dataStartRow = i;
    			break;
    		}
    	}

    	// get end rows
    	dataEndRow = boundValues.length - 1;

    	// Create a hashmap that has for each reports, those columns that it qualifies for.
    	HashMap dtreportForCells = new HashMap();

    	// getAllDTReportInfo returns null only for a null connection. Any exception from the
    	// Studio calls propagates before this point.
    	int numReports = dtReportInfoArray.size();

    	// Get all the unique list of reports that apply for each column that qualifies
    	// and then for each row that qualifies one by one.
    	for (int i_col = dataStartCol; i_col <= dataEndCol; i_col++) {
    		for (int i_report = 0; i_report < numReports; i_report++) {
    			dtReport reportInfo = (dtReport) dtReportInfoArray.get(i_report);
    			// check all the rows in the column header
    			boolean match = true;
    			// The column header rows are 1 to dataStartRow-1, and every one of them must have
    			// an EMC that qualifies non-strictly.
    			for (int i_row = rowCount; i_row < dataStartRow; i_row++) {
    				Object tempEmcObj = boundValues[i_row][i_col].getEmc();

    				if (tempEmcObj == null) {
    					match = false;
    					break;
    				}

    				emcStr = boundValues[i_row][i_col].getEmc().toString();

    				// every header member must qualify for the report
    				if (!qualifiedForDrillThroughReport(emcStr, reportInfo, false, null)) {
    					match = false;
    					break;
    				}
    			}
    			// if we match all the rows for the attribute with the report, lets include this report in the hashmap
    			if (match) {
    				Integer reportLoc = new Integer(i_report);
    				LinkedList columns = (LinkedList) dtreportForCells.get(reportLoc);
    				if (columns == null)
    					columns = new LinkedList();
    				columns.add(new Integer(i_col));
    				dtreportForCells.put(reportLoc, columns);
    			}
    		}
    	}

    	// Only reports that matched some column are tried against each row. A data cell is marked
    	// when both its column and its row qualify for the same report.
    	for (int i_row = dataStartRow; i_row <= dataEndRow; i_row++) {
    		Iterator iterator = dtreportForCells.keySet().iterator();
    		while (iterator.hasNext()) {
    			Integer vle = (Integer) iterator.next();
    			int reportLoc = vle.intValue();
    			dtReport reportInfo = (dtReport) dtReportInfoArray.get(reportLoc);
    			// check all the columns in the row header
    			boolean match = true;
    			for (int i_col = colCount; i_col < dataStartCol; i_col++) {
    				if (boundValues[i_row][i_col].getEmc() == null) {
    					match = false;
    					break;
    				}

    				emcStr = boundValues[i_row][i_col].getEmc().toString();

    				// every header member must qualify for the report
    				if (!qualifiedForDrillThroughReport(emcStr, reportInfo, false, null)) {
    					match = false;
    					break;
    				}
    			}
    			// if we match all the columns of the row header, mark the data cells of this report
    			if (match) {
    				for(Iterator it = ((LinkedList) dtreportForCells.get(new Integer(reportLoc))).iterator();it.hasNext();){
    					int i_col = ((Integer)it.next()).intValue();
    					attrib = boundValues[i_row][i_col].getAttributesValue();
    					// The drill-through bit is OR-ed in, so attribute bits already set on the
    					// cell are kept.
    					attrib |= DATA_CELL_ATTRIB_DRILL_THROUGH;
    					boundValues[i_row][i_col].setAttributesValue(attrib);
    				}
    			}
    		}
    	}

        // set column and row member attribute MEMBER_CELL_ATTRIB_DRILL_THROUGH to enable menu item
        // drill through in the menu.

    	for (int i_col = dataStartCol; i_col <= dataEndCol; i_col++) {
    		for (int i_row=rowCount; i_row<dataStartRow; i_row++) {

    			if (boundValues[i_row][i_col] != null) {
    				if (boundValues[i_row][i_col].getEmc() == null) {
    					continue;
    				}

    				emcStr = boundValues[i_row][i_col].getEmc().toString();

    				// Header members are marked on their own, using the single-intersection rule
    				// in isMemberDT.
    				if (isMemberDT(emcStr, dtReportInfoArray, null)) {
    					attrib = boundValues[i_row][i_col].getAttributesValue();
						attrib |= MEMBER_CELL_ATTRIB_DRILL_THROUGH;
						boundValues[i_row][i_col].setAttributesValue(attrib);
    				}
    			}
    		}
    	}

    	for (int i_row=dataStartRow; i_row <= dataEndRow; i_row++) {
    		for (int i_col=colCount; i_col < dataStartCol; i_col++) {
    			if (boundValues[i_row][i_col] != null) {
    				if (boundValues[i_row][i_col].getEmc() == null) {
    					continue;
    				}

    				emcStr = boundValues[i_row][i_col].getEmc().toString();

    				if (isMemberDT(emcStr, dtReportInfoArray, null)) {
    					attrib = boundValues[i_row][i_col].getAttributesValue();
						attrib |= MEMBER_CELL_ATTRIB_DRILL_THROUGH;
						boundValues[i_row][i_col].setAttributesValue(attrib);
    				}
    			}
    		}
    	}
    }

	public static ArrayList getAllDTReportInfo(EssGConnection connection) throws EssMAPIException {
		if (connection == null)
			return null;

		dtClient.StudioModel mdlInfo = null;
		ArrayList returnedArray = null;
		dtClient client = connection.getBPMInfo().getDTClient();

		if (client == null) {
    		client = new dtClient();
    		connectToBPMServer(connection, client);
		}

        dtClient.StudioModel mdlInfo1 = null;
        long startTime=System.currentTimeMillis(); // variable to calculate the time to get all DT report info
        try {
    		mdlInfo1 = client.parseUmcModel(connection.getBPMInfo().BPMModelName);
    		DsfLoggingService.sm_logDebug("Getting all the DT reports associated with Model" + mdlInfo1.getModelName() + " from Ralnetia Studio");
    		returnedArray = client.getReportsInfoByModel(mdlInfo1.getDatasetId(), mdlInfo1.getModelName());
    		long endTime= System.currentTimeMillis(); // variable to calculate the time to get all DT report info
            DsfLoggingService.sm_logDebug("All reports received from Ralnetia Studio in " + (endTime - startTime)+ " ms.");
        } catch (CPException e) {
            DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                      "Unable_to_get_all_drill_through_reports",
                      new Object[] {mdlInfo1.getModelName(), e.getMessage()},  "");

            // Any error other than a rejected request is rethrown at once. A rejected request gets
            // one reconnect and retry.
            if (!e.getMessage().equals("api.CPException.serverRejectedRequest")) {
                throw new EssMAPIException(-1,
                    "Unable_to_get_all_drill_through_reports",
                    new Object[] {mdlInfo1.getModelName(), e.getMessage()}, 3);
            }
            DsfLoggingService.sm_logDebug("Ralnetia Studio session is timed out. So reconnecting to Ralnetia Studio");
            // Getting timed-out exception on calling getReportsInfoByModel.
            // In this case, reconnect
            dtClient newDTClient = new dtClient();
            connectToBPMServer(connection, newDTClient);
            try {
                startTime= System.currentTimeMillis(); // variable to calculate the time to get all DT report info
                returnedArray = newDTClient.getReportsInfoByModel(mdlInfo1.getDatasetId(), mdlInfo1.getModelName());
                long endTime= System.currentTimeMillis(); // variable to calculate the time to get all DT report info
                DsfLoggingService.sm_logDebug("All reports received from Ralnetia Studio in " + (endTime - startTime)+ " ms.");
            } catch (CPException ex) {
                DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                          "Unable_to_get_all_drill_through_reports",
                          new Object[] {mdlInfo1.getModelName(), e.getMessage()},  "");
                throw new EssMAPIException(-1,
                        "Unable_to_get_all_drill_through_reports",
                        new Object[] {mdlInfo1.getModelName(), e.getMessage()}, 3);
             }
  	   }

		return returnedArray;
	}

	public static boolean isBPMDrillThroughReports(EssGConnection connection, String[] boundValuesFlat)
	    throws EssMAPIException {

        ArrayList dtReportInfoArray = connection.getBPMInfo().getDTRList();

        if (dtReportInfoArray == null) {
            return false;
        }

        String emcStr = "";
        int numReports = dtReportInfoArray.size();

        boolean boolResult = false;
        // A single selected member uses the single-intersection rule. Several members must all
        // qualify for one report.
        boolean singleMember = (boundValuesFlat.length == 1);
        dtReport reportInfo;
        Object tempEmcObj;

        // ----- handled the special case for a single member selected.
    	// We want to get all the drill through report for this case.
        if (singleMember) {

        	tempEmcObj = connection.getBPMInfo().getEMC(EssGSSTable.
        			getSVStyleUniqueName(boundValuesFlat[0].trim()));

        	int[] lvlgen = (int[]) connection.getBPMInfo().getLvlGenInfo(EssGSSTable.
        			getSVStyleUniqueName(boundValuesFlat[0].trim()));

        	if (tempEmcObj != null) {
        		emcStr = tempEmcObj.toString();
        		boolResult = isMemberDT(emcStr, dtReportInfoArray, lvlgen);
        	}
        	return boolResult;
        }

        boolResult = false;

        for (int i_report = 0; i_report < numReports; i_report++) {
            reportInfo = (dtReport) dtReportInfoArray.get(i_report);
            boolean matchFound = true;
            for (int i_col = 0; i_col < boundValuesFlat.length; i_col++) {

            	tempEmcObj = connection.getBPMInfo().getEMC(EssGSSTable.
            			getSVStyleUniqueName(boundValuesFlat[i_col].trim()));

            	int[] lvlgen = (int[]) connection.getBPMInfo().getLvlGenInfo(EssGSSTable.
            			getSVStyleUniqueName(boundValuesFlat[i_col].trim()));

            	if (tempEmcObj != null) {
            		emcStr = tempEmcObj.toString();
            	}
            	else
            		emcStr = null;

                // Getting all the DrillThrough reports from the studio model, irrespective of whether
                // member exists in the studio model.
                if (boundValuesFlat[i_col].length() > 0) {
                    if (!qualifiedForDrillThroughReport(emcStr, reportInfo, false, lvlgen)) {
                    	matchFound = false;
                        break;
                    }
                }

            }

            if (matchFound) {
                boolResult = true;
                break;
            }
        }
        return boolResult;
	}

	/**
	 * Return a non-unique member name.
	 */
	public static String getMemberNonUniqueName(String emc) {
		String str = emc;

		// Any text up to and including the "MBR-KEY-SEP" marker is dropped first.
		int index = emc.indexOf("\"MBR-KEY-SEP\"");
		if (index > -1) {
			emc = emc.substring(index + "\"MBR-KEY-SEP\"".length());
		}

		// Only a bracketed name split by '.' or '@' is reduced to its last part without brackets,
		// for example "[a].[b]" to "b". Any other input is returned unchanged.
		if (emc.startsWith("[") && emc.endsWith("]")) {
			String [] tokens = null;

			if (emc.indexOf(".") > -1) {
				tokens = emc.split("\\.");
			} else if (emc.indexOf("@") > -1) {
				tokens = emc.split("@");
			}

			if (tokens != null && tokens.length > 1) {
				String name = tokens[tokens.length-1];
				name = name.substring(1, name.length()-1);
				str = name;
			}
		}

		return str;
	}

    /**
     * Get the leaf members of each array of members.
     * @param dimArray one array of member names or EMCs per dimension
     */
    private static EssMemberInfo[][] getLeafMembers(EssGConnection connection, String[][] dimArray) {

    	EssMemberInfo[][] membersInfoArray = new EssMemberInfo[dimArray.length][];

    	for (int i=0; i<dimArray.length; i++) {
    		// to get leaf members, pass leafMembers in here
    		membersInfoArray[i] = getMembersInfo(connection, new String[][]{dimArray[i]}, LEAFMEMBERS)[0];
    	}

        return membersInfoArray;
    }



/**
	 * This method sets the original member names of the member objects
	 * present in the specified report
	 */
    private static void setOriginalMemberNames(EssGConnection connection, dtReport reportInfo) {

    	// Values are rewritten in place on the runtime intersections of reportInfo.
    	ArrayList curRunTimeIntrArray = reportInfo.getRuntimeIntersectionArray();
        String [][] dimArray = new String[curRunTimeIntrArray.size()][];

        for(int i = 0, idx= 0; i < curRunTimeIntrArray.size(); i++) {
        	dtRuntimeIntersection curRunTime = (dtRuntimeIntersection)curRunTimeIntrArray.get(i);
        	String dimName = curRunTime.getDim();

        	ArrayList memList = curRunTime.getValues();
        	String [] newValues = new String[memList.size()];
            // Rebuilt non-unique EMCs let the query resolve alias names back to outline names
            // under "Member ID".
            if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable())) {
            	String instanceId = curRunTime.getInstanceId();
                for (int n=0; n < memList.size(); n++) {
                	String uniqueEMC = "#~" + dimName + "#~" + instanceId + "#~" + memList.get(n);
                	newValues[n] = uniqueEMC;
                }
                dimArray[idx++] = newValues;
            }
            else {
                dimArray[idx++] = (String [])memList.toArray(new String[0]);
            }
        }


        // Get the original member names
        HashMap emcTableCache = (HashMap)connection.getBPMInfo().getEMCTable().clone();	// saved to restore the EMC table after getMembersInfo
        HashMap dimIdTableCache = (HashMap)connection.getBPMInfo().getDimIdTable().clone();	// the same as above

		int restSize = curRunTimeIntrArray.size();
		int offset = 0 ;
		int limitSize = 64;
		int limitCycle = 0;
		while (restSize > 0) {
			int curLimitSize;
			if (restSize >= limitSize)
				curLimitSize = limitSize;
			else
				curLimitSize = restSize;

			String[][] newDimArray = new String[curLimitSize][];
			System.arraycopy(dimArray, offset, newDimArray, 0, curLimitSize);

			EssMemberInfo[][] membersInfo = getMembersInfo(connection, newDimArray, ORIGINALMEMBERNAMES);


			// When the query fails, the batch keeps its alias names.
			if (membersInfo != null) {
				for (int z = offset; z < (offset + curLimitSize); z++) {
					ArrayList list = new ArrayList();
					for (int j = 0; j < membersInfo[z - offset].length; j++) {
						list.add(membersInfo[z - offset][j].getMbrName());
					}

					((dtRuntimeIntersection) curRunTimeIntrArray.get(z)).setValues(list);
				}
			}
			restSize = restSize - curLimitSize;
			offset = offset + curLimitSize;
		}

		// resetting the EMC values in the EMC table and the dimIdTable as it was before calling getMembersInfo
		connection.getBPMInfo().clearEmctable();
		if (emcTableCache != null) {
			Set keyset = emcTableCache.keySet();
			for (Iterator iter = keyset.iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				String value = (String) emcTableCache.get(key);

				connection.getBPMInfo().addEMC(key, value);
			}
		}
		connection.getBPMInfo().setDimIdTable(dimIdTableCache);
    }

    /**
     * Get the members information given an array of dimension members
     * @param members one array of member names or EMCs per query axis
     * @param mdxtype LEAFMEMBERS, ORIGINALMEMBERNAMES or LEVELGENNUMBERS
     */
    private static EssMemberInfo[][] getMembersInfo(EssGConnection connection, String[][] members, short mdxtype){
    	EssMemberInfo[][] membersInfoArray = (EssMemberInfo[][])null;

    	try {
			long contextHandle = connection.getContextHandle();
			Serializable[] mdxQueryArray = new Serializable[8];

			String mdxQuery = "";  // the MDX query to execute
			StringBuffer axisStr = new StringBuffer();
			int members_length = members.length;
			for ( int i=0; i<members_length; i++) {

				String str = " { ";

				// All members but the last are emitted with a trailing comma, and the last one
				// closes the brace. For {"A","B"} with LEAFMEMBERS this gives " {  Descendants (
				// [A], [A].dimension.levels(0)), Descendants ( [B], [B].dimension.levels(0)) }".
				int numMembers = members[i].length - 1;
				for (int k=0; k<numMembers; k++){

					String memberEmc = members[i][k];

					if (memberEmc != null && !memberEmc.trim().equals("") ) {
						String mdxMemName = getMdxStyleMemberName(memberEmc.trim());

						if (mdxtype == LEAFMEMBERS)
							str += " Descendants ( [" + mdxMemName + "], [" + mdxMemName + "].dimension.levels(0)),";
						else if (mdxtype == ORIGINALMEMBERNAMES || mdxtype == LEVELGENNUMBERS)
							str += " [" + mdxMemName + "], ";
					} else {
						DsfLoggingService.sm_logDebug("MemberEMC or MemberName is null or empty String");
					}
				}

				// The last member is handled on its own so the set ends with " }" and not a comma.
				// If it is null or blank, no axis is written for this entry, but the entry still
				// counts in members_length.
				String memberEmc = members[i][members[i].length - 1];

				if (memberEmc != null && !memberEmc.trim().equals("") ) {
					String mdxMemName = getMdxStyleMemberName(memberEmc.trim());

					if (mdxtype == LEAFMEMBERS)
						str += " Descendants ( [" + mdxMemName + "], [" + mdxMemName + "].dimension.levels(0)) }";
					else if (mdxtype == ORIGINALMEMBERNAMES || mdxtype == LEVELGENNUMBERS)
						str += " [" + mdxMemName + "] }";

					String axisPropDesc = " DIMENSION PROPERTIES EMC ";
					if (mdxtype == LEVELGENNUMBERS) {
						axisPropDesc += " , LEVEL_NUMBER, GEN_NUMBER ";
					}

					// Axis numbers follow the position in members, so each result axis can be
					// mapped back to its input array by index.
					axisStr.append(str + axisPropDesc + " ON AXIS (" + i + ")");
					// The comma between axes is written only when more entries follow.
					if (i < members_length-1) {
						axisStr.append(", ");
					}
				} else {
					DsfLoggingService.sm_logDebug("MemberEMC or MemberName is null or empty String");
				}
			}

			mdxQuery = "SELECT " + axisStr + " FROM [" + connection.getAppName() + "].["
			+ connection.getDbName() + "]";

			// parameters of the MDX query
			mdxQueryArray[0] = mdxQuery;
			mdxQueryArray[1] = Boolean.TRUE;
			mdxQueryArray[2] = Boolean.FALSE;
			mdxQueryArray[3] = new Integer(0);
			mdxQueryArray[4] = Boolean.FALSE;
			mdxQueryArray[5] = Boolean.FALSE;
			DsfLoggingService.sm_logDebug("EssBPMDrillThorugh.mdx: " + mdxQuery);
			mdxQueryArray[6] = new Integer(0);
			mdxQueryArray[7] = new Integer(3);

			Serializable mdxQueryObject = (Serializable)mdxQueryArray;

			String oldGuid = "";
			// Change to Identifier type. Need to change back after calling executeMdxQuery
			if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable())) {
				oldGuid = EssOlapMainService.GetAlias(contextHandle);
				EssOlapMainService.SetAlias(contextHandle, "Member ID");
			}

			Serializable o;
			try {
				o = EssOlapMainService.executeRawMdxQuery(contextHandle, connection.getAppName(),
						connection.getDbName(), mdxQueryObject);
			} finally {
				// Change to Identifier back.
				if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable())) {
					EssOlapMainService.SetAlias(contextHandle, oldGuid);
				}
			}

			EssMdDataSet dataset = new EssMdDataSet();
			dataset.init(o);

			IEssMdAxis[] axes = dataset.getAllAxes();
			int startAxis = 0;
			// A slicer axis is skipped when it comes first. Result axis m then fills
			// membersInfoArray[m - startAxis], which keeps the output aligned with the input
			// arrays.
			if (( axes.length > 1 ) && axes[0].isSlicerAxis()) {
				startAxis = 1;
			}

			// The result has one row per input array. Rows whose axis was not returned stay null.
			membersInfoArray = new EssMemberInfo[members_length][];

			for (int m = startAxis; m < axes.length; m++) {
				IEssMdCluster[] cls = axes[m].getAllClusters();

				String mbrName =null;
				ArrayList list =new ArrayList();
				for (int i = 0; i < cls.length; i++) {
					for (int j = 0, tupleCount = cls[i].getTupleCount(); j < tupleCount; j++) {
						IEssMdMember[] tuple = cls[i].getAllTupleMembers(j);

						for (int k = 0; k < tuple.length; k++) {
							EssMdMember mbr = (EssMdMember)tuple[k];
							list.add(mbr);
						}
					}
				}

				EssMdMember[] mbrs = (EssMdMember[])list.toArray(new EssMdMember[0]);
				int idx = m - startAxis;

				membersInfoArray[idx] = new EssMemberInfo [mbrs.length];

				for (int n = 0; n < mbrs.length; n++) {
					membersInfoArray[idx][n] = new EssMemberInfo();

					String externalIdentifier = connection.getBPMInfo().getEMC(mbrs[n].getName().trim());
					if (externalIdentifier == null)
						externalIdentifier = "";

					// emc: #~dimName#~instanceId#~memberName
					String isUniqueStr = null;
					Matcher match;
					// A looked-up EMC that is non-empty and has no ';' is in the
					// "#~dim#~instanceId#~memberName" form. Group 3 gives the plain member name;
					// otherwise the outline name is used as returned.
					if(externalIdentifier!="" && externalIdentifier.indexOf(";")<0){

						match = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH).matcher(externalIdentifier);
						match.find();

					    mbrName = match.group(3);
					    membersInfoArray[idx][n].setMbrName(mbrName);
					}else{
					    mbrName = mbrs[n].getName().trim();
					    membersInfoArray[idx][n].setMbrName(mbrName);
					}

					// GEN_NUMBER and LEVEL_NUMBER are read only when they were requested in
					// DIMENSION PROPERTIES for this query type.
					if (mdxtype == LEVELGENNUMBERS) {
						short gen = (short) mbrs[n].getPropertyValueAny("GEN_NUMBER").getLong();
						membersInfoArray[idx][n].setGeneration(gen);

						short level = (short) mbrs[n].getPropertyValueAny("LEVEL_NUMBER").getLong();
						membersInfoArray[idx][n].setLevel(level);
					}
				}
			}

    	} catch(Exception e) {
    		// Any failure is logged and swallowed. The caller then gets null, or an array that is
    		// only partly filled.
    		DsfLoggingService.sm_logError("EssBPMDrillThorugh.getMemberInfos failed : " + e.toString());
    		DsfLoggingService.sm_logError(e);

    	}

    	return membersInfoArray;
    }

    private static String getMdxStyleMemberName(String membername) {
    	// A ']' inside a bracketed MDX name is escaped by doubling it, so "a]b" becomes "a]]b".
    	return membername.replace("]","]]");
    }

    static dtRuntimeIntersection getDTIntr(dtReport newRport, String dimemc) {
        // Go through our report's arraylist of runtime dt intersections

        ArrayList intrs = newRport.getRuntimeIntersectionArray();

        for (int i=0; i<intrs.size(); i++) {
            // Get the intersection object
            dtRuntimeIntersection curIntr = (dtRuntimeIntersection) intrs.get(i);

            // Get the dimension name
            String curDim = curIntr.getDim();

            // If a match is found on the dim name, then we found a duplicate intersection
            if (curDim.equals(dimemc))
           	 {
            	return curIntr;
            }
        }

        return null;
    }

    /**
     * Returns true if the EMC values of the table are in the non-unique form,
     * i.e. contain no ';'.
     */

    static boolean isNonUniqueEMC(HashMap emctable) {
    	boolean nonUniqueEMC = false;
    	if(emctable != null){
	    	Iterator emcIterator = emctable.values().iterator();
	    	if(emcIterator.hasNext()){
	    		// Only the first value of the table is checked. The whole table is treated as
	    		// non-unique when that value has no ';'. A null or empty table counts as unique.
	    		nonUniqueEMC = ((String)emcIterator.next()).indexOf(";")<0;
	    	}
    	}

    	return nonUniqueEMC;
    }
    /**
     * This method checks whether the report has a level or generation based intersection.
     */

    static boolean isRecHierarchy(dtReport report)
    {
        ArrayList intrs = report.getIntersectionArray();

        for (int i=0;i<intrs.size();i++)
         {

            dtIntersection curIntr = (dtIntersection)intrs.get(i);
            if(curIntr.getType()!= null){
                if((curIntr.getType().equalsIgnoreCase("level")) ||   curIntr.getType().equalsIgnoreCase("gen"))
                {
                  return true;
                }
            }
        }

        return false;
    }


    /**
     * This method fetches the members information and stores the membername and its level/gen
     * information in HashMap.
     */
    public static void setMemberLvlGenInfoEx(EssGConnection connection) {
    	//clear the level/gen info table
    	connection.getBPMInfo().clearLvlGenInfoTable();
    	HashMap emcTableCache = (HashMap)connection.getBPMInfo().getEMCTable().clone();	// saved to restore the EMC table after getMembersInfo
    	HashMap dimIdTable = connection.getBPMInfo().getDimIdTable();		// the id map for emc string
    	HashMap dimIdTableCache = (HashMap)connection.getBPMInfo().getDimIdTable().clone();	// the same as above

    	Iterator dimIdTableIter = dimIdTable.keySet().iterator();
    	String emcString = "";

    	boolean unique = true;
    	// For Non Unique Hierarchy, the EMC value in table is like
        // #~dimname#~instanceid#~membername instead of only one number
        if (isNonUniqueEMC(connection.getBPMInfo().getEMCTable()))
        {
        	unique = false;
        }

        Hashtable emcHashtable = new Hashtable();
        ArrayList membersArray;
        int dimid;

        // Members are grouped by dimension id, giving one query axis per dimension.
        while(dimIdTableIter.hasNext()) {	// group the members by dimension id
        	String memberName = (String)dimIdTableIter.next();
        	dimid = ((Integer)dimIdTable.get(EssGSSTable.getSVStyleUniqueName(memberName))).intValue();
        	if(!emcHashtable.containsKey(dimid)){
        		membersArray = new ArrayList();
        		emcHashtable.put(dimid, membersArray);
        	}else{
        		membersArray = (ArrayList)emcHashtable.get(dimid);
        	}

        	if (!unique) {
				// for non unique EMC value, use it as the EMC string no matter what it is
				// likes "#~OTL_Product2.Raw_Product_OTL_Product2#~bd053j662icrp#~Diet Drinks".
        		emcString = connection.getBPMInfo().getEMC(EssGSSTable.getSVStyleUniqueName(memberName));
				// A member without an EMC falls back to its plain name and a warning is logged.
				if (emcString != null && !emcString.trim().equals(""))
					membersArray.add(emcString);
				else {
		            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
		            		"Emc_null_use_membername",
		            		new Object[] {memberName},  "");
					membersArray.add(memberName);
				}
			} else {
				membersArray.add(memberName);
			}
        }

		Integer[] dimidToGetSizes = (Integer[])emcHashtable.keySet().toArray(new Integer[0]);
		String [][] dimArrays = new String[dimidToGetSizes.length][];
		for(int i= 0; i< dimArrays.length; i++) {
			dimArrays[i] = (String [])((ArrayList)emcHashtable.get(dimidToGetSizes[i])).toArray(new String[0]);
		}

		EssMemberInfo[][] membersInfo = getMembersInfo(connection, dimArrays, LEVELGENNUMBERS);

        // For unique EMCs, the result order is taken to match the input order, so
        // dimArrays[z1][z2] is the key.
        if (unique) {
            for (int z1 = 0; z1 < membersInfo.length; z1++) {
                for (int z2 = 0; z2 < membersInfo[z1].length; z2++) {
                    // putting the member name in level/gen info table
                    int[] lvlgen = new int[2];
                    lvlgen[0] = membersInfo[z1][z2].getLevel();
                    lvlgen[1] = membersInfo[z1][z2].getGeneration();

                    connection.getBPMInfo().addLvlGenInfo(dimArrays[z1][z2], lvlgen);
               }
            }
        } else {
            // For non-unique EMCs, the key is found by matching the member's EMC against the saved
            // table values.
            String [] uniqueEMCStrings = (String [])emcTableCache.keySet().toArray(new String[0]);
            for (int z1=0;z1<membersInfo.length;z1++) {	// all members' information
            	for (int z2=0; z2<membersInfo[z1].length;z2++) {
            		// retrieving the membername as per EMC
            		String membName = membersInfo[z1][z2].getMbrName();
            		String emcStr = connection.getBPMInfo().getEMC(EssGSSTable.getSVStyleUniqueName(membName));
            		if (emcStr != null) {
            			for (int k=0; k<uniqueEMCStrings.length;k++) {
                			if((((String)emcTableCache.get(uniqueEMCStrings[k])).compareTo(emcStr))==0) {
                				membName=uniqueEMCStrings[k];
                				break;
                			}
                		}
                	}
                    int[] lvlgen = new int[2];
                    lvlgen[0] = membersInfo[z1][z2].getLevel();
                    lvlgen[1] = membersInfo[z1][z2].getGeneration();
                    connection.getBPMInfo().addLvlGenInfo(membName, lvlgen);
            	}
        	}
        }

		// resetting the EMC values in the EMC table and the dimIdTable as it was before calling getMembersInfo
		connection.getBPMInfo().clearEmctable();
		if (emcTableCache != null) {
			Set keyset = emcTableCache.keySet();
			for (Iterator iter1 = keyset.iterator(); iter1.hasNext();) {
				String key = (String) iter1.next();
				String value = (String) emcTableCache.get(key);

				connection.getBPMInfo().addEMC(key, value);
			}
		}
		connection.getBPMInfo().setDimIdTable(dimIdTableCache);
    }


}
