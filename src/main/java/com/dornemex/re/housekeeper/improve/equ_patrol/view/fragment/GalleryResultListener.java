/*
 * Handles gallery picks for EquPatrolFragment. It keeps the raw selection for the next picker
 * launch, compresses each chosen image and watermarks the batch with the fragment's address. It
 * then appends the results to the picture grid and rebuilds the item's image path string from the
 * whole grid.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {

    public final EquPatrolFragment fragment;

    public GalleryResultListener(EquPatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Stored so the next gallery launch passes it back as preselected data.
        fragment.mSelectedPictures = result;
        ArrayList<String> temp = new ArrayList<>();
        for (LocalMedia localMedia : result) {
            String compressPath = ImageUtils.compressImage(localMedia.getAvailablePath(), false);
            temp.add(compressPath);
        }
        //设置水印
        List<String> newList = WatermarkUtils.addWatermarks(temp, fragment.address);

        fragment.mAdapter.addNewData(new ArrayList<>(newList));
        fragment.mProjectEntity.imgPathList = ImageUtils.joinStrings(fragment.mAdapter.getData());
    }

    @Override
    public void onCancel() {

    }
}
