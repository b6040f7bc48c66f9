/*
 * Static accessors that return the Android build's OS release, model and brand strings.
 */
package com.talvelio.api.lling.utils;

public class DeviceInfo {

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}
}
