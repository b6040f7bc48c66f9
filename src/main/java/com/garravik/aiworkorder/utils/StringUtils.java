/*
 * Null-tolerant string helpers: a quick Markdown guess based on marker substrings, and two
 * truncation methods that differ only in the appended ellipsis.
 */
package com.garravik.aiworkorder.utils;

/**
 * StringUtils - 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
        throw new AssertionError("No StringUtils instances for you!");
    }

    /**
     * 判断字符串是否包含 Markdown 语法
     */
    public static boolean containsMarkdown(String raw) {
        if (raw == null) {
            return false;
        }

        // Any single marker is enough, so plain text with a hyphen or a line break, such as "a-b",
        // returns true; the check is a cheap guess, not a parse.
        return raw.contains("#")
                || raw.contains("**")
                || raw.contains("`")
                || raw.contains("\n")
                || raw.contains("-")
                || raw.contains("1.")
                || raw.contains("[")
                || raw.contains("|");
    }

    /**
     * 安全截取字符串（超出部分显示省略号）
     */
    public static String safeTake(String text, int maxLength) {
        if (text == null) {
            return null;
        }
        // Example: "abcdefg" with 5 gives "abcde...", eight characters, because the ellipsis is
        // added beyond maxLength; maxLength must not be negative when truncation happens.
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    /**
     * Kotlin String.take(n) 语义
     *
     * 返回前 requestedLength 个字符。
     * 若原字符串长度小于等于 requestedLength，返回原字符串本身。
     *
     * 注意：与 safeTake 不同，take 截断时不添加省略号。
     *
     * @param text 原字符串
     * @param requestedLength 请求的长度
     * @return 截取后的字符串
     */
    public static String take(String text, int requestedLength) {
        if (text == null) {
            return null;
        }
        // 如果原字符串长度小于等于请求长度，返回原字符串
        if (text.length() <= requestedLength) {
            return text;
        }
        // Example: "hello" with 3 gives "hel"; requestedLength must not be negative once this line
        // is reached.
        return text.substring(0, requestedLength);
    }
}
