package app.refresh.listener;

/**
 * 刷新和加载模式改变监听器
 */
public interface ModeChangeListener {
    /**
     * @param enableRefresh 是否可以刷新
     * @param enableLoadMore 是否可以加载更多
     */
    void onEnableChanged(boolean enableRefresh, boolean enableLoadMore);
}
