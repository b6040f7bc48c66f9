package com.garravik.aiworkorder.utils;

import android.graphics.Color;

/**
 * 颜色工具类
 * 提供颜色解析和转换方法
 */
public final class ColorUtils {

    /**
     * Throwing here also blocks instances made through reflection, not only ordinary calls.
     */
    private ColorUtils() {
        throw new AssertionError("No ColorUtils instances for you!");
    }

    /**
     * 安全地将颜色字符串转换为 int 值
     * 支持的格式: #RGB, #ARGB, #RRGGBB, #AARRGGBB
     *
     * @param colorString 颜色字符串，如 "#0095FF"
     * @param defaultColor 解析失败时返回的默认颜色
     * @return 解析后的颜色 int 值
     */
    public static int toColorInt(String colorString, int defaultColor) {
        if (colorString == null) {
            return defaultColor;
        }
        // parseColor throws IllegalArgumentException for unknown names or malformed hex, such as
        // "0095FF" without '#', so those inputs yield defaultColor.
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return defaultColor;
        }
    }

    /**
     * 安全地将颜色字符串转换为 int 值（使用不透明黑色作为默认值）
     *
     * @param colorString 颜色字符串，如 "#0095FF"
     * @return 解析后的颜色 int 值
     */
    public static int toColorInt(String colorString) {
        return toColorInt(colorString, Color.BLACK);
    }

    /**
     * 为颜色添加透明度
     *
     * @param color 颜色值
     * @param alpha 透明度 (0.0 - 1.0)
     * @return 带透明度的颜色
     */
    public static int withAlpha(int color, float alpha) {
        // Alpha is scaled, truncated and clamped, and the color's own alpha is dropped. For
        // example, 0.5 gives 127, 1.2 gives 255 and -0.1 gives 0.
        int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }
}
