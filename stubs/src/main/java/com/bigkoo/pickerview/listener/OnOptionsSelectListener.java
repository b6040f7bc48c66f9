/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView), which
 * the registry does not serve: told the option indexes an OptionsPickerView returns.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
