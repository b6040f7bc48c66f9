package com.garravik.aiworkorder.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Context 工具类
 * 提供 Context 相关的便捷方法
 */
public final class ContextUtils {

    private ContextUtils() {
        throw new AssertionError("No ContextUtils instances for you!");
    }

    /**
     * 将 dp 值转换为 px 值
     *
     * @param context 上下文
     * @param dpValue dp 值
     * @return px 值
     */
    public static float dpToPx(Context context, float dpValue) {
        // Without a context, density is treated as 1, so the value comes back unchanged.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            return dpValue * density;
        }
        return dpValue;
    }

    /**
     * 将 dp 值转换为 px 值（int 类型）
     *
     * @param context 上下文
     * @param dpValue dp 值
     * @return px 值
     */
    public static int dpToPx(Context context, int dpValue) {
        if (context != null) {
            // The cast truncates toward zero. For example, 3 dp at density 2.75 is 8.25 px, which
            // becomes 8.
            return (int) (dpValue * context.getResources().getDisplayMetrics().density);
        }
        return dpValue;
    }

    /**
     * 将 px 值转换为 dp 值
     *
     * @param context 上下文
     * @param pxValue px 值
     * @return dp 值
     */
    public static float pxToDp(Context context, float pxValue) {
        // This is the inverse of dpToPx. A null context again returns the value unchanged.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            return pxValue / density;
        }
        return pxValue;
    }

    /**
     * 安全地显示短时间 Toast
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static void showToast(Context context, String message) {
        // A null context or message shows nothing and throws nothing.
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 安全地显示长时间 Toast
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static void showLongToast(Context context, String message) {
        // Same null rule as showToast. Only the duration differs.
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
