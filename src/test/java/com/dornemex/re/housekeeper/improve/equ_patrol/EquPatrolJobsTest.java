package com.dornemex.re.housekeeper.improve.equ_patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.InspectionEquipmentDao;
import app.dao.InspectionProjectSubmitDao;
import stubserver.HousekeeperServer;

/**
 * Equipment patrol against the server stand-in: today's equipment is downloaded into the local DB
 * the way the task screen enqueues the download, a stored patrol record is uploaded by the submit
 * service the upload screen starts, and an abnormal record also gets its repair order.
 */
@RunWith(RobolectricTestRunner.class)
public class EquPatrolJobsTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    @Test
    public void downloadStoresTodaysPatrolEquipment() throws Exception {
        EquPatrolDownloadService service = Robolectric.buildService(EquPatrolDownloadService.class).create().get();
        service.onHandleWork(new Intent().putExtra("from_url", "test"));

        String day = DateUtils.getCurrentDate();
        waitFor(() -> !new InspectionEquipmentDao().queryEquipmentList("C1", "P1", day, -1L, false).isEmpty());
        assertTrue(EquSignIn.received("GET /api/equipInspections/getInsEquTypeEquipmentEquProject"));
        boolean elevator = false;
        for (InspectionEquipmentListEntity.InspectionEquipmentEntity e : new InspectionEquipmentDao().queryEquipmentList("C1", "P1", day, -1L, false)) {
            elevator |= "EQ1".equals(e.id);
        }
        assertTrue(elevator);
    }

    @Test
    public void storedRecordIsSubmittedAndRemoved() throws Exception {
        InspectionProjectSubmitEntity record = record("1", "");
        new InspectionProjectSubmitDao().saveOrUpdate(record);

        Robolectric.buildService(InspectionProjectSubmitServiceV2.class, new Intent()).create().startCommand(0, 1);

        waitFor(() -> new InspectionProjectSubmitDao().queryByUserId("C1", false).isEmpty());
        List<JsonObject> results = HousekeeperServer.get().rows("inspectionResults");
        assertEquals(1, results.size());
        assertEquals(record.id, results.get(0).get("id").getAsString());
        assertEquals("1", results.get(0).get("status").getAsString());
        assertTrue(HousekeeperServer.get().rows("repairOrders").isEmpty());
    }

    @Test
    public void abnormalRecordAlsoOpensARepairOrder() throws Exception {
        InspectionProjectSubmitEntity record = record("0", "A");
        record.equipHitchTypeID = "HT1";
        new InspectionProjectSubmitDao().saveOrUpdate(record);

        Robolectric.buildService(InspectionProjectSubmitServiceV2.class, new Intent()).create().startCommand(0, 1);

        waitFor(() -> new InspectionProjectSubmitDao().queryByUserId("C1", false).isEmpty());
        assertTrue(EquSignIn.received("POST /api/equipInspections/insertRepairOrder"));
        List<JsonObject> orders = HousekeeperServer.get().rows("repairOrders");
        assertEquals(1, orders.size());
        assertEquals("EQ1", orders.get(0).get("equId").getAsString());
    }

    @Test
    public void recordOfUnknownEquipmentStaysStored() throws Exception {
        InspectionProjectSubmitEntity record = record("1", "");
        record.id = "NOPE_IP1_" + DateUtils.getCurrentDate();
        record.idAddPlanDate = record.id + "_x";
        record.equId = "NOPE";
        new InspectionProjectSubmitDao().saveOrUpdate(record);

        InspectionProjectSubmitServiceV2 service = Robolectric.buildService(InspectionProjectSubmitServiceV2.class, new Intent())
                .create().startCommand(0, 1).get();

        waitFor(() -> !service.getFailedList().isEmpty());
        assertEquals(1, new InspectionProjectSubmitDao().queryByUserId("C1", false).size());
        assertFalse(EquSignIn.received("POST /api/equipInspections/insertRepairOrder"));
    }

    private static InspectionProjectSubmitEntity record(String status, String level) {
        String day = DateUtils.getCurrentDate();
        InspectionProjectSubmitEntity r = new InspectionProjectSubmitEntity();
        r.id = "EQ1_IP1_" + day;
        r.idAddPlanDate = r.id + "_" + day;
        r.insProId = "IP1";
        r.equId = "EQ1";
        r.equName = "1栋1号电梯";
        r.status = status;
        r.isMai = "0";
        r.description = "1".equals(status) ? "正常" : "异响";
        r.performDate = day + " 09:00:00";
        r.planDate = day;
        r.level = level;
        r.userId = "C1";
        r.projectId = "P1";
        return r;
    }
}
