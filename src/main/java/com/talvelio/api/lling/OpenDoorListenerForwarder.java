package com.talvelio.api.lling;

import com.talvelio.api.lling.utils.Logger;

/**
 * Forwards executor events to the current listener and applies the BLE-to-WIFI fallback for types
 * 8 and 9.
 */
class OpenDoorListenerForwarder implements OpenDoorCallback {
	final OpenDoorManager manager;

	public OpenDoorListenerForwarder(OpenDoorManager _manager) {
		this.manager = _manager;
	}

	@Override
	public void onConnectting(String paramString1, String paramString2,
			int paramInt) {
		if (OpenDoorManager.getListener(manager) != null) {
			OpenDoorManager.getListener(manager).onConnectting(paramString1, paramString2,
					paramInt);
		}

	}

	@Override
	public void onFoundDevice(String paramString1, String paramString2,
			int paramInt) {
		if (OpenDoorManager.getListener(manager) != null) {
			OpenDoorManager.getListener(manager).onFoundDevice(paramString1, paramString2,
					paramInt);
		}
	}

	@Override
	public void onOpenFaild(int paramInt1, int paramInt2, String paramString1,
			String paramString2, String paramString3) {
		Logger.debug("onOpenFaild************1");
		// Code 6 (missing location permission) is passed on at once, whatever the openType.
		if(paramInt1 == 6){
			OpenDoorManager.getListener(manager).onOpenFaild(paramInt1, paramInt2, paramString1,
					paramString2, paramString3);
			return;
		}
		// WIFI failure (openType 2) is final: report it and clear the opening flag. Failures whose
		// openType is neither 1 nor 2 are not passed on.
		if(paramInt2 == 2){
			if (OpenDoorManager.getListener(manager) != null) {
				OpenDoorManager.getListener(manager).onOpenFaild(paramInt1, paramInt2, paramString1,
						paramString2, paramString3);
			}
			OpenDoorManager.setOpening(manager, false);
		}else if(paramInt2 == 1){
			Logger.debug("onOpenFaild************2");
			// BLE failure on type 8 or 9 retries over WIFI without telling the listener; other
			// types report it.
			if((OpenDoorManager.getCurrentConfig(manager).getType() == 9 || OpenDoorManager.getCurrentConfig(manager).getType() == 8)){
				Logger.debug("BLE失败，使用WIFI开门");
				OpenDoorManager.dispatchOpen(manager, 2);
			}else{
				OpenDoorManager.setOpening(manager, false);
				OpenDoorManager.getListener(manager).onOpenFaild(paramInt1, paramInt2, paramString1, paramString2, paramString3);
			}
		}

	}

	@Override
	public void onOpenSuccess(String paramString1, String paramString2,
			int paramInt) {
		
		if(OpenDoorManager.getListener(manager) != null){
			OpenDoorManager.getListener(manager).onOpenSuccess(paramString1, paramString2,
					paramInt);
		}
		OpenDoorManager.setOpening(manager, false);
		
		// Only types 8 and 9 count successes, under KEY_OD_CNT plus the reported openType;
		// suffixes 1 and 2 feed isUsageWithinLimit. Example: a success with openType 1 increments
		// KEY_OD_CNT1.
		if ((OpenDoorManager.getCurrentConfig(manager) != null)
				&& ((OpenDoorManager.getCurrentConfig(manager).getType() == 
						9) || (OpenDoorManager
						.getCurrentConfig(manager).getType() == 8))) {
			
			String cacheKey = OpenDoorManager.getUsageKeyPrefix(manager) + paramInt;
			int currMode = OpenDoorManager.getUsageStore(manager).getInt(cacheKey, 0);
			OpenDoorManager.getUsageStore(manager).saveInt(cacheKey, ++currMode);
			Logger.debug("cache=" + OpenDoorManager.getUsageKeyPrefix(manager) + paramInt + ",value=" + OpenDoorManager.getUsageStore(manager).getInt(cacheKey, 0));
		}
	}

}
