/*
 * Local storage for maintenance equipment type rows, scoped by user and project. It uses the
 * inherited ORMLite dao for writes and deletes and raw SQLite cursors for reads. Reads map rows
 * through fromCursor. queryByProject returns all matching rows or an empty list, and findByTypeId
 * returns the first row with a non-empty equTypeID or a blank entity. Errors are swallowed
 * throughout, so the finders never throw or return null.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MaintenanceEquipmentTypeDao extends BaseDao<MaintenanceEquipmentTypeEntity, Long> {
    public MaintenanceEquipmentTypeDao() {
        super(HousekeeperDbHelper.getInstance(), "MaintenanceEquipmentTypeEntity", MaintenanceEquipmentTypeEntity.class);
    }

    /**
     * Only the listed columns are read; userId and projectId are not copied into the entity, even
     * though the queries filter on them.
     */
    public final MaintenanceEquipmentTypeEntity fromCursor(Cursor cursor) {
        MaintenanceEquipmentTypeEntity entity = new MaintenanceEquipmentTypeEntity();

        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.longName = cursor.getString(cursor.getColumnIndex("longName"));
        entity.alreadyNum = cursor.getString(cursor.getColumnIndex("alreadyNum"));
        entity.todayWaitNum = cursor.getString(cursor.getColumnIndex("todayWaitNum"));
        entity.historyWaitNum = cursor.getString(cursor.getColumnIndex("historyWaitNum"));
        entity.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        entity.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        entity.maiIsPhoto = cursor.getString(cursor.getColumnIndex("maiIsPhoto"));
        entity.typeID = cursor.getString(cursor.getColumnIndex("typeID"));
        entity.typeName = cursor.getString(cursor.getColumnIndex("typeName"));
        entity.maiIsPhotographOnly = cursor.getString(cursor.getColumnIndex("maiIsPhotographOnly"));

        return entity;
    }

    /**
     * 根据userId和projectId删除MaintenanceEquipmentTypeEntity
     */
    public void deleteByUserAndProject(String userID, String projectId) {
        String deleteSql = "delete from MaintenanceEquipmentTypeEntity where userId=?" + " and projectId = ?";
        try {
            dao.executeRaw(deleteSql, String.valueOf(userID), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable() {
        // Takes no user or project filter, unlike deleteByUserAndProject.
        deleteAllFrom("MaintenanceEquipmentTypeEntity");
    }

    public void saveAll(ArrayList<MaintenanceEquipmentTypeEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Each item is written on its own, so one failure is printed and the remaining
                    // items are still saved.
                    dao.createOrUpdate(list.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<MaintenanceEquipmentTypeEntity> queryByProject(String customerId, String userName, String phone, String projectId) {
        // Declared outside the try so that the finally block can close it on every path, including
        // an early return and an exception.
        Cursor cursor = null;
        try {
            String sql = "select distinct * from MaintenanceEquipmentTypeEntity where userId=?"
                    + " and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // The userId column is compared with the userName argument.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userName), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<MaintenanceEquipmentTypeEntity> results = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MaintenanceEquipmentTypeEntity entity = fromCursor(cursor);
                    results.add(entity);
                }
                // An empty cursor leads to a new empty list instead of results; the finally block
                // closes the cursor in both cases.
                if (results.size() > 0) {
                    return results;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 查找id为typeId,customId,projectId的entity
     */
    public MaintenanceEquipmentTypeEntity findByTypeId(String typeID, String cellPhone, String customerId, String userName, String projectId) {
        // Rows whose equTypeID MaxLengthWatcher reports as empty are passed over for the next row. If no
        // usable row is found, a new blank entity is returned.
        Cursor cursor = null;
        try {

            String sql = "select distinct * from MaintenanceEquipmentTypeEntity where equTypeID=?"
                    + " and userId = ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // Unlike queryByProject, userId is matched against customerId here.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(typeID), String.valueOf(customerId), String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MaintenanceEquipmentTypeEntity entity = fromCursor(cursor);
                    if (!MaxLengthWatcher.isEmptyValue(entity.equTypeID)) {
                        return entity;
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MaintenanceEquipmentTypeEntity entity = new MaintenanceEquipmentTypeEntity();
        return entity;
    }

    public void save(MaintenanceEquipmentTypeEntity entity) {
        try {
            // There is no null check here, unlike the save in the delayed inspection DAO.
            // createOrUpdate inserts or updates by id, and SQL errors are printed.
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
