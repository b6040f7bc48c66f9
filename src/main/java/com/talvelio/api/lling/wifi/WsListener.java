/*
 * Callbacks that ListenerWebSocketClient forwards from the WebSocket client, with binary frames
 * passed separately as onBinaryMessage; DoorWsListener implements it.
 */
package com.talvelio.api.lling.wifi;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

public interface WsListener {
	  public void onOpen(ServerHandshake handshakedata) ;
	    public void onMessage(String message) ;
	    public void onBinaryMessage(ByteBuffer message) ;
	    public void onError(Exception e) ;
	    public void onClose(int code, String reason, boolean remote) ;
}
