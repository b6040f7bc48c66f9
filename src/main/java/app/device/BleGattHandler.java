/*
 * Contract for an object that drives one Bluetooth GATT link: it is given the device address,
 * connects, is told when a GATT is connected, sends text commands, and is finally disconnected and
 * closed.
 */
package app.device;

import android.bluetooth.BluetoothGatt;

public interface BleGattHandler {
    void onGattConnected(String bluetoothDeviceAddress, BluetoothGatt gatt);

    void sendCommand(String cmd);

    void setDeviceAddress(String address);

    void connect();

    void disconnect();

    void close();
}
