package app.bean;

/**
 * Groups two public Strings with an int total, starting null and zero.
 */
public class SummaryRecord {
    public String tag;
    public String summary;
    public int total;
}
