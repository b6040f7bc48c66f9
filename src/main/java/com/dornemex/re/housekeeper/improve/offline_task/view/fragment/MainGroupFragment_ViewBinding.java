/*
 * Binds MainGroupFragment's group list, select-all box, normal-count label, batch bar, period
 * selector and search widgets from the fragment's inflated view. Clicks on the period text go to
 * the no-argument onViewClicked(). The caller must supply the root view because there is no
 * constructor that takes the target alone. unbind clears every field, detaches the one listener,
 * and throws on a repeat call.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class MainGroupFragment_ViewBinding implements Unbinder {
    private MainGroupFragment target;

    private View viewTvPeriod;

    public MainGroupFragment_ViewBinding(final MainGroupFragment target, View source) {
        this.target = target;

        // Stored uncast, so any view type may carry the container id.
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mRvGroupMain = Utils.findRequiredViewAsType(source, R.id.rv_group_main, "field 'mRvGroupMain'", RecyclerView.class);
        target.mCbMainAll = Utils.findRequiredViewAsType(source, R.id.cb_main_all, "field 'mCbMainAll'", CheckBox.class);
        target.mTvMainNormalAll = Utils.findRequiredViewAsType(source, R.id.tv_main_normal_all, "field 'mTvMainNormalAll'", TextView.class);
        // The batch bar is cast to LinearLayout here, so if the layout uses another container type
        // for this id, binding fails with a type error naming mLlBatchContainer.
        target.mLlBatchContainer = Utils.findRequiredViewAsType(source, R.id.ll_batch_container, "field 'mLlBatchContainer'", LinearLayout.class);
        View view;
        // The description names both the field and the handler because one missing tv_period
        // breaks both.
        view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onViewClicked'");
        target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
        viewTvPeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No View is passed, so the fragment cannot tell which view was clicked; tv_period
                // is the only view routed here.
                target.onViewClicked();
            }
        });
        // Declared as TextView; an EditText in the layout satisfies the check because it is a
        // subclass.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", TextView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mIvSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvSearchDelete'", ImageView.class);
        target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainGroupFragment t = this.target;
        if (t == null) {
            // target is set to null right after this check, so only the first unbind gets past it.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mContainer = null;
        t.mRvGroupMain = null;
        t.mCbMainAll = null;
        t.mTvMainNormalAll = null;
        t.mLlBatchContainer = null;
        t.mTvPeriod = null;
        t.mEtSearch = null;
        t.mTvSearch = null;
        t.mIvSearchDelete = null;
        t.mRvSearchHistory = null;

        // Removing the listener ends the view's hold on the fragment captured by the anonymous
        // class.
        viewTvPeriod.setOnClickListener(null);
        viewTvPeriod = null;
    }
}
