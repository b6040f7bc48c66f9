/*
 * Counts today's steps from the system step counter and stores them in ConfigPrefs. The sensor is
 * registered once, after the activity-recognition permission on Android 10 and later, or straight
 * away on older versions. Each reading is turned into a day total against a stored baseline that
 * resets when the date changes or the counter drops.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import permission.PermissionRequester;

/**
 * 计步器：取得运动权限后注册系统计步传感器，把今日步数记入 ConfigPrefs "current_counter_steps"
 * （巡更签到和 H5 getStepCount 读取）。传感器给出开机以来的步数，每天第一次读数作为当日起点。
 */
public class StepCounterUtils implements SensorEventListener {

    /**
     * The day total other code reads.
     */
    private static final String KEY_STEPS = "current_counter_steps";
    /**
     * Counter value that stands for zero steps today; it can be negative after a reboot.
     */
    private static final String KEY_BASE = "step_counter_base";
    /**
     * Day the baseline belongs to, as yyyy-MM-dd.
     */
    private static final String KEY_DATE = "step_counter_date";

    /**
     * Stays false when there is no sensor or registration fails, so a later init tries again.
     */
    private boolean registered;

    public static StepCounterUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @SuppressLint("CheckResult")
    public void initWithPermission(Activity activity, PermissionRequester rxPermissions) {
        // Before Android 10 no runtime permission is needed; without a requester the permission
        // step is skipped too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || rxPermissions == null) {
            register(activity);
            return;
        }
        rxPermissions.request(Manifest.permission.ACTIVITY_RECOGNITION)
                .subscribe(granted -> {
                    // A denied permission leaves the sensor unregistered and the stored steps
                    // unchanged.
                    if (granted) {
                        register(activity);
                    }
                }, Throwable::printStackTrace);
    }

    private void register(Context context) {
        if (registered) {
            return;
        }
        // The application context keeps the listener from holding the activity.
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Steps since boot, which drop back to 0 after a reboot.
        int sinceBoot = (int) event.values[0];
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int base = ConfigPrefs.getInt(KEY_BASE, -1);
        // A new day, or a reboot that reset the counter, starts a new baseline.
        if (!today.equals(ConfigPrefs.getString(KEY_DATE, "")) || base < 0 || sinceBoot < base) {
            // On a new day the baseline is the current counter, so the total starts at 0. On the
            // same day the saved steps are kept: with 500 saved and a reboot giving sinceBoot 20,
            // base is 20 - 500 = -480 and the total is 520. A negative base takes this branch on
            // each reading, and it is rebuilt the same way, so the total still carries on.
            base = sinceBoot - (today.equals(ConfigPrefs.getString(KEY_DATE, "")) ? ConfigPrefs.getInt(KEY_STEPS, 0) : 0);
            ConfigPrefs.putString(KEY_DATE, today);
            ConfigPrefs.putInt(KEY_BASE, base);
        }
        // Written on every reading, always as the counter minus the baseline.
        ConfigPrefs.putInt(KEY_STEPS, sinceBoot - base);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    static class SingletonHolder {
        static final StepCounterUtils INSTANCE = new StepCounterUtils();
    }
}
