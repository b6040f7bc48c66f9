package com.dornemex.re.housekeeper.improve.offline_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dao.InspectionEquipmentDao;
import app.dao.InspectionProjectDao;
import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectDao;

/**
 * A group tag (NFCActivity → ScanGroupActivity with the group code and sourceType 2) opens the
 * inspection and maintenance pages listing today's downloaded tasks of that group's equipment only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanGroupActivityTest {

    private static InspectionEquipmentEntity equipment(String id, String group, String today) {
        InspectionEquipmentEntity e = new InspectionEquipmentEntity();
        e.id = id;
        e.idAddPlanDate = id + today;
        e.name = "设备" + id;
        e.userId = "C1";
        e.projectId = "P1";
        e.planDate = today;
        e.planDelayDate = today;
        e.equSubareaID = group;
        return e;
    }

    private static InspectionProjectEntity task(String id, String equId, String today) {
        InspectionProjectEntity t = new InspectionProjectEntity();
        t.id = id;
        t.idAddPlanDate = id + today;
        t.equId = equId;
        t.userId = "C1";
        t.projectId = "P1";
        t.planDate = today;
        t.planDelayDate = today;
        t.planDateTime = "2000-01-01 00:00:00";
        return t;
    }

    private static void setUpApp(Application app) throws Exception {
        KingdeeApp.appContext = app;
        // What KingdeeApp sets up at start.
        com.kingja.loadsir.core.LoadSir.beginBuilder()
                .addCallback(new com.dornemex.lib.listener.ErrorCallback())
                .addCallback(new com.dornemex.lib.listener.ErrorMsgCallback())
                .addCallback(new com.dornemex.lib.listener.EmptyCallback())
                .addCallback(new com.dornemex.lib.listener.LoadingCallback())
                .setDefaultCallback(com.dornemex.lib.listener.LoadingCallback.class)
                .commit();
        EquSignIn.signIn(app);
    }

    @Test
    public void groupCodeListsThatGroupsInspectionTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        String today = DateUtils.getCurrentDate();
        InspectionEquipmentDao equipmentDao = new InspectionEquipmentDao();
        equipmentDao.save(equipment("EQ1", "SA1", today));
        equipmentDao.save(equipment("EQ3", "SA2", today));
        ArrayList<InspectionProjectEntity> tasks = new ArrayList<>();
        tasks.add(task("T1", "EQ1", today));
        tasks.add(task("T2", "EQ1", today));
        tasks.add(task("T3", "EQ3", today));
        new InspectionProjectDao().saveAll(tasks);

        Intent start = new Intent(app, ScanGroupActivity.class).putExtra("code", "SA1").putExtra("sourceType", 2);
        ScanGroupActivity activity = Robolectric.buildActivity(ScanGroupActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_ins_group);
        assertTrue(EquSignIn.await(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0));
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(2, shown.size());
        for (Object o : shown) {
            assertEquals("EQ1", ((InspectionProjectEntity) o).equId);
        }
    }

    @Test
    public void groupCodeListsThatGroupsMaintenanceTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        String today = DateUtils.getCurrentDate();
        ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equipment = new ArrayList<>();
        for (String[] e : new String[][]{{"EQ2", "SA1"}, {"EQ4", "SA2"}}) {
            MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity m = new MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity();
            m.equId = e[0];
            m.equIdAddPlanDate = e[0] + today;
            m.equName = "设备" + e[0];
            m.userId = "C1";
            m.projectId = "P1";
            m.planDate = today;
            m.planDelayDate = today;
            m.equSubareaID = e[1];
            equipment.add(m);
        }
        new MaintenanceEquipmentDao().saveAll(equipment);
        ArrayList<MaintenanceProjectEntity> tasks = new ArrayList<>();
        for (String[] t : new String[][]{{"M1", "EQ2"}, {"M2", "EQ4"}}) {
            MaintenanceProjectEntity p = new MaintenanceProjectEntity();
            p.equPartIdAddPlanDate = t[0] + today;
            p.equPartId = t[0];
            p.equId = t[1];
            p.userId = "C1";
            p.projectId = "P1";
            p.planDate = today;
            p.planDelayDate = today;
            tasks.add(p);
        }
        new MaintenanceProjectDao().saveAll(tasks);

        Intent start = new Intent(app, ScanGroupActivity.class).putExtra("code", "SA1").putExtra("sourceType", 2);
        ScanGroupActivity activity = Robolectric.buildActivity(ScanGroupActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_group_main);
        assertTrue(EquSignIn.await(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0));
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("EQ2", ((MaintenanceProjectEntity) shown.get(0)).equId);
    }
}
