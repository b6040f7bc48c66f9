package app.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * ClickThrottle keeps one static timestamp, so clicks on any listener of either class count
     * toward this interval.
     */
    public long intervalMillis = 800;
    public DebouncedClickListener() {
    }
    @Override
    public void onClick(View v) {
        // a click within the interval of the previous one is dropped
        if (!ClickThrottle.isFastClick(intervalMillis)) {
            onThrottledClick(v);
        }
    }
    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void onThrottledClick(View v);
}
