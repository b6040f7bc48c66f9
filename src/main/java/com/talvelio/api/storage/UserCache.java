/*
 * Shared per-process cache of user values backed by the default PrefsCache file. getQrUuid returns
 * a random UUID that is created once, persisted, and then served from an in-memory map; the int
 * methods go straight to the preferences.
 */
package com.talvelio.api.storage;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 封装用户相关的缓存保存
 */
public class UserCache {
    private static UserCache instance = null;

    /**
     * Returns null if called with a null Context before any instance exists.
     */
    public static UserCache getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                synchronized (UserCache.class) {
                    if (instance == null && context != null) {
                        instance = new UserCache(context);
                    }
                }
            }
        }

        return instance;
    }

    private final String qrUuidKey = "USER_QR_UUID";
    private PrefsCache prefs = null;

    private Map<String, Object> memoryCache = null;

    /**
     * Looks in memory first, then in preferences, and otherwise creates and saves a new UUID; a
     * stored empty string counts as missing and is replaced. The same value comes back after a
     * process restart.
     */
    public String getQrUuid() {
        String ret = null;
        if (this.memoryCache.containsKey(this.qrUuidKey)) {
            ret = (String) this.memoryCache.get(this.qrUuidKey);
        } else {
            ret = prefs.getString(this.qrUuidKey, null);
            if (TextUtils.isEmpty(ret)) {
                UUID uuid = UUID.randomUUID();
                ret = uuid.toString();
                prefs.putString(this.qrUuidKey, ret);
            }
        }

        // Caching after either branch means later calls skip the preferences read.
        this.memoryCache.put(this.qrUuidKey, ret);
        return ret;
    }

    /*
     * 保存int类型的值
     */
    public void saveInt(String key, int value){
        prefs.putInt(key, value);
    }

    private UserCache(Context context) {
        this.prefs = new PrefsCache(context);
        this.memoryCache = new HashMap<String, Object>();
    }

    /**
     * 从缓存中读取数据(int类型数据)
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

}
