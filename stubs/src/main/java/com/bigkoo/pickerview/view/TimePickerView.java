/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView), which the registry
 * does not serve. A date picker built by TimePickerBuilder: its own top bar and wheels, or the
 * builder's custom layout (handed to its CustomListener) holding wheels with the ids WheelTime looks
 * for. returnData() hands the chosen date to the builder's OnTimeSelectListener; the default submit
 * button does that and closes the picker.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        View wheelsParent;
        if (mPickerOptions.layoutRes == 0) {
            contentContainer.addView(createTopBar(v -> {
                returnData();
                dismiss();
            }));
            LinearLayout timePicker = new LinearLayout(context);
            timePicker.setId(idOf("timepicker"));
            timePicker.setOrientation(LinearLayout.HORIZONTAL);
            timePicker.setBackgroundColor(mPickerOptions.bgColorWheel);
            contentContainer.addView(timePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wheelsParent = timePicker;
        } else {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer);
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
            wheelsParent = contentContainer;
        }
        wheelTime = new WheelTime(wheelsParent, mPickerOptions.type, Gravity.CENTER, mPickerOptions.textSizeContent);
        if (mPickerOptions.startDate != null || mPickerOptions.endDate != null) {
            wheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
        }
        String[] labels = mPickerOptions.labels;
        wheelTime.setLabels(labels[0], labels[1], labels[2], labels[3], labels[4], labels[5]);
        wheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
        wheelTime.setCyclic(mPickerOptions.cyclic);
        wheelTime.setTextColorCenter(mPickerOptions.textColorCenter);
        setTime();
    }

    /** Moves the wheels to this date. */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    private void setTime() {
        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLunarCalendar() {
        // Always false in this stub, which has no lunar wheels; the library returns whether the
        // picker shows the lunar calendar, as set with setLunarCalendar.
        return false;
    }
}
