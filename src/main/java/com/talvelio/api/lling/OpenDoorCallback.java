/*
 * Receives door-open progress: a device found, a connection starting, success, or failure with an
 * error code and message.
 */
package com.talvelio.api.lling;

public abstract interface OpenDoorCallback {

	public abstract void onFoundDevice(String deviceId,
			String deviceInfo, int openType);
	
	public abstract void onConnectting(String deviceId,
			String deviceInfo, int openType);

	public abstract void onOpenSuccess(String deviceId,
			String deviceInfo, int openType);

	public abstract void onOpenFaild(int errorCode, int openType,
			String deviceId, String deviceInfo, String message);
}
