/*
 * Stores and looks up check-room rows in the CheckRoomEntity table, scoped by user, project, type,
 * batch and building. Reads run raw SQL on the readable database from HousekeeperDbHelper and turn
 * each row into an entity with mapCursor. Deletes and saves go through the dao inherited from
 * BaseDao. Every read binds its filters with toArgs, closes its cursor before returning, and hands
 * back an empty list or a blank entity instead of null, whether nothing matched or the query
 * failed. A SQLException from a write is only printed, so callers get no sign that it failed.
 */
package app.dao;

import android.database.Cursor;

import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;

public class CheckRoomDao extends BaseDao<CheckRoomEntity, Long> {

    public CheckRoomDao() {
        // Passes the HousekeeperDbHelper singleton, the table name that every raw SQL string below
        // repeats, and the entity class to BaseDao, which supplies the dao field used by the
        // delete and save methods.
        super(HousekeeperDbHelper.getInstance(), "CheckRoomEntity", CheckRoomEntity.class);
    }

    /**
     * Builds an entity from the cursor's current row, reading each of the sixteen listed columns
     * as a string by name, so the query must select all of them; every query here uses select *,
     * which does. It never moves the cursor, so callers step it with moveToNext first.
     */
    public final CheckRoomEntity mapCursor(Cursor cursor) {
        CheckRoomEntity mpr = new CheckRoomEntity();
        mpr.id = cursor.getString(cursor.getColumnIndex("id"));
        mpr.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        mpr.roomName = cursor.getString(cursor.getColumnIndex("roomName"));
        mpr.buildUnitID = cursor.getString(cursor.getColumnIndex("buildUnitID"));
        mpr.buildUnit = cursor.getString(cursor.getColumnIndex("buildUnit"));
        mpr.status = cursor.getString(cursor.getColumnIndex("status"));
        mpr.floorId = cursor.getString(cursor.getColumnIndex("floorId"));
        mpr.floor = cursor.getString(cursor.getColumnIndex("floor"));
        mpr.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        mpr.userId = cursor.getString(cursor.getColumnIndex("userId"));
        mpr.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        mpr.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        mpr.type = cursor.getString(cursor.getColumnIndex("type"));
        mpr._id = cursor.getString(cursor.getColumnIndex("_id"));
        mpr.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        mpr.isPos = cursor.getString(cursor.getColumnIndex("isPos"));
        return mpr;
    }

    // null 按字符串 "null" 绑定
    private static String[] toArgs(String... values) {
        // Values keep their order, so each caller must list them in the order of the ? marks in
        // its SQL, not in its own parameter order. A bound "null" is compared as text, so a null
        // filter matches only rows that store the word null, never rows whose column is SQL NULL.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Deletes rooms on one floor of one unit that carry the given isPos value within the user's
     * batch, building, project and type; all eight filters must match.
     */
    public void deleteByPos(String isPos, String batchID, String buildingID, String buildUnitID, String floor, String userid, String projectId, String type) {
        String sql = "delete from CheckRoomEntity where isPos = ? and userId = ? and checkBatchID = ?"
                + " and buildingId = ?"
                + " and buildUnitID = ? and floor = ? and projectId = ? and type = ?";

        try {
            // Arguments are reordered to fit the SQL: isPos, userid, batchID, buildingID,
            // buildUnitID, floor, projectId, type. A SQLException is only printed, and the rows
            // stay in place.
            dao.updateRaw(sql, toArgs(isPos, userid, batchID, buildingID, buildUnitID, floor, projectId, type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scope as deleteByPos but selects by status instead of isPos, so rows with any isPos
     * value on that floor that have the given status are removed.
     */
    public void deleteByStatus(String status, String batchID, String buildingID, String buildUnitID, String floor, String userid, String projectId, String type) {
        String sql = "delete from CheckRoomEntity where status = ? and userId = ? and checkBatchID = ?"
                + " and buildingId = ?"
                + " and buildUnitID = ? and floor = ? and projectId = ? and type = ?";

        try {
            dao.updateRaw(sql, toArgs(status, userid, batchID, buildingID, buildUnitID, floor, projectId, type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns rooms on one floor of one unit with the given isPos value, sorted by roomName
     * ascending; values are bound as isPos, batchID, buildingID, buildUnitID, floor, userid,
     * projectId, type.
     */
    public ArrayList<CheckRoomEntity> listSortedByPosition(String isPos, String batchID, String buildingID, String buildUnitID, String floor, String ecId, String userid, String userName, String projectId, String type) {
        try {
            // distinct over * drops only rows that are identical in every column.
            String sql = "select distinct * from CheckRoomEntity where isPos = ? and checkBatchID = ?"
                    + " and buildingId = ?"
                    + " and buildUnitID = ? and floor = ?"
                    + " and userId = ? and projectId = ? and type = ? order by roomName asc";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(isPos, batchID, buildingID, buildUnitID, floor, userid, projectId, type));
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(mapCursor(cursor));
                    }
                } finally {
                    // Runs even if mapCursor throws; the exception then reaches the outer catch
                    // and the method returns an empty list.
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        // Reached on no rows, a null cursor or any exception, so an empty result can't be told
        // apart from a failed query.
        return new ArrayList<>();
    }

    /**
     * Returns rooms with the given status across every unit and floor of the building, for the
     * user's batch, project and type, in no set order.
     */
    public ArrayList<CheckRoomEntity> listByStatus(String status, String batchID, String buildingID, String buildUnitID, String userId, String floor, String projectId, String type) {
        try {
            String sql = "select distinct * from CheckRoomEntity where status = ? and checkBatchID = ?"
                    + " and buildingId = ?"
                    + " and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(status, batchID, buildingID, userId, projectId, type));
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(mapCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Narrows the status lookup to one unit and floor and sorts by roomName ascending; values are
     * bound as status, batchID, buildingID, buildUnitID, floor, userId, projectId, type.
     */
    public ArrayList<CheckRoomEntity> listByStatusAndFloor(String status, String batchID, String buildingID, String buildUnitID, String floor, String ecId, String userId, String userName, String projectId, String type) {
        try {
            String sql = "select distinct * from CheckRoomEntity where status = ? and checkBatchID = ?"
                    + " and buildingId = ?"
                    + " and buildUnitID = ? and floor = ?"
                    + " and userId = ? and projectId = ? and type = ? order by roomName asc";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(status, batchID, buildingID, buildUnitID, floor, userId, projectId, type));
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(mapCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Looks up one room by its id together with status, batch, building, user, project and type.
     */
    public CheckRoomEntity findRoom(String status, String batchID, String buildingID, String checkRoomId, String ecId, String userId, String userName, String projectId, String type) {
        try {
            String sql = "select distinct * from CheckRoomEntity where status = ? and checkBatchID = ?"
                    + " and buildingId = ? and id = ?"
                    + " and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(status, batchID, buildingID, checkRoomId, userId, projectId, type));
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Returns on the first pass, so at most one row is read; the finally still
                        // closes the cursor before the entity leaves the method.
                        return mapCursor(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // A blank entity stands for both no match and an error, so callers must test its fields to
        // know whether a room was found.
        return new CheckRoomEntity();
    }

    /**
     * Returns every row with this room id for the user, project and type, across all batches and
     * buildings; the SQL binds userid before id.
     */
    public ArrayList<CheckRoomEntity> listById(String id, String ecId, String userid, String userName, String projectID, String type) {
        try {
            String sql = "select distinct * from CheckRoomEntity where userId = ? and id = ?"
                    + " and projectId = ? and type = ?";

            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(userid, id, projectID, type));
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        CheckRoomEntity mpr = mapCursor(cursor);
                        list.add(mpr);
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Removes every room of one building in a batch for the user, project and type, whatever its
     * unit, floor, status or isPos value; this is the widest of the three deletes.
     */
    public void deleteByBuilding(String batchID, String buildingID, String userid, String projectId, String type) {
        String sql = "delete from CheckRoomEntity where userId = ? and checkBatchID = ?"
                + " and buildingId = ? and projectId = ? and type = ?";
        try {
            dao.updateRaw(sql, toArgs(userid, batchID, buildingID, projectId, type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(CheckRoomEntity entity) {
        // A null entity is ignored instead of being passed to createOrUpdate.
        if (entity == null) return;
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the user's rooms in one batch and building by part of the room name; with no usable
     * name it returns every room there.
     */
    public ArrayList<CheckRoomEntity> listByRoomName(String batchID, String buildingID, String roomName, String buildUnitID, String userId, String floor, String projectId, String type) {
        try {
            String sql;
            String[] args;
            // When isEmptyValue judges roomName empty, the second branch drops the LIKE clause
            // entirely.
            if (!MaxLengthWatcher.isEmptyValue(roomName)) {
                sql = "select distinct * from CheckRoomEntity where userId = ? and checkBatchID = ?"
                        + " and buildingId = ? and roomName like ?"
                        + " and userId = ? and projectId = ? and type = ?";
                // roomName is wrapped in % on both sides, so "3" becomes "%3%" and matches "301"
                // and "1203"; SQLite's LIKE also treats a % or _ typed in the name as a wildcard
                // and ignores ASCII case. userId fills both userId placeholders.
                args = toArgs(userId, batchID, buildingID, "%" + roomName + "%", userId, projectId, type);
            } else {
                sql = "select distinct * from CheckRoomEntity where userId = ? and checkBatchID = ?"
                        + " and buildingId = ?"
                        + " and userId = ? and projectId = ? and type = ?";
                // Same query without the LIKE value; userId is again listed twice, once for each
                // placeholder.
                args = toArgs(userId, batchID, buildingID, userId, projectId, type);
            }
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(mapCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Each entity gets its own createOrUpdate call, so a SQLException on one is printed and the
     * loop goes on with the rest; a null list does nothing.
     */
    public void saveAll(List<CheckRoomEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    dao.createOrUpdate(list.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like the sorted position lookup but over every unit and floor of the building and in no set
     * order; values are bound as isPos, batchID, buildingID, userId, projectId, type.
     */
    public ArrayList<CheckRoomEntity> listByPosition(String isPos, String batchID, String buildingID, String buildUnitID, String userId, String floor, String projectId, String type) {
        try {
            String sql = "select distinct * from CheckRoomEntity where isPos = ? and checkBatchID = ?"
                    + " and buildingId = ?"
                    + " and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(isPos, batchID, buildingID, userId, projectId, type));
            if (cursor != null) {
                ArrayList<CheckRoomEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(mapCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
