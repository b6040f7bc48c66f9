/*
 * Static date and time helpers for formatting and parsing with per-thread cached SimpleDateFormat
 * instances, for differences and offsets between instants, and for calendar queries such as today,
 * leap year, AM/PM, zodiac animal, constellation and weekday. Overloads that take a pattern string
 * or no format get a DateFormat from getFormat or getDefaultFormat, then pass into a few core
 * methods: formatMillisWithFormat, parseDateWithFormat, parseMillisWithFormat, parseMillisStrict,
 * formatDifference, multiply and divideBy. Spans are milliseconds, and a unit argument is a
 * millisecond multiplier. Calendar-based methods use the default time zone and locale.
 */
package com.dornemex.re.housekeeper.utils;

import android.annotation.SuppressLint;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class DateUtils2 {
    /**
     * Each thread gets its own pattern-to-format map, because a SimpleDateFormat holds mutable
     * parsing state and must not be shared across threads. Entries are never evicted, so every
     * distinct pattern stays cached for the thread's lifetime.
     */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    /**
     * Indexed by year % 12, so index 0 belongs to years divisible by 12. A negative year gives a
     * negative remainder and an ArrayIndexOutOfBoundsException.
     */
    public static final String[] ZODIAC_ANIMALS = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    // 每个月份对应星座的起始日
    public static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Entry i is the sign that starts in month i + 1 on CONSTELLATION_START_DAYS[i], so the two
     * arrays must stay aligned.
     */
    public static final String[] CONSTELLATIONS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public DateUtils2() {
        // Every member is static, so construction always throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormat(final String format) {
        // The cached instance itself is returned. Any change a caller makes to it, such as a new
        // time zone or leniency, affects later calls with the same pattern on that thread.
        Map<String, SimpleDateFormat> formatMap = formatCache.get();
        SimpleDateFormat format1 = formatMap.get(format);
        if (format1 == null) {
            // New formats use the default locale and, as with any SimpleDateFormat, are lenient by
            // default, so out-of-range fields roll over instead of failing.
            format1 = new SimpleDateFormat(format);
            formatMap.put(format, format1);
        }
        return format1;
    }

    public static SimpleDateFormat getDefaultFormat() {
        // Every overload without a format argument uses this pattern.
        return getFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowString() {
        return formatMillisWithFormat(System.currentTimeMillis(), getDefaultFormat());
    }

    public static String getNowStringWithFormat(@NonNull final DateFormat format) {
        return formatMillisWithFormat(System.currentTimeMillis(), format);
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String formatMillis(final long millis) {
        return formatMillisWithFormat(millis, getDefaultFormat());
    }

    public static String formatMillisWithPattern(final long millis, @NonNull final String format) {
        return formatMillisWithFormat(millis, getFormat(format));
    }

    public static String formatMillisWithFormat(final long millis, @NonNull final DateFormat format) {
        // Every millisecond-based formatting overload ends here.
        return format.format(new Date(millis));
    }

    public static String formatDate(final Date date) {
        return formatDate(date, getDefaultFormat());
    }

    public static String formatDateWithPattern(final Date date, @NonNull final String format) {
        return getFormat(format).format(date);
    }

    public static String formatDate(final Date date, @NonNull final DateFormat format) {
        return format.format(date);
    }

    public static Date parseDate(final String time) {
        return parseDateWithFormat(time, getDefaultFormat());
    }

    public static Date parseDateWithPattern(final String time, @NonNull String patten) {
        return parseDateWithFormat(time, getFormat(patten));
    }

    public static Date parseDateWithFormat(final String timeStr, @NonNull DateFormat format) {
        // Returns null when the text cannot be parsed, so callers must check.
        // DateFormat.parse(String) also accepts text that has extra characters after a valid
        // prefix.
        Date date = null;
        try {
            date = format.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long parseMillis(final String time) {
        return parseMillisWithFormat(time, getDefaultFormat());
    }

    public static long parseMillisWithPattern(final String time, @NonNull String patten) {
        return parseMillisWithFormat(time, getFormat(patten));
    }

    /**
     * Returns -1 on a parse failure, which is also the real instant one millisecond before the
     * epoch. The difference and shift helpers below parse through parseMillisStrict instead.
     */
    public static long parseMillisWithFormat(final String timeStr, @NonNull DateFormat format) {
        long millis = -1;
        try {
            Date date = format.parse(timeStr);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    private static long parseMillisStrict(final String timeStr, @NonNull DateFormat format) {
        // Turns the null from parseDateWithFormat into an IllegalArgumentException that names the
        // text.
        Date date = parseDateWithFormat(timeStr, format);
        if (date == null) throw new IllegalArgumentException("Unparseable time: " + timeStr);
        return date.getTime();
    }

    public static String formatDifference(final long timeSpanInMillis, final int precision) {
        // Splits a signed span into days, hours, minutes, seconds and milliseconds, keeps only the
        // first precision units (at most five) and truncates the rest. For example, 90061001 ms
        // gives "1天1小时1分钟1秒1毫秒" at precision 5 and "1天1小时" at precision 2.
        if (precision <= 0) return null;
        final String[] units = new String[]{"天", "小时", "分钟", "秒", "毫秒"};
        final int precisionEnd = Math.min(precision, units.length);
        // Zero is reported in the smallest unit kept, for example "0小时" at precision 2.
        if (timeSpanInMillis == 0) {
            return "0" + units[precisionEnd - 1];
        }
        StringBuilder sb = new StringBuilder();
        long millis = timeSpanInMillis;
        // The sign is printed once and only the magnitude is split. Negating Long.MIN_VALUE
        // overflows back to a negative value, so that input yields just "-".
        if (millis < 0) {
            sb.append("-");
            millis = -millis;
        }
        int[] unitLengths = new int[]{86400000, 3600000, 60000, 1000, 1};
        for (int i = 0; i < precisionEnd; i++) {
            final int unitLen = unitLengths[i];
            // Units with a count of zero are skipped, so 3600000 ms gives "1小时", not "0天1小时". A
            // nonzero span smaller than every unit kept, such as 500 ms at precision 3, gives an
            // empty string.
            if (millis >= unitLen) {
                final long unitVal = millis / unitLen;
                millis -= unitVal * unitLen;
                sb.append(unitVal).append(units[i]);
            }
        }
        return sb.toString();
    }

    public static String formatDifference(final Date date1, final Date date2, final int precision) {
        // Positive when date1 is later than date2.
        return formatDifference(toMillis(date1) - toMillis(date2), precision);
    }

    public static String formatStringDifference(final String time1, final String time2, final int precision) {
        return formatDifference(parseMillisStrict(time1, getDefaultFormat()) - parseMillisStrict(time2, getDefaultFormat()), precision);
    }

    public static String formatDifferenceFromNow(final Date date, final int precision) {
        return formatDifference(date, getNowDate(), precision);
    }

    public static String formatDifferenceFromNowString(final String time, final int precision) {
        // Now is formatted and then parsed back with the same format, so it is cut to that
        // format's resolution: whole seconds for the default pattern. With a pattern that has no
        // date fields, both sides lose the date. An unparseable time throws
        // IllegalArgumentException.
        return formatParsedDifference(time, getNowString(), getDefaultFormat(), precision);
    }

    public static String formatDifferenceFromNowWithFormat(final String time, @NonNull final DateFormat format, final int precision) {
        return formatParsedDifference(time, getNowStringWithFormat(format), format, precision);
    }

    public static String formatParsedDifference(final String time1, final String time2, @NonNull final DateFormat format, final int precision) {
        return formatDifference(parseMillisStrict(time1, format) - parseMillisStrict(time2, format), precision);
    }

    public static String formatElapsed(final long millis, final int precision) {
        // Computes millis minus now, so a past instant gives a negative span and a leading "-".
        return formatMillisDifference(millis, System.currentTimeMillis(), precision);
    }

    public static String formatMillisDifference(final long millis1, final long millis2, final int precision) {
        return formatDifference(millis1 - millis2, precision);
    }

    public static long nowPlusOffset(final long timeSpan, final int unit) {
        // unit scales timeSpan to milliseconds: timeSpan 2 with unit 60000 gives now plus 120000
        // ms.
        return addOffset(currentTimeMillis(), timeSpan, unit);
    }

    public static long elapsedSince(final long millis, final int unit) {
        // Also millis minus now, so past instants are negative. divideBy truncates toward zero, so
        // a point 90000 ms in the past with unit 60000 gives -1.
        return diffDivided(millis, System.currentTimeMillis(), unit);
    }

    public static String formatFromNow(final long timeSpan, final int unit) {
        return formatFromNowWithFormat(timeSpan, getDefaultFormat(), unit);
    }

    public static String formatFromNowWithFormat(final long timeSpan, @NonNull final DateFormat format, final int unit) {
        return formatShiftedWithFormat(currentTimeMillis(), format, timeSpan, unit);
    }

    public static Date shiftFromNow(final long timeSpan, final int unit) {
        return addOffsetDate(currentTimeMillis(), timeSpan, unit);
    }

    public static long diffFromNow(final String time, final int unit) {
        // Reformats and reparses now in the same way as formatDifferenceFromNowString, and throws
        // IllegalArgumentException if time does not parse.
        return diffOfStringsWithFormat(time, getNowString(), getDefaultFormat(), unit);
    }

    public static long diffFromNowWithFormat(final String time, @NonNull final DateFormat format, final int unit) {
        return diffOfStringsWithFormat(time, getNowStringWithFormat(format), format, unit);
    }

    public static long diffFromNowOfDate(final Date date, final int unit) {
        return diffOfDates(date, new Date(), unit);
    }

    public static long addToMillis(final Date time, final long timeSpan, final int unit) {
        return toMillis(time) + multiply(timeSpan, unit);
    }

    public static long addToParsedMillis(final String time, final long timeSpan, final int unit) {
        return parseShiftedMillis(time, getDefaultFormat(), timeSpan, unit);
    }

    public static String formatShifted(final long milis, final long timeSpan, final int unit) {
        return formatShiftedWithFormat(milis, getDefaultFormat(), timeSpan, unit);
    }

    public static String formatShiftedWithFormat(final long milis, @NonNull final DateFormat format, final long timeSpan, final int unit) {
        return formatMillisWithFormat(milis + multiply(timeSpan, unit), format);
    }

    public static String formatShifted(final Date date, final long timeSpan, final int unit) {
        return formatShiftedDateWithFormat(date, getDefaultFormat(), timeSpan, unit);
    }

    public static String formatShiftedString(final String time, final long timeSpan, final int unit) {
        return formatShiftedStringWithFormat(time, getDefaultFormat(), timeSpan, unit);
    }

    public static String formatShiftedStringWithFormat(final String time, @NonNull final DateFormat format, final long timeSpan, final int unit) {
        // Parses, shifts and reformats with one format, so the input text and the result share a
        // pattern. A parse failure throws instead of shifting -1.
        return formatMillisWithFormat(parseMillisStrict(time, format) + multiply(timeSpan, unit), format);
    }

    public static Date parseShiftedDateDefault(final String time, final long timeSpan, final int unit) {
        return parseShiftedDate(time, getDefaultFormat(), timeSpan, unit);
    }

    public static Date parseShiftedDate(final String time, @NonNull final DateFormat format, final long timeSpan, final int unit) {
        return toDate(parseMillisStrict(time, format) + multiply(timeSpan, unit));
    }

    public static long diffOfStrings(final String time1, final String time2, final int unit) {
        return diffOfStringsWithFormat(time1, time2, getDefaultFormat(), unit);
    }

    public static long diffOfStringsWithFormat(final String time1, final String time2, @NonNull final DateFormat format, final int unit) {
        return divideBy(parseMillisStrict(time1, format) - parseMillisStrict(time2, format), unit);
    }

    public static long diffOfDates(final Date date1, final Date date2, final int unit) {
        return divideBy(toMillis(date1) - toMillis(date2), unit);
    }

    public static long diffDivided(final long milis, final long timeStamp, final int unit) {
        return divideBy(milis - timeStamp, unit);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long toMillis(Date time) {
        return time.getTime();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long multiply(final long timeSpan, final int unit) {
        // The int unit is widened to long before multiplying, but a product beyond the long range
        // wraps silently.
        return timeSpan * unit;
    }

    public static long divideBy(final long milis, final int unit) {
        // Long division truncates toward zero, and a unit of 0 throws ArithmeticException.
        return milis / unit;
    }

    public static long addOffset(final long milis, final long timeOffset, final int unit) {
        return milis + multiply(timeOffset, unit);
    }

    public static Date addOffsetDate(final long milis, final long timeSpan, final int unit) {
        return toDate(milis + multiply(timeSpan, unit));
    }

    public static String formatShiftedDateWithFormat(final Date date, @NonNull final DateFormat format, final long timeSpan, final int unit) {
        return formatMillisWithFormat(toMillis(date) + multiply(timeSpan, unit), format);
    }

    public static Date addDateOffset(final Date date, final long timeSpan, final int unit) {
        return toDate(toMillis(date) + multiply(timeSpan, unit));
    }

    public static long parseShiftedMillis(final String time, @NonNull final DateFormat format, final long timeSpan, final int unit) {
        return parseMillisStrict(time, format) + multiply(timeSpan, unit);
    }

    public static long getTodayStartMillis() {
        // Gives local midnight of the current day in the default time zone. The order of the set
        // calls does not matter, because each one sets a separate field.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getField(final Date date, final int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    public static int getCurrentField(final int field) {
        return Calendar.getInstance().get(field);
    }

    public static int getCalendarField(final String time, final int field) {
        // A failed parse passes a null Date on to getField, as getCalendarFieldWithFormat does
        // below.
        return getField(parseDateWithFormat(time, getDefaultFormat()), field);
    }

    public static int getCalendarFieldWithFormat(final String time, @NonNull final DateFormat format, final int field) {
        return getField(parseDateWithFormat(time, format), field);
    }

    public static int getFieldOfMillis(final long millis, final int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(field);
    }

    public static boolean isToday(final long millis) {
        long wee = getTodayStartMillis();
        // Today is the half-open window from local midnight up to midnight plus 86400000 ms.
        return millis >= wee && millis < wee + 24 * 60 * 60 * 1000;
    }

    public static boolean isToday(final String time) {
        Date date = parseDateWithFormat(time, getDefaultFormat());
        // The null check turns an unparseable string into false instead of an exception.
        return date != null && isToday(date);
    }

    public static boolean isToday(final Date date) {
        return isToday(date.getTime());
    }

    public static boolean isToday(final String time, @NonNull final DateFormat format) {
        Date date = parseDateWithFormat(time, format);
        return date != null && isToday(date);
    }

    public static boolean isLeapYear(final int year) {
        // Gregorian rule: 8 and 400 are leap years, 100 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static boolean isLeapYearOfMillis(final long millis) {
        return isLeapYearOfDate(toDate(millis));
    }

    public static boolean isLeapYearOfString(final String time) {
        // A parse failure hands null to isLeapYearOfDate, which passes it to Calendar.setTime.
        return isLeapYearOfDate(parseDateWithFormat(time, getDefaultFormat()));
    }

    public static boolean isLeapYearWithFormat(final String time, @NonNull DateFormat format) {
        return isLeapYearOfDate(parseDateWithFormat(time, format));
    }

    public static boolean isLeapYearOfDate(final Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return isLeapYear(year);
    }

    public static boolean isAm() {
        // Hours 0 to 11 of the current time in the default time zone count as AM.
        return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
    }

    public static boolean isAmOfMillis(final long millis) {
        return getFieldOfMillis(millis, Calendar.AM_PM) == Calendar.AM;
    }

    public static boolean isAmOfString(final String time) {
        return getCalendarFieldWithFormat(time, getDefaultFormat(), Calendar.AM_PM) == Calendar.AM;
    }

    public static boolean isAmWithFormat(final String time, @NonNull final DateFormat format) {
        return getCalendarFieldWithFormat(time, format, Calendar.AM_PM) == Calendar.AM;
    }

    public static boolean isAmOfDate(final Date date) {
        return getField(date, Calendar.AM_PM) == Calendar.AM;
    }

    /**
     * Each isPm variant is the negation of its isAm counterpart.
     */
    public static boolean isPm() {
        return !isAm();
    }

    public static boolean isPmOfMillis(final long millis) {
        return !isAmOfMillis(millis);
    }


    public static boolean isPmOfString(final String time) {
        return !isAmOfString(time);
    }

    public static boolean isPmWithFormat(final String time, @NonNull final DateFormat format) {
        return !isAmWithFormat(time, format);
    }

    public static boolean isPmOfDate(final Date date) {
        return !isAmOfDate(date);
    }


    public static String getRelativeTime(final long millis) {
        // diff is now minus millis, so positive values lie in the past. A future instant is shown
        // as a full %tc date-time. Under one second, one minute or one hour the text is relative:
        // a diff of 125000 ms gives "2分钟前", because 125000 / 60000 = 2.
        final long diff = System.currentTimeMillis() - millis;
        if (diff < 0) return String.format("%tc", millis);
        if (diff < 1000) return "刚刚";
        if (diff < 60 * 1000) return String.format(Locale.getDefault(), "%d秒前", diff / 1000);
        if (diff < 60 * 60 * 1000) return String.format(Locale.getDefault(), "%d分钟前", diff / 60000);

        // Past the one-hour mark, instants since local midnight show today's HH:mm, those in the
        // 24 hours before midnight show yesterday's, and anything older shows the yyyy-MM-dd date
        // from %tF.
        final long wee = getTodayStartMillis();
        if (millis >= wee) {
            return String.format("今天%tR", millis);
        } else if (millis >= wee - 24 * 60 * 60 * 1000) {
            return String.format("昨天%tR", millis);
        } else {
            return String.format("%tF", millis);
        }
    }


    public static String getRelativeTimeOfString(String time) {
        return getRelativeTimeWithFormat(time, getDefaultFormat());
    }

    public static String getRelativeTimeWithFormat(String time, @NonNull DateFormat format) {
        // parseMillisWithFormat returns -1 on failure, a point far in the past, so an unparseable
        // string is shown as a %tF date, not as an error.
        return getRelativeTime(parseMillisWithFormat(time, format));
    }

    public static String getRelativeTimeOfDate(Date date) {
        return getRelativeTime(date.getTime());
    }

    public static String getZodiacOfMillis(long millis) {
        return getZodiac(toDate(millis));
    }

    public static String getZodiacOfString(String time) {
        return getZodiac(parseDateWithFormat(time, getDefaultFormat()));
    }

    public static String getZodiacOfStringWithFormat(String time, @NonNull DateFormat format) {
        return getZodiac(parseDateWithFormat(time, format));
    }

    public static String getZodiacName(int year) {
        return ZODIAC_ANIMALS[year % 12];
    }

    public static String getZodiac(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        return ZODIAC_ANIMALS[year % 12];
    }

    public static String getConstellationNameOfMillis(long millis) {
        return getConstellationNameOfDate(toDate(millis));
    }


    public static String getConstellationNameOfString(String strTime) {
        return getConstellationNameOfDate(parseDateWithFormat(strTime, getDefaultFormat()));
    }


    public static String getConstellationNameWithFormat(String strTime, @NonNull DateFormat format) {
        return getConstellationNameOfDate(parseDateWithFormat(strTime, format));
    }


    public static String getConstellationNameOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give the 1 to 12 month that
        // getConstellationName expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return getConstellationName(month, day);
    }


    public static String getConstellationName(int month, int day) {
        // A day before the month's start day belongs to the previous sign, at index (month + 10) %
        // 12, which is month - 2 wrapped around. Month 1, day 10: 10 < 20, so index 11, "摩羯座".
        // Month 1, day 25 gives index 0, "水瓶座". Month 3, day 21 is not before 21, so index 2,
        // "白羊座". A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return CONSTELLATIONS[day < CONSTELLATION_START_DAYS[month - 1] ? (month + 10) % 12 : month - 1];
    }

    public static boolean isAutoTimeEnabled() {
        // Reads the global automatic-time setting through the context from KingdeeApp. A missing
        // value counts as 0, so only a stored 1 returns true.
        ContentResolver resolver = KingdeeApp.getContext().getContentResolver();
        int field = Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, 0);
        return field == 1;
    }

    public static String getWeekdayNameOfMillis(long millis) {
        return getWeekdayShort(new Date(millis));
    }

    public static String getWeekdayNameOfString(String time) {
        return getWeekdayShort(parseDateWithFormat(time, getDefaultFormat()));
    }

    public static String getWeekdayNameWithFormat(String time, @NonNull DateFormat format) {
        return getWeekdayShort(parseDateWithFormat(time, format));
    }

    public static String getWeekdayFullOfMillis(long millis) {
        return getWeekdayFull(new Date(millis));
    }

    public static String getWeekdayFullOfString(String time) {
        return getWeekdayFull(parseDateWithFormat(time, getDefaultFormat()));
    }

    public static String getWeekdayFullWithFormat(String time, @NonNull DateFormat format) {
        return getWeekdayFull(parseDateWithFormat(time, format));
    }

    public static String getWeekdayFull(Date date) {
        // Builds a new format on every call instead of using the cache, with Locale.US so the full
        // weekday name is in English.
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
        return format.format(date);
    }

    public static String getWeekdayShort(Date date) {
        // Also uncached; Locale.CHINA gives the Chinese short weekday name.
        SimpleDateFormat format = new SimpleDateFormat("E", Locale.CHINA);
        return format.format(date);
    }
}
