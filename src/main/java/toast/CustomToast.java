/*
 * Builds a toast whose view is a padded TextView on a rounded, filled background, and wraps the
 * platform Toast so gravity can be chained before show().
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义Toast: the message as white text on a dark rounded box.
 */
public class CustomToast {

    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * @param type the look of the box; 1 is the plain message box, the only one in use.
     */
    public static CustomToast makeText(Context context, CharSequence message, int duration, int type) {
        // The application context is used for both the view and the toast, so the toast keeps no
        // reference to the calling activity.
        Context appContext = context.getApplicationContext();
        TextView text = new TextView(appContext);
        // Converts 12 dp to pixels for this screen, and the cast truncates the result. At density
        // 3.0 this gives 36 px, which is used for all four paddings and again as the corner
        // radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                appContext.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        text.setBackground(background);
        Toast toast = new Toast(appContext);
        toast.setDuration(duration);
        toast.setView(text);
        return new CustomToast(toast);
    }

    /**
     * Returns this so that calls chain, as in makeText(...).setGravity(...).show().
     */
    public CustomToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        toast.show();
    }
}
