/*
 * Takes the single camera shot for the before-maintenance picture grid. It compresses and
 * watermarks the shot with the fragment's address, appends it to the before adapter, and rewrites
 * the task's before-image path string from the adapter's contents.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class BeforeCameraResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final EquMaintenanceFragment fragment;
    public BeforeCameraResultCallback(final EquMaintenanceFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Nothing happens for a null or empty result. Only the first captured item is used.
        if (!ListUtils.isEmpty(result)) {
            String imagePath = ImageUtils.compressImage(result.get(0).getAvailablePath(), false);
            String path = WatermarkUtils.addWatermarkToFile(imagePath, fragment.address);
            fragment.mBeforeAdapter.addNewData(path);
            // Rejoins every path the before adapter now holds, so pictures already in the grid
            // stay in the stored string alongside the new one.
            fragment.mTaskEntity.beforeImgPathList = ImageUtils.joinStrings(fragment.mBeforeAdapter.getData());
        }
    }

    @Override
    public void onCancel() {

    }
}
