/*
 * Base for BLE result callbacks. It holds a request name and an Android Handler as public fields,
 * each with a plain getter and setter.
 */
package ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

@TargetApi(18)
public abstract class GattCallbackBase extends BluetoothGattCallback {

    public abstract void onScanStarted();
    public abstract void onConnectionChange(boolean isConnected, BleDevice device, BluetoothGatt gatt, int status);
    public abstract void onConnectFailure(BleDevice device, BleException exception);
    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);
}
