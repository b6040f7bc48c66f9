/*
 * Supplies Glide with a disk LRU cache whose directory is chosen when the cache asks for it. It
 * uses the app's external cache directory when external storage is mounted, otherwise the internal
 * cache directory, and appends an optional subfolder name. The two shorter constructors fill in
 * Glide's default folder name and size and pass them to the three-argument one.
 */
package app.image;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class ExternalCacheDiskCacheFactory extends DiskLruCacheFactory {

    public ExternalCacheDiskCacheFactory(final Context context) {
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);

    }

    public ExternalCacheDiskCacheFactory(final Context context, int diskCacheSize) {
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
    }
    public ExternalCacheDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        // The getter runs later, when the cache is built, so the storage state is read at that
        // point rather than at construction.
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // prefer the external cache, fall back to the internal one
                File cacheDirectory;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cacheDirectory = context.getExternalCacheDir();
                }
                else
                    cacheDirectory=null;
                // getExternalCacheDir can return null even when storage is mounted, so this check
                // covers both that case and the unmounted one.
                if (cacheDirectory==null)
                    cacheDirectory=context.getCacheDir();

                // A null name returns the cache root itself instead of a subfolder.
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }

}
