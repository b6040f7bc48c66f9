/*
 * Every method forwards straight to one XLog call at a fixed level, with several names per level
 * so callers can use whichever they expect. A few add a prefix such as "event: ", "uploaded: " or
 * "check status: ". The Throwable overloads pass the exception to XLog, except d(String,
 * Throwable), which folds the stack trace into the message text.
 */
package log;

import android.os.Bundle;

import com.elvishew.xlog.XLog;

/**
 * The app's logger. Every entry goes to xLog, which KingdeeApp sets up to print to the log files
 * under files/app_log that LogUploader sends; the method names differ only in the level they use.
 */
public class LogUtils {

    public static void d(String msg) {
        XLog.d(msg);
    }

    public static void d(String msg, Throwable t) {
        // Logs at debug level, with the stack trace joined into the message text after the system
        // line separator.
        XLog.d(msg + System.getProperty("line.separator") + android.util.Log.getStackTraceString(t));
    }

    public static void debug(String msg) {
        XLog.d(msg);
    }

    public static void logDebug(String msg) {
        XLog.d(msg);
    }

    /**
     * Logs the value alone, with no label, at debug level.
     */
    public static void logBoolean(boolean value) {
        XLog.d(String.valueOf(value));
    }

    public static void logCheckStatus(boolean checked) {
        XLog.d("check status: " + checked);
    }

    /**
     * String.valueOf prints null as "null", so a null value still produces an entry.
     */
    public static void logValue(Object value) {
        XLog.d(String.valueOf(value));
    }

    public static void i(String msg) {
        XLog.i(msg);
    }

    public static void info(String msg) {
        XLog.i(msg);
    }

    public static void logInfo(String msg) {
        XLog.i(msg);
    }

    /**
     * log writes at info level, not debug.
     */
    public static void log(String msg) {
        XLog.i(msg);
    }

    public static void writeLog(String msg) {
        XLog.i(msg);
    }

    public static void print(String msg) {
        XLog.i(msg);
    }

    public static void logEvent(String event) {
        XLog.i("event: " + event);
    }

    public static void logBuffer(CharSequence buffer) {
        XLog.i(String.valueOf(buffer));
    }

    public static void logUploaded(Object uploaded) {
        XLog.i("uploaded: " + uploaded);
    }

    /**
     * One line per extra, "key=value"; a null bundle logs that there are no extras.
     */
    public static void printBundle(Bundle bundle) {
        if (bundle == null) {
            XLog.i("bundle: null");
            return;
        }
        StringBuilder sb = new StringBuilder("bundle:");
        for (String key : bundle.keySet()) {
            // All extras go into one info entry, each on its own line after the "bundle:" header,
            // and values are printed through String.valueOf.
            sb.append('\n').append(key).append('=').append(bundle.get(key));
        }
        XLog.i(sb.toString());
    }

    public static void w(String msg) {
        XLog.w(msg);
    }

    public static void w(String msg, Throwable t) {
        XLog.w(msg, t);
    }

    public static void warn(String msg) {
        XLog.w(msg);
    }

    public static void warn(String msg, Throwable t) {
        XLog.w(msg, t);
    }

    public static void logWarn(String msg) {
        XLog.w(msg);
    }

    public static void logWarning(String msg) {
        XLog.w(msg);
    }

    public static void logWarning(String msg, Throwable t) {
        XLog.w(msg, t);
    }

    public static void e(String msg) {
        XLog.e(msg);
    }

    public static void e(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    public static void error(String msg) {
        XLog.e(msg);
    }

    public static void error(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    public static void logError(String msg) {
        XLog.e(msg);
    }

    public static void logError(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    /**
     * For error consumers (subscribe(..., LogUtils::logError)): the throwable with its stack trace.
     */
    public static void logError(Throwable t) {
        // A null message logs as "null"; the throwable itself must not be null, since getMessage
        // is called on it.
        XLog.e(String.valueOf(t.getMessage()), t);
    }

    public static void logException(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    public static void exception(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    public static void printError(String msg, Throwable t) {
        XLog.e(msg, t);
    }

    public static void logStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            // Each frame is indented as "\tat frame", like a Java stack trace, and all frames go
            // into one error entry.
            sb.append("\tat ").append(element).append('\n');
        }
        XLog.e(sb.toString());
    }
}
