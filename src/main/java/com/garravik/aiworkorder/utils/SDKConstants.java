package com.garravik.aiworkorder.utils;

/**
 * SDK 常量定义
 */
public final class SDKConstants {

    /**
     * Throwing blocks instantiation even through reflection. The *_DP values are meant for
     * ContextUtils.dpToPx. CANCEL_THRESHOLD_PX is already in pixels and is not scaled.
     * MIN_INPUT_HEIGHT_DP should stay at or below MAX_INPUT_HEIGHT_DP.
     */
    private SDKConstants() {
        throw new AssertionError("No SDKConstants instances for you!");
    }

    // ==================== 网络请求常量 ====================

    /** 连接超时时间（秒） */
    public static final long CONNECT_TIMEOUT_SECONDS = 30L;

    /**
     * 读取超时时间（分钟）
     * 设为 0 表示不限制
     */
    public static final long READ_TIMEOUT_MINUTES = 0L;

    // ==================== 动画持续时间常量 (毫秒) ====================

    /** 短动画时长 */
    public static final long ANIMATION_DURATION_SHORT = 200L;

    /** 中动画时长 */
    public static final long ANIMATION_DURATION_MEDIUM = 300L;

    /** 长动画时长 */
    public static final long ANIMATION_DURATION_LONG = 500L;

    /** 正在输入动画时长 */
    public static final long ANIMATION_DURATION_TYPING = 1400L;

    // ==================== 手势常量 ====================

    /** 长按触发时长（毫秒） */
    public static final long LONG_PRESS_DURATION_MS = 300L;

    /** 取消阈值（像素） */
    public static final int CANCEL_THRESHOLD_PX = 50;

    // ==================== UI 尺寸常量 ====================
    // 单位：dp

    /** 输入框最小高度（dp） */
    public static final int MIN_INPUT_HEIGHT_DP = 44;

    /** 输入框最大高度（dp） */
    public static final int MAX_INPUT_HEIGHT_DP = 100;

    /** 圆角半径 - 小（dp） */
    public static final float CORNER_RADIUS_SMALL_DP = 8f;

    /** 圆角半径 - 中（dp） */
    public static final float CORNER_RADIUS_MEDIUM_DP = 12f;

    /** 圆角半径 - 大（dp） */
    public static final float CORNER_RADIUS_LARGE_DP = 22f;

    /** 输入框圆角半径（dp） */
    public static final float CORNER_RADIUS_INPUT_DP = 48f;

    // ==================== 图片/媒体常量 ====================

    /** 最大图片数量 */
    public static final int MAX_IMAGE_COUNT = 9;

    // ==================== UI Toast 常量 ====================

    /** 短 Toast 显示时长（毫秒） */
    public static final long TOAST_DURATION_SHORT_MS = 2000L;

    /** 错误提示显示时长（毫秒） */
    public static final long ERROR_DISPLAY_DURATION_MS = 5000L;
}
