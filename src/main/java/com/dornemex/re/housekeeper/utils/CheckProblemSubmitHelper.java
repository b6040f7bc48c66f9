/*
 * Turns a DealRoomSubmitEntity into database rows. saveRecordForSubmit writes a
 * CheckProblemRecordEntity whose state code and description depend on submitType and, for returns,
 * on returnReason. saveNumberRecord writes a CheckProblemNumberEntity only for return submissions.
 * Both copy the submission's fields through the build methods, which fill every field except
 * state, so the save methods set state after building. Each save call creates its own DAO
 * instance.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckProblemNumberEntity;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;

import app.dao.BaseDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckProblemRecordDao;

public class CheckProblemSubmitHelper {
    /**
     * 按提交类型保存提交记录
     * @param context 上下文环境
     * @param submitEntity 提交实体
     */
    public static void saveRecordForSubmit(Context context, DealRoomSubmitEntity submitEntity) {
        BaseDao<CheckProblemRecordEntity, String> checkProblemRecordDao = new CheckProblemRecordDao();

        // Only this branch uses startsWith, so any submitType beginning with this text, including
        // suffixed variants, is recorded as state "1". The other branches need an exact match, and
        // a type matching none of them saves nothing.
        if( submitEntity.submitType.startsWith("CheckProblemSubmitEntity")) {
            CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
            recordEntity.state = "1";
            // Setting description here replaces the text that buildRecordEntity copied from the
            // submission.
            recordEntity.description = context.getString(R.string.check_room_record_description_state_1_hint);
            checkProblemRecordDao.createEntity(recordEntity);

        } else if (submitEntity.submitType.equals("QuickServiceCheckProblemDetailEntity")) {
            CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
            recordEntity.state = "10";
            recordEntity.description = context.getString(R.string.check_room_record_description_state_10_hint);
            checkProblemRecordDao.createEntity(recordEntity);

        } else if (submitEntity.submitType.equals("CancelCheckProblemSubmitEntity")) {
            // Cancellations set no description, so the row keeps the submission's own description.
            CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
            recordEntity.state = "9";
            checkProblemRecordDao.createEntity(recordEntity);

        } else if (submitEntity.submitType.equals("PassProblemSubmitEntity")) {
            CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
            recordEntity.state = "4";
            recordEntity.description = context.getString(R.string.check_room_record_description_state_4_hint);
            checkProblemRecordDao.createEntity(recordEntity);

        } else if (submitEntity.submitType.equals("ReturnCheckProblemSubmitEntity")) {
            // Return reasons "1" and "3" keep the submitter's description, reason "2" replaces it
            // with a fixed hint, and any other reason writes no record. A null returnReason throws
            // NullPointerException here.
            if( submitEntity.returnReason.equals("1") || submitEntity.returnReason.equals("3") ) {
                CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
                recordEntity.state = "5";
                checkProblemRecordDao.createEntity(recordEntity);

            } else if( submitEntity.returnReason.equals("2")){
                CheckProblemRecordEntity recordEntity = buildRecordEntity(context, submitEntity);
                recordEntity.state = "5";
                recordEntity.description = context.getString(R.string.check_room_record_description_state_5_hint);
                checkProblemRecordDao.createEntity(recordEntity);
            }
        }
    }

    /**
     * 保存编号数据库记录，仅退回类型的提交会保存
     */
    public static void saveNumberRecord(Context context, String eCheckProblemIdNumber, DealRoomSubmitEntity submitEntity) {
        BaseDao<CheckProblemNumberEntity, String> checkProblemNumberDao = new CheckProblemNumberDao();
        // The final equals implies the four negated checks, because this exact type neither starts
        // with the first prefix nor equals the other names. The condition therefore holds only for
        // "ReturnCheckProblemSubmitEntity", whatever the returnReason.
        if (!submitEntity.submitType.startsWith("CheckProblemSubmitEntity")
                && !submitEntity.submitType.equals("QuickServiceCheckProblemDetailEntity")
                && !submitEntity.submitType.equals("CancelCheckProblemSubmitEntity")
                && !submitEntity.submitType.equals("PassProblemSubmitEntity")
                && submitEntity.submitType.equals("ReturnCheckProblemSubmitEntity")) {
            // The number row takes the same _id, idAddSubmitType, that buildRecordEntity gives the
            // record row.
            CheckProblemNumberEntity numberEntity = buildNumberEntity(submitEntity, eCheckProblemIdNumber);
            checkProblemNumberDao.createEntity(numberEntity);
        }
    }




    /**
     * 创建 数据库 的 number 记录对象
     */
    public static CheckProblemNumberEntity buildNumberEntity(DealRoomSubmitEntity submitEntity, String eCheckProblemId){

        CheckProblemNumberEntity numberEntity = new CheckProblemNumberEntity();
        String checkProblemId = submitEntity.checkProblemId;

        // The caller-supplied identifier goes into number, while checkProblemId comes from the
        // submission itself, so the two can differ.
        numberEntity.number = eCheckProblemId;

        // status is stored as status here, but buildRecordEntity stores the same value as
        // childStatus.
        numberEntity.status = submitEntity.status;
        numberEntity.checkItemDescriptionName = submitEntity.checkItemDescriptionName;
        numberEntity.description = submitEntity.description;
        // Reference-typed fields such as imgPathList and urlList are assigned, not copied, so the
        // entity and the submission share those objects.
        numberEntity.imgPathList = submitEntity.imgPathList;
        numberEntity._id = submitEntity.idAddSubmitType;

        numberEntity.urlList = submitEntity.urlList;
        numberEntity.checkBatchID = submitEntity.checkBatchID;
        numberEntity.checkBuildingId = submitEntity.checkBuildingId;
        numberEntity.buildingId = submitEntity.buildingId;
        numberEntity.projectId = submitEntity.projectId;
        numberEntity.ecId = submitEntity.ecId;
        numberEntity.userId = submitEntity.userId;

        numberEntity.checkProblemId = checkProblemId;
        numberEntity.type = submitEntity.type;
        return numberEntity;
    }

    /**
     * 创建 数据库 的 CheckProblemRecordEntity 记录对象
     */
    public static CheckProblemRecordEntity buildRecordEntity(Context context, DealRoomSubmitEntity submitEntity) {

        CheckProblemRecordEntity recordEntity = new CheckProblemRecordEntity();
                    // createTime and employeeName come from DateUtils and DeviceInfoUtils when the
                    // entity is built, not from the submission.
                    recordEntity.createTime = DateUtils.getCurrentDateTime();
                    recordEntity.employeeName = DeviceInfoUtils.getEmpName(context);
                    recordEntity.returnReason = submitEntity.returnReason;
                    recordEntity.childStatus = submitEntity.status;
                    // This copied description is only a default: saveRecordForSubmit overwrites it
                    // for states "1", "10" and "4" and for return reason "2".
                    recordEntity.description = submitEntity.description;
                    recordEntity.imgPathList = submitEntity.imgPathList;

                    recordEntity._id = submitEntity.idAddSubmitType;
                    recordEntity.checkBatchID = submitEntity.checkBatchID;
                    recordEntity.checkBuildingId = submitEntity.checkBuildingId;

                    recordEntity.buildingId = submitEntity.buildingId;
                    recordEntity.projectId = submitEntity.projectId;
                    recordEntity.ecId = submitEntity.ecId;

                    recordEntity.type = submitEntity.type;
                    recordEntity.userId = submitEntity.userId;
                    recordEntity.checkProblemId = submitEntity.checkProblemId;
                    recordEntity.urlList = submitEntity.urlList;
        return recordEntity;
    }

}
