/*
 * Robolectric tests of the first start as the manifest defines it. The tests check that the
 * Application is the app's own class and that the launcher intent resolves to WelcomeActivity,
 * then build that activity from the intent. With consent unset the privacy dialog must show and be
 * accepted; after that, and straight away when consent is already stored, the update check's
 * dialog must appear. The page starts login only after that dialog is closed. The local waitFor
 * polls by advancing the main looper and sleeping, and returns null when it gives up.
 */
package com.dornemex.re.housekeeper.improve.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.WelcomeActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.widget.dialog.PrivacyDialog;

import app.update.dialog.UpdateDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import stubserver.HousekeeperServer;

/** The start: the manifest's Application and launcher, the privacy consent, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class and points the app at the server's address through this system
        // property.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, HousekeeperServer.start());
    }

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Application must be the app's own class.
        assertTrue(app instanceof KingdeeApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must resolve to the welcome page.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    @Test
    public void firstRunAsksForConsentThenOpensLogin() throws Exception {
        // A first run: nothing accepted yet (other tests in this JVM may have accepted).
        ConfigPrefs.putBoolean("acceptedPrivacyPolicy", false);
        Activity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // The consent dialog shows some text.
        assertFalse(ScreenText.of(dialog).isEmpty());

        dialog.findViewById(R.id.btn_accept).performClick();
        // Accepting stores consent as true.
        assertTrue(ConfigPrefs.getBoolean("acceptedPrivacyPolicy", false));

        // The update check asks the server stand-in, whose newest version (7.30) is above the
        // app's 7.24: the update dialog holds the page until it is closed, then the login opens.
        Dialog update = waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("no update dialog", update);
        // Nothing is started while the update dialog is open.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        update.findViewById(R.id.iv_close).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next start found is the
        // one after the dialog closed.
        Intent next = waitFor(() -> shadowOf(welcome).getNextStartedActivity());
        assertNotNull("no screen after the update dialog", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The welcome page finishes after starting the login.
        assertTrue(welcome.isFinishing());
    }

    /**
     * Runs at most 100 probes; each advances the main looper by 100 ms of looper time, then sleeps
     * 20 ms of real time. It returns the first non-null probe result or null after all 100, which
     * the callers' asserts turn into failures.
     */
    private static <T> T waitFor(java.util.function.Supplier<T> probe) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // The real sleep gives background threads, such as network replies, time to post to
            // the main looper.
            Thread.sleep(20);
            found = probe.get();
        }
        return found;
    }

    @Test
    public void acceptedConsentSkipsTheDialog() throws Exception {
        ConfigPrefs.putBoolean("acceptedPrivacyPolicy", true);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null latest dialog passes this check, since instanceof is false for null.
        assertFalse(dialog instanceof PrivacyDialog && dialog.isShowing());
        // with consent given the start goes straight on to the update check
        assertNotNull("no update dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null));
    }
}
