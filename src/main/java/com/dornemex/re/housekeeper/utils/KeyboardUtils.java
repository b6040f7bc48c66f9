/*
 * Wraps InputMethodManager calls that hide, show or toggle the soft keyboard for a view, an
 * activity or an EditText. focusAndShowKeyboard is the combined entry point: it focuses the field,
 * places the cursor and has showKeyboard raise the keyboard after 500 ms on a Timer thread. The
 * hide methods print and swallow any exception, while the immediate show path and toggleKeyboard
 * do not catch.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS means a keyboard the user opened explicitly is left showing.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideActivityKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when nothing in the window has focus. The resulting
            // NullPointerException is caught, so nothing is hidden in that case.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(final EditText editText, boolean delay, int time) {
        if (delay) {
            // Each delayed call creates its own Timer. The task runs on that Timer's background
            // thread rather than the UI thread, after time milliseconds.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(editText, 0);
                    }
                }
            }, time);
        } else {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Unlike the delayed branch, this one has no null check on the manager.
            inputManager.showSoftInput(editText, 0);
        }
    }

    public static void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            // The cursor index is the trimmed length. For "ab " the length is 2, so the cursor
            // lands before the trailing space rather than at the very end.
            editText.setSelection(getTrimmedText(editText).length());
            showKeyboard(editText, true, 500);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
