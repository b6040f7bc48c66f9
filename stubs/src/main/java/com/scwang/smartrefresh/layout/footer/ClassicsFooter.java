/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which the
 * registry does not serve: the 1.x name over the served 2.x kernel (io.github.scwang90, package
 * com.scwang.smart.refresh), the classic arrow-and-text footer; colour and spinner-style setters
 * return the 1.x type for chaining.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ClassicsFooter setAccentColor(@ColorInt int accentColor) {
        super.setAccentColor(accentColor);
        return this;
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        super.setSpinnerStyle(style.toSmartStyle());
        return this;
    }
}
