/*
 * Connects to a non-LLING door access point and treats reaching the WPA four-way handshake on that
 * SSID as a successful open. startConnecting removes any saved config with the same SSID, joins it
 * with the device's Wi-Fi password, arms a 15 s WifiV3TimeoutTask and registers WifiV3Receiver.
 * Supplicant broadcasts then pass through WifiV3Receiver and dispatchSupplicantState into
 * onSupplicantStateChanged, which starts WifiConnectRunnable once.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

public class WifiV3DoorConnector extends BaseWifiConnector {
	private final int timeoutMillis = 15000; // wifi连接设备超时时间（毫秒）
	private boolean connectAttempted = false;
	private String targetSsid = null;
	/**
	 * Makes WifiConnectRunnable start only once per attempt even if more handshake broadcasts
	 * arrive; startConnecting resets it.
	 */
	private boolean handshakeDone = false;
	private String cachedSsid = null;
	private WifiEventListener wifiReceiver;
	private static WifiV3DoorConnector instance = null;

	public static WifiV3DoorConnector getInstance(Context context) {
		if (instance == null && context != null) {
			synchronized (WifiV3DoorConnector.class) {
				if (instance == null && context != null) {
					instance = new WifiV3DoorConnector(context);
				}
			}
		}

		return instance;
	}
	
	public static String getTargetSsid(WifiV3DoorConnector connector)
	{
		return connector.targetSsid;
	}

	@Override
	public void startConnecting() {
		handshakeDone = false;
		connectAttempted = false;	
		DeviceDescriptor device = getTargetDevice();
		targetSsid = device.getName();
		cachedSsid = wifiAdmin.getConnectedSsid();
		Logger.error("cacheWifi=" + cachedSsid);
		wifiAdmin.findConfigBySsid(targetSsid);
		WifiConfiguration currConfig = wifiAdmin.findConfigBySsid(targetSsid);
		// 已存在的同名配置先移除
		if(currConfig != null)
		{
			Logger.debug("WIFI已存在,,,"+currConfig.SSID);
			wifiAdmin.removeNetwork(currConfig.networkId);	
		}
		// If joining cannot be started, code 5 is reported and no timeout or receiver is set up.
		if (!connectToWifi(targetSsid, getTargetDevice().getWifiPassword()))
		{
			onConnectFailed(5, getTargetDevice(), "附近没有可用的设备");
			
			return ;
		}
		scheduleTimeout();
		registerWifiReceiver();
	}

	/**
	 * Synchronized on the class, so concurrent broadcasts cannot both pass the handshakeDone
	 * check. Only SUPPLICANT_STATE_CHANGED intents are acted on; the other registered action is
	 * ignored here, as are states for any SSID other than the target.
	 */
	private void onSupplicantStateChanged(Intent intent) {
		 
			synchronized (WifiV3DoorConnector.class) {

			if (intent.getAction().equals(
					WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
				SupplicantState supplState = intent
						.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

				Logger.debug("EXTRA_NEW_STATE=" + supplState);

				String ssid = wifiAdmin.getConnectedSsid();
				Logger.debug("CURR SSID=" + ssid);

				if (!TextUtils.isEmpty(ssid) && ssid.equals(targetSsid)) {
					if (!handshakeDone && SupplicantState.FOUR_WAY_HANDSHAKE == supplState) {
						handshakeDone = true;
						startConnectThread(getTargetDevice());
					}
				}
			} 
		}
	}
	private void startConnectThread(DeviceDescriptor device)
	{
		// The receiver is dropped before the worker starts, so no later supplicant events reach
		// this attempt.
		unregisterReceiver();
		Thread t = new Thread(new WifiConnectRunnable(this,device));
		t.start();
	}	
	public static void dispatchSupplicantState(WifiV3DoorConnector connector,Intent intent)
	{
		connector.onSupplicantStateChanged(intent);		
		
	}
	
	private WifiV3DoorConnector(Context appContext) {
		super(appContext);
		wifiReceiver = new WifiV3Receiver(this);

	}

	private void scheduleTimeout() {
		scheduleTimeout("TIMER_WIFI_V3_TIME_OUT_CONN", new WifiV3TimeoutTask(this), timeoutMillis);
	}

	private void registerWifiReceiver() {
		String[] actions = new String[] { 
				WifiManager.SUPPLICANT_STATE_CHANGED_ACTION,
				"supplicantError" };
		registerActions(actions, wifiReceiver);
	}
}
