/*
 * Groups two public Strings and an int, all mutable, starting null and zero.
 */
package app.bean;

public class CaseRecord {
    public String title;
    public String remark;
    public int level;
}
