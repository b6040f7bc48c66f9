/*
 * Popup for choosing how devices are sorted, with one radio group for the field (code or name) and
 * one for the direction (ascending or descending). The constructor preselects both from
 * ConfigPrefs. Confirm writes them back and notifies the listener, and cancel closes without
 * saving.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;

import razerdp.basepopup.BasePopupWindow;

/**
 * 设备排序设置
 */
public class EquSortPopup extends BasePopupWindow {

    private final RadioGroup mRgSortRules;
    private final RadioGroup mRgSortType;
    private OnSortChangedListener mListener;

    public EquSortPopup(Context context) {
        super(context);
        mRgSortRules = findViewById(R.id.rg_sort_rules);
        mRgSortType = findViewById(R.id.rg_sort_type);
        findViewById(R.id.btn_cancel).setOnClickListener((v) -> dismiss());

        // Stored as ints: equSortRules is 0 for code and 1 for name, and equSortType is 0 for
        // ascending and 1 for descending. Both are written before onChanged so the listener can
        // read the new values.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mRgSortRules.getCheckedRadioButtonId() == R.id.rb_sort_by_code) {
                ConfigPrefs.putInt("equSortRules", 0);
            } else {
                ConfigPrefs.putInt("equSortRules", 1);
            }

            if (mRgSortType.getCheckedRadioButtonId() == R.id.rb_sort_by_asc) {
                ConfigPrefs.putInt("equSortType", 0);
            } else {
                ConfigPrefs.putInt("equSortType", 1);
            }

            if (mListener != null) {
                mListener.onChanged();
            }
            dismiss();
        });

        // Missing keys default to 0, and any non-zero stored value selects name or descending.
        int rules = ConfigPrefs.getInt("equSortRules", 0);
        if (rules == 0) {
            mRgSortRules.check(R.id.rb_sort_by_code);
        } else {
            mRgSortRules.check(R.id.rb_sort_by_name);
        }
        int type = ConfigPrefs.getInt("equSortType", 0);
        if (type == 0) {
            mRgSortType.check(R.id.rb_sort_by_asc);
        } else {
            mRgSortType.check(R.id.rb_sort_by_desc);
        }
    }

    /**
     * Supplies the layout whose views the constructor looks up right after super.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_equ_sort);
    }

    public void setOnSortChangedListener(OnSortChangedListener listener) {
        mListener = listener;
    }

    public interface OnSortChangedListener {
        void onChanged();
    }
}
