/*
 * Static wrapper over one private SharedPreferences file for long values that must outlive the
 * process.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches (such as the time the last SMS code was sent), in one
 * private SharedPreferences file. init runs once in Application.onCreate, before any get or put.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "preference_helper";

    /**
     * This stays null until init runs, so a getLong or putLong call made earlier fails on it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        // apply writes to disk in the background, and getLong sees the new value at once.
        preferences.edit().putLong(key, value).apply();
    }
}
