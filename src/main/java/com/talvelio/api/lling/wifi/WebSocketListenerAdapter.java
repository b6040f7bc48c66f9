/*
 * Passes the WebSocket client's events to the caller's WsListener and steers
 * WebSocketClientThread. It sends the thread's payload when the connection opens, and stops the
 * thread's wait loop after the first text message, binary message or error. Each forward is
 * skipped when the caller's listener is null.
 */
package com.talvelio.api.lling.wifi;

import com.talvelio.api.lling.utils.Logger;

import org.java_websocket.handshake.ServerHandshake;

import java.nio.ByteBuffer;

class WebSocketListenerAdapter implements WsListener{

    final WebSocketClientThread owner;
    @Override
    public void onMessage(String s) {
        Logger.debug("onMessage");
        if ( WebSocketClientThread.getListener(owner) != null )
        {
            WebSocketClientThread.getListener(owner).onMessage(s);
        }
        // Ends run's wait loop, after which run closes the client, so one reply ends the
        // connection.
        WebSocketClientThread.setRunning(owner,false);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Logger.debug("onOpen");
        // The payload goes out before the caller hears of the open, so the caller's onOpen runs
        // after the send call.
        WebSocketClientThread.getClient(owner).send(WebSocketClientThread.getData(owner));
        if ( WebSocketClientThread.getListener(owner) != null )
        {
            WebSocketClientThread.getListener(owner).onOpen(handshake);
        }
    }

    public WebSocketListenerAdapter(WebSocketClientThread webSocketClientThread) {
        owner = webSocketClientThread;
    }



    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.debug("onClose");
        if ( WebSocketClientThread.getListener(owner) != null )  {
            WebSocketClientThread.getListener(owner).onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Logger.debug("onError");
        Logger.error(ex.getMessage());
        ex.printStackTrace();
        if ( WebSocketClientThread.getListener(owner) != null )
        {
            WebSocketClientThread.getListener(owner).onError(ex);
        }
        // Besides stopping the loop, the client is closed here directly. A failure while closing
        // is logged at debug level.
        WebSocketClientThread.setRunning(owner,false);
        try {
            WebSocketClientThread.getClient(owner).close();
        } catch (Exception e) {
            Logger.debug("onError:"+e.getMessage());
        }
    }

    @Override
    public void onBinaryMessage(ByteBuffer bytes) {
        Logger.debug("onMessage");
        if ( WebSocketClientThread.getListener(owner) != null )
        {
            WebSocketClientThread.getListener(owner).onBinaryMessage(bytes);
        }
        WebSocketClientThread.setRunning(owner,false);
    }
}
