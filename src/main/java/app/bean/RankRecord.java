package app.bean;

/**
 * Pairs a public String caption with an int rank, both mutable.
 */
public class RankRecord {
    public String caption;
    public int rank;
}
