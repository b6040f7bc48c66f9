/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView), which the
 * registry does not serve. A one-column list picker built by OptionsPickerBuilder: a top bar over a
 * wheel of the items (shown by their toString()); submit hands the chosen index to the builder's
 * OnOptionsSelectListener and closes the picker.
 */
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        contentContainer.addView(createTopBar(v -> {
            returnData();
            dismiss();
        }));
        wvOption1 = new WheelView(context);
        wvOption1.setId(idOf("options1"));
        wvOption1.setCyclic(mPickerOptions.cyclic);
        wvOption1.setTextSize(mPickerOptions.textSizeContent);
        wvOption1.setTextColorCenter(mPickerOptions.textColorCenter);
        contentContainer.addView(wvOption1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPicker(List<T> optionsItems) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wvOption1.setCurrentItem(option1);
    }

    /** Hands the chosen index to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The second and third indexes are always 0 because this stub has one wheel; the
            // library reports the index of each linked column.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, clickView);
        }
    }
}
