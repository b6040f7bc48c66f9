package com.dornemex.re.housekeeper.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String src) {
        // Null or empty input gives null, not a digest.
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        StringBuffer stringBuffer = null;

        MessageDigest md5 = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getInstance failed, md5 is null and the resulting exception is caught below, so the
        // method returns null.
        try {
            byte[] bytes = md5.digest(src.getBytes("UTF-8"));
            stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int temp = bytes[i] & 0x000000ff;
                // Pads each byte to two digits, so 0x0a becomes "0a" and the output is 32
                // lowercase hex characters.
                if (temp < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(temp));
            }
            return stringBuffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static boolean verifyMd5(String sourceString, String newMd5) {
        if (TextUtils.isEmpty(sourceString) || TextUtils.isEmpty(newMd5)) {
            return false;
        }
        String sourceMd5 = Md5Utils.md5(sourceString);

        // Case-insensitive, so uppercase hex digests also match.
        if (sourceMd5.equalsIgnoreCase(newMd5)) {
            return true;
        }

        return false;
    }
}
