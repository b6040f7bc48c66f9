/*
 * Stores and reads inspection and maintenance tasks. Most reads take the customer and project IDs
 * from DeviceInfoUtils, filter on planDelayDate, and then pass the Where builder to
 * applySafeFilter and, for task lists, applyStatusFilter. Those helpers and searchTasks join
 * clauses by popping them off ORMLite's clause stack, so each must run after the base conditions
 * are complete. Failures are logged or printed, and reads then return an empty list or 0 instead
 * of throwing.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;

/**
 *
 * 设备巡检保养任务 数据访问对象
 */
public class InspectionProjectDao extends BaseDao<InspectionProjectEntity, Long> {

    public InspectionProjectDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectionProjectEntity", InspectionProjectEntity.class);
    }

    /**
     * 删除巡检保养任务
     *
     * @param projectId     项目 ID
     */
    public void deleteTasks(String userId, String projectId, boolean isSafeEqu) {
        try {
            DeleteBuilder<InspectionProjectEntity, Long> db = dao.deleteBuilder();
            // applySafeFilter must follow the projectId and userId conditions, because it attaches
            // itself to the clause already built from them.
            Where where = db.where().eq("projectId", projectId).and().eq("userId", userId);

            applySafeFilter(isSafeEqu, where);

            // The delete runs inside the log expression, so db.delete() executes exactly once here
            // and its row count is what gets logged; removing this line would also remove the
            // delete.
            log.LogUtils.logInfo("删除巡检任务,安全管理:" + isSafeEqu + ",数量:" + db.delete());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When isSafeEqu is true, this appends AND isSafeEqu = '1'. Otherwise it builds (isSafeEqu IS
     * NULL OR isSafeEqu <> '1') as a new clause. ORMLite's and(first, second) only counts its
     * arguments: it pops the two newest clauses, here the earlier conditions and that OR clause,
     * and joins them with AND. The NULL test is needed because <> never matches a NULL column in
     * SQL.
     */
    private void applySafeFilter(boolean isSafeEqu, Where<InspectionProjectEntity, Long> where) throws SQLException {
        if (isSafeEqu) {
            where.and().eq("isSafeEqu", "1");
        } else {
            Where<InspectionProjectEntity, Long> isEqual = where.isNull("isSafeEqu")
                    .or().ne("isSafeEqu", "1");
            where.and(isEqual, where);// 原(and) and (isSafeEqu列为空 or isSafeEqu列不等于1)
        }
    }

    /**
     * 根据设备ID和巡检时间删除数据
     */
    public void deleteByEquipmentAndDate(String equId, String customerID, String projectId, String planDate) {
        // The positional parameters bind in the order equId, userId, planDate, projectId, and
        // String.valueOf turns a null argument into the text null. This matches the planDate
        // column, whereas the queries in this class filter on planDelayDate.
        String sql = "delete from InspectionProjectEntity where equId = ? and userId = ? and planDate = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(equId), String.valueOf(customerID), String.valueOf(planDate),
                    String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据用户和项目删除数据
     */
    public void deleteByUserAndProject(String customerID, String projectId) {
        String sql = "delete from InspectionProjectEntity where userId = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(customerID), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存所有数据
     */
    public void saveAll(ArrayList<InspectionProjectEntity> list) {
        // A null list does nothing. Each entity is saved on its own with no surrounding
        // transaction, so a failing row is printed and the remaining rows are still saved.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    dao.createOrUpdate(list.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param page     页数
     * @param planDate 选中日期
     */
    public ArrayList<InspectionProjectEntity> queryPage(int page, long pageSize, String planDate, boolean isSafeEquType, String allTypeStatus, boolean isSafeEqu) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());

            // page is zero-based: page 2 with pageSize 20 skips 40 rows and returns up to rows 41
            // to 60. The first sort key is devicesCode when equSortRules is 0 and equName
            // otherwise, ascending only when equSortType is 0; checkName and then planDateTime
            // break ties.
            QueryBuilder<InspectionProjectEntity, Long> query = dao.queryBuilder()
                    .distinct()
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .orderBy(ConfigPrefs.getInt("equSortRules", 0) == 0 ? "devicesCode" : "equName", ConfigPrefs.getInt("equSortType", 0) == 0)
                    .orderBy("checkName", true)
                    .orderBy("planDateTime", true);

            Where<InspectionProjectEntity, Long> where = query.where().eq("userId", userId).and().eq("planDelayDate", planDate).and().eq("projectId", projectId);

            applySafeFilter(isSafeEqu, where);

            // A null or empty allTypeStatus falls back to the two-way split in applyStatusFilter;
            // any other value must equal status exactly.
            if (TextUtils.isEmpty(allTypeStatus)) {
                applyStatusFilter(isSafeEquType, where);
            } else {
                where.and().eq("status", allTypeStatus);
            }

            List<InspectionProjectEntity> list = where.query();

            if (ListUtils.isEmpty(list)) {
                return new ArrayList<>();
            }
            return new ArrayList<>(list);
        } catch (Exception e) {
            log.LogUtils.logError("巡检任务查询", e);
        }
        return new ArrayList<>();
    }

    /**
     * true keeps rows whose status is NULL or not '2', and false keeps only status '2'. The true
     * branch pops and ANDs clauses the same way applySafeFilter does, so it must also run after
     * the base conditions.
     */
    public final void applyStatusFilter(boolean status, Where<InspectionProjectEntity, Long> where) throws SQLException {
        if (status) {
            Where<InspectionProjectEntity, Long> status0 = where.isNull("status")
                    .or().ne("status", "2");
            where.and(status0, where);
        } else {
            where.and().eq("status", "2");
        }
    }

    public ArrayList<InspectionProjectEntity> searchTasks(String planDate, String key, List<String> tag, boolean isSafeEqu) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // Search results are capped at 100 rows and are not ordered.
            QueryBuilder<InspectionProjectEntity, Long> query = dao.queryBuilder()
                    .distinct()
                    .limit((long) 100);

            Where<InspectionProjectEntity, Long> where = query.where().eq("userId", userId).and().eq("planDelayDate", planDate).and().eq("projectId", projectId);
            applySafeFilter(isSafeEqu, where);

            applyStatusFilter(false, where);

            where.like("equName", "%" + key + "%")
                    .or().like("devicesCode", "%" + key + "%")
                    .or().like("installAddress", "%" + key + "%");

            // The keyword matches equName, devicesCode or installAddress as a substring, and each
            // tag adds another OR branch on cycle to that group. The following and(2) pops this
            // group and the earlier conditions, including status '2', and joins them with AND.
            if (!ListUtils.isEmpty(tag)) {
                for (String s : tag) {
                    where.or().eq("cycle", s);
                }
            }

            where.and(2);
            List<InspectionProjectEntity> list = where.query();

            if (ListUtils.isEmpty(list)) {
                return new ArrayList<>();
            }
            return new ArrayList<>(list);
        } catch (Exception e) {
            log.LogUtils.logError("巡检任务搜索", e);
        }
        return new ArrayList<>();
    }

    /**
     * @param planDate 选中日期
     * @param status   任务状态
     */
    public long countUnchecked(String planDate, String status, boolean isSafeEqu) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());

            // setCountOf turns the prepared statement into a COUNT query, which countOf runs; only
            // rows with exactly the given status are counted.
            QueryBuilder<InspectionProjectEntity, Long> query = dao.queryBuilder().setCountOf(true);
            Where<InspectionProjectEntity, Long> where = query.where().eq("userId", userId)
                    .and().eq("planDelayDate", planDate)
                    .and().eq("projectId", projectId);

            applySafeFilter(isSafeEqu, where);

            where.and().eq("status", status);

            return dao.countOf(where.prepare());
        } catch (Exception e) {
            log.LogUtils.logError("巡检已检任务数量", e);
        }
        return 0;
    }

    /**
     * Updates every row that shares the submission's idAddPlanDate, setting isSubmitSuc to 1 and
     * copying its image and URL lists.
     */
    public void markSubmitted(InspectionProjectSubmitEntity subEntity) {
        try {
            UpdateBuilder<InspectionProjectEntity, Long> updateBuilder = dao.updateBuilder();
            updateBuilder.setWhere(updateBuilder.where().eq("idAddPlanDate", subEntity.idAddPlanDate));
            updateBuilder.updateColumnValue("isSubmitSuc", 1);
            updateBuilder.updateColumnValue("imgDataList", subEntity.imgDataList);
            updateBuilder.updateColumnValue("urlList", subEntity.urlList);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the customer and project passed in rather than those from DeviceInfoUtils. It applies
     * only the safe-equipment filter, with no status filter, so it returns all of that equipment's
     * tasks for the given planDelayDate ordered by planDateTime.
     */
    public ArrayList<InspectionProjectEntity> queryByEquipment(String equId, String customerID, String projectId, String planDelayDate, boolean isSafeEqu) {
        try {
            QueryBuilder<InspectionProjectEntity, Long> query = dao.queryBuilder()
                    .distinct()
                    .orderBy("planDateTime", true);
            Where<InspectionProjectEntity, Long> where = query.where().eq("equId", equId)
                    .and().eq("userId", customerID)
                    .and().eq("planDelayDate", planDelayDate)
                    .and().eq("projectId", projectId);

            applySafeFilter(isSafeEqu, where);

            List<InspectionProjectEntity> list = where.query();
            if (ListUtils.isEmpty(list)) {
                return new ArrayList<>();
            }
            return new ArrayList<>(list);
        } catch (Exception e) {
            log.LogUtils.logError("巡检任务查询", e);
        }
        return new ArrayList<>();
    }

}
