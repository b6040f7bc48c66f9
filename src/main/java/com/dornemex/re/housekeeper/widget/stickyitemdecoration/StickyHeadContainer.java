/*
 * Holds one header child that the decoration fills, shows and shifts. mLastStickyHeadPosition
 * stops repeated data callbacks, and mOffset skips translations that would change nothing. reset
 * hides the child and clears the position, so the next onDataChange always calls back.
 */
package com.dornemex.re.housekeeper.widget.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 悬停头部的容器：布局里放一个头部视图作为唯一的子视图，列表滚动时由 StickyItemDecoration
 * 告知当前悬停的是哪一项（onDataChange）以及被下一个头部顶起的偏移（scrollChild）。
 */
public class StickyHeadContainer extends FrameLayout {

    private int mOffset;
    /**
     * MIN_VALUE matches no adapter position, so the first onDataChange after construction or after
     * reset always calls back.
     */
    private int mLastStickyHeadPosition = Integer.MIN_VALUE;
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 头部视图上移 offset（取值 <= 0）像素，0 表示贴顶。 */
    public void scrollChild(int offset) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // setTranslationY moves only the drawing, so the child keeps its layout position, and an
        // offset of 0 puts it back.
        if (mOffset != offset) {
            mOffset = offset;
            child.setTranslationY(offset);
        }
        // The child is shown on every call, which undoes an earlier reset.
        child.setVisibility(VISIBLE);
    }

    public int getChildHeight() {
        View child = getChildAt(0);
        // Returns 0 before layout or when there is no child.
        return child == null ? 0 : child.getHeight();
    }

    /** 悬停项变了才回调，同一项滚动时不重复填充头部。 */
    public void onDataChange(int stickyHeadPosition) {
        if (mDataCallback != null && mLastStickyHeadPosition != stickyHeadPosition) {
            mDataCallback.onDataChange(stickyHeadPosition);
        }
        mLastStickyHeadPosition = stickyHeadPosition;
    }

    /** 第一项之上没有可悬停的头部：隐藏头部视图，下次出现时重新回调数据。 */
    public void reset() {
        mLastStickyHeadPosition = Integer.MIN_VALUE;
        View child = getChildAt(0);
        if (child != null) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
