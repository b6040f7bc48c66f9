/*
 * Stand-in for Tencent's push SDK (TPNS / XG push), a push service that can't be had here: there is
 * no push server to register with, and notification channels are made with the platform's
 * NotificationManager, as the SDK would.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

public final class XGPushManager {
    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        // No push server here: nothing to register with.
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        // No push server here: there is no registration to drop, so it succeeds at once.
        if (callback != null) {
            callback.onSuccess(null, 0);
        }
    }

    public static void setTag(Context context, String tagName) {
        // No push server here: there is nothing to tag.
    }

    /**
     * The result of the notification click that started the activity (the SDK puts it under the
     * "tag.tpush.NOTIFIC" extra), or null when the activity was not started from a notification.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        Object result = activity.getIntent().getSerializableExtra("tag.tpush.NOTIFIC");
        return result instanceof XGPushClickedResult ? (XGPushClickedResult) result : null;
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights,
                                                 boolean enableSound, Uri soundUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }
}
