/*
 * Binds DeviceListActivity's smartRefresh and rv fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. A missing view or one of the wrong type makes the lookup throw while binding.
 */
package com.dornemex.re.housekeeper.improve.devicemanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a second unbind is detected.
     */
    private DeviceListActivity activity;

    public DeviceListActivity_ViewBinding(DeviceListActivity activity) {
        // The decor view covers the whole window, so ids anywhere in the layout are found.
        this(activity, activity.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(DeviceListActivity activity, View rootView) {
        this.activity = activity;
        // The quoted field name goes into the error message if the view is missing or has another
        // type.
        activity.smartRefresh = Utils.findRequiredViewAsType(rootView, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        activity.rv = Utils.findRequiredViewAsType(rootView, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.smartRefresh = null;
        target.rv = null;
    }
}
