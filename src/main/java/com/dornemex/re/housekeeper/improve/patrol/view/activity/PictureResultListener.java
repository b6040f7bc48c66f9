/*
 * Handles gallery picks for PatrolFeedBackActivity. Each picked image is compressed, the batch is
 * stamped with the current address, and the results are appended to the activity's picture grid.
 * The raw selection is also stored on the activity so the next gallery open shows it as
 * preselected.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureResultListener implements OnResultCallbackListener<LocalMedia> {

    private final PatrolFeedBackActivity activity;

    public PictureResultListener(PatrolFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Keeps the selector's full result list, which the next setSelectedData call reuses.
        activity.mSelectedPictures = result;
        ArrayList<String> images = new ArrayList<>();
        // Compressed paths keep the order of the result list.
        for (LocalMedia localMedia : result) {
            String tempPath = ImageUtils.compressImage(localMedia.getAvailablePath(), false);
            images.add(tempPath);
        }
        List<String> strings = WatermarkUtils.addWatermarks(images, LocationUtils.sAddress);
        // Wrapped in a new ArrayList because the adapter's addNewData is called with an ArrayList.
        activity.mAdapter.addNewData(new ArrayList<>(strings));
    }

    @Override
    public void onCancel() {

    }
}
