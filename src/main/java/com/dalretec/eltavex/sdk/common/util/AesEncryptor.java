/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding, using the BC provider and a fixed
 * 16-byte key and IV, and returns the ciphertext as Base64 text.
 */
package com.dalretec.eltavex.sdk.common.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
	
     public static String encrypt(String source) throws Exception{
		 byte[] raw = "YOUR_AES_KEY_16B".getBytes();
         SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
         // Needs a provider registered under the name BC; otherwise getInstance throws
         // NoSuchProviderException.
         Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding","BC");
         byte[] ivByte = "2016021817301010".getBytes();
         IvParameterSpec ivSpec = new IvParameterSpec(ivByte);
         c.init(Cipher.ENCRYPT_MODE, skeySpec,ivSpec);
         byte[] sourceBytes = source.getBytes();
         byte[] encrypted = c.doFinal(sourceBytes);
         // Base64.DEFAULT inserts line breaks into long output and ends it with a newline.
         return new String(Base64.encode(encrypted, Base64.DEFAULT),"UTF-8");
     }
}
