/*
 * Holds a fixed prefix and builds prefixed strings; every log method except logVerbose calls
 * withPrefix on the tag and discards the result.
 */
package app.security;

public class SecurityMessages {

    public static final String prefix = "SecurityComp10105310: ";

    /**
     * This is plain concatenation, so a null message gives the prefix followed by the text null.
     */
    public static String withPrefix(String message) {
        return prefix + message;
    }

    public static void logInfo (String tag,String message) {
        withPrefix(tag);
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logException(String tag, String message, Throwable throwable) {
        withPrefix(tag);
    }

    public static void logDebug(String tag, String message) {
        withPrefix(tag);
    }

    public static void logWarn(String tag, String message) {
        withPrefix(tag);
    }

    public static void logError(String tag, String message) {
        withPrefix(tag);
    }


}
