/*
 * Turns each edit of the search field into an EquSearchActivity action: empty text clears the
 * list, and any other text runs a keyword search. The work is posted to the field's queue, not run
 * in the callback.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import watcher.SimpleTextWatcher;

public class SearchTextWatcher extends SimpleTextWatcher {

    private final EquSearchActivity activity;

    public SearchTextWatcher(EquSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        activity.mEtSearch.post(() -> {
            if (TextUtils.isEmpty(s)) {
                activity.mAdapter.setNewData(null);
                return;
            }
            activity.search(s.toString());
        });
    }
}
