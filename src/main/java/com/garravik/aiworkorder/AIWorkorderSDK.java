/*
 * Keeps the SDK's configuration in static fields and offers entry points that read it:
 * initialization, chat and web-view launching, voice service creation, and secret configuration
 * lookup. Every initialize overload ends in one of two core methods, and only the Context overload
 * creates a SecretManager. Without a SecretManager, secret refresh and lookup calls report an
 * error through their callback. Later calls check isInitialized and config and then either return
 * null or pass an IllegalStateException to the callback. release() clears all static state, so
 * calls made after it behave as they did before initialization.
 */
package com.garravik.aiworkorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garravik.aiworkorder.auth.SecretManager;
import com.garravik.aiworkorder.models.ChatConfig;
import com.garravik.aiworkorder.utils.MarkdownRenderer.OnLinkClickListener;
import com.garravik.aiworkorder.models.SDKConfig;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.models.SecretConfig;
import com.garravik.aiworkorder.models.UserInfo;
import com.garravik.aiworkorder.ui.ChatActivity;
import com.garravik.aiworkorder.ui.WebViewActivity;
import com.garravik.aiworkorder.voice.VoiceService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AI工单SDK主入口类
 * <p>
 * 提供SDK的初始化、配置管理和核心功能访问
 * </p>
 *
 */
public final class AIWorkorderSDK {
    
    private static final String TAG = "AIWorkorderSDK";
    
    /** 密钥刷新提前时间（毫秒）- 提前5分钟刷新 */
    private static final long REFRESH_BEFORE_EXPIRY_MS = 5 * 60 * 1000;
    
    /**
     * Set by both core initialize methods and cleared by release(), so every reader checks it for
     * null.
     */
    private static SDKConfig config;
    private static Context applicationContext;
    /**
     * Can be true while config is null when initialize(SDKConfig) receives null, so
     * createChatIntent and createVoiceService check both values.
     */
    private static boolean isInitialized = false;
    
    /**
     * Only initialize(Context, SDKConfig) creates this. initialize(SDKConfig) leaves any manager
     * from an earlier Context initialization in place, and release() releases it and sets it to
     * null.
     */
    private static SecretManager secretManager;
    
    /**
     * Throwing here, not just making the constructor private, stops instances from being created
     * through reflection as well.
     */
    private AIWorkorderSDK() {
        throw new AssertionError("No AIWorkorderSDK instances for you!");
    }
    
    /**
     * 初始化SDK（同时创建密钥管理器）
     *
     * @param context 应用上下文
     * @param config SDK配置
     */
    public static void initialize(Context context, SDKConfig config) {
        AIWorkorderSDK.config = config;
        // Stores the application context rather than the one passed in, so the SDK does not hold
        // on to an Activity after it is gone.
        AIWorkorderSDK.applicationContext = context.getApplicationContext();
        AIWorkorderSDK.isInitialized = true;
        AIWorkorderSDK.secretManager = new SecretManager(
            context.getApplicationContext(),
            config.getBaseUrl(),
            config.getAccessToken()
        );
    }
    
    /**
     * 初始化SDK（不创建密钥管理器）
     *
     * @param config SDK配置
     */
    public static void initialize(SDKConfig config) {
        AIWorkorderSDK.config = config;
        // Only the context is cleared; secretManager is not touched here.
        AIWorkorderSDK.applicationContext = null;
        AIWorkorderSDK.isInitialized = true;
    }
    
    /**
     * 初始化SDK
     *
     * @param baseUrl API基础地址
     * @param accessToken 访问令牌
     * @param userInfo 用户信息（可选）
     */
    public static void initialize(String baseUrl, String accessToken, UserInfo userInfo) {
        // Passes through the config-only overload, so no SecretManager is created and secret
        // lookups fail once the stored secret expires.
        initialize(new SDKConfig(baseUrl, accessToken, userInfo, null, null, null));
    }
    
    /**
     * 初始化SDK
     *
     * @param baseUrl API基础地址
     * @param accessToken 访问令牌
     */
    public static void initialize(String baseUrl, String accessToken) {
        initialize(baseUrl, accessToken, null);
    }
    
    /**
     * 初始化SDK（携带密钥配置）
     *
     * @param baseUrl API基础地址
     * @param accessToken 访问令牌
     * @param userInfo 用户信息（可选）
     * @param secretConfig 密钥配置
     */
    public static void initializeWithSecret(String baseUrl, String accessToken, UserInfo userInfo, SecretConfig secretConfig) {
        // The fifth SDKConfig argument is the secret slot. With no manager, getValidSecretConfig
        // returns this secretConfig only while it is unexpired and reports an error after that.
        initialize(new SDKConfig(baseUrl, accessToken, userInfo, null, secretConfig, null));
    }
    
    /**
     * 初始化SDK（携带密钥配置）
     *
     * @param baseUrl API基础地址
     * @param accessToken 访问令牌
     * @param secretConfig 密钥配置
     */
    public static void initializeWithSecret(String baseUrl, String accessToken, SecretConfig secretConfig) {
        initializeWithSecret(baseUrl, accessToken, null, secretConfig);
    }
    
    /**
     * 强制刷新密钥配置
     *
     * @param callback 获取结果回调
     */
    public static void forceRefreshSecret(SecretManager.SecretConfigCallback callback) {
        forceRefreshSecret(null, callback);
    }
    
    /**
     * 强制刷新密钥配置
     *
     * @param userInfo 用户信息（可选）
     * @param callback 获取结果回调
     */
    public static void forceRefreshSecret(UserInfo userInfo, SecretManager.SecretConfigCallback callback) {
        if (!isInitialized) {
            if (callback != null) {
                callback.onError(new IllegalStateException("SDK未初始化"));
            }
            return;
        }
        
        if (secretManager != null) {
            // An explicit userInfo wins, then the one stored in config, then null.
            UserInfo effectiveUserInfo = userInfo != null ? userInfo : (config != null ? config.getUserInfo() : null);
            secretManager.forceRefresh(effectiveUserInfo, callback);
        } else {
            if (callback != null) {
                // Reached after initialization through any overload that takes no Context.
                callback.onError(new IllegalStateException("密钥管理器未初始化"));
            }
        }
    }
    
    /**
     * 获取SDK配置
     *
     * @return SDK配置，未初始化时返回null
     */
    public static SDKConfig getConfig() {
        return config;
    }
    
    /**
     * 检查SDK是否已初始化
     *
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        return isInitialized;
    }
    
    /**
     * 启动聊天Activity
     *
     * @param context 上下文
     * @param theme 主题配置（可选）
     */
    public static void startChatActivity(Context context, SDKTheme theme) {
        startChatActivity(context, theme, null);
    }
    
    /**
     * 启动聊天Activity
     *
     * @param context 上下文
     * @param theme 主题配置（可选）
     * @param sessionId 会话ID（可选）
     */
    public static void startChatActivity(Context context, SDKTheme theme, String sessionId) {
        Intent intent = createChatIntent(context, theme, sessionId);
        // createChatIntent returns null when the SDK is not initialized, so nothing is started and
        // no error is raised.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
    
    /**
     * 启动指定会话的聊天Activity
     *
     * @param context 上下文
     * @param sessionId 会话ID
     */
    public static void startChatActivity(Context context, String sessionId) {
        startChatActivity(context, null, sessionId);
    }
    
    /**
     * 创建聊天Activity的Intent
     *
     * @param context 上下文
     * @param theme 主题配置（可选）
     * @return Intent，SDK未初始化时返回null
     */
    public static Intent createChatIntent(Context context, SDKTheme theme) {
        return createChatIntent(context, theme, null);
    }
    
    /**
     * 创建聊天Activity的Intent
     *
     * @param context 上下文
     * @param theme 主题配置（可选）
     * @param sessionId 会话ID（可选）
     * @return Intent，SDK未初始化时返回null
     */
    public static Intent createChatIntent(Context context, SDKTheme theme, String sessionId) {
        // Both checks are needed because isInitialized can be true with a null config.
        if (!isInitialized || config == null) {
            return null;
        }
        
        // 创建聊天配置
        ChatConfig chatConfig = new ChatConfig(
            config.getBaseUrl(),
            config.getAccessToken(),
            null,
            config.getUserInfo(),
            config.getSecretConfig(),
            sessionId
        );
        
        // 使用传入的theme或默认theme
        SDKTheme effectiveTheme = theme != null ? theme : config.getTheme();
        
        // The chat screen gets the base URL, token, user and secret config that are current now,
        // plus the optional session id. A later initialize does not change a ChatConfig that has
        // already been built.
        return ChatActivity.createIntent(context, chatConfig, effectiveTheme);
    }
    
    /**
     * 获取当前配置的密钥配置
     *
     * @return 密钥配置，未配置时返回null
     */
    public static SecretConfig getSecretConfig() {
        return config != null ? config.getSecretConfig() : null;
    }
    
    /**
     * 获取密钥剩余有效时间（毫秒）
     *
     * @return 剩余时间（毫秒），密钥管理器未初始化时返回0
     */
    public static long getSecretRemainingValidTime() {
        if (secretManager == null) {
            // Also returned after release(), because release() sets the manager to null.
            return 0;
        }
        return secretManager.getRemainingValidTime();
    }
    
    /**
     * 清除本地密钥缓存
     */
    public static void clearSecretCache() {
        if (secretManager != null) {
            secretManager.clearCache();
        }
    }
    
    /**
     * 释放SDK资源
     */
    public static void release() {
        if (secretManager != null) {
            secretManager.release();
            secretManager = null;
        }
        config = null;
        applicationContext = null;
        // After this, every entry point reports the SDK as not initialized until initialize is
        // called again.
        isInitialized = false;
    }
    
    /**
     * 获取链接点击回调
     *
     * @return 回调，未设置时返回null
     */
    public static OnLinkClickListener getOnLinkClick() {
        return config != null ? config.getOnLinkClick() : null;
    }
    
    /**
     * 创建语音服务实例（带初始化回调）
     *
     * @param activity Activity
     * @param delegate 代理
     * @param callback 初始化回调
     * @return VoiceService实例，SDK未初始化时返回null
     */
    public static VoiceService createVoiceService(Activity activity, VoiceService.VoiceServiceDelegate delegate, VoiceService.InitializeCallback callback) {
        // Unlike the two-argument overload, this one also reports the failure through the
        // callback.
        if (!isInitialized || config == null) {
            if (callback != null) {
                callback.onError(new IllegalStateException("SDK未初始化"));
            }
            return null;
        }
        
        // The voice service gets only the base URL and token, not the user info or secret config.
        VoiceService service = new VoiceService(
            activity,
            config.getBaseUrl(),
            config.getAccessToken()
        );
        service.setDelegate(delegate);
        // The delegate is set first, so it is already attached when initialization begins.
        service.initialize(callback);
        return service;
    }
    
    /**
     * 创建语音服务实例
     *
     * @param activity Activity
     * @param delegate 代理
     * @return VoiceService实例，SDK未初始化时返回null
     */
    public static VoiceService createVoiceService(Activity activity, VoiceService.VoiceServiceDelegate delegate) {
        if (!isInitialized || config == null) {
            return null;
        }
        VoiceService service = new VoiceService(
            activity,
            config.getBaseUrl(),
            config.getAccessToken()
        );
        service.setDelegate(delegate);
        // No callback is passed, so the caller cannot learn here whether initialization failed.
        service.initialize();
        return service;
    }
    
    /**
     * 获取有效的密钥配置
     *
     * @param callback 获取结果回调
     */
    public static void getValidSecretConfig(SecretManager.SecretConfigCallback callback) {
        getValidSecretConfig(null, callback);
    }
    
    /**
     * 获取有效的密钥配置
     * <p>
     * 流程：
     * 1. 如果当前配置中的密钥未过期，直接返回
     * 2. 否则通过密钥管理器获取
     * </p>
     *
     * @param userInfo 用户信息（可选）
     * @param callback 获取结果回调
     */
    public static void getValidSecretConfig(UserInfo userInfo, SecretManager.SecretConfigCallback callback) {
        if (!isInitialized) {
            if (callback != null) {
                callback.onError(new IllegalStateException("SDK未初始化"));
            }
            return;
        }
        
        // Only the secret config from initialization is checked here. This method never writes a
        // config fetched through the manager back into SDKConfig.
        SecretConfig currentConfig = config != null ? config.getSecretConfig() : null;
        
        // 如果已有有效配置，直接返回
        if (currentConfig != null && isSecretConfigValid(currentConfig)) {
            if (callback != null) {
                callback.onSuccess(currentConfig);
            }
            return;
        }
        
        // 需要通过密钥管理器获取配置
        if (secretManager != null) {
            UserInfo effectiveUserInfo = userInfo != null ? userInfo : (config != null ? config.getUserInfo() : null);
            // The manager reports success or failure through the same callback.
            secretManager.getValidSecretConfig(effectiveUserInfo, callback);
        } else {
            if (callback != null) {
                callback.onError(new IllegalStateException("密钥管理器未初始化，请使用包含Context的初始化方法"));
            }
        }
    }
    
    /**
     * 检查密钥配置是否有效（未过期）
     */
    private static boolean isSecretConfigValid(SecretConfig config) {
        if (config == null) {
            return false;
        }
        try {
            // A null or unparsable expiry throws, which the catch below treats as expired.
            long expireTimestamp = parseExpireTime(config.getExpireTime());
            // Valid only until five minutes before expiry. For example, an expiry of 12:00:00
            // counts as valid until 11:55:00, and after that the lookup falls through to the
            // manager.
            return System.currentTimeMillis() < (expireTimestamp - REFRESH_BEFORE_EXPIRY_MS);
        } catch (Exception e) {
            // Any parse failure counts as expired, so the caller fetches a fresh config instead.
            return false;
        }
    }
    
    /**
     * 解析过期时间字符串为时间戳
     */
    private static long parseExpireTime(String expireTimeStr) throws Exception {
        // Tried in order, and the first pattern that parses returns. Text after a full match, such
        // as fractional seconds, is ignored by SimpleDateFormat.parse(String).
        String[] patterns = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss"
        };
        
        for (String pattern : patterns) {
            try {
                // A new formatter is built for each attempt; SimpleDateFormat is not thread-safe,
                // so an instance shared across threads could give wrong results.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                // The strings carry no zone, so they are always read as UTC+8 whatever the device
                // zone is. For example, 08:00:00 becomes 00:00:00 UTC.
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                // A null input throws here, which is caught, so all three patterns fail and the
                // method ends by throwing below.
                Date date = sdf.parse(expireTimeStr);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception e) {
                // 尝试下一个格式
            }
        }
        
        // isSecretConfigValid catches this and treats the secret as expired.
        throw new Exception("无法解析过期时间格式: " + expireTimeStr);
    }
    
    /**
     * 使用WebView打开链接
     *
     * @param context 上下文
     * @param url     要打开的 URL
     * @param theme   主题配置（可选，传 null 则使用 SDK 配置的主题）
     */
    public static void openLinkWithWebView(Context context, String url, SDKTheme theme) {
        // 使用传入的theme，或使用SDK配置的theme
        SDKTheme effectiveTheme = theme != null ? theme : (config != null ? config.getTheme() : null);
        
        // Works without initialization, since config is read only when present. The title is
        // passed as an empty string, and the theme is null when none is passed and none is
        // configured.
        WebViewActivity.open(context, url, "", effectiveTheme);
    }

}
