/*
 * Stand-in for com.baidu.mapapi.map.MarkerOptions (Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    /**
     * Drag, flat and anchor settings are dropped here, while the real options keep them.
     */
    public MarkerOptions draggable(boolean draggable) { return this; }
    public MarkerOptions flat(boolean flat) { return this; }
    public MarkerOptions anchor(float x, float y) { return this; }
    public LatLng getPosition() { return position; }

    @Override
    Overlay newOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.zIndex = zIndex;
        return marker;
    }
}
