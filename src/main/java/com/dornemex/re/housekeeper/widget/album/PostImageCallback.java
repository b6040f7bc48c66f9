/*
 * Runs on the handler's thread and hands the load thread's view, bitmap (possibly null) and
 * secondary path to its callback.
 */
package com.dornemex.re.housekeeper.widget.album;

public class PostImageCallback implements Runnable {
    private final ImageLoadThread imageLoadThread;

    public PostImageCallback(final ImageLoadThread imageLoadThread) {
        this.imageLoadThread = imageLoadThread;
    }

    @Override
    public void run() {
        imageLoadThread.callback.imageLoad(imageLoadThread.imageView, imageLoadThread.loadedBitmap, imageLoadThread.secondaryUrl);
    }
}
