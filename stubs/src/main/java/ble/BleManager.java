/*
 * Stand-in for the OKBLE scan manager (the Bluetooth switch helper of the OKBLE library, not served
 * by the registry), under the name the app imports. Reads and asks for the Bluetooth adapter state
 * through the platform API.
 */
package ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BleManager {
    private final Context context;

    public BleManager(Context context) {
        this.context = context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    /** True when the device has Bluetooth and it is switched on. */
    public boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on (the system dialog). */
    public void requestEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no Bluetooth settings screen on this device
        }
    }
}
