package app.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class QualityUploadTaskDao extends BaseDao<QualityUploadTaskBean, String> {

    public QualityUploadTaskDao() {
        super(HousekeeperDbHelper.getInstance(), "QualityUploadTaskBean", QualityUploadTaskBean.class);
    }

    /**
     * 保存
     */
    public void save(QualityUploadTaskBean bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            LogUtils.error("离线品质,暂存", e);
        }
    }

    /**
     * 获取任务列表
     */
    public List<QualityUploadTaskBean> queryByUserProject() {
        try {
            String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
            String custom = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // No ordering is applied, so rows come back in whatever order the database returns
            // them.
            QueryBuilder<QualityUploadTaskBean, String> builder = dao.queryBuilder();
            builder.where().eq("phoneNum", phone).and().eq("projectID", custom);
            return builder.query();
        } catch (Exception e) {
            LogUtils.error("离线品质,检查点查询", e);
        }
        // A failure returns null rather than an empty list, so callers must check for null.
        return null;
    }

}
