package com.dornemex.re.housekeeper.utils;

/**
 * 调试日志工具类
 */
public class DebugLogger {
    // 调试开关常量
    public static final boolean DEBUG_ENABLED = false;

    //默认标签
    public static final String DEFAULT_NAME = "Bill";

    /**
     * 调试日志接口，当前为空实现
     * 
     * @param message 日志消息
     */
    public static void logDebug(String message) {
    }

    /**
     * 错误日志接口，当前为空实现
     * 
     * @param message 日志消息
     */
    public static void logError(String message) {
    }

}
