/*
 * Runs on every draw of the list. It walks back from the first visible item to the nearest header
 * and hands that position to the container. It then checks the item just below the container's
 * bottom edge. If that item is another header already entering the container's area, the
 * container's header is shifted up by the overlap; otherwise the shift is 0.
 */
package com.dornemex.re.housekeeper.widget.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的悬停头部：viewType 为 stickyHeadType 的项是分组头部。滚动时找出第一可见项所在分组的
 * 头部位置交给 StickyHeadContainer 填充，下一个分组头部顶到容器时把容器里的头部一起顶上去。
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // An empty list has no header to show.
        if (adapter == null || adapter.getItemCount() == 0 || parent.getChildCount() == 0) {
            mStickyHeadContainer.reset();
            return;
        }
        int firstVisiblePosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int stickyHeadPosition = -1;
        // The walk starts at the first visible position, capped at the last item, so a visible
        // header is itself chosen. A child with no adapter position (-1) skips the loop.
        for (int i = Math.min(firstVisiblePosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                stickyHeadPosition = i;
                break;
            }
        }
        // Above the first header, or when the top child has no position, the header is hidden.
        if (firstVisiblePosition < 0 || stickyHeadPosition == -1) {
            mStickyHeadContainer.reset();
            return;
        }
        mStickyHeadContainer.onDataChange(stickyHeadPosition);
        int childHeight = mStickyHeadContainer.getChildHeight();
        // Finds the item covering the point just below the header's bottom edge, at the list's
        // horizontal centre.
        View belowView = parent.findChildViewUnder(parent.getWidth() / 2f, childHeight + 0.01f);
        int offset = 0;
        // Only an item that starts below the list's top can push the header.
        if (belowView != null && belowView.getTop() > 0) {
            int belowPosition = parent.getChildAdapterPosition(belowView);
            if (belowPosition != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(belowPosition) == mStickyHeadType) {
                // With a header 40 high and the next header's top at 25, the offset is -15, which
                // pushes the sticky header up 15 so the two meet without overlapping.
                offset = belowView.getTop() - childHeight;
            }
        }
        mStickyHeadContainer.scrollChild(offset);
    }
}
