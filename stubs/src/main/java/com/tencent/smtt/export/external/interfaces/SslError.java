/*
 * Stand-in for Tencent's X5 web engine (TBS): the engine's SslError, the form in which the stand-in
 * WebView passes on the platform view's object of the same name.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
    String getUrl();
}
