/*
 * Wraps both of ViewPager's touch entry points so that an IllegalArgumentException thrown inside
 * them is swallowed instead of crashing.
 */
package com.dornemex.re.housekeeper.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages of zoomable photos. A pinch that ends inside a page can leave ViewPager with
 * a pointer index it no longer has, which makes it throw IllegalArgumentException; such an event
 * is dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means this one event is neither handled nor intercepted; later events reach
            // the pager as usual.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
