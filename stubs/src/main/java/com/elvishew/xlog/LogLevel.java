/*
 * Stand-in for xLog (com.elvishew:xlog), which the registry does not serve: the log levels.
 */
package com.elvishew.xlog;

public final class LogLevel {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ALL = Integer.MIN_VALUE;

    private LogLevel() {
    }

    public static String getShortLevelName(int level) {
        switch (level) {
            case VERBOSE: return "V";
            case DEBUG: return "D";
            case INFO: return "I";
            case WARN: return "W";
            case ERROR: return "E";
            default: return level < VERBOSE ? "V-" + (VERBOSE - level) : "E+" + (level - ERROR);
        }
    }
}
