/*
 * True only for non-null text that JsonHelper.isJson accepts and that contains "SN" in quotes
 * anywhere.
 */
package com.talvelio.api.lling.utils;

/**
 * 检查 V2 钥匙解出的内容是否是带 SN 的 JSON。
 */
public class CodeValidator {

    public static boolean isValid(String decoded) {
        return decoded != null && JsonHelper.isJson(decoded) && decoded.contains("\"SN\"");
    }
}
