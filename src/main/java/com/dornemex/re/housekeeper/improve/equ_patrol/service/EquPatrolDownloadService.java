/*
 * Downloads the patrol equipment tree and stores it in local DAOs, then fetches check parameters
 * for every equipment found, as a JobIntentService. onHandleWork requests the type list, clears
 * the user's previous data and saves the new tree through insertToDb, which also fills equIdList.
 * getCheckParams then sends one request for all those ids. Progress is posted as ClassRecord
 * events: 1 start, 2 done, 3 failure. Exactly one of the two request chains calls finishWork: the
 * parameter request when it started (mParamsPending), otherwise the type-list request.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.gson.reflect.TypeToken;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParamsBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;

import app.dao.InspectionProjectDao;
import app.dao.EquHitchTypeDao;
import app.dao.InspectionEquipmentDao;
import app.dao.InsCheckParamsDao;
import app.dao.InspectionEquipmentTypeDao;

import app.bean.ClassRecord;

import app.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bus.EventBusHelper;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;

import log.LogUtils;

public class EquPatrolDownloadService extends JobIntentService {

    /**
     * Static so enqueueWork can see it without an instance; true from the start of onHandleWork
     * until finishWork.
     */
    private static volatile boolean isWorking;
    /**
     * Set just before the parameter request is sent; the type-list doFinally reads it to decide
     * whether it should call finishWork itself.
     */
    private volatile boolean mParamsPending;
    /**
     * Equipment ids gathered by insertToDb without duplicates, then joined by getCheckParams into
     * one comma-separated request argument.
     */
    private List<String> equIdList = new ArrayList<>();
    /**
     * Taken from the "from_url" extra and sent back unchanged in the finish broadcast.
     */
    private String mFromUrl;
    /**
     * Taken from the "KEY_SAFE_INSPECTION" extra; it selects the safety data set for the request,
     * the deletes and the isSafeEqu column.
     */
    private boolean mIsSafeEqu;

    /**
     * 清除之前的数据
     */
    private void dealDelete(boolean isSafe) {
        // Hitch types are deleted for the customer and project whatever isSafe is; types,
        // equipment and tasks are deleted only for the matching safety flag.
        new EquHitchTypeDao().deleteByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        new InspectionEquipmentTypeDao().deleteByProjectAndSafety(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()), isSafe);
        new InspectionEquipmentDao().deleteEquipment(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()), isSafe);
        new InspectionProjectDao().deleteTasks(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()), isSafe);
    }

    public static void enqueueWork(Context context, Intent intent) {
        // New work is dropped only while onHandleWork has set isWorking and finishWork has not yet
        // cleared it.
        if (isWorking) {
            return;
        }
        // Every call uses the same job id, so all work for this service goes through one queue.
        enqueueWork(context, EquPatrolDownloadService.class, 1000_007, intent);
    }

    private void getCheckParams() {
        // With no ids there is no second request: done is posted here, mParamsPending stays false,
        // and the type-list doFinally finishes the work.
        if (ListUtils.isEmpty(equIdList)) {
            //下载完成
            notifyDownloadEvent(2, "\u4e0b\u8f7d\u5b8c\u6210");
            return;
        }
        // Ids "e1" and "e2" become "e1,e2"; the trailing comma is removed.
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : equIdList) {
            stringBuffer.append(s + ",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        LogUtils.logBuffer(stringBuffer);
        // Set before subscribing, so the flag is already true when the type-list doFinally checks
        // it after onSuccess returns.
        mParamsPending = true;
        RetrofitManager.getService().getCheckParameterByEquId(stringBuffer.toString())
                .compose(RxTransformers.ioOtherObservableTransformer())
                .doFinally(() -> {
                    // Runs after success or error, so done is posted and the parent is told in
                    // both cases.
                    notifyDownloadEvent(2, "\u4e0b\u8f7d\u5b8c\u6210");
                    finishWork();
                })
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is parsed by hand: the response has a "data" array of
                            // objects.
                            String resultStr = responseBody.string();
                            JSONObject jsonObject = new JSONObject(resultStr);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                // Each object names its equipment in "equID", and that id is also
                                // the key of the object's own parameter list.
                                String equID = object.optString("equID");
                                if (!TextUtils.isEmpty(equID)) {
                                    // An empty or missing list keeps the equipment's stored
                                    // parameters; a non-empty list replaces them through
                                    // deleteByEquipId before the loop.
                                    List<CheckParamsBean> checkParamsList = GsonUtils.fromJson(object.getString(equID), new TypeToken<List<CheckParamsBean>>() {
                                    }.getType());
                                    if (!ListUtils.isEmpty(checkParamsList)) {
                                        InsCheckParamsDao paramsDao = new InsCheckParamsDao();
                                        //删除该设备之前的数据
                                        paramsDao.deleteByEquipId(equID);
                                        // Each row id joins parameter id and equipment id, e.g.
                                        // "p1_e9", so one parameter shared by several devices gets
                                        // one row per device.
                                        for (CheckParamsBean checkParamsBean : checkParamsList) {
                                            InsCheckParamsEntity paramsEntity = new InsCheckParamsEntity();
                                            paramsEntity.id = checkParamsBean.id + "_" + equID;
                                            paramsEntity.paramsID = checkParamsBean.id;
                                            paramsEntity.equipID = equID;
                                            paramsEntity.content = checkParamsBean.name;
                                            paramsEntity.checkStand = checkParamsBean.inspectionStandard;
                                            paramsEntity.checkStandValue = checkParamsBean.standardValue;
                                            paramsEntity.checkRules = checkParamsBean.inspectionRules;
                                            paramsEntity.checkGuide = checkParamsBean.troubleshootingGuidelines;
                                            paramsEntity.lowerLimitSign = checkParamsBean.lowerLimitSign;
                                            paramsEntity.upperLimitSign = checkParamsBean.upperLimitSign;
                                            paramsEntity.lowerLimitValue = checkParamsBean.lowerLimitValue;
                                            paramsEntity.upperLimitValue = checkParamsBean.upperLimitValue;
                                            paramsEntity.optionalValue = checkParamsBean.optionalValue;
                                            paramsEntity.abnormalOptionalValue = checkParamsBean.abnormalOptionalValue;
                                            paramsEntity.type = checkParamsBean.type;
                                            paramsEntity.isNeededValue = checkParamsBean.isNeededValue;

                                            paramsDao.saveParams(paramsEntity);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error stops the remaining objects, but rows saved before
                            // it stay stored.
                            e.printStackTrace();
                            LogUtils.logStackTrace(e.getStackTrace());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed parameter request is only logged; the doFinally above still
                        // posts done and calls finishWork.
                        LogUtils.logStackTrace(e.getStackTrace());
                    }
                });
    }

    /**
     * 保存到数据库
     */
    private void insertToDb(InspectionEquipmentTypeListEntity typeListEntity, boolean isSafe) {
        // Hitch types get the current ec, customer and project ids before saving, so dealDelete
        // can find them by user and project next time.
        if (typeListEntity.equHitchTypeList.size() != 0) {
            for (InspectionEquipmentTypeListEntity.EquHitchTypeEntity hitchTypeEntity : typeListEntity.equHitchTypeList) {
                hitchTypeEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                hitchTypeEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                hitchTypeEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
            }
            new EquHitchTypeDao().saveAll(typeListEntity.equHitchTypeList);
        }
        // Types, their equipment and the equipment's tasks are saved innermost first: tasks, then
        // equipment, then types.
        if (typeListEntity.rows.size() != 0) {
            for (InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity inspectionEquipmentTypeEntity : typeListEntity.rows) {
                // Photo and merge-submit settings arrive once on the response and are copied onto
                // every type row.
                inspectionEquipmentTypeEntity.insNormalIsPhoto = typeListEntity.insNormalIsPhoto; //正常巡检 是否拍照
                inspectionEquipmentTypeEntity.insAbNormalIsPhoto = typeListEntity.insAbNormalIsPhoto; //异常巡检 是否拍照
                inspectionEquipmentTypeEntity.insIsPhotographOnly = typeListEntity.insIsPhotographOnly; //任务拍照一项 (0,1)=>(否,是)
                inspectionEquipmentTypeEntity.isSubmitEquInsPlanEntryTogether = typeListEntity.isSubmitEquInsPlanEntryTogether;//是否合并提交
                inspectionEquipmentTypeEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                inspectionEquipmentTypeEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                inspectionEquipmentTypeEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                // Safety rows are marked "1" and all others null, matching the flag dealDelete
                // filters on.
                inspectionEquipmentTypeEntity.isSafeEqu = isSafe ? "1" : null;
                if (inspectionEquipmentTypeEntity.equipList.size() != 0) {
                    for (InspectionEquipmentListEntity.InspectionEquipmentEntity inspectionEquipmentEntity : inspectionEquipmentTypeEntity.equipList) {
                        // contains keeps one entry per id when the same equipment appears under
                        // several types.
                        if (!equIdList.contains(inspectionEquipmentEntity.id)) {
                            equIdList.add(inspectionEquipmentEntity.id);
                        }
                        inspectionEquipmentEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        inspectionEquipmentEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        inspectionEquipmentEntity.equTypeID = inspectionEquipmentTypeEntity.equTypeID;
                        inspectionEquipmentEntity.equTypeName = inspectionEquipmentTypeEntity.equTypeName;
                        inspectionEquipmentEntity.planDelayDate = DateUtils.getCurrentDate();
                        // Composite key of id and planDate, e.g. "e9_2024-01-01" style values
                        // joined by "_".
                        inspectionEquipmentEntity.idAddPlanDate = inspectionEquipmentEntity.id + "_" + inspectionEquipmentEntity.planDate;
                        inspectionEquipmentEntity.isSafeEqu = isSafe ? "1" : null;
                        //遍历每个设备的巡检项目，按 insProId 分组
                        if (inspectionEquipmentEntity.equProList.size() != 0) {
                            // Groups this equipment's tasks by insProId so end times are computed
                            // within each inspection project only.
                            Map<String, List<InspectionProjectEntity>> inspectionProject = new HashMap<>();
                            for (InspectionProjectEntity inspectionProjectEntity : inspectionEquipmentEntity.equProList) {

                                inspectionProjectEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                                inspectionProjectEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                                inspectionProjectEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                                inspectionProjectEntity.equName = inspectionEquipmentEntity.name;
                                inspectionProjectEntity.installAddress = inspectionEquipmentEntity.installAddress;
                                inspectionProjectEntity.devicesCode = inspectionEquipmentEntity.number;
                                inspectionProjectEntity.planDelayDate = DateUtils.getCurrentDate();
                                inspectionProjectEntity.idAddPlanDate = inspectionProjectEntity.id + "_" + inspectionProjectEntity.planDate;
                                // Tasks whose status is not "2" are stored with isSubmitSuc "1".
                                if (!"2".equals(inspectionProjectEntity.status)) {
                                    inspectionProjectEntity.isSubmitSuc = "1";
                                }
                                inspectionProjectEntity.isSafeEqu = isSafe ? "1" : null;

                                // The map lists are never empty once stored, so the isEmpty check
                                // only catches a first occurrence.
                                List<InspectionProjectEntity> projectEntityList = inspectionProject.get(inspectionProjectEntity.insProId);
                                if (ListUtils.isEmpty(projectEntityList)) {
                                    projectEntityList = new ArrayList<>();
                                    projectEntityList.add(inspectionProjectEntity);
                                    inspectionProject.put(inspectionProjectEntity.insProId, projectEntityList);
                                } else {
                                    projectEntityList.add(inspectionProjectEntity);
                                }
                            }

                            /////遍历同项目内的巡检内容，按照 计划巡检时间 升序排列
                            Iterator<Map.Entry<String, List<InspectionProjectEntity>>> entries = inspectionProject.entrySet().iterator();
                            while (entries.hasNext()) {
                                Map.Entry<String, List<InspectionProjectEntity>> entry = entries.next();
                                List<InspectionProjectEntity> entityList = entry.getValue();

                                // Sorts by plain string comparison of planDateTime, so the order
                                // follows time only as far as the text format sorts that way;
                                // equal values keep their download order.
                                Collections.sort(entityList, new Comparator<InspectionProjectEntity>() {
                                    @Override
                                    public int compare(InspectionProjectEntity lhs, InspectionProjectEntity rhs) {
                                        return lhs.planDateTime.compareTo(rhs.planDateTime);
                                    }
                                });
                                // The entities in the groups are the same objects as in
                                // equProList, so the end times set here are saved by saveAll
                                // below.
                                for (int i = 0; i < entityList.size(); i++) {
                                    InspectionProjectEntity inspectionProjectEntity = entityList.get(i);
                                    // 计算结束时间：
                                    // 限制单次任务时长时，结束时间=计划开始时间+限制分钟数；否则结束时间=下一个任务的计划开始时间-1秒
                                    // 最后一个任务，结束时间=当天的 23：59：59
                                    if ("1".equals(inspectionProjectEntity.isLimitSingleTaskTime) && TextSpanUtils.parseIntOrZero(inspectionProjectEntity.limitSingleTaskTimeNumber) > 0) {
                                        // With a time limit, the end is start plus the limit:
                                        // start 08:00:00 with "30" gives 08:30:00. A limit that
                                        // parses to 0 falls through to the other rule.
                                        inspectionProjectEntity.endDateTime = LocalDateTime.parse(inspectionProjectEntity.planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER).plusMinutes(TextSpanUtils.parseIntOrZero(inspectionProjectEntity.limitSingleTaskTimeNumber)).format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                    } else {
                                        if (i + 1 < entityList.size()) {
                                            InspectionProjectEntity nextEntity = entityList.get(i + 1);
                                            // Without a limit, a task ends one second before the
                                            // next task in its group starts: next at 10:00:00
                                            // gives 09:59:59.
                                            inspectionProjectEntity.endDateTime = LocalDateTime.parse(nextEntity.planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER).plusSeconds(-1).format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                        } else {
                                            // The last task in a group ends at 23:59:59 of the
                                            // device's current day, not of its plan date.
                                            inspectionProjectEntity.endDateTime = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59).format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                        }
                                    }

                                }
                            }
                            new InspectionProjectDao().saveAll(inspectionEquipmentEntity.equProList);
                        }
                    }
                    new InspectionEquipmentDao().saveAll(inspectionEquipmentTypeEntity.equipList);
                }
            }
            new InspectionEquipmentTypeDao().saveAll(typeListEntity.rows);
        }
    }

    private void finishWork() {
        // Clearing the flag lets enqueueWork accept new work again; the broadcast tells the caller
        // identified by mFromUrl that this download subtask ended.
        isWorking = false;
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, mFromUrl, TaskType.INSPECTION_DOWNLOAD);
    }

    private void notifyDownloadEvent(int state, String msg) {
        ClassRecord record = new ClassRecord();
        // 1-下载开始。 2-下载完成
        record.count = state;
        // The state rides in count and the message in label, so listeners must read ClassRecord
        // that way.
        record.label = msg;
        EventBusHelper.getDefault().post(record);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Fields are reset for each job because one service instance can handle several queued
        // intents in turn.
        mFromUrl = intent.getStringExtra("from_url");
        mIsSafeEqu = intent.getBooleanExtra("KEY_SAFE_INSPECTION", false);
        // Cleared so a previous job's parameter request cannot stop this job's doFinally from
        // finishing.
        mParamsPending = false;
        isWorking = true;
        LogUtils.logInfo("EquPatrolDownloadService onHandleWork");
        // The third argument is "1" for a safety download and empty otherwise.
        RetrofitManager.getService().getInsEquTypeEquipments(DateUtils.getCurrentDate(), 1, mIsSafeEqu ? "1" : "")
                .doOnSubscribe(disposable -> {
                    //  下载开始
                    notifyDownloadEvent(1, "");
                })
                .doFinally(() -> {
                    // Runs on success and on failure; when the check-parameter request was started,
                    // its own doFinally clears the flag and tells the parent task instead.
                    if (!mParamsPending) {
                        // Also runs after onFailure, so a failed download posts state 3 and still
                        // finishes.
                        finishWork();
                    }
                })
                .subscribe(new BaseObserver<InspectionEquipmentTypeListEntity>() {
                    @Override
                    public void onSuccess(InspectionEquipmentTypeListEntity typeListEntity) {
                        // A null body skips the delete and insert, keeping stored data, but
                        // getCheckParams still runs with whatever equIdList holds.
                        if (typeListEntity != null) {
                            // Old data is deleted before inserting, so the stored tree mirrors
                            // this response rather than merging with earlier ones.
                            dealDelete(mIsSafeEqu);
                            // Global switches are written to prefs only from the normal download;
                            // a safety download leaves them as they were.
                            if (!mIsSafeEqu) {
                                if ("1".equals(typeListEntity.isAllowBranch)) {
                                    DeviceInfoUtils.saveAllowBatchInsert(true);
                                } else {
                                    DeviceInfoUtils.saveAllowBatchInsert(false);
                                }
                                //是否允许无二维码巡检
                                ConfigPrefs.putBoolean("isNoQrCodeInsRole", "1".equals(typeListEntity.isNoQrCodeInsRole));
                                //扫码时是否校验设备
                                ConfigPrefs.putBoolean("shouldVerifyDevice", "1".equals(typeListEntity.isScannerEquipmentChecking));
                                //是否允许无NFC时扫码签到
                                ConfigPrefs.putBoolean("isEqcCanScanForSignWithoutNFC", "1".equals(typeListEntity.isEqcCanScanForSignWithoutNFC));

                            }
                            // Cleared before insertToDb so the request covers only equipment from
                            // this response.
                            equIdList.clear();
                            insertToDb(typeListEntity, mIsSafeEqu);
                        }
                        // Called after the data is saved so the parameter request sees the full
                        // equIdList.
                        getCheckParams();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Failure posts state 3 with the server message after BaseObserver's own
                        // handling.
                        notifyDownloadEvent(3, msg);
                    }
                });
    }
}
