/*
 * Opens Bluetooth LE door devices from a virtual key. A key is either passed in or built from a
 * delimited key string. Its pid sets a device type, a connect is scheduled on a Handler, and the
 * open command built by MDKeyProtocol is sent in 16-byte frames. The response is then reassembled
 * and parsed into a status. Shared static flags (opening, scanStarted, scanPending, scanning,
 * retried, shakeMode) coordinate explicit openDoor and scanDevices calls, accelerometer shake
 * scans and the BluetoothListener callbacks. Call init first, then registerBluetooth and
 * setMDActionListener. An attempt ends in onOpenDone, reportError or the 8 s open timeout, and
 * results are saved as open records that are uploaded or cached to files.
 */
package com.dalretec.eltavex.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;

import com.dalretec.eltavex.sdk.common.util.ByteUtils;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.JsonHelper;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.common.util.NativeCryptUtil;
import com.dalretec.eltavex.sdk.common.util.ProguardChecker;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;
import com.eltavex.sdk.core.bluetooth.BluetoothListener;
import com.eltavex.sdk.core.bluetooth.DeviceCompat;
import com.eltavex.sdk.core.bluetooth.MDActionListener;
import com.eltavex.sdk.core.bluetooth.MDBluetoothManager;
import com.dalretec.eltavex.sdk.core.model.FirstUse;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dalretec.eltavex.sdk.core.model.OpenDoorInfo;
import com.dalretec.eltavex.sdk.core.protocol.MDKeyProtocol;
import com.dalretec.eltavex.sdk.core.protocol.MDNativeKeyUtil;
import com.dalretec.eltavex.sdk.core.protocol.PacketBuilder;
import com.dalretec.eltavex.sdk.core.request.AdvertisementTask;
import com.dalretec.eltavex.sdk.core.request.RegOpenLogTask;
import com.dalretec.eltavex.sdk.core.request.SdkServiceTask;
import com.dalretec.eltavex.sdk.core.storage.FileCache;
import com.dalretec.eltavex.sdk.core.storage.RecordCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EltavexKeyAgent {

    public final static String JAR_VERSION = "1.1.5.6.2017070201";
    public static final int SENSOR_SHAKE = 10;

    /**
     * Read from the ELTAVEX_APP_KEY manifest meta-data in init and copied into every key built by
     * makeVirtualKey; openDoor and the shake listener both refuse with -1000 while it is empty.
     */
    private static volatile String appKey;
    /**
     * Set when a shake starts a scan; while true, discovery opens only a key that is not expired
     * and has openNoPassword set, and rejects others with -3002.
     */
    private static boolean shakeMode;
    /**
     * Gates getSurprise; openDoor(key, boolean) sets it after starting the open.
     */
    private static boolean surpriseNeeded;
    /**
     * For device types 4 and 6, picks the queued write path (true) or direct writes with a sleep
     * between frames (false).
     */
    public static boolean bBleResponseNeeded = true;
    /**
     * scanDevices returns early while this is null, and a shake starts a scan only when it holds
     * at least one key.
     */
    public static List<MDVirtualKey> keyList;
    /**
     * Set by setNeedSensor and cleared by unregisterEltavexAgent; shake messages start a scan or
     * report -2013 only while it is true.
     */
    private static boolean sensorNeeded;

    private static MDBluetoothManager bluetoothManager;
    private static SensorManager sensorManager;
    private static Vibrator vibrator;
    private static Context appContext;

    /**
     * Key found while scanPending was set; scanDevices hands it straight to the listener while
     * isDetectExpired is false.
     */
    protected static MDVirtualKey mPreScanKey;
    /**
     * connectKeyDevice and connectPlainDevice connect only while this is true and report -2024
     * otherwise.
     */
    public static boolean mBLE_Supported;
    /**
     * Key of the current attempt. openDoor and startOpenFlow set it, and the connect methods,
     * command senders, response parser and saveOpenRecord all read it.
     */
    protected static MDVirtualKey mKey;
    /**
     * Compared with the absolute value of each accelerometer axis; with 16, a reading of (3, 17.2,
     * 9.8) triggers on the second axis.
     */
    private static int sensorThreshold = 16;// 传感器感应灵敏度
    /**
     * Makes registerBluetooth run once; stopBluetooth clears it so a later registerBluetooth
     * registers again.
     */
    private static boolean bluetoothRegistered;
    /**
     * Start and end in epoch milliseconds; their difference is the spend time saved by onOpenDone,
     * and openEndTime also drives the 5 s spacing in startOpenFlow.
     */
    private static long openStartTime;
    private static long openEndTime;

    /**
     * Both tags are matched inside the trimmed, upper-cased pid by classifyKeyType.
     */
    private static String typeTagBlzx = "BLZX";
    private static String typeTagMd = "MD";

    /**
     * Receives scan, error and completion callbacks; unregisterEltavexAgent sets it to null, so
     * most call sites check it first.
     */
    private static MDActionListener actionListener;
    /**
     * not_connected retries only while this is false; openDoor and each discovery reset it, so
     * each attempt gets at most one retry.
     */
    private static boolean retried;// whether a connect retry was already made

    // lock status
    private static boolean scanStarted = false;
    /**
     * True from startOpenFlow until onOpenDone, a retry, or reportError with any error other than
     * -2028; openDoor, scanDevices and the shake listener refuse to start while it is set.
     */
    private static boolean opening = false;
    /**
     * While set, discovery stores the found key in mPreScanKey instead of opening, and reportError
     * reports nothing at all.
     */
    private static boolean scanPending = false;
    /**
     * Set by scanDevices; the next discovered key then goes to findAvaliableKey instead of being
     * opened, and not_discovery reports 1009/-2009.
     */
    private static boolean scanning = false;
    /**
     * Set only at the end of a successful first init; the openDoor overloads return silently while
     * it is false, and a later init only re-registers the shake listener.
     */
    private static boolean initialized = false;
    /**
     * Reset by getCurrentTime and set again by whichever finishes first, startNetworkCheck or
     * TimeCheckTask; TimeCheckTask reads it to decide whether to force the offline status.
     */
    private static boolean timeCheckFailed = false;
    /**
     * Set only after System.loadLibrary returns, so it stays false when loading fails.
     */
    private static volatile boolean nativeLoaded = false;

    /**
     * Catches Error because a failed load throws UnsatisfiedLinkError, which is not an Exception;
     * the stack trace is printed and init continues.
     */
    private static void loadNativeLibrary() {
        if(nativeLoaded) {
            return;
        }
        try {
            System.loadLibrary("eltavex_key_1");
            nativeLoaded = true;
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * True when more than 10 000 ms have passed since the last pre-scan detection; with
     * lastDetectTime still at its initial 0 it is true.
     */
    private static boolean isDetectExpired() {
        long now = System.currentTimeMillis();
        return now - lastDetectTime > 10 * 1000; // 10 seconds
    }

    /**
     * Success path reached from parseOpenStatus on status "0". It saves a record with code 1 and
     * the measured span, clears opening, schedules the GATT disconnect, and reports
     * onComplete(1008, mKey) to the listener.
     */
    private static void onOpenDone(boolean isOpened) {
        // print time records
        MiaodLogger.debug(TAG, "open door done, time spend: "
                + (EltavexKeyAgent.openEndTime - EltavexKeyAgent.openStartTime));
        // Only logged; the record is still saved with the real span.
        if ((EltavexKeyAgent.openEndTime - EltavexKeyAgent.openStartTime) > 4000) {
            // 开门耗时过多，请检查设备网络情况
            MiaodLogger.debug(TAG, "Take too much time");
        }
        // A span over 99999 ms, such as an end time measured against a start time still at 0, is
        // saved with the fixed value 666666 instead of the span.
        if ((EltavexKeyAgent.openEndTime - EltavexKeyAgent.openStartTime) > 99999) {
            // 未知原因，bug出现
            MiaodLogger.debug(TAG, "Time error, done at " + EltavexKeyAgent.openEndTime + " begin at "
                    + EltavexKeyAgent.openStartTime);
            saveOpenRecord(1, 666666, 0);
        } else {
            saveOpenRecord(1, EltavexKeyAgent.openEndTime - EltavexKeyAgent.openStartTime, 0);
        }
        opening = false;
        // The disconnect is posted 500 ms later on shakeHandler rather than run inline, so
        // onComplete is called before the link is dropped.
        shakeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothManager.disconnectGatt();
            }
        }, 500);
        actionListener.onComplete(1008, mKey);

    }

    private static void showBusyTip() {
        MiaodLogger.error(TAG, "当前正在开门,请稍候...");
    }

    /**
     * Removing first means re-arming restarts the 8 s window instead of leaving two timeout tasks
     * pending.
     */
    private static void scheduleOpenTimeout() {
        timeoutHandler.removeCallbacks(openTimeoutTask);
        timeoutHandler.postDelayed(openTimeoutTask, openTimeoutMs);
    }

    /**
     * An IOException from the connect is only logged, so the attempt then ends through the open
     * timeout when one is armed.
     */
    private static void connectCjDevice() {
        String mac = formatMacAddress(mKey.address);
        try {
            MiaodLogger.debug(TAG, "connect cj + " + mac);
            bluetoothManager.connectBleWithKey(mac, mKey);
        } catch (IOException e) {
            MiaodLogger.noOp(TAG, e.toString());
        }
    }

    /**
     * formatMacAddress returns null for an address that already contains colons or is shorter than
     * 12 characters, so such keys take the -2001 branch when BLE is supported; -2024 means BLE
     * unsupported.
     */
    private static void connectKeyDevice() {
        String address = formatMacAddress(mKey.address);
        if (CommonUtils.isNotEmpty(address) && mBLE_Supported) {
            bluetoothManager.connectNrf(address);
        } else {
            if (mBLE_Supported) {
                reportError(1008, -2001, mKey);
            } else {
                reportError(1008, -2024, mKey);
            }
        }
    }

    /**
     * Same checks as connectKeyDevice, but errors are reported without a key.
     */
    private static void connectPlainDevice() {
        String address = formatMacAddress(mKey.address);
        if (CommonUtils.isNotEmpty(address) && mBLE_Supported) {
            bluetoothManager.connectCsr(address);
        } else {
            if (mBLE_Supported) {
                reportError(1008, -2001, null);
            } else {
                reportError(1008, -2024, null);
            }
        }
    }

    /**
     * init starts this on a new Thread so record sync and file reads do not run on the caller's
     * thread.
     */
    private static Runnable syncOpenDoorTask = new Runnable() {
        @Override
        public void run() {
            runSyncOpenDoor();
        }
    };

    private static long lastDetectTime = 0;

    // 搜索到第一个key之后直接连接
    private static Runnable openDoorTask = new Runnable() {

        @Override
        public void run() {
            MiaodLogger.debug(TAG, "openDoorRunnable");
            switch (mKey.type) {
                case 0:
                case 3:
                    if (bluetoothManager.isBluetoothEnabled()) {
                        if (CommonUtils.isNotEmpty(mKey.address)) {
                            MiaodLogger.debug(TAG, "Connect cj begin");
                            MDKeyProtocol.getInstance().buildOpenData(mKey, overTimeStatus, currentTime);
                            setOpenStartTime(System.currentTimeMillis());
                            startCjConnect();
                        } else {
                            bluetoothManager.startScanForKey(mKey);
                        }
                    }
                    break;
                case 4:
                case 6:
                    if (bluetoothManager.isBluetoothEnabled()) {
                        if (CommonUtils.isNotEmpty(mKey.address)) {
                            // Types 4 and 6 refresh the network time first: reScheduleTimer arms a
                            // 500 ms fallback and getCurrentTime starts the HTTP check.
                            // sendNrfCommandWithResponse later reads whatever overTimeStatus and
                            // currentTime hold when the write begins.
                            reScheduleTimer();
                            getCurrentTime();
                            MiaodLogger.debug(TAG, "Connect nrf begin");
                            setOpenStartTime(System.currentTimeMillis());
                            startKeyDevice();
                        } else {
                            bluetoothManager.startScanForKey(mKey);
                        }
                    }
                    break;
                case 5:
                    if (bluetoothManager.isBluetoothEnabled()) {
                        if (CommonUtils.isNotEmpty(mKey.address)) {
                            MiaodLogger.debug(TAG, "Connect csr begin");
                            setOpenStartTime(System.currentTimeMillis());
                            startPlainDevice();
                        } else {
                            bluetoothManager.startScanForKey(mKey);
                        }
                    }
                    break;
                // Any other type only zeroes the start time and never connects.
                default:
                    setOpenStartTime(0);
                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * that thread must have one; timeoutHandler and shakeHandler are created the same way.
     */
    private static Handler openDoorHandler = new Handler();

    /**
     * Casts the task result to a raw List and passes it to the listener's onOpendoorGetSurpirsed.
     */
    private static AdvertisementTask.Callback2 surpriseCallback = new AdvertisementTask.Callback2() {

        @Override
        public void onData(Object data) {
            MiaodLogger.debug(TAG, "on task done");
            List ads = (List) data;
            getActionListener().onOpendoorGetSurpirsed(ads);
        }

    };

    private static int openTimeoutMs = 8000;// 超长八秒
    private static Handler timeoutHandler = new Handler();
    /**
     * Fires 8 s after arming unless a complete response or reportError cancels it first.
     */
    private static Runnable openTimeoutTask = new Runnable() {

        @Override
        public void run() {
            MiaodLogger.debug(TAG, "sdk open door time out");
            // Cancels a connect still waiting in startOpenFlow's delay, which can be up to 5 s, so
            // it cannot start after the timeout; the links are dropped before -2022 is reported,
            // and reporting it clears opening.
            openDoorHandler.removeCallbacks(openDoorTask);
            bluetoothManager.disconnectDevices();
            bluetoothManager.stopTask();
            setScanStarted(false);
            notifyError(1008, -2022, mKey);
        }
    };

    /**
     * Registered on the manager by registerBluetooth; these callbacks move an attempt from connect
     * through write and read to the final result.
     */
    private static BluetoothListener bluetoothListener = new BluetoothListener() {

        @Override
        public void connected() {
            setScanPending(false);
            // For types 4 and 6 only notifications are enabled here, and the command is sent later
            // from write_desdone; other types wait the device write interval on this callback
            // thread and send right away.
            if (mKey != null && (mKey.type == 4 || mKey.type == 6)) {
                bluetoothManager.enableNrfNotification();
                MiaodLogger.debug(TAG, "Device connected and write begin");
            } else {
                CommonUtils.sleep(DeviceCompat.getWriteInterval());
                MiaodLogger.debug(TAG, "Device connected and write begin");
                sendKeyCommand();
            }
        }

        @Override
        public void disconnected() {
            // Drops any partial response so the next connection starts with an empty reassembly
            // buffer.
            responseBytes = null;
            // this method will be called while device disconnect
            if (DeviceCompat.isOverride()) {
                bluetoothManager.disconnectGatt();
            } else {
                bluetoothManager.disconnectAll();
            }
            setScanStarted(false);
            if (getActionListener() != null) {
                getActionListener().onDisconnect();
            }
        }

        @Override
        public void discovery(Object device) {
            if (device instanceof MDVirtualKey) {
                // got a virtual key
                MDVirtualKey record = (MDVirtualKey) device;
                // Order matters: a pending pre-scan caches the key, an explicit scanDevices
                // reports it, and only otherwise is the key opened.
                if (EltavexKeyAgent.isScanPending()) {
                    mPreScanKey = record;
                    setScanStarted(false);
                    setScanPending(false);
                    // Stamps the detection so scanDevices can reuse mPreScanKey for the next 10
                    // seconds.
                    setLastDetectTime(System.currentTimeMillis());
                    return;
                } else if (isScanning()) {
                    if (getActionListener() != null) {
                        getActionListener().findAvaliableKey(record);
                    }
                    setScanning(false);
                    return;
                }
                if (isShakeMode()) {
                    if (!ByteUtils.isKeyExpired(record)) {
                        if (record.openNoPassword) {
                            MiaodLogger.debug(TAG, "Shake shake discoveryed");
                            setRetried(false);
                            // Shake opens arm the 8 s timeout here because nothing else has;
                            // error=true keeps the 5 s spacing after the previous attempt ended.
                            startOpenTimeout();
                            beginOpen(record, true);
                        } else {
                            setScanStarted(false);
                            notifyError(1008, -3002, record);
                        }
                    } else {
                        setScanStarted(false);
                        notifyError(1008, -3002, record);
                    }

                } else {
                    MiaodLogger.debug(TAG, "on discovery and connect item");
                    setRetried(false);
                    // This path does not arm the open timeout itself.
                    beginOpen(record, true);
                }
            } else {
                MiaodLogger.error(TAG, "Discovery is not a instance of MDVirtualKey");
                if (getActionListener() != null) {
                    // -2009 is reported only when a listener is set, but the scan flags are
                    // cleared either way.
                    notifyError(1008, -2009, null);
                }
                setScanStarted(false);
                setScanning(false);
            }
        }

        @Override
        public void not_connected(int error_code) { // device connect error
            MiaodLogger.error(TAG, "Connect or write error,code:" + error_code + " had retry " + isRetried());
            // One retry for -2004 or -2015. Because openEndTime is set to now just before, the
            // -2015 retry (error=true) waits about 5000 ms, while the -2004 retry (error=false)
            // waits 100 ms; the timeout already armed keeps running.
            if (!isRetried() && (error_code == -2004 || error_code == -2015)) {
                setRetried(true);
                setScanStarted(false);
                setScanPending(false);
                setOpening(false);
                setOpenEndTime(System.currentTimeMillis());
                MiaodLogger.debug(TAG, "Retry connect!");
                if (error_code == -2004) {
                    beginOpen(mKey, false);
                } else {
                    beginOpen(mKey, true);
                }
            } else {
                // The final error is reported unless a pre-scan is pending; connections are reset
                // and the scan flags are cleared in both cases.
                if (!isScanPending()) {
                    notifyError(1008, error_code, mKey);
                }
                bluetoothManager.resetConnections();
                setScanStarted(false);
                setScanPending(false);
            }
        }

        @Override
        public void not_discovery() { // device not discovery
            // Explicit scans and shake scans that found nothing report 1009/-2009; any other case
            // reports 1008/-2003, and a pending pre-scan stays silent.
            if (isScanning()) {
                notifyError(1009, -2009, null);
                setScanning(false);
            } else if (getActionListener() != null && !isScanPending()) {
                if (isScanStarted()) {
                    notifyError(1009, -2009, null);
                } else {
                    notifyError(1008, -2003, null);
                }
            } else if (isScanPending()) {
                // silent
            }
            bluetoothManager.resetConnections();
            setScanStarted(false);
            setScanPending(false);
        }

        @Override
        public void read_message(byte[] data, int size) {
            // read data back
            if (data == null) {
                MiaodLogger.error(TAG, "Data read error");
                return;
            }
            // The log shows at most the first 160 hex characters, which is 80 bytes.
            String content = CommonUtils.bytesToHex(data);
            MiaodLogger.debug(TAG, "Read message back"
                    + (content.length() > 160 ? content.substring(0, 160) : content));
            // Stamped on every chunk, so a successful span runs to the last chunk received.
            setOpenEndTime(System.currentTimeMillis());
            handleReadMessage(data, size);
        }

        @Override
        public void write_desdone() {
            // Second route to the command write, used after the type 4/6 notification setup in
            // connected.
            sendKeyCommand();
        }

        @Override
        public void write_message(byte[] data) {
        }
    };

    private static SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Any single axis beyond the threshold counts as a shake, so gravity on one axis
                // (about 9.8) stays below the default 16.
                if (Math.abs(values[0]) > getSensorThreshold() || Math.abs(values[1]) > getSensorThreshold() || Math
                        .abs(values[2]) > getSensorThreshold()) {
                    if (isOpening()) {
                        notifyBusy();
                        return;
                    }
                    if (TextUtils.isEmpty(getAppKey())) {
                        MiaodLogger.error(TAG, "APP_KEY can not be empty");
                        notifyError(1008, -1000, mKey);
                        return;
                    }
                    // Message 1 hands the scan start to shakeHandler.
                    getShakeHandler().sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Do nothing
        }
    };

    /**
     * Handles message 1 from the shake listener by starting at most one scan at a time.
     */
    private static Handler shakeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (EltavexKeyAgent.keyList == null) {
                        MiaodLogger.error(TAG, "key list is null");
                        return;
                    }
                    // A shake during a pending pre-scan turns it into a normal scan, so the next
                    // discovery opens instead of caching.
                    if (isScanPending()) {
                        // switch flag, means scanning done, begin open
                        setScanPending(false);
                    }
                    MiaodLogger.debug(TAG, "shake shake in");
                    // All of these must hold. Shakes repeated while a scan runs land in the else
                    // branch with scanStarted true and are only logged; -2013 means an empty key
                    // list or Bluetooth off while sensor use is enabled.
                    if (!isScanStarted() && keyList != null && keyList.size() > 0
                            && bluetoothManager.isBluetoothEnabled() && isSensorNeeded()) {
                        // prevent run more than once
                        setScanStarted(true);
                        setShakeMode(true);
                        // Vibrates 500 ms as feedback that the shake was accepted.
                        getVibrator().vibrate(500);
                        // begin scan immediately while shake shake
                        getBluetoothManager().startScan();
                        if (getActionListener() != null) {
                            getActionListener().scaningDevices();
                        }
                    } else {
                        MiaodLogger.debug(TAG, "shake shake ingroned isScaning ? " + isScanStarted() + " ");
                        if (!isScanStarted() && isSensorNeeded()) {
                            notifyError(1008, -2013, null);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Passed into buildOpenData for every command. getCurrentTime resets them to "000000" and the
     * local clock, and a successful network check replaces them with "001000" and the server Date
     * header time.
     */
    private static String overTimeStatus = "000000";
    private static long currentTime = 0;

    /**
     * Marks the attempt as opening, classifies the key and cancels a queued connect before
     * scheduling a new one. With error=true, an attempt that ended 1200 ms ago is delayed 3800 ms,
     * and one that ended over 5 s ago (or never, end time 0) is posted at once; error=false always
     * waits 100 ms.
     */
    private static void startOpenFlow(MDVirtualKey key, boolean error) {
        MiaodLogger.debug(TAG, "OpenDoorFlowBegin begin");
        opening = true;
        classifyKeyType(key);
        mKey = key;
        Runnable runnable = openDoorTask;
        if (runnable != null) {
            openDoorHandler.removeCallbacks(runnable);
        }
        if (error) {
            // keep at least five seconds after the last finished attempt
            long elapsed = System.currentTimeMillis() - openEndTime;
            if (elapsed < 5000) {
                openDoorHandler.postDelayed(openDoorTask, 5000 - elapsed);
                return;
            }
            openDoorHandler.post(openDoorTask);
            return;
        }
        openDoorHandler.postDelayed(openDoorTask, 100);
    }

    /**
     * Used by discovery and the connect retry; unlike openDoor it checks neither initialized nor
     * opening and does not arm the timeout.
     */
    public static void beginOpen(MDVirtualKey key, boolean error) {
        startOpenFlow(key, error);
    }

    /**
     * Blocking HTTP GET on the calling thread, so it is run from NetworkCheckThread. It uses a 300
     * ms connect timeout. On 200, currentTime becomes the response Date header in milliseconds (0
     * when the header is absent); other codes leave the values from getCurrentTime.
     */
    private static void startNetworkCheck() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://www.baidu.com/index.html");
            MiaodLogger.debug(TAG, "openConnection: ");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(300);// 300
            conn.connect();
            if (200 == conn.getResponseCode()) {
                MiaodLogger.debug(TAG, "200 == conn.getResponseCode: ");
                currentTime = conn.getDate();
                overTimeStatus = "001000";// 设置在线状态
            }
        } catch (Exception e) {
            MiaodLogger.debug(TAG, "Exception: ");
            overTimeStatus = "000000";// 设置离线状态
            timeCheckFailed = true;
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
            // once the check is marked done, later failures are dropped here
            if (timeCheckFailed) {
                return;
            }
            // Success and non-200 responses are marked finished too, so a pending TimeCheckTask
            // returns without forcing the offline status.
            timeCheckFailed = true;
        }
    }

    public static void runNetworkCheck() {
        startNetworkCheck();
    }

    /**
     * Resets to the offline status and local clock before the thread starts, so sends still get
     * valid values if the check never completes.
     */
    public static void getCurrentTime() {
        timeCheckFailed = false;
        overTimeStatus = "000000";
        currentTime = System.currentTimeMillis();
        new NetworkCheckThread().start();
    }


    /**
     * False both when the platform has no adapter and when it exists but is turned off.
     */
    public static boolean checkBluetoothEnable() {
        // 检测该平台是否有蓝牙设备，比如有些平板电脑是没有蓝牙设备的.。
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBtAdapter)
            return false;
        return mBtAdapter.isEnabled();
    }

    public static boolean checkBluetoothExist() {
        // 检测移动平台是否有蓝牙设备，比如有些平板电脑是没有蓝牙设备的.。
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBtAdapter) {
            return false;
        }
        return true;
    }

    public static void disableToast() {
        SdkConfig.debugEnabled = false;
    }

    public static void enableToast() {
        SdkConfig.debugEnabled = true;
    }

    /**
     * Runs only when surpriseNeeded is set; the task gets key, devTag and limit in that order and
     * answers through surpriseCallback.
     */
    public static void getSurprise(String key, String devTag, String limit) {
        if (EltavexKeyAgent.surpriseNeeded) {
            AdvertisementTask advertisementTask = new AdvertisementTask(appContext, null, surpriseCallback);
            advertisementTask.startTask(new String[]{key, devTag, limit});
        } else {
            MiaodLogger.debug(TAG, "Promotion not needed");
        }

    }

    // <--------------------------------------protocol callback
    // begin-------------------------------------->

    public static void handleReadMessage(final byte[] data, final int size) {
        parseReadBytes(data, size);
    }

    public static void notifyError(int type, int error, MDVirtualKey key) {
        reportError(type, error, key);
    }

    /**
     * Does nothing while a pre-scan is pending, and -2006 is only logged. -2028 keeps opening and
     * the timeout armed, so the attempt stays live; any other error ends it. With a listener set,
     * both onError overloads fire and a failure record (code 0) is saved; the GATT link is dropped
     * unless the override is set.
     */
    private static void reportError(int type, int error, MDVirtualKey key) {
        if (!scanPending) {
            if (error == -2006) {
                MiaodLogger.debug(TAG, "DEVICE_DISCONNECT");
                return;
            }
            openEndTime = System.currentTimeMillis();
            if (error != -2028) {
                opening = false;
                timeoutHandler.removeCallbacks(openTimeoutTask);
            }
            MDActionListener listener = actionListener;
            if (listener != null) {
                listener.onError(type, error);
                actionListener.onError(type, error, key);
                saveOpenRecord(0, 0, error);
            }
            if (!DeviceCompat.isOverride()) {
                MDBluetoothManager manager = bluetoothManager;
                if (manager != null) {
                    manager.disconnectGatt();
                }
            }
        }
    }

    /**
     * The record id is the current epoch milliseconds, and nothing is stored when
     * RecordCache.addRecord returns false. Online, the record is uploaded as a one-element JSON
     * array with its id; offline, it is written to a FileCache named by the id, which
     * syncOpenDoorRecords later uploads.
     */
    private static void saveOpenRecord(int code, long spendTime, int error) {
        boolean added = false;
        RecordCache detailInfo = new RecordCache(appContext);
        String uid = String.valueOf(System.currentTimeMillis());
        added = detailInfo.addRecord(uid);
        if (!added) {
            MiaodLogger.debug(TAG, "Add Open door saved failed");
            return;
        }
        OpenDoorInfo info = OpenDoorInfo.createOpenDetailRecord(mKey, code, spendTime, error);
        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);
        if (networkAvailable) {
            MiaodLogger.debug(TAG, "Open door saved");
            RegOpenLogTask regOpenLogTask = new RegOpenLogTask(appContext, null);
            String[] param = {" [ " + JsonHelper.toJson(info) + " ] ", uid};
            regOpenLogTask.startTask(param);
        } else {
            new FileCache(appContext, uid).write(JsonHelper.toJson(info));
        }

    }

    /**
     * Input parameter is bluetooth data, must pass the length.
     */
    private static void parseReadBytes(byte[] data, int size) {
        // Chunks arriving with no current key are dropped without a callback.
        if (null != mKey) {
            switch (mKey.type) {
                case 0:
                case 3:
                    // Types 0 and 3 accumulate chunks until the buffer exceeds 8 bytes and its
                    // last 4 bytes read as "95B4". Those 4 bytes and the first 4 are then cut off:
                    // a 20-byte buffer keeps the 12 bytes from index 4. Without the trailer it
                    // waits for more chunks.
                    byte[] temp = ByteUtils.subBytes(data, 0, size);
                    if (null != temp) { // 刷新数据源
                        responseBytes = ByteUtils.appendBytes(responseBytes, temp);
                    }
                    if (null != responseBytes && responseBytes.length > 8) {
                        byte[] endData = ByteUtils.subBytes(responseBytes, responseBytes.length - 4, 4);
                        String res = new String(endData);
                        if (CommonUtils.isNotEmpty(res) && res.equals("95B4")) {
                            temp = ByteUtils.subBytes(responseBytes, 4, responseBytes.length - 8);
                            responseBytes = temp;
                            parseOpenStatus();
                        }
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    // PacketBuilder.appendFrame reassembles the segments for types 4, 5 and 6. A null
                    // result or a tail other than FF, 03 or 00 ends the attempt with -2007.
                    responseBytes = PacketBuilder.appendFrame(responseBytes, data);
                    MiaodLogger.debug(TAG, "Final parsing resbytes " + CommonUtils.bytesToHex(responseBytes));
                    if (null != responseBytes) {
                        // The tail is taken from the newest chunk's data, not from the accumulated
                        // responseBytes.
                        String hexDataSubstring = PacketBuilder.extractType(data);
                        MiaodLogger.debug(TAG, "Parsed tair" + hexDataSubstring);
                        if (CommonUtils.isNotEmpty(hexDataSubstring) && (hexDataSubstring.equals("FF") ||
                                hexDataSubstring.equals("03") || hexDataSubstring.equals("00"))) {
                            parseOpenStatus();
                        } else {
                            MiaodLogger.debug(TAG, "Parsing failed");
                            reportError(1008, -2007, mKey);
                        }
                    } else {
                        reportError(1008, -2007, mKey);
                    }
            }
        }
    }

    /**
     * Reassembly buffer shared by the read callbacks; it is cleared on disconnect and right after
     * parsing.
     */
    private static byte[] responseBytes;

    /**
     * Cancels the timeout first so a parsed result is never followed by -2022. Status "0"
     * completes the attempt (when a listener is set), "2" reports -2003, "1" and any other
     * non-empty value report error 0, and an empty status reports -2007; scanStarted is cleared on
     * every path.
     */
    private static void parseOpenStatus() {
        timeoutHandler.removeCallbacks(openTimeoutTask);
        if (mKey != null) {
            String status = MDKeyProtocol.getInstance().parseStatus(responseBytes, mKey);
            MiaodLogger.debug(TAG, "parsing status: " + status);
            responseBytes = null; // clear response data buffer
            if (CommonUtils.isNotEmpty(status)) {
                if (status.equals("0")) {
                    if (actionListener != null) {
                        onOpenDone(MDKeyProtocol.getInstance().isResponseOk());
                    } else {
                        // 未知异常,sdk操作结束
                        MiaodLogger.error(TAG, "Error! is listener inited?");
                    }
                } else if (status.equals("1")) {
                    reportError(1008, 0, mKey);
                } else if (status.equals("2")) {
                    reportError(1008, -2003, mKey);
                } else {
                    reportError(1008, 0, mKey);
                }
            } else {
                // 解析异常
                reportError(1008, -2007, mKey);
            }
        } else {
            reportError(1008, -3005, mKey);
        }
        scanStarted = false;
    }

    /**
     * Chosen by mKey.type, matching the connect made in openDoorTask; a null key only logs.
     */
    private static void dispatchKeyCommand() {
        if (mKey != null) {
            MiaodLogger.noOp(TAG, "！！！send begin " + (System.currentTimeMillis() - openStartTime));
            switch (mKey.type) {
                case 0:
                case 3:
                    sendCjCommand();
                    break;
                case 4:
                case 6:
                    if (bBleResponseNeeded) {
                        sendNrfCommandWithResponse();
                    } else {
                        sendNrfCommandWithoutResponse();
                    }
                    break;
                case 5:
                    sendCsrCommand();
                    break;
                default:
                    break;
            }
            return;
        }
        MiaodLogger.noOp(TAG, "Key error");
    }

    /**
     * One wrapped payload in a single sendBytes call; a null payload sends nothing, and an
     * IOException is only logged.
     */
    private static void sendCjCommand() {
        byte[] data = MDKeyProtocol.getInstance().buildOpenData(mKey, overTimeStatus, currentTime);
        if (data != null) {
            try {
                bluetoothManager.sendBytes(PacketBuilder.wrapPayload(data));
            } catch (IOException e) {
                MiaodLogger.noOp(TAG, e.toString());
            }
        }
    }

    /**
     * The frame count uses integer division, so 48 bytes give frames 0 to 2 and any remainder
     * under 16 bytes gets no index. The queue is cleared before the frames are enqueued and
     * flushed together.
     */
    private static void sendNrfCommandWithResponse() {
        byte[] data = MDKeyProtocol.getInstance().buildOpenData(mKey, get_isOverTime(), get_CurrentTime());
        MiaodLogger.debug(TAG, "get_isOverTime(): " + get_isOverTime());
        MiaodLogger.debug(TAG, "request: " + MDKeyProtocol.toHexString(data));
        // the request is sent in 16 byte segments
        int count = data.length / 16;
        MiaodLogger.debug(TAG, "write data list size " + count);
        bluetoothManager.clearWriteQueue();
        for (int index = 0; index < count; index++) {
            bluetoothManager.enqueueWrite(PacketBuilder.buildBlockFrame(data, index));
        }
        bluetoothManager.flushWriteQueue();
    }

    /**
     * Writes each frame directly and sleeps the device write interval between them, blocking the
     * calling thread for count times that interval.
     */
    private static void sendNrfCommandWithoutResponse() {
        byte[] data = MDKeyProtocol.getInstance().buildOpenData(mKey, overTimeStatus, currentTime);
        Arrays.toString(data);
        int count = data.length / 16;
        MiaodLogger.debug(TAG, "write data without response, list size " + count);
        bluetoothManager.clearWriteQueue();
        for (int index = 0; index < count; index++) {
            bluetoothManager.writeToNrf(PacketBuilder.buildBlockFrame(data, index));
            SystemClock.sleep(DeviceCompat.getWriteInterval());
        }
        MiaodLogger.debug(TAG, "write data done");
    }

    /**
     * Same framing as the other write paths, with a fixed 10 ms sleep between CSR writes.
     */
    private static void sendCsrCommand() {
        byte[] data = MDKeyProtocol.getInstance().buildOpenData(mKey, overTimeStatus, currentTime);
        int count = data.length / 16;
        for (int index = 0; index < count; index++) {
            bluetoothManager.writeToCsr(PacketBuilder.buildBlockFrame(data, index));
            CommonUtils.sleep(10L);
        }
    }

    public static void runSyncOpenDoor() {
        syncOpenDoorRecords();
    }

    // 同步记录，同时只允许发送100条记录，超过限制的记录数暂不上传。
    private static synchronized void syncOpenDoorRecords() {
        RecordCache detailInfo = new RecordCache(appContext);
        MiaodLogger.debug(TAG, "ids: " + detailInfo.keysAsQuotedList());
        int count = 0;
        for (String id : detailInfo.getKeys()) {
            MiaodLogger.debug(TAG, "id is " + id);
            FileCache cache = new FileCache(appContext, id);
            if (cache.exists()) {
                MiaodLogger.debug(TAG, "sync open door info, file exist: " + cache.exists());
                String[] param = new String[2];
                param[0] = " [ " + cache.read() + " ] ";
                param[1] = id;
                count++;
                if (count < 100) {// 大于100的不进行同步。
                    RegOpenLogTask regOpenLogTask = new RegOpenLogTask(appContext, null);
                    regOpenLogTask.startTask(param);
                }
            } else {
                // remove dirty entry
                detailInfo.removeRecord(id);
                MiaodLogger.debug(TAG, "File " + id + "not exist");
            }
        }
    }


    public static void startCjConnect() {
        connectCjDevice();
    }

    public static void startKeyDevice() {
        connectKeyDevice();
    }

    public static void startPlainDevice() {
        connectPlainDevice();
    }

    /**
     * Splits keyData on "&#" and needs at least 7 fields: id, time, server_ssid, encrypted
     * server_id, encrypted dataPassword, address, pid, decrypted with a key derived from the id.
     * Empty data or fewer fields return a key with only the user fields set; any exception is
     * printed and the partly filled key is returned.
     */
    public synchronized static MDVirtualKey makeVirtualKey(Context activity,String userId,String userName,String community,String keyData) {
        MDVirtualKey key = new MDVirtualKey();
        if (CommonUtils.isNotEmpty(keyData)) {
            String[] split = keyData.split("&#");
            key.userId = userId;
            key.name = userName;
            key.community = community;
            if (split.length >= 7) {
                try {
                    key.id = split[0];
                    key.address = split[5];
                    key.server_ssid = split[2];
                    key.server_id = NativeCryptUtil.decryptPlain(MDVirtualKey.getDBKey(key.id), split[3]);
                    key.dataPassword = NativeCryptUtil.decryptPlain(MDVirtualKey.getDBKey(key.id), split[4]);
                    String encodePassword = split[4];
                    key.time = split[1];
                    key.id2 = key.getID2();

                    // embeded info
                    key.appKey = EltavexKeyAgent.appKey;
                    key.appPackage = activity.getPackageName();
                    key.pid = split[6];
                    classifyKeyType(key);
                    MiaodLogger.noOp(TAG, "key id: " + key.pid + " type: " + key.type);

                    // check if is invaid
                    int today = Calendar.getInstance().get(Calendar.YEAR) * 10000;
                    today = today + (Calendar.getInstance().get(Calendar.MONTH) + 1) * 100
                            + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                    if (null != key.time && today > Integer.valueOf(key.time)) {
                        key.invalid = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return key;
    }

    /**
     * String form of openDoor: builds the key, reports -2018 for one past its date, and otherwise
     * continues in openDoor(key).
     */
    public synchronized static void openDoor(Context activity,String userId,String username,String community,String keyData) {
        if (initialized == false)
            return;
        if (opening) {
            showBusyTip();
            return;
        }
        MDVirtualKey mKey = makeVirtualKey(activity,userId,username,community,keyData);
        MiaodLogger.debug(TAG, " synchronized open door begin");
        if (!mKey.invalid) {
            openDoor(mKey);
        } else {
            reportError(1008, -2018, mKey);
        }
    }

    public static long setOpenStartTime(long time) {
        EltavexKeyAgent.openStartTime = time;
        return time;
    }

    public static long setLastDetectTime(long time) {
        EltavexKeyAgent.lastDetectTime = time;
        return time;
    }

    public static Runnable getOpenTimeoutTask() {
        return openTimeoutTask;
    }

    public static Handler getTimeoutHandler() {
        return timeoutHandler;
    }

    public static void startOpenTimeout() {
        scheduleOpenTimeout();
    }

    public static void notifyBusy() {
        showBusyTip();
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Cancels the previous Timer and task, then starts a new daemon Timer that runs TimeCheckTask
     * once after 500 ms, giving the network check that long before the offline fallback.
     */
    public static void reScheduleTimer() {
        if (timeTimerTask != null) {
            timeTimerTask.cancel();
            timeTimerTask = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer.purge();
            timeTimer = null;
        }
        Timer localTimer = new Timer("GETCURRENTTIME", true);
        TimeCheckTask localTimerTask = new TimeCheckTask();
        localTimer.schedule(localTimerTask, 500);
        timeTimerTask = localTimerTask;
        timeTimer = localTimer;
    }

    public static MDActionListener getActionListener() {
        return actionListener;
    }

    public static boolean isScanPending() {
        return scanPending;
    }

    public static boolean isScanning() {
        return scanning;
    }

    public static boolean isShakeMode() {
        return shakeMode;
    }

    public static boolean isScanStarted() {
        return scanStarted;
    }

    public static boolean isRetried() {
        return retried;
    }

    public static int getSensorThreshold() {
        return sensorThreshold;
    }

    public static boolean isSensorNeeded() {
        return sensorNeeded;
    }

    public static Vibrator getVibrator() {
        return vibrator;
    }

    public static boolean isTimeCheckFailed() {
        return timeCheckFailed;
    }

    public static String setOverTimeStatus(String overTimeStatus) {
        EltavexKeyAgent.overTimeStatus = overTimeStatus;
        return overTimeStatus;
    }

    public static boolean isOpening() {
        return opening;
    }

    public static MDBluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    public static String getOverTimeStatus() {
        return overTimeStatus;
    }

    public static long get_CurrentTime() {
        return currentTime;
    }

    public static long getTimeStamp() {
        return currentTime;
    }

    public static String get_isOverTime() {
        return overTimeStatus;
    }

    public static long setOpenEndTime(long time) {
        EltavexKeyAgent.openEndTime = time;
        return time;
    }

    public static boolean setRetried(boolean tried) {
        retried = tried;
        return tried;
    }

    public static boolean setOpening(boolean value) {
        EltavexKeyAgent.opening = value;
        return value;
    }

    public static boolean setScanPending(boolean value) {
        scanPending = value;
        return value;
    }

    public static boolean setScanning(boolean value) {
        scanning = value;
        return value;
    }

    public static boolean setShakeMode(boolean value) {
        shakeMode = value;
        return value;
    }

    public static boolean setScanStarted(boolean value) {
        scanStarted = value;
        return value;
    }

    public static byte[] setResponseBytes(byte[] response) {
        responseBytes = response;
        return response;
    }

    /**
     * Called from connected and write_desdone to send the command once the link is ready.
     */
    public static void sendKeyCommand() {
        dispatchKeyCommand();
    }

    public static boolean setTimeCheckFailed(boolean failed) {
        timeCheckFailed = failed;
        return failed;
    }

    private static String TAG = "EltavexKeyAgent";

    /**
     * Static synchronized, so it holds the class lock for its whole run. When the ProguardChecker
     * check is positive, it reports 1010/-4001 and returns with initialized still false, so
     * openDoor stays a no-op. A first run sets the context and manager, loads the native library,
     * reads the app key, starts the record sync, reports first use and registers the shake
     * listener.
     */
    public static synchronized void init(Context context) {
        String name = context.getPackageName();
        MiaodLogger.debug(TAG, "Eltavex Sdk init time: " + Calendar.getInstance().get(Calendar.YEAR)
                + (Calendar.getInstance().get(Calendar.MONTH) + 1) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        ProguardChecker patent = new ProguardChecker();
        if (patent.iAmProguarded()) {
            reportError(1010, -4001, null);
            return;
        }
        // Runs on every init, including repeats.
        SdkConfig.setSdkName(context.getPackageName());
        // A repeated init only re-registers the shake listener, for example after
        // unregisterEltavexAgent removed it.
        if (EltavexKeyAgent.initialized) {
            // if no sensor on device, crash while listening
            if (EltavexKeyAgent.sensorManager != null && EltavexKeyAgent.vibrator != null) {
                EltavexKeyAgent.sensorManager.registerListener(EltavexKeyAgent.shakeListener,
                        EltavexKeyAgent.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);
            }
            // not need to init again if already initialized
            return;
        }
        EltavexKeyAgent.appContext = context.getApplicationContext();
        if (appContext != null) {
            EltavexKeyAgent.bluetoothManager = MDBluetoothManager.getInstance(appContext);
        }
        loadNativeLibrary();
        appKey = getAppKeyFromManifest(context);
        // syncOpenDoorRecords needs the same class lock that init holds, so the sync thread waits
        // until init returns.
        new Thread(syncOpenDoorTask).start();

        // 上传首次激活的记录
        reportFirstUse();
        // get sensor service and start listener
        EltavexKeyAgent.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        EltavexKeyAgent.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        EltavexKeyAgent.sensorManager.registerListener(EltavexKeyAgent.shakeListener,
                EltavexKeyAgent.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        // With openEndTime at 0, the first openDoor finds over 5 s elapsed and connects without
        // delay.
        EltavexKeyAgent.openStartTime = 0;
        EltavexKeyAgent.openEndTime = 0;

        EltavexKeyAgent.initialized = true;
    }

    /**
     * Uses "USED" as both the preferences file and the flag key. The flag is committed right after
     * the upload task starts, whatever that upload's outcome, so the first-use record is sent at
     * most once per install.
     */
    private static void reportFirstUse() {
        String key = "USED";
        SharedPreferences shared = EltavexKeyAgent.appContext
                .getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean b = shared.getBoolean(key, false);

        if (!b) {
            String tmp = String.valueOf(System.currentTimeMillis());
            String deviceInfo = JsonHelper.toJson(FirstUse.createFirstRecord(EltavexKeyAgent.appContext,
                    getAppKeyFromManifest(EltavexKeyAgent.appContext)));
            MiaodLogger.debug(TAG, deviceInfo);
            new SdkServiceTask(EltavexKeyAgent.appContext, null).startTask(new String[]{deviceInfo, tmp});
            // save used flag
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean(key, true);
            editor.commit();
        }
    }

    private static String getAppKeyFromManifest(Context context) {
        return readMetaData(context, "ELTAVEX_APP_KEY");
    }

    /**
     * Returns null when the meta-data bundle or the key is missing; an unknown package reports
     * 1008/-2008 and also returns null.
     */
    private static String readMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                value = bundle.getString(key);
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            reportError(1008, -2008, null);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the listener and sensor flag, shuts Bluetooth down and removes the shake listener.
     * initialized stays true, so a later init only re-registers the sensor, and registerBluetooth
     * must be called again because stopBluetooth cleared bluetoothRegistered.
     */
    public static synchronized void unregisterEltavexAgent() {
        actionListener = null;
        sensorNeeded = false;
        stopBluetooth();
        if (EltavexKeyAgent.sensorManager != null) {
            EltavexKeyAgent.sensorManager.unregisterListener(EltavexKeyAgent.shakeListener,
                    EltavexKeyAgent.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        }
        if (bluetoothManager != null) {
            bluetoothManager.unregisterStateReceiver();
        }
    }

    @Deprecated
    public static void myDeviceIsCorH(boolean isCorH) {
    }

    public static Handler getShakeHandler() {
        return shakeHandler;
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public static void setNeedSensor(Boolean needed) {
        sensorNeeded = needed;
    }

    public static void setNeedSurprise(boolean needed) {
        surpriseNeeded = needed;
    }

    public static void setSensorThreshold(int threshold) {
        sensorThreshold = threshold;
    }

    /**
     * When true, a disconnect only drops the GATT, and reportError skips its own disconnectGatt
     * call.
     */
    public static void setNotReCreateGatt(boolean override) {
        DeviceCompat.setOverride(override);
    }

    /**
     * Instance method that needs appContext, so init must have run; it plays the default
     * notification sound.
     */
    public void playTips() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(appContext.getApplicationContext(), notification);
        r.play();
    }


    public static void setDebugMode(int debugModel) {
        MiaodLogger.enableForKey(debugModel);
    }


    /**
     * Runs the same checks as openDoor(key), then sets surpriseNeeded after the open starts, so
     * the flag affects later getSurprise calls.
     */
    public static void openDoor(MDVirtualKey key, boolean shouldShowSurprise) {
        if (initialized == false) {
            return;
        }
        if (opening) {
            showBusyTip();
            return;
        }

        openDoor(key);
        EltavexKeyAgent.surpriseNeeded = shouldShowSurprise;
    }


    /**
     * Inserts colons into a bare hex address: "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6", and only
     * the first 12 characters are used. Empty input, input shorter than 12 and input already
     * containing a colon all give null.
     */
    private static String formatMacAddress(String origin) {
        StringBuilder sb = new StringBuilder();
        if (CommonUtils.isNotEmpty(origin) && origin.length() >= 12 && origin.indexOf(":") == -1) {
            sb.append(origin.substring(0, 2) + ":");
            sb.append(origin.substring(2, 4) + ":");
            sb.append(origin.substring(4, 6) + ":");
            sb.append(origin.substring(6, 8) + ":");
            sb.append(origin.substring(8, 10) + ":");
            sb.append(origin.substring(10, 12));
            return sb.toString();
        }
        return null;
    }

    /**
     * A null key reports -3005 even before init. The key is classified and stored before the other
     * checks, so each error carries it. Clearing scanPending keeps reportError from staying
     * silent. With no adapter, -2019 is reported and the enable check then also fails with -2002.
     * When every check passes, the retry flag is reset, the 8 s timeout is armed and the flow
     * starts with error=true.
     */
    public static void openDoor(MDVirtualKey key) {
        if (key == null) {
            reportError(1008, -3005, null);
            return;
        }
        if (initialized == false) {
            return;
        }
        if (opening) {
            showBusyTip();
            return;
        }
        MiaodLogger.debug(TAG, "Open door");
        scanPending = false;
        classifyKeyType(key);
        mKey = key;
        MiaodLogger.noOp(TAG, "Opendoor begin,key id: " + mKey.pid + " type: " + mKey.type);
        if (TextUtils.isEmpty(EltavexKeyAgent.appKey)) {
            MiaodLogger.error(TAG, "APP_KEY can not be empty");
            reportError(1008, -1000, key);
            return;
        }
        if (MDNativeKeyUtil.isKeyExpired(key)) {
            reportError(1008, -2018, key);
            return;
        }
        // 检测移动平台是否有蓝牙设备，比如有些平板电脑是没有蓝牙设备的.。
        if (!checkBluetoothExist()) {
            reportError(1008, -2019, null);
        }
        if (!checkBluetoothEnable()) {
            MiaodLogger.error(TAG, "device's bluetooth not open");
            reportError(1008, -2002, key);
            return;
        }
        if (TextUtils.isEmpty(mKey.address)) {
            MiaodLogger.error(TAG, "target device's mac address is empty");
            reportError(1008, -2001, key);
            return;
        }
        retried = false;
        scheduleOpenTimeout();
        startOpenFlow(key, true);
    }

    /**
     * With a pre-scan pending it only clears the flag and notifies; the running scan's next
     * discovery then goes down the open path because scanning was not set.
     */
    public static void scanDevices() {
        MiaodLogger.debug(TAG, "Scan Device");
        if (keyList == null) {
            MiaodLogger.error(TAG, "key list is null");
            return;
        }
        if (scanPending) {
            // 从摇一摇转化成开门,避免添加监听
            scanPending = false;
            if (actionListener != null) {
                actionListener.scaningDevices();
            }
            return;
        }
        if (opening) {
            showBusyTip();
            return;
        }
        // A key detected within the last 10 s is reported again without a new scan.
        if (mPreScanKey != null && !isDetectExpired()) {
            MiaodLogger.debug(TAG, "Already got a key!");
            if (actionListener != null) {
                actionListener.findAvaliableKey(mPreScanKey);
            }
            return;
        }
        // scanning makes discovery pass the first key to findAvaliableKey instead of opening it;
        // mPreScanKey is cleared so a stale key cannot be reused.
        if (!scanStarted) {
            scanStarted = true;

            scanning = true;

            mPreScanKey = null;

            MiaodLogger.debug(TAG, "Scan device begin");
            bluetoothManager.startScan();
            if (actionListener != null) {
                actionListener.scaningDevices();
            }
        }
    }

    public static void setMDActionListener(MDActionListener listener) {
        EltavexKeyAgent.actionListener = listener;
    }

    /**
     * Needs the manager created by init and runs once until stopBluetooth. If Bluetooth is off, it
     * asks the user to enable it with request code 1028, whose answer arrives in the activity's
     * onActivityResult; setup continues without waiting for that answer.
     */
    public static void registerBluetooth(Activity activity) {
        MiaodLogger.debug(TAG, "Reg bt begin");
        if (bluetoothManager == null) {
            return;
        }
        if (bluetoothRegistered) {
            return;
        }
        // 打开蓝牙设备
        final BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null) {
            if (!mBtAdapter.isEnabled()) {
                // 弹出对话框提示用户是后打开
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enabler, 1028);
            }
        }
        bluetoothManager.initBluetooth();
        bluetoothManager.registerStateReceiver();
        bluetoothManager.setListener(bluetoothListener);
        bluetoothManager.resetConnections();
        bluetoothRegistered = true;
    }

    /**
     * 将连接好的蓝牙端关闭
     */
    private static void stopBluetooth() {
        // Any exception is caught, including the NullPointerException thrown when init never
        // created the manager, so unregister still reaches the sensor step.
        try {
            bluetoothManager.resetConnections();
            bluetoothManager.shutdownServices();
            bluetoothRegistered = false;
        } catch (Exception e) {
        }
    }

    /********** 判断设备类型 ************ */
    private static void classifyKeyType(MDVirtualKey key) {
        // Assigns only 3 or 4. BLZX is checked before MD, so "BLZXMD" gives 3. "blzxh-01" becomes
        // "BLZXH-01" and gives 4, "MDA2" gives 3 and "XMD9" gives 4. A null or empty pid, or one
        // with neither tag, gives 3.
        if (null == key.pid || key.pid.length() == 0) {
            key.type = 3;
            return;
        }
        if (!key.pid.trim().toUpperCase().contains(typeTagBlzx) && !key.pid.trim().toUpperCase().contains(typeTagMd)) {
            key.type = 3;
            return;
        }
        if (key.pid.trim().toUpperCase().contains(typeTagBlzx)) {
            if (key.pid.trim().toUpperCase().contains("BLZXC") || key.pid.trim().toUpperCase().contains("BLZXH")) {
                key.type = 4;
            } else {
                key.type = 3;
            }
            return;
        }
        if (key.pid.trim().toUpperCase().contains(typeTagMd) && !key.pid.trim().toUpperCase().contains("MDA")) {
            key.type = 4;
        } else {
            key.type = 3;
        }
    }

    /**
     * Runs the blocking HTTP check off the calling thread; Android throws
     * NetworkOnMainThreadException for network calls on the main thread. Its private constructor
     * limits creation to this class.
     */
    public static class NetworkCheckThread extends Thread {
        private NetworkCheckThread() {
        }

        @Override
        public void run() {
            super.run();
            runNetworkCheck();
        }
    }

    /********** 网络时间校正线程 ************ */
    private static Timer timeTimer = null;
    /**
     * Replaced by reScheduleTimer, which cancels the previous task before scheduling a new one.
     */
    private static TimeCheckTask timeTimerTask = null;

    // 用于网络异常
    public static class TimeCheckTask extends TimerTask {
        @Override
        public void run() {
            // Leaves a finished network check's values alone; otherwise, 500 ms after scheduling,
            // it forces the offline status and marks the check finished.
            if (isTimeCheckFailed()) {
                return;
            }
            setOverTimeStatus("000000");// 设置脱机状态
            setTimeCheckFailed(true);
        }
    }

}
