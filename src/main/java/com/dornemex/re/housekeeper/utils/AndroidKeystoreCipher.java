/*
 * Encrypts and decrypts UTF-8 strings with an AES key kept in the Android keystore under a
 * caller-chosen alias, by default with the transformation AES/GCM/NoPadding. Encryption runs
 * getInitializedCipherForEncryption and then encryptData, which returns the ciphertext together
 * with the cipher's IV. Decryption passes that IV to getInitializedCipherForDecryption and hands
 * the resulting cipher to decryptData. Because encryption setup deletes and regenerates the
 * alias's key each time, only data from the latest encryption under an alias can be decrypted.
 * Each public step logs exceptions and returns null instead of throwing.
 */
package com.dornemex.re.housekeeper.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import log.LogUtils;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AndroidKeystoreCipher implements CipherCodec {

    /**
     * These public fields feed both createCipher and the key spec in getOrCreateSecretKey, so
     * block mode and padding must stay in step for the key to accept the cipher. Key generation
     * itself always asks for AES, whatever algorithm holds.
     */
    public int keySize = 256;
    public String keyStoreProvider = "AndroidKeyStore";
    public String blockMode = KeyProperties.BLOCK_MODE_GCM;
    public String encryptionPadding = KeyProperties.ENCRYPTION_PADDING_NONE;
    public String algorithm = KeyProperties.KEY_ALGORITHM_AES;


    @Override
    public Cipher getInitializedCipherForDecryption(String alias, byte[] iv) {
        // Decrypt side. iv must be the one returned with the data by encryptData, and the GCM tag
        // length is 128 bits. If the alias has no key, a new one is created and doFinal on old
        // data then fails.
        try {
            Cipher cipher = createCipher();
            SecretKey secretKey = getOrCreateSecretKey(alias);
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    new GCMParameterSpec(128, iv)
            );
            return cipher;
        } catch (Exception e) {
            LogUtils.e("getInitializedCipherForDecryption: ", e);
        }

        return null;
    }

    public final Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // With the default fields the format yields the transformation string AES/GCM/NoPadding.
        return Cipher.getInstance(String.format("%s/%s/%s", algorithm, blockMode, encryptionPadding));
    }

    @Override
    public Cipher getInitializedCipherForEncryption(String alias) {
        try {
            Cipher cipher = createCipher();

            KeyStore keyStore = getKeyStore();

            // 加密前删除旧密钥，重新生成
            keyStore.deleteEntry(alias);

            // The entry was just deleted, so this always generates a new key rather than reusing
            // one.
            SecretKey secretKey = getOrCreateSecretKey(alias);

            // No IV is passed, so the cipher generates a fresh one that encryptData reads back
            // through getIV.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            return cipher;
        } catch (Exception e) {
            LogUtils.e("getInitializedCipherForEncryption: ", e);
        }

        return null;

    }

    public final KeyStore getKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        // The Android keystore needs no stream or password, so load takes null.
        keyStore.load(null);
        return keyStore;
    }

    @Override
    public String decryptData(byte[] bytes, Cipher cipher) {
        try {

            // In GCM mode doFinal also checks the authentication tag. A wrong key, a wrong IV or
            // altered bytes make it throw, which ends as a null return.
            byte[] decodedData = cipher.doFinal(bytes);
            return new String(decodedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("decryptData: ", e);
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final SecretKey getOrCreateSecretKey(String alias)
            throws Exception {
        //获取秘钥
        KeyStore keyStore = getKeyStore();

        // Returns null when the alias has no entry, which leads to generating a key below.
        Key key = keyStore.getKey(alias, null);


        // If Secretkey was previously created for that keyName, then grab and return it.

        if (key != null) {

            return (SecretKey) key;

        }

        // The key is made for both encrypt and decrypt with no user authentication, so ciphers can
        // be initialised without a lock-screen prompt.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(blockMode)
                .setEncryptionPaddings(encryptionPadding)
                .setKeySize(keySize)
                .setUserAuthenticationRequired(false);

        KeyGenParameterSpec keyGenParameterSpec = builder.build();


        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider);

        keyGenerator.init(keyGenParameterSpec);


        // The keystore provider stores the generated key under alias, so later getKey calls find
        // it.
        return keyGenerator.generateKey();
    }


    @Override
    public KeyIvPair encryptData(String value, Cipher cipher) {

        try {

            byte[] encodedData = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));


            // getIV returns the IV the cipher chose at init, and it must be stored with the
            // ciphertext for decryption.
            return new KeyIvPair(encodedData, cipher.getIV());

        } catch (Exception e) {

            LogUtils.e("encryptData: ", e);

            return null;

        }

    }

}
