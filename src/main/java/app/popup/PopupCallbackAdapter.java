/*
 * No-op base implementation of PopupCallback so subclasses override only the hooks they need: the
 * boolean hooks return false, computeOffset returns 0, and onShowAt does nothing.
 */
package app.popup;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public abstract class PopupCallbackAdapter<P extends BasePopupWindow> implements PopupCallback<P> {

    @Override
    public boolean onTouchIntercept(P popup, View v, int x, int y) {
        return false;
    }

    @Override
    public void onShowAt(P popup, View v, Point point, int x, int y) {

    }

    @Override
    public boolean interceptDismiss(P popup, PopupWindow popupWindow, View v, int finalX, int finalY, int finalGravity) {
        return false;
    }

    @Override
    public int computeOffset(int anchorValue, boolean negative, int popupSize) {
        return 0;
    }

    /**
     * Returns null rather than a point, so callers must handle a null anchor.
     */
    @Override
    public Point computeAnchorPoint(P popup, View v, int offsetX, int offsetY) {
        return null;
    }
}
