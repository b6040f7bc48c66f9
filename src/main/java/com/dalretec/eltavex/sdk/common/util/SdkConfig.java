/*
 * Global SDK settings held in mutable static fields (a debug switch and an SDK name), plus
 * API-level checks and a compact timestamp formatter.
 */
package com.dalretec.eltavex.sdk.common.util;

import android.os.Build;

import java.util.Calendar;

public class SdkConfig {
	/**
	 * Defaults to true; CommonUtils.showToast shows toasts only while it is true.
	 */
	public static boolean debugEnabled = true;
	
	private static String sdkName = "MD";
	
	private static String commonInfoTag = "CommonInfo";
	
	public static void setSdkName(String name){
		sdkName = name;
	}
	
	public static int getSdkVersion(){
		// 17 is returned only if reading Build.VERSION.SDK_INT throws.
		int sdkVersion = 17;
		try{
			sdkVersion = android.os.Build.VERSION.SDK_INT;
		}catch(Exception e){
		
		}
		return sdkVersion;
	}
	
	public static boolean isApi18OrLater(){
		int version = getSdkVersion();
		if (version >= 18) {
			return true;
		}
		return false;
	}
	
	public static String getSdkName(){
		return sdkName;
	}
	
	/**
	 * Builds yyyyMMddHHmmss from the calendar's own fields, zero-padding each part below 10.
	 * Calendar.MONTH starts at 0, hence the +1, so month index 2 prints as 03 and hour 9 as 09.
	 * The year is not padded.
	 */
	public final static String formatTimestamp(final Calendar calendar) {
		StringBuilder result = new StringBuilder();
		result.append(Integer.toString(calendar.get(Calendar.YEAR)));
		result.append(calendar.get(Calendar.MONTH) + 1 >= 10 ? (calendar.get(Calendar.MONTH) + 1): ("0" + (calendar.get(Calendar.MONTH) + 1)));
		result.append(calendar.get(Calendar.DATE) >= 10 ? calendar.get(Calendar.DATE): "0" + calendar.get(Calendar.DATE));
		result.append(calendar.get(Calendar.HOUR_OF_DAY) >= 10 ? calendar.get(Calendar.HOUR_OF_DAY): "0" + calendar.get(Calendar.HOUR_OF_DAY));
		result.append(calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE): "0" + calendar.get(Calendar.MINUTE));
		result.append(calendar.get(Calendar.SECOND) >= 10 ? calendar.get(Calendar.SECOND): "0" + calendar.get(Calendar.SECOND));
		return result.toString();
	}
}
