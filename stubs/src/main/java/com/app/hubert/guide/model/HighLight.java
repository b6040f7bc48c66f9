/*
 * Stand-in for NewbieGuide's HighLight (com.github.huburt-Hu:NewbieGuide): a highlighted area of a
 * guide page.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /**
     * The area in the coordinates of the guide layer target.
     */
    RectF getRectF(View target);
}
