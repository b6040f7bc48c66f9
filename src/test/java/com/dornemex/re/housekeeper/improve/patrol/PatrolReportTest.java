/*
 * Checks the patrol report, missed-sign, sign ranking, point record and e-map screens of
 * PatrolTaskActivity against the server seed of project P1. Each test signs in first, and
 * ServerSession settles after it. Screens are laid out at phone size through ScreenText.onPhone or
 * tapIn and pressed only through tap, which asserts the view is shown with a size, so a hidden or
 * unlaid control fails the test instead of being clicked. sign puts signs on the server directly
 * through the app's own Retrofit service before any screen opens. rows reads lists back as each
 * row's shown texts, and chart reads the missed-sign chart the same way.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.service.UploadGpsService;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.MemberTrailActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PointInfoActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.SignatrueRankActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.DateUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.HousekeeperServer;

/**
 * The patrol report as the Work menu opens it: PatrolTaskActivity shows the report tab, which
 * asks the server for the project's sign-in statistics and shows its counts (project P1 of the
 * seed: 4 points, 2 lines, 2 patrol staff, nothing signed yet), then its missed-sign tab; after a
 * sign, the top three and 签到排行 name the signer, and a point's sign records over a range picked
 * on its screen; the e-map's members and positions.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolReportTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", "P1");
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void reportTabShowsTheProjectCounts() {
        PatrolTaskActivity activity = Robolectric.buildActivity(PatrolTaskActivity.class, new Intent(app, PatrolTaskActivity.class)).setup().get();
        // The report asks for the sign statistics with the project ID. Waiting for that request
        // ties the following waits to P1's reply.
        waitFor(() -> HousekeeperServer.get().received().stream()
                .anyMatch(r -> r.startsWith("GET /personnelCoordinate/getAppSignInfo") && r.contains("P1")));
        // The counts are filled in when the reply arrives, so the test waits for the point count
        // and reads the others once it shows.
        waitFor(() -> "4".contentEquals(((TextView) activity.findViewById(R.id.tv_patrol_count)).getText()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_road_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_patrol_person_count)).getText().toString());
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tv_complete_rate)).getText().toString());
        waitFor(() -> "今日签到:0人".contentEquals(((TextView) activity.findViewById(R.id.tv_today_sign_member_count)).getText()));

        // Today only a line that has ended has missed its points (A 08:00-20:00, three points; B
        // all day to 23:59, two points): 漏签率 is today's missed share of the five.
        LocalTime now = LocalTime.now();
        // Counts missed points from the clock. Line A's three points count as missed only from
        // 20:00, and line B's two only from 23:59. At 21:00, for example, missed is 3, the rate
        // reads 60% and the chart holds 60 and the trailing 0.
        int missed = (now.isBefore(LocalTime.of(20, 0)) ? 0 : 3) + (now.isBefore(LocalTime.of(23, 59)) ? 0 : 2);
        TextView unsignRate = activity.findViewById(R.id.tv_unsign_rate);
        // Five points in all make each missed point worth 20 percent, so the expected text is
        // missed times 20 followed by a percent sign.
        assertEquals(missed * 20 + "%", unsignRate.getText().toString());
        assertEquals(List.of((float) missed * 20, 0f), chart(activity));

        // 自定义 from two days back to today: a chart point for each day, the past ones all missed.
        LocalDate today = LocalDate.now();
        filter(activity, R.id.rb_filter_cus_time);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Each pair is a button of the custom-range popup and how many days before today it is set
        // to: the start two days back, the end today.
        for (int[] end : new int[][] {{R.id.btn_start_time, 2}, {R.id.btn_end_time, 0}}) {
            tapIn(popup, end[0]);
            Dialog picker = ShadowDialog.getLatestDialog();
            LocalDate day = today.minusDays(end[1]);
            // The picker's wheels are collected in layout order and used as year, month and day.
            List<WheelView> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
            pick(wheels.get(0), day.getYear());
            pick(wheels.get(1), day.getMonthValue());
            pick(wheels.get(2), day.getDayOfMonth());
            tap(picker.findViewById(R.id.btnSubmit));
        }
        // Confirming the three-day range gives four chart values. The two past days are wholly
        // missed at 100, today shows missed times 20, and the trailing point is 0.
        tapIn(popup, R.id.btn_confirm);
        waitFor(() -> chart(activity).size() == 4);
        assertEquals(List.of(100f, 100f, (float) missed * 20, 0f), chart(activity));
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tv_complete_rate)).getText().toString());

        // 今日 after the range reports today again, not the range's first day.
        filter(activity, R.id.rb_filter_today);
        // Two chart values show the filter has gone back to a single day, today, plus the trailing
        // point.
        waitFor(() -> chart(activity).size() == 2);
        assertEquals(missed * 20 + "%", unsignRate.getText().toString());

        // 上月: every day of the month before, each wholly missed.
        filter(activity, R.id.rb_filter_last_month);
        // If the previous month has 30 days, the chart has 31 values: one per day plus the
        // trailing one. With every day missed, the rate reads 100%.
        int days = today.minusMonths(1).lengthOfMonth();
        waitFor(() -> chart(activity).size() == days + 1);
        assertEquals("100%", unsignRate.getText().toString());

        // The missed-sign tab opens on today.
        ScreenText.onPhone(activity);
        tap(activity.findViewById(R.id.tv_sign));
        waitFor(() -> HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /personnelCoordinate/getAppLeakageDetailList")));
        // The count text starts with its label only after the reply is shown. It then carries the
        // same missed figure as the report tab.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_leak_sign_count)).getText().toString().startsWith("共漏签点位"));
        assertEquals("共漏签点位:" + missed + "个", ((TextView) activity.findViewById(R.id.tv_leak_sign_count)).getText().toString());
    }

    @Test
    public void pointRecordsShowTheSignWithItsTimeAndTheMissedLines() {
        String signTime = DateUtils.getCurrentDateTime();
        // sign returns the task point it updated. A result beginning with L1_ means PT3 was signed
        // on line A, otherwise on line B, and the expected line name follows from that.
        String line = sign("PT3", signTime).startsWith("L1_") ? "A线路(白班)" : "B线路(机房)";
        // A second sign by the same user at the same time, so the top three and the ranking show
        // one person with a count of 2.
        sign("PT4", signTime);
        PatrolTaskActivity activity = Robolectric.buildActivity(PatrolTaskActivity.class, new Intent(app, PatrolTaskActivity.class)).setup().get();
        // one person signed two points today
        waitFor(() -> "今日签到:1人".contentEquals(((TextView) activity.findViewById(R.id.tv_today_sign_member_count)).getText()));
        // The report tab's top three (today's signs) and 签到排行, opened from the first place, list 张伟 with his sign.
        waitFor(() -> "张伟".contentEquals(((TextView) activity.findViewById(R.id.tv_frist_sign_name)).getText()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_frist_sign_count)).getText().toString());
        ScreenText.onPhone(activity);
        tap(activity.findViewById(R.id.ll_frist));
        // The first place starts the ranking screen; the test builds it from the recorded start
        // intent.
        SignatrueRankActivity rank = Robolectric.buildActivity(SignatrueRankActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView ranked = rank.findViewById(R.id.rv_sign_rank);
        waitFor(() -> ranked.getAdapter().getItemCount() == 1);
        assertEquals(List.of(List.of("张伟", "2")), rows(rank, ranked));
        assertEquals("共统计1人", ((TextView) rank.findViewById(R.id.tv_sign_count)).getText().toString());
        tap(activity.findViewById(R.id.tv_task_today));
        RecyclerView points = activity.findViewById(R.id.rv_patrol_point);
        // The today task tab lists the project's four points. Tapping a point's text then starts
        // its record screen.
        waitFor(() -> points.getAdapter().getItemCount() == 4);
        ScreenText.onPhone(activity);
        tap(PatrolTestSupport.findText(points, "3栋天台"));
        PointInfoActivity info = Robolectric.buildActivity(PointInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView records = info.findViewById(R.id.rv_patrol_line);
        // For today the point has one record per line, two in all.
        waitFor(() -> records.getAdapter().getItemCount() == 2);

        // The date picker's start goes back to yesterday, when both lines of 3栋天台 ended unsigned.
        ScreenText.onPhone(info);
        tap(info.findViewById(R.id.iv_select_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        View start = picker.findViewById(R.id.pick_start_date);
        pick(start.findViewById(R.id.year), yesterday.getYear());
        pick(start.findViewById(R.id.month), yesterday.getMonthValue());
        pick(start.findViewById(R.id.day), yesterday.getDayOfMonth());
        tap(picker.findViewById(R.id.btnSubmit));
        // Moving the start to yesterday adds each line's unsigned record from yesterday, giving
        // four records, one of them signed, hence 1/4.
        waitFor(() -> records.getAdapter().getItemCount() == 4);
        assertEquals("1/4", ((TextView) info.findViewById(R.id.tv_sign_count)).getText().toString());
        List<List<String>> rows = rows(info, records);
        // For a sign time written as date, space, then hours, minutes and seconds, characters 0 to
        // 9 are the date and 11 to 15 are the hours and minutes. The expected period depends on
        // which line took the sign.
        assertTrue(rows.toString(), rows.contains(List.of("张伟", "签到", signTime.substring(11, 16),
                signTime.substring(0, 10) + (line.startsWith("A") ? " 08:00-20:00" : " 00:00-23:59"), line)));
        assertTrue(rows.toString(), rows.contains(List.of("张伟", "漏签", yesterday + " 08:00-20:00", "A线路(白班)")));
        assertTrue(rows.toString(), rows.contains(List.of("张伟", "漏签", yesterday + " 00:00-23:59", "B线路(机房)")));
    }

    @Test
    public void eMapListsTheMembersOnlineAndOfflineAndMarksTheOneWhoSentHisPosition() {
        // The home screen turns the e-map on from the server's isShowPatrolEMap and starts the
        // position reports, which send where the device is for the line running now.
        ServerSession.openHome();
        // A one-element array lets the lambda below store the service intent it finds, since a
        // lambda cannot assign a local variable.
        Intent[] gps = new Intent[1];
        // Waits until the e-map flag is saved and UploadGpsService has been started, keeping the
        // intent it was started with.
        waitFor(() -> ConfigPrefs.getBoolean("ELE_PATROL_MAP_ENABLE", false) && (gps[0] = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(UploadGpsService.class.getName())).findFirst().orElse(null)) != null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5432);
        here.setLongitude(114.0578);
        here.setTime(System.currentTimeMillis());
        // Gives the location manager a fix at fixed coordinates, which the marker check below
        // looks for.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ConfigPrefs.putInt("PatrolLocationInterval", 2);
        Robolectric.buildService(UploadGpsService.class, gps[0]).create().startCommand(0, 1);
        // Advances the main looper one simulated second at a time until the server holds a
        // coordinate row or 15 s of real time pass. The loop ends either way, and nothing here
        // asserts that the row exists.
        long end = System.currentTimeMillis() + 15000;
        while (HousekeeperServer.get().rows("coordinates").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitFor(() -> true);
        }
        // 张伟 signs 3栋天台 today at noon, on line A (08:00-20:00), which puts him online.
        sign("PT3", DateUtils.getCurrentDate() + " 12:00:00");

        PatrolTaskActivity activity = Robolectric.buildActivity(PatrolTaskActivity.class, new Intent(app, PatrolTaskActivity.class)).setup().get();
        ScreenText.onPhone(activity);
        tap(activity.findViewById(R.id.tv_elec_map));
        RecyclerView members = activity.findViewById(R.id.rv_sign_member_list);
        // The two rows are the project's two patrol staff: one online after the sign and one
        // offline.
        waitFor(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(List.of(List.of("张伟", "工程主管", "在线"), List.of("李娜", "秩序员", "离线")), rows(activity, members));
        assertEquals("在线(1)", ((TextView) activity.findViewById(R.id.tv_online_member)).getText().toString());
        assertEquals("离线(1)", ((TextView) activity.findViewById(R.id.tv_offline_member)).getText().toString());
        // 张伟's marker where he is, green as he is online (the screen marks its own position too, in its own icon)
        boolean marked = false;
        // Any overlay passes if it is a marker at the simulated coordinates using the green icon.
        // The icon's resourceId field is read by reflection, so the screen's own position marker
        // in its own icon does not match.
        for (Overlay o : ((MapView) activity.findViewById(R.id.bmapView)).getMap().getOverlays()) {
            marked |= o instanceof Marker && ((Marker) o).getPosition().latitude == 22.5432 && ((Marker) o).getPosition().longitude == 114.0578
                    && R.drawable.ic_loc_marker_green == (int) ReflectionHelpers.getField(((Marker) o).getIcon(), "resourceId");
        }
        assertTrue("no marker for 张伟 where he is", marked);

        // His row opens his trail; on today (the date row's picker as it opens) his line's period lists the point he signed.
        tap(members.getChildAt(0).findViewById(R.id.ll_patrol_member_info));
        MemberTrailActivity trail = Robolectric.buildActivity(MemberTrailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ScreenText.onPhone(trail);
        tap(trail.findViewById(R.id.ll_select_date));
        // Submitting the date dialog without changes selects today.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        RecyclerView trailList = trail.findViewById(R.id.rv_member_trail);
        waitFor(() -> trailList.getAdapter().getItemCount() == 1);
        assertTrue(rows(trail, trailList).toString(), rows(trail, trailList).get(0).contains("3栋天台"));
    }

    /** A sign of the point now, sent as the patrol upload sends it; returns the task point it went to. */
    private static String sign(String pointId, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("pointId", pointId);
        params.put("signTime", time);
        params.put("signStatus", "1");
        params.put("status", "2");
        params.put("source", "0");
        params.put("step", "0");
        // blockingFirst waits for the reply on the calling thread, so the sign is on the server
        // before the test goes on.
        return RetrofitManager.getService().updatePatrolTaskPoint(params).blockingFirst().getResult().updatePointList;
    }

    /** Taps a view that is shown with a size (its screen laid out as a phone shows it). */
    private static void tap(View view) {
        // The null check comes first, so a missing view fails with this message rather than an
        // exception.
        assertTrue(view + " is shown", view != null && view.isShown());
        assertTrue(view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        // After the click, waitFor is called with a condition that already holds, so the test goes
        // on at its first check.
        waitFor(() -> true);
    }

    /** Opens the report's time filter, checks the choice and confirms it. */
    private void filter(Activity activity, int choice) {
        ScreenText.onPhone(activity);
        tap(activity.findViewById(R.id.container_filter));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        tapIn(popup, choice);
        // The custom-range choice leaves the popup open, because its start and end must be set
        // first; the caller confirms it afterwards.
        if (choice != R.id.rb_filter_cus_time) tapIn(popup, R.id.btn_confirm);
    }

    /** Taps a control of a popup's content laid out on a phone's screen. */
    private static void tapIn(View popup, int id) {
        // The popup's content is measured exactly 1080 wide and up to 2340 high, then laid out at
        // its measured size. This gives its controls the non-zero size that tap asserts.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        tap(popup.findViewById(id));
    }

    /** The missed-sign chart's values, its trailing point included. */
    private static List<Float> chart(Activity activity) {
        List<Float> values = new ArrayList<>();
        LineChart chart = activity.findViewById(R.id.mlc_chart);
        // Before any reply the chart has no data. An empty list is returned, so callers can wait
        // on its size.
        if (chart.getData() == null) return values;
        ILineDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) values.add(set.getEntryForIndex(i).getY());
        return values;
    }

    /** The wheels under a view, in order (a date picker's year, month, day, ...). */
    private static List<WheelView> wheels(View view, List<WheelView> found) {
        // Depth-first walk that adds each WheelView in child order; found is filled in place and
        // then returned.
        if (view instanceof WheelView) found.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static void pick(WheelView wheel, int value) {
        assertTrue(wheel.isShown());
        // The wheel's adapter gives the index of the value, and the wheel is moved to that index.
        wheel.setCurrentItem(wheel.getAdapter().indexOf(value));
    }

    /** The shown texts of each row of a list, the screen laid out as a phone shows it. */
    private static List<List<String>> rows(Activity activity, RecyclerView list) {
        ScreenText.onPhone(activity);
        List<List<String>> rows = new ArrayList<>();
        // Only the list's attached children are read, so the result holds the rows laid out on the
        // phone-sized screen.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(ScreenText.of(list.getChildAt(i)));
        return rows;
    }
}
