/*
 * Stand-in for com.baidu.mapapi.map.Circle (Baidu map SDK): a circle overlay.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
    LatLng center;
    int radius;

    public LatLng getCenter() { return center; }
    public int getRadius() { return radius; }
}
