/*
 * Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK): gesture switches.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    /**
     * This is ignored here, while the real map turns gestures on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
