/*
 * Exercises LLingOpenDoorHandler under Robolectric with Bluetooth LE shadowed. Each test clears
 * the SDK's singletons, reports BLE support, enables the adapter and grants location permission,
 * then starts an open with one key. It plays the reader's side itself by feeding scan results and
 * GATT callbacks by hand. Listener callbacks are gathered in events and checked by position. The
 * tests cover a reader with and without a notify characteristic, a key that cannot be parsed
 * (reported by broadcast), and door QR text that must survive drawing and scanning.
 */
package com.talvelio.api.lling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.talvelio.api.lling.utils.OpenDoorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * LLing doors (key type 3 in the key list, and the open button of BarcodeOpenDoorActivity):
 * LLingOpenDoorHandler.doOpenDoor(new LLingOpenDoorConfig(9, keys), listener) scans for the reader named by the
 * key's serial code, writes the 13-byte key to it and reports the reader's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LLingOpenDoorTest {

    /**
     * Used three ways: inside the key JSON, as the advertised device name, and as input to
     * buildKeyBytes for the expected write.
     */
    private static final String SERIAL = "3C0FFEE334455";
    /**
     * Callbacks in arrival order, as "found:serial", "opened:serial:type" or "failed:code:type".
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    /**
     * Builds a key as uppercase hex of the JSON's bytes with ",0" appended. For example {"A":1}
     * becomes 7B2241223A317D2C30, two digits per byte.
     */
    private static String v3Key(String json) {
        StringBuilder sb = new StringBuilder();
        // getBytes uses the platform charset, but the JSON here is ASCII, so each character
        // becomes exactly one byte.
        for (byte b : (json + ",0").getBytes()) {
            // Masking with 0xff maps a negative byte into 0..255, so %02X always yields two digits
            // rather than a sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The SDK keeps process-wide singletons bound to the first Context; each test gets a fresh process state. */
    private static void resetSingletons() throws Exception {
        // Each listed class must declare a field named instance. Otherwise getDeclaredField throws
        // NoSuchFieldException and setUp fails before any test runs.
        String[] classes = {"com.talvelio.api.lling.LLingOpenDoorHandler", "com.talvelio.api.lling.OpenDoorManager",
                "com.talvelio.api.lling.bluetooth.BluetoothOpener", "com.talvelio.api.lling.bluetooth.BLE.SimpleBLEOpenOperator",
                "com.talvelio.api.lling.bluetooth.BLE.AutoBLEOpenOperator", "com.talvelio.api.lling.wifi.DoorOpenManager"};
        for (String name : classes) {
            java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            // Passing null as the target works only because instance is static; the field is
            // cleared rather than replaced.
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // This runs first, so no singleton from an earlier test's Application is still set when
        // this test first touches the SDK.
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The shadow package manager reports BLE support and the shadow adapter is switched on, so
        // no Bluetooth hardware is needed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void open(String key) throws Exception {
        // The open uses type 9 with a single key. The listener only records events, so every later
        // assertion reads the events list.
        LLingOpenDoorHandler.getSingle(app).doOpenDoor(new LLingOpenDoorConfig(9, new String[]{key}),
                new LLingOpenDoorStateListener() {
                    @Override public void onFoundDevice(String a, String b, int type) { events.add("found:" + a); }
                    @Override public void onOpenSuccess(String a, String b, int type) { events.add("opened:" + a + ":" + type); }
                    @Override public void onOpenFaild(int code, int type, String a, String b, String msg) { events.add("failed:" + code + ":" + type); }
                });
        // Polls up to 50 times, 20 ms apart (about one second), running the main looper each time,
        // until the SDK has registered an LE scan callback. If none appears, the loop simply ends
        // without failing.
        for (int i = 0; i < 50 && shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void bleReaderNamedBySerialReceivesTheKeyAndOpens() throws Exception {
        open(v3Key("{\"SN\":\"" + SERIAL + "\",\"MD\":3600}"));

        // the reader advertises under its serial code
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The name set on the next line is what ties this device to the key's serial code.
        BluetoothDevice reader = adapter.getRemoteDevice("C0:FF:EE:33:44:55");
        shadowOf(reader).setName(SERIAL);
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // The same advertisement is delivered three times with RSSI -50 and an empty scan record.
        // The single-GATT assertion below shows that repeats still lead to only one connection.
        for (int i = 0; i < 3; i++) {
            scan.onLeScan(reader, -50, new byte[0]);
        }
        ShadowLooper.idleMainLooper();
        // After draining the looper, it is advanced by a simulated second, so any work the SDK
        // posts with a delay of up to that long runs before the GATT list is read.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);

        List<BluetoothGatt> gatts = shadowOf(reader).getBluetoothGatts();
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        ShadowBluetoothGatt lock = shadowOf(gatt);
        // The reader's GATT table is built by hand with random UUIDs: rx accepts writes and tx
        // notifies. Because the UUIDs are random, the SDK can only tell the two apart by their
        // properties.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        lock.addDiscoverableService(service);
        // Notification on tx is allowed so that the SDK's request to enable notifications succeeds
        // on the shadow.
        lock.allowCharacteristicNotification(tx);
        // The connected state is reported by hand through the callback the SDK gave connectGatt.
        // Everything up to the key write below is the SDK's reaction to it.
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();

        byte[] written = lock.getLatestWrittenBytes();
        assertNotNull("key written to the reader", written);
        assertArrayEquals(OpenDoorUtils.buildKeyBytes(SERIAL), written);
        assertEquals(13, written.length);
        // written[0] is a signed byte, but 0x11 is positive, so comparing it with the int literal
        // needs no masking.
        assertEquals(0x11, written[0]);

        // A one-byte value of 0x00 pushed on tx is the reader's answer. The last event shows the
        // SDK reports it as success with type 1.
        tx.setValue(new byte[]{0x00});
        lock.getGattCallback().onCharacteristicChanged(gatt, tx);
        ShadowLooper.idleMainLooper();

        // Only the first and last events are checked; anything logged between found and opened is
        // not asserted.
        assertEquals("found:" + SERIAL, events.get(0));
        assertEquals("opened:" + SERIAL + ":1", events.get(events.size() - 1));
    }

    /** A reader that only takes the key (no notify characteristic): the confirmed write is its answer. */
    @Test
    public void bleReaderWithoutNotifyOpensOnConfirmedWrite() throws Exception {
        open(v3Key("{\"SN\":\"" + SERIAL + "\",\"MD\":3600}"));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("C0:FF:EE:33:44:55");
        shadowOf(reader).setName(SERIAL);
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        for (int i = 0; i < 3; i++) {
            scan.onLeScan(reader, -50, new byte[0]);
        }
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);

        List<BluetoothGatt> gatts = shadowOf(reader).getBluetoothGatts();
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        ShadowBluetoothGatt lock = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Only a write characteristic is offered this time, and notification is never allowed.
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        lock.addDiscoverableService(service);
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();

        // No tx characteristic exists here, so onCharacteristicChanged is never called. The
        // success event therefore follows the write alone.
        assertArrayEquals(OpenDoorUtils.buildKeyBytes(SERIAL), lock.getLatestWrittenBytes());
        assertEquals("found:" + SERIAL, events.get(0));
        assertEquals("opened:" + SERIAL + ":1", events.get(events.size() - 1));
    }

    @Test
    public void malformedKeyIsRejectedWithFormatErrorBroadcast() throws Exception {
        // '+', '/' and '=' cannot occur in the hex form that v3Key produces.
        String bad = "not+a/valid=key";
        LLingOpenDoorHandler.getSingle(app).doOpenDoor(new LLingOpenDoorConfig(9, new String[]{bad}),
                new LLingOpenDoorStateListener());
        android.content.Intent sent = null;
        // Up to 100 rounds of a 20 ms sleep plus a looper run (about two seconds). Each round
        // rescans every broadcast sent so far until the format-error action shows up.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (android.content.Intent intent : shadowOf(app).getBroadcastIntents()) {
                // The action is prefixed with the application's package name, so only the
                // broadcast addressed to this app matches.
                if ((app.getPackageName() + ".act.LLING_KEY_FORMAT_ERROR").equals(intent.getAction())) {
                    sent = intent;
                }
            }
        }
        assertNotNull(sent);
        // The broadcast must carry the rejected key unchanged in its OPEN_KEY extra.
        assertEquals(bad, sent.getStringExtra("OPEN_KEY"));
    }

    /** The door QR of BarcodeOpenDoorActivity.showQrCode: the reader's control code with the key, drawn so a scanner reads it back. */
    @Test
    public void doorQrCarriesTheKeyAndScansBack() throws Exception {
        String key = v3Key("{\"SN\":\"" + SERIAL + "\",\"MD\":3600}");
        // The arguments other than the key are passed as given. The only check on the result is
        // that it contains the key verbatim.
        String qr = LLingOpenDoorHandler.getSingle(app).createDoorControlQR("03ed006464",
                java.util.Collections.singletonList(key), 0x0fff, 200, 0, "123456AA");
        assertTrue(qr.contains(key));

        // The text is drawn at 300x300 and read back from the bitmap's ARGB pixels.
        // HybridBinarizer turns luminance into black and white for QRCodeReader, which throws if
        // it finds no code, so the test fails.
        android.graphics.Bitmap bitmap = com.dornemex.re.housekeeper.utils.QrCodeUtils.createQrCode(qr, 300, 300);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(300, 300, pixels)));
        // The decoded text must equal the generated text exactly, so the QR has to hold the whole
        // string without loss.
        assertEquals(qr, new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());
    }
}
