/*
 * Forwards the first image of a PictureSelector result to the bridge's Handler as message 1006,
 * with its path string in obj. JsBridge uses it for the single-photo camera action of the quality
 * photo dialog.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.os.Message;

import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PhotoResultListener implements OnResultCallbackListener<LocalMedia> {

    private final JsBridge bridge;

    public PhotoResultListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first item is sent; an empty result and a cancel send nothing.
        if (!ListUtils.isEmpty(result)) {
            Message msg = Message.obtain();
            msg.what = 1006;
            msg.obj = result.get(0).getAvailablePath();
            bridge.mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel() {

    }

}
