/*
 * Runs equipment patrol under Robolectric against HousekeeperServer, as customer C1 in project P1.
 * The download service fills InspectionEquipmentDao and InsCheckParamsDao, and the task, detail,
 * group and upload screens read from them. Records are saved to InspectionProjectSubmitDao, and
 * InspectionProjectSubmitServiceV2 uploads them into the server's inspectionResults and
 * repairOrders. Where a screen needs a service's binder, the service is created and registered
 * before the screen is set up. Every async result is awaited with waitFor, and each test starts
 * from EquSignIn.signIn and ends with ServerSession.settle.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.InspectionDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment.EquPatrolFragment;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.offline_task.ScanGroupActivityTest;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.dao.InsCheckParamsDao;
import app.dao.InspectionEquipmentDao;
import app.dao.InspectionProjectSubmitDao;
import cache.WorkMenuCache;
import stubserver.HousekeeperServer;

/**
 * Equipment patrol against the server stand-in: today's equipment is downloaded into the local DB
 * the way the task screen enqueues the download and its open items are offered for recording, the
 * task list shows a daily item's plan time and its search and a group page's filter find items by
 * their cycle, the safe-equipment patrol opens from its Work menu entry, judges a typed parameter
 * against its range and keeps a record only with its required check parameters and goes up through
 * 全部处理 → 全部上传, a stored patrol record is uploaded by the submit service the upload screen
 * starts (downloaded again, its detail on the 已巡查 page shows when it was done), and an abnormal
 * record also gets its repair order.
 */
@RunWith(RobolectricTestRunner.class)
public class EquPatrolJobsTest {

    /**
     * Application context, set before each test for sign-in.
     */
    private Context context;

    /**
     * Each test begins with a reset server and no stored patrol or maintenance records for C1.
     */
    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    /**
     * Runs even when a test fails, so ServerSession.settle always precedes the next sign-in.
     */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    /**
     * Checks that the GET happened and that EQ1 is among today's stored equipment, then opens
     * EQ1's detail page.
     */
    @Test
    public void downloadStoresTodaysPatrolEquipment() throws Exception {
        EquPatrolDownloadService service = Robolectric.buildService(EquPatrolDownloadService.class).create().get();
        service.onHandleWork(new Intent().putExtra("from_url", "test"));

        String day = DateUtils.getCurrentDate();
        // The same query runs again for the EQ1 check. Its -1L and false arguments are passed as
        // they stand.
        waitFor(() -> !new InspectionEquipmentDao().queryEquipmentList("C1", "P1", day, -1L, false).isEmpty());
        assertTrue(EquSignIn.received("GET /api/equipInspections/getInsEquTypeEquipmentEquProject"));
        boolean elevator = false;
        for (InspectionEquipmentListEntity.InspectionEquipmentEntity e : new InspectionEquipmentDao().queryEquipmentList("C1", "P1", day, -1L, false)) {
            elevator |= "EQ1".equals(e.id);
        }
        assertTrue(elevator);

        // Today's open items are offered for recording, not taken as already submitted.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the launcher, and the detail screen is built from that
        // recorded intent.
        EquPatrolDetailActivity.start(from, "EQ1");
        EquPatrolDetailActivity detail = Robolectric.buildActivity(EquPatrolDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The only check here is that a resumed EquPatrolFragment appears.
        waitFor(() -> page(detail) != null);
    }

    /**
     * Opens the safe patrol from its Work menu entry. A submit with no check parameters is
     * refused. Typed values are judged against their ranges. The kept record shows those values
     * again, and the 全部上传 path uploads it.
     */
    @Test
    public void safePatrolFromTheWorkMenuNeedsItsRequiredCheckParametersAndIsUploadedFromUploadAll() throws Exception {
        // menuEntry returns the intent the menu click recorded. The target class and the
        // KEY_SAFE_INSPECTION extra are checked on it.
        Intent open = menuEntry("装修安全巡检");
        assertEquals(EquPatrolTaskActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("KEY_SAFE_INSPECTION", false));
        // The download runs with the same safe-inspection extra. EQ4's check parameters in
        // InsCheckParamsDao mark the end of the download.
        Robolectric.buildService(EquPatrolDownloadService.class).create().get().onHandleWork(new Intent().putExtra("KEY_SAFE_INSPECTION", true));
        waitFor(() -> !new InsCheckParamsDao().findByEquipId("EQ4").isEmpty());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The eight arguments open EQ4 as they stand. The reopen below uses the same arguments, so
        // it reaches the same record.
        EquPatrolDetailActivity.start(from, "EQ4", null, true, null, "泵房", 2, null);
        EquPatrolDetailActivity detail = Robolectric.buildActivity(EquPatrolDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> page(detail) != null && page(detail).getView() != null);
        EquPatrolFragment page = page(detail);
        // userVisibleAction(true) is called directly, since the fragment is not shown through a
        // pager swipe here.
        page.userVisibleAction(true);
        ScreenText.tap(detail, page.getView().findViewById(R.id.rb_status_1));
        ((EditText) page.getView().findViewById(R.id.et_description)).setText("正常");
        // The first submit has a status and a description but no parameter values. It gets the
        // 请填写检查参数! toast, and no record is stored.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写检查参数!", ShadowToast.getTextOfLatestToast());
        assertTrue(new InspectionProjectSubmitDao().queryByUserId("C1", true).isEmpty());

        // 出口压力 (0.6 ≤ x ≤ 1.0 MPa) is judged against its range as it is typed; 电机温度 (＜ 70 ℃) takes 50
        ScreenText.onPhone(detail);
        // The ListView is read after ScreenText.onPhone, and it is expected to have one row per
        // parameter, two in all.
        ListView params = page.getView().findViewById(R.id.lv_item_check_params);
        assertEquals(2, params.getChildCount());
        EditText pressure = params.getChildAt(0).findViewById(R.id.et_check_value);
        TextView verdict = params.getChildAt(0).findViewById(R.id.tv_check_status);
        assertTrue(pressure.isShown());
        // The verdict updates as text is typed: 1.5 is above 1.0, giving 异常, and 0.6 equals the
        // lower bound, giving 正常, so that bound is inclusive.
        pressure.setText("1.5");
        assertEquals("异常", verdict.getText().toString());
        pressure.setText("0.6");
        assertEquals("正常", verdict.getText().toString());
        ((EditText) params.getChildAt(1).findViewById(R.id.et_check_value)).setText("50");
        detail.findViewById(R.id.btn_submit).performClick();
        List<InspectionProjectSubmitEntity> kept = new InspectionProjectSubmitDao().queryByUserId("C1", true);
        assertEquals(1, kept.size());
        assertEquals("EQ4", kept.get(0).equId);
        // Opened again, the kept record shows its check parameters with the typed values.
        EquPatrolDetailActivity.start(from, "EQ4", null, true, null, "泵房", 2, null);
        EquPatrolDetailActivity again = Robolectric.buildActivity(EquPatrolDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> page(again) != null && page(again).getView() != null);
        ScreenText.onPhone(again);
        ListView keptParams = page(again).getView().findViewById(R.id.lv_item_check_params);
        assertEquals(2, keptParams.getChildCount());
        assertEquals("0.6", ((EditText) keptParams.getChildAt(0).findViewById(R.id.et_check_value)).getText().toString());

        // 全部处理 → 全部上传 on the safe task screen: its upload screen starts the service for safe records.
        Application app = RuntimeEnvironment.getApplication();
        // The task screen is built from the menu intent, so it carries the safe-inspection extra.
        EquPatrolTaskActivity tasks = Robolectric.buildActivity(EquPatrolTaskActivity.class, open).setup().get();
        // The right button opens a popup list. Row 1 is built through its adapter and its selector
        // is clicked, which records a start of the upload screen.
        tasks.findViewById(R.id.btn_right).performClick();
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lst_default_list);
        options.getAdapter().getView(1, null, options).findViewById(R.id.lyt_selector).performClick();
        // The service is registered for any bindService to its component before the upload screen
        // is set up, so the screen receives its binder.
        ServiceController<InspectionProjectSubmitServiceV2> service = Robolectric.buildService(InspectionProjectSubmitServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InspectionProjectSubmitServiceV2.class), service.get().onBind(null));
        Robolectric.buildActivity(EquPatUploadActivity.class, shadowOf(tasks).getNextStartedActivity()).setup();
        // The last started service is the one the upload screen just requested. Its intent is
        // replayed into startCommand, so the service runs with the screen's extras.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent upload = started.get(started.size() - 1);
        assertEquals(InspectionProjectSubmitServiceV2.class.getName(), upload.getComponent().getClassName());
        service.withIntent(upload).startCommand(0, 1);
        waitFor(() -> new InspectionProjectSubmitDao().queryByUserId("C1", true).isEmpty());
        // Only after C1's safe records are gone from the DB is the first server row compared with
        // the kept record's id.
        assertEquals(kept.get(0).id, HousekeeperServer.get().rows("inspectionResults").get(0).get("id").getAsString());
    }

    /**
     * After the download, the task list shows the daily item 运行噪音 with today's " 00:00:00" plan
     * time. Searching 日检 hides 大堂空调, and group SA1's 日检 filter keeps 运行噪音.
     */
    @Test
    public void taskListShowsADailyItemsPlanTimeAndItemsAreFoundByCycle() throws Exception {
        Robolectric.buildService(EquPatrolDownloadService.class).create().get().onHandleWork(new Intent());
        EquPatrolTaskActivity tasks = Robolectric.buildActivity(EquPatrolTaskActivity.class).setup().get();
        // Polls until 大堂空调 appears, which also means the list has loaded.
        waitFor(() -> ScreenText.of(ScreenText.onPhone(tasks)).contains("大堂空调"));
        // 运行噪音 is done daily: its row shows the time it is planned for
        assertTrue(ScreenText.of(tasks.getWindow().getDecorView()).contains(DateUtils.getCurrentDate() + " 00:00:00"));

        // 日检 typed into the search finds the daily items, not 大堂空调's weekly one
        View search = tasks.findViewById(R.id.iv_search);
        assertTrue(search.isShown());
        search.performClick();
        ((EditText) tasks.findViewById(R.id.et_check_room_fuzzy)).setText("日检");
        // Advances the main looper by 300 ms, so delayed work posted for the typed text runs
        // before the list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> !ScreenText.of(ScreenText.onPhone(tasks)).contains("大堂空调"));
        assertTrue(ScreenText.of(tasks.getWindow().getDecorView()).contains("运行噪音"));

        // The scanned code of group SA1 opens its page, whose 日检 filter keeps the elevators' daily items
        tasks.onActivityResult(23, Activity.RESULT_OK, new Intent().putExtra("code", "SA1"));
        ScanGroupActivity group = Robolectric.buildActivity(ScanGroupActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView list = group.findViewById(R.id.rv_ins_group);
        waitFor(() -> ScreenText.of(ScreenText.onPhone(group)).contains("运行噪音"));
        ScanGroupActivityTest.pickCycle(list, "日检");
        assertTrue(ScreenText.of(ScreenText.onPhone(group)).contains("运行噪音"));
    }

    /** The Work tab of the home screen WorkMenuCache.openHome starts; the screen its entry opens. */
    private Intent menuEntry(String name) {
        // The one-element array lets the polling lambda hand the found view out. The label string
        // names the wait.
        MainActivity main = ServerSession.openHome();
        RecyclerView rv = main.findViewById(R.id.rv_work);
        View[] entry = new View[1];
        waitFor("the work menu entry " + name, () -> (entry[0] = entry(rv, name)) != null);
        entry[0].performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns null while the adapter is unset. Otherwise it lays out the outer list at 1080x6000
     * px and each inner rv_work_menu grid at 1080x3000 px, so that rows beyond a normal screen
     * height are also created. It returns the first grid item whose label exactly equals name, or
     * null if none matches.
     */
    private static View entry(RecyclerView rv, String name) {
        if (rv.getAdapter() == null) return null;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView grid = rv.getChildAt(i).findViewById(R.id.rv_work_menu);
            if (grid == null) continue;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 3000);
            for (int j = 0; j < grid.getChildCount(); j++) {
                TextView label = grid.getChildAt(j).findViewById(R.id.tv_work_menu);
                if (label != null && name.contentEquals(label.getText())) return grid.getChildAt(j);
            }
        }
        return null;
    }

    /**
     * Returns the first resumed EquPatrolFragment, or null while none is resumed.
     */
    private static EquPatrolFragment page(EquPatrolDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquPatrolFragment && f.isResumed()) {
                return (EquPatrolFragment) f;
            }
        }
        return null;
    }

    /**
     * A normal record (status "1", empty level) reaches inspectionResults with its id and status
     * and makes no repair order. After a second download, its detail under 已巡查 shows the item and
     * its performDate.
     */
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

        // Downloaded again, the item is on the task screen's 已巡查 page; its detail shows when it was done.
        Robolectric.buildService(EquPatrolDownloadService.class).create().get().onHandleWork(new Intent());
        waitFor(() -> !new InspectionEquipmentDao().queryEquipmentList("C1", "P1", DateUtils.getCurrentDate(), -1L, false).isEmpty());
        EquPatrolTaskActivity tasks = Robolectric.buildActivity(EquPatrolTaskActivity.class).setup().get();
        ScreenText.tap(tasks, tasks.findViewById(R.id.rb_inspected));
        ViewPager pager = tasks.findViewById(R.id.vp_inspection);
        // Page 1 of the pager's adapter is the 已巡查 list. Its rv_inspection rows are read after the
        // radio tap.
        RecyclerView done = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_inspection);
        // Polls until that list has a row, re-laying out the screen through onPhone on each poll.
        waitFor(() -> ScreenText.onPhone(tasks) != null && done.getChildCount() > 0);
        ScreenText.tap(tasks, done.getChildAt(0));
        InspectionDetailActivity item = Robolectric.buildActivity(InspectionDetailActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        // The detail page must show the labels and values, including the exact performDate of the
        // record.
        assertTrue(ScreenText.of(ScreenText.onPhone(item)).containsAll(List.of("巡检项目", "运行噪音", "巡检时间", record.performDate)));
    }

    /**
     * An abnormal record (status "0", level "A", hitch type HT1) must cause an insertRepairOrder
     * POST and exactly one repair order for EQ1.
     */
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

    /**
     * A record for equipment NOPE must stay stored and make no repair order. idAddPlanDate ends in
     * "_x", so it differs from the other tests' ids.
     */
    @Test
    public void recordOfUnknownEquipmentStaysStored() throws Exception {
        InspectionProjectSubmitEntity record = record("1", "");
        record.id = "NOPE_IP1_" + DateUtils.getCurrentDate();
        record.idAddPlanDate = record.id + "_x";
        record.equId = "NOPE";
        new InspectionProjectSubmitDao().saveOrUpdate(record);

        InspectionProjectSubmitServiceV2 service = Robolectric.buildService(InspectionProjectSubmitServiceV2.class, new Intent())
                .create().startCommand(0, 1).get();

        // Waits on the service's failure list, since the DB is expected to keep the record
        // unchanged.
        waitFor(() -> !service.getFailedList().isEmpty());
        assertEquals(1, new InspectionProjectSubmitDao().queryByUserId("C1", false).size());
        assertFalse(EquSignIn.received("POST /api/equipInspections/insertRepairOrder"));
    }

    /**
     * Builds the EQ1/IP1 record for today with the given status and level. Its description is 正常
     * when status is "1" and 异响 otherwise, so record("0", "A") is an abnormal record.
     */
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
