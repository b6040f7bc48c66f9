/*
 * Stand-in for xLog (com.elvishew:xlog): turns an object of one class into log text.
 */
package com.elvishew.xlog.formatter;

public interface ObjectFormatter<T> {
    String format(T object);
}
