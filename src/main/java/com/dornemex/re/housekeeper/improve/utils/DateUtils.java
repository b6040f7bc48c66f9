/*
 * Formats, parses and compares dates, mostly as "yyyy-MM-dd HH:mm:ss" strings, and turns past
 * times into short relative labels. It uses both java.text.SimpleDateFormat, with a new instance
 * per call, and threeten LocalDateTime for the day arithmetic. Parsing helpers catch their errors
 * and return null, 0 or "" instead of throwing. There are three relative-time paths: formatTimeAgo
 * works by calendar day, describeTimeBetween by elapsed units, and formatRelativeDisplay by
 * comparing date strings.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateUtils {
    /**
     * 时间戳格式
     */
    public static final String FILE_TIMESTAMP_PATTERN = "yyyy/MM-dd%HH:mm|ss|mmm";

    /**
     * Both endpoints count as inside. The equality check covers them, because after and before are
     * strict. If dateFrom is later than dateEnd, only an exact endpoint match returns true. A null
     * target throws NullPointerException.
     */
    public static boolean isBetween(Date target, Date dateFrom, Date dateEnd) {

        if (target.getTime() == dateFrom.getTime() || target.getTime() == dateEnd.getTime()) {
            return true;
        }

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(target);

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(dateFrom);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(dateEnd);

        return calendarStart.after(calendarFrom) && calendarStart.before(calendarEnd);
    }

    /**
     * The input must be "yyyy-MM-dd HH:mm:ss", or ParseException reaches the caller. The label is
     * chosen by comparing the time with today's midnight and yesterday's midnight, not by elapsed
     * hours alone.
     */
    public static String formatTimeAgo(String date) throws ParseException {
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d =df.parse(date);
        long time = d.getTime();


        long diff = new Date().getTime() - time;
        // The elapsed milliseconds are split into whole days, leftover hours and leftover minutes.
        // For example, a diff of 90 minutes gives day 0, hour 1, min 30.
        Long day = diff / (24 * 60 * 60 * 1000);
        Long hour = (diff / (60 * 60 * 1000) - day * 24);
        Long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s=dateFormat.format(new Date());
        // Rebuilds today's midnight by formatting now and replacing the time part with 00:00:00.
        Date d2 = dateFormat.parse(s.split(" ")[0]+" 00:00:00");
        if(d2.getTime()>time){
            Calendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, -1);
            String newDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            // Yesterday's midnight. Times between it and today's midnight get "昨天".
            Date d3 = dateFormat.parse(newDate+" 00:00:00");
            if(d3.getTime()>time){
                // Times older than yesterday's midnight use the whole-day count. For example, now
                // 00:30 and an input 25.5 hours earlier gives day 1, so "1天前". Three or more days
                // falls back to "yyyy-MM-dd HH:mm".
                if(day<=2){
                    return day+"天前";
                }else{
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    return sdf.format(new Date(time));
                }
            }else{
                return "昨天";
            }
        } else{
            // Today: the hour count wins over minutes. For example, 90 minutes ago shows "1小时前",
            // and under one minute shows "刚刚".
            if(hour>0){
                return hour+"小时前";
            }else if(min>0){
                return min+"分钟前";
            }else{
                return "刚刚";
            }
        }
    }

    //返回日期的字符串 --年月日
    public static String getToday(){
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sFormat.format(new Date());
    }
    /**
     * 获取当前时间戳
     */
    public static String getNowTimestamp() {
        SimpleDateFormat sFormat = new SimpleDateFormat(FILE_TIMESTAMP_PATTERN);
        return sFormat.format(new Date());
    }

    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The int millisecond units used by elapsedUnits. DAY_MILLIS is 86,400,000, which fits in an
     * int.
     */
    public static final int MINUTE_MILLIS = 60 * 1000;

    public static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    // 复用的 Date 对象，用于时间戳格式化
    public static final Date cachedDate = new Date();


    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        return sdf.format(new Date());
    }

    /**
     * A null date throws NullPointerException.
     */
    public static Long getTimeMillis(Date date) {
        return date.getTime();
    }

    /**
     * If parsing fails, parseDateTime returns null, formatting that null throws, and the catch
     * leaves the result as "".
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertToDateString(String dateTimeStr) {
        String date = "";
        try {
            Date mDate = parseDateTime(dateTimeStr);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateTimeAfterDays(int days) {
        LocalDateTime currentDateTime = LocalDateTime.now();

        // minusDays with the negated count moves forward. For example, days = 3 gives
        // minusDays(-3), which is three days ahead. A negative argument moves back.
        LocalDateTime date = currentDateTime.minusDays(-days);

        return date.format(DateTimeFormatter.ofPattern(DATE_TIME_PATTERN));
    }

    /**
     * 在时间字符串上增加指定天数
     *
     * @param dateTimeStr 时间字符串 yyyy-MM-dd HH:mm:ss
     * @param days        增加的天数
     * @return 格式化后的时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String addDaysToDateTime(String dateTimeStr, int days) {
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeStr, DateTimeFormatter.ofPattern(DATE_TIME_PATTERN));
        // Same forward shift as getDateTimeAfterDays. An input not matching DATE_TIME_PATTERN
        // throws DateTimeParseException.
        dateTime = dateTime.minusDays(-days);
        return dateTime.format(DateTimeFormatter.ofPattern(DATE_TIME_PATTERN));
    }

    /**
     * 时间显示格式化
     *
     * @param time 时间字符串 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTime(String time) {
        // Delegates to formatRelativeDisplay, which expects "yyyy-MM-dd HH:mm:ss".
        return formatRelativeDisplay(time);
    }

    /**
     * 获取时间显示描述（刚刚、xx分钟前、xx小时前、昨天、具体日期）
     *
     * @param date 时间
     * @return 格式化后的时间字符串
     */
    public static String describeTimeAgo(Date date) {
        return describeTimeBetween(date, new Date());
    }

    /**
     * 统一相对时间显示格式（刚刚、xx分钟前、xx小时前、昨天、完整时间）
     * 
     * @param startTime 起始时间
     * @param endTime 结束时间（用于计算与起始时间的差值）
     * @return 规范化的时间描述字符串
     */
    public static String describeTimeBetween(Date startTime, Date endTime) {
        // Minutes are truncated toward zero. For example, 59 seconds gives 0 and so "刚刚", 90
        // minutes gives hours 1 and so "1小时前", and 30 hours gives "昨天". A start later than the end
        // by more than a minute yields a negative count, which falls into the minutes branch.
        int minutes = elapsedUnits(startTime, endTime, MINUTE_MILLIS);
        if (minutes == 0) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        int hours = elapsedUnits(startTime, endTime, HOUR_MILLIS);
        if (hours < 24) {
            return hours + "小时前";
        }
        if (hours < 48) {
            return "昨天";
        }
        // Spans of 48 hours or more show the full start time.
        return formatDate(startTime, DATE_TIME_PATTERN);
    }

    public static int elapsedUnits(Date startTime, Date endTime, int unitMillis) {
        Long startMillis = getTimeMillis(startTime);
        // Long division truncates, and the result is then cast to int.
        return (int) ((getTimeMillis(endTime) - startMillis) / unitMillis);
    }

    public static String formatDate(Date date, String pattern) {
        return newSimpleDateFormat(pattern).format(date);
    }

    /**
     * 格式化显示时间
     *
     * @param timeStr 时间字符串 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间字符串
     */
    public static String formatRelativeDisplay(String timeStr) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = sdf.format(cal.getTime());
        // The input needs a space between date and time, and at least five characters after it, or
        // an index exception is thrown. Today shows "HH:mm", yesterday shows "昨天 HH:mm", and other
        // days drop the year to show "MM-dd HH:mm".
        String newDate = timeStr.split(" ")[0];
        String time = timeStr.split(" ")[1].substring(0, 5);
        if (date.equals(newDate)) {
            return time;
        } else if (yesterday.equals(newDate)) {
            return "昨天" + " " + time;
        } else {
            return newDate.substring(5) + " " + time;
        }
    }

    public static long parseDateTimeToSeconds(String dateTimeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        long second = 0;
        try {
            // A parse failure leaves 0, the same value as the epoch, and the sub-second part is
            // truncated away.
            Date date = sdf.parse(dateTimeStr);
            second = date.getTime() / 1000;
        } catch (ParseException e) {
            // ignore
        }
        return second;
    }

    /**
     * 比较两个时间字符串
     *
     * @param timeStr1 时间字符串 yyyy-MM-dd HH:mm:ss
     * @param timeStr2 时间字符串 yyyy-MM-dd HH:mm:ss
     * @return 比较结果，解析失败返回 0
     */
    public static int compareDateTime(String timeStr1, String timeStr2) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            // Date.compareTo gives negative, zero or positive. A parse failure also returns 0, so
            // it reads the same as equal times.
            return sdf.parse(timeStr1).compareTo(sdf.parse(timeStr2));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 解析日期时间字符串
     * 
     * @param timeStr 时间字符串 yyyy-MM-dd HH:mm:ss
     * @return Date 对象，解析失败返回 null
     */
    public static Date parseDateTime(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            // DateFormat.parse reads from the start and may ignore trailing text, so extra
            // characters after a valid prefix still parse.
            return sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将时间戳（毫秒）格式化为时间字符串
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimestamp(long timestamp) {
        // The shared cachedDate is overwritten on every call, so its value is whatever the last
        // call set.
        cachedDate.setTime(timestamp);
        return formatDateTime(cachedDate);
    }

    /**
     * 格式化当前时间
     * 
     * @param pattern 日期格式模式，如 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间字符串
     */
    public static String formatNowWithPattern(String pattern) {
        return newSimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 将时间字符串按指定格式转换为 Date 对象
     * 
     * @param timeStr 时间字符串
     * @param pattern 日期格式模式
     * @return Date 对象，解析失败返回 null
     */
    public static Date parseDateWithPattern(String timeStr, String pattern) {
        // Unlike parseDateTime, only ParseException is caught here, so other exceptions propagate.
        SimpleDateFormat sdf = newSimpleDateFormat(pattern);
        try {
            return sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析日期字符串
     * 
     * @param dateStr 日期字符串 yyyy-MM-dd
     * @return Date 对象，解析失败返回 null
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat sdf = newSimpleDateFormat(DATE_PATTERN);
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            // The failure is returned as null without being printed.
            return null;
        }
    }

    /**
     * 格式化 Date 对象为时间字符串
     * 
     * @param date Date 对象
     * @return 格式化后的时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        // Null in gives null out instead of an exception.
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化 Date 对象为分钟级时间字符串
     * 
     * @param date Date 对象
     * @return 格式化后的时间字符串 yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建 SimpleDateFormat 对象
     * 
     * @param pattern 日期格式模式
     * @return SimpleDateFormat 对象
     */
    public static SimpleDateFormat newSimpleDateFormat(String pattern) {
        // Uses the default locale. Each call returns a new instance, so callers do not share one
        // formatter.
        return new SimpleDateFormat(pattern);
    }
}
