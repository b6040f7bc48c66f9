/*
 * Stand-in for xLog (com.elvishew:xlog): turns one log entry into the line a file printer writes.
 */
package com.elvishew.xlog.flattener;

public interface Flattener2 {
    CharSequence flatten(long timeMillis, int logLevel, String tag, String message);
}
