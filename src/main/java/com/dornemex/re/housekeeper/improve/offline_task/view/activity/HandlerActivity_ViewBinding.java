/*
 * Looks up the handler-selection screen's views by id under one root view, stores them on the
 * HandlerActivity, and sends clicks on the cancel text and the confirm button to
 * onViewClicked(View). The binding keeps its own references to those two clickable views so that
 * unbind can later detach their listeners. unbind must run exactly once, after the activity's
 * views are no longer needed: it nulls every bound field and removes both listeners.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class HandlerActivity_ViewBinding implements Unbinder {
    private HandlerActivity target;

    private View viewTvCancel;
    private View viewBtnConfirm;

    public HandlerActivity_ViewBinding(HandlerActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public HandlerActivity_ViewBinding(final HandlerActivity target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        View view;
        // One lookup serves both a field and a click handler, so the description string names both
        // uses; a missing view reports both in its error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDividerSearch = Utils.findRequiredView(source, R.id.divider_search, "field 'mDividerSearch'");
        target.mRvSelectedHandler = Utils.findRequiredViewAsType(source, R.id.rv_selected_handler, "field 'mRvSelectedHandler'", RecyclerView.class);
        target.mRvHandler = Utils.findRequiredViewAsType(source, R.id.rv_handler, "field 'mRvHandler'", RecyclerView.class);
        // Confirm has no field on the activity, so viewBtnConfirm is the only reference left for
        // unbind to clear its listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HandlerActivity t = this.target;
        if (t == null) {
            // Clearing target right after this check makes a second unbind fail loudly here
            // instead of touching fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mContainer = null;
        t.mEtSearch = null;
        t.mTvCancel = null;
        t.mDividerSearch = null;
        t.mRvSelectedHandler = null;
        t.mRvHandler = null;

        // Each listener captures the activity, so detaching it stops these views from keeping the
        // activity reachable.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
