/*
 * Stores one MaintenanceProjectSubmitEntity, starts MaintenanceProjectSubmitServiceV2 by hand and
 * opens EquMainUploadActivity through its show method. The service is created first, and its
 * binder is registered for the exact start intent so the screen's bindService receives it.
 * startCommand then begins the upload. The test waits for the screen to hold the service and list
 * the record. It then waits for the local record to be removed and for the server to hold one
 * maintenance result for EQ1. Finally it polls until the entry's uploadStatus reaches 3.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.improve.common.bean.UploadTaskBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.HousekeeperServer;

import app.dao.MaintenanceProjectSubmitDao;

/**
 * The maintenance upload screen opened with a stored record: it binds
 * MaintenanceProjectSubmitServiceV2, lists the record, and the record reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMainUploadActivityTest {

    @Test
    public void storedRecordIsListedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
        String day = DateUtils.getCurrentDate();
        // EquSignIn builds the record for part MP1 on today's date; the part name is then set
        // before the record is saved.
        MaintenanceProjectSubmitEntity record = EquSignIn.maintenanceRecord("MP1", day);
        record.equPartName = "曳引机";
        new MaintenanceProjectSubmitDao().save(record);

        // The upload is started as ServiceLauncher starts it; bindService from the screen gets its binder.
        Intent start = new Intent(app, MaintenanceProjectSubmitServiceV2.class);
        ServiceController<MaintenanceProjectSubmitServiceV2> service = Robolectric.buildService(MaintenanceProjectSubmitServiceV2.class, start).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName(app, MaintenanceProjectSubmitServiceV2.class), service.get().onBind(start));
        // The upload starts before the screen exists, so the screen must pick up work already
        // under way.
        service.startCommand(0, 1);

        // A plain Activity serves as the caller, so the intent show starts can be captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EquMainUploadActivity.show(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        EquMainUploadActivity screen = Robolectric.buildActivity(EquMainUploadActivity.class, next).setup().get();

        @SuppressWarnings("unchecked")
        BaseQuickAdapter<UploadTaskBean, ?> adapter = (BaseQuickAdapter<UploadTaskBean, ?>) getField(screen, "mAdapter");
        // Both the bound service field and the listed record are polled, since the binding and the
        // listing finish asynchronously.
        waitFor(() -> getField(screen, "mUploadService") != null && !adapter.getData().isEmpty());
        // The list entry is keyed by the record's equPartIdAddPlanDate.
        assertEquals(record.equPartIdAddPlanDate, adapter.getData().get(0).id);

        waitFor(() -> new MaintenanceProjectSubmitDao().findByUserId("C1").isEmpty());
        List<JsonObject> results = HousekeeperServer.get().rows("maintenanceResults");
        assertEquals(1, results.size());
        assertEquals("EQ1", results.get(0).get("equId").getAsString());
        // The entry's status updates after the server call, so it is polled rather than asserted
        // once.
        waitFor(() -> adapter.getData().get(0).uploadStatus == 3);
    }
}
