package app.bean;

/**
 * Holds one public int field, zero until a caller sets it.
 */
public class OffsetRecord {
    public int offset;
}
