/*
 * Runs a room search 800 ms after each edit of the search field, skipping the search when the
 * field is empty.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {
    public final RoomSearchActivity activity;

    public SearchTextWatcher(final RoomSearchActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Each edit posts its own runnable, and each one reads the Editable's text at the moment
        // it runs.
        this.activity.binding.etSearch.postDelayed(() -> {
            if (!TextUtils.isEmpty(s)) {
                this.activity.searchByKeyWord(s.toString());
            }
        }, 800);
    }
}
