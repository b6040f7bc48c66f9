/*
 * Stand-in for LoadSir's com.kingja.loadsir.callback.SuccessCallback (not served by the registry):
 * the state that shows the registered target view itself.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        super(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * The target stays in the layout while another state covers it, so its size does not change.
     */
    public void show(boolean visible) {
        getRootView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
