package com.dornemex.re.housekeeper.utils;

import javax.crypto.Cipher;

/**
 * Contract for creating ciphers and deriving a key and IV pair from a passphrase.
 */
public interface CipherCodec {

    Cipher initCipher(String mode, byte[] blob);
    Cipher getCipher(String algo);
    String transformToString(byte[] buffer, Cipher cipher);
    KeyIvPair deriveKeyIv(String passphrase, Cipher cipher);

    /**
     * Carrier for a key and IV pair.
     */
    class KeyIvPair {
        public byte[] key;
        public byte[] iv;

        /**
         * Stores the given arrays themselves rather than copies.
         */
        public KeyIvPair(byte[] key, byte[] iv) {
            this.key = key;
            this.iv = iv;
        }
    }
}
