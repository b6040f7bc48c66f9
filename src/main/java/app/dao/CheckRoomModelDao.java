/*
 * Stores and looks up room inspection rows in the CheckRoomModelEntity table. Saves and deletes go
 * through the ORMLite dao inherited from BaseDao, while lookups run raw SQL on a readable database
 * from the HousekeeperDbHelper singleton and map each row with toModel. Every method catches its
 * own exceptions, so a failure shows up only as a printed stack trace or an empty result. Every
 * query matches its keys exactly.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;

import app.db.HousekeeperDbHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckRoomModelDao extends BaseDao<CheckRoomModelEntity,Long> {

    public CheckRoomModelDao() {
        super(HousekeeperDbHelper.getInstance(),"CheckRoomModelEntity", CheckRoomModelEntity.class);
    }

    /**
     * Copies each listed column of the cursor's current row into a new entity as text. The caller
     * must have moved the cursor onto a row and remains responsible for closing it.
     */
    public final CheckRoomModelEntity toModel(Cursor cursor) {
        CheckRoomModelEntity checkRoomModel = new CheckRoomModelEntity();
        checkRoomModel.hasProblem = cursor.getString(cursor.getColumnIndex("hasProblem"));
        checkRoomModel.status = cursor.getString(cursor.getColumnIndex("status"));
        checkRoomModel.isPos = cursor.getString(cursor.getColumnIndex("isPos"));
        checkRoomModel.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        checkRoomModel.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        checkRoomModel.userId = cursor.getString(cursor.getColumnIndex("userId"));
        checkRoomModel.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        checkRoomModel.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        checkRoomModel.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        checkRoomModel.type = cursor.getString(cursor.getColumnIndex("type"));
        checkRoomModel._id = cursor.getString(cursor.getColumnIndex("_id"));
        checkRoomModel.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        return checkRoomModel;
    }

    /**
     * Deletes every row that matches all five keys, and no match is not an error. String.valueOf
     * turns a null key into the text "null", which matches only rows storing that text and never
     * SQL NULL.
     */
    public void deleteByKey(String checkBatchID, String roomId, String userId, String projectId, String type) {
        String sql = "delete from CheckRoomModelEntity where checkBatchID=?" + " and roomId = ?"
                + " and userId = ?" + " and projectId = ?" + " and type = ?";
        try {
            dao.executeRaw(sql, String.valueOf(checkBatchID), String.valueOf(roomId), String.valueOf(userId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * The SQL lists userId first, so the bind values go in the order userId, checkBatchID,
     * buildingId, projectId, type rather than in parameter order. Reordering the placeholders
     * means reordering these arguments too.
     */
    public void deleteByBatchAndBuilding(String checkBatchID, String buildingId,String userId, String projectId, String type) {
        String sql = "delete from CheckRoomModelEntity where userId=?" + " and checkBatchID = ?"
                + " and buildingId = ?" + " and projectId = ?" + " and type = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatchID), String.valueOf(buildingId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts when the entity's id is not yet in the table and updates that row
     * otherwise, so repeated saves keep a single row.
     */
    public void saveRoom(CheckRoomModelEntity checkRoom){
        try {
            dao.createOrUpdate(checkRoom);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one building's rows in a batch with the given isPos value and the same user, project
     * and type keys. distinct drops rows that are identical in every column. No match, a null
     * cursor and a caught exception all give a new empty list, never null.
     */
    public ArrayList<CheckRoomModelEntity> findListByPos(String isPos,String checkBatchID,String buildingId,String ecId,String userId,String userName, String projectId, String type) {
        try {
            String sql = "select distinct * from CheckRoomModelEntity where isPos=?" + " and checkBatchID = ?"
                    + " and buildingId = ?" + " and userId = ?" + " and projectId = ?" + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(isPos), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<CheckRoomModelEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(toModel(cursor));
                    }
                } finally {
                    // Closing in finally frees the cursor even if toModel throws midway through
                    // the rows.
                    cursor.close();
                }
                if (list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Returns only the first matching row, because the loop body returns at once. With no match or
     * a failed query it returns a freshly built entity rather than null, so callers detect absence
     * from its empty fields.
     */
    public CheckRoomModelEntity findOne(String checkBatchID,String roomId,String ecId,String userId,String userName, String projectId, String type) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from CheckRoomModelEntity where checkBatchID=?" + " and roomId = ?"
                    + " and userId = ?" + " and projectId = ?" + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(checkBatchID), String.valueOf(roomId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            while (cursor != null && cursor.moveToNext()) {
                return toModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new CheckRoomModelEntity();
    }

    /**
     * Lists a room's rows across all batches, keyed by user, room, project and type. Like
     * findListByPos, it never returns null.
     */
    public ArrayList<CheckRoomModelEntity> findList(String roomId,String ecId,String userId,String userName,String projectId,String type) {
        try {
            String sql = "select distinct * from CheckRoomModelEntity where userId=?"+" and roomId = ?"
                    + " and projectId = ?" + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(roomId),
                    String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<CheckRoomModelEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(toModel(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }


}
