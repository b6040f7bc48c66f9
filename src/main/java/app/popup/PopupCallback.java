/*
 * Hook interface for a BasePopupWindow subclass P: touch interception, a show notification, a
 * dismissal veto, and custom offset or anchor-point computation, most of them receiving the popup
 * instance itself.
 */
package app.popup;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义拓展的popup回调
 */
public interface PopupCallback<P extends BasePopupWindow> {

    boolean onTouchIntercept(P popup, View v, int x, int y);

    void onShowAt(P popup, View v, Point point, int x, int y);

    boolean interceptDismiss(P popup, PopupWindow popupWindow, View v, int finalX, int finalY, int finalGravity);

    int computeOffset(int anchorValue, boolean negative, int popupSize);

    Point computeAnchorPoint(P popup, View v, int offsetX, int offsetY);

}
