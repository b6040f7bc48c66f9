/*
 * Stores room reading records in the RoomSubmitEntity table, using the ORMLite query builder on
 * the inherited dao instead of raw SQL. convertFrom turns a RoomEntity into such a record, and
 * save writes it with createOrUpdate. The finders match records by headId or by user and
 * roomIdAddMeterType, and listByUserAndType filters a user's records by meter type. Single-record
 * finders return null when nothing matches, while the list methods fall back to an empty list.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.Where;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

public class RoomSubmitDao extends BaseDao<RoomSubmitEntity, String> {

    public RoomSubmitDao() {
        super(HousekeeperDbHelper.getInstance(), "RoomSubmitEntity", RoomSubmitEntity.class);
    }


    public List<RoomSubmitEntity> listByUser(String userId) {
        // A null meterType skips every type branch, so this returns all of the user's records.
        return listByUserAndType(userId, null);
    }


    /**
     * True if the table holds any row at all, for any user; false for an empty table or when the
     * query throws.
     */
    public boolean hasUnuploaded() {
        try {
            RoomSubmitEntity meterReadingEntity = dao.queryBuilder().queryForFirst();
            return meterReadingEntity != null;
        } catch (Exception e) {
            LogUtils.e("是否有未上传数据", e);
        }
        return false;
    }


    public void save(RoomSubmitEntity meterReadingEntity) {
        try {
            dao.createOrUpdate(meterReadingEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Copies the listed room, meter and user fields one to one; any RoomSubmitEntity field not
     * listed keeps its default value. A null meterEntity throws a NullPointerException.
     */
    public RoomSubmitEntity convertFrom(RoomEntity meterEntity) {
        RoomSubmitEntity meterReadingEntity = new RoomSubmitEntity();
        meterReadingEntity.roomIdAddMeterType = meterEntity.roomIdAddMeterType;

        meterReadingEntity.projectId = meterEntity.projectId;
        meterReadingEntity.buildingId = meterEntity.buildingId;
        meterReadingEntity.buildingName = meterEntity.buildingName;
        meterReadingEntity.unitId = meterEntity.unitId;
        meterReadingEntity.unitName = meterEntity.unitName;
        meterReadingEntity.roomId = meterEntity.roomId;
        meterReadingEntity.roomName = meterEntity.roomName;
        meterReadingEntity.thisReading = meterEntity.thisReading;
        meterReadingEntity.lastReading = meterEntity.lastReading;
        meterReadingEntity.meterType = meterEntity.meterType;

        meterReadingEntity.meterLocType = meterEntity.meterLocType;
        meterReadingEntity.meterName = meterEntity.meterName;
        meterReadingEntity.isBack = meterEntity.isBack;
        meterReadingEntity.userId = meterEntity.userId;
        meterReadingEntity.userName = meterEntity.userName;
        meterReadingEntity.ecId = meterEntity.ecId;
        meterReadingEntity.isSubmitUnit = meterEntity.isSubmitUnit;

        meterReadingEntity.range = meterEntity.range;
        meterReadingEntity.ratio = meterEntity.ratio;
        meterReadingEntity.meterId = meterEntity.meterId;
        meterReadingEntity.meterDetailId = meterEntity.meterDetailId;
        meterReadingEntity.meterMark = meterEntity.meterMark;
        meterReadingEntity.headId = meterEntity.headId;
        meterReadingEntity.number = meterEntity.number;

        return meterReadingEntity;
    }


    /**
     * Returns the first record with this headId, or null when none matches or the query fails, so
     * callers must check for null.
     */
    public RoomSubmitEntity findByHeadId(String headId) {
        RoomSubmitEntity meterReadingEntity = null;
        try {
            Where<RoomSubmitEntity, String> where = dao.queryBuilder().distinct().where();
            where.eq("headId", headId);
            List<RoomSubmitEntity> list = where.query();
            if (!ListUtils.isEmpty(list)) return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("根据ID查询暂存抄表", e);
        }
        return meterReadingEntity;
    }


    /**
     * Same null result as the headId lookup, but matches both userId and the combined
     * roomIdAddMeterType key.
     */
    public RoomSubmitEntity findByUserAndRoom(String userId, String roomIdAddMeterType) {
        RoomSubmitEntity meterReadingEntity = null;
        try {
            Where<RoomSubmitEntity, String> where = dao.queryBuilder().distinct().where();
            where.eq("userId", userId).and().eq("roomIdAddMeterType", roomIdAddMeterType);
            List<RoomSubmitEntity> list = where.query();
            if (!ListUtils.isEmpty(list)) return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("根据ID查询暂存抄表", e);
        }
        return meterReadingEntity;
    }


    public List<RoomSubmitEntity> listByUserAndType(String userId, String meterType) {
        try {
            Where<RoomSubmitEntity, String> where = dao.queryBuilder().where();
            where.eq("userId", userId);

            // or(2) joins the two meterType tests, and and(2) joins that group with the userId
            // test, giving userId = ? AND (meterType = 'Water' OR meterType = '1'); so "Water" and
            // "1" find the same rows, and the same holds for Electric and 2 and for Gas and 3.
            if ("Water".equals(meterType) || "1".equals(meterType)) {
                where.eq("meterType", "Water").eq("meterType", "1").or(2).and(2);
            } else if ("Electric".equals(meterType) || "2".equals(meterType)) {
                where.eq("meterType", "Electric").eq("meterType", "2").or(2).and(2);
            } else if ("Gas".equals(meterType) || "3".equals(meterType)) {
                where.eq("meterType", "Gas").eq("meterType", "3").or(2).and(2);
            } else if (!TextUtils.isEmpty(meterType)) {
                where.eq("meterType", meterType).and(2);
            }
            // By this point any other non-empty meterType has been matched exactly, and a null or
            // empty one leaves only the userId test.
            return where.query();
        } catch (Exception e) {
            LogUtils.e("抄表暂存", e);
        }
        // Reached only when building or running the query throws; the error is logged.
        return new ArrayList<>();
    }
}
