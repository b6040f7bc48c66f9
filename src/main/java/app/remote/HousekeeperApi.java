/*
 * Wraps each older endpoint as one blocking method. A method builds ordered name/value pairs with
 * params, which also adds the access token, and calls HttpApiClient.get, post or postWithFiles.
 * The body is then read in one of three ways: envelope for bare results, data or dataList to read
 * the envelope's data text into an entity or a list, or an entity's own parse method. entity and
 * list pack the outcome into a StateHolder. pageMaintenanceEquipments is the exception: it sends
 * no request and only filters and pages a list that the caller passes in.
 */
package app.remote;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBatchListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;
import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoListEntity;
import com.dornemex.re.housekeeper.model.CheckRoomListEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelImgListEntity;
import com.dornemex.re.housekeeper.model.CheckUnitListEntity;
import com.dornemex.re.housekeeper.model.IDD_Dialling_CodeListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.ModuleDetailListEntity;
import com.dornemex.re.housekeeper.model.ModuleTypeListEntity;
import com.dornemex.re.housekeeper.model.PublicKeyEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.model.SupplierListEntity;
import com.dornemex.re.housekeeper.model.SupplierRelationListEntity;
import com.dornemex.re.housekeeper.model.UserKeyListEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.http.HttpApiClient;

/**
 * Synchronous client of the older endpoints, over HttpApiClient; call it off the main thread.
 * Every method returns a StateHolder: index 2 when the server answered with a readable body, the
 * parsed entity (or list) in payload, the list total in count and the server's msg in label. The
 * envelope's success and code travel in the payload's ResultEntity, so callers decide on them.
 * A failed request or a body that cannot be read throws, which callers take as failure.
 */
public class HousekeeperApi {

    /**
     * Page size of the paged requests and of pageMaintenanceEquipments.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Used to look up the access token in params and handed to the entity parsers that take a
     * context.
     */
    private final Context context;
    /**
     * Each HousekeeperApi builds its own HttpApiClient from the same context.
     */
    private final HttpApiClient client;

    public HousekeeperApi(Context context) {
        this.context = context;
        this.client = new HttpApiClient(context);
    }

    // ---------------------------------------------------------------- lists for the paged loaders

    /**
     * The user's door keys; checkLogin lets a login-timeout answer send the user to the login
     * screen.
     */
    public StateHolder loadDoorKeys(boolean checkLogin) throws Exception {
        // The entity's own parse reads the whole envelope. count is the size of the returned list,
        // not a total from the server.
        String body = client.get("/api/userKey", "/getUserKeyList", params(), checkLogin);
        UserKeyListEntity entity = UserKeyListEntity.parse(new JSONObject(body));
        return list(entity.resultEntity, new ArrayList<BaseEntity>(entity.dataList), entity.dataList.size());
    }

    /**
     * The dialling codes, filtered here by name (Chinese or English name, short name or number).
     */
    public StateHolder loadDiallingCodes(String name) throws Exception {
        String body = client.get("/system", "/getIddDiallingCodeCountry", params(), true);
        // Filtering by name happens inside parse, so count is the number of matching codes, not
        // the number of all codes.
        IDD_Dialling_CodeListEntity entity = IDD_Dialling_CodeListEntity.parse(new JSONObject(body), context, name);
        return list(entity.resultEntity, new ArrayList<BaseEntity>(entity.dataList), entity.dataList.size());
    }

    public StateHolder loadModuleTypes(String id) throws Exception {
        // Generic path: the envelope is parsed first, then its data text is read as a JSON array
        // of the given row type.
        BaseEntity.ResultEntity result = result(client.get("/api/module", "/getModuleTypeList",
                params("id", id), true));
        // The TypeToken is an anonymous subclass, so the generic list type survives erasure and
        // Gson builds ModuleTypeEntity rows rather than maps.
        List<ModuleTypeListEntity.ModuleTypeEntity> rows = dataList(result,
                new TypeToken<List<ModuleTypeListEntity.ModuleTypeEntity>>() {}.getType());
        return list(result, new ArrayList<BaseEntity>(rows), rows.size());
    }

    public StateHolder loadModuleList(String id, String module) throws Exception {
        // Same path as loadModuleTypes; the id and the module go as two pairs, followed by the
        // token.
        BaseEntity.ResultEntity result = result(client.get("/api/module", "/getModuleList",
                params("id", id, "module", module), true));
        List<ModuleDetailListEntity.ModuleDetailEntity> rows = dataList(result,
                new TypeToken<List<ModuleDetailListEntity.ModuleDetailEntity>>() {}.getType());
        return list(result, new ArrayList<BaseEntity>(rows), rows.size());
    }

    public StateHolder loadCheckBatches(String type) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkBatch", "/pageCheckBatchList",
                params("type", type), true));
        // Here data is an object that holds rows, not a bare array, so data is used instead of
        // dataList.
        CheckBatchListEntity entity = data(result, CheckBatchListEntity.class);
        ArrayList<CheckBatchEntity> rows = entity.rows;
        // count is just the number of rows in this answer; this request sends no paging pairs.
        return list(result, new ArrayList<BaseEntity>(rows), rows.size());
    }

    public StateHolder loadCheckUnitsByBuilding(String checkBatchId, String checkBuildingId, String type) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkRoom", "/getPageCheckUnitListByBuilding",
                params("checkBatchID", checkBatchId, "checkBuildingID", checkBuildingId, "type", type), true));
        CheckUnitListEntity entity = data(result, CheckUnitListEntity.class);
        // total uses the server's total when it reads as a non-negative int, and the row count
        // otherwise. Example: "35" with 20 rows gives 35, while "" or "abc" with 20 rows gives 20.
        return list(result, new ArrayList<BaseEntity>(entity.rows), total(entity.total, entity.rows.size()));
    }

    public StateHolder loadCheckPartsByRoom(String checkBatchId, String roomId, String type) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkPart", "/getCheckPartListByRoom",
                params("checkBatchID", checkBatchId, "roomId", roomId, "type", type), true));
        // The data is a bare array, so dataList reads it with a CheckPartEntity type token.
        List<CheckPartEntity> rows = dataList(result, new TypeToken<List<CheckPartEntity>>() {}.getType());
        return list(result, new ArrayList<BaseEntity>(rows), rows.size());
    }

    public StateHolder loadCheckProblemsByRoom(String checkBatchId, String roomId, String checkRoomPartId,
                                               String checkItemId, String type) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkProblem", "/getCheckProblemListByRoom",
                params("checkBatchID", checkBatchId, "roomId", roomId, "checkRoomPartID", checkRoomPartId,
                        "checkItemID", checkItemId, "type", type), true));
        // The same array path, with problem records as the row type; five filter pairs narrow the
        // rows to one part and item of a room.
        List<CheckProblemRecordEntity> rows = dataList(result,
                new TypeToken<List<CheckProblemRecordEntity>>() {}.getType());
        return list(result, new ArrayList<BaseEntity>(rows), rows.size());
    }

    /**
     * Pages through equipment the caller already holds: those whose id or name contains code
     * (all of them when code is empty), PAGE_SIZE per page, page counted from 1.
     */
    public StateHolder pageMaintenanceEquipments(String code, int page,
                                                 ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equipments) {
        // The matches are collected first so that paging and count both work on the filtered list.
        ArrayList<BaseEntity> matches = new ArrayList<BaseEntity>();
        if (equipments != null) {
            for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipment : equipments) {
                // A plain case-sensitive substring test on id or name. An empty code keeps every
                // item, so page 1 then holds the first PAGE_SIZE items in their original order.
                if (TextUtils.isEmpty(code) || equipment.equId.contains(code) || equipment.equName.contains(code)) {
                    matches.add(equipment);
                }
            }
        }
        // Page bounds, worked: page 1 starts at 0 and page 3 at 40. With 45 matches, page 3
        // returns items 40 to 44, and page 4 returns none because from is clamped to 45. A page
        // below 1 counts as page 1.
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, matches.size());
        int to = Math.min(from + PAGE_SIZE, matches.size());
        StateHolder holder = new StateHolder();
        // There is no server reply here, so label is never set.
        holder.index = 2;
        // subList is only a view of matches, so it is copied into a new list before being stored.
        holder.payload = new ArrayList<BaseEntity>(matches.subList(from, to));
        // count is every match, not this page's size, so callers can tell when the last page has
        // been reached.
        holder.count = matches.size();
        return holder;
    }

    // ---------------------------------------------------------------- room inspection downloads

    public StateHolder loadCheckProblemsByBuilding(String checkBatchId, String checkBuildingId, String type, int page) throws Exception {
        // The page number goes as current and PAGE_SIZE as rowCount, so the server does the paging
        // here, unlike in pageMaintenanceEquipments.
        BaseEntity.ResultEntity result = result(client.get("/api/checkProblem", "/getCheckProblemByBuilding",
                params("checkBatchID", checkBatchId, "checkBuildingID", checkBuildingId, "type", type,
                        "current", String.valueOf(page), "rowCount", String.valueOf(PAGE_SIZE)), true));
        CheckRoomListEntity entity = data(result, CheckRoomListEntity.class);
        // The envelope is attached to the parsed entity, so a caller that holds only the payload
        // can still read success and code. The other single-entity downloads below follow the same
        // pattern.
        entity.resultEntity = result;
        // Unlike the list loaders, count is not set; the payload is the entity itself.
        return entity(result, entity);
    }

    public StateHolder loadCheckRoomsByBuilding(String checkBatchId, String checkBuildingId) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkRoom", "/getCheckRoomByBuilding",
                params("checkBatchID", checkBatchId, "checkBuildingID", checkBuildingId), true));
        // The same entity class as in loadCheckUnitsByBuilding, but returned whole rather than
        // split into rows and total.
        CheckUnitListEntity entity = data(result, CheckUnitListEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    public StateHolder loadSupplierRelationsV1(String checkBatchId, String checkBuildingId, String type) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/supplier", "/v1/getSupplierRelationList",
                params("checkBatchID", checkBatchId, "checkBuildingID", checkBuildingId, "type", type), true));
        // Supplier relations of one building and batch, filtered by type and returned as a single
        // entity.
        SupplierRelationListEntity entity = data(result, SupplierRelationListEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    public StateHolder loadSupplierList() throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/supplier", "/getSupplierList", params(), true));
        SupplierListEntity entity = data(result, SupplierListEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    public StateHolder loadCheckRoomModelImages() throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/checkRoomModel", "/getCheckRoomModelImg", params(), true));
        CheckRoomModelImgListEntity entity = data(result, CheckRoomModelImgListEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    public StateHolder loadCheckRoomBaseInfoList(int page) throws Exception {
        // Paged by the server like loadCheckProblemsByBuilding, using the same current and
        // rowCount pairs.
        BaseEntity.ResultEntity result = result(client.get("/api/checkRoomModel", "/getCheckRoomBaseInfoList",
                params("current", String.valueOf(page), "rowCount", String.valueOf(PAGE_SIZE)), true));
        CheckRoomBaseInfoListEntity entity = data(result, CheckRoomBaseInfoListEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    /**
     * Last change of the building's supplier relations; data holds "yyyy-MM-dd HH:mm:ss" or "".
     */
    public StateHolder loadSupplierRelationTime(String checkBatchId, String checkBuildingId) throws Exception {
        // envelope makes the ResultEntity itself the payload, so callers read the time from its
        // data.
        return envelope(client.get("/api/supplier", "/getSupplierRelationTime",
                params("checkBatchID", checkBatchId, "checkBuildingID", checkBuildingId), true));
    }

    /**
     * The other time methods share this shape, each for one kind of downloaded data, and send only
     * the token.
     */
    public StateHolder loadSupplierTime() throws Exception {
        return envelope(client.get("/api/supplier", "/getSupplierListTime", params(), true));
    }

    public StateHolder loadCheckDataTime() throws Exception {
        return envelope(client.get("/api/checkBatch", "/getCheckDataTime", params(), true));
    }

    public StateHolder loadCheckItemTime() throws Exception {
        return envelope(client.get("/api/checkItem", "/getCheckItemTime", params(), true));
    }

    public StateHolder loadCheckImgTime() throws Exception {
        return envelope(client.get("/api/checkRoomModel", "/getCheckImgTime", params(), true));
    }

    public StateHolder loadCheckPartTime() throws Exception {
        return envelope(client.get("/api/checkPart", "/getCheckPartTime", params(), true));
    }

    // ---------------------------------------------------------------- room inspection and hand-over submits

    public StateHolder submitAcceptRoom(String possessionOrderRecordId, String checkBatchId, String roomId,
                                        String customerId, String customerName, String customerPhone,
                                        String waterNumber, String electricNumber, String gasNumber,
                                        String waterDegree, String electricDegree, String gasDegree,
                                        String description, String keyNumber) throws Exception {
        // The fields go as pairs in this order. envelope returns the reply's ResultEntity, and the
        // caller has to check its success.
        return envelope(client.post("/api/possession", "/acceptRoom",
                params("possessionOrderRecordId", possessionOrderRecordId, "checkBatchID", checkBatchId,
                        "roomId", roomId, "customerID", customerId, "customerName", customerName,
                        "customerPhone", customerPhone, "waterNumber", waterNumber, "electricNumber", electricNumber,
                        "gasNumber", gasNumber, "waterDegree", waterDegree, "electricDegree", electricDegree,
                        "gasDegree", gasDegree, "description", description, "keyNumber", keyNumber)));
    }

    public StateHolder updateAcceptRoom(String id, String checkBatchId, String roomId,
                                        String customerId, String customerName, String customerPhone,
                                        String waterNumber, String electricNumber, String gasNumber,
                                        String waterDegree, String electricDegree, String gasDegree,
                                        String description, String keyNumber) throws Exception {
        // The same fields as submitAcceptRoom, but the record is named by id instead of
        // possessionOrderRecordId.
        return envelope(client.post("/api/possession", "/updateAcceptRoom",
                params("id", id, "checkBatchID", checkBatchId,
                        "roomId", roomId, "customerID", customerId, "customerName", customerName,
                        "customerPhone", customerPhone, "waterNumber", waterNumber, "electricNumber", electricNumber,
                        "gasNumber", gasNumber, "waterDegree", waterDegree, "electricDegree", electricDegree,
                        "gasDegree", gasDegree, "description", description, "keyNumber", keyNumber)));
    }

    public StateHolder submitNotAcceptRoom(String possessionOrderRecordId, String checkBatchId, String roomId,
                                           String unDeliveryReason, String unDeliveryDescription) throws Exception {
        // A refusal sends the reason and its description in place of the meter and key fields.
        return envelope(client.post("/api/possession", "/notAcceptRoom",
                params("possessionOrderRecordId", possessionOrderRecordId, "checkBatchID", checkBatchId,
                        "roomId", roomId, "unDeliveryReason", unDeliveryReason,
                        "unDeliveryDescription", unDeliveryDescription)));
    }

    /**
     * imgDataList is the comma-joined ids of images uploaded before through uploadImages.
     */
    public StateHolder submitAcceptRoomImages(String possessionOrderRecordId, String checkBatchId, String roomId,
                                              String imgDataList) throws Exception {
        return envelope(client.post("/api/possession", "/acceptRoomImg",
                params("possessionOrderRecordId", possessionOrderRecordId, "checkBatchID", checkBatchId,
                        "roomId", roomId, "imgDataList", imgDataList)));
    }

    /**
     * The customer's signature: imgDataList is the id of the uploaded signature image.
     */
    public StateHolder submitPossessionSign(String possessionOrderRecordId, String checkBatchId, String roomId,
                                            String imgDataList) throws Exception {
        return envelope(client.post("/api/possession", "/submitSign",
                params("possessionOrderRecordId", possessionOrderRecordId, "checkBatchID", checkBatchId,
                        "roomId", roomId, "imgDataList", imgDataList)));
    }

    public StateHolder adoptCheckRoom(String checkBatchId, String roomId, String type) throws Exception {
        // A bare envelope answer: the caller checks success on the ResultEntity payload.
        return envelope(client.post("/api/checkRoom", "/adoptCheckRoom",
                params("checkBatchID", checkBatchId, "roomId", roomId, "type", type)));
    }

    public StateHolder submitCheckProblem(String type, String checkBatchId, String roomId, String checkRoomPartId,
                                          String checkPartId, String checkItemId, String checkItemDescriptionId,
                                          String description, String urgency, String imgDataList,
                                          String checkProblemType, String createTime, String checkProblemId,
                                          String supplierId, String responsibilityUnitId) throws Exception {
        // Several argument names differ from the names on the wire: checkPartId goes as partId,
        // imgDataList as imgIds, supplierId as supplierID. Renaming a pair here changes what the
        // server receives.
        return envelope(client.post("/api/checkProblem", "/addCheckProblem",
                params("type", type, "checkBatchID", checkBatchId, "roomId", roomId,
                        "checkRoomPartID", checkRoomPartId, "partId", checkPartId, "checkItemId", checkItemId,
                        "checkItemDescriptionID", checkItemDescriptionId, "description", description,
                        "urgency", urgency, "imgIds", imgDataList, "checkProblemType", checkProblemType,
                        "createTime", createTime, "checkProblemId", checkProblemId, "supplierID", supplierId,
                        "responsibilityUnitID", responsibilityUnitId)));
    }

    public StateHolder cancelCheckProblem(String checkRoomId, String checkProblemId, String cancelReason,
                                          String description, String createTime) throws Exception {
        // The problem is named by both its room and its own id, and createTime goes along with the
        // reason.
        return envelope(client.post("/api/checkProblem", "/cancelCheckProblem",
                params("checkRoomId", checkRoomId, "checkProblemId", checkProblemId, "cancelReason", cancelReason,
                        "description", description, "createTime", createTime)));
    }

    public StateHolder passProblem(String checkRoomId, String checkProblemId, String createTime) throws Exception {
        // Only the room, the problem and the time are sent; the answer comes back as a bare
        // envelope.
        return envelope(client.post("/api/checkProblem", "/passCheckProblem",
                params("checkRoomId", checkRoomId, "checkProblemId", checkProblemId, "createTime", createTime)));
    }

    public StateHolder returnCheckProblem(String checkRoomId, String checkProblemId, String returnReason,
                                          String description, String imgDataList, String checkItemId,
                                          String checkItemDescriptionId, String createTime, String childJsonList) throws Exception {
        // Here the images go under imgDataList, unlike the imgIds of submitCheckProblem.
        // childJsonList is passed on as one string value.
        return envelope(client.post("/api/checkProblem", "/returnCheckProblem",
                params("checkRoomId", checkRoomId, "checkProblemId", checkProblemId, "returnReason", returnReason,
                        "description", description, "imgDataList", imgDataList, "checkItemID", checkItemId,
                        "checkItemDescriptionID", checkItemDescriptionId, "createTime", createTime,
                        "childJsonList", childJsonList)));
    }

    public StateHolder submitQuickServiceCheckProblem(String checkRoomId, String checkProblemId, String createTime) throws Exception {
        // Same three pairs as passProblem, sent to a different endpoint.
        return envelope(client.post("/api/checkProblem", "/quickServiceCheckProblem",
                params("checkRoomId", checkRoomId, "checkProblemId", checkProblemId, "createTime", createTime)));
    }

    // ---------------------------------------------------------------- other jobs

    public StateHolder saveEquInspection(String id, String equipmentId, String status, String isMai,
                                         String description, String imgDataList, String inspectDate,
                                         String equipHitchTypeId, String handlerId) throws Exception {
        // Both id and equipmentId are sent. The pairs equipHitchTypeID and handlerID differ in
        // case from the argument names.
        return envelope(client.post("/api/equipInspections", "/saveEquInspection",
                params("id", id, "equipmentId", equipmentId, "status", status, "isMai", isMai,
                        "description", description, "imgDataList", imgDataList, "inspectDate", inspectDate,
                        "equipHitchTypeID", equipHitchTypeId, "handlerID", handlerId)));
    }

    /**
     * Uploads the files at these paths in one request; the payload is a SubmitImageResultEntity
     * whose idList and urlList join the stored files' ids and urls.
     */
    public StateHolder uploadImages(ArrayList<String> paths) throws Exception {
        // The only pair is the access token; the files are handed over as paths.
        String body = client.postWithFiles("/api/file", "/uploadFiles", params(), paths);
        // The entity parses the raw body text itself, and its resultEntity then supplies the
        // message for the holder.
        SubmitImageResultEntity entity = SubmitImageResultEntity.parse(body);
        return entity(entity.resultEntity, entity);
    }

    public StateHolder openDoor(String id) throws Exception {
        // A single id pair; the caller reads the outcome from the envelope payload.
        return envelope(client.post("/api/userKey", "/openDoor", params("id", id)));
    }

    public StateHolder payByBarCode(String code) throws Exception {
        // The scanned code is sent as it is; the envelope payload carries the result.
        return envelope(client.post("/api/wechatPay", "/payByBarCode", params("code", code)));
    }

    /**
     * The RSA public key (exponent e, modulus m) that passwords are encrypted with.
     */
    public StateHolder loadPublicKey() throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/system", "/getPublicKey", params(), true));
        // data fills the key fields from the envelope; an empty data gives an entity with nothing
        // set.
        PublicKeyEntity entity = data(result, PublicKeyEntity.class);
        entity.resultEntity = result;
        return entity(result, entity);
    }

    public StateHolder loadModuleDetail(String id) throws Exception {
        BaseEntity.ResultEntity result = result(client.get("/api/module", "/getModuleDetail", params("id", id), true));
        // The data object is read straight into one ModuleDetailEntity.
        return entity(result, data(result, ModuleDetailListEntity.ModuleDetailEntity.class));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Name/value pairs in order, plus the signed-in user's access_token when there is one.
     */
    private List<NameValuePair> params(String... namesAndValues) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Pairs are read two at a time, and a trailing name without a value is dropped:
        // ("a","1","b") gives only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        // The token is added last, after the caller's pairs; when no user is signed in, nothing is
        // added.
        String token = DeviceInfoUtils.getAccessToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.add(new BasicNameValuePair("access_token", token));
        }
        return params;
    }

    private static BaseEntity.ResultEntity result(String body) throws Exception {
        // Every reply must be a JSON object; any other body makes JSONObject throw, and the caller
        // takes that as failure.
        return BaseEntity.ResultEntity.parse(new JSONObject(body));
    }

    /**
     * The envelope's data read as an object of this type; an empty data gives an empty entity.
     */
    private static <T> T data(BaseEntity.ResultEntity result, Class<T> type) throws Exception {
        // Both an empty string and the text "null" count as no data.
        if (TextUtils.isEmpty(result.data) || "null".equals(result.data)) {
            // A fresh instance is built through the no-argument constructor, so every entity class
            // read here needs one, or reflection throws.
            return type.getDeclaredConstructor().newInstance();
        }
        return GsonUtils.fromJson(result.data, type);
    }

    /**
     * The envelope's data read as a JSON array of this element type; an empty data gives [].
     */
    private static <T> List<T> dataList(BaseEntity.ResultEntity result, Type listType) throws Exception {
        if (TextUtils.isEmpty(result.data) || "null".equals(result.data)) {
            return new ArrayList<T>();
        }
        List<T> rows = GsonUtils.fromJson(result.data, listType);
        // A null from GsonUtils becomes an empty list, so callers can always call size().
        return rows == null ? new ArrayList<T>() : rows;
    }

    private static int total(String total, int fallback) {
        try {
            int value = Integer.parseInt(total);
            // A negative total falls back too: "-1" with 12 rows gives 12.
            return value < 0 ? fallback : value;
        } catch (NumberFormatException e) {
            // A null total also lands here, since Integer.parseInt(null) throws
            // NumberFormatException.
            return fallback;
        }
    }

    private static StateHolder envelope(String body) throws Exception {
        BaseEntity.ResultEntity result = result(body);
        // The ResultEntity is both the source of the message and the payload.
        return entity(result, result);
    }

    private static StateHolder entity(BaseEntity.ResultEntity result, Object payload) {
        StateHolder holder = new StateHolder();
        // index 2 only marks a reply that could be read; it says nothing about the envelope's
        // success.
        holder.index = 2;
        holder.payload = payload;
        holder.label = result.msg;
        return holder;
    }

    private static StateHolder list(BaseEntity.ResultEntity result, ArrayList<BaseEntity> rows, int count) {
        StateHolder holder = entity(result, rows);
        // entity leaves count unset, so list adds it on top of the rows payload.
        holder.count = count;
        return holder;
    }
}
