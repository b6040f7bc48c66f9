/*
 * Stand-in for the OKBLE iBeacon manager (OKBLE library, not served by the registry), under the
 * name the app imports. Scans with the platform BluetoothLeScanner and hands each iBeacon
 * advertisement (Apple manufacturer data 0x004C, type 0x02 0x15) to the listener on the main thread.
 */
package beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class BeaconManager {

    public interface BeaconListener {
        void onBeacon(Beacon beacon);
    }

    private static final int APPLE_ID = 0x004C;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BeaconListener listener;
    private boolean scanning;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Beacon beacon = parse(result);
            if (beacon != null && listener != null) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onBeacon(beacon);
                    }
                });
            }
        }
    };

    public BeaconManager(Context context) {
        this.context = context;
    }

    public void setListener(BeaconListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    @SuppressLint("MissingPermission")
    public void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            return;
        }
        try {
            scanner.startScan(callback);
            scanning = true;
        } catch (SecurityException e) {
            scanning = false;
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null && scanning) {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException ignored) {
            }
        }
        scanning = false;
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    @SuppressLint("MissingPermission")
    static Beacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return null;
        }
        byte[] data = record.getManufacturerSpecificData(APPLE_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            hex.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
            if (i == 5 || i == 7 || i == 9 || i == 11) {
                hex.append('-');
            }
        }
        int major = ((data[18] & 0xFF) << 8) | (data[19] & 0xFF);
        int minor = ((data[20] & 0xFF) << 8) | (data[21] & 0xFF);
        String name = null;
        try {
            name = result.getDevice().getName();
        } catch (SecurityException ignored) {
        }
        if (name == null) {
            name = record.getDeviceName();
        }
        return new Beacon(name, result.getDevice().getAddress(), hex.toString(), major, minor, result.getRssi());
    }
}
