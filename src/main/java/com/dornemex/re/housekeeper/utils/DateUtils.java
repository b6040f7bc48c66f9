package com.dornemex.re.housekeeper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date strings in the formats the local records and the server use: dates "yyyy-MM-dd", times
 * "yyyy-MM-dd HH:mm:ss", time-of-day ranges "HH:mm-HH:mm".
 */
public class DateUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** The date with its day of the week, e.g. "2024-05-06 星期一". */
    public static final SimpleDateFormat weekDayFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentMinuteString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Whole days from the last allowed day (the plan date plus the allowed delay days) to today:
     * positive once the task is past it, zero on that day, negative before it. Only the date part
     * of planDateTime counts; an empty delay counts as 0. Throws IllegalArgumentException when
     * planDateTime is not a date or delayDays not a number.
     */
    public static int getDaysUntil(String planDateTime, String delayDays) {
        Date planDate;
        try {
            planDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(planDateTime);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("planDateTime: " + planDateTime, e);
        }
        int delay = delayDays == null || delayDays.trim().isEmpty() ? 0 : Integer.parseInt(delayDays.trim());
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(planDate);
        lastDay.add(Calendar.DAY_OF_MONTH, delay);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Rounded, so a daylight-saving hour does not cost a day.
        return (int) Math.round((today.getTimeInMillis() - lastDay.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Whether the time of day now lies in range "HH:mm-HH:mm" (seconds allowed, ends included). A
     * range whose end is before its start runs over midnight. An empty or malformed range is false.
     */
    public static boolean isNowInTimeRange(String range) {
        if (range == null) {
            return false;
        }
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return false;
        }
        int start = secondOfDay(parts[0]);
        int end = secondOfDay(parts[1]);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        if (start <= end) {
            return current >= start && current <= end;
        }
        return current >= start || current <= end;
    }

    private static int secondOfDay(String time) {
        String[] fields = time.trim().split(":");
        if (fields.length < 2 || fields.length > 3) {
            return -1;
        }
        try {
            int seconds = Integer.parseInt(fields[0]) * 3600 + Integer.parseInt(fields[1]) * 60;
            if (fields.length == 3) {
                seconds += Integer.parseInt(fields[2]);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
