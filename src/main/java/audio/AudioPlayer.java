/*
 * A single shared instance holds the playing MediaPlayer together with its Uri and listener. play
 * replaces all three. Both stop and natural completion release the player, clear all three fields
 * and only then notify the listener that was stored.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import log.LogUtils;

/**
 * Plays one audio memo at a time. Starting a memo stops the one playing; stop() ends playback and
 * tells the listener of the memo that was playing.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mPlayer;
    private Uri mUri;
    private AudioPlayListener mListener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, Uri uri, AudioPlayListener listener) {
        // Stopping first sends onStop to the previous memo's listener and frees its player before
        // the new one is built.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            // prepare is synchronous. On failure the new player is freed and no listener is told,
            // while any earlier memo has already been stopped.
            player.prepare();
        } catch (Exception e) {
            LogUtils.logError("播放录音", e);
            player.release();
            return;
        }
        mPlayer = player;
        mUri = uri;
        mListener = listener;
        player.setOnCompletionListener(mp -> {
            // A completion from a player that has since been replaced or released is ignored.
            if (mPlayer != mp) {
                return;
            }
            AudioPlayListener done = mListener;
            release();
            if (done != null) {
                done.onComplete(uri);
            }
        });
        player.start();
        if (listener != null) {
            listener.onStart(uri);
        }
    }

    public void stop() {
        if (mPlayer == null) {
            return;
        }
        // An IllegalStateException from stop() is only logged, so the release and the onStop call
        // below still run.
        try {
            mPlayer.stop();
        } catch (IllegalStateException e) {
            LogUtils.logError("停止播放", e);
        }
        // Copied out because release() clears these fields; the completion handler does the same.
        AudioPlayListener stopped = mListener;
        Uri uri = mUri;
        release();
        if (stopped != null) {
            stopped.onStop(uri);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        mUri = null;
        mListener = null;
    }
}
