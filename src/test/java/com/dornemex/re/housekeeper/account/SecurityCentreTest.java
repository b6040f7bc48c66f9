/*
 * Exercises the security centre screen and the screens its rows open, each signed in as the seed
 * user. Each follow-on screen is built with Robolectric from the intent the previous screen
 * started, so the tests check both the intent and the screen it leads to. The phone-change test
 * talks to HousekeeperServer end to end: it answers the image captcha through the WebView's
 * JavaScript bridge, reads the issued SMS code from the server, and checks the user row in the
 * server's users table. The @After undoes that change for later tests.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.login.view.DeleteAccountActivity;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.mine.view.activity.LocationActivity;
import com.dornemex.re.housekeeper.ui.ModifyPhoneActivity;
import com.dornemex.re.housekeeper.ui.ModifyPhoneTipsActivity;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.LoginUtils;
import location.CoordinateStore;
import stubserver.HousekeeperServer;
import stubserver.SignedInSessions;

/**
 * Security centre: "stop all tasks" tells every running upload to stop; deleting the account asks
 * first (取消 / 确定) and goes on to its screen; the location screen shows
 * the device's position; the logs are uploaded; changing the phone goes
 * through the image captcha and an SMS code to the new number, is refused with a wrong code, and
 * with the right one changes the account's phone and sends the user back to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCentreTest {
    /**
     * The number the phone change moves U1 to; the server issues its SMS code for this number.
     */
    private static final String NEW_PHONE = "13900000009";

    @Before
    public void signIn() {
        SignedIn.asSeedUser();
    }

    @After
    public void restoreSeedUser() {
        // Puts U1's phone back to SignedIn.PHONE after every test, because a successful change
        // rewrites the server row that asSeedUser's token lookup relies on.
        SignedInSessions.restorePhone("U1", SignedIn.PHONE);
    }

    @Test
    public void stopAllTasksIsBroadcast() {
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();

        centre.findViewById(R.id.shutdown_task).performClick();

        // Looks through every broadcast the application sent for the action
        // action_shutdown_task_all.
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "action_shutdown_task_all".equals(i.getAction())));
    }

    @Test
    public void everyRowIsShownWithItsLabel() {
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();
        // The screen is laid out at phone size first; the size checks below would read zero on an
        // unmeasured view.
        ScreenText.onPhone(centre);

        for (int id : new int[]{R.id.lyt_user_safe_center_modify_phone, R.id.lyt_user_safe_center_modify, R.id.lyt_user_safe_center_device,
                R.id.lyt_user_safe_center_location, R.id.lyt_user_safe_center_work_order_sound, R.id.lyt_user_safe_center_main_order_sound,
                R.id.clear_cache, R.id.lyt_user_safe_center_clear_check_room_table, R.id.shutdown_task, R.id.lyt_user_safe_center_upload_log,
                R.id.ll_export_config, R.id.lyt_user_safe_center_app_version, R.id.ll_delete_account}) {
            View row = centre.findViewById(id);
            // Every listed row must have a nonzero size and show some text.
            assertTrue(row.getHeight() > 0 && row.getWidth() > 0);
            assertFalse(ScreenText.of(row).isEmpty());
        }
        // The phone row shows exactly two texts: its label and the signed-in user's number.
        assertEquals(Arrays.asList("修改手机号", SignedIn.PHONE), ScreenText.of(centre.findViewById(R.id.lyt_user_safe_center_modify_phone)));
    }

    @Test
    public void deletingTheAccountIsAskedFirst() {
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();

        centre.findViewById(R.id.ll_delete_account).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog texts in screen order: title, question, cancel, confirm.
        assertEquals(Arrays.asList("注销账号", "是否真的要注销该账号？", "取消", "确定"), ScreenText.of(ask));

        // Confirming starts DeleteAccountActivity; that screen is then built from the same intent
        // and its visible texts are checked.
        ask.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent opens = shadowOf(centre).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), opens.getComponent().getClassName());
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class, opens).setup().get();
        assertEquals(Arrays.asList("验证码", "获取验证码", "注销"), ScreenText.of(ScreenText.onPhone(screen).findViewById(android.R.id.content)));
    }

    @Test
    public void theLocationScreenShowsWhereTheDeviceIs() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a GPS last-known fix are set before the centre is built, so the
        // location screen can read a position when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();

        centre.findViewById(R.id.lyt_user_safe_center_location).performClick();
        Intent opens = shadowOf(centre).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), opens.getComponent().getClassName());
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, opens).setup().get();

        TextView coordinate = screen.findViewById(R.id.tv_coordinate);
        // The coordinate text puts longitude before latitude: 114.0579 then 22.5431. The same
        // values must also land in CoordinateStore, within 1e-9.
        waitFor(() -> "坐标：114.0579,22.5431".equals(coordinate.getText().toString()));
        assertEquals(22.5431, CoordinateStore.latitude, 1e-9);
        assertEquals(114.0579, CoordinateStore.longitude, 1e-9);
    }

    @Test
    public void theLogsAreUploaded() {
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();

        centre.findViewById(R.id.lyt_user_safe_center_upload_log).performClick();
        // The upload asks for confirmation in an AlertDialog; its positive button starts the
        // upload.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The logs go through the same file-upload endpoint the avatar uses.
        assertTrue(SignedIn.requests("POST /api/file/uploadFiles") > 0);
    }

    @Test
    public void thePhoneChangesOnlyWithTheRightSmsCode() {
        UserSafeCenterActivity centre = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();
        // The phone row leads to a tips screen first; its submit button starts
        // ModifyPhoneActivity.
        centre.findViewById(R.id.lyt_user_safe_center_modify_phone).performClick();
        Intent tips = shadowOf(centre).getNextStartedActivity();
        assertEquals(ModifyPhoneTipsActivity.class.getName(), tips.getComponent().getClassName());
        ModifyPhoneTipsActivity tipsScreen = Robolectric.buildActivity(ModifyPhoneTipsActivity.class, tips).setup().get();
        tipsScreen.findViewById(R.id.btn_submit).performClick();
        Intent change = shadowOf(tipsScreen).getNextStartedActivity();
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class, change).setup().get();
        ScreenText.onPhone(screen);
        // The change screen's texts, in order: title, country code, code button, done button.
        assertEquals(Arrays.asList("修改手机号", "+86", "获取验证码", "完成"), ScreenText.of(screen.findViewById(android.R.id.content)));
        for (int id : new int[]{R.id.et_mobile, R.id.et_register_code, R.id.btn_get_regester_code, R.id.btn_do_find_pwd}) {
            View shown = screen.findViewById(id);
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }

        ((EditText) screen.findViewById(R.id.et_mobile)).setText(NEW_PHONE);
        // Asking for a code opens the image captcha dialog first. passImageCaptcha answers it so
        // the SMS request can go out.
        screen.findViewById(R.id.btn_get_regester_code).performClick();
        passImageCaptcha();
        HousekeeperServer server = HousekeeperServer.get();
        // Waits until the server has issued a code for the new number.
        waitFor(() -> server.smsCodeFor(NEW_PHONE) != null);
        String code = server.smsCodeFor(NEW_PHONE);

        ((EditText) screen.findViewById(R.id.et_register_code)).setText("111111".equals(code) ? "222222" : "111111");
        screen.findViewById(R.id.btn_do_find_pwd).performClick();
        // The wrong code is done once there has been exactly one update request and the progress
        // bar is hidden again. At that point the server row must still hold the old phone, and no
        // login screen may have started.
        waitFor(() -> SignedIn.requests("POST /users/v2/updatePhone") == 1
                && screen.findViewById(R.id.pb_do_find_pwd).getVisibility() == View.GONE);
        assertEquals(SignedIn.PHONE, seedUserPhone());
        assertNull(startedLogin());

        ((EditText) screen.findViewById(R.id.et_register_code)).setText(code);
        screen.findViewById(R.id.btn_do_find_pwd).performClick();
        // A one-element array lets the lambda keep the intent it found. startedLogin pops intents
        // off the queue, so the found intent cannot be fetched a second time.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = startedLogin()) != null);
        assertEquals(NEW_PHONE, seedUserPhone());
        assertEquals("", DeviceInfoUtils.getAccessToken(RuntimeEnvironment.getApplication()));
    }

    /** The captcha page calls its bridge back with a solved ticket. */
    private static void passImageCaptcha() {
        // The captcha must be the newest dialog; its window holds the WebView that carries the
        // bridge.
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertNotNull(captcha);
        WebView page = findWebView(captcha.getWindow().getDecorView());
        // Takes the object registered on the page as "jsBridge" and calls getData as the page
        // would, with ret 0, a ticket and a randstr.
        LoginUtils.CaptchaBridge bridge = (LoginUtils.CaptchaBridge) shadowOf(page).getJavascriptInterface("jsBridge");
        bridge.getData("{\"ret\":0,\"ticket\":\"t-1\",\"randstr\":\"r-1\"}");
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans the server's users table for U1 and returns its phone, or null if no row has that id.
     */
    private static String seedUserPhone() {
        for (JsonObject u : HousekeeperServer.get().rows("users")) {
            if ("U1".equals(u.get("userId").getAsString())) {
                return u.get("phone").getAsString();
            }
        }
        return null;
    }

    /**
     * Pops the application's started-activity queue until it finds a LoginActivity intent. Every
     * intent before it is thrown away, and null is returned once the queue is empty.
     */
    private static Intent startedLogin() {
        Intent next;
        while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
