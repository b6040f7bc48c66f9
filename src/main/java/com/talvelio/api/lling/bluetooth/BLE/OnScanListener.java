/*
 * One call per scan, with each device mapped to one Integer strength reading.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

/**
 * BLEScanCallBack 扫描结束时回报所见设备及其信号强度。
 */
public interface OnScanListener {

    void onScanFinished(HashMap<BluetoothDevice, Integer> devices);
}
