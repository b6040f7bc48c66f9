/*
 * Robolectric tests of the two ways to log out: an explicit LogoutHelper.logout after a real
 * login, and a getUserInfo reply for an expired token that BaseObserver handles. Both end in
 * assertLoggedOut. It checks that the login screen is started with FLAG_ACTIVITY_CLEAR_TASK, that
 * the stored token is empty and that the app broadcast action_shutdown_task_all. Started-screen
 * records are cleared before each trigger so the next start read is the logout's.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.model.LoginUserEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rx.RxTransformers;
import stubserver.HousekeeperServer;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Job 6 of the login part: logging out, and an expired session (a 9001-9999 reply) doing the same.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private HousekeeperServer server;
    private Application app;

    @Before
    public void setUp() {
        server = HomeFlow.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private void assertLoggedOut() {
        // Takes the next app-wide start off the queue, so it must be the login screen and nothing
        // earlier.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A bitmask test: the clear-task bit must be set among the intent's flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
        boolean shutdown = false;
        // The shutdown action may be any one of the broadcasts sent, not only the last.
        for (Intent b : shadowOf(app).getBroadcastIntents()) shutdown |= "action_shutdown_task_all".equals(b.getAction());
        assertTrue(shutdown);
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void logoutClearsTheTokenStopsTheTasksAndOpensLogin() {
        LoginActivity login = HomeFlow.openLogin();
        HomeFlow.logIn(login, HomeFlow.PHONE, HomeFlow.PASSWORD);
        waitFor("the token", () -> !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
        // Drops the login's own starts, such as the enterprise choice, so only the logout's start
        // remains.
        shadowOf(app).clearNextStartedActivities();

        com.dornemex.re.housekeeper.improve.utils.LogoutHelper.logout();

        assertLoggedOut();
    }

    @Test
    public void aReplyThatTheSessionExpiredLogsOut() {
        // A token the server is expected to answer with an expired-session code.
        DeviceInfoUtils.saveAccessToken(app, "expired-token");
        shadowOf(app).clearNextStartedActivities();

        // The request runs through the transformer, and the reply reaches BaseObserver's own error
        // handling. onSuccess is left empty because only that handling is under test.
        RetrofitManager.getService().getUserInfo()
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<LoginUserEntity>() {
                    @Override
                    public void onSuccess(LoginUserEntity result) {
                    }
                });

        // The logout is triggered by the reply, so the test waits for the started screen.
        waitFor("the logout", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertLoggedOut();
        assertTrue(HomeFlow.received(server, "/users/getUserInfo"));
    }
}
