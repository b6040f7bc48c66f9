/*
 * Feeds search-box edits into MultiEnterpriseActivity: 200 ms after each text change it copies the
 * text into the activity's keyword field and has the activity reload its enterprise list.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.text.Editable;
import android.widget.EditText;

import watcher.SimpleTextWatcher;

public class KeywordWatcher extends SimpleTextWatcher {
    public final MultiEnterpriseActivity activity;
    public final EditText editText;

    public KeywordWatcher(final MultiEnterpriseActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Every change posts its own delayed fetch, and none is cancelled, so fast typing sends
        // one request per keystroke.
        editText.postDelayed(() -> {
            activity.keyword = s.toString();
            activity.fetchEntList();
        }, 200);
    }
}
