/*
 * Stores inspection and maintenance parameter values through the inherited ORMLite dao. Rows are
 * written one at a time with createOrUpdate. They are found or deleted by the taskID column,
 * optionally narrowed by paramID. SQL errors are printed and swallowed, so callers never see an
 * exception: writes and deletes fail silently.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.dornemex.re.housekeeper.model.InsCheckValuesEntity;

import java.sql.SQLException;
import java.util.List;

import app.db.HousekeeperDbHelper;

/**
 * 设备巡检保养 数据访问对象
 */
public class InsCheckValueDao extends BaseDao<InsCheckValuesEntity, Long> {

    public InsCheckValueDao() {
        super(HousekeeperDbHelper.getInstance(), "t_ins_check_value", InsCheckValuesEntity.class);
    }

    /**
     * createOrUpdate inserts the item when no row has its id, and updates that row otherwise.
     */
    public void save(InsCheckValuesEntity item) {
        try {
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定巡检保养任务的参数值
     *
     * @param taskId 任务 ID
     */
    public void deleteByTaskId(String taskId) {
        try {
            DeleteBuilder<InsCheckValuesEntity, Long> db = dao.deleteBuilder();
            db.where().eq("taskID", taskId);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定巡检保养任务的参数值
     *
     * @param taskId  任务 ID
     * @param paramId 任务参数 ID
     */
    public List<InsCheckValuesEntity> queryByTaskAndParam(String taskId, String paramId) {
        try {
            return dao.queryBuilder().where().eq("taskID", taskId)
                    .and().eq("paramID", paramId)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both queries end here on any failure and return null, while no matching rows gives an
        // empty list, so callers must check for null.
        return null;
    }

    /**
     * 获取指定巡检保养任务的参数值
     *
     * @param taskId 任务 ID
     */
    public List<InsCheckValuesEntity> queryByTaskId(String taskId) {
        try {
            return dao.queryBuilder().where().eq("taskID", taskId)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
