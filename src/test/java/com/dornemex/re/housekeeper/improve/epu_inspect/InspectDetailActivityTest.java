/*
 * Builds a device's history on HousekeeperServer and checks that InspectDetailActivity shows it in
 * its three ViewPager tabs. A first download stores EQ1 locally so a check-in can be made through
 * EquCheckInActivity. A patrol result and a maintenance record are then posted directly through
 * Retrofit, and a second download stores them. download drives DeviceInspectActivity and wires
 * InspectDataDownloadService by hand, because Robolectric neither binds nor runs services on its
 * own. tab switches the pager and polls until the expected text appears.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.service.InspectDataDownloadService;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.DeviceInspectActivity;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.EquCheckInActivity;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.InspectDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.dao.InspectEquipmentDao;
import app.dao.MaintenanceRecordDao;

/**
 * A device's history after 下载: the detail screen's 巡检 tab lists the patrol results, 维保 the
 * maintenance done and 巡查 the check-ins, each as the server stand-in keeps them for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectDetailActivityTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
    }

    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void downloadedHistoryFillsTheThreeTabs() throws Exception {
        // The first download only needs EQ1 stored, so the detail screen opened by equID can start
        // a check-in.
        download(() -> new InspectEquipmentDao().findByEquId("EQ1") != null);
        InspectDetailActivity first = Robolectric.buildActivity(InspectDetailActivity.class,
                new Intent(app, InspectDetailActivity.class).putExtra("equID", "EQ1")).setup().get();
        first.findViewById(R.id.btn_check_in).performClick();
        EquCheckInActivity checkIn = Robolectric.buildActivity(EquCheckInActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) checkIn.findViewById(R.id.et_check_result)).setText("曳引机异响，门缝偏大");
        checkIn.findViewById(R.id.btn_finish).performClick();
        // The check-in screen finishes once its record is handled, so finishing is the signal to
        // go on.
        waitFor(checkIn::isFinishing);
        String today = DateUtils.getCurrentDate();
        // The id joins EQ1, the patrol plan IP1 and today's date. blockingFirst waits for the
        // response, so the result exists before the second download.
        RetrofitManager.getService().editProject(new FormBody.Builder().add("id", "EQ1_IP1_" + today).add("status", "1")
                .add("description", "运行平稳无异响").add("currTime", DateUtils.getCurrentDateTime()).build()).blockingFirst();
        RetrofitManager.getService().addMaintenanceRecord(new FormBody.Builder().add("equId", "EQ1").add("equPartId", "MP1").add("maiPlanId", "MP1")
                .add("planDate", today).add("performDate", DateUtils.getCurrentDateTime()).add("description", "润滑油已加注").build()).blockingFirst();
        // The second download is done once EQ1's maintenance records are stored.
        download(() -> new MaintenanceRecordDao().indexColumnSql("EQ1").size() > 0);

        // This time the screen is opened with the stored entity under "device_entity" rather than
        // just the id.
        InspectDetailActivity detail = Robolectric.buildActivity(InspectDetailActivity.class,
                new Intent(app, InspectDetailActivity.class).putExtra("device_entity", new InspectEquipmentDao().findByEquId("EQ1"))).setup().get();
        List<String> inspection = tab(detail, 0, "巡检项目:运行噪音");
        assertTrue(ScreenText.of(detail.getWindow().getDecorView()).contains("重要设备"));
        assertTrue(inspection.toString(), inspection.containsAll(List.of("巡检日期:" + today, "巡检人:张伟", "巡检结果:正常", "运行平稳无异响")));
        // The check-in text belongs to the third tab only: it must not appear in the patrol tab,
        // and it must appear exactly once in the check-in tab.
        assertFalse(inspection.contains("曳引机异响，门缝偏大"));
        assertTrue(tab(detail, 1, "部件名称:曳引机润滑").contains("润滑油已加注"));
        List<String> checkIns = tab(detail, 2, "曳引机异响，门缝偏大");
        assertEquals(1, Collections.frequency(checkIns, "曳引机异响，门缝偏大"));
        assertTrue(checkIns.contains("巡查时间:" + today));
    }

    /** 下载 on the 电梯 row, with the service the screen starts run until it has stored what done waits for. */
    private void download(BooleanSupplier done) {
        DeviceInspectActivity types = Robolectric.buildActivity(DeviceInspectActivity.class).setup().get();
        // The download button belongs to the elevator row, so the test waits until that type is
        // listed.
        waitFor(() -> ScreenText.of(ScreenText.onPhone(types)).contains("设备类型：电梯"));
        // The service is only created; its binder is then registered so the screen's bindService
        // receives it.
        ServiceController<InspectDataDownloadService> service = Robolectric.buildService(InspectDataDownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InspectDataDownloadService.class), service.get().onBind(null));
        types.findViewById(R.id.btn_download).performClick();
        // Robolectric only records startService, so the recorded intent is replayed into
        // startCommand to run the download.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        waitFor(done);
        types.finish();
    }

    /** The texts of the detail screen's tab once it shows the given one. */
    private static List<String> tab(InspectDetailActivity detail, int page, String shown) {
        ViewPager pager = detail.findViewById(R.id.vp_inspect_detail);
        pager.setCurrentItem(page, false);
        // The fragment's view is fetched once; its text is then polled because the tab's data may
        // arrive after it first shows.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        waitFor(() -> {
            // Called on each poll so the current state is laid out before its text is read.
            ScreenText.onPhone(detail);
            return ScreenText.of(view).contains(shown);
        });
        return ScreenText.of(view);
    }
}
