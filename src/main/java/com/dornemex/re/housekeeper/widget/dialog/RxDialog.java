/*
 * Dialog base whose constructors all record the context in mContext and remove the title bar. The
 * three-argument form sets the window's opacity and gravity right after construction.
 * setFullScreen strips the decor padding and stretches the window to match the screen in both
 * directions.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: keeps the context it was made with and has no title bar. The
 * (context, alpha, gravity) form places the window (e.g. at the bottom) with that opacity, and
 * setFullScreen makes the window fill the screen.
 */
public class RxDialog extends Dialog {
    protected Context mContext;

    public RxDialog(Context context) {
        super(context);
        init(context);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        init(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            params.gravity = gravity;
            // The attributes are read, changed and then written back, because changes take effect
            // only through setAttributes.
            window.setAttributes(params);
        }
    }

    private void init(Context context) {
        mContext = context;
        // requestWindowFeature must run before any content is set, which is why it sits in the
        // constructors.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding keeps the window's background padding from leaving a
            // margin even at MATCH_PARENT.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
