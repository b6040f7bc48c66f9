/*
 * Stores and queries inspection part rows (CheckPartEntity), each scoped by user, project and a
 * type value, plus batch, building, room and room-model-image keys. Writes go through the
 * inherited ORM dao (createOrUpdate and executeRaw). Reads open raw cursors on the helper's
 * readable database and map each row with fromCursor. No method throws: SQL errors are printed,
 * read failures are swallowed, and queries fall back to an empty list or a blank entity, so an
 * empty result cannot be told apart from an error.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;

import com.dornemex.re.housekeeper.model.CheckPartEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 巡查部位 DAO
 */
public class CheckPartDao extends BaseDao<CheckPartEntity, Long> {

    public CheckPartDao() {
        // Binds this DAO to the shared helper and to the CheckPartEntity table that the raw SQL
        // below names.
        super(HousekeeperDbHelper.getInstance(), "CheckPartEntity", CheckPartEntity.class);
    }

    /** 从Cursor构造实体 */
    public final CheckPartEntity fromCursor(Cursor c) {
        // Maps the cursor's current row by column name, so the caller must have moved the cursor
        // onto a row first; every field, including numeric-looking ones such as width or
        // problemCount, is kept as a string.
        CheckPartEntity e = new CheckPartEntity();
        e.id =                c.getString(c.getColumnIndex("id"));
        e.name =              c.getString(c.getColumnIndex("name"));
        e.checkTemplateID =   c.getString(c.getColumnIndex("checkTemplateID"));
        e.checkPartID =       c.getString(c.getColumnIndex("checkPartID"));
        e.checkPart =         c.getString(c.getColumnIndex("checkPart"));
        e.partProblemCount =  c.getString(c.getColumnIndex("partProblemCount"));
        e.roomModelID =       c.getString(c.getColumnIndex("roomModelID"));
        e.horizontal =        c.getString(c.getColumnIndex("horizontal"));
        e.vertical =          c.getString(c.getColumnIndex("vertical"));
        e.width =             c.getString(c.getColumnIndex("width"));
        e.height =            c.getString(c.getColumnIndex("height"));
        e.problemCount =      c.getString(c.getColumnIndex("problemCount"));
        e.roomModelImageID =  c.getString(c.getColumnIndex("roomModelImageID"));
        e.projectId =         c.getString(c.getColumnIndex("projectId"));
        e.ecId =              c.getString(c.getColumnIndex("ecId"));
        e.userId =            c.getString(c.getColumnIndex("userId"));
        e.checkBatchID =      c.getString(c.getColumnIndex("checkBatchID"));
        e.checkBuildingId =   c.getString(c.getColumnIndex("checkBuildingId"));
        e.roomId =            c.getString(c.getColumnIndex("roomId"));
        e.type =              c.getString(c.getColumnIndex("type"));
        e.passProblemCount =  c.getString(c.getColumnIndex("passProblemCount"));
        e._id =               c.getString(c.getColumnIndex("_id"));
        e.roomModelName =     c.getString(c.getColumnIndex("roomModelName"));
        e.roomModelImageName= c.getString(c.getColumnIndex("roomModelImageName"));
        e.buildingId =        c.getString(c.getColumnIndex("buildingId"));
        return e;
    }

    public void deleteByBatchAndRoom(String checkBatchID, String roomID, String roomModelImageId,
                                     String userId, String projectId, String type) {
        String findSql = "delete from CheckPartEntity where checkBatchID=?"
                + " and roomId = ? and roomModelImageID = ?"
                + " and userId = ?" +
                " and projectId = ? and type = ?";
        try {
            // Arguments are bound in the same order as the six placeholders; each passes through
            // String.valueOf, so a null becomes the text "null" and matches only that literal.
            dao.executeRaw(findSql, String.valueOf(checkBatchID), String.valueOf(roomID),
                    String.valueOf(roomModelImageId), String.valueOf(userId), String.valueOf(projectId),
                    String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByBuildingBatch(String checkBatchID, String buildingId, String userId, String projectId, String type) {
        String findSql = "delete from CheckPartEntity where userId=?" +
                " and checkBatchID = ? and buildingId = ?"
                + " and projectId = ? and type = ?";
        try {
            // Unlike deleteByBatchAndRoom, this removes rows for a whole building regardless of
            // room or image, and binding starts with userId to follow the SQL.
            dao.executeRaw(findSql, String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批次、楼栋、房间查询
     *
     * @param checkBatchID 巡查批次ID
     * @param buildingId   楼栋id
     * @param roomID       房间id
     * @param userId       用户id
     * @param projectId    项目id
     * @param type         类型
     * @return ArrayList<CheckPartEntity>
     */
    public ArrayList<CheckPartEntity> listByBatchBuildingRoom(String checkBatchID, String buildingId, String roomID,
                                                              String roomModelImageID, String roomModelImageName,
                                                              String userId, String userName, String projectId, String type) {
        try {
            // Matches on batch, building, room, room model image, user, project and type; select
            // distinct drops rows that are identical in every column.
            String findSql = "select distinct * from CheckPartEntity where checkBatchID=?" +
                    " and buildingId = ? and roomId = ? and roomModelImageID = ?"
                    + " and userId = ?" +
                    " and projectId = ? and type = ?";
            // Placeholders are bound by position, so the array order must follow the SQL: batch,
            // building, room, image, user, project, type.
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(checkBatchID), String.valueOf(buildingId), String.valueOf(roomID),
                            String.valueOf(roomModelImageID), String.valueOf(userId), String.valueOf(projectId),
                            String.valueOf(type)});
            if (cursor != null) {
                ArrayList<CheckPartEntity> list = new ArrayList();
                try {
                    // The cursor is drained fully before the finally block closes it, so the
                    // returned entities are independent of the cursor.
                    while (cursor.moveToNext()) {
                        list.add(fromCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                // An empty result and a failure both end at the fresh empty list below, so callers
                // always get a non-null list.
                if (list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 通过id查询
     */
    public CheckPartEntity findOne(String checkBatchID, String buildingId, String roomID,
                                   String roomModelImageID, String id, String checkPartID,
                                   String checkPart, String checkUserId, String checkUserName, String projectId,
                                   String type) {
        try {
            // Narrows to a single part by id and checkPartID inside the batch, building and room;
            // checkUserId is bound to the userId column.
            String findSql = "select distinct * from CheckPartEntity where checkBatchID=?" +
                    " and buildingId = ? and roomId = ? and id = ?"
                    + " and checkPartID = ?" +
                    " and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(checkBatchID), String.valueOf(buildingId), String.valueOf(roomID),
                            String.valueOf(id), String.valueOf(checkPartID), String.valueOf(checkUserId),
                            String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                try {
                    // Only the first row is mapped, even if several match.
                    if (cursor.moveToNext()) {
                        return fromCursor(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // A blank entity, not null, is returned when nothing matches or the query throws.
        return new CheckPartEntity();
    }


    public void saveEntity(CheckPartEntity entity) {
        try {
            // createOrUpdate inserts the entity or updates the row with the same id; an
            // SQLException is only printed.
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(ArrayList<CheckPartEntity> list) {
        if (list != null) {
            // Each element is written in its own call, so a failing element is printed and skipped
            // while the others are still saved; a null list does nothing.
            for (int i = 0; i < list.size(); i++) {
                try {
                    dao.createOrUpdate(list.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteByUser(String userId) {
        // Only rows whose type equals the empty string are deleted; rows of other types, or with a
        // NULL type, are kept.
        String findSql = "delete from CheckPartEntity where userId=?" +
                " and type = ''";
        try {
            dao.executeRaw(findSql, String.valueOf(userId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public ArrayList<CheckPartEntity> listByBatchAndRoom(String checkBatchID, String buildingId,
                                                         String roomID, String roomImageId, String roomType, String userId,
                                                         String userName, String projectId, String type) {
        try {
            // Same as listByBatchBuildingRoom but without the room model image condition, so parts
            // from every image of the room are returned.
            String findSql = "select distinct * from CheckPartEntity where checkBatchID=? and buildingId = ? and roomId = ?"
                    + " and userId = ?" +
                    " and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(checkBatchID), String.valueOf(buildingId), String.valueOf(roomID),
                            String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<CheckPartEntity> list = new ArrayList();
                try {
                    while (cursor.moveToNext()) {
                        list.add(fromCursor(cursor));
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

    /**
     * 查询该用户类型为空的部位
     */
    public ArrayList<CheckPartEntity> listByUser(String ecId, String userId, String projectId) {
        try {
            // Binds only userId, so rows with an empty-string type from any project are listed;
            // these are the same rows that deleteByUser removes.
            String findSql = "select distinct * from CheckPartEntity where userId=?" +
                    " and type = ''";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(userId)});
            if (cursor != null) {
                ArrayList<CheckPartEntity> list = new ArrayList();
                try {
                    while (cursor.moveToNext()) {
                        list.add(fromCursor(cursor));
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
