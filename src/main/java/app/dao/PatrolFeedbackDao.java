/*
 * Keeps patrol feedback records in PatrolFeedbackEntity through the inherited ORMLite dao. save
 * stamps each record with the projectID and userID from DeviceInfoUtils for the app context. The
 * two queries filter on those same values, so they only see records of the current user and
 * project. An isUploaded value of 0 selects records for queryAllUnuploaded, and markUploaded sets
 * it to 1.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import log.LogUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.List;

//巡更
public class PatrolFeedbackDao extends BaseDao<PatrolFeedbackEntity, Long> {


    public PatrolFeedbackDao() {
        super(HousekeeperDbHelper.getInstance(), "PatrolFeedbackEntity", PatrolFeedbackEntity.class);
    }

    /**
     * Overwrites whatever projectID and userID the caller set with the values for the app-wide
     * context.
     */
    public final void setUserAndProject(PatrolFeedbackEntity entity) {
        entity.projectID = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
        entity.userID = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());

    }

    /**
     * Matches on taskID alone, so rows with that task id are removed for every user and project,
     * not only the current one.
     */
    public void deleteByTaskId(String taskId) {
        try {
            DeleteBuilder<PatrolFeedbackEntity, Long> deleteBuilder = this.dao.deleteBuilder();
            deleteBuilder.where().eq("taskID", taskId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtils.e("巡更反馈删除失败:" + taskId, e);
            e.printStackTrace();
        }
    }

    /**
     * A null entity throws NullPointerException inside setUserAndProject, which this catch for
     * SQLException does not handle.
     */
    public void save(PatrolFeedbackEntity entity) {
        try {
            setUserAndProject(entity);
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            LogUtils.e("巡更反馈新增失败:", e);
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query fails, so callers must check for null.
     */
    public List<PatrolFeedbackEntity> queryAllUnuploaded() {
        try {
            QueryBuilder<PatrolFeedbackEntity, Long> qb = this.dao.queryBuilder();
            qb.where().eq("isUploaded", 0)
                    .and().eq("userID", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectID", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            return qb.query();
        } catch (SQLException e) {
            LogUtils.e("巡更反馈查询所有:", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first matching row, or null when none matches or the query fails.
     */
    public PatrolFeedbackEntity findByTaskId(String taskId) {
        try {
            QueryBuilder<PatrolFeedbackEntity, Long> qb = this.dao.queryBuilder();
            qb.where().eq("taskID", taskId)
                    .and().eq("userID", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectID", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            List<PatrolFeedbackEntity> result = qb.query();
            if (!ListUtils.isEmpty(result))
                return result.get(0);
        } catch (SQLException e) {
            LogUtils.e("巡更反馈查询失败:" + taskId, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * isUploaded is set on the object before update runs. If update fails, the in-memory entity
     * still reads 1 while the stored row keeps its old value.
     */
    public void markUploaded(PatrolFeedbackEntity feedbackEntity) {
        try {
            feedbackEntity.isUploaded = 1;
            dao.update(feedbackEntity);
        } catch (Exception e) {
            LogUtils.e("巡更反馈更新失败:" + feedbackEntity.taskID, e);
            e.printStackTrace();
        }
    }

}
