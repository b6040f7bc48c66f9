/*
 * Lets the user pick a patrol-report time range in a popup. One radio group holds today, this week
 * and this month, and a second holds last month and a custom range; two buttons open a shared date
 * picker for the custom start and end. The two groups act as one exclusive choice, each recording
 * its option as a code in checkItem. Confirm passes that code to the listener, adding the
 * formatted start and end text only for the custom range and only after validateTime accepts it;
 * reset selects today and reports code 1.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

public class PatrolReportFilterDialog extends BasePopupWindow {
    private TextView mBtnStartTime;
    private TextView mBtnEndTime;

    private Date startDate;
    private Date endDate;

    /**
     * Tells the shared picker callback which of the two dates the current pick belongs to; each
     * time button sets it before showing the picker.
     */
    private boolean isSelectStartTime;

    private TimePickerView mPickerView;

    private RadioGroup.OnCheckedChangeListener mRgTime1Listener;
    private RadioGroup.OnCheckedChangeListener mRgTime2Listener;

    /**
     * 1--今天
     * 2--本周
     * 3--本月
     * 4--上月
     * 5--自定义
     */
    private int checkItem;

    public PatrolReportFilterDialog(Context context) {
        super(context);
        initView();
    }

    private void initPickerView() {
        // The picker is built once on first use and reused for both buttons, showing only year,
        // month and day columns.
        if (mPickerView == null) {
            mPickerView = new TimePickerBuilder(getContext(), (date, v1) -> {
                // Each pick updates the stored Date and the button label, then validates at once,
                // so a start after the end shows the warning toast right away.
                if (isSelectStartTime) {
                    startDate = date;
                    mBtnStartTime.setText(DateUtils.dateFormat.format(date));
                    validateTime();
                } else {
                    endDate = date;
                    mBtnEndTime.setText(DateUtils.dateFormat.format(date));
                    validateTime();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCyclic(true)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(true)
                    .build();
        }
    }

    private void initView() {
        RadioGroup rgTime1 = findViewById(R.id.rg_filter_time_1);
        RadioGroup rgTime2 = findViewById(R.id.rg_filter_time_2);
        View containerCusTime = findViewById(R.id.container_cus_time);

        // A real selection in this group clears the other group. The other group's listener is
        // detached during clearCheck so the clear does not run its callback, then it is put back.
        // The custom range container is hidden because none of these options uses it.
        mRgTime1Listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A callback with -1 from a clear neither clears the other group nor changes
                // checkItem.
                if (checkedId != -1) {
                    rgTime2.setOnCheckedChangeListener(null);
                    rgTime2.clearCheck();
                    rgTime2.setOnCheckedChangeListener(mRgTime2Listener);
                    containerCusTime.setVisibility(View.GONE);
                }
                switch (checkedId) {
                    case R.id.rb_filter_today:
                        checkItem = 1;
                        break;
                    case R.id.rb_filter_week:
                        checkItem = 2;
                        break;
                    case R.id.rb_filter_this_month:
                        checkItem = 3;
                        break;
                }
            }
        };
        rgTime1.setOnCheckedChangeListener(mRgTime1Listener);
        // The first group's callback reads this field only when it fires, which is after this
        // assignment.
        mRgTime2Listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    rgTime1.setOnCheckedChangeListener(null);
                    rgTime1.clearCheck();
                    rgTime1.setOnCheckedChangeListener(mRgTime1Listener);
                }
                // Only the custom option shows the start and end buttons; last month hides them
                // again.
                switch (checkedId) {
                    case R.id.rb_filter_last_month:
                        checkItem = 4;
                        containerCusTime.setVisibility(View.GONE);
                        break;
                    case R.id.rb_filter_cus_time:
                        checkItem = 5;
                        containerCusTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        rgTime2.setOnCheckedChangeListener(mRgTime2Listener);

        // Reopening the picker starts from the previously chosen start date when there is one,
        // otherwise from the picker's default.
        findViewById(R.id.btn_start_time).setOnClickListener(v -> {
            isSelectStartTime = true;
            initPickerView();
            if (startDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                mPickerView.setDate(calendar);
            }
            mPickerView.show();
        });
        findViewById(R.id.btn_end_time).setOnClickListener(v -> {
            isSelectStartTime = false;
            initPickerView();
            if (endDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                mPickerView.setDate(calendar);
            }
            mPickerView.show();
        });

        // These labels are used only inside the picker and confirm callbacks, which run after this
        // assignment.
        mBtnStartTime = findViewById(R.id.btn_start_time);
        mBtnEndTime = findViewById(R.id.btn_end_time);

        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            // Checking today fires the first group's listener, which sets checkItem to 1, clears
            // the second group and hides the custom range, so the popup reopens on today.
            rgTime1.check(R.id.rb_filter_today);
            if (listener != null) {
                listener.onSelected(1, null, null);
            }
            dismiss();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // For the custom range, a missing date or a start after the end keeps the popup
                // open. A missing date gives no toast because validateTime returns before reaching
                // it. Without a listener, confirm only dismisses.
                if (checkItem == 5) {
                    if (!validateTime()) return;
                    // The strings sent are the button labels as formatted by DateUtils.dateFormat,
                    // not the Date objects.
                    listener.onSelected(checkItem, mBtnStartTime.getText().toString(), mBtnEndTime.getText().toString());
                } else {
                    listener.onSelected(checkItem, null, null);
                }
            }
            dismiss();
        });

    }

    private boolean validateTime() {
        // Only a strictly later start is rejected, so a start equal to the end passes and returns
        // true.
        if (startDate == null || endDate == null) return false;
        if (startDate.getTime() > endDate.getTime()) {
            Toast.makeText(getContext(), "开始日期必须小于结束日期!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_patrol_report);
    }

    public void setOnTimeFilterSelectedListener(OnTimeFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeFilterSelectedListener {
        /**
         * start and end are non-null only when item is 5; reset sends item 1 with both null.
         */
        void onSelected(int item, String start, String end);
    }

    OnTimeFilterSelectedListener listener;

}
