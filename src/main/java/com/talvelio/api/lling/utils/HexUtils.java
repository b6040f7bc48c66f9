/*
 * Writes each byte as two upper-case hex digits with no separators, so {0x0A, 0xFF} gives "0AFF";
 * null yields "". The String overload encodes with the platform default charset first.
 */
package com.talvelio.api.lling.utils;

/**
 * 开门日志里的 16 进制表示。
 */
public class HexUtils {

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String toHexString(String text) {
        return text == null ? "" : toHexString(text.getBytes());
    }
}
