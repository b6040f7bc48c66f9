/*
 * Finds the tab strip, view pager and batch-operation text under a root view and stores them on
 * ScanGroupActivity. No click listeners are attached, so unbind only nulls the three fields, and a
 * repeated call throws.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class ScanGroupActivity_ViewBinding implements Unbinder {
    private ScanGroupActivity target;

    public ScanGroupActivity_ViewBinding(ScanGroupActivity target) {
        // The decor view is used as the root, which requires the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ScanGroupActivity_ViewBinding(ScanGroupActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class,
        // naming the field in the message.
        target.mTlGroup = Utils.findRequiredViewAsType(source, R.id.tl_group, "field 'mTlGroup'", SlidingTabLayout.class);
        target.mVpGroup = Utils.findRequiredViewAsType(source, R.id.vp_group, "field 'mVpGroup'", ViewPager.class);
        target.mTvBatchOp = Utils.findRequiredViewAsType(source, R.id.tv_batch_operation, "field 'mTvBatchOp'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanGroupActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mTlGroup = null;
        t.mVpGroup = null;
        t.mTvBatchOp = null;
    }
}
