/*
 * Binds four switch buttons (add, send, prompt, grab) into WorkOrderSoundActivity and routes taps
 * on tv_faq and tv_auto_start to onViewClicked(View). The two text views are never stored on the
 * activity; only this binder keeps them, so only it can remove their listeners. unbind nulls the
 * switches, detaches both listeners and throws if called again.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.suke.widget.SwitchButton;

public class WorkOrderSoundActivity_ViewBinding implements Unbinder {
    private WorkOrderSoundActivity target;

    /**
     * Held only by the binder, since the activity has no fields for these views, so that unbind
     * can reach them to detach their listeners.
     */
    private View tvAutoStartView;
    private View tvFaqView;

    public WorkOrderSoundActivity_ViewBinding(WorkOrderSoundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkOrderSoundActivity_ViewBinding(final WorkOrderSoundActivity target, View source) {
        this.target = target;

        View view;
        target.mSbWorkOrderAdd = Utils.findRequiredViewAsType(source, R.id.sb_work_order_add, "field 'mSbWorkOrderAdd'", SwitchButton.class);
        target.mSbWorkOrderSend = Utils.findRequiredViewAsType(source, R.id.sb_work_order_send, "field 'mSbWorkOrderSend'", SwitchButton.class);
        target.mSbWorkOrderPrompt = Utils.findRequiredViewAsType(source, R.id.sb_work_order_prompt, "field 'mSbWorkOrderPrompt'", SwitchButton.class);
        target.mSbWorkOrderGrab = Utils.findRequiredViewAsType(source, R.id.sb_work_order_grab, "field 'mSbWorkOrderGrab'", SwitchButton.class);
        // The description mentions only the method because no activity field receives this view; a
        // missing tv_faq still throws.
        view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onViewClicked'");
        tvFaqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_start, "method 'onViewClicked'");
        tvAutoStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkOrderSoundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbWorkOrderAdd = null;
        target.mSbWorkOrderSend = null;
        target.mSbWorkOrderPrompt = null;
        target.mSbWorkOrderGrab = null;

        // Detaching the listeners drops their captured reference to the activity before the binder
        // forgets the views.
        tvFaqView.setOnClickListener(null);
        tvFaqView = null;
        tvAutoStartView.setOnClickListener(null);
        tvAutoStartView = null;
    }
}
