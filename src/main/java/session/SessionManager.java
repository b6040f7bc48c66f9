/*
 * Static holder of the application context.
 */
package session;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. init runs once in
 * Application.onCreate; getContext returns null before that.
 */
public class SessionManager {

    private static Context context;

    public static void init(Context appContext) {
        // The application context is stored rather than the argument, so passing in an activity
        // never keeps that activity alive.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
