/*
 * Collects recent log files and the app database, zips them on an IO thread, uploads the zip, and
 * reports the result. collectAndUpload gathers the files, zipAndUpload runs the zip-and-upload
 * stream, and zipFiles with the recursive addToZip writes the archive. The caller learns the
 * outcome through UploadCallback: a download URL on success or an error message otherwise. In both
 * cases the temporary zip is deleted.
 */
package com.dornemex.re.housekeeper.improve.utils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.exception.LogException;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;

/**
 * 用来上传log的工具类，主要工作如下：
 * 1，收集本地需要上传的log
 * 2，压缩log
 * 3，上传log
 * 4，收到上传结果
 * 5，若上传结果成功，记录上传成功的日志，且删除zip压缩文件；若不成功，也要删除zip压缩文件。
 */

public class LogUploader {
    /**
     * When false, upload errors are not passed to the callback.
     */
    public static final boolean LOG_ENABLED = true;
    /**
     * 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which still fits in an int.
     */
    public static final int TEN_DAYS_MS = 10 * 24 * 60 * 60 * 1000;

    /**
     * 上传log日志
     */
    public static void uploadLogs() {
        // Runs the whole flow with no callbacks, so the result is only logged.
        collectAndUpload(null, null);
    }

    /**
     * 收集日志，然后开始压缩并上传
     *
     * @param prepareCallback 开始收集日志前调用
     * @param uploadCallback 上传结果处理器
     */
    public static void collectAndUpload(PrepareCallback prepareCallback, UploadCallback uploadCallback) {
        // The prepare hook runs before any file access.
        if (prepareCallback != null) {
            prepareCallback.onPrepare();
        }

        ArrayList<File> logs = new ArrayList<>();

        Date now = new Date();
        String logDirPath = StorageUtils.getFilesSubDir("app_log");
        try {
            File logDir = new File(logDirPath);
            // If the log directory is missing, nothing is zipped and the upload callback receives
            // an error message.
            if (logDir.exists()) {
                File[] files = logDir.listFiles();
                for (File file : files) {
                    // 只保留10天内，用来调试的日志
                    Date date = DateUtils.parseDate(file.getName());
                    if (date != null && now.getTime() - date.getTime() < TEN_DAYS_MS) {
                        logs.add(file);
                    }
                }

                // The database file is added even when no log file qualifies, so the upload can
                // contain the database alone.
                File dbFile = KingdeeApp.getContext().getDatabasePath(HousekeeperDbHelper.getInstance().getDatabaseName());
                if (dbFile != null && dbFile.exists()) {
                    logs.add(dbFile);
                }

                if (logs.size() > 0) {
                    zipAndUpload(logs, uploadCallback);
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onResult(null, "日志文件不存在");
                    }
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onResult(null, "日志文件不存在");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("获取上传log文件失败");
            if (uploadCallback != null) {
                uploadCallback.onResult(null, "获取上传log文件失败");
            }
        }
    }

    /**
     * The zip goes in the cache temp_log directory under a timestamped name, so repeated uploads
     * do not overwrite each other.
     */
    public static void zipAndUpload(ArrayList<File> logs, final UploadCallback uploadCallback) {
        final File zipFile = new File(StorageUtils.getCacheSubDir("temp_log") ,
                "log_" + DateUtils.formatTimestamp(System.currentTimeMillis()) + ".zip");
        // Zipping runs on the IO scheduler. takeWhile lets the upload proceed only for a zip that
        // exists and is not empty, and results are handled on the main thread.
        Observable.just(logs)
                .map(files -> zipFiles(files, zipFile.getAbsolutePath()))
                .subscribeOn(Schedulers.io())
                .takeWhile(f -> f != null && f.exists() && f.length() > 0)
                .flatMap(file -> ImageUploader.uploadFilesRequest(file))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(
                        response -> {
                            final Context context = KingdeeApp.getContext();
                            String projectName = DeviceInfoUtils.getProjectName(context);
                            String empName = DeviceInfoUtils.getEmpName(context);
                            // Only the first returned file entry supplies the download URL.
                            SaveFileBean saveFileBean = response.getResult().get(0);
                            String downloadUrl = saveFileBean.url;

                            LogUtils.logUploaded(saveFileBean);
                            String logContent = "project:" + projectName + "，EmpName:" + empName + "，phone:"
                                    + DeviceInfoUtils.getPhone(context) + "，downloadUrl:" + downloadUrl;
                            // Reports project, employee, phone and URL to the crash-report service
                            // as a caught exception so that the upload can be found there.
                            CrashReport.postCatchedException(new LogException(logContent));

                            zipFile.delete();

                            if (uploadCallback != null) {
                                uploadCallback.onResult(downloadUrl, null);
                            }
                        },
                        throwable -> {
                            // The zip is also deleted on failure, and the error's message becomes
                            // the callback's error text.
                            zipFile.delete();

                            LogUtils.logError("日志上传失败", throwable);
                            if (LOG_ENABLED && uploadCallback != null) {
                                uploadCallback.onResult(null, throwable.getMessage());
                            }
                        }
                );
    }

    public interface PrepareCallback {
        void onPrepare();
    }

    public interface UploadCallback {
        void onResult(String url, String errorMessage);
    }

    /**
     * Returns the finished zip, or null if the list is empty or writing fails. The file is created
     * before that check, so an empty list still leaves an empty zip on disk.
     */
    public static File zipFiles(List<File> fileList, String zipFilePath) {
        File zipFile;
        ZipOutputStream zipOut = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            zipFile = new File(zipFilePath);
            zipFile.createNewFile();
            zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
            bufferedOutputStream = new BufferedOutputStream(zipOut);
            if (ListUtils.isEmpty(fileList)) {
                return null;
            }
            for (File file : fileList) {
                addToZip(zipOut, bufferedOutputStream, file, file.getName());
            }
            return zipFile;
        } catch (Exception e) {
            LogUtils.log("压缩失败");
            return null;
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (zipOut != null) {
                    zipOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recurses into directories, building entry paths such as dir/sub/file. An empty directory
     * becomes an entry ending in "/" so it still appears in the archive.
     */
    public static void addToZip(ZipOutputStream zipOutputStream, BufferedOutputStream bufferedOutputStream,
                                File file, String entryName) throws Exception {
        if (file.isDirectory() == true) {
            File[] files = file.listFiles();
            if (files.length == 0) {
                entryName = entryName + "/";
                zipOutputStream.putNextEntry(new ZipEntry(entryName));
                zipOutputStream.closeEntry();
            } else {
                for (int i = 0; i < files.length; i++) {
                    addToZip(zipOutputStream, bufferedOutputStream, files[i],
                            entryName + "/" + files[i].getName());
                }
            }
        } else {
            // Entries whose name contains the database name get ".db" appended; all other files
            // get ".txt".
            String innerEntryName = entryName.contains(HousekeeperDbHelper.getInstance().getDatabaseName())
                    ? entryName + ".db" : entryName + ".txt";
            zipOutputStream.putNextEntry(new ZipEntry(innerEntryName));
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            int b;
            // Bytes go through the buffered wrapper around zipOutputStream, not directly to the
            // zip stream.
            while ((b = bufferedInputStream.read()) != -1) {
                bufferedOutputStream.write(b);
            }
            // Flushing before closeEntry makes sure the buffered bytes land in this entry; without
            // it they would spill into the next entry.
            bufferedOutputStream.flush();
            zipOutputStream.closeEntry();
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }
}
