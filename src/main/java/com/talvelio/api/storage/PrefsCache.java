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

    public void putInt(String key, int paramInt) {
        SharedPreferences.Editor localEditor = this.prefs.edit();
        localEditor.putInt(key, paramInt);
        localEditor.commit();
    }

    public PrefsCache(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    public PrefsCache(Context context, String paramString) {
        this.prefs = context.getSharedPreferences(paramString, Context.MODE_PRIVATE);
    }

    /**
     * 从缓存中读取数据(string类型数据)
     */
    public String getString(String s, String paramString) {
        return this.prefs.getString(s, paramString);
    }

    public void putString(String s, String localString) {
        SharedPreferences.Editor localEditor = this.prefs.edit();
        localEditor.putString(s, localString);
        localEditor.commit();
    }
}
