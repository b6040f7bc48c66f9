/*
 * Prepares a Robolectric test so that app code finds a logged-in user. It starts the HTTP server
 * the tests talk to, publishes its base URL through a system property and resets it, then sets up
 * the same application-wide singletons the app builds at launch. Only after that does it write the
 * session into preferences. The order matters: preferences and the session manager must be ready
 * before DeviceInfoUtils writes into them, and the token must be fetched from the server just
 * started. layout forces one measure and layout pass on an activity's window.
 */
package com.dornemex.re.housekeeper.improve.circle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.kingja.loadsir.core.LoadSir;

import org.robolectric.RuntimeEnvironment;

import session.SessionManager;
import stubserver.HousekeeperServer;

/**
 * A seed user signed in to the server stand-in, stored in the app's preferences as the login
 * screen stores it, with the application context and LoadSir set up as KingdeeApp does at start.
 */
final class SignedInUser {
    private SignedInUser() {
    }

    /**
     * reset() runs on every sign-in, after the base URL property is set, so each test that calls
     * this starts by resetting the server it will talk to.
     */
    static void signIn(String phone, String password, String userId, String customerId, String name) throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        // What KingdeeApp sets up at start.
        KingdeeApp.appContext = app;
        PreferenceUtils.initPreferences(app);
        SessionManager.init(app);
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new ErrorMsgCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        // The token is fetched from the server at baseUrl with the given phone and password, not
        // invented, so later requests from the screen carry one that this server issued.
        DeviceInfoUtils.saveAccessToken(app, ServerSession.token(baseUrl, phone, password));
        DeviceInfoUtils.saveUserId(app, userId);
        DeviceInfoUtils.saveCustomerId(app, customerId);
        DeviceInfoUtils.saveUserName(app, name);
        // The ec and project ids are fixed and the same for every user signed in here.
        DeviceInfoUtils.saveEcId(app, "E1");
        DeviceInfoUtils.saveProjectId(app, "P1");
    }

    /** Lays the screen out on a phone-sized window so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces a 1080 px width and a 6000 px height. The height is far taller than a
        // phone, so a long list gets room for every row and not only the first screenful. layout
        // then uses the same bounds that were measured.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }
}
