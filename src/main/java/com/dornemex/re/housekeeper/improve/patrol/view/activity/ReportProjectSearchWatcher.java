/*
 * Forwards search-box edits to ReportProjectActivity after a 300 ms delay: non-empty text filters
 * the project list, and empty text restores the full list.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class ReportProjectSearchWatcher extends SimpleTextWatcher {

    private final ReportProjectActivity activity;

    public ReportProjectSearchWatcher(ReportProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Each edit posts its own runnable and none are cancelled, so a burst of typing triggers
        // one filter pass per keystroke, each reading the editable when it runs.
        activity.binding.etSearch.postDelayed(()-> {
                if (!TextUtils.isEmpty(editable)) {
                    activity.queryProjectsByName(editable);
                } else {
                    activity.mAdapter.setNewData(activity.mProjectBeans);
                }
        }, 300);
    }
}
