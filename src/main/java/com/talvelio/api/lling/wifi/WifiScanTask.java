/*
 * Timer task run every 6000 ms on the scan timer thread; all it does is post the scan request to
 * the helper's main-looper handler.
 */
package com.talvelio.api.lling.wifi;

import java.util.TimerTask;

import com.talvelio.api.lling.utils.Logger;

class WifiScanTask extends TimerTask {

    final WifiHelper wifiHelper;

    WifiScanTask (WifiHelper wifiHelper){
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void run() {
        Logger.debug("WifiScanTask.run");
        wifiHelper.postScan();
    }
}
