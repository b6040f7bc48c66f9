/*
 * Callback that receives download progress as an integer percentage.
 */
package app.image;

public interface ProgressListener {
    void onProgress(int progress);
}
