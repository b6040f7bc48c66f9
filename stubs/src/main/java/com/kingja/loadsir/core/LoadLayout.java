/*
 * Stand-in for LoadSir's com.kingja.loadsir.core.LoadLayout (not served by the registry): the
 * frame that takes the target's place and swaps the state views over it.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one state per Callback class, and the success state must be set up first. Showing another
 * state makes the target INVISIBLE and lays that state's view over it on the main thread. Asking
 * for a state that was never set up throws IllegalArgumentException.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private View shownStateView;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(SuccessCallback callback) {
        callbacks.put(SuccessCallback.class, callback);
        addView(callback.getRootView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setupCallback(Callback callback) {
        // Each LoadLayout gets its own instance, because a state view can sit in one parent only.
        Callback own;
        try {
            own = callback.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Callback needs a no-argument constructor: " + callback.getClass(), e);
        }
        own.setCallback(null, context, onReloadListener);
        callbacks.put(callback.getClass(), own);
    }

    public void showCallback(final Class<? extends Callback> status) {
        checkCallbackExist(status);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCallbackView(status);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showCallbackView(status));
        }
    }

    private void showCallbackView(Class<? extends Callback> status) {
        if (shownStateView != null) {
            removeView(shownStateView);
            shownStateView = null;
        }
        SuccessCallback success = (SuccessCallback) callbacks.get(SuccessCallback.class);
        if (status == SuccessCallback.class) {
            success.show(true);
        } else {
            success.show(false);
            shownStateView = callbacks.get(status).getRootView();
            addView(shownStateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void setCallBack(Class<? extends Callback> status, Transport transport) {
        if (transport == null) {
            return;
        }
        checkCallbackExist(status);
        transport.order(context, callbacks.get(status).getRootView());
    }

    private void checkCallbackExist(Class<? extends Callback> status) {
        if (!callbacks.containsKey(status)) {
            throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", status.getSimpleName()));
        }
    }
}
