/*
 * Binds EquMaintenanceTaskActivity's refresh layout, task list, date text and date row, and wires
 * five clickable views (batch operation, exchange, scan, select time, clear date) to one handler,
 * target.onViewClicked(v). Because that handler is shared, it receives the clicked view and must
 * tell the buttons apart by it. Unbind clears the four fields, detaches all five listeners and
 * throws if called again.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquMaintenanceTaskActivity_ViewBinding implements Unbinder {
    private EquMaintenanceTaskActivity target;

    /**
     * Each of these five holds a clickable view only so unbind can remove its listener; none of
     * them is stored on the activity.
     */
    private View batchOperationView;
    private View exchangeView;
    private View scanView;
    private View selectTimeView;
    private View clearDateView;

    /**
     * Takes the window's decor view as the root, so this must run after the content view is set;
     * otherwise the first required lookup throws.
     */
    public EquMaintenanceTaskActivity_ViewBinding(EquMaintenanceTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquMaintenanceTaskActivity_ViewBinding(final EquMaintenanceTaskActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; each view is copied into its own field before
        // this variable is overwritten.
        View view;
        // SmartRefreshLayout comes from an external library; the cast fails with an exception if
        // the view at smartRefresh is of another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvMaintenanceTask = Utils.findRequiredViewAsType(source, R.id.rv_maintenance_task, "field 'mRvMaintenanceTask'", RecyclerView.class);
        target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
        target.mLlSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'mLlSelectDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_batch_operation, "method 'onViewClicked'");
        batchOperationView = view;
        // ButterKnife's debouncing listener uses a static gate shared by all its instances. A tap
        // on one of these buttons therefore also blocks a tap on any other until the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exchange_view, "method 'onViewClicked'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_time, "method 'onViewClicked'");
        selectTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_date, "method 'onViewClicked'");
        clearDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EquMaintenanceTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvMaintenanceTask = null;
        target.mTvSelectDate = null;
        target.mLlSelectDate = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // point back at the activity.
        batchOperationView.setOnClickListener(null);
        batchOperationView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        selectTimeView.setOnClickListener(null);
        selectTimeView = null;
        clearDateView.setOnClickListener(null);
        clearDateView = null;
    }
}
