/*
 * One static call that applies two window settings to an activity. requestWindowFeature throws
 * once the content has been added, which is why the order of calls matters.
 */
package app.device;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up a screen does before its content view is set: no title bar, and the soft keyboard
 * kept closed until a field is tapped.
 */
public class ActivityHelper {
    public static void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
