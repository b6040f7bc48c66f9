package format;

import logging.Log2;

/**
 * Looks up the string for the given id; the timestamp is ignored.
 */
public class ResourceFormatter implements Formatter2 {
    /**
     * Reported stable; the output depends only on resourceId and never on the timestamp.
     */
    @Override
    public boolean isStable() {
        return true;
    }

    @Override
    public String format(int resourceId, long timestamp) {
        return Log2.format(resourceId);
    }
}
