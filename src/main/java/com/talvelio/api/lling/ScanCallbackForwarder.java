/*
 * Relays scanner events to the callback stored in DeviceScanManager. It clears the manager's
 * scanning flag on a final failure, and it reruns a failed BLE scan (mode 10) as a WiFi scan when
 * the requested type was 12.
 */
package com.talvelio.api.lling;

import com.talvelio.api.lling.utils.Logger;

class ScanCallbackForwarder extends EmptyScanCallback {
	final DeviceScanManager scanManager;

	@Override
	public void onDeviceFound(String deviceId, String deviceInfo,
			int openType) {
		if (DeviceScanManager.getCallback(scanManager) != null) {
			DeviceScanManager.getCallback(scanManager).onDeviceFound(deviceId,
					deviceInfo, openType);
		}

	}

	@Override
	public void onScanFailed(int errorCode, int openType, String deviceId,
			String deviceInfo, String message) {
		Logger.debug("onScanFaild*****************1");
		// Error 6 comes from startScan's permission check and goes straight to the callback.
		if(errorCode == 6){
			DeviceScanManager.getCallback(scanManager).onScanFailed(errorCode, openType, deviceId, deviceInfo, message);
			return;
		}
		if(openType == 11){
			if(DeviceScanManager.getCallback(scanManager) != null) {
				DeviceScanManager.getCallback(scanManager).onScanFailed(errorCode, openType, deviceId, deviceInfo, message);
			}
			DeviceScanManager.setScanning(scanManager, false);
		}else if(openType == 10){
			Logger.debug("onScanFail**************2");
			// The callback is not told of this failure, and the map returned by the WiFi retry is
			// not used here.
			if((DeviceScanManager.getCurrentConfig(scanManager).getType() == 12)){
				Logger.debug("BLE失败，使用WIFI扫描");
				DeviceScanManager.scanByMode(scanManager, 11);
			}else{
				DeviceScanManager.setScanning(scanManager, false);
				DeviceScanManager.getCallback(scanManager).onScanFailed(errorCode, openType, deviceId, deviceInfo, message);
			}
		}

	}

	public ScanCallbackForwarder(DeviceScanManager _manager) {
		this.scanManager = _manager;
	}
}
