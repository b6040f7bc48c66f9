/*
 * Stand-in for NewbieGuide's GuidePage (com.github.huburt-Hu:NewbieGuide): one page of a guide, its
 * layout, the views that go on to the next page and the highlighted areas with their hint layouts.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    /**
     * A highlighted area and the hint placed next to it.
     */
    public static class Item {
        public final HighLight highLight;
        public final RelativeGuide relativeGuide;

        Item(HighLight highLight, RelativeGuide relativeGuide) {
            this.highLight = highLight;
            this.relativeGuide = relativeGuide;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private boolean everywhereCancelable = true;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        items.add(new Item(new HighlightView(view, shape), relativeGuide));
        return this;
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, RelativeGuide relativeGuide) {
        items.add(new Item(new HighlightRectF(rectF, shape), relativeGuide));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
