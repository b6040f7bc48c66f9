/*
 * Drives PatrolActivity against the HousekeeperServer to check the rules of a patrol sign-in. Each
 * test first signs in and switches project. It then opens the screen and runs
 * PatrolDownloadService by hand, so today's lines land in the local database. Scans, beacon
 * callbacks and photos go in through PatrolTestSupport, and results are read back from the
 * pending-upload rows (submitsFor) or from the server's stored rows. Server-side state such as an
 * earlier sign is seeded by posting the same form calls the app makes, so the order is signInTo,
 * then post, then openWithLines: the download must see what was posted.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.findText;
import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.scan;
import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.submitsFor;
import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolDownloadService;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.dao.PatrolTaskLineDao;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.HousekeeperServer;

/**
 * The rules a patrol sign-in rests on: the sign order of a line with signInOrder 1 (line L4 of
 * project P4: PT7 东门岗亭, then PT8 水泵房), the overtime status "6" when more than the line's
 * time limit (L2, 30 min) has passed since the previous point, the sign-in by iBeacon uuid
 * (PT7's blueToothAddress) while the screen scans, and the server filing a bare point id on the
 * line whose time window holds the sign time.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolSignRulesTest {

    /**
     * Written into the fake advertisement as two longs, most significant half first, so the scan
     * callback sees exactly this uuid. PT7 is only signed if it matches PT7's blueToothAddress.
     */
    private static final String BEACON_UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the scan button and the location lookups do not stop at a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Every media source played under Robolectric gets media info with a 200 ms duration and
        // no preparation delay, so any sound the screen plays does not fail for an unregistered
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void orderedLineRefusesLaterPointFirstAndTakesPointsInOrder() throws Exception {
        signInTo("P4");
        // P4 has one line, so the download counts as complete once one line is stored.
        PatrolActivity activity = openWithLines("P4", 1);

        // PT8 before PT7: the sign-in dialog shows the refusal and nothing is saved.
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT8\"}");
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull(findText(refusal.getWindow().getDecorView(), "签到失败,请按照路线巡更"));
        assertTrue(submitsFor("PT8").isEmpty());

        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT7\"}");
        // Exactly one row: a second row would mean the refused PT8 scan or a repeated handling
        // also saved a sign.
        waitFor(() -> submitsFor("PT7").size() == 1);
        // Patrol photos are required (needTakePhoto 1): PT7 gets its photo first.
        PatrolTestSupport.takePhoto(activity, PatrolTestSupport.point("P4", "L4", "PT7"));
        // The next sign-in is taken once the 10 s interval has passed.
        Thread.sleep(10_100);
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT8\"}");
        waitFor(() -> submitsFor("PT8").size() == 1);
        // Status "2" is what an in-order, in-time sign gets here, as opposed to "6" for overtime
        // in the next test.
        assertEquals("2", submitsFor("PT8").get(0).status);
    }

    @Test
    public void signMoreThanTheLimitAfterThePreviousPointIsOvertime() throws Exception {
        signInTo("P1");
        // PT3 of line B (limit 30 min) was signed and uploaded 40 minutes ago; the download carries it.
        String signTime = LocalDateTime.now().minusMinutes(40).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The line-scoped id L2_<today>_PT3 files the sign on line B directly, rather than letting
        // the server choose by time window as it does for a bare id.
        post("/api/patrolTask/updatePatrolTaskPoint", "pointId", "L2_" + DateUtils.getCurrentDate() + "_PT3",
                "signTime", signTime, "status", "2");
        // P1 has two lines (A and B), so the download is waited on until both are stored.
        PatrolActivity activity = openWithLines("P1", 2);
        // Patrol photos are required (needTakePhoto 1): PT3 gets its photo before PT4 is scanned.
        PatrolTestSupport.takePhoto(activity, PatrolTestSupport.point("P1", "L2", "PT3"));

        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT4\"}");
        // The PT4 scan first opens a dialog, and the sign is only awaited after tv_confirm is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> submitsFor("PT4").size() == 1);
        DealPatrolSubmitEntity sign = submitsFor("PT4").get(0);
        assertEquals("6", sign.status);
        // The remark is asserted as well as the status, so an overtime sign must set both.
        assertEquals("超时签到", sign.remark);
    }

    @Test
    public void beaconOfAPointSignsItWhileTheScreenScans() throws Exception {
        // Enabled before the screen opens, so the wait below can see the screen register its LE
        // scan callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signInTo("P4");
        openWithLines("P4", 1);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Beacon results can only be delivered once the screen's callback is registered.
        waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // One iBeacon advertisement (Apple 0x004C, type 0x02 0x15, uuid, major, minor, power).
        ByteBuffer ad = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15});
        UUID uuid = UUID.fromString(BEACON_UUID);
        ad.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).put(new byte[]{0, 1, 0, 2, (byte) 0xC5});
        // -60 is the rssi and 0 the timestamp; the device address is needed only to build the
        // result.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("C0:FF:EE:00:00:07"), ScanRecord.parseFromBytes(ad.array()), -60, 0);
        // Every registered callback gets the result, so the test does not depend on which one
        // belongs to the screen.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }

        waitFor(() -> submitsFor("PT7").size() == 1);
        assertEquals("2", submitsFor("PT7").get(0).status);
        // isBlueTooth is compared as the string "true", the form the pending row holds it in.
        assertEquals("true", submitsFor("PT7").get(0).isBlueTooth);
        // A beacon sign-in skips the photo prompt and names the next point.
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(findText(done.getWindow().getDecorView(), "东门岗亭 签到成功"));
        assertNotNull(findText(done.getWindow().getDecorView(), "下一点位：水泵房"));
    }

    @Test
    public void bareSignedPointIsFiledOnTheLineWhoseWindowHoldsTheSignTime() throws Exception {
        signInTo("P1");
        // Both posts use today's date so the row ids L1_<today>_PT3 and L2_<today>_PT3 checked
        // below can match.
        String today = DateUtils.getCurrentDate();
        // PT3 is on line A (08:00-20:00) and line B (all day): at 07:00 only B runs, at 10:00 A comes first.
        post("/api/patrolTask/updatePatrolTaskPoint", "pointId", "PT3", "signTime", today + " 07:00:00", "status", "2");
        // 07:00 is before line A's 08:00 start, so the bare PT3 must be filed as L2_<today>_PT3.
        assertNotNull(HousekeeperServer.get().rows("patrolSigns").stream()
                .filter(r -> ("L2_" + today + "_PT3").equals(r.get("id").getAsString())).findFirst().orElse(null));
        post("/api/patrolTask/updatePatrolTaskPoint", "pointId", "PT3", "signTime", today + " 10:00:00", "status", "2");
        // 10:00 lies in both windows; line A comes first, so this sign is filed as L1_<today>_PT3.
        assertNotNull(HousekeeperServer.get().rows("patrolSigns").stream()
                .filter(r -> ("L1_" + today + "_PT3").equals(r.get("id").getAsString())).findFirst().orElse(null));
        // Exactly two rows: the second post added a row on another line rather than overwriting
        // the first.
        assertEquals(2, HousekeeperServer.get().rows("patrolSigns").size());
    }

    /** Signs in (server back to its seed) and picks the project, as the project switch does. */
    private void signInTo(String projectId) throws Exception {
        // Customer C1 here must match the C1 that lines() and PatrolTestSupport use for their
        // lookups.
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", projectId);
        // Posted so the server has the project selected as well, not only the local settings.
        post("/projects/switchProject", "projectID", projectId);
    }

    /** Opens the patrol screen and runs the download it asks for. */
    private PatrolActivity openWithLines(String projectId, int lineCount) {
        PatrolActivity activity = Robolectric.buildActivity(PatrolActivity.class, new Intent(app, PatrolActivity.class)).setup().get();
        // onHandleWork is called directly on the test thread rather than waiting for the service
        // to be scheduled.
        Robolectric.buildService(PatrolDownloadService.class).create().get().onHandleWork(new Intent());
        // Waits for the exact line count, so a partly stored download is not taken as done.
        waitFor(() -> lines(projectId).size() == lineCount);
        return activity;
    }

    private static List<PatrolTaskLineEntity> lines(String projectId) {
        List<PatrolTaskLineEntity> lines = new PatrolTaskLineDao().findLines("C1", projectId, DateUtils.getCurrentDate());
        // A null from the DAO counts as no lines, so the size check inside waitFor does not throw.
        return lines == null ? new ArrayList<>() : lines;
    }

    /** A form call to the server stand-in with the signed-in user's token. */
    private void post(String path, String... fields) throws Exception {
        // The token saved by signIn goes first, so every call is made as the signed-in user.
        FormBody.Builder form = new FormBody.Builder().add("access_token", DeviceInfoUtils.getAccessToken(app));
        // fields are name/value pairs; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The base URL comes from the property startServer sets, so post works only after signIn.
        String url = System.getProperty(HousekeeperServer.BASE_URL_PROPERTY) + path;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // The body must contain "success":true; try-with-resources closes the response either
            // way.
            assertTrue(response.body().string().contains("\"success\":true"));
        }
    }
}
