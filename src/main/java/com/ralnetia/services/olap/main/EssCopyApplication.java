package com.ralnetia.services.olap.main;

/**
 * Copies a database to another server through the native binding. hContext is the login on the
 * source server and targetHandle the login on the target server.
 */
public class EssCopyApplication {

    /**
     * An existing target database is replaced when bAllowOverwrite is set; otherwise the copy is
     * refused with "Database Already Exists" naming the target server, application and database.
     */
    public static void copyDatabase(long hContext, long targetHandle, String targetServer,
            String sourceApp, String sourceDb, String targetApp, String targetDb,
            boolean bAllowOverwrite) throws EssMAPIException {
        // The existence check lists databases on the target login, not the source.
        EssAPPDB[] targetDbs = EssMAPI.ListDatabases(targetHandle, targetApp);
        boolean exists = false;
        // A null list counts as empty, and null entries are skipped.
        for (int i = 0; targetDbs != null && i < targetDbs.length; i++) {
            // Matching ignores case on both names. targetApp and targetDb must be non-null
            // whenever the list has entries.
            if (targetDbs[i] != null && targetApp.equalsIgnoreCase(targetDbs[i].getAppName())
                    && targetDb.equalsIgnoreCase(targetDbs[i].getDbName())) {
                exists = true;
                break;
            }
        }
        if (exists) {
            if (!bAllowOverwrite)
                throw new EssMAPIException(new EssMessage(EssMessage.AD_AMSG_DAE, 4,
                        targetServer + "/" + targetApp + "/" + targetDb, null));
            // The delete runs before the copy. If CopyDatabase then throws, the target database no
            // longer exists.
            EssMAPI.DeleteDatabase(targetHandle, targetApp, targetDb);
        }
        EssMAPI.CopyDatabase(hContext, targetHandle, sourceApp, sourceDb, targetApp, targetDb);
    }
}
