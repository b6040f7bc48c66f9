/*
 * Drives DoorKeyHelper with a BLE virtual key while Bluetooth is switched off, and checks the two
 * toasts the user sees: the ERR_BLUETOOTH_DISABLE text and one naming the failing key. Setup order
 * matters. The key agent is reset, the app meta-data gets an ELTAVEX_APP_KEY value, and the
 * default adapter is disabled, all before initKeyAgent runs. openDoor follows, and the main looper
 * is drained so the posted toasts exist before the asserts.
 */
package com.dornemex.re.housekeeper.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dalretec.eltavex.sdk.EltavexOpenDoorTest;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dornemex.re.housekeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Key type 1 (BLE virtual key): UserKeyUtil starts DoorKeyHelper.initKeyAgent(activity) and DoorKeyHelper.openDoor(key);
 * with Bluetooth off the key agent refuses with -2002 and the user sees the mapped message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorKeyHelperTest {

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void openingWithBluetoothOffShowsBluetoothDisabledMessage() throws Exception {
        // Called before anything else touches the key agent, so initKeyAgent below does not carry
        // state over from an earlier test.
        EltavexOpenDoorTest.resetKeyAgent();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInternalMutablePackageInfo returns the package manager's own entry, so meta-data
        // written to it is what later reads of this package's ApplicationInfo see.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("ELTAVEX_APP_KEY", "test-app-key");
        // Turned off before the agent is set up, which gives the condition that produces the -2002
        // refusal.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        DoorKeyHelper.initKeyAgent(activity);
        MDVirtualKey key = new MDVirtualKey();
        key.name = "1号门";
        key.pid = "MDX";
        key.address = "C0FFEE334455";
        // Set to the current time plus 86,400,000 ms, one day, formatted yyyyMMdd, so time always
        // holds the next day's date.
        key.time = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        DoorKeyHelper.openDoor(key);
        // Runs the callbacks openDoor posted to the main looper, so both toasts have been shown by
        // the time of the asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.ERR_BLUETOOTH_DISABLE)));
        // The second toast names the key by its name field, 1号门, after the prefix 出错钥匙:.
        assertTrue(ShadowToast.showedToast("出错钥匙:1号门"));
    }
}
