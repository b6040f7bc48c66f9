/*
 * Binds InsGroupFragment's list, batch bar, select-all box, count labels, period selector and
 * search widgets from the fragment's inflated view. Clicks on the period text go to the
 * no-argument onViewClicked(). Only the constructor that takes a root view exists, so the fragment
 * must pass its own inflated view. unbind nulls every field, detaches the single listener, and
 * throws if it is called a second time.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class InsGroupFragment_ViewBinding implements Unbinder {
    private InsGroupFragment target;

    private View viewTvPeriod;

    /**
     * target is final so the click listener can capture it directly; the listener never reads
     * this.target, which unbind clears.
     */
    public InsGroupFragment_ViewBinding(final InsGroupFragment target, View source) {
        this.target = target;

        target.mRvInsGroup = Utils.findRequiredViewAsType(source, R.id.rv_ins_group, "field 'mRvInsGroup'", RecyclerView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        // Stored as a plain View with no cast, so the layout may use any container type for this
        // id.
        target.mLLBatchContainer = Utils.findRequiredView(source, R.id.ll_batch_container, "field 'mLLBatchContainer'");
        target.mCbInsAll = Utils.findRequiredViewAsType(source, R.id.cb_ins_all, "field 'mCbInsAll'", CheckBox.class);
        target.mTvInsNormal = Utils.findRequiredViewAsType(source, R.id.tv_ins_normal_all, "field 'mTvInsNormal'", TextView.class);
        target.mTvInsAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_ins_abnormal_all, "field 'mTvInsAbnormal'", TextView.class);
        View view;
        // tv_period both fills mTvPeriod and receives the click handler; the view is kept in
        // viewTvPeriod for unbind.
        view = Utils.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod' and method 'onViewClicked'");
        target.mTvPeriod = Utils.castView(view, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
        viewTvPeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no argument, so the fragment is not told which view was
                // clicked; that works only while tv_period is its only source.
                target.onViewClicked();
            }
        });
        // Bound as TextView; the type check accepts any subclass, so an EditText in the layout
        // passes.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", TextView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mIvSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvSearchDelete'", ImageView.class);
        target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InsGroupFragment t = this.target;
        if (t == null) {
            // A second unbind throws here because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mRvInsGroup = null;
        t.mContainer = null;
        t.mLLBatchContainer = null;
        t.mCbInsAll = null;
        t.mTvInsNormal = null;
        t.mTvInsAbnormal = null;
        t.mTvPeriod = null;
        t.mEtSearch = null;
        t.mTvSearch = null;
        t.mIvSearchDelete = null;
        t.mRvSearchHistory = null;

        // Removing the listener drops the view's captured reference to the fragment.
        viewTvPeriod.setOnClickListener(null);
        viewTvPeriod = null;
    }
}
