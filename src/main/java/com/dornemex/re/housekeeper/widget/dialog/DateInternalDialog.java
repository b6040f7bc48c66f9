/*
 * Bottom-anchored dialog with two date wheels for picking a start and an end time, both preset to
 * the current moment. The submit button reads both wheels as strings and checks their order by
 * parsing them with WheelTime.dateFormat. It then hands the strings to the listener and closes,
 * while cancel just closes.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import com.bigkoo.pickerview.view.WheelTime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateInternalDialog extends RxDialog {

    //自定义控件
    private WheelTime startWheel, endWheel;
    //默认只显示年月日
    public boolean[] type = {true, true, true, false, false, false};
    //确定监听
    private DateInternalDialog.OnDateSelectListener mListener;

    public DateInternalDialog(@NonNull Context context) {
        //设置为底部弹出
        super(context, 0.5f, Gravity.BOTTOM);
        setContentView(R.layout.dialog_date_internal);
        Button mSubmit = findViewById(R.id.btnSubmit);
        Button mCancel = findViewById(R.id.btnCancel);
        //监听确定选择按钮
        mSubmit.setOnClickListener(view -> {
                    String startTime = startWheel.getTime();
                    String endTime = endWheel.getTime();
                    try {
                        // Equal times pass, and only a start later than the end shows the toast
                        // and keeps the dialog open. If either string fails to parse, the check is
                        // skipped and the strings are still delivered.
                        Date startDate = WheelTime.dateFormat.parse(startTime);
                        Date endDate = WheelTime.dateFormat.parse(endTime);
                        if (startDate.getTime() > endDate.getTime()) {
                            Toast.makeText(getContext(), "起始时间必须大于截止时间!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The listener gets the raw wheel strings, not the parsed dates.
                    if (mListener != null)
                        mListener.onSelected(startTime, endTime);
                    dismiss();
                }

        );
        mCancel.setOnClickListener(view -> dismiss());
        //设置按钮
        mSubmit.setText(context.getResources().getString(R.string.pickerview_submit));
        mCancel.setText(context.getResources().getString(R.string.pickerview_cancel));


        //startWheel选择器的父布局
        View startPicker = findViewById(R.id.pick_start_date);
        //endWheel选择器的父布局
        View endPicker = findViewById(R.id.pick_end_date);
        startPicker.findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        endPicker.findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        // Both wheels take the same type flags, so start and end show the same set of columns.
        startWheel = new WheelTime(startPicker, type, Gravity.CENTER, 18);
        endWheel = new WheelTime(endPicker, type, Gravity.CENTER, 18);
        setTime();
    }

    //设置默认时间为当前时间
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH),
                day = calendar.get(Calendar.DAY_OF_MONTH), hour = calendar.get(Calendar.HOUR_OF_DAY),
                minute = calendar.get(Calendar.MINUTE), second = calendar.get(Calendar.SECOND);
        startWheel.setPicker(year, month, day, hour, minute, second);
        endWheel.setPicker(year, month, day, hour, minute, second);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setListener(DateInternalDialog.OnDateSelectListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectListener {
        void onSelected(String startTime, String endTime);
    }
}
