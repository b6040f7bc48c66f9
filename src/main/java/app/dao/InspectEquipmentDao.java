/*
 * Stores inspection equipment rows (InspectEquipmentEntity) and reads them back scoped to the
 * current customer and project. The lookup methods fetch those two values from DeviceInfoUtils
 * using the app context on every call, rather than taking them as arguments. Writes go through the
 * inherited ORM dao and report whether a new row was inserted. Lookups use the ORM query builder
 * and fall back to an empty list or null when an SQLException occurs.
 */
package app.dao;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import com.j256.ormlite.dao.Dao;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡查设备DAO
 */
public class InspectEquipmentDao extends BaseDao<InspectEquipmentEntity, Long> {
    public InspectEquipmentDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectEquipmentEntity", InspectEquipmentEntity.class);
    }


    public void deleteByEquTypeAndProject(String equTypeId, String userId, String projectId) {
        String findSql = "delete from InspectEquipmentEntity where equTypeID=? and userId = ? and projectID = ?";
        try {
            // updateRaw runs the raw delete with the three values bound in placeholder order:
            // type, user, project.
            dao.updateRaw(findSql, String.valueOf(equTypeId), String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean saveEntity(InspectEquipmentEntity entity) {
        boolean flag = false;
        if (entity != null) {
            try {
                Dao.CreateOrUpdateStatus cuStatus = dao.createOrUpdate(entity);
                // isCreated is true only when a new row was inserted, so an update of an existing
                // row, a null entity or a failure all give false.
                flag = cuStatus.isCreated();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    public boolean saveAll(ArrayList<InspectEquipmentEntity> list) {
        boolean flag = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    Dao.CreateOrUpdateStatus cuStatus = dao.createOrUpdate(list.get(i));
                    // The result becomes true once any element is inserted; updates and failed
                    // elements leave it unchanged, and a null list returns false.
                    if (cuStatus.isCreated()) {
                        flag = true;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

    public List<InspectEquipmentEntity> listByEquType(String equTypeId) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // The customer id is matched against the userId column.
            return dao.queryBuilder().where().eq("equTypeID", equTypeId)
                    .and().eq("userId", userId)
                    .and().eq("projectID", projectId).query();
        } catch (SQLException e) {
            LogUtils.logError("巡查设备", e);
        }
        return new ArrayList<>();
    }

    public InspectEquipmentEntity findByEquId(String equId) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            return dao.queryBuilder().where().eq("equID", equId)
                    .and().eq("userId", userId)
                    .and().eq("projectID", projectId).queryForFirst();
        } catch (SQLException e) {
            LogUtils.logError("巡查设备", e);
        }
        // Null is returned both when queryForFirst finds no row and when the query fails.
        return null;
    }

    public List<InspectEquipmentEntity> searchByKeyword(String keyword) {
        try {
            String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // The keyword is wrapped as %keyword%, so "A1" becomes "%A1%" and matches any value
            // containing A1; a % or _ inside the keyword also acts as a LIKE wildcard.
            com.j256.ormlite.stmt.QueryBuilder<InspectEquipmentEntity, Long> queryBuilder = dao.queryBuilder();
            com.j256.ormlite.stmt.Where<InspectEquipmentEntity, Long> where = queryBuilder.where();
            // (用户 且 项目) 且 (名称 或 编号 或 安装地址 模糊匹配)
            where.eq("userId", userId)
                    .eq("projectID", projectId)
                    .and(2)
                    .like("equName", "%" + keyword + "%")
                    .like("equNumber", "%" + keyword + "%")
                    .like("installAddress", "%" + keyword + "%")
                    .or(3)
                    .and(2);
            return where.query();
        } catch (SQLException e) {
            LogUtils.logError("巡查设备", e);
        }
        // An SQLException is logged and yields an empty list, the same result as no match.
        return new ArrayList<>();
    }
}
