package app.bean;

/**
 * Pairs a String keyword with an int page number, both public.
 */
public class PagedKeywordRecord {
    public String keyword;
    public int pageNo;
}
