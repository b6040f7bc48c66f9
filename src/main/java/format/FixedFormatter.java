package format;

/**
 * Holds onto a given string value and returns it upon render.
 */
public class FixedFormatter implements Formatter2 {
    /**
     * Returned as-is for every id and timestamp, null included.
     */
    public final String value;

    public FixedFormatter(String value) {
        super();
        this.value = value;
    }

    @Override
    public boolean isStable() {
        return false;
    }

    @Override
    public String format(int resourceId, long timestamp) {
        return value;
    }
}
