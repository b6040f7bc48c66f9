/*
 * Encrypts a 16-byte block with a 16-byte key using AES in ECB mode without padding, through a
 * one-constant enum.
 */
package com.dornemex.re.housekeeper.improve.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB 无填充：门禁认证包 (16 字节明文，16 字节密钥) 的加密。
 */
public enum AES128 {

    ENCRYPT(Cipher.ENCRYPT_MODE);

    private final int mode;

    AES128(int mode) {
        this.mode = mode;
    }

    public byte[] doFinal(byte[] data, byte[] key) {
        try {
            // With NoPadding the data length must be a multiple of 16 bytes, and the key must be
            // 16, 24 or 32 bytes, or doFinal fails.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Every cipher error becomes an unchecked exception naming the mode, so callers need
            // no try block.
            throw new IllegalStateException("AES " + name() + " failed", e);
        }
    }
}
