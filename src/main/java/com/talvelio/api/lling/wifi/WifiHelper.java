/*
 * Singleton wrapper around the system WifiManager for scanning, building and adding network
 * configurations, connecting, removing networks and holding a Wi-Fi lock. Scanning is a loop
 * across three helpers: startScan registers WifiScanReceiver2 and schedules WifiScanTask every
 * 6000 ms on a timer thread. The task posts WifiScanRunnable to the main-looper handler, which
 * asks WifiManager to scan, and each results broadcast makes the receiver rebuild the SSID-keyed
 * map; stopScan ends the loop. To connect, the id from addNetwork goes to connectToNetwork, which
 * tries a reflected connect method first and otherwise enables the network.
 */
package com.talvelio.api.lling.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.talvelio.api.lling.utils.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class WifiHelper {
    private static WifiHelper instance = null;

    private Context context = null;
    private WifiManager wifiManager = null;
    private WifiManager.WifiLock wifiLock = null;
    private Handler handler = null;
    private WifiScanReceiver2 scanReceiver = null;
    /**
     * Latest scan results keyed by cleaned SSID; the map is rebuilt under its own lock, and
     * getScanResultMap hands out this same object.
     */
    private HashMap<String, ScanResult> scanResults = null;

    /**
     * Static, so the timer and task belong to the class rather than the instance; stopScan clears
     * both.
     */
    private static Timer scanTimer = null;
    private static WifiScanTask scanTask = null;

    public static WifiHelper getInstance(Context context){
        if(null == instance && null != context){
            synchronized (WifiHelper.class) {
                if(null == instance && null != context){
                    instance = new WifiHelper(context);
                }
            }
        }
        return instance;
    }

    private WifiHelper(Context context){
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // “LLING_WIFI” 是个tag标签
        wifiLock = wifiManager.createWifiLock("LLING_WIFI");


        handler = new Handler(context.getMainLooper());
        scanReceiver = new WifiScanReceiver2(this);
        scanResults = new HashMap<String, ScanResult>();
        // Filled once from whatever results the system already holds, before any scan is started
        // here.
        refreshScanResults();
    }

    /**
     * These static accessors let the package-private receiver and runnable reach the manager and
     * the private refresh method.
     */
    public static WifiManager getWifiManager(WifiHelper wifiHelper){
        return wifiHelper.wifiManager;
    }

    public static void updateScanResults(WifiHelper wifiHelper){
        wifiHelper.refreshScanResults();
    }

    /**
     * Clears and refills the map from the system results, removing quotes, apostrophes and
     * asterisks from each SSID; for example, a raw SSID of Office* wrapped in double quotes is
     * stored as Office. Results that share a cleaned SSID overwrite each other, so the one that
     * comes last in the list is kept. A null or empty list leaves the map empty.
     */
    private void refreshScanResults(){
        synchronized (scanResults) {
            scanResults.clear();
            List<ScanResult> results = getScanResults();
            if (results != null && results.size() != 0) {
                for (ScanResult result : results) {
                    String ssid = result.SSID.replace("'", "").replace("*", "")
                            .replace("\"", "");
                    scanResults.put(ssid, result);
                }
            }
        }
    }

    private void registerScanReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(scanReceiver, filter);
    }

    private void unregisterScanReceiver(){
        context.unregisterReceiver(scanReceiver);
    }


    /**
     * @description 打开Wifi
     * @return true-打开成功 ,否则打开失败
     */
    public boolean enableWifi() {
        // If Wi-Fi is already on, this returns true without calling setWifiEnabled; otherwise it
        // returns whether the request was accepted.
        if (!wifiManager.isWifiEnabled()) {
             return  wifiManager.setWifiEnabled(true);
        }
        return true;
    }
    /**
     * @description 关闭其它wifi连接
     */
    @SuppressLint("NewApi")
    private void disableOtherNetworks() {
        // Disables every configured network that is not already disabled, including the one about
        // to be enabled; enableNetwork with true enables the chosen one afterwards.
        List<WifiConfiguration> wifiConfigurations = getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.status != WifiConfiguration.Status.DISABLED) {
                wifiManager.disableNetwork(wifiConfiguration.networkId);
            }
        }
    }
    /**
     * @param networkId
     *            WifiConfiguration.networkId
     * @description 连接Wifi
     */
    public boolean connectToNetwork(int networkId) {
        Logger.debug("connectToWifiForSSID.networkId=" + networkId);
        Logger.infoTagged("WIFI", "networkId-----------" + networkId);
        // Negative ids return false. addNetwork reports failure as -1, so a failed add stops
        // here.
        if (networkId >= 0){

            // The reflected call counts as success once invoke returns without throwing;
            // connectNetwork runs only when no such method was found or it threw.
            Method connectWifiByReflectMethod = connectByReflect(networkId);

            if (connectWifiByReflectMethod == null) {
                Logger.debug("connetionConfiguration");

                return connectNetwork(networkId);

            } else {
                Logger.debug("connectWifiByReflectMethod");
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    private Method connectByReflect(int networkId){

        Logger.debug("connectWifiByReflectMethod" + " road 1");

        Method connectMethod = null;

        Method[] methodList = wifiManager.getClass().getDeclaredMethods();
        for (Method m : methodList) {
            if ("connect".equalsIgnoreCase(m.getName())) {
                Class params[] = m.getParameterTypes();
                if (null != params && params.length > 0) {
                    if ("int".equalsIgnoreCase(params[0].getName())) {
                        connectMethod = m;
                        break;
                    }
                }
            }
        }

        if (null != connectMethod) {

            try {
                connectMethod.invoke(wifiManager, networkId, null);
                return connectMethod;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("connectWifiByReflectMethod Android "
                        + Build.VERSION.SDK_INT + " error!");
            }
        }

        return null;
    }

    public boolean connectNetwork(int networkId){
        Logger.debug("connetionConfiguration networkId=" + networkId);

        disableOtherNetworks();
        boolean isSuccess = wifiManager.enableNetwork(networkId, true);

        Logger.debug("isSuccess=" + isSuccess);

        return isSuccess;
    }

    public void postScan(){
        handler.post(new WifiScanRunnable(this));
    }

    public void startScan() {
        // Stopping first keeps a second call from registering the receiver twice or leaving the
        // earlier timer running.
        stopScan();
        registerScanReceiver();
        scanTimer = new Timer("TIMER_WIFI_SCAN");
        scanTask = new WifiScanTask(this);
        // The first scan request goes out at once, then one every 6000 ms.
        scanTimer.schedule(scanTask, 0, 6000);
    }

    public void stopScan() {
        // Unregistering a receiver that is not registered throws, as when stopScan runs before any
        // startScan; the exception is only logged.
        try {
            unregisterScanReceiver();
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        if (null != scanTimer) {
            scanTimer.purge();
            scanTimer.cancel();
            scanTimer = null;
        }
        if (null != scanTask) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    public void acquireWifiLock() {
        // WifiLock is reference-counted by default, so the isHeld checks keep at most one hold,
        // and a single release drops it.
        if (!wifiLock.isHeld())
            wifiLock.acquire();
    }

    public void releaseWifiLock() {
        if (wifiLock.isHeld())
            wifiLock.release();
    }

    @SuppressLint("NewApi")
    public List<WifiConfiguration> getConfiguredNetworks() {
        return wifiManager.getConfiguredNetworks();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    public HashMap<String, ScanResult> getScanResultMap() {
        return scanResults;
    }

    public String getGatewayIp() {
        DhcpInfo d = wifiManager.getDhcpInfo();
        // DhcpInfo stores the gateway as an int in little-endian byte order, so formatIpAddress
        // turns 0x0101A8C0 into 192.168.1.1.
        return Formatter.formatIpAddress(d.gateway);
    }

    /**
     * Removes only the first configuration whose SSID, with double quotes stripped, equals the
     * argument, and returns true once a match is found even if removeNetwork reported false.
     * Unlike findConfigBySsid, this method does not strip apostrophes, so an SSID stored in single
     * quotes matches there but not here.
     */
    public boolean removeNetworkBySsid(String ssid) {
        Logger.debug("removeNetwork target SSID:" + ssid);
        if (ssid != null && !TextUtils.isEmpty(ssid)) {
            List<WifiConfiguration> list = getConfiguredNetworks();
            if (list == null)
                return false;
            for (WifiConfiguration wifiConfiguration : list) {
                if (ssid.equals(wifiConfiguration.SSID.replace("\"", ""))) {

                    Logger.debug("removeNetwork position SSID:" + wifiConfiguration.SSID+",status:"+wifiConfiguration.status+",networkId:"+wifiConfiguration.networkId);

                    boolean rst = wifiManager
                            .removeNetwork(wifiConfiguration.networkId);
                    Logger.debug("removeNetwork:" + rst);

                    wifiManager.updateNetwork(wifiConfiguration);

                    return true;
                }
            }
        }
        return false;
    }

    public void removeNetwork(int netWorkId){
        boolean rst = wifiManager.removeNetwork(netWorkId);
        Logger.debug("removeNetwork:" + rst);
        // saveConfiguration persists the removal, a step that removeNetworkBySsid does not take.
        wifiManager.saveConfiguration();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean isSignalStronger(int newSignalLevel, int oldSignalLevel) {
        // Compares RSSI values in dBm: -50 against -70 compares as positive, so the result is
        // true.
        return WifiManager.compareSignalLevel(newSignalLevel, oldSignalLevel) > 0;
    }

    public String getConnectedSsid() {
        WifiInfo connectionInfo = getConnectionInfo();
        if (null != connectionInfo
                && !TextUtils.isEmpty(connectionInfo.getSSID())) {
            // The system reports the SSID in double quotes; they are stripped so the name compares
            // with the cleaned keys used elsewhere here.
            return connectionInfo.getSSID().replace("\"", "");
        } else
            return null;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * Empties every security bitset, then stores the SSID exactly as passed.
     */
    private WifiConfiguration createConfig(String ssid) {
        WifiConfiguration wc = new WifiConfiguration();

        wc.allowedAuthAlgorithms.clear();
        wc.allowedGroupCiphers.clear();
        wc.allowedKeyManagement.clear();
        wc.allowedPairwiseCiphers.clear();
        wc.allowedProtocols.clear();

        wc.SSID = ssid;

        return wc;
    }

    /**
     * With no password, the config still asks for WPA_PSK, has no key and sets hiddenSSID to
     * false; with a password, hiddenSSID is set to true. Either way TKIP and CCMP are allowed for
     * both group and pairwise ciphers, and the status is ENABLED.
     */
    public WifiConfiguration createEncryptedConfig(String ssid, String pwd) {
        WifiConfiguration wc = createConfig(ssid);

        if(null == pwd || TextUtils.isEmpty(pwd)){
            Logger.debug("null == pwd || TextUtils.isEmpty(pwd)" );

            wc.hiddenSSID = false;

        } else {

            Logger.debug("! (null == pwd || TextUtils.isEmpty(pwd))" );

            // 64位十六进制串直接作为密钥，否则加引号作为口令
            if(!pwd.matches("[0-9A-Fa-f]{64}")){
                wc.preSharedKey = "\"" + pwd + "\"";
            } else {
                wc.preSharedKey = pwd;
            }
            wc.hiddenSSID = true;
        }

        wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.status = WifiConfiguration.Status.ENABLED;

        return wc;
    }

    public int addNetwork(WifiConfiguration config){
        int netWorkId = wifiManager.addNetwork(config);
        Logger.debug("addWifiConfig.addId=" + netWorkId);
        return netWorkId;
    }

    /**
     * Returns the first configured network whose SSID, with double quotes and apostrophes removed,
     * equals the argument; null or empty input and a null list both return null.
     */
    public WifiConfiguration findConfigBySsid(String ssid) {

        if (ssid == null || TextUtils.isEmpty(ssid))
            return null;
        List<WifiConfiguration> list = getConfiguredNetworks();
        if (null == list)
            return null;
        for (WifiConfiguration wifiConfiguration : list) {
            String configSsid = wifiConfiguration.SSID.replace("\"", "").replace(
                    "'", "");
            if (ssid.equals(configSsid)) {
                return wifiConfiguration;
            }
        }
        return null;
    }
}
