/*
 * Relays open events from executors to the listener stored in OpenDoorManager. It clears the
 * manager's opening flag on success and on a final failure, reruns a failed BLE open over WiFi for
 * config types 8 and 9, and counts successes per open type.
 */
package com.talvelio.api.lling;

import com.talvelio.api.lling.utils.Logger;

class OpenDoorListenerForwarder implements OpenDoorCallback {
	final OpenDoorManager manager;

	public OpenDoorListenerForwarder(OpenDoorManager _manager) {
		this.manager = _manager;
	}

	@Override
	public void onConnectting(String deviceId, String deviceInfo,
			int openType) {
		if (OpenDoorManager.getListener(manager) != null) {
			OpenDoorManager.getListener(manager).onConnectting(deviceId, deviceInfo,
					openType);
		}

	}

	@Override
	public void onFoundDevice(String deviceId, String deviceInfo,
			int openType) {
		if (OpenDoorManager.getListener(manager) != null) {
			OpenDoorManager.getListener(manager).onFoundDevice(deviceId, deviceInfo,
					openType);
		}
	}

	@Override
	public void onOpenFaild(int errorCode, int openType, String deviceId,
			String deviceInfo, String message) {
		Logger.debug("onOpenFaild************1");
		// Error 6 comes from startOpenDoor's permission check, raised before any executor runs,
		// and is passed straight on.
		if(errorCode == 6){
			OpenDoorManager.getListener(manager).onOpenFaild(errorCode, openType, deviceId,
					deviceInfo, message);
			return;
		}
		if(openType == 2){
			if (OpenDoorManager.getListener(manager) != null) {
				OpenDoorManager.getListener(manager).onOpenFaild(errorCode, openType, deviceId,
						deviceInfo, message);
			}
			OpenDoorManager.setOpening(manager, false);
		}else if(openType == 1){
			Logger.debug("onOpenFaild************2");
			// For types 8 and 9 the listener is not told; the open is rerun with type 2, which
			// selectExecutor maps to the WiFi executor.
			if((OpenDoorManager.getCurrentConfig(manager).getType() == 9 || OpenDoorManager.getCurrentConfig(manager).getType() == 8)){
				Logger.debug("BLE失败，使用WIFI开门");
				OpenDoorManager.dispatchOpen(manager, 2);
			}else{
				OpenDoorManager.setOpening(manager, false);
				OpenDoorManager.getListener(manager).onOpenFaild(errorCode, openType, deviceId, deviceInfo, message);
			}
		}

	}

	@Override
	public void onOpenSuccess(String deviceId, String deviceInfo,
			int openType) {
		
		if(OpenDoorManager.getListener(manager) != null){
			OpenDoorManager.getListener(manager).onOpenSuccess(deviceId, deviceInfo,
					openType);
		}
		OpenDoorManager.setOpening(manager, false);
		
		if ((OpenDoorManager.getCurrentConfig(manager) != null)
				&& ((OpenDoorManager.getCurrentConfig(manager).getType() == 
						9) || (OpenDoorManager
						.getCurrentConfig(manager).getType() == 8))) {
			
			// Key is the prefix plus openType; e.g. a success with openType 1 and a stored 4 saves
			// 5 under "KEY_OD_CNT1", which isUsageWithinLimit reads for type 9.
			String cacheKey = OpenDoorManager.getUsageKeyPrefix(manager) + openType;
			int currMode = OpenDoorManager.getUsageStore(manager).getInt(cacheKey, 0);
			OpenDoorManager.getUsageStore(manager).saveInt(cacheKey, ++currMode);
			Logger.debug("cache=" + OpenDoorManager.getUsageKeyPrefix(manager) + openType + ",value=" + OpenDoorManager.getUsageStore(manager).getInt(cacheKey, 0));
		}
	}

}
