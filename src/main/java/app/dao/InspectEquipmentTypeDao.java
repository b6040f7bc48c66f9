/*
 * Keeps equipment-type rows in the InspectEquipmentTypeEntity table per user and project. Raw SQL
 * reads map each row with mapCursor, while saves and the table wipe go through BaseDao. Reads
 * close their cursor in a finally and give back an empty list or a blank entity instead of null
 * when nothing matches or the query fails.
 */
package app.dao;

import android.database.Cursor;

import com.dornemex.re.housekeeper.model.InspectEquipmentTypeEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;

public class InspectEquipmentTypeDao extends BaseDao<InspectEquipmentTypeEntity, Long> {

    public InspectEquipmentTypeDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectEquipmentTypeEntity", InspectEquipmentTypeEntity.class);
    }

    /**
     * Reads the nine listed columns of the current row as strings by name; both queries select *,
     * so every column is present.
     */
    public final InspectEquipmentTypeEntity mapCursor(Cursor cursor) {
        InspectEquipmentTypeEntity e = new InspectEquipmentTypeEntity();
        e.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        e.equTypeName = cursor.getString(cursor.getColumnIndex("equTypeName"));
        e.equNum = cursor.getString(cursor.getColumnIndex("equNum"));
        e.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        e.userId = cursor.getString(cursor.getColumnIndex("userId"));
        e.userName = cursor.getString(cursor.getColumnIndex("userName"));
        e.projectID = cursor.getString(cursor.getColumnIndex("projectID"));
        e.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        e.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        return e;
    }

    // null 按字符串 "null" 绑定
    private static String[] toArgs(String... values) {
        // Values keep their order, so callers list them in the order of the ? marks.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * 清空设备类型表
     */
    public void clearTable() {
        deleteAllFrom("InspectEquipmentTypeEntity");
    }

    /**
     * 根据用户、项目id获取所有设备类型
     */
    public List<InspectEquipmentTypeEntity> listByUserAndProject(String ecId, String userId, String userName, String projectID) {
        // Declared outside the try so that the finally can close it on both the normal and the
        // exception path, including a throw from mapCursor.
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectEquipmentTypeEntity where userId = ? and projectID = ?";
            cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql, toArgs(userId, projectID));
            if (cursor != null) {
                List<InspectEquipmentTypeEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectEquipmentTypeEntity e = mapCursor(cursor);
                    list.add(e);
                }
                // An empty result still reaches the caller as a non-null list through the fallback
                // below.
                if (list.size() > 0) return list;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return new ArrayList<>();
    }

    public InspectEquipmentTypeEntity findByTypeId(String equTypeID, String ecId, String userId, String userName, String projectID) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectEquipmentTypeEntity where equTypeID = ?"
                    + " and userId = ? and projectID = ?";
            cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql, toArgs(equTypeID, userId, projectID));
            if (cursor != null) {
                InspectEquipmentTypeEntity e;
                while (cursor.moveToNext()) {
                    e = mapCursor(cursor);
                    // Rows whose equTypeID isEmptyValue judges empty are skipped. The SQL already
                    // requires equTypeID to equal the argument, so an empty argument skips every
                    // row and the blank entity is returned.
                    if (!MaxLengthWatcher.isEmptyValue(e.equTypeID)) return e;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        // A blank entity, not null, marks no match or a failed query.
        return new InspectEquipmentTypeEntity();
    }


    public void save(InspectEquipmentTypeEntity type) {
        try {
            dao.createOrUpdate(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each item is saved on its own, so a failing one is printed and the loop moves on; a null
     * list does nothing.
     */
    public void saveAll(List<InspectEquipmentTypeEntity> types) {
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                try {
                    dao.createOrUpdate(types.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
