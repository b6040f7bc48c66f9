/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK): a camera change.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
