/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex; null input or any
 * exception gives null.
 */
package com.dalretec.eltavex.sdk.common.util;

import java.security.MessageDigest;

/**
 * 由字符串导出 16 字节密钥 (MD5)，以大写 16 进制串返回。
 */
public class HashUtil {

    public static String toDbKey(String source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // toUpperCase makes the case of the result independent of what bytesToHex emits.
            return CommonUtils.bytesToHex(md.digest(source.getBytes("UTF-8"))).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }
}
