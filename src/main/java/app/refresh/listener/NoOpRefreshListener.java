/*
 * Gives an empty body to each callback of RefreshEventListener: refresh, load-more, state change,
 * and the header and footer finish, release, animation and moving events. An instance can be
 * registered where nothing should happen, or extended to override only the callbacks that are
 * needed.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 刷新监听器空实现,不做任何操作
 */
public class NoOpRefreshListener implements RefreshEventListener {

    /**
     * refreshLayout is not touched, so finishing a refresh or load-more is left to other code.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * The success flag passed to onHeaderFinish and onFooterFinish is ignored here.
     */
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * Drag values such as isDragging, percent and offset are ignored; an override is needed to
     * react to header motion.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }
}
