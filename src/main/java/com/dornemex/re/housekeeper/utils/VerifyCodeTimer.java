/*
 * CountDownTimer calls onTick once per interval and onFinish at the end. The caller must call
 * start(). The button stays disabled from the first tick until onFinish re-enables it.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend countdown on the "get code" button: the button is disabled and shows the seconds left,
 * then it is enabled again with the given text.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private final Button button;
    private final Activity activity;
    private final String finishText;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, Button button, Activity activity,
                           String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the activity is finishing, the timer cancels itself so it stops touching that
        // screen's button; onFinish then never runs.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        // Integer division truncates, so 59,500 ms left shows "59S".
        button.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText);
    }
}
