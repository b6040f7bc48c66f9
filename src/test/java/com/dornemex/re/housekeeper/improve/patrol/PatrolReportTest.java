package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.time.LocalTime;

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
 * seed: 4 points, 2 lines, 2 patrol staff, nothing signed yet), then its missed-sign tab.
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

        // The missed-sign tab opens on today: only a line that has ended today has missed its
        // points (A 08:00-20:00, three points; B all day to 23:59, two points).
        activity.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /personnelCoordinate/getAppLeakageDetailList")));
        LocalTime now = LocalTime.now();
        int missed = (now.isBefore(LocalTime.of(20, 0)) ? 0 : 3) + (now.isBefore(LocalTime.of(23, 59)) ? 0 : 2);
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_leak_sign_count)).getText().toString().startsWith("共漏签点位"));
        assertEquals("共漏签点位:" + missed + "个", ((TextView) activity.findViewById(R.id.tv_leak_sign_count)).getText().toString());
    }
}
