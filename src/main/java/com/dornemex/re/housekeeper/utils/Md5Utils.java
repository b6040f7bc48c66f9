/*
 * Computes MD5 digests as lowercase 32-character hexadecimal text for strings and files, and
 * checks a string against a given hex digest. md5 and md5OfString differ in charset and in how
 * they treat empty input, so their outputs match only for non-empty input when the platform
 * default charset is UTF-8.
 */
package com.dornemex.re.housekeeper.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 摘要工具
 */
public class Md5Utils {

    public static String md5(String src) {
        // Null or empty input returns null, not the digest of the empty string.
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
        // If getInstance failed, md5 is still null and the resulting exception lands in the catch
        // below, so the method returns null.
        try {
            byte[] bytes = md5.digest(src.getBytes("UTF-8"));
            stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int temp = bytes[i] & 0x000000ff;
                // Each byte becomes exactly two hex digits: 0x0a is masked to 10, padded with "0"
                // and written as "0a".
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

        // The comparison ignores case, so uppercase hex digests still match.
        if (sourceMd5.equalsIgnoreCase(newMd5)) {
            return true;
        }

        return false;
    }

    /**
     * 计算文件的MD5值
     * 
     * @param file 文件
     * @return 十六进制的MD5值，不是文件或出错时返回null
     */
    public static String md5OfFile(File file) {
        if (!file.isFile()) {
            return null;
        } else {
            MessageDigest digest = null;
            FileInputStream in;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
            return String.format("%032x", bigInt);
        }
    }

    public static String md5OfString(String string) {
        try {
            // getBytes uses the platform default charset. The exception from a null string is
            // caught below, so null is returned.
            byte[] bytes = string.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] byteArray = messageDigest.digest();
            StringBuffer md5 = new StringBuffer();
            for (byte aByteArray : byteArray) {
                int i = aByteArray & 0xFF;
                if (i < 16) {
                    md5.append("0");
                }
                md5.append(Integer.toHexString(i));
            }
            return md5.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
