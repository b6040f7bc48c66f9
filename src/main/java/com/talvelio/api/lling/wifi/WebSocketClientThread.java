/*
 * Runs a one-shot WebSocket exchange on its own thread. start2 launches run, which connects to uri
 * and then polls a running flag every 500 ms. WebSocketListenerAdapter sends data once the
 * connection opens and clears the flag on the first reply or on an error. run then closes the
 * client. The static accessors give the adapter access to the private fields.
 */
package com.talvelio.api.lling.wifi;

import com.talvelio.api.lling.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketClientThread implements Runnable{

    private WsListener         listener   ;
    private byte[]                     data   ;
    private String                     uri    ;
    private boolean                    running = true   ;
    private ListenerWebSocketClient       client  = null   ;
    private Thread                     thread  = null   ;

    public static boolean setRunning(WebSocketClientThread owner, boolean running) {
        owner.running = running;
        return running;
    }

    public static byte[] getData(WebSocketClientThread owner) {
        return owner.data;
    }

    public static ListenerWebSocketClient getClient(WebSocketClientThread owner) {
        return owner.client;
    }

    public static WsListener getListener(WebSocketClientThread owner) {
        return owner.listener;
    }

    @Override
    public void run() {
        try
        {
            client = new ListenerWebSocketClient(new URI(uri), new WebSocketListenerAdapter(this));
            client.connect();
            // Waits in 500 ms steps. In the shown code, the adapter's onMessage, onBinaryMessage
            // and onError set running to false.
            while (running){// 是否开启线程
                Thread.sleep(500);
            }
            client.close();
        }
        catch (NullPointerException e)
        {
            Logger.error(e.getMessage());
        }
        catch ( URISyntaxException e )
        {
            // A malformed uri is reported to the listener, while other failures are only logged.
            listener.onError(e);
        }
        catch (Exception e)
        {
            Logger.error(e.getMessage());
        }
        catch (Throwable e)
        {
            Logger.error(e.getMessage());
        }

    }

    public void start2(){
        thread = new Thread(this,"LLING_WS");
        thread.start();
    }


    public WebSocketClientThread (byte[] data, String uri, WsListener listener)
    {
        super();
        this.uri = uri;
        this.data = data;
        this.listener = listener;
    }
}
