package format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds strings for dates. The {@link #format(int, long)} method takes a timestamp in milliseconds
 */
public class DateFormatter implements Formatter2 {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    public ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    @Override
    public boolean isStable() {
        return true;
    }

    /**
     * @param pattern is ignored
     * @param timestamp is the number of milliseconds since 1970-01-01
     */
    @Override
    public String format(int pattern, long timestamp) {
        SimpleDateFormat format = this.dateFormat.get();
        // Reapplied on every call so a changed default zone takes effect; timestamp 0 gives
        // 1970-01-01 in UTC.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(timestamp));
    }
}
