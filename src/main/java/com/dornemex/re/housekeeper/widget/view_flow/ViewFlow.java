/*
 * Builds one child per adapter item and lays the children side by side, each as wide as the flow.
 * A page is shown by setting the horizontal scroll to its index times the width. mCurrentScreen is
 * the selected page. Touch handling drags the scroll directly; on release, snapToScreen picks a
 * page and animates the rest of the way with a Scroller, which computeScroll advances frame by
 * frame. Any adapter data change rebuilds every child.
 */
package com.dornemex.re.housekeeper.widget.view_flow;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager of the adapter's views, each as wide as the flow. setSelection switches to a
 * page; with scrolling enabled a horizontal swipe (or fling) moves to the next or previous page.
 * Every switch is reported to the ViewSwitchListener.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /**
     * In pixels per second, because the velocity is computed over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int TOUCH_STATE_REST = 0;
    /**
     * SCROLLING means this view owns the gesture and moves the pages.
     */
    private static final int TOUCH_STATE_SCROLLING = 1;

    private Adapter mAdapter;
    /**
     * Set as soon as a snap starts, not when its animation ends.
     */
    private int mCurrentScreen;
    private boolean mEnableScroll = true;
    private ViewSwitchListener mViewSwitchListener;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    private final int mTouchSlop;
    private final int mMaximumVelocity;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** False keeps the pages from following swipes; setSelection still switches them. */
    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so that its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter always starts at page 0, and no switch is reported.
        mCurrentScreen = 0;
        resetViews();
    }

    private void resetViews() {
        // Pages are never reused: every rebuild asks the adapter for all items with no view to
        // recycle.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout avoids a layout request for each child; one requestLayout
                // follows the loop.
                addViewInLayout(child, -1, params, true);
            }
            // Clamps the page when the item count shrinks: page 4 with 3 items becomes 2, and any
            // page with 0 items becomes 0.
            if (mCurrentScreen >= mAdapter.getCount()) {
                mCurrentScreen = Math.max(0, mAdapter.getCount() - 1);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // Null when the page has no child, as with an empty adapter.
        return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentScreen;
    }

    /** Shows that page at once and reports it. */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        // A running snap is stopped so that computeScroll does not carry the scroll away from this
        // page.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mCurrentScreen = position;
        // Before layout the width is 0 and this scrolls to 0, but onLayout scrolls to the page
        // once the width is known.
        scrollTo(position * getWidth(), 0);
        invalidate();
        // The switch is reported even if the page was already selected.
        notifySwitched();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width may change with the orientation; keep the current page in view.
        requestLayout();
        // Posted so that the scroll uses the width from the pending layout.
        post(() -> scrollTo(mCurrentScreen * getWidth(), 0));
    }

    private void notifySwitched() {
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(getChildAt(mCurrentScreen), mCurrentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is exactly the flow's width; the height spec is passed on unchanged.
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Without an exact height, the flow is as tall as its tallest page.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no slot in the row.
            if (child.getVisibility() != View.GONE) {
                child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
                childLeft += width;
            }
        }
        // Runs only when no snap is in progress, so a layout during the animation does not jump to
        // its end.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Advances a snap animation. The invalidate makes the next frame call this again until the
        // Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swipes are disabled or there are no pages, the children get every event.
        if (!mEnableScroll || getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // A finger landing during a snap animation is taken at once, so it can catch the
                // moving page.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mLastMotionX);
                float dy = Math.abs(ev.getY() - mLastMotionY);
                // Claims the gesture once horizontal travel passes the touch slop and exceeds
                // vertical travel, which leaves vertical drags to the children.
                if (dx > mTouchSlop && dx > dy) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                    // Moving the drag origin here stops the page from jumping by the slop distance
                    // on the first drag step.
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableScroll || getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = ev.getX();
                // Also reached when no child took the down event, so the view owns the gesture
                // from the start.
                mTouchState = TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int deltaX = (int) (mLastMotionX - ev.getX());
                    mLastMotionX = ev.getX();
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    // Clamped to the pages: with 3 pages 1080 wide, the scroll stays within
                    // 0..2160.
                    int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
                    scrollTo(target, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    // A positive velocity means the finger moved right, which goes back one page.
                    // A fast fling moves at most one page.
                    if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        int width = getWidth();
                        // Otherwise the nearest page is chosen: a scroll of 1700 with width 1080
                        // gives (1700+540)/1080 = 2.
                        snapToScreen(width == 0 ? mCurrentScreen : (getScrollX() + width / 2) / width);
                    }
                }
                // The tracker is recycled on every up or cancel, and the next down obtains a new
                // one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // The listener hears only real page changes, not a snap back to the same page.
        boolean changed = whichScreen != mCurrentScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration is 2 ms per pixel, so a 540 px move takes 1080 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        mCurrentScreen = whichScreen;
        invalidate();
        if (changed) {
            notifySwitched();
        }
    }
}
