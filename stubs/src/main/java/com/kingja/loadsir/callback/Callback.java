/*
 * Stand-in for LoadSir's com.kingja.loadsir.callback.Callback (com.kingja.loadsir:loadsir, not served
 * by the registry). One state view of a LoadService: built once from onCreateView (a layout id) or,
 * when that is 0, from onBuildView; a tap on it reloads unless onReloadEvent consumes the tap.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    private transient View rootView;
    private transient Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Binds this state to the LoadService that shows it; the view is built on first use.
     */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        int layoutId = onCreateView();
        rootView = layoutId == 0 ? onBuildView(context) : LayoutInflater.from(context).inflate(layoutId, null);
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    protected abstract int onCreateView();

    /**
     * Builds the state view in code when onCreateView returns 0.
     */
    protected View onBuildView(Context context) {
        return null;
    }

    /**
     * True consumes a tap on the state view, so the reload listener is not called.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected void onViewCreate(Context context, View view) {
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
