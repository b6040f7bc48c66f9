/*
 * Reports whether a call comes within the given interval of the previous call, using one static
 * timestamp shared by every caller.
 */
package app.click;

public class ClickThrottle {
    public static long lastClickTime;
    public static boolean isFastClick(long interval) {
        boolean isFast = System.currentTimeMillis() - lastClickTime < interval;
        lastClickTime = System.currentTimeMillis();
        return isFast;
    }
}
