/*
 * Runs one BLE link to a serial-style module for bound clients. A client binds, gets the instance
 * through LocalBinder, calls initialize() once to fetch the adapter, then calls connect(address).
 * Results arrive on the GATT callback and become broadcasts in order: connected; then service
 * discovery, which turns on notifications for the UART characteristic; then discovered; then one
 * data broadcast per notification. writeData sends bytes on the same characteristic. The gatt
 * field is the only connection state, and close() releases it on unbind and before every new
 * connect.
 */
package com.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;

import java.util.UUID;

/**
 * CSR 串口模块 (钥匙类型 5) 的 BLE 连接服务，由 MDBluetoothManager.initCsr 绑定。
 * 状态和数据以 com.hm.csrUART.* 广播送给 BluetoothEventReceiver；收到的数据放在 com.hm.csrUART.EXTRA_DATA。
 */
@SuppressLint("MissingPermission")
public class CSRUartService extends Service {

    private static final String TAG = "CSRUartService";
    public static final String ACTION_GATT_CONNECTED = "com.hm.csrUART.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.hm.csrUART.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.hm.csrUART.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.hm.csrUART.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.hm.csrUART.EXTRA_DATA";

    /**
     * One service and one characteristic carry both directions: writeData writes to
     * UART_CHAR_UUID, and onServicesDiscovered subscribes to its notifications.
     */
    public static final UUID UART_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID UART_CHAR_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * This descriptor on the characteristic must be written with ENABLE_NOTIFICATION_VALUE before
     * the remote side starts sending notifications.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until connect starts a link, and null again after close(); while it is null, writeData
     * returns false and disconnect does nothing.
     */
    private BluetoothGatt gatt;

    public class LocalBinder extends Binder {
        public CSRUartService getService() {
            return CSRUartService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing the GATT here means the link does not outlive the last bound client.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must run before connect, which returns false while bluetoothAdapter is null; returns false
     * when there is no Bluetooth manager or adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        bluetoothAdapter = manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Drops any earlier link first, so only one gatt is ever held; connecting twice replaces
        // the old object.
        close();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct attempt now rather than waiting for the device to
        // appear.
        gatt = device.connectGatt(this, false, callback);
        // True only means the attempt started; the outcome arrives later as ACTION_GATT_CONNECTED
        // or ACTION_GATT_DISCONNECTED.
        return gatt != null;
    }

    public boolean writeData(byte[] data) {
        if (gatt == null) {
            return false;
        }
        // getService returns null until discovery has finished, so a write sent before
        // ACTION_GATT_SERVICES_DISCOVERED returns false.
        BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic ch = service.getCharacteristic(UART_CHAR_UUID);
        if (ch == null) {
            return false;
        }
        ch.setValue(data);
        // True means the stack queued the write, not that the module received it.
        return gatt.writeCharacteristic(ch);
    }

    /**
     * Leaves gatt in place so the callback can still report STATE_DISCONNECTED; call close()
     * afterwards to release it.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // status is not checked, so every state change is broadcast whatever its status code.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED);
                // Discovery starts right after connecting; the UART characteristic is not usable
                // until onServicesDiscovered runs.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                MiaodLogger.debug(TAG, "onServicesDiscovered " + status);
                return;
            }
            BluetoothGattService service = g.getService(UART_SERVICE_UUID);
            if (service != null) {
                BluetoothGattCharacteristic ch = service.getCharacteristic(UART_CHAR_UUID);
                if (ch != null) {
                    // Enabling notification locally only routes incoming values to this callback;
                    // the descriptor write below is what makes the module send them.
                    g.setCharacteristicNotification(ch, true);
                    BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG_UUID);
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(d);
                    }
                }
            }
            // Sent even when the service or characteristic is absent, so receivers learn that
            // discovery ended but not whether notifications were enabled.
            broadcast(ACTION_GATT_SERVICES_DISCOVERED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            // Raw bytes of this notification, unparsed; receivers read them from EXTRA_DATA.
            intent.putExtra(EXTRA_DATA, ch.getValue());
            sendBroadcast(intent);
        }
    };
}
