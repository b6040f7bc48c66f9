/*
 * Drives the app's BLE lock-opening flow end to end under Robolectric against a stub HTTP server.
 * A user is logged in by storing a server-issued token and a key is tapped. The test then plays
 * the lock by advertising on the shadow adapter and answering GATT calls, and checks the written
 * bytes and the event reported to the lock cloud. logIn resets the BleManager, BluetoothHelper and
 * DevicePrefs singletons so no state crosses tests. The helpers run in order: tapKey, then
 * advertise, which waits for the app's scan, then answerAsLock, which waits for its connection.
 */
package app.device;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.info.DevicePrefs;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.work.view.fragment.WorkFragment;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.dornemex.re.housekeeper.ui.UserKeyActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cache.WorkMenuCache;
import stubserver.HousekeeperServer;

/**
 * Key type 4 (the lock cloud's BLE locks), after a login as 13800000001: the key list (Mine tab -> 钥匙) and the
 * Work tab's 开门 have DoorLockUtils.openDoor fetch the user's locks from the lock cloud (the server stand-in, from
 * the seed's type-4 door keys) and BleManager scan. A "Slock" lock of that list is matched, its key window checked,
 * and its token (fff4) answered AES-encrypted with the lock's key on fff3 with prefix 0x01; the open is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    /**
     * Sixteen ASCII bytes, exactly one AES block, so ECB without padding encrypts it to 16 bytes.
     * The lock hands it out on fff4.
     */
    private static final byte[] TOKEN = "TOKEN-0123456789".getBytes();
    /**
     * The 16-bit id fff0 on the Bluetooth base UUID, used as the lock's primary service.
     */
    private static final UUID FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    private Application app;
    /**
     * The running stub server, read for its seeded rows and for the requests it received.
     */
    private HousekeeperServer server;

    @Before
    public void logIn() throws Exception {
        String baseUrl = HousekeeperServer.start();
        // Both URLs are set before any app code runs, so the app's clients reach the stub. The
        // lock cloud is served under a path of the same server.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        System.setProperty(HousekeeperServer.LOCK_CLOUD_URL_PROPERTY, baseUrl + HousekeeperServer.LOCK_CLOUD_PATH);
        server = HousekeeperServer.get();
        // Without this reset, the singletons would carry a scan executor, connection or stored
        // lock list over from an earlier test.
        BleManager.instance = null;
        BluetoothHelper.instance = null;
        DevicePrefs.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions that were not granted, and BLE scanning on Android is
        // tied to the location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Enabled for every test; bluetoothOffIsReportedBeforeScanning switches it off again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // what the login screen leaves behind for 13800000001 (LoginActivity.enterMainAct)
        DeviceInfoUtils.saveAccessToken(app, ServerSession.token(baseUrl, "13800000001", "Passw0rd!"));
        DeviceInfoUtils.savePhone(app, "13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // ServerSession.settle runs before the reset, so the next test's logIn starts against a
        // freshly reset server.
        ServerSession.settle();
        HousekeeperServer.reset();
    }

    /** Mine tab -> 钥匙: the key list, its lock list fetched from the lock cloud; taps the key's open button. */
    private UserKeyActivity tapKey(String name) {
        // setup() drives the activity through to resumed, which starts its fetches.
        UserKeyActivity activity = Robolectric.buildActivity(UserKeyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lst_default_list);
        // A non-empty list stored under "guosim-devices" shows that the lock list has arrived from
        // the lock cloud before any key is tapped.
        waitFor("the lock list", () -> !DevicePrefs.getInstance(app).getList("guosim-devices").isEmpty());
        // A one-element array because the lambda can capture only effectively final locals.
        View[] row = new View[1];
        waitFor("the key " + name, () -> {
            // The ListView is never laid out, so on each poll the rows are built straight from the
            // adapter. If several rows carry the name, the last one wins.
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                View v = list.getAdapter().getView(p, null, list);
                TextView title = v.findViewById(R.id.tv_title);
                if (title != null && name.contentEquals(title.getText())) row[0] = v;
            }
            return row[0] != null;
        });
        // tv_deal is the row's open button.
        row[0].findViewById(R.id.tv_deal).performClick();
        return activity;
    }

    /** The lock near the phone advertises its name once the app scans. */
    private static BluetoothDevice advertise(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The app registers its LeScanCallback only after the key tap, so an advertisement sent
        // earlier would reach no one.
        waitFor("the scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice lock = adapter.getRemoteDevice(address);
        shadowOf(lock).setName(name);
        // The -40 RSSI and the empty scan record leave the app only the device name and address to
        // match on.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) scan.onLeScan(lock, -40, new byte[0]);
        return lock;
    }

    /** Answers as the lock does once the app connects: service fff0, token on fff4, command written to fff3. */
    private static ShadowBluetoothGatt answerAsLock(BluetoothDevice lock) {
        // connectGatt on the shadow device records a BluetoothGatt, and the first one recorded is
        // the app's connection.
        waitFor("the connection", () -> !shadowOf(lock).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        ShadowBluetoothGatt peer = shadowOf(gatt);
        // fff4 is readable and holds TOKEN. fff3 is writable and receives the command, which
        // getLatestWrittenBytes returns later.
        BluetoothGattService service = new BluetoothGattService(FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic token = new BluetoothGattCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        token.setValue(TOKEN);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(token);
        service.addCharacteristic(command);
        // Makes the service visible to the app's discoverServices.
        peer.addDiscoverableService(service);
        // a real stack answers a write later, not inside writeCharacteristic
        final android.bluetooth.BluetoothGattCallback app = peer.getGattCallback();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        // Only these four callbacks are forwarded, so others, such as notifications, never reach
        // the app through this wrapper. Write results are posted to the main looper, so the app
        // sees them after writeCharacteristic has returned.
        peer.setGattCallback(new android.bluetooth.BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app.onConnectionStateChange(g, s, n); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app.onServicesDiscovered(g, s); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { app.onCharacteristicRead(g, c, s); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                main.post(() -> app.onCharacteristicWrite(g, c, s));
            }
        });
        // The wrapper must be in place before this connected event, because the app's discovery,
        // read and write all follow from it.
        peer.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return peer;
    }

    /** 0x01 and the token AES-encrypted with the lock's key as the seed holds it. */
    private byte[] openCommand(String deviceId) throws Exception {
        // The last seed door key whose lock has this deviceId supplies the hex key. Rows without a
        // lock object are skipped.
        String key = null;
        for (JsonObject k : server.rows("doorKeys")) {
            if (k.has("lock") && deviceId.equals(k.getAsJsonObject("lock").get("deviceId").getAsString())) {
                key = k.getAsJsonObject("lock").get("deviceKey").getAsString();
            }
        }
        // ECB without padding on the 16-byte token yields 16 bytes. The expected array is
        // therefore 1 + 16 = 17 bytes: the 0x01 prefix, then the ciphertext.
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesUtil.hexToBytes(key), "AES"));
        byte[] expected = new byte[17];
        expected[0] = 0x01;
        System.arraycopy(aes.doFinal(TOKEN), 0, expected, 1, 16);
        return expected;
    }

    private boolean reported(String deviceId, String eventType) {
        // An event matches only on both deviceId and eventType. The tests look for type "1" after
        // an open.
        for (JsonObject e : server.rows("lockEvents")) {
            if (deviceId.equals(e.get("deviceId").getAsString()) && eventType.equals(e.get("eventType").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void aLockInItsKeyWindowOpensFromTheKeyList() throws Exception {
        // The success toast is awaited before the bytes are compared, so the write has already
        // taken place.
        tapKey("地库入口");
        ShadowBluetoothGatt peer = answerAsLock(advertise("Slock0201", "C0:FF:EE:00:02:01"));
        waitFor("the open", () -> ShadowToast.showedToast("开门成功"));

        assertArrayEquals(openCommand("Slock0201"), peer.getLatestWrittenBytes());
        // Reporting can finish after the toast, so it is polled separately.
        waitFor("the open reported to the lock cloud", () -> reported("Slock0201", "1"));
    }

    @Test
    public void aLockWhoseKeyWindowHasEndedIsNotOpened() {
        // This key's window in the seed has ended, so the lock is advertised but must never be
        // connected.
        tapKey("地库出口");
        BluetoothDevice lock = advertise("Slock0202", "C0:FF:EE:00:02:02");
        // Once BleManager's executor has terminated the scan is over, so the missing connection
        // and toasts are final rather than still pending.
        waitFor("the scan to end", () -> BleManager.instance.executor.isTerminated());

        assertEquals(0, shadowOf(lock).getBluetoothGatts().size());
        assertFalse(ShadowToast.showedToast("开门成功"));
        assertFalse(ShadowToast.showedToast("开启设备超时"));
    }

    @Test
    public void bluetoothOffIsReportedBeforeScanning() {
        // Switched off after logIn enabled it and before the tap.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tapKey("地库入口");

        waitFor("the hint", () -> ShadowToast.showedToast("请开启蓝牙"));
        // No scan callback was ever registered, which shows the check happens before any scan
        // starts.
        assertEquals(0, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
    }

    /** Work tab -> 开门: the user's keys are fetched and the type-4 ones scanned for, the lock list fetched meanwhile. */
    @Test
    public void theWorkTabsOpenDoorOpensTheLockNearby() throws Exception {
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).get();
        // Clearing the cached menu makes the work page build its menu from the stub's answer. The
        // intent openHome starts is reused to launch MainActivity as the login screen would.
        WorkMenuCache.clear(from);
        WorkMenuCache.openHome(from);
        Intent home = shadowOf(from).getNextStartedActivity();
        OfflineTaskService service = Robolectric.buildService(OfflineTaskService.class).create().get();
        // When MainActivity binds to OfflineTaskService, it gets this instance's binder instead of
        // failing.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OfflineTaskService.class), service.onBind(new Intent(app, OfflineTaskService.class)));
        // visible() attaches the window so the fragments get their views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
        WorkFragment work = null;
        // The last WorkFragment among the attached fragments is the one used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) work = (WorkFragment) f;
        }
        RecyclerView rv = work.getView().findViewById(R.id.rv_work);
        // The explicit measure and a layout of 1080 by 4000 px make the RecyclerView create its
        // item views. Before layout it has no children, and findViewById would find no open-door
        // button.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewById(R.id.tv_open_door).performClick();

        ShadowBluetoothGatt peer = answerAsLock(advertise("Slock0201", "C0:FF:EE:00:02:01"));
        waitFor("the open reported to the lock cloud", () -> reported("Slock0201", "1"));
        assertArrayEquals(openCommand("Slock0201"), peer.getLatestWrittenBytes());
        // Shows that the user's key list was requested from the server on this path.
        assertTrue(received("/api/userKey/getUserKeyList"));
    }

    private boolean received(String fragment) {
        // Matches any received request that contains the fragment as a substring, such as a path.
        for (String r : server.received()) {
            if (r.contains(fragment)) return true;
        }
        return false;
    }
}
