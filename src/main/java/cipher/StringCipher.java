/*
 * Turns a hex string into text by turning each pair of digits into a byte, then reading the bytes
 * as UTF-8.
 */
package cipher;

/**
 * V3 钥匙串 (只含字母数字) 的解码：16 进制编码的 "JSON,校验" 文本。
 */
public class StringCipher {

    public static String decrypt(String key) {
        // An odd trailing digit is dropped, and a non-hex pair makes parseInt throw. For example,
        // "41" gives byte 65.
        int len = key.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(key.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
