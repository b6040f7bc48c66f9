package app.bean;

/**
 * Pairs a public String with an int size, both mutable.
 */
public class SizedTextRecord {
    public String text;
    public int size;
}
