package com.garravik.aiworkorder.utils;

/**
 * SDK 异常类
 * 包含错误码和描述信息
 */
public class SDKException extends Exception {

    /** 网络错误 */
    public static final int CODE_NETWORK_ERROR = -1;

    /** 请求超时 */
    public static final int CODE_TIMEOUT = -2;

    /** 连接失败 */
    public static final int CODE_CONNECTION_FAILED = -3;

    /** 未授权 */
    public static final int CODE_UNAUTHORIZED = 401;

    /** 禁止访问 */
    public static final int CODE_FORBIDDEN = 403;

    /** 资源不存在 */
    public static final int CODE_NOT_FOUND = 404;

    /** 服务器错误 */
    public static final int CODE_SERVER_ERROR = 500;

    /** SDK 未初始化 */
    public static final int CODE_NOT_INITIALIZED = 2001;

    /** 无效的配置 */
    public static final int CODE_INVALID_CONFIG = 1001;

    /** 上传失败 */
    public static final int CODE_UPLOAD_FAILED = 1002;

    /** 语音识别失败 */
    public static final int CODE_VOICE_RECOGNITION_FAILED = 1003;

    /** 权限不足 */
    public static final int CODE_PERMISSION_DENIED = 1004;

    /** 参数无效 */
    public static final int CODE_INVALID_ARGUMENT = 2002;

    /**
     * 错误码
     */
    private final int code;

    // ==================== 构造方法 ====================

    /**
     * 创建 SDK 异常
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public SDKException(int code, String message) {
        // The code is stored as given and is not checked against the constants. Negative codes are
        // local failures, 4xx/5xx are HTTP statuses, and 1xxx/2xxx are SDK-defined.
        super(message);
        this.code = code;
    }

    /**
     * 创建 SDK 异常（带原因）
     *
     * @param code    错误码
     * @param message 错误描述
     * @param cause   原因
     */
    public SDKException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    // ==================== 工厂方法 ====================

    /**
     * 创建网络错误异常
     *
     * @param cause 原始异常
     * @return SDKException 实例
     */
    public static SDKException networkError(Throwable cause) {
        // Uses -1 with a fixed user-facing message. The cause's own message is kept only through
        // getCause.
        return new SDKException(CODE_NETWORK_ERROR, "网络连接失败，请检查网络设置", cause);
    }

    /**
     * 创建超时异常
     *
     * @param cause 原始异常
     * @return SDKException 实例
     */
    public static SDKException timeout(Throwable cause) {
        return new SDKException(CODE_TIMEOUT, "请求超时，请稍后重试", cause);
    }

    /**
     * 创建服务器错误异常
     *
     * @return SDKException 实例
     */
    public static SDKException serverError() {
        return new SDKException(CODE_SERVER_ERROR, "服务器错误");
    }

    /**
     * 创建服务器错误异常
     *
     * @param httpCode HTTP 状态码
     * @param message  错误描述
     * @return SDKException 实例
     */
    public static SDKException serverError(int httpCode, String message) {
        // The HTTP status becomes the code directly, so getCode may return any status, such as
        // 502, not only CODE_SERVER_ERROR.
        return new SDKException(httpCode, message);
    }

    /**
     * 创建上传失败异常
     *
     * @param message 错误描述
     * @return SDKException 实例
     */
    public static SDKException uploadFailed(String message) {
        // String concatenation turns a null message into "上传失败: null".
        return new SDKException(CODE_UPLOAD_FAILED, "上传失败: " + message);
    }

    /**
     * 创建 SDK 未初始化异常
     *
     * @return SDKException 实例
     */
    public static SDKException notInitialized() {
        return new SDKException(CODE_NOT_INITIALIZED, "SDK 未初始化，请先调用 initialize()");
    }

    /**
     * 创建权限不足异常
     *
     * @param permission 所需权限名称
     * @return SDKException 实例
     */
    public static SDKException permissionDenied(String permission) {
        // A null permission likewise shows up as "null" in the message.
        return new SDKException(CODE_PERMISSION_DENIED, "缺少必要权限: " + permission);
    }

    // ==================== 工具方法 ====================

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // The output holds only the code and message, with no cause or stack. Example:
        // SDKException{code=404, message=...}.
        return "SDKException{code=" + code + ", message=" + getMessage() + "}";
    }
}
