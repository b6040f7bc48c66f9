/*
 * Saves quality check type records into the QualityCheckType table, inserting or updating each by
 * its id and logging SQL failures instead of throwing them.
 */
package app.dao;

import com.dornemex.re.housekeeper.improve.quality.bean.QualityTypeBean;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;

public class QualityTypeDao extends BaseDao<QualityTypeBean, String> {
    public QualityTypeDao() {
        super(HousekeeperDbHelper.getInstance(), "QualityCheckType", QualityTypeBean.class);
    }

    public void saveType(QualityTypeBean typeBean) {
        try {
            dao.createOrUpdate(typeBean);
        } catch (SQLException e) {
            LogUtils.logError("离线品质,更新插入", e);
        }
    }
}
