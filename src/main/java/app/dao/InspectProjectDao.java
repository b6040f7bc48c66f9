/*
 * Stores and reads inspection records for a piece of equipment, scoped by equipment, user and
 * project, in the shared Housekeeper SQLite database. Writes go through the inherited ORMLite dao.
 * Several reads run raw SQL on a readable database handle and map each row with fromCursor. Month
 * filtering happens in SQL with strftime in queryByEquipmentAndMonth, and in Java after loading
 * all rows in queryByEquipmentAndDateRange. Methods without user and project arguments take both
 * from DeviceInfoUtils.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InspectProjectDao extends BaseDao<InspectProjectEntity,Long> {
    public InspectProjectDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectProjectEntity", InspectProjectEntity.class);
    }

    /**
     * Placeholders bind in the order equipmentId, userId, inspectDate, projectId, which differs
     * from the parameter order, so checkDate goes third and projectId last. String.valueOf turns a
     * null argument into the text "null", which never matches SQL NULL. Errors are only printed.
     */
    public void deleteByEquipmentAndDate(String itemId,String operatorId,String projectId,String checkDate) {
        String sql = "delete from InspectProjectEntity where equipmentId=?" +" and userId = ? "+"and inspectDate = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(itemId), String.valueOf(operatorId), String.valueOf(checkDate), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cursor's current row by column name, so the query must return all of these
     * columns, as select * does. getColumnIndex gives -1 for a missing column. Every field is read
     * as a string, and the cursor position is left unchanged.
     */
    public final InspectProjectEntity fromCursor(Cursor cursor) {
        InspectProjectEntity entity = new InspectProjectEntity();
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
        entity.inspectorId = cursor.getString(cursor.getColumnIndex("inspectorId"));
        entity.inspectDate = cursor.getString(cursor.getColumnIndex("inspectDate"));
        entity.description= cursor.getString(cursor.getColumnIndex("description"));
        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.fileCount = cursor.getString(cursor.getColumnIndex("fileCount"));
        entity.maiID = cursor.getString(cursor.getColumnIndex("maiID"));
        entity.maiNumber = cursor.getString(cursor.getColumnIndex("maiNumber"));
        entity.inspectorName = cursor.getString(cursor.getColumnIndex("inspectorName"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.ecID = cursor.getString(cursor.getColumnIndex("ecID"));
        entity.projectID = cursor.getString(cursor.getColumnIndex("projectID"));
        entity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        entity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        entity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        entity.equipHitchTypeName = cursor.getString(cursor.getColumnIndex("equipHitchTypeName"));
        entity.equipHitchTypeID = cursor.getString(cursor.getColumnIndex("equipHitchTypeID"));
        return entity;
    }

    /**
     * Returns every row for the equipment, user and project with no date filter. No rows and any
     * exception both give a new empty list, so callers never get null.
     */
    public ArrayList<InspectProjectEntity> queryByEquipment(String equipmentId, String operatorId, String operatorName, String projectId) {
        try {

            // distinct collapses only rows that are identical in every column.
            String sql = "select distinct * from InspectProjectEntity where equipmentId=?" + " and userId = ? and projectID = ?";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(equipmentId), String.valueOf(operatorId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<InspectProjectEntity> inspectProjects = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectProjectEntity entity = fromCursor(cursor);
                    inspectProjects.add(entity);
                }
                if(inspectProjects.size()>0){
                    return inspectProjects;
                }
            }
        } catch (Exception e) {

        }

        return new  ArrayList<InspectProjectEntity>();
    }


    /**
     * Null is ignored. Otherwise createOrUpdate inserts the entity or updates the row with the
     * same id. SQL errors are printed, not rethrown, so the caller cannot tell whether the write
     * happened.
     */
    public void save(InspectProjectEntity inspect) {
        if (inspect == null)
            return;

        try {
            dao.createOrUpdate(inspect);
        } catch (SQLException e) {
            e.printStackTrace();

        }
    }
    /**
     * Each entity is written on its own, so a failing one is printed and skipped while the rest
     * are still written.
     */
    public void saveAll(ArrayList<InspectProjectEntity> inspects) {
        if (inspects == null)
            return;

        for (int i = 0; i < inspects.size(); i++) {
            try {
                dao.createOrUpdate(inspects.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Passing false to orderBy sorts inspectDate descending, newest first. User and project come
     * from the app context's device info. An SQL error is logged and yields an empty list.
     */
    public List<InspectProjectEntity> queryByEquipmentSorted(String id) {
        try {
            String operatorId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            QueryBuilder<InspectProjectEntity,Long> queryBuilder =  dao.queryBuilder().orderBy("inspectDate",false);
            return queryBuilder.where().eq("equipmentId",id).and()
                    .eq("userId",operatorId).and().eq("projectID",projectId).query();
        } catch (SQLException e) {
            LogUtils.e("设备巡查,巡查数据", e);
            return new ArrayList<>();
        }
    }

    /**
     * The month is bound through a SelectArg, not concatenated. The stored inspectDate and the
     * argument are both formatted by SQLite's strftime with the same pattern and compared. If
     * strftime cannot parse either side it yields NULL, and that row does not match.
     */
    public List<InspectProjectEntity> queryByEquipmentAndMonth(String id,String month) {

        try {

             String operatorId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
                String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            return dao.queryBuilder().where()
                    .eq("equipmentId",id).and()
                    .eq("userId",operatorId).and()
                    .eq("projectID",projectId).and()

                    .raw("strftime('%Y-%m-%m',[inspectDate]) = strftime('%Y-%m-%m',?)",
                            new SelectArg(SqlType.STRING, String.valueOf(month)))
                    .query();
        } catch (SQLException e) {
            LogUtils.e("巡查任务", e);
            return new ArrayList<>();
        }
    }

    /**
     * Loads all rows for the equipment, user and project, then keeps those whose inspectDate lies
     * between the month start and end of checkDate. Both are parsed as "yyyy-MM-dd", so time of
     * day plays no part. Any exception, including a parse failure, discards the rows already
     * collected and returns an empty list.
     */
    public ArrayList<InspectProjectEntity> queryByEquipmentAndDateRange(String equipmentId, String operatorId, String operatorName, String projectId, String checkDate) {
        try {
            String sql = "select distinct * from InspectProjectEntity where equipmentId=?" + " and userId = ? and projectID = ?";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(equipmentId), String.valueOf(operatorId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<InspectProjectEntity> inspectProjects = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectProjectEntity entity = fromCursor(cursor);
                        // keep only entries inspected in the month of checkDate
                        Date searchDate = DateUtils.parseDate(checkDate, "yyyy-MM-dd");
                        Date searchDateMonthStartDate =DateUtils.getMonthStartDate(searchDate);
                        Date searchDateMonthEndDate = DateUtils.getMonthEndDate(searchDate);
                        Date dateDateValue = DateUtils.parseDate(entity.inspectDate, "yyyy-MM-dd");
                        // Any compareDates result other than -1 counts as on or after the month
                        // start, and any result other than 1 as on or before the month end, so
                        // both boundary days are kept.
                        boolean isBiggerThanMonthStart = DateUtils.compareDates(dateDateValue,searchDateMonthStartDate)==-1 ? false : true;
                        boolean isSmallThanWeekEnd     = DateUtils.compareDates(dateDateValue,searchDateMonthEndDate) == 1 ? false : true;
                        if(isBiggerThanMonthStart && isSmallThanWeekEnd){
                            inspectProjects.add(entity);
                        }
                }
                if(inspectProjects.size()>0){
                    return inspectProjects;
                }
            }
        } catch (Exception e) {

        }
        return new ArrayList<InspectProjectEntity>();
    }

    /**
     * LIKE with % on both sides matches any inspectDate that contains checkDate, so a longer
     * stored timestamp still matches its day. A null checkDate becomes the pattern "%null%". Only
     * the first row SQLite returns is used. No match or an error gives a new empty entity, never
     * null.
     */
    public InspectProjectEntity queryOne(String operatorId, String operatorName, String projectId,String itemID, String checkDate) {
        try {
            String sql = "select distinct * from InspectProjectEntity where userId=? and id = ? and " +
                            "inspectDate like ?" +
                            " and projectId = ?";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(operatorId), String.valueOf(itemID),
                    "%" + checkDate + "%", String.valueOf(projectId)});
            if (cursor != null) {
                if(cursor.moveToNext()) {
                    return fromCursor(cursor);
                }
            }
        } catch (Exception e) {

        }

        return new InspectProjectEntity();
    }

    /**
     * Fills user and project from device info. queryOne does not read operatorName.
     */
    public InspectProjectEntity queryCurrentInspect(String id, String checkDate, Context context){
        // Identity and project come from the context passed in, not from the app context used by
        // the other lookups.
        String operatorId = DeviceInfoUtils.getCustomerId(context);
        String operatorName = DeviceInfoUtils.getUserName(context);
        String projectId = DeviceInfoUtils.getProjectId(context);
        InspectProjectEntity item = queryOne(operatorId,operatorName,projectId,id,checkDate);
        return item==null ? new InspectProjectEntity() : item;
    }
}
