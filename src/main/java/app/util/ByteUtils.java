/*
 * Packs an int into four bytes, most significant first.
 */
package app.util;

/**
 * 字节工具类
 */
public class ByteUtils {
    /**
     * 将一个整数按大端序转换为4字节数组
     * 
     * @param i
     * @return
     */
    public static byte[] intToBytes(int i) {
        byte[] b = new byte[4];
        // % binds tighter than >>, so the shifts are 8, 16 and 24. The byte casts keep the low
        // eight bits, so 0x01020304 gives {1, 2, 3, 4}, and negative values work the same way.
        b[3] = (byte) (i % 256);
        b[2] = (byte) (i >> 8 % 256);
        b[1] = (byte) (i >> 16 % 256);
        b[0] = (byte) (i >> 24 % 256);

        return b;
    }

    /**
     * 将一个整数按大端序写入长度为4的字节数组，长度不为4时返回null
     * 
     * @param b
     * @param i
     * @return
     */
    public static byte[] writeIntToBytes(byte[] b, int i) {
        // The array is filled in place and returned, so the caller's array is changed.
        if (b.length == 4) {
            b[3] = (byte) (i % 256);
            b[2] = (byte) (i >> 8 % 256);
            b[1] = (byte) (i >> 16 % 256);
            b[0] = (byte) (i >> 24 % 256);

            return b;
        }
        return null;
    }
}
