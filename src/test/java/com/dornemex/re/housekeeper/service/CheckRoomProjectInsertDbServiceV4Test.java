/*
 * Builds a CheckBuildingEntity for building B1 of batch CB1 and starts
 * CheckRoomProjectInsertDbServiceV4 with it, as a startService call would. The test then waits
 * until the room table holds at least eight rows. Every stored room must belong to CB1 and B1,
 * room B1U1-101 must be stored on floor 1 of unit B1U1, and the unit table must not be empty.
 */
package com.dornemex.re.housekeeper.service;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.dao.CheckRoomDao;
import app.dao.CheckUnitDao;

/**
 * Downloading one building of a batch (CheckBuildingAdapter starts CheckRoomProjectInsertDbServiceV4
 * with the "CheckBuildingEntity" extra): its units, floors and rooms are stored for offline work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckRoomProjectInsertDbServiceV4Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    @Test
    public void buildingRoomsAreStored() throws Exception {
        CheckBuildingEntity building = new CheckBuildingEntity();
        building.id = "CB1_B1";
        building.buildingId = "B1";
        building.buildingName = "1栋";
        building.checkBatchId = "CB1";
        building.checkBatchName = "一期交付验房";
        building.type = "1";
        building._id = "CB1_B1_1";
        building.downloadType = "0";
        // The service reads the whole building from the single "CheckBuildingEntity" extra;
        // downloadType "0" is set on the entity, not on the Intent.
        Intent intent = new Intent(app, CheckRoomProjectInsertDbServiceV4.class).putExtra("CheckBuildingEntity", building);

        Robolectric.buildService(CheckRoomProjectInsertDbServiceV4.class, intent).create().startCommand(0, 1);

        // listAll can return null before the first write, so the check tests for null before size.
        // Eight rooms is the lower bound the test waits for; more are accepted.
        waitFor(() -> {
            List<CheckRoomEntity> rooms = new CheckRoomDao().listAll();
            return rooms != null && rooms.size() >= 8;
        });
        List<CheckRoomEntity> rooms = new CheckRoomDao().listAll();
        boolean found = false;
        // A room from any other batch or building fails the loop. found is ORed across rooms, so
        // one matching B1U1-101 row is enough.
        for (CheckRoomEntity room : rooms) {
            assertEquals("CB1", room.checkBatchID);
            assertEquals("B1", room.buildingId);
            found |= "B1U1-101".equals(room.id) && "1".equals(room.floor) && "B1U1".equals(room.buildUnitID);
        }
        assertTrue(found);
        assertFalse(new CheckUnitDao().listAll().isEmpty());
    }
}
