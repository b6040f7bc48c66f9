/*
 * Stores and looks up order rows in the PossessionOrderEntity table. Writes use the ORMLite dao
 * inherited from BaseDao, and reads run raw SQL on a readable database from the
 * HousekeeperDbHelper singleton and rebuild entities through toModel. Errors are caught inside
 * each method, so callers never see an exception. Deletes and saves print a stack trace, and reads
 * fall back to an empty entity or list.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.PossessionOrderEntity;

import app.db.HousekeeperDbHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class PossessionOrderDao extends BaseDao<PossessionOrderEntity,String> {

    public PossessionOrderDao() {
        super(HousekeeperDbHelper.getInstance(),"PossessionOrderEntity", PossessionOrderEntity.class);
    }

    /**
     * Reads every column as a string, including waterDegree, orderDate and imgPathList, so any
     * parsing of those values happens in the caller. The cursor must already sit on a row, and it
     * is left open.
     */
    public final PossessionOrderEntity toModel(Cursor cursor) {
        PossessionOrderEntity possessionOrderEntity = new PossessionOrderEntity();
        possessionOrderEntity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        possessionOrderEntity.roomID = cursor.getString(cursor.getColumnIndex("roomID"));
        possessionOrderEntity.projectName = cursor.getString(cursor.getColumnIndex("projectName"));
        possessionOrderEntity.buildingName = cursor.getString(cursor.getColumnIndex("buildingName"));
        possessionOrderEntity.buildUnitName = cursor.getString(cursor.getColumnIndex("buildUnitName"));
        possessionOrderEntity.roomName = cursor.getString(cursor.getColumnIndex("roomName"));
        possessionOrderEntity.customerID = cursor.getString(cursor.getColumnIndex("customerID"));
        possessionOrderEntity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));
        possessionOrderEntity.customerPhone = cursor.getString(cursor.getColumnIndex("customerPhone"));
        possessionOrderEntity.waterDegree = cursor.getString(cursor.getColumnIndex("waterDegree"));
        possessionOrderEntity.electricDegree = cursor.getString(cursor.getColumnIndex("electricDegree"));
        possessionOrderEntity.gasDegree = cursor.getString(cursor.getColumnIndex("gasDegree"));
        possessionOrderEntity.employeeID = cursor.getString(cursor.getColumnIndex("employeeID"));
        possessionOrderEntity.employeeName = cursor.getString(cursor.getColumnIndex("employeeName"));
        possessionOrderEntity.orderDate = cursor.getString(cursor.getColumnIndex("orderDate"));
        possessionOrderEntity.description = cursor.getString(cursor.getColumnIndex("description"));
        possessionOrderEntity._id = cursor.getString(cursor.getColumnIndex("_id"));
        possessionOrderEntity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        possessionOrderEntity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        possessionOrderEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        possessionOrderEntity.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        possessionOrderEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        possessionOrderEntity.id = cursor.getString(cursor.getColumnIndex("id"));
        possessionOrderEntity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        possessionOrderEntity.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        possessionOrderEntity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        possessionOrderEntity.keyNumber = cursor.getString(cursor.getColumnIndex("keyNumber"));
        possessionOrderEntity.waterNumber = cursor.getString(cursor.getColumnIndex("waterNumber"));
        possessionOrderEntity.electricNumber = cursor.getString(cursor.getColumnIndex("electricNumber"));
        possessionOrderEntity.gasNumber = cursor.getString(cursor.getColumnIndex("gasNumber"));
        possessionOrderEntity.deliveryStatus = cursor.getString(cursor.getColumnIndex("deliveryStatus"));
        return possessionOrderEntity;
    }

    /**
     * Deletes rows that match all five keys. A null key arrives as the text "null" through
     * String.valueOf, so it matches only rows storing that literal.
     */
    public void deleteByKey(String checkBatchID, String roomId, String userId, String projectId, String type) {
        String sql = "delete from PossessionOrderEntity where checkBatchID=?" + " and roomId = ?"
                + " and userId = ?" + " and projectId = ?" + " and type = ?";
        try {
            dao.executeRaw(sql, String.valueOf(checkBatchID), String.valueOf(roomId), String.valueOf(userId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * The placeholders begin with userId, so the arguments are bound as userId, checkBatchID,
     * buildingId, projectId, type. The SQL and this argument list must change together.
     */
    public void deleteByBatchAndBuilding(String checkBatchID, String buildingId,String userId, String projectId, String type) {
        String sql = "delete from PossessionOrderEntity where userId=?" + " and checkBatchID = ?"
                + " and buildingId = ?" + " and projectId = ?" + " and type = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatchID), String.valueOf(buildingId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike findList, this lookup also requires buildingId, so all six keys must match. The first
     * matching row is returned at once. On no match or a caught exception, a new empty entity
     * comes back, and callers must tell it apart from a real row by its fields.
     */
    public PossessionOrderEntity findOne(String checkBatchID,String buildingId, String roomId, String ecId,String userId,String userName, String projectId, String type) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from PossessionOrderEntity where checkBatchID=?" + " and buildingId = ?"
                    + " and roomId = ?" + " and userId = ?" + " and projectId = ?" + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(checkBatchID), String.valueOf(buildingId),
                    String.valueOf(roomId), String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            // The while acts as an if because its body returns on the first row. The finally block
            // below still closes the cursor on that return.
            while (cursor != null && cursor.moveToNext()) {
                return toModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new PossessionOrderEntity();
    }

    /**
     * Lists a room's orders across batches and buildings, matching room, user, project and type.
     * distinct merges fully identical rows. Both no match and an error produce an empty list.
     */
    public ArrayList<PossessionOrderEntity> findList(String roomId,String ecId,String userId,String userName,String projectId,String type) {
        try {
            String sql = "select distinct * from PossessionOrderEntity where roomId=?" + " and userId = ?"
                    + " and projectId = ?" + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(roomId), String.valueOf(userId),
                    String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<PossessionOrderEntity> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        list.add(toModel(cursor));
                    }
                } finally {
                    // Closed in finally so that a throwing toModel does not leave the cursor open.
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
     * createOrUpdate inserts the order if its id is not stored yet and otherwise overwrites that
     * row. SQL failures are printed and swallowed.
     */
    public void saveOrder(PossessionOrderEntity model){
        try {
            dao.createOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
