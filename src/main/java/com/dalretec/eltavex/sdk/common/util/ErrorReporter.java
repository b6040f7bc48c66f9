/*
 * Constructing one logs at once: code 404 with message "timeout" logs "error 404: timeout" under
 * the tag ErrorReporter.
 */
package com.dalretec.eltavex.sdk.common.util;

/**
 * 记录请求任务中出现的错误码。
 */
public class ErrorReporter {

    private final int errorCode;
    private final String message;

    public ErrorReporter(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        MiaodLogger.error("ErrorReporter", "error " + errorCode + ": " + message);
    }
}
