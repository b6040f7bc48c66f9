/*
 * Base for GATT and connect callbacks: subclasses must implement onDeviceReady, while onDeviceSeen
 * does nothing unless overridden.
 */
package ble;

import com.clj.fastble.data.BleDevice;

public abstract class DeviceCallbackBase extends GattCallbackBase implements ConnectListener {
    public abstract void onDeviceReady(BleDevice bleDevice);
    public void onDeviceSeen(BleDevice bleDevice) {}
}
