/*
 * Watches touches in dispatchTouchEvent, before the list and its pull logic see them. Once a drag
 * from the down point is vertical beyond the touch slop, it calls
 * requestDisallowInterceptTouchEvent(true) on the ViewFlow given to setmViewFlow. Without a
 * ViewFlow it behaves exactly like PullToRefreshListView.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

/**
 * PullToRefreshListView placed on a page of a ViewFlow: once a drag on the list turns out to be
 * vertical (scrolling or pulling the list), the ViewFlow is kept from taking it as a page swipe.
 */
public class PullToRefreshListViewInViewFlow extends PullToRefreshListView {

    private ViewFlow mViewFlow;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public PullToRefreshListViewInViewFlow(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PullToRefreshListViewInViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PullToRefreshListViewInViewFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmViewFlow(ViewFlow viewFlow) {
        this.mViewFlow = viewFlow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mViewFlow != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // A drag counts as vertical when it is past the slop and longer than the
                    // sideways travel. For example, 20px down with 5px sideways at a 16px slop
                    // counts, while a mostly sideways drag is left to the ViewFlow.
                    if (dy > mTouchSlop && dy > dx) {
                        mViewFlow.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
