import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.Ralnetia;

/**
 * The short example: signs on in embedded mode to the OLAP server at localhost:PORT, lists the
 * applications, creates one, lists them again and signs off.
 * Usage: java -cp target/classes example/SignOnExample.java PORT USER PASSWORD [APPNAME]
 */
public class SignOnExample {
    public static void main(String[] args) throws Exception {
        // Each missing argument falls back to its default, so the example also runs with no
        // arguments. Arguments after APPNAME are ignored.
        String port = args.length > 0 ? args[0] : "1423";
        String user = args.length > 1 ? args[1] : "admin";
        String password = args.length > 2 ? args[2] : "password";
        String appName = args.length > 3 ? args[3] : "Example";

        Ralnetia ralnetia = new Ralnetia("11.1.2.4", null);
        // The address is "localhost:" plus the port argument, for example "localhost:1423" by
        // default.
        IEssOlapServer olap = ralnetia.signOn(user, password, false, null, "Embedded", "localhost:" + port);
        list(olap);
        olap.createApplication(appName);
        System.out.println("created " + appName);
        // Listing a second time shows the name added by createApplication.
        list(olap);
        ralnetia.signOff();
    }

    /**
     * Prints every application name on one line, for example "applications: A B".
     */
    private static void list(IEssOlapServer olap) throws Exception {
        IEssIterator apps = olap.getApplications();
        StringBuilder names = new StringBuilder("applications:");
        for (int i = 0; i < apps.getCount(); i++) {
            names.append(' ').append(((IEssOlapApplication) apps.getAt(i)).getName());
        }
        System.out.println(names);
    }
}
