/*
 * Stand-in for NewbieGuide's HighlightView (com.github.huburt-Hu:NewbieGuide): highlights a view.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {
    private final View view;
    private final Shape shape;

    public HighlightView(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
