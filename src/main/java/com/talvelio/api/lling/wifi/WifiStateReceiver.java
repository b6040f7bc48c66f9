/*
 * Listens for NETWORK_STATE_CHANGED for WifiDoorConnector and, whenever the network info reports
 * CONNECTED, calls back into connectDevice through onWifiConnected.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.talvelio.api.lling.utils.Logger;

/**
 * wifi状态广播接收者
 *
 */
class WifiStateReceiver implements WifiEventListener {
	final WifiDoorConnector connector;
	public WifiStateReceiver(WifiDoorConnector connector)
	{
	    this.connector = connector;
	}		
	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取广播类型
		String action = intent.getAction();
		Logger.debug("WifiStateChangeReceiver.onReceive action=" + action);
		Parcelable parcelableExtra = intent
				.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// Intents without network info are ignored. No SSID is checked here; connectDevice itself
		// compares the connected SSID with the device name before opening.
		if (null != parcelableExtra
				&& action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// 获取联网状态的NetWorkInfo对象
			android.net.NetworkInfo networkInfo = (android.net.NetworkInfo) parcelableExtra;
			// 获取联网状态
			NetworkInfo.State state = networkInfo.getState();
			Logger.debug("接收连接");
			if (state == NetworkInfo.State.CONNECTED) {
				Logger.debug("连接成功");
				connector.onWifiConnected(connector);
			}
		}
	}
}
