/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which the
 * registry does not serve: the 1.x name over the served 2.x kernel (io.github.scwang90, package
 * com.scwang.smart.refresh), the load-more callback with the 1.x layout type; the layout calls it
 * through the 2.x callback.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // This cast holds only for the 1.x SmartRefreshLayout; a plain 2.x layout throws
        // ClassCastException.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
