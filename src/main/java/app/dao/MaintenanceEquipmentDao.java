/*
 * Local storage and lookup of maintenance equipment rows for a customer and project. Writes and
 * list queries use the inherited ORMLite dao; single-row lookups use raw SQLite cursors mapped by
 * fromCursor. queryPage is the main read path: it filters and sorts one page of equipment. It then
 * attaches each item's maintenance tasks from MaintenanceProjectDao and draft state from
 * MaintenanceProjectSubmitDao, and derives overdue and saved counts from them. Finder methods
 * return a blank entity instead of null, most list queries return an empty list on failure, and
 * deletes print SQL errors and swallow them.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.common.bean.MaintenanceCycle;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;
import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintenanceEquipmentDao extends BaseDao<MaintenanceEquipmentEntity,Long>  {
    public MaintenanceEquipmentDao() {
        super(HousekeeperDbHelper.getInstance(), "MaintenanceEquipmentEntity", MaintenanceEquipmentEntity.class);
    }

    /**
     * Column names must exist in the query result, which select * on this table satisfies. Only
     * the current row is read.
     */
    public final MaintenanceEquipmentEntity fromCursor(Cursor cursor) {
        MaintenanceEquipmentEntity entity = new MaintenanceEquipmentEntity();

        entity.equIdAddPlanDate = cursor.getString(cursor.getColumnIndex("equIdAddPlanDate"));
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.equId = cursor.getString(cursor.getColumnIndex("equId"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.installAddress = cursor.getString(cursor.getColumnIndex("installAddress"));
        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.equTypeName = cursor.getString(cursor.getColumnIndex("equTypeName"));
        entity.planDelayDate = cursor.getString(cursor.getColumnIndex("planDelayDate"));
        entity.equNumber = cursor.getString(cursor.getColumnIndex("equNumber"));
        entity.equSubareaID = cursor.getString(cursor.getColumnIndex("equSubareaID"));
        entity.cycle = cursor.getString(cursor.getColumnIndex("cycle"));
        entity.signMethod = cursor.getString(cursor.getColumnIndex("signMethod"));
        entity.pid = cursor.getString(cursor.getColumnIndex("pid"));
        entity.pointSvg = cursor.getString(cursor.getColumnIndex("pointSvg"));
        entity.isSignRangeLimit = cursor.getString(cursor.getColumnIndex("isSignRangeLimit"));
        entity.signRange = cursor.getString(cursor.getColumnIndex("signRange"));

        return entity;
    }

    public boolean saveAll(ArrayList<MaintenanceEquipmentEntity> list) {
        boolean b = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    // isCreated is true only for inserts, so the method returns true when at least
                    // one item was new. For example, three items with two already stored and one
                    // new give true; three items all already stored give false.
                    if (dao.createOrUpdate(list.get(i)).isCreated()) {
                        b = true;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * 根据userId和projectId删除MaintenanceEquipmentEntity
     */
    public void deleteByUserAndProject(String userID, String projectId) {

        String deleteSql = "delete from MaintenanceEquipmentEntity where userId=?" + " and projectId = ?";
        try {
            // Both values are bound as parameters. Failures are printed, not thrown.
            dao.executeRaw(deleteSql, String.valueOf(userID), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 维保设备分页查询
     */
    public ArrayList<MaintenanceEquipmentEntity> queryPage(String customerId, String projectId, String planDate, String input, String cycle, String spaceId, int page, boolean isGroup) {
        try {
            // distinct drops duplicate rows before the limit and offset are applied.
            QueryBuilder<MaintenanceEquipmentEntity, Long> qb = dao.queryBuilder().distinct();
            // When grouping, equTypeName is the primary sort key so that items of one type stay
            // together. The configured key below then orders the items within each type.
            if (isGroup) {
                qb.orderBy("equTypeName", true);
            }
            // The equSortRules preference at 0 (the default) sorts by equNumber, and any other
            // value sorts by equName. equSortType at 0 sorts ascending, and anything else sorts
            // descending.
            boolean orderRule = ConfigPrefs.getInt("equSortRules", 0) ==0;
            String orderByFiled = orderRule ? "equNumber" : "equName";
            boolean ascending = ConfigPrefs.getInt("equSortType", 0) ==0;
            qb.orderBy(orderByFiled,ascending);
            // Pages hold 15 rows and page is zero-based: page 2 skips 30 rows and returns rows 30
            // to 44.
            qb.limit(15L);
            qb.offset((long) page * 15);

            // The three base conditions are chained with and(), which leaves one combined clause
            // on ORMLite's clause stack. The counted or(n) and and(n) calls below pop that clause
            // and combine it with the others.
            Where<MaintenanceEquipmentEntity, Long> where = qb.where();
            where.eq("userId", customerId).and().
                    eq("planDelayDate", planDate).and().
                    eq("projectId", projectId);
            if (!TextUtils.isEmpty(input)) {//设备名称  安装位置 设备编号  CycleName(周期汉字,所以做了转换)
                // Cycles are matched by their display name, either directly or by its pinyin
                // against the upper-cased input. Their codes are collected so that searching for a
                // cycle name finds equipment stored with that cycle code.
                List<String> cycles = new ArrayList<>();
                for (MaintenanceCycle maintenanceCycle : MaintenanceCycle.values()) {
                    if (maintenanceCycle.mName.contains(input) || PinyinUtils.getPinYin(maintenanceCycle.mName).contains(input.toUpperCase())) {
                        cycles.add(maintenanceCycle.mCycle);
                    }
                }
                where.like("equName", "%" + input + "%")
                        .like("installAddress", "%" + input + "%")
                        .like("equNumber", "%" + input + "%")
                        .or(3);
                // Example with two matching cycles: the stack holds the base clause, the likes
                // group already merged by or(3), and two cycle equals. or(3) here merges the likes
                // group with both cycles, then and(2) joins that result with the base clause. With
                // no matching cycle, and(2) joins the base clause with the likes group directly.
                if (!cycles.isEmpty()) {
                    for (String cycle1 : cycles) {
                        where.eq("cycle", cycle1);
                    }
                    where.or(cycles.size()+1)
                            .and(2);
                }else {
                    where.and(2);
                }
            }
            List<MaintenanceEquipmentEntity> query = where.query();
            // No rows means there are no tasks to load, so the method returns early.
            if (ListUtils.isEmpty(query)) {
                return new ArrayList<>();
            }

            // This local named dao shadows the inherited field for the rest of the method, so dao
            // below refers to the project DAO.
            MaintenanceProjectDao dao = new MaintenanceProjectDao();
            MaintenanceProjectSubmitDao submitDao = new MaintenanceProjectSubmitDao();
            for (MaintenanceEquipmentEntity mEntity : query) {

                // Tasks are filtered by the equipment's equId and planDelayDate together with the
                // cycle and spaceId arguments.
                mEntity.taskList = dao.queryFiltered(mEntity.equId, mEntity.planDelayDate, cycle ,spaceId);
                mEntity.overdueTaskCount = 0;
                int saveCount = 0;
                if (!ListUtils.isEmpty(mEntity.taskList)) {
                    for (MaintenanceProjectEntity task : mEntity.taskList) {
                        // A positive day count marks a task as overdue; zero or a negative count
                        // does not.
                        int daysUntil = DateUtils.getDaysUntil(task.planDateTime, task.delayMaiDay);
                        task.overDay = daysUntil;
                        if (daysUntil > 0) {
                            mEntity.overdueTaskCount++;
                        }
                        // Draft state is looked up once per task, keyed on equPartIdAddPlanDate.
                        task.isSaved = submitDao.existsInDraft(task.equPartIdAddPlanDate);
                        if (task.isSaved) {
                            saveCount++;
                        }
                    }
                }

                // allTaskCount and submitCount are set even for equipment with no tasks;
                // submitCount is then 0.
                mEntity.allTaskCount = ListUtils.safeSize(mEntity.taskList);
                mEntity.submitCount = saveCount;
            }

            return new ArrayList<>(query);
        } catch (Exception e) {
            // Any failure, including one in the task lookups, discards the whole page and returns
            // an empty list.
            LogUtils.error("维保设备查询", e);
        }
        return new ArrayList<>();
    }

    /**
     * 根据equTypeID，userId，projectId 删除entity
     */
    public void deleteByEquipmentType(String equTypeID, String userID, String projectId) {
        // Removes rows of that type for the user and project on every planDate.
        String deleteSql = "delete from MaintenanceEquipmentEntity where equTypeID=?" + " and userId = ?" + " and projectId = ?";
        try {
            dao.executeRaw(deleteSql, String.valueOf(equTypeID), String.valueOf(userID), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据设备id,customId,planDate,projectId 删除entity
     */
    public void deleteByEquipment(String equipmentId, String customerId, String projectId, String planDate) {
        // Matches the planDate column, not planDelayDate, and requires all four values to match.
        String deleteSql = "delete from MaintenanceEquipmentEntity where equId=?" + " and userId = ?" + " and planDate = ?" + " and projectId = ?";
        try {
            dao.executeRaw(deleteSql, String.valueOf(equipmentId), String.valueOf(customerId), String.valueOf(planDate), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找id为equipmentId,customId,planDate,projectId的entity
     */
    public MaintenanceEquipmentEntity findByEquId(String customerId, String userName, String projectId, String equipmentId, String planDate) {
        try {
            // Exact match on planDate. Only the first row is used, and a blank entity is returned
            // when nothing matches or the query fails.
            String sql = "select distinct * from MaintenanceEquipmentEntity where userId=?"
                    + " and equId = ?" + " and planDate = ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerId), String.valueOf(equipmentId), String.valueOf(planDate), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        MaintenanceEquipmentEntity entity = fromCursor(cursor);
                        return entity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        MaintenanceEquipmentEntity entity = new MaintenanceEquipmentEntity();
        return entity;
    }

    public MaintenanceEquipmentEntity findByEquIdAndDelayDate(String customerId,String userName, String projectId, String equipmentId, String delayDate) {
        try {
            // Same lookup as findByEquId, but keyed on planDelayDate with an exact match. This
            // differs from the substring match that the inspection DAO uses for delay dates.
            String sql = "select distinct * from MaintenanceEquipmentEntity where userId=?"
                    + " and equId = ?" + " and planDelayDate = ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerId), String.valueOf(equipmentId), String.valueOf(delayDate), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        MaintenanceEquipmentEntity entity = fromCursor(cursor);
                        return entity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        MaintenanceEquipmentEntity entity = new MaintenanceEquipmentEntity();
        return entity;
    }

    /**
     * 只根据设备Id查询设备
     */
    public MaintenanceEquipmentEntity findByEquIdInProject(String customerId,String userName, String projectId, String equipmentId) {
        try {
            // With no date condition, equipment that has rows for several dates yields whichever
            // row SQLite returns first.
            String sql = "select distinct * from MaintenanceEquipmentEntity where userId=?"
                    + " and equId = ?"  + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(customerId), String.valueOf(equipmentId), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        MaintenanceEquipmentEntity entity = fromCursor(cursor);
                        return entity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        MaintenanceEquipmentEntity entity = new MaintenanceEquipmentEntity();
        return entity;
    }

    public MaintenanceEquipmentEntity findForContext(MaintenanceEquipmentEntity device, Context context) {
        // Customer, user and project come from DeviceInfoUtils for the given context. device must
        // be non-null and supplies equId and planDate.
        MaintenanceEquipmentEntity findByEquId = findByEquId(DeviceInfoUtils.getCustomerId(context),
                DeviceInfoUtils.getUserName(context),
                DeviceInfoUtils.getProjectId(context),
                device.equId,
                device.planDate);
        return  findByEquId == null ? new MaintenanceEquipmentEntity(): findByEquId;
    }
    /**
     * 根据EquTypeId，userId，projectId,planDate 删除entity
     */
    public void deleteByTypeAndPlanDate( String equTypeID , String customerId , String projectId , String planDate) {
        String deleteSql = "delete from MaintenanceEquipmentEntity where equTypeID=?" + " and userId = ?" + " and projectId = ?" + " and planDate = ?";
        try {
            dao.executeRaw(deleteSql, String.valueOf(equTypeID), String.valueOf(customerId), String.valueOf(projectId), String.valueOf(planDate));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * 根据equTypeID，userId，projectId 查询planDate所在月份的设备
     * return 当月相关设备
     **/
    public ArrayList<MaintenanceEquipmentEntity> queryInDateRange(String equTypeId, String userID, String userName, String projectId, String planDate) {
        Date currentDate = null;
        try {
            // Date filtering is done in Java, not in SQL: every row of the type for this user and
            // project is read and checked one by one.
            String sql = "select distinct * from MaintenanceEquipmentEntity where " + "" +
                    "equTypeID=?" + " and userId = ?" + " and projectId = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equTypeId), String.valueOf(userID), String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    ArrayList<MaintenanceEquipmentEntity> results = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        MaintenanceEquipmentEntity entity = fromCursor(cursor);
                        // planDate must be in yyyy-MM-dd format, as must each row's planDate.
                        // planDate is reparsed for every row, and a parse failure ends in the
                        // catch and an empty list.
                        currentDate = DateUtils.parseDate(planDate, "yyyy-MM-dd");
                        Date startDate = DateUtils.getMonthStartDate(currentDate);
                        Date endDate = DateUtils.getMonthEndDate(currentDate);
                        Date tmpDate = DateUtils.parseDate(entity.planDate, "yyyy-MM-dd");
                        // Rows dated before the month start or after the month end are skipped, so
                        // both boundary days are kept. For a planDate in the middle of a month, a
                        // row on that month's last day stays and a row on the next month's first
                        // day is dropped.
                        if (DateUtils.compareDates(tmpDate, startDate) == -1 || DateUtils.compareDates(tmpDate, endDate) == 1) {
                            continue;
                        }
                        results.add(entity);
                    }

                    // An empty result falls through to a fresh empty list after the cursor is
                    // closed.
                    if (results.size() > 0) {
                        return results;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 查询当天维保设备
     */
    public List<MaintenanceEquipmentEntity> queryByDate(String customerId, String projectId, String planDate) {
        // Unlike the other list queries, this returns null rather than an empty list when the
        // query throws.
        List<MaintenanceEquipmentEntity> results = null;
        try {
            QueryBuilder<MaintenanceEquipmentEntity, Long> qb = dao.queryBuilder().distinct();

            Where<MaintenanceEquipmentEntity, Long> where = qb.where();
            where.eq("userId", customerId).and().
                    eq("planDelayDate", planDate).and().
                    eq("projectId", projectId);
            results = where.query();

        } catch (SQLException e) {
            LogUtils.warn("查询当天维保设备",e);
        }
        return results;
    }

    /**
     * 根据分组查询维保数据
     * @param spaceId 空间id
     */
    public ArrayList<MaintenanceEquipmentEntity> queryBySubarea(String customerId, String userName, String projectId, String spaceId, String planDate) {
        try {
            // spaceId is matched as a substring, so any equSubareaID containing it matches. A null
            // spaceId becomes the pattern %null%.
            List<MaintenanceEquipmentEntity> query = dao.queryBuilder().where().eq("userId", customerId).and().
                    eq("planDelayDate", planDate).and().
                    eq("projectId", projectId).and().like("equSubareaID", "%" + spaceId + "%").query();
            ArrayList<MaintenanceEquipmentEntity> dbEquList = new ArrayList<>();
            if (!ListUtils.isEmpty(query)) {
                dbEquList.addAll(query);
            }
            return dbEquList;
        } catch (Exception e) {
            LogUtils.warn("分组维保数据", e);
        }
        return new ArrayList<>();
    }
}
