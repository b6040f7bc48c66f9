/*
 * Builds a new formatter on each call, using 24-hour time and the device's default time zone.
 */
package com.talvelio.api.lling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开门日志的时间戳。
 */
public class TimeUtils {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
