package com.talvelio.api.lling;

/**
 * Scan events; openType is the scan mode, and code 6 means missing location permission.
 */
public abstract interface DeviceScanCallback {
	public abstract void onDeviceFound(String paramString,
			String paramString1, int openType);

	public abstract void onScanFailed(int paramInt1, int openType,
			String paramString1, String paramString2, String paramString3);
}
