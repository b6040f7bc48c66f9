/*
 * Stand-in for NewbieGuide's HighlightRectF (com.github.huburt-Hu:NewbieGuide): highlights a fixed
 * rectangle.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightRectF implements HighLight {
    private final RectF rectF;
    private final Shape shape;

    public HighlightRectF(RectF rectF, Shape shape) {
        this.rectF = rectF;
        this.shape = shape;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        return rectF;
    }
}
