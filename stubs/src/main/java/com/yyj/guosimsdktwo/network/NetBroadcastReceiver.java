// Stand-in for the door-lock cloud SDK's network receiver (com.yyj.guosimsdktwo.network.NetBroadcastReceiver):
// on CONNECTIVITY_CHANGE it reports the active network type (-1 when offline) to the status callback.
package com.yyj.guosimsdktwo.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.StatusCallback;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private StatusCallback statusCallback;

    public void setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (statusCallback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        statusCallback.onStatusChanged(info != null && info.isConnected() ? info.getType() : -1);
    }
}
