/*
 * Drives EnergyMeterActivity's loading from its search box. Before initData has run, any change
 * loads all types at once. After that, each change schedules a load 800 ms later, using the search
 * text, or null when the text is empty.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {

    private final EnergyMeterActivity activity;

    public SearchTextWatcher(EnergyMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.isInit) {
            activity.binding.searchBar.etCheckRoomFuzzy.postDelayed(() -> {
                if (TextUtils.isEmpty(s)) {
                    activity.mPresenter.loadMeterTypes(null);
                } else {
                    activity.mPresenter.loadMeterTypes(s.toString());
                }
            }, 800);

        } else {
            activity.mPresenter.loadMeterTypes(null);
        }
    }
}
