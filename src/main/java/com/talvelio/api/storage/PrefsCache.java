/*
 * Wraps one SharedPreferences file opened in private mode, named "LLING_SDK_cache" by default or
 * by the caller. Reads pass straight through with the caller's default. Writes use commit, which
 * returns only after the data is stored; its boolean result is ignored.
 */
package com.talvelio.api.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreferences set/get的封装
 */
public class PrefsCache {

    private final String prefsName = "LLING_SDK_cache";
    private SharedPreferences prefs = null;

    /**
     * 从缓存中读取数据
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 缓存int型数据
     */

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        // commit blocks the calling thread until the write completes.
        editor.commit();
    }

    public PrefsCache(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    /**
     * A separate file name keeps a caller's data apart from the default file, as OpenDoorLogger
     * does with "msg".
     */
    public PrefsCache(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 从缓存中读取数据(string类型数据)
     */
    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
