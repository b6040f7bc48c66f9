/*
 * Stand-in for NewbieGuide's Controller (com.github.huburt-Hu:NewbieGuide): shows a guide once per
 * label (remembered in the "NewbieGuide" preferences) as a layer over the activity's window, one
 * page at a time; a tap on a page's click views (or anywhere, when the page allows it) goes on to
 * the next page, and after the last one the layer is removed. show() tells whether it was shown.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

public class Controller {
    private final Builder builder;
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public boolean show() {
        Activity activity = builder.activity;
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (sp.getBoolean(builder.label, false) || builder.pages.isEmpty()) {
            return false;
        }
        sp.edit().putBoolean(builder.label, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setClickable(true);
        // The library's translucent black backdrop (GuideLayout.DEFAULT_BACKGROUND_COLOR), over
        // which the pages' white words read.
        layer.setBackgroundColor(0xb2000000);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
        return true;
    }

    public void showPage(int position) {
        if (layer == null) {
            return;
        }
        if (position >= builder.pages.size()) {
            remove();
            return;
        }
        current = position;
        layer.removeAllViews();
        GuidePage page = builder.pages.get(position);
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        View.OnClickListener next = v -> showPage(position + 1);
        layer.setOnClickListener(page.isEverywhereCancelable() ? next : null);
        // Highlights are not cut out of the backdrop in this stub: each item's shape goes unused,
        // and only its hint layout is placed beside the area. NewbieGuide's own layer clears every
        // highlighted area out of the translucent background.
        for (GuidePage.Item item : page.getItems()) {
            RelativeGuide guide = item.relativeGuide;
            if (guide == null) {
                continue;
            }
            View guideView = inflater.inflate(guide.getLayout(), layer, false);
            RelativeGuide.MarginInfo info = new RelativeGuide.MarginInfo();
            guide.attach(item.highLight);
            RectF rect = item.highLight.getRectF(layer);
            info.gravity = guide.getGravity();
            switch (guide.getGravity()) {
                case Gravity.LEFT:
                    info.gravity = Gravity.RIGHT;
                    info.rightMargin = (int) (layer.getWidth() - rect.left);
                    info.topMargin = (int) rect.top;
                    break;
                case Gravity.TOP:
                    info.gravity = Gravity.BOTTOM;
                    info.bottomMargin = (int) (layer.getHeight() - rect.top);
                    info.leftMargin = (int) rect.left;
                    break;
                case Gravity.RIGHT:
                    info.leftMargin = (int) rect.right;
                    info.topMargin = (int) rect.top;
                    break;
                case Gravity.BOTTOM:
                default:
                    info.topMargin = (int) rect.bottom;
                    info.leftMargin = (int) rect.left;
                    break;
            }
            guide.offsetMargin(info, layer, guideView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = info.gravity;
            lp.leftMargin = info.leftMargin;
            lp.topMargin = info.topMargin;
            lp.rightMargin = info.rightMargin;
            lp.bottomMargin = info.bottomMargin;
            layer.addView(guideView, lp);
        }
        if (page.getLayoutRes() != 0) {
            View pageView = inflater.inflate(page.getLayoutRes(), layer, false);
            layer.addView(pageView);
            for (int id : page.getClickToDismissIds()) {
                View clickView = pageView.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(next);
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(pageView, this);
            }
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        current = -1;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
