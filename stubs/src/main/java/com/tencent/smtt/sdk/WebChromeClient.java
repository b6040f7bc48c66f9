/*
 * Stand-in for Tencent's X5 web engine (TBS): the browser-chrome callbacks of
 * com.tencent.smtt.sdk.WebView (load progress).
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
