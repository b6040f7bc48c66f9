/*
 * Shows a filter popup with two radio groups, one for meter-reading status and one for monthly
 * reading status, and reports the pair of chosen codes to a single listener. Reset clears both
 * groups and confirm keeps them. Either way, notifyChanged maps the checked button ids to codes 0,
 * 1 or 2, and then the popup closes. setStatus works the other way, turning stored codes back into
 * checked buttons so the popup can reopen on the last filter.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.dornemex.re.housekeeper.R;

import razerdp.basepopup.BasePopupWindow;

public class MeterFilterPopup extends BasePopupWindow {

    public MeterFilterPopup(Context context) {
        super(context);
        // Reset clears both groups before notifying, so the listener receives 0 and 0, meaning no
        // filter on either group.
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            mRgStatus.clearCheck();
            mRgMonthStatus.clearCheck();
            notifyChanged();
            dismiss();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            notifyChanged();
            dismiss();
        });
    }

    /**
     * Java runs these field initializers right after super(context) returns and before the rest of
     * the constructor body, so both groups are already looked up when the click listeners are
     * installed.
     */
    private final RadioGroup mRgStatus = findViewById(R.id.rg_meter_status);

    private final RadioGroup mRgMonthStatus = findViewById(R.id.rg_month_status);

    private OnStatusChangeListener changeListener;

    private void notifyChanged() {
        if (changeListener != null) {
            // A group with nothing checked reports id -1, which matches no button and so maps to
            // code 0.
            changeListener.onChanged(statusOf(mRgStatus.getCheckedRadioButtonId()), monthStatusOf(mRgMonthStatus.getCheckedRadioButtonId()));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_meter_filter);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * @param status 1已抄表  2未抄表 0全部
     */
    public void setStatus(int status, int monthStatus) {
        // Any status other than 0 or 1 checks the unfinished button, so 5 behaves like 2;
        // monthStatus follows the same rule with its own buttons.
        if (status == 0) {
            mRgStatus.clearCheck();
        } else {
            mRgStatus.check(status == 1 ? R.id.rb_finished : R.id.rb_unfinished);
        }

        if (monthStatus == 0) {
            mRgMonthStatus.clearCheck();
        } else {
            mRgMonthStatus.check(monthStatus == 1 ? R.id.rb_month_read : R.id.rb_month_unread);
        }
    }

    public interface OnStatusChangeListener {
        /**
         * @param status 0--全部 1--已抄表 2--未抄表
         */
        void onChanged(int status, int monthStatus);
    }

    public static int monthStatusOf(int checkedRadioButtonId) {
        if (checkedRadioButtonId == R.id.rb_month_read) {
            return 1;
        } else if (checkedRadioButtonId == R.id.rb_month_unread) {
            return 2;
        } else {
            return 0;
        }
    }

    public static int statusOf(int checkedRadioButtonId) {
        if (checkedRadioButtonId == R.id.rb_finished) {
            return 1;
        } else if (checkedRadioButtonId == R.id.rb_unfinished) {
            return 2;
        } else {
            return 0;
        }
    }
}
