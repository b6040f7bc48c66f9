/*
 * Caches the inspection equipment types of a user and project in the InspectionEquipmentTypeEntity
 * table, split into safety and ordinary equipment by the isSafeEqu flag. Deletions build ORMLite
 * where clauses and add the safety condition through applySafeFilter after the user and project
 * conditions. Saves go through createOrUpdate on the inherited dao. Lookups use either an ORMLite
 * query or raw SQL mapped by fromCursor. Exceptions are caught in every method and end as a log
 * entry, a null or an empty list.
 */
package app.dao;

import android.database.Cursor;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InspectionEquipmentTypeDao extends BaseDao<InspectionEquipmentTypeEntity, Long> {

    public InspectionEquipmentTypeDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectionEquipmentTypeEntity", InspectionEquipmentTypeEntity.class);
    }

    /**
     * 根据安全管理标记追加筛选条件
     * 
     * @param isSafe 是否为安全设备（true只匹配isSafeEqu为"1"的数据，false匹配isSafeEqu为null或不为"1"的数据）
     * @param where 筛选条件对象
     * @throws SQLException
     */
    private void applySafeFilter(boolean isSafe, Where<InspectionEquipmentTypeEntity, Long> where)
            throws SQLException {
        // The where must already hold conditions, since the safety branch begins with and(). The
        // ordinary branch tests isNull explicitly because a not-equal comparison with SQL NULL is
        // never true, so rows without the flag would not match ne alone.
        if (isSafe) {
            // 安全设备：只匹配安全设备
            where.and().eq("isSafeEqu", "1");
        } else {
            // 普通设备：排除安全设备（isSafeEqu不为"1"或为null）
            Where<InspectionEquipmentTypeEntity, Long> excludeSafeFilter =
                    where.isNull("isSafeEqu").or().ne("isSafeEqu", "1");
            where.and(excludeSafeFilter, where);
        }
    }

    /**
     * Reads the current cursor row into a new entity as text; the query must return every named
     * column.
     */
    public final InspectionEquipmentTypeEntity fromCursor(Cursor cursor) {
        InspectionEquipmentTypeEntity entity = new InspectionEquipmentTypeEntity();
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.longName = cursor.getString(cursor.getColumnIndex("longName"));
        entity.alreadyNum = cursor.getString(cursor.getColumnIndex("alreadyNum"));
        entity.todayWaitNum = cursor.getString(cursor.getColumnIndex("todayWaitNum"));
        entity.historyWaitNum = cursor.getString(cursor.getColumnIndex("historyWaitNum"));
        entity.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        entity.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        entity.insIsPhoto = cursor.getString(cursor.getColumnIndex("insIsPhoto"));
        entity.insNormalIsPhoto = cursor.getString(cursor.getColumnIndex("insNormalIsPhoto"));
        entity.insAbNormalIsPhoto = cursor.getString(cursor.getColumnIndex("insAbNormalIsPhoto"));
        entity.equTypeName = cursor.getString(cursor.getColumnIndex("equTypeName"));
        entity.insIsPhotographOnly = cursor.getString(cursor.getColumnIndex("insIsPhotographOnly"));
        entity.isSubmitEquInsPlanEntryTogether = cursor.getString(cursor.getColumnIndex("isSubmitEquInsPlanEntryTogether"));
        return entity;
    }

    /**
     * 删除指定项目、用户和安全管理标记的巡检设备类型数据
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param isSafe 是否删除安全设备类型（true=删除安全设备，false=删除普通设备）
     */
    public void deleteByProjectAndSafety(String userId, String projectId, boolean isSafe) {
        try {
            DeleteBuilder<InspectionEquipmentTypeEntity, Long> builder = this.dao.deleteBuilder();
            Where<InspectionEquipmentTypeEntity, Long> where = builder.where();
            where.eq("projectId", projectId).and().eq("userId", userId);
            // Called after the project and user conditions are in place, because applySafeFilter
            // builds on the existing where.
            applySafeFilter(isSafe, where);
            // delete returns the number of rows removed, which is only logged; a SQLException is
            // printed and not rethrown.
            int count = builder.delete();
            LogUtils.logDebug("删除巡检设备类型,安全管理:" + isSafe + ",数量:" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Passes this DAO's table name to the inherited deleteAllFrom, with no user or project
     * condition.
     */
    public void clearAll() {
        deleteAllFrom("InspectionEquipmentTypeEntity");
    }

    /**
     * Inserts or updates a single type; failures are printed and swallowed.
     */
    public void save(InspectionEquipmentTypeEntity inspectionEquipmentTypeEntity) {
        try {
            this.dao.createOrUpdate(inspectionEquipmentTypeEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /** 批量保存巡检设备类型列表。 */
    public void saveAll(ArrayList<InspectionEquipmentTypeEntity> list) {
        // Each element is saved on its own, so a failing element is printed and the rest are still
        // written.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            try {
                this.dao.createOrUpdate(list.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first type stored for the user and project. With no match, get(0) on the empty
     * result throws, and the catch logs it and returns null, as it does for any other error.
     */
    public InspectionEquipmentTypeEntity findOne(String customerId, Object projectId) {
        try {
            QueryBuilder<InspectionEquipmentTypeEntity, Long> queryBuilder = dao.queryBuilder();
            Where<InspectionEquipmentTypeEntity, Long> where = queryBuilder.where();
            where.eq("userId", customerId).and().eq("projectId", projectId);
            return where.query().get(0);
        } catch (Exception e) {
            LogUtils.logError("巡检系统参数", e);
            return null;
        }
    }

    /**
     * Returns every matching row mapped by fromCursor, or an empty list when the cursor is null,
     * nothing matched or an exception occurred; the result is never null.
     */
    public List<InspectionEquipmentTypeEntity> findByUserAndProject(String projectId, String userId, String name, String projectName) {
        try {
            String sql = "select distinct * from InspectionEquipmentTypeEntity where userId=? and projectId = ?";

            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(userId), String.valueOf(projectName)});
            if (cursor != null) {
                List<InspectionEquipmentTypeEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
                if (list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }


}
