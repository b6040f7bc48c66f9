// Stand-in for FastBle's com.clj.fastble.BleManager: scan with a name rule, connect, enable notifications,
// write and disconnect, all over the Android BLE API (so Robolectric's Bluetooth shadows can play the peripheral).
// Callbacks arrive on the main thread, as in the real library.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private Runnable scanTimeout;
    private final Map<String, Connection> connections = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.context = app;
    }

    /**
     * The flag is ignored and nothing is ever logged, while FastBle switches its log output on or
     * off with it.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time;
        return this;
    }

    /**
     * The value is stored, but no notify or write in this stub ever times out, whereas FastBle
     * fails an operation that gets no answer within this time.
     */
    public BleManager setOperateTimeout(int timeout) {
        this.operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    private boolean matches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : names) {
            if (scanRule.isFuzzy() ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<BleDevice>());
            return;
        }
        cancelScan();
        scanResults.clear();
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bleScanCallback != callback) {
                            return;
                        }
                        callback.onLeScan(device);
                        if (!matches(device.getName())) {
                            return;
                        }
                        for (BleDevice d : scanResults) {
                            if (d.getMac().equals(device.getMac())) {
                                return;
                            }
                        }
                        scanResults.add(device);
                        callback.onScanning(device);
                    }
                });
            }
        };
        scanner.startScan(scanCallback);
        callback.onScanStarted(true);
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                cancelScan();
            }
        };
        main.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanTimeout != null) {
            main.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (scanCallback != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            scanCallback = null;
        }
        final BleScanCallback callback = bleScanCallback;
        bleScanCallback = null;
        if (callback != null) {
            final List<BleDevice> results = new ArrayList<>(scanResults);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(results);
                }
            });
        }
    }

    public BluetoothGatt connect(String mac, final BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        callback.onStartConnect();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable or bad mac"));
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Connection c = new Connection(new BleDevice(device), callback);
        connections.put(mac, c);
        main.postDelayed(c.timeout, connectOverTime);
        c.gatt = device.connectGatt(context, false, c, BluetoothDevice.TRANSPORT_LE);
        return c.gatt;
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : c.find(serviceUuid, notifyUuid);
        if (ch == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        c.notifyCallbacks.put(ch.getUuid(), callback);
        c.gatt.setCharacteristicNotification(ch, true);
        BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG);
        if (d == null) {
            callback.onNotifySuccess();
            return;
        }
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        c.pendingNotify = callback;
        if (!c.gatt.writeDescriptor(d)) {
            c.pendingNotify = null;
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        Connection c = device == null ? null : connections.get(device.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : c.find(serviceUuid, writeUuid);
        if (ch == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        // The whole array goes out in one characteristic write, unlike FastBle, which by default
        // splits data into 20-byte packets and reports each one; so onWriteSuccess always gets 1
        // of 1 with the full data.
        ch.setValue(data);
        c.pendingWrite = callback;
        c.pendingWriteData = data;
        if (!c.gatt.writeCharacteristic(ch)) {
            c.pendingWrite = null;
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
        }
    }

    public void disconnect(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c != null && c.gatt != null) {
            c.activeDisconnect = true;
            c.gatt.disconnect();
        }
    }

    public void destroy() {
        cancelScan();
        for (Connection c : connections.values()) {
            if (c.gatt != null) {
                c.activeDisconnect = true;
                c.gatt.disconnect();
                c.gatt.close();
            }
        }
        connections.clear();
    }

    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        boolean finished;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BleNotifyCallback pendingNotify;
        BleWriteCallback pendingWrite;
        byte[] pendingWriteData;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!connected && !finished) {
                    finished = true;
                    if (gatt != null) {
                        gatt.disconnect();
                        gatt.close();
                    }
                    connections.remove(device.getMac());
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String serviceUuid, String charUuid) {
            if (gatt == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        main.removeCallbacks(timeout);
                        g.close();
                        connections.remove(device.getMac());
                        if (connected) {
                            connected = false;
                            callback.onDisConnected(activeDisconnect, device, g, status);
                        } else if (!finished) {
                            finished = true;
                            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    main.removeCallbacks(timeout);
                    if (finished) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connected = true;
                        callback.onConnectSuccess(device, g, status);
                    } else {
                        finished = true;
                        g.disconnect();
                        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "discover services fail " + status));
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final BleNotifyCallback cb = pendingNotify;
            pendingNotify = null;
            if (cb == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            final BleWriteCallback cb = pendingWrite;
            final byte[] data = pendingWriteData;
            pendingWrite = null;
            if (cb == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onWriteSuccess(1, 1, data);
                    } else {
                        cb.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            final BleNotifyCallback cb = notifyCallbacks.get(ch.getUuid());
            final byte[] value = ch.getValue() == null ? null : ch.getValue().clone();
            if (cb == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    cb.onCharacteristicChanged(value);
                }
            });
        }
    }
}
