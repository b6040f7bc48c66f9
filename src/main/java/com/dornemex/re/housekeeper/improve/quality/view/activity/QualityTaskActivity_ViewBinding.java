/*
 * Looks up QualityTaskActivity's container, tab strip and pager into its fields, and hooks five
 * clickable views to one shared onViewClicked, which must tell them apart by the view it receives.
 * Each view is found in the given root, and a missing id or wrong type throws, so binding needs
 * the activity's layout already in place. unbind clears the fields, detaches every listener and
 * nulls the held views, and may be called only once.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class QualityTaskActivity_ViewBinding implements Unbinder {
    private QualityTaskActivity target;

    /**
     * These five hold the clickable views only so unbind can remove their listeners; none of them
     * has a matching field on the activity.
     */
    private View viewPhotoManage;
    private View viewTakePhoto;
    private View viewTaskTransfer;
    private View viewTaskClose;
    private View viewBatchOperation;

    public QualityTaskActivity_ViewBinding(QualityTaskActivity target) {
        // Defaults the search root to the window's decor view, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public QualityTaskActivity_ViewBinding(final QualityTaskActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; the matching view field keeps its own reference
        // before the next lookup overwrites this one.
        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mVpQualityTask = Utils.findRequiredViewAsType(source, R.id.vp_quality_task, "field 'mVpQualityTask'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_photo_manage, "method 'onViewClicked'");
        viewPhotoManage = view;
        // DebouncingOnClickListener forwards through doClick and drops taps that arrive too soon
        // after one it has already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onViewClicked'");
        viewTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_task_transfer, "method 'onViewClicked'");
        viewTaskTransfer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_task_close, "method 'onViewClicked'");
        viewTaskClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_batch_operation, "method 'onViewClicked'");
        viewBatchOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        QualityTaskActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail fast instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mTabLayout = null;
        target.mVpQualityTask = null;

        // Removing the listeners releases the anonymous listeners that capture the activity, so
        // these views no longer hold it.
        viewPhotoManage.setOnClickListener(null);
        viewPhotoManage = null;
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewTaskTransfer.setOnClickListener(null);
        viewTaskTransfer = null;
        viewTaskClose.setOnClickListener(null);
        viewTaskClose = null;
        viewBatchOperation.setOnClickListener(null);
        viewBatchOperation = null;
    }
}
