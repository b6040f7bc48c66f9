/*
 * Indexes the descriptors by name once. On each scan result it adds a named device that has not
 * been seen yet to found, then hands the listener the whole map plus only that new device. The
 * timer hooks do nothing, so this scan runs until BLEAdmin.stopLEScan.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.ralrelia.device.model.DeviceDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描钥匙列表中的设备：每个扫描结果都回报一次 onFound(按蓝牙名索引的设备表, 这次新找到的蓝牙设备)。
 */
public class NearScanDeviceCallBack extends BLEScanCallBackAbstruct {

    public interface OnNearScanDeviceFoundListener {
        void onFound(Map<String, DeviceDescriptor> deviceMap, List<BluetoothDevice> devices);
    }

    private final Map<String, DeviceDescriptor> deviceMap = new HashMap<>();
    private final List<BluetoothDevice> found = new ArrayList<>();
    private final OnNearScanDeviceFoundListener listener;
    private final int scanCount;

    public NearScanDeviceCallBack(List<DeviceDescriptor> devices, OnNearScanDeviceFoundListener listener, int scanCount) {
        this.listener = listener;
        this.scanCount = scanCount;
        if (devices != null) {
            for (DeviceDescriptor d : devices) {
                // Descriptors sharing a name collapse to the last one in the list.
                deviceMap.put(d.getName(), d);
            }
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        String name = device.getName();
        List<BluetoothDevice> newlyFound = new ArrayList<>();
        // found.contains keeps a device that was already reported from being reported again by
        // this callback instance.
        if (!TextUtils.isEmpty(name) && deviceMap.containsKey(name) && !found.contains(device)) {
            found.add(device);
            newlyFound.add(device);
        }
        // Called for every result, including ones whose newlyFound list is empty.
        if (listener != null) {
            listener.onFound(deviceMap, newlyFound);
        }
    }

    @Override
    public void startLeScanTimer() {
    }

    @Override
    public void stopLeScanTimer() {
    }
}
