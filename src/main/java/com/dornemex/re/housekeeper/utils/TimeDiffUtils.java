/*
 * Gives, as a string, the minutes left over from the gap between two times after whole days are
 * removed, or an empty string when either time reads as zero.
 */
package com.dornemex.re.housekeeper.utils;

import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;

import java.sql.Timestamp;

/**
 * 时间差
 */
public class TimeDiffUtils {

    public static String getMinutesBetween(String startTime, String endTime) {
        long startMillis = 0;
        long endMillis = 0;

        //时间戳的方式
        try {
            // Text in Timestamp.valueOf form, yyyy-mm-dd hh:mm:ss[.fffffffff], is read as local
            // time; anything else falls back to parseLongOrZero as epoch milliseconds.
            startMillis = Timestamp.valueOf(startTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            startMillis = TextSpanUtils.parseLongOrZero(startTime);
        }
        try {
            endMillis = Timestamp.valueOf(endTime).getTime();

        } catch (Exception e) {
            e.printStackTrace();
            endMillis = TextSpanUtils.parseLongOrZero(endTime);
        }
        if (startMillis == 0 || endMillis == 0) {

            return "";
        }
        long diff = endMillis - startMillis;
        long days = diff / (1000 * 60 * 60 * 24);


        // Hours are not split off: a gap of 1 day, 2 hours and 5 minutes gives days 1 and 125
        // minutes. An end before the start gives a negative value.
        long minuteTime = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60);

        return String.valueOf(minuteTime);
    }

}
