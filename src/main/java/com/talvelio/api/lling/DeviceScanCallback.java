/*
 * Receives scan results: a found device, or a failure with an error code and message.
 */
package com.talvelio.api.lling;

public abstract interface DeviceScanCallback {
	public abstract void onDeviceFound(String deviceId,
			String deviceInfo, int openType);

	public abstract void onScanFailed(int errorCode, int openType,
			String deviceId, String deviceInfo, String message);
}
