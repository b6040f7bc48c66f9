/*
 * Gates log calls behind two static flags and builds a prefixed, length-limited tag for each call.
 * debug and verbose depend on debugEnabled and info on verboseEnabled, while warn and error build
 * the tag every time. Both flags start false.
 */
package com.dalretec.eltavex.sdk.common.util;

import android.util.Log;

import java.util.Calendar;

/**
 * 日志信息。暴力集中管理
 */
public class MiaodLogger {
	private static boolean debugEnabled = false;// true,使用此值控制测试版本
	private static boolean verboseEnabled = false;// true,使用此值控制测试版本
	/**
	 * 关闭调试信息
	 */
	public static void noOp(String tag, String string) {
	}

	public static void verbose(String tag, String string) {
		// verbose also needs Android's per-tag loggable level to allow VERBOSE.
		if (debugEnabled && Log.isLoggable(tag, Log.VERBOSE)) {
			tagWithPrefix(tag);
		}
	}

	public static void debug(String tag, String string) {
		if (tag != null && string != null) {
			if (debugEnabled) {
				tagWithPrefix(tag);
			}
		}
	}

	public static void info(String tag, String string) {
		if (tag != null && string != null) {
			if (verboseEnabled) {
				tagWithPrefix(tag);
			}
		}
	}

	public static void warn(String tag, String string) {
		tagWithPrefix(tag);
	}

	public static void error(String tag, String string) {
		tagWithPrefix(tag);
	}

	public static void logThrowable(String message, String string, Throwable err) {

	}

	private static String TAG_PREFIX = "Miaod_";

	/**
	 * 此处为了使用文件名，过滤tag
	 * */
	public static String tagWithPrefix(String tag) {
		int prefixLength = TAG_PREFIX.length();
		// Keeps prefix plus tag within 23 characters: a tag longer than 17 characters is cut to
		// its first 16, which gives a 22-character result.
		if (tag.length() > 23 - prefixLength) {
			return TAG_PREFIX + tag.substring(0, 22 - prefixLength);
		} else {
			return TAG_PREFIX + tag;
		}
	}


	private static void setDebugEnabled(boolean isDebugEnabled) {
		debugEnabled = isDebugEnabled;
	}

	public static void enableForKey(int key) {
		// The key must equal the day of the month, plus twice the one-based month, plus the year,
		// all read from the current calendar. Any other value turns debug output off.
		if (key == Calendar.getInstance().get(Calendar.DATE)
				+ ((Calendar.getInstance().get(Calendar.MONTH) + 1) * 2)
				+ Calendar.getInstance().get(Calendar.YEAR)) {
			MiaodLogger.setDebugEnabled(true);
		} else {
			MiaodLogger.setDebugEnabled(false);
		}
	}

	public static boolean isEnabled() {
		return MiaodLogger.debugEnabled;
	}

}
