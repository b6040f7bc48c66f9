/*
 * Shows short toast messages through one shared Toast that is built on the first call and reused
 * afterwards.
 */
package com.dornemex.re.housekeeper.widget.quickactionbar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import mainthread.MainSchedulers;

import log.LogUtils;

/**
 * 普通的Toast提示
 */
public class ToastUtils {
    /**
     * Reused so that a new message replaces the text of the current toast instead of stacking
     * another one.
     */
    private static Toast toast = null;

    @SuppressLint("CheckResult")
    public static void showToast(Context context, String toastText) {
        // Creation and show both run on MainSchedulers.scheduler(), and errors go to
        // LogUtils.logError rather than to the caller.
        Observable.create((ObservableEmitter<Toast> emitter) -> {
            if (null == toast) {
                toast = Toast.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_SHORT);
            } else {
                toast.setText(toastText);
            }
            emitter.onNext(toast);
            emitter.onComplete();
        }).subscribeOn(MainSchedulers.scheduler())
                .observeOn(MainSchedulers.scheduler())
                .subscribe(Toast::show, LogUtils::logError);
    }

}
