/*
 * Opens an LLING door by joining its access point and sending an open command over a WebSocket to
 * the gateway. startConnecting resets the counters and calls connectDevice, which arms a 15 s
 * timeout. If the phone is already on the device's SSID it opens at once; otherwise it joins and
 * waits. WifiStateReceiver then calls connectDevice again on CONNECTED, and this time it reaches
 * openDoor. Socket errors return through DoorWsListener into handleConnectError, which retries
 * until three socket attempts have been made.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.ralrelia.device.model.DeviceDescriptor;

/**
 * wifi设备门禁处理类
 *
 */
public class WifiDoorConnector extends BaseWifiConnector {
	private int retryLimit;
	private final int timeoutMillis = 15000; //wifi连接设备超时时间（毫秒）
	private int maxConnectCount = 3;  //最大连接次数
	private int connectCount = 0;	   //连接次数
	private WifiEventListener wifiReceiver;
	private WebSocketClientThread socket = null;
	private static WifiDoorConnector instance = null;

	public static int getRetryLimit(WifiDoorConnector connector) {
		return connector.retryLimit;
	}

	public static void onWifiConnected(WifiDoorConnector connector) {
		connector.connectDevice();
	}
	
	public static WifiDoorConnector getInstance(Context context) {
		if (instance == null && context != null) {
			synchronized (WifiDoorConnector.class) {
				if (instance == null && context != null) {
					instance = new WifiDoorConnector(context);
				}
			}
		}

		return instance;
	}
	/**
	 * Stops listening for network changes first, so later CONNECTED broadcasts cannot restart
	 * connectDevice. If no command can be built it returns quietly, and the timeout armed in
	 * connectDevice is left to report the failure.
	 */
	private void openDoor(DeviceDescriptor device)
	{
		unregisterReceiver();
		byte[] cmd = OpenDoorUtils.buildOpenDoorCmd(device.getOpenPassword());

		Logger.debug("openDoorWrapper.getDeviceIpAddr()=" + wifiAdmin.getGatewayIp());

		if (null == cmd) {
			return;
		}
		// 等待获取到有效的网关地址，最多重试20次
		int retryCount = 20;
		// Polls at most 20 times, 600 ms apart (about 12 s), and then goes on with whatever
		// gateway address is present.
		while (!isValidIp(wifiAdmin.getGatewayIp()) && retryCount-- > 0 ) {
			 SystemClock.sleep(600);
		}

		Logger.debug("openDoorWrapper.getDeviceIpAddr()=" + wifiAdmin.getGatewayIp());
		String ipAddr = "ws://" + wifiAdmin.getGatewayIp() +":7681";
		// Counted once per socket attempt; handleConnectError compares it with maxConnectCount.
		connectCount++;
		new WebSocketClientThread(cmd,ipAddr,new DoorWsListener(this,device)).start2();
	}
	@Override
	public void startConnecting() {
		socket = null;
		connectCount = 0;
		retryLimit = 3;
		connectDevice();
	}

	public static void notifyConnectError(WifiDoorConnector connector, DeviceDescriptor device, String msg) {
		connector.handleConnectError(device, msg);
	}
	
	private void handleConnectError(DeviceDescriptor device,String msg) {
		Logger.debug("handlerOnConnectError.currConnCount="+connectCount);
		// With maxConnectCount 3, the first and second failed sockets each lead to a 500 ms wait
		// and a reconnect; after the third, code 3 is reported with the error text.
		if (connectCount < maxConnectCount) {
			SystemClock.sleep(500);
			connectDevice();
			return ;
		} 
		onConnectFailed(3, device, ""+msg);
	}
	
	private boolean isValidIp(String ip) {
		return !TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip.trim()) && !"127.0.0.1".equals(ip.trim()) && !"10.10.10.1".equals(ip.trim());
	}
	
	
	private WifiDoorConnector(Context appContext) {
		super(appContext);		
		wifiReceiver = new WifiStateReceiver(this);
	}

	
	private void connectDevice() {
		DeviceDescriptor device = getTargetDevice();
		scheduleTimeout("TIMER_WIFI_TIME_OUT_CONN", new WifiConnectTimeoutTask(this,device), timeoutMillis);
		String connectedSsid = wifiAdmin.getConnectedSsid();
		// 判断是否已经连接到指定设备
		if (!TextUtils.isEmpty(connectedSsid) && device.getName().equals(connectedSsid)) {
			
			openDoor(device);

		} else {
			
			if (!connectToWifi(device.getName(), device.getWifiPassword())) {
				Logger.debug("连接失败");
				onConnectFailed(5,device, "附近没有可用的设备");
				wifiAdmin.postScan();
				return;
			}
			registerWifiReceiver();
			Logger.debug("连接成功");
		}
	}
	
	

	private void registerWifiReceiver() {
		String[] actions = new String[]{WifiManager.NETWORK_STATE_CHANGED_ACTION};
		registerActions(actions, wifiReceiver);
	}
	
}
