/*
 * Shows toast messages through a custom toast on the Android main thread, and falls back to the
 * system Toast when the custom one fails. The three short-duration entry points all delegate to
 * showToastWithDuration.
 */
package com.dornemex.re.housekeeper.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import toast.CustomToast;

/**
 * 统一Toast 的显示
 */
public class ToastUtils2 {

    public static void showToast(Context context, CharSequence message) {
        // Only this entry point skips null or empty messages; the others pass them on.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showToastWithDuration(context, message.toString(), Toast.LENGTH_SHORT);
    }


    public static void showToastMessage(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }


    public static void showToastResource(Context context, int messageId){
        String message = context.getString(messageId);
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }
    /**
     * 显示 自定义Toast 消息，失败时退回系统Toast
     */
    public static void showToastWithDuration(final Context context, final String message,
                                             final int duration) {
        // The custom toast is built when the Observable is subscribed, on the main thread because
        // of subscribeOn. If building or showing it throws, onErrorResumeNext subscribes the
        // fallback source, which shows a plain system Toast with the same text and duration.
        io.reactivex.Observable.create(emitter -> CustomToast.makeText(context, message, duration, 1)
                .setGravity(Gravity.CENTER, 0, 0).show())
                .subscribeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(observer -> {
            Toast.makeText(context, message, duration).show();
        }).subscribe();
    }
}
