/*
 * A subclass of CircleImageView that adds nothing; its three constructors forward to the parent,
 * so it draws exactly as the parent does.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏里的用户头像：与 CircleImageView 一样按控件的内切圆裁剪后绘制。
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
