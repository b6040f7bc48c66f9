/*
 * Finds which of a list of target devices have Wi-Fi networks nearby, using one shared instance
 * from getInstance. scanDevice resets the session. If Wi-Fi is on, it matches the cached scan
 * results at once. If not, it turns Wi-Fi on and leaves the rest to WifiStateReceiver2, which
 * starts a scan and calls runScan when results arrive. doScanDevice matches targets by SSID suffix
 * and reports each hit through onDeviceFound. When nothing matches, it re-registers the receiver
 * and rescans until the retry limit is passed. scanCount, the receiver registration and
 * resultCallback are the state this cycle shares.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.talvelio.api.lling.DeviceScanCallback;
import com.talvelio.api.lling.DeviceScanner;
import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 处理周围wifi扫描
 *
 */
public class WifiScanner implements   DeviceScanner {

    ////////////////////////////////////////////////////////////////////////////
    //
    //                       'WifiScanner' Singleton
    //
    private static WifiScanner               instance      = null   ;
    private Timer                            scanTimer     = null   ;
    private final int                        scanTimeout   =20*1000 ;
    private DeviceScanCallback               resultCallback=null    ;
    private List<DeviceDescriptor>           targetDevices =null    ; // 设备 集
    private WifiHelper                       wifiAdmin     =null    ;
    private         Context context;

    public static int getScanCount(WifiScanner wifiScanner) {
        return wifiScanner.scanCount;
    }

    public static WifiHelper getWifiAdmin(WifiScanner wifiScanner) {
        return wifiScanner.wifiAdmin;
    }

    private final int                        retryLimit    =2;
    /**
     * scanDevice resets this count. WifiStateReceiver2 starts a scan on Wi-Fi enable only while it
     * is still 0.
     */
    private int scanCount=0;
    private Map<String, String> resultMap = null;

    private    static WifiStateReceiver2 stateReceiver   = null;

    private int scanStage  ; // 扫描状态, 3 开始扫描

    ////////////////////////////////////////////////////////////////////////////
    //
    //                    WifiScanner Constructor
    //
    /**
     *  new Constructor({@link Context context} android context)
     * @param context
     *
     */
    private WifiScanner(Context context) {
        this.context = context;
        wifiAdmin = WifiHelper.getInstance(context);
        // A scan starts as soon as the singleton is built, so cached results may already exist for
        // the first scanDevice call.
        wifiAdmin.startScan();
        resultMap = new HashMap<String,String>();
        stateReceiver = new WifiStateReceiver2(this);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                    Private Methods
    //

    private void unregisterWifiReceiver() {
        try {
            context.unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            Logger.error(e.getMessage()+"");
        }
    }

    private void registerWifiReceiver()   {
        IntentFilter filter = new IntentFilter() ;
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION ) ;
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) ;
        context.registerReceiver(stateReceiver, filter);
        Logger.infoTagged("LHY","registerWifiStateChangeReceiver: "+filter);
    }

    private List<DeviceDescriptor> doScanDevice()    {
        Logger.debug("doScanDevice************");
        // The receiver is unregistered first so no further broadcast re-enters this method. It is
        // registered again only on the retry path below.
        unregisterWifiReceiver();
        List<DeviceDescriptor> candidates = targetDevices;
        candidates= filterTargets(candidates);
        // 没有扫描结果时按空列表处理
        if ( candidates == null ) {
            candidates = new ArrayList<DeviceDescriptor>();
        }
        Logger.infoTagged("LHY","doScanDevice: "+candidates.size());
        if ( candidates.size() <= 0 ) {
            Logger.debug("targetDevices=null");
            // This is a post-increment compared with retryLimit 2. Counts 0, 1 and 2 are not above
            // 2, so each of those passes rescans. Count 3 is above it, so the fourth empty pass
            // reports error 8 with no device.
            if ( scanCount++ > retryLimit ) {
                Logger.infoTagged("LHY","doScanDevice1: "+candidates.size()+"=scanCount:"+scanCount);
                Logger.debug("没有找到设备");
                reportScanError(8, null, "附近没有可用的设备");
            } else {
                Logger.infoTagged("LHY","doScanDevice2: "+candidates.size()+"=scanCount:"+scanCount);
                registerWifiReceiver() ;
                wifiAdmin.postScan() ;
            }
            // Returning null rather than the empty list tells the caller nothing matched yet;
            // scanDevice then returns an empty map.
            return null;
        }
        return candidates;
    }

    /**
    * 作用:遍历wifi扫描结果
    */
    private List<DeviceDescriptor> filterTargets(List<DeviceDescriptor> deviceList)     {
        for (DeviceDescriptor deviceDescriptor :deviceList){
            Logger.debug("target SSID:"+deviceDescriptor.getSsid());
        }
        HashMap<String,ScanResult> results =  wifiAdmin.getScanResultMap();
        // Returns null when no scan results are cached. doScanDevice turns that into an empty list
        // and takes the retry path.
        if ( results == null || results.size() == 0 )  {
            return null;
        }
        for (String scanKey : results.keySet()){
            Logger.debug("llgetScan:"+results.get(scanKey).SSID);
        }
        Logger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&end");
        List<DeviceDescriptor> candidates = new ArrayList<DeviceDescriptor>();
        for ( DeviceDescriptor d : deviceList )     {

            // SSID=LLxxxxx || SSID=LLINGxxxxx || SSID=xxxxx
            String ssid=d.getSsid();
            // Only the last five characters of the target SSID are compared, so it must be at
            // least five long. The key tried first is LL plus the suffix, then LLING plus it, then
            // the bare suffix. Example: for target LLING12345 with a scan entry LL12345, the key
            // used is LL12345.
            String ssidKey=ssid.substring(ssid.length()-5);
            if (results.containsKey("LL"+ssidKey)){
                ssidKey="LL"+ssidKey;
            }else if(results.containsKey("LLING"+ssidKey)){
                ssidKey="LLING"+ssidKey;
            }
            if ( !results.containsKey(ssidKey) ) continue;
            candidates.add(d);
            // Each device is reported as soon as it matches, so the callback hears about it before
            // scanDevice returns its map.
            notifyDeviceFound(d) ;// 发现设备
        }
        return candidates;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                    Callbacks
    //
    // 发现设备
    private void notifyDeviceFound(DeviceDescriptor device) {
        if ( resultCallback != null ) {
            resultCallback.onDeviceFound(device.getMac(), device.getName(), 11);
            Logger.infoTagged("LHY","wifi密码：***");
        }
    }

    private void reportScanError(int result, DeviceDescriptor device, String message) {
        if ( resultCallback != null ) {
            resultCallback.onScanFailed(result, 11,
                    ((device==null) ? null : device.getMac()),
                    ((device==null) ? null : device.getName()), message) ;
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    //                       'WifiScanner' Singleton
    //
    // 获取单例 -> WifiScanner
    public static WifiScanner getInstance(Context context) {
        // Creation is double-checked. With a null context, no instance is created, and the
        // existing one or null is returned.
        if (instance == null && context != null) {
            synchronized(WifiScanner.class){
                if ( instance == null && context != null )
                    instance = new WifiScanner(context) ;
            }
        }
        return instance;
    }


    /**
     * interface DeviceScanner.scanDevice() implementor
     * @param devices  扫描设备 &集
     * @param mode     扫描方式（未使用）
     * @param callback 返回值
     * @return Map<String,String> 扫描到的设备
     */
    @Override
    public Map<String,String> scanDevice(List<DeviceDescriptor> devices,
                                   int mode, DeviceScanCallback callback) {
        targetDevices = devices;
        resultCallback = callback;
        scanCount=0;
        resultMap.clear();
        scanStage = 3;
        Logger.infoTagged("LHY","scanDevice: 222***111wifiAdmin.isWifiEnabled():"+wifiAdmin.isWifiEnabled());
        // When Wi-Fi is off, the result comes later: the returned map stays empty. Matches reach
        // the caller only through onDeviceFound once WifiStateReceiver2 drives a scan.
        if(!wifiAdmin.isWifiEnabled()) {//判断wifi是否处在开启
            // If enabling Wi-Fi fails, scanning stops with error 5 and the receiver is never
            // registered.
            if (wifiAdmin.enableWifi()) {
                registerWifiReceiver();
                Logger.infoTagged("LHY","scanDevice: 1111***111");
            } else {
                reportScanError(5, null, "附近没有可用的设备");
            }
        } else {
            // Wi-Fi is already on, so the cached scan results are matched right away and the
            // returned map holds this call's hits.
            List<DeviceDescriptor> scanList = doScanDevice();
            if (scanList != null){
                for (DeviceDescriptor deviceDescriptor : scanList) {
                    String mac = deviceDescriptor.getMac();
                    String name = deviceDescriptor.getName();
                    // resultMap is cleared at the start of each call, so it holds only this call's
                    // matches. A MAC seen again overwrites its earlier name.
                    resultMap.put(mac, name);
                }
            }
            return resultMap;
        }
        return resultMap;
    }

    /**
     * WifiStateReceiver2 calls this entry point. The returned list has no element type.
     */
    public  static List runScan(WifiScanner wifiScanner){
        return wifiScanner.doScanDevice();
    }

    /**
     * call by WifiScanner.unregisterReceiverOf(wifiScanner);
     * @param wifiScanner
     */
    public static void unregisterReceiverOf(WifiScanner wifiScanner) {
        wifiScanner.unregisterWifiReceiver();
    }
}
