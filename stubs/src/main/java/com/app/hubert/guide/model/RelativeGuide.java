/*
 * Stand-in for NewbieGuide's RelativeGuide (com.github.huburt-Hu:NewbieGuide): a hint layout placed
 * on one side (gravity) of a highlight; subclasses move it through offsetMargin.
 */
package com.app.hubert.guide.model;

import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    /**
     * The highlight this hint belongs to, set before offsetMargin is called.
     */
    public HighLight highLight;
    private final int layout;
    private final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    public void attach(HighLight highLight) {
        this.highLight = highLight;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }
}
