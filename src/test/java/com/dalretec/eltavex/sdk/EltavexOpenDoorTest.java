package com.dalretec.eltavex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.dalretec.eltavex.sdk.common.util.ByteUtils;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dornemex.re.housekeeper.utils.DoorKeyHelper;
import com.eltavex.sdk.core.bluetooth.CSRUartService;
import com.eltavex.sdk.core.bluetooth.NRFUartService;
import com.eltavex.sdk.core.bluetooth.NrfServiceBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key type 1 (BLE virtual key) on an NRF-UART lock: DoorKeyHelper.initKeyAgent + openDoor(key) connect to the
 * lock, enable notifications on its TX characteristic and write the encrypted open packet to RX in DA-framed
 * 16-byte blocks, the last one ending in "FF".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EltavexOpenDoorTest {


    /** The key agent keeps its state in statics, as in a real process; each test starts from a fresh process state. */
    static void resetKeyAgent() throws Exception {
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
            field.set(null, f[2]);
        }
    }

    @Test
    public void openDoorWritesTheFramedOpenPacketToTheLock() throws Exception {
        resetKeyAgent();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("ELTAVEX_APP_KEY", "test-app-key");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        NRFUartService nrf = Robolectric.buildService(NRFUartService.class).create().get();
        CSRUartService csr = Robolectric.buildService(CSRUartService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, NRFUartService.class),
                new ComponentName(app, NRFUartService.class), nrf.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, CSRUartService.class),
                new ComponentName(app, CSRUartService.class), csr.onBind(null));

        DoorKeyHelper.initKeyAgent(activity);
        ShadowLooper.idleMainLooper();

        MDVirtualKey key = new MDVirtualKey();
        key.id = "K0001";
        key.id2 = key.getID2();
        key.name = "地库入口";
        key.pid = "MD01";
        key.address = "C0FFEE334455";
        key.server_ssid = "LOCK5678";
        key.server_id = "1234";
        key.dataPassword = "PW01";
        key.time = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        DoorKeyHelper.openDoor(key);
        ShadowLooper.idleMainLooper();

        // the lock: NRF UART service with TX (notify) and RX (write)
        BluetoothDevice lockDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:33:44:55");
        List<BluetoothGatt> gatts = shadowOf(lockDevice).getBluetoothGatts();
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        ShadowBluetoothGatt lock = shadowOf(gatt);
        BluetoothGattService uart = new BluetoothGattService(NrfServiceBase.UART_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(NrfServiceBase.UART_TX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(NrfServiceBase.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(NrfServiceBase.UART_RX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        uart.addCharacteristic(tx);
        uart.addCharacteristic(rx);
        lock.addDiscoverableService(uart);
        lock.allowCharacteristicNotification(tx);
        final BluetoothGattCallback app_ = lock.getGattCallback();
        final List<byte[]> frames = new ArrayList<>();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        lock.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app_.onConnectionStateChange(g, s, n); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app_.onServicesDiscovered(g, s); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { app_.onDescriptorWrite(g, d, s); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                // a real stack answers a write later, not inside writeCharacteristic
                frames.add(c.getValue().clone());
                main.post(() -> app_.onCharacteristicWrite(g, c, s));
            }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app_.onCharacteristicChanged(g, c); }
        });
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }

        assertTrue("frames written: " + frames.size(), frames.size() >= 3);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        for (int i = 0; i < frames.size(); i++) {
            byte[] f = frames.get(i);
            assertEquals(20, f.length);
            assertEquals("DA", new String(f, 0, 2));
            String tail = new String(f, 18, 2);
            assertEquals(i == frames.size() - 1 ? "FF" : String.format("%02x", i), tail);
            packet.write(f, 2, 16);
        }
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ByteUtils.permuteKey(key.server_ssid).getBytes(), "AES"));
        String plain = new String(aes.doFinal(packet.toByteArray()));
        assertTrue(plain, plain.startsWith("B8C124"));
        assertTrue(plain, plain.endsWith("76B7"));
    }
}
