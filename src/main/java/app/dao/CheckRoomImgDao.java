/*
 * Persists and reads building inspection image rows in the CheckRoomImgByBuildingEntity table.
 * Writes go through the ORMLite dao inherited from BaseDao. queryImages reads with raw SQL on
 * HousekeeperDbHelper's readable database and maps each row with fromCursor. queryImages and
 * deleteByBatch filter on the same five columns, so rows saved with save can be read back and
 * cleared by passing matching values.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckRoomImgByBuildingEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckRoomImgDao extends
        BaseDao<CheckRoomImgByBuildingEntity, Long> {

    public CheckRoomImgDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckRoomImgByBuildingEntity",
                CheckRoomImgByBuildingEntity.class);
    }

    /**
     * Looks each value up by column name rather than position, so the column order produced by
     * "select *" does not matter. Only these seven fields are filled; any other field keeps the
     * default of a new entity.
     */
    public final CheckRoomImgByBuildingEntity fromCursor(Cursor cursor) {
        CheckRoomImgByBuildingEntity entity = new CheckRoomImgByBuildingEntity();
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        entity.type = cursor.getString(cursor.getColumnIndex("type"));
        entity.url = cursor.getString(cursor.getColumnIndex("url"));
        return entity;
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query fails.
     */
    public ArrayList<CheckRoomImgByBuildingEntity> queryImages(String checkBatchId, String buildingId, String ecId,
                                                               String userId, String userName,
                                                               String projectId, String type) {
        ArrayList<CheckRoomImgByBuildingEntity> alist = new ArrayList<CheckRoomImgByBuildingEntity>();
        try {
            // "distinct" collapses rows that are identical in every column, so a duplicated row
            // comes back once.
            String sql = "select distinct * from CheckRoomImgByBuildingEntity where checkBatchID=?"
                    + " and buildingId = ? and userId = ? and projectId = ?"
                    + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance()
                    .getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", so a null filter matches
            // only rows holding that literal text, never SQL NULL.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(checkBatchId), String.valueOf(buildingId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                // The inner finally closes the cursor even when fromCursor throws. The outer catch
                // then discards any rows already read, and the method falls through to a new empty
                // list.
                try {
                    while (cursor.moveToNext()) {
                        CheckRoomImgByBuildingEntity entity = fromCursor(cursor);
                        alist.add(entity);
                    }
                } finally {
                    cursor.close();
                }

                if (alist.size() > 0) {
                    return alist;
                }
            }
        } catch (Exception e) {

        }

        return new ArrayList<CheckRoomImgByBuildingEntity>();
    }


    /**
     * createOrUpdate inserts when the entity's ORMLite id is new and updates the stored row
     * otherwise. A null entity is ignored, and an SQLException is only printed, so callers get no
     * sign of failure.
     */
    public void save(CheckRoomImgByBuildingEntity entity) {
        if (entity == null)
            return;

        try {
            this.dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same set of rows that queryImages returns. Here the placeholders start with
     * userId, so the argument order differs from queryImages.
     */
    public void deleteByBatch(String checkBatchId, String buildingId, String userId, String projectId, String type) {
        try {
            String sql = "delete from CheckRoomImgByBuildingEntity where userId=?"
                    + " and checkBatchID = ? and buildingId = ? and projectId = ? and type = ?";
            // executeRaw binds these values to the ? marks in order, so this list must stay
            // aligned with the userId-first order of the statement above. A swapped value would
            // delete nothing, or different rows.
            this.dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatchId), String.valueOf(buildingId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
