/*
 * Runs the key list's open button for a BLE virtual key under Robolectric and plays the lock over
 * GATT. The test binds the SDK's two UART services to local instances, waits for the key row and
 * taps it. It then answers the app's connection, records every frame written to RX, and replies
 * with a notification once the last frame arrives. The key agent's static state is reset by
 * reflection first, because it would otherwise survive between tests in one process. Afterwards
 * the frames are checked for framing, reassembled and decrypted with a key derived from the lock's
 * ssid, and the plain text's ends and the success toast are asserted.
 */
package com.dalretec.eltavex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.eltavex.sdk.common.util.ByteUtils;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.ui.UserKeyActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.eltavex.sdk.core.bluetooth.CSRUartService;
import com.eltavex.sdk.core.bluetooth.NRFUartService;
import com.eltavex.sdk.core.bluetooth.NrfServiceBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.HousekeeperServer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key type 1 (BLE virtual key) from the key list: the server's key string is opened by the key agent (the native
 * library stand-in), the row's open button connects to the NRF-UART lock, enables notifications on its TX
 * characteristic and writes the encrypted open packet to RX in DA-framed 16-byte blocks, the last one ending in
 * "FF"; the lock answers status "0" sealed with its ssid and the user sees "opened".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EltavexOpenDoorTest {

    /** The key agent keeps its state in statics, as in a real process; each test starts from a fresh process state. */
    public static void resetKeyAgent() throws Exception {
        // Each row holds a class name, a static field and the value to set. Class.forName or
        // getDeclaredField throws if a class or field is renamed, so the test fails instead of
        // silently skipping the reset.
        Object[][] fields = {
                {"com.dalretec.eltavex.sdk.EltavexKeyAgent", "initialized", false},
                {"com.dalretec.eltavex.sdk.EltavexKeyAgent", "bluetoothRegistered", false},
                {"com.dalretec.eltavex.sdk.EltavexKeyAgent", "opening", false},
                {"com.dalretec.eltavex.sdk.EltavexKeyAgent", "bluetoothManager", null},
                {"com.dalretec.eltavex.sdk.EltavexKeyAgent", "actionListener", null},
                {"com.eltavex.sdk.core.bluetooth.MDBluetoothManager", "instance", null},
                {"com.eltavex.sdk.core.bluetooth.BluetoothScanner", "instance", null}};
        for (Object[] f : fields) {
            java.lang.reflect.Field field = Class.forName((String) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // The target is null because every field is static.
            field.set(null, f[2]);
        }
    }

    @After
    public void tearDown() throws Exception {
        ServerSession.settle();
        HousekeeperServer.reset();
    }

    @Test
    public void aVirtualKeyFromTheListOpensTheLock() throws Exception {
        // Reset before anything touches the agent, so its initialisation runs again in this test.
        resetKeyAgent();
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        System.setProperty(HousekeeperServer.LOCK_CLOUD_URL_PROPERTY, baseUrl + HousekeeperServer.LOCK_CLOUD_PATH);
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoUtils.saveAccessToken(app, ServerSession.token(baseUrl, "13800000001", "Passw0rd!"));
        // Puts an app key into the application's metadata through the shadow's mutable package
        // info, so later metadata lookups through the PackageManager find it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("ELTAVEX_APP_KEY", "test-app-key");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Both UART services are created locally and registered for their intents, so a
        // bindService for either returns that instance's binder.
        NRFUartService nrf = Robolectric.buildService(NRFUartService.class).create().get();
        CSRUartService csr = Robolectric.buildService(CSRUartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, NRFUartService.class),
                new ComponentName(app, NRFUartService.class), nrf.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, CSRUartService.class),
                new ComponentName(app, CSRUartService.class), csr.onBind(null));

        UserKeyActivity activity = Robolectric.buildActivity(UserKeyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lst_default_list);
        android.view.View row = null;
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // network callbacks can fill the adapter. Rows are built from the adapter because the list
        // is never laid out.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                android.view.View v = list.getAdapter().getView(p, null, list);
                TextView title = v.findViewById(R.id.tv_title);
                if (title != null && "车库蓝牙门".contentEquals(title.getText())) {
                    row = v;
                }
            }
        }
        row.findViewById(R.id.tv_deal).performClick();
        // Gives the tap 200 ms of main-looper time to reach connectGatt.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        // the lock: NRF UART service with TX (notify) and RX (write)
        BluetoothDevice lockDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:33:44:55");
        List<BluetoothGatt> gatts = shadowOf(lockDevice).getBluetoothGatts();
        // Exactly one connection to the lock's address is expected.
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        ShadowBluetoothGatt lock = shadowOf(gatt);
        BluetoothGattService uart = new BluetoothGattService(NrfServiceBase.UART_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // TX notifies and carries a client-config descriptor for enabling notifications; RX
        // accepts writes.
        final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(NrfServiceBase.UART_TX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(NrfServiceBase.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(NrfServiceBase.UART_RX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        uart.addCharacteristic(tx);
        uart.addCharacteristic(rx);
        lock.addDiscoverableService(uart);
        // Lets setCharacteristicNotification on TX succeed in the shadow.
        lock.allowCharacteristicNotification(tx);
        // Named app_ because app already names the Application.
        final BluetoothGattCallback app_ = lock.getGattCallback();
        // Every RX write in arrival order, filled inside the callback and read after the wait
        // loop.
        final List<byte[]> frames = new ArrayList<>();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        lock.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app_.onConnectionStateChange(g, s, n); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app_.onServicesDiscovered(g, s); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { app_.onDescriptorWrite(g, d, s); }
            // Only these five callbacks reach the app through the wrapper.
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                // a real stack answers a write later, not inside writeCharacteristic
                byte[] frame = c.getValue().clone();
                // A copy is kept because the same characteristic object carries the next write's
                // value.
                frames.add(frame);
                main.post(() -> app_.onCharacteristicWrite(g, c, s));
                // Bytes 18 and 19 of a 20-byte frame hold the tail. "FF" marks the last frame, so
                // an answer is sent once per packet.
                if ("FF".equals(new String(frame, 18, 2))) {
                    // the answer: one DA frame whose payload is status "0" sealed with the lock's ssid
                    byte[] answer = new byte[20];
                    System.arraycopy("DA".getBytes(), 0, answer, 0, 2);
                    byte[] ssid = "LOCK5678".getBytes();
                    for (int i = 0; i < 16; i++) {
                        // Payload byte 0 is the character '0' XORed with ssid[0], and the other 15
                        // bytes are 0 XORed with the ssid repeated. With an 8-character ssid, byte
                        // i = 9 is therefore ssid[1].
                        answer[2 + i] = (byte) ((i == 0 ? '0' : 0) ^ ssid[i % ssid.length]);
                    }
                    System.arraycopy("FF".getBytes(), 0, answer, 18, 2);
                    // Posted after the write's own callback, so the app sees the write complete
                    // before the status notification arrives.
                    main.post(() -> {
                        // The value is set before onCharacteristicChanged, because that callback
                        // receives only the characteristic and its current value.
                        tx.setValue(answer);
                        app_.onCharacteristicChanged(g, tx);
                    });
                }
            }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app_.onCharacteristicChanged(g, c); }
        });
        // The connected event starts the app's discovery. The wrapper is already installed, so
        // every write goes through it.
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Waits up to 40 times 50 ms, about two seconds, for the success toast.
        for (int i = 0; i < 40 && !ShadowToast.showedToast("开门成功"); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // If fewer than three frames arrived, the failure message reports how many did.
        assertTrue("frames written: " + frames.size(), frames.size() >= 3);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // Each frame is 20 bytes: "DA", 16 payload bytes, then a two-character tail. Every frame
        // but the last carries its index in two-digit lowercase hex, so three frames carry 00, 01
        // and FF, and a non-final frame at index 10 carries 0a.
        for (int i = 0; i < frames.size(); i++) {
            byte[] f = frames.get(i);
            assertEquals(20, f.length);
            assertEquals("DA", new String(f, 0, 2));
            String tail = new String(f, 18, 2);
            assertEquals(i == frames.size() - 1 ? "FF" : String.format("%02x", i), tail);
            // Payloads are concatenated in order, so three frames give 48 bytes, which is three
            // AES blocks.
            packet.write(f, 2, 16);
        }
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        // The key is ByteUtils.permuteKey applied to the lock's ssid. NoPadding needs the packet
        // length to be a multiple of 16, which the 16-byte payloads guarantee.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ByteUtils.permuteKey("LOCK5678").getBytes(), "AES"));
        String plain = new String(aes.doFinal(packet.toByteArray()));
        // Only the start and end of the plain text are checked; this test does not fix its middle.
        assertTrue(plain, plain.startsWith("B8C124"));
        assertTrue(plain, plain.endsWith("76B7"));
        assertTrue(ShadowToast.showedToast("开门成功"));
    }
}
