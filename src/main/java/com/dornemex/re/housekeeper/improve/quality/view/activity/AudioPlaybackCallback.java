/*
 * Drives the speaker icon animation on the quality check page from audio playback events. Starting
 * playback runs the icon's frame animation, while stopping or completing halts it and shows the
 * first frame again. Each handler does nothing when the icon view is missing or its drawable is
 * not an AnimationDrawable.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import audio.AudioPlayListener;

class AudioPlaybackCallback implements AudioPlayListener {
        final CheckQualifiedActivity activity;

        AudioPlaybackCallback(CheckQualifiedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStop(Uri uri) {
            if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
                drawable.stop();
                // Rewinding to frame 0 after stopping keeps the icon from staying on whatever
                // frame was showing when playback ended.
                drawable.selectDrawable(0);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
                drawable.stop();
                drawable.selectDrawable(0);
            }
        }

        @Override
        public void onStart(Uri uri) {
            if (activity.binding.ivAudio != null && activity.binding.ivAudio.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) activity.binding.ivAudio.getDrawable();
                drawable.start();
            }
        }
    }
