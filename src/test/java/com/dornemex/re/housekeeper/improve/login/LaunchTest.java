/*
 * Robolectric tests of the welcome screen as the launcher starts it, with privacy consent already
 * given. The start helper builds WelcomeActivity from a MAIN/LAUNCHER intent, waits for the update
 * dialog and closes it, since the page goes no further while that dialog is open. The tests then
 * read which screen the welcome page starts next: login with an empty token, home after a real
 * login. A third test checks that a launch image URL saved by one start is shown on the next.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.WelcomeActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.update.dialog.UpdateDialog;

import stubserver.HousekeeperServer;

/**
 * Job 2 of the login part: the launcher's welcome screen sends a logged-out user to the login
 * screen and a logged-in one to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private HousekeeperServer server;
    private Application app;

    @Before
    public void setUp() {
        server = HomeFlow.startServer();
        app = RuntimeEnvironment.getApplication();
        // With consent stored as accepted, the privacy dialog does not come before the update
        // dialog.
        ConfigPrefs.putBoolean("acceptedPrivacyPolicy", true);
    }

    private ShadowActivity launch() {
        // Returns the shadow so tests can read which screen the welcome page starts.
        return shadowOf(start());
    }

    /** The launcher's welcome page, its update dialog closed. */
    private WelcomeActivity start() {
        // An explicit class plus the MAIN action and LAUNCHER category, the shape of a launcher
        // start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, WelcomeActivity.class);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // The server's newest version (7.30) is above the app's 7.24: the update dialog holds the
        // welcome page until it is closed.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        // Closing the dialog is what lets the welcome page move on.
        update.findViewById(R.id.iv_close).performClick();
        return welcome.get();
    }

    @Test
    public void aLoggedOutStartOpensTheLoginScreen() {
        // An empty token is the logged-out state.
        DeviceInfoUtils.saveAccessToken(app, "");

        ShadowActivity welcome = launch();

        // Peeking keeps the intent queued for the assertion that follows.
        waitFor("the next screen", () -> welcome.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), welcome.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInStartOpensTheHomeScreenWithTheServersMenu() {
        LoginActivity login = HomeFlow.openLogin();
        HomeFlow.logIn(login, HomeFlow.PHONE, HomeFlow.PASSWORD);
        waitFor("the token", () -> !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
        // Started screens are recorded app-wide: drop the login's own (the enterprise choice) so
        // the next one is the welcome page's.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }

        ShadowActivity welcome = launch();

        waitFor("the next screen", () -> welcome.peekNextStartedActivity() != null);
        Intent home = welcome.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home start comes with the request for the work menu.
        assertTrue(HomeFlow.received(server, "/system/getGroupPermissionList"));
    }

    @Test
    public void aSecondStartShowsTheLaunchImageTheFirstTook() {
        launch();
        // The first start stores the image URL in ConfigPrefs asynchronously, so the test waits
        // for it before starting again.
        waitFor("the launch image", () -> !TextUtils.isEmpty(ConfigPrefs.getString("launch_img_url", null)));

        WelcomeActivity second = start();

        // The stored URL ends in the server's file path for F1.
        assertTrue(ConfigPrefs.getString("launch_img_url", null).endsWith("/files/F1"));
        // On the second start the image and its skip button are both visible.
        assertEquals(View.VISIBLE, second.binding.ivWelcome.getVisibility());
        assertEquals(View.VISIBLE, second.binding.tvSkip.getVisibility());
    }
}
