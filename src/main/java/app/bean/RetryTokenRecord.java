package app.bean;

/**
 * Groups an int retry count with two public Strings, starting zero and null.
 */
public class RetryTokenRecord {
    public int retryCount;
    public String token;
    public String channel;
}
