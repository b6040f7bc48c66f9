/*
 * Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK): something drawn on a BaiduMap.
 */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    boolean visible = true;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }
}
