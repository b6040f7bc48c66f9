/*
 * Callback pair that reports scan start or stop and a connected BleDevice.
 */
package ble;

import com.clj.fastble.data.BleDevice;

public interface ConnectListener {
    void onScanChanged(boolean isScanning);
    void onConnected(BleDevice device);
}
