package com.cjt2325.cameralibrary.listener;

/**
 * Stand-in for CJT2325 CameraView's ClickListener (the left/right buttons of the capture bar).
 */
public interface ClickListener {

    void onClick();
}
