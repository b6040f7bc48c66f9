package com.dornemex.re.housekeeper.utils;

import javax.crypto.Cipher;

/**
 * Contract for creating keystore ciphers and encrypting and decrypting text with them.
 */
public interface CipherCodec {

    Cipher getInitializedCipherForDecryption(String alias, byte[] iv);
    Cipher getInitializedCipherForEncryption(String alias);
    String decryptData(byte[] ciphertext, Cipher cipher);
    KeyIvPair encryptData(String plaintext, Cipher cipher);

    /**
     * Carrier for encrypted data and the IV it was encrypted with.
     */
    class KeyIvPair {
        public byte[] ciphertext;
        public byte[] iv;

        /**
         * Stores the given arrays themselves rather than copies.
         */
        public KeyIvPair(byte[] ciphertext, byte[] iv) {
            this.ciphertext = ciphertext;
            this.iv = iv;
        }
    }
}
