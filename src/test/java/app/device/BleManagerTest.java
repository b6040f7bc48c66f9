package app.device;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import app.device.info.DevicePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key type 4 (the app's own BLE locks): UserKeyUtil.openBleDoors / UserKeyActivity give BleManager the callback
 * (DoorLockUtils.openDoor) and call startScan(). A "Slock" lock from the saved device list is matched, its key
 * window checked, and its token (fff4) answered AES-encrypted with the device key on fff3 with prefix 0x01.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleManagerTest {

    private static final String KEY = "000102030405060708090A0B0C0D0E0F";
    private static final byte[] TOKEN = "TOKEN-0123456789".getBytes();
    private static final UUID FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        BleManager.instance = null;
        BluetoothHelper.instance = null;
        DevicePrefs.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void saveDevice(String start, String end) {
        DevicePrefs.getInstance(activity).putString("guosim-devices", "[{\"device_id\":\"Slock01\",\"device_name\":\"1栋门禁\","
                + "\"type_code\":\"0501\",\"device_key\":\"" + KEY + "\",\"start_time\":\"" + start + "\",\"expire_time\":\"" + end + "\","
                + "\"available\":true}]");
    }

    private BleManager start() {
        BleManager manager = BleManager.getInstance(activity);
        manager.setCallback(new DeviceDao() {
            @Override public void insert(BleDevice2 device) { events.add("opened:" + device.getName()); }
            @Override public void flush() { }
            @Override public void deleteByName(String s) { events.add("notYetValid:" + s); }
            @Override public void replaceAll(List<BleDevice2> devices) { events.add("many"); }
            @Override public void update(BleDevice2 device) { }
            @Override public void put(String k, String v) { events.add("noWindow"); }
            @Override public void deleteByKey(String s) { events.add("expired:" + s); }
            @Override public void deleteByDeviceId(String s) { }
            @Override public void clearAll() { events.add("none"); }
            @Override public void updateDeviceKey(BleDevice2 d, String s) { events.add("failed:" + s); }
            @Override public void removeByKey(String s) { events.add("frozen:" + s); }
            @Override public void reset() { events.add("bluetoothOff"); }
        });
        manager.startScan();
        return manager;
    }

    private BluetoothDevice advertiseLock() throws Exception {
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:01");
        shadowOf(lock).setName("Slock01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(lock, -40, new byte[0]);
        return lock;
    }

    @Test
    public void lockInItsKeyWindowGetsTheEncryptedTokenAndOpens() throws Exception {
        saveDevice("2020-01-01 00:00:00", "9999-01-01 00:00:00");
        start();
        BluetoothDevice lock = advertiseLock();
        waitFor(() -> !shadowOf(lock).getBluetoothGatts().isEmpty());

        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        ShadowBluetoothGatt peer = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic token = new BluetoothGattCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        token.setValue(TOKEN);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(token);
        service.addCharacteristic(command);
        peer.addDiscoverableService(service);
        // a real stack answers a write later, not inside writeCharacteristic
        final android.bluetooth.BluetoothGattCallback app = peer.getGattCallback();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        peer.setGattCallback(new android.bluetooth.BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app.onConnectionStateChange(g, s, n); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app.onServicesDiscovered(g, s); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { app.onCharacteristicRead(g, c, s); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                main.post(() -> app.onCharacteristicWrite(g, c, s));
            }
        });
        peer.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> !events.isEmpty());

        byte[] written = peer.getLatestWrittenBytes();
        assertNotNull(written);
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesUtil.hexToBytes(KEY), "AES"));
        byte[] expected = new byte[17];
        expected[0] = 0x01;
        System.arraycopy(aes.doFinal(TOKEN), 0, expected, 1, 16);
        assertArrayEquals(expected, written);
        assertEquals(Arrays.asList("opened:Slock01"), events);
    }

    @Test
    public void expiredKeyIsNotUsed() throws Exception {
        saveDevice("2020-01-01 00:00:00", "2021-01-01 00:00:00");
        start();
        BluetoothDevice lock = advertiseLock();
        waitFor(() -> !events.isEmpty());

        assertEquals(Arrays.asList("expired:2021-01-01 00:00:00"), events);
        assertEquals(0, shadowOf(lock).getBluetoothGatts().size());
    }

    @Test
    public void bluetoothOffIsReportedBeforeScanning() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        start();
        assertEquals(Arrays.asList("bluetoothOff"), events);
        assertEquals(0, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
    }
}
