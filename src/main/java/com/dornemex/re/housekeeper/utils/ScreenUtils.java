/*
 * Stateless wrappers: window alpha is changed directly, while width and keyboard hiding delegate
 * to app.ui.Screen and app.device.AndroidUtils. Because no state is kept, any instance behaves the
 * same.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import app.device.AndroidUtils;
import app.ui.Screen;

/**
 * Window helpers for the popups: dimming the screen behind them, the screen width they size
 * themselves to, and putting the soft keyboard away before they open.
 */
public class ScreenUtils {

    /**
     * Sets the alpha of the activity's whole window: 0.5 dims it behind a popup, 1 restores it.
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The new alpha takes effect only when setAttributes applies the params again. A caller
        // that dims must call this once more with 1 to restore the window.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public int getScreenWidth(Context context) {
        return Screen.getScreenWidth(context);
    }

    public static void hideKeyboard(View view) {
        AndroidUtils.hideKeyboard(view);
    }

    /**
     * Puts the soft keyboard of the view's window away, like hideKeyboard.
     */
    public static void hideView(View view) {
        AndroidUtils.hideKeyboard(view);
    }
}
