/*
 * Waits 300 ms after each edit, then shows the search result for the box's text, or restores
 * allHandlers when the box is empty. Each edit schedules its own run, and s is read at run time,
 * so every run uses the latest text.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class HandlerSearchWatcher extends SimpleTextWatcher {
    private final HandlerActivity activity;

    public HandlerSearchWatcher(HandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.binding.etSearch.postDelayed(() -> {
            if (!TextUtils.isEmpty(s)) {
                activity.queryHandlerByName(s);
            } else {
                activity.mAdapter.setNewData(activity.allHandlers);
            }
        }, 300);
    }

}
