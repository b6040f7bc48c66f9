/*
 * Keeps one process-wide application Context, set by the first init call with a non-null context;
 * later calls change nothing.
 */
package app.security;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
