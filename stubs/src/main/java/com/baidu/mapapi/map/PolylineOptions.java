/*
 * Stand-in for com.baidu.mapapi.map.PolylineOptions (Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color;

    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions points(List<LatLng> points) { this.points.clear(); this.points.addAll(points); return this; }
    /**
     * Textures are ignored here, as are dottedLine and zIndex, while the real options keep them.
     */
    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) { return this; }
    public PolylineOptions textureIndex(List<Integer> indexes) { return this; }
    public PolylineOptions dottedLine(boolean dotted) { return this; }
    public PolylineOptions zIndex(int zIndex) { return this; }

    @Override
    Overlay newOverlay() {
        Polyline line = new Polyline();
        line.points = new ArrayList<>(points);
        return line;
    }
}
