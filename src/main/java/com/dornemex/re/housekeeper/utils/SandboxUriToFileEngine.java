/*
 * The picker calls this for each selected file. The copy runs synchronously on the calling thread.
 * The resulting sandbox path goes back through the callback keyed by srcPath, so the picker can
 * match each result to its source.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * PictureSelector engine that copies a picked file into the app's sandbox (Android Q and later
 * hand out content uris), reporting the sandbox path keyed by the source.
 */
public class SandboxUriToFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            // With a null callback nothing is copied at all.
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
