/*
 * Shared SimpleDateFormat patterns and a date formatter; appending a day suffix to text in
 * dateFormat yields text that matches dateTimeFormat. The pattern fields are public and not final,
 * so any code can reassign them.
 */
package com.dalretec.eltavex.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式常量
 */
public class DateFormats {
	// yyyy-MM-dd HH:mm:ss
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	
	//yyyy-MM-dd
	public static String dateFormat = "yyyy-MM-dd";
	
	// yyyyMMdd
	public static String compactDateFormat = "yyyyMMdd";
	
	public static String monthFormat = "yyyy-MM";
	
	public static String yearFormat = "yyyy";
	
	public static String hourFormat = "yyyy-MM-dd HH";
	
	// 一天的开始时间
	public static String dayStartSuffix = " 00:00:00";
	
	// 一天的结束时间
	public static String dayEndSuffix = " 23:59:59";

	public static String minuteFormat = "yyyy-MM-dd HH:mm";
	
	public static String compactMinuteFormat = "yyyyMMddHHmm";
	
	public static String timeFormat = "HH:mm";
	
	/**
	 * Creates a new SimpleDateFormat on every call with the default locale and time zone, so
	 * callers share no formatter. A null date gives an empty string, and an invalid pattern throws
	 * IllegalArgumentException.
	 */
	public static String format2(Date date,String simpleTimeFormat){
		if(date!=null){
			SimpleDateFormat format = new SimpleDateFormat(simpleTimeFormat);
			return format.format(date);
		}
		return "";
	}
}
