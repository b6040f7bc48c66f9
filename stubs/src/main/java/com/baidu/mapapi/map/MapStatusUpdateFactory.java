/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> status);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(current -> new MapStatus(latLng, current.zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(current.target, zoom));
    }

    public static MapStatusUpdate zoomBy(float amount) {
        // The sum is not clamped here, while the real map keeps zoom within its supported levels.
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom + amount));
    }
}
