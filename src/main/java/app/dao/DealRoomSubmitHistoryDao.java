package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Local history of deal-room submissions, kept in table DealRoomSubmitHistoryEntity with a String
 * primary key and read back per user.
 */
public class DealRoomSubmitHistoryDao extends BaseDao<DealRoomSubmitHistoryEntity, String> {
    public DealRoomSubmitHistoryDao() {
        super(HousekeeperDbHelper.getInstance(), "DealRoomSubmitHistoryEntity", DealRoomSubmitHistoryEntity.class);
    }

    /**
     * Maps the current cursor row to a new entity. Every column named here must be in the result
     * set: for an absent name getColumnIndex returns -1 and the read fails, which in queryByUserId
     * ends in an empty list.
     */
    public final DealRoomSubmitHistoryEntity readEntity(Cursor query) {
        // The fields set here are only those with a matching column, so a field added to the
        // entity stays unset on read until it is added below.
        DealRoomSubmitHistoryEntity dealRoomSubmitHistoryEntity = new DealRoomSubmitHistoryEntity();
        dealRoomSubmitHistoryEntity.idAddSubmitType = query.getString(query.getColumnIndex("idAddSubmitType"));
        dealRoomSubmitHistoryEntity.submitType = query.getString(query.getColumnIndex("submitType"));
        dealRoomSubmitHistoryEntity.submitTime = query.getString(query.getColumnIndex("submitTime"));
        dealRoomSubmitHistoryEntity.ecId = query.getString(query.getColumnIndex("ecId"));
        dealRoomSubmitHistoryEntity.userId = query.getString(query.getColumnIndex("userId"));
        dealRoomSubmitHistoryEntity.projectId = query.getString(query.getColumnIndex("projectId"));
        dealRoomSubmitHistoryEntity.checkBatchID = query.getString(query.getColumnIndex("checkBatchID"));
        dealRoomSubmitHistoryEntity.customerID = query.getString(query.getColumnIndex("customerID"));
        dealRoomSubmitHistoryEntity.customerName = query.getString(query.getColumnIndex("customerName"));
        dealRoomSubmitHistoryEntity.customerPhone = query.getString(query.getColumnIndex("customerPhone"));
        dealRoomSubmitHistoryEntity.waterDegree = query.getString(query.getColumnIndex("waterDegree"));
        dealRoomSubmitHistoryEntity.electricDegree = query.getString(query.getColumnIndex("electricDegree"));
        dealRoomSubmitHistoryEntity.gasDegree = query.getString(query.getColumnIndex("gasDegree"));
        dealRoomSubmitHistoryEntity.description = query.getString(query.getColumnIndex("description"));
        dealRoomSubmitHistoryEntity.roomId = query.getString(query.getColumnIndex("roomId"));
        dealRoomSubmitHistoryEntity.type = query.getString(query.getColumnIndex("type"));
        dealRoomSubmitHistoryEntity.checkRoomId = query.getString(query.getColumnIndex("checkRoomId"));
        dealRoomSubmitHistoryEntity.checkProblemId = query.getString(query.getColumnIndex("checkProblemId"));
        dealRoomSubmitHistoryEntity.cancelReason = query.getString(query.getColumnIndex("cancelReason"));
        dealRoomSubmitHistoryEntity.unDeliveryReason = query.getString(query.getColumnIndex("unDeliveryReason"));
        dealRoomSubmitHistoryEntity.unDeliveryDescription = query.getString(query.getColumnIndex("unDeliveryDescription"));
        dealRoomSubmitHistoryEntity.returnReason = query.getString(query.getColumnIndex("returnReason"));
        dealRoomSubmitHistoryEntity.imgIds = query.getString(query.getColumnIndex("imgIds"));
        dealRoomSubmitHistoryEntity.checkRoomPartID = query.getString(query.getColumnIndex("checkRoomPartID"));
        dealRoomSubmitHistoryEntity.checkPartId = query.getString(query.getColumnIndex("checkPartId"));
        dealRoomSubmitHistoryEntity.checkItemId = query.getString(query.getColumnIndex("checkItemId"));
        dealRoomSubmitHistoryEntity.checkItemDescriptionID = query.getString(query.getColumnIndex("checkItemDescriptionID"));
        dealRoomSubmitHistoryEntity.urgency = query.getString(query.getColumnIndex("urgency"));
        dealRoomSubmitHistoryEntity.imgId = query.getString(query.getColumnIndex("imgId"));
        dealRoomSubmitHistoryEntity.waterNumber = query.getString(query.getColumnIndex("waterNumber"));
        dealRoomSubmitHistoryEntity.electricNumber = query.getString(query.getColumnIndex("electricNumber"));
        dealRoomSubmitHistoryEntity.gasNumber = query.getString(query.getColumnIndex("gasNumber"));
        dealRoomSubmitHistoryEntity.imgDataList = query.getString(query.getColumnIndex("imgDataList"));
        dealRoomSubmitHistoryEntity.imgPathList = query.getString(query.getColumnIndex("imgPathList"));
        dealRoomSubmitHistoryEntity.createTime = query.getString(query.getColumnIndex("createTime"));
        dealRoomSubmitHistoryEntity.keyNumber = query.getString(query.getColumnIndex("keyNumber"));
        dealRoomSubmitHistoryEntity.checkProblemType = query.getString(query.getColumnIndex("checkProblemType"));
        dealRoomSubmitHistoryEntity.childJsonList = query.getString(query.getColumnIndex("childJsonList"));
        // The _id column holds the same value that fromSubmitEntity copies from the submission.
        dealRoomSubmitHistoryEntity._id = query.getString(query.getColumnIndex("_id"));
        dealRoomSubmitHistoryEntity.roomModelImageID = query.getString(query.getColumnIndex("roomModelImageID"));
        dealRoomSubmitHistoryEntity.roomModelImageName = query.getString(query.getColumnIndex("roomModelImageName"));
        dealRoomSubmitHistoryEntity.roomModelName = query.getString(query.getColumnIndex("roomModelName"));
        dealRoomSubmitHistoryEntity.urlList = query.getString(query.getColumnIndex("urlList"));
        dealRoomSubmitHistoryEntity.number = query.getString(query.getColumnIndex("number"));
        dealRoomSubmitHistoryEntity.id = query.getString(query.getColumnIndex("id"));
        dealRoomSubmitHistoryEntity.possessionOrderRecordId = query.getString(query.getColumnIndex("possessionOrderRecordId"));
        dealRoomSubmitHistoryEntity.supplierID = query.getString(query.getColumnIndex("supplierID"));
        dealRoomSubmitHistoryEntity.responsibilityUnitID = query.getString(query.getColumnIndex("responsibilityUnitID"));
        dealRoomSubmitHistoryEntity.roomName = query.getString(query.getColumnIndex("roomName"));
        dealRoomSubmitHistoryEntity.bookZipState = query.getString(query.getColumnIndex("bookZipState"));
        dealRoomSubmitHistoryEntity.processInfo = query.getString(query.getColumnIndex("processInfo"));
        return dealRoomSubmitHistoryEntity;
    }

    /**
     * Removes every history row of the given user. SQL errors are printed and not rethrown, so
     * callers cannot tell whether the delete ran.
     */
    public void deleteByUserId(String str) {
        String str2 = "delete from DealRoomSubmitHistoryEntity where userId=?";
        try {
            // String.valueOf turns a null user id into the text "null", so a null argument matches
            // only rows whose userId is that text, not rows with a NULL userId.
            this.dao.executeRaw(str2, String.valueOf(str));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user's history with the newest submitTime first. The result is never null: no
     * match, a null cursor or any exception all give an empty list.
     */
    public ArrayList<DealRoomSubmitHistoryEntity> queryByUserId(String str) {
        Cursor query = null;
        try {
            // submitTime is read as a string, so the order is by text. For example, "2024-05-01
            // 09:00" sorts after "2024-04-30 23:59" only because both use the same fixed-width
            // layout.
            String queryUserIdSQL = "select distinct * from DealRoomSubmitHistoryEntity where userId = ? order by submitTime desc";
            SQLiteDatabase readableDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // As in deleteByUserId, a null user id is bound as the text "null".
            query = readableDatabase.rawQuery(queryUserIdSQL, new String[]{String.valueOf(str)});
            if (query != null) {
                ArrayList<DealRoomSubmitHistoryEntity> arrayList = new ArrayList<>();
                // Each row becomes a new entity. Duplicate rows are already removed by the
                // distinct in the query.
                while (query.moveToNext()) {
                    arrayList.add(readEntity(query));
                }
                if (arrayList.size() > 0) {
                    return arrayList;
                }
            }
        } catch (Exception unused) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Inserts the entity, or updates the row with the same id if one exists. An SQL error is
     * printed and the entity is not saved.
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
     * Builds a history record from a pending submission, field by field. The source is not
     * changed, and the new record holds the same field references. A field added to both classes
     * must also be copied here, or the history copy leaves it unset.
     */
    public DealRoomSubmitHistoryEntity fromSubmitEntity(DealRoomSubmitEntity dealRoomSubmitEntity) {
        DealRoomSubmitHistoryEntity dealRoomSubmitHistoryEntity = new DealRoomSubmitHistoryEntity();
        // The history copy keeps the submission's _id, so saving it again with saveOrUpdate
        // updates that row rather than adding a second one.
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
        return dealRoomSubmitHistoryEntity;
    }
}
