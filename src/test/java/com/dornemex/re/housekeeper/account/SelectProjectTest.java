/*
 * Opens the project picker as the seed user and walks its organisation tree from a region down to
 * a project. The first level shows two regions. Tapping a region replaces the adapter's data with
 * that region's projects, and tapping a project closes the picker. The test instance subscribes to
 * EventBus for each test and records FinallyMarker posts, so the switch can be required to post
 * exactly one.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectBean;
import com.dornemex.re.housekeeper.improve.mine.view.activity.SelectProjectActivity;
import com.dornemex.re.housekeeper.improve.mine.view.adapter.ProjectListRvAdapter;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bean.FinallyMarker;
import stubserver.SignedInSessions;

/**
 * Project switch: the mine tab's project row opens the picker, which shows the organisation tree of
 * the user's projects; picking a project switches the session to it, keeps it on the device and
 * tells the home screens (the work menu reloads on FinallyMarker).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectProjectTest {
    /**
     * Filled by onEvent and read only after the picker has finished.
     */
    private final List<Object> events = new ArrayList<>();
    private String token;

    @Subscribe
    public void onEvent(FinallyMarker marker) {
        events.add(marker);
    }

    @Before
    public void signIn() {
        token = SignedIn.asSeedUser();
        // Registered after signing in and unregistered in @After, so a finished test instance
        // receives no events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pickingAProjectSwitchesToIt() {
        SelectProjectActivity activity = Robolectric.buildActivity(SelectProjectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_project_list);
        ProjectListRvAdapter adapter = (ProjectListRvAdapter) list.getAdapter();

        // Waits until the first level has loaded its two region nodes.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("华南区域", adapter.getData().get(0).name);
        assertEquals("华中区域", adapter.getData().get(1).name);
        ScreenText.onPhone(activity);
        EditText search = activity.findViewById(R.id.et_search);
        // After phone-size layout, the search box spans the whole width of its container.
        assertEquals(activity.findViewById(R.id.container).getWidth(), search.getWidth());
        assertEquals("请输入项目名称", search.getHint().toString());

        // Tapping the first region replaces the list with its children; position 1 of the new data
        // is 滨江大厦.
        SignedIn.tapRow(list, 0);
        List<ProjectBean> projects = adapter.getData();
        assertEquals(2, projects.size());
        assertEquals("滨江大厦", projects.get(1).name);

        SignedIn.tapRow(list, 1);
        // Tapping a project, rather than a region, finishes the picker.
        waitFor(activity::isFinishing);

        Context context = RuntimeEnvironment.getApplication();
        // The server session for the token and the values saved on the device must both now name
        // P2.
        assertEquals("P2", SignedInSessions.projectOf(token));
        assertEquals("P2", DeviceInfoUtils.getProjectId(context));
        assertEquals("滨江大厦", DeviceInfoUtils.getProjectName(context));
        // Exactly one FinallyMarker must be posted.
        assertEquals(1, events.size());
    }
}
