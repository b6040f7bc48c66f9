/*
 * Stand-in for com.baidu.mapapi.map.MyLocationConfiguration (Baidu map SDK).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final BitmapDescriptor customMarker;

    MyLocationConfiguration(Builder b) {
        locationMode = b.mode;
        customMarker = b.marker;
    }

    public static class Builder {
        private final LocationMode mode;
        private BitmapDescriptor marker;

        /**
         * enableDirection is ignored here, while the real configuration keeps it to show heading.
         */
        public Builder(LocationMode mode, boolean enableDirection) {
            this.mode = mode;
        }

        public Builder setCustomMarker(BitmapDescriptor marker) { this.marker = marker; return this; }
        public Builder setAccuracyCircleFillColor(int color) { return this; }
        public Builder setAccuracyCircleStrokeColor(int color) { return this; }
        public Builder setAnimation(boolean animation) { return this; }

        public MyLocationConfiguration build() {
            return new MyLocationConfiguration(this);
        }
    }
}
