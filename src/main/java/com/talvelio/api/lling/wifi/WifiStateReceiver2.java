/*
 * Drives the later half of WifiScanner's work: a Wi-Fi-enabled broadcast starts a scan, and a
 * scan-results broadcast runs the scanner's matching step.
 */
package com.talvelio.api.lling.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.talvelio.api.lling.utils.Logger;

import java.util.List;

// Wifi 状态改变接收
public class WifiStateReceiver2 extends BroadcastReceiver {
    final WifiScanner scanner;

    public WifiStateReceiver2(WifiScanner wifiScanner) {
        scanner = wifiScanner ;
    }

    @Override
    //用来接收wifi开关状态变化和扫描结果的广播
    public void onReceive(Context context, Intent intent)  {
        String action = intent.getAction();
        Logger.debug("WifiStateChangeReceiver.onReceive action="+action);
        Logger.infoTagged("LHY","onReceive: "+action);
        // The scanCount check limits the enable-triggered scan to the first pass. Later rescans
        // are requested by doScanDevice itself.
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            //获取wifi的状态
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            //wifi已开启且尚未扫描
            if (wifiState == WifiManager.WIFI_STATE_ENABLED && WifiScanner.getScanCount(scanner) == 0) {
                Logger.debug("开始扫描");
                WifiScanner.getWifiAdmin(scanner).postScan();//开始扫描wifi列表
            }
        } else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            // The receiver is unregistered before matching, so repeated result broadcasts don't
            // run doScanDevice again. doScanDevice re-registers it only when it needs another
            // scan.
            WifiScanner.unregisterReceiverOf(scanner);

            // These results are only logged. The runScan call after them discards its returned
            // list, so matches and failures reach the caller through the scanner's callback.
            List<ScanResult> scanResults = WifiScanner.getWifiAdmin(scanner).getScanResults();//获取扫描wifi列表
            for (ScanResult scanResult : scanResults){
                Logger.debug("开始扫描:"+scanResult.SSID);
            }
            /** 作用:遍历wifi扫描结果*/
            WifiScanner.runScan(scanner);
        }
    }
}
