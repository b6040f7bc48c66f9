/*
 * Keeps maintenance work saved as drafts in the MaintenanceProjectSubmitEntity table and converts
 * between that stored form and MaintenanceProjectEntity. Queries come two ways: ORMLite query
 * builders through the inherited dao, and a raw SQLite query whose rows readEntity maps straight
 * into MaintenanceProjectEntity. Several lookups take the user and project from DeviceInfoUtils at
 * call time rather than from arguments, so their results follow whatever is stored there. Errors
 * are logged and turned into fallback values that differ per method: 0, Integer.MAX_VALUE, false,
 * null, an empty list or an empty entity.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class MaintenanceProjectSubmitDao extends BaseDao<MaintenanceProjectSubmitEntity, String> {

	public MaintenanceProjectSubmitDao() {
		super(HousekeeperDbHelper.getInstance(), "MaintenanceProjectSubmitEntity", MaintenanceProjectSubmitEntity.class);
	}

	/**
	 * Reads a draft row into a MaintenanceProjectEntity, not the submit entity, by column name; it
	 * sets fewer fields than toProjectEntity copies, leaving the big and small before/after image
	 * URLs unset.
	 */
	private MaintenanceProjectEntity readEntity(Cursor cursor) {
		MaintenanceProjectEntity entity = new MaintenanceProjectEntity();
		entity.equPartIdAddPlanDate = cursor.getString(cursor.getColumnIndex("equPartIdAddPlanDate"));
		entity.equId = cursor.getString(cursor.getColumnIndex("equId"));
		entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
		entity.equPartId = cursor.getString(cursor.getColumnIndex("equPartId"));
		entity.equPartName = cursor.getString(cursor.getColumnIndex("equPartName"));
		entity.partParam = cursor.getString(cursor.getColumnIndex("partParam"));
		entity.maiNo = cursor.getString(cursor.getColumnIndex("maiNo"));
		entity.isMaiNo = cursor.getString(cursor.getColumnIndex("isMaiNo"));
		entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
		entity.description = cursor.getString(cursor.getColumnIndex("description"));
		entity.manHaur = cursor.getString(cursor.getColumnIndex("manHaur"));
		entity.money = cursor.getString(cursor.getColumnIndex("money"));
		entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
		entity.maiClass = cursor.getString(cursor.getColumnIndex("maiClass"));
		entity.maiType = cursor.getString(cursor.getColumnIndex("maiType"));
		entity.beforeImgUrl = cursor.getString(cursor.getColumnIndex("beforeImgUrl"));
		entity.afterImgUrl = cursor.getString(cursor.getColumnIndex("afterImgUrl"));
		entity.status = cursor.getString(cursor.getColumnIndex("status"));
		entity.isSubmitSuc = cursor.getString(cursor.getColumnIndex("isSubmitSuc"));
		entity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
		entity.emId = cursor.getString(cursor.getColumnIndex("emId"));
		entity.maiPlanId = cursor.getString(cursor.getColumnIndex("maiPlanId"));
		entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
		entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
		entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
		entity.beforeImgPathList = cursor.getString(cursor.getColumnIndex("beforeImgPathList"));
		entity.beforeImgDataList = cursor.getString(cursor.getColumnIndex("beforeImgDataList"));
		entity.afterImgPathList = cursor.getString(cursor.getColumnIndex("afterImgPathList"));
		entity.afterImgDataList = cursor.getString(cursor.getColumnIndex("afterImgDataList"));
		entity.equipHitchTypeName = cursor.getString(cursor.getColumnIndex("equipHitchTypeName"));
		entity.equipHitchTypeID = cursor.getString(cursor.getColumnIndex("equipHitchTypeID"));
		entity.planDelayDate = cursor.getString(cursor.getColumnIndex("planDelayDate"));
		entity.planDateTime = cursor.getString(cursor.getColumnIndex("planDateTime"));
		entity.performDate = cursor.getString(cursor.getColumnIndex("performDate"));
		entity.scanSucImgPath = cursor.getString(cursor.getColumnIndex("scanSucImgPath"));
		entity.delayMaiDay = cursor.getString(cursor.getColumnIndex("delayMaiDay"));
		entity.handlerName = cursor.getString(cursor.getColumnIndex("handlerName"));
		entity.handlerID = cursor.getString(cursor.getColumnIndex("handlerID"));
		return entity;
	}

	/**
	 * 查询扫码图片是否被其他单引用
	 */
	public int countByScanImgPath(String imgPath) {
		// An empty or null path counts as zero references without querying.
		if (TextUtils.isEmpty(imgPath)) {
			return 0;
		}
		try {
			QueryBuilder<MaintenanceProjectSubmitEntity, String> qb = dao.queryBuilder();
			// setCountOf turns the query into a COUNT, so no rows are loaded; the long result is
			// narrowed to int.
			qb.setCountOf(true);
			qb.where().eq("scanSucImgPath", imgPath);
			return (int) dao.countOf(qb.prepare());
		} catch (Exception e) {
			LogUtils.e("统计维保扫码截图引用数异常", e);
		}
		// On error the method reports Integer.MAX_VALUE rather than 0, so a failed count never
		// looks like an unreferenced image.
		return Integer.MAX_VALUE;
	}

	public ArrayList<MaintenanceProjectSubmitEntity> findByUserId(String userId) {

		try {
			QueryBuilder<MaintenanceProjectSubmitEntity, String> builder = dao.queryBuilder();
			// distinct drops duplicate rows, and the result is copied into a fresh ArrayList; an
			// empty or failed result also gives a new empty list, never null.
			List<MaintenanceProjectSubmitEntity> tempList = builder.distinct().where().eq("userId", userId).query();
			if (ListUtils.isEmpty(tempList)) {
				return new ArrayList<MaintenanceProjectSubmitEntity>();
			}
			return new ArrayList<MaintenanceProjectSubmitEntity>(tempList);
		} catch (Exception e) {
			LogUtils.e("查询暂存维保任务异常", e);
		}
		return new ArrayList<MaintenanceProjectSubmitEntity>();
	}

	/**
	 * createOrUpdate inserts the draft or updates the row with the same id; SQL errors are printed
	 * and not passed on.
	 */
	public void save(MaintenanceProjectSubmitEntity entity) {
		try {
			dao.createOrUpdate(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否已经暂存
	 */
	public boolean existsInDraft(String equPartIdAddPlanDate) {
		// The lookup is scoped to the customer and project currently stored in DeviceInfoUtils, so a
		// draft with the same key under another user or project does not count. An error gives
		// false.
		final QueryBuilder<MaintenanceProjectSubmitEntity, String> builder = dao.queryBuilder();
		try {
			builder.where()
					.eq("equPartIdAddPlanDate", equPartIdAddPlanDate)
					.and()
					.eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
					.and()
					.eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));

			// The matching rows are fetched and counted in memory, and any match means the draft
			// exists.
			int size = ListUtils.safeSize(builder.query());
			return size > 0;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("是否已暂存", e);
		}
		return false;
	}

	/**
	 * Copies each draft field into a new MaintenanceProjectEntity by reference; a field added to
	 * both entities must be added here and in toSubmitEntity, or it is lost in the round trip. A
	 * null entity throws NullPointerException.
	 */
	public MaintenanceProjectEntity toProjectEntity(MaintenanceProjectSubmitEntity entity) {
		MaintenanceProjectEntity projectEntity = new MaintenanceProjectEntity();
		projectEntity.equPartIdAddPlanDate = entity.equPartIdAddPlanDate;
		projectEntity.beforeImgPathList = entity.beforeImgPathList;
		projectEntity.beforeImgDataList = entity.beforeImgDataList;
		projectEntity.afterImgPathList = entity.afterImgPathList;
		projectEntity.afterImgDataList = entity.afterImgDataList;
		projectEntity.projectId = entity.projectId;

		projectEntity.beforeBigImgUrl = entity.beforeBigImgUrl;
		projectEntity.beforeSmallImgUrl = entity.beforeSmallImgUrl;
		projectEntity.afterBigImgUrl = entity.afterBigImgUrl;
		projectEntity.afterSmallImgUrl = entity.afterSmallImgUrl;
		projectEntity.createTime = entity.createTime;
		projectEntity.userId = entity.userId;
		projectEntity.userName = entity.userName;

		projectEntity.emId = entity.emId;
		projectEntity.maiPlanId = entity.maiPlanId;
		projectEntity.beforeImgUrl = entity.beforeImgUrl;
		projectEntity.afterImgUrl = entity.afterImgUrl;
		projectEntity.status = entity.status;
		projectEntity.isMaiNo = entity.isMaiNo;

		projectEntity.equId = entity.equId;
		projectEntity.equName = entity.equName;
		projectEntity.equPartId = entity.equPartId;
		projectEntity.equPartName = entity.equPartName;
		projectEntity.partParam = entity.partParam;
		projectEntity.maiNo = entity.maiNo;
		projectEntity.planDate = entity.planDate;
		projectEntity.description = entity.description;
		projectEntity.manHaur = entity.manHaur;
		projectEntity.money = entity.money;

		projectEntity.isMai = entity.isMai;
		projectEntity.maiClass = entity.maiClass;
		projectEntity.maiType = entity.maiType;
		projectEntity.equipHitchTypeName = entity.equipHitchTypeName;
		projectEntity.equipHitchTypeID = entity.equipHitchTypeID;
		projectEntity.planDelayDate = entity.planDelayDate;
		projectEntity.planDateTime = entity.planDateTime;
		projectEntity.performDate = entity.performDate;
		projectEntity.scanSucImgPath = entity.scanSucImgPath;
		projectEntity.delayMaiDay = entity.delayMaiDay;
		projectEntity.handlerName = entity.handlerName;
		projectEntity.handlerID = entity.handlerID;

		// isSubmitSuc is set to "1" instead of copied, so every entity built here carries that
		// flag whatever the draft held.
		projectEntity.isSubmitSuc = "1";
		return projectEntity;
	}

	/**
	 * Inverse of toProjectEntity over the same field set, including the four big/small image URLs
	 * that readEntity does not read.
	 */
	public MaintenanceProjectSubmitEntity toSubmitEntity(MaintenanceProjectEntity entity) {
		MaintenanceProjectSubmitEntity submitEntity = new MaintenanceProjectSubmitEntity();
		submitEntity.equPartIdAddPlanDate = entity.equPartIdAddPlanDate;
		submitEntity.beforeImgPathList = entity.beforeImgPathList;
		submitEntity.beforeImgDataList = entity.beforeImgDataList;
		submitEntity.afterImgPathList = entity.afterImgPathList;
		submitEntity.afterImgDataList = entity.afterImgDataList;
		submitEntity.projectId = entity.projectId;

		submitEntity.beforeBigImgUrl = entity.beforeBigImgUrl;
		submitEntity.beforeSmallImgUrl = entity.beforeSmallImgUrl;
		submitEntity.afterBigImgUrl = entity.afterBigImgUrl;
		submitEntity.afterSmallImgUrl = entity.afterSmallImgUrl;
		submitEntity.createTime = entity.createTime;
		submitEntity.userId = entity.userId;
		submitEntity.userName = entity.userName;

		submitEntity.emId = entity.emId;
		submitEntity.maiPlanId = entity.maiPlanId;
		submitEntity.beforeImgUrl = entity.beforeImgUrl;
		submitEntity.afterImgUrl = entity.afterImgUrl;
		submitEntity.status = entity.status;
		// Unlike toProjectEntity, this method carries isSubmitSuc over unchanged.
		submitEntity.isSubmitSuc = entity.isSubmitSuc;
		submitEntity.isMaiNo = entity.isMaiNo;

		submitEntity.equId = entity.equId;
		submitEntity.equName = entity.equName;
		submitEntity.equPartId = entity.equPartId;
		submitEntity.equPartName = entity.equPartName;
		submitEntity.partParam = entity.partParam;
		submitEntity.maiNo = entity.maiNo;
		submitEntity.planDate = entity.planDate;
		submitEntity.description = entity.description;
		submitEntity.manHaur = entity.manHaur;
		submitEntity.money = entity.money;

		submitEntity.isMai = entity.isMai;
		submitEntity.maiClass = entity.maiClass;
		submitEntity.maiType = entity.maiType;
		submitEntity.equipHitchTypeName = entity.equipHitchTypeName;
		submitEntity.equipHitchTypeID = entity.equipHitchTypeID;
		submitEntity.planDelayDate = entity.planDelayDate;
		submitEntity.planDateTime = entity.planDateTime;
		submitEntity.performDate = entity.performDate;
		submitEntity.scanSucImgPath = entity.scanSucImgPath;
		submitEntity.delayMaiDay = entity.delayMaiDay;
		submitEntity.handlerName = entity.handlerName;
		submitEntity.handlerID = entity.handlerID;

		return submitEntity;
	}

	public MaintenanceProjectEntity findByKeys(final String userId, String maiId, String projectId, String equId, String equPartIdAddPlanDate) {
		Cursor cursor = null;
		try {
			// Bind order is equId, userId, equPartIdAddPlanDate, projectId, matching the array
			// below; only the first matching row is read.
			String sql = "select distinct * from MaintenanceProjectSubmitEntity where equId=? and userId = ? and equPartIdAddPlanDate = ? and projectId = ?";

			SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			// String.valueOf turns a null argument into the text "null", which then matches only
			// rows storing that literal.
			cursor = db.rawQuery(sql, new String[]{String.valueOf(equId), String.valueOf(userId),
					String.valueOf(equPartIdAddPlanDate), String.valueOf(projectId)});
			// moveToNext on a fresh cursor moves to the first row and returns false when the query
			// matched nothing.
			if (null != cursor && cursor.moveToNext()) {
				MaintenanceProjectEntity entity = readEntity(cursor);
				return entity;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A miss and any swallowed exception both end here with null.
		return null;
	}

	/**
	 * Counts drafts for one equipment and delay date under the stored customer and project,
	 * matching the customer id against userId; unlike countByScanImgPath, an error here yields 0.
	 */
	public int countByEquipAndDelayDate(String equId, String planDelayDate) {
		final QueryBuilder<MaintenanceProjectSubmitEntity, String> builder = dao.queryBuilder();
		try {
			builder.setCountOf(true);
			builder.where()
					.eq("equId", equId)
					.and()
					.eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
					.and()
					.eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
					.and()
					.eq("planDelayDate", planDelayDate);

			return (int) dao.countOf(builder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("维保暂存数量", e);
		}
		return 0;
	}

	public MaintenanceProjectEntity findOrNew(MaintenanceProjectEntity maiEntity, Context context) {
		// Looks up the draft by the stored customer and project and by the given entity's equId
		// and equPartIdAddPlanDate; maiEntity must not be null.
		MaintenanceProjectEntity entity = findByKeys(DeviceInfoUtils.getCustomerId(context), DeviceInfoUtils.getUserName(context), DeviceInfoUtils.getProjectId(context), maiEntity.equId, maiEntity.equPartIdAddPlanDate);
		if (entity == null) {
			// A miss returns a blank entity, not maiEntity or a copy of its keys, so the caller
			// gets no fields filled in.
			return new MaintenanceProjectEntity();
		} else {
			return entity;
		}
	}

}
