/*
 * Wraps four native routines for block encryption and for string encoding and decoding, plus hex
 * conversion helpers. encryptPadded and decryptPlain cut or zero-fill the data to one 16-byte
 * block. They pass that block, the key bytes and the key length to the native call, converting
 * between bytes and hex around it. The native methods throw UnsatisfiedLinkError unless a library
 * providing them has been loaded in the process.
 */
package com.dalretec.eltavex.sdk.common.util;

public class NativeCryptUtil {
	
	private native static byte[] nativeEncrypt(byte[] raw, byte[] bytes,int type);
	
	private native static byte[] nativeDecrypt(byte[] raw, byte[] bytes,int type);
	
	private native static String nativeEncryptEncode(String source,String key);
	
	private native static String nativeDecryptDecode(String source,String key);
	
	
	
	/**
	 * 加密并转换为16进制字符串
	 * 如果结果长度不是16的倍数，需要用0进行补齐 
	 * @param source 需要加密的数据
	 * @param key 密钥
	 * @return 加密后的16进制字符串
	 * @throws Exception
	 */
	public static String encryptPadded(String source,String key) throws Exception{
		// Source and key use the platform default charset, and only the first 16 source bytes are
		// encrypted.
		byte[] resultData = encryptBlock(source.getBytes(), key.getBytes());
		String result = bytesToHex(resultData);
		// The hex string is right-padded with 0 to a multiple of 16 characters: a 40-character
		// result leaves 8, so 8 zeros are added to make 48. pad_a is at most 15, well within the
		// filler string. A null native result becomes an empty string and is returned unchanged.
		int result_add = result.length()%16;
		if(result_add == 0){
			return result;
		}else{
			int pad_a = 16 - result_add;//需要补pad_a个0
			String add_str = "0000000000000000000000000000000000000000000000000";
			result = result + add_str.substring(0,pad_a);
			return result;
		}
	}
	
	/**
	 * native方法加密
	 * @param source 需要加密的数据
	 * @param key 密钥
	 * @return 加密结果
	 */
	public static String encryptNative(String source,String key){
		
			return nativeEncryptEncode(source,key);
	}
	
	/**
	 * 解密，key为16进制字符串
	 * @param source 需要解密的数据
	 * @param key 16进制形式的密钥
	 * @return 解密结果
	 * @throws Exception
	 */
	public static String decryptPlain(String source,String key) throws Exception{
		String destResult = null;
			// The source is taken as its raw string bytes, not hex-decoded, while the key is
			// hex-decoded; the decrypted bytes are read with the platform charset. A null result
			// from the native call makes new String throw NullPointerException.
			byte[] decryBlock = decryptBlock(source.getBytes(), NativeCryptUtil.hexToBytes(key));
			destResult = new String(decryBlock);
		return destResult;
	}
	
	/**
	 * native方法解密
	 * @param source 需要解密的数据
	 * @param key 密钥
	 * @return 解密结果
	 */
	public static String decryptNative(String source,String key){
		return nativeDecryptDecode(source,key);
	}
	
	
	/**
	 * Null inputs return null without calling native code. The content is fixed to 16 bytes, and
	 * the key length in bytes is passed as the type argument, so a 32-digit hex key gives 16.
	 */
	private static byte[] decryptBlock(byte[] content, byte[] keyBytes) throws Exception {
		if(content != null && keyBytes != null){
			byte[] blockbyte = new byte[16];
			for(int fillIndex=0;fillIndex<16;fillIndex++){
				if(fillIndex < content.length){
					blockbyte[fillIndex] = content[fillIndex];
				}else{
					blockbyte[fillIndex] = 0;
				}
			}
			return nativeDecrypt(blockbyte, keyBytes, keyBytes.length);
		}
		return null;
	}
	
	private static byte[] encryptBlock(byte[] content, byte[] keyBytes) throws Exception {
		if(content != null && keyBytes != null){
			byte[] blockbyte = new byte[16];
			for(int fillIndex=0;fillIndex<16;fillIndex++){
				if(fillIndex < content.length){
					blockbyte[fillIndex] = content[fillIndex];
				}else{
					blockbyte[fillIndex] = 0;
				}
			}
			return nativeEncrypt(blockbyte, keyBytes, keyBytes.length);
		}
		return null;
	}

	
	  /**
     * 将16进制字符串转换为byte[]
     * @param hexString 需要转换的字符串
     * @return 转换后的byte[]
     */
    public static byte[] hexToBytes(String hexString) { 
            int length = hexString.length(); 
            // Two hex digits make one byte; an odd trailing digit is ignored, and a non-hex pair
            // throws NumberFormatException. For example, 0aFF gives {10, -1}, since 255 narrows to
            // -1.
            byte[] bytes = new byte[length/2]; 
            for (int i=0;i<length/2;i++){ 
                    bytes[i]=Integer.valueOf(hexString.substring(i*2, 
                                    i*2+2), 16).byteValue(); 
            } 
            return bytes; 
    }
	
    /**
     * 将byte[]转换为16进制的字符串形式
     * @param data 需要转换的byte数据
     * @return 转换后的字符串
     */
    public static String bytesToHex(byte[] data) { 
			// Gives the same upper-case output as AesEcbHex.bytesToHex, and null gives an empty
			// string.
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
		destBuffer.append("0123456789ABCDEF".charAt((data>>4) & 0xf));
		destBuffer.append("0123456789ABCDEF".charAt(data & 0xf));
	}
}
