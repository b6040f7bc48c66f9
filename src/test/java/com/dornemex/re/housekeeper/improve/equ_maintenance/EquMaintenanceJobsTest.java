/*
 * Runs the equipment-maintenance download, task screen, group scan and submit services under
 * Robolectric against HousekeeperServer, and checks the results through the local DAOs and the
 * rows the server recorded. Each test starts from EquSignIn.signIn, which restarts and resets the
 * server and deletes stored submit records for C1, and ends with ServerSession.settle. The
 * services and screens finish their work asynchronously, so each check first polls with waitFor on
 * a DB, adapter or service condition. All tests act as customer C1 in project P1, except the
 * group-scan test, which switches to P2.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.offline_task.ScanGroupActivityTest;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.adapter.MaintenanceTaskRvAdapter;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectSubmitDao;
import razerdp.basepopup.BasePopupWindow;
import stubserver.HousekeeperServer;

/**
 * Equipment maintenance against the server stand-in: today's tasks are downloaded into the local
 * DB the way the task screen enqueues the download and listed by the task screen (its batch button
 * still on the screen below the rows, opening the upload), a group code
 * scanned there opens the group page whose batch marks the group's parts all normal, and a stored
 * maintenance record is uploaded by the submit service the upload screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMaintenanceJobsTest {

    /**
     * Application context set before each test, used for sign-in and for saving the project id.
     */
    private Context context;

    /**
     * Runs before every test, so each one sees a freshly reset server and no leftover submit
     * records for C1.
     */
    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    /**
     * JUnit runs this after every test, failing ones included, so ServerSession.settle is always
     * reached before the next test's sign-in.
     */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    /**
     * NATIVE graphics with a fixed 411dp by 891dp xxhdpi configuration gives the screen real pixel
     * sizes, so the batch button's height and window position below are actual laid-out values.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void downloadStoresTodaysMaintenanceEquipment() throws Exception {
        // onHandleWork is called directly on a created service instead of going through a work
        // queue. Rows appear later, so the next line polls the DAO.
        EquMainDownloadService service = Robolectric.buildService(EquMainDownloadService.class).create().get();
        service.onHandleWork(new Intent().putExtra("from_url", "test"));

        // Polls until today's equipment for C1/P1 is stored. The request log is checked only after
        // that, because the GET must have happened for rows to exist.
        waitFor(() -> !new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate()).isEmpty());
        assertTrue(EquSignIn.received("GET /api/equMaintenance/getMaintenanceUntreatedRecord"));
        List<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> stored =
                new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate());
        // The flag is OR-ed over every row, so row order does not matter and any row with equId
        // EQ1 passes.
        boolean elevator = false;
        for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity e : stored) {
            elevator |= "EQ1".equals(e.equId);
        }
        assertTrue(elevator);

        // The task screen lists them (its page query reads each task's planDateTime and delayMaiDay).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Location permissions are granted first. setup().visible() attaches the window, so views
        // are measured and positioned before the layout check.
        EquMaintenanceTaskActivity screen = Robolectric.buildActivity(EquMaintenanceTaskActivity.class, new Intent(context, EquMaintenanceTaskActivity.class)).setup().visible().get();
        // Reads the private mAdapter field reflectively. Its rows load asynchronously, hence the
        // wait.
        MaintenanceTaskRvAdapter rows = getField(screen, "mAdapter");
        waitFor(() -> !rows.getData().isEmpty());

        // 1栋1号电梯 is marked 重要, 消防备用泵 关键; below the rows, 批量操作 (the screen's only way to the
        // upload) stays on the phone's screen.
        assertTrue(ScreenText.of(ScreenText.onPhone(screen)).containsAll(List.of("重要", "关键")));
        // The button must have a nonzero height, and its bottom edge (top y in the window plus
        // height) must lie at or above 2340 px.
        View batch = screen.findViewById(R.id.tv_batch_operation);
        int[] at = new int[2];
        batch.getLocationInWindow(at);
        assertTrue(batch.getHeight() > 0 && at[1] + batch.getHeight() <= 2340);
        // mBatchPopup is read only after this click, once the click has set it, and its upload
        // entry is pressed.
        batch.performClick();
        ((BasePopupWindow) getField(screen, "mBatchPopup")).findViewById(R.id.tv_upload).performClick();
        // Only the recorded start intent is checked; the upload screen itself is never created
        // here.
        assertEquals(EquMainUploadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * In P2 the download stores exactly one equipment. The scanned group code SA3 opens
     * ScanGroupActivity, and select-all plus 全部正常 stores one submit record per part.
     */
    @Test
    public void groupCodeScannedInBinjiangMarksItsPartsAllNormal() throws Exception {
        // 滨江大厦 (P2) does not require maintenance photos; its group SA3 holds 生活水泵 (EQ6) with two parts.
        // Picked as the project switch picks it.
        assertTrue(RetrofitManager.getService().switchProject("P2").blockingFirst().isSuccess());
        // The project is saved locally as well as on the server, so the download and screens query
        // P2 rather than P1.
        DeviceInfoUtils.saveProjectId(context, "P2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The task screen is built before the download runs and is not made visible. Only its scan
        // button and result handling are used.
        EquMaintenanceTaskActivity tasks = Robolectric.buildActivity(EquMaintenanceTaskActivity.class).setup().get();
        Robolectric.buildService(EquMainDownloadService.class).create().get().onHandleWork(new Intent());
        // Waits for exactly one stored equipment for C1/P2 today; a count of 1 is the expected
        // result for this project.
        waitFor(() -> new MaintenanceEquipmentDao().queryByDate("C1", "P2", DateUtils.getCurrentDate()).size() == 1);

        // The scan button opens the scanner (request 23); the group code comes back and opens the group page.
        Intent scanner = null;
        // Retries the scan button for up to 15 s. A recorded for-result start with request code 23
        // is taken as the scanner. Any other recorded start is dropped, and the loop checks again
        // without clicking. An immediately true waitFor plus a 50 ms sleep pace the retries.
        long end = System.currentTimeMillis() + 15000;
        while (scanner == null && System.currentTimeMillis() < end) {
            ShadowActivity.IntentForResult next = shadowOf(tasks).getNextStartedActivityForResult();
            if (next != null) {
                if (next.requestCode == 23) scanner = next.intent;
                continue;
            }
            tasks.findViewById(R.id.btn_scan).performClick();
            waitFor(() -> true);
            Thread.sleep(50);
        }
        // Reaching here with scanner null means 15 s passed with no request-23 start.
        assertNotNull("the scanner opens", scanner);
        // Delivers the scanner's answer as RESULT_OK with extra "code" = "SA3". The screen then
        // records a start of the group page.
        shadowOf(tasks).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("code", "SA3"));
        Intent groupPage = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ScanGroupActivity.class.getName(), groupPage.getComponent().getClassName());
        // The group page is built from the intent the task screen recorded, so it gets the same
        // extras.
        ScanGroupActivity group = Robolectric.buildActivity(ScanGroupActivity.class, groupPage).setup().get();
        RecyclerView list = group.findViewById(R.id.rv_group_main);
        // Waits until the group list has an adapter holding exactly the two parts.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // Both parts are monthly: the page's 月保 filter keeps them.
        ScanGroupActivityTest.pickCycle(list, "月保");
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // 全部异常 has no handler and stays hidden; 全部正常 marks both parts.
        group.findViewById(R.id.tv_batch_operation).performClick();
        // After the batch button is clicked, the abnormal-all action stays GONE.
        assertEquals(View.GONE, group.findViewById(R.id.tv_main_abnormal_all).getVisibility());
        ((CheckBox) group.findViewById(R.id.cb_main_all)).setChecked(true);
        group.findViewById(R.id.tv_main_normal_all).performClick();
        // Two stored records are expected, one per part, each with equId EQ6 and status "5".
        waitFor(() -> new MaintenanceProjectSubmitDao().findByUserId("C1").size() == 2);
        for (MaintenanceProjectSubmitEntity signed : new MaintenanceProjectSubmitDao().findByUserId("C1")) {
            assertEquals("EQ6", signed.equId);
            assertEquals("5", signed.status);
        }
    }

    /**
     * A record saved for C1 counts as uploaded once the service has removed it from the DB and the
     * server holds exactly one maintenanceResults row.
     */
    @Test
    public void storedRecordIsSubmittedAndRemoved() throws Exception {
        String day = DateUtils.getCurrentDate();
        // Part MP1 also serves as the plan id. The record is for EQ1 in P1 on today's date.
        MaintenanceProjectSubmitEntity record = EquSignIn.maintenanceRecord("MP1", day);
        new MaintenanceProjectSubmitDao().save(record);

        // startCommand(0, 1) passes flags 0 and start id 1, which runs onStartCommand with the
        // empty intent and begins the upload.
        Robolectric.buildService(MaintenanceProjectSubmitServiceV2.class, new Intent()).create().startCommand(0, 1);

        // Removal from the DB is the sign of success. Only after it are the server's rows counted.
        waitFor(() -> new MaintenanceProjectSubmitDao().findByUserId("C1").isEmpty());
        List<JsonObject> results = HousekeeperServer.get().rows("maintenanceResults");
        assertEquals(1, results.size());
        assertEquals("EQ1", results.get(0).get("equId").getAsString());
        assertEquals("P1", results.get(0).get("projectId").getAsString());
    }

    /**
     * A record with part id NO_SUCH_PART is refused by the server. The record must stay in the DB
     * and no maintenanceResults row may appear.
     */
    @Test
    public void rejectedRecordStaysStoredWithItsFailure() throws Exception {
        MaintenanceProjectSubmitEntity record = EquSignIn.maintenanceRecord("NO_SUCH_PART", DateUtils.getCurrentDate());
        new MaintenanceProjectSubmitDao().save(record);

        MaintenanceProjectSubmitServiceV2 service = Robolectric.buildService(MaintenanceProjectSubmitServiceV2.class, new Intent())
                .create().startCommand(0, 1).get();

        // Polls the service's own failure list rather than the DB, because on failure the DB is
        // expected not to change.
        waitFor(() -> !service.getFailedList().isEmpty());
        assertEquals(1, new MaintenanceProjectSubmitDao().findByUserId("C1").size());
        assertTrue(HousekeeperServer.get().rows("maintenanceResults").isEmpty());
    }
}
