/*
 * Saves one patrol record for C1 and then brings up InspectionProjectSubmitServiceV2. Its binder
 * is registered with Robolectric before the upload screen binds, so EquPatUploadActivity receives
 * it. The screen lists the record by its idAddPlanDate. The record's removal from the DB, the
 * server's inspectionResults row and the row's uploadStatus of 3 show that the upload completed.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol;

import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;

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
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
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

import app.dao.InspectionProjectSubmitDao;

/**
 * The patrol upload screen opened with a stored record: it binds
 * InspectionProjectSubmitServiceV2, lists the record, and the record reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EquPatUploadActivityTest {

    @Test
    public void storedRecordIsListedAndUploaded() throws Exception {
        // Signs in, which resets the server and clears C1's patrol records, so the saved record is
        // the only one.
        Application app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
        String day = DateUtils.getCurrentDate();
        InspectionProjectSubmitEntity record = record(day);
        new InspectionProjectSubmitDao().saveOrUpdate(record);

        // The upload is started as ServiceLauncher starts it; bindService from the screen gets its binder.
        Intent start = new Intent(app, InspectionProjectSubmitServiceV2.class);
        // The binder is registered for exactly this start intent before any screen binds, so the
        // screen's bindService resolves to this service. startCommand then starts the upload of
        // the stored record.
        ServiceController<InspectionProjectSubmitServiceV2> service = Robolectric.buildService(InspectionProjectSubmitServiceV2.class, start).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName(app, InspectionProjectSubmitServiceV2.class), service.get().onBind(start));
        service.startCommand(0, 1);

        // A plain Activity serves as the launcher. show only records the start intent, which is
        // then used to build the upload screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EquPatUploadActivity.show(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        EquPatUploadActivity screen = Robolectric.buildActivity(EquPatUploadActivity.class, next).setup().get();

        @SuppressWarnings("unchecked")
        BaseQuickAdapter<UploadTaskBean, ?> adapter = (BaseQuickAdapter<UploadTaskBean, ?>) getField(screen, "mAdapter");
        // Waits until the screen has both bound the service (mUploadService is set) and filled its
        // list.
        waitFor(() -> getField(screen, "mUploadService") != null && !adapter.getData().isEmpty());
        // The row is keyed by idAddPlanDate, not by id.
        assertEquals(record.idAddPlanDate, adapter.getData().get(0).id);

        // Polls until the service has removed the record from the DB. The server row is then
        // matched on the record's id.
        waitFor(() -> new InspectionProjectSubmitDao().queryByUserId("C1", false).isEmpty());
        List<JsonObject> results = HousekeeperServer.get().rows("inspectionResults");
        assertEquals(1, results.size());
        assertEquals(record.id, results.get(0).get("id").getAsString());
        // The row's uploadStatus must reach 3, the status the screen's row ends with after this
        // upload.
        waitFor(() -> adapter.getData().get(0).uploadStatus == 3);
    }

    /**
     * Builds the record for EQ1, item IP1, on day. id is "EQ1_IP1_" + day, and idAddPlanDate
     * appends "_" + day to that id. level is empty.
     */
    private static InspectionProjectSubmitEntity record(String day) {
        InspectionProjectSubmitEntity r = new InspectionProjectSubmitEntity();
        r.id = "EQ1_IP1_" + day;
        r.idAddPlanDate = r.id + "_" + day;
        r.insProId = "IP1";
        r.checkName = "运行声音";
        r.equId = "EQ1";
        r.equName = "1栋1号电梯";
        r.status = "1";
        r.isMai = "0";
        r.description = "正常";
        r.performDate = day + " 09:00:00";
        r.planDate = day;
        r.level = "";
        r.userId = "C1";
        r.projectId = "P1";
        return r;
    }
}
