/*
 * The same OverScroller wrapper as its parent, except that computeScrollOffset ignores
 * pendingReset and advances exactly once per call.
 */
package app.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerImplV14 extends OverScrollerImpl {


    public OverScrollerImplV14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
