/*
 * Base click listener that runs onThrottledClick only when ClickThrottle finds the previous click
 * of any throttled or debounced listener at least intervalMillis ago (800 ms by default).
 */
package app.click;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long intervalMillis = 800;
    public Object tag;

    public ThrottledClickListener() {
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(intervalMillis)) {
            return;
        }
        onThrottledClick(v);
    }

    public ThrottledClickListener(Object tag) {
        this.tag = tag;
    }

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void onThrottledClick(View v);
}
