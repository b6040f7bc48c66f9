/*
 * Reads, writes and deletes check-problem record rows in the CheckProblemRecordEntity table. Saves
 * and deletes go through the inherited dao helper with createOrUpdate and executeRaw. The query
 * instead runs raw SQL on the helper's readable database and turns each row into an entity through
 * mapCursor. No method lets a failure reach the caller: deletes and saves print the stack trace
 * and return, and the query returns an empty list.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckProblemRecordDao extends BaseDao<CheckProblemRecordEntity, String> {

    /**
     * Passes the shared helper instance, the table name that this class's SQL also uses, and the
     * entity class to the base class.
     */
    public CheckProblemRecordDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckProblemRecordEntity", CheckProblemRecordEntity.class);
    }

    /**
     * Copies the row the cursor currently points at into a new entity, looking up each column by
     * name, so column order in the query does not matter. It never moves the cursor, so the caller
     * must position it first, as queryByCheckProblem does with moveToNext. Every field is read as
     * a string except _index, which is read as a long.
     */
    public final CheckProblemRecordEntity mapCursor(Cursor cursor) {
        CheckProblemRecordEntity albumEntity = new CheckProblemRecordEntity();
        albumEntity.id = cursor.getString(cursor.getColumnIndex("id"));
        albumEntity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        albumEntity.employeeName = cursor.getString(cursor.getColumnIndex("employeeName"));
        albumEntity.description = cursor.getString(cursor.getColumnIndex("description"));
        albumEntity.state = cursor.getString(cursor.getColumnIndex("state"));
        albumEntity.returnReason = cursor.getString(cursor.getColumnIndex("returnReason"));
        albumEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        albumEntity.childStatus = cursor.getString(cursor.getColumnIndex("childStatus"));
        albumEntity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        albumEntity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        albumEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        albumEntity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        albumEntity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        albumEntity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        albumEntity.checkProblemId = cursor.getString(cursor.getColumnIndex("checkProblemId"));
        albumEntity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        albumEntity.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        albumEntity.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        albumEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        albumEntity.remade = cursor.getString(cursor.getColumnIndex("remade"));
        albumEntity._id = cursor.getString(cursor.getColumnIndex("_id"));
        albumEntity._index = cursor.getLong(cursor.getColumnIndex("_index"));
        albumEntity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));

        return albumEntity;
    }

    /**
     * Removes every record that matches all three ids at once.
     */
    public void deleteByCheckProblem(String checkProblemId, String userId, String projectId) {
        String sql = "delete from CheckProblemRecordEntity where checkProblemId=? and userId = ? and projectId = ?";
        try {
            // String.valueOf turns a null argument into the text "null", so a null id only matches
            // rows that store that text rather than raising an error.
            dao.executeRaw(sql, String.valueOf(checkProblemId), String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are bound in placeholder order (userId, checkBatchID, buildingId, projectId),
     * which is not the order of the method's parameters.
     */
    public void deleteByBatch(String checkBatchId, String buildingId, String userId, String projectId, String batchRoomIds) {
        String sql = "delete from CheckProblemRecordEntity where userId=? and checkBatchID = ? and buildingId = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatchId), String.valueOf(buildingId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the records for one problem, user and project, with the oldest createTime first. The
     * result is never null: it is empty when no row matches or when any exception occurs, because
     * the catch block discards it.
     */
    public ArrayList<CheckProblemRecordEntity> queryByCheckProblem(String checkProblemId, String checkBatchId, String userId, String room, String projectId) {
        try {
            String sql = "select distinct * from CheckProblemRecordEntity where checkProblemId=? and userId = ? and projectId = ? order by createTime asc";


            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(checkProblemId), String.valueOf(userId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<CheckProblemRecordEntity> entityList = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        CheckProblemRecordEntity entity = mapCursor(cursor);
                        entityList.add(entity);
                    }
                } finally {
                    // Closing in the inner finally releases the cursor even if mapping a row
                    // throws; that exception then reaches the outer catch, and an empty list is
                    // returned.
                    cursor.close();
                }
                if (entityList.size() > 0) {
                    return entityList;
                }
            }
        } catch (Exception ee) {

        }
        return new ArrayList<>();
    }

    public void save(CheckProblemRecordEntity item) {
        try {
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are saved one at a time. A failure on one is printed and the loop moves on, so the
     * other items are still written, and a null list writes nothing.
     */
    public void saveAll(ArrayList<CheckProblemRecordEntity> list) {
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                try {
                    dao.createOrUpdate(list.get(j));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
