/*
 * One static helper. It deletes only a regular file, so a folder path returns false and is left as
 * it is, and the result tells whether a file was removed.
 */
package app.file;

import java.io.File;

/**
 * File helpers used by the upload services.
 */
public class FileHelper {

    /** Deletes the file at path; a null, empty or missing path does nothing. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
