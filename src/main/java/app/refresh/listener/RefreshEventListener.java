package app.refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 刷新统一监听器
 */
public interface RefreshEventListener extends RefreshAndLoadListener, StateChangeListener {
    /**
     * 下拉头部完成时
     * @param header 下拉头部实现
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * 下拉头部释放时
     * @param header 下拉头部实现
     * @param headerHeight          头部高度
     * @param extendHeight          扩展高度
     */
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 下拉头部动画开始
     * @param header 下拉头部实现
     * @param headerHeight          头部高度
     * @param extendHeight          扩展高度
     */
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 下拉头部移动时
     * @param header 下拉头部实现
     * @param isDragging   是否拖动中
     * @param percent      百分比
     * @param offset       偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 扩展高度
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 上拉尾部完成时
     * @param footer 上拉尾部实现
     */
    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * 上拉尾部释放时
     * @param footer 上拉尾部实现
     * @param footerHeight          尾部高度
     * @param extendHeight          扩展高度
     */
    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 上拉尾部动画开始
     * @param footer 上拉尾部实现
     * @param footerHeight          尾部高度
     * @param extendHeight          扩展高度
     */
    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 上拉尾部移动时
     * @param footer 上拉尾部实现
     * @param isDragging   是否拖动中
     * @param percent      百分比
     * @param offset       偏移量
     * @param footerHeight 尾部高度
     * @param extendHeight 扩展高度
     */
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);
}
