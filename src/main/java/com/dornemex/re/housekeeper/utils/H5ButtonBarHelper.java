/*
 * Applies page requests to the native title area: showing or hiding the H5 button bar and the
 * title button bar, coloring the title bar, and laying out H5 buttons. Each method posts its work
 * with runOnUiThread, so it can be called from any thread. Each catches exceptions, so a missing
 * view or a bad color only prints a stack trace.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

/**
 * H5按钮栏工具类
 */
public class H5ButtonBarHelper {

    /**
     * 设置H5按钮栏可见
     *
     * @param visible true显示，false隐藏
     */
    public void setH5ButtonBarVisible(Activity activity, boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the layout has no such view, findViewById returns null and the exception
                    // that follows is caught.
                    View lytH5BtnBar = activity.findViewById(R.id.lyt_h5_btn_bar);
                    if (visible) {
                        lytH5BtnBar.setVisibility(View.VISIBLE);
                    } else {
                        lytH5BtnBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 渲染H5按钮
     * 规则：
     * - 1个按钮：text 显示在第一个按钮位置，icon 显示在图标位置
     * - 2个按钮：如果都是 text，按 btn 样式从左往右显示；若是 text + icon，则 text 按钮放左、icon 放右
     * - ≥3个：全部放入「更多」弹层展示
     */
    public void renderH5Buttons(Activity activity, WebView webView, JSONArray arrBtn) {
        // Each call gets its own task holding this array, so a later call renders over the views
        // set by an earlier one.
        H5ButtonRenderTask task = new H5ButtonRenderTask(this, arrBtn, activity, webView);
        activity.runOnUiThread(task);
    }

    /**
     * 设置标题栏颜色
     * @param textColor 文字颜色
     * @param bgColor 背景颜色
     */
    public void setTitleBarColors(Activity activity, String textColor,String bgColor) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View lytTitleBarBg = activity.findViewById(R.id.lyt_title_bar_bg);
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. An invalid
                    // bgColor throws before the text color is set, so neither color changes.
                    lytTitleBarBg.setBackgroundColor(Color.parseColor(bgColor));
                    TextView tvTitle = activity.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置标题按钮显示/隐藏
     *
     * @param visible true显示，false隐藏
     */
    public void setTitleButtonBarVisible(Activity activity, boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // GONE takes the bar out of the layout, unlike INVISIBLE, which would keep its
                    // space.
                    View lytTitleButtonBar = activity.findViewById(R.id.lyt_title_button_bar);
                    if (visible) {
                        lytTitleButtonBar.setVisibility(View.VISIBLE);
                    } else {
                        lytTitleButtonBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
