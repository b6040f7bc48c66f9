/*
 * Position and flags live in static fields, so the singleton instance carries no state of its own.
 * getCoordinates formats them, observe hands them out once and clear resets them.
 */
package location;

/**
 * The last position the app knows, written by the screens that receive location fixes and read
 * by the requests that send it (login, sign-ins). No fix is held while latitude and longitude are
 * both 0.
 */
public class CoordinateStore {

    public static double latitude;
    public static double longitude;

    /** Whether the position may still be used; cleared when the account changes. */
    public static boolean coordinateValid;

    /** Whether the background location work should keep running; cleared on logout. */
    public static boolean running;

    private static final CoordinateStore INSTANCE = new CoordinateStore();

    public interface Observer {
        void onCoordinate(String coordinate);
    }

    public static CoordinateStore getInstance() {
        return INSTANCE;
    }

    /** "longitude,latitude", or "" while there is no fix. */
    public String getCoordinates() {
        // Only both values exactly 0 means no fix: latitude 30.5 and longitude 114.3 give
        // "114.3,30.5", longitude first.
        if (latitude == 0 && longitude == 0) {
            return "";
        }
        return longitude + "," + latitude;
    }

    public String getLocation() {
        return getCoordinates();
    }

    /** Hands the current coordinates ("" without a fix) to the observer. */
    public static void observe(Observer observer) {
        // A single synchronous call, not a subscription.
        observer.onCoordinate(INSTANCE.getCoordinates());
    }

    /** Drops the position, so that only a fix received from now on is sent. */
    public static void clear() {
        // running is left as it is, so clear does not stop background location work.
        latitude = 0;
        longitude = 0;
        coordinateValid = false;
    }
}
