/*
 * Reports whether the class has been renamed at build time by comparing its runtime simple name
 * with the literal ProguardChecker. A subclass also returns true, since getClass gives the
 * subclass name.
 */
package com.dalretec.eltavex.sdk.common.util;

/**
 * 开启混淆的情况下，名称会被混淆。未开启的情况下，会返回明文名称。
 */
public class ProguardChecker {
	private final String TAG = getClass().getSimpleName();

	public boolean iAmProguarded() {
		MiaodLogger.debug(TAG, "Class name : " + getClass().getSimpleName());
		return !getClass().getSimpleName().equals("ProguardChecker");
	}
}
