/*
 * Checks that UploadGpsService, started by hand after a sign-in to project P1, fetches today's
 * lines and posts the device position to the HousekeeperServer. The test sets a 2 s report
 * interval and fakes a GPS fix, then starts the service and waits for the line request. After that
 * it advances the main looper one second at a time until a coordinates row appears. The report's
 * task id must be one of today's two line tasks, and its coordinates must equal the fix.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dornemex.re.housekeeper.improve.patrol.service.UploadGpsService;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.HousekeeperServer;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Position reports while a line is running, as PatrolActivity starts them (UploadGpsService when
 * the electronic map is on): the service finds a line running now (line B runs all day) and
 * reports the device position for that line's task every PatrolLocationInterval seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadGpsServiceTest {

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
    public void positionIsReportedForTheRunningLine() {
        // 2 s keeps the first report well inside the 15 s loop below.
        ConfigPrefs.putInt("PatrolLocationInterval", 2);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5430);
        here.setLongitude(114.0577);
        here.setTime(System.currentTimeMillis());
        // simulateLocation makes the fix the last known location and hands it to registered
        // listeners.
        shadowOf(lm).simulateLocation(here);

        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(UploadGpsService.class, new Intent(app, UploadGpsService.class)).create().startCommand(0, 1);
        waitFor(() -> HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /h5/api/patrolTask/initPatrolTaskLine")));
        long end = System.currentTimeMillis() + 15000;
        // Each pass advances the main looper clock by 1 s, so a 2 s interval fires within two
        // passes. The loop stops at the first row or after 15 s of real time.
        while (HousekeeperServer.get().rows("coordinates").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitFor(() -> true);
        }
        List<JsonObject> reports = HousekeeperServer.get().rows("coordinates");
        assertEquals(false, reports.isEmpty());
        JsonObject report = reports.get(0);
        // Line A (08:00-20:00) comes first in the list when it is running, line B otherwise.
        String taskId = report.get("taskId").getAsString();
        assertEquals(true, taskId.equals("L1_" + DateUtils.getCurrentDate()) || taskId.equals("L2_" + DateUtils.getCurrentDate()));
        // Coordinates arrive as strings, are parsed, and must be within 1e-6 of the fix.
        assertEquals(22.5430, Double.parseDouble(report.get("latitude").getAsString()), 1e-6);
        assertEquals(114.0577, Double.parseDouble(report.get("longitude").getAsString()), 1e-6);
    }
}
