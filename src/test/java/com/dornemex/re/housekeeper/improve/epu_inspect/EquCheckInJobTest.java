package com.dornemex.re.housekeeper.improve.epu_inspect;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.EquCheckInActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.HousekeeperServer;

/**
 * Checking in a device from its detail screen: the new record (normal by default) is sent to the
 * server stand-in; with no result entered nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EquCheckInJobTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    private EquCheckInActivity open() {
        InspectEquipmentEntity equipment = new InspectEquipmentEntity();
        equipment.equID = "EQ1";
        equipment.equName = "1号电梯";
        Intent intent = new Intent(context, EquCheckInActivity.class).putExtra("equipmentEntity", equipment);
        return Robolectric.buildActivity(EquCheckInActivity.class, intent).setup().get();
    }

    @Test
    public void checkInIsStoredOnTheServer() throws Exception {
        int before = HousekeeperServer.get().rows("equInspects").size();
        EquCheckInActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_check_result)).setText("巡检正常");
        activity.findViewById(R.id.btn_finish).performClick();

        waitFor(() -> HousekeeperServer.get().rows("equInspects").size() == before + 1);
        assertTrue(EquSignIn.received("POST /api/equipInsPatrole/addEquInspect"));
        JsonObject row = HousekeeperServer.get().rows("equInspects").get(before);
        assertEquals("EQ1", row.get("equipmentId").getAsString());
        assertEquals("1", row.get("status").getAsString());
        assertEquals("巡检正常", row.get("description").getAsString());
    }

    @Test
    public void noResultEnteredSendsNothing() throws Exception {
        int before = HousekeeperServer.get().rows("equInspects").size();
        EquCheckInActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_check_result)).setText("  ");
        activity.findViewById(R.id.btn_finish).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(before, HousekeeperServer.get().rows("equInspects").size());
        assertFalse(activity.isFinishing());
    }
}
