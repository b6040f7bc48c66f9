/*
 * Static helpers for the door-open flow: the package-name lookup and broadcast sending used for
 * key notifications, reply checking, and two ways to turn a key string into bytes, a native
 * protocol encoder and a fixed 13-byte transform.
 */
package com.talvelio.api.lling.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvelio.ddkm.protocol.JniOpenDoorProtocol;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenDoorUtils {
    public static String getPackageName(Context context) {
        if (context != null) {
            return context.getPackageName();
        }
        return null;
    }

    public static void sendBroadcast(Context context, String action,
            Bundle bundle) {
        Intent sendIntent = new Intent(action);
        if (bundle != null) {
            sendIntent.putExtras(bundle);
        }
        context.sendBroadcast(sendIntent);
    }

    /**
     * Any non-null reply, even an empty array, yields true; each byte is passed to debug logging
     * first.
     */
    public static boolean isOpenSuccess(String key, byte[] msg) {
        if (null == msg) {
            return false;
        }
        for(byte bit : msg){
        	Logger.debug("isOpenSuccess:"+Integer.toHexString(bit & 0xff));
        }
        return true;
    }
	
	/**
	 * Appends the current millisecond time to validCode and lets the native encoder fill up to 512
	 * output bytes. Only the reported length is copied out, and a length of zero or less yields
	 * null.
	 */
	public static byte[] buildOpenDoorCmd(String validCode){
		 byte[] result = null;
		 byte[] outBuf = new byte[512];
		 byte[] key = (validCode+ System.currentTimeMillis()).getBytes();
		 int length = JniOpenDoorProtocol.BulidOpenDoorCMD(key, key.length,  outBuf);
         if (length > 0) {
			 result = new byte[length];
			 System.arraycopy(outBuf, 0, result, 0, length);
         }
		 
		return result;
		
	}

    /**
     * Only 13-character keys are converted: the first character becomes byte 0x11, and each later
     * character at index i of the remainder becomes its code plus 1 plus i, truncated to a byte.
     * Example: second character '0' (48) gives keyBytes[1] = 49. Other lengths, and empty or null
     * keys, return null.
     */
    public static byte[] buildKeyBytes(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (13 == key.length()) {
            byte[] keyBytes = new byte[13];
            keyBytes[0] = 0x11;
            String tmp = key.substring(1);
            char[] keyChar = tmp.toCharArray();
            for (int i = 0; i < tmp.length(); i++) {
                byte data = (byte) (keyChar[i] + 1 + i);
                keyBytes[i + 1] = data;
            }
            return keyBytes;
        } else {
            return null;
        }
    }
    public static boolean isV3Key(String key){
        Logger.debug("isV3Key:"+key);
        // Accepts non-empty strings made only of ASCII letters, digits and '|', since '|' inside a
        // bracket class is literal.
        if (!TextUtils.isEmpty(key)) {
            Pattern pattern = Pattern
                    .compile("^([0-9|a-z|A-Z]*)$");
            Matcher m = pattern.matcher(key);
            return m.matches();
        }
        return false;
    }
}
