/*
 * Wraps one app-wide SharedPreferences file in static getters and setters keyed by string.
 * initPreferences must run before any other method, because every get, put and clear goes through
 * the static preferences field, which stays null until then. Each put commits synchronously on the
 * calling thread.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static final String PREFS_NAME = "com.dornemex.re.housekeeper";
    public static SharedPreferences preferences;

    public static  String firstCircleTimeKey = "FirstCircleTime";

    public static String getFirstCircleKey(Context context) {
        // Joins the customer id, project id and a fixed suffix, so the first-circle value is
        // stored separately for each customer and project pair.
        return DeviceInfoUtils.getCustomerId(context) + DeviceInfoUtils.getProjectId(context) + firstCircleTimeKey;
    }

    public static void initPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean val) {
        preferences.edit().putBoolean(key, val).commit();
    }
    public static void putString(String key, String val) {
        preferences.edit().putString(key, val).commit();
    }

    /**
     * Stores doubles as their string form, since the preferences API has no double type; for
     * example 2.5 becomes "2.5". Read these values back only with getDouble.
     */
    public static void putDouble(String key, double defaultVal) {
        preferences.edit().putString(key,""+defaultVal).commit();
    }

    public static int getInt(String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public static void putInt(String key, int val) {
        preferences.edit().putInt(key, val).commit();
    }

    /**
     * Clears every key in the shared file, not just the keys written through this class.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public static long getLong(String key, long defaultVal) {
        return preferences.getLong(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public static void putLong(String key, long val) {
        preferences.edit().putLong(key, val).commit();
    }

    public static String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }
    public static String getStringOrEmpty(String key) {
        return preferences.getString(key, "");
    }
    /**
     * Parses the stored string, or the default's string form when the key is absent. A key holding
     * a non-number string makes the parse throw, and a key holding a non-string type, such as one
     * written by putInt, makes the read throw.
     */
    public static double getDouble(String key, double defaultVal) {
        return Double.parseDouble(preferences.getString(key,""+defaultVal));
    }
}
