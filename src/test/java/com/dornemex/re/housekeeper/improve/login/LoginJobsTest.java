/*
 * Robolectric tests of the login screen against the HousekeeperServer's seed users, each starting
 * with an empty stored token. The tests drive LoginActivity through its binding and then check the
 * toasts, the form groups shown, the requests the server received and the screens started. The
 * two-enterprise path shows the required order: the for-result start of MultiEnterpriseActivity, a
 * tap on an enterprise, the result handed back to the login, and only then the home screen. The
 * @After settle keeps late replies from leaking into the next test.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.login.view.MultiEnterpriseActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HousekeeperServer;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Job 1 and 2 of the login part: the phone check, password login against the server's seed users,
 * the enterprise choice and the way into the home screen; a wrong password and an empty phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * A number the test expects to be sent to the password-plus-SMS-code form.
     */
    private static final String UNTRUSTED_PHONE = "13800000002";
    private HousekeeperServer server;

    @Before
    public void setUp() {
        server = HomeFlow.startServer();
        // Starting every test logged out, whatever an earlier test stored.
        DeviceInfoUtils.saveAccessToken(org.robolectric.RuntimeEnvironment.getApplication(), "");
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void emptyPhoneFieldShowsTheHintAndAsksTheServerNothing() {
        LoginActivity login = HomeFlow.openLogin();
        // The request count before the tap; an equal count afterwards proves nothing was sent.
        int before = server.received().size();

        login.binding.btnLogin.performClick();

        assertEquals(login.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.received().size());
    }

    @Test
    public void unregisteredPhoneGetsTheFirstLoginFormWithSmsCode() {
        LoginActivity login = HomeFlow.openLogin();
        // A number outside the seed users, so the account check leads to the first-login form.
        login.binding.etPhoneNum.setText("13900000009");

        login.binding.btnLogin.performClick();

        waitFor("the first-login form", () -> login.binding.groupVerifyCode.getVisibility() == View.VISIBLE);
        // Both the code and password groups show, with the title of the initial-password form.
        assertEquals(View.VISIBLE, login.binding.groupPassword.getVisibility());
        assertEquals(login.getString(R.string.login_init_psw_title), login.binding.tvLoginTitle.getText().toString());
        assertTrue(HomeFlow.received(server, "/users/v2/chkAccountInOwnerCloud"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndTheNextTryNeedsTheCaptcha() {
        LoginActivity login = HomeFlow.openLogin();

        // HomeFlow.logIn submits the seed phone with a password the server refuses.
        HomeFlow.logIn(login, HomeFlow.PHONE, "not-the-password");

        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No token is stored and no screen is started after the refusal.
        assertTrue(TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(login)));
        assertNull(shadowOf(login).getNextStartedActivity());

        int before = server.received().size();
        // The second try must open the captcha dialog without sending anything.
        login.binding.btnLogin.performClick();
        // After a failed try the login goes out only once the captcha dialog has been passed.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, server.received().size());
    }

    @Test
    public void passwordLoginWithTwoEnterprisesChoosesOneThenOpensTheHomeScreen() {
        LoginActivity login = HomeFlow.openLogin();

        HomeFlow.logIn(login, HomeFlow.PHONE, HomeFlow.PASSWORD);

        ShadowActivity shadowLogin = shadowOf(login);
        // Peeking leaves the for-result record in place for the get that follows.
        waitFor("the enterprise choice", () -> shadowLogin.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult choice = shadowLogin.getNextStartedActivityForResult();
        assertEquals(MultiEnterpriseActivity.class.getName(), choice.intent.getComponent().getClassName());
        // The request code is how the login tells this result apart when it comes back.
        assertEquals(MultiEnterpriseActivity.REQ_MULTIPLE, choice.requestCode);
        // The for-result start is also listed among the plain starts; take it off so the next one
        // is the home screen.
        assertEquals(MultiEnterpriseActivity.class.getName(),
                shadowLogin.getNextStartedActivity().getComponent().getClassName());
        // The token is already stored before an enterprise is chosen.
        assertFalse(TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(login)));

        // Built from the login's own intent, so the screen gets the same extras.
        MultiEnterpriseActivity multi = Robolectric.buildActivity(MultiEnterpriseActivity.class, choice.intent).setup().get();
        RecyclerView list = multi.binding.rvEnterprise;
        // At least two enterprises must be listed before the first one is tapped.
        waitFor("the enterprise list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        ScreenText.onPhone(multi);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The screen finishes only after the enterprise switch, so the test waits for that.
        waitFor("the enterprise switch", multi::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        assertTrue(HomeFlow.received(server, "/users/changeEnterprise"));

        // Hands OK back to the login for the same intent, as a returning screen would, which lets
        // it go on to the project switch.
        shadowLogin.receiveResult(choice.intent, Activity.RESULT_OK, null);

        waitFor("the home screen", () -> shadowLogin.peekNextStartedActivity() != null);
        Intent home = shadowLogin.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(HomeFlow.received(server, "/projects/switchProject"));
        // The login finishes once it starts the home screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUntrustedDeviceLogsInWithPasswordAndSmsCodeAfterTheCaptcha() {
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<LoginActivity> screen = HomeFlow.loginScreen();
        LoginActivity login = screen.get();
        login.binding.etPhoneNum.setText(UNTRUSTED_PHONE);
        login.binding.btnLogin.performClick();
        waitFor("the untrusted-device form", () -> login.binding.groupVerifyCode.getVisibility() == View.VISIBLE);

        login.binding.tvGetVerifyCode.performClick();
        // The code request goes out only after the captcha is passed.
        HomeFlow.passCaptcha();
        // The server records the code it sends; the test polls until one exists for this phone.
        waitFor("the SMS code", () -> server.smsCodeFor(UNTRUSTED_PHONE) != null);

        login.binding.etPassword.setText("Secret123");
        // Uses exactly the code the server issued.
        login.binding.etVerifyCode.setText(server.smsCodeFor(UNTRUSTED_PHONE));
        login.binding.btnLogin.performClick();

        // One enterprise: straight on to the project switch and the home screen.
        ShadowActivity shadowLogin = shadowOf(login);
        waitFor("the home screen", () -> shadowLogin.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowLogin.getNextStartedActivity().getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(login)));
        assertTrue(HomeFlow.received(server, "codeAuth"));
        // the login screen closes for the home screen; once it is gone its SMS countdown stops
        assertTrue(login.isFinishing());
        // Destroying runs the login's teardown after the home screen has started.
        screen.destroy();
    }
}
