package com.dornemex.lib.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dornemex.lib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state for a load that returned no rows. Screens change the hint through tv_empty; a tap
 * reloads.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        // The view is built in onBuildView.
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        TextView emptyTv = new TextView(context);
        emptyTv.setId(R.id.tv_empty);
        emptyTv.setGravity(Gravity.CENTER);
        emptyTv.setTextSize(14);
        emptyTv.setText("暂无数据");
        return emptyTv;
    }
}
