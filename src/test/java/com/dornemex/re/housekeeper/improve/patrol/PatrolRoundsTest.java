/*
 * Walks a whole patrol round in PatrolActivity for company C1 and project P1. The download job
 * runs directly until today's two lines are stored; QR codes are then fed through
 * PatrolTestSupport.scan, and the resulting queued submits are checked point by point. The test
 * depends on the server asking for photos and on a 10 s gap between signs, so the steps must run
 * in the order shown, with a real sleep before the second accepted scan. Finally
 * PatrolUploadService is started, and signsOnServer matches the server's patrolSigns rows by
 * point. The pending queue is then checked under another project.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.findText;
import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.scan;
import static com.dornemex.re.housekeeper.improve.patrol.PatrolTestSupport.submitsFor;
import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolDownloadService;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.dao.DealPatrolSubmitDao;
import app.dao.PatrolTaskLineDao;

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
 * Patrol rounds as the Work menu starts them: PatrolActivity finds no lines for today, the
 * download service fills the database from the server stand-in, a QR scan signs a point (after
 * its requirement is confirmed), the next point is refused until that one has its photos, a
 * second scan within 10 s and an empty scan are refused, and the upload service sends the
 * sign-ins, the scan frame and the photos to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolRoundsTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", "P1");
        // Camera and location are granted up front, so the scan and location paths run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The sign-in sound (FeedbackPlayer) plays a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void linesAreDownloadedSignedByQrAndUploaded() throws Exception {
        PatrolActivity activity = Robolectric.buildActivity(PatrolActivity.class, new Intent(app, PatrolActivity.class)).setup().get();

        // With no lines today the screen enqueues the download job; the job runs as JobScheduler would run it.
        PatrolDownloadService download = Robolectric.buildService(PatrolDownloadService.class).create().get();
        // onHandleWork is called directly, so the download runs without going through the job
        // queue.
        download.onHandleWork(new Intent());
        String today = DateUtils.getCurrentDate();
        // Today's two lines of P1 appear in the database once the download has stored them.
        waitFor(() -> lines(today).size() == 2);
        assertTrue(HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /api/patrolTask/downloadPatrolTask")));

        // PT3 (3栋天台) is on line B, which runs all day; its requirement must be confirmed. The
        // scanner hands back the frame it read with the code.
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT3\"}", PatrolTestSupport.picture("PT3_frame"));
        Dialog requirement = ShadowDialog.getLatestDialog();
        assertNotNull(requirement);
        requirement.findViewById(R.id.tv_confirm).performClick();
        // Confirming the requirement dialog queues PT3's submit; both the submit and the stored
        // point then read status 2.
        waitFor(() -> submitsFor("PT3").size() == 1);
        assertEquals("2", submitsFor("PT3").get(0).status);
        assertEquals("2", PatrolTestSupport.point("P1", "L2", "PT3").status);

        // The server asks for patrol photos (needTakePhoto 1): PT4 is refused until PT3 has its photos.
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT4\"}");
        // The refusal is found by its text in the latest dialog's window.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到失败,上个点位拍照后才可以扫码"));
        assertTrue(submitsFor("PT4").isEmpty());
        // Taking PT3's photo lifts the photo block, leaving only the time gap to refuse the next
        // scan of PT4.
        PatrolTestSupport.takePhoto(activity, PatrolTestSupport.point("P1", "L2", "PT3"));
        // Within 10 s of the last sign-in another point is still refused.
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT4\"}");
        assertTrue(submitsFor("PT4").isEmpty());
        // An empty scan is not a patrol code.
        scan(activity, "");
        // Only PT3's submit is pending, since both refused PT4 scans and the empty scan added
        // nothing.
        assertEquals(1, new DealPatrolSubmitDao().queryPendingUploads("C1").size());
        // Sleeps just over 10 s of real time, so the next scan falls outside the gap since PT3's
        // sign.
        Thread.sleep(10_100);
        scan(activity, "{\"module\":\"patrol\",\"id\":\"PT4\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> submitsFor("PT4").size() == 1);

        // Upload, as the upload screen and the home screen start it. PT3's sign keeps its scan
        // frame beside its photo; PT4's is sent and stays for its photo step.
        Robolectric.buildService(PatrolUploadService.class, new Intent(app, PatrolUploadService.class)).create().startCommand(0, 1);
        // Waits for PT3's server row to carry imgList as well as signImgs. Each holds one image,
        // and the two differ: one is the scan frame and the other the photo.
        waitFor(() -> signsOnServer("PT3").size() == 1 && signsOnServer("PT3").get(0).has("imgList"));
        JsonObject pt3 = signsOnServer("PT3").get(0);
        assertEquals("2", pt3.get("status").getAsString());
        assertEquals(1, pt3.get("signImgs").getAsString().split(",").length);
        assertEquals(1, pt3.get("imgList").getAsString().split(",").length);
        assertNotEquals(pt3.get("signImgs").getAsString(), pt3.get("imgList").getAsString());
        waitFor(() -> signsOnServer("PT4").size() == 1);
        assertEquals("2", signsOnServer("PT4").get(0).get("status").getAsString());
        // After the upload, PT4's submit stays in the queue and receives a task point from the
        // server, where its photo step waits.
        waitFor(() -> !submitsFor("PT4").isEmpty() && submitsFor("PT4").get(0).updatePointList != null
                && !submitsFor("PT4").get(0).updatePointList.isEmpty());
        // PT4's photo step waits in P1 only: the user's other project has nothing to upload.
        DeviceInfoUtils.saveProjectId(app, "P2");
        assertTrue(new DealPatrolSubmitDao().queryPendingUploads("C1").isEmpty());
    }

    private static List<PatrolTaskLineEntity> lines(String day) {
        List<PatrolTaskLineEntity> lines = new PatrolTaskLineDao().findLines("C1", "P1", day);
        // A null result from the DAO becomes an empty list, so the size check in waitFor can run
        // before any line exists.
        return lines == null ? new ArrayList<>() : lines;
    }

    private static List<JsonObject> signsOnServer(String pointId) {
        List<JsonObject> out = new ArrayList<>();
        // Server rows are matched on patrolPointID, and every sign row for the point is returned,
        // so a duplicate upload would show as a size above 1.
        for (JsonObject row : HousekeeperServer.get().rows("patrolSigns")) {
            if (pointId.equals(row.get("patrolPointID").getAsString())) out.add(row);
        }
        return out;
    }
}
