/*
 * Stand-in for com.baidu.mapapi.map.CircleOptions (Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(int radius) { this.radius = radius; return this; }
    /**
     * The colour and stroke are dropped here, while the real options keep them.
     */
    public CircleOptions fillColor(int color) { return this; }
    public CircleOptions stroke(Stroke stroke) { return this; }

    @Override
    Overlay newOverlay() {
        Circle circle = new Circle();
        circle.center = center;
        circle.radius = radius;
        return circle;
    }
}
