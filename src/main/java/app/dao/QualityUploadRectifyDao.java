package app.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class QualityUploadRectifyDao extends BaseDao<QualityUploadRectifyBean, String> {

    public QualityUploadRectifyDao() {
        super(HousekeeperDbHelper.getInstance(), "QualityUploadRectifyBean", QualityUploadRectifyBean.class);
    }

    /**
     * 保存
     */
    public void save(QualityUploadRectifyBean bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            LogUtils.error("离线品质,整改暂存", e);
        }
    }

    /**
     * 获取任务列表
     */
    public List<QualityUploadRectifyBean> queryByUserProject() {
        try {
            // These rows are keyed by phone number and project, not by user id.
            String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
            String custom = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // Results are sorted by taskID in ascending order.
            QueryBuilder<QualityUploadRectifyBean, String> builder = dao.queryBuilder().orderBy("taskID", true);
            builder.where().eq("phoneNum", phone).and().eq("projectID", custom);
            return builder.query();
        } catch (Exception e) {
            LogUtils.error("离线品质,整改点暂存查询", e);
        }
        // A failure returns null rather than an empty list, so callers must check for null.
        return null;
    }

}
