/*
 * Adapts a content view to a pull-to-refresh layout. It finds the view that really scrolls, checks
 * that view's edges through the boundary decider to allow refresh or load-more, and translates
 * content, header and footer by the drag offset. Each touch re-picks the scrollable child under
 * the finger and passes the touch point to the decider, so canRefresh and canLoadMore judge that
 * child. attachHeaderAndFooter wraps the root in a FrameLayout and moves header and footer into
 * it. startOverScroll returns this handler as an animator listener that scrolls the content by
 * each frame's change in value.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import refreshapi.RefreshContent;
import refreshapi.RefreshKernel;
import refreshapi.ScrollBoundaryDecider;
import app.refresh.listener.ModeChangeListener;
import viewutil.AttachUtil;
import viewutil.ViewCompatUtils;
import viewutil.ViewScrollUtils;

import java.util.Collections;
import java.util.LinkedList;

public class RefreshContentHandler implements RefreshContent, ModeChangeListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as the given view and is replaced by a wrapping FrameLayout once a header or footer
     * is attached. Edge checks and touch mapping use this view.
     */
    public View rootView;
    /**
     * Narrowed by initScrollableView, and again on each touch, to the nested child that actually
     * scrolls.
     */
    public View scrollableView; //可滚动视图
    /**
     * Always the original view. Translation view ids are looked up inside it, and its translation
     * follows the drag offset.
     */
    public View contentView; //内容视图
    public View headerView;
    public View footerView;

    public DefaultScrollBoundaryDecider boundaryDecider;

    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;


    /**
     * The last animated value already applied, so each frame scrolls only by the difference. For
     * example, frames of 120, 80 and 30 after a start of 120 scroll by 0, -40 and -50.
     */
    public int lastOffset = 0;

    public RefreshContentHandler(@NonNull View scrollableView) {
        boundaryDecider = new DefaultScrollBoundaryDecider();
        // All three references start as the same view until initScrollableView narrows
        // scrollableView and attachHeaderAndFooter replaces rootView.
        this.scrollableView = this.contentView = this.rootView = scrollableView;
    }

    @Override
    public void onEnableChanged(boolean enableRefresh, boolean enableLoadMore) {
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
    }

    @Override
    public boolean canRefresh() {
        // Pull-down refresh needs the switch on and the decider to report the top edge.
        return enableRefresh && boundaryDecider.isAtTop(rootView);
    }

    @Override
    public boolean canLoadMore() {
        // Load-more needs the switch on and the decider to report the bottom edge.
        return enableLoadMore && boundaryDecider.isAtBottom(rootView);
    }

    //<editor-fold desc="AbstractRefreshContent">
    @Override
    @NonNull
    public View getView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getScrollableView() {
        return scrollableView;
    }

    /**
     * 处理含有多个嵌套滚动view的情况，逐层查找可滚动的view
     */

    public void initScrollableView(View contentView, RefreshKernel kernel) {
        // The first search may return contentView itself. Later searches skip the starting view
        // and look only at its descendants. Descent continues while the found view is a
        // nested-scrolling parent but not a nested-scrolling child. It stops when the search
        // returns the same view, meaning nothing deeper scrolls. Every view found is attached to
        // the kernel, except in the layout editor.
        View head = null;
        View scrollableView = contentView;
        boolean isInEditMode = this.rootView.isInEditMode();
        while (head == null || (head instanceof NestedScrollingParent && !(head instanceof NestedScrollingChild))) {
            View newFound = findScrollableChild(scrollableView, head == null);
            if (newFound == head) {
                break;
            }
            scrollableView = newFound;
            head = scrollableView;

            if (!isInEditMode) {
                AttachUtil.attachTo(scrollableView, kernel, this);
            }

        }
        if (head != null) {
            this.scrollableView = head;
        }
    }

    /**
     * 找到合适的可以滚动的View
     */
    public View findScrollableChild(View contentView, boolean acceptHeader) {
        // Breadth-first search, so the scrollable view nearest the top of the hierarchy wins. Null
        // entries are skipped. If nothing scrollable is found, the method returns the starting
        // view.
        LinkedList<View> views = new LinkedList<>(Collections.singletonList(contentView));
        View removedHead = null;
        while (!views.isEmpty() && removedHead == null) {
            View head = views.poll();
            if (head != null) {
                // With acceptHeader false the starting view is not a candidate, even if it
                // scrolls, so the search moves on to its children.
                if ((acceptHeader || head != contentView) && ViewCompatUtils.isScrollableView(head)) {
                    removedHead = head;
                } else if (head instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) head;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        views.add(group.getChildAt(i));
                    }
                }
            }
        }
        if (removedHead == null) {
            return contentView;
        }
        return removedHead;
    }

    /**
     * 找到触摸点下真正可以滚动的View
     */
    public View findTouchedChild(View viewGroup, PointF pointF, View nearView) {
        // Children are tested from last to first, so the one drawn on top is checked first. The
        // offset that hitTestChild writes into childPoint is added to pointF before recursing and
        // removed afterwards, so the caller's point is left unchanged.
        if (viewGroup instanceof ViewGroup&&pointF!=null){
            ViewGroup group=(ViewGroup) viewGroup;
            for (int i=group.getChildCount();i>0;i--){
                View child=group.getChildAt(i-1);
                PointF childPoint=new PointF();
                if (ViewScrollUtils.hitTestChild(group,child,pointF.x,pointF.y,childPoint)){
                    // A ViewPager is never returned itself. Instead the search descends into it to
                    // reach the scrollable content of the touched page.
                    if (!(child instanceof ViewPager)&&ViewCompatUtils.isScrollableView(child)){
                        return child;
                    }else{
                        pointF.offset(childPoint.x,childPoint.y);
                        child=findTouchedChild(child,pointF,nearView);
                        pointF.offset(-childPoint.x,-childPoint.y);
                        // Only the first child hit is searched. If nothing below it scrolls, the
                        // recursion returns nearView.
                        return child;
                    }
                }

            }
        }
        // When nothing is hit, the previously chosen scrollable view is kept.
        return nearView;
    }
    @Override
    public void moveHeaderFooter(int offset, int headerTranslationViewId, int footerTranslationViewId) {
        // A positive offset means pulling down and a negative one pulling up. If a translation
        // view is found, only that view moves and the content stays at 0. For example, offset 60
        // with a header id moves that view by 60, while without an id the content moves by 60.
        // When the sign flips, a leftover translation is reset to 0.
        boolean stick = false;
        if (headerTranslationViewId!=-1){
            View headerLayoutView=contentView.findViewById(headerTranslationViewId);
            if (headerLayoutView!=null){
                if (offset > 0) {
                    headerLayoutView.setTranslationY(offset);
                    stick = true;
                } else if (headerLayoutView.getTranslationY() > 0) {
                    headerLayoutView.setTranslationY(0);
                }

            }
        }
        if (footerTranslationViewId!=-1){
            View footerLayoutView=contentView.findViewById(footerTranslationViewId);
            if (footerLayoutView!=null){
                if (offset < 0) {
                    footerLayoutView.setTranslationY(offset);
                    stick = true;
                } else if (footerLayoutView.getTranslationY() < 0) {
                    footerLayoutView.setTranslationY(0);
                }

            }
        }
        if (stick) {
            contentView.setTranslationY(0);
        } else {
            //noinspection SuspiciousNameCombination
            contentView.setTranslationY(offset);
        }


        // The attached header takes only the positive part and the footer only the negative part,
        // so offset -40 gives header 0 and footer -40.
        if (headerView != null) {
            //noinspection SuspiciousNameCombination
            headerView.setTranslationY(Math.max(0, offset));
        }

        if (footerView != null) {
            //noinspection SuspiciousNameCombination
            footerView.setTranslationY(Math.min(0, offset));
        }
    }


    @Override
    public void handleTouchEvent(MotionEvent e) {
        PointF touchPoint=new PointF(e.getX(),e.getY());
        // Maps event coordinates into rootView's space by subtracting its left and top position.
        touchPoint.offset(-rootView.getLeft(),-rootView.getTop());
        // Re-searching only makes sense when a nested scrollable child was found. If the root
        // itself scrolls, nothing else can be picked.
        if (scrollableView != rootView) {
            scrollableView = findTouchedChild(rootView, touchPoint, scrollableView);
        }
        // A null touch point makes the decider check the root without a touch location.
        if (scrollableView==rootView){
            boundaryDecider.touchPoint=null;
        }else{
            boundaryDecider.touchPoint=touchPoint;
        }
    }
    //</editor-fold>

    //<editor-fold desc="ModeChangeListener">
    @Override
    public void attachHeaderAndFooter(RefreshKernel kernel, View header, View footer) {
        // Runs on the original root before wrapping, so the search starts from the real content.
        initScrollableView(rootView,kernel);
        if (header != null || footer != null) {
            this.headerView = header;
            this.footerView = footer;

            // The root is swapped out of the refresh layout for a FrameLayout that takes over its
            // layout params. The root fills the wrapper because -1 is MATCH_PARENT.
            ViewGroup rootLayout = new FrameLayout(this.rootView.getContext());
            kernel.getRefreshLayout().getLayout().removeView(this.rootView);
            ViewGroup.LayoutParams lp = this.rootView.getLayoutParams();
            rootLayout.addView(this.rootView, -1, -1);
            kernel.getRefreshLayout().getLayout().addView(rootLayout, lp);
            this.rootView = rootLayout;

            // The header leaves its place in the content, and a Space of the same index and
            // measured height fills the gap so the layout keeps its spacing. The header is then
            // re-added to the wrapper over the content. Making it clickable keeps touches on it
            // from reaching the content underneath.
            if (header != null) {
                header.setClickable(true);
                ViewGroup.LayoutParams params = header.getLayoutParams();
                ViewGroup parent = (ViewGroup) header.getParent();
                int index = parent.indexOfChild(header);
                parent.removeView(header);
                params.height = ViewCompatUtils.getViewHeight(header);
                parent.addView(new Space(rootLayout.getContext()), index, params);
                rootLayout.addView(header);
            }
            if (footer != null) {
                footer.setClickable(true);
                ViewGroup.LayoutParams params = footer.getLayoutParams();
                ViewGroup parent = (ViewGroup) footer.getParent();
                int index = parent.indexOfChild(footer);
                parent.removeView(footer);
                // The FrameLayout params are copied before the height change, and BOTTOM gravity
                // pins the footer to the bottom of the wrapper.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(params);
                params.height = ViewCompatUtils.getViewHeight(footer);
                parent.addView(new Space(rootLayout.getContext()), index, params);
                flp.gravity = Gravity.BOTTOM;
                rootLayout.addView(footer, flp);
            }
        }
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener startOverScroll(int pullHintMax) {
        if (scrollableView != null && pullHintMax != 0) {
            // A listener is returned only if the view can still scroll toward the edge the pull
            // points to: negative means bottom, positive means top.
            if ((pullHintMax < 0 && !ViewScrollUtils.isAtBottom(scrollableView)) || (pullHintMax > 0 && !ViewScrollUtils.isAtTop(scrollableView))) {
                // Starting from pullHintMax means the first frame, which carries that same value,
                // scrolls by zero.
                lastOffset = pullHintMax;
                return this;
            }
        }
        return null;
    }

    //</editor-fold>

    //<editor-fold desc="AbstractRefreshContent">

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        try {
            if (scrollableView instanceof AbsListView) {
                // List views are scrolled through the helper, and other views with scrollBy.
                ViewCompatUtils.scrollListBy(((AbsListView) scrollableView), value - lastOffset);
            } else {
                scrollableView.scrollBy(0, value - lastOffset);
            }
        } catch (Throwable throwable) {
            // scrolling failures are ignored
        }
        // Advanced even when scrolling throws, so the next frame does not apply the same
        // difference again.
        lastOffset = value;

    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        // Stored on the decider because the bottom-edge check reads it there.
        boundaryDecider.loadMoreWhenNotFull = enable;
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        // A DefaultScrollBoundaryDecider replaces the current one outright. Any other decider
        // becomes the delegate of the current default, which then forwards both edge checks to it.
        if (boundary instanceof DefaultScrollBoundaryDecider) {
            boundaryDecider = (DefaultScrollBoundaryDecider) boundary;
        } else {
            boundaryDecider.delegate = boundary;
        }
    }


    //</editor-fold>
}
