package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import y6.class__2;
import y6.goto__2;
import y6.this__2;

/**
 * 刷新监听器空实现,不做任何操作
 */
public class NoOpRefreshListener implements RefreshEventListener {

    /**
     * Every callback is left empty, so a subclass overrides only the events it needs and inherits
     * no behaviour for the rest.
     */
    @Override
    public void onRefresh(@NonNull class__2 refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull class__2 refreshLayout) {

    }

    @Override
    public void onStateChanged(@NonNull class__2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * The boolean passed to onHeaderFinish and onFooterFinish is ignored here.
     */
    @Override
    public void onHeaderFinish(goto__2 header, boolean b) {

    }

    @Override
    public void onHeaderReleased(goto__2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(this__2 footer, boolean b) {

    }

    @Override
    public void onHeaderStartAnimator(goto__2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderMoving(goto__2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(this__2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(this__2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(this__2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }
}
