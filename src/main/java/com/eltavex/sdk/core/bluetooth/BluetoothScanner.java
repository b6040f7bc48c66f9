/*
 * Runs one Bluetooth scan at a time through a singleton, and reports the result to a
 * caller-supplied scan handler. The handler receives what 1001 with the matching key or device in
 * obj, or what 1002 when nothing matched in time. On API 18 and later the scan uses LE; otherwise
 * it uses classic discovery through a broadcast receiver. Each found device goes through
 * onScanResult, which matches by scanMode: mode 1 checks every key in EltavexKeyAgent.keyList,
 * mode 2 checks one target key, and mode 3 checks SmartKey_ device names. A timeout posted
 * scanDelay ms after the start goes to stateHandler, which either reports failure or, after a BLE
 * scan, retries as a classic mode-3 scan. Scan mode, adapter, handler and the last device seen are
 * shared instance state, while bleMode is static.
 */
package com.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BluetoothScanner {
    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private static BluetoothScanner instance;
    private Handler scanHandler;
    /**
     * Milliseconds before scanTimeoutTask fires. startScan sets it to 6000 when any key has type 6
     * and to 4000 otherwise; the other start paths reuse whatever value was last set.
     */
    private int scanDelay = 4000;
    private MDVirtualKey targetKey;
    private final int bleTimeout = 6000;
    private final int classicTimeout = 4000;

    /**
     * The address and name of the most recently reported device, written by onScanResult and read
     * by the matching helpers. This makes them valid only inside that synchronized call.
     */
    private String deviceAddress;
    private String deviceName;
    /* 1 代表NormalScan, 2代表ScanForKey */
    private int scanMode = 2;
    /**
     * Non-null only while the receiver is registered. registerReceivers checks it to avoid
     * registering twice, and finishDiscovery unregisters it and clears it.
     */
    private DiscoveryReceiver receiver;

    private boolean matched = false;
    /**
     * Static, so the value set by the last start path applies to every later start and finish.
     * initBleScan sets it to true (false below API 18) and initClassicScan sets it to false.
     */
    private static boolean bleMode = true;
    private String logTag = "BluetoothScan";
    /**
     * Created on the thread that builds the singleton, so the timeout runs on that thread's
     * Looper.
     */
    Handler timerHandler = new Handler();
    private static boolean found = false;
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback leScanCallback = null;
    /**
     * Deduplicates LE callbacks, which can report the same device many times. It is cleared at
     * each BLE start so that devices from the previous scan can be reported again.
     */
    private List<BluetoothDevice> scannedDevices = new ArrayList<BluetoothDevice>();
    private int bleCheckWhat = 1000;
    private int retryWhat = 1;
    private int timeoutWhat = 0;
    /**
     * After a BLE scan, the scan switches to a classic mode-3 retry unless isFound() is true or a
     * type-6 key exists, in which case it times out. After a classic scan it always times out,
     * which ends in message 1002.
     */
    private Runnable scanTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (isBleMode()) {
                setMatched(BluetoothScanner.this, true);
                getLogTag(BluetoothScanner.this);
                if (isFound() || hasType6Key()) {
                    getStateHandler(BluetoothScanner.this).sendEmptyMessage(getTimeoutWhat(BluetoothScanner.this));
                } else {
                    getStateHandler(BluetoothScanner.this).sendEmptyMessage(getRetryWhat(BluetoothScanner.this));

                }

            } else {
                getLogTag(BluetoothScanner.this);
                setMatched(BluetoothScanner.this, true);
                getStateHandler(BluetoothScanner.this).sendEmptyMessage(getTimeoutWhat(BluetoothScanner.this));

            }


        }
    };

    @SuppressLint("NewApi")
    private BluetoothScanner(Context context) {
        this.context = context;
        // The LE callback is built only on API 18 and later; below that, leScanCallback stays null
        // and only classic discovery is used.
        if (SdkConfig.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            leScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                    getLogTag(BluetoothScanner.this);
                    String address = device.getAddress();
                    // BluetoothDevice equality compares addresses, so each address is dispatched
                    // at most once per BLE scan.
                    if (!getScannedDevices(BluetoothScanner.this).contains(device)) {
                        getScannedDevices(BluetoothScanner.this).add(device);
                        dispatchScanResult(BluetoothScanner.this, device);
                        MiaodLogger.debug(getLogTag(BluetoothScanner.this), "Device found" + device.getAddress());

                    }
                }
            };
        }


    }

    /**
     * The Context from the first call is kept and used for every later receiver registration; the
     * contexts passed in later calls are ignored.
     */
    public static BluetoothScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothScanner(context);
        }
        return instance;
    }

    /**
     * One receiver instance is registered for three actions, so finishDiscovery needs only one
     * unregister call.
     */
    public void registerReceivers() {
        if (receiver == null) {
            receiver = new DiscoveryReceiver();
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            context.registerReceiver(receiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            context.registerReceiver(receiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(receiver, filter);
        }

    }

    @SuppressLint("NewApi")
    private void startDiscovery(boolean bleMode) {
        MiaodLogger.debug(logTag, "discoveryOnline ble? " + BluetoothScanner.bleMode);


        registerReceivers();

        BluetoothAdapter adapter = bluetoothAdapter;
        if (bluetoothAdapter.isDiscovering()) {
            MiaodLogger.debug(logTag, "Scanning");

        } else {
            MiaodLogger.debug(logTag, "Not Scanning");
        }
        try {
            // Any running discovery or LE scan is stopped first so that two scans never overlap.
            // Exceptions from stopping are printed and otherwise ignored.
            adapter.cancelDiscovery();
            if (SdkConfig.isApi18OrLater()) {
                adapter.stopLeScan(leScanCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (BluetoothScanner.bleMode && SdkConfig.isApi18OrLater()) {
            scannedDevices.clear();


            if (bluetoothAdapter.startLeScan(leScanCallback)) {
                MiaodLogger.debug(logTag, "BLE scan begin!");
            } else {
                MiaodLogger.debug(logTag, "BLE scan Error!");

            }
        } else {
            MiaodLogger.debug(logTag, "startDiscovery!");
            bluetoothAdapter.startDiscovery();
        }


        // Removing the pending task before reposting keeps one timeout per scan. A restart
        // therefore pushes the deadline out by a full scanDelay.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(scanTimeoutTask);
            timerHandler.postDelayed(scanTimeoutTask, scanDelay);
        }


    }

    @SuppressLint("NewApi")
    public void finishDiscovery(boolean newMethod, MDVirtualKey key, BluetoothDevice device) {
        MiaodLogger.debug(logTag, "FinishDiscovery ");
        if (timerHandler != null) {
            timerHandler.removeCallbacks(scanTimeoutTask);
        }

        if (this.bluetoothAdapter != null) {
            // The kind of scan stopped here follows the static bleMode at the time of the call.
            if (BluetoothScanner.bleMode && SdkConfig.isApi18OrLater()) {

                this.bluetoothAdapter.stopLeScan(leScanCallback);

            } else {
                this.bluetoothAdapter.cancelDiscovery();
            }
        }


        if (this.receiver != null) {
            context.unregisterReceiver(receiver);
            this.receiver = null;
        }
        if (this.scanHandler != null) {
            MiaodLogger.debug(logTag, "finishDiscovery scanHandler not null");
            if (newMethod) {
                Message message = new Message();
                if (key != null) {
                    message.obj = key;
                    MiaodLogger.debug(logTag, "get key" + key.address);

                } else if (device != null) {
                    message.obj = device;

                    MiaodLogger.debug(logTag, "device is not null");
                }

                message.what = 1001;
                scanHandler.sendMessage(message);


            } else {

                MiaodLogger.error(logTag, "Device discover return false");
                Message message = new Message();
                message.what = 1002;
                scanHandler.sendMessage(message);
            }
        }


    }

    public class DiscoveryReceiver extends BroadcastReceiver {

        private DiscoveryReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Classic results are not deduplicated, so the same device can reach onScanResult
                // more than once.
                dispatchScanResult(BluetoothScanner.this, device);
                MiaodLogger.debug(getLogTag(BluetoothScanner.this), "Get device by tk : " + device.getAddress());
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                return;
            }
            BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action);
        }
    }

    /**
     * Removes the colons from the scanned address and compares it exactly, case-sensitively, with
     * the stored code. For example, "AA:BB:CC:DD:EE:FF" matches "AABBCCDDEEFF" but not
     * "aabbccddeeff". If either value is empty, the result is false.
     */
    private boolean matchAddress(String deviceCode, String address) {
        boolean equals = false;
        if (CommonUtils.isNotEmpty(address)) {
            address = address.replaceAll(":", "");
            if (CommonUtils.isNotEmpty(deviceCode)) {
                if (deviceCode.equals(address)) {
                    equals = true;
                }
            }
        }

        return equals;
    }

    /**
     * Runs on the constructing thread. A timeout code ends in 1002. A retry code sleeps 100 ms,
     * blocking this thread, and then starts a mode-3 classic scan with the same scan handler. The
     * BLE-check code switches back to BLE, or fails below API 18.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MiaodLogger.debug(getLogTag(BluetoothScanner.this), "Detect device failed :  " + msg.what);
            if (msg.what == getTimeoutWhat(BluetoothScanner.this)) {
                finishDiscovery(false, null, null);
            } else if (msg.what == getRetryWhat(BluetoothScanner.this)) {
                CommonUtils.sleep(100L);

                startClassicScan(BluetoothScanner.this, getScanHandler(BluetoothScanner.this));
            } else if (msg.what == getBleCheckWhat(BluetoothScanner.this)) {
                CommonUtils.sleep(100L);
                if (SdkConfig.isApi18OrLater()) {
                    setBleMode(true);

                    startBleScan(BluetoothScanner.this, getScanHandler(BluetoothScanner.this));
                } else {
                    finishDiscovery(false, null, null);
                }

            }

        }

    };

    /**
     * EltavexKeyAgent.keyList must be non-null here. Unlike findMatchingKey, this method does not
     * check.
     */
    public boolean hasType6Key() {

        // Returns on the first key with type 6, and returns false for an empty list.
        for (MDVirtualKey key : EltavexKeyAgent.keyList) {
            if (key.type == 6) {
                return true;
            }
        }

        return false;
    }

    /**
     * For example, a key list that contains any type-6 key gives a 6000 ms window; otherwise the
     * window is 4000 ms. The scan then starts in mode 1.
     */
    public void startScan(Handler scanHandler) {
        if (hasType6Key()) {
            scanDelay = 6000;
        } else {
            scanDelay = 4000;
        }
        initBleScan(scanHandler);
    }

    /**
     * Neither bleMode nor scanDelay is changed here, so this scan uses whatever the previous start
     * left in place.
     */
    public void startScanForKey(Handler scanHandler, MDVirtualKey key) {
        scanMode = 2;
        targetKey = key;
        this.scanHandler = scanHandler;
        this.matched = false;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        startDiscovery(bleMode);

    }

    private void initBleScan(Handler scanHandler) {
        scanMode = 1;
        this.scanHandler = scanHandler;
        matched = false;
        bleMode = true;
        // Below API 18 the mode stays 1 but bleMode becomes false, so startDiscovery falls back to
        // classic discovery.
        if (SdkConfig.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleMode = false;

        }

        MiaodLogger.debug(logTag, "Try to get adapter");

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        startDiscovery(bleMode);

    }

    @SuppressLint("NewApi")
    private synchronized void onScanResult(BluetoothDevice device) {
        deviceName = device.getName();
        deviceAddress = device.getAddress();


        MiaodLogger.debug(logTag, "scan device call back" + deviceAddress);
        if (this.scanMode == 1) {
            MDVirtualKey matchingKey = findMatchingKey();
            if (matchingKey != null) {
                matched = true;
                // An empty stored address is filled in from the scanned one, for example
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Later scans can then match this key
                // by address.
                if (CommonUtils.isEmpty(matchingKey.address)) {
                    matchingKey.address = deviceAddress.replaceAll(":", "");
                }
                finishDiscovery(true, matchingKey, null);
            }

        } else if (this.scanMode == 2) {
            if (matchesKey(targetKey)) {
                matched = true;
                if (CommonUtils.isEmpty(targetKey.address)) {
                    targetKey.address = deviceAddress.replaceAll(":", "");
                }
                finishDiscovery(true, targetKey, null);
            }
        } else if (this.scanMode == 3) {
            // Mode 3 reports the BluetoothDevice itself, because there is no key to return.
            if (matchesSmartKeyName()) {
                matched = true;
                finishDiscovery(true, null, device);
            }
        }
    }

    /**
     * A key that has an address is matched only by address. Otherwise the device name must equal
     * server_ssid exactly, and both must be non-empty.
     */
    private boolean matchesKey(MDVirtualKey key) {

        if (CommonUtils.isNotEmpty(key.address)) {
            return matchAddress(key.address, deviceAddress);
        } else {
            return namesMatch(deviceName, key.server_ssid);
        }

    }

    private boolean namesMatch(String n1, String n2) {
        return CommonUtils.isNotEmpty(n1) && CommonUtils.isNotEmpty(n2) && n1.equals(n2);
    }

    /**
     * Returns null for a null or empty key list, and otherwise returns the first key that matches
     * the last scanned device.
     */
    private MDVirtualKey findMatchingKey() {
        List<MDVirtualKey> keyList = EltavexKeyAgent.keyList;
        if (keyList == null) {
            return null;
        }
        if (keyList.size() == 0) {
            return null;
        }


        for (MDVirtualKey key : EltavexKeyAgent.keyList) {
            if (matchesKey(key)) {
                MiaodLogger.debug(logTag, "Check key: key is " + key.address + " type " + key.type);
                return key;
            }
        }

        MiaodLogger.debug(logTag, "No key matched!");

        return null;
    }

    /**
     * Mode 3 accepts names that start with "SmartKey_". In BLE mode the name must end in L or B.
     * In classic mode it must end in L or E, and a B ending also sets
     * EltavexKeyAgent.mBLE_Supported.
     */
    private boolean matchesSmartKeyName() {
        boolean equals = false;
        if (bleMode) {
            // For example, "SmartKey_01B" is accepted here, while "SmartKey_01E" is accepted only
            // by the classic branch below.
            if (CommonUtils.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_") && (deviceName.endsWith("L") || deviceName.endsWith("B"))) {
                equals = true;
            }
        } else {

            if (CommonUtils.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_") && (deviceName.endsWith("L") || deviceName.endsWith("E"))) {
                equals = true;
            } else if (CommonUtils.isNotEmpty(deviceName) && deviceName.startsWith("SmartKey_") && deviceName.endsWith("B")) {
                EltavexKeyAgent.mBLE_Supported = true;
                equals = true;
            }

        }
        return equals;
    }

    /**
     * These static helpers give the anonymous handler, the task and the inner receiver access to
     * private members. Each one only reads, writes or forwards a single value, and the setters
     * return the value they were given.
     */
    public static String getLogTag(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.logTag;
    }

    public static List getScannedDevices(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.scannedDevices;
    }

    public static int getTimeoutWhat(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.timeoutWhat;
    }

    public static Handler getStateHandler(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.stateHandler;
    }

    public static int getRetryWhat(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.retryWhat;
    }

    public static Handler getScanHandler(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.scanHandler;
    }

    public static int getBleCheckWhat(BluetoothScanner bluetoothScanner) {
        return bluetoothScanner.bleCheckWhat;
    }

    public static boolean setBleMode(boolean bleMode) {
        BluetoothScanner.bleMode = bleMode;
        return bleMode;
    }

    public static boolean setMatched(BluetoothScanner bluetoothScanner, boolean matched) {
        bluetoothScanner.matched = matched;
        return matched;
    }

    public static boolean isBleMode() {
        return bleMode;
    }

    public static boolean isFound() {
        return found;
    }

    public static void dispatchScanResult(BluetoothScanner bluetoothScanner, BluetoothDevice device) {
        bluetoothScanner.onScanResult(device);
    }

    public static void startBleScan(BluetoothScanner bluetoothScanner, Handler scanHandler) {
        bluetoothScanner.initBleScan(scanHandler);
    }

    public static void startClassicScan(BluetoothScanner bluetoothScanner, Handler scanHandler) {
        bluetoothScanner.initClassicScan(scanHandler);
    }

    /**
     * Mode 3 with bleMode false, reusing the current scanDelay. When this scan times out,
     * scanTimeoutTask goes straight to the timeout path, so a failed retry ends with 1002.
     */
    private void initClassicScan(Handler scanHandler) {
        scanMode = 3;
        this.scanHandler = scanHandler;
        this.matched = false;
        bleMode = false;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        startDiscovery(bleMode);
    }
}
