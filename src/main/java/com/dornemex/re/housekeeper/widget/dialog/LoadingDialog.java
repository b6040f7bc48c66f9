/*
 * Loading dialog that blocks back-key and outside-touch cancelling for its first five seconds
 * (1000 * 5 ms) and then allows both. The message constructor also sets the hint text.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;

public class LoadingDialog extends RxDialog {

    private DialogInterface.OnCancelListener mListener;
    private TextView mTvLoadingHint;
    private final Handler mHandler;

    public LoadingDialog(Context context) {
        super(context);
        // new Handler() binds to the constructing thread's Looper, so the dialog must be created
        // on a thread that has one.
        mHandler = new Handler();
        init();
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.mHandler = new Handler();
        init();
        mTvLoadingHint.setText(message);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mHandler = new Handler();
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        mTvLoadingHint = findViewById(R.id.tv_loading_hint);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mHandler.postDelayed(() -> {
            try {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000 * 5);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing all pending callbacks drops the delayed unlock. A dialog stopped within five
        // seconds and shown again stays non-cancelable, because only the constructors post the
        // unlock.
        mHandler.removeCallbacksAndMessages(null);
    }

}
