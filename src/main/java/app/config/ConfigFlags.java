package app.config;

/**
 * Holds application configuration flags.
 */
public class ConfigFlags {

    /**
     * Static, non-final and false until assigned; one value is shared across the whole process.
     */
    public static boolean traceEnabled;
    public static boolean debugEnabled;

}
