/*
 * Both methods run on the main thread; onResult comes at most once per writeData, while state
 * changes may repeat.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

/**
 * BLEAdmin.writeData 的回调。状态码：1 已连接，2 服务已发现，3 连接断开或失败，7 写入失败或超时。
 */
public interface OnBLEStateListener {

    void onStateChange(BluetoothDevice device, int state);

    void onResult(BluetoothDevice device, byte[] data);
}
