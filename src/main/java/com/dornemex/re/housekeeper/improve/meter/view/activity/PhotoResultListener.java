/*
 * Forwards the camera result from PictureSelector to MeterScanActivity: the first returned item's
 * available path goes to handleTakePhotoResult. An empty result or a cancel does nothing, so no
 * watermarking, saving or upload starts.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PhotoResultListener implements OnResultCallbackListener<LocalMedia> {
    public final MeterScanActivity activity;

    public PhotoResultListener(MeterScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (!ListUtils.isEmpty(result)) {
            LocalMedia info = result.get(0);
            String source = info.getAvailablePath();
            activity.handleTakePhotoResult(source);
        }
    }

    @Override
    public void onCancel() {
    }
}
