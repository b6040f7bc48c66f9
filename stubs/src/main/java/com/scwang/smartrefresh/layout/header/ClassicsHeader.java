/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which the
 * registry does not serve: the 1.x name over the served 2.x kernel (io.github.scwang90, package
 * com.scwang.smart.refresh), the classic arrow-and-text header; colour setters return the 1.x type
 * for chaining.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ClassicsHeader setPrimaryColor(@ColorInt int primaryColor) {
        super.setPrimaryColor(primaryColor);
        return this;
    }

    @Override
    public ClassicsHeader setAccentColor(@ColorInt int accentColor) {
        super.setAccentColor(accentColor);
        return this;
    }
}
