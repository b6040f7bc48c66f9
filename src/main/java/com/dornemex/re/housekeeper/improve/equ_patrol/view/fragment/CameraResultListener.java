/*
 * Handles a camera result for EquPatrolFragment. It compresses and watermarks the captured photo,
 * appends its path to the fragment's picture grid, and rebuilds the item's image path string.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class CameraResultListener implements OnResultCallbackListener<LocalMedia> {
    public final EquPatrolFragment fragment;

    public CameraResultListener(EquPatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (!ListUtils.isEmpty(result)) {
            // Only the first returned item is used. The compressed file's path is what gets
            // watermarked, using the fragment's address text.
            String compressPath = ImageUtils.compressImage(result.get(0).getAvailablePath(), false);
            //设置水印
            compressPath = WatermarkUtils.addWatermarkToFile(compressPath, fragment.address);
            fragment.mAdapter.addNewData(compressPath);
            // The string is rebuilt from every grid entry, so earlier pictures stay in the saved
            // value.
            fragment.mProjectEntity.imgPathList = ImageUtils.joinStrings(fragment.mAdapter.getData());

        }
    }

    @Override
    public void onCancel() {

    }
}
