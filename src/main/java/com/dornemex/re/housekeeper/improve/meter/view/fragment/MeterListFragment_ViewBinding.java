/*
 * Looks up the meter list screen's views inside a given root view, stores them in the fragment's
 * fields, and connects the filter icon and the submit button to the fragment's single click
 * handler. The constructor needs a root that already contains every listed id. unbind() reverses
 * every assignment and may run only once, because it clears the target and a second call then
 * throws.
 */
package com.dornemex.re.housekeeper.improve.meter.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyHeadContainer;

public class MeterListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value is the cleared marker that unbind()
     * checks first.
     */
    private MeterListFragment target;

    /**
     * The binding keeps its own reference to each clickable view so unbind() can still remove the
     * listener after the fragment's fields are nulled.
     */
    private View ivFilterView;
    private View btnSubmitView;

    public MeterListFragment_ViewBinding(final MeterListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with that id, and the quoted text
        // names the field in that error; castView likewise fails if the found view is not of the
        // stated class.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
        target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        ivFilterView = view;
        // Both listeners forward to the same onViewClicked, so the fragment must tell filter from
        // submit by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvMeterList = Utils.findRequiredViewAsType(source, R.id.rv_meter_list, "field 'mRvMeterList'", RecyclerView.class);
        target.mStickyHeadContainer = Utils.findRequiredViewAsType(source, R.id.sticky_container, "field 'mStickyHeadContainer'", StickyHeadContainer.class);
        target.mTvFloorName = Utils.findRequiredViewAsType(source, R.id.tv_floor_name, "field 'mTvFloorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeterListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.ivFilter = null;
        target.mRvMeterList = null;
        target.mStickyHeadContainer = null;
        target.mTvFloorName = null;
        target.mBtnSubmit = null;

        // Removing the listener drops the anonymous listener, which holds the fragment through the
        // captured target, so the view no longer keeps the fragment reachable.
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
