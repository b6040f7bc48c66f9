/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu map SDK).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /** An image from the app's assets; nothing is read until the map would draw it. */
    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(0, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }

    /**
     * The real factory draws the view into a bitmap, but here getBitmap gives null.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, null);
    }
}
