package com.cjt2325.cameralibrary.listener;

/**
 * Stand-in for CJT2325 CameraView's ErrorListener: the camera could not be opened, or recording
 * lacks the audio permission.
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
