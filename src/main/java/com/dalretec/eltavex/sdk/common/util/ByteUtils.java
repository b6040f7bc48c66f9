/*
 * Stateless helpers that join and slice byte arrays, reorder a key string into hex, and compare a
 * key's time with the current clock. Most of them return null instead of throwing when their input
 * is empty or out of range.
 */
package com.dalretec.eltavex.sdk.common.util;

import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.Date;

public class ByteUtils {
	
	 /**
	  * Yields four uppercase hex digits. The cast truncates, so values run from 0000 to FFFE.
	  */
	 public static  String randomHex() {
		  return String.format("%04X", (int) (Math.random() * 65535));
	 }

  public static String permuteKey(String key) {
	  if(CommonUtils.isNotEmpty(key) && key.length() >= 8) {
		  char[] tempKeyHex = new char[key.length()];
		  // Because the key is reversed first, only its last eight characters can reach the
		  // result. Keys that are empty or shorter than eight characters return null.
		  for(int i = 0; i < key.length(); i++) {
			  tempKeyHex[i] = key.charAt(key.length() - i - 1);
		  }
		  // Example: ABCDEFGH reverses to HGFEDCBA, and picking positions 4, 2, 3, 0, 5, 7, 6, 1
		  // gives DFEHCABG before hex encoding.
		  char[] rightKeyHex = new char[] {tempKeyHex[4], 
				  tempKeyHex[2],
				  tempKeyHex[3],
				  tempKeyHex[0],
				  tempKeyHex[5],
				  tempKeyHex[7],
				  tempKeyHex[6],
				  tempKeyHex[1]};
		  String hexStr =  new String(rightKeyHex);
		  return AesEcbHex.stringToHex(hexStr);
	  }
	  return null;
  }
  
  
  public static boolean isKeyExpired(MDVirtualKey key) {
	  // Only the first eight characters of the formatted current time and of key.time are
	  // compared, as numbers. A key counts as expired only when the current value is strictly
	  // greater.
	  String current = DateFormats.format2(new Date(System.currentTimeMillis()), DateFormats.compactMinuteFormat).substring(0, 8);
	  String keyTimeStr = key.time;
	  if(key.time.length() > 8) {
		  keyTimeStr = key.time.substring(0, 8);
	  }
	  if(CommonUtils.isNotEmpty(key.time) && Long.parseLong(current) > Long.parseLong(keyTimeStr)) {
		  return true;
	  }
	  return false;
  }
  

  
  public static byte[] concatBytes(byte[]... values) {
	  if(values != null && values.length > 0) {
		  int totalLen = 0;
		  byte[] tempBytes = null;
		  // The first pass sizes the result and skips null parts; the second copies the parts in
		  // order. Example: {1,2}, null, {3} gives {1,2,3}.
		  for(int i = 0 ; i < values.length; i++) {
			  tempBytes = values[i];
			  if(tempBytes != null) {
				 totalLen += tempBytes.length; 
			  }
			 
		  }
		  byte[] finalResultBytes = new byte[totalLen];
		  int destPos = 0;
		  for(int i = 0 ; i < values.length; i++) {
			  tempBytes = values[i];
			  if(tempBytes != null) {
				  System.arraycopy(tempBytes, 0, finalResultBytes, destPos, tempBytes.length);
				  destPos += values[i].length;
			  }
		  }
		  return finalResultBytes;
	  }
	  return null;
  }
  
  public static byte[] appendBytes(byte[] target, byte[] appendBytes) {
	  // A null target returns the appendBytes array itself, not a copy.
	  if (target == null) return appendBytes;
	  byte[] newBytes = new byte[target.length + appendBytes.length];
	  System.arraycopy(target, 0, newBytes, 0, target.length);
	  System.arraycopy(appendBytes, 0, newBytes, target.length, appendBytes.length);
	  return newBytes;
  }
  
  public static byte[] subBytes(byte[] value, int start, int length) {
	 // An out-of-range start or length, or a negative length, throws inside the try; the stack
	 // trace is printed and null is returned.
	 try {
		 byte[] dest = new byte[length];
		 for(int i = start; i < start + length; i++) {
			 dest[i - start] = value[i];
		 }
		 return dest;
	 } catch(Exception ex) {
		 ex.printStackTrace();
	 }
	 return null;
  }
  
	
	
}
