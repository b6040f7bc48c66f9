/*
 * Launches the app end to end under Robolectric and prints what appears. A class-level step starts
 * HousekeeperServer and passes its addresses through system properties. The single test then
 * resolves the launcher activity from the package manager, runs it through setup, idles the main
 * looper, and prints the visible texts of the screen and of any showing dialog. It asserts
 * nothing, so only an exception on the way fails it.
 */
package com.dornemex.re.housekeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HousekeeperServer;

/**
 * Starts the program under Robolectric as a device would: the manifest's Application, then the
 * launcher activity, with the server stand-in running; prints what the screen shows. The device key
 * store stand-in (keystore.AndroidKeyStoreProvider) is installed before the Application is made, by
 * the Robolectric plugin DeviceKeyStore.
 * Run: mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void startServer() {
        // The properties are set in @BeforeClass, so they are in place before the Application and
        // the launcher activity are created.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, HousekeeperServer.start());
        // start() is called again here. The lock cloud URL is its return value with
        // LOCK_CLOUD_PATH appended.
        System.setProperty(HousekeeperServer.LOCK_CLOUD_URL_PROPERTY, HousekeeperServer.start() + HousekeeperServer.LOCK_CLOUD_PATH);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's MAIN/LAUNCHER activity, so the test follows
        // whichever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName returns Class<?>, and the unchecked cast narrows it for buildActivity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs tasks the launcher posted while starting, so the printout reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("application: " + app.getClass().getName());
        System.out.println("server: " + System.getProperty(HousekeeperServer.BASE_URL_PROPERTY));
        System.out.println("lock cloud: " + System.getProperty(HousekeeperServer.LOCK_CLOUD_URL_PROPERTY));
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (String text : ScreenText.of(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // getLatestDialog is null when no dialog was ever created, and it may return one that is
        // no longer showing, hence both checks.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog: " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
            for (String text : ScreenText.of(ShadowDialog.getLatestDialog())) {
                System.out.println("  " + text);
            }
        }
    }
}
