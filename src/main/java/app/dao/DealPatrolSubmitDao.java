package app.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

/**
 * 巡更任务暂存表
 */
public class DealPatrolSubmitDao extends BaseDao<DealPatrolSubmitEntity, String> {

    /**
     * 无参构造方法
     */
    public DealPatrolSubmitDao() {
        super(HousekeeperDbHelper.getInstance(), "DealPatrolSubmitEntity", DealPatrolSubmitEntity.class);
    }

    /**
     * 查询用户的所有待上传巡更任务
     *
     * @param userId 用户ID
     */
    public ArrayList<DealPatrolSubmitEntity> queryPendingUploads(String userId) {
        try {
            QueryBuilder<DealPatrolSubmitEntity, String> builder = dao.queryBuilder();
            // Newest first, by time in descending order.
            builder.orderBy("time", false);
            builder.where().eq("userId", userId)
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .isNull("submitStatus").isNotNull("updatePointList")
                    .or(2).and(3);
            ArrayList<DealPatrolSubmitEntity> entityList = new ArrayList<DealPatrolSubmitEntity>();
            List<DealPatrolSubmitEntity> queryResult = builder.query();
            // An empty result gives an empty list, and this method never returns null.
            if (ListUtils.isEmpty(queryResult)) {
                return entityList;
            }
            entityList.addAll(queryResult);
            return entityList;
        } catch (Exception e) {
            LogUtils.error("查询巡更上传任务", e);
        }
        return new ArrayList<DealPatrolSubmitEntity>();
    }

    /**
     * 保存巡更
     */
    public void save(DealPatrolSubmitEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据计划ID查询数据
     *
     * @param idAddPlanDate 计划ID
     */
    public DealPatrolSubmitEntity findByIdAddPlanDate(String idAddPlanDate) {

        try {
            QueryBuilder<DealPatrolSubmitEntity, String> builder = dao.queryBuilder();

            // Scoped to the logged-in customer id and the current project. Only the first match is
            // returned, and null is returned when there is no match or an error occurs.
            builder.where().eq("idAddPlanDate", idAddPlanDate).and()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).and()
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            List<DealPatrolSubmitEntity> entityList = builder.query();
            if (!ListUtils.isEmpty(entityList)) {
                return entityList.get(0);
            }
        } catch (SQLException e) {
            LogUtils.error("查询点位失败:" + idAddPlanDate, e);
        }

        return null;
    }

    public List<DealPatrolSubmitEntity> queryByPlanDate(String beginDate) {
        QueryBuilder<DealPatrolSubmitEntity, String> builder = dao.queryBuilder();
        try {
            // Only rows not yet submitted (submitStatus is null) for the logged-in user on that
            // plan date. Returns null on error.
            builder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).and()
                    .eq("planDate", beginDate)
                    .and().isNull("submitStatus");
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updatePatrolImages(String idAddPlanDate, String imageList) {
        try {
            UpdateBuilder<DealPatrolSubmitEntity, String> updateBuilder = dao.updateBuilder();

            // Updates every row with this idAddPlanDate, changing only patrolImgList.
            updateBuilder.setWhere(updateBuilder.where().eq("idAddPlanDate", idAddPlanDate));
            updateBuilder.updateColumnValue("patrolImgList", imageList);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updatePointList(String idAddPlanDate, String atendanceReportJson) {
        try {
            UpdateBuilder<DealPatrolSubmitEntity, String> updateBuilder = dao.updateBuilder();

            // Updates every row with this idAddPlanDate, changing only updatePointList.
            updateBuilder.setWhere(updateBuilder.where().eq("idAddPlanDate", idAddPlanDate));
            updateBuilder.updateColumnValue("updatePointList", atendanceReportJson);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
