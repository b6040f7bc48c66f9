/*
 * For each successful play, onStart comes once after playback begins, then exactly one of onStop
 * or onComplete.
 */
package audio;

import android.net.Uri;

/**
 * Playback events of {@link AudioPlayer}: the memo started, was stopped before its end, or played
 * to its end. Each carries the Uri that was being played.
 */
public interface AudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
