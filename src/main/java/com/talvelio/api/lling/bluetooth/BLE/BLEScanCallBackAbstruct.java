/*
 * Adds timer hooks to Android's LeScanCallback; BLEAdmin calls startLeScanTimer only when the
 * adapter accepted the scan.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothAdapter;

/**
 * BLEAdmin.startLeScan 接受的扫描回调：开始扫描时 startLeScanTimer，停止时 stopLeScanTimer。
 */
public abstract class BLEScanCallBackAbstruct implements BluetoothAdapter.LeScanCallback {

    public abstract void startLeScanTimer();

    public abstract void stopLeScanTimer();
}
