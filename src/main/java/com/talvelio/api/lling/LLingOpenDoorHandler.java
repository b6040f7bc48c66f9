/*
 * Facade over the door-opening and scanning managers plus QR creation. doOpenDoor starts a thread
 * named "THREAD_OD" running OpenDoorTask, which reads this handler's OpenDoorManager and calls its
 * startOpenDoor. scanDevices instead runs DeviceScanManager.startScan on the caller's thread and
 * keeps the map it returns.
 */
package com.talvelio.api.lling;

import android.content.Context;

import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.ralrelia.qr.handler.QRUtils;
import com.ralrelia.qr.handler.UserQRCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LLingOpenDoorHandler {
	
	private static LLingOpenDoorHandler instance;

	private UserQRCreator qrCreator = null;

	private OpenDoorManager openDoorManager = null;

	private Map<String, String> scanResults;
	
	/**
	 * scanDevices does nothing while this is true.
	 */
	public static boolean isScanning = false;

	private Context context = null;

	// Accessor used by OpenDoorTask
	public static OpenDoorManager getOpenDoorManager(LLingOpenDoorHandler handler) {
		return handler.openDoorManager;
	}

	private void startOpenDoor(final LLingOpenDoorConfig cfg, final LLingOpenDoorStateListener listener) {
		new Thread(new OpenDoorTask(this, cfg, listener), "THREAD_OD").start();
	}
	
	private LLingOpenDoorHandler(Context context) {
		this.qrCreator = new UserQRCreator(context);
		this.openDoorManager = OpenDoorManager.getInstance(context);
		this.context = context;
	}
	
	/**
	 * Double-checked creation; returns null until a non-null context has been given.
	 */
	public static LLingOpenDoorHandler getSingle(Context context) {
		if ((instance == null) && (context != null)) synchronized (LLingOpenDoorHandler.class) {
			if ((instance == null) && (context != null)) {
				instance = new LLingOpenDoorHandler(context);
			}
		}
		return instance;
	}

	/**
	 * Example: keys [k1, k2] where only k1 passes isV3Key give a QR built from [k1] alone; if no
	 * key passes, all keys go through createUserQR with config type 2 and code type 3.
	 */
	public String createDoorControlQR(String validStart, List<String> keys, int doorMask, int validMinutes, int mode, String userCode) {
		List tmpList = new ArrayList();
		for (String key : keys) {
			if (OpenDoorUtils.isV3Key(key)) {
				tmpList.add(key);
				Logger.debug("V3 key:" + key);
			}
		}
		if (tmpList.size() > 0) {
			return QRUtils.createDoorControlQR(context, validStart, tmpList, doorMask, validMinutes, mode, userCode);
		}
		return createUserQR(new LLingOpenDoorConfig(2, keys.toArray(new String[keys.size()])), 3);
	}

	public String createUserQR(LLingOpenDoorConfig config, int codeType) {
		return qrCreator.createUserQR(config, codeType);
	}

	public void doOpenDoor(LLingOpenDoorConfig cfg, LLingOpenDoorStateListener listener) {
		startOpenDoor(cfg, listener);
	}

	public void scanDevices(LLingOpenDoorConfig cfg, DeviceScanCallback callback){
		if(!isScanning){
			DeviceScanManager sm = DeviceScanManager.getInstance(context);
			// Null when permission is missing or the type is unsupported.
			scanResults = sm.startScan(cfg, callback);
		}
	}

}
