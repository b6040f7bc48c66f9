/*
 * Stand-in for Tencent's X5 web engine (TBS): the engine's chrome-client interface; only the
 * callback that ends a full-screen custom view is used.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
