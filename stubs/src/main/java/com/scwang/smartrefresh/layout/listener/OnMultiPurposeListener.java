/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which the
 * registry does not serve: the 1.x name over the served 2.x kernel (io.github.scwang90, package
 * com.scwang.smart.refresh), the combined listener; only its refresh and load-more callbacks are
 * used.
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Unlike in 1.x, there are no header, footer or state-change callbacks.
 */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
