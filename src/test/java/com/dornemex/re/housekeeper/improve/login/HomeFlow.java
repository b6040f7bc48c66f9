/*
 * Shared helpers for the login tests in this package. startServer starts a HousekeeperServer and
 * sets the base-URL system property from it, and a test calls it in setUp before opening any
 * screen. openLogin and loginScreen build a set-up LoginActivity with privacy already accepted.
 * logIn walks the two-step form: the phone first, then the password. passCaptcha answers the
 * captcha dialog that asking for an SMS code opens.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;

import android.content.Intent;
import android.view.View;

import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;

import app.login.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.HousekeeperServer;

/**
 * What the tests of the login and home jobs share: the server stand-in the app is pointed at, and
 * waiting for the app's requests (io threads, results on the main looper) to come back.
 */
final class HomeFlow {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "Passw0rd!";

    private HomeFlow() {
    }

    static HousekeeperServer startServer() {
        // start returns the base URL, which becomes the property before get returns the running
        // server.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, HousekeeperServer.start());
        return HousekeeperServer.get();
    }

    /**
     * True when any recorded request contains the fragment, such as a path like /users/app/login;
     * false when none matches or none was received.
     */
    static boolean received(HousekeeperServer server, String fragment) {
        for (String r : server.received()) {
            if (r.contains(fragment)) return true;
        }
        return false;
    }

    /**
     * The login screen as a logged-out start opens it (WelcomeActivity.enterMain →
     * LoginActivity.show), with the privacy box already ticked once before.
     */
    static LoginActivity openLogin() {
        return loginScreen().get();
    }

    /** The same screen with its controller, for a test that also ends it. */
    static ActivityController<LoginActivity> loginScreen() {
        // The flag is stored before the activity is built, so setup finds privacy already
        // accepted.
        ConfigPrefs.putBoolean("acceptPrivacy", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /**
     * Types the phone, lets the account check run, then types the password and logs in.
     */
    static void logIn(LoginActivity login, String phone, String password) {
        login.binding.etPhoneNum.setText(phone);
        login.binding.btnLogin.performClick();
        // The first click only runs the account check; the password is typed once the password
        // group is visible, because the second click is the one that logs in.
        waitFor("the password step", () -> login.binding.groupPassword.getVisibility() == View.VISIBLE);
        login.binding.etPassword.setText(password);
        login.binding.btnLogin.performClick();
    }

    /** Answers the captcha page the way its script does, through the "jsBridge" interface. */
    static void passCaptcha() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertNotNull(dialog);
        android.webkit.WebView web = findWebView(dialog.getWindow().getDecorView());
        LoginUtils.CaptchaBridge bridge = (LoginUtils.CaptchaBridge) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("jsBridge");
        // Sends the reply the captcha script would send, with ret 0, a ticket and a randstr. The
        // captcha dialog must be the latest dialog, and a missing dialog fails the assertion
        // above.
        bridge.getData("{\"ret\":0,\"ticket\":\"t-1\",\"randstr\":\"r-1\"}");
    }

    /**
     * Depth-first search from the dialog's decor view; returns the first WebView found, or null if
     * there is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
