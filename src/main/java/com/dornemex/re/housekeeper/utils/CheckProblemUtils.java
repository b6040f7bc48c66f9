/*
 * Turns a problem recorded during a room check into a CheckProblemDetailEntity and stores it
 * through CheckProblemDetailDao. submitCheckProblem builds the entity here with
 * buildCheckProblemDetail. submitCheckProblemWithObject hands the building to DealRoomSubmitDao
 * along with a JSON object, the room model image data and roomModelID. Both read ecId, customerId
 * and projectId from DeviceInfoUtils at call time and save exactly once.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;

import app.dao.CheckProblemDetailDao;
import app.dao.DealRoomSubmitDao;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;

public class CheckProblemUtils {

    /**
     * 构建检查问题详情并保存。
     */

    public static void submitCheckProblem(Context activity, String checkBuildingId, String checkBatchId, String roomId, DealRoomSubmitEntity submitEntity) {
        // A new DAO is created on each call, so nothing is kept between submissions.
        CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
        CheckProblemDetailEntity checkProblemDetailEntity = buildCheckProblemDetail(
                checkBuildingId,
                checkBatchId,
                DeviceInfoUtils.getEcId(activity),
                DeviceInfoUtils.getCustomerId(activity),
                DeviceInfoUtils.getProjectId(activity),
                roomId, submitEntity);
        // The save comes only after every field has been filled, so the entity is stored in a
        // single write.
        checkProblemDetailDao.saveEntity(checkProblemDetailEntity);
    }

    public void handleSubmitResult(CheckProblemDetailEntity checkProblemDetailEntity, String roomModelImageData, Context context,
                                                      String checkBuildingId, String checkBatchId, String roomId) {

    }

    public static void submitCheckProblemWithObject(Context activity, String checkBuildingId, String checkBatchId, String roomId, String roomModelImageData,
                                              String roomModelID, DealRoomSubmitEntity submitEntity, JSONObject obj) {
        CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
        DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
        String ecId = DeviceInfoUtils.getEcId(activity);
        String customerId = DeviceInfoUtils.getCustomerId(activity);
        String projectId = DeviceInfoUtils.getProjectId(activity);


        // The device ids are read just before this call, so this entity carries the same ecId,
        // customerId and projectId that submitCheckProblem would pass. The image data, roomModelID
        // and obj reach only this path.
        CheckProblemDetailEntity checkProblemDetailEntity = submitDao.buildCheckProblemFromJson(checkBuildingId, checkBatchId, roomId, roomModelImageData, ecId, customerId, projectId, roomModelID, submitEntity, obj);

        checkProblemDetailDao.saveEntity(checkProblemDetailEntity);
    }

    /**
     * 构建检查问题详情实体（从 submitEntity、ecId、userId、projectId 填充字段）
     */
    public static CheckProblemDetailEntity buildCheckProblemDetail(String checkBuildingId,String checkBatchId, String ecId,
                                                                   String customerId, String projectId, String roomId,
                                                                   DealRoomSubmitEntity submitEntity) {
        // Every field except ecId, userId and projectId is copied from submitEntity, including
        // batch, building and room. userId is filled from customerId.
        CheckProblemDetailEntity entity = new CheckProblemDetailEntity();
        // id is the same checkProblemId that forms the fourth part of _id. For example, batch
        // "B1", building "G2", room "R3", problem "P4" and type "1" give the _id "B1_G2_R3_P4_1".
        entity.id = submitEntity.checkProblemId;
        entity.submitType = submitEntity.submitType;
        // _id is built as the room screen keys the downloaded copy (batch_building_room_problem_type),
        // so the download after the upload replaces this local copy.
        entity._id = submitEntity.checkBatchID + "_" + submitEntity.buildingId + "_" + submitEntity.roomId
                + "_" + submitEntity.checkProblemId + "_" + submitEntity.type;
        entity.checkBuildingId = submitEntity.checkBuildingId;
        entity.buildingId = submitEntity.buildingId;
        entity.createTime = submitEntity.createTime;
        entity.number = submitEntity.number;
        entity.urgency = submitEntity.urgency;
        entity.checkProblemType = submitEntity.checkProblemType;
        entity.roomModelImageID = submitEntity.roomModelImageID;
        entity.roomModelImageName = submitEntity.roomModelImageName;
        entity.roomModelID = submitEntity.roomModelID;
        entity.roomModelName = submitEntity.roomModelName;
        entity.checkRoomID = submitEntity.checkRoomId;
        entity.description = submitEntity.description;
        entity.status = submitEntity.status;
        entity.checkRoomPartID = submitEntity.checkRoomPartID;
        entity.checkPartID = submitEntity.checkPartId;
        entity.checkItemID = submitEntity.checkItemId;
        entity.checkItemName = submitEntity.checkItemName;
        entity.remade = submitEntity.remade;
        entity.imgDataList = submitEntity.imgDataList;
        entity.imgPathList = submitEntity.imgPathList;
        entity.checkBatchID = submitEntity.checkBatchID;
        entity.roomId = submitEntity.roomId;
        entity.type = submitEntity.type;
        entity.checkRoomPartName = submitEntity.checkRoomPartName;
        entity.checkItemDescriptionName = submitEntity.checkItemDescriptionName;
        entity.creator = submitEntity.creator;
        entity.checkItemDescriptionID = submitEntity.checkItemDescriptionID;
        entity.checkDate = submitEntity.checkDate;
        // These three values come from the device settings passed in, not from submitEntity.
        entity.ecId = ecId;
        entity.userId = customerId;
        entity.projectId = projectId;
        entity.supplierID = submitEntity.supplierID;
        entity.responsibilityUnitID = submitEntity.responsibilityUnitID;
        entity.supplierName = submitEntity.supplierName;
        entity.responsibilityUnitName = submitEntity.responsibilityUnitName;
        return entity;
    }

}
