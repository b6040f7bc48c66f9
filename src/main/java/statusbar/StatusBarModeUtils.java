/*
 * Sets View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the activity's decor view where the platform
 * supports it, and reports which path was taken.
 */
package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status bar icons (for light, usually white, status bars).
 */
public class StatusBarModeUtils {

    /** The icons could not be darkened (before Android 6.0). */
    public static final int MODE_NONE = 0;
    /** The icons were darkened through View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (Android 6.0+). */
    public static final int MODE_ANDROID_M = 3;

    /**
     * Turns the status bar icons dark and returns the mode that did it, MODE_NONE when the system
     * cannot.
     */
    public static int applyDarkStatusBarAndGetMode(Activity activity) {
        // The flag exists only from API 23, so older systems return without touching the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return MODE_NONE;
        }
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps the decor view's other system UI flags; nothing here clears this flag
        // again, so the icons stay dark after later colour changes.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return MODE_ANDROID_M;
    }
}
