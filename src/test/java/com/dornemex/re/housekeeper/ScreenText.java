/*
 * Test helpers that read what a screen shows and tap it as a user would. onPhone measures and lays
 * out the window's decor view at a fixed phone size, so widths and heights become real. tap relies
 * on that layout to refuse controls without an area. The of methods walk the view tree depth-first
 * and keep the trimmed, non-blank texts of visible TextViews.
 */
package com.dornemex.re.housekeeper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts a person sees on a screen or dialog: every shown TextView (buttons included), in order;
 * and a screen laid out as a phone shows it.
 */
public final class ScreenText {

    private ScreenText() {
    }

    /** Lays the activity's window out on a phone's screen (1080×2340 px); returns its root. */
    public static View onPhone(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        return root;
    }

    /** Taps the control as a person can: the screen laid out on a phone, the control shown there with an area. */
    public static void tap(Activity activity, View control) {
        onPhone(activity);
        // isShown needs every ancestor to be visible, and a zero width or height means the layout
        // gave the control no room, so a person could not press it. Either case fails the test
        // instead of clicking.
        if (!control.isShown() || control.getWidth() <= 0 || control.getHeight() <= 0) {
            throw new AssertionError(control + " is not shown with an area on a phone's screen");
        }
        control.performClick();
    }

    public static List<String> of(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> of(Dialog dialog) {
        // A missing dialog or window gives an empty list rather than an exception, so callers can
        // compare the result with an expected list directly.
        return dialog == null || dialog.getWindow() == null
                ? new ArrayList<>() : of(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so the walk stops here; for example,
        // a GONE button adds nothing even if its text is set.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
