package app.bean;

/**
 * Pairs a public String label with an int count; nothing validates either.
 */
public class ClassRecord {
    public String label;
    public int count;
}
