package com.dornemex.lib.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state shown while a screen loads its data: a centred spinner over the container.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        // The view is built in onBuildView.
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        FrameLayout root = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // A tap while loading does not start a second load.
        return true;
    }
}
