/*
 * Reads, saves and deletes CheckModelImageBaseInfoEntity rows for one user and project. Writes go
 * through the inherited ORM dao; the lookup runs a raw cursor query on the helper's readable
 * database. Errors are printed or swallowed rather than thrown, and the lookup returns a blank
 * entity instead of null, so callers never see a failure directly.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;

import com.dornemex.re.housekeeper.model.CheckModelImageBaseInfoEntity;

import java.sql.SQLException;

public class CheckModelImageBaseInfoDao extends BaseDao<CheckModelImageBaseInfoEntity, Long> {
    public CheckModelImageBaseInfoDao() {
        // The table name given here must match the one written into the raw SQL strings below.
        super(HousekeeperDbHelper.getInstance(), "CheckModelImageBaseInfoEntity", CheckModelImageBaseInfoEntity.class);
    }

    /** 从Cursor构造实体 */
    public final CheckModelImageBaseInfoEntity fromCursor(Cursor c) {
        CheckModelImageBaseInfoEntity entity = new CheckModelImageBaseInfoEntity();
        // Columns are read by name; if a column is missing from the result, getColumnIndex gives
        // -1 and the read fails.
        entity._id =  c.getString(c.getColumnIndex("_id"));
        entity.ecId = c.getString(c.getColumnIndex("ecId"));
        entity.userId = c.getString(c.getColumnIndex("userId"));
        entity.userName = c.getString(c.getColumnIndex("userName"));
        entity.projectId = c.getString(c.getColumnIndex("projectId"));
        entity.userId = c.getString(c.getColumnIndex("userId"));
        entity.bookZipState = c.getString(c.getColumnIndex("bookZipState"));
        entity.processInfo = c.getString(c.getColumnIndex("processInfo"));
        return entity;
    }

    public void deleteByUserAndProject(String userId, String projectId) {
        String findSql = "delete from CheckModelImageBaseInfoEntity where userId=? and projectId = ?";
        try {
            // String.valueOf turns a null argument into the text "null", so a null id matches that
            // literal rather than SQL NULL.
            dao.executeRaw(findSql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按用户和项目查询
     */
    public CheckModelImageBaseInfoEntity findByUserAndProject(String ecId, String userId, String userName, String projectId) {
        try {
            String findSql = "select distinct * from CheckModelImageBaseInfoEntity where userId=?" +
                    " and projectId = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(findSql,
                    new String[]{String.valueOf(userId), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    // Only the first matching row is mapped.
                    if (cursor.moveToNext()) {
                        return fromCursor(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // Reached when no row matches or when an exception is swallowed above, so an empty entity
        // stands for both cases.
        return new CheckModelImageBaseInfoEntity();
    }


    public void saveEntity(CheckModelImageBaseInfoEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
