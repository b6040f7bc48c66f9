/*
 * Decides whether the content view is at its top or bottom edge for pull-to-refresh. A delegate,
 * once set, answers both questions. Otherwise ViewScrollUtils checks the edge using the last touch
 * point, and for the bottom edge also uses the not-full-content flag.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import refreshapi.ScrollBoundaryDecider;
import viewutil.ViewScrollUtils;

public class DefaultScrollBoundaryDecider implements ScrollBoundaryDecider {

    /**
     * Set by RefreshContentHandler.handleTouchEvent in root-view coordinates. It is null when the
     * root itself is the scrolling view.
     */
    public PointF touchPoint;
    public ScrollBoundaryDecider delegate;
    public boolean loadMoreWhenNotFull = true;

    @Override
    public boolean isAtTop(View contentView) {
        if (delegate != null) {
            return delegate.isAtTop(contentView);
        } else {
            return ViewScrollUtils.isTopReached(contentView, touchPoint);
        }
    }

    @Override
    public boolean isAtBottom(View contentView) {
        if (delegate != null) {
            return delegate.isAtBottom(contentView);
        } else {
            return ViewScrollUtils.isBottomReached(contentView, touchPoint, loadMoreWhenNotFull);
        }
    }
}
