/*
 * Runs one Wi-Fi door-open attempt. execute stores the device list and callback, starts a 20 s
 * overall timer and, once Wi-Fi is on, scans for a matching access point. Scan results come back
 * through WifiScanReceiver, which calls doOpenDoor. That method either posts another scan or picks
 * the strongest matching device, stops the timer and hands the device to one of two connector
 * singletons chosen by SSID prefix. Helper classes reach the private state only through the static
 * getX(manager) accessors. The instance, its context and its receiver are process-wide, so each
 * execute overwrites the previous attempt's fields.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import com.talvelio.api.lling.OpenDoorCallback;
import com.talvelio.api.lling.OpenDoorExecutor;
import com.talvelio.api.lling.utils.Logger;
import com.ralrelia.device.model.DeviceDescriptor;

public class DoorOpenManager implements OpenDoorExecutor
{

    private static DoorOpenManager instance;

    private static Context appContext;

    /**
     * Created once in the constructor and registered again each time the code waits for Wi-Fi to
     * come on or for scan results.
     */
    private static WifiScanReceiver scanReceiver;

    /**
     * Overall budget in ms for finding a device; ScanTimeoutTask fires after it unless stopTimer
     * runs first.
     */
    private final int timeoutMillis = 20000;

    private OpenDoorCallback openListener = null;

    private List<DeviceDescriptor> devices = null;

    private WifiHelper wifiHelper = null;

    private ScanTimeoutTask timeoutTask;

    private BaseWifiConnector connector = null;

    private final int scanLimit = 2; // 搜索限制次数

    /**
     * Reset to 0 by execute; WifiScanReceiver posts the first scan after Wi-Fi is enabled only
     * while this is still 0.
     */
    private int scanCount = 0;

    private long startTime;

    private int retryLimit;

    /**
     * Set by findTargetDevice, as a side effect, to the SSID of the chosen device including its LL
     * or LLING prefix; doOpenDoor reads it to pick the connector.
     */
    private String targetSsid = null;

    /**
     * Double-checked singleton; it returns null when called with a null context before any
     * instance exists, and contexts passed later are ignored.
     */
    public static DoorOpenManager getInstance(Context context)
    {
        if (instance == null && context != null)
        {
            synchronized (DoorOpenManager.class)
            {
                if (instance == null && context != null)
                {
                    instance = new DoorOpenManager(context);
                }
            }
        }

        return instance;
    }

    public static int getRetryLimit(DoorOpenManager manager)
    {
        return manager.retryLimit;
    }

    /**
     * Stores the context statically, starts a Wi-Fi scan immediately and creates the scan
     * receiver, which stays unregistered until execute or doOpenDoor registers it.
     */
    private DoorOpenManager(Context context)
    {
        appContext = context;
        wifiHelper = WifiHelper.getInstance(appContext);
        wifiHelper.startScan();
        scanReceiver = new WifiScanReceiver(this);
    }

    private Timer timer = null;

    /**
     * startConnectTimeout always sets timer and timeoutTask together, so a non-null timer means
     * there is a task to cancel; with no timer the call does nothing.
     */
    private void stopTimer()
    {
        if (timer != null)
        {
            timer.purge();
            timer.cancel();
            timer = null;
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    public static int getScanCount(DoorOpenManager manager)
    {
        return manager.scanCount;
    }

    public static WifiHelper getWifiHelper(DoorOpenManager manager)
    {
        return manager.wifiHelper;
    }

    public static OpenDoorCallback getOpenListener(DoorOpenManager manager)
    {
        return manager.openListener;
    }

    private void registerScanReceiver()
    {

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        appContext.registerReceiver(scanReceiver, filter);
    }

    /**
     * doOpenDoor and WifiScanReceiver both unregister, and the receiver may not be registered at
     * that moment; Android then throws IllegalArgumentException, which is logged and swallowed
     * here.
     */
    private void unregisterScanReceiver()
    {
        try
        {
            appContext.unregisterReceiver(scanReceiver);
        }
        catch (Exception e)
        {
            Logger.error("" + e.getMessage());

        }
    }

    /**
     * Matches configured devices against the cached scan map by the last five characters of each
     * device name: it tries LL plus the suffix, then LLING plus the suffix, then the bare suffix.
     * Among matches, a candidate replaces the current pick when wifiHelper.isSignalStronger(pick
     * level, candidate level) returns false. Returns null when the map is empty or nothing
     * matches. A name shorter than five characters makes substring throw.
     */
    private DeviceDescriptor findTargetDevice(List<DeviceDescriptor> devices)
    {

        for (DeviceDescriptor device : devices)
        {
            Logger.debug("target SSID:" + device.getName());
        }
        DeviceDescriptor targetDevice = null;
        HashMap<String, ScanResult> scanMap = wifiHelper.getScanResultMap();

        if (null != scanMap && scanMap.size() != 0)
        {
            ScanResult sr = null;
            for (String key : scanMap.keySet())
            {
                Logger.debug("getScan:" + scanMap.get(key).SSID);
            }
            Logger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&end");
            // 寻找符合条件的设备，优先选择信号强度最强的
            for (DeviceDescriptor device : devices)
            {
                // 取设备名后5位，匹配扫描结果中的SSID
                String ssid = device.getName();
                // For a name ending in ABCDE the lookups are LLABCDE, then LLINGABCDE, then ABCDE.
                ssid = ssid.substring(ssid.length() - 5);

                if (scanMap.containsKey("LL" + ssid))
                {
                    ssid = "LL" + ssid;
                }
                else
                {
                    if (scanMap.containsKey("LLING" + ssid))
                    {
                        ssid = "LLING" + ssid;
                    }
                }
                if (scanMap.containsKey(ssid))
                {
                    if (null == sr || !wifiHelper.isSignalStronger(sr.level, scanMap.get(ssid).level))
                    {
                        sr = scanMap.get(ssid);
                        targetSsid = ssid;
                        targetDevice = device;

                    }
                }

            }

        }
        return targetDevice;

    }

    /**
     * Replaces any running timer with a fresh 20 s one; execute passes null, so a timeout then
     * reports failure with no device id or key.
     */
    private void startConnectTimeout(DeviceDescriptor device)
    {

        stopTimer();

        timer = new Timer("TIMER_WIFI_TIME_OUT_CONN");
        timeoutTask = new ScanTimeoutTask(this, device);

        timer.schedule(timeoutTask, timeoutMillis);

    }

    /**
     * Called from execute when Wi-Fi is already on, and from WifiScanReceiver on each scan result.
     * The receiver is unregistered first, so only a newly posted scan can re-enter this method.
     */
    private void doOpenDoor()
    {
        Logger.debug("doOpenDoor*******************");
        unregisterScanReceiver();
        DeviceDescriptor targetDevice = findTargetDevice(devices);
        if (null == targetDevice)
        {
            Logger.debug("null == targetDevice");
            // The post-increment compares the old count. With scanLimit 2, counts 0, 1 and 2 lead
            // to rescans, and the fourth empty lookup (old count 3) reports code 5 and stops the
            // timer.
            if (scanCount++ > scanLimit)
            {
                Logger.debug("没有找到设备" + "scanCount:" + scanCount + "耗时：" + (System.currentTimeMillis() - startTime));
                notifyOpenFailed(5, null, "附近没有可用的设备");
                stopTimer();
                return;
            }
            else
            {
                Logger.debug("重新扫描" + "scanCount:" + scanCount + "耗时：" + (System.currentTimeMillis() - startTime));
            }
            // Re-register before posting, so the coming SCAN_RESULTS_AVAILABLE broadcast reaches
            // WifiScanReceiver and calls back into this method.
            registerScanReceiver();
            wifiHelper.postScan();
            return;
        }
        else
        
        notifyDeviceFound(targetDevice);
        {
            Logger.debug("targetDevice.getName():" + targetDevice.getName());
        }
        stopTimer();
        Logger.debug("targetWifiName=" + targetSsid);
        // LLING-prefixed SSIDs go to WifiDoorConnector with the device name replaced by the full
        // SSID, because that connector compares the connected SSID with device.getName(); every
        // other match goes to WifiV3DoorConnector.
        if (null != targetSsid && targetSsid.contains("LLING"))
        {

            connector = WifiDoorConnector.getInstance(appContext);
            targetDevice.setName(targetSsid);
            targetDevice.setWifiPassword("YOUR_DEVICE_PASSWORD");

        }
        else
        {
            connector = WifiV3DoorConnector.getInstance(appContext);
        }
        // The Wi-Fi lock is held only while the startConnect call runs and is released as soon as
        // it returns.
        wifiHelper.acquireWifiLock();
        connector.startConnect(targetDevice, openListener);
        wifiHelper.releaseWifiLock();

    }

    /**
     * Checks both the listener and the device for null; the device id and key are sent as null
     * when no device is known, as on the scan-failure and search-timeout paths.
     */
    private void notifyOpenFailed(int errorCode, DeviceDescriptor device, String errMsg)
    {

        if (openListener != null)
        {
            openListener.onOpenFaild(errorCode, 2, null == device ? null : device.getDeviceId(), null == device ? null : device.getDeviceKey(),
                    errMsg);
        }

    }

    public static void reportOpenFailed(DoorOpenManager manager, int errorCode, DeviceDescriptor device, String errMsg)
    {
        manager.notifyOpenFailed(errorCode, device, errMsg);
    }

    private void notifyDeviceFound(DeviceDescriptor targetDevice)
    {
        // The callbacks run on a separate named thread, so doOpenDoor goes on to connector
        // selection without waiting for the listener.
        new Thread(new DeviceFoundNotifier(this, targetDevice), "THREAD_SEND_BROAD").start();

    }

    public static long getStartTime(DoorOpenManager manager)
    {
        return manager.startTime;
    }

    public static void startOpenDoor(DoorOpenManager manager)
    {
        manager.doOpenDoor();
    }

    /**
     * Entry point from OpenDoorExecutor. If Wi-Fi is off, it is switched on and the scan receiver
     * registered, so WifiScanReceiver posts the first scan when the enabled broadcast arrives; if
     * enabling fails, code 5 is reported at once.
     */
    @Override
    public void execute(List<DeviceDescriptor> devices, int openType, OpenDoorCallback callback)
    {
        this.devices = devices;
        this.openListener = callback;
        scanCount = 0;
        retryLimit = 3;
        startConnectTimeout(null);
        startTime = System.currentTimeMillis();
        if (!wifiHelper.isWifiEnabled())
        {
            if (wifiHelper.enableWifi())
            {
                registerScanReceiver();
            }
            else
            {
                notifyOpenFailed(5, null, "附近没有可用的设备");

            }
        }
        else
        {
            doOpenDoor();
        }

    }

    public static void unregisterScan(DoorOpenManager manager)
    {
        manager.unregisterScanReceiver();
    }

}
