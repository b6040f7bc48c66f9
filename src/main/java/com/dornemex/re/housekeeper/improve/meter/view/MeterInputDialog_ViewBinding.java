/*
 * Wires a meter input dialog to its layout. Every annotated field is looked up by id under the
 * dialog's decor view or a given root, and three views get debounced click listeners. The
 * container calls the no-argument onViewClicked, and the cancel and confirm views call the View
 * overload. unbind clears the fields, detaches those listeners and drops the stored target, so it
 * can run only once.
 */
package com.dornemex.re.housekeeper.improve.meter.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class MeterInputDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then sees null and throws.
     */
    private MeterInputDialog target;

    /**
     * These keep the clickable views so unbind can still remove their listeners after the target's
     * fields are cleared.
     */
    private View view7f090114;
    private View view7f090580;
    private View view7f0905c8;

    public MeterInputDialog_ViewBinding(MeterInputDialog target) {
        // The dialog's window decor view is the search root, so the content view has to be set
        // first, as the dialog constructor does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MeterInputDialog_ViewBinding(final MeterInputDialog target, View source) {
        this.target = target;

        View view;
        // The container is both a field and a click target, so one lookup serves both. The
        // description string names both in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onViewClicked'");
        target.mContainer = view;
        view7f090114 = view;
        // A debouncing listener ignores further clicks until the current one has been processed,
        // so a quick double tap does not dismiss or confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Views that are used only as plain View are looked up without a type check. The typed
        // lookups below throw if a view's class does not match.
        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
        target.mContainerBtn = Utils.findRequiredViewAsType(source, R.id.container_btn, "field 'mContainerBtn'", ConstraintLayout.class);
        target.mTvFloorName = Utils.findRequiredViewAsType(source, R.id.tv_floor_name, "field 'mTvFloorName'", TextView.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvMeterName = Utils.findRequiredViewAsType(source, R.id.tv_meter_name, "field 'mTvMeterName'", TextView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
        target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'mTvRatio'", TextView.class);
        target.mTvLastMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_last_month_value, "field 'mTvLastMonthValue'", TextView.class);
        target.mTvThisMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_this_month_value, "field 'mTvThisMonthValue'", TextView.class);
        target.mTvLastReading = Utils.findRequiredViewAsType(source, R.id.tv_last_reading, "field 'mTvLastReading'", TextView.class);
        target.mTvThisReading = Utils.findRequiredViewAsType(source, R.id.tv_this_reading, "field 'mTvThisReading'", TextView.class);
        target.mEtMeterInput = Utils.findRequiredViewAsType(source, R.id.et_meter_input, "field 'mEtMeterInput'", EditText.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_meter, "field 'mCheckBox'", CheckBox.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
        target.mTvLastReadDate = Utils.findRequiredViewAsType(source, R.id.tv_last_read_date, "field 'mTvLastReadDate'", TextView.class);
        // Cancel and confirm are bound only to the method, not to a field, so they are reachable
        // only through these listeners and the saved view references.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view7f090580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so the dialog can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f0905c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeterInputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before listeners are detached. The detaching uses the saved view
        // references, not the target's fields.
        target.mContainer = null;
        target.mContentView = null;
        target.mContainerBtn = null;
        target.mTvFloorName = null;
        target.mTvRoomName = null;
        target.mTvMeterName = null;
        target.mTvCustomerName = null;
        target.mTvRatio = null;
        target.mTvLastMonthValue = null;
        target.mTvThisMonthValue = null;
        target.mTvLastReading = null;
        target.mTvThisReading = null;
        target.mEtMeterInput = null;
        target.mCheckBox = null;
        target.mDivider = null;
        target.mDividerBottom = null;
        target.mTvLastReadDate = null;

        // Removing the listeners drops the references to the dialog that the views held through
        // them.
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
        view7f090580.setOnClickListener(null);
        view7f090580 = null;
        view7f0905c8.setOnClickListener(null);
        view7f0905c8 = null;
    }
}
