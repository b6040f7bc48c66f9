/*
 * Keeps copies of inspection items that were given a delay date, in the
 * DelayInspectionProjectEntity table. toDelayEntity turns an InspectionProjectEntity and a delay
 * date into a row entity, and save or saveAll write it through the inherited ORMLite dao. Reads
 * use raw SQL. queryByEquip maps rows back to plain InspectionProjectEntity objects without the
 * delay date, while queryByPlan returns one row as the delay entity. Query errors are swallowed,
 * and callers get an empty list or a blank entity instead of null.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.DelayInspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;

import java.sql.SQLException;
import java.util.ArrayList;

import app.db.HousekeeperDbHelper;

/**
 * Typed by the delay entity and a Long id, and tied to the table named in the raw SQL below.
 */
public class DelayInspectionDao extends BaseDao<DelayInspectionProjectEntity,Long> {
    public DelayInspectionDao() {
        super(HousekeeperDbHelper.getInstance(),
                "DelayInspectionProjectEntity", DelayInspectionProjectEntity.class);
    }

    /**
     * Reads the same columns as fromCursorInspection plus delayDate into a delay entity. The
     * cursor must already be on a row and is not moved here.
     */
    public final DelayInspectionProjectEntity fromCursorWithDelay(Cursor cursor, boolean useDelay) {
        DelayInspectionProjectEntity entity = new DelayInspectionProjectEntity();
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.equId = cursor.getString(cursor.getColumnIndex("equId"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.checkName = cursor.getString(cursor.getColumnIndex("checkName"));
        entity.methods = cursor.getString(cursor.getColumnIndex("methods"));
        entity.requirements = cursor.getString(cursor.getColumnIndex("requirements"));
        entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
        entity.maiNumber = cursor.getString(cursor.getColumnIndex("maiNumber"));
        entity.description = cursor.getString(cursor.getColumnIndex("description"));
        entity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));

        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.isSubmitSuc = cursor.getString(cursor.getColumnIndex("isSubmitSuc"));
        entity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));

        entity.insProId = cursor.getString(cursor.getColumnIndex("insProId"));
        entity.BigImgUrl = cursor.getString(cursor.getColumnIndex("BigImgUrl"));
        entity.SmallImgUrl = cursor.getString(cursor.getColumnIndex("SmallImgUrl"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));

        entity.delayDate = cursor.getString(cursor.getColumnIndex("delayDate"));

        return entity;
    }

    /**
     * Builds the base inspection type from a delay row, so delayDate is not read. Apart from that
     * column, the two mappers list the same columns and need to stay matched when a field is
     * added.
     */
    public final InspectionProjectEntity fromCursorInspection(Cursor cursor) {
        InspectionProjectEntity entity = new InspectionProjectEntity();
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.equId = cursor.getString(cursor.getColumnIndex("equId"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.checkName = cursor.getString(cursor.getColumnIndex("checkName"));
        entity.methods = cursor.getString(cursor.getColumnIndex("methods"));
        entity.requirements = cursor.getString(cursor.getColumnIndex("requirements"));
        entity.isMai = cursor.getString(cursor.getColumnIndex("isMai"));
        entity.maiNumber = cursor.getString(cursor.getColumnIndex("maiNumber"));
        entity.description = cursor.getString(cursor.getColumnIndex("description"));
        entity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));

        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.isSubmitSuc = cursor.getString(cursor.getColumnIndex("isSubmitSuc"));
        entity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));

        entity.insProId = cursor.getString(cursor.getColumnIndex("insProId"));
        entity.BigImgUrl = cursor.getString(cursor.getColumnIndex("BigImgUrl"));
        entity.SmallImgUrl = cursor.getString(cursor.getColumnIndex("SmallImgUrl"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));

        return entity;
    }

    /**
     * Removes every delay row for the user and project, whatever the equipment or date.
     */
    public void deleteByUser(String userId, String projectId) {
        String sql = "delete from DelayInspectionProjectEntity where userId=? and projectId = ?";
        try {
            // executeRaw runs the statement without returning rows; an SQL error is only printed.
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored. Each entity is inserted or updated on its own, so a failed write is
     * printed and the loop continues with the next one.
     */
    public void saveAll(ArrayList<DelayInspectionProjectEntity> inspectionProjectEntities) {
        if (inspectionProjectEntities != null) {
            for (int i = 0; i < inspectionProjectEntities.size(); i++) {
                try {
                    dao.createOrUpdate(inspectionProjectEntities.get(i));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies each field that fromCursorInspection reads and adds the given delayDate; the result
     * is not saved here. The source entity must not be null, because its fields are read directly.
     */
    public DelayInspectionProjectEntity toDelayEntity(InspectionProjectEntity entity, String delayDate) {
        DelayInspectionProjectEntity delayEntity = new DelayInspectionProjectEntity();

        delayEntity.idAddPlanDate = entity.idAddPlanDate;
        delayEntity.imgPathList = entity.imgPathList;
        delayEntity.planDate = entity.planDate;
        delayEntity.id = entity.id;
        delayEntity.ecId = entity.ecId;
        delayEntity.equId = entity.equId;
        delayEntity.equName = entity.equName;
        delayEntity.checkName = entity.checkName;
        delayEntity.methods = entity.methods;
        delayEntity.requirements = entity.requirements;
        delayEntity.isMai = entity.isMai;
        delayEntity.maiNumber = entity.maiNumber;
        delayEntity.description = entity.description;
        delayEntity.urlList = entity.urlList;
        delayEntity.status = entity.status;
        delayEntity.userId = entity.userId;
        delayEntity.userName = entity.userName;
        delayEntity.isSubmitSuc = entity.isSubmitSuc;
        delayEntity.createTime = entity.createTime;
        delayEntity.insProId = entity.insProId;
        delayEntity.BigImgUrl = entity.BigImgUrl;
        delayEntity.SmallImgUrl = entity.SmallImgUrl;
        delayEntity.projectId = entity.projectId;
        delayEntity.imgDataList = entity.imgDataList;
        delayEntity.level = entity.level;

        // The delay date is supplied by the caller, not taken from the source entity.
        delayEntity.delayDate = delayDate;

        return delayEntity;
    }

    /**
     * Returns rows for the equipment, user and project whose delayDate contains the given text,
     * mapped to InspectionProjectEntity. The result is an empty list when nothing matches or an
     * error occurs.
     */
    public ArrayList<InspectionProjectEntity> queryByEquip(String equipId, String userId, String planDate, String projectId,
                                                                   String delayDate) {
        try {
            String sql = "select distinct * from DelayInspectionProjectEntity where equId=? and userId = ? and delayDate like ? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equipId), String.valueOf(userId),
                    "%" + delayDate + "%", String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<InspectionProjectEntity> checkGroupBeanList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectionProjectEntity checkGroupBean = fromCursorInspection(cursor);
                    checkGroupBeanList.add(checkGroupBean);
                }
                // The cursor is closed once all rows are read, and only then does the size check
                // choose between this list and a new empty one.
                cursor.close();
                if (checkGroupBeanList.size() > 0) {
                    return checkGroupBeanList;
                }
            }
        } catch (Exception e) {
        }

        return new ArrayList<>();
    }

    /**
     * Matches on planDate rather than delayDate and returns the first matching row as a delay
     * entity. It returns a blank one when nothing matches or an error occurs.
     */
    public DelayInspectionProjectEntity queryByPlan(String equipId, String userId, String delayDate, String projectId,
                                                            String planDate) {
        try {
            String sql = "select distinct * from DelayInspectionProjectEntity where equId=? and userId = ? and planDate = ? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equipId), String.valueOf(userId),
                    String.valueOf(planDate), String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DelayInspectionProjectEntity checkGroupBean = fromCursorWithDelay(cursor, true);
                    // Returning from inside the loop skips the close after it, so the cursor is
                    // closed here first.
                    cursor.close();
                    return checkGroupBean;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

        return new DelayInspectionProjectEntity();
    }

    public void save(DelayInspectionProjectEntity inspectionProjectEntity) {
        // A null entity is ignored. Otherwise ORMLite inserts or updates the row by its id, and an
        // SQL error is only printed.
        if (inspectionProjectEntity == null) {
            return;
        }
        try {
            dao.createOrUpdate(inspectionProjectEntity);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
}
