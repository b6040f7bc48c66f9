/*
 * Caches building lists per meter type and meter location type in the local SQLite table
 * BuildingEntity, scoped to a user and project. saveAll writes a fetched list through ORMLite in
 * one batch. deleteExpired then removes cached rows whose buildingIdAddMeterType is absent from
 * that list, and queryBuildings reads back the current login's rows. queryBuilding instead takes
 * explicit user and project ids and reads one row through raw SQL and readEntity. Failures are
 * logged or swallowed, so the methods return empty values rather than throwing.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.HousekeeperDbHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BuildingDao extends BaseDao<BuildingEntity, Long> {

    /**
     * Binds to the shared HousekeeperDbHelper instance and to the BuildingEntity table, the same
     * table name that the raw SQL in queryBuilding uses.
     */
    public BuildingDao() {
        super(HousekeeperDbHelper.getInstance(), "BuildingEntity", BuildingEntity.class);
    }

    /**
     * Copies the ten named columns of the cursor's current row into a new entity as strings. The
     * cursor must already sit on a row, and each column name must exist, since getColumnIndex
     * returns -1 for an unknown name.
     */
    public final BuildingEntity readEntity(Cursor cursor) {
        BuildingEntity entity = new BuildingEntity();
        entity.buildingIdAddMeterType = cursor.getString(cursor.getColumnIndex("buildingIdAddMeterType"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        entity.buildingName = cursor.getString(cursor.getColumnIndex("buildingName"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.meterType = cursor.getString(cursor.getColumnIndex("meterType"));
        entity.meterLocType= cursor.getString(cursor.getColumnIndex("meterLocType"));
        entity.noMeterReadNum = cursor.getString(cursor.getColumnIndex("noMeterReadNum"));
        return entity;
    }

    /**
     * 删除过期楼栋缓存，如果{@code buildingIdAddMeterTypes}为null或空集合，则删除所有；反之则删除不包含的
     */
    public void deleteExpired(String meterType, String meterLocType, List<String> buildingIdAddMeterTypes) {
        // Without a dao, nothing is deleted and nothing is logged.
        if (this.dao == null) {
            return;
        }
        try {
            DeleteBuilder<BuildingEntity, Long> builder = this.dao.deleteBuilder();
            // userId and projectId come from DeviceInfoUtils, not from arguments, so only the current
            // login's rows are touched.
            Where<BuildingEntity, Long> where = builder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and()
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and()
                    .eq("meterType", meterType)
                    .and()
                    .eq("meterLocType", meterLocType);
            // Example: with the list ["A", "B"], cached rows keyed "C" for this user, project and
            // meter filter are deleted while "A" and "B" stay. With an empty list the notIn clause
            // is left out and every row matching the filter is deleted.
            if (!ListUtils.isEmpty(buildingIdAddMeterTypes)) {
                where.and().notIn("buildingIdAddMeterType", buildingIdAddMeterTypes);
            }
            builder.delete();
        } catch (Exception e) {
            LogUtils.logError("清理过期楼栋缓存: ", e);
        }
    }

    /**
     * 获取楼栋缓存列表
     */
    public List<BuildingEntity> queryBuildings(String meterType, String meterLocType)  {
        // A missing dao or any query failure is caught below and ends in an empty list, so callers
        // never receive null.
        try {
            QueryBuilder<BuildingEntity, Long> builder = this.dao.queryBuilder();
            builder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and()
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and()
                    .eq("meterType", meterType)
                    .and()
                    .eq("meterLocType", meterLocType);
            List<BuildingEntity> entityList = builder.query();
            if (!ListUtils.isEmpty(entityList)) {
                return entityList;
            }
        } catch (Exception e) {
            LogUtils.logError("仪表查询楼栋: ", e);
        }
        return new ArrayList<>();
    }

    /**
     * 查询本地楼栋缓存
     */
    public BuildingEntity queryBuilding(String buildingId, String meterLocType, String userId, String userName, String projectId, String meterType) {
        BuildingEntity buildingEntity = new BuildingEntity();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String queryRaw = "select distinct * from BuildingEntity where userId = ? and projectId = ? and buildingId = ? and meterType = ? and meterLocType = ?";
            db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", which is then bound as
            // that literal rather than as SQL NULL.
            cursor = db.rawQuery(queryRaw, new String[]{String.valueOf(userId), String.valueOf(projectId),
                    String.valueOf(buildingId), String.valueOf(meterType), String.valueOf(meterLocType)});
            if (cursor != null) {
                // Only the first row is used. If no row matches or the query throws, the blank
                // entity created above is returned, never null.
                while (cursor.moveToNext()) {
                    buildingEntity = readEntity(cursor);
                    return buildingEntity;
                }
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buildingEntity;
    }

    public void saveAll(List<BuildingEntity> entities) {
        if (ListUtils.isEmpty(entities)|| this.dao == null) {
            return;
        }
        try {
            // callBatchTasks runs the loop as one ORMLite batch. Each createOrUpdate failure is
            // caught inside the loop, so one bad entity is logged and skipped without ending the
            // batch.
            this.dao.callBatchTasks(() -> {
                for (BuildingEntity entity : entities) {
                    // Entities without buildingIdAddMeterType are skipped; that column is what
                    // deleteExpired keeps or removes rows by.
                    if (entity == null || TextUtils.isEmpty(entity.buildingIdAddMeterType)) {
                        continue;
                    }
                    try {
                        this.dao.createOrUpdate(entity);
                    } catch (SQLException e) {
                        LogUtils.logError("保存楼栋缓存: ", e);
                    }
                }
                return null;
            });
        } catch (Exception e) {
            LogUtils.logError("保存楼栋缓存事务: ", e);
        }
    }

}
