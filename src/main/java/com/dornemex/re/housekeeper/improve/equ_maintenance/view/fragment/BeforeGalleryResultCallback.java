/*
 * Handles a gallery selection for the before-maintenance grid. Every picked picture is compressed,
 * the batch is watermarked with the fragment's address, and the new paths are added to the before
 * adapter. The adapter's complete list is then joined back into the task's before-image path
 * string.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment;

import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class BeforeGalleryResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final EquMaintenanceFragment fragment;
    public BeforeGalleryResultCallback(final EquMaintenanceFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Saved on the fragment so the gallery reopens with these pictures already marked through
        // setSelectedData.
        fragment.mSelectedBeforePictures = result;
        ArrayList<String> paths = new ArrayList<>();
        // An empty selection simply adds nothing. The order of paths follows the order the picker
        // returned.
        for (LocalMedia localMedia : result) {
            String path = ImageUtils.compressImage(localMedia.getAvailablePath(), false);
            paths.add(path);
        }
        List<String> pathList = WatermarkUtils.addWatermarks(paths, fragment.address);
        // Passed as an ArrayList, the same type this code gives addNewData for every list.
        fragment.mBeforeAdapter.addNewData(new ArrayList<>(pathList));
        // The stored string is rebuilt from the full adapter list, so it covers earlier pictures
        // as well as this batch.
        fragment.mTaskEntity.beforeImgPathList = ImageUtils.joinStrings(fragment.mBeforeAdapter.getData());
    }

    @Override
    public void onCancel() {

    }
}
