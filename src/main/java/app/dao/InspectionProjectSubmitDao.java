/*
 * Keeps locally held inspection task submissions in the InspectionProjectSubmitEntity table, keyed
 * by a String id, and converts them to and from InspectionProjectEntity. Saving goes through the
 * inherited dao's createOrUpdate. queryByUserId and countByScanImgPath build ORM queries, while
 * findEntity runs raw SQL and maps the first matching row straight into an
 * InspectionProjectEntity. findForCurrentUser supplies findEntity with the user and project read
 * from DeviceInfoUtils. Each method catches its own errors and returns an empty list, an empty
 * entity or a sentinel count instead of throwing.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.HousekeeperDbHelper;
import log.LogUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InspectionProjectSubmitDao extends BaseDao<InspectionProjectSubmitEntity,String>{

    public InspectionProjectSubmitDao() {
        super(HousekeeperDbHelper.getInstance(),"InspectionProjectSubmitEntity",InspectionProjectSubmitEntity.class);
    }

    /**
     * Copies each shared field by plain assignment, so both objects hold the same String
     * references. isSubmitSuc is not copied but set to "1", which marks the result as submitted
     * whatever the stored flag was. A field added to both entity types must also be added here, in
     * toSubmitEntity and in cursorToEntity.
     */
    public InspectionProjectEntity toProjectEntity(InspectionProjectSubmitEntity submitEntity){
        InspectionProjectEntity newEntity = new InspectionProjectEntity();
        newEntity.idAddPlanDate = submitEntity.idAddPlanDate;
        newEntity.imgPathList = submitEntity.imgPathList;
        newEntity.imgDataList = submitEntity.imgDataList;
        newEntity.projectId = submitEntity.projectId;
        newEntity.BigImgUrl = submitEntity.BigImgUrl;
        newEntity.SmallImgUrl = submitEntity.SmallImgUrl;
        newEntity.insProId = submitEntity.insProId;
        newEntity.planDate = submitEntity.planDate;
        newEntity.createTime = submitEntity.createTime;
        newEntity.userId = submitEntity.userId;
        newEntity.userName = submitEntity.userName;
        newEntity.urlList = submitEntity.urlList;
        newEntity.equName = submitEntity.equName;
        newEntity.id = submitEntity.id;
        newEntity.ecId = submitEntity.ecId;
        newEntity.equId = submitEntity.equId;
        newEntity.checkName = submitEntity.checkName;
        newEntity.methods = submitEntity.methods;
        newEntity.requirements = submitEntity.requirements;
        newEntity.isMai = submitEntity.isMai;
        newEntity.maiNumber = submitEntity.maiNumber;
        newEntity.description = submitEntity.description;
        newEntity.status = submitEntity.status;
        newEntity.level = submitEntity.level;
        newEntity.planDateTime = submitEntity.planDateTime;
        newEntity.endDate = submitEntity.endDate;
        newEntity.equipHitchTypeName = submitEntity.equipHitchTypeName;
        newEntity.equipHitchTypeID = submitEntity.equipHitchTypeID;
        newEntity.delayDate = submitEntity.delayDate;
        newEntity.performDate = submitEntity.performDate;
        newEntity.planDelayDate = submitEntity.planDelayDate;
        newEntity.scanSucImgPath = submitEntity.scanSucImgPath;
        newEntity.isSubmitSuc = "1";
        newEntity.handlerName = submitEntity.handlerName;
        newEntity.handlerID = submitEntity.handlerID;
        newEntity.isSafeEqu = submitEntity.isSafeEqu;
        return newEntity;
    }

    public InspectionProjectEntity findEntity(String customerId, String userName, String projectId, String equId,
                                              String idAddPlanDate) {
        try {

            // customerId is bound to the userId column. The match needs equId, idAddPlanDate and
            // projectId as well.
            String sql = "select distinct * from InspectionProjectSubmitEntity where equId = ? and userId = ?"
                    + " and idAddPlanDate = ? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equId), String.valueOf(customerId),
                    String.valueOf(idAddPlanDate), String.valueOf(projectId)});
            InspectionProjectEntity temp;

            if (cursor != null) {
                try {
                    // 只取第一条记录
                    while (cursor.moveToNext()) {
                        temp = cursorToEntity(cursor);
                        // Only the first row is mapped. Returning from inside the try still runs
                        // the finally, so the cursor is closed. Unlike toProjectEntity, the mapped
                        // isSubmitSuc keeps its stored value.
                        return temp;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // 查询失败时返回空实体
        }
        // No row, a null cursor or any exception all end here. The caller gets an empty entity,
        // never null, and cannot tell these cases apart.
        return new InspectionProjectEntity();
    }

    /**
     * This is the reverse of toProjectEntity, except that isSubmitSuc is copied as it is instead
     * of being forced to "1".
     */
    public InspectionProjectSubmitEntity toSubmitEntity(InspectionProjectEntity entity){
        InspectionProjectSubmitEntity newEntity = new InspectionProjectSubmitEntity();
        newEntity.idAddPlanDate = entity.idAddPlanDate;
        newEntity.imgPathList = entity.imgPathList;
        newEntity.imgDataList = entity.imgDataList;
        newEntity.projectId = entity.projectId;
        newEntity.BigImgUrl = entity.BigImgUrl;
        newEntity.SmallImgUrl = entity.SmallImgUrl;
        newEntity.insProId = entity.insProId;
        newEntity.planDate = entity.planDate;
        newEntity.createTime = entity.createTime;
        newEntity.isSubmitSuc = entity.isSubmitSuc;
        newEntity.userId = entity.userId;
        newEntity.userName = entity.userName;
        newEntity.urlList = entity.urlList;
        newEntity.equName = entity.equName;
        newEntity.id = entity.id;
        newEntity.ecId = entity.ecId;
        newEntity.equId = entity.equId;
        newEntity.checkName = entity.checkName;
        newEntity.methods = entity.methods;
        newEntity.requirements = entity.requirements;
        newEntity.isMai = entity.isMai;
        newEntity.maiNumber = entity.maiNumber;
        newEntity.description = entity.description;
        newEntity.status = entity.status;
        newEntity.level = entity.level;
        newEntity.planDateTime = entity.planDateTime;
        newEntity.endDate = entity.endDate;
        newEntity.equipHitchTypeName = entity.equipHitchTypeName;
        newEntity.equipHitchTypeID = entity.equipHitchTypeID;
        newEntity.delayDate = entity.delayDate;
        newEntity.performDate = entity.performDate;
        newEntity.planDelayDate = entity.planDelayDate;
        newEntity.scanSucImgPath = entity.scanSucImgPath;
        newEntity.handlerName = entity.handlerName;
        newEntity.handlerID = entity.handlerID;
        newEntity.isSafeEqu = entity.isSafeEqu;
        return newEntity;
    }

    public void saveOrUpdate(InspectionProjectSubmitEntity entity) {
        try {
            // createOrUpdate inserts when no row holds this entity's String id and updates that
            // row otherwise. A failure is only printed.
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<InspectionProjectSubmitEntity> queryByUserId(String userId, boolean isSafeEqu) {
        try {
            QueryBuilder<InspectionProjectSubmitEntity, String> queryBuilder = dao.queryBuilder();// 查询构造器
            // distinct drops rows that are identical in every selected column.
            queryBuilder.distinct();
            Where<InspectionProjectSubmitEntity, String> where = queryBuilder.where().eq("userId", userId);
            // The safe-equipment condition must be added to the same Where before query() runs, or
            // it would not filter the result.
            applySafeEquFilter(isSafeEqu, where);
            List<InspectionProjectSubmitEntity> projectList = where.query();
            if (ListUtils.isEmpty(projectList)) {
                return new ArrayList<>();
            }
            // Copying into a new ArrayList gives the declared return type whatever List the query
            // produced.
            return new ArrayList<>(projectList);
        } catch (Exception e) {
            LogUtils.e("\u67e5\u8be2\u6682\u5b58\u5de1\u68c0\u4efb\u52a1\u5f02\u5e38", e);
            return new ArrayList<>();
        }
    }

    private void applySafeEquFilter(boolean isSafeEqu, Where<InspectionProjectSubmitEntity, String> where)
            throws SQLException {
        // When isSafeEqu is true, only rows whose isSafeEqu column equals the text "1" are kept.
        if (isSafeEqu) {
            where.and().eq("isSafeEqu", "1");
        } else {
            where.and(
                    where.isNull("isSafeEqu").or().ne("isSafeEqu", "1"),
                    where
            );
        }
    }

    /**
     * The customer id, user name and project come from DeviceInfoUtils for the given context. Only
     * equId and idAddPlanDate are taken from scaninspection, which must be non-null.
     */
    public InspectionProjectEntity findForCurrentUser(InspectionProjectEntity scaninspection, Context context) {
        // The user id from DeviceInfoUtils is passed as findEntity's customerId, which that query
        // binds to the userId column.
        String customerId = DeviceInfoUtils.getCustomerId(context);
        String customerName = DeviceInfoUtils.getUserName(context);
        String projectId = DeviceInfoUtils.getProjectId(context);
        InspectionProjectEntity entity = findEntity(customerId, customerName, projectId, scaninspection.equId,
                scaninspection.idAddPlanDate);
        // findEntity already returns an empty entity when nothing matches, so callers can read
        // fields on the result without a null check.
        return entity == null ? new InspectionProjectEntity() : entity;
    }

    /**
     * 统计本地{@code InspectionProjectSubmitEntity.scanSucImgPath} 中指向该路径的记录数，
     * 查询异常时返回 {@link Integer#MAX_VALUE}。
     */
    public int countByScanImgPath(String imgPath) {
        // A null or empty path returns 0 without touching the database, so such a path counts as
        // having no references.
        if (TextUtils.isEmpty(imgPath)) {
            return 0;
        }
        try {
            QueryBuilder<InspectionProjectSubmitEntity, String> qb = dao.queryBuilder();
            // setCountOf makes the prepared statement select a count instead of rows, and
            // ORMLite's countOf needs such a statement.
            qb.setCountOf(true);
            qb.where().eq("scanSucImgPath", imgPath);
            // The long count from the database is narrowed to int for the return value.
            return (int) dao.countOf(qb.prepare());
        } catch (Exception e) {
            LogUtils.e("\u7edf\u8ba1\u5de1\u68c0\u626b\u7801\u622a\u56fe\u5f15\u7528\u6570\u5f02\u5e38", e);
            // On failure the returned count is far above zero, so a caller that checks for zero
            // references treats an error as still referenced.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Maps a submission row to the project entity type, which findEntity returns. Every column
     * named here must exist in the submission table, and the field list should stay in step with
     * the two copy methods above.
     */
    private InspectionProjectEntity cursorToEntity(Cursor cursor) {
        InspectionProjectEntity temp = new InspectionProjectEntity();
        temp.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        temp.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        temp.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        temp.id = cursor.getString(cursor.getColumnIndex("id"));
        temp.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        temp.equId = cursor.getString(cursor.getColumnIndex("equId"));
        temp.equName = cursor.getString(cursor.getColumnIndex("equName"));
        temp.checkName = cursor.getString(cursor.getColumnIndex("checkName"));
        temp.methods = cursor.getString(cursor.getColumnIndex("methods"));
        temp.requirements = cursor.getString(cursor.getColumnIndex("requirements"));
        temp.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
        temp.maiNumber = cursor.getString(cursor.getColumnIndex("maiNumber"));
        temp.description = cursor.getString(cursor.getColumnIndex("description"));
        temp.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        temp.status = cursor.getString(cursor.getColumnIndex("status"));
        temp.userId = cursor.getString(cursor.getColumnIndex("userId"));
        temp.userName = cursor.getString(cursor.getColumnIndex("userName"));
        temp.isSubmitSuc = cursor.getString(cursor.getColumnIndex("isSubmitSuc"));
        temp.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        temp.insProId = cursor.getString(cursor.getColumnIndex("insProId"));
        temp.BigImgUrl = cursor.getString(cursor.getColumnIndex("BigImgUrl"));
        temp.SmallImgUrl = cursor.getString(cursor.getColumnIndex("SmallImgUrl"));
        temp.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        temp.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        temp.level = cursor.getString(cursor.getColumnIndex("level"));
        temp.planDateTime = cursor.getString(cursor.getColumnIndex("planDateTime"));
        temp.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
        temp.equipHitchTypeName = cursor.getString(cursor.getColumnIndex("equipHitchTypeName"));
        temp.equipHitchTypeID = cursor.getString(cursor.getColumnIndex("equipHitchTypeID"));
        temp.delayDate = cursor.getString(cursor.getColumnIndex("delayDate"));
        temp.performDate = cursor.getString(cursor.getColumnIndex("performDate"));
        temp.planDelayDate = cursor.getString(cursor.getColumnIndex("planDelayDate"));
        temp.scanSucImgPath = cursor.getString(cursor.getColumnIndex("scanSucImgPath"));
        temp.handlerName = cursor.getString(cursor.getColumnIndex("handlerName"));
        temp.handlerID = cursor.getString(cursor.getColumnIndex("handlerID"));
        temp.isSafeEqu = cursor.getString(cursor.getColumnIndex("isSafeEqu"));
        return temp;
    }

}
