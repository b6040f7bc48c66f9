/*
 * Static date helpers built on Calendar and SimpleDateFormat: current-time strings, plan-delay and
 * time-range checks, quarter, week and month boundaries, comparisons, and add or subtract
 * arithmetic. Each calculation takes a fresh Calendar from getCalendar or Calendar.getInstance, so
 * calls share no state apart from the two public formatter fields. The current-time and delay
 * methods format with Locale.CHINA, while the week, quarter, formatDate and parseDate helpers use
 * the default locale and time zone. Most boundary methods keep the input's time of day, so a
 * caller that needs midnight has to clear it.
 */
package com.dornemex.re.housekeeper.utils;

import java.text.DateFormat;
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

    /**
     * Shared formatter instance. getCurrentDate and getDaysUntil build their own formatter with
     * the same pattern instead of using it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** The date with its day of the week, e.g. "2024-05-06 星期一". */
    public static final SimpleDateFormat weekDayFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);

    /**
     * Formats the current moment in the default time zone with Locale.CHINA. The result is text in
     * the yyyy-MM-dd pattern.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Same as getCurrentDate, with the time to the second added after a space.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Minute precision with no seconds part.
     */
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
            // parse stops reading after the day, so a full "yyyy-MM-dd HH:mm:ss" value contributes
            // only its date. A null planDateTime raises NullPointerException, which is caught and
            // rewrapped below.
            planDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(planDateTime);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("planDateTime: " + planDateTime, e);
        }
        // trim lets " 2 " count as 2. A non-numeric delay throws NumberFormatException, which is a
        // subclass of IllegalArgumentException.
        int delay = delayDays == null || delayDays.trim().isEmpty() ? 0 : Integer.parseInt(delayDays.trim());
        // lastDay starts at the plan date's midnight and moves forward by the delay. For example,
        // plan day 10 with a delay of 2 gives day 12.
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(planDate);
        lastDay.add(Calendar.DAY_OF_MONTH, delay);
        Calendar today = Calendar.getInstance();
        // Today is cut to midnight so that both ends are day starts. With lastDay on day 12 and
        // today on day 15, the result is 3.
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
        // Splitting on "-" requires exactly one dash. "08:00-18:00" gives two parts, and any text
        // with a second dash is rejected.
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return false;
        }
        // secondOfDay returns -1 for a malformed end, and either bad end makes the whole range
        // false.
        int start = secondOfDay(parts[0]);
        int end = secondOfDay(parts[1]);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Seconds since local midnight. For example, 13:05:20 gives 46800 + 300 + 20 = 47120.
        int current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        if (start <= end) {
            return current >= start && current <= end;
        }
        // This is the overnight case, such as "22:00-06:00" with start 79200 and end 21600. At
        // 23:00 the first test passes, at 05:00 the second passes, and at noon both fail.
        return current >= start || current <= end;
    }

    /**
     * Turns "H:mm" or "H:mm:ss" into seconds after midnight. Hours and minutes are not
     * range-checked, so "25:00" gives 90000 without any error.
     */
    private static int secondOfDay(String time) {
        String[] fields = time.trim().split(":");
        // One field, or more than three, is malformed and reported as -1.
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

    // 日期计算工具类

    /**
     * Each call returns a new Calendar in the default time zone and locale, so callers can change
     * it freely. The locale also decides which week a DAY_OF_WEEK set below moves within.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * 获得前/后 {@code minutes} 分钟的日期时间
     *
     * @param minutes -前，+后
     */
    public static String formatTimeWithOffset(Date originDate, int minutes) {

        // add carries over into hours and days, so the offset may be of any size. For example, -90
        // minutes from 01:00 gives 23:30 of the previous day.
        Calendar c = getCalendar();
        c.setTime(originDate);
        c.add(Calendar.MINUTE, minutes);
        // From here on, originDate holds the shifted moment, and all later formatting reads it.
        originDate = c.getTime();

        // The date part is taken after the shift, so it already reflects any change of day. It
        // uses the default locale and time zone.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(originDate);

        SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
        String HHmm = formatter.format(originDate);
        // The minutes are added on the clock above, and the time is then read as a four-digit
        // number HHmm. For example, 23:50 plus 15 gives 0005 of the next day.
        int result = Integer.parseInt(HHmm);// +/-数字

        int newHour = result / 100;
        // For 0005 this gives hour 0 and minute 5.
        int newMin = result % 100;

        // The clock above keeps minutes below 60 and hours below 24, so this carry and the
        // next-day step below no longer apply.
        if (newMin >= 60) {
            newHour = newHour + 1;
            newMin = newMin % 60;
        }

        // Zero-padding keeps the minutes and hours two digits wide, so 5 becomes "05".
        String newMinStr = newMin + "";
        if (newMin < 10)
            newMinStr = "0" + newMin;

        String newHourStr = newHour + "";
        if (newHour > 23) {
            dateStr = new SimpleDateFormat("yyyy-MM-dd").format(addDays(originDate, 1));
            newHour = newHour % 24;
        }
        if (newHour < 10) {
            newHourStr = "0" + newHour;
        }


        // Seconds are always written as 59.
        return dateStr + " " + newHourStr + ":" + newMinStr + ":59";

    }



    /**
     * 获取指定时间对应月份的'一季度第一'个月 或者 '一季度最后'一个月
     * @param month 传入月份 1~12之间
     * @param firstMonthWhileTrue 指定返回的是一季度第一个月还是最后一个月
     */
    public static int getQuarterStartMonth(int month, boolean firstMonthWhileTrue ) {
        // Index 0 to 3 is the quarter. standard holds each quarter's first month and fuzzy its
        // last month.
        int[] standard = {1,4,7,10};
        int[] fuzzy = {3,6,9,12};
        int[] monthArray = firstMonthWhileTrue ? standard : fuzzy;

        // Months outside 1 to 12 fall through to the last quarter. So 0 or 13 gives 10, or 12 when
        // the last month is asked for.
        return month >= 1 && month < 4 ? monthArray[0]
                : month >= 4 && month < 7 ? monthArray[1]
                : month >= 7 && month < 10 ? monthArray[2]
                : monthArray[3];
    }

    /**
     * 判断今天是否为指定的星期几(1-7，周一为1，周日为7)
     */
    public static boolean isCurrentWeekDay(int dayOfWeek) {
        // Reads the current day in the default time zone. On a Saturday, for example, Calendar
        // gives 7, which is shifted to 6.
        int currentDayOfWeek = 1;
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Saturday as 7. This shifts the numbering to Monday 1
        // through Sunday 7, so Calendar's 2 (Monday) becomes 1.
        if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
            currentDayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        else
            currentDayOfWeek = 7;
        // A value outside 1 to 7 can never match, so it always yields false.
        return dayOfWeek == currentDayOfWeek;
    }

    /**
     * 根据开始的单据时间计算下一周指定星期几的单据时间
     *
     * @param dateTime            初始单据时间
     * @param sameWeekDayAfterWks 指定星期几(0为星期天)
     */
    public static Date getNextWeekDay(Date dateTime, int sameWeekDayAfterWks) {
        Calendar c = getCalendar();
        c.setTime(dateTime);

        // 在其基础上后延一周
        c.add(Calendar.DAY_OF_MONTH, 7);

        // DAY_OF_WEEK is set within the week that holds the date one week later. That week is
        // bounded by the default locale's first day, so the result can fall before or after the
        // date plus seven days. The time of day is kept.
        if (sameWeekDayAfterWks == 0) {
            // 星期天
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else if (sameWeekDayAfterWks == 1) {
            // 星期一
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (sameWeekDayAfterWks == 2) {
            // 星期二
            c.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        } else if (sameWeekDayAfterWks == 3) {
            // 星期三
            c.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        } else if (sameWeekDayAfterWks == 4) {
            // 星期四
            c.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        } else if (sameWeekDayAfterWks == 5) {
            // 星期五
            c.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        } else if (sameWeekDayAfterWks == 6) {
            // 星期六
            c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        }

        // When sameWeekDayAfterWks is outside 0 to 6, no branch runs and the result is simply the
        // input plus seven days.
        return c.getTime();
    }

    /**
     * 获得下一周周六的日期
     */
    public static Date getNextWeekSaturday(Date originDate) {
        // Moves seven days ahead first, then to the Saturday of the week that holds that later
        // date, with the week bounded by the default locale's first day.
        Calendar c = getCalendar();
        c.setTime(originDate);
        c.add(Calendar.DATE, 7);
        // The time of day of originDate is kept.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }

    /**
     * 根据季度上的一个日期，得到季度开始日期
     *
     * @param date 当前季度日期
     */
    public static Date getQuarterStartDate(Date date) {

        // Calendar months are 0-based, hence the +1 before getQuarterStartMonth and the -1 after
        // it. For example, May is 4, asked as 5, the quarter starts at 4, and 3 (April) is set.
        // The time of day is kept.
        Calendar c = getCalendar();
        // 当前日期
        c.setTime(date);

        // 设置为季度初始月份的1号,即为季度开始日期
        c.set(Calendar.MONTH, getQuarterStartMonth(c.get(Calendar.MONTH) + 1, true) - 1);
        // Day 1 is set after the month. Calendar.set only records fields and resolves them
        // together in getTime, so an input on day 31 does not spill into the next month.
        c.set(Calendar.DAY_OF_MONTH, 1);

        return c.getTime();
    }


    /**
     * 获得季度结束日期
     *
     * @param origin 当前的某个季度里的一个时间
     */
    public static Date getQuarterEndDate(Date origin) {
        Calendar c = getCalendar();

        // 当前日期
        c.setTime(origin);

        // 设置为末号,即为当前季度的结束日期
        // date:0号, 返回上一个月
        c.set(Calendar.MONTH, getQuarterStartMonth(c.get(Calendar.MONTH) + 1, false));
        // MONTH was set to the quarter's last month as a 1-based number, which in 0-based terms is
        // the month after it. Day 0 then rolls back to the quarter's last day: May gives 6 (July),
        // and day 0 gives June 30. December gives 12, which rolls into January of the next year,
        // and day 0 returns to December 31.
        c.set(Calendar.DAY_OF_MONTH, 0);

        return c.getTime();
    }

    /**
     * 得到X年的季度开始日期
     *
     * @param quarter 年份加两位季度号,如 yyyy01 ~ yyyy04
     * @param format  解析 "yyyy-MM-dd HH:mm:ss" 形式日期所用的格式
     */
    public static Date parseQuarterStart(String quarter, String format) {

        // quarter must have at least four characters, otherwise substring throws. Any suffix other
        // than "02", "03" or "04" yields January 1.
        String year = quarter.substring(0, 4);
        // For example, "yyyy03" splits into the year and "03", which gives July 1 of that year.
        String quarterStr = quarter.substring(4);
        String dateStr;
        if (quarterStr.equals("02")) {
            dateStr = year + "-04-01 00:00:00";
        } else if (quarterStr.equals("03")) {
            dateStr = year + "-07-01 00:00:00";
        } else if (quarterStr.equals("04")) {
            dateStr = year + "-10-01 00:00:00";
        } else {
            dateStr = year + "-01-01 00:00:00";
        }
        // format has to parse the "yyyy-MM-dd HH:mm:ss" text built above. If parsing fails, null
        // is returned.
        return parseDate(dateStr, format);
    }

    /**
     * 根据某一个日期筛选其日期是所属季度的第几季,传递的参数月份一定是第几月,
     * 如果是由月筛选季度则丢失季内月的概念
     *
     * @param month 月份
     * @return 季度
     */
    public static int getQuarter(int month) {
        // Uses the same month bands as getQuarterStartMonth but returns the quarter number, so
        // month 8 gives 3.
        int[] quarters = {1, 2, 3, 4};
        // Months below 1 or above 12 are counted as quarter 4.
        return month >= 1 && month < 4 ? quarters[0]
                : month >= 4 && month < 7 ? quarters[1]
                : month >= 7 && month < 10 ? quarters[2]
                : quarters[3];
    }


    /**
     * 获取这一周的星期天日期
     */
    public static Date getWeekStartSunday(Date originDate) {
        Calendar c = getCalendar();
        c.setTime(originDate);
        // Which Sunday is picked depends on the default locale's first day of week, and the time
        // of day is kept.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return c.getTime();
    }

    /**
     * 获得这一周周六的日期
     */
    public static Date getWeekSaturday(Date originDate) {
        // Returns the Saturday of the same locale-defined week. With a Monday-first week, a Sunday
        // input gives the Saturday just before it.
        Calendar c = getCalendar();
        c.setTime(originDate);
        // The time of day is kept.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }

    /**
     * 获取一周第一天的日期(当天为星期天福区,则前撤六天)
     *
     * @return 一周的第一天(yyyy-MM-dd格式)
     */
    public static String getWeekStartDateString(Date date) {

        // The offset treats Monday as the first day whatever the locale. A Sunday gives -6 and
        // lands on the Monday six days earlier.
        int offset = getDayOffsetToMonday(date);

        Calendar c = getCalendar();
        c.setTime(date);
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        Date d = c.getTime();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        return f.format(d);
    }


    /**
     * 获取一周最后一天的日期(当天为星期天福区,则前撤六天)
     *
     * @return 一周的最后一天(yyyy-MM-dd格式)
     */
    public static String getWeekEndDateString(Date date) {

        int offset = getDayOffsetToMonday(date);

        Calendar c = getCalendar();
        c.setTime(date);
        // offset + 6 runs from the date to the week's Sunday. A Wednesday has offset -2, so it
        // moves 4 days ahead.
        c.add(Calendar.DATE, offset + 6);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        Date d = c.getTime();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        return f.format(d);
    }

    /**
     * 比较两个日期
     */
    public static int compareDates(Date date1, Date date2) {
        try {
            // A null date throws inside the try and is reported as 0, the same as for equal dates.
            if (!(date1.getTime() <= date2.getTime())) {
                // The negated <= reads as date1 > date2, so a later first date returns 1.
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 比较时间,格式日期支持yyyy-MM-dd格式
     */
    public static int compareDateStrings(String date1, String date2) {
        // Both strings are parsed with the same default-time-zone formatter, and their
        // milliseconds are then compared.
        DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse(String) ignores any text after the date, so a "yyyy-MM-dd HH:mm" value
            // compares by its date only. Unparseable or null input ends in 0, the same as for
            // equal dates.
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得日期到本周一的日期偏移量
     */
    public static int getDayOffsetToMonday(Date originDate) {

        // Adding the result to the date lands on that week's Monday. Monday gives 0, and Wednesday
        // (DAY_OF_WEEK 4) gives -2.
        Calendar c = getCalendar();
        c.setTime(originDate);
        // 获得是周几
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        // 星期日
        if (weekDay == Calendar.SUNDAY) {
            // Sunday is counted as the last day of the week, six days after Monday.
            return -6;
        } else {
            // 当前是本周的第几天。星期一是本周的第一天
            weekDay -= 1;
            // 天数偏移至周一算做基准值
            return -weekDay + 1;
        }

    }


    /**
     * 返回两个日期所在周的周数差(含首尾两周),fromDate按星期天为一周第一天计算
     */
    public static int getWeekOfYearDiff(Date fromDate, Date toDate) {
        // toWeek uses the default locale's first day and minimal days of the first week.
        Calendar toCalendar = getCalendar();
        toCalendar.setTime(toDate);
        int toWeek = toCalendar.get(Calendar.WEEK_OF_YEAR);

        Calendar fromCalendar = getCalendar();
        // Only fromDate is counted with Sunday as the first day; toDate follows the default
        // locale's week rules.
        fromCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        fromCalendar.setTime(fromDate);
        int fromWeek = fromCalendar.get(Calendar.WEEK_OF_YEAR);

        // The +1 counts both end weeks, so weeks 10 and 12 give 3. Only week numbers are compared,
        // so dates in different years can give a smaller or a negative result.
        return toWeek - fromWeek + 1;
    }


    /**
     * 返回日期的天部分
     */
    public static int getDayOfMonth(Date date) {
        // Returns the 1-based day of the month, 1 to 31, in the default time zone.
        Calendar c = getCalendar();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回指定日期的月份
     */
    public static int getMonth(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);

        // Calendar months are 0-based, so +1 returns 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取date所在月的开始日期
     */
    public static Date getMonthStartDate(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Only year, month and day are set, so the time of day of date is kept.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        return c.getTime();
    }


    /**
     * 获得date所在月份的结束日期
     */
    public static Date getMonthEndDate(Date date) {

        Calendar c = getCalendar();
        // 当前日期
        c.setTime(date);

        // Day 0 of the next month is the last day of this one. For December, month 12 rolls into
        // the next year and back to December 31. The time of day is kept.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 0);
        return c.getTime();
    }

    /**
     * 获取date所在的年份
     */
    public static int getYear(Date date) {
        Calendar c = getCalendar();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取被格式化成format的日期
     */
    public static String formatDate(Date date, String format) {

        // A new formatter is made per call, since SimpleDateFormat holds state and must not be
        // shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        // A null date fails inside format with NullPointerException, and an invalid pattern
        // already fails in the constructor with IllegalArgumentException.
        return fmt.format(date);
    }

    /**
     * 将format格式化的时间字符串转换成日期
     */
    public static Date parseDate(String date, String format) {
        // A null date also throws, because only ParseException is caught below.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        Date result = null;
        try {
            // On a ParseException null is returned, so callers must check the result.
            result = fmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 返回两个日期相差的天数(按年内第几天计算)
     *
     * @param fromDate 开始时间
     * @param toDate   结束时间
     */
    public static int daysBetween(Date fromDate, Date toDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);
        // For example, going from day 360 of one year to day 5 of the next gives -355.
        int fromDay = fromCalendar.get(Calendar.DAY_OF_YEAR);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(toDate);
        int toDay = toCalendar.get(Calendar.DAY_OF_YEAR);
        // Only the day of year is used and the years are not compared.
        return toDay - fromDay;
    }

    /**
     * 获得指定年数前的日期
     */
    public static Date minusYears(Date date, int years) {
        Calendar c = getCalendar();
        c.setTime(date);
        // The minus methods pass the negated count to add, so a negative count moves forward.
        c.add(Calendar.YEAR, -years);
        return c.getTime();
    }


    /**
     * 获得指定月数前的日期
     */
    public static Date minusMonths(Date date, int months) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Clamps the day like addMonths. One month before March 31 is the last day of February.
        c.add(Calendar.MONTH, -months);
        return c.getTime();
    }


    /**
     * 获得指定天数前的日期
     */
    public static Date minusDays(Date date, int days) {
        Calendar c = getCalendar();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /**
     * 获取n个月之后的日期
     *
     * @param date   单据时间
     * @param months 月数
     */
    public static Date addMonths(Date date, int months) {
        Calendar c = getCalendar();
        c.setTime(date);
        // add clamps the day to the target month's length, so one month after January 31 is the
        // last day of February.
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /**
     * 获取n天之后的日期
     *
     * @param date 单据时间
     * @param days 天数
     */
    public static Date addDays(Date date, int days) {
        Calendar c = getCalendar();
        c.setTime(date);
        // Days carry over month and year ends, so adding 1 to December 31 gives January 1.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }


    /**
     * 获取n年后的日期
     *
     * @param date   开始日期
     * @param years  年数
     */
    public static Date addYears(Date date, int years) {
        Calendar c = getCalendar();
        c.setTime(date);
        // From February 29, one year later clamps to February 28.
        c.add(Calendar.YEAR, years);
        return c.getTime();
    }

    /**
     * 取现在时间
     */
    public static Date now() {
        // Returns the same instant as new Date(), taken through a Calendar.
        Calendar c = getCalendar();
        return c.getTime();
    }
}
