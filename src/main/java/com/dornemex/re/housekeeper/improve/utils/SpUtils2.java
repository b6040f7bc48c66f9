/*
 * Wrappers over SharedPreferences that tolerate a null instance: each write then does nothing and
 * each read returns the given default.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.SharedPreferences;

public class SpUtils2 {

    public static void putString2(SharedPreferences sp, String key, String value) {
        if (sp != null) {
            // apply updates memory at once and writes to disk in the background, so no success
            // result comes back.
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        if (sp != null) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException.
            return sp.getString(key, defValue);
        }
        return defValue;
    }

    public static void putBoolean2(SharedPreferences sp, String key, boolean value) {
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Returns a boxed Boolean, but it is not null here because both paths yield a primitive.
     */
    public static Boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
        if (sp != null) {
            return sp.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static void putInt2(SharedPreferences sp, String key, int value) {
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(SharedPreferences sp, String key, int defValue) {
        if (sp != null) {
            return sp.getInt(key, defValue);
        }
        return defValue;
    }

    public static void putLong2(SharedPreferences sp, String key, long value) {
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(SharedPreferences sp, String key, long defValue) {
        if (sp != null) {
            return sp.getLong(key, defValue);
        }
        return defValue;
    }
}
