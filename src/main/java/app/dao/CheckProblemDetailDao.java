/*
 * Caches inspection problem records (CheckProblemDetailEntity) in the local database, keyed by a
 * String id and scoped by user and project. Records are saved with the inherited ORM dao's
 * createOrUpdate. They are deleted through executeRaw, by id, by batch and room, or by building
 * and batch. They are read back through raw cursors on the helper's readable database and mapped
 * by fromCursor. Reads fall back to an empty list or a blank entity and writes only print SQL
 * errors, so no method reports failure to its caller.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;

import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果描述问题缓存
 */
public class CheckProblemDetailDao extends BaseDao<CheckProblemDetailEntity, String> {

    public CheckProblemDetailDao() {
        // The table name passed here is the one that the raw SQL strings below use.
        super(HousekeeperDbHelper.getInstance(), "CheckProblemDetailEntity", CheckProblemDetailEntity.class);
    }

    /** 从Cursor构造实体 */
    public final CheckProblemDetailEntity fromCursor(Cursor c) {
        CheckProblemDetailEntity e = new CheckProblemDetailEntity();
        // Maps the current cursor row by column name; the caller must have positioned the cursor,
        // and each listed column must exist in the result or the read fails.
        e.number =                  c.getString(c.getColumnIndex("number"));
        e.rectificationTime =       c.getString(c.getColumnIndex("rectificationTime"));
        e.recheckResult =           c.getString(c.getColumnIndex("recheckResult"));
        e.id =                      c.getString(c.getColumnIndex("id"));
        e.checkRoomID =             c.getString(c.getColumnIndex("checkRoomID"));
        e.description =             c.getString(c.getColumnIndex("description"));
        e.status =                  c.getString(c.getColumnIndex("status"));
        e.checkPartID =             c.getString(c.getColumnIndex("checkPartID"));
        e.checkPartName =           c.getString(c.getColumnIndex("checkPartName"));
        e.checkItemID =             c.getString(c.getColumnIndex("checkItemID"));
        e.checkItemName =           c.getString(c.getColumnIndex("checkItemName"));
        e.remade =                  c.getString(c.getColumnIndex("remade"));
        e.projectId =               c.getString(c.getColumnIndex("projectId"));
        e.ecId =                    c.getString(c.getColumnIndex("ecId"));
        e.userId =                  c.getString(c.getColumnIndex("userId"));
        e.imgDataList =             c.getString(c.getColumnIndex("imgDataList"));
        e.imgPathList =             c.getString(c.getColumnIndex("imgPathList"));
        e.urlList =                 c.getString(c.getColumnIndex("urlList"));
        e.checkBatchID =            c.getString(c.getColumnIndex("checkBatchID"));
        e.checkBuildingId =         c.getString(c.getColumnIndex("checkBuildingId"));
        e.roomId =                  c.getString(c.getColumnIndex("roomId"));
        e.type =                    c.getString(c.getColumnIndex("type"));
        e._id =                     c.getString(c.getColumnIndex("_id"));
        e.checkRoomPartName =       c.getString(c.getColumnIndex("checkRoomPartName"));
        e.checkItemDescriptionName= c.getString(c.getColumnIndex("checkItemDescriptionName"));
        e.creator =                 c.getString(c.getColumnIndex("creator"));
        e.checkItemDescriptionID =  c.getString(c.getColumnIndex("checkItemDescriptionID"));
        e.roomModelName =           c.getString(c.getColumnIndex("roomModelName"));
        e.roomModelImageName =      c.getString(c.getColumnIndex("roomModelImageName"));
        e.supplierName =            c.getString(c.getColumnIndex("supplierName"));
        e.checkDate =               c.getString(c.getColumnIndex("checkDate"));
        e.supplierID =              c.getString(c.getColumnIndex("supplierID"));
        e.returned =                c.getString(c.getColumnIndex("returned"));
        e.canceld =                 c.getString(c.getColumnIndex("canceld"));
        e.cancelReason =            c.getString(c.getColumnIndex("cancelReason"));
        e.cancelExplain =           c.getString(c.getColumnIndex("cancelExplain"));
        e.returnReason =            c.getString(c.getColumnIndex("returnReason"));
        e.returnExplain =           c.getString(c.getColumnIndex("returnExplain"));
        // _index is the only column read as a long; the rest, including date-like values such as
        // createTime and checkDate, stay strings.
        e._index =                  c.getLong(c.getColumnIndex("_index"));
        e.urgency =                 c.getString(c.getColumnIndex("urgency"));
        e.createTime =              c.getString(c.getColumnIndex("createTime"));
        e.checkRoomPartID =         c.getString(c.getColumnIndex("checkRoomPartID"));
        e.roomModelImageID =        c.getString(c.getColumnIndex("roomModelImageID"));
        e.checkProblemType =        c.getString(c.getColumnIndex("checkProblemType"));
        e.buildingId =              c.getString(c.getColumnIndex("buildingId"));
        e.responsibilityUnitName =  c.getString(c.getColumnIndex("responsibilityUnitName"));
        return e;
    }

    public void deleteById(String id, String userId, String projectId) {
        String findSql = "delete from CheckProblemDetailEntity where id=? and userId = ? and projectId = ?";
        try {
            // Removes the record with this id only within the given user and project;
            // String.valueOf makes a null argument the text "null".
            dao.executeRaw(findSql, String.valueOf(id), String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByBatchAndRoom(String checkBatchID, String roomId, String userId, String projectID, String type) {
        String findSql = "delete from CheckProblemDetailEntity where checkBatchID=?"
                + " and roomId = ? and userId = ?"
                + " and projectId = ? and type = ?";
        try {
            // Values are bound in placeholder order: batch, room, user, project, type.
            dao.executeRaw(findSql, String.valueOf(checkBatchID), String.valueOf(roomId),
                    String.valueOf(userId), String.valueOf(projectID), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveEntity(CheckProblemDetailEntity entity) {
        try {
            // Inserts the record or updates the row with the same id; an SQLException is only
            // printed.
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<CheckProblemDetailEntity> list) {
        if (list != null) {
            // Each record is saved on its own, so a failing record is printed and skipped while
            // the others are still written; a null list saves nothing.
            for (int i = 0; i < list.size(); i++) {
                try {
                    dao.createOrUpdate(list.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void deleteByBuildingBatch(String checkBatchID, String buildingId, String userId, String projectId, String type) {
        String findSql = "delete from CheckProblemDetailEntity where userId=?" +
                " and checkBatchID = ? and buildingId = ?"
                + " and projectId = ? and type = ?";
        try {
            // Clears a whole building in the batch for the given user, project and type, whatever
            // the room; userId is bound first to follow the SQL.
            dao.executeRaw(findSql, String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public ArrayList<CheckProblemDetailEntity> listByBatchRoom(String checkBatchID, String roomId, String roomType,
                                                               String userId, String userName, String projectId, String type, String status) {
        try {
            String findSql;
            String[] args;
            // If isEmptyValue reports the status as empty, no status filter is applied; otherwise
            // a sixth condition and a sixth bound value are added, keeping each args array in step
            // with its placeholders.
            if(MaxLengthWatcher.isEmptyValue(status)){
                 // Both branches return records in descending createTime order.
                 findSql = "select distinct * from CheckProblemDetailEntity where checkBatchID=? and roomId = ?"
                        + " and userId = ? and projectId = ? and type = ?" +
                        " order by createTime desc";
                 args = new String[]{String.valueOf(checkBatchID), String.valueOf(roomId), String.valueOf(userId),
                         String.valueOf(projectId), String.valueOf(type)};
            } else {
                // With a status such as "2", the array gets six values ending in "2", matching the
                // trailing status = ? condition.
                findSql = "select distinct * from CheckProblemDetailEntity where checkBatchID=? and roomId = ?"
                        + " and userId = ? and projectId = ? and type = ?"
                        +  " and status = ? order by createTime desc";
                args = new String[]{String.valueOf(checkBatchID), String.valueOf(roomId), String.valueOf(userId),
                        String.valueOf(projectId), String.valueOf(type), String.valueOf(status)};
            }
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql, args);
            if (cursor != null) {
                try {
                 // The list is built and returned inside the try, and the finally block still
                 // closes the cursor before the method returns.
                 ArrayList<CheckProblemDetailEntity> list = new ArrayList();
                while (cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
                if (list.size() > 0) {
                    return list;
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // Reached on an empty match or on any exception, which is swallowed, so the caller always
        // gets a non-null list.
        return new ArrayList<>();
    }

    public CheckProblemDetailEntity findById(String id, String checkBatchId, String checkUserId, String checkUserName, String projectId) {
        try {
            // The match uses id, user and project, with checkUserId bound to the userId column.
            String findSql = "select distinct * from CheckProblemDetailEntity where id=? and userId = ? and projectId = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(id), String.valueOf(checkUserId), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                if (cursor.moveToNext()) {
                    // Maps only the first matching row.
                    return fromCursor(cursor);
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // A blank entity stands for both no match and a swallowed error.
        return new CheckProblemDetailEntity();
    }
}
