/*
 * Turns a Base64 key string into UTF-8 text and reports every failure as RalreliaException, so
 * callers handle a single checked type.
 */
package com.ralrelia.codec;

import android.util.Base64;

/**
 * V2 钥匙串 (含非字母数字字符) 的解码：Base64 编码的 JSON 文本 (SN, wifiPassword, effecDate, regcode)。
 */
public class V2Decoder {

    public static String decode(String key) throws RalreliaException {
        if (key == null) {
            throw new RalreliaException("key is null");
        }
        try {
            // Invalid Base64 throws IllegalArgumentException, which the catch below wraps along
            // with its message.
            return new String(Base64.decode(key, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            throw new RalreliaException("key decode error: " + e.getMessage());
        }
    }
}
