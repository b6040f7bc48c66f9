/*
 * Saves and restores the meter list's SortPreference for each meter type as a JSON string in its
 * own SharedPreferences file, using toJson and fromJson.
 */
package prefs;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.meter.bean.SortPreference;

/**
 * Keeps the meter list sort choice (SortPreference as JSON), one entry per meter type.
 */
public class SortPreferenceStore {

    private static final String PREFS_NAME = "meter_sort_preference";

    /**
     * The key is this prefix plus the meter type, so saving again for one type replaces its
     * earlier choice and leaves the other types alone.
     */
    private static final String KEY_PREFIX = "sort_";

    public static void save(Context context, String meterType, SortPreference preference) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PREFIX + meterType, preference.toJson()).apply();
    }

    /**
     * Returns null when nothing was saved for the meter type or the saved value is unreadable.
     */
    public static SortPreference load(Context context, String meterType) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PREFIX + meterType, null);
        // When nothing was saved, getString's null default is what gets handed to fromJson.
        return SortPreference.fromJson(json);
    }
}
