package com.talvelio.api.lling.wifi;

import ia.break__2;

import java.net.URI;
import java.nio.ByteBuffer;

import org.a.a.for__2;

import com.talvelio.api.lling.utils.Logger;

/**
 * 
 * @类描述: WebSocket客户端实现，将回调转发给WsListener
 */
public class ListenerWebSocketClient extends for__2 {

	private WsListener listener;

	public ListenerWebSocketClient(URI serverUri,WsListener listener) {
		super(serverUri);
		this.listener = listener;
	}

	// 连接打开
	@Override
	public void a(break__2 handshakedata) {
		Logger.debug("onOpen");
		if (listener != null) {
			listener.onOpen(handshakedata);
		}
	}

	// 收到文本消息
	@Override
	public void a(String message) {
		Logger.debug("<#######################################>");
		Logger.debug("onMessage=***"  + message);
		if (listener != null) {
			listener.onMessage(message);
		}
		Logger.debug("<#######################################>");
	}

	// 连接出错
	@Override
	public void a(Exception e) {
		Logger.debug("onError");
		if (listener != null) {
			listener.onError(e);
		}
	}

	// 连接关闭
	@Override
	public void a(int code, String reason, boolean remote) {
		Logger.debug("onClose");
		if (listener != null) {
			listener.onClose(code, reason, remote);
		}
	}
	// 收到二进制消息
    @Override
    public  void a(ByteBuffer message)
    {

    	super.a(message);
    	Logger.debug("<#######################################>");
    	if (listener != null) {
			listener.onBinaryMessage(message);
		}	


    }
}
