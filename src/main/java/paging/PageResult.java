/*
 * Plain mutable holder: the task fills the public fields and the callback reads them, and nothing
 * here checks them.
 */
package paging;

import java.util.ArrayList;

/**
 * One page as a paged-list task hands it back: the rows, the server's total and its message.
 */
public class PageResult<T> {

    public int total;
    public ArrayList<T> items;
    public String message;
}
