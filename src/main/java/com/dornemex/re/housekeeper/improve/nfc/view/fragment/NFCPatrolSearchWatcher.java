/*
 * Waits 500 ms after each edit, then stores the box's text as searchText and reloads from page 1.
 * Every edit schedules its own reload, and s is read when each reload runs.
 */
package com.dornemex.re.housekeeper.improve.nfc.view.fragment;

import android.text.Editable;

import watcher.SimpleTextWatcher;

class NFCPatrolSearchWatcher extends SimpleTextWatcher {
    private final NFCPatrolFragment fragment;

    NFCPatrolSearchWatcher(NFCPatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.etEquSearch.postDelayed(() -> {
            fragment.searchText = s.toString();
            fragment.index = 1;
            fragment.getEquList();
        }, 500);
    }
}
