/*
 * Reads and writes rows of the DealRoomSubmitEntity table in the shared HousekeeperDbHelper
 * database. Queries are raw SQL filtered by user, batch, room, project, type and a submitType
 * pattern, and each row is mapped by one of two cursor readers. Return submits keep their problems
 * as a JSON array in childJsonList; loadReturnedProblemDetails fetches those submits and turns
 * each array element into a CheckProblemDetailEntity through buildCheckProblemFromJson. Lookups
 * never return null: list queries end in an empty list and single finds in a blank entity when
 * nothing matches or a query throws. Writes go through the inherited dao in saveSubmit.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The generic arguments give BaseDao DealRoomSubmitEntity as its entity type and String as its key
 * type. The queries in this class do not go through that dao: they run raw SQL on the readable
 * database. Only saveSubmit writes through the dao.
 */
public class DealRoomSubmitDao extends BaseDao<DealRoomSubmitEntity, String> {

    /**
     * Passes the app-wide HousekeeperDbHelper instance, the table name and the entity class up to
     * BaseDao. The table name "DealRoomSubmitEntity" is also written literally in every SQL string
     * below, so a rename has to change all of them together.
     */
    public DealRoomSubmitDao() {
        super(HousekeeperDbHelper.getInstance(), "DealRoomSubmitEntity", DealRoomSubmitEntity.class);
    }

    /**
     * 把Cursor中的数据解析到DealRoomSubmitEntity中
     */
    public final DealRoomSubmitEntity readDealRoomSubmit(Cursor cursor) {
        // Copies 49 columns one to one into fields of the same name, each read with getString. A
        // SQL NULL column therefore gives a null field, and values stored as numbers come back as
        // text. The cursor must already sit on a row; this method does not move it, so callers
        // advance it with moveToNext first. Every listed column must be present in the result,
        // since getColumnIndex gives -1 for a name it cannot find.
        DealRoomSubmitEntity dealRoomSubmitEntity = new DealRoomSubmitEntity();
        dealRoomSubmitEntity.idAddSubmitType = cursor.getString(cursor.getColumnIndex("idAddSubmitType"));
        dealRoomSubmitEntity.submitType = cursor.getString(cursor.getColumnIndex("submitType"));
        dealRoomSubmitEntity.submitTime = cursor.getString(cursor.getColumnIndex("submitTime"));
        dealRoomSubmitEntity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        dealRoomSubmitEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        dealRoomSubmitEntity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        dealRoomSubmitEntity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        dealRoomSubmitEntity.customerID = cursor.getString(cursor.getColumnIndex("customerID"));
        dealRoomSubmitEntity.customerName = cursor.getString(cursor.getColumnIndex("customerName"));
        dealRoomSubmitEntity.customerPhone = cursor.getString(cursor.getColumnIndex("customerPhone"));
        dealRoomSubmitEntity.waterDegree = cursor.getString(cursor.getColumnIndex("waterDegree"));
        dealRoomSubmitEntity.electricDegree = cursor.getString(cursor.getColumnIndex("electricDegree"));
        dealRoomSubmitEntity.gasDegree = cursor.getString(cursor.getColumnIndex("gasDegree"));
        dealRoomSubmitEntity.description = cursor.getString(cursor.getColumnIndex("description"));
        dealRoomSubmitEntity.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        dealRoomSubmitEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        dealRoomSubmitEntity.checkRoomId = cursor.getString(cursor.getColumnIndex("checkRoomId"));
        dealRoomSubmitEntity.checkProblemId = cursor.getString(cursor.getColumnIndex("checkProblemId"));
        dealRoomSubmitEntity.cancelReason = cursor.getString(cursor.getColumnIndex("cancelReason"));
        dealRoomSubmitEntity.unDeliveryReason = cursor.getString(cursor.getColumnIndex("unDeliveryReason"));
        dealRoomSubmitEntity.unDeliveryDescription = cursor.getString(cursor.getColumnIndex("unDeliveryDescription"));
        dealRoomSubmitEntity.returnReason = cursor.getString(cursor.getColumnIndex("returnReason"));
        dealRoomSubmitEntity.imgIds = cursor.getString(cursor.getColumnIndex("imgIds"));
        dealRoomSubmitEntity.checkRoomPartID = cursor.getString(cursor.getColumnIndex("checkRoomPartID"));
        dealRoomSubmitEntity.checkPartId = cursor.getString(cursor.getColumnIndex("checkPartId"));
        dealRoomSubmitEntity.checkItemId = cursor.getString(cursor.getColumnIndex("checkItemId"));
        dealRoomSubmitEntity.checkItemDescriptionID = cursor.getString(cursor.getColumnIndex("checkItemDescriptionID"));
        dealRoomSubmitEntity.urgency = cursor.getString(cursor.getColumnIndex("urgency"));
        dealRoomSubmitEntity.imgId = cursor.getString(cursor.getColumnIndex("imgId"));
        dealRoomSubmitEntity.waterNumber = cursor.getString(cursor.getColumnIndex("waterNumber"));
        dealRoomSubmitEntity.electricNumber = cursor.getString(cursor.getColumnIndex("electricNumber"));
        dealRoomSubmitEntity.gasNumber = cursor.getString(cursor.getColumnIndex("gasNumber"));
        dealRoomSubmitEntity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        dealRoomSubmitEntity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        dealRoomSubmitEntity.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        dealRoomSubmitEntity.keyNumber = cursor.getString(cursor.getColumnIndex("keyNumber"));
        dealRoomSubmitEntity.checkProblemType = cursor.getString(cursor.getColumnIndex("checkProblemType"));
        dealRoomSubmitEntity.childJsonList = cursor.getString(cursor.getColumnIndex("childJsonList"));
        dealRoomSubmitEntity._id = cursor.getString(cursor.getColumnIndex("_id"));
        dealRoomSubmitEntity.roomModelImageID = cursor.getString(cursor.getColumnIndex("roomModelImageID"));
        dealRoomSubmitEntity.roomModelImageName = cursor.getString(cursor.getColumnIndex("roomModelImageName"));
        dealRoomSubmitEntity.roomModelName = cursor.getString(cursor.getColumnIndex("roomModelName"));
        dealRoomSubmitEntity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        dealRoomSubmitEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        dealRoomSubmitEntity.id = cursor.getString(cursor.getColumnIndex("id"));
        dealRoomSubmitEntity.possessionOrderRecordId = cursor.getString(cursor.getColumnIndex("possessionOrderRecordId"));
        dealRoomSubmitEntity.supplierID = cursor.getString(cursor.getColumnIndex("supplierID"));
        dealRoomSubmitEntity.responsibilityUnitID = cursor.getString(cursor.getColumnIndex("responsibilityUnitID"));
        dealRoomSubmitEntity.roomName = cursor.getString(cursor.getColumnIndex("roomName"));
        return dealRoomSubmitEntity;
    }

    /**
     * 把Cursor中的数据解析到CheckProblemDetailEntity中
     */
    public final CheckProblemDetailEntity readCheckProblemDetail(Cursor cursor) {
        // Unlike readDealRoomSubmit, each column is copied only when it is not NULL. A NULL leaves
        // the field at whatever value a new CheckProblemDetailEntity starts with. Every named
        // column must still exist in the cursor, because isNull is called with the looked-up index
        // for each one.
        CheckProblemDetailEntity checkProblemDetailEntity = new CheckProblemDetailEntity();
        if (!cursor.isNull(cursor.getColumnIndex("number")))
            checkProblemDetailEntity.number = cursor.getString(cursor.getColumnIndex("number"));
        if (!cursor.isNull(cursor.getColumnIndex("rectificationTime")))
            checkProblemDetailEntity.rectificationTime = cursor.getString(cursor.getColumnIndex("rectificationTime"));
        if (!cursor.isNull(cursor.getColumnIndex("recheckResult")))
            checkProblemDetailEntity.recheckResult = cursor.getString(cursor.getColumnIndex("recheckResult"));
        // The stored checkProblemId column is written into the detail's id field. A detail read
        // this way therefore carries the problem's id, not the row's own id column.
        if (!cursor.isNull(cursor.getColumnIndex("checkProblemId")))
            checkProblemDetailEntity.id = cursor.getString(cursor.getColumnIndex("checkProblemId"));
        if (!cursor.isNull(cursor.getColumnIndex("submitType")))
            checkProblemDetailEntity.submitType = cursor.getString(cursor.getColumnIndex("submitType"));
        if (!cursor.isNull(cursor.getColumnIndex("checkRoomID")))
            checkProblemDetailEntity.checkRoomID = cursor.getString(cursor.getColumnIndex("checkRoomID"));
        if (!cursor.isNull(cursor.getColumnIndex("description")))
            checkProblemDetailEntity.description = cursor.getString(cursor.getColumnIndex("description"));
        if (!cursor.isNull(cursor.getColumnIndex("status")))
            checkProblemDetailEntity.status = cursor.getString(cursor.getColumnIndex("status"));
        if (!cursor.isNull(cursor.getColumnIndex("checkPartID")))
            checkProblemDetailEntity.checkPartID = cursor.getString(cursor.getColumnIndex("checkPartID"));
        if (!cursor.isNull(cursor.getColumnIndex("checkPartName")))
            checkProblemDetailEntity.checkPartName = cursor.getString(cursor.getColumnIndex("checkPartName"));
        if (!cursor.isNull(cursor.getColumnIndex("checkItemID")))
            checkProblemDetailEntity.checkItemID = cursor.getString(cursor.getColumnIndex("checkItemID"));
        if (!cursor.isNull(cursor.getColumnIndex("checkItemName")))
            checkProblemDetailEntity.checkItemName = cursor.getString(cursor.getColumnIndex("checkItemName"));
        if (!cursor.isNull(cursor.getColumnIndex("remade")))
            checkProblemDetailEntity.remade = cursor.getString(cursor.getColumnIndex("remade"));
        if (!cursor.isNull(cursor.getColumnIndex("projectId")))
            checkProblemDetailEntity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        if (!cursor.isNull(cursor.getColumnIndex("ecId")))
            checkProblemDetailEntity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        if (!cursor.isNull(cursor.getColumnIndex("userId")))
            checkProblemDetailEntity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        if (!cursor.isNull(cursor.getColumnIndex("imgDataList")))
            checkProblemDetailEntity.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
        if (!cursor.isNull(cursor.getColumnIndex("imgPathList")))
            checkProblemDetailEntity.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
        if (!cursor.isNull(cursor.getColumnIndex("urlList")))
            checkProblemDetailEntity.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
        if (!cursor.isNull(cursor.getColumnIndex("checkBatchID")))
            checkProblemDetailEntity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        if (!cursor.isNull(cursor.getColumnIndex("checkBuildingId")))
            checkProblemDetailEntity.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        if (!cursor.isNull(cursor.getColumnIndex("buildingId")))
            checkProblemDetailEntity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        if (!cursor.isNull(cursor.getColumnIndex("roomId")))
            checkProblemDetailEntity.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        if (!cursor.isNull(cursor.getColumnIndex("type")))
            checkProblemDetailEntity.type = cursor.getString(cursor.getColumnIndex("type"));
        // _id keeps its own name, separate from the id filled from checkProblemId above.
        if (!cursor.isNull(cursor.getColumnIndex("_id")))
            checkProblemDetailEntity._id = cursor.getString(cursor.getColumnIndex("_id"));
        if (!cursor.isNull(cursor.getColumnIndex("checkRoomPartName")))
            checkProblemDetailEntity.checkRoomPartName = cursor.getString(cursor.getColumnIndex("checkRoomPartName"));
        if (!cursor.isNull(cursor.getColumnIndex("checkItemDescriptionName")))
            checkProblemDetailEntity.checkItemDescriptionName = cursor.getString(cursor.getColumnIndex("checkItemDescriptionName"));
        if (!cursor.isNull(cursor.getColumnIndex("creator")))
            checkProblemDetailEntity.creator = cursor.getString(cursor.getColumnIndex("creator"));
        if (!cursor.isNull(cursor.getColumnIndex("checkItemDescriptionID")))
            checkProblemDetailEntity.checkItemDescriptionID = cursor.getString(cursor.getColumnIndex("checkItemDescriptionID"));
        if (!cursor.isNull(cursor.getColumnIndex("roomModelName")))
            checkProblemDetailEntity.roomModelName = cursor.getString(cursor.getColumnIndex("roomModelName"));
        if (!cursor.isNull(cursor.getColumnIndex("checkDate")))
            checkProblemDetailEntity.checkDate = cursor.getString(cursor.getColumnIndex("checkDate"));
        if (!cursor.isNull(cursor.getColumnIndex("roomModelImageID")))
            checkProblemDetailEntity.roomModelImageID = cursor.getString(cursor.getColumnIndex("roomModelImageID"));
        if (!cursor.isNull(cursor.getColumnIndex("roomModelImageName")))
            checkProblemDetailEntity.roomModelImageName = cursor.getString(cursor.getColumnIndex("roomModelImageName"));
        return checkProblemDetailEntity;
    }

    /**
     * 交房返修
     *
     * @param checkBatchId    批次ID
     * @param roomId          房间单元ID
     */
    public final ArrayList<DealRoomSubmitEntity> queryReturnSubmits(String checkBatchId, String roomId, String ecId, String userId, String checkBuildingId, String projectId, String type) {
        // Opening the database, running the query and reading rows all sit inside this try. Any
        // exception is caught and control falls through to the final empty list, so the method
        // never returns null.
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // The filter matches batch, room, user, project and type exactly. The submitType LIKE
            // has % on both sides, so it accepts any value that contains
            // ReturnCheckProblemSubmitEntity anywhere, and SQLite's LIKE ignores ASCII case.
            String sql = "select distinct * from DealRoomSubmitEntity where checkBatchID = ? and roomId = ?"
                    + " and userId = ?"
                    + " and projectId = ?"
                    + " and type = ?"
                    + " and submitType like '%ReturnCheckProblemSubmitEntity%'";
            // Each argument passes through String.valueOf, so a null argument is bound as the text
            // "null" and matches only rows holding that text, never SQL NULL. The array order must
            // follow the placeholders. The try-with-resources closes the cursor on every path,
            // including the early return inside it.
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(checkBatchId), String.valueOf(roomId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)})) {
            if (cursor != null) {
                ArrayList<DealRoomSubmitEntity> list = new ArrayList<>();
                // A fresh cursor starts before the first row, so this loop visits each matching
                // row once, in the order SQLite returns them.
                while (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    list.add(entity);
                }
                // An empty result falls through to the final return, which also yields an empty
                // list.
                if (list.size() > 0)
                    return list;
            }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 房间质检问题
     */
    public ArrayList<CheckProblemDetailEntity> queryCheckProblemDetails(String checkBatchId, String roomId, String ecId, String userId,
                                                                        String checkBuildingId, String projectId, String type) {

        // Uses the same catch-and-fall-through shape as queryReturnSubmits: any failure ends in an
        // empty list rather than null.
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // The pattern 'CheckProblemSubmitEntity%' only matches values that begin with that
            // text. A submitType of ReturnCheckProblemSubmitEntity is therefore left out here even
            // though it contains the same words. This prefix pattern versus the infix pattern of
            // the return queries keeps the two families of rows apart.
            String sql = "select distinct * from DealRoomSubmitEntity where checkBatchID = ? and roomId = ?"
                    + " and userId = ?"
                    + " and projectId = ?"
                    + " and type = ?"
                    + " and submitType like 'CheckProblemSubmitEntity%'";
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(checkBatchId), String.valueOf(roomId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)})) {
            if (cursor != null) {
                ArrayList<CheckProblemDetailEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Rows are read with readCheckProblemDetail, so each result carries only the
                    // columns that reader maps, with checkProblemId as its id.
                    CheckProblemDetailEntity entity = readCheckProblemDetail(cursor);
                    list.add(entity);
                }
                if (list.size() > 0)
                    return list;
            }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 根据checkProblemId查找问题验收
     */
    public DealRoomSubmitEntity findCheckProblemSubmit(String checkBatchId, String roomId, String checkProblemId, String ecId, String userId,
                                                       String checkBuildingId, String projectId, String type) {
        // Any exception is swallowed here as well, and the method then returns a blank entity.
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // Uses the same filter as queryCheckProblemDetails plus an exact checkProblemId, so at
            // most one problem submit is expected.
            String sql = "select distinct * from DealRoomSubmitEntity where checkBatchID = ? and roomId = ?"
                    + " and checkProblemId = ?"
                    + " and userId = ?"
                    + " and projectId = ?"
                    + " and type = ?"
                    + " and submitType like 'CheckProblemSubmitEntity%'";
            // The six values are bound in placeholder order: batch, room, checkProblemId, user,
            // project, type.
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(checkBatchId), String.valueOf(roomId),
                    String.valueOf(checkProblemId), String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)})) {
            if (cursor != null) {
                // The first moveToNext lands on the first row. If several rows match, only that
                // one is read and the rest are ignored.
                if (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    return entity;
                }
            }
            }
        } catch (Exception e) {
        }
        // When nothing matches or the query throws, a new, empty DealRoomSubmitEntity comes back
        // instead of null. Callers tell a miss from a hit by looking at its fields.
        return new DealRoomSubmitEntity();
    }

    /**
     * 根据childJsonList查找返修提交，找不到时返回空实体
     */
    public DealRoomSubmitEntity findReturnSubmitByChildJson(String checkBatchId, String roomId, String childJsonList, String ecId, String userId,
                                                            String checkBuildingId, String projectId, String type) {
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // childJsonList is compared with =, so the stored JSON text must equal the argument
            // character for character. The same content with different key order or spacing does
            // not match.
            String sql = "select distinct * from DealRoomSubmitEntity where checkBatchID = ? and roomId = ?"
                    + " and childJsonList = ?"
                    + " and userId = ?"
                    + " and projectId = ?"
                    + " and type = ?"
                    + " and submitType like '%ReturnCheckProblemSubmitEntity%'";
            // As elsewhere, a null childJsonList argument is bound as the text "null", never as
            // SQL NULL.
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(checkBatchId), String.valueOf(roomId),
                    String.valueOf(childJsonList), String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)})) {
            if (cursor != null) {
                // The loop body returns on its first pass, so it behaves like an if: only the
                // first matching row is read.
                while (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    return entity;
                }
            }
            }
        } catch (Exception e) {
        }
        // Returns a blank entity rather than null for no match or a failed query, the same as
        // findCheckProblemSubmit.
        return new DealRoomSubmitEntity();
    }

    /**
     * 把returnCheckProblemSubmit返修里面的child表里面的问题转换成CheckProblemDetailEntity
     */
    public ArrayList<CheckProblemDetailEntity> loadReturnedProblemDetails(String checkBatchId, String checkBuildingId, String buildingId, String roomId, String ecId, String userId,
                                                                          String checkRoomId, String projectId, String type) {
        // Loads every matching return submit first. If that query finds nothing or fails, it
        // returns an empty list, and this method then returns an empty details list.
        ArrayList<DealRoomSubmitEntity> list = queryReturnSubmits(checkBatchId, roomId, ecId, userId, checkRoomId, projectId, type);
        ArrayList<CheckProblemDetailEntity> details = new ArrayList<>();
        for (DealRoomSubmitEntity entity : list) {
            // Submits whose childJsonList MaxLengthWatcher.isEmptyValue reports as empty add no
            // details.
            if (!MaxLengthWatcher.isEmptyValue(entity.childJsonList)) {
                // parseArray is not inside any try here, so malformed JSON in a stored row throws
                // out of this method to the caller.
                JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(entity.childJsonList);
                // Each array element becomes one detail, kept in order. For example, two submits
                // holding arrays of 2 and 3 problems give 5 details, with the first submit's 2
                // coming first.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Batch, building, room, user, project and type come from this method's own
                    // arguments, not from the stored row. The submit supplies childJsonList and
                    // number, and the JSON element supplies the rest.
                    CheckProblemDetailEntity detail = buildCheckProblemFromJson(checkBatchId, checkBuildingId, buildingId, roomId, ecId, userId, projectId, type, entity, jsonObject);
                    details.add(detail);
                }
            }
        }

        return details;
    }

    /**
     * 用返修提交和其child中的一项问题构建CheckProblemDetailEntity
     */
    public CheckProblemDetailEntity buildCheckProblemFromJson(final String checkBatchId, String checkBuildingId, String buildingId, String roomId, String ecId, String userId,
                                                              String projectId, String type, DealRoomSubmitEntity entity, JSONObject jsonObject) {
        // Caller-given context is filled first, then the JSON element's keys. A key in the element
        // can therefore override only the fields it names.
        CheckProblemDetailEntity checkProblemEntity = new CheckProblemDetailEntity();
        // This default marks the detail as a return problem. It is replaced further down only if
        // the element has its own submitType key.
        checkProblemEntity.submitType = "ReturnCheckProblemSubmitEntity";
        // Every detail built from one submit shares that submit's full childJsonList text. That is
        // the value findReturnSubmitByChildJson compares against.
        checkProblemEntity.childJsonList = entity.childJsonList;
        checkProblemEntity.checkBatchID = checkBatchId;
        checkProblemEntity.checkBuildingId = checkBuildingId;
        checkProblemEntity.buildingId = buildingId;
        checkProblemEntity.roomId = roomId;
        checkProblemEntity.type = type;
        checkProblemEntity.ecId = ecId;
        checkProblemEntity.userId = userId;
        checkProblemEntity.projectId = projectId;
        // number is taken from the parent submit, so all details of one submit share it.
        checkProblemEntity.number = entity.number;
        // Each key is copied only when present. A key that is present with a JSON null sets the
        // field to null, while a missing key leaves the field as it was.
        if (jsonObject.containsKey("creator")) checkProblemEntity.creator = jsonObject.getString("creator");
        if (jsonObject.containsKey("remade")) checkProblemEntity.remade = jsonObject.getString("remade");
        if (jsonObject.containsKey("checkDate")) checkProblemEntity.checkDate = jsonObject.getString("checkDate");
        if (jsonObject.containsKey("status")) checkProblemEntity.status = jsonObject.getString("status");
        if (jsonObject.containsKey("checkItemDescriptionName"))
            checkProblemEntity.checkItemDescriptionName = jsonObject.getString("checkItemDescriptionName");
        // When the element carries submitType, it replaces the ReturnCheckProblemSubmitEntity
        // default set above.
        if (jsonObject.containsKey("submitType"))
            checkProblemEntity.submitType = jsonObject.getString("submitType");
        if (jsonObject.containsKey("createTime"))
            checkProblemEntity.createTime = jsonObject.getString("createTime");
        // id comes from the JSON element, so each detail gets the child problem's id, not the
        // submit's.
        if (jsonObject.containsKey("id")) checkProblemEntity.id = jsonObject.getString("id");
        if (jsonObject.containsKey("roomModelImageID"))
            checkProblemEntity.roomModelImageID = jsonObject.getString("roomModelImageID");
        if (jsonObject.containsKey("roomModelImageName"))
            checkProblemEntity.roomModelImageName = jsonObject.getString("roomModelImageName");
        // Several keys differ from the field names they fill: roomModelId fills roomModelID,
        // checkRoomPartId fills checkRoomPartID, checkPartId fills checkPartID, woPartId fills
        // checkItemID and checkItemDescriptionId fills checkItemDescriptionID. Renaming a key on
        // either side breaks the mapping silently, because containsKey then returns false.
        if (jsonObject.containsKey("roomModelId"))
            checkProblemEntity.roomModelID = jsonObject.getString("roomModelId");
        if (jsonObject.containsKey("roomModelName"))
            checkProblemEntity.roomModelName = jsonObject.getString("roomModelName");
        if (jsonObject.containsKey("checkRoomPartId"))
            checkProblemEntity.checkRoomPartID = jsonObject.getString("checkRoomPartId");
        if (jsonObject.containsKey("checkPartId"))
            checkProblemEntity.checkPartID = jsonObject.getString("checkPartId");
        if (jsonObject.containsKey("checkRoomPartName"))
            checkProblemEntity.checkRoomPartName = jsonObject.getString("checkRoomPartName");
        if (jsonObject.containsKey("woPartId"))
            checkProblemEntity.checkItemID = jsonObject.getString("woPartId");
        if (jsonObject.containsKey("checkItemName"))
            checkProblemEntity.checkItemName = jsonObject.getString("checkItemName");
        if (jsonObject.containsKey("checkItemDescriptionId"))
            checkProblemEntity.checkItemDescriptionID = jsonObject.getString("checkItemDescriptionId");
        if (jsonObject.containsKey("urgency"))
            checkProblemEntity.urgency = jsonObject.getString("urgency");
        if (jsonObject.containsKey("checkProblemType"))
            checkProblemEntity.checkProblemType = jsonObject.getString("checkProblemType");
        if (jsonObject.containsKey("description"))
            checkProblemEntity.description = jsonObject.getString("description");
        if (jsonObject.containsKey("imgPathList"))
            checkProblemEntity.imgPathList = jsonObject.getString("imgPathList");
        if (jsonObject.containsKey("_id")) checkProblemEntity._id = jsonObject.getString("_id");
        if (jsonObject.containsKey("supplierID")) checkProblemEntity.supplierID = jsonObject.getString("supplierID");
        if (jsonObject.containsKey("responsibilityUnitID"))
            checkProblemEntity.responsibilityUnitID = jsonObject.getString("responsibilityUnitID");
        if (jsonObject.containsKey("supplierName")) checkProblemEntity.supplierName = jsonObject.getString("supplierName");
        if (jsonObject.containsKey("responsibilityUnitName"))
            checkProblemEntity.responsibilityUnitName = jsonObject.getString("responsibilityUnitName");
        return checkProblemEntity;
    }

    /**
     * Returns every row stored for the user across all batches, rooms and types, in cursor order.
     * It returns an empty list when there are none or the query fails.
     */
    public ArrayList<DealRoomSubmitEntity> listByUserId(String userId) {
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            String sql = "select distinct * from DealRoomSubmitEntity where userId = ?";
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(userId)})) {
            if (cursor != null) {
                ArrayList<DealRoomSubmitEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    list.add(entity);
                }
                if (list.size() > 0)
                    return list;
            }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Finds one row by idAddSubmitType for the given user. It returns the first match, or a blank
     * entity on a miss or a failure.
     */
    public DealRoomSubmitEntity findByAddSubmitType(String idAddSubmitType, String userId) {
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            String sql = "select distinct * from DealRoomSubmitEntity where userId = ?" +
                    " and idAddSubmitType = ?";
            // The binding order is userId first and idAddSubmitType second, following the
            // placeholders. This is the reverse of the parameter order.
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(idAddSubmitType)})) {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    return entity;
                }
            }
            }
        } catch (Exception e) {
        }
        return new DealRoomSubmitEntity();
    }

    /**
     * 根据批次id和楼栋id查询submit
     */
    public ArrayList<DealRoomSubmitEntity> listByBatchAndBuilding(String checkBatchId, String buildingId, String userId) {
        // Lists a user's submits for one batch and building. It returns an empty list, never null,
        // when nothing matches or the query fails.
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            // The filter uses the buildingId column, not checkBuildingId.
            String sql = "select distinct * from DealRoomSubmitEntity where userId = ?" +
                    " and checkBatchID = ? " +
                    "and buildingId = ?";
            // The values are bound as user, batch, building to follow the placeholders, which
            // differs from the parameter order of batch, building, user.
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(checkBatchId),
                    String.valueOf(buildingId)})) {
            if (cursor != null) {
                ArrayList<DealRoomSubmitEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    list.add(entity);
                }
                if (list.size() > 0)
                    return list;
            }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Writes the entity through dao. Only java.sql.SQLException is caught and printed, so
     * runtime exceptions reach the caller.
     */
    public void saveSubmit(DealRoomSubmitEntity entity) {
        try {
            dao.createOrUpdate(entity);
            String bookZipState = entity.bookZipState;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same query as listByUserId: all rows for the user, in cursor order, or an empty
     * list on none or on failure.
     */
    public ArrayList<DealRoomSubmitEntity> listAllByUserId(String userId) {
        try {
            SQLiteDatabase sqLiteDatabase = HousekeeperDbHelper.getInstance().getReadableDatabase();
            String sql = "select distinct * from DealRoomSubmitEntity where userId = ?";
            try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(userId)})) {
            if (cursor != null) {
                ArrayList<DealRoomSubmitEntity> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Rows are read with readDealRoomSubmit, so each entry holds the 49 mapped
                    // columns as strings.
                    DealRoomSubmitEntity entity = readDealRoomSubmit(cursor);
                    list.add(entity);
                }
                if (list.size() > 0)
                    return list;
            }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
