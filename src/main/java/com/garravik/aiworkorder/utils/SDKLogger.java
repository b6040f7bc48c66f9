/*
 * Static logging facade: the level methods d, i, w and e accept a tag and a message but currently
 * emit nothing, and the network and SSE helpers format request, response and event lines and pass
 * them to d. One static enabled flag, changed through setEnabled, is checked by every helper
 * before any string is built. The helpers reach only d, so their text shows up only once d writes
 * somewhere.
 */
package com.garravik.aiworkorder.utils;

/**
 * SDKLogger - SDK日志工具
 *
 * 提供统一的日志记录功能
 */
public final class SDKLogger {

    private static final String TAG_PREFIX = "AI_SDK";
    private static boolean enabled = true;

    private SDKLogger() {
        // Throwing here blocks instantiation even through reflection, because the constructor body
        // still runs.
        throw new AssertionError("No SDKLogger instances for you!");
    }

    // ==================== 基础日志方法 ====================

    // 基础日志方法均不输出任何内容

    public static void d(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void e(String tag, String message) {
        // Delegates with a null throwable, so both e overloads end in the same method.
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
    }

    // ==================== 网络请求日志 ====================

    public static void logRequest(String url, String method) {
        logRequest(url, method, null);
    }

    public static void logRequest(String url, String method, String body) {
        if (enabled) {
            d("Network", ">>> " + method + " " + url);
            if (body != null) {
                d("Network", "Body: " + body);
            }
        }
    }

    public static void logResponse(String url, int statusCode) {
        logResponse(url, statusCode, null);
    }

    public static void logResponse(String url, int statusCode, String body) {
        if (enabled) {
            d("Network", "<<< " + statusCode + " " + url);
            // A body longer than 500 characters keeps only its first 500; for example, a
            // 1,200-character body logs characters 0 to 499, and a shorter body passes through
            // unchanged.
            if (body != null) {
                // 截断过长的响应日志
                String truncatedBody = body.length() > 500 ? body.substring(0, 500) : body;
                d("Network", "Response: " + truncatedBody);
            }
        }
    }

    // ==================== SSE 事件日志 ====================

    public static void logSSEEvent(String eventType, String data) {
        if (enabled) {
            // The data length is read directly, so data must be non-null here, and at most its
            // first 200 characters are kept.
            String truncatedData = data.length() > 200 ? data.substring(0, 200) : data;
            d("SSE", "Event: " + eventType + ", Data: " + truncatedData);
        }
    }

    // ==================== 控制 ====================

    /**
     * 启用或禁用日志
     *
     * @param enabled 是否启用
     */
    public static void setEnabled(boolean enabled) {
        // The flag is static and shared by every caller; turning it off skips both the string
        // building and the d calls in the helpers.
        SDKLogger.enabled = enabled;
    }
}
