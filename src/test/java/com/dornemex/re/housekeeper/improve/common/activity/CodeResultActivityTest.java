/*
 * Drives the pass-check screen the way a scanner broadcast starts it. Each test builds an intent
 * carrying the scanned text under the data_string extra and lets Robolectric bring the activity
 * up. It then polls until the result view has text, because the check's answer arrives
 * asynchronously. Scanned codes are either JSON objects with module, id and type (the visitor
 * tests use type 5, the park tests type 4) or plain strings. The last two tests skip the activity:
 * they call ScanCodeUtils directly and read the next started activity from the application's
 * shadow.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.utils.ScanCodeUtils;
import com.dornemex.re.housekeeper.improve.web.H5Session;
import com.dornemex.re.housekeeper.ui.WeChatCodeSubmitActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pass checks as the Zebra scanner's DataWedge intent delivers them (action
 * com.dornemex.re.housekeeper.SCAN), checked against the server stand-in: a valid visitor code
 * passes, an expired one fails (an expired community pass still shows its guest); a home-screen scan
 * result is routed by ScanCodeUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeResultActivityTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test signs in afresh before it scans anything.
        H5Session.signIn(app);
    }

    /**
     * setClass pins the intent to CodeResultActivity, so the custom action never has to be
     * resolved. setup() runs create, start, postCreate, resume and visible before the activity is
     * returned.
     */
    private CodeResultActivity scan(String code) {
        Intent dataWedge = new Intent("com.dornemex.re.housekeeper.SCAN")
                .setClass(app, CodeResultActivity.class)
                .putExtra("com.symbol.datawedge.data_string", code);
        return Robolectric.buildActivity(CodeResultActivity.class, dataWedge).setup().get();
    }

    @Test
    public void validVisitorCodePasses() throws Exception {
        CodeResultActivity activity = scan("{\"module\":\"cp\",\"id\":\"VV-1\",\"type\":\"5\"}");
        TextView result = activity.findViewById(R.id.tv_check_result);
        // The wait ends on any non-empty text, pass or fail, so it cannot hang on a failing check;
        // the assertion after it decides which answer came.
        waitFor(() -> result.getText().length() > 0);
        assertEquals("查验通过", result.getText().toString());
        // The guest name is read straight from its own view, while the labelled rows are checked
        // on the laid-out screen below.
        assertEquals("冯涛", ((TextView) activity.findViewById(R.id.tv_guest_name)).getText().toString());
        // the visitor's rows show their labels and values on a phone's screen
        assertTrue(shown(activity).containsAll(Arrays.asList("公司", "星河科技", "随行人数", "2", "来访事由", "商务洽谈")));
    }

    /**
     * Collects the texts found on screen through ScreenText. Callers use containsAll, so order and
     * any extra texts on screen do not matter.
     */
    private static List<String> shown(CodeResultActivity activity) {
        return ScreenText.of(ScreenText.onPhone(activity));
    }

    @Test
    public void expiredVisitorCodeFails() throws Exception {
        CodeResultActivity activity = scan("{\"module\":\"cp\",\"id\":\"VV-2\",\"type\":\"5\"}");
        TextView result = activity.findViewById(R.id.tv_check_result);
        waitFor(() -> result.getText().length() > 0);
        // Only the result text is checked for an expired visitor code; the guest views are not
        // asserted.
        assertEquals("查验失败,请走人工通道", result.getText().toString());
    }

    @Test
    public void validParkPassPassesAndExpiredFails() throws Exception {
        // Two separate activities are built, and each waits on its own result view, so the second
        // scan can never read the first one's answer.
        CodeResultActivity ok = scan("{\"module\":\"cp\",\"id\":\"PK-1\",\"type\":\"4\"}");
        TextView okResult = ok.findViewById(R.id.tv_check_result);
        waitFor(() -> okResult.getText().length() > 0);
        assertEquals("查验通过", okResult.getText().toString());
        CodeResultActivity bad = scan("{\"module\":\"cp\",\"id\":\"PK-2\",\"type\":\"4\"}");
        TextView badResult = bad.findViewById(R.id.tv_check_result);
        waitFor(() -> badResult.getText().length() > 0);
        assertEquals("查验失败,请走人工通道", badResult.getText().toString());
    }

    @Test
    public void plainCommunityPassCodeIsCheckedAndShowsTheRoom() throws Exception {
        // A plain string, not JSON, is still checked. The room then appears both in its own view
        // and among the labelled rows.
        CodeResultActivity activity = scan("CP-1001");
        TextView result = activity.findViewById(R.id.tv_check_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("查验通过", result.getText().toString());
        assertEquals("1栋1单元101", ((TextView) activity.findViewById(R.id.tv_room_name)).getText().toString());
        assertTrue(shown(activity).containsAll(Arrays.asList("业主", "赵敏", "地址", "1栋1单元101")));
    }

    @Test
    public void expiredCommunityPassFailsAndShowsItsGuest() throws Exception {
        // Even when the check fails, the guest's name and phone views are still filled in.
        CodeResultActivity activity = scan("CP-1002");
        TextView result = activity.findViewById(R.id.tv_check_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("查验失败,请走人工通道", result.getText().toString());
        assertEquals("周杰", ((TextView) activity.findViewById(R.id.tv_guest_name)).getText().toString());
        assertEquals("13900000022", ((TextView) activity.findViewById(R.id.tv_guest_phone)).getText().toString());
    }

    @Test
    public void eighteenCharacterScanGoesToThePayCodeScreen() {
        // The code is exactly 18 digits long. The test expects it to be routed to
        // WeChatCodeSubmitActivity and passed on unchanged under the same "code" extra.
        ScanCodeUtils.handleScanIntent(app, new Intent().putExtra("code", "134567890123456789"));
        // getNextStartedActivity removes and returns the intent that ScanCodeUtils started on the
        // application context. It returns null if nothing was started, and the next line would
        // then throw.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatCodeSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("134567890123456789", next.getStringExtra("code"));
    }

    @Test
    public void equipmentUrlScanPassesTheEquipmentId() {
        // Only the equId query value, EQ-7, is passed on, not the whole URL, and the following a=1
        // parameter is dropped. The target activity is not asserted here.
        ScanCodeUtils.handleScanIntent(app, new Intent().putExtra("code", "https://x.example/eq?equId=EQ-7&a=1"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("EQ-7", next.getStringExtra("code"));
    }
}
