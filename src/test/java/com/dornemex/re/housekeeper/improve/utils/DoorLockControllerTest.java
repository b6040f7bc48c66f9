/*
 * Drives DoorLockController end to end against a simulated lock. A test calls connectWithKey, the
 * connect helper finds the single GATT the controller opened and reports it connected, and then
 * the Lock answers each write by delivering a notification through the controller's own GATT
 * callback. The main looper is idled after every step so whatever the controller posted runs
 * before the next step. Every DoorLockCallback call is appended to events, so the tests check the
 * order of callbacks as well as the bytes the controller wrote.
 */
package com.dornemex.re.housekeeper.improve.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Door type 16: UserKeyUtil opens the door with DoorLockController.connectWithKey(formatMac(bluetoothNum), bluetoothPIN).
 * A lock on service fff0 plays the other side of the challenge-response through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorLockControllerTest {

    /**
     * 24 hex digits, so hex(PIN) gives 12 bytes, which the Lock pads with four zero bytes to the
     * 16-byte AES-128 key.
     */
    private static final String PIN = "00112233445566778899AABB";
    /**
     * From this value formatMac yields C0:FF:EE:00:11:22, as the first test asserts.
     */
    private static final String DOOR = "HT-c0ffee001122";
    /**
     * The challenge the lock sends; a correct auth packet must carry these four bytes at plaintext
     * offsets 4 to 7.
     */
    private static final byte[] RANDOM = {0x12, 0x34, 0x56, 0x78};

    /**
     * Callback names in call order; error entries carry the message after "error:".
     */
    private final List<String> events = new ArrayList<>();
    private DoorLockController controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The adapter is enabled for every test; bluetoothOffFailsTheConnection turns it off again
        // after setUp.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A started activity is the context the controller is initialised with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new DoorLockController();
        controller.init(activity, new DoorLockController.DoorLockCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onError(String msg) { events.add("error:" + msg); }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onFailure() { events.add("failure"); }
        });
    }

    /** The lock: answers 8F300000 with a random number and opens when the AES-128 auth packet carries it back. */
    private static class Lock {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCharacteristic notify;
        final BluetoothGattCharacteristic write;
        /**
         * Each distinct write the lock has answered, in order, kept so tests can check the command
         * bytes.
         */
        final List<byte[]> received = new ArrayList<>();

        Lock(BluetoothGatt gatt) {
            this.gatt = gatt;
            this.shadow = shadowOf(gatt);
            // Builds the fff0 service with a notify and a write characteristic under the UUIDs the
            // controller declares, so the controller's service discovery finds both.
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString(DoorLockController.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notify = new BluetoothGattCharacteristic(UUID.fromString(DoorLockController.NOTIFY_CHAR_UUID),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            // The standard Client Characteristic Configuration descriptor, which a client writes
            // to turn notifications on.
            notify.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            write = new BluetoothGattCharacteristic(UUID.fromString(DoorLockController.WRITE_CHAR_UUID),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(notify);
            service.addCharacteristic(write);
            shadow.addDiscoverableService(service);
            // Lets the controller's request for notifications on this characteristic succeed in
            // the shadow.
            shadow.allowCharacteristicNotification(notify);
        }

        void connect() {
            // Fires the controller's registered GATT callback as if the link came up, then idles
            // so whatever the controller posted in response runs.
            shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            ShadowLooper.idleMainLooper();
        }

        /** Answers each command the app wrote since the last call. */
        void answer(byte status) throws Exception {
            byte[] written = shadow.getLatestWrittenBytes();
            // The latest write is compared by reference with the last one answered, so a second
            // call with no new write returns without replying.
            if (written == null || (!received.isEmpty() && received.get(received.size() - 1) == written)) {
                return;
            }
            received.add(written);
            byte[] reply;
            // A 4-byte write starting 8F 30 is the random-number request; the 8-byte reply repeats
            // 8F 30, then 04 00 and the four RANDOM bytes.
            if (written.length == 4 && (written[0] & 0xff) == 0x8F && written[1] == 0x30) {
                reply = new byte[]{(byte) 0x8F, 0x30, 0x04, 0x00, RANDOM[0], RANDOM[1], RANDOM[2], RANDOM[3]};
            } else {
                // Any other write is treated as the auth packet: bytes 4 onward are decrypted with
                // AES/ECB/NoPadding under the padded PIN key, so a 20-byte packet yields one
                // 16-byte block.
                byte[] key = Arrays.copyOf(hex(PIN), 16);
                Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] plain = c.doFinal(Arrays.copyOfRange(written, 4, written.length));
                // The reply's last byte is the status the test passed only when plaintext bytes 4
                // to 7 echo RANDOM; otherwise it is 1.
                boolean ok = Arrays.equals(Arrays.copyOfRange(plain, 4, 8), RANDOM);
                reply = new byte[]{(byte) 0x8F, 0x39, 0x01, 0x00, ok ? status : 1};
            }
            notify.setValue(reply);
            // Delivers the reply as a notification and idles so the controller's handling finishes
            // before the test asserts.
            shadow.getGattCallback().onCharacteristicChanged(gatt, notify);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Two hex digits per byte; with an odd length the trailing digit is ignored because the length
     * is halved.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Starts the connection, checks that exactly one GATT was opened to that device, wraps it as a
     * Lock and reports it connected.
     */
    private Lock connect(String mac) {
        controller.connectWithKey(mac, PIN);
        // Runs anything connectWithKey posted before the device's GATT list is read.
        ShadowLooper.idleMainLooper();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        assertEquals(1, gatts.size());
        Lock lock = new Lock(gatts.get(0));
        lock.connect();
        return lock;
    }

    @Test
    public void connectWithKeyOpensTheDoorThroughTheChallengeResponse() throws Exception {
        String mac = DoorLockController.formatMac(DOOR);
        assertEquals("C0:FF:EE:00:11:22", mac);
        Lock lock = connect(mac);
        lock.answer((byte) 0);   // random number
        lock.answer((byte) 0);   // auth packet -> opened

        // Two writes: the 4-byte challenge request, then a 20-byte auth packet whose header is 8F
        // 39 10 00 and whose last 16 bytes are the encrypted block.
        assertEquals(2, lock.received.size());
        assertArrayEquals(new byte[]{(byte) 0x8F, 0x30, 0, 0}, lock.received.get(0));
        byte[] auth = lock.received.get(1);
        assertEquals(20, auth.length);
        assertArrayEquals(new byte[]{(byte) 0x8F, 0x39, 0x10, 0x00}, Arrays.copyOf(auth, 4));
        // Only start and success are reported, so neither onFailure nor onError ran on the good
        // path.
        assertEquals(Arrays.asList("start", "success"), events);
        assertTrue(controller.opened);
    }

    @Test
    public void lockRefusingTheAuthReportsOpenFailure() throws Exception {
        Lock lock = connect(DoorLockController.formatMac(DOOR));
        lock.answer((byte) 0);
        // Status 2 after a correct random makes the lock refuse; the controller reports this
        // through onError with its open-failure text, not through onFailure.
        lock.answer((byte) 2);

        assertEquals(Arrays.asList("start", "error:开门失败"), events);
    }

    @Test
    public void bluetoothOffFailsTheConnection() {
        // Only the first and last events are checked, so the exact error text on this path is left
        // open.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        controller.connectWithKey(DoorLockController.formatMac(DOOR), PIN);
        ShadowLooper.idleMainLooper();

        assertEquals("start", events.get(0));
        assertTrue(events.get(events.size() - 1), events.get(events.size() - 1).startsWith("error:"));
    }
}
