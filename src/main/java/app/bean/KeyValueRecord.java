package app.bean;

/**
 * Groups an int index with a String key and value, all public and mutable.
 */
public class KeyValueRecord {
    public int index;
    public String key;
    public String value;
}
