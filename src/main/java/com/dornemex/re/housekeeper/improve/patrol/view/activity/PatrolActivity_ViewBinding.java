/*
 * Binds PatrolActivity's root container, time label, tab strip, pager and bottom bar, and routes
 * clicks on the scan button, the batch-operation text and the record button to
 * onViewClicked(View). Only the scan button is also stored as a field on the activity, so the
 * binding keeps all three clickable views itself for unbind. unbind nulls the six fields, detaches
 * the three listeners, and throws if it has already run.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class PatrolActivity_ViewBinding implements Unbinder {
    private PatrolActivity target;

    private View viewBtnScan;
    private View viewTvBatchOperation;
    private View viewBtnRecord;

    public PatrolActivity_ViewBinding(PatrolActivity target) {
        // The decor view is the search root, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolActivity_ViewBinding(final PatrolActivity target, View source) {
        this.target = target;

        // Kept as a plain View, so the layout may use any type for this id.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mTlPatrol = Utils.findRequiredViewAsType(source, R.id.tl_patrol, "field 'mTlPatrol'", SlidingTabLayout.class);
        target.mVpPatrol = Utils.findRequiredViewAsType(source, R.id.vp_patrol, "field 'mVpPatrol'", ViewPager.class);
        // Cast to LinearLayout, so binding fails if the bottom bar's view type changes.
        target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mBottomBtn'", LinearLayout.class);
        View view;
        // The same view fills mBtnScan and gets the handler, so a missing btn_scan reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onViewClicked'");
        target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
        viewBtnScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Batch operation only receives a handler; viewTvBatchOperation is its sole reference for
        // later cleanup.
        view = Utils.findRequiredView(source, R.id.tv_batch_operation, "method 'onViewClicked'");
        viewTvBatchOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The shared view variable is reassigned here, after the previous view was saved into its
        // own field.
        view = Utils.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
        viewBtnRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views reach one method with the clicked view, so the activity must
                // dispatch on v's id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PatrolActivity t = this.target;
        if (t == null) {
            // The first unbind nulls target, so a second call stops here with an exception.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.container = null;
        t.mTvCurrentTime = null;
        t.mTlPatrol = null;
        t.mVpPatrol = null;
        t.mBottomBtn = null;
        t.mBtnScan = null;

        // Each of the three listeners captures the activity, so each is removed separately.
        viewBtnScan.setOnClickListener(null);
        viewBtnScan = null;
        viewTvBatchOperation.setOnClickListener(null);
        viewTvBatchOperation = null;
        viewBtnRecord.setOnClickListener(null);
        viewBtnRecord = null;
    }
}
