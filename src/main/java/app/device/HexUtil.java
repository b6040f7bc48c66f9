/*
 * Turns each byte into two upper-case hex digits. Masking with 0xff keeps a negative byte to two
 * digits: -1 becomes FF, not a sign-extended value.
 */
package app.device;

/**
 * 字节与 16 进制文本的转换 (BleManager 读电量时用)。
 */
public class HexUtil {

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
