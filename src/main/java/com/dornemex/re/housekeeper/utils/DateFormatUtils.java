/*
 * Holds a shared default-locale date-time formatter and forwards date-only extraction to the
 * DateUtils of the improve package, not the DateUtils class in this package.
 */
package com.dornemex.re.housekeeper.utils;

import android.annotation.SuppressLint;

import com.dornemex.re.housekeeper.improve.utils.DateUtils;

import java.text.SimpleDateFormat;

/**
 * Shared date formats for log lines and dates shown on screen.
 */
public class DateFormatUtils {

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The date part (yyyy-MM-dd) of a server date-time; "" when it can't be read.
     */
    public static String formatDate(String dateTime) {
        return DateUtils.convertToDateString(dateTime);
    }
}
