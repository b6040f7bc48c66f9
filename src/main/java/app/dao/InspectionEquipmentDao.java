/*
 * Stores inspection equipment plan rows and answers lookups by equipment type and week, by delay
 * date, by subarea and by id, for a given user and project. Some lookups use raw SQL on
 * HousekeeperDbHelper's readable database and map rows with fromCursor; others use ORMLite query
 * builders on the inherited dao. The isSafeEqu column splits rows into two disjoint sets: every
 * builder query or delete that takes a manage flag hands its where clause to applySafeFilter after
 * adding its own conditions. Lookups return an empty entity or empty list instead of null, and
 * swallowed failures look the same as no match.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import log.LogUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InspectionEquipmentDao extends
        BaseDao<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> {

    public InspectionEquipmentDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectionEquipmentEntity",
                InspectionEquipmentListEntity.InspectionEquipmentEntity.class);
    }


    /**
     * Returns true only when createOrUpdate inserted a new row. An update of an existing row, a
     * null entity or an SQLException all give false, so false does not mean nothing was written.
     */
    public boolean save(com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity entity) {
        if (entity == null)
            return false;

        try {
            CreateOrUpdateStatus status = this.dao.createOrUpdate(entity);
            return status.isCreated();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Matches the exact planDate text together with userId, equipment id and projectId. When no
     * row matches or the query throws, a new empty entity comes back instead of null, so callers
     * cannot tell a miss from a failure by checking for null.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity findByUserIdAndPlanDate(String userId, String userName,
                                                                                           String projectId, String id, String planDate) {
        InspectionEquipmentListEntity.InspectionEquipmentEntity result = null;
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectionEquipmentEntity where userId=?"
                    + " and id = ? and planDate = ? and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance()
                    .getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(id),
                    String.valueOf(planDate), String.valueOf(projectId)});
            // Only the first row is mapped. The return inside try still runs the finally block,
            // which closes the cursor.
            if (cursor != null && cursor.moveToNext()) {
                result = fromCursor(cursor);
                return result;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new InspectionEquipmentListEntity.InspectionEquipmentEntity();
    }

    /**
     * 游标转对象
     */
    public final InspectionEquipmentListEntity.InspectionEquipmentEntity fromCursor(
            Cursor cursor) {
        InspectionEquipmentListEntity.InspectionEquipmentEntity entity = new InspectionEquipmentListEntity.InspectionEquipmentEntity();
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
        entity.equTypeName = cursor.getString(cursor.getColumnIndex("equTypeName"));
        entity.planEndDay = cursor.getString(cursor.getColumnIndex("planEndDay"));
        entity.planDelayDate = cursor.getString(cursor.getColumnIndex("planDelayDate"));
        entity.equSubareaID = cursor.getString(cursor.getColumnIndex("equSubareaID"));
        return entity;
    }

    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> queryByTypeAndDate(String id, String userId,
                                                                                                 String userName,
                                                                                                 String projectId, String planTime) {
        ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> alist = new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
        Cursor cursor = null;
        try {
            // SQL narrows the rows by equipment type (the id argument is compared with equTypeID),
            // by user and by project. The week test on planDate is then done row by row in Java.
            String sql = "select distinct * from InspectionEquipmentEntity where equTypeID=?"
                    + " and userId = ? and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance()
                    .getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(userId),
                    String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InspectionEquipmentListEntity.InspectionEquipmentEntity equipment = fromCursor(cursor);
                    // The week start and end are derived from planTime, and each is parsed back
                    // with the yyyy-MM-dd pattern before comparing. The row's planDate must use
                    // the same pattern.
                    Date curDate = DateUtils.parseDate(planTime, "yyyy-MM-dd");
                    String curWeekStr = DateUtils.getWeekStartDateString(curDate);
                    Date firstDayOfWeek = DateUtils.parseDate(curWeekStr,
                            "yyyy-MM-dd");
                    String curWeekEndStr = DateUtils
                            .getWeekEndDateString(curDate);
                    Date lastDayOfWeek = DateUtils.parseDate(curWeekEndStr,
                            "yyyy-MM-dd");
                    Date equipmentDate = DateUtils.parseDate(equipment.planDate,
                            "yyyy-MM-dd");
                    // A row is kept unless its plan date compares -1 against the week's first day
                    // or 1 against its last day. With planTime on a midweek day, rows planned from
                    // that week's first day through its last are returned, and rows from the week
                    // before are dropped.
                    int gt = DateUtils.compareDates(equipmentDate,
                            firstDayOfWeek);
                    int lt = DateUtils.compareDates(equipmentDate,
                            lastDayOfWeek);
                    if (gt != -1 && lt != 1) {
                        alist.add(equipment);
                    }
                }

                // If any parse or comparison throws, the catch discards every row gathered so far.
                // The method then returns a new empty list, the same result as no match in the
                // week.
                if (alist.size() > 0) {
                    return alist;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
    }

    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> queryPendingByDelay(String userId, String userName,
                                                                                                  String projectId, String planTime) {
        ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> alist = new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
        Cursor cursor = null;
        try {
            // planTime is compared with planDelayDate, not planDate, as exact text. Only rows
            // whose stu column holds the text '7' are returned.
            String sql = "select distinct * from InspectionEquipmentEntity where userId=?"
                    + " and planDelayDate = ? and stu = '7' and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance()
                    .getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(planTime),
                    String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InspectionEquipmentListEntity.InspectionEquipmentEntity equipment = fromCursor(cursor);
                    alist.add(equipment);
                }
                if (alist.size() > 0)
                    return alist;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
    }


    /**
     * Each entity is written on its own, so an SQLException is printed and the loop moves on. The
     * result is true if at least one entity was newly inserted. It is false for a null or empty
     * list, or when every entity only updated an existing row.
     */
    public boolean saveAll(
            ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> datas) {
        boolean result = false;
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                try {
                    CreateOrUpdateStatus status = this.dao
                            .createOrUpdate(datas.get(i));
                    if (status.isCreated()) {
                        result = true;
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * User, user name and project come from DeviceInfoUtils for the given context; the equipment
     * id and planDate come from entity, which must not be null. findByUserIdAndPlanDate already
     * returns an empty entity on a miss, so the result here is never null.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity findForEntity(InspectionEquipmentListEntity.InspectionEquipmentEntity entity, Context context) {
        InspectionEquipmentListEntity.InspectionEquipmentEntity result = findByUserIdAndPlanDate(
                DeviceInfoUtils.getCustomerId(context),
                DeviceInfoUtils.getUserName(context),
                DeviceInfoUtils.getProjectId(context),
                entity.id,
                entity.planDate);
        if (null == result) {
            result = new InspectionEquipmentListEntity.InspectionEquipmentEntity();
        }

        return result;
    }

    /**
     * Same lookup as findForEntity, but the equipment id and plan date are passed in directly.
     * date is matched against planDate, not planDelayDate.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity findByIdAndDate(String equipmentId, String date, Context context) {
        InspectionEquipmentListEntity.InspectionEquipmentEntity result = findByUserIdAndPlanDate(
                DeviceInfoUtils.getCustomerId(context),
                DeviceInfoUtils.getUserName(context),
                DeviceInfoUtils.getProjectId(context),
                equipmentId,
                date);
        if (null == result) {
            result = new InspectionEquipmentListEntity.InspectionEquipmentEntity();
        }

        return result;
    }

    /**
     * Builder version of the single-row lookup. It matches planDelayDate instead of planDate and
     * keeps only rows in the isSafeEqu set chosen by manage. It returns the first row; on no
     * match, or on an error that is logged, it returns a new empty entity.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity findByIdAndDelayDate(String userId, String projectId, String equipmentId,
                                                                                        String planDelayDate, boolean manage) {
        try {
            QueryBuilder<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> queryBuilder = this.dao
                    .queryBuilder().distinct();
            Where<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> where = queryBuilder
                    .where().eq("userId", userId).and().eq("id", equipmentId).and()
                    .eq("projectId", projectId).and()
                    .eq("planDelayDate", planDelayDate);
            applySafeFilter(manage, where);

            List<InspectionEquipmentListEntity.InspectionEquipmentEntity> list = where
                    .query();
            if (!ListUtils.isEmpty(list))
                return list.get(0);
        } catch (Exception e) {
            LogUtils.e("根据ID,具体时间,查巡检设备", e);
        }
        return new InspectionEquipmentListEntity.InspectionEquipmentEntity();
    }

    /**
     * Same as findByIdAndDelayDate without the date condition. When one equipment id has several
     * plan rows, the first row the query yields is used, and there is no ORDER BY to fix which one
     * that is.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity findById(String userId, String projectId, String equipmentId,
                                                                            boolean manage) {
        try {
            QueryBuilder<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> queryBuilder = this.dao
                    .queryBuilder().distinct();
            Where<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> where = queryBuilder
                    .where().eq("userId", userId).and().eq("id", equipmentId).and()
                    .eq("projectId", projectId);
            applySafeFilter(manage, where);
            List<InspectionEquipmentListEntity.InspectionEquipmentEntity> list = where
                    .query();
            if (!ListUtils.isEmpty(list))
                return list.get(0);
        } catch (Exception e) {
            LogUtils.e("根据ID查巡检设备", e);
        }
        return new InspectionEquipmentListEntity.InspectionEquipmentEntity();
    }

    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> queryBySubarea(String userId, String userName, String projectId,
                                                                                             String subareaId, String date) {
        try {
            QueryBuilder<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> queryBuilder = this.dao
                    .queryBuilder();
            // The like pattern wraps subareaId in %, so it matches any equSubareaID that contains
            // it: subareaId "1" also matches "12" or "31". A null subareaId becomes the pattern
            // "%null%". No isSafeEqu condition is added, so rows of both sets are returned.
            List<InspectionEquipmentListEntity.InspectionEquipmentEntity> list = queryBuilder.where().eq("userId", userId).and()
                    .eq("planDelayDate", date).and().eq("projectId", projectId).and().like("equSubareaID", "%" + subareaId + "%").query();
            ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> result = new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
            if (!ListUtils.isEmpty(list))
                result.addAll(list);
            return result;
        } catch (Exception e) {
            LogUtils.e("分组巡检数据", e);
            return new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
        }
    }

    /**
     * Removes plan rows keyed by equipment id, user, plan date and project through raw SQL. The
     * values are bound in the order of the ? marks, id first.
     */
    public void deleteRecord(String id, String userId, String projectId, String planDate) {
        try {
            String sql = "delete from InspectionEquipmentEntity where id=?"
                    + " and userId = ? and planDate = ? and projectId = ?";
            this.dao.executeRaw(sql, String.valueOf(id), String.valueOf(userId), String.valueOf(planDate),
                    String.valueOf(projectId));
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every equipment row of the user and project that falls in the isSafeEqu set chosen
     * by manage, and leaves the other set in place. The number of rows removed is logged.
     */
    public void deleteEquipment(String userId, String projectId, boolean manage) {
        try {
            DeleteBuilder<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> deleteBuilder = this.dao.deleteBuilder();
            Where<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> where = deleteBuilder.where();
            where.eq("projectId", projectId).and().eq("userId", userId);
            applySafeFilter(manage, where);

            int i = deleteBuilder.delete();
            LogUtils.i("删除巡检设备,安全管理:" + manage + ",数量:" + i);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * With manage true, rows must have isSafeEqu equal to "1"; otherwise rows pass when isSafeEqu
     * is NULL or differs from "1". The explicit isNull test is needed because in SQL a NULL
     * compared with <> '1' is not true, so such rows would fall out of both sets. where must
     * already hold the caller's conditions, since the false branch combines the new OR clause with
     * the clauses already on where. The call must also come before the query or delete runs.
     */
    public final void applySafeFilter(boolean manage, Where<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> where) throws SQLException {
        if (manage) {
            where.and().eq("isSafeEqu", "1");
        } else {
            where.and(where.isNull("isSafeEqu")
                    .or().ne("isSafeEqu", "1"), where);
        }
    }

    /**
     * A limit of -1 adds no LIMIT clause; any other value caps the number of rows returned.
     */
    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> queryEquipmentList(String userId, String projectId, String processDate, long limit, boolean manage) {
        try {
            QueryBuilder<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> queryBuilder = this.dao
                    .queryBuilder().distinct();
            if (limit != -1) {
                queryBuilder.limit(limit);
            }

            Where<InspectionEquipmentListEntity.InspectionEquipmentEntity, Long> where = queryBuilder
                    .where().eq("userId", userId).and().eq("planDelayDate", processDate).and().eq("projectId", projectId);
            applySafeFilter(manage, where);

            List<InspectionEquipmentListEntity.InspectionEquipmentEntity> list = where.query();
            if(!ListUtils.isEmpty(list))
                return new ArrayList<>(list);
        } catch (Exception e) {
            LogUtils.w("巡检设备查询",e);
        }
        return new ArrayList<>();
    }
}
