/*
 * Reacts to edits in the activity's search box by waiting 300 ms, then resetting the current page
 * if the text is empty, or otherwise searching it with the trimmed text; each edit schedules its
 * own delayed run.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {
    private final EquPatrolTaskActivity activity;

    public SearchTextWatcher(EquPatrolTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mEtSearch.postDelayed(() -> {
            if (TextUtils.isEmpty(s)) {
                activity.resetInspectingData();
            } else {
                activity.searchInspectingList(s.toString().trim());
            }

        }, 300L);
    }
}
