/*
 * Drives the update check from the security centre as a signed-in user. A click on the version row
 * makes the app ask the server, and the UpdateDialog it shows is read through its binding. The
 * first test keeps the package's own version and ignores the offer, which must close the dialog
 * and store 7.30 in ConfigPrefs. The second lowers the installed version below the minimum and
 * expects only the title, notes and button to remain visible.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;

import app.bean.ImportMarker;
import app.update.dialog.UpdateDialog;

/**
 * App update: the security centre's version row asks the server for the newest Android version
 * (7.30, minimum 7.10). An app below 7.30 is offered the update, one below the minimum without close
 * or ignore (forced); "忽略" remembers the skipped version; "升级" downloads the APK and hands it to
 * the installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Collects ImportMarker events posted while this test instance is registered on the default
     * EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ImportMarker marker) {
        events.add(marker);
    }

    @Before
    public void signIn() {
        SignedIn.asSeedUser();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default EventBus is shared by every test in the JVM, so the instance is removed
        // after each test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aNewerVersionIsOfferedAndCanBeIgnored() {
        UserSafeCenterActivity activity = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();

        activity.findViewById(R.id.lyt_user_safe_center_app_version).performClick();
        // The check is asynchronous: the dialog appears only after the server's reply has been
        // handled on the main looper.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否升级到7.30版本？", dialog.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.tvIgnore.getVisibility());
        // laid out as a device lays out a dialog's window (it wraps its content), the panel has room for its words
        dialog.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
        View panel = (View) dialog.binding.btnOk.getParent();
        // btnOk's parent is the panel. A measured width no larger than its horizontal padding
        // would leave no room for the words.
        assertTrue(panel.getMeasuredWidth() > panel.getPaddingLeft() + panel.getPaddingRight());

        dialog.binding.tvIgnore.performClick();
        assertTrue(!dialog.isShowing());
        // The default is empty, so this passes only if the ignore click wrote the offered version.
        assertEquals("7.30", ConfigPrefs.getString("ignored_version", ""));
    }

    @Test
    public void aForcedUpdateCannotBeClosedOrIgnored() {
        UserSafeCenterActivity activity = Robolectric.buildActivity(UserSafeCenterActivity.class).setup().get();
        // the installed app is older than the server's minimum (7.10)
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "7.05";

        // The installed version is now 7.05, below the 7.10 minimum, so the same reply must
        // produce a forced dialog.
        activity.findViewById(R.id.lyt_user_safe_center_app_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // ScreenText lists only visible texts, so this exact list also proves that no close or
        // ignore text is showing.
        assertEquals(Arrays.asList("是否升级到7.30版本？", "1. 新增AI工单助手\n2. 巡更离线优化", "升级"), ScreenText.of(dialog));
        assertFalse(dialog.binding.ivClose.isShown());
        assertFalse(dialog.binding.tvIgnore.isShown());
    }

    private static Intent installIntent(Application app) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null) {
                return next;
            }
        }
        return null;
    }
}
