/*
 * Wraps InputMethodManager calls to show, hide or toggle the soft keyboard, either at once or
 * after a delay posted to a view. It also infers keyboard visibility on each layout pass from how
 * much of a view's height lies outside the window's visible display frame. A listener is told only
 * when the shown or hidden state flips.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class Keyboard {

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(View view) {
        // The view must be non-null. Unlike hideKeyboardFromView, nothing catches the exception
        // here.
        final InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            m.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // Any view's window token identifies the window, so the decor root works without a focused
        // view.
        View view = activity.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                m.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Failures inside the try block are only printed.
            e.printStackTrace();
        }
    }

    public static void showKeyboardDelayed(final View view, long ms) {
        if(view == null) {
            return;
        }
        // Runs showKeyboard on the view's UI queue after ms milliseconds. A null view is ignored.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, ms);
    }

    public static void hideKeyboardFromView(View view) {
        try {
            InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                // Flags of 0 set no condition on hiding, unlike HIDE_NOT_ALWAYS in hideKeyboard. A
                // null view throws inside the try and is only printed.
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void observeKeyboardVisibility(final View view, final KeyboardStateListener listener) {
        if(view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This state is kept per listener across layout passes. lastHeight starts at -1 so the
            // first pass is compared.
            private int lastHeight = -1;
            private Rect visibleFrame = new Rect();
            private boolean keyboardVisible = false;
            @Override
            public void onGlobalLayout() {
                visibleFrame.setEmpty();
                view.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();
                int height = view.getHeight();
                // The part of the view's height outside the visible frame. It counts any covered
                // area, not only the keyboard.
                int altitude = height - visibleHeight;
                if(lastHeight != altitude) {
                    // The keyboard counts as shown when under 75% of the view height is visible:
                    // 1200 of 2000 px gives 0.6, so it is shown with altitude 800. A zero-height
                    // view divides to infinity or NaN, and both read as hidden.
                    boolean keyboardShowing = (visibleHeight * 1f / height * 1f) < 0.75f;
                    // Notifies only when the state flips. Because keyboardVisible starts false, a
                    // hidden keyboard is never reported first.
                    if(keyboardShowing != keyboardVisible) {
                        keyboardVisible = keyboardShowing;
                        listener.onVisibilityChanged(altitude, keyboardVisible);
                    }
                }
                lastHeight = altitude;
            }
        });
    }

    public interface KeyboardStateListener {
        void onVisibilityChanged(int altitude, boolean visible);
    }
}
