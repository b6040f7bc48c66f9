package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.db.HousekeeperDbHelper;
import log.LogUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 点检任务内容暂存表
 */
public class InspectProjectSubmitDao extends BaseDao<InspectProjectSubmitEntity, String> {

	/**
	 * 构造方法
	 */
	public InspectProjectSubmitDao() {
		// The table name here is the same one the raw SQL in findDraft reads from, so both must
		// change together.
		super(HousekeeperDbHelper.getInstance(), "InspectProjectSubmitEntity", InspectProjectSubmitEntity.class);
	}

	/**
	 * 游标转成实体
	 * @param cursor 游标
	 * @return 实体
	 */
	private InspectProjectEntity cursorToEntity(Cursor cursor) {
		// Columns are looked up by name, so column order does not matter, but every name read here
		// must exist in the query result. All values are read as strings.
		InspectProjectEntity entity = new InspectProjectEntity();
		entity.id = cursor.getString(cursor.getColumnIndex("id"));
		entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
		entity.equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		entity.inspectorId = cursor.getString(cursor.getColumnIndex("inspectorId"));
		entity.inspectDate = cursor.getString(cursor.getColumnIndex("inspectDate"));
		entity.description = cursor.getString(cursor.getColumnIndex("description"));
		entity.status = cursor.getString(cursor.getColumnIndex("status"));
		entity.fileCount = cursor.getString(cursor.getColumnIndex("fileCount"));
		entity.maiID = cursor.getString(cursor.getColumnIndex("maiID"));
		entity.maiNumber = cursor.getString(cursor.getColumnIndex("maiNumber"));
		entity.inspectorName = cursor.getString(cursor.getColumnIndex("inspectorName"));
		entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
		entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
		entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
		entity.ecID = cursor.getString(cursor.getColumnIndex("ecID"));
		entity.projectID = cursor.getString(cursor.getColumnIndex("projectID"));
		entity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
		entity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
		entity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
		entity.equipHitchTypeName = cursor.getString(cursor.getColumnIndex("equipHitchTypeName"));
		entity.equipHitchTypeID = cursor.getString(cursor.getColumnIndex("equipHitchTypeID"));
		entity.handlerID = cursor.getString(cursor.getColumnIndex("handlerID"));
		entity.handlerName = cursor.getString(cursor.getColumnIndex("handlerName"));
		return entity;
	}
	/**
	 * 查询用户的所有暂存巡查任务
	 * @param userId 用户ID
	 */
	public List<InspectProjectSubmitEntity> queryByUserId(String userId) {
		// Any failure is logged and yields an empty list, so callers never receive null.
		try {
			QueryBuilder<InspectProjectSubmitEntity, String> builder = dao.queryBuilder();
			builder.where().eq("userId", userId);
			return builder.query();
		} catch (Exception e) {
			LogUtils.error("查询所有暂存巡查任务", e);
		}
		return new ArrayList<InspectProjectSubmitEntity>();
	}

	/**
	 * 获取暂存实体
	 * @param userId 用户ID
	 * @param userName 用户名称
	 * @param projectId 项目ID
	 * @param equipmentId 设施ID
	 * @param clockId 计划ID
	 */
	public InspectProjectEntity findDraft(String userId, String userName, String projectId, String equipmentId, String clockId) {
		// The draft is matched on equipment, user, plan id (idAddPlanDate) and project. Only the
		// first matching row is used; with no match or on any error an empty InspectProjectEntity
		// is returned, never null.
		try {
			String sql = "select distinct * from InspectProjectSubmitEntity where equipmentId = ?" +
					" and userId = ? and idAddPlanDate = ?" +
					" and projectId = ?";
			// Bind values must follow the placeholder order: equipmentId, userId, clockId for
			// idAddPlanDate, then projectId.
			Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
					new String[]{equipmentId, userId, clockId, projectId});
			if(cursor != null) {
				if(cursor.moveToNext()) {
					return cursorToEntity(cursor);
				}
			}
		} catch (Exception e) {
		}
		return new InspectProjectEntity();
	}

	/**
	 * 实体转化成暂存实体
	 * @param listEntity 实体
	 * @return 暂存实体
	 * @description convert entity...
	 */
	public InspectProjectSubmitEntity toSubmitEntity(InspectProjectEntity listEntity) {
		// Field-by-field copy into the stored form. When a column is added, keep this, toEntity
		// and cursorToEntity in step.
		InspectProjectSubmitEntity dbEntity = new InspectProjectSubmitEntity();
		dbEntity.id = listEntity.id;
		dbEntity.idAddPlanDate = listEntity.idAddPlanDate;
		dbEntity.equipmentId = listEntity.equipmentId;
		dbEntity.inspectorId = listEntity.inspectorId;
		dbEntity.inspectDate = listEntity.inspectDate;
		dbEntity.description = listEntity.description;
		dbEntity.status = listEntity.status;
		dbEntity.fileCount = listEntity.fileCount;
		dbEntity.maiID = listEntity.maiID;
		dbEntity.maiNumber = listEntity.maiNumber;
		dbEntity.inspectorName = listEntity.inspectorName;
		dbEntity.equName = listEntity.equName;
		dbEntity.isMai = listEntity.isMai;
		dbEntity.userId = listEntity.userId;
		dbEntity.ecID = listEntity.ecID;
		dbEntity.projectID = listEntity.projectID;
		dbEntity.imgDataList = listEntity.imgDataList;
		dbEntity.imgPathList = listEntity.imgPathList;
		dbEntity.urlList = listEntity.urlList;
		dbEntity.equipHitchTypeName = listEntity.equipHitchTypeName;
		dbEntity.equipHitchTypeID = listEntity.equipHitchTypeID;
		dbEntity.handlerID = listEntity.handlerID;
		return dbEntity;
	}

	/**
	 * 加载已保存的点检内容
	 * @param entity 设施
	 * @param mContext 上下文
	 */
	public InspectProjectEntity loadDraft(InspectProjectEntity entity, Context mContext) {
		// The draft is keyed on the logged-in customer id as userId and on the current project,
		// plus the entity's equipmentId and idAddPlanDate.
		InspectProjectEntity dbEntity = findDraft(DeviceInfoUtils.getCustomerId(mContext), DeviceInfoUtils.getUserName(mContext),
				DeviceInfoUtils.getProjectId(mContext), entity.equipmentId, entity.idAddPlanDate);
		if (dbEntity != null) {
			return dbEntity;
		} else {
			return new InspectProjectEntity();
		}
	}

	/**
	 * 保存实体的暂存数据
	 * @param dbEntity 实体
	 */
	public void save(InspectProjectSubmitEntity dbEntity) {
		try {
			// createOrUpdate inserts a new row or updates the row with the same ID. A failure is
			// only printed, and the caller carries on.
			dao.createOrUpdate(dbEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂存实体转服务实体
	 * @param dbEntity 实体
	 */
	public InspectProjectEntity toEntity(InspectProjectSubmitEntity dbEntity) {
		// Copies back the fields that toSubmitEntity writes.
		InspectProjectEntity innerEntity = new InspectProjectEntity();
		innerEntity.id = dbEntity.id;
		innerEntity.idAddPlanDate = dbEntity.idAddPlanDate;
		innerEntity.equipmentId = dbEntity.equipmentId;
		innerEntity.inspectorId = dbEntity.inspectorId;
		innerEntity.inspectDate = dbEntity.inspectDate;
		innerEntity.description = dbEntity.description;
		innerEntity.status = dbEntity.status;
		innerEntity.fileCount = dbEntity.fileCount;
		innerEntity.maiID = dbEntity.maiID;
		innerEntity.maiNumber = dbEntity.maiNumber;
		innerEntity.inspectorName = dbEntity.inspectorName;
		innerEntity.equName = dbEntity.equName;
		innerEntity.isMai = dbEntity.isMai;
		innerEntity.userId = dbEntity.userId;
		innerEntity.ecID = dbEntity.ecID;
		innerEntity.projectID = dbEntity.projectID;
		innerEntity.imgDataList = dbEntity.imgDataList;
		innerEntity.imgPathList = dbEntity.imgPathList;
		innerEntity.urlList = dbEntity.urlList;
		innerEntity.equipHitchTypeName = dbEntity.equipHitchTypeName;
		innerEntity.equipHitchTypeID = dbEntity.equipHitchTypeID;
		innerEntity.handlerID = dbEntity.handlerID;
		return innerEntity;
	}
}
