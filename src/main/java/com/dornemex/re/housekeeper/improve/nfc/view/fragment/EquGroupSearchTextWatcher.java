package com.dornemex.re.housekeeper.improve.nfc.view.fragment;

import android.text.Editable;

import watcher.SimpleTextWatcher;

public class EquGroupSearchTextWatcher extends SimpleTextWatcher {

    public final NFCEquGroupFragment fragment;

    public EquGroupSearchTextWatcher(final NFCEquGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Reload the first page with the new search text after a short delay
        fragment.etEquSearch.postDelayed(() -> {
            fragment.searchText=s.toString();
            fragment.index=1;
            fragment.getEquList();
        },500L);
    }
}
