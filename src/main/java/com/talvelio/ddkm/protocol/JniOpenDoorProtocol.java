/*
 * Copies content behind the two-byte header and appends the XOR of its bytes: content {0x01, 0x02}
 * gives A5 02 01 02 03 and returns 5.
 */
package com.talvelio.ddkm.protocol;

/**
 * Wi-Fi 门禁的开门指令帧：0xA5, 长度, 内容 (有效码 + 时间), 异或校验。返回写入 outBuf 的长度，放不下时返回 0。
 */
public class JniOpenDoorProtocol {

    public static int BulidOpenDoorCMD(byte[] content, int length, byte[] outBuf) {
        // A length above 255 would not fit the one-byte length field.
        if (content == null || length + 3 > outBuf.length || length > 255) {
            return 0;
        }
        outBuf[0] = (byte) 0xA5;
        outBuf[1] = (byte) length;
        byte check = 0;
        for (int i = 0; i < length; i++) {
            outBuf[2 + i] = content[i];
            check ^= content[i];
        }
        outBuf[2 + length] = check;
        return length + 3;
    }
}
