/*
 * Static helpers for virtual keys: a random four-digit hex code, a day-level expiry test against
 * the key's time field, and a wrapper over native key derivation.
 */
package com.dalretec.eltavex.sdk.core.protocol;

import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.DateFormats;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.Date;

public class MDNativeKeyUtil {

	public static String randomHexCode() {
		// The truncated product ranges from 0 to 65534, and the result is always four uppercase
		// characters, e.g. 4660 gives "1234".
		return String.format("%04X", (int)(Math.random() * 65535));
	}
	
	/**
	 * Compares the first eight characters of the current compact-minute time with the first eight
	 * of key.time as numbers. The key is expired only when today is strictly greater, so the key's
	 * own day still counts as valid. Both prefixes must be digits, or parseLong throws.
	 */
	public static boolean isKeyExpired(MDVirtualKey virtualKey){
		CharSequence sysTime = DateFormats.format2(new Date(System.currentTimeMillis()), DateFormats.compactMinuteFormat);
		String system_date = sysTime.toString().substring(0, 8);
		String local_startDate = virtualKey.time;
		if (local_startDate.length() > 8) {
			local_startDate = virtualKey.time.substring(0, 8);
		}

		if (CommonUtils.isNotEmpty(virtualKey.time)) {
			long sysDate = Long.parseLong(system_date);
			long keyDate = Long.parseLong(local_startDate);
			if(sysDate > keyDate){
				return true;
			}
		}

		return false;
	}
	
	public static int toDbKey(String k) {
		// The native char is widened to an int, so the result is its code value.
		return getNativeDBKey(k);
	}

	private static native char getNativeDBKey(String Key);
}
