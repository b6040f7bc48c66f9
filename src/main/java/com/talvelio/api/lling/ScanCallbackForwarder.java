package com.talvelio.api.lling;

import com.talvelio.api.lling.utils.Logger;

/**
 * Routes scanner events to the caller's callback and retries a failed BLE scan over WIFI for mode
 * 12.
 */
class ScanCallbackForwarder extends EmptyScanCallback {
	final DeviceScanManager scanManager;

	@Override
	public void onDeviceFound(String paramString1, String paramString2,
			int paramInt) {
		if (DeviceScanManager.getCallback(scanManager) != null) {
			DeviceScanManager.getCallback(scanManager).onDeviceFound(paramString1,
					paramString2, paramInt);
		}

	}

	@Override
	public void onScanFailed(int paramInt1, int paramInt2, String paramString1,
			String paramString2, String paramString3) {
		Logger.debug("onScanFaild*****************1");
		if(paramInt1 == 6){
			DeviceScanManager.getCallback(scanManager).onScanFailed(paramInt1, paramInt2, paramString1, paramString2, paramString3);
			return;
		}
		// WIFI failure is final: report it and clear scanning. Failures whose mode is neither 10
		// nor 11 are not passed on.
		if(paramInt2 == 11){
			if(DeviceScanManager.getCallback(scanManager) != null) {
				DeviceScanManager.getCallback(scanManager).onScanFailed(paramInt1, paramInt2, paramString1, paramString2, paramString3);
			}
			DeviceScanManager.setScanning(scanManager, false);
		}else if(paramInt2 == 10){
			Logger.debug("onScanFail**************2");
			// The map returned by this fallback scan is not kept.
			if((DeviceScanManager.getCurrentConfig(scanManager).getType() == 12)){
				Logger.debug("BLE失败，使用WIFI扫描");
				DeviceScanManager.scanByMode(scanManager, 11);
			}else{
				DeviceScanManager.setScanning(scanManager, false);
				DeviceScanManager.getCallback(scanManager).onScanFailed(paramInt1, paramInt2, paramString1, paramString2, paramString3);
			}
		}

	}

	public ScanCallbackForwarder(DeviceScanManager _manager) {
		this.scanManager = _manager;
	}
}
