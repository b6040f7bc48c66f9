/*
 * Opens DeviceInspectActivity after EquSignIn has signed in. It checks that the equipment types
 * are requested from HousekeeperServer and then stored in InspectEquipmentTypeDao under user C1
 * and project P1.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.DeviceInspectActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.InspectEquipmentTypeDao;

/**
 * Equipment inspection opened from the Work menu: the types are read locally first, then fetched
 * from the server stand-in and stored for the signed-in user and project.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInspectJobsTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    @Test
    public void openingTheScreenStoresTheServersTypes() throws Exception {
        Robolectric.buildActivity(DeviceInspectActivity.class, new Intent(context, DeviceInspectActivity.class)).setup();

        // The test first waits for the request to arrive, and then, separately, for the stored
        // rows, so a fetch that is sent but never saved still fails.
        waitFor(() -> EquSignIn.received("GET /api/equipInsPatrole/getEquipmentType"));
        // C1 and P1 are the user and project EquSignIn signs in with; the other two arguments are
        // passed empty.
        waitFor(() -> !new InspectEquipmentTypeDao().listByUserAndProject("", "C1", "", "P1").isEmpty());
    }
}
