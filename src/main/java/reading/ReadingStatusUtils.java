/*
 * Works out one meter's read state for this month from its current reading and its last reading
 * date, with no network or storage.
 */
package reading;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Month status of a meter row, used by the meter list filter (本月已抄 / 本月未抄).
 */
public class ReadingStatusUtils {

    /**
     * A meter counts as read this month when it holds a reading for the current period, or when
     * its last reading date (yyyy-MM-dd, optionally followed by a time) falls in the current month
     * of the device.
     */
    public static boolean isReadThisMonth(String readDate, String thisReading) {
        // A non-empty current reading wins whatever the date says.
        if (!TextUtils.isEmpty(thisReading)) {
            return true;
        }
        if (TextUtils.isEmpty(readDate)) {
            return false;
        }
        String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        // Only the "yyyy-MM" prefix is compared, so any day or time after it is ignored; the month
        // comes from the device clock and time zone.
        return readDate.startsWith(month);
    }
}
