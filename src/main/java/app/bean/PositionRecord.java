package app.bean;

/**
 * Holds one public int field, zero until a caller assigns it.
 */
public class PositionRecord {
    public int position;
}
