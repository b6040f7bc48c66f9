/*
 * Lazily created singleton that reads image paths from the external media store. It keeps them
 * both as one flat list and grouped by folder name. init must be called with a context before the
 * getters return anything. Each getter reruns the full query, replacing both cached collections,
 * and returns a new list, though the ImageItems inside are shared between the flat list and the
 * buckets.
 */
package com.dornemex.re.housekeeper.widget.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dornemex.re.housekeeper.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the phone's images from the media store, newest first, and groups them by folder.
 */
public class AlbumHelper {
    private static AlbumHelper instance;

    /**
     * Null until init; load then finds nothing and both getters return empty lists.
     */
    private ContentResolver resolver;
    private final ArrayList<ImageItem> imagesList = new ArrayList<>();
    private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /** Every image of the album, newest first. */
    public ArrayList<ImageItem> getImagesList() {
        load();
        return new ArrayList<>(imagesList);
    }

    /** The album's folders, each with its images. */
    public ArrayList<ImageBucket> getBucketList() {
        load();
        return new ArrayList<>(buckets.values());
    }

    /**
     * Clears first, so a missing resolver, a null cursor or an empty query leaves both collections
     * empty rather than stale.
     */
    private void load() {
        imagesList.clear();
        buckets.clear();
        if (resolver == null) {
            return;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor on every path, including the early return below.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column indexes follow the order in columns, with 0 the file path and 1 the
                // folder name.
                String path = cursor.getString(0);
                String bucketName = cursor.getString(1);
                // Rows without a path are skipped entirely, from both the flat list and the
                // folders.
                if (path == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.imagePath = path;
                imagesList.add(item);
                // The LinkedHashMap keeps folders in the order their newest image appears. A null
                // folder name is a valid key, so all such images share one bucket.
                ImageBucket bucket = buckets.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(bucketName, bucket);
                }
                bucket.imageList.add(item);
                // count is kept equal to the list size after every add.
                bucket.count = bucket.imageList.size();
            }
        }
    }
}
