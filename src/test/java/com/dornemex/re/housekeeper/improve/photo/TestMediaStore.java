/*
 * Stands in for the phone's media store under Robolectric. Image queries are answered from a
 * static list of rows that install fills, and any thumbnail query gets an empty cursor. install
 * must run before the screen under test queries, because it clears the list and then registers the
 * provider.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The phone's media store as the pickers query it: images with their folder and size, no thumbnails. */
public class TestMediaStore extends ContentProvider {
    /**
     * Each row holds id, path, folder and size, in the same order as the all columns in query. The
     * list is static, so it outlives a test until the next install clears it.
     */
    static final List<Object[]> IMAGES = new ArrayList<>();

    /** Registers the store under the media authority with these images (path, folder). */
    public static void install(String[]... images) {
        IMAGES.clear();
        long id = 1;
        for (String[] image : images) {
            // Ids count up from 1 and every image is 20480 bytes, so install({"/p/a.jpg",
            // "Camera"}) stores {1, "/p/a.jpg", "Camera", 20480}.
            IMAGES.add(new Object[]{id++, image[0], image[1], 20 * 1024});
        }
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        // Any URI whose text contains "thumbnails" gets a cursor with the thumbnail columns and no
        // rows.
        if (uri.toString().contains("thumbnails")) {
            return new MatrixCursor(new String[]{MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
        }
        // A null projection returns all four columns in stored order.
        String[] columns = projection == null ? all : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] image : IMAGES) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Each requested column is matched by name against all. A projection of {SIZE,
                // _ID} gives {20480, 1}, and an unknown column stays null.
                for (int j = 0; j < all.length; j++) {
                    if (all[j].equals(columns[i])) {
                        row[i] = image[j];
                    }
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
