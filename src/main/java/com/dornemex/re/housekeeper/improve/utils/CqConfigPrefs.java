/*
 * Static get and put helpers like ConfigPrefs, but against a separate private preferences file
 * named by CQ_PREFS_NAME. A key written here is not seen through ConfigPrefs, and a key written
 * there is not seen here. Only string, boolean and int accessors exist, each reaching SpUtils2
 * through KingdeeApp.getContext().
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

/**
 * SharedPreferences缓存的工具类
 */
public class CqConfigPrefs {

    /**
     * Kept apart from ConfigPrefs.PREFS_NAME so the two files never share keys; renaming it leaves
     * values stored under the old name unread.
     */
    public static final String CQ_PREFS_NAME = "cq_config";

    public static void putBoolean(String key, boolean value) {
        SpUtils2.putBoolean2(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static void putInt(String key, int value) {
        SpUtils2.putInt2(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SpUtils2.getBoolean(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putString(String key, String value) {
        SpUtils2.putString2(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return SpUtils2.getInt(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return SpUtils2.getString(KingdeeApp.getContext().getSharedPreferences(CQ_PREFS_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }
}
