/*
 * Moves each Wi-Fi broadcast off the thread Android delivers it on, by starting a fresh
 * ReceiverDispatchTask thread for each intent.
 */
package com.talvelio.api.lling.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThreadedStateReceiver extends BroadcastReceiver       {
    final BaseWifiConnector connector;

    private ThreadedStateReceiver(BaseWifiConnector baseWifiConnector) {
        connector = baseWifiConnector;
    }

    public ThreadedStateReceiver(BaseWifiConnector baseWifiConnector, WifiAccessMarker wifiAccessMarker) {
        this(baseWifiConnector);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast gets its own thread, so listener calls for separate intents may run at
        // the same time and out of order.
        Thread thread = new Thread(new ReceiverDispatchTask(this, context, intent),"THREAD_V3_STATE_RECEIVER");
        thread.start();
    }
}
