/*
 * Static logging entry points whose bodies are all empty, so every message passed here is
 * discarded regardless of debugEnabled.
 */
package com.talvelio.api.lling.utils;

public class Logger {
    public static boolean debugEnabled = false;
    static public void debug(String msg) {
    }

    static public void info(String msg) {
    }

    static public void debugTagged(String tag, String msg) {
    }

    static public void infoTagged(String tag, String msg) {
    }

    static public void error(String msg) {
    }
}
