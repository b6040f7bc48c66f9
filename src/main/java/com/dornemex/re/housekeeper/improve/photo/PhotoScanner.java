/*
 * Gathers the device's external-storage images from the media store into PicItem records,
 * attaching a thumbnail path where one exists. A single shared instance comes from getInstance and
 * needs attachContext before any load, because both queries use the ContentResolver taken from
 * that context. loadPhotos clears the shared collections, refills thumbnailPaths through
 * loadThumbnails, then walks the image table and looks each image ID up in that map.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.dornemex.re.housekeeper.improve.photo.bean.PicItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoScanner {

    /**
     * Both fields stay null until attachContext runs; a load before that throws inside its try
     * block, is caught, and loads nothing.
     */
    public Context        context;
    public ContentResolver contentResolver;

    public static PhotoScanner instance;

    public static PhotoScanner getInstance() {
        if (instance == null) {
            instance = new PhotoScanner();
        }
        return instance;
    }


    /**
     * Only the first context is kept; later calls are ignored.
     */
    public void attachContext(Context context) {
        if (this.context == null) {
            this.context = context;
            contentResolver = context.getContentResolver();
        }
    }

    public PhotoScanner() {
    }

    /**
     * Maps image ID to thumbnail path; each loadPhotos rebuilds it before the image query reads
     * it.
     */
    public SparseArray<String> thumbnailPaths = new SparseArray<>();
    public List<PicItem> picItems = new ArrayList<>();
    public boolean isEmpty = false;

    /**
     * Records each thumbnail path under the ID of its image; when two rows share an image ID, the
     * later row wins.
     */
    public final void loadThumbnails() {
        String[] columns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
            if (cursor.moveToFirst()) {
                int thumbIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
                int thumbImageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int thumbImagePathColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                do {
                    int thumbId = cursor.getInt(thumbIdColumn);
                    int thumbImageID = cursor.getInt(thumbImageIdColumn);
                    String thumbImagePath = cursor.getString(thumbImagePathColumn);
                    thumbnailPaths.put(thumbImageID, thumbImagePath);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void loadPhotos() {
        long start;
        // Clearing first makes each call rebuild both collections instead of appending duplicates.
        picItems.clear();
        thumbnailPaths.clear();
        start = System.currentTimeMillis();
        // load thumbnails
        loadThumbnails();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        Cursor cursor = null;
        try {
            // Descending DATE_ADDED order puts the newest images first in picItems.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor.moveToFirst()) {
                // 文件ID
                int photoIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                // 文件绝对路径
                int photoPathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 文件大小
                int photoSizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                do {
                    int photoId = cursor.getInt(photoIdColumn);
                    String photoPath = cursor.getString(photoPathColumn);
                    int photoSize = cursor.getInt(photoSizeColumn);
                    // ignore pic size lower than 10k
                    if (photoSize > 10 * 1024) {
                        // Reached only above 10240 bytes: the strict test skips a 10240-byte image
                        // and keeps a 10241-byte one.
                        PicItem item = new PicItem();
                        item.imageId = photoId;
                        item.imagePath = photoPath;
                        // SparseArray.get gives null for an image without a thumbnail row, so
                        // thumbnailPath may be null.
                        item.thumbnailPath = thumbnailPaths.get(photoId);
                        picItems.add(item);
                    }

                } while (cursor.moveToNext());
            }
            isEmpty = true;
            long end = System.currentTimeMillis();
            int count = cursor.getCount();
            int itemCount = picItems.size();
        } catch (Exception ex) {
            ex.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reloads on every call and returns the shared list itself, which the next load clears and
     * refills under any caller still holding it.
     */
    public List<PicItem> getPicItems(boolean isLoadPhotos) {
        loadPhotos();
        return picItems;
    }
}
