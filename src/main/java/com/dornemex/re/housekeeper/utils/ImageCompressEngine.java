/*
 * Compresses the picked images with Luban and reports each result to the callback, keyed by its
 * source: the compressed file's absolute path on success, or null on failure.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.Luban;

/**
 * Adapts PictureSelector's CompressFileEngine to Luban. Each source is reported back
 * separately through the callback.
 */
public class ImageCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {

        // ignoreBy(100) sets Luban's size threshold below which files are left uncompressed.
        // launch starts the job, and results arrive later through the listener rather than before
        // this method returns.
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The null check lets a caller pass no callback; compression still runs
                        // and the result is simply discarded.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // A failure is still reported for its source, with a null path,
                            // instead of being dropped.
                            call.onCallback(source, null);
                        }
                    }

                }).launch();

    }

}
