/*
 * Calls HttpCallback.handleSpecialCode directly with boundary codes and watches its effects
 * through Robolectric: the latest toast, the next started activity and the stored token. 9001 and
 * 9999 sit just inside the range, and 9000 and 10000 just outside it. @Config swaps in a plain
 * Application, so the app's own startup never runs and appContext is set by hand.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A server code from 9001 to 9999 means the login has expired: the user is told and logged out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpCallbackTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Assigned here because the plain Application configured above never assigns it.
        KingdeeApp.appContext = app;
        DeviceInfoUtils.saveAccessToken(app, "tok-1");
    }

    @Test
    public void codesFrom9001To9999LogOut() {
        for (int code : new int[]{9001, 9002, 9999}) {
            // The token is saved again on each pass because the previous code cleared it. Without
            // this, the empty-token assertion would pass without testing anything.
            DeviceInfoUtils.saveAccessToken(app, "tok-1");

            HttpCallback.handleSpecialCode(code);
            // Runs whatever is queued on the main looper, so work posted there has finished before
            // the assertions.
            ShadowLooper.idleMainLooper();

            assertEquals(app.getString(R.string.login_time_out_hint), ShadowToast.getTextOfLatestToast());
            // Taking the intent removes it from the queue, so the next pass sees only its own
            // activity start.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("", DeviceInfoUtils.getAccessToken(app));
        }
    }

    @Test
    public void codesOutsideTheRangeKeepTheLogin() {
        // 9000 and 10000 lie just beyond each end of the range, and 1 and 0 are ordinary codes.
        // The null toast and null activity hold only because nothing was shown or started earlier
        // in this test.
        for (int code : new int[]{9000, 10000, 1, 0}) {
            HttpCallback.handleSpecialCode(code);
            ShadowLooper.idleMainLooper();

            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals("tok-1", DeviceInfoUtils.getAccessToken(app));
        }
    }
}
