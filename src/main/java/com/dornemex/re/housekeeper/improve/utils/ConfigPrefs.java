/*
 * Static get and put helpers for the private SharedPreferences file named by PREFS_NAME, covering
 * string, boolean, int and long values. Each call fetches the preferences object through
 * KingdeeApp.getContext() and passes it, with the key and the value or default, to the matching
 * SpUtils2 method. Callers therefore need no Context of their own, but these methods only work
 * once KingdeeApp.getContext() returns a context.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

/**
 * SharedPreferences缓存的工具类
 */
public class ConfigPrefs {

    /**
     * File name passed to getSharedPreferences by every method here; changing it points all of
     * them at a new file, and values stored under the old name are no longer read.
     */
    public static final String PREFS_NAME = "config";

    /**
     * Writers call the SpUtils2 methods ending in 2 and readers call the plain ones, for all four
     * value types.
     */
    public static void putString(String key, String value) {
        SpUtils2.putString2(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static String getString(String key, String defaultValue) {
        return SpUtils2.getString(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SpUtils2.putBoolean2(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SpUtils2.getBoolean(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SpUtils2.putInt2(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return SpUtils2.getInt(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SpUtils2.putLong2(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return SpUtils2.getLong(KingdeeApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

}
