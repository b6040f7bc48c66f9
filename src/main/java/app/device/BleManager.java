/*
 * Finds nearby BLE locks whose advertised names contain "Slock" or "Sk", matches them to device
 * mappings stored in DevicePrefs, and runs an unlock exchange over GATT with one accepted device.
 * Scan callbacks fill pendingDevices while monitorScanResults polls them on a worker thread.
 * handleDevice then checks availability, binding rules and the validity window before connectGatt
 * starts the callback chain: read the FFF4 token, AES-encrypt it with the stored key and write it
 * to FFF3 behind a 0x01 byte. For type "0601" devices a second encrypted write behind 0x02
 * follows, then a battery read from FFF5. getInstance must run first, and setCallback should run
 * before a scan so results are delivered.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.device.info.DevicePrefs;
import app.device.info.ValueStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleManager {
    /**
     * Cleared at the start of handleDevice; the monitor only reads it, taking its last element as
     * a fallback device at tick 5 when nothing is pending.
     */
    public static List<BleDevice2> allDevices;
    /**
     * Devices from pendingDevices whose stored mapping allows them; filled by the monitor thread
     * and cleared after each hand-off.
     */
    public static List<BleDevice2> matchedDevices;

    /**
     * Set once by the first getInstance call; when location permission is missing the code casts
     * it to Activity, so that first call should pass an Activity.
     */
    public static Context context;

    /**
     * Guards startScan and startScanForName against starting a second scan; cleared by
     * stopScanAndClose (only when a scan callback exists) and on the monitor's last tick.
     */
    public boolean scanStarted = false;
    public ExecutorService executor;
    /**
     * Selects the handler for each characteristic read: false sends it to onTokenRead, true to
     * onReadResult. Set by readCharacteristicData after it requests the second FFF4 read, cleared
     * once the battery result is processed.
     */
    public boolean readPending = false;
    /**
     * Set once onReadResult has handled the second FFF4 value, so the following read result is
     * treated as the battery reading.
     */
    public boolean writePending = false;
    public static BleManager instance;
    /**
     * Device whose token write is in flight; set by onTokenRead, read by the write callback and
     * the battery check, cleared by disconnectLater.
     */
    public BleDevice2 currentDevice;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothManager bluetoothManager;
    /**
     * Scan hits for the current scan; the scan callback adds, the monitor reads them on each tick
     * and clears them on hand-off.
     */
    public static Set<BleDevice2> pendingDevices;
    public BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Static connection, set on every connection state change and closed by stopScanAndClose.
     * Separate from bluetoothGatt, which holds the value returned by connectGatt and is closed
     * before each new scan.
     */
    public static BluetoothGatt gatt;
    public BluetoothGatt bluetoothGatt;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * getInstance must first run on a thread with a Looper; delayed disconnects run on that
     * thread.
     */
    public Handler handler = new Handler();
    public DeviceDao callback;
    /**
     * True until readCharacteristicData starts the "0601" follow-up; a failed write while true is
     * reported to the callback, while false it only disconnects. onReadResult sets it back to
     * true.
     */
    public boolean ready = true;
    /**
     * Comma-joined names already accepted in the current scan; a name found anywhere in this
     * string counts as seen, e.g. after ",Slock12" the name "Slock1" is skipped.
     */
    public String deviceNames = "";
    /**
     * Reset by both start methods; the first GATT status 133 sets it to 1 and rescans, so 133
     * triggers at most one rescan per start call.
     */
    public int retryCount=0;
    /**
     * Set after handleDevice calls connectGatt and cleared at each scan start, so one scan leads
     * to at most one connection attempt from handleDevice.
     */
    public boolean connecting = false;
    /**
     * Double-checked lazy creation; adapter, manager, context and collections are assigned only
     * inside the first creation, so later calls with another context keep the first one.
     */
    public static BleManager getInstance(Context rt) {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();

                    bluetoothManager = BluetoothHelper.getInstance(rt).getBluetoothManager();
                    bluetoothAdapter = BluetoothHelper.getInstance(rt).getBluetoothAdapter();
                    context = rt;
                    pendingDevices = new HashSet<>();
                    allDevices = new ArrayList<>();
                    matchedDevices = new ArrayList<>();
                }
            }
        }
        return instance;
    }

    /**
     * 检查蓝牙是否已启用
     *
     * @return true 如果蓝牙已启用，否则 false
     */
    public boolean isBluetoothEnabled() {
        // Uses the adapter stored by getInstance, so getInstance must have run before this.
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 扫描设备
     */

    public void scanForDevice(String targetName) {
        // Closes the previous connection so a rescan after a failed connect starts without the old
        // handle.
        if(bluetoothGatt!=null){
            bluetoothGatt.close();
        }
        // Clearing the seen names and the connecting flag lets earlier devices be accepted again
        // and allows a fresh connection attempt.
        deviceNames = "";
        connecting=false;
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String deviceName = device.getName();
                // Accepts only the exact target name, and only if it also contains "Slock" or
                // "Sk"; a target without either never matches and the scan ends on the monitor's
                // timeout.
                if (deviceName != null&&deviceName.equals(targetName)) {
                    if((deviceName.contains("Slock")||deviceName.contains("Sk"))&&!deviceNames.contains(deviceName)){
                        BleDevice2 bleDevice = BleDevice2.create(deviceName, device.getAddress(), scanRecord, rssi, device);
                        if(!deviceNames.contains(deviceName)){
                            deviceNames += ","+deviceName;
                            pendingDevices.add(bleDevice);
                        }
                    }
                }

                pendingDevices.size();
            }


        };
        // Legacy LE scan API; results arrive on callbacks while monitorScanResults polls on its
        // own thread.
        bluetoothAdapter.startLeScan(scanCallback);
        monitorScanResults();
    }

    /**
     * 扫描设备
     */
    @SuppressLint("WrongConstant")
    public void startScanForName(String deviceName) {
        // A new start gives the status-133 rescan in connectGatt another chance.
        this.retryCount=0;
        // With Bluetooth off the callback is reset and no scan starts.
        if (!isBluetoothEnabled()) {
            if (callback != null) {
                callback.reset();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, missing coarse location blocks the scan; the permission result
            // arrives asynchronously, so this call returns and the caller has to call again after
            // the grant.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.BLUETOOTH"
                }, 1);
                // When the rationale should be shown, the same request is issued a second time.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        (Activity) context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            "android.permission.BLUETOOTH_ADMIN",
                            "android.permission.BLUETOOTH"
                    }, 1);
                }
                return;
            }
            // flush runs before every scan start, even when scanStarted turns the start into a
            // no-op.
            if (callback != null) {
                callback.flush();
            }
            if (!scanStarted) {
                scanForDevice(deviceName);
                scanStarted = true;
            }
        } else {
            // Below API 23 runtime permissions do not apply, so the scan starts directly.
            if (callback != null) {
                callback.flush();
            }
            if (!scanStarted) {
                scanForDevice(deviceName);
                scanStarted = true;
            }
        }


    }

    /**
     * 扫描设备
     */
    @SuppressLint("WrongConstant")
    public void startScan() {
        // Same gating as startScanForName, but the scan accepts every name containing "Slock" or
        // "Sk" instead of one target name.
        this.retryCount=0;
        if (!isBluetoothEnabled()) {
            if (callback != null) {
                callback.reset();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.BLUETOOTH"
                }, 1);
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        (Activity) context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            "android.permission.BLUETOOTH_ADMIN",
                            "android.permission.BLUETOOTH"
                    }, 1);
                }
                return;
            }
            if (callback != null) {
                callback.flush();
            }
            if (!scanStarted) {
                scanForDevices();
                scanStarted = true;
            }
        } else {
            if (callback != null) {
                callback.flush();
            }
            if (!scanStarted) {
                scanForDevices();
                scanStarted = true;
            }
        }


    }

    /**
     * 扫描设备
     */
    public void scanForDevices() {
        // Same setup as scanForDevice; only the name filter differs.
        if(bluetoothGatt!=null){
            bluetoothGatt.close();
        }
        deviceNames = "";
        connecting=false;
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String deviceName = device.getName();
                if (deviceName != null) {
                    // Each name containing "Slock" or "Sk" is added once per scan, with
                    // deviceNames providing the de-duplication.
                    if((deviceName.contains("Slock")||deviceName.contains("Sk"))&&!deviceNames.contains(deviceName)){
                        BleDevice2 bleDevice = BleDevice2.create(deviceName, device.getAddress(), scanRecord, rssi, device);
                        pendingDevices.add(bleDevice);
                        if(!deviceNames.contains(deviceName)){
                            deviceNames += ","+deviceName;
                        }
                    }
                }

            }
        };
        bluetoothAdapter.startLeScan(scanCallback);
        monitorScanResults();

    }

    /**
     * Second-phase read handler for "0601" devices, reached when readPending is true. With
     * writePending false it encrypts the FFF4 value and writes it back; with writePending true the
     * value is the battery reading.
     */
    public final void onReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BleDevice2 device) {
        if (writePending) {

            // On a failed battery read all three flags are reset and no disconnect is scheduled.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // 处理读取电量失败的情况
                readPending = false;
                writePending = false;
                ready = true;


                return;
            }
            byte[] decrypt = characteristic.getValue();

            // The value is rendered as hex and parsed base 16: a two-byte value giving "01A3"
            // yields 419. The hex string must fit in an int; eight digits starting with 8 or above
            // throw NumberFormatException.
            String numberStr = HexUtil.bytesToHex(decrypt);
            int battery = Integer.parseInt(numberStr, 16);
            // Below 420 the callback's deleteByDeviceId gets the current device's name; the
            // reading is reported to DeviceLinkManager either way.
            if (battery < 420) {
                if (callback != null) {
                    callback.deleteByDeviceId(currentDevice.getName());
                }
            }
            DeviceLinkManager.reportBattery(device.getName(), battery, context);
            Arrays.toString(decrypt);
            readPending = false;
            writePending = false;
            ready = true;
            // Flags are reset before the delayed disconnect so the next session starts in the
            // token phase.
            disconnectLater(gatt);
            return;
        }

        // A failed non-battery read returns silently, leaving the connection open and the flags
        // unchanged.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // 处理读取失败的情况
            return;
        }

        // 使用设备密钥加密响应数据
        byte[] encryptedData = AesUtil.encrypt(characteristic.getValue(), device.getKey());

        // 将加密后的数据写入到目标设备
        BluetoothGattService targetService = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
        // Same key and FFF3 target as the token write, but the 0x02 leading byte marks this as the
        // second message.
        if (targetService != null) {
            BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(UUID.fromString(BleConstants.CHARACTERISTIC_UUID_FFF3));

            targetCharacteristic.setValue(prefixWithTwo(encryptedData));

            gatt.writeCharacteristic(targetCharacteristic);
        }
        // Set whether or not the write was issued, so the next read result goes to the battery
        // branch.
        writePending = true;
    }

    /**
     * Copies stored mapping fields onto each scanned device whose name equals a mapping's device
     * id; if several mappings match, the last one wins. A missing or empty stored list leaves
     * devices unchanged.
     */
    public void restoreDeviceInfo(List<BleDevice2> scannedDevices) {
        List<DeviceMapping> mappingList = DevicePrefs.getInstance(context).getList(DevicePrefs.KEY_DEVICES);
        if (mappingList != null && mappingList.size() > 0) {
            for (BleDevice2 device : scannedDevices) {
                for (int i = 0; i < mappingList.size(); i++) {
                    DeviceMapping deviceMapping = mappingList.get(i);
                    if (deviceMapping.getDeviceId().equals(device.getName())) {
                        device.setKey(deviceMapping.getDeviceKey());
                        device.setNickname(deviceMapping.getDeviceName());
                        device.setStartTime(deviceMapping.getStartTime());
                        device.setEndTime(deviceMapping.getExpireTime());
                        device.setAvailable(deviceMapping.getAvailable());
                        device.setDeviceType(deviceMapping.getTypeCode());
                        device.setUseNeedReceive(deviceMapping.isUseNeedReceive());
                        device.setBindImsi(deviceMapping.getBindImsi());
                        device.setBindPhone(deviceMapping.getBindPhone());
                        // The connected flag receives need-bind-IMSI and ready receives
                        // need-bind-phone; handleDevice reads them back through isConnected and
                        // isReady.
                        device.setConnected(deviceMapping.isNeedBindImsi());
                        device.setReady(deviceMapping.isNeedBindPhone());
                    }
                }
            }
        }
    }


    /**
     * Runs after a successful write on "0601" devices. The first call (readPending false) rereads
     * FFF4 and sets readPending; the second, after onReadResult's write, reads FFF5 for the
     * battery. A failed status schedules a disconnect.
     */
    public final void readCharacteristicData(BluetoothGatt gatt, int status) {
        // Clearing ready marks the follow-up phase, so a later write failure disconnects instead
        // of being reported.
        ready = false;
        // 处理服务读取结果
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 读取 Characteristic 数据
            if (readPending) {
                // 获取特征
                BluetoothGattService service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
                if (service == null) {
                    service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
                }
                BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(UUID.fromString(BleConstants.CHARACTERISTIC_UUID_FFF5)) : null;
                // If FFF5 is absent nothing is read and the connection stays open.
                if (characteristic != null) {
                    // 发起读取请求
                    gatt.readCharacteristic(characteristic);// 读取完成后需要在回调中迭代调用
                }
            } else {
                // 获取特征
                BluetoothGattService service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
                if (service == null) {
                    service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
                }
                BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(UUID.fromString(BleConstants.CHARACTERISTIC_UUID_FFF4)) : null;
                if (characteristic != null) {
                    // 发起读取请求
                    gatt.readCharacteristic(characteristic);// 读取完成后需要在回调中迭代调用
                    // Set only when the read was issued, so its result is routed to onReadResult.
                    readPending = true;
                }

            }


        } else {
            disconnectLater(gatt);

        }
    }

    /**
     * Shared parser for the stored start and end times; both strings must follow this pattern.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns 0 for a missing bound, 1 for the open-ended end string, -2 before start, -1 after
     * end and 2 inside the range, both ends inclusive. handleDevice connects on 1 or 2.
     */
    public final int checkDateRange(String startDate,String endDate) {
        if(startDate==null||endDate==null){
            return 0;
        }
        // This fixed end string means no expiry and skips parsing entirely.
        if(endDate.equals("9999-01-01 00:00:00")){
           return 1;
        }
        // If parsing fails, the failing time and any after it stay 0, so the result is -1 unless a
        // validly parsed start is still ahead, which gives -2.
        long startTime = 0;
        long endTime = 0;
       try {
            startTime = dateFormat.parse(startDate).getTime();
            endTime = dateFormat.parse(endDate).getTime();
    } catch (ParseException e) {
        e.printStackTrace();
    }

        long currentTime = System.currentTimeMillis();
    // Example: a start one hour ahead gives -2; a start an hour ago with an end an hour ahead
    // gives 2.
    if (currentTime < startTime) {
        return -2; // 未到开始日期
    } else if (currentTime > endTime) {
        return -1; // 已经过了截止日期
    } else {
        return 2; // 在有效日期内
    }
}

    /**
     * 停止扫描并关闭蓝牙连接
     */
    public void stopScanAndClose() {
        // The LE scan is stopped only if a callback was set up; scanStarted is cleared only in
        // that case.
        if (scanCallback != null) {
            scanStarted = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        // shutdownNow interrupts the monitor task; when the monitor thread itself calls this, its
        // own thread receives the interrupt.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // Closes the static connection and drops the reference, so a later stop does not close it
        // again.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Decides what to do with one accepted device. Every rejection notifies the callback, stops
     * scanning and clears pending handler tasks, while a device inside its date window gets a
     * single connection attempt.
     */
    public void handleDevice(BleDevice2 device) {
        // Both shared lists are emptied first; the caller already holds the device, so clearing
        // matchedDevices does not lose it.
        matchedDevices.clear();
        allDevices.clear();

        // 移除设备，如果不可用
        if (!device.getAvailable()) {
            // An unavailable device is removed through the callback by its nickname.
            if (callback != null) {
                callback.removeByKey(device.nickname);
            }
            // 停止扫描并关闭蓝牙连接
            this.stopScanAndClose();

            // 清除 Handler 中的任务和消息
            handler.removeCallbacksAndMessages(null);
            return;
        }

        // 检查 useNeedReceive 和其他条件
        if (device.getUseNeedReceive()) {
            // Only when useNeedReceive is set: a device needing IMSI binding is rejected if
            // ValueStore.isAccessToken returns false for its bound IMSI, and one needing phone
            // binding is rejected if ValueStore.isUserId returns false for its bound phone.
            if (device.isConnected() && !ValueStore.isAccessToken(device.getBindImsi())) {
                if (callback != null) {
                    callback.update(device);
                }

                // 停止扫描并关闭蓝牙连接
                this.stopScanAndClose();

                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                return;
            }

            if (device.isReady() && !ValueStore.isUserId(device.getBindPhone())) {
                if (callback != null) {
                    callback.update(device);
                }

                // 停止扫描并关闭蓝牙连接
                this.stopScanAndClose();

                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                return;
            }
        }

        // 根据日期范围执行相应操作
        int dateCheckResult = checkDateRange(device.getStartTime(), device.getEndTime());
        // Each non-connect outcome passes the relevant time strings to the callback, then stops
        // and clears like the other rejections.
        switch (dateCheckResult) {
            case -2:
                // 未到开始日期
                if (callback != null) {
                    callback.deleteByName(device.getStartTime());
                }

                // 停止扫描并关闭蓝牙连接
                this.stopScanAndClose();

                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                break;

            case -1:
                // 已经过了截止日期
                if (callback != null) {
                    callback.deleteByKey(device.getEndTime());
                }

                // 停止扫描并关闭蓝牙连接
                this.stopScanAndClose();

                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                break;

            // 0 means a missing bound; both raw strings go to callback.put.
            case 0:
                // 缺少开始或截止时间
                if (callback != null) {
                    callback.put( device.getStartTime(),device.getEndTime());
                }

                // 停止扫描并关闭蓝牙连接
                this.stopScanAndClose();

                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                break;
            // Results 1 and 2 land here; the monitor has already stopped the scan before calling
            // handleDevice.
            default:
                // 准备连接蓝牙
                device.getName();
                if(!connecting){
                    connectGatt(device);
                    connecting=true;
                }
                break;

        }
    }


    /**
     * Handles service discovery: on success it requests the FFF4 token read, whose result reaches
     * onTokenRead because readPending is still false. A missing FFF0 service or a failed status
     * closes the connection, reports event code 2 and clears handler tasks.
     */
    public final void readServiceCharacteristic(BluetoothGatt gatt, int status, BleDevice2 device) {
        // 处理服务发现成功的情况
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String.valueOf(status);
            // 获取特征
            BluetoothGattService service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
            if (service == null) {
                service = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
            }
            // characteristic stays null when the service is missing, so no read follows the close.
            BluetoothGattCharacteristic characteristic = null;
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString(BleConstants.CHARACTERISTIC_UUID_FFF4));
            } else {
                String.valueOf(status);
                gatt.close();
                if (callback != null) {
                    callback.updateDeviceKey(device, "读取设备token设备");
                    DeviceLinkManager.uploadEvent(device.getName(), 2, context);
                }
                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
            }
            if (characteristic != null) {
                // 发起读取请求
                gatt.readCharacteristic(characteristic);
            }
        } else {
            gatt.close();
            if (callback != null) {
                callback.updateDeviceKey(device, "获得蓝牙服务异常" + status);
                DeviceLinkManager.uploadEvent(device.getName(), 2, context);
            }
            // 清除 Handler 中的任务和消息
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs after 200 ms on the manager's handler, giving the last GATT operation time to finish;
     * it disconnects, closes, removes all other pending handler tasks and clears currentDevice.
     */
    public final void disconnectLater(BluetoothGatt gatt) {
        // 关闭连接
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭连接
                gatt.disconnect();
                gatt.close();
                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
                // 关闭连接
                gatt.close();
                currentDevice = null;
            }
        }, 200);

    }

    /**
     * Opens a direct connection (autoConnect false) and stores the returned handle; each callback
     * forwards to the phase handlers through the static helpers, using the device captured here.
     */
    public final void connectGatt(BleDevice2 device) {
        bluetoothGatt = device.bluetoothDevice.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Objects.toString(gatt);
                Objects.toString(characteristic);
                super.onCharacteristicRead(gatt, characteristic, status);
                // readPending picks the phase: false for the token read, true for the "0601"
                // follow-up and battery reads.
                if (readPending) {
                    BleManager.dispatchRead(BleManager.this, gatt, characteristic, status, device);
                } else {
                    BleManager.dispatchWrite(BleManager.this, gatt, characteristic, status, device);

                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Objects.toString(gatt);
                Objects.toString(characteristic);
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Every successful write is recorded with insert of currentDevice and event code
                // 1, so a "0601" device is recorded twice, once per write.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (BleManager.getCallback(BleManager.this) != null) {
                        BleManager.getCallback(BleManager.this).insert(BleManager.getCurrentDevice(BleManager.this));
                        DeviceLinkManager.uploadEvent(device.getName(), 1, BleManager.getContext());
                    }

                    // 属性写入成功
                    if ("0601".equals(device.getDeviceType())) {
                        BleManager.readFromGatt(BleManager.this, gatt, status);
                    } else {
                        disconnectGatt(BleManager.this, gatt);
                    }
                } else if (BleManager.isReady(BleManager.this)) {
                    BleManager.getCallback(BleManager.this).updateDeviceKey(BleManager.getCurrentDevice(BleManager.this), "写入值失败");
                    DeviceLinkManager.uploadEvent(device.getName(), 2, BleManager.getContext());
                } else {
                    disconnectGatt(BleManager.this, gatt);
                }
            }


            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Objects.toString(gatt);
                super.onConnectionStateChange(gatt, status, newState);
                setGatt(gatt);
                // Only status is checked, not newState, so any successful state change starts
                // service discovery.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    gatt.discoverServices();

                } else {
                    gatt.close();
                    // Status 19 always rescans for this device's name; status 133 rescans once per
                    // start call via retryCount; any other status is reported as a failure.
                    if(status==19){
                        scanForDevice(device.name);
                    }else if(status==133&&BleManager.getRetryCount(BleManager.this)==0){
                        BleManager.setRetryCount(BleManager.this, 1);
                        scanForDevice(device.name);
                    }else{
                        if (BleManager.getCallback(BleManager.this) != null) {
                            BleManager.getRetryCount(BleManager.this);
                            BleManager.getCallback(BleManager.this).updateDeviceKey(device, "当前您的蓝牙异常请重启蓝牙" + status);
                            DeviceLinkManager.uploadEvent(device.getName(), 2, BleManager.getContext());
                        }
                        BleManager.getHandler(BleManager.this).removeCallbacksAndMessages(null);
                    }

                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Objects.toString(gatt);
                // Forwards to readServiceCharacteristic, which starts the token read.
                BleManager.dispatchServices(BleManager.this, gatt, status, device);

            }

        });
    }

    /**
     * Builds a copy one byte longer with 0x02 first: {0x10, 0x20} becomes {0x02, 0x10, 0x20}, and
     * an empty array becomes {0x02}. Used for the second encrypted write.
     */
    public final byte[] prefixWithTwo(byte[] originalArray) {
        // 在原始数组前面插入 2
        byte[] newArray = new byte[originalArray.length + 1];
        newArray[0] = 0x02;
        for (int i = 0; i < originalArray.length; i++) {
            newArray[i + 1] = originalArray[i];
        }
        return newArray;
    }

    /**
     * Same as prefixWithTwo with a 0x01 leading byte; used for the token write.
     */
    public final byte[] prefixWithOne(byte[] originalArray) {
        // 在原始数组前面插入 1
        byte[] newArray = new byte[originalArray.length + 1];
        newArray[0] = 0x01;
        for (int i = 0; i < originalArray.length; i++) {
            newArray[i + 1] = originalArray[i];
        }
        return newArray;
    }

    /**
     * The result paths check this before most uses, but the write-failure path in connectGatt uses
     * it directly, so set it before scanning.
     */
    public void setCallback(DeviceDao callback) {
        this.callback = callback;
    }

    /**
     * Raw types; these collections hold BleDevice2.
     */
    public static List getAllDevices() {
        return allDevices;
    }

    public static Set getPendingDevices() {
        return pendingDevices;
    }

    public static List getMatchedDevices() {
        return matchedDevices;
    }

    /**
     * Polls up to 100 times, 150 ms apart, about 15 s in all. Each tick rebuilds matches from
     * pendingDevices against the stored list; the first tick with a match hands off and ends the
     * loop. Otherwise it ends at tick 5 through the fallback, or on the last tick with clearAll.
     */
    public void monitorScanResults() {
        // 启动新线程监控扫描结果
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                for (int i=0;i<100;i++){
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        stopScanAndClose();
                        // 处理中断异常
                        e.printStackTrace();
                    }
                    pendingDevices.size();
                    // Read on each tick: the list DoorLockUtils.openDoor fetches from the lock cloud arrives after the scan starts.
                    List<DeviceMapping> devices =  DevicePrefs.getInstance(context).getList(DevicePrefs.KEY_DEVICES);
                    // Each pending device that has a stored mapping under its advertised name is
                    // considered.
                    for (BleDevice2 bleDevice : (Set<BleDevice2>) BleManager.getPendingDevices()) {
                        DeviceMapping mapping =  DeviceMapping.findByDeviceId(devices, bleDevice.getName());
                        if(mapping!=null){
                            // A null keyTypes accepts the device; otherwise its second character
                            // must be '1', so "01" matches and "10" does not. A non-null keyTypes
                            // needs at least two characters.
                            if(mapping.getKeyTypes()==null||mapping.getKeyTypes().charAt(1) == '1'){
                                matchedDevices.add(bleDevice);
                                matchedDevices.size();
                            }
                        }
                    }
                    // Matches come from a single tick, since a non-empty result ends the loop.
                    int scannedSize = matchedDevices.size();
                    if (scannedSize != 0) {
                        // 发现目标数据，停止扫描并返回结果
                        stopScanAndClose();
                        // Pending hits are dropped once the matched devices are captured.
                        pendingDevices.clear();
                        matchedDevices.size();
                        BleManager.getCallback(BleManager.this);
                        pendingDevices.size();
                        // With a callback and several matches the list goes to replaceAll; with
                        // one match, or no callback, the last match is handled directly. E.g. two
                        // matches plus a callback give replaceAll, while one match gives
                        // handleDevice on element 0.
                        if (BleManager.getCallback(BleManager.this) != null && scannedSize != 1) {
                            BleManager.this.restoreDeviceInfo(matchedDevices);
                            BleManager.getCallback(BleManager.this).replaceAll(matchedDevices);
                        } else {
                            matchedDevices.get(scannedSize-1).getName();
                            restoreDeviceInfo(matchedDevices);
                            handleDevice(matchedDevices.get(scannedSize - 1));

                        }
                        matchedDevices.clear();

                        break;
                    }else if(pendingDevices.size()==0&&allDevices.size()>0){
                        if(i==5){
                            stopScanAndClose();
                            BleDevice2 lastDevice = allDevices.get(allDevices.size()-1);
                            lastDevice.setNew(true);
                            handleDevice( lastDevice);

                            pendingDevices.clear();

                            break;
                        }
                    }
                    // On the last tick without a match the scan stops, scanStarted is cleared and
                    // clearAll tells the callback nothing was found.
                    if (i==99) {
                        // 没有发现目标数据，停止扫描并返回结果
                        getBluetoothAdapter().stopLeScan(BleManager.getScanCallback(BleManager.this));
                        BleManager.setScanStarted(BleManager.this, false);
                        stopScanAndClose();
                        if (BleManager.getCallback(BleManager.this) != null) {
                             BleManager.getCallback(BleManager.this).clearAll();

                        }

                    }

                }

            }
        });
    }


    /**
     * Token phase, reached when readPending is false: encrypts the FFF4 value with the stored key,
     * writes it to FFF3 behind a 0x01 byte and records the device in currentDevice for the write
     * callback. An empty stored list, a missing key or a failed read closes the connection and
     * reports event code 2 through the callback.
     */
    public final void onTokenRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BleDevice2 device) {
        Objects.toString(gatt);
        Objects.toString(characteristic);
        device.getName();
        // 处理服务读取结果
        if (status == BluetoothGatt.GATT_SUCCESS) {

            // 读取成功，获取 token 数据
            byte[] tokenData = characteristic.getValue();
            Arrays.toString(tokenData);

            // 读取本地保存的设备列表
            List<DeviceMapping> deviceInfo = DevicePrefs.getInstance(context).getList(DevicePrefs.KEY_DEVICES);
            deviceInfo.toString();
            // An empty stored list is treated as the device having been removed.
            if (deviceInfo.size() == 0) {
                gatt.disconnect();
                gatt.close();
                if (callback != null) {
                    callback.updateDeviceKey(device, "您该设备可能已经被管理员删除");
                    DeviceLinkManager.uploadEvent(device.getName(), 2, context);
                }
                // 清除 Handler 中的任务和消息
                handler.removeCallbacksAndMessages(null);
            } else {
                if (device.getKey() != null) {
                    // 使用设备密钥加密 token 数据
                    byte[] encryptedData = AesUtil.encrypt(tokenData, device.getKey());

                    // 将加密后的数据写入到目标设备
                    BluetoothGattService targetService = gatt.getService(UUID.fromString(BleConstants.SERVICE_UUID_FFF0));
                    targetService.toString();
                    BluetoothGattCharacteristic targetCharacteristic = targetService.getCharacteristic(UUID.fromString(BleConstants.CHARACTERISTIC_UUID_FFF3));
                    // The 0x01 leading byte marks the token reply; onReadResult uses 0x02 for the
                    // second write.
                    targetCharacteristic.setValue(prefixWithOne(encryptedData));
                    gatt.writeCharacteristic(targetCharacteristic);
                    device.getName();
                    this.currentDevice = device;
                } else {
                    gatt.disconnect();
                    gatt.close();
                    if (callback != null) {
                        callback.updateDeviceKey(device, "您该设备可能已经被管理员删除");
                        DeviceLinkManager.uploadEvent(device.getName(), 2, context);
                    }
                    // 清除 Handler 中的任务和消息
                    handler.removeCallbacksAndMessages(null);
                }
            }
        } else {
            // A failed read closes the connection without calling disconnect first.
            gatt.close();
            if (callback != null) {
                callback.updateDeviceKey(device, "读取设备token设备");
                DeviceLinkManager.uploadEvent(device.getName(), 2, context);
            }
            // 清除 Handler 中的任务和消息
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Routes a read result to onReadResult, the second phase and battery handler.
     */
    public static void dispatchRead(BleManager instance, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BleDevice2 device) {
        instance.onReadResult(gatt, characteristic, status, device);
    }

    /**
     * Routes a read result to onTokenRead, the first phase, not to a write handler.
     */
    public static void dispatchWrite(BleManager instance, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, BleDevice2 device) {
        instance.onTokenRead(gatt, characteristic, status, device);
    }

    public static BleDevice2 getCurrentDevice(BleManager instance) {
        return instance.currentDevice;
    }

    /**
     * Returns the value just stored.
     */
    public static BleDevice2 setCurrentDevice(BleManager instance, BleDevice2 device) {
        instance.currentDevice = device;
        return instance.currentDevice;
    }



    public static int setRetryCount(BleManager instance, int retryCount) {
        instance.retryCount = retryCount;
        return instance.retryCount;
    }

    public static Handler getHandler(BleManager instance) {
        return instance.handler;
    }

    /**
     * Forwards to readCharacteristicData, which starts the "0601" follow-up reads.
     */
    public static void readFromGatt(BleManager instance, BluetoothGatt gatt, int status) {
        instance.readCharacteristicData(gatt, status);
    }

    public static String getDeviceName(BleManager instance) {
        return instance.deviceNames;
    }

    public static void dispatchServices(BleManager instance, BluetoothGatt gatt, int status, BleDevice2 device) {
        instance.readServiceCharacteristic(gatt, status, device);
    }

    public static DeviceDao getCallback(BleManager instance) {
        return instance.callback;
    }

    public static String setDeviceNames(BleManager instance, String deviceNames) {
        instance.deviceNames = deviceNames;
        return instance.deviceNames;
    }


    public static BluetoothAdapter.LeScanCallback getScanCallback(BleManager instance) {
        return instance.scanCallback;
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public static boolean setScanStarted(BleManager instance, boolean scanStarted) {
        instance.scanStarted = scanStarted;
        return instance.scanStarted;
    }

    /**
     * Schedules the delayed disconnect for the given connection.
     */
    public static void disconnectGatt(BleManager instance, BluetoothGatt gatt) {
        instance.disconnectLater(gatt);
    }

    /**
     * Stores into the static gatt field that stopScanAndClose closes.
     */
    public static BluetoothGatt setGatt(BluetoothGatt bt) {
        gatt = bt;
        return gatt;
    }

    public static boolean isReadPending(BleManager instance) {
        return instance.readPending;
    }

    public static boolean isReady(BleManager instance) {
        return instance.ready;
    }

    public static int getRetryCount(BleManager instance) {
        return instance.retryCount;
    }

    public static Context getContext() {
        return context;
    }
}
