package app.refresh.listener;

import y6.goto__2;
import y6.this__2;

/**
 * 刷新统一监听器
 */
public interface RefreshEventListener extends RefreshAndLoadListener, StateChangeListener {
    /**
     * 下拉头部完成时
     * @param header 下拉头部实现
     */
    void onHeaderFinish(goto__2 header, boolean b);

    /**
     * 下拉头部释放时
     * @param header 下拉头部实现
     * @param headerHeight          头部高度
     * @param extendHeight          扩展高度
     */
    void onHeaderReleased(goto__2 header, int headerHeight, int extendHeight);

    /**
     * 下拉头部动画开始
     * @param header 下拉头部实现
     * @param headerHeight          头部高度
     * @param extendHeight          扩展高度
     */
    void onHeaderStartAnimator(goto__2 header, int headerHeight, int extendHeight);

    /**
     * 下拉头部移动时
     * @param header 下拉头部实现
     * @param isDragging   是否拖动中
     * @param percent      百分比
     * @param offset       偏移量
     * @param headerHeight 头部高度
     * @param extendHeight 扩展高度
     */
    void onHeaderMoving(goto__2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 上拉尾部完成时
     * @param footer 上拉尾部实现
     */
    void onFooterFinish(this__2 footer, boolean b);

    /**
     * 上拉尾部释放时
     * @param footer 上拉尾部实现
     * @param footerHeight          尾部高度
     * @param extendHeight          扩展高度
     */
    void onFooterReleased(this__2 footer, int footerHeight, int extendHeight);

    /**
     * 上拉尾部动画开始
     * @param footer 上拉尾部实现
     * @param footerHeight          尾部高度
     * @param extendHeight          扩展高度
     */
    void onFooterStartAnimator(this__2 footer, int footerHeight, int extendHeight);

    /**
     * 上拉尾部移动时
     * @param footer 上拉尾部实现
     * @param isDragging   是否拖动中
     * @param percent      百分比
     * @param offset       偏移量
     * @param footerHeight 尾部高度
     * @param extendHeight 扩展高度
     */
    void onFooterMoving(this__2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);
}
