/*
 * Builds and registers the Android notifications for background location and for a foreground
 * service, and hands out notification ids. createLocationNotification sets up its own
 * high-importance channel on Android 8 and later and returns a notification that opens
 * MainActivity when tapped. startForegroundNotification posts a notification on CHANNEL_ID and
 * promotes the service with it. CHANNEL_ID is the silent channel and group that
 * createOfflineChannels registers, so that method must run first. A lazily created shared instance
 * keeps a counter that nextId cycles through a fixed id range.
 */
package com.dornemex.re.housekeeper.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;

public class NotificationHelper {


    /**
     * Created on the first getInstance call. The id counter lives on this instance, not in a
     * static field.
     */
    public static NotificationHelper instance;

    //(Max_out => 536,870,911) - (Base_id => 268,435,456) = 268435455;
    public static final int MAX_NOTIFICATION_COUNTER = 536870911;
    /**
     * The first id nextId returns, and the value it wraps back to after MAX_NOTIFICATION_COUNTER.
     */
    public static final int BASE_ID = 268435456;

    public static final String CHANNEL_ID = "HOUSEKEEPER_SERVICE";
    public static final String GROUP_ID = "GROUP_HOUSEKEEPER_SERVICE";

    /**
     * The next id to hand out. Only nextId changes it, under the instance lock.
     */
    public volatile int counter = BASE_ID;

    /**
     * Fixed id for the foreground notification. It is below BASE_ID, so it never equals an id from
     * nextId.
     */
    public static final int NOTIFICATION_ID = 100000999;

    public static final String LOCATION_CHANNEL_ID = "com.dornemex.re.housekeeper.location";

    public static Notification createLocationNotification() {

        /*contentIntent用于指定点击通知之后的行为*/
        PendingIntent pendingIntent =null;
        NotificationCompat.Builder builder=null;
        Notification notification=null;
        Context context = KingdeeApp.getContext();

        // Channel classes exist only from API 26, so they are used only behind this check.
        // Creating the channel again on later calls with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        LOCATION_CHANNEL_ID, "巡更定位",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true); // 设置提示灯
                channel.enableVibration(true); // 设置是否震动
                channel.setLightColor(Color.GREEN); // 设置提醒灯颜色
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); // 设置锁屏可见
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // From API 26 the builder needs the channel id so the notification appears in the location
        // channel. Older versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(context, LOCATION_CHANNEL_ID);
        }else {
            builder = new NotificationCompat.Builder(context);
        }
        Intent intent=new Intent(context,MainActivity.class);

        // Request code 0 with no update flags, so repeated calls get the same PendingIntent for
        // this intent. FLAG_IMMUTABLE exists only from API 23, which is why the version is
        // checked.
        pendingIntent=PendingIntent.getActivity(context,0,intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setContentIntent(pendingIntent)
                .setContentTitle("巡更后台定位功能")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText("正在后台定位")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis()); //设置通知时间，默认为系统发出通知的时间，通常不用设置

        notification=builder.build();
        return  notification;
    }

    /**
     * Does nothing below API 26. Posts the notification under NOTIFICATION_ID and then promotes
     * the service with the same notification, so both refer to one notification. CHANNEL_ID must
     * already exist, as created by createOfflineChannels.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void startForegroundNotification(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(service,
                    CHANNEL_ID)
                    .setContentTitle(service.getString(R.string.app_name))
                    .setShowWhen(false)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();

            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(service);
            notificationManager.notify(NOTIFICATION_ID, notification);

            service.startForeground(NOTIFICATION_ID,notification);
        }

    }

    /**
     * Has no runtime version check, so callers must invoke it only on API 26 or later. Builds one
     * channel with sound and vibration turned off and secret lockscreen visibility, and assigns it
     * to a group of the same name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createOfflineChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(
                CHANNEL_ID, "离线任务",
                NotificationManager.IMPORTANCE_DEFAULT);

        NotificationChannelGroup androidChannelGroup = new NotificationChannelGroup(GROUP_ID, "离线任务");
        notificationChannel.setGroup(GROUP_ID);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setDescription("离线任务处理通知");
        notificationChannel.setLightColor(Color.GREEN); // 设置提醒灯颜色
        notificationChannel.setName("离线任务");
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);

        // The group is registered before the channel so the channel's group id names an existing
        // group. Both steps are skipped if no manager is returned.
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(androidChannelGroup);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static NotificationHelper getInstance() {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    /**
     * Returns the current counter and then advances it, wrapping to BASE_ID after
     * MAX_NOTIFICATION_COUNTER. A call that sees 536870911 returns 536870911 and leaves 268435456
     * for the next call. Ids therefore stay within that inclusive range and repeat after a full
     * cycle.
     */
    public synchronized int nextId() {
        int tmp = counter;
        if (counter == MAX_NOTIFICATION_COUNTER)
            counter = BASE_ID;
        else
            counter++;
        return tmp;
    }

}
