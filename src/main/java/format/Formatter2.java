/*
 * Strategy that produces a string from an int and a timestamp, plus a boolean isStable flag.
 */
package format;

public interface Formatter2 {
    boolean isStable();
    String format(int index, long timestamp);
}
