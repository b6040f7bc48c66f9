/*
 * Fills LeakSignatureInfoActivity's six text views for the patrol record and its image list from
 * the layout, and routes clicks on the toolbar back icon to onClicked(View). The back icon gets no
 * field on the activity, so the binding keeps that view itself to remove its listener in unbind.
 * unbind nulls the seven fields, detaches the listener, and throws if the bindings were already
 * cleared.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class LeakSignatureInfoActivity_ViewBinding implements Unbinder {
    private LeakSignatureInfoActivity target;

    private View viewIvToolbarBack;

    public LeakSignatureInfoActivity_ViewBinding(LeakSignatureInfoActivity target) {
        // Uses the window's decor view as the root, so setContentView must run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public LeakSignatureInfoActivity_ViewBinding(final LeakSignatureInfoActivity target, View source) {
        this.target = target;

        // Each text lookup throws at bind time if its id is missing or is not a TextView, naming
        // the snake_case field in the message.
        target.tv_patrol_way_name = Utils.findRequiredViewAsType(source, R.id.tv_patrol_way_name, "field 'tv_patrol_way_name'", TextView.class);
        target.tv_patrol_way_date = Utils.findRequiredViewAsType(source, R.id.tv_patrol_way_date, "field 'tv_patrol_way_date'", TextView.class);
        target.tv_patrol_way_time = Utils.findRequiredViewAsType(source, R.id.tv_patrol_way_time, "field 'tv_patrol_way_time'", TextView.class);
        target.tv_patrol_member_name = Utils.findRequiredViewAsType(source, R.id.tv_patrol_member_name, "field 'tv_patrol_member_name'", TextView.class);
        target.tv_patrol_point_name = Utils.findRequiredViewAsType(source, R.id.tv_patrol_point_name, "field 'tv_patrol_point_name'", TextView.class);
        target.tv_feedback_msg = Utils.findRequiredViewAsType(source, R.id.tv_feedback_msg, "field 'tv_feedback_msg'", TextView.class);
        target.rv_image_res = Utils.findRequiredViewAsType(source, R.id.rv_image_res, "field 'rv_image_res'", RecyclerView.class);

        View view;
        // The view is found only to attach a handler, so the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClicked'");
        viewIvToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so onClicked can check which id fired.
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LeakSignatureInfoActivity t = this.target;
        if (t == null) {
            // The first unbind sets target to null, so any later call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.tv_patrol_way_name = null;
        t.tv_patrol_way_date = null;
        t.tv_patrol_way_time = null;
        t.tv_patrol_member_name = null;
        t.tv_patrol_point_name = null;
        t.tv_feedback_msg = null;
        t.rv_image_res = null;

        // The listener captures the activity; clearing it lets the view drop that reference.
        viewIvToolbarBack.setOnClickListener(null);
        viewIvToolbarBack = null;
    }
}
