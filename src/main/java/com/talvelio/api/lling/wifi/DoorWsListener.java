/*
 * Receives the WebSocket callbacks for one WifiDoorConnector door-open attempt. It turns the
 * device's reply into success or failure on that connector, checking the reply against the device
 * key with OpenDoorUtils.isOpenSuccess.
 */
package com.talvelio.api.lling.wifi;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.ralrelia.device.model.DeviceDescriptor;

class DoorWsListener implements WsListener
{
	final WifiDoorConnector connector;
	final DeviceDescriptor device;
	@Override
	public void onClose(int code, String reason, boolean remote)
	{
		
		
	}
	@Override
	public void onOpen(ServerHandshake handshakedata)
	{
		
		
	}
	@Override
	public void onError(Exception e)
	{
		// Errors go to the connector's retry logic, which reconnects until three socket attempts
		// have been made.
		connector.notifyConnectError(connector,device,e.getMessage());
		
	}
	@Override
	public void onMessage(String message)
	{
		
		// getBytes() turns the text frame into bytes using the platform default charset.
		if (OpenDoorUtils.isOpenSuccess(device.getDeviceKey(),message.getBytes()))
		{
			
            connector.onConnectSuccess(device);
        
		}
		else
		{
			 connector.onConnectFailed(2, device, "开门校验失败");
		}
		
	}
	@Override
	public void onBinaryMessage(ByteBuffer message)
	{
		// array() passes the whole backing array, regardless of the buffer's position and limit.
		if (OpenDoorUtils.isOpenSuccess(device.getDeviceKey(), message.array()))
		{
			
            connector.onConnectSuccess(device);
        
		}
		else
		{
			 connector.onConnectFailed(2, device, "开门校验失败");
		}
		
	}
	DoorWsListener(WifiDoorConnector connector,DeviceDescriptor device)
	{
		this.device = device;
		this.connector = connector;
	}
	
}
