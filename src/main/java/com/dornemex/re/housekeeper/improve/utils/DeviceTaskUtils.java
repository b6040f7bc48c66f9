/*
 * Helpers used around device task uploads to manage scan screenshots and log their state.
 * cleanupScreenshot deletes one screenshot only when no maintenance or inspection submit record
 * still refers to its path. deleteScreenshots removes every path in a joined string, plus the
 * extra images WatermarkUtils finds for them, without checking references. logPendingUploadState
 * only reads the file and writes logs.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import com.dornemex.re.housekeeper.utils.WatermarkUtils;

import app.dao.InspectionProjectSubmitDao;
import app.dao.MaintenanceProjectSubmitDao;
import log.LogUtils;
import app.device.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 设备任务上传相关辅助方法
 */
public class DeviceTaskUtils {

    /**
     * Prefix put on every log line from this class, so upload logs can be found together.
     */
    public static final String LOG_TAG = "[设备任务上传]";

    public static void cleanupScreenshot(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        // Both tables are counted before deciding. A path counted in either one, e.g. maintenance
        // 0 and inspection 1, keeps the file.
        int maintenanceRefCount = new MaintenanceProjectSubmitDao().countByScanImgPath(imgPath);
        int inspectionRefCount = new InspectionProjectSubmitDao().countByScanImgPath(imgPath);

        if (maintenanceRefCount <= 0 && inspectionRefCount <= 0) {
            LogUtils.info(LOG_TAG + "扫码截图无引用,删除,path:" + imgPath);
            FileUtils.deleteRecursively(imgPath);
        } else {
            LogUtils.info(LOG_TAG + "扫码截图仍被引用,保留,维保引用:" + maintenanceRefCount
                    + ",巡检引用:" + inspectionRefCount + ",path:" + imgPath);
        }
    }

    public static void deleteScreenshots(String imgs) {
        List<String> imgPathList = com.dornemex.re.housekeeper.utils.ImageUtils.splitToStrings(imgs);
        // Collected from the full list before the loop below deletes the original files.
        List<String> tempImgList = WatermarkUtils.findTempImages(imgPathList);
        for (String imgPath : imgPathList) {
            FileUtils.deleteRecursively(imgPath);
        }
        if (!ListUtils.isEmpty(tempImgList)) {
            for (String imgPath : tempImgList) {
                FileUtils.deleteRecursively(imgPath);
            }
        }
    }

    public static void logPendingUploadState(String taskType, int pendingCount, String scanImgPath) {
        boolean exists = false;
        long length = 0;
        if (!TextUtils.isEmpty(scanImgPath)) {
            File imgFile = new File(scanImgPath);
            exists = imgFile.exists();
            // Length stays 0 when the path is empty, and File.length also returns 0 for a missing
            // file.
            length = imgFile.length();
        }
        LogUtils.info(LOG_TAG + taskType + "暂存,任务数:" + pendingCount
                + ",扫码截图:" + scanImgPath
                + ",exists:" + exists
                + ",length:" + length);
        // Warns only when tasks are pending. For example, 3 tasks with an existing but 0-byte
        // screenshot still trigger it, while 0 tasks never do.
        if (pendingCount > 0 && (!exists || length == 0)) {
            LogUtils.warn(LOG_TAG + taskType + "暂存时扫码截图就不存在,这批任务上传后不会有扫码截图,path:" + scanImgPath);
        }
    }
}
