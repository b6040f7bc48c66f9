/*
 * Drives the recording icon's frame animation from audio playback events. Start runs the
 * animation, while stop and completion both halt it and return it to its first frame. It reaches
 * the icon through the activity's binding. It acts only when the icon holds an AnimationDrawable,
 * so any other drawable is left untouched.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import audio.AudioPlayListener;

public class AudioPlayCallback implements AudioPlayListener {
    private final QualityCheckActivity activity;

    public AudioPlayCallback(QualityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop(Uri filePath) {
        if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
            mAnimationDrawable.stop();
            // Resetting to frame 0 shows the idle icon instead of whatever frame playback happened
            // to end on.
            mAnimationDrawable.selectDrawable(0);
        }
    }

    @Override
    public void onComplete(Uri filePath) {
        if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
    }

    @Override
    public void onStart(Uri filePath) {
        if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
            mAnimationDrawable.start();
        }
    }
}
