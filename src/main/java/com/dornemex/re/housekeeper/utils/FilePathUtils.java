/*
 * One static lookup that keeps no state: it branches on the Uri scheme, answers file Uris directly
 * and queries the content provider for a single column otherwise, so any other scheme yields null.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a photo Uri (a camera shot or a gallery pick) into a file path: file:// Uris give their
 * path, content:// Uris the MediaStore DATA column. Null when neither gives one.
 */
public class FilePathUtils {

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as a bare path parsed into a Uri, is treated like a file Uri
        // and returns its path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Try-with-resources closes the cursor on every return path; a null cursor is accepted
            // there and skipped by the check below.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider does not expose the DATA column,
                    // so that case falls through to null instead of throwing.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return null;
    }
}
