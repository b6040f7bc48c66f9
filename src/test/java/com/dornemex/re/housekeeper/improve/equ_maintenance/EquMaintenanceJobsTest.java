package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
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

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectSubmitDao;
import stubserver.HousekeeperServer;

/**
 * Equipment maintenance against the server stand-in: today's tasks are downloaded into the local
 * DB the way the task screen enqueues the download and listed by the task screen, and a stored
 * maintenance record is uploaded by the submit service the upload screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMaintenanceJobsTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void downloadStoresTodaysMaintenanceEquipment() throws Exception {
        EquMainDownloadService service = Robolectric.buildService(EquMainDownloadService.class).create().get();
        service.onHandleWork(new Intent().putExtra("from_url", "test"));

        waitFor(() -> !new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate()).isEmpty());
        assertTrue(EquSignIn.received("GET /api/equMaintenance/getMaintenanceUntreatedRecord"));
        List<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> stored =
                new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate());
        boolean elevator = false;
        for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity e : stored) {
            elevator |= "EQ1".equals(e.equId);
        }
        assertTrue(elevator);

        // The task screen lists them (its page query reads each task's planDateTime and delayMaiDay).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        EquMaintenanceTaskActivity screen = Robolectric.buildActivity(EquMaintenanceTaskActivity.class, new Intent(context, EquMaintenanceTaskActivity.class)).setup().get();
        MaintenanceTaskRvAdapter rows = getField(screen, "mAdapter");
        waitFor(() -> !rows.getData().isEmpty());
    }

    @Test
    public void storedRecordIsSubmittedAndRemoved() throws Exception {
        String day = DateUtils.getCurrentDate();
        MaintenanceProjectSubmitEntity record = EquSignIn.maintenanceRecord("MP1", day);
        new MaintenanceProjectSubmitDao().save(record);

        Robolectric.buildService(MaintenanceProjectSubmitServiceV2.class, new Intent()).create().startCommand(0, 1);

        waitFor(() -> new MaintenanceProjectSubmitDao().findByUserId("C1").isEmpty());
        List<JsonObject> results = HousekeeperServer.get().rows("maintenanceResults");
        assertEquals(1, results.size());
        assertEquals("EQ1", results.get(0).get("equId").getAsString());
        assertEquals("P1", results.get(0).get("projectId").getAsString());
    }

    @Test
    public void rejectedRecordStaysStoredWithItsFailure() throws Exception {
        MaintenanceProjectSubmitEntity record = EquSignIn.maintenanceRecord("NO_SUCH_PART", DateUtils.getCurrentDate());
        new MaintenanceProjectSubmitDao().save(record);

        MaintenanceProjectSubmitServiceV2 service = Robolectric.buildService(MaintenanceProjectSubmitServiceV2.class, new Intent())
                .create().startCommand(0, 1).get();

        waitFor(() -> !service.getFailedList().isEmpty());
        assertEquals(1, new MaintenanceProjectSubmitDao().findByUserId("C1").size());
        assertTrue(HousekeeperServer.get().rows("maintenanceResults").isEmpty());
    }
}
