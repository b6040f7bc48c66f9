/*
 * Stores a history of deal-room submissions in the DealRoomSubmitHistoryEntity table, one user's
 * rows at a time. fromSubmitEntity builds a history entity by copying fields from a
 * DealRoomSubmitEntity, and saveOrUpdate writes it through ORMLite. queryByUserId reads that
 * user's rows back newest first through raw SQL and readEntity, and deleteByUserId clears them.
 * SQL errors are printed or swallowed, so writes fail silently and reads fall back to an empty
 * list.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The entity's id type is String, unlike the Long used by the other daos in this package.
 */
public class DealRoomSubmitHistoryDao extends BaseDao<DealRoomSubmitHistoryEntity, String> {
    /**
     * Passes the shared HousekeeperDbHelper instance, the table name also used by this class's raw
     * SQL, and the entity class to BaseDao.
     */
    public DealRoomSubmitHistoryDao() {
        super(HousekeeperDbHelper.getInstance(), "DealRoomSubmitHistoryEntity", DealRoomSubmitHistoryEntity.class);
    }

    /**
     * Maps the current cursor row onto a new entity, reading every column with getString, so any
     * numeric column comes back as its text form. The cursor must sit on a row, and every named
     * column must exist in the table, because getColumnIndex returns -1 for an unknown name.
     * Fields that fromSubmitEntity copies but this method does not read stay at the defaults of a
     * new DealRoomSubmitHistoryEntity when a row is loaded here. Examples are status, creator,
     * checkDate, buildingId, checkBuildingId, roomModelID, supplierName and
     * responsibilityUnitName.
     */
    public final DealRoomSubmitHistoryEntity readEntity(Cursor cursor) {
        DealRoomSubmitHistoryEntity dealRoomSubmitHistoryEntity = new DealRoomSubmitHistoryEntity();
        dealRoomSubmitHistoryEntity.idAddSubmitType = cursor.getString(cursor.getColumnIndex("idAddSubmitType"));
        dealRoomSubmitHistoryEntity.submitType = cursor.getString(cursor.getColumnIndex("submitType"));
        dealRoomSubmitHistoryEntity.submitTime = cursor.getString(cursor.getColumnIndex("submitTime"));
        dealRoomSubmitHistoryEntity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        dealRoomSubmitHistoryEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        dealRoomSubmitHistoryEntity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        dealRoomSubmitHistoryEntity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        dealRoomSubmitHistoryEntity.customerID = cursor.getString(cursor.getColumnIndex("customerID"));
        dealRoomSubmitHistoryEntity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));
        dealRoomSubmitHistoryEntity.customerPhone = cursor.getString(cursor.getColumnIndex("customerPhone"));
        dealRoomSubmitHistoryEntity.waterDegree = cursor.getString(cursor.getColumnIndex("waterDegree"));
        dealRoomSubmitHistoryEntity.electricDegree = cursor.getString(cursor.getColumnIndex("electricDegree"));
        dealRoomSubmitHistoryEntity.gasDegree = cursor.getString(cursor.getColumnIndex("gasDegree"));
        dealRoomSubmitHistoryEntity.description = cursor.getString(cursor.getColumnIndex("description"));
        dealRoomSubmitHistoryEntity.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        dealRoomSubmitHistoryEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        dealRoomSubmitHistoryEntity.checkRoomId = cursor.getString(cursor.getColumnIndex("checkRoomId"));
        dealRoomSubmitHistoryEntity.checkProblemId = cursor.getString(cursor.getColumnIndex("checkProblemId"));
        dealRoomSubmitHistoryEntity.cancelReason = cursor.getString(cursor.getColumnIndex("cancelReason"));
        dealRoomSubmitHistoryEntity.unDeliveryReason = cursor.getString(cursor.getColumnIndex("unDeliveryReason"));
        dealRoomSubmitHistoryEntity.unDeliveryDescription = cursor.getString(cursor.getColumnIndex("unDeliveryDescription"));
        dealRoomSubmitHistoryEntity.returnReason = cursor.getString(cursor.getColumnIndex("returnReason"));
        dealRoomSubmitHistoryEntity.imgIds = cursor.getString(cursor.getColumnIndex("imgIds"));
        dealRoomSubmitHistoryEntity.checkRoomPartID = cursor.getString(cursor.getColumnIndex("checkRoomPartID"));
        dealRoomSubmitHistoryEntity.checkPartId = cursor.getString(cursor.getColumnIndex("checkPartId"));
        dealRoomSubmitHistoryEntity.checkItemId = cursor.getString(cursor.getColumnIndex("checkItemId"));
        dealRoomSubmitHistoryEntity.checkItemDescriptionID = cursor.getString(cursor.getColumnIndex("checkItemDescriptionID"));
        dealRoomSubmitHistoryEntity.urgency = cursor.getString(cursor.getColumnIndex("urgency"));
        dealRoomSubmitHistoryEntity.imgId = cursor.getString(cursor.getColumnIndex("imgId"));
        dealRoomSubmitHistoryEntity.waterNumber = cursor.getString(cursor.getColumnIndex("waterNumber"));
        dealRoomSubmitHistoryEntity.electricNumber = cursor.getString(cursor.getColumnIndex("electricNumber"));
        dealRoomSubmitHistoryEntity.gasNumber = cursor.getString(cursor.getColumnIndex("gasNumber"));
        dealRoomSubmitHistoryEntity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        dealRoomSubmitHistoryEntity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        dealRoomSubmitHistoryEntity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        dealRoomSubmitHistoryEntity.keyNumber = cursor.getString(cursor.getColumnIndex("keyNumber"));
        dealRoomSubmitHistoryEntity.checkProblemType = cursor.getString(cursor.getColumnIndex("checkProblemType"));
        dealRoomSubmitHistoryEntity.childJsonList = cursor.getString(cursor.getColumnIndex("childJsonList"));
        // _id and id are read from two separate columns; neither is derived from the other here.
        dealRoomSubmitHistoryEntity._id = cursor.getString(cursor.getColumnIndex("_id"));
        dealRoomSubmitHistoryEntity.roomModelImageID = cursor.getString(cursor.getColumnIndex("roomModelImageID"));
        dealRoomSubmitHistoryEntity.roomModelImageName = cursor.getString(cursor.getColumnIndex("roomModelImageName"));
        dealRoomSubmitHistoryEntity.roomModelName = cursor.getString(cursor.getColumnIndex("roomModelName"));
        dealRoomSubmitHistoryEntity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        dealRoomSubmitHistoryEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        dealRoomSubmitHistoryEntity.id = cursor.getString(cursor.getColumnIndex("id"));
        dealRoomSubmitHistoryEntity.possessionOrderRecordId = cursor.getString(cursor.getColumnIndex("possessionOrderRecordId"));
        dealRoomSubmitHistoryEntity.supplierID = cursor.getString(cursor.getColumnIndex("supplierID"));
        dealRoomSubmitHistoryEntity.responsibilityUnitID = cursor.getString(cursor.getColumnIndex("responsibilityUnitID"));
        dealRoomSubmitHistoryEntity.roomName = cursor.getString(cursor.getColumnIndex("roomName"));
        dealRoomSubmitHistoryEntity.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        dealRoomSubmitHistoryEntity.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        return dealRoomSubmitHistoryEntity;
    }

    /**
     * Deletes every history row for the given userId regardless of project. A null userId is bound
     * as the text "null" by String.valueOf, so it matches only rows stored with that literal.
     */
    public void deleteByUserId(String userId) {
        String sql = "delete from DealRoomSubmitHistoryEntity where userId=?";
        try {
            // executeRaw runs the statement directly. A SQLException is printed and swallowed, so
            // the caller cannot tell a failed delete from a successful one.
            this.dao.executeRaw(sql, String.valueOf(userId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user's history rows as a fresh list. An empty result, a null cursor and any
     * exception all produce a new empty list, so callers never receive null and cannot tell a
     * failure from having no history.
     */
    public ArrayList<DealRoomSubmitHistoryEntity> queryByUserId(String userId) {
        Cursor cursor = null;
        try {
            // distinct * collapses rows that are identical in every column. order by submitTime
            // desc puts the largest submitTime first, compared the way SQLite stores that column.
            String queryUserIdSQL = "select distinct * from DealRoomSubmitHistoryEntity where userId = ? order by submitTime desc";
            SQLiteDatabase readableDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // The database comes straight from the helper singleton rather than through this.dao,
            // so these reads do not go through ORMLite.
            cursor = readableDatabase.rawQuery(queryUserIdSQL, new String[]{String.valueOf(userId)});
            if (cursor != null) {
                ArrayList<DealRoomSubmitHistoryEntity> arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    arrayList.add(readEntity(cursor));
                }
                if (arrayList.size() > 0) {
                    return arrayList;
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed in finally on every path, including the early return of the
            // filled list.
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * createOrUpdate inserts the entity or updates the stored row with the same id value, as
     * ORMLite decides from the entity's id field. A SQLException is printed and not rethrown.
     */
    public void saveOrUpdate(DealRoomSubmitHistoryEntity dealRoomSubmitHistoryEntity) {
        try {
            this.dao.createOrUpdate(dealRoomSubmitHistoryEntity);
            String str = dealRoomSubmitHistoryEntity.bookZipState;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fields one by one from a pending submission into a new history entity, sharing the
     * same String references. The result is not saved here; callers pass it to saveOrUpdate to
     * persist it. A null argument throws NullPointerException at the first field read.
     */
    public DealRoomSubmitHistoryEntity fromSubmitEntity(DealRoomSubmitEntity dealRoomSubmitEntity) {
        DealRoomSubmitHistoryEntity dealRoomSubmitHistoryEntity = new DealRoomSubmitHistoryEntity();
        dealRoomSubmitHistoryEntity._id = dealRoomSubmitEntity._id;
        dealRoomSubmitHistoryEntity.idAddSubmitType = dealRoomSubmitEntity.idAddSubmitType;
        dealRoomSubmitHistoryEntity.submitType = dealRoomSubmitEntity.submitType;
        dealRoomSubmitHistoryEntity.submitTime = dealRoomSubmitEntity.submitTime;
        dealRoomSubmitHistoryEntity.createTime = dealRoomSubmitEntity.createTime;
        dealRoomSubmitHistoryEntity.ecId = dealRoomSubmitEntity.ecId;
        dealRoomSubmitHistoryEntity.userId = dealRoomSubmitEntity.userId;
        dealRoomSubmitHistoryEntity.projectId = dealRoomSubmitEntity.projectId;
        dealRoomSubmitHistoryEntity.checkBatchID = dealRoomSubmitEntity.checkBatchID;
        dealRoomSubmitHistoryEntity.customerID = dealRoomSubmitEntity.customerID;
        dealRoomSubmitHistoryEntity.customerName = dealRoomSubmitEntity.customerName;
        dealRoomSubmitHistoryEntity.customerPhone = dealRoomSubmitEntity.customerPhone;
        dealRoomSubmitHistoryEntity.waterNumber = dealRoomSubmitEntity.waterNumber;
        dealRoomSubmitHistoryEntity.electricNumber = dealRoomSubmitEntity.electricNumber;
        dealRoomSubmitHistoryEntity.gasNumber = dealRoomSubmitEntity.gasNumber;
        dealRoomSubmitHistoryEntity.waterDegree = dealRoomSubmitEntity.waterDegree;
        dealRoomSubmitHistoryEntity.electricDegree = dealRoomSubmitEntity.electricDegree;
        dealRoomSubmitHistoryEntity.gasDegree = dealRoomSubmitEntity.gasDegree;
        dealRoomSubmitHistoryEntity.description = dealRoomSubmitEntity.description;
        dealRoomSubmitHistoryEntity.roomId = dealRoomSubmitEntity.roomId;
        dealRoomSubmitHistoryEntity.type = dealRoomSubmitEntity.type;
        dealRoomSubmitHistoryEntity.checkRoomId = dealRoomSubmitEntity.checkRoomId;
        dealRoomSubmitHistoryEntity.checkProblemId = dealRoomSubmitEntity.checkProblemId;
        dealRoomSubmitHistoryEntity.cancelReason = dealRoomSubmitEntity.cancelReason;
        dealRoomSubmitHistoryEntity.unDeliveryReason = dealRoomSubmitEntity.unDeliveryReason;
        dealRoomSubmitHistoryEntity.unDeliveryDescription = dealRoomSubmitEntity.unDeliveryDescription;
        dealRoomSubmitHistoryEntity.returnReason = dealRoomSubmitEntity.returnReason;
        dealRoomSubmitHistoryEntity.imgIds = dealRoomSubmitEntity.imgIds;
        dealRoomSubmitHistoryEntity.checkPartId = dealRoomSubmitEntity.checkPartId;
        dealRoomSubmitHistoryEntity.checkItemId = dealRoomSubmitEntity.checkItemId;
        dealRoomSubmitHistoryEntity.checkRoomPartID = dealRoomSubmitEntity.checkRoomPartID;
        dealRoomSubmitHistoryEntity.checkItemDescriptionID = dealRoomSubmitEntity.checkItemDescriptionID;
        // checkItemDescriptionName, checkRoomPartName, checkItemName and several later fields are
        // copied here but are not read back by readEntity, so entities returned by queryByUserId
        // do not carry them.
        dealRoomSubmitHistoryEntity.checkItemDescriptionName = dealRoomSubmitEntity.checkItemDescriptionName;
        dealRoomSubmitHistoryEntity.urgency = dealRoomSubmitEntity.urgency;
        dealRoomSubmitHistoryEntity.imgId = dealRoomSubmitEntity.imgId;
        dealRoomSubmitHistoryEntity.imgPathList = dealRoomSubmitEntity.imgPathList;
        dealRoomSubmitHistoryEntity.imgDataList = dealRoomSubmitEntity.imgDataList;
        dealRoomSubmitHistoryEntity.checkRoomPartName = dealRoomSubmitEntity.checkRoomPartName;
        dealRoomSubmitHistoryEntity.checkItemName = dealRoomSubmitEntity.checkItemName;
        dealRoomSubmitHistoryEntity.status = dealRoomSubmitEntity.status;
        dealRoomSubmitHistoryEntity.keyNumber = dealRoomSubmitEntity.keyNumber;
        dealRoomSubmitHistoryEntity.checkProblemType = dealRoomSubmitEntity.checkProblemType;
        dealRoomSubmitHistoryEntity.childJsonList = dealRoomSubmitEntity.childJsonList;
        dealRoomSubmitHistoryEntity.creator = dealRoomSubmitEntity.creator;
        dealRoomSubmitHistoryEntity.checkDate = dealRoomSubmitEntity.checkDate;
        dealRoomSubmitHistoryEntity.remade = dealRoomSubmitEntity.remade;
        dealRoomSubmitHistoryEntity.roomModelImageID = dealRoomSubmitEntity.roomModelImageID;
        dealRoomSubmitHistoryEntity.roomModelImageName = dealRoomSubmitEntity.roomModelImageName;
        dealRoomSubmitHistoryEntity.roomModelID = dealRoomSubmitEntity.roomModelID;
        dealRoomSubmitHistoryEntity.roomModelName = dealRoomSubmitEntity.roomModelName;
        dealRoomSubmitHistoryEntity.checkBuildingId = dealRoomSubmitEntity.checkBuildingId;
        dealRoomSubmitHistoryEntity.buildingId = dealRoomSubmitEntity.buildingId;
        dealRoomSubmitHistoryEntity.urlList = dealRoomSubmitEntity.urlList;
        dealRoomSubmitHistoryEntity.number = dealRoomSubmitEntity.number;
        dealRoomSubmitHistoryEntity.possessionOrderRecordId = dealRoomSubmitEntity.possessionOrderRecordId;
        dealRoomSubmitHistoryEntity.bookZipState = dealRoomSubmitEntity.bookZipState;
        dealRoomSubmitHistoryEntity.processInfo = dealRoomSubmitEntity.processInfo;
        dealRoomSubmitHistoryEntity.id = dealRoomSubmitEntity.id;
        dealRoomSubmitHistoryEntity.supplierID = dealRoomSubmitEntity.supplierID;
        dealRoomSubmitHistoryEntity.responsibilityUnitID = dealRoomSubmitEntity.responsibilityUnitID;
        dealRoomSubmitHistoryEntity.supplierName = dealRoomSubmitEntity.supplierName;
        dealRoomSubmitHistoryEntity.responsibilityUnitName = dealRoomSubmitEntity.responsibilityUnitName;
        dealRoomSubmitHistoryEntity.roomName = dealRoomSubmitEntity.roomName;
        // Every field is assigned directly, so a field left null on the submission stays null on
        // the history entity.
        return dealRoomSubmitHistoryEntity;
    }
}
