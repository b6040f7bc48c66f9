/*
 * Stand-in for Tencent's X5 web engine (TBS): the callback that receives a value, e.g. the file a
 * page's file chooser picked.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
