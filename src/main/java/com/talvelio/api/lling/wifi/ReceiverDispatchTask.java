/*
 * Carries one broadcast from ThreadedStateReceiver onto a worker thread and hands it to the
 * connector's current WifiEventListener, if there is one.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.Intent;

class ReceiverDispatchTask implements Runnable {
        final  Context                context ;
        final  Intent                 intent ;
        final  ThreadedStateReceiver                receiver;
        public ReceiverDispatchTask(ThreadedStateReceiver receiver,
                                    Context context, Intent intent) {
            this.receiver=receiver;
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // The listener is read when the task runs, not when the broadcast arrived. A listener
            // cleared by unregisterReceiver in between is therefore skipped.
            if (BaseWifiConnector.getCallback(receiver.connector)!= null)
            {   BaseWifiConnector.getCallback(receiver.connector).onReceive(context, intent);  }
        }
    }
