/*
 * Caches unit records for each customer, project, building and meter type. saveBatch fills the
 * unitIdAddMeterType key before calling createOrUpdate, and deleteExpired prunes a building's
 * cached units whose key is missing from a fresh list. queryUnits reads through the ORMLite dao,
 * while findUnit runs raw SQL on the helper's readable database and builds the entity with
 * mapCursor. Failures are logged or ignored, and reads return an empty list or a blank entity
 * instead of null.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.UnitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;

/**
 * 单元信息
 */
public class UnitDao extends BaseDao<UnitEntity, Long> {

    public UnitDao() {
        super(HousekeeperDbHelper.getInstance(), "UnitEntity", UnitEntity.class);
    }

    /**
     * 删除无效的单元缓存
     */
    public void deleteExpired(String buildingId, String meterType, List<String> buildingEntities) {
        if (dao == null){
            return;
        }
        try {
            DeleteBuilder<UnitEntity, Long> db = dao.deleteBuilder();
            Where<UnitEntity, Long> queryWhere = db.where().eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and().eq("buildingId", buildingId)
                    .and().eq("meterType", meterType);
            // With a non-empty list, only units whose key is missing from it are removed: keys
            // [U1_water, U2_water] keep those two and drop U3_water. A null or empty list removes
            // every unit of that building and meter type for the current customer and project.
            if (!ListUtils.isEmpty(buildingEntities)) {
                queryWhere.and().notIn("unitIdAddMeterType", buildingEntities);
            }
            db.delete();
        } catch (Exception e) {
            log.LogUtils.logError("清理过期单元缓存: ", e);
        }
    }

    /**
     * 按楼栋和类型查询单元
     */
    public List<UnitEntity> queryUnits(String buildingId, String meterType) {
        try {
            QueryBuilder<UnitEntity, Long> query = dao.queryBuilder();
            Where<UnitEntity, Long> where = query.where().eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and().eq("buildingId", buildingId)
                    .and().eq("meterType", meterType);

            List<UnitEntity> list = where.query();
            // An empty result falls through to a new ArrayList, so callers never receive null.
            if (!ListUtils.isEmpty(list)) {
                return list;
            }
        } catch (Exception e) {
            log.LogUtils.logError("仪表查询单元: ", e);
        }
        return new ArrayList<>();
    }

    /**
     * Matches on building, user, unit, project and meter type; each value is bound through
     * String.valueOf, so a null becomes the text null.
     */
    public UnitEntity findUnit(String unitId, String ecId, String buildingId, String userId, String userName, String projectId, String meterType) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from UnitEntity where buildingId = ? "
                    + "and userId = ? "
                    + "and unitId = ? "
                    + "and projectId = ? "
                    + "and meterType = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(buildingId), String.valueOf(userId),
                    String.valueOf(unitId), String.valueOf(projectId), String.valueOf(meterType)});
            // Only the first row is mapped; distinct removes identical rows but not different rows
            // that share these keys.
            if (cursor != null && cursor.moveToNext()) {
                return mapCursor(cursor);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No match, or any exception, yields a new blank UnitEntity rather than null; the finally
        // block has already closed the cursor.
        return new UnitEntity();
    }

    /**
     * Columns are read by name, so the column order of the select does not matter as long as these
     * columns are present.
     */
    public final UnitEntity mapCursor(Cursor cursor) {
        UnitEntity entity = new UnitEntity();
        entity.unitIdAddMeterType = cursor.getString(cursor.getColumnIndex("unitIdAddMeterType"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        entity.buildingName = cursor.getString(cursor.getColumnIndex("buildingName"));
        entity.unitId = cursor.getString(cursor.getColumnIndex("unitId"));
        entity.unitName = cursor.getString(cursor.getColumnIndex("unitName"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.meterType = cursor.getString(cursor.getColumnIndex("meterType"));
        return entity;
    }

    /**
     * 保存多条缓存
     */
    public void saveBatch(List<UnitEntity> units) {
        if (ListUtils.isEmpty(units) || dao == null) {
            return;
        }
        try {
            // The loop runs inside one callBatchTasks call; a failure on one unit is logged inside
            // the loop and the remaining units are still saved.
            dao.callBatchTasks(() -> {
                for (UnitEntity unit : units) {
                    if (unit == null || TextUtils.isEmpty(unit.unitId)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(unit.unitIdAddMeterType)) {
                        // Builds the key from the unit ID and meter type, for example U12 and
                        // water give U12_water; a key that is already set is kept.
                        unit.unitIdAddMeterType = unit.unitId + "_" + unit.meterType;
                    }
                    try {
                        dao.createOrUpdate(unit);
                    } catch (SQLException e) {
                        log.LogUtils.logError("保存单元缓存: ", e);
                    }
                }
                return null;
            });
        } catch (Exception e) {
            log.LogUtils.logError("保存单元缓存事务: ", e);
        }
    }
}
