/*
 * Scheduled by WifiDoorConnector.connectDevice for 15 s; if it fires, the attempt for that device
 * is reported as failed with code 4.
 */
package com.talvelio.api.lling.wifi;

import java.util.TimerTask;

import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

/**
 * wifi连接超时处理类
 *
 */
class WifiConnectTimeoutTask extends TimerTask {
	final WifiDoorConnector connector;
	private DeviceDescriptor device;

	public WifiConnectTimeoutTask(WifiDoorConnector connector, DeviceDescriptor device) {
		super();
		this.connector = connector;
		this.device = device;
	}

	@Override
	public void run() {
		Logger.debug("onConnectToWifiFaild:" + connector.getRetryLimit(connector));

		connector.onConnectFailed(4, device, "设备连接失败");

	}
}
