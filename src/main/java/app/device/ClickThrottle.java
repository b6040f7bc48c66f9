/*
 * Reports repeated clicks on the same id within 800 ms, keeping the last click time for up to 30
 * ids in a shared LRU cache. The View overload uses the view's id as the key.
 */
package app.device;

import android.util.LruCache;
import android.view.View;

public class ClickThrottle {

    public static final long CLICK_INTERVAL_MS = 800L;
    public static final LruCache<Integer, Long> recentClicks = new LruCache<Integer, Long>(30);

    public static boolean isRapidClick(int clickId) {
        LruCache<Integer, Long> cache = recentClicks;
        Long lastClick = cache.get(clickId);
        long now = System.currentTimeMillis();
        cache.put(clickId, now);
        // Every call stores the current time, so clicks kept under 800 ms apart are always
        // reported rapid; a first click returns false.
        return lastClick != null && (now - lastClick <= CLICK_INTERVAL_MS);
    }

    public static boolean isRapidClick(View v) {
        return isRapidClick(v.getId());
    }

}
