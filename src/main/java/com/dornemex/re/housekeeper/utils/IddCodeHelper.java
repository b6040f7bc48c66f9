/*
 * The click listener starts the picker for a result. The activity must pass the returned Intent to
 * restoreIddCode from its onActivityResult for REQUEST_IDD_CODE. getIddCode later reads the prefix
 * back from the same TextView. The TextView's text is the only state linking the three calls, so a
 * code set any other way is read the same way.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.re.housekeeper.ui.IDD_Dialling_CodeActivity;

import app.login.LoginUtils;

/**
 * The country dialling code in front of a phone field: tapping the code opens the picker (request
 * 24), the picked code is shown as "+852", and the phone number is sent as "852-91234567" (a
 * mainland "86" number goes without prefix), the same form as login.
 */
public class IddCodeHelper {

    public static final int REQUEST_IDD_CODE = 24;

    public void setupIddClickListener(final Activity activity, TextView codeView) {
        codeView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, IDD_Dialling_CodeActivity.class);
            activity.startActivityForResult(intent, REQUEST_IDD_CODE);
        });
    }

    public void restoreIddCode(Intent data, TextView codeView) {
        // A missing or empty extra leaves whatever code is already shown unchanged.
        String shortNumber = data.getStringExtra("shortNumber");
        if (!TextUtils.isEmpty(shortNumber)) {
            codeView.setText(String.format("+%s", shortNumber));
        }
    }

    /**
     * The prefix for the code shown in codeView: "" for none or 86, otherwise e.g. "852-".
     */
    public static String getIddCode(Activity activity, TextView codeView) {
        // Strips the "+" added by restoreIddCode, so a view showing "+852" yields "852" before
        // formatting; whitespace around it is trimmed too.
        String code = codeView.getText().toString().replace("+", "").trim();
        return LoginUtils.formatCountryCode(code);
    }
}
