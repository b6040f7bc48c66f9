/*
 * encrypt packs the key, cuts the input into 32-bit blocks and hex-encodes each result;
 * encryptBlock runs the rounds using bit.
 */
package com.talvelio.ddkm.LKeeloq;

/**
 * KeeLoq 分组加密 (32 位分组，64 位密钥，528 轮)。encrypt 把明文按 4 字节分组加密，
 * 结果以大写 16 进制文本写入 out，返回写入的字节数。
 */
public class LKeeloqUtils {

    private static final int NLF = 0x3A5C742E;

    public static int encrypt(byte[] in, int length, byte[] key, byte[] out) {
        long k = 0;
        for (int i = 0; i < 8; i++) {
            // Key bytes are little-endian with key[0] lowest; missing bytes count as zero and
            // bytes past eight are ignored.
            k |= ((long) (i < key.length ? key[i] & 0xff : 0)) << (8 * i);
        }
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < length; pos += 4) {
            int block = 0;
            for (int i = 0; i < 4; i++) {
                // The last block is zero-padded: length 5 makes two blocks and 16 hex characters.
                int b = pos + i < length ? in[pos + i] & 0xff : 0;
                block |= b << (8 * i);
            }
            sb.append(String.format("%08X", encryptBlock(block, k)));
        }
        byte[] text = sb.toString().getBytes();
        // The output is cut to the size of out, and the return value counts the characters copied.
        int n = Math.min(text.length, out.length);
        System.arraycopy(text, 0, out, 0, n);
        return n;
    }

    static int encryptBlock(int x, long key) {
        for (int r = 0; r < 528; r++) {
            int index = (bit(x, 31) << 4) | (bit(x, 26) << 3) | (bit(x, 20) << 2) | (bit(x, 9) << 1) | bit(x, 1);
            int y = ((NLF >>> index) & 1) ^ bit(x, 0) ^ bit(x, 16) ^ (int) ((key >>> (r % 64)) & 1);
            x = (x >>> 1) | (y << 31);
        }
        return x;
    }

    private static int bit(int x, int n) {
        return (x >>> n) & 1;
    }
}
