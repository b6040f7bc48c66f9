/*
 * Checks once, at class load, whether java.sql.Date can be loaded. Only if it can are the static
 * adapters and the Gson factories for java.sql Date, Time and Timestamp filled in; otherwise they
 * all stay null. Callers must check sqlDateSupported or test for null before using them.
 */
package gson.sql;

import com.google.gson.TypeAdapterFactory;

import dates.DateAdapter;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * 引用java.sql调用类, 若不支持则为null
 *
 */

public final class SqlDateAdapters {

    /**
     * Final, so it must be assigned exactly once; the local tmp collects the try/catch outcome for
     * that single assignment.
     */
    public static final boolean sqlDateSupported;
    public static TypeAdapterFactory sqlDateFactory = null;
    public static TypeAdapterFactory sqlTimeFactory = null;
    public static TypeAdapterFactory sqlTimestampFactory = null;
    public static DateAdapter.TypedDateAdapter<? extends java.util.Date> timestampTypeAdapter = null;
    public static DateAdapter.TypedDateAdapter<? extends java.util.Date> dateTypeAdapter = null;

    static {
        boolean tmp;
        try {
            // The class is looked up by name so its absence becomes a caught
            // ClassNotFoundException instead of a failure when this class loads.
            Class.forName("java.sql.Date");
            tmp = true;
        } catch (ClassNotFoundException e) {
            tmp = false;
        }
        sqlDateSupported = tmp;
        if (sqlDateSupported) {
            dateTypeAdapter = new DateAdapter.TypedDateAdapter<Date>(Date.class) {
                @Override
                public Date convert(java.util.Date date) {
                    // Copies the epoch milliseconds unchanged, so any time-of-day part of the
                    // input is kept rather than cut to midnight.
                    return new Date(date.getTime());
                }
            };

            timestampTypeAdapter = new DateAdapter.TypedDateAdapter<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp convert(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };

            // The factories come from the three adapter classes' static fields, each of which
            // matches only its own exact raw type.
            sqlDateFactory = SqlDateTypeAdapter.factory;
            sqlTimeFactory = SqlTimeTypeAdapter.factory;
            sqlTimestampFactory = SqlTimestampTypeAdapter.factory;
        } else {
            dateTypeAdapter = null;
            timestampTypeAdapter = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
