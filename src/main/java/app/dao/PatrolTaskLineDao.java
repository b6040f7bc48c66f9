/*
 * Manages patrol route rows in the PatrolTaskLineEntity table for a user and project. Routes are
 * saved one entity at a time, bulk-deleted by raw SQL, and read back by findLines, which attaches
 * each route's points from PatrolTaskDao. markUploaded scopes its update to the user and project
 * that DeviceInfoUtils reports at call time.
 */
package app.dao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PatrolTaskLineDao extends BaseDao<PatrolTaskLineEntity,String> {

    public PatrolTaskLineDao() {
        super(HousekeeperDbHelper.getInstance(),"PatrolTaskLineEntity", PatrolTaskLineEntity.class);
    }

    public void deleteByUserAndProject(String userId, String projectId) {
        String sql = "delete from PatrolTaskLineEntity where userId=? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByUserPlanDateProject(String userId, String projectId, String planDate) {
        // Bind values follow the placeholder order userId, planDate, projectId, which differs from
        // the parameter order userId, projectId, planDate.
        String sql = "delete from PatrolTaskLineEntity where userId=?" + " and planDate = ?" + " and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(planDate), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveLine(PatrolTaskLineEntity line){
        try {
            dao.createOrUpdate(line);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entity is saved on its own, not in one transaction. A failing row is printed and
     * skipped, earlier rows stay saved, and the loop carries on. A null list does nothing.
     */
    public void saveLines(ArrayList<PatrolTaskLineEntity> lineList) {
        if(lineList!=null) {
            for(int i=0;i< lineList.size();i++) {
                PatrolTaskLineEntity line = lineList.get(i);
                try {
                    dao.createOrUpdate(line);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 从本地查询
     */
    public ArrayList<PatrolTaskLineEntity> findLines(String userId, String projectId, String day) {
        try {
            // Each and(2) joins the two clauses before it. First user and project must match, then
            // startDate <= day and endDate >= day, then both groups together, so only routes whose
            // range covers day are returned. The comparison uses day directly against the stored
            // values.
            List<PatrolTaskLineEntity> list=dao.queryBuilder().where().eq("userId", userId)
                    .eq("projectId", projectId)
                    .and(2)
                    .le("startDate", day)
                    .ge("endDate", day)
                    .and(2)
                    .and(2).query();

            if(!ListUtils.isEmpty(list)){
                PatrolTaskDao patrolTaskDao = new PatrolTaskDao();
                for (PatrolTaskLineEntity patrolTaskLineEntity:list) {
                    patrolTaskLineEntity.dataList = patrolTaskDao.queryPointsInRange(userId,projectId,patrolTaskLineEntity.id,day);
                }
            }
            return new ArrayList<>(list);
        } catch (Exception e) {
            // Any exception, including one thrown while loading points, is logged and makes the
            // method return null instead of a list.
            LogUtils.logError("查询巡更路线",e);
        }
        return null;
    }


    /**
     * Sets isUploadedFeedback to 1 only on rows with this idAddPlanDate that also belong to the
     * current device's customer and project. Failures are logged, not thrown.
     */
    public void markUploaded(String idAddPlanDate) {
        try {
            UpdateBuilder<PatrolTaskLineEntity, String> builder = dao.updateBuilder();
            builder.updateColumnValue("isUploadedFeedback", 1);
            builder.where().eq("idAddPlanDate", idAddPlanDate)
                    .and()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and()
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            builder.update();
        } catch (SQLException e) {
            LogUtils.logError("更新线路反馈:"+idAddPlanDate,e);
            e.printStackTrace();
        }
    }
}
