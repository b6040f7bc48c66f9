/*
 * Picks a WiFi or BLE scanner for a scan request and runs it over devices parsed from the config's
 * keys. startScan records the caller's callback and config, parses the keys, checks location
 * permission and the type, then routes the type through selectScanner. Scanners report to a
 * ScanCallbackForwarder, which reads the stored callback and config back through the static
 * accessors and can rerun a failed BLE scan over WiFi. BLE is used only when the system has the
 * feature and the brand/version check passes.
 */
package com.talvelio.api.lling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.talvelio.api.lling.bluetooth.BLE.BLEScanOperator;
import com.talvelio.api.lling.utils.DeviceInfo;
import com.talvelio.api.lling.utils.KeyListParser;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.talvelio.api.lling.wifi.WifiScanner;
import com.talvelio.api.storage.UserCache;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;
import java.util.Map;

public class DeviceScanManager {
	/**
	 * Created lazily by getInstance and then shared; the context from the first creation is kept
	 * for all later calls.
	 */
	private static DeviceScanManager instance = null;

	private Context context = null;

	/**
	 * Forwarder handed to every scanner; it relays events to callback below and handles the
	 * BLE-to-WiFi retry.
	 */
	private DeviceScanCallback scanCallback = null;

	private DeviceScanCallback callback = null;

	private LLingOpenDoorConfig currentConfig = null;

	private String actionPrefix = null;

	private boolean useBluetooth = false;

	private Boolean scanning = false;


	private UserCache usageStore = null;
	
	private KeyListParser keyParser = null;
	
	private String usageKeyPrefix = "KEY_OD_CNT";
	
	/**
	 * Parsed from the latest config's keys; a WiFi retry reuses this same list.
	 */
	private List<DeviceDescriptor> devices = null;

	public static DeviceScanManager getInstance(Context context) {
		if ((instance == null) && (context != null)) synchronized (DeviceScanManager.class) {
			if ((instance == null) && (context != null)) {
				instance = new DeviceScanManager(context);
			}
		}
		return instance;
	}

	// Accessors used by ScanCallbackForwarder
	public static LLingOpenDoorConfig getCurrentConfig(DeviceScanManager manager) {
		return manager.currentConfig;
	}

	public static DeviceScanCallback getCallback(DeviceScanManager manager) {
		return manager.callback;
	}

	public static Boolean setScanning(DeviceScanManager manager, Boolean value) {
		manager.scanning = value;
		return value;
	}

	public static Map<String, String> scanByMode(DeviceScanManager manager, int mode) {
		return manager.scanByMode(mode);
	}

	private Map<String, String> scanByMode(int mode) {
		return selectScanner(mode).scanDevice(devices, mode, scanCallback);
	}

	
	/**
	 * Mode 10 picks the BLE scanner, 11 the WiFi scanner, and 12 BLE while isUsageWithinLimit
	 * holds and WiFi otherwise. Any other mode, or a device without usable BLE, gets WiFi.
	 */
	private DeviceScanner selectScanner(int mode) {

		if (!useBluetooth)
			return WifiScanner.getInstance(context);

		switch (mode) {
		case 11:
			return WifiScanner.getInstance(context);
		case 10:
			return BLEScanOperator.getSingle(context);
		case 12:
			if (isUsageWithinLimit()) {
				return BLEScanOperator.getSingle(context);
			} else {
				return WifiScanner.getInstance(context);
			}
		}

		return WifiScanner.getInstance(context);
	}

	// BLE stays preferred until WIFI scans outnumber BLE scans by more than 50
	private boolean isUsageWithinLimit() {
		// Counts default to 0. Example: wifi 30, ble 10 gives true; wifi 120, ble 60 differ by 60,
		// so false; wifi 100, ble 60 differ by 40, so true.
		boolean rtn = false;
		// Keys are the prefix plus the mode number, "KEY_OD_CNT11" for WiFi and "KEY_OD_CNT10" for
		// BLE.
		int wifiUsedCount = usageStore.getInt(usageKeyPrefix + "11", 0);
		int bleUsedCount = usageStore.getInt(usageKeyPrefix + "10", 0);
		Logger.debug("wifiUsedCount="+wifiUsedCount+",bleUsedCount="+bleUsedCount);
		if((wifiUsedCount<=50) && (bleUsedCount<=50)){
			rtn = true;
		}else if(wifiUsedCount - bleUsedCount <= 50){
			rtn = true;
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

	private boolean isSupportedScanType(int type) {
		boolean rtn = false;

		switch (type) {
		case 11:
			rtn = true;
			break;
		case 10:
			rtn = true;
			break;
		case 12:
			rtn = true;
			break;
		}

		return rtn;
	}

	private boolean isBleCompatibleDevice() {

		boolean rtn = true;

		String version = DeviceInfo.getOsVersion();
		String brand = DeviceInfo.getBrand();

		// BLE is treated as unusable on Samsung devices running 4.1.2, 4.2.2 or 4.2.1
		if (!TextUtils.isEmpty(brand) && brand.trim().equals("samsung")) {
			
			// Brand is trimmed but compared case-sensitively, so only lower-case "samsung"
			// matches; the version must equal one of the strings exactly, so "4.2" is not
			// excluded.
			if (!TextUtils.isEmpty(version) && ("4.1.2".equals(version) || "4.2.2".equals(version) || "4.2.1".equals(version))) {
				
				rtn = false;
			}
		}

		return rtn;
	}
	
	public DeviceScanManager(Context context) {
		if (null == context) {
			throw new NullPointerException(
					"function initConf for params:Context is null!");
		}

		this.context = context;
		this.scanCallback = new ScanCallbackForwarder(this);
		this.actionPrefix = OpenDoorUtils.getPackageName(context);
		this.keyParser = new KeyListParser(context);
		// isBleAvailable on the next line repeats this feature check and adds the device check;
		// its result is the one kept.
		this.useBluetooth = this.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
		this.useBluetooth = isBleAvailable();
		
		this.usageStore = UserCache.getInstance(context);
	}

	public Map<String, String> startScan(LLingOpenDoorConfig config, DeviceScanCallback callback) {

		String sysVersion = DeviceInfo.getOsVersion();
		String sysModel = DeviceInfo.getModel();
		String sysBrand = DeviceInfo.getBrand();
		
		Logger.debug("sysVersion:"+sysVersion);
		Logger.debug("sysModel:"+sysModel);
		Logger.debug("sysBrand:"+sysBrand);
		
		// Set before any check so the forwarder's failure path, including the permission error
		// below, reaches this callback.
		this.callback = callback;
		this.currentConfig = config;

		String[] keys = config.getOpenKeys();
		devices = keyParser.parseKeysVerified(keys, true);

		// On API 23 and later, a missing coarse-location grant becomes error 6 through the
		// forwarder, and startScan returns null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permission = context.getPackageManager().checkPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					OpenDoorUtils.getPackageName(context));
			if(permission != PackageManager.PERMISSION_GRANTED) {
				scanCallback.onScanFailed(6, config.getType(), null, null, null);
				Logger.debugTagged("DEV", "check permission faild:6");
				return null;
			}
		}
		
		// Unsupported types get no callback, only a broadcast of the package name plus
		// ".act.OPEN_NOFOUND_OPERATOR_ERROR", and null is returned.
		if (!isSupportedScanType(config.getType())) {
			OpenDoorUtils.sendBroadcast(this.context, this.actionPrefix
					+ ".act.OPEN_NOFOUND_OPERATOR_ERROR", null);
			return null;
		}
		return scanByMode(config.getType());
	}
}
