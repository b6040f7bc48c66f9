/*
 * Implements both scan events as no-ops; ScanCallbackForwarder extends it and overrides both.
 */
package com.talvelio.api.lling;

public class EmptyScanCallback implements DeviceScanCallback {

	@Override
	public void onScanFailed(int errorCode, int openType, String deviceId,
			String deviceInfo, String message) {
	}

	@Override
	public void onDeviceFound(String deviceId, String deviceInfo,
			int openType) {
	}
}
