/*
 * Stores quality tasks and, for the current phone and project, finds and counts tasks with
 * taskStatus 0 whose endTime has not yet passed. Lookups can be narrowed by a day window and a
 * keyword. Both queries build their filters with ORMLite builders on the inherited dao.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class QualityTaskDao extends BaseDao<QualityTaskBean, String> {


    public QualityTaskDao() {
        super(HousekeeperDbHelper.getInstance(), "QualityTaskBean", QualityTaskBean.class);
    }

    public void saveTask(QualityTaskBean taskBean) {
        try {
            dao.createOrUpdate(taskBean);
        } catch (SQLException e) {
            LogUtils.logError("离线品质,检查点插入", e);
        }
    }

    public List<QualityTaskBean> findTasks(int endTime, String keyword) {
        try {
            String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
            String proId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // The chained and() calls fold into a single clause: phone, project, taskStatus 0, and
            // endTime at or after now. Now is formatted as yyyy-MM-dd HH:mm:ss and compared with
            // the stored endTime values.
            Where<QualityTaskBean, String> where = dao.queryBuilder()
                    .orderBy("qualityItemName", true)
                    .orderBy("endTime", true)
                    .where()
                    .eq("phoneNum", phone)
                    .and()
                    .eq("projectID", proId)
                    .and()
                    .eq("taskStatus", 0)
                    .and()
                    .ge("endTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            // A positive endTime adds an upper bound taken from DateUtils.getDateTimeAfterDays.
            // Zero or a negative value leaves the window open-ended.
            if (endTime > 0) {
                where.and().le("endTime", DateUtils.getDateTimeAfterDays(endTime));
            }
            // The two raw LIKE clauses are ORed, then and(2) joins that pair to the filter above.
            // The keyword is bound as a parameter wrapped in %, so "pipe" becomes "%pipe%", and
            // any % or _ inside it acts as a wildcard.
            if (!TextUtils.isEmpty(keyword)) {
                where.raw("`qualityItemName` like ?", new SelectArg(SqlType.STRING, "%" + keyword + "%"))
                        .raw("`detailPointName` like ?", new SelectArg(SqlType.STRING, "%" + keyword + "%"))
                        .or(2).and(2);
            }
            return where.query();
        } catch (Exception e) {
            LogUtils.logError("离线品质,检查点查询", e);
        }
        return null;
    }

    /**
     * Counts the same tasks as findTasks, without a keyword or upper bound. The long count is cast
     * to int, and an SQLException yields 0.
     */
    public int countPending() {
        try {
            String phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
            String proId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            QueryBuilder<QualityTaskBean, String> queryBuilder = dao.queryBuilder().setCountOf(true);
            queryBuilder.where().eq("phoneNum", phone)
                    .and()
                    .eq("projectID", proId)
                    .and()
                    .eq("taskStatus", 0)
                    .and()
                    .ge("endTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return (int) dao.countOf(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
