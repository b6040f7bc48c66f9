/*
 * Carries a camera capture back to the meter list: on success it takes the first returned media's
 * available path and passes it, with the room row the photo was taken for, to the adapter's camera
 * listener.
 */
package com.dornemex.re.housekeeper.improve.meter.view.adapter;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class CameraResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final MeterListRvAdapter adapter;
    public final  RoomEntity entity;

    public CameraResultCallback(MeterListRvAdapter adapter, RoomEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (!ListUtils.isEmpty(result)) {
            LocalMedia media = result.get(0);
            String imagePath = media.getAvailablePath();
            // The listener is read when the result arrives, not at construction; with none set,
            // the path is not forwarded.
            if (adapter.cameraListener != null){
                adapter.cameraListener.onCameraResult(imagePath, entity);
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
