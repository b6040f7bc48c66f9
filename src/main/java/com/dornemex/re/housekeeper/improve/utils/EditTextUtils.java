/*
 * Small EditText helpers. One forwards each finished text change to a one-method callback. The
 * other switches a field between masked and plain text and swaps an indicator icon to match.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditTextUtils {

    /**
     * Every call registers one more watcher, so calling it twice on one field delivers each change
     * twice.
     */
    public static void addTextChangeListener(EditText editText, TextChangeCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged forwards anything, and it passes the whole current text as
                // a String, not the changed range.
                callback.onTextChanged2(s.toString());
            }
        });
    }

    public interface TextChangeCallback {
        void onTextChanged2(String s);
    }

    /**
     * icons must hold at least two entries: icons[0] is shown once the text becomes visible,
     * icons[1] once it is masked again. Any transformation other than the password one, including
     * null, counts as visible and gets masked.
     */
    public static void togglePasswordVisibility(TextView textView, ImageView ivOpt, int[] icons) {
        TransformationMethod method = textView.getTransformationMethod();
        if (PasswordTransformationMethod.getInstance().equals(method)) {
            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivOpt.setImageResource(icons[0]);
        } else {
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivOpt.setImageResource(icons[1]);
        }

        // Puts the cursor at the end after the switch; skipped for empty text or a plain TextView.
        if (textView instanceof EditText && !TextUtils.isEmpty(textView.getText())) {
            ((EditText) textView).setSelection(textView.getText().length());
        }
    }
}
