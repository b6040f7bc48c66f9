/*
 * Callers run syncFloorStatus first and pass its text result to syncUnitStatus, because the unit
 * step checks for an emptied old unit only after the floor step has removed the old floor row.
 * Both steps find and write rows through the floor, unit and room DAOs within one batch, building,
 * unit, user, project and type scope. buildFloorRecord and buildUnitRecord work on their own and
 * write hand-over copies whose keys carry a pos_ prefix, so those copies never collide with the
 * status rows.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;

import com.dornemex.re.housekeeper.model.CheckFloorEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;

import java.util.ArrayList;

import app.dao.CheckFloorDao;
import app.dao.CheckRoomDao;
import app.dao.CheckUnitDao;

/**
 * Keeps the stored unit and floor rows of the room-choice tabs in step with a room whose status
 * (1 pending, 2 processing, 3 done) or hand-over mark (isPos "2") has changed. Units and floors are
 * stored once per status, keyed status_batch_building_unit[_floor]_type like the download service
 * writes them: the row under the new status is created when missing, and the row under the old
 * status is removed once no room of that status is left in it.
 */
public class CheckRoomSyncHelper {

    /**
     * Moves the room's floor from oldStatus to newStatus. Returns how many rooms of oldStatus are
     * left on that floor, as text ("0" when the old floor row was removed); syncUnitStatus takes it.
     */
    public String syncFloorStatus(Context context, CheckRoomEntity room, String oldStatus, String newStatus,
                                  CheckRoomDao checkRoomDao) {
        // An unchanged status needs no move. "-1" never equals "0", and syncUnitStatus also
        // returns early on an unchanged status, so nothing is deleted.
        if (newStatus.equals(oldStatus)) {
            return "-1";
        }
        CheckFloorDao floorDao = new CheckFloorDao();
        CheckFloorEntity floor = floorDao.findFloor(newStatus, room.checkBatchID, room.buildingId, room.buildUnitID,
                room.floor, room.ecId, room.userId, "userName", room.projectId, room.type);
        // An empty _id means no floor row exists yet under the new status, so one is created with
        // the key that newFloor builds.
        if (MaxLengthWatcher.isEmptyValue(floor._id)) {
            floorDao.save(newFloor(room, newStatus));
        }

        // left counts rooms of oldStatus on this unit and floor, other than the moved room itself.
        // Excluding the moved room by id keeps the count right whether or not its own row has
        // already been saved with the new status.
        int left = 0;
        ArrayList<CheckRoomEntity> rooms = checkRoomDao.listByStatusAndFloor(oldStatus, room.checkBatchID, room.buildingId,
                room.buildUnitID, room.floor, room.ecId, room.userId, "userName", room.projectId, room.type);
        for (CheckRoomEntity item : rooms) {
            if (room.buildUnitID.equals(item.buildUnitID) && room.floor.equals(item.floor) && !room.id.equals(item.id)) {
                left++;
            }
        }
        // When no other room is left, the old floor row is deleted and "0" is returned. For
        // example, if the only pending room on floor 5 becomes processing, the pending row for
        // floor 5 goes away.
        if (left == 0) {
            floorDao.deleteFloor(oldStatus, room.checkBatchID, room.buildingId, room.buildUnitID, room.floor,
                    room.userId, room.projectId, room.type);
        }
        return String.valueOf(left);
    }

    /**
     * Moves the room's unit from oldStatus to newStatus. floorsLeft is syncFloorStatus's result:
     * only when the old floor row went away can the old unit row become empty.
     */
    public void syncUnitStatus(Context context, CheckRoomEntity room, String oldStatus, String newStatus,
                               String floorsLeft) {
        // Same early exit as the floor step, so an unchanged status neither adds nor removes a
        // unit row.
        if (newStatus.equals(oldStatus)) {
            return;
        }
        CheckUnitDao unitDao = new CheckUnitDao();
        CheckUnitEntity unit = unitDao.queryUnit(newStatus, room.checkBatchID, room.buildingId, room.buildUnitID,
                room.buildUnit, room.userId, "userName", room.projectId, room.type);
        // Creates the unit row under the new status when it is missing. newUnit's key leaves out
        // the floor, so one unit row covers every floor of the unit.
        if (MaxLengthWatcher.isEmptyValue(unit._id)) {
            unitDao.save(newUnit(room, newStatus));
        }
        // Any other value, meaning a nonzero count of remaining rooms, leaves the old unit row in
        // place, because its old floor still holds rooms.
        if ("0".equals(floorsLeft)) {
            ArrayList<CheckFloorEntity> floors = new CheckFloorDao().findByStatus(oldStatus, room.checkBatchID,
                    room.buildingId, room.buildUnitID, room.ecId, room.userId, "userName", room.projectId, room.type);
            // findByStatus lists the unit's floor rows still stored under oldStatus. Only when
            // none remain is the old unit row deleted.
            if (floors.isEmpty()) {
                unitDao.deleteByStatusAndUnit(oldStatus, room.checkBatchID, room.buildingId, room.buildUnitID,
                        room.userId, room.projectId, room.type);
            }
        }
    }

    /**
     * Stores the floor row of a handed-over room (isPos "2") for the hand-over tab.
     */
    public void buildFloorRecord(CheckRoomEntity room) {
        // The floor row is built for the room's own current status, then marked as hand-over and
        // given a new key.
        CheckFloorEntity floor = newFloor(room, room.status);
        floor.isPos = "2";
        // The pos_ prefix gives a key such as "pos_2_..." next to the normal "2_..." row. Saving
        // the hand-over copy therefore never overwrites the status row of the same floor.
        floor._id = "pos_" + floor._id;
        new CheckFloorDao().save(floor);
    }

    /**
     * Stores the unit row of a handed-over room (isPos "2") for the hand-over tab.
     */
    public void buildUnitRecord(CheckRoomEntity room) {
        CheckUnitEntity unit = newUnit(room, room.status);
        unit.isPos = "2";
        unit._id = "pos_" + unit._id;
        new CheckUnitDao().save(unit);
    }

    /**
     * Copies the room's scope into a new floor row. checkBuildingId is copied but takes no part in
     * the key.
     */
    private CheckFloorEntity newFloor(CheckRoomEntity room, String status) {
        CheckFloorEntity floor = new CheckFloorEntity();
        floor.floor = room.floor;
        floor.status = status;
        floor.checkBatchId = room.checkBatchID;
        floor.checkBuildingId = room.checkBuildingId;
        floor.buildingId = room.buildingId;
        floor.buildUnitId = room.buildUnitID;
        floor.ecId = room.ecId;
        floor.userId = room.userId;
        floor.projectId = room.projectId;
        floor.type = room.type;
        // The key order is status, batch, building, unit, floor, type. For status 2, batch B1,
        // building 10, unit 3, floor 5 and type 1 this gives "2_B1_10_3_5_1".
        floor._id = status + "_" + room.checkBatchID + "_" + room.buildingId + "_" + room.buildUnitID + "_"
                + room.floor + "_" + room.type;
        return floor;
    }

    private CheckUnitEntity newUnit(CheckRoomEntity room, String status) {
        CheckUnitEntity unit = new CheckUnitEntity();
        unit.buildUnitID = room.buildUnitID;
        unit.buildUnit = room.buildUnit;
        unit.status = status;
        unit.checkBatchID = room.checkBatchID;
        unit.checkBuildingId = room.checkBuildingId;
        unit.buildingId = room.buildingId;
        unit.ecId = room.ecId;
        unit.userId = room.userId;
        unit.projectId = room.projectId;
        unit.type = room.type;
        // Built the same way as the floor key but without the floor. The values above give
        // "2_B1_10_3_1", shared by all floors of that unit.
        unit._id = status + "_" + room.checkBatchID + "_" + room.buildingId + "_" + room.buildUnitID + "_" + room.type;
        return unit;
    }
}
