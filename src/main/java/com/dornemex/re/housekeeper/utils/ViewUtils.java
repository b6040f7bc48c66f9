/*
 * Applies one click listener, visibility or enabled state to many views at once. It also widens or
 * resets a view's touch area by installing a TouchDelegate on the view's parent 300 ms after the
 * call.
 */
package com.dornemex.re.housekeeper.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewUtils {

    /**
     * 设置统一的点击响应
     * @param listener
     * @param views
     */
    public static void setClickListenerAll(@NonNull View.OnClickListener listener, View... views){
        for (View view:views) {
            // Null entries are skipped here, but the setters below dereference every entry, so a
            // null passed to them throws NullPointerException.
            if (view!=null) view.setOnClickListener(listener);
        }
    }

    public static void setVisibilityAll(int visibility,View... views){
        for (View view:views) {
            if (view.getVisibility()!=visibility)
            view.setVisibility(visibility);
        }
    }

    public static void setEnabledAll(boolean isEnabled,View... views){
        for (View view:views) {
            view.setEnabled(isEnabled);
        }
    }

    public static void setEnabledAndClickable(boolean isEnabled, boolean clickable, View... views) {
        for (View view : views) {
            view.setEnabled(isEnabled);
            view.setClickable(clickable);
        }
    }

    /**
     * 扩張按鈕點擊區域
     * @param view 要仍大區域的view
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public static void expandTouchArea(final View view, final int top,final int bottom,final int left,final int right){
        if (view!=null){
            // The delegate is built in a 300 ms post on the parent, so getHitRect reads bounds
            // after layout has run; a view without a parent gets no delegate.
            if (view.getParent()!=null)
            ((View)(view.getParent())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect touchRect=new Rect();
                    view.setEnabled(true);//擴大按鈕的點擊區域,必須之前這個按鈕是可點擊的
                    view.getHitRect(touchRect);//獲取按鈕的點擊區域
                    // Each margin pushes its side outward: hit rect (100, 200, 180, 260) with top
                    // 20, bottom 20, left 10 and right 10 becomes (90, 180, 190, 280).
                    touchRect.top-=top;
                    touchRect.bottom+=bottom;
                    touchRect.left-=left;
                    touchRect.right+=right;
                    //這裡我們對4個邊進行寬度的設置
                    TouchDelegate touchDelegate=new TouchDelegate(touchRect,view);
                    //最後我們設置視圖父類的touch代理
                    if (View.class.isInstance(view.getParent())){
                        ((View)(view.getParent())).setTouchDelegate(touchDelegate);
                    }
                }
            }, 300L);
        }
    }
    /**
     * 清空按鈕點擊區域,用於調整頁面別的View恢復點擊
     * @param view 要仍大區域的view
     */
    public static void clearTouchArea(final View view){
        if (view!=null){
            if (view.getParent()!=null)
                ((View)(view.getParent())).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect touchRect=new Rect();
                        touchRect.setEmpty();//清空空事件
                        //最後我們設置視圖父類的touch代理
                        TouchDelegate touchDelegate=new TouchDelegate(touchRect,view);
                        // A parent holds only one TouchDelegate, so this empty-rect delegate
                        // replaces any earlier expansion; because it contains no point, it
                        // forwards no touches to the view.
                        if (View.class.isInstance(view.getParent())){
                            ((View)(view.getParent())).setTouchDelegate(touchDelegate);
                        }
                    }
                }, 300L);
        }
    }

}
