/*
 * Stores patrol checkpoint tasks, keyed by a String id, per user and project, and reads them back
 * by plan date or patrol line task. saveOrUpdateAll merges incoming tasks with stored rows so the
 * stored image list and sign-in time are not lost, while save writes an entity exactly as given.
 * Raw-SQL reads close their cursors and order by a numeric cast of sort. findByIdAddPlanDate and
 * markUnuploaded scope to the current user and project from DeviceInfoUtils.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.HousekeeperDbHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PatrolTaskDao extends BaseDao<PatrolTaskEntity, String> {
    public PatrolTaskDao() {
        super(HousekeeperDbHelper.getInstance(), "PatrolTaskEntity", PatrolTaskEntity.class);
    }

    /**
     * Needs every named column in the current row. All fields are strings except photoCount, which
     * is read as an int.
     */
    public final PatrolTaskEntity fromCursor(Cursor cursor) {
        PatrolTaskEntity task = new PatrolTaskEntity();
        task.id = cursor.getString(cursor.getColumnIndex("id"));
        task.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        task.sort = cursor.getString(cursor.getColumnIndex("sort"));
        task.signInTimeStr = cursor.getString(cursor.getColumnIndex("signInTimeStr"));
        task.isOverTime = cursor.getString(cursor.getColumnIndex("isOverTime"));
        task.pointName = cursor.getString(cursor.getColumnIndex("pointName"));
        task.realSvg = cursor.getString(cursor.getColumnIndex("realSvg"));
        task.signReason = cursor.getString(cursor.getColumnIndex("signReason"));
        task.creator = cursor.getString(cursor.getColumnIndex("creator"));
        task.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        task.ecID = cursor.getString(cursor.getColumnIndex("ecID"));
        task.reason = cursor.getString(cursor.getColumnIndex("reason"));
        task.signStatus = cursor.getString(cursor.getColumnIndex("signStatus"));
        task.status = cursor.getString(cursor.getColumnIndex("status"));
        task.signInTime = cursor.getString(cursor.getColumnIndex("signInTime"));
        task.seq = cursor.getString(cursor.getColumnIndex("seq"));
        task.patrolPointID = cursor.getString(cursor.getColumnIndex("patrolPointID"));
        task.patrolLineTaskID = cursor.getString(cursor.getColumnIndex("patrolLineTaskID"));
        task.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        task.userName = cursor.getString(cursor.getColumnIndex("userName"));
        task.userId = cursor.getString(cursor.getColumnIndex("userId"));
        task.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));

        task.time = cursor.getString(cursor.getColumnIndex("time"));
        task.isBlueTooth = cursor.getString(cursor.getColumnIndex("isBlueTooth"));
        task.blueToothAddress = cursor.getString(cursor.getColumnIndex("blueToothAddress"));
        task.imgList = cursor.getString(cursor.getColumnIndex("imgList"));

        // When isEmptyValue reports the stored value empty, isBlueTooth becomes "false" and
        // blueToothAddress becomes "", so callers get a fixed value instead of an empty one.
        task.isBlueTooth = MaxLengthWatcher.isEmptyValue(task.isBlueTooth) ? "false" : task.isBlueTooth;
        task.blueToothAddress = MaxLengthWatcher.isEmptyValue(task.blueToothAddress) ? "" : task.blueToothAddress;

        task.photoCount = cursor.getInt(cursor.getColumnIndex("photoCount"));
        return task;
    }

    /**
     * Removes all the user's tasks in the project across every plan date, unlike
     * deleteByUserAndPlanDate.
     */
    public void deleteByUserAndProject(String operatorId, String projectId) {
        String sql = "delete from PatrolTaskEntity where userId=? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(operatorId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds userId, planDate, projectId, which is not the parameter order: planDate is the third
     * parameter but the second placeholder.
     */
    public void deleteByUserAndPlanDate(String operatorId, String projectId, String planDate) {
        String sql = "delete from PatrolTaskEntity where userId=? and planDate = ? and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(operatorId), String.valueOf(planDate), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when ListUtils.isEmpty reports the list empty. Each task is handled in its
     * own try, so one SQL failure is printed and the loop goes on.
     */
    public void saveOrUpdateAll(ArrayList<PatrolTaskEntity> inspects) {
        if (ListUtils.isEmpty(inspects))
            return;

        for (int i = 0; i < inspects.size(); i++) {
            try {
                PatrolTaskEntity patrolTaskEntity = inspects.get(i);
                String id = dao.extractId(patrolTaskEntity);
                // A task whose extracted id is null or not yet stored is created. An existing id
                // is merged with the stored row and then updated.
                if (id != null && dao.idExists(id)) {
                    PatrolTaskEntity oldTask = findById(id);
                    // The stored imgList always replaces the incoming one. signInTime is taken
                    // from storage only when the incoming value is empty, so a non-empty incoming
                    // sign-in time wins.
                    patrolTaskEntity.imgList = oldTask.imgList;
                    if (TextUtils.isEmpty(patrolTaskEntity.signInTime)) {
                        patrolTaskEntity.signInTime = oldTask.signInTime;
                    }
                    update(patrolTaskEntity);
                } else {
                    dao.create(patrolTaskEntity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ORMLite's and(n) joins the last n clauses on the where stack. and(3) merges the three eq
     * clauses into A, and(2) merges le and ge into B, and the final and(2) gives A and B. Ordering
     * by CAST(seq as UNSIGNED) gives a numeric sort in SQLite, so seq 2 comes before 10. Unlike
     * the other reads, an exception returns null.
     */
    public ArrayList<PatrolTaskEntity> queryPointsInRange(String userId, String projectId, String linetaskId, String today) {
        try {
            // (userId and projectId and patrolLineTaskID) and (startDate <= today and endDate >= today)
            List<PatrolTaskEntity> result = dao.queryBuilder().orderByRaw("CAST(seq as UNSIGNED) asc")
                    .where().eq("userId", userId).eq("projectId", projectId).eq("patrolLineTaskID", linetaskId).
                            and(3).le("startDate", today).ge("endDate", today).and(2).and(2).query();
            return new ArrayList<>(result);
        } catch (Exception e) {
            LogUtils.e("查询巡更点位", e);
            return null;
        }
    }

    /**
     * Filters by idAddPlanDate and the current user and project from device info. Returns the
     * first match, or null when there is none or the query fails.
     */
    public PatrolTaskEntity findByIdAddPlanDate(String idAddPlanDate) {
        try {
            QueryBuilder<PatrolTaskEntity, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("idAddPlanDate", idAddPlanDate).and().eq("userID", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).and().eq("projectID", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            List<PatrolTaskEntity> ups = queryBuilder.query();
            if (!ListUtils.isEmpty(ups)) {
                return ups.get(0);
            }
        } catch (SQLException e) {
            LogUtils.e("查询点位失败:" + idAddPlanDate, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets isUploaded to 0 on every row matching idAddPlanDate for the current user and project.
     * With no match nothing changes. Errors are only logged.
     */
    public void markUnuploaded(String idAddPlanDate) {
        try {
            UpdateBuilder<PatrolTaskEntity, String> up = dao.updateBuilder();
            up.where().eq("idAddPlanDate", idAddPlanDate).and().eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext())).and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            up.updateColumnValue("isUploaded", 0);
            up.update();
        } catch (SQLException e) {
            LogUtils.e("更新上传状态:" + idAddPlanDate, e);
        }
    }

    public ArrayList<PatrolTaskEntity> queryByUserAndPlanDate(String operatorId, String operatorName, String projectId, String planDate) {
        try {
            // CAST(sort as UNSIGNED) sorts numerically in SQLite, so sort 2 precedes 10, where
            // text order would put "10" first.
            String sql = "select distinct * from PatrolTaskEntity where userId=? and planDate = ? and projectId = ?"
                    + " order by CAST(sort as UNSIGNED) asc";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(operatorId), String.valueOf(planDate), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<PatrolTaskEntity> result = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        result.add(fromCursor(cursor));
                    }
                } finally {
                    // Closing in finally frees the cursor even when fromCursor throws. The outer
                    // catch then returns an empty list.
                    cursor.close();
                }
                if (result.size() > 0) {
                    return result;
                }
            }
        } catch (Exception e) {

        }

        return new ArrayList<PatrolTaskEntity>();
    }

    /**
     * Binds userId, planDate, patrolLineTaskID, projectId in placeholder order, not parameter
     * order. Rows are sorted numerically by sort. No rows and any error both give a new empty
     * list.
     */
    public ArrayList<PatrolTaskEntity> queryByLineTask(String operatorId, String operatorName, String projectId, String linetaskId, String planDate) {
        try {
            String sql = "select distinct * from PatrolTaskEntity where userId=? and planDate = ? and "
                    + "patrolLineTaskID = ? and projectId = ? order by CAST(sort as UNSIGNED) asc";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(operatorId), String.valueOf(planDate),
                    String.valueOf(linetaskId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<PatrolTaskEntity> result = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        result.add(fromCursor(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if (result.size() > 0) {
                    return result;
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<PatrolTaskEntity>();
    }

    /**
     * createOrUpdate writes every field as given, including imgList and signInTime, without the
     * merge that saveOrUpdateAll performs. SQL errors are printed only.
     */
    public void save(PatrolTaskEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
