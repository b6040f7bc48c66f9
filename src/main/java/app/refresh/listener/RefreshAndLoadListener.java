package app.refresh.listener;

/**
 * 刷新和加载更多统一监听器
 */
public interface RefreshAndLoadListener extends RefreshListener, LoadMoreListener {
}
