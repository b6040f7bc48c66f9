/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK): a marker icon.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * This does nothing here, while the real descriptor frees its bitmap.
     */
    public void recycle() {
    }
}
