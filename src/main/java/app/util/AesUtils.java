/*
 * Converts between text and hex-encoded AES/CBC ciphertext using a passphrase. The passphrase
 * bytes seed a SHA1PRNG instance, and a KeyGenerator draws a 128-bit key from it. The cipher runs
 * with a zero-filled IV of one block size, so encryptToHex and decryptFromHex agree without
 * passing an IV along. The hex helpers produce uppercase output and accept either case.
 */
package app.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	public static final String TAG = "AESUtils";

	/**
	 * Any failure returns null and is not logged. That includes a bad hex string, a wrong key, bad
	 * padding or the "Crypto" provider being unavailable.
	 */
	public static String decryptFromHex(String key, String hexCiphertext) {

		String strResult = null;
		try {
			byte[] rawKey = generateAesKey(key.getBytes());
			byte[] result = aesDecrypt(rawKey, hexToBytes(hexCiphertext));
			strResult = new String(result);
		} catch (Exception e) {

		}
		return strResult;
	}

	/**
	 * The key depends on the "Crypto" SecureRandom provider. If it is missing, getInstance throws
	 * and both string methods return null.
	 */
	public static byte[] generateAesKey(byte[] key) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(key);
		kgen.init(128, random);
		SecretKey secretKey = kgen.generateKey();
		return secretKey.getEncoded();
	}
	public static byte[] aesDecrypt(byte[] rawKey, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(
				new byte[cipher.getBlockSize()]);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
		return cipher.doFinal(encrypted);
	}
	public static byte[] aesEncrypt(byte[] rawKey, byte[] clear)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(
				new byte[cipher.getBlockSize()]);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		return cipher.doFinal(clear);
	}
	/**
	 * Returns null on failure after printing the stack trace. Both the key and the text are read
	 * with the platform default charset.
	 */
	public static String encryptToHex(String key, String info) {
		byte[] encryResult = null;
		try {
			byte[] rawKey = generateAesKey(key.getBytes());
			encryResult = aesEncrypt(rawKey, info.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryResult != null ? bytesToHex(encryResult) : null;

	}
	public static String hexToString(String strhex) {
		return new String(hexToBytes(strhex));
	}
	public static String stringToHex(String str) {
		return bytesToHex(str.getBytes());
	}
	/**
	 * An odd-length string drops its last character, so "0A1" gives one byte. Non-hex characters
	 * throw NumberFormatException. For example "FF" becomes the byte -1.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}
		return bytes;
	}
	/**
	 * A null array yields an empty string, not null.
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer ret = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			appendHex(ret, bytes[i]);
		}
		return ret.toString();
	}
	/**
	 * The mask removes sign bits after the shift. For byte -1, both nibbles are 15, giving "FF".
	 */
	public static void appendHex(StringBuffer sb, byte b) {
		sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
	}
}
