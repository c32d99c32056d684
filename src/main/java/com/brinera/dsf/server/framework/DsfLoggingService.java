package com.brinera.dsf.server.framework;

import com.brinera.dsf.api.DsfException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.ErrorManager;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The log of the deployment services framework, on top of java.util.logging. Until
 * sm_initialize is called, warnings and errors go to the console. sm_initialize sets the level
 * (DEBUG, INFO, WARN, ERROR or FATAL), the console and the log file. Request lines are written at
 * INFO level.
 */
public class DsfLoggingService {

    /**
     * All framework records pass through this one logger.
     */
    private static final Logger s_logger = Logger.getLogger("com.brinera.dsf");
    private static Handler s_console;
    private static FileHandler s_file;
    private static String s_fileName;
    private static final FileErrors s_fileErrors = new FileErrors();

    static {
        // Parent handlers are off, so records are written only by the handlers added here, and not
        // a second time by the root logger's console handler.
        s_logger.setUseParentHandlers(false);
        // Until sm_initialize runs, only WARNING and SEVERE records pass.
        s_logger.setLevel(Level.WARNING);
        s_console = newConsoleHandler();
        s_logger.addHandler(s_console);
    }

    /**
     * Configures the log. An unknown level name counts as ERROR.
     *
     * @param level         DEBUG, INFO, WARN, ERROR or FATAL
     * @param consoleEnable whether log lines also go to the console
     * @param fileEnable    whether log lines go to the file
     * @param fileName      the log file
     * @param append        whether an existing log file is appended to (else it is replaced)
     * @throws DsfException when the log file cannot be opened
     */
    public static synchronized void sm_initialize(String level, boolean consoleEnable, boolean fileEnable,
            String fileName, boolean append) throws DsfException {
        // A new file is opened first, so that a failure leaves the log as it was. The same file is
        // closed first, since it cannot be opened twice.
        if (s_file != null && fileEnable && fileName != null && fileName.equals(s_fileName)) {
            s_logger.removeHandler(s_file);
            s_file.close();
            s_file = null;
        }
        FileHandler file = null;
        if (fileEnable) {
            try {
                // FileHandler treats the name as a pattern (%h, %t, %g and %u are expanded) and
                // keeps a lock file next to the log.
                file = new FileHandler(fileName, append);
            } catch (IOException | RuntimeException e) {
                throw new DsfException("Cannot open the log file " + fileName + ": " + e.getMessage(), e);
            }
            file.setFormatter(new LineFormatter());
            file.setLevel(Level.ALL);
            // This shared error manager records write failures, so that sm_logRequest can report
            // them.
            file.setErrorManager(s_fileErrors);
        }
        // The new file is already open at this point. The old outputs are replaced only after the
        // new file is known to open.
        s_logger.setLevel(toLevel(level));
        // The console handler is always removed and is re-created only when consoleEnable is set.
        // A later call with consoleEnable false therefore silences the console.
        if (s_console != null) {
            s_logger.removeHandler(s_console);
            s_console = null;
        }
        // When the same file name was reopened above, s_file is already null here.
        if (s_file != null) {
            s_logger.removeHandler(s_file);
            s_file.close();
        }
        s_file = file;
        // The name is kept even when fileEnable is false, because the next call compares against
        // it.
        s_fileName = fileName;
        if (file != null)
            s_logger.addHandler(file);
        if (consoleEnable) {
            s_console = newConsoleHandler();
            s_logger.addHandler(s_console);
        }
    }

    /**
     * DEBUG maps to FINE, so this is true only after sm_initialize with DEBUG.
     */
    public static boolean sm_isLogDebug() {
        return s_logger.isLoggable(Level.FINE);
    }

    /**
     * True at INFO or DEBUG.
     */
    public static boolean sm_isLogRequest() {
        return s_logger.isLoggable(Level.INFO);
    }

    /**
     * Writes a request line.
     *
     * @throws DsfException when the log file could not be written
     */
    public static void sm_logRequest(String msg) throws DsfException {
        // Clears any earlier failure, so only a failure of this write is reported.
        s_fileErrors.clear();
        s_logger.log(Level.INFO, msg);
        // Handlers run in the calling thread, so a failed write is already recorded when log
        // returns. If the level is above INFO or no file is open, nothing is written and nothing
        // is thrown.
        String failure = s_fileErrors.clear();
        if (failure != null)
            throw new DsfException(failure);
    }

    public static void sm_logDebug(String msg) {
        s_logger.log(Level.FINE, msg);
    }

    public static void sm_logInfo(String msg) {
        s_logger.log(Level.INFO, msg);
    }

    public static void sm_logWarning(String msg) {
        s_logger.log(Level.WARNING, msg);
    }

    /**
     * Logs a warning, and when alsoToConsole is set makes sure that it is shown on the console
     * even if the console is not one of the log's outputs.
     */
    public static void sm_logWarning(String msg, boolean alsoToConsole) {
        s_logger.log(Level.WARNING, msg);
        // The message reaches the console exactly once: through the console handler, or else
        // through System.out.
        if (alsoToConsole && (s_console == null || !s_logger.isLoggable(Level.WARNING)))
            System.out.println(msg);
    }

    public static void sm_logError(String msg) {
        s_logger.log(Level.SEVERE, msg);
    }

    public static void sm_logError(Throwable t) {
        // The record message is the exception's toString. The formatter appends the stack trace.
        s_logger.log(Level.SEVERE, t.toString(), t);
    }

    /**
     * Logs the message of a key of the named bundle, with its arguments and, when not empty, the
     * detail text after it.
     */
    public static void logError(String bundleName, String key, Object[] args, String detail) {
        // The level is checked first, so the bundle lookup and formatting are skipped for a record
        // that would be dropped.
        if (s_logger.isLoggable(Level.SEVERE))
            s_logger.log(Level.SEVERE, message(bundleName, key, args, detail));
    }

    public static void logWarning(String bundleName, String key, Object[] args, String detail) {
        if (s_logger.isLoggable(Level.WARNING))
            s_logger.log(Level.WARNING, message(bundleName, key, args, detail));
    }

    public static void logInfo(String bundleName, String key, Object[] args, String detail) {
        if (s_logger.isLoggable(Level.INFO))
            s_logger.log(Level.INFO, message(bundleName, key, args, detail));
    }

    private static String message(String bundleName, String key, Object[] args, String detail) {
        // A key missing from the named bundle is looked up in the framework bundle, then in the
        // server bundle. If no bundle has it, the key itself is returned, so text is null only for
        // a null key.
        String text = DsfResourceBundle.find(bundleName, key);
        if (text == null)
            text = DsfResourceBundle.sm_getString(key, null);
        StringBuilder sb = new StringBuilder(String.valueOf(DsfResourceBundle.sm_format(text, args)));
        // Text equal to the key means no bundle had it, so there are no places to fill. The
        // arguments are listed instead: key "Foo" with {"a", 3} gives "Foo: a, 3".
        if (text != null && text.equals(key) && args != null) {
            for (int i = 0; i < args.length; i++)
                sb.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        // An empty or null detail adds nothing.
        if (detail != null && detail.length() > 0)
            sb.append(' ').append(detail);
        return sb.toString();
    }

    /**
     * Case and surrounding blanks are ignored, and "WARNING" is accepted as well as "WARN". ERROR,
     * FATAL, null and any other name give SEVERE.
     */
    private static Level toLevel(String level) {
        if (level != null) {
            switch (level.trim().toUpperCase()) {
                case "DEBUG": return Level.FINE;
                case "INFO": return Level.INFO;
                case "WARN":
                case "WARNING": return Level.WARNING;
                default: break;
            }
        }
        return Level.SEVERE;
    }

    /**
     * The handler is set to ALL, so only the logger's level filters records.
     */
    private static Handler newConsoleHandler() {
        ConsoleHandler h = new ConsoleHandler();
        h.setFormatter(new LineFormatter());
        h.setLevel(Level.ALL);
        return h;
    }

    /** One line per record: date, level, message; then the stack of an exception. */
    private static class LineFormatter extends Formatter {
        public String format(LogRecord r) {
            StringBuilder sb = new StringBuilder();
            sb.append('[').append(new Date(r.getMillis())).append("] ").append(levelName(r.getLevel()))
              .append(": ").append(r.getMessage()).append(System.lineSeparator());
            if (r.getThrown() != null) {
                StringWriter sw = new StringWriter();
                r.getThrown().printStackTrace(new PrintWriter(sw));
                sb.append(sw);
            }
            return sb.toString();
        }

        /**
         * FINE and any other level not listed here print as DEBUG. These are the same names that
         * sm_initialize accepts.
         */
        private static String levelName(Level l) {
            if (l == Level.SEVERE) return "ERROR";
            if (l == Level.WARNING) return "WARN";
            if (l == Level.INFO) return "INFO";
            return "DEBUG";
        }
    }

    /** Remembers the last failure of the log file handler. */
    private static class FileErrors extends ErrorManager {
        private String m_last;

        /**
         * Only the last failure is kept, and a later one overwrites it.
         */
        public synchronized void error(String msg, Exception ex, int code) {
            m_last = (msg != null ? msg : "Log write failure") + (ex != null ? ": " + ex : "");
        }

        /**
         * Reads and resets in one synchronized step, so each failure is reported once.
         */
        synchronized String clear() {
            String s = m_last;
            m_last = null;
            return s;
        }
    }
}
