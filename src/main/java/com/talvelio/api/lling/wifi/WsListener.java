package com.talvelio.api.lling.wifi;

import ia.break__2;

import java.nio.ByteBuffer;

public interface WsListener {
	  public void onOpen(break__2 handshakedata) ;
	    public void onMessage(String message) ;
	    public void onBinaryMessage(ByteBuffer message) ;
	    public void onError(Exception e) ;
	    public void onClose(int code, String reason, boolean remote) ;
}
