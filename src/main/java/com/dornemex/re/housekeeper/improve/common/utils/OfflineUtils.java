/*
 * Counts the current user's records that are still waiting for upload across device inspection,
 * device maintenance, patrol and quality checks, and raises one system notification for each kind
 * that has any. scheduleDailyAlarm registers a repeating wakeup alarm for 18:00 in GMT+8 that
 * broadcasts to OfflineAlarmReceiver, whose onReceive calls notifyPendingUploads. That method runs
 * the counting on a background scheduler. For each non-zero count it uses buildNotification to
 * make a notification that opens the matching upload screen, and showNotification to post it under
 * that kind's fixed ID.
 */
package com.dornemex.re.housekeeper.improve.common.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.OfflineTaskCountBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolUploadActivity;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityUploadActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.DealPatrolSubmitDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.MaintenanceProjectSubmitDao;
import app.dao.QualityUploadRectifyDao;
import app.dao.QualityUploadTaskDao;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import log.LogUtils;

import schedulers.IoSchedulers;

/**
 * 描述:离线上传的工具类
 */

public class OfflineUtils {

    /**
     * Each kind has its own fixed ID, so posting again replaces only that kind's earlier
     * notification and kinds never overwrite each other.
     */
    public static final int NOTIFY_ID_EQU_PATROL = 100001;
    public static final int NOTIFY_ID_EQU_MAINTAIN = 100002;
    public static final int NOTIFY_ID_PATROL = 100003;
    public static final int NOTIFY_ID_QUALITY = 100004;

    /**
     * 获取质检提交数据个数
     */
    public static int getQualityUploadCount() {
        // Sum of pending quality tasks and pending rectifications, each list sized through
        // ListUtils.safeSize.
        List<QualityUploadTaskBean> taskLists = new QualityUploadTaskDao().queryByUserProject();
        List<QualityUploadRectifyBean> qualityLists = new QualityUploadRectifyDao().queryByUserProject();
        return ListUtils.safeSize(taskLists) + ListUtils.safeSize(qualityLists);
    }

    /**
     * 获取当前用户的巡检和维保项目的未提交项目个数
     *
     * @return 巡检和维保项目的未提交项目的个数
     */
    public static OfflineTaskCountBean getOfflineTaskCount() {
        // total covers inspection, maintenance and patrol, but only insCount and mainCount are set
        // individually; quality uploads are not counted here.
        int insCount = getInspectCount();
        int mainCount = getMaintainCount();
        int patrolCount = getPatrolCount();
        OfflineTaskCountBean offlineTask = new OfflineTaskCountBean();
        offlineTask.insCount = insCount;
        offlineTask.mainCount = mainCount;
        offlineTask.total = insCount + mainCount + patrolCount;
        return offlineTask;
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, Notification notification, int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an ID that is already shown updates that notification in place.
        notificationManager.notify(notifyId, notification);
    }

    public static Notification buildNotification(Context context, Class activity, String title) {
        NotificationCompat.Builder notificationBuilder;
        // From API 26 a notification needs a channel; the platform accepts re-creating an existing
        // channel ID, so this runs on every call without failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //通知支持
            String channelId = "offline_task_notification";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "离线任务提醒", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        Intent intent = new Intent(context, activity);
        // Every notification uses request code 100. PendingIntents still differ per activity class
        // because the intent's component is part of the match, but FLAG_CANCEL_CURRENT cancels an
        // earlier one built for the same activity, so an older notification for that screen stops
        // opening it.
        int requestId = 100;
        // FLAG_IMMUTABLE is added only from API 23, where it first exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestId,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        // Tapping opens the activity and dismisses the notification; only the default light is
        // requested.
        notificationBuilder.setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * 通知，离线设备检查任务
     * 每天18点通知
     */
    public static void scheduleDailyAlarm(Context context) {
        Intent intent = new Intent(context, OfflineAlarmReceiver.class);
        intent.setAction("com.dornemex.re.housekeeper.offline.upload.broadcast");
        // Request code 0 with the same action and receiver yields the same PendingIntent each
        // time, so calling this again replaces the earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting the zone after the instant keeps the current moment, so the field changes below
        // pick 18:00:00.000 in GMT+8 whatever the device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //开机到现在的毫秒
        long elapsedNow = SystemClock.elapsedRealtime();
        //当前毫秒
        long now = System.currentTimeMillis();
        long triggerAt = calendar.getTimeInMillis();

        // If 18:00 today has passed, the first run moves to 18:00 tomorrow; a current time of
        // exactly 18:00:00.000 stays today.
        if (now > triggerAt) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            triggerAt = calendar.getTimeInMillis();
        }

        //开机到设置日期的毫秒数
        long alarmTime = elapsedNow + (triggerAt - now);
        // ELAPSED_REALTIME_WAKEUP counts from boot, so the wall-clock delay is added to the time
        // since boot. At 17:30 with 1,000,000 ms since boot, the delay is 1,800,000 ms and the
        // alarm is set for 2,800,000. It then repeats every INTERVAL_DAY (86,400,000 ms) and wakes
        // the device; repeating alarms are inexact from API 19.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * 巡检和维保项目的未提交项目个数，发系统消息
     */
    public static void notifyPendingUploads(Context context) {
        // The database counts run on the scheduler from IoSchedulers.io(), off the caller's
        // thread; subscribe() with no handlers only starts the work, and the emitted empty string
        // is not used.
        Observable.create((ObservableEmitter<String> emitter) -> {
            int insCount = getInspectCount();
            int mainCount = getMaintainCount();

            int patrolCount = getPatrolCount();
            int qualityCount = getQualityUploadCount();
            //待提交的项目
            if (insCount > 0) {
                // Reached only for a positive count; a kind with nothing pending posts nothing and
                // leaves any earlier notification of that kind on screen.
                String msg = String.format("您有%d条设备巡检任务未上传，请及时上传！", insCount);
                Notification notification = buildNotification(context, EquPatUploadActivity.class, msg);
                showNotification(context, notification, NOTIFY_ID_EQU_PATROL);
            }
            if (mainCount > 0) {
                String msg = String.format("您有%d条设备维保任务未上传，请及时上传！", mainCount);
                Notification notification = buildNotification(context, EquMainUploadActivity.class, msg);
                showNotification(context, notification, NOTIFY_ID_EQU_MAINTAIN);
            }
            if (patrolCount > 0) {
                String msg = String.format("您有%d条巡更任务未上传，请及时上传！", patrolCount);
                Notification notification = buildNotification(context, PatrolUploadActivity.class, msg);
                showNotification(context, notification, NOTIFY_ID_PATROL);
            }
            if (qualityCount > 0) {
                String msg = String.format("您有%d条品质检查任务未上传，请及时上传！", qualityCount);
                Notification notification = buildNotification(context, QualityUploadActivity.class, msg);
                showNotification(context, notification, NOTIFY_ID_QUALITY);
            }
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(IoSchedulers.io()).subscribe();
    }

    /**
     * 获取当前巡检项目的未提交项目个数
     *
     * @return 巡检项目的未提交项目的个数
     */
    public static int getInspectCount() {
        // The current user is the customer ID from DeviceInfoUtils, and getMaintainCount and
        // getPatrolCount look up the same ID.
        String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
        return ListUtils.safeSize(new InspectionProjectSubmitDao().queryByUserId(userId, false));
    }

    /**
     * 获取当前维保项目的未提交项目个数
     *
     * @return 维保项目的未提交项目的个数
     */
    public static int getMaintainCount() {
        String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
        return ListUtils.safeSize(new MaintenanceProjectSubmitDao().findByUserId(userId));
    }

    /**
     * 获取当前巡更项目的未提交项目个数
     *
     * @return 巡更项目的未提交项目的个数
     */
    public static int getPatrolCount() {
        String userId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
        return ListUtils.safeSize(new DealPatrolSubmitDao().queryPendingUploads(userId));
    }

    /**
     * Receives the broadcast that scheduleDailyAlarm's alarm sends; being static, it can be
     * created without an OfflineUtils instance.
     */
    public static class OfflineAlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("onReceive: 离线任务,每天定时");
            // onReceive returns as soon as the background work is subscribed; the counting and
            // posting happen on the IO scheduler afterwards.
            notifyPendingUploads(context);
        }
    }
}
