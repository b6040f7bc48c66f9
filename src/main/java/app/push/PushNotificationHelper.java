/*
 * Turns push payloads into system notifications and maps their fields to an in-app destination.
 * handlePushMessage cleans the raw JSON and parses it with parsePushContent into a
 * PushContentBean. On pre-O devices it then plays a raw sound, and it always hands the bean to
 * showNotification, which picks a tap target and a channel and posts the notification. The tap
 * target comes from buildTargetPendingIntent, which opens TargetDetailActivityV10, or else falls
 * back to WelcomeActivity; resolveTargetUrl applies the same type table for callers that need a
 * url or a direct screen instead. The static NOTIFICATION_ID is shared state: it is incremented
 * for each notification shown and used as the PendingIntent request code.
 */
package app.push;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.bean.PushContentBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.WelcomeActivity;
import com.dornemex.re.housekeeper.improve.message.view.MessageCenterActivity;
import com.dornemex.re.housekeeper.improve.push.WorkOrderType;
import com.dornemex.re.housekeeper.improve.utils.SoundUtils;
import com.dornemex.re.housekeeper.improve.web.TargetDetailActivityV10;
import com.dornemex.re.housekeeper.ui.MeterBuildingActivityV2;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import java.util.Random;

import org.json.JSONObject;

import log.LogUtils;

/**
 * 推送通知栏显示帮助类
 */
public class PushNotificationHelper {

    /**
     * Starts at a random int seeded from the clock and is incremented by showNotification before
     * each use, so successive PendingIntents get different request codes. Incrementing past
     * Integer.MAX_VALUE wraps to Integer.MIN_VALUE, which is still a valid request code.
     */
    public static int NOTIFICATION_ID = new Random(System.currentTimeMillis()).nextInt();


    /**
     * Entry point for a raw push payload. A null or empty payload does nothing, and any parse or
     * display failure is logged and swallowed, so the caller never sees an exception.
     */
    public static void handlePushMessage(Context context, String payload) {
        try {

            if (!TextUtils.isEmpty(payload)) {
                // Collapses doubled braces before parsing, so a payload such as {{"title":"A"}}
                // becomes {"title":"A"}, which JSONObject accepts.
                payload = payload.replaceAll("\\{\\{", "\\{");
                payload = payload.replaceAll("\\}\\}", "\\}");

                JSONObject jsonObject = new JSONObject(payload);
                // optString returns an empty string for a missing key. A payload without content
                // is therefore read from the top level, and one with content has its fields read
                // from inside that nested JSON string.
                String content = jsonObject.optString("content");
                PushContentBean bean = null;
                if (TextUtils.isEmpty(content)) {
                    bean = parsePushContent(jsonObject);
                } else {
                    bean = parsePushContent(new JSONObject(content));
                }


                // The sound is played here only before Android O; from O on, the sound comes from
                // the channel that showNotification selects by the same sound value.
                if (!TextUtils.isEmpty(bean.sound)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        String resource = "android.resource://" + context.getPackageName() + "/raw/" + bean.sound;
                        SoundUtils.playRingtone(context, Uri.parse(resource));
                    }
                }

                LogUtils.debug("PushContentBean:" + bean.toString());

                showNotification(context, bean);
            }

        } catch (Exception e) {
            LogUtils.error("透传消息", e);
        }
    }

    /**
     * 解析推送URL
     */
    public static PushContentBean parseUrlPushContent(String targetUrl) {
        // Returns null for a null or empty url. Otherwise each listed field is taken from its
        // query parameter, and a parameter absent from the url leaves that field null.
        if (TextUtils.isEmpty(targetUrl)) {
            return null;
        }

        UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
        // Accepts any parameter name and keeps every character except NUL in values, so for
        // example ?id=7&type=repair yields id "7" and type "repair".
        urlQuerySanitizer.setAllowUnregisteredParamaters(true);
        urlQuerySanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        urlQuerySanitizer.parseUrl(targetUrl);

        PushContentBean pushContentBean = new PushContentBean();
        pushContentBean.id = urlQuerySanitizer.getValue("id");
        pushContentBean.isToDetail = urlQuerySanitizer.getValue("isToDetail");
        pushContentBean.type = urlQuerySanitizer.getValue("type");
        pushContentBean.url = urlQuerySanitizer.getValue("url");
        pushContentBean.toUrl = urlQuerySanitizer.getValue("toUrl");
        return pushContentBean;
    }

    /**
     * Reports whether the user allows this app's notifications; any exception thrown by the check
     * counts as disabled.
     */
    public static boolean areNotificationsEnabled(Context context) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies each known key with optString, so missing keys give empty strings, never null. toUrl
     * is not read here, only by parseUrlPushContent.
     */
    @NonNull
    public static PushContentBean parsePushContent(JSONObject jsonObject) {
        PushContentBean bean = new PushContentBean();
        bean.title = jsonObject.optString("title");
        bean.notice_content = jsonObject.optString("notice_content");
        bean.id = jsonObject.optString("id");
        bean.isToDetail = jsonObject.optString("isToDetail");
        bean.type = jsonObject.optString("type");
        bean.url = jsonObject.optString("url");
        bean.sound = jsonObject.optString("sound");
        return bean;
    }

    public static void showNotification(Context context, PushContentBean pushContentBean) {
        // A null bean, or one with no title or no notice_content, shows nothing, and so does a
        // missing NotificationManager.
        if (pushContentBean == null || TextUtils.isEmpty(pushContentBean.title)
                || TextUtils.isEmpty(pushContentBean.notice_content)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // Incremented before any PendingIntent is built, so this notification's tap target gets a
        // fresh request code. For example, 41 becomes 42, and the intent built below uses 42.
        NOTIFICATION_ID += 1;
        PendingIntent intent = null;
        String title = pushContentBean.title;
        String type = pushContentBean.type;
        String content = pushContentBean.notice_content;
        // A detail url is used only when isToDetail is exactly "1" and url is non-empty; that url
        // then goes through buildTargetPendingIntent in the same way as a hash path.
        if ("1".equals(pushContentBean.isToDetail) && !TextUtils.isEmpty(pushContentBean.url)) {
            intent = buildTargetPendingIntent(context, pushContentBean.url);
        }
        if (intent == null) {
            // Maps type to a fixed hash path, the same table resolveTargetUrl uses. For
            // updateWorkMessage and message a non-empty id is appended: type message with id 57
            // gives #/message/57, and with no id gives #/message/.
            String extra_path = "";
            if ("emergency".equals(type)) {
                extra_path = "#/emergency";
            } else if ("report".equals(type)) {
                extra_path = "#/report";
            } else if ("visitor".equals(type)) {
                extra_path = "#/visitor";
            } else if ("dispatch".equals(type)) {
                extra_path = "#/dispatch";
            } else if ("repair".equals(type)) {
                extra_path = "#/repair/0";
            } else if ("query".equals(type)) {
                extra_path = "#/query";
            } else if ("work_pending".equals(type)) {
                extra_path = "#/work/0";
            } else if ("work_processing".equals(type)) {
                extra_path = "#/work/1";
            } else if ("work_task".equals(type)) {
                extra_path = "#/workTask";
            } else if ("my_work".equals(type)) {
                extra_path = "#/myWork";
            } else if ("comment".equals(type)) {
                extra_path = "#/comment";
            } else if ("updateWorkMessage".equals(type)) {
                extra_path = "#/updateWorkMessage/";
                if (!TextUtils.isEmpty(pushContentBean.id)) {
                    extra_path = extra_path + pushContentBean.id;
                }
            } else if ("message".equals(type)) {
                extra_path = "#/message/";
                if (!TextUtils.isEmpty(pushContentBean.id)) {
                    extra_path = extra_path + pushContentBean.id;
                }
            }

            // An unknown or empty type leaves the path empty, and a tap then opens WelcomeActivity
            // instead. FLAG_IMMUTABLE is added only from Android M on.
            if (!TextUtils.isEmpty(extra_path)) {
                intent = buildTargetPendingIntent(context, extra_path);
            } else {
                intent = PendingIntent.getActivity(context, NOTIFICATION_ID, new Intent(
                        context, WelcomeActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }

        // Defaults to the WORK_ORDER_HANDLE channel and switches to the first WorkOrderType whose
        // type equals the sound value; an unmatched sound keeps the default.
        String channelId = WorkOrderType.WORK_ORDER_HANDLE.channelID;
        if (!TextUtils.isEmpty(pushContentBean.sound)) {
            for (WorkOrderType workOrderType : WorkOrderType.values()) {
                if (workOrderType.type.equals(pushContentBean.sound)) {
                    channelId = workOrderType.channelID;
                    break;
                }
            }
        }

        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher);

        // Channels exist only from Android O, so older devices post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
        Notification notification = notificationBuilder.build();
        // The notify id is a fresh random int unrelated to NOTIFICATION_ID, so each notification
        // is posted as a new one rather than replacing an earlier one, unless two random ids
        // happen to match.
        manager.notify(new Random().nextInt(), notification);
    }

    /**
     * Posts a fixed sample notification on the WORK_ORDER_HANDLE channel, with a tap target built
     * from the path "xxx". It does not increment NOTIFICATION_ID, so its PendingIntent reuses the
     * request code of the last notification shown.
     */
    public static void showTestNotification(Context context) {
        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle("新的工单")
                .setContentText("测试")
                .setContentIntent(buildTargetPendingIntent(context, "xxx"))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(WorkOrderType.WORK_ORDER_HANDLE.channelID);
        }
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(new Random().nextInt(), notification);
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // From Android O the package name goes in EXTRA_APP_PACKAGE; before O it goes in the
            // app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package",context.getPackageName());
                intent.putExtra("app_uid",context.getApplicationInfo().uid);
            }
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. Any failure,
            // such as no activity handling the action, is printed and ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the channel for one WorkOrderType with its id, name and ringtone. It is annotated
     * for O, so callers must check the SDK level first. Android keeps a channel's sound and
     * behaviour once the id exists, so calling this again with the same id does not change them.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, WorkOrderType workOrderType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(workOrderType.channelID, workOrderType.channelName, NotificationManager.IMPORTANCE_DEFAULT);
        Uri ringUri = workOrderType.getUri(context);
        notificationChannel.enableLights(true);
        // VISIBILITY_SECRET keeps these notifications off a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        notificationChannel.setSound(ringUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Wraps an intent that opens TargetDetailActivityV10 in a fresh task, with CLEAR_TASK dropping
     * the old one. The intent carries the url WebUrlHelper builds from extra_path and showBack set
     * to true. The method reads NOTIFICATION_ID but never changes it.
     */
    public static PendingIntent buildTargetPendingIntent(Context context, String extra_path) {
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), TargetDetailActivityV10.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("targetUrl", WebUrlHelper.buildTargetUrl(context, extra_path));
        intent.putExtra("showBack", true);
        // Every intent built here has the same component, so the request code is the current
        // NOTIFICATION_ID. FLAG_CANCEL_CURRENT then only cancels a PendingIntent built under that id.
        return PendingIntent.getActivity(context, NOTIFICATION_ID, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 解析targetUrl
     */
    public static String resolveTargetUrl(Context context, PushContentBean pushContentBean) {
        // Returns the detail url, a hash path or null, and requires a non-null pushContentBean.
        // The detail url is returned as given, without going through WebUrlHelper.
        String targetUrl = null;
        String type = pushContentBean.type;

        if ("1".equals(pushContentBean.isToDetail) && !TextUtils.isEmpty(pushContentBean.url)) {
            targetUrl = pushContentBean.url;
        } else {
            String extra_path = "";
            if ("emergency".equals(type)) {
                extra_path = "#/emergency";
            } else if ("report".equals(type)) {
                extra_path = "#/report";
            } else if ("visitor".equals(type)) {
                extra_path = "#/visitor";
            } else if ("dispatch".equals(type)) {
                extra_path = "#/dispatch";
            } else if ("repair".equals(type)) {
                extra_path = "#/repair/0";
            } else if ("query".equals(type)) {
                extra_path = "#/query";
            } else if ("work_pending".equals(type)) {
                extra_path = "#/work/0";
            } else if ("work_processing".equals(type)) {
                extra_path = "#/work/1";
            } else if ("work_task".equals(type)) {
                extra_path = "#/workTask";
            } else if ("my_work".equals(type)) {
                extra_path = "#/myWork";
            } else if ("comment".equals(type)) {
                extra_path = "#/comment";
            } else if ("updateWorkMessage".equals(type)) {
                extra_path = "#/updateWorkMessage/";
                if (!TextUtils.isEmpty(pushContentBean.id)) {
                    extra_path = extra_path + pushContentBean.id;
                }
            } else if ("message".equals(type)) {
                extra_path = "#/message/";
                if (!TextUtils.isEmpty(pushContentBean.id)) {
                    extra_path = extra_path + pushContentBean.id;
                }
            } else {
                // For the meter, inspection, maintenance and message center types, the screen is
                // opened directly and the calling Activity is finished. extra_path stays empty for
                // these, so null is returned; for example, ammeter starts MeterBuildingActivityV2
                // with meterType "2". Any other unlisted type also returns null but starts
                // nothing.
                if ("watermeter".equals(type)) {
                    //水表
                    Intent intent = new Intent();
                    intent.setClass(context, MeterBuildingActivityV2.class);
                    intent.putExtra("meterType", "1");
                    context.startActivity(intent);
                    finishIfActivity(context);
                } else if ("ammeter".equals(type)) {
                    //电表
                    Intent intent = new Intent();
                    intent.setClass(context, MeterBuildingActivityV2.class);
                    intent.putExtra("meterType", "2");
                    context.startActivity(intent);
                    finishIfActivity(context);
                } else if ("gas_meter".equals(type)) {
                    //燃气表
                    Intent intent = new Intent();
                    intent.setClass(context, MeterBuildingActivityV2.class);
                    intent.putExtra("meterType", "3");
                    context.startActivity(intent);
                    finishIfActivity(context);
                } else if ("renovation_inspections".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClass(context, EquPatrolTaskActivity.class);
                    context.startActivity(intent);
                    finishIfActivity(context);
                } else if ("equipment_maintenance".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClass(context, EquMaintenanceTaskActivity.class);
                    context.startActivity(intent);
                    finishIfActivity(context);
                } else if ("gj_massage_center".equals(type)) {
                    //消息中心消息通知
                    Intent intent = new Intent(context, MessageCenterActivity.class);
                    context.startActivity(intent);
                    finishIfActivity(context);
                }
            }

            targetUrl = extra_path;
        }

        // Maps an empty result to null, so callers test one value for "no url".
        targetUrl = !TextUtils.isEmpty(targetUrl) ? targetUrl : null;
        return targetUrl;
    }

    /**
     * Removes the channel for one WorkOrderType on O and later; any exception is printed and
     * ignored.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void deleteNotificationChannel(Context context, WorkOrderType workOrderType) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.deleteNotificationChannel(workOrderType.channelID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the context only when it is an Activity and leaves any other context alone, so
     * resolveTargetUrl can also be called with a non-Activity context.
     */
    public static void finishIfActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
