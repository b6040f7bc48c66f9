/*
 * Caches meter rows for rooms in the RoomEntity table and reads them back by building, by QR code,
 * or page by page with a keyword. Every query, and the expiry delete, is scoped to the current
 * customer and project, which it reads from DeviceInfoUtils through the application context.
 * saveCache skips entries that lack roomIdAddMeterType, and deleteExpiredCache keeps only rows
 * whose roomIdAddMeterType is in the given list. Errors are logged and turned into an empty list,
 * or into null for searchPaged.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** 房间仪表缓存 DAO，封装本地仪表查询、过期清理和缓存保存。 */
public class RoomDao extends BaseDao<RoomEntity, Long> {

    public RoomDao() {
        super(HousekeeperDbHelper.getInstance(), "RoomEntity", RoomEntity.class);
    }

    /**
     * 清理指定楼栋单元下，不在缓存列表中的过期仪表缓存
     *
     * @param buildingId 楼栋ID
     * @param unitId 单元ID
     * @param meterType 仪表类型
     * @param cachedRoomIdList 需保留的缓存ID列表
     */
    public void deleteExpiredCache(String buildingId, String unitId, String meterType, List<String> cachedRoomIdList) {
        // Does nothing when the inherited dao is null.
        if (dao == null) return;
        try {
            DeleteBuilder<RoomEntity, Long> deleteBuilder = dao.deleteBuilder();
            Where<RoomEntity, Long> where = deleteBuilder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and().eq("buildingId", buildingId)
                    .and().eq("unitId", unitId)
                    .and().eq("meterType", meterType);
            
            // With ["A1", "B2"], every row of this building, unit and meter type except A1 and B2
            // is deleted. With a null or empty list no notIn is added, so all rows in that scope
            // are deleted.
            if (!ListUtils.isEmpty(cachedRoomIdList)) {
                where.and().notIn("roomIdAddMeterType", cachedRoomIdList);
            }
            deleteBuilder.delete();
        } catch (Exception ex) {
            LogUtils.logError("清理过期仪表缓存: ", ex);
        }
    }

    /**
     * 保存缓存数据
     */
    public void saveCache(final List<RoomEntity> list) {
        // A null or empty list, or a null dao, saves nothing.
        if (ListUtils.isEmpty(list) || dao == null) return;
        try {
            // callBatchTasks runs the whole loop as one ORMLite batch task rather than as separate
            // calls.
            dao.callBatchTasks((Callable<Void>) () -> {
                for (RoomEntity entity : list) {
                    // Null entries and entries with an empty roomIdAddMeterType are skipped; a
                    // failing entity is logged and the loop goes on with the rest.
                    if (entity != null && !TextUtils.isEmpty(entity.roomIdAddMeterType)) {
                        try {
                            dao.createOrUpdate(entity);
                        } catch (SQLException e) {
                            LogUtils.logError("保存仪表缓存: ", e);
                        }
                    }
                }
                // A Callable<Void> must return a value, and null is the only Void value.
                return null;
            });
        } catch (Exception e) {
            LogUtils.logError("保存仪表缓存事务: ", e);
        }
    }

    /**
     * 根据楼栋和单元信息查询仪表缓存
     */
    public List<RoomEntity> findByBuilding(String buildingId, String unitId, String meterType) {
        try {
            QueryBuilder<RoomEntity, Long> queryBuilder = dao.queryBuilder();
            // Casting floor to INTEGER sorts floors numerically, so "9" comes before "10", with
            // roomName breaking ties.
            queryBuilder.orderByRaw("CAST(floor AS INTEGER) ASC, roomName ASC");
            List<RoomEntity> list = queryBuilder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .and().eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .and().eq("buildingId", buildingId)
                    .and().eq("unitId", unitId)
                    .and().eq("meterType", meterType)
                    .query();
            if (!ListUtils.isEmpty(list)) {
                return list;
            }
        } catch (SQLException e) {
            LogUtils.logError("根据楼栋信息查询仪表: ", e);
        }
        // Reached when no row matched or a SQLException was logged, so the result is never null.
        return new ArrayList<>();
    }

    /**
     * 扫码抄表查询（按headId或二维码）
     */
    public List<RoomEntity> findByQrCode(String headId, String meterLocType, String qrCode) {
        try {
            QueryBuilder<RoomEntity, Long> builder = dao.queryBuilder();
            Where<RoomEntity, Long> where = builder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            
            // Where.and(n) joins the last n clauses with AND. With no QR code it joins user,
            // project, meterLocType and headId (four); otherwise it joins user, project and
            // qrCodeEncodeNumber (three).
            if (TextUtils.isEmpty(qrCode)) {
                where.eq("meterLocType", meterLocType).eq("headId", headId).and(4);
            } else {
                where.eq("qrCodeEncodeNumber", qrCode).and(3);
            }
            
            LogUtils.logDebug("queryByHeadId: " + where.getStatement());
            List<RoomEntity> list = where.query();
            if (!ListUtils.isEmpty(list)) {
                return list;
            }
        } catch (SQLException e) {
            LogUtils.logError("扫码抄表查询: ", e);
        }
        return new ArrayList<>();
    }

    /**
     * 分页搜索仪表
     */
    public List<RoomEntity> searchPaged(int pageIndex, long pageSize, String keyword, String meterType, String meterLocType) {
        try {
            QueryBuilder<RoomEntity, Long> queryBuilder = dao.queryBuilder();
            // pageIndex counts from zero: pageIndex 2 with pageSize 20 skips 40 rows and returns
            // at most 20.
            queryBuilder.offset(pageIndex * pageSize).limit(pageSize);
            queryBuilder.orderByRaw("CAST(floor AS INTEGER) ASC, roomName ASC");
            
            // Builds (userId AND projectId AND meterType AND meterLocType) AND (number LIKE ? OR
            // roomName LIKE ?): and(4) joins the four equalities, or(2) the two LIKE clauses, and
            // and(2) the two groups. A null keyword becomes the pattern "%null%" through string
            // concatenation, and an empty one gives "%%", which matches any non-null value.
            queryBuilder.where()
                    .eq("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()))
                    .eq("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()))
                    .eq("meterType", meterType)
                    .eq("meterLocType", meterLocType)
                    .and(4)
                    .like("number", "%" + keyword + "%")
                    .like("roomName", "%" + keyword + "%")
                    .or(2)
                    .and(2);
                    
            return queryBuilder.query();
        } catch (SQLException e) {
            LogUtils.logError("抄表搜索查询:", e);
            e.printStackTrace();
        }
        // Unlike the other finders, a SQLException here yields null rather than an empty list, so
        // callers must check for null.
        return null;
    }
}
