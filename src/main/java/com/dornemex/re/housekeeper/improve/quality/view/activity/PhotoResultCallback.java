/*
 * Handles the camera result for the quality page. It takes the first captured image, compresses it
 * into a dated file under the "quality" files subdirectory using the page's current address, and
 * appends the new path to the page's photo grid. An empty result list or a cancelled camera adds
 * nothing.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.quality.QualityPhotoCleaner;

import java.io.File;
import java.util.ArrayList;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

class PhotoResultCallback implements OnResultCallbackListener<LocalMedia> {
        final CheckQualifiedActivity activity;

        PhotoResultCallback(CheckQualifiedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (!ListUtils.isEmpty(result)) {
                String path = result.get(0).getAvailablePath();
                String dateString = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
                // The file name is the ISO local date, an underscore, then the current epoch
                // milliseconds. This groups files by day while still keeping two photos from the
                // same day distinct.
                String filePath = StorageUtils.getFilesSubDir("quality") + File.separatorChar + dateString + "_"//创建时间，精确到天
                        + System.currentTimeMillis();
                String imagePath = QualityPhotoCleaner.compressImage(path, filePath, activity.mAddress, true);
                activity.mAdapter.addNewData(imagePath);
            }
        }

        @Override
        public void onCancel() {

        }
    }
