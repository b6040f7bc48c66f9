package com.dornemex.re.housekeeper.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 摘要工具
 */
public class Md5Utils2 {
	/**
	 * 计算文件的MD5值
	 * 
	 * @param file 文件
	 * @return 十六进制的MD5值，不是文件或出错时返回null
	 */
	public static String md5OfFile(File file) {
		if (!file.isFile()) {
			return null;
		} else {
			MessageDigest digest = null;
			FileInputStream in;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				// Only len bytes are fed in each pass, so a short final read does not hash
				// leftover bytes from the previous chunk.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			BigInteger bigInt = new BigInteger(1, digest.digest());
			return String.format("%032x", bigInt);
		}
	}

	public static String md5OfString(String string) {
		try {
			byte[] bytes = string.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(bytes);
			byte[] byteArray = messageDigest.digest();
			StringBuffer md5 = new StringBuffer();
			for (byte aByteArray : byteArray) {
				// & 0xFF maps a signed byte to 0..255; values below 16 get a leading zero, so
				// every byte gives two hex digits and the result is 32 characters.
				int i = aByteArray & 0xFF;
				if (i < 16) {
					md5.append("0");
				}
				md5.append(Integer.toHexString(i));
			}
			return md5.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
