/*
 * Lazily opens one shared preferences file, named by prefsName, and caches it in a static field;
 * the typed getters and setters all go through getPrefs, so the first caller's context decides
 * where the file lives. On API 24 and up the file is in device-protected storage, readable before
 * the user unlocks.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static SharedPreferences prefs;
    public static final String prefsName = "aegis";

    /**
     * Synchronized so that concurrent first calls open the file only once; later calls return the
     * cached instance and ignore the context argument.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {

        if (prefs == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Default prefs are in credential encrypted storage → unavailable before unlock
                Context deviceContext = context.createDeviceProtectedStorageContext();
                prefs = deviceContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
            else{

                // No device-protected storage before API 24
                prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }


        }
        return prefs;
    }

    public static int getInt(String key, int def, Context context) {
        return getPrefs(context).getInt(key, def);
    }

    public static long getLong(String key, long def, Context context) {
        return getPrefs(context).getLong(key, def);
    }

    public static String getString(String key, String def, Context context) {
        return getPrefs(context).getString(key, def);
    }

    public static void setString(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported to the caller.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value, Context context) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(String key, Context context) { getPrefs(context).edit().remove(key).apply();}

    public static void clear(Context context) { getPrefs(context).edit().clear().apply();}

}
