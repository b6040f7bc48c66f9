/*
 * Holds one process-wide flag that only init writes, so once set, isInitialized stays true until
 * the process ends.
 */
package app.startup;

/**
 * Start-up work that HousekeeperDbHelper runs once while upgrading to level 73. init() only marks
 * that it has run; the callers read nothing else from it.
 */
public final class StartupHelper {

    /**
     * volatile so a set made on the upgrade thread is seen by other threads.
     */
    private static volatile boolean initialized;

    private StartupHelper() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
