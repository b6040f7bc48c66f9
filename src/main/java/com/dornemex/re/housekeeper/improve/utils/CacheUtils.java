/*
 * Clears and measures the app's local storage: it resets the database, deletes the cache, files,
 * databases and shared_prefs folders, reports cache size as readable text, and checks whether any
 * submit table still holds rows. Every deletion goes through deleteRecursively, and every size
 * goes through getFolderSize and then formatSize. clearAllData is the combined entry point: it
 * resets the database, empties the caches and then posts CacheClearedEvent, in that order.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.os.Environment;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

import bus.EventBusHelper;
import app.dao.DealPatrolSubmitDao;
import app.dao.DealRoomSubmitDao;
import app.dao.DealRoomSubmitHistoryDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.InspectProjectSubmitDao;
import app.dao.MaintenanceProjectSubmitDao;
import app.dao.RoomSubmitDao;
import app.db.HousekeeperDbHelper;
import events.CacheClearedEvent;

import java.io.File;
import java.math.BigDecimal;

/**
 * @description 清除缓存
 */
public class CacheUtils {

    /**
     * 获取文件
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/目录，一般放一些长时间保存的数据
     * Context.getExternalCacheDir() -->SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */

    /**
     *  * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     *  * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
     *  *
     */

    /**
     * 重置本地数据库
     */
    public static void clearAllCaches( ) {
        // 清空DB
        try {
            // The Context comes from KingdeeApp, so callers need none. Any exception thrown during
            // the reset is printed and swallowed, so the caller cannot tell whether the database
            // was actually reset.
            Context context = KingdeeApp.getContext();
            HousekeeperDbHelper dbHelper = HousekeeperDbHelper.getInstance();
            dbHelper.resetDatabase(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/files)
     */
    public static void clearFilesDir(Context context) {
        // deleteRecursively removes the files directory itself as well as its contents.
        File filesDir = context.getFilesDir();
        deleteRecursively(filesDir);
    }



    /**
     * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
     */
    public static void clearDatabases(Context context) {
        // The path is built by hand from the package name instead of being asked from the Context.
        File dbDir = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteRecursively(dbDir);
    }

    /**
     * 删除指定名称的数据库
     */
    public static void deleteDatabase(Context context, String dbName) {
        // The boolean returned by Context.deleteDatabase is dropped, so a missing or undeletable
        // database goes unreported.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data/com.xxx.xxx/shared_prefs下的所有文件
     */

    public static void clearSharedPrefs(Context context) {
        File sharedPrefsDir = new File("/data/data/" + context.getPackageName() +
                "/shared_prefs");
        deleteRecursively(sharedPrefsDir);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. The first child that fails stops the walk and returns false, and any
        // remaining entries are left in place.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                boolean success = deleteRecursively(new File(fileOrDirectory, child));
                if (!success) {
                    return false;
                }
            }
        }
        // A null argument returns false. A plain file skips the loop and is simply deleted.
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     *
     * 获取该应用缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache is always counted, but the external cache only when external storage
        // reports MEDIA_MOUNTED.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 获取整个应用的大小
     */
    public static String getTotalSizeWithDb(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        try {
            // Only the main database file's length is added. If looking it up throws, the error is
            // ignored and the result covers the caches alone.
            File databasePath = context.getDatabasePath(HousekeeperDbHelper.getInstance().getDatabaseName());
            cacheSize += databasePath.length();
        } catch (Exception e) {
        }

        return formatSize(cacheSize);
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a path that is not a directory. A null file throws
            // NullPointerException here, which the catch below turns into a size of 0.
            if (fileList == null || file.length() == 0) {
                return size;
            }
            // Subdirectories are summed recursively, and regular files add their length in bytes.
            for (File subFile : fileList) {
                if (subFile.isDirectory()) {
                    size = size + getFolderSize(subFile);
                } else {
                    size = size + subFile.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * The value is divided by 1024 until it falls below 1024 in some unit. For example, 500 bytes
     * gives "0K", 1536 bytes gives k = 1.5 and so "1.50K", and 3 × 1024 × 1024 bytes gives
     * "3.00M". Results are rounded half-up to two decimals.
     */
    public static String formatSize(double dValue) {
        double k = dValue / 1024;
        if (k < 1) {
            return "0K";
        }
        double m = k / 1024;
        if (m < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(k));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        } else {
            double g = m / 1024;
            if (g < 1) {
                BigDecimal bg = new BigDecimal(Double.toString(m));
                return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
            } else {
                double t = g / 1024;
                if (t < 1) {
                    BigDecimal bg = new BigDecimal(Double.toString(g));
                    return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                } else {
                    // This last branch builds the BigDecimal straight from the double instead of
                    // from its string form. Above 1024 TB the number simply keeps growing under
                    // the TB suffix.
                    BigDecimal bg = new BigDecimal(t);
                    return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }
            }
        }
    }

    /**
     * 清除缓存
     * @param context
     */
    public static void clearAppCache(Context context) {
        // The results of the deletions are ignored. The external cache is deleted only while
        // storage is mounted.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 是否存在本地数据
     * @return
     */
    public static boolean hasData() {
        // The seven submit tables are checked in a fixed order, and the method returns true at the
        // first one whose listAll is non-empty. So it returns false only after all seven are
        // queried and found empty.
        InspectionProjectSubmitDao inspectionProjectSubmitDao = new InspectionProjectSubmitDao();
        if(!ListUtils.isEmpty(inspectionProjectSubmitDao.listAll()))return true;;
        InspectProjectSubmitDao inspectProjectSubmitDao = new InspectProjectSubmitDao();
        if(!ListUtils.isEmpty(inspectProjectSubmitDao.listAll()))return true;

        DealPatrolSubmitDao dealPatrolSubmitDao = new DealPatrolSubmitDao();
        if(!ListUtils.isEmpty(dealPatrolSubmitDao.listAll()))return true;

        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
        if(!ListUtils.isEmpty(dealRoomSubmitDao.listAll()))return true;

        DealRoomSubmitHistoryDao dealRoomSubmitHistoryDao = new DealRoomSubmitHistoryDao();
        if(!ListUtils.isEmpty(dealRoomSubmitHistoryDao.listAll()))return true;

        MaintenanceProjectSubmitDao maintenanceProjectSubmitDao = new MaintenanceProjectSubmitDao();
        if(!ListUtils.isEmpty(maintenanceProjectSubmitDao.listAll()))return true;

        RoomSubmitDao roomSubmitDao = new RoomSubmitDao();
        if(!ListUtils.isEmpty(roomSubmitDao.listAll()))return true;

        return  false;
    }

    /**
     * 清理内部SD卡文件
     */
    public static void clearExternalCache(Context context) {
        // Same mount check as clearAppCache, but leaves the internal cache untouched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 清除所有数据
     * @param context
     */
    public static void clearAllData(Context context) {
        // The event is posted last, so subscribers run after both the database reset and the cache
        // deletion have been attempted.
        clearAllCaches();
        clearAppCache(context);
        EventBusHelper.getDefault().post(new CacheClearedEvent());
    }
}
