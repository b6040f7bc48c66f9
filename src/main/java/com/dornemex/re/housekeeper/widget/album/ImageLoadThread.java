/*
 * Decodes one bitmap off the main thread for BitmapCache: the primary path first and then the
 * secondary path, or the secondary path alone. It caches the result under cacheKey and, if a
 * callback exists, posts a PostImageCallback through the cache's handler. That callback reads this
 * thread's public fields after run has set them.
 */
package com.dornemex.re.housekeeper.widget.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornemex.re.housekeeper.utils.BitmapLoader;

import java.util.Objects;

public class ImageLoadThread extends Thread {
    public final BitmapCache bitmapCache;
    public final boolean usePrimary;
    /**
     * Set in run and read by PostImageCallback on the handler's thread; it stays null when no
     * decode succeeds.
     */
    public Bitmap loadedBitmap;
    public final String primaryUrl;
    public final String secondaryUrl;
    public final String cacheKey;
    public final BitmapCache.ImageCallback callback;
    public final ImageView imageView;

    public ImageLoadThread(final BitmapCache bitmapCache, final boolean usePrimary, final String primaryUrl, final String secondaryUrl, final String cacheKey, final BitmapCache.ImageCallback callback, final ImageView imageView) {
        this.bitmapCache = bitmapCache;
        this.usePrimary = usePrimary;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        BitmapLoader loader = new BitmapLoader();
        try {
            if (usePrimary) {
                loadedBitmap = loader.decodeSampledBitmap(primaryUrl, 64 * 1024);
                // The secondary path is tried only when the primary decode returns null. If the
                // primary decode throws, the catch skips the fallback.
                if (loadedBitmap == null) {
                    loadedBitmap = loader.decodeSampledBitmap(secondaryUrl, 64 * 1024);
                }
            } else {
                loadedBitmap = loader.decodeSampledBitmap(secondaryUrl, 64 * 1024);
            }
        } catch (Exception e) {
        }
        String tag = bitmapCache.TAG;
        Objects.toString(loadedBitmap);
        // put ignores a null bitmap, so a failed load leaves nothing in the cache.
        bitmapCache.put(cacheKey, loadedBitmap);
        if (callback != null) {
            // The callback is posted even when loadedBitmap is null, so callers must handle a null
            // image.
            bitmapCache.h.post(new PostImageCallback(this));
        }
    }
}
