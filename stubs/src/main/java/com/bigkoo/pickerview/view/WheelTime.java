/*
 * Stand-in for com.bigkoo.pickerview.view.WheelTime (Android-PickerView), which the registry does
 * not serve. The six wheels of a date picker (year, month, day, hour, minute, second), found in the
 * given view by their ids year/month/day/hour/min/second; a wheel the view lacks is made here (and
 * put in the view when it is a layout), so the picker keeps its value either way. Wheels whose
 * type flag is false are hidden. The day wheel follows the chosen year and month.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final View view;
    private final boolean[] type;
    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_minutes;
    private final WheelView wv_seconds;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        String[] names = {"year", "month", "day", "hour", "min", "second"};
        WheelView[] wheels = new WheelView[6];
        for (int i = 0; i < names.length; i++) {
            int id = view.getResources().getIdentifier(names[i], "id", view.getContext().getPackageName());
            View found = id != 0 ? view.findViewById(id) : null;
            if (found instanceof WheelView) {
                wheels[i] = (WheelView) found;
            } else {
                wheels[i] = new WheelView(view.getContext());
                if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL) {
                    ((LinearLayout) view).addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                } else if (view instanceof ViewGroup) {
                    ((ViewGroup) view).addView(wheels[i]);
                }
            }
            wheels[i].setGravity(gravity);
            wheels[i].setTextSize(textSize);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        wv_year = wheels[0];
        wv_month = wheels[1];
        wv_day = wheels[2];
        wv_hours = wheels[3];
        wv_minutes = wheels[4];
        wv_seconds = wheels[5];
        wv_year.setOnItemSelectedListener(index -> updateDays());
        wv_month.setOnItemSelectedListener(index -> updateDays());
    }

    public View getView() {
        return view;
    }

    /**
     * Sets the wheels; month is zero-based as in Calendar.
     */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        year = Math.max(startYear, Math.min(year, endYear));
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setCurrentItem(year - startYear);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCurrentItem(month);
        wv_day.setAdapter(new NumericWheelAdapter(1, daysIn(year, month)));
        wv_day.setCurrentItem(day - 1);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCurrentItem(h);
        wv_minutes.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minutes.setCurrentItem(m);
        wv_seconds.setAdapter(new NumericWheelAdapter(0, 59));
        wv_seconds.setCurrentItem(s);
    }

    private void updateDays() {
        int year = wv_year.getCurrentItem() + startYear;
        int month = wv_month.getCurrentItem();
        int day = wv_day.getCurrentItem();
        int max = daysIn(year, month);
        wv_day.setAdapter(new NumericWheelAdapter(1, max));
        wv_day.setCurrentItem(Math.min(day, max - 1));
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Limits the year wheel to the years of the two dates. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // Only the years are taken from the two dates, so every month and day stays selectable;
        // the library also limits the months and days of the first and last year to the dates
        // given.
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
        }
    }

    public void setLabels(String label_year, String label_month, String label_day, String label_hours,
                          String label_mins, String label_seconds) {
        wv_year.setLabel(label_year);
        wv_month.setLabel(label_month);
        wv_day.setLabel(label_day);
        wv_hours.setLabel(label_hours);
        wv_minutes.setLabel(label_mins);
        wv_seconds.setLabel(label_seconds);
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_minutes.setCyclic(cyclic);
        wv_seconds.setCyclic(cyclic);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        wv_year.isCenterLabel(isCenterLabel);
        wv_month.isCenterLabel(isCenterLabel);
        wv_day.isCenterLabel(isCenterLabel);
        wv_hours.isCenterLabel(isCenterLabel);
        wv_minutes.isCenterLabel(isCenterLabel);
        wv_seconds.isCenterLabel(isCenterLabel);
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : new WheelView[]{wv_year, wv_month, wv_day, wv_hours, wv_minutes, wv_seconds}) {
            wheel.setTextColorCenter(color);
        }
    }

    /**
     * The chosen moment as year-month-day hour:minute:second, numbers unpadded
     * (e.g. 2024-3-5 8:0:0), which dateFormat parses.
     */
    public String getTime() {
        return (wv_year.getCurrentItem() + startYear) + "-"
                + (wv_month.getCurrentItem() + 1) + "-"
                + (wv_day.getCurrentItem() + 1) + " "
                + wv_hours.getCurrentItem() + ":"
                + wv_minutes.getCurrentItem() + ":"
                + wv_seconds.getCurrentItem();
    }
}
