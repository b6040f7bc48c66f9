/*
 * Receives the scan-results broadcast that WifiHelper.startScan registers it for, and makes the
 * helper rebuild its SSID map through the static updateScanResults accessor.
 */
package com.talvelio.api.lling.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvelio.api.lling.utils.Logger;

@SuppressWarnings("deprecation")
class WifiScanReceiver2 extends BroadcastReceiver {

    final WifiHelper wifiHelper;

    WifiScanReceiver2(WifiHelper wifiHelper){
        super();
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("WifiScanReceiver");
        WifiHelper.updateScanResults(wifiHelper);
    }
}
