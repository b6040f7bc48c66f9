/*
 * Connect listener that must receive a device list; onDeviceFound does nothing unless overridden.
 */
package ble;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class DeviceListCallback implements ConnectListener {
    public abstract void onDevicesListed(List<BleDevice> devices);

    public void onDeviceFound(BleDevice bleDevice) {}
}
