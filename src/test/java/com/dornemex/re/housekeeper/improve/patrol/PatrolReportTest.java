package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HousekeeperServer;

/**
 * The patrol report as the Work menu opens it: PatrolTaskActivity shows the report tab, which
 * asks the server for the project's sign-in statistics and shows its counts (project P1 of the
 * seed: 4 points, 2 lines, 2 patrol staff, nothing signed yet).
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolReportTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", "P1");
    }

    @Test
    public void reportTabShowsTheProjectCounts() {
        PatrolTaskActivity activity = Robolectric.buildActivity(PatrolTaskActivity.class, new Intent(app, PatrolTaskActivity.class)).setup().get();
        waitFor(() -> HousekeeperServer.get().received().stream()
                .anyMatch(r -> r.startsWith("GET /personnelCoordinate/getAppSignInfo") && r.contains("P1")));
        waitFor(() -> "4".contentEquals(((TextView) activity.findViewById(R.id.tv_patrol_count)).getText()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_road_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_patrol_person_count)).getText().toString());
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tv_complete_rate)).getText().toString());
    }
}
