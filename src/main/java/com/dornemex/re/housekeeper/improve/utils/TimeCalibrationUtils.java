/*
 * Compares the device clock with a server time string and asks the user to fix the system time
 * when they differ by more than TOLERANCE_MILLIS. checkServerTime runs onFinished at once when the
 * clock already checks out. Otherwise it requests the server time, checks again, and either runs
 * onFinished or shows the settings dialog. isTimeDeviated reads the shared static serverTime and
 * DATE_FORMAT.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.utils.DateFormatUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import log.LogUtils;
import io.reactivex.Observable;
import app.rx.RxTransformers;
import mainthread.MainSchedulers;

/**
 * 时间校准工具
 */
public class TimeCalibrationUtils {

    /**
     * 当前时间与目标时间允许范围
     */
    public static final long TOLERANCE_MILLIS = 60 * 60 * 1000;
    /**
     * 网络时间
     */
    public static String serverTime;
    public static final String DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";
    /**
     * Locale.ENGLISH lets the English day and month names in DATE_PATTERN parse whatever the
     * device locale is. The instance is shared and static.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);

    /**
     * 校准提示
     * @param context
     */
    public static void warnIfTimeMismatch(Context context) {
        showTimeErrorDialog(context);
    }

    /**
     * 检查校准
     * @param context 上下文
     * @param onFinished 结束
     */
    public static void checkServerTime(final Context context, final Runnable onFinished) {
        // A null or unparseable serverTime counts as deviated, so it also triggers the request.
        if (isTimeDeviated()) {
            RetrofitManager.getService().requestServerTime("time_calibration")
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .subscribe(new SimpleObserver<HttpResponse>() {

                        @Override
                        public void onNext(HttpResponse baseResponse) {
                            // The response object itself is not read. The decision comes only from
                            // re-checking serverTime. When the time is still off, the dialog is
                            // shown and onFinished is not run.
                            if(isTimeDeviatedNow()) {
                                warnIfTimeMismatch(context);
                            }else{
                                if (onFinished != null) {
                                    onFinished.run();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request lets the caller continue as if the time were fine.
                            if (onFinished != null) {
                                onFinished.run();
                            }
                        }
                    });
        } else {
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    /**
     * 判断时间
     * @return true 异常
     */
    public static boolean isTimeDeviated() {
        // The absolute difference must exceed 3,600,000 ms to count as deviated. A difference of
        // exactly one hour passes.
        if (!TextUtils.isEmpty(serverTime)) {
            try {
                Date dt = DATE_FORMAT.parse(serverTime);
                Calendar calendar = Calendar.getInstance();
                LogUtils.d("当前时间:" + DateFormatUtils.dateTimeFormat.format(calendar.getTime()));
                long curTimeInMillis = calendar.getTimeInMillis();
                calendar.setTime(dt);
                long targetTimeInMillis = calendar.getTimeInMillis();
                LogUtils.d("服务器时间:" + DateFormatUtils.dateTimeFormat.format(dt));

                //是否相差1小时
                return Math.abs(curTimeInMillis - targetTimeInMillis) > TOLERANCE_MILLIS;

            } catch (Exception e) {
                LogUtils.e("时间校准", e);
                // A parse failure is treated as deviated.
                return true;
            }
        } else {
            //无效时间
            return true;
        }
    }

    /**
     * 展示弹窗
     * @param context
     */
    public static void showTimeErrorDialog(Context context) {
        // The dialog is built and shown on the main scheduler, because Android views must be
        // created on the UI thread.
        Observable.defer(() -> {
            new ConfirmDialog.Builder().setContent("系统时间与实际时间不一致，请先修改系统时间")
                    .setConfirmBtnText("去设置")
                    .setConfirmListener(() -> {
                        try {
                            // Opens the system date settings. A failure to start it is printed and
                            // otherwise ignored.
                            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build(context)
                    .show();
            return Observable.empty();
        }).subscribeOn(MainSchedulers.main()).subscribe();
    }

    public static boolean isTimeDeviatedNow() {
        return  isTimeDeviated();
    }
}
