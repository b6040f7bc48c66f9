package com.talvelio.api.lling;

/**
 * No-op base so subclasses override only the callbacks they need.
 */
public class EmptyScanCallback implements DeviceScanCallback {

	@Override
	public void onScanFailed(int paramInt1, int paramInt2, String paramString1,
			String paramString2, String paramString3) {
	}

	@Override
	public void onDeviceFound(String paramString1, String paramString2,
			int paramInt) {
	}
}
