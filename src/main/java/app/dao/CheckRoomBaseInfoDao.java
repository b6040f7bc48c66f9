/*
 * Stores and looks up base-info records per user and project in the CheckRoomBaseInfoEntity table.
 * Saving and deleting use the dao inherited from BaseDao, while findByUser reads through raw SQL
 * and maps the row with fromCursor. Errors are caught inside each method and never reach the
 * caller.
 */
package app.dao;

import android.database.Cursor;

import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;

import app.db.HousekeeperDbHelper;

import java.sql.SQLException;

public class CheckRoomBaseInfoDao extends BaseDao<CheckRoomBaseInfoEntity, Long> {

    public CheckRoomBaseInfoDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckRoomBaseInfoEntity", CheckRoomBaseInfoEntity.class);
    }

    /**
     * Fills a new entity from the current cursor row; every listed column must be present in the
     * query result.
     */
    public final CheckRoomBaseInfoEntity fromCursor(Cursor cursor) {
        CheckRoomBaseInfoEntity entity = new CheckRoomBaseInfoEntity();
        entity._id = cursor.getString(cursor.getColumnIndex("_id"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        entity.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        return entity;
    }

    /**
     * Deletes the records of one user in one project; SQL errors are only printed.
     */
    public void deleteByProject(String userId, String projectId) {
        String sql = "delete from CheckRoomBaseInfoEntity where userId=? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on customerId and projectId and returns only the first matching row; with no match
     * or on any error it returns a new empty entity, so the result is never null.
     */
    public CheckRoomBaseInfoEntity findByUser(String ecId, String customerId, String userName, String projectId) {
        try {
            String sql = "select distinct * from CheckRoomBaseInfoEntity where userId=? and projectId = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(customerId), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        return fromCursor(cursor);
                    }
                } finally {
                    // Closed in finally so the cursor is released even after the early return.
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return new CheckRoomBaseInfoEntity();
    }

    /**
     * Inserts the entity or updates its existing row; failures are printed and swallowed.
     */
    public void save(CheckRoomBaseInfoEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
