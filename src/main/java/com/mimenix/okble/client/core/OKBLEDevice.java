/*
 * Declares the handle for one BLE peripheral: listener registration, a connection lifecycle
 * reported through DeviceStatus, lookup of services and characteristics by UUID string, and GATT
 * read, write, notify and descriptor operations that report back through callback types nested in
 * OKBLEOperation.
 */
package com.mimenix.okble.client.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import common.DeviceService;

import com.mimenix.okble.client.scan.BLEScanResult;

import java.util.List;

import listener.DeviceListener;

public interface OKBLEDevice {

    /**
     * Values reported by getStatus, from the initial state through connecting and connected to
     * disconnected.
     */
    enum DeviceStatus {
        DEVICE_STATUS_INITIAL,
        DEVICE_STATUS_CONNECTING,
        DEVICE_STATUS_CONNECTED,
        DEVICE_STATUS_DISCONNECTED
    }

    void addListener(DeviceListener deviceListener);

    void removeListener(DeviceListener deviceListener);

    void onDeviceFound(BluetoothDevice bluetoothDevice);

    String getMac();

    DeviceStatus getStatus();

    /**
     * The timeout is an int whose parameter name marks it as milliseconds.
     */
    void setTimeout(int timeoutMili);

    void connect();

    void disconnect();

    void remove();

    boolean hasService(String uuid);

    boolean hasCharacteristic(String uuid);

    boolean setAutoReconnect(boolean autoReconnect);

    boolean setRetryEnabled(boolean retryEnabled);

    void authenticate(String passwordString);

    void setNotify(String characteristic, boolean enable, OKBLEOperation.NotifyCallback notifyCallback);
    void readCharacteristic(String service,String characteristic, OKBLEOperation.OperationCallback callback);
    void writeCharacteristic(String characteristic,byte datas [], OKBLEOperation.OperationCallback callback);
    void readDescriptor(String descriptor, OKBLEOperation.DescriptorCallback callback);
    BluetoothDevice getBluetoothDevice();

    /**
     * TargetApi only tells lint that callers are expected to run on Lollipop or later; it adds no
     * runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void requestConnectionPriority(int connectionPriority, OKBLEOperation.ConnectionPriorityCallback callback);

    void updateScanResult(BLEScanResult scanResult);
    List<DeviceService> getServices();

    void requestMtu(int mtu);

    /**
     * An interface field is implicitly public static final: 3000 ms, or three seconds.
     */
    int CONNECT_TIMEOUT_MS = 3000;
}
