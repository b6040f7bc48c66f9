/*
 * Adapts the Java-WebSocket client to WsListener. Each library callback is logged and then
 * forwarded to the listener given at construction, with binary frames routed to onBinaryMessage.
 * With a null listener every callback only logs.
 */
package com.talvelio.api.lling.wifi;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;

import com.talvelio.api.lling.utils.Logger;

/**
 * 
 * @类描述: WebSocket客户端实现，将回调转发给WsListener
 */
public class ListenerWebSocketClient extends WebSocketClient {

	private WsListener listener;

	public ListenerWebSocketClient(URI serverUri,WsListener listener) {
		super(serverUri);
		this.listener = listener;
	}

	// 连接打开
	@Override
	public void onOpen(ServerHandshake handshakedata) {
		Logger.debug("onOpen");
		if (listener != null) {
			listener.onOpen(handshakedata);
		}
	}

	// 收到文本消息
	@Override
	public void onMessage(String message) {
		Logger.debug("<#######################################>");
		// The full text frame is written to the debug log before it is forwarded.
		Logger.debug("onMessage=***"  + message);
		if (listener != null) {
			listener.onMessage(message);
		}
		Logger.debug("<#######################################>");
	}

	// 连接出错
	@Override
	public void onError(Exception e) {
		Logger.debug("onError");
		if (listener != null) {
			listener.onError(e);
		}
	}

	// 连接关闭
	@Override
	public void onClose(int code, String reason, boolean remote) {
		Logger.debug("onClose");
		if (listener != null) {
			listener.onClose(code, reason, remote);
		}
	}
	// 收到二进制消息
    @Override
    public  void onMessage(ByteBuffer message)
    {

    	// The library's own binary handler is invoked before forwarding, and the listener receives
    	// the same buffer object.
    	super.onMessage(message);
    	Logger.debug("<#######################################>");
    	if (listener != null) {
			listener.onBinaryMessage(message);
		}	


    }
}
