/*
 * Keeps decoded bitmaps in a concurrent map of soft references keyed by image path, and shows them
 * in ImageViews. displayBmp picks the key (the primary path, or else the default path) and serves
 * a live cached bitmap at once. Otherwise it clears the view and starts an ImageLoadThread. That
 * thread decodes the image, stores it through put, and posts its callback through the Handler h,
 * so the callback runs on the looper of the thread that built this object.
 */
package com.dornemex.re.housekeeper.widget.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends Activity {
    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
    /**
     * A no-argument Handler binds to the looper of the constructing thread, and results posted by
     * load threads run there.
     */
    public Handler h = new Handler();
    /**
     * Written by the ImageLoadThreads and read on the main thread, so it is a concurrent map.
     */
    private Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    public final String TAG = getClass().getSimpleName();

    //如果缓存过就会直接使用，如果没有则另起线程加载
    public void displayBmp(ImageView imageView, String imgPath, String defImgPath,ImageCallback callback) {
        Bitmap bmp = null;
        String key = null;
        if (TextUtils.isEmpty(imgPath)&&TextUtils.isEmpty(defImgPath)) {
            return;
        }
        // main is false only when the default path alone is given; the load thread then decodes
        // just that path.
        boolean main = true;
        if (!TextUtils.isEmpty(imgPath)) {
            key = imgPath;
        }else if(!TextUtils.isEmpty(defImgPath)){
            key = defImgPath;
            main = false;
        } else {
            return;
        }

        // The soft reference may have been cleared by the garbage collector. In that case get
        // returns null and the code falls through to a reload.
        if (imageCache.containsKey(key)) {
            SoftReference<Bitmap> ref = imageCache.get(key);
            if (ref != null) {
                bmp = ref.get();
                if (bmp != null) {
                    if (callback != null) {
                        // On a hit the callback gets defImgPath as its extra argument, matching
                        // the secondaryUrl passed on the async path.
                        callback.imageLoad(imageView, bmp, defImgPath);
                    }
                    imageView.setImageBitmap(bmp);
                    return;
                }
            }
        }
        // 缓存中没有，则准备另起线程加载
        imageView.setImageBitmap(null);
        {
            // A new thread starts for every miss, even when the same key is already being loaded.
            ImageLoadThread mImageLoadThread = new ImageLoadThread(this, main, imgPath, defImgPath, key, callback, imageView);
            mImageLoadThread.start();
        }
    }

    /**
     * 缓存图片
     *
     * @param url   图片地址是key
     * @param bitmap 图片是value
     */
    public void put(String url, Bitmap bitmap) {
        // Empty keys and null bitmaps are skipped, so a failed decode is not cached and the next
        // call retries it.
        if (!TextUtils.isEmpty(url) && bitmap != null)
            imageCache.put(url, new SoftReference<Bitmap>(bitmap));
    }
}
