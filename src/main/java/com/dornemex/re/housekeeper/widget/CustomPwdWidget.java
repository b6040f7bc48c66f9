/*
 * An EditText whose only added behavior is removing the last character of its text. The three
 * constructors pass straight through to AppCompatEditText.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reading input of the meter dialog and the meter scan screen. The digits come from the
 * NumberKeyBoardView; its delete key removes the last digit through deleteLastPassword.
 */
public class CustomPwdWidget extends AppCompatEditText {

    public CustomPwdWidget(Context context) {
        super(context);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the last character, if any, and keeps the cursor at the end.
     */
    public void deleteLastPassword() {
        Editable text = getText();
        // Null or empty text returns early, because delete(-1, 0) on an empty Editable would be
        // out of range.
        if (text == null || text.length() == 0) {
            return;
        }
        text.delete(text.length() - 1, text.length());
        // The selection is set after the delete so the cursor sits at the new end; for example
        // "123" becomes "12" and the cursor moves to 2.
        setSelection(text.length());
    }
}
