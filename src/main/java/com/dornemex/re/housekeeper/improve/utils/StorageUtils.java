/*
 * Resolves app directory paths through the application context. It prefers app-specific external
 * storage and falls back to an internal directory when that storage is unavailable. The
 * sub-directory variants append a name to those roots and create the directory if it is missing.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

import java.io.File;

public class StorageUtils {

    /**
     * 获取文件存储子目录
     *
     * @param subDir
     * @return
     */
    public static String getFilesSubDir(String subDir) {
        // subDir may contain separators, and mkdirs creates every missing level. The path is
        // returned whether or not creation succeeded.
        String dirPath = getFilesDirPath() + File.separatorChar + subDir;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }


    /**
     * 获取缓存目录
     *
     * @return
     */
    public static String getCacheDirPath() {
        Context context = KingdeeApp.getContext();
        // Null when external storage is not currently available.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            // 如果外部存储目录不可用，则使用内部存储目录作为备份
            return context.getCacheDir().getPath();
        } else {
            return cacheDir.getAbsolutePath();
        }
    }


    /**
     * 获取缓存子目录
     *
     * @return
     */
    public static String getCacheSubDir(String subDir) {
        // Works the same way as getFilesSubDir, but under the cache root.
        String dirPath = getCacheDirPath() + File.separatorChar + subDir;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取文件存储目录
     *
     * @return
     */
    public static String getFilesDirPath() {
        Context context = KingdeeApp.getContext();
        // 使用getExternalFilesDir()方法可以获取到 SDcard/Android/data/你的应用的包名/files/ 目录
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            // 如果外部存储目录不可用，则使用内部存储目录作为备份
            return context.getCacheDir().getPath();
        } else {
            return externalFilesDir.getAbsolutePath();
        }
    }

}
