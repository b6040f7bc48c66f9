/*
 * Runs AES in ECB mode over a single 16-byte block and converts bytes and strings to upper-case
 * hex text.
 */
package com.dalretec.eltavex.sdk.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbHex {
	public static byte[] encryptEcb(String message, byte[] key) throws Exception    {
		return encryptBlock(message.getBytes(), key);
    }

	
	/**
	 * The message bytes, cut or zero-filled to exactly 16 bytes, become the AES-128 key, and
	 * keyBytes is the data that gets encrypted. With NoPadding, keyBytes must be a multiple of 16
	 * bytes long or doFinal throws, and the output has the same length. Bytes after the 16th are
	 * dropped, and the string bytes use the platform default charset.
	 */
	private static byte[] encryptBlock(byte[] content, byte[] keyBytes) throws Exception {
		byte[] blockbyte = new byte[16];
		for(int fillIndex=0;fillIndex<16;fillIndex++){
			if(fillIndex < content.length){
				blockbyte[fillIndex] = content[fillIndex];
			}else{
				blockbyte[fillIndex] = 0;
			}
		}
		SecretKeySpec skeySpec = new SecretKeySpec(blockbyte, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(keyBytes);
	}
	

    public static String stringToHex(String input) {
    	return bytesToHex(input.getBytes());
    }

    /**
     * Null gives an empty string; each byte becomes two upper-case hex digits.
     */
    public static String bytesToHex(byte[] data) {
    	if (data == null) {
    		return "";
    	}
    	StringBuffer destBuffer = new StringBuffer(data.length*2);
    	for (int i = 0; i < data.length; i++) {
    		appendHexByte(destBuffer,data[i]);
    	}
    	return destBuffer.toString();
    }

    private static void appendHexByte(StringBuffer destBuffer,byte data){
    	// Masking after the shift discards the sign bits, so byte -1 gives F and F rather than a
    	// negative index.
    	destBuffer.append("0123456789ABCDEF".charAt((data>>4) & 0xf));
    	destBuffer.append("0123456789ABCDEF".charAt(data & 0xf));
    }

   
}
