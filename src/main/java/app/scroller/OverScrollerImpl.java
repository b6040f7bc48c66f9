/*
 * Adapts android.widget.OverScroller to BaseScroller, forwarding each call with the overscroll
 * ranges intact. Once the public pendingReset flag is set, the next computeScrollOffset advances
 * the scroller one extra time before the step it reports.
 */
package app.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerImpl extends BaseScroller {

    public final OverScroller scroller;
    /**
     * Cleared by computeScrollOffset after the extra step; nothing in this class sets it.
     */
    public boolean pendingReset = false;

    public OverScrollerImpl(Context context) {
        this.scroller = new OverScroller(context);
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
        if(pendingReset){
            scroller.computeScrollOffset();// extra step while a reset is pending
            pendingReset=false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Passes overX and overY through, so a fling may run past the min and max bounds by those
        // amounts before springing back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
