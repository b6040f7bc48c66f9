/*
 * Stand-in for LoadSir's com.kingja.loadsir.core.LoadService (not served by the registry): what
 * LoadSir.register returns; it puts a LoadLayout in the target's place and switches its states.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/**
 * Puts a LoadLayout at the target's index in its parent, with the target's layout params, then
 * sets up the builder's callbacks and shows the default one if it is set. For an Activity, the
 * target is the content view's first child.
 */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        View targetView;
        Context context;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            targetView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        } else if (target instanceof View) {
            targetView = (View) target;
            context = targetView.getContext();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = 0;
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(targetView);
            parent.removeView(targetView);
        }
        loadLayout = new LoadLayout(context, onReloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(targetView, context, onReloadListener));
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        for (Callback callback : builder.getCallbacks()) {
            loadLayout.setupCallback(callback);
        }
        if (builder.getDefaultCallback() != null) {
            loadLayout.showCallback(builder.getDefaultCallback());
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /**
     * Runs the transport on the state's view now, so what it sets applies to the next showing.
     */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
