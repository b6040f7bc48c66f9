package com.cjt2325.cameralibrary.listener;

/**
 * Stand-in for CJT2325 CameraView's JCameraListener: the captured photo, or the recorded video's
 * path with its first frame.
 */
public interface JCameraListener {

    void captureSuccess(android.graphics.Bitmap bitmap);

    void recordSuccess(String url, android.graphics.Bitmap firstFrame);
}
