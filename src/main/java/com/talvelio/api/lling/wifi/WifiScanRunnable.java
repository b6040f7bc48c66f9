/*
 * postScan posts this to the helper's main-looper handler; it asks the WifiManager to start a scan
 * and logs whether the request was accepted.
 */
package com.talvelio.api.lling.wifi;

import com.talvelio.api.lling.utils.Logger;

class WifiScanRunnable implements Runnable {

    final WifiHelper wifiHelper;

    public WifiScanRunnable(WifiHelper wifiHelper){
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void run() {
        boolean isScanSucc = WifiHelper.getWifiManager(wifiHelper).startScan();
        Logger.debug("isScanSucc=" + isScanSucc);
    }
}
