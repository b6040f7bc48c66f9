/*
 * Plays a short beep from a raw resource and a 200 ms vibration as user feedback. Callers set the
 * sound and vibrate flags, call prepare() once sound is enabled to build the MediaPlayer, then
 * call playFeedback() for each event.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.dornemex.re.housekeeper.R;

import java.io.IOException;

public class FeedbackPlayer {
    public static final long VIBRATE_MS = 200L;
    public static final float VOLUME = 0.1f;
    public Activity activity;
    public MediaPlayer mediaPlayer;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    /**
     * Rewinds after each playback so the next start() plays the beep from the beginning again.
     */
    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    public FeedbackPlayer(Activity activity) {
        this.activity = activity;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public void prepare() {
        // Does nothing when sound is off or a player already exists, so repeated calls reuse one
        // player.
        if (soundEnabled && mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(VOLUME, VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player makes playFeedback skip sound, and a later prepare() call
                // tries again.
                mediaPlayer = null;
            }
        }
    }

    public void playFeedback() {
        if (soundEnabled && mediaPlayer != null) mediaPlayer.start();
        // Vibration depends only on its own flag, not on whether the player was prepared.
        if (vibrateEnabled) ((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(VIBRATE_MS);
    }
}
