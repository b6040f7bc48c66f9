/*
 * Adapts android.widget.Scroller to BaseScroller by forwarding each call to the one Scroller it
 * owns.
 */
package app.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerImpl extends BaseScroller {

    public final Scroller scroller;

    public ScrollerImpl(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller has no overscroll, so overX and overY are dropped and the fling stops at the
        // min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }
}
