/*
 * Schedules a one-shot wall-clock alarm that broadcasts the alarm action to the package chosen by
 * PackageResolver once the given delay has passed. Any error along the way goes to ErrorReporter
 * and is not thrown.
 */
package com.baidu.xclient.gdid.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.xclient.gdid.PackageResolver;
import com.baidu.xclient.gdid.util.ErrorReporter;

public class AlarmScheduler {

    public static long MINUTE_MILLIS = 60 * 1000;
    /**
     * Derived units: one hour is 3,600,000 ms and one day is 86,400,000 ms.
     */
    public static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static long DAY_MILLIS = 24 * HOUR_MILLIS;

    public static void scheduleAlarm(Context context, long alarmMillis) {
        // A zero or negative delay schedules nothing and leaves any alarm that is already pending
        // in place.
        if (alarmMillis <= 0) {
            return;
        }

        try {
            AlarmManager alarmManager = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);

            Intent alarmIntent = new Intent(BroadcastActions.ALARM_ACTION);
            String resolved = PackageResolver.getInstance().resolvePackageName(context);
            alarmIntent.setPackage(resolved);

            // Fixed request code 100 with the same action and package matches the earlier
            // PendingIntent, so FLAG_UPDATE_CURRENT reuses it.
            PendingIntent toExecute = PendingIntent.getBroadcast(
                    context,
                    100,
                    alarmIntent,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT));

            // Cancelling first drops the alarm from an earlier call, so only the latest delay
            // stays armed.
            alarmManager.cancel(toExecute);
            // RTC does not wake the device; a delay of DAY_MILLIS fires 86,400,000 ms after the
            // current wall-clock time.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + alarmMillis,
                    toExecute);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
