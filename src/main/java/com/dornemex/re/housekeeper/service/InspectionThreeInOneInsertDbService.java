/*
 * Android service that downloads inspection data one page at a time, replaces this user's and
 * project's local inspection tables with it, then fetches and stores check parameters for every
 * equipment it saw. Progress lives in the bookZipState and processInfo of a ProjectTypeEntity row,
 * and StatusEvents on EventBus report it: 1 when a page fetch starts, 2 when done, 3 on failure.
 * onStart marks the entity as downloading and requests page 1; each page's handler saves its rows
 * and requests the next page, or ends in syncCheckParams. The download paths end in
 * onDownloadDone, finishWithState or failIfTerminated, and each of these decrements
 * activeTaskCount; the service stops itself when that count reaches zero. Command 36 sets a flag
 * that is checked between pages.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import log.LogUtils;
import com.google.gson.reflect.TypeToken;
import app.rx.RxTransformers;
import com.dornemex.re.housekeeper.R;
import app.dao.InsCheckParamsDao;
import app.dao.InspectionEquipmentDao;
import app.dao.InspectionEquipmentTypeDao;
import app.dao.EquHitchTypeDao;
import app.dao.InspectionProjectDao;
import app.dao.ProjectTypeDao;
import com.dornemex.re.housekeeper.data.MaintenanceDataFetcher;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParamsBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.event.StatusEvent;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import org.threeten.bp.LocalDateTime;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.utils.NumberUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.ProjectTypeEntity;
import com.dornemex.re.housekeeper.utils.ApiResult;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionThreeInOneInsertDbService extends Service {

    private BroadcastReceiver shutdownReceiver;

    private boolean isDownloading = false;
    CommandReceiver commandReceiver;
    private Set<Integer> handledIds = new HashSet<>();

    /**
     * Called once per onStart; the matching decrement comes from whichever path ends that start's
     * work.
     */
    private synchronized void incrementTaskCount() {
        activeTaskCount++;
    }

    private synchronized void decrementTaskCount() {
        // Synchronized because decrements come from the io thread as well as the main thread. For
        // example, with two starts both running, the service stops only after the second one
        // finishes.
        if (--activeTaskCount == 0) {
            stopSelf();
        }
    }

    private volatile int activeTaskCount;
    /**
     * Written by CommandReceiver and read on the io thread in failIfTerminated; volatile makes the
     * write visible there.
     */
    volatile boolean terminateRequested;

    @Override
    public void onCreate() {
        // Only created here; it is registered in onStart, so it receives commands only after the
        // first start.
        commandReceiver = new CommandReceiver();

        terminateRequested = false;
        super.onCreate();
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, such as commandReceiver when onStart never ran; the empty catch lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(commandReceiver);
            unregisterReceiver(shutdownReceiver);
        } catch (Exception e) {}

        super.onDestroy();
        LogUtils.d("巡检下载onDestroy");
        // fromUrl comes from the most recent start intent and is null if none carried it.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, this.fromUrl, TaskType.INSPECTION_DOWNLOAD);
    }

    private class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("cmd", -1);
            switch (cmd) {
                case 36://终止下载
                    // Marks the stored three-in-one row failed right away. A page fetch already in
                    // flight still completes, and the flag takes effect before the next page is
                    // requested.
                    if (isBookZipDownloading()) {
                        markBookZipFailed();
                    }
                    terminateRequested = true;
                    break;
                default:
                    break;
            }
        }

    }

    private void registerCommandReceiver() {
        IntentFilter kill = new IntentFilter();
        kill.addAction("cmd.stop.service");
        this.registerReceiver(commandReceiver, kill);
    }

    /**
     * Returns true after closing out the task (fail state, status 3, decrement), so the caller
     * must return at once without requesting more pages.
     */
    private boolean failIfTerminated(ProjectTypeEntity server) {
        if (terminateRequested) {
            markDownloadFailed(server);
            postStatus(3);
            decrementTaskCount();
            return true;
        }
        return false;
    }

    private void markDownloadFailed(ProjectTypeEntity server) {
        // Goes through updateEntityState, so the row's ids are refreshed from the device info and
        // processInfo is cleared.
        updateEntityState(getApplicationContext(), server, "book.zip.state.download.fail", "");
    }

    private String fromUrl;

    private boolean isSafeInspection;

    /**
     * The default onStartCommand calls this deprecated callback, so it runs once per startService
     * call.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        incrementTaskCount();

        if (intent != null) {
            fromUrl = intent.getStringExtra("from_url");
            isSafeInspection = intent.getBooleanExtra("KEY_SAFE_INSPECTION", false);
        }
        // Runs on every start, so the same receiver is registered again for "cmd.stop.service"
        // each time.
        registerCommandReceiver();

        // A null intent balances the increment above and does no work.
        if (intent == null) {
            decrementTaskCount();
            return;
        }

        boolean bOnServiceTerminate = intent
                .getBooleanExtra("bOnServiceTerminate", false);
        boolean isDownloadingExist = isBookZipDownloading();

        // A download already marked in progress blocks a new one unless the intent asks to
        // override it. With the override, the stored row is set to failed first and a fresh
        // download starts.
        if (isDownloadingExist && !bOnServiceTerminate) {
            decrementTaskCount();
            return;
        }
        if (isDownloadingExist && bOnServiceTerminate) {
            markBookZipFailed();
        }

        // The intent must carry the entity under this key; its _id later decides safe-inspection
        // mode.
        ProjectTypeEntity temp = (ProjectTypeEntity) intent
                .getSerializableExtra("ProjectTypeEntity");

        temp.processInfo = "";
        updateEntityState(getApplicationContext(), temp, "book.zip.state.download.ing", "");
        String currentDate = DateUtils
                .getCurrentDate();

        // The current date string is sent as the first argument to fetchPage for every page of
        // this download.
        String url = currentDate;
        downloadPage(temp, url, 1);

    }

    private boolean isBookZipDownloading() {
        ProjectTypeDao bgp = new ProjectTypeDao();
        // Finds the three-in-one row by ec id, user id, the literal "userName", project id and the
        // localised name resource; the check is true only when its state is exactly the
        // downloading marker.
        ProjectTypeEntity bookzip_server = bgp.findByProject(
                DeviceInfoUtils.getEcId(getApplicationContext()), DeviceInfoUtils.getUserId(getApplicationContext()),
                "userName",
                DeviceInfoUtils.getProjectId(getApplicationContext()),
                getString(R.string.inspection_three_in_one_info_hint));
        if (bookzip_server.bookZipState.equals("book.zip.state.download.ing")) {
            return true;
        } else {
            return false;
        }
    }

    private void markBookZipFailed() {
        ProjectTypeDao bgp = new ProjectTypeDao();
        ProjectTypeEntity bookzip_server = bgp.findByProject(
                DeviceInfoUtils.getEcId(getApplicationContext()), DeviceInfoUtils.getUserId(getApplicationContext()),
                "userName",
                DeviceInfoUtils.getProjectId(getApplicationContext()),
                getString(R.string.inspection_three_in_one_info_hint));

        // Saved directly through the DAO, so unlike updateEntityState the ids and _id are not
        // refreshed.
        bookzip_server.bookZipState = "book.zip.state.download.fail";
        bookzip_server.processInfo = "";
        bgp.save(bookzip_server);
    }

    private void postStatus(int status) {
        StatusEvent statusEvent = new StatusEvent();
        statusEvent.status = status;
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * Each page is fetched on Schedulers.io(), and the next page is requested only from the
     * previous page's success handler, so pages always run one after another.
     */
    private void downloadPage(final ProjectTypeEntity temp, final String url,
                              final int page) {
        final Observable<ApiResult> o = Observable
                .create(new ObservableOnSubscribe<ApiResult>() {
                    @Override
                    public void subscribe(
                            ObservableEmitter<ApiResult> e)
                            throws Exception {
                        postStatus(1);
                        MaintenanceDataFetcher f = new MaintenanceDataFetcher(getApplicationContext());
                        // Safe-inspection mode comes from the entity's _id suffix, not from the
                        // isSafeInspection extra.
                        boolean isSafeIns = temp._id.contains("_safe_inspection");

                        ApiResult entityData = f.fetchPage(url, page, isSafeIns);

                        e.onNext(entityData);
                        e.onComplete();
                    }
                });

        // There is no observeOn, so onPageDownloaded, and every database write it makes, runs on
        // the io thread.
        o.subscribeOn(Schedulers.io())
                .subscribe(
                        it -> InspectionThreeInOneInsertDbService.this.onPageDownloaded(temp, page, url, it),
                        it -> InspectionThreeInOneInsertDbService.this.onDownloadError(temp, it));
    }

    private void onPageDownloaded(ProjectTypeEntity temp, int page, String url, ApiResult apiResult)
            throws Exception {
        // Any status other than 2 finishes the task as failed with status 3.
        if (apiResult.status == 2) {
            boolean isSafeIns = temp._id.contains("_safe_inspection");
            InspectionEquipmentTypeListEntity inspectionEquipmentListEntity = (InspectionEquipmentTypeListEntity) apiResult.data;
            if (page == 1) {
                // Clearing only on page 1 lets later pages add to the freshly emptied tables
                // instead of replacing each other.
                resetTables(isSafeIns);
                // These account-level preference flags are read from page 1 only, and only in
                // normal (non-safe) mode.
                if (!isSafeIns && inspectionEquipmentListEntity != null) {
                    if ("1".equals(inspectionEquipmentListEntity.isAllowBranch)) {
                        DeviceInfoUtils.saveAllowBatchInsert(true);
                    } else {
                        DeviceInfoUtils.saveAllowBatchInsert(false);
                    }
                    PreferenceUtils.putBoolean("isNoQrCodeInsRole", "1".equals(inspectionEquipmentListEntity.isNoQrCodeInsRole));
                    PreferenceUtils.putBoolean("shouldVerifyDevice", "1".equals(inspectionEquipmentListEntity.isScannerEquipmentChecking));
                    PreferenceUtils.putBoolean("isEqcCanScanForSignWithoutNFC", "1".equals(inspectionEquipmentListEntity.isEqcCanScanForSignWithoutNFC));
                }
            }

            // A missing body, an empty total or "-1" saves nothing from this page and goes
            // straight to the check-parameter sync.
            if (inspectionEquipmentListEntity == null
                    || StringUtils
                    .isNull(inspectionEquipmentListEntity.total)
                    || inspectionEquipmentListEntity.total.equals("-1")) {
                syncCheckParams(temp);
                return;
            }

            fillEntityFields(inspectionEquipmentListEntity,isSafeIns);

            // Pages hold 20 rows; see hasMorePages for the arithmetic.
            if (!hasMorePages(
                    inspectionEquipmentListEntity.total, page)) {
                syncCheckParams(temp);
                return;
            } else {
                // Termination is checked only when another page would follow, so a terminate
                // during the last page still completes.
                if (failIfTerminated(temp)) {
                    return;
                }

                // Percent done after this page is page * 20 * 100 / total; for page 3 of total 150
                // that gives 3*20*100/150 = 40.
                float downloadProgress = Float.valueOf(page)
                        * Float.valueOf("20") * 100f
                        / Float.valueOf(inspectionEquipmentListEntity.total);

                String progress = String
                        .format(getResources().getString(
                                R.string.downloading_size_hint), StringUtils
                                .formatDecimal(String
                                        .valueOf(downloadProgress)));

                updateEntityState(getApplicationContext(), temp, "book.zip.state.download.ing",
                        progress);
                // Requesting the next page only after this page's rows are saved keeps the pages
                // strictly in order.
                downloadPage(temp, url, page + 1);
            }

        } else {
            finishWithState(temp, "book.zip.state.download.fail",
                    "");
            return;
        }
    }

    private void onDownloadError(ProjectTypeEntity temp, Throwable it)
            throws Exception {
        LogUtils.e("巡检数据下载", it);
        finishWithState(temp, "book.zip.state.download.fail", "");
    }

    private void finishWithState(ProjectTypeEntity temp,
            String bookZipState, String processInfo) {
        updateEntityState(getApplicationContext(), temp, bookZipState, processInfo);
        postStatus(3);
        decrementTaskCount();
    }

    /**
     * Filled with unique equipment ids across all pages by fillEntityFields, and not cleared in
     * this class, so ids from earlier starts of the same service instance stay in it.
     */
    private List<String> equipIds = new ArrayList<>();

    private void syncCheckParams(ProjectTypeEntity temp) {
        // With no equipment ids there is nothing to look up, so the download is marked done at
        // once.
        if (ListUtils.isEmpty(equipIds)) {
            onDownloadDone(temp, "");
            return;
        }
        StringBuffer equIds = new StringBuffer();
        for(String equId:equipIds) {
            equIds.append(equId + ",");
        }
        if(equIds.length() > 0) {
            // Drops the trailing comma, so ids "a" and "b" become "a,b".
            equIds.deleteCharAt(equIds.length() -1);
        }
        LogUtils.d(equIds.toString());
        RetrofitManager.getService().getCheckParameterByEquId(equIds.toString()).compose(RxTransformers.defaultTransformer())
                .doFinally(() -> finishSync(temp)).subscribe(new SimpleObserver(){
            @Override
            public void onNext(Object o) {
                parseResponse((ResponseBody) o);
            }

            public void parseResponse(ResponseBody response) {
                try {
                    String result = response.string();
                    // Expected shape: an object whose "data" array holds entries such as
                    // {"equID":"E1","E1":[...]}, where equID names the key that holds that
                    // equipment's parameter list.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String equId = jsonObject.optString("equID");
                        if(TextUtils.isEmpty(equId)) {
                            continue;
                        }
                        Type type = new TypeToken<List<CheckParamsBean>>() {}.getType();
                        // Parses the list with the shared Gson instance; an entry whose key is
                        // missing throws from getString and ends the loop through the catch below.
                        List<CheckParamsBean> params = (List<CheckParamsBean>) JsonUtils.mGson.fromJson(jsonObject.getString(equId), type);
                        if(ListUtils.isEmpty(params)) {
                            continue;
                        }
                        InsCheckParamsDao checkParamsDao = new InsCheckParamsDao();
                        checkParamsDao.setEquipId(equId);
                        for(CheckParamsBean param:params) {
                            InsCheckParamsEntity checkParam = new InsCheckParamsEntity();
                            // The equipment id is appended so that the same parameter used by two
                            // devices is stored as two separate rows.
                            checkParam.id = param.id + "_" + equId;
                            checkParam.paramsID = param.id;
                            checkParam.equipID = equId;
                            checkParam.content = param.name;
                            checkParam.checkStand = param.inspectionStandard;
                            checkParam.checkStandValue = param.standardValue;
                            checkParam.checkRules = param.inspectionRules;
                            checkParam.checkGuide = param.troubleshootingGuidelines;
                            checkParam.lowerLimitSign = param.lowerLimitSign;
                            checkParam.upperLimitSign = param.upperLimitSign;
                            checkParam.lowerLimitValue = param.lowerLimitValue;
                            checkParam.upperLimitValue = param.upperLimitValue;
                            checkParam.optionalValue = param.optionalValue;
                            checkParam.abnormalOptionalValue = param.abnormalOptionalValue;
                            checkParam.type = param.type;
                            checkParam.isNeededValue = param.isNeededValue;
                            checkParamsDao.save(checkParam);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logStackTrace(e.getStackTrace());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logStackTrace(e.getStackTrace());
            }
        });
    }

    private void finishSync(ProjectTypeEntity temp) throws Exception {
        onDownloadDone(temp, "");
    }

    private void resetTables(boolean isSafe) {
        // Hitch types are cleared for the user and project in both modes; the other three tables
        // are cleared only for the selected mode.
        new EquHitchTypeDao().clearHitchTypes(
                DeviceInfoUtils.getUserId(getApplicationContext()),
                DeviceInfoUtils.getProjectId(getApplicationContext()));
        new InspectionEquipmentTypeDao().clearTypes(DeviceInfoUtils
                .getUserId(getApplicationContext()), DeviceInfoUtils
                .getProjectId(getApplicationContext()),isSafe);
        new InspectionEquipmentDao().clearEquipments(DeviceInfoUtils
                .getUserId(getApplicationContext()), DeviceInfoUtils
                .getProjectId(getApplicationContext()),isSafe);
        new InspectionProjectDao().clearProjects(DeviceInfoUtils
                .getUserId(getApplicationContext()), DeviceInfoUtils
                .getProjectId(getApplicationContext()),isSafe);
    }

    /**
     * Stamps each downloaded row with the current ec, user and project ids and saves it. Projects
     * are saved per equipment, equipments per type, and types last, after their nested lists have
     * been filled.
     */
    private void fillEntityFields(InspectionEquipmentTypeListEntity inspectionEquipmentListEntity, boolean isSafeIns) {
        if (inspectionEquipmentListEntity.equHitchTypeList
                .size() != 0) {
            for (InspectionEquipmentTypeListEntity.EquHitchTypeEntity json : inspectionEquipmentListEntity.equHitchTypeList) {
                json.ecId = DeviceInfoUtils
                        .getEcId(getApplicationContext());
                json.userId = DeviceInfoUtils
                        .getUserId(getApplicationContext());
                json.projectId = DeviceInfoUtils
                        .getProjectId(getApplicationContext());
            }
            EquHitchTypeDao ustD = new EquHitchTypeDao();
            ustD.saveHitchTypes(inspectionEquipmentListEntity.equHitchTypeList);
        }

        if (inspectionEquipmentListEntity.rows.size() != 0) {
            for (InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity json : inspectionEquipmentListEntity.rows) {
                // These photo and submit flags come once per page and are copied onto every type
                // row.
                json.insNormalIsPhoto = inspectionEquipmentListEntity.insNormalIsPhoto;
                json.insAbNormalIsPhoto = inspectionEquipmentListEntity.insAbNormalIsPhoto;
                json.insIsPhotographOnly = inspectionEquipmentListEntity.insIsPhotographOnly;
                json.isSubmitEquInsPlanEntryTogether = inspectionEquipmentListEntity.isSubmitEquInsPlanEntryTogether;
                json.ecId = DeviceInfoUtils
                        .getEcId(getApplicationContext());
                json.userId = DeviceInfoUtils
                        .getUserId(getApplicationContext());
                json.projectId = DeviceInfoUtils
                        .getProjectId(getApplicationContext());
                json.isSafeEqu = isSafeIns?"1":null;

                if (json.equipList.size() != 0) {
                    for (InspectionEquipmentListEntity.InspectionEquipmentEntity equipment : json.equipList) {
                        // The contains check keeps equipIds free of duplicates; it is linear per
                        // lookup.
                        if(!equipIds.contains(equipment.id)) {
                            equipIds.add(equipment.id);
                        }
                        equipment.userId = DeviceInfoUtils
                                .getUserId(getApplicationContext());
                        equipment.projectId = DeviceInfoUtils
                                .getProjectId(getApplicationContext());
                        equipment.equTypeID = json.equTypeID;
                        equipment.equTypeName = json.equTypeName;
                        equipment.planDelayDate = DateUtils.getCurrentDate();
                        // Combines id and plan date, so one device planned on two dates gives two
                        // distinct keys.
                        equipment.idAddPlanDate = equipment.id + "_" + equipment.planDate;
                        equipment.isSafeEqu = isSafeIns?"1":null;

                        if (equipment.equProList.size() != 0) {
                            //按 insProId 分组后再按计划时间排序
                            Map<String,List<InspectionProjectEntity>> maps = new HashMap<>();
                            for (InspectionProjectEntity proj : equipment.equProList) {
                                proj.ecId = DeviceInfoUtils
                                        .getEcId(getApplicationContext());
                                proj.userId = DeviceInfoUtils
                                        .getUserId(getApplicationContext());
                                proj.projectId = DeviceInfoUtils
                                        .getProjectId(getApplicationContext());
                                proj.equName = equipment.name;
                                proj.installAddress = equipment.installAddress;
                                proj.devicesCode = equipment.number;
                                proj.planDelayDate = DateUtils.getCurrentDate();
                                proj.idAddPlanDate = proj.id + "_" + proj.planDate;
                                // Every project whose status is not "2" is saved as already
                                // submitted; status "2" projects keep their parsed value.
                                if(!"2".equals(proj.status)) {
                                    proj.isSubmitSuc = "1";
                                }
                                proj.isSafeEqu = isSafeIns?"1":null;
                                // Grouping by insProId means end times are worked out only among
                                // tasks of the same inspection plan; HashMap also accepts a null
                                // insProId as one group.
                                List<InspectionProjectEntity> projs = maps.get(proj.insProId);
                                if(ListUtils.isEmpty(projs)) {
                                    projs = new ArrayList<>();
                                    projs.add(proj);
                                    maps.put(proj.insProId,projs);
                                } else {
                                    projs.add(proj);
                                }
                            }
                            Set<Map.Entry<String,List<InspectionProjectEntity>>> datas = maps.entrySet();
                            for(Map.Entry<String,List<InspectionProjectEntity>> data:datas) {
                                List<InspectionProjectEntity> projs = data.getValue();
                                // Sorts a separate list per group with a string comparison, which
                                // matches time order when every value uses the same fixed layout.
                                // equProList itself keeps its server order.
                                Collections.sort(projs, new Comparator<InspectionProjectEntity>() {
                                    @Override
                                    public int compare(InspectionProjectEntity left, InspectionProjectEntity right) {
                                        return compareByPlanTime(left,right);
                                    }
                                    public int compareByPlanTime(InspectionProjectEntity left, InspectionProjectEntity right) {
                                        return left.planDateTime.compareTo(right.planDateTime);
                                    }
                                });

                                // A task with a time limit ("1" and a number > 0) ends at
                                // planDateTime plus that many minutes. Otherwise it
                                // ends at the next task's planDateTime minus one second.
                                // The last task in a group gets now() with 23,
                                // 59, 59.
                                for (int i = 0; i < projs.size(); i++) {
                                    InspectionProjectEntity temp = projs.get(i);
                                    // For a group planned at 08:00 and 12:00 with no limits, the
                                    // first task ends at 11:59:59 and the second at 23:59:59
                                    // today. A 30-minute limit on the first task makes it end at
                                    // 08:30:00 instead.
                                    if ("1".equals(temp.isLimitSingleTaskTime)
                                            && NumberUtils.parseNumber(temp.limitSingleTaskTimeNumber) > 0) {
                                        // A planDateTime that does not match the formatter throws
                                        // here; the exception leaves onPageDownloaded and reaches
                                        // the subscription's error handler, which marks the
                                        // download failed.
                                        LocalDateTime localDateTime = LocalDateTime
                                                .parse(temp.planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER)
                                                .plusMinutes(NumberUtils.parseNumber(temp.limitSingleTaskTimeNumber));
                                        temp.endDateTime = localDateTime.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                    } else if (i + 1 < projs.size()) {
                                        LocalDateTime localDateTime = LocalDateTime
                                                .parse(projs.get(i + 1).planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER)
                                                .plusSeconds(-1L);
                                        temp.endDateTime = localDateTime.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                    } else {
                                        LocalDateTime localDateTime = LocalDateTime
                                                .now()
                                                .withHour(23)
                                                .withMinute(59)
                                                .withSecond(59);
                                        temp.endDateTime = localDateTime.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
                                    }
                                }
                            }
                            InspectionProjectDao inspectionDao = new InspectionProjectDao();
                            // Saved only after every project in it has its endDateTime.
                            inspectionDao.saveProjects(equipment.equProList);
                        }
                    }
                    InspectionEquipmentDao ecD = new InspectionEquipmentDao();
                    ecD.saveEquipments(json.equipList);
                }
            }
            InspectionEquipmentTypeDao estD = new InspectionEquipmentTypeDao();
            estD.saveTypes(inspectionEquipmentListEntity.rows);
        }
    }

    private void onDownloadDone(ProjectTypeEntity temp,
            String processInfo) {
        // The stored processInfo is always cleared on success.
        updateEntityState(getApplicationContext(), temp, "book.zip.state.download.done", "");
        postStatus(2);
        decrementTaskCount();
    }

    private boolean hasMorePages(String totals, int page) {
        // Another page follows when total is -1 or exceeds page * 20. For total 45: page 1 (20)
        // and page 2 (40) continue, and page 3 (60) stops.
        return NumberUtils.parseNumber(totals) == -1
                || NumberUtils.parseNumber(totals) > page
                * NumberUtils.parseNumber("20");
    }

    public static void updateEntityState(Context context, ProjectTypeEntity entity,
                                         String bookZipState, String processInfo) {
        final ProjectTypeDao ptD = new ProjectTypeDao();
        entity.bookZipState = bookZipState;
        entity.ecId = DeviceInfoUtils
                .getEcId(context);
        entity.userId = DeviceInfoUtils.getUserId(context);
        entity.userName = DeviceInfoUtils.getUserName(context);
        entity.projectId = DeviceInfoUtils.getProjectId(context);
        entity.processInfo = processInfo;

        // An _id that is already set is kept, so a _id carrying the safe-inspection suffix still
        // selects that mode on later pages.
        if (TextUtils.isEmpty(entity._id)) {

            // _id 为 userId_projectId_name
            entity._id = entity.userId + "_" + entity.projectId + "_"
                    + entity.name;
        }
        ptD.save(entity);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fully qualified name of this service, held as a string constant.
     */
    public static final String SERVICE_CLASS_NAME = "com.dornemex.re.housekeeper.service.InspectionThreeInOneInsertDbService";
    private static final int REQUEST_CODE = 1001;
}
