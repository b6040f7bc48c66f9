/*
 * Static helpers over the activity window. setStatusBarColor paints the bar and setLightMode
 * darkens its icons through StatusBarModeUtils; every other method is an alias that calls one or
 * both of these. Nothing is stored, so each call acts on the window again and the latest call
 * wins. The colour methods never clear the light-status-bar flag, so once a light-mode call has
 * run, the icons stay dark under any colour.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode for the screens. The screens' usual bar is white with dark icons
 * (initStatusBar); the other names the screens call are kept as they are and map onto the four steps
 * here: the usual bar, a colour, a transparent bar, dark icons.
 */
public class StatusBarUtils {

    /** The usual bar: white, with dark icons. */
    public static void initStatusBar(Activity activity) {
        // The colour and the icons are separate settings, so the order of these two steps does not
        // change the result.
        setStatusBarColor(activity, Color.WHITE);
        setLightMode(activity);
    }

    /**
     * This and the other one-argument setup aliases down to setupStatusBar only call
     * initStatusBar, so they all give the same white bar with dark icons.
     */
    public static void init(Activity activity) {
        initStatusBar(activity);
    }

    public static void apply(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyTo(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyTheme(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    /** The usual bar, with the content view kept clear of it. */
    public static void applyStatusBar(Activity activity, View contentView) {
        initStatusBar(activity);
        // setFitsSystemWindows makes the content view pad itself for the status bar instead of
        // drawing under it.
        contentView.setFitsSystemWindows(true);
    }

    public static void setStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void setup(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupBars(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    /** Draws the status bar background in the given ARGB colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
        // setStatusBarColor takes effect only when the window draws the bar background and the
        // translucent flag is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * setColor, setBarColor and applyStatusBarColor are plain aliases of setStatusBarColor.
     */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void applyStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** A transparent status bar, so the window background shows through it. */
    public static void setTransparent(Activity activity) {
        // Only the colour changes: no layout flag is set, so the content stays below the bar and
        // does not extend under it.
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * setTranslucent and the other transparent aliases, the KitKat-named one too, all make this
     * same colour change, with no version check.
     */
    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void applyTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBarKitKat(Activity activity) {
        setTransparent(activity);
    }

    /** Dark status bar icons, for a light bar. */
    public static void setLightMode(Activity activity) {
        // The returned mode is dropped; below Android 6.0 the icons stay as they were.
        StatusBarModeUtils.applyDarkStatusBarAndGetMode(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    /**
     * Returns the mode for callers that need to know whether darkening worked.
     */
    public static int applyDarkStatusBarAndGetMode(Activity activity) {
        return StatusBarModeUtils.applyDarkStatusBarAndGetMode(activity);
    }
}
