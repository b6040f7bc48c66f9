package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CJT2325 CameraView's focus marker; it draws nothing.
 */
public class FoucsView extends View {

    public FoucsView(Context context) {
        super(context);
    }

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
