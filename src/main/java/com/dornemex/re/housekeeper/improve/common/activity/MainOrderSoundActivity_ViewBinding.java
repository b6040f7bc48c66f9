/*
 * Binds three switch buttons from the layout into MainOrderSoundActivity's fields, for work-order
 * send, dispose and check; no click handlers are attached. unbind nulls the same three fields and
 * may be called only once.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.suke.widget.SwitchButton;

public class MainOrderSoundActivity_ViewBinding implements Unbinder {
    private MainOrderSoundActivity target;

    public MainOrderSoundActivity_ViewBinding(MainOrderSoundActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainOrderSoundActivity_ViewBinding(MainOrderSoundActivity target, View source) {
        this.target = target;

        target.mSbWorkOrderSend = Utils.findRequiredViewAsType(source, R.id.sb_work_order_send, "field 'mSbWorkOrderSend'", SwitchButton.class);
        target.mSbWorkOrderDispose = Utils.findRequiredViewAsType(source, R.id.sb_work_order_dispose, "field 'mSbWorkOrderDispose'", SwitchButton.class);
        target.mSbWorkOrderCheck = Utils.findRequiredViewAsType(source, R.id.sb_work_order_check, "field 'mSbWorkOrderCheck'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        MainOrderSoundActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbWorkOrderSend = null;
        target.mSbWorkOrderDispose = null;
        target.mSbWorkOrderCheck = null;
    }
}
