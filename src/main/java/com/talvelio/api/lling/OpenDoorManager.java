/*
 * Picks a BLE or WiFi executor for a door-open request and runs it over devices parsed from the
 * config's keys. startOpenDoor records the listener and config, parses keys, checks location
 * permission and the type, then dispatchOpen hands the devices and an OpenDoorListenerForwarder to
 * the chosen executor. The forwarder reads the listener, config and usage store back through the
 * static accessors and may call dispatchOpen again with type 2 after a BLE failure.
 */
package com.talvelio.api.lling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.talvelio.api.lling.bluetooth.BluetoothOpener;
import com.talvelio.api.lling.utils.DeviceInfo;
import com.talvelio.api.lling.utils.KeyListParser;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.talvelio.api.lling.wifi.DoorOpenManager;
import com.talvelio.api.storage.UserCache;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public class OpenDoorManager {
	/**
	 * Created lazily and shared; the context from the first getInstance call is kept.
	 */
	private static OpenDoorManager instance = null;

	private Context context = null;

	private KeyListParser openKeyParser = null;

	/**
	 * Forwarder passed to every executor; it relays to listener below.
	 */
	private OpenDoorCallback forwardListener = null;
	
	private OpenDoorCallback listener = null;

	/**
	 * Parsed from the latest config; used by type 8 selection and reused as is by a WiFi retry.
	 */
	private List<DeviceDescriptor> devices = null;

	private String actionPrefix = null;

	private boolean useBluetooth = false;

	/**
	 * Set false by the forwarder through setOpening once an open finishes.
	 */
	private Boolean openingInProgress = false;

	private UserCache usageStore = null;
	
	private String usageKeyPrefix = "KEY_OD_CNT";
	
	private LLingOpenDoorConfig currentConfig = null;

	public static OpenDoorManager getInstance(Context context) {
		if ((instance == null) && (context != null)) synchronized (OpenDoorManager.class) {
			if ((instance == null) && (context != null)) {
				instance = new OpenDoorManager(context);
			}
		}
		return instance;
	}

	// Accessors used by OpenDoorListenerForwarder
	public static LLingOpenDoorConfig getCurrentConfig(OpenDoorManager manager) {
		return manager.currentConfig;
	}

	public static String getUsageKeyPrefix(OpenDoorManager manager) {
		return manager.usageKeyPrefix;
	}

	public static OpenDoorCallback getListener(OpenDoorManager manager) {
		return manager.listener;
	}

	public static Boolean setOpening(OpenDoorManager manager, Boolean opening) {
		manager.openingInProgress = opening;
		return opening;
	}

	public static void dispatchOpen(OpenDoorManager manager, int type) {
		manager.dispatchOpen(type);
	}

	public static UserCache getUsageStore(OpenDoorManager manager) {
		return manager.usageStore;
	}

	/**
	 * With usable BLE, 1 picks BluetoothOpener, 2 DoorOpenManager, 8 BluetoothOpener if any device
	 * has operation type 3, and 9 goes by usage counts; anything else, or no usable BLE, gets
	 * DoorOpenManager.
	 */
	private OpenDoorExecutor selectExecutor(int type) {

		if (!useBluetooth)
			return DoorOpenManager.getInstance(context);

		switch (type) {
		case 1:
			return BluetoothOpener.getInstance(context);
		case 2:
			return DoorOpenManager.getInstance(context);
		case 8:
			// An empty device list falls through to DoorOpenManager.
			for (DeviceDescriptor device : devices) {
				if (device.getOperationType() == 3) {
					return BluetoothOpener.getInstance(context);// 蓝牙开锁
				}
			}
			return DoorOpenManager.getInstance(context);

		case 9:
			if (isUsageWithinLimit()) {
				return BluetoothOpener.getInstance(context);
			} else {
				return DoorOpenManager.getInstance(context);
			}
		}

		return DoorOpenManager.getInstance(context);
	}

	/**
	 * Only these four types reach an executor; 10 to 12, though the config accepts them, are
	 * rejected here.
	 */
	private boolean isSupportedOpenType(int type) {
		return (type == 1 || type == 2
				|| type == 8 || type == 9);
	}

	private boolean isBleCompatibleDevice() {

		boolean rtn = true;

		String version = DeviceInfo.getOsVersion();
		String brand = DeviceInfo.getBrand();

		// BLE is treated as unusable on Samsung devices running 4.1.2, 4.2.2 or 4.2.1
		if (!TextUtils.isEmpty(brand) && brand.trim().equals("samsung")) {
			
			if (!TextUtils.isEmpty(version) && ("4.1.2".equals(version) || "4.2.2".equals(version) || "4.2.1".equals(version))) {
				
				rtn = false;
			}
		}

		return rtn;
	}

	private boolean isBleAvailable() {

		boolean rtn = false;
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {

			rtn = isBleCompatibleDevice();
		}

		return rtn;
	}

	private void dispatchOpen(int type) {

		selectExecutor(type).execute(devices, type, forwardListener);
	}

	// BLE stays preferred until WIFI opens outnumber BLE opens by more than 50
	private boolean isUsageWithinLimit() {
		// Reads the success counts saved by the forwarder. Example: wifi 70 and ble 10 differ by
		// 60, so type 9 goes to WiFi; 70 and 30 differ by 40, so BLE.
		boolean rtn = false;
		int wifiUsedCount = usageStore.getInt(usageKeyPrefix + "2", 0);
		int bleUsedCount = usageStore.getInt(usageKeyPrefix + "1", 0);
		Logger.debug("wifiUsedCount="+wifiUsedCount+",bleUsedCount="+bleUsedCount);
		if((wifiUsedCount<=50) && (bleUsedCount<=50)){
			rtn = true;
		}else if(wifiUsedCount - bleUsedCount <= 50){
			rtn = true;
		}
		return rtn;
	}
	
	private OpenDoorManager(Context context) {
		if (null == context) {
			throw new NullPointerException(
					"function initConf for params:Context is null!");
		}

		this.context = context;
		this.forwardListener = new OpenDoorListenerForwarder(this);
		this.actionPrefix = OpenDoorUtils.getPackageName(context);
		this.openKeyParser = new KeyListParser(context);
		this.useBluetooth = this.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
		// Replaces the value from the line above with the feature check plus the brand/version
		// check.
		this.useBluetooth = isBleAvailable();
		this.usageStore = UserCache.getInstance(context);
	}

	public void startOpenDoor(LLingOpenDoorConfig config,
			OpenDoorCallback callback) {
		
		String sysVersion = DeviceInfo.getOsVersion();
		String sysModel = DeviceInfo.getModel();
		String sysBrand = DeviceInfo.getBrand();
		
		Logger.debug("sysVersion:"+sysVersion);
		Logger.debug("sysModel:"+sysModel);
		Logger.debug("sysBrand:"+sysBrand);
		
		// Stored before the checks so the forwarder can deliver the permission error below to this
		// callback.
		this.listener = callback;
		this.currentConfig = config;
		
		String[] keys = config.getOpenKeys();
		devices = openKeyParser.parseKeysVerified(keys, true);
		
		// On API 23 and later, a missing coarse-location grant goes to the forwarder as error 6
		// and nothing is opened.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permission = context.getPackageManager().checkPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					OpenDoorUtils.getPackageName(context));
			if(permission != PackageManager.PERMISSION_GRANTED) {
				forwardListener.onOpenFaild(6, config.getType(), null, null, null);
				return;
			}
		}
		
		// Unsupported types only broadcast the package name plus
		// ".act.OPEN_NOFOUND_OPERATOR_ERROR"; the listener is not called.
		if (!isSupportedOpenType(config.getType())) {
			OpenDoorUtils.sendBroadcast(this.context, this.actionPrefix + ".act.OPEN_NOFOUND_OPERATOR_ERROR", null);
			return;
		}
		dispatchOpen(config.getType());
	}
}
