/*
 * Saves quality inspection records into the QualityRecordType table and reads them back per task.
 * Reads are scoped to the phone number and project ID that DeviceInfoUtils reports for the running
 * app.
 */
package app.dao;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityRecordBean;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class QualityRecordDao extends BaseDao<QualityRecordBean, String> {

    public QualityRecordDao() {
        super(HousekeeperDbHelper.getInstance(), "QualityRecordType", QualityRecordBean.class);
    }

    public void saveRecord(QualityRecordBean recordBean) {
        try {
            dao.createOrUpdate(recordBean);
        } catch (SQLException e) {
            LogUtils.logError("离线品质,检查记录插入", e);
        }
    }

    /**
     * Returns the task's records for the current phone and project, sorted ascending by
     * createTime. The result is an empty list when none match and null if the query throws.
     */
    public List<QualityRecordBean> findByTaskId(String taskId) {
        String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
        String proId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
        try {
            return dao.queryBuilder()
                    .orderBy("createTime", true)
                    .where()
                    .eq("phoneNum", phone)
                    .and()
                    .eq("projectID", proId)
                    .and()
                    .eq("qualityTaskID", taskId)
                    .query();
        } catch (SQLException e) {
            LogUtils.logError("离线品质,检查记录查询", e);
        }
        return null;
    }

}
