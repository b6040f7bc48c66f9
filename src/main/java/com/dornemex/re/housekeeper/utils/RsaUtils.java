/*
 * Encrypts strings with RSA public keys in two ways. fetchPublicKeys loads a modulus and exponent
 * through HousekeeperApi on a background thread and saves them with DeviceInfoUtils. getPublicKey,
 * encryptWithStoredKey and hasPublicKeys then read those saved hex values, so hasPublicKeys tells
 * whether encrypting with the stored key can work yet. encryptWithOaep instead takes a Base64
 * X.509 key from the caller and uses OAEP with SHA-256. Stored-key encryption passes through
 * rsaEncryptString and rsaEncrypt with the PKCS#1 transformation.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.dornemex.re.housekeeper.model.PublicKeyEntity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import log.LogUtils;
import app.remote.HousekeeperApi;

public class RsaUtils {
    /**
     * This field is mutable and every rsaEncrypt call reads it, so changing it changes the padding
     * for all stored-key encryption.
     */
    public static String transformation = "RSA/ECB/PKCS1Padding";

    public static String keyData = "YOUR_RSA_PRIVATE_KEY";
    public static String cipherData = "C7FLMCKeKbZ57qHpX1G3nyvlCxj4Gt1ZhZylzhAEQ4V0IjOxPMh12stJse2IbUMRbBNo2+LWZSZxPlOGOBKDsL13qSL9s8jr7kMttyJMqHRpojjXlNIRtx8lEO9Yz2pQK/7udpKSlp3/r63cA6JZHu4rFYXu18SjdrpmvxkXxg/NxwEdK/TmyZRjAkOuE02V3g5nIdaV7rT5ZADUYnaHcfgp+ZGspsJfxx5ilGk45LcLqWUIw5H/egMHS55Fy0ZCQUCRyWUofG2UhtO8JrEOsbUfwEJW2e2y2hGo1BWOSBiSbhbQlz840nXNgj4NpD+i1mcWpgfsbWQWWr/DNdtH+Q==";

    /**
     * 获取储存的公钥对象
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static PublicKey getPublicKey(Context context) throws Exception {
        return createPublicKey(DeviceInfoUtils.getPswPublicKeyM(context),DeviceInfoUtils.getPswPublicKeyE(context)) ;
    }

    /**
     * 16進制轉10進制
     * @param strHex
     * @return
     */
    public static String hexToDecimal(String strHex) {
        // Parses base 16 and returns base-10 text, so "10001" gives "65537"; empty or non-hex
        // input throws NumberFormatException.
        BigInteger value =new BigInteger(strHex, 16);
        return value.toString();
    }
    public static String hexToDecimalText(String strHex) {
        BigInteger value = new BigInteger(strHex, 16);
        return value.toString();
    }

    public static PublicKey createPublicKey(String modulusHex,String exponentHex)
            throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // The hex strings become decimal text and are parsed again, so invalid hex fails here with
        // NumberFormatException before any key is built.
        BigInteger modulus = new BigInteger(hexToDecimalText(modulusHex));
        BigInteger publicExponent = new BigInteger(hexToDecimal(exponentHex));

        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(rsaPublicKeySpec);
    }

    /**
     * 获取公钥信息，并进行数据保存
     */
    public static void fetchPublicKeys(final Context context,final android.os.Handler handler) {
        // new Handler() binds to the calling thread's Looper, so fetchPublicKeys must be called
        // from a thread that has one, such as the main thread; handleMessage then runs on that
        // thread.
        final Handler handlerResult = new android.os.Handler() {
            @Override
            public void handleMessage(Message message) {
                StateHolder state = new StateHolder();
                // Only what 2 saves keys. Any other value saves nothing but still notifies the
                // caller's handler.
                switch (message.what) {
                    case 2: // 成功
                        state = (StateHolder) message.obj;
                        PublicKeyEntity publicKeyEntity = (PublicKeyEntity) state.payload;
                        // Keys are saved only when the response's success field is the string
                        // "true"; the exponent is written before the modulus.
                        if ("true".equals(publicKeyEntity.resultEntity.success)){
                            DeviceInfoUtils.savePswPublicKeyE(context,publicKeyEntity.e);
                            DeviceInfoUtils.savePswPublicKeyM(context,publicKeyEntity.m);
                        }
                        break;
                    default:
                        break;
                }
                // The caller gets what 2 even when loading failed or success was not "true" and
                // nothing was saved.
                handler.sendEmptyMessage(2);
            }
        };
        new Thread() {
            public void run() {
                // A new Message has what 0, so an exception from loadPublicKey still sends what 0,
                // and handlerResult saves nothing for it.
                Message msg = new Message();
                StateHolder state;
                try {
                    HousekeeperApi api = new HousekeeperApi(context);
                    state = api.loadPublicKey();
                    // Only index 2 carries the state on to the handler; every other result is sent
                    // as what 0.
                    if (state.index == 2) {
                        msg.what = state.index;
                        msg.obj = state;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerResult.sendMessage(msg);
            }
        }.start();
    }


    /**
     * rsa加密
     *
     * @param publicKey
     * @param data
     * @return
     * @throws Exception
     */
    public static byte[] rsaEncrypt(PublicKey publicKey, byte[] data) throws Exception {
        // 得到Cipher对象对数据进行RSA加密
        Cipher cipher = Cipher.getInstance(transformation);
        // PKCS#1 padding is named, because plain "RSA" is unpadded on Android. A single doFinal
        // means the data must fit in one RSA block for the key size.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The output is one block the size of the modulus. With a 2048-bit key and PKCS#1 padding,
        // the input may be at most 256 - 11 = 245 bytes; longer data makes doFinal throw.
        return cipher.doFinal(data);
    }

    /**
     * 使用保存的公钥在本地进行加密
     *
     * @param context
     * @param plainText
     * @return
     * @throws Exception
     */
    public static String encryptWithStoredKey(Context context, String plainText) throws Exception {
        PublicKey publicKey = getPublicKey(context);
        // plainText is turned into bytes as ISO-8859-1, so characters outside that set become '?'
        // before encryption.
        String cipherText = rsaEncryptString(publicKey,
                plainText);
        // The ciphertext arrives as an ISO-8859-1 string and is Base64-encoded by Base64Utils.
        return Base64Utils.encodeBase64(cipherText);
    }

    /**
     * 使用传入的公钥进行RSA/OAEP(SHA-256)加密
     *
     * @param publicKey
     * @param plainText
     * @return
     * @throws Exception
     */
    public static String encryptWithOaep(String publicKey, String plainText) throws Exception {
        // publicKey must be the Base64 form of an X.509 SubjectPublicKeyInfo structure.
        byte[] keyBytes = Base64.decode(publicKey.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);
        LogUtils.log("公钥:" + new String(Base64.encode(keyBytes, Base64.NO_WRAP), StandardCharsets.ISO_8859_1));

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // Both the OAEP digest and the MGF1 digest are SHA-256, and the decrypting side must use
        // the same. With a 2048-bit key the plaintext may be at most 256 - 2*32 - 2 = 190 bytes.
        OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey, oaepParams);
        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes());
        // NO_WRAP keeps the Base64 result free of line breaks.
        String base64Encrypted = new String(Base64.encode(encryptedBytes, Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
        LogUtils.log("加密:" + base64Encrypted);
        return base64Encrypted;
    }

    /**
     * @param data
     * @return
     * @throws Exception
     */
    public static String rsaEncryptString(PublicKey publicKey, String data)
            throws Exception {
        byte[] cipherText = rsaEncrypt(publicKey, data.getBytes("ISO-8859-1"));
        // ISO-8859-1 maps each byte from 0 to 255 to one character and back, so the ciphertext
        // passes through the String unchanged.
        return new String(cipherText, "ISO-8859-1");
    }

    public static boolean hasPublicKeys(Context context){
        // Both the saved modulus and the saved exponent must count as non-empty for
        // MaxLengthWatcher.isEmptyValue.
        return !MaxLengthWatcher.isEmptyValue(DeviceInfoUtils.getPswPublicKeyM(context)) &&
                !MaxLengthWatcher.isEmptyValue(DeviceInfoUtils.getPswPublicKeyE(context));
    }
}
