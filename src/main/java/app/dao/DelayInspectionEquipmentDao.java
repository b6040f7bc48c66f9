/*
 * Local SQLite storage for delayed inspection equipment rows, built on the ORMLite dao inherited
 * from BaseDao and on raw queries through the shared HousekeeperDbHelper. Writes go through
 * createOrUpdate, or through a raw delete scoped by user and project. Reads run a raw select and
 * map the first row with fromCursor. A lookup that finds nothing or fails returns a blank entity,
 * never null. toInspectionEntity converts a stored delayed row into the regular inspection model.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.DelayInspectionEquipmentListEntity.DelayInspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class DelayInspectionEquipmentDao extends BaseDao<DelayInspectionEquipmentEntity, Long> {
    public DelayInspectionEquipmentDao() {
        // The raw SQL statements in this class name this same table directly, so they depend on
        // this table name.
        super(HousekeeperDbHelper.getInstance(), "DelayInspectionEquipmentEntity",
                DelayInspectionEquipmentEntity.class);
    }

    /**
     * 根据userId和projectId删除DelayInspectionEquipmentEntity
     */
    public void deleteByUserAndProject(String userID, String projectId) {
        String deleteSql = "delete from DelayInspectionEquipmentEntity where userId=?" + " and projectId = ?";
        try {
            // String.valueOf turns a null argument into the text "null", so a null id deletes only
            // rows that store that literal. SQL errors are printed and not rethrown.
            dao.executeRaw(deleteSql, String.valueOf(userID), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找id为equipmentId,customId,projectId且delayDate匹配的entity
     */
    public DelayInspectionEquipmentEntity findByIdAndDelayDate(String customerId, String userName, String projectId, String equipmentId, String delayDate) {
        try {
            // The userId column is matched against customerId. delayDate is matched by substring:
            // the argument is wrapped in %, so a value abc matches any stored delayDate containing
            // abc. A null delayDate becomes the pattern %null%.
            String sql = "select distinct * from DelayInspectionEquipmentEntity where userId=?"
                    + " and id = ?" + " and delayDate like ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerId), String.valueOf(equipmentId), "%" + delayDate + "%", String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    // Only the first row is used. The finally block still closes the cursor when
                    // the method returns from inside the loop.
                    while (cursor.moveToNext()) {
                        DelayInspectionEquipmentEntity entity = fromCursor(cursor);
                        return entity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        // Reached when nothing matches or when any exception is swallowed. Callers get an empty
        // entity, never null, and must test its fields to detect a miss.
        DelayInspectionEquipmentEntity entity = new DelayInspectionEquipmentEntity();
        return entity;
    }

    /**
     * Copies the shared fields one by one into a new inspection entity. delayDate is not carried
     * over, and delayEntity must be non-null.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity toInspectionEntity(
            DelayInspectionEquipmentEntity delayEntity) {
        InspectionEquipmentListEntity.InspectionEquipmentEntity entity = new InspectionEquipmentListEntity.InspectionEquipmentEntity();

        entity.idAddPlanDate=delayEntity.idAddPlanDate;
        entity.number=delayEntity.number;
        entity.equTypeID=delayEntity.equTypeID;
        entity.id=delayEntity.id;
        entity.name=delayEntity.name;
        entity.installAddress=delayEntity.installAddress;
        entity.level=delayEntity.level;
        entity.planDate=delayEntity.planDate;
        entity.checkStatus=delayEntity.checkStatus;
        entity.status=delayEntity.status;
        entity.userId=delayEntity.userId;
        entity.userName=delayEntity.userName;
        entity.stu=delayEntity.stu;
        entity.projectId=delayEntity.projectId;
        return entity;
    }

    /**
     * 查找id为equipmentId,customId,projectId的entity
     */
    public DelayInspectionEquipmentEntity findById(String customerId, String userName, String projectId, String equipmentId) {
        try {
            String sql = "select distinct * from DelayInspectionEquipmentEntity where userId=?"
                    + " and id = ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerId), String.valueOf(equipmentId), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        DelayInspectionEquipmentEntity entity = fromCursor(cursor);
                        return entity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        DelayInspectionEquipmentEntity entity = new DelayInspectionEquipmentEntity();
        return entity;
    }

    /**
     * Null is ignored. Otherwise ORMLite inserts the row or updates the one with the same id, and
     * SQL errors are printed and swallowed.
     */
    public void save(DelayInspectionEquipmentEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(ArrayList<DelayInspectionEquipmentEntity> list) {
        if (list != null) {
            // Each item is written separately, so a failure on one is printed and the rest are
            // still saved. A null list does nothing.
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
     * Maps the current cursor row by column name, so the query must return every listed column, as
     * select * on this table does. The cursor position is not moved.
     */
    public final DelayInspectionEquipmentEntity fromCursor(Cursor cursor) {
        DelayInspectionEquipmentEntity entity = new DelayInspectionEquipmentEntity();

        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.installAddress = cursor.getString(cursor.getColumnIndex("installAddress"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));

        entity.checkStatus = cursor.getString(cursor.getColumnIndex("checkStatus"));
        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.stu = cursor.getString(cursor.getColumnIndex("stu"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.delayDate = cursor.getString(cursor.getColumnIndex("delayDate"));

        return entity;
    }
}
