/*
 * Keeps patrol GPS reporting running in the background while a patrol task covers the current
 * time. Each start command fetches today's task list. An empty list stops the service. Otherwise
 * findCurrentTask picks the task whose start and end times enclose now, and if one is found and no
 * client exists yet, startLocation creates a Baidu LocationClient. The client's listener shares
 * taskId and lastUploadTime with the service; it saves every valid fix on the device and uploads a
 * fix with the task id about once per configured interval. onDestroy unregisters and stops the
 * client.
 */
package com.dornemex.re.housekeeper.improve.patrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.TaskInfoBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.LocationUploader;
import com.dornemex.re.housekeeper.utils.NotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDateTime;

import log.LogUtils;

import schedulers.IoSchedulers;

public class UploadGpsService extends Service {
    public LocationClient locationClient;
    // 首次获取定位成功
    public boolean firstLocation = true;
    /**
     * Id of the task that covers the current time; while it is empty, fixes are still saved on the
     * device but never uploaded.
     */
    public String taskId = "";
    /**
     * Replaced by each non-empty task list that loadTasks fetches.
     */
    public List<TaskInfoBean> taskList = new ArrayList<>();

    // 上次上传定位的时间，用来控制上传间隔
    public long lastUploadTime = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("上传GPS的服务启动");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.logWarn("上传GPS的服务销毁");
        // The listener is detached before the client stops, so no further fixes reach this
        // instance; then both references are dropped.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
            locationListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 加载巡更任务列表
        loadTasks();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 加载当天的任务列表
     * - 当前时间在某个巡更任务的时间范围内时，取该任务id，进行定位上报
     * - 列表为空则停止服务
     */
    public final void loadTasks() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Every start command calls this and runs the request on the IO scheduler, so taskId is
        // re-evaluated on each start.
        RetrofitManager.getService()
                .initPatrolTaskLine(sdf.format(new Date()))
                .subscribeOn(IoSchedulers.io())
                .subscribe(new BaseObserver<List<TaskInfoBean>>() {
                    @Override
                    public void onSuccess(List<TaskInfoBean> taskInfoBeanList) {
                        if (!ListUtils.isEmpty(taskInfoBeanList)) {
                            // 加载巡更任务列表成功
                            taskList.clear();
                            taskList.addAll(taskInfoBeanList);

                            // Sets taskId before the check below. If no task covers now, taskId
                            // becomes empty, and an already running client keeps saving fixes but
                            // stops uploading.
                            findCurrentTask(taskInfoBeanList);

                            // The null check keeps repeated start commands from creating a second
                            // client.
                            if (!TextUtils.isEmpty(taskId)) {
                                // 是否开启定位服务
                                if (locationClient == null) {
                                    // 初始化并启动定位
                                    startLocation();
                                }
                            }
                        } else {
                            // 停止服务
                            stopSelf();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // Failures are only passed on to BaseObserver; the service keeps running
                        // with its previous taskId.
                        super.onFailure(status, message);
                    }
                });
    }

    /**
     * 开始定位
     */
    public final void startLocation() {
        try {
            // Privacy consent is set before the client is constructed.
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(getApplicationContext());

            LocationClientOption option = new LocationClientOption();
            // 设置定位模式：高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置首次定位模式：精度优先
            option.setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC);
            option.setCoorType("bd09ll");//设置返回经纬度坐标类型
            option.setOpenGps(true);// 设置是否使用gps
            option.setIsNeedAddress(true);//设置是否需要地址信息
            // With a 1000 ms scan span the listener fires about once a second, so the upload
            // interval below is checked at that granularity.
            option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
            option.setOpenGnss(true);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(true);//设置是否需要位置描述结果
            option.setServiceName("com.baidu.location.service_v2.9");
            option.setAddrType("all");
            option.setPriority(1); // 设置定位优先级
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
            // Ties location updates to the foreground notification built by NotificationHelper.
            locationClient.enableLocInForeground(1, NotificationHelper.createLocationNotification());
            locationClient.start();
            LogUtils.log("initLocClient: 定位启动");
        } catch (Exception e) {
            // Exceptions are only printed. If the client was constructed but a later step threw,
            // locationClient stays non-null, and loadTasks will not call startLocation again.
            e.printStackTrace();
        }
    }

    /**
     * Turns an HH:mm time into epoch milliseconds for that minute today in the default time zone;
     * for example "08:30" is parsed as today's date plus " 08:30:00". Input in any other form
     * throws ParseException.
     */
    public static long parseTodayTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(getToday() + " " + time + ":00").getTime();
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onLocDiagnosticMessage(final int locType, final int diagnosticType, final String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            LogUtils.log("locType:" + locType + ",diagnosticType:" + diagnosticType + ",diagnosticMessage:" + diagnosticMessage);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }

            // Only fixes whose latitude and longitude both differ from Double.MIN_VALUE are
            // handled.
            if (bdLocation.getLatitude() != Double.MIN_VALUE
                    && bdLocation.getLongitude() != Double.MIN_VALUE) {

                // The first valid fix starts the interval clock instead of uploading; with
                // lastUploadTime still 0, the elapsed-time test would pass at once.
                if (firstLocation) {
                    lastUploadTime = System.currentTimeMillis();
                    firstLocation = false;
                }

                // 是否需要上传GPS
                if (!TextUtils.isEmpty(taskId)) {
                    // The interval is in seconds, with a default of 600. That gives a threshold of
                    // 599000 ms, so the first fix more than 599 s after the last upload triggers
                    // the next one. At one fix per second, that is about one upload every 600 s.
                    int LOCATION_INTERVAL = ConfigPrefs.getInt("PatrolLocationInterval", 600);
                    if (System.currentTimeMillis() - lastUploadTime > (LOCATION_INTERVAL - 1) * 1000) {
                        // 达到工程设置的每隔多少时间上报GPS
                        lastUploadTime = System.currentTimeMillis();
                        // 走上传的接口
                        LocationUploader.uploadLocationAlt(bdLocation.getLongitude(), bdLocation.getLatitude(), taskId, () -> {
                        });
                    }
                }

                // Every valid fix is stored as strings, whether or not a task is active.
                DeviceInfoUtils.saveCurrentLongitude(String.valueOf(bdLocation.getLongitude()));
                DeviceInfoUtils.saveCurrentLatitude(String.valueOf(bdLocation.getLatitude()));
            }
        }
    };


    /**
     * 匹配当前时间所在的任务，取其任务id用于定位上传
     */
    public final void findCurrentTask(List<TaskInfoBean> taskInfoBeanList) {
        // Both bounds are inclusive. The first task in list order that covers the current time
        // wins. If none matches, taskId is cleared.
        LocalDateTime dateTime = LocalDateTime.now().withSecond(0);
        String currentId = "";
        for (int i = 0; i < taskInfoBeanList.size(); i++) {
            TaskInfoBean bean = taskInfoBeanList.get(i);
            // startTime and endTime must match DateUtils.DATE_TIME_FORMATTER; a mismatch throws
            // out of onSuccess.
            LocalDateTime startTime = LocalDateTime.parse(bean.startTime,
                    DateUtils.DATE_TIME_FORMATTER);
            LocalDateTime endTime = LocalDateTime.parse(bean.endTime,
                    DateUtils.DATE_TIME_FORMATTER);

            // Example: a task from 08:00 to 09:00 with now at 08:30 matches, and tasks later in
            // the list are not examined.
            if (startTime.compareTo(dateTime) <= 0 && endTime.compareTo(dateTime) >= 0) {
                // 匹配到当前任务，当前任务id
                currentId = bean.getId();
                break;
            }
        }
        // Assigned even when empty, which clears any earlier task id.
        taskId = currentId;
    }
}
