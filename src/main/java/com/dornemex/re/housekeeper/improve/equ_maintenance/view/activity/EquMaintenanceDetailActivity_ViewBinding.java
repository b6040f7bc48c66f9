/*
 * Connects EquMaintenanceDetailActivity to its container view, view pager, page index text and
 * submit button. The constructor fills the three fields and routes debounced submit clicks to
 * target.onClick(). Unbind clears the fields, detaches that listener and may run only once.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquMaintenanceDetailActivity_ViewBinding implements Unbinder {
    private EquMaintenanceDetailActivity target;

    /**
     * Kept only so unbind can remove the submit button's click listener; the activity has no field
     * for this button.
     */
    private View submitView;

    public EquMaintenanceDetailActivity_ViewBinding(EquMaintenanceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquMaintenanceDetailActivity_ViewBinding(final EquMaintenanceDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mVpEquMaintenance = Utils.findRequiredViewAsType(source, R.id.vp_equ_maintenance, "field 'mVpEquMaintenance'", ViewPager.class);
        target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitView = view;
        // A click that arrives before the main thread has run the re-enable step posted by the
        // previous click is dropped, so rapid repeated taps on submit do not all reach onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        EquMaintenanceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mVpEquMaintenance = null;
        target.mTvPageIndex = null;

        // Removing the listener breaks the link from the button back to the activity before the
        // reference is discarded.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
