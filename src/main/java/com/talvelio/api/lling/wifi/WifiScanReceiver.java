/*
 * Drives DoorOpenManager's scan loop. When Wi-Fi becomes enabled during the first attempt it posts
 * a scan. When scan results arrive it unregisters itself and calls doOpenDoor through
 * startOpenDoor.
 */
package com.talvelio.api.lling.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import com.talvelio.api.lling.utils.Logger;

public class WifiScanReceiver extends BroadcastReceiver {
	final DoorOpenManager owner;

	public WifiScanReceiver(DoorOpenManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Logger.debug("WifiStateChangeReceiver.onReceive action=" + action);
		if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
			// The scanCount of 0 limits this to the case where execute had to switch Wi-Fi on;
			// rescans are posted by doOpenDoor itself.
			if (WifiManager.WIFI_STATE_ENABLED == wifiState && owner.getScanCount(owner) == 0) {
				Logger.debug("开始扫描");
				owner.getWifiHelper(owner).postScan();
			}

		} else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			// Unregistering before handling keeps a second results broadcast from starting another
			// lookup; doOpenDoor registers again only if it needs a rescan.
			owner.unregisterScan(owner);
			List<ScanResult> results = owner.getWifiHelper(owner).getScanResults();
			for (ScanResult sr : results) {
				
				Logger.debug("开始扫描:" + sr.SSID );
			}
			Logger.debug("收到扫描结果广播："+"scanCount:"+owner.getScanCount(owner)+"耗时："+(System.currentTimeMillis()-owner.getStartTime(owner)));
					owner.startOpenDoor(owner);
		}
	}

}
