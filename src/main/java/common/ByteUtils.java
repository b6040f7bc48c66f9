/*
 * Stateless static helpers with no null checks; subBytes throws when start plus length runs past
 * the end of the array.
 */
package common;

/**
 * Byte helpers of the BLE library (BLEScanResult's advertisement parser).
 */
public class ByteUtils {

    /** length bytes of data starting at start. */
    public static byte[] subBytes(byte[] data, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, start, out, 0, length);
        return out;
    }

    /** Upper-case hex, two characters per byte: {0x18, 0x0D} gives "180D". */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Two bytes as an unsigned 16-bit number, high byte first. */
    public static int toInt(byte high, byte low) {
        // Masking with 0xff stops sign extension: high 0xFF and low 0x01 give 65281, not a
        // negative number.
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
