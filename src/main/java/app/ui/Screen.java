/*
 * Reports screen size and traits. The real display size is cached per orientation in a shared
 * static array, and the tall-screen result is cached in a static bit field. getScreenWidth and
 * getScreenHeight share the size cache, so whichever runs first fills it for both. Navigation-bar
 * height is looked up on every call through the Activity's decor view and a system dimension
 * resource, and only the height has it subtracted.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

public class Screen {

    public static final int FLAG_UNKNOWN = 0;
    public static final int FLAG_PHONE = 1;
    public static final int FLAG_NAV_BAR = 4;
    /**
     * 48 sets bits 4 and 5. After isTallScreen has cached a result, state holds this mask plus the
     * result in the low bits: 1 for tall, 2 for not tall.
     */
    public static final int FLAG_CACHE_MASK = 48;

    /**
     * Slot 0 is portrait and slot 1 is any other orientation. Once filled, a slot is never
     * refreshed by this class.
     */
    public static volatile Point[] sizes = {null, null};
    /**
     * A scratch point that isTallScreen overwrites on every call.
     */
    public static final Point sharedPoint = new Point();
    public static AtomicInteger state = new AtomicInteger(0);

    /**
     * Возвращает ширину экрана
     */
    public static int getScreenWidth(Context context) {
        int index = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        if (sizes[index] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                // This fallback is not cached, so later calls retry the window manager.
                return context.getResources().getDisplayMetrics().widthPixels;
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes the areas taken by system bars.
            display.getRealSize(point);
            sizes[index] = point;
        }
        return sizes[index].x;
    }

    /**
     * Возвращает <c>true</c> если соотношение сторон экрана больше или равно 1.97:1
     */
    public static boolean isTallScreen(Context context) {

        if ((state.get() & FLAG_CACHE_MASK) != 0) {
            // State 49 (1|48) masks to 1, giving true; state 50 (2|48) masks to 2, giving false.
            return (state.get() & ~FLAG_CACHE_MASK) == FLAG_PHONE;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = sharedPoint;
            display.getRealSize(size);
            int width = size.x;
            int height = size.y;

            float x, y;
            // Sorting the sides makes the ratio long over short, whatever the orientation.
            if (width < height) {
                x = width;
                y = height;
            } else {
                x = height;
                y = width;
            }
            // 1080x2340 gives 2.17, which is tall; 1080x1920 gives 1.78, which is not.
            if ((y * 1f / x * 1f) >= 1.97f) {
                state.set(FLAG_PHONE | FLAG_CACHE_MASK);
                return true;
            } else {
                state.set(2 | FLAG_CACHE_MASK);
            }
        }
        // With no window manager nothing is cached, so the next call tries again.
        return false;
    }

    /**
     * Есть ли навигационная панель у Activity
     */
    @SuppressLint("NewApi")
    public static boolean hasNavigationBar(Context context) {

        // Without an Activity, the method reports no bar.
        Activity activity = ContextUtils.findActivity(context, 50);
        if (activity == null) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        if (viewGroup == null) {
            return false;
        }
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = viewGroup.getChildAt(i);
            // Only direct children of the decor view are checked. A matching view that is not
            // shown does not count.
            if (child != null && child.getId() != View.NO_ID && child.isShown()
                    && TextUtils.equals("navigationBarBackground", activity.getResources().getResourceEntryName(child.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Возвращает высоту навигационной панели из системного ресурса navigation_bar_height,
     * или 0, если навигационная панель отсутствует
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * Возвращает высоту экрана
     */
    public static int getScreenHeight(Context context) {
        int index = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 :1;
        if (sizes[index] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return context.getResources().getDisplayMetrics().heightPixels;
            }
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            sizes[index] = size;
        }
        // A real height of 2340 with a 126 px bar gives 2214. The metrics fallback above returns
        // its height without this subtraction.
        return sizes[index].y - getNavigationBarHeight(context);
    }
}
