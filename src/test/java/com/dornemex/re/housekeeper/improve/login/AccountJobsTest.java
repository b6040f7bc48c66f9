/*
 * Runs the login screen's account jobs against the HousekeeperServer that HomeFlow starts for each
 * test. Each test types into the screen's view binding and clicks, then blocks in waitFor until a
 * reply has changed the UI, a dialog or the saved access token. SMS codes are read back from the
 * server, and the captcha is answered through HomeFlow.passCaptcha. Screens that are started for a
 * result are rebuilt from their captured intents, and their results are passed back by hand.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.login.view.FindPswActivity;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.ui.IDD_Dialling_CodeActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HousekeeperServer;

/**
 * The account jobs of the login screen: activating an account with the SMS code and a new password
 * (the forgot-password screen), the first login of an unregistered phone, and the country code
 * picker; each new password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private HousekeeperServer server;
    private Application app;

    @Before
    public void setUp() {
        server = HomeFlow.startServer();
        app = RuntimeEnvironment.getApplication();
        // The token is emptied so that a later non-empty token shows this test's own login
        // succeeded.
        DeviceInfoUtils.saveAccessToken(app, "");
    }

    /** Replies still on their way are taken in here; the accounts go back to the seed. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
        HousekeeperServer.reset();
    }

    @Test
    public void activationWithTheSmsCodeSetsTheNewPasswordThatThenLogsIn() {
        LoginActivity login = HomeFlow.openLogin();
        // 13800000003 is a seeded account that needs activation, so the check answers with the
        // activation dialog instead of the password step.
        login.binding.etPhoneNum.setText("13800000003");
        login.binding.btnLogin.performClick();
        waitFor("the activation question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // The confirm starts FindPswActivity for a result; its intent is taken from the login's
        // shadow and used to build that screen, since Robolectric does not launch it.
        Intent activate = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FindPswActivity.class.getName(), activate.getComponent().getClassName());

        FindPswActivity screen = Robolectric.buildActivity(FindPswActivity.class, activate).setup().get();
        screen.binding.tvGetVerifyCode.performClick();
        // Asking for a code brings up the captcha dialog first; only after it is passed does the
        // server issue the SMS code that smsCodeFor returns.
        HomeFlow.passCaptcha();
        waitFor("the SMS code", () -> server.smsCodeFor("13800000003") != null);
        screen.binding.etPassword.setText("NewPass66");
        screen.binding.etVerifyCode.setText(server.smsCodeFor("13800000003"));
        screen.binding.btnLogin.performClick();
        // Success finishes the screen with RESULT_OK; a fresh login screen then proves the new
        // password works.
        waitFor("the activation", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        LoginActivity again = HomeFlow.openLogin();
        HomeFlow.logIn(again, "13800000003", "NewPass66");
        waitFor("the login with the new password", () -> !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
    }

    @Test
    public void theFirstLoginOfAnUnregisteredPhoneRegistersItWithItsPassword() throws Exception {
        LoginActivity login = HomeFlow.openLogin();
        // A phone missing from the seed: the check shows the verify-code group instead of the
        // password step.
        login.binding.etPhoneNum.setText("13912345678");
        login.binding.btnLogin.performClick();
        waitFor("the first-login form", () -> login.binding.groupVerifyCode.getVisibility() == View.VISIBLE);
        login.binding.tvGetVerifyCode.performClick();
        HomeFlow.passCaptcha();
        waitFor("the SMS code", () -> server.smsCodeFor("13912345678") != null);
        login.binding.etPassword.setText("First789");
        login.binding.etVerifyCode.setText(server.smsCodeFor("13912345678"));
        login.binding.btnLogin.performClick();

        waitFor("the first login", () -> !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
        // The login must have gone through the register-and-login endpoint, not the plain login.
        assertTrue(HomeFlow.received(server, "/users/v2/registerPhoneAndChkLogin"));
        // the password set with the first login is the account's password now
        assertFalse(TextUtils.isEmpty(ServerSession.token(System.getProperty(HousekeeperServer.BASE_URL_PROPERTY), "13912345678", "First789")));
    }

    @Test
    public void aPickedCountryCodeChecksThePhoneUnderIt() {
        LoginActivity login = HomeFlow.openLogin();
        login.binding.etPhoneNum.setText("91234567");
        login.binding.labelCountryCode.performClick();
        // The picker is started for a result and then built from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(IDD_Dialling_CodeActivity.class.getName(), pick.intent.getComponent().getClassName());

        IDD_Dialling_CodeActivity picker = Robolectric.buildActivity(IDD_Dialling_CodeActivity.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.lst_default_list);
        // The codes arrive asynchronously, so the test waits until the unwrapped adapter has at
        // least one row.
        waitFor("the country codes", () -> rows(list) != null && rows(list).getCount() > 0);
        ScreenText.onPhone(picker);
        // After ScreenText.onPhone the list must be shown with a non-zero size, so the row clicks
        // below act on a laid-out list.
        assertTrue(list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        // Each row view is built with getView and searched for code 852; clicking its selector
        // picks it and finishes the picker. If no row holds 852 the loop ends without a click and
        // the isFinishing assertion fails.
        for (int i = 0; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list);
            if ("852".contentEquals(((TextView) row.findViewById(R.id.tv_code)).getText())) {
                row.findViewById(R.id.lyt_selector).performClick();
                break;
            }
        }
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the login screen here.
        shadowOf(login).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("+852", login.binding.labelCountryCode.getText().toString());
        // 91234567 is registered under +852 only: the check finds the account and asks for its password
        waitFor("the password step", () -> login.binding.groupPassword.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.binding.groupVerifyCode.getVisibility());
    }

    /**
     * Returns the list's own adapter: when header or footer views wrap it in a
     * HeaderViewListAdapter, the wrapped one is taken so that positions count only rows.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
