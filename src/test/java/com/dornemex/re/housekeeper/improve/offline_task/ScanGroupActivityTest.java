/*
 * Seeds the local task tables through the DAOs, then opens ScanGroupActivity with the extras a
 * group tag produces. It then reads what the RecyclerView adapters hold and what the submit tables
 * contain afterwards. setUpApp repeats the app-start setup (context, time-zone rules, LoadSir
 * callbacks, sign-in) and must run before seeding and opening. Equipment rows carry their group in
 * equSubareaID and tasks point at equipment by equId, so the group page can only pick tasks
 * through that link. The batch tests also store the allow flags in DeviceInfoUtils, and settle
 * lets the main looper run posted work.
 */
package com.dornemex.re.housekeeper.improve.offline_task;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.dao.InspectionEquipmentDao;
import app.dao.InspectionProjectDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectDao;
import app.dao.MaintenanceProjectSubmitDao;
import app.timezone.TzdbLoader;

/**
 * A group tag (NFCActivity → ScanGroupActivity with the group code and sourceType 2) opens the
 * inspection and maintenance pages listing today's downloaded tasks of that group's equipment only;
 * the batch button there signs the selected tasks as normal, each stored as a sign record waiting
 * for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanGroupActivityTest {

    /**
     * Builds a device planned for today in the given group. idAddPlanDate joins the id and the
     * date, for example "EQ1" + today.
     */
    private static InspectionEquipmentEntity equipment(String id, String group, String today) {
        InspectionEquipmentEntity e = new InspectionEquipmentEntity();
        e.id = id;
        e.idAddPlanDate = id + today;
        e.name = "设备" + id;
        e.userId = "C1";
        e.projectId = "P1";
        e.planDate = today;
        e.planDelayDate = today;
        // equSubareaID is the group value the page filters on.
        e.equSubareaID = group;
        return e;
    }

    /**
     * Builds a task linked to device equId and dated today, so it falls into today's list.
     */
    private static InspectionProjectEntity task(String id, String equId, String today) {
        InspectionProjectEntity t = new InspectionProjectEntity();
        t.id = id;
        t.idAddPlanDate = id + today;
        t.equId = equId;
        t.userId = "C1";
        t.projectId = "P1";
        t.planDate = today;
        t.planDelayDate = today;
        // planDateTime is a fixed moment in the past, so it lies before the current time on
        // whatever day the test runs.
        t.planDateTime = "2000-01-01 00:00:00";
        return t;
    }

    /**
     * Must be called first in every test, because seeding, the pages' load-state views and the
     * sign-in all come after it.
     */
    private static void setUpApp(Application app) throws Exception {
        KingdeeApp.appContext = app;
        // What KingdeeApp sets up at start (the time zone rules too: the pages' LocalDateTime.now() would
        // otherwise load threetenbp's own, and a later KingdeeApp in this JVM could not register its).
        TzdbLoader.init(app);
        // Registers the same load-state callbacks as app start, with LoadingCallback as the
        // default the pages show first; the pages' LoadSir views come from this committed builder.
        com.kingja.loadsir.core.LoadSir.beginBuilder()
                .addCallback(new com.dornemex.lib.listener.ErrorCallback())
                .addCallback(new com.dornemex.lib.listener.ErrorMsgCallback())
                .addCallback(new com.dornemex.lib.listener.EmptyCallback())
                .addCallback(new com.dornemex.lib.listener.LoadingCallback())
                .setDefaultCallback(com.dornemex.lib.listener.LoadingCallback.class)
                .commit();
        EquSignIn.signIn(app);
    }

    /** Today's inspection tasks: T1, T2 on EQ1 (group SA1) and T3 on EQ3 (group SA2). */
    private static void seedInspectionTasks() {
        // Seeding with the current date keeps every row inside today's tasks.
        String today = DateUtils.getCurrentDate();
        InspectionEquipmentDao equipmentDao = new InspectionEquipmentDao();
        equipmentDao.save(equipment("EQ1", "SA1", today));
        equipmentDao.save(equipment("EQ3", "SA2", today));
        ArrayList<InspectionProjectEntity> tasks = new ArrayList<>();
        tasks.add(task("T1", "EQ1", today));
        tasks.add(task("T2", "EQ1", today));
        // T3's device is in SA2, so the page for SA1 must leave it out: two of the three tasks
        // remain.
        tasks.add(task("T3", "EQ3", today));
        new InspectionProjectDao().saveAll(tasks);
    }

    /** Today's maintenance tasks: M1 on EQ2 (group SA1) and M2 on EQ4 (group SA2). */
    private static void seedMaintenanceTasks() {
        String today = DateUtils.getCurrentDate();
        ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equipment = new ArrayList<>();
        // Each pair is a device id and its group: EQ2 in SA1, EQ4 in SA2.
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
            // The part id plus the date, for example "M1" + today, is the value the batch test
            // later reads back from the sign record.
            p.equPartIdAddPlanDate = t[0] + today;
            p.equPartId = t[0];
            // equId links the part to its device, and through the device to a group.
            p.equId = t[1];
            p.userId = "C1";
            p.projectId = "P1";
            p.planDate = today;
            p.planDelayDate = today;
            tasks.add(p);
        }
        new MaintenanceProjectDao().saveAll(tasks);
    }

    /** NFCActivity's start for group SA1; pageType 1 opens the maintenance page as ScanGroupActivity.show does. */
    private static ScanGroupActivity openGroup(Application app, int pageType) {
        // Uses the same code and sourceType extras that NFCActivity sets for a group tag; pageType
        // chooses the page shown first.
        Intent start = new Intent(app, ScanGroupActivity.class).putExtra("code", "SA1").putExtra("sourceType", 2)
                .putExtra("pageType", pageType);
        return Robolectric.buildActivity(ScanGroupActivity.class, start).setup().get();
    }

    /** Lets the pages lay out (list rows, the pager's page change). */
    private static void settle() {
        // Moves the main looper's clock forward half a second so posted and delayed work runs. A
        // plain idle would leave tasks scheduled for later unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void groupCodeListsThatGroupsInspectionTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        seedInspectionTasks();

        // rv_ins_group is the inspection page's list.
        RecyclerView list = openGroup(app, 0).findViewById(R.id.rv_ins_group);
        // The wait is on data, not just on an adapter, since the adapter can be set before the
        // query fills it.
        waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // T1 and T2 are on EQ1 in SA1, while T3 is on EQ3 in SA2, so 2 of the 3 seeded tasks are
        // shown.
        assertEquals(2, shown.size());
        for (Object o : shown) {
            assertEquals("EQ1", ((InspectionProjectEntity) o).equId);
        }
    }

    /** Picks a cycle in the 周期 filter of the group page showing the list, from the popup the filter opens. */
    public static void pickCycle(View list, String cycle) {
        // Climbs the parents of the list until one contains the period filter, so the filter found
        // belongs to the same page as the list.
        View page = list;
        while (page.findViewById(R.id.tv_period) == null) {
            page = (View) page.getParent();
        }
        View period = page.findViewById(R.id.tv_period);
        // on a phone's screen the filter shows its word above the list
        ScreenText.onPhone((android.app.Activity) period.getContext());
        int[] at = new int[2];
        period.getLocationInWindow(at);
        // The filter must lie fully inside the 2340-pixel window height this check assumes.
        assertTrue(period.isShown() && period.getHeight() > 0 && at[1] + period.getHeight() <= 2340);
        // The filter starts on the label asserted here, before any cycle has been picked.
        assertEquals("所有", ((TextView) period).getText().toString());
        period.performClick();
        // The popup is the most recent one the application showed. Its list is laid out by hand,
        // like the page lists.
        RecyclerView cycles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_ins_cycle);
        // AT_MOST lets the popup list take only the height its rows need, up to 2340 pixels.
        cycles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
        cycles.layout(0, 0, 1080, cycles.getMeasuredHeight());
        // Every row whose label equals cycle is clicked; if none matches, nothing is picked and no
        // error is raised.
        for (int i = 0; i < cycles.getChildCount(); i++) {
            if (cycle.contentEquals(((TextView) cycles.getChildAt(i).findViewById(R.id.tv_popup_name)).getText())) {
                cycles.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void groupCodeListsThatGroupsMaintenanceTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        seedMaintenanceTasks();

        // The maintenance list rv_group_main is found in this same activity even though pageType 0
        // opens on inspection.
        ScanGroupActivity activity = openGroup(app, 0);
        RecyclerView list = activity.findViewById(R.id.rv_group_main);
        waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // M1 on EQ2 is in SA1; M2 on EQ4 is in SA2 and is left out, so one task remains.
        assertEquals(1, shown.size());
        assertEquals("EQ2", ((MaintenanceProjectEntity) shown.get(0)).equId);
    }

    @Test
    public void batchNormalSignsTheTickedInspectionTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        seedInspectionTasks();
        // Stored by EquPatrolDownloadService when the plan allows batch inspection.
        DeviceInfoUtils.saveAllowBatchInsert(true);

        ScanGroupActivity activity = openGroup(app, 0);
        RecyclerView list = activity.findViewById(R.id.rv_ins_group);
        waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View batch = activity.findViewById(R.id.tv_batch_operation);
        // The batch button is visible only because batch inspection was allowed above.
        assertEquals(View.VISIBLE, batch.getVisibility());
        batch.performClick();
        // Batch mode redraws the rows with check boxes, and settle lets that layout run before the
        // view holder is read.
        settle();
        CheckBox box = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_inspection_status);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Only the first row is ticked; the second stays unticked and must not be signed.
        box.performClick();
        // The ticked id is read from the adapter because the row order is the adapter's, not the
        // seeding order.
        String ticked = ((InspectionProjectEntity) adapter.getData().get(0)).id;

        activity.findViewById(R.id.tv_ins_normal_all).performClick();
        settle();

        // Exactly one sign record for C1 shows that the unticked task was left alone.
        List<InspectionProjectSubmitEntity> signed = new InspectionProjectSubmitDao().queryByUserId("C1", false);
        assertEquals(1, signed.size());
        assertEquals(ticked, signed.get(0).id);
        assertEquals("1", signed.get(0).status);
        assertEquals(app.getString(R.string.inspection_description_normal_hint), signed.get(0).description);
        assertEquals(app.getString(R.string.db_save_success_hint), ShadowToast.getTextOfLatestToast());
        // Once the save is done, the batch bar is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_batch_container).getVisibility());
    }

    @Test
    public void batchNormalSignsAllSelectedMaintenanceTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        seedMaintenanceTasks();
        // Stored by EquMainDownloadService from the plan's isAllowBranchMai.
        DeviceInfoUtils.saveAllowBatchMain(true);

        ScanGroupActivity activity = openGroup(app, 1);
        RecyclerView list = activity.findViewById(R.id.rv_group_main);
        waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // settle lets the pager reach the maintenance page before its batch controls are used.
        settle();
        activity.findViewById(R.id.tv_batch_operation).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_main_all)).setChecked(true);
        // setChecked on select-all marks the rows through its listener rather than by a click;
        // only M1 is listed for SA1.
        activity.findViewById(R.id.tv_main_normal_all).performClick();
        settle();

        List<MaintenanceProjectSubmitEntity> signed = new MaintenanceProjectSubmitDao().findByUserId("C1");
        assertEquals(1, signed.size());
        // The record key is the seeded part id plus today, "M1" + date. M2, in SA2, produced no
        // record.
        assertEquals("M1" + DateUtils.getCurrentDate(), signed.get(0).equPartIdAddPlanDate);
        assertEquals("5", signed.get(0).status);
        assertEquals("0", signed.get(0).isMai);
        assertEquals(app.getString(R.string.db_save_success_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchNormalIsRefusedWhileMaintenancePhotosAreRequired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpApp(app);
        seedMaintenanceTasks();
        DeviceInfoUtils.saveAllowBatchMain(true);
        // Stored by EquMainDownloadService when the plan's maiIsPhoto is "1".
        ConfigPrefs.putBoolean("maiPictureRequired", true);

        ScanGroupActivity activity = openGroup(app, 1);
        RecyclerView list = activity.findViewById(R.id.rv_group_main);
        waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        settle();
        activity.findViewById(R.id.tv_batch_operation).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_main_all)).setChecked(true);
        // The steps are the same as the previous test, but with the photo flag set the save is
        // refused.
        activity.findViewById(R.id.tv_main_normal_all).performClick();
        settle();

        // Nothing is stored, and the latest toast is the one asserted next, not the save-success
        // hint.
        assertTrue(new MaintenanceProjectSubmitDao().findByUserId("C1").isEmpty());
        assertEquals("请上传维保照片", ShadowToast.getTextOfLatestToast());
    }
}
