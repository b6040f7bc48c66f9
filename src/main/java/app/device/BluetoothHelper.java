/*
 * Lazily creates one shared BluetoothHelper and, on that first call only, fetches the system
 * BluetoothManager and its adapter from the given Context into static fields. The getters and
 * setters read and replace those same static fields, so every caller shares one manager and one
 * adapter.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothHelper {
    public static BluetoothHelper instance = null;

    public static BluetoothManager bluetoothManager;

    public static BluetoothAdapter bluetoothAdapter;

    public static BluetoothHelper getInstance(Context context) {
        if (instance == null) {
            // The second null test inside the lock keeps two threads that both passed the first
            // test from each building an instance.
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BluetoothHelper();
                    // Only the Context of the very first call is used; later calls return the
                    // existing instance and ignore their Context.
                    bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    bluetoothAdapter = bluetoothManager.getAdapter();
                }
            }
        }
        return instance;
    }

    public void setBluetoothAdapter(BluetoothAdapter bluetoothAdapter) {
        BluetoothHelper.bluetoothAdapter = bluetoothAdapter;
    }

    public void setBluetoothManager(BluetoothManager bluetoothManager) {
        BluetoothHelper.bluetoothManager = bluetoothManager;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }
}
