/*
 * Deletes, saves and lists maintenance records in the MaintenanceRecordEntity table through the
 * inherited ORMLite dao. The equipment-scoped delete and query take user and project from
 * DeviceInfoUtils at call time, while the bulk delete takes them as arguments.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.MaintenanceRecordEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class MaintenanceRecordDao extends BaseDao<MaintenanceRecordEntity, Long> {

	public MaintenanceRecordDao() {
		super(HousekeeperDbHelper.getInstance(), "MaintenanceRecordEntity", MaintenanceRecordEntity.class);
	}

	public void deleteByUserAndProject(String userId, String projectId) {
		// Removes every record for the user and project across all equipment; errors are printed,
		// not thrown.
		String sql = "delete from MaintenanceRecordEntity where userId=? and projectID = ?";
		try {
			dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteByEquId(String equId) {
		try {
			// Scoping uses the customer id and project currently stored in DeviceInfoUtils. That
			// customer id is matched against the userId column.
			String customerId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
			String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
			final DeleteBuilder<MaintenanceRecordEntity, Long> deleteBuilder = dao.deleteBuilder();
			deleteBuilder
					.where()
					.eq("equID", equId)
					.and()
					.eq("userId", customerId)
					.and()
					.eq("projectID", projectId);
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveAll(ArrayList<MaintenanceRecordEntity> records) {
		if (records != null) {
			// Each record is saved separately with no transaction; a failure is printed and the
			// loop continues.
			for (int i = 0; i < records.size(); i++) {
				try {
					dao.createOrUpdate(records.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public List<MaintenanceRecordEntity> indexColumnSql(String equId) {
		try {
			String customerId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
			String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
			QueryBuilder<MaintenanceRecordEntity, Long> builder = dao.queryBuilder();
			// orderBy with false sorts planDate descending, so the latest planned record comes
			// first.
			builder.orderBy("planDate", false);
			return builder.where()
					.eq("equID", equId)
					.and()
					.eq("userId", customerId)
					.and()
					.eq("projectID", projectId)
					.query();
		} catch (SQLException e) {
			LogUtils.e("设备巡查,维保数据", e);
		}
		// Errors give an empty list, so callers cannot tell a failed query from no records.
		return new ArrayList<MaintenanceRecordEntity>();
	}

}
