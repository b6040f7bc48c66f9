/*
 * The public method rejects an empty path, then the private overload walks the tree depth first.
 * Children are deleted before their parent, because File.delete fails on a folder that still has
 * entries.
 */
package app.device;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it. An empty or missing path does nothing.
 */
public class FileUtils {

    public static boolean deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Returns only whether this top entry was deleted; a child that could not be deleted is
        // not reported on its own.
        return file.delete();
    }
}
