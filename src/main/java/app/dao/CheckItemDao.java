/*
 * Keeps the locally stored check items in the CheckItemEntity table, each row tied to a user and a
 * project. Writes and deletes go through the dao inherited from BaseDao. findByCheckPart runs raw
 * SQL on the helper's readable database and turns each row into an entity with fromCursor. Every
 * method catches its own exceptions, so callers never see one and get either no change or an empty
 * list.
 */
package app.dao;

import android.database.Cursor;

import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import app.db.HousekeeperDbHelper;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 检查项 DAO
 */
public class CheckItemDao extends BaseDao<CheckItemEntity, Long> {

    public CheckItemDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckItemEntity", CheckItemEntity.class);
    }

    /**
     * Copies each named column of the current cursor row into a new entity as text; the cursor
     * must contain all these columns, which the select * query below supplies.
     */
    public final CheckItemEntity fromCursor(Cursor cursor) {
        CheckItemEntity entity = new CheckItemEntity();
        entity.checkItemID = cursor.getString(cursor.getColumnIndex("checkItemID"));
        entity.checkName = cursor.getString(cursor.getColumnIndex("checkName"));
        entity.content = cursor.getString(cursor.getColumnIndex("content"));
        entity.itemProblemCount = cursor.getString(cursor.getColumnIndex("itemProblemCount"));
        entity.checkPartID = cursor.getString(cursor.getColumnIndex("checkPartID"));
        entity.checkPart = cursor.getString(cursor.getColumnIndex("checkPart"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity._id = cursor.getString(cursor.getColumnIndex("_id"));
        entity.isDefault = cursor.getString(cursor.getColumnIndex("isDefault"));
        return entity;
    }

    /**
     * Removes every check item of one user in one project; a SQLException is printed and otherwise
     * ignored.
     */
    public void deleteByProject(String userId, String projectId) {
        String sql = "delete from CheckItemEntity where userId=? and projectId = ?";
        try {
            // String.valueOf turns a null id into the text "null", so a null argument matches rows
            // holding that text rather than rows with SQL NULL.
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByUser(String userId) {
        String sql = "delete from CheckItemEntity where userId=?";
        try {
            dao.executeRaw(sql, String.valueOf(userId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the items of one check part for a user, with rows of higher isDefault first,
     * optionally narrowed by a name keyword; the result is never null.
     */
    public ArrayList<CheckItemEntity> findByCheckPart(String checkPartID, String keyword, String ecId, String userId, String userName) {
        try {
            String sql;
            String[] args;
            // With keyword "door" the extra argument becomes "%door%", matching any name that
            // contains that text; when isEmptyValue reports the keyword empty, the name filter is
            // dropped.
            if (!MaxLengthWatcher.isEmptyValue(keyword)) {
                sql = "select distinct * from CheckItemEntity where checkPartID=? and userId = ? and name like ? order by isDefault desc";
                args = new String[]{String.valueOf(checkPartID), String.valueOf(userId), "%" + keyword + "%"};
            } else {
                sql = "select distinct * from CheckItemEntity where checkPartID=? and userId = ? order by isDefault desc";
                args = new String[]{String.valueOf(checkPartID), String.valueOf(userId)};
            }
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
            if (cursor != null) {
                try {
                    ArrayList<CheckItemEntity> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        list.add(fromCursor(cursor));
                    }
                    if (list.size() > 0) {
                        return list;
                    }
                } finally {
                    // Closing in finally releases the cursor even when the list is returned early
                    // or mapping throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // Reached when the cursor is null, no row matched or any exception was thrown.
        return new ArrayList<>();
    }

    /**
     * Inserts or updates each item separately; a null list is ignored, and a failing item is
     * printed while the remaining items are still saved.
     */
    public void saveAll(ArrayList<CheckItemEntity> checkItemList) {
        if (checkItemList == null) return;
        for (int i = 0; i < checkItemList.size(); i++) {
            try {
                dao.createOrUpdate(checkItemList.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
