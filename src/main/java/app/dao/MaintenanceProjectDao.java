/*
 * Reads and writes maintenance items in the MaintenanceProjectEntity table. fromCursor maps
 * raw-SQL rows, and the delete methods also use raw SQL. queryFiltered and countByEquip use
 * ORMLite's query builder, with the user and project ids read from DeviceInfoUtils for the app
 * context. queryFiltered can narrow its result to items whose plan date, stretched by delayMaiDay
 * days, reaches into a given date range. Unlike the other DAOs, the list queries here return null
 * on errors, and queryByPlanDelay also returns null when nothing matches.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class MaintenanceProjectDao extends BaseDao<MaintenanceProjectEntity,Long> {
    public MaintenanceProjectDao() {
        super(HousekeeperDbHelper.getInstance(),
                "MaintenanceProjectEntity", MaintenanceProjectEntity.class);
    }

    /**
     * Copies one row into a new entity, reading every column by name as a string, including
     * numeric-looking ones such as money and delayMaiDay. The cursor must already be on a row.
     */
    public final MaintenanceProjectEntity fromCursor(Cursor cursor) {
        MaintenanceProjectEntity entity = new MaintenanceProjectEntity();
        entity.equPartIdAddPlanDate = cursor.getString(cursor.getColumnIndex("equPartIdAddPlanDate"));

        entity.equId = cursor.getString(cursor.getColumnIndex("equId"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.equPartId = cursor.getString(cursor.getColumnIndex("equPartId"));
        entity.equPartName = cursor.getString(cursor.getColumnIndex("equPartName"));
        entity.partParam = cursor.getString(cursor.getColumnIndex("partParam"));

        entity.maiNo = cursor.getString(cursor.getColumnIndex("maiNo"));
        entity.isMaiNo = cursor.getString(cursor.getColumnIndex("isMaiNo"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.description = cursor.getString(cursor.getColumnIndex("description"));
        entity.manHaur = cursor.getString(cursor.getColumnIndex("manHaur"));
        entity.money = cursor.getString(cursor.getColumnIndex("money"));
        entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
        entity.maiClass = cursor.getString(cursor.getColumnIndex("maiClass"));
        entity.maiType = cursor.getString(cursor.getColumnIndex("maiType"));
        entity.beforeImgUrl = cursor.getString(cursor.getColumnIndex("beforeImgUrl"));
        entity.afterImgUrl = cursor.getString(cursor.getColumnIndex("afterImgUrl"));

        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.isSubmitSuc = cursor.getString(cursor.getColumnIndex("isSubmitSuc"));
        entity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        entity.emId = cursor.getString(cursor.getColumnIndex("emId"));
        entity.maiPlanId = cursor.getString(cursor.getColumnIndex("maiPlanId"));

        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));

        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));

        entity.beforeImgPathList = cursor.getString(cursor.getColumnIndex("beforeImgPathList"));
        entity.beforeImgDataList = cursor.getString(cursor.getColumnIndex("beforeImgDataList"));
        entity.afterImgPathList = cursor.getString(cursor.getColumnIndex("afterImgPathList"));
        entity.afterImgDataList = cursor.getString(cursor.getColumnIndex("afterImgDataList"));
        entity.equipHitchTypeName = cursor.getString(cursor.getColumnIndex("equipHitchTypeName"));
        entity.equipHitchTypeID = cursor.getString(cursor.getColumnIndex("equipHitchTypeID"));
        entity.planDelayDate = cursor.getString(cursor.getColumnIndex("planDelayDate"));
        entity.planDateTime = cursor.getString(cursor.getColumnIndex("planDateTime"));

        entity.scanSucImgPath = cursor.getString(cursor.getColumnIndex("scanSucImgPath"));
        entity.delayMaiDay = cursor.getString(cursor.getColumnIndex("delayMaiDay"));
        entity.cycle = cursor.getString(cursor.getColumnIndex("cycle"));
        entity.workTimeRange = cursor.getString(cursor.getColumnIndex("workTimeRange"));

        entity.handlerName = cursor.getString(cursor.getColumnIndex("handlerName"));
        entity.handlerID = cursor.getString(cursor.getColumnIndex("handlerID"));
        entity.canPreMai = cursor.getString(cursor.getColumnIndex("canPreMai"));
        return entity;
    }

    /**
     * Clears all maintenance items for the user and project; an SQL error is only printed.
     */
    public void deleteByProject(String userid, String projectId) {
        String sql = "delete from MaintenanceProjectEntity where userId=? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userid), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by planDate, not planDelayDate, so items are matched on their original plan date for
     * that equipment, user and project.
     */
    public void deleteByPlan(String equId, String userId, String projectId, String planDate) {
        String sql = "delete from MaintenanceProjectEntity where equId=? and userId = ? and planDate = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(equId), String.valueOf(userId), String.valueOf(planDate),
                    String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null for both dates, so the end-date check in queryFiltered is empty and the sorted,
     * unfiltered list comes back. That list is null on error.
     */
    public List<MaintenanceProjectEntity> queryByEquip(String equId, String planDelayDate) {
        return queryFiltered(equId, planDelayDate, null, null);
    }

    /**
     * Queries the current user's items for the equipment; when an end date is given,
     * keeps only items whose plan date (extended by delayMaiDay) overlaps the start..end range.
     */
    public List<MaintenanceProjectEntity> queryFiltered(String equId, String planDelayDate,
                                                        String startDateInput, String endDateInput) {
        // Results are sorted by part name, then by planDateTime, both ascending.
        QueryBuilder<MaintenanceProjectEntity, Long> builder = dao.queryBuilder().
                orderBy("equPartName", true).orderBy("planDateTime", true);
        Where where = null;
        // The user and project come from DeviceInfoUtils rather than from parameters, so the rows
        // are those of the current device's customer and project, with an exact planDelayDate
        // match.
        try {
            where = builder.where().eq("equId", equId).and().
                    eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).
                            and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext())).
                            and().eq("planDelayDate", planDelayDate);
            List<MaintenanceProjectEntity> list = where.query();
            if (!ListUtils.isEmpty(list)) {
                // Date filtering runs only when an end date is given. Without one, the query
                // result is returned as it is, including an empty list.
                if (!TextUtils.isEmpty(endDateInput)) {
                    ArrayList<MaintenanceProjectEntity> r = new ArrayList<>();
                    DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    DateTimeFormatter dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd H:m:s");
                    // Both bounds must be in yyyy-MM-dd form. A null or differently shaped start
                    // date throws a parse exception, which the catch turns into a null return.
                    LocalDate startDate = LocalDate.parse(startDateInput, format);
                    LocalDate endDate = LocalDate.parse(endDateInput, format);
                    for (MaintenanceProjectEntity m : list) {
                        // The H:m:s pattern accepts one- or two-digit hours, minutes and seconds.
                        // Only the date part is kept for the range checks, so the time of day
                        // never excludes an item.
                        LocalDate mDate = LocalDateTime.parse(m.planDateTime, dateTimeFormat).toLocalDate();
                        // Items planned after the end date are dropped; an item planned on the end
                        // date itself is kept.
                        if (endDate.isBefore(mDate)) {
                            continue;
                        } else {
                            // Without a delayMaiDay value, the item is kept only if its plan date
                            // falls on or after the start date.
                            if (TextUtils.isEmpty(m.delayMaiDay)) {
                                if (startDate.isAfter(mDate)) {
                                    continue;
                                } else {
                                    r.add(m);
                                }
                            } else {
                                // With a delayMaiDay value, the item's window runs from its plan
                                // date to that date plus the given number of days, and the item is
                                // kept if the window reaches the start date. For example, a plan
                                // date 3 days before the start with delayMaiDay 5 ends 2 days
                                // after the start and is kept. With 2, it ends a day before the
                                // start and is dropped. A non-numeric value throws, and the whole
                                // call returns null.
                                if (startDate.isAfter(mDate.plusDays(Long.parseLong(m.delayMaiDay)))) {
                                    continue;
                                } else {
                                    r.add(m);
                                }
                            }
                        }
                    }
                    return r;
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("维保数量", e);
        }
        // Reached only after an exception, so null here means a failure rather than an empty
        // result.
        return null;
    }

    /**
     * Raw-SQL form of queryFiltered's base query, with the user and project passed in instead of
     * read from the device. It has no ordering and no date-range step.
     */
    public ArrayList<MaintenanceProjectEntity> queryByPlanDelay(String equId, String userId, String planDate, String projectId,
                                                                String planDelayDate) {
        try {
            String sql = "select distinct * from MaintenanceProjectEntity where equId=? and userId = ? and planDelayDate = ? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equId), String.valueOf(userId),
                    String.valueOf(planDelayDate), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<MaintenanceProjectEntity> checkGroupBeanList = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        MaintenanceProjectEntity checkGroupBean = fromCursor(cursor);
                        checkGroupBeanList.add(checkGroupBean);
                    }
                } finally {
                    // Closing in finally releases the cursor even if mapping a row throws.
                    cursor.close();
                }
                if (checkGroupBeanList.size() == 0) {
                    // No match returns null here, unlike the empty lists returned by the other
                    // DAOs, so callers must null-check.
                    return null;
                }
                return checkGroupBeanList;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Counts rows with the same four conditions as queryFiltered without loading them. It returns
     * 0 on any error, which looks the same as having no rows.
     */
    public int countByEquip(String equipId, String planDelay) {
        QueryBuilder<MaintenanceProjectEntity, Long> builder = dao.queryBuilder();
        Where where = null;
        try {
            // setCountOf turns the prepared statement into a COUNT(*) query. builder.where()
            // attaches the conditions to the builder itself, so prepare() includes them.
            builder.setCountOf(true);
            where = builder.where().eq("equId", equipId).and().
                    eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).and().
                    eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext())).
                    and().eq("planDelayDate", planDelay);
            // The long count is narrowed to int, which is exact for any count up to
            // Integer.MAX_VALUE.
            return (int) dao.countOf(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("维保数量", e);
        }
        return 0;
    }

    /**
     * A null list is ignored. Each entity is written separately by createOrUpdate, so one failure
     * is printed and the remaining entities are still saved.
     */
    public void saveAll(ArrayList<MaintenanceProjectEntity> maintenanceProjectEntities) {
        if (maintenanceProjectEntities != null) {
            for (int i = 0; i < maintenanceProjectEntities.size(); i++) {
                try {
                    dao.createOrUpdate(maintenanceProjectEntities.get(i));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
