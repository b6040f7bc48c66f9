/*
 * Robolectric tests of the home screen that opens after a login against the HousekeeperServer that
 * HomeFlow starts. Every test relies on the @Before login storing an access token before openHome
 * builds MainActivity, and on the @After settle taking in the replies still on their way. Between
 * those two steps the tests check several things: which pager page is selected, the work menu and
 * to-do rows the server sends, which screens taps start, the ad popup, and the user ids kept in
 * DeviceInfoUtils. Small helpers find a pager fragment, the showing ad dialog, the next started
 * screen of a type and a laid-out menu cell.
 */
package com.dornemex.re.housekeeper.improve.login;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.circle.view.CircleIndexActivity;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityTaskActivity;
import com.dornemex.re.housekeeper.improve.todo.view.fragment.TodoFragment;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.MenuListBean;
import com.dornemex.re.housekeeper.improve.work.view.activity.WorkReportActivity;
import com.dornemex.re.housekeeper.improve.work.view.adapter.WorkRvAdapter;
import com.dornemex.re.housekeeper.improve.work.view.fragment.WorkFragment;
import com.dornemex.re.housekeeper.improve.web.TargetDetailActivityV10;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.dialog.AdvertisementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cache.WorkMenuCache;
import stubserver.HousekeeperServer;

/**
 * Jobs 3 to 5 of the login part: the home screen a finished login opens (pager on the Work tab,
 * the server's menu, the bound task service; labelled tabs at the bottom, the circle icon), a menu
 * entry opening its module, and the to-do tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Used to ask which paths the app requested and to read the server's rows.
     */
    private HousekeeperServer server;
    /**
     * The Robolectric application, used for DeviceInfoUtils reads and for app-wide shadow records
     * of started services and bound connections.
     */
    private Application app;

    @Before
    public void logInFirst() {
        server = HomeFlow.startServer();
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = HomeFlow.openLogin();
        HomeFlow.logIn(login, HomeFlow.PHONE, HomeFlow.PASSWORD);
        waitFor("the token", () -> !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(app)));
    }

    /** What the home screen still has on its way (menu, to-dos, ads, user info) is taken in here. */
    @After
    public void settle() throws Exception {
        com.dornemex.re.housekeeper.ServerSession.settle();
    }

    /** The home screen as WorkMenuCache.openHome starts it after the login. */
    private MainActivity openHome() {
        return com.dornemex.re.housekeeper.ServerSession.openHome();
    }

    /**
     * Returns the first fragment in the activity's fragment manager that is an instance of type.
     * It throws AssertionError rather than returning null when the pager has not created that
     * page.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the pager");
    }

    @Test
    public void homeOpensOnTheWorkTabWithTheServersMenuAndBindsTheTaskService() {
        MainActivity main = openHome();

        // Page 1 is the work page; the to-do test shows the to-do page at 0.
        assertEquals(1, main.binding.vpMain.getCurrentItem());
        assertTrue(main.binding.rbWork.isChecked());
        WorkFragment work = page(main, WorkFragment.class);
        RecyclerView rv = work.getView().findViewById(com.dornemex.re.housekeeper.R.id.rv_work);
        // The menu arrives asynchronously, so this polls until the adapter holds at least one
        // group; the cast assumes rv_work's adapter is a WorkRvAdapter.
        waitFor("the work menu", () -> ((WorkRvAdapter) rv.getAdapter()).getData().size() > 0);
        assertTrue(HomeFlow.received(server, "/system/getGroupPermissionList"));
        // The flag is OR-ed over every entry of every group, so one QUALITY_OFFLINE entry in any
        // group is enough.
        boolean hasQuality = false;
        for (MenuListBean group : ((WorkRvAdapter) rv.getAdapter()).getData()) {
            for (MenuBean m : group.data) hasQuality |= "QUALITY_OFFLINE".equals(m.flag);
        }
        assertTrue(hasQuality);
        // The menu the server sent is cached for the next start.
        assertNotNull(WorkMenuCache.loadMenu());

        // getNextStartedService takes the started-service record off the app's queue; the bound
        // connections are checked separately.
        Intent bound = shadowOf(app).getNextStartedService();
        assertNotNull(bound);
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
        // mTaskService is set only once the service connection comes back, so it is polled before
        // its type is checked.
        waitFor("the task service", () -> main.mTaskService != null);
        assertTrue(main.mTaskService instanceof OfflineTaskService);
    }

    @Test
    public void theTabsAreLabelledBelowThePagesAndTheCircleIconOpensTheCircle() {
        MainActivity main = openHome();
        View screen = main.binding.getRoot();

        assertEquals("待办", main.binding.rbTodo.getText().toString());
        assertEquals("工作", main.binding.rbWork.getText().toString());
        assertEquals("我的", main.binding.rbMine.getText().toString());
        // The radio group's bottom equals the root's height, so the tab bar sits at the very
        // bottom of the screen.
        assertEquals(screen.getHeight(), main.binding.rgMain.getBottom());
        // Toolbar, pager and tabs are checked top to bottom; the <= allows neighbouring views to
        // share an edge.
        assertTrue(main.binding.commonToolbar.getBottom() <= main.binding.vpMain.getTop());
        assertTrue(main.binding.vpMain.getBottom() <= main.binding.rgMain.getTop());

        // The icon must be shown and have a width, so it was really laid out before the click.
        assertTrue(main.binding.ivCircle.isShown() && main.binding.ivCircle.getWidth() > 0);
        main.binding.ivCircle.performClick();
        assertEquals(CircleIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMenuEntryOpensItsModuleAndIsRecorded() {
        MainActivity main = openHome();
        WorkFragment work = page(main, WorkFragment.class);
        RecyclerView rv = work.getView().findViewById(com.dornemex.re.housekeeper.R.id.rv_work);
        waitFor("the work menu", () -> ((WorkRvAdapter) rv.getAdapter()).getData().size() > 0);

        // findMenuEntry lays the lists out first, because unlaid RecyclerViews have no child views
        // to search.
        View entry = findMenuEntry(rv, "品质核查");
        entry.performClick();

        waitFor("the module screen", () -> {
            // peekNextStartedActivity leaves the intent queued, so each poll looks at the same
            // next start until it is the quality screen.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && QualityTaskActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The tap also reports the chosen module to the server, which may arrive after the screen
        // starts.
        waitFor("the menu record", () -> HomeFlow.received(server, "/appMenu/dealBuryingPoint/UserModuleDetailVo"));
    }

    @Test
    public void theReportCardOpensTheReportCentreWhoseCardsDescribeTheirReports() {
        MainActivity main = openHome();
        WorkFragment work = page(main, WorkFragment.class);
        RecyclerView rv = work.getView().findViewById(com.dornemex.re.housekeeper.R.id.rv_work);
        waitFor("the work menu", () -> ((WorkRvAdapter) rv.getAdapter()).getData().size() > 0);
        ScreenText.onPhone(main);
        View card = work.getView().findViewById(com.dornemex.re.housekeeper.R.id.tv_work_title);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        ScreenText.tap(main, card);
        // The report screen is built from the intent the tap started, so it sees the same extras
        // the app passed.
        WorkReportActivity centre = Robolectric.buildActivity(WorkReportActivity.class, nextStarted(main, WorkReportActivity.class)).setup().get();
        List<String> shown = ScreenText.of(ScreenText.onPhone(centre));
        // containsAll ignores order and extra text; the full list of shown strings becomes the
        // failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("巡更报表", "各项目巡更点位的签到、漏签与完成率统计",
                "经营日报", "每日收费、工单与经营指标汇总")));
    }

    @Test
    public void theTodoTabListsTheServersToDosAndARowOpensItsPage() {
        MainActivity main = openHome();
        // Checking the to-do radio button moves the pager to page 0, which the next line asserts.
        main.binding.rbTodo.setChecked(true);
        assertEquals(0, main.binding.vpMain.getCurrentItem());

        TodoFragment todo = page(main, TodoFragment.class);
        RecyclerView rv = todo.getView().findViewById(com.dornemex.re.housekeeper.R.id.rv_todo);
        waitFor("the to-do list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertTrue(HomeFlow.received(server, "/api/homepage/getHomePageCountInfoV2"));
        assertEquals(View.VISIBLE, main.binding.tvTodoCount.getVisibility());
        // parseInt throws on a non-numeric badge, which also fails the test.
        assertTrue(Integer.parseInt(main.binding.tvTodoCount.getText().toString()) > 0);
        assertNotNull(todo.getTodoTitle());

        // the work-order row: its title, text and count, and a tap opens its H5 page
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // An exact 1080 by 4000 pass makes the list create its row views; before layout
        // getChildCount is 0.
        rv.layout(0, 0, 1080, 4000);
        // If several rows carry the same title, the last one found is kept.
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(com.dornemex.re.housekeeper.R.id.tv_todo_title);
            if ("工单".contentEquals(title.getText())) row = rv.getChildAt(i);
        }
        assertNotNull("no work-order row", row);
        assertEquals("待处理工单", ((TextView) row.findViewById(com.dornemex.re.housekeeper.R.id.tv_todo_desc)).getText().toString());
        // Expected count: work orders whose handler is U1 and project is P1 and whose status is
        // not finished; for example, three such rows in the server's seed data give the expected
        // text "3".
        long open = server.rows("workOrders").stream().filter(w -> "U1".equals(w.get("handlerId").getAsString())
                && "P1".equals(w.get("projectId").getAsString()) && !"finished".equals(w.get("status").getAsString())).count();
        assertEquals(String.valueOf(open), ((TextView) row.findViewById(com.dornemex.re.housekeeper.R.id.tv_todo_count)).getText().toString());
        row.performClick();
        Intent page = nextStarted(main, TargetDetailActivityV10.class);
        // The full URL is the failure message; only its route suffix is compared.
        assertTrue(page.getStringExtra("targetUrl"), page.getStringExtra("targetUrl").endsWith("#/repairJob/handle/0"));
    }

    @Test
    public void theHomeScreenShowsThePopupAdWhoseImageOpensItsPage() {
        MainActivity main = openHome();
        // The ad list arrives asynchronously, so the dialog is polled for.
        waitFor("the ad popup", () -> popup() != null);
        assertTrue(HomeFlow.received(server, "/homePageSchema/getAdvertisingList"));

        // The image is looked up on the dialog that is showing now, not on a reference kept
        // earlier.
        popup().findViewById(com.dornemex.re.housekeeper.R.id.iv_image).performClick();
        Intent page = nextStarted(main, TargetDetailActivityV10.class);
        assertTrue(page.getStringExtra("targetUrl"), page.getStringExtra("targetUrl").endsWith("#/notice/4"));
    }

    @Test
    public void theHomeScreenKeepsTheUsersIdsFromTheServer() {
        // The ids are filled in by replies that arrive after the home screen opens, hence the wait
        // on the user id first.
        openHome();
        // what offline rows, uploads (userId) and H5 addresses (userId=customer id, ecId) carry
        waitFor("the user's ids", () -> "U1".equals(DeviceInfoUtils.getUserId(app)));
        assertEquals("C1", DeviceInfoUtils.getCustomerId(app));
        assertEquals("E1", DeviceInfoUtils.getEcId(app));
        assertTrue(WebUrlHelper.buildAccessTokenParams(app).contains("&userId=C1&ecId=E1&"));
    }

    /**
     * Returns the first shown dialog that is an AdvertisementDialog and still showing, or null,
     * which the wait in the ad test polls on.
     */
    private static AdvertisementDialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AdvertisementDialog && d.isShowing()) return (AdvertisementDialog) d;
        }
        return null;
    }

    /** The next screen of this type started (earlier starts, e.g. the login's, are passed over). */
    private static Intent nextStarted(MainActivity main, Class<?> type) {
        // A one-slot array lets the lambda hand the matching intent back out.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            // Each poll drains started intents with getNextStartedActivity, so starts of other
            // types before the match are discarded, not left for later checks.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                // Intents without a component, such as implicit ones, are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Lays the outer list out at 1080 by 4000 and each row's inner grid at 1080 by 2000, then
     * returns the first cell whose label text equals name exactly. Rows without a grid are
     * skipped, and only cells that fit in those sizes are searched.
     */
    private static View findMenuEntry(RecyclerView outer, String name) {
        outer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        outer.layout(0, 0, 1080, 4000);
        for (int i = 0; i < outer.getChildCount(); i++) {
            View row = outer.getChildAt(i);
            RecyclerView grid = row.findViewById(com.dornemex.re.housekeeper.R.id.rv_work_menu);
            if (grid == null) continue;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 2000);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View cell = grid.getChildAt(j);
                android.widget.TextView label = cell.findViewById(com.dornemex.re.housekeeper.R.id.tv_work_menu);
                if (label != null && name.contentEquals(label.getText())) return cell;
            }
        }
        // Reached when no laid-out cell carries the label.
        throw new AssertionError("no menu entry " + name);
    }
}
