/*
 * Caches equipment inspection plan groups in the InspectionEquGroupEntity table, keyed by user and
 * project. saveAll writes entities through ORMLite one by one, and deleteByUserAndProject clears
 * one user's project cache. The two query methods each read a single row through raw SQL and
 * readEntity. Errors are printed or swallowed, so queries return a blank entity instead of null or
 * an exception.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.InspectionEquGroupListEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 设备巡检记录计划缓存dao
 */

public class InspectionEquGroupDao extends BaseDao<InspectionEquGroupListEntity.InspectionEquGroupEntity, Long>{

    public InspectionEquGroupDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectionEquGroupEntity", InspectionEquGroupListEntity.InspectionEquGroupEntity.class);
    }

    /**
     * Copies eight columns of the cursor's current row into a new entity as strings. Every named
     * column must exist, since getColumnIndex returns -1 for an unknown name.
     */
    public final InspectionEquGroupListEntity.InspectionEquGroupEntity readEntity(Cursor cursor) {
        InspectionEquGroupListEntity.InspectionEquGroupEntity entity = new InspectionEquGroupListEntity.InspectionEquGroupEntity();
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        return entity;
    }

    /**
     * Deletes all cached plans for one user in one project. Null arguments are bound as the text
     * "null" by String.valueOf.
     */
    public void deleteByUserAndProject(String userId, String projectId) {
        String dellRaw = "delete from InspectionEquGroupEntity where userId=? and projectId = ?";
        try {
            this.dao.executeRaw(dellRaw, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本地设备巡检计划
     */
    public InspectionEquGroupListEntity.InspectionEquGroupEntity queryEntity(String userId, String idAddPlanDate, String projectId, String id, String planDate) {
        // This blank entity is returned when no row matches userId, id, planDate and projectId, or
        // when the query throws, so callers never get null.
        InspectionEquGroupListEntity.InspectionEquGroupEntity checkBatchEntity = new InspectionEquGroupListEntity.InspectionEquGroupEntity();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String queryRaw = "select distinct * from InspectionEquGroupEntity where userId=? and id = ? and planDate = ? and projectId = ?";
            db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(queryRaw, new String[]{String.valueOf(userId), String.valueOf(id),
                    String.valueOf(planDate), String.valueOf(projectId)});
            if (cursor != null) {
                // Only the first row is taken, and the cursor is closed in finally before the
                // method returns.
                while (cursor.moveToNext()) {
                    checkBatchEntity = readEntity(cursor);
                    return checkBatchEntity;
                }
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return checkBatchEntity;
    }

    /**
     * 查询本地设备巡检计划
     */
    public InspectionEquGroupListEntity.InspectionEquGroupEntity queryByUserAndId(String userId, String idAddPlanDate, String projectId, String id) {
        // Same lookup as queryEntity without the planDate condition. When one id has rows for
        // several plan dates, whichever row SQLite yields first is returned, since the query has
        // no order by.
        InspectionEquGroupListEntity.InspectionEquGroupEntity checkBatchEntity = new InspectionEquGroupListEntity.InspectionEquGroupEntity();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String queryRaw = "select distinct * from InspectionEquGroupEntity where userId=? and id = ? and projectId = ?";
            db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(queryRaw, new String[]{String.valueOf(userId), String.valueOf(id),
                    String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    checkBatchEntity = readEntity(cursor);
                    return checkBatchEntity;
                }
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return checkBatchEntity;
    }

    /**
     * Each entity is saved on its own, outside any transaction. A failed createOrUpdate is printed
     * and the loop goes on, and a null list does nothing.
     */
    public void saveAll(ArrayList<InspectionEquGroupListEntity.InspectionEquGroupEntity> entities) {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                try {
                    this.dao.createOrUpdate(entities.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
