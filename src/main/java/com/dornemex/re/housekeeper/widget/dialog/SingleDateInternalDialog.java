/*
 * Shows a bottom dialog with a date wheel that starts at the current date. Submit passes the
 * wheel's time string to the optional listener and closes. Cancel only closes. The picker is built
 * once in the constructor from the type flags, and setTime then positions it at the present
 * moment.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import com.bigkoo.pickerview.view.WheelTime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;

import java.util.Calendar;

public class SingleDateInternalDialog extends RxDialog {
    private WheelTime startWheel;
    private OnDateSelectListener mListener;

    /**
     * These six flags are handed to WheelTime in the constructor. Only the first three are true,
     * so the wheel shows year, month and day columns. The field initializer runs before the
     * constructor body, so the wheel is always built with these defaults.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};

    public SingleDateInternalDialog(@NonNull Context context) {
        super(context, 0.5f, Gravity.BOTTOM);
        setContentView(R.layout.dialog_single_date_internal);
        Button submit = findViewById(R.id.btnSubmit);
        Button cancel = findViewById(R.id.btnCancel);
        submit.setOnClickListener(v -> {
            // Reads the wheel's current selection only at the moment of the tap, so the string
            // reflects the user's last scroll.
            String timeString = startWheel.getTime();
            if (null != mListener) {
                mListener.onSelected(timeString);
            }
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        submit.setText(context.getResources().getString(R.string.pickerview_submit));
        cancel.setText(context.getResources().getString(R.string.pickerview_cancel));
        View startView = findViewById(R.id.pick_start_date);
        // Hides the top bar of the embedded picker layout. This dialog supplies its own submit and
        // cancel buttons.
        startView.findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        startWheel = new WheelTime(startView, type, Gravity.CENTER, 18);
        setTime();
    }

    /**
     * Calendar.MONTH is zero-based, for example March is 2, and it is passed to setPicker
     * unchanged, along with the current hour, minute and second even though those columns are
     * hidden.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        startWheel.setPicker(year, month, day, hour, mins, seconds);
    }

    public void setListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectListener {
        void onSelected(String time);
    }
}
