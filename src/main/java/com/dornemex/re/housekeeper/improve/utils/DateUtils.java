package com.dornemex.re.housekeeper.improve.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Parsing and formatting here use the device's default time zone.
 */
public class DateUtils {
    /**
     * 时间戳格式
     */
    public static final String FILE_TIMESTAMP_PATTERN = "yyyy/MM-dd%HH:mm|ss|mmm";

    public static boolean isBetween(Date target, Date dateFrom, Date dateEnd) {

        // Both ends count as inside, so a target equal to either bound is true even when dateFrom
        // is after dateEnd. All three dates must be non-null.
        if (target.getTime() == dateFrom.getTime() || target.getTime() == dateEnd.getTime()) {
            return true;
        }

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(target);

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(dateFrom);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(dateEnd);

        // Otherwise the target must lie strictly between the bounds. With dateFrom after dateEnd
        // this is always false.
        return calendarStart.after(calendarFrom) && calendarStart.before(calendarEnd);
    }

    public static String formatTimeAgo(String date) throws ParseException {
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input must match "yyyy-MM-dd HH:mm:ss"; anything else throws ParseException.
        Date d =df.parse(date);
        long time = d.getTime();


        long diff = new Date().getTime() - time;
        // Counts whole elapsed 24-hour blocks, not calendar days. Example: 3 h 20 min ago is a
        // diff of 12,000,000 ms, so day 0, hour 3, min 20.
        Long day = diff / (24 * 60 * 60 * 1000);
        Long hour = (diff / (60 * 60 * 1000) - day * 24);
        Long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s=dateFormat.format(new Date());
        Date d2 = dateFormat.parse(s.split(" ")[0]+" 00:00:00");
        // A time before today's midnight but after yesterday's midnight shows "昨天". Older times
        // show a day count up to 2, then the full date.
        if(d2.getTime()>time){
            Calendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, -1);
            String newDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            Date d3 = dateFormat.parse(newDate+" 00:00:00");
            if(d3.getTime()>time){
                // Because day counts 24-hour blocks, a time two calendar days ago but under 48 h
                // shows "1天前".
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
            // For today: whole hours first, then minutes, else "刚刚". A future time gives negative
            // values and lands on "刚刚".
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
        // Only letters are pattern fields; "/", "-", "%", ":" and "|" are copied as they are.
        SimpleDateFormat sFormat = new SimpleDateFormat(FILE_TIMESTAMP_PATTERN);
        String date = sFormat.format(new Date());
        return date;
    }
}
