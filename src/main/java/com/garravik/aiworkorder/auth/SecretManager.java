/*
 * Supplies a temporary credential set (SecretConfig) to callers through a callback. It looks first
 * in memory, then in SharedPreferences, and only then asks UserAPI for a fresh one.
 * getValidSecretConfig runs each request on its own new thread and holds fetchLock for the whole
 * lookup, so concurrent requests are served one at a time and a later caller usually finds the
 * config an earlier one stored. A config counts as usable only while its parsed expiry is more
 * than five minutes away. Newly fetched configs must pass the same test before they are written to
 * memory and disk.
 */
package com.garravik.aiworkorder.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.garravik.aiworkorder.api.UserAPI;
import com.garravik.aiworkorder.models.SecretConfig;
import com.garravik.aiworkorder.models.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 密钥管理器 - 管理SecretConfig的缓存和刷新
 * 
 * 功能：
 * 1. SecretConfig缓存（SharedPreferences + 内存）
 * 2. 过期检测（提前5分钟刷新）
 * 3. 自动获取临时密钥
 * 4. 线程安全的密钥获取
 */
public class SecretManager {
    
    private static final String TAG = "SecretManager";
    /**
     * These names identify the stored file and its entries; renaming any of them means existing
     * stored values are no longer found, so loadFromCache returns null and the next lookup goes to
     * the network.
     */
    private static final String PREF_NAME = "ai_workorder_secrets";
    private static final String KEY_SECRET_ID = "secret_id";
    private static final String KEY_SECRET_KEY = "secret_key";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRE_TIME = "expire_time";
    private static final String KEY_LAST_FETCH = "last_fetch_time";
    
    // 提前5分钟（300000毫秒）刷新密钥
    private static final long REFRESH_BEFORE_EXPIRY_MS = 300000;
    
    private final Context context;
    private final String baseUrl;
    private final String accessToken;
    
    // 内存缓存
    private SecretConfig currentSecretConfig;
    /**
     * Set when a fetched config is accepted, saved alongside it, and reset to 0 by clearCache.
     */
    private long lastFetchTime;
    
    // 线程安全锁
    private final Object fetchLock = new Object();
    
    public SecretManager(Context context, String baseUrl, String accessToken) {
        // Keeps the application context rather than the one passed in, so this object does not
        // hold an Activity alive.
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.lastFetchTime = 0;
    }
    
    /**
     * 检查密钥是否有效（未过期且不需要刷新）
     * @param secretConfig 密钥配置
     * @return true表示密钥有效，false表示需要刷新
     */
    private boolean isSecretConfigValid(SecretConfig secretConfig) {
        // A null config is never usable, and this check also covers the null-memory case in
        // getValidSecretConfig.
        if (secretConfig == null) {
            return false;
        }
        try {
            String expireTimeStr = secretConfig.getExpireTime();
            // Any parse failure lands in the catch and returns false, so an expiry in an unknown
            // format is treated as expired and forces a refetch.
            long expireTimestamp = parseExpireTime(expireTimeStr);
            long now = System.currentTimeMillis();
            
            // 检查是否已过期或小于5分钟过期
            boolean isValid = now < (expireTimestamp - REFRESH_BEFORE_EXPIRY_MS);
            
            if (!isValid) {
                secretConfig.getExpireTime();
            }
            
            return isValid;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 从SharedPreferences加载缓存的密钥
     * @return SecretConfig或null
     */
    private SecretConfig loadFromCache() {
        // Returns a config only when all four entries exist. A partly written or cleared file, or
        // any read exception, gives null.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            
            String secretId = prefs.getString(KEY_SECRET_ID, null);
            String secretKey = prefs.getString(KEY_SECRET_KEY, null);
            String token = prefs.getString(KEY_TOKEN, null);
            String expireTime = prefs.getString(KEY_EXPIRE_TIME, null);
            
            if (secretId != null && secretKey != null && token != null && expireTime != null) {
                SecretConfig config = new SecretConfig(secretId, secretKey, token, expireTime);
                return config;
            }
        } catch (Exception e) {
        }
        
        return null;
    }
    
    /**
     * 解析过期时间字符串为毫秒时间戳
     * @param expireTimeStr 过期时间字符串（格式：yyyy-MM-dd HH:mm:ss 等）
     * @return 毫秒时间戳
     */
    private long parseExpireTime(String expireTimeStr) throws Exception {
        // 尝试多种日期格式解析
        String[] formats = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss"
        };
        
        // Formats are tried in order and the first that parses wins. parse(String) ignores text
        // after a match, so a value with trailing fractions of a second still succeeds with the
        // first pattern. A string that fits none of the three reaches the throw below.
        for (String format : formats) {
            try {
                // A fresh formatter per attempt avoids sharing SimpleDateFormat, which is not
                // thread-safe, between the worker threads and getRemainingValidTime.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                // Expiry strings are read as Asia/Shanghai wall-clock time whatever the device's
                // zone is, so the same string maps to the same instant on every device.
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                Date date = sdf.parse(expireTimeStr);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception e) {
                // 继续尝试下一个格式
            }
        }
        
        throw new Exception("无法解析过期时间格式: " + expireTimeStr);
    }
    
    /**
     * 保存密钥到SharedPreferences
     * @param secretConfig 密钥配置
     */
    private void saveToCache(SecretConfig secretConfig) {
        // lastFetchTime must already hold the new value when this runs, because it is written
        // together with the four config strings.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            
            editor.putString(KEY_SECRET_ID, secretConfig.getSecretId());
            editor.putString(KEY_SECRET_KEY, secretConfig.getSecretKey());
            editor.putString(KEY_TOKEN, secretConfig.getToken());
            editor.putString(KEY_EXPIRE_TIME, secretConfig.getExpireTime());
            editor.putLong(KEY_LAST_FETCH, lastFetchTime);
            
            // apply() writes to disk asynchronously. Failures are swallowed, so a lost write only
            // costs a network fetch on a later lookup.
            editor.apply();
        } catch (Exception e) {
        }
    }
    
    /**
     * 清除密钥缓存
     */
    public void clearCache() {
        // Clears every entry in the preferences file, not only the config keys, and then resets
        // the in-memory copy.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear().apply();
            
            currentSecretConfig = null;
            lastFetchTime = 0;
        } catch (Exception e) {
        }
    }
    
    /**
     * 强制刷新密钥（无论是否过期）
     * @param userInfo 用户信息
     * @param callback 回调
     */
    public void forceRefresh(UserInfo userInfo, SecretConfigCallback callback) {
        // With both caches empty, the lookup below skips the memory and disk checks and always
        // requests a new secret from the server.
        clearCache();
        currentSecretConfig = null;
        getValidSecretConfig(userInfo, callback);
    }
    
    /**
     * 获取当前密钥的剩余有效时间（毫秒）
     * @return 剩余有效时间，如果没有密钥返回0
     */
    public long getRemainingValidTime() {
        // Reading the field once into a local means that a clear on another thread between the
        // null check and the parse cannot cause a NullPointerException.
        SecretConfig config = currentSecretConfig;
        if (config == null) {
            return 0;
        }
        
        try {
            long expireTimestamp = parseExpireTime(config.getExpireTime());
            long now = System.currentTimeMillis();
            // The five-minute margin is subtracted so that this reaches 0 exactly when
            // isSecretConfigValid turns false. For example, expiry 20 minutes away gives 900000
            // ms, and expiry 3 minutes away gives 0.
            return Math.max(0, (expireTimestamp - now) - REFRESH_BEFORE_EXPIRY_MS);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 获取有效的SecretConfig（自动处理缓存和刷新）
     * @param userInfo 用户信息
     * @param callback 回调
     */
    public void getValidSecretConfig(UserInfo userInfo, SecretConfigCallback callback) {
        // Each call starts a new thread, so the callback always runs on that worker thread and
        // never on the caller's.
        new Thread(() -> {
            // The lock is held across the network calls, so a second request waits and then
            // usually finds the first one's result in memory.
            synchronized (fetchLock) {
                try {
                    // 1. 检查内存缓存是否有效
                    if (isSecretConfigValid(currentSecretConfig)) {
                        if (callback != null) {
                            callback.onSuccess(currentSecretConfig);
                        }
                        return;
                    }
                    
                    // 2. 检查SharedPreferences缓存
                    SecretConfig cachedConfig = loadFromCache();
                    if (cachedConfig != null && isSecretConfigValid(cachedConfig)) {
                        // A valid disk copy is promoted to memory, so later calls are answered
                        // without reading preferences again.
                        currentSecretConfig = cachedConfig;
                        if (callback != null) {
                            callback.onSuccess(cachedConfig);
                        }
                        return;
                    }
                    
                    // 3. 从API获取新的密钥
                    UserAPI userAPI = new UserAPI(baseUrl, accessToken);
                    // When no UserInfo is passed, the user-info request runs first. Any exception
                    // it throws skips the secret request and goes to onError; a returned UserInfo
                    // is not stored.
                    if (userInfo == null) {
                        userAPI.fetchUserInfoSync();
                    }
                    SecretConfig newConfig = userAPI.fetchTempSecret();
                    
                    // 验证新密钥
                    if (isSecretConfigValid(newConfig)) {
                        currentSecretConfig = newConfig;
                        // Set before saveToCache because that method stores this value.
                        lastFetchTime = System.currentTimeMillis();
                        saveToCache(newConfig);
                        
                        newConfig.getExpireTime();
                        
                        if (callback != null) {
                            callback.onSuccess(newConfig);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new Exception("获取的密钥已过期或无效"));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        }).start();
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // Only clears both caches; it does not stop a lookup thread that is already running.
        clearCache();
    }
    
    /**
     * SecretConfig回调接口
     */
    public interface SecretConfigCallback {
        /**
         * Both methods are invoked on the worker thread started by getValidSecretConfig, so any UI
         * update must be posted back to the main thread.
         */
        void onSuccess(SecretConfig secretConfig);
        void onError(Exception e);
    }
}
