/*
 * Null-checked helpers that show and hide Android views, either at once by visibility or with an
 * alpha animation through ViewPropertyAnimator. Every hiding path uses GONE, so the view also
 * gives up its layout space.
 */
package com.garravik.aiworkorder.utils;

import android.view.View;

/**
 * ViewUtils - 视图工具类
 */
public final class ViewUtils {

    private ViewUtils() {
        throw new AssertionError("No ViewUtils instances for you!");
    }

    /**
     * 设置视图可见性
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换视图可见性
     */
    public static void toggleVisibility(View view) {
        if (view != null) {
            int visibility = view.getVisibility();
            // INVISIBLE counts as not visible, so it switches to VISIBLE.
            view.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 平滑显示视图
     */
    public static void fadeIn(View view, long duration) {
        if (view != null) {
            // Alpha is set to 0 before the view becomes visible, so the view does not flash at
            // full opacity before the fade starts.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .start();
        }
    }

    /**
     * 平滑显示视图（默认 300ms）
     */
    public static void fadeIn(View view) {
        fadeIn(view, 300);
    }

    /**
     * 平滑隐藏视图
     */
    public static void fadeOut(View view, long duration, Runnable onEnd) {
        if (view != null) {
            view.animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Alpha stays 0 after this, so showing the view later with setVisible
                            // alone leaves it transparent; fadeIn sets alpha first.
                            view.setVisibility(View.GONE);
                            if (onEnd != null) {
                                onEnd.run();
                            }
                        }
                    })
                    .start();
        } else {
            // With no view, the callback still runs, at once and on the calling thread, so callers
            // can chain work without checking for null.
            if (onEnd != null) {
                onEnd.run();
            }
        }
    }

    /**
     * 平滑隐藏视图
     */
    public static void fadeOut(View view, long duration) {
        fadeOut(view, duration, null);
    }

    /**
     * 平滑隐藏视图（默认 300ms）
     */
    public static void fadeOut(View view) {
        fadeOut(view, 300, null);
    }
}
