/*
 * Stand-in for Tencent's X5 web engine (TBS): the engine's HttpAuthHandler, the form in which the stand-in
 * WebView passes on the platform view's object of the same name.
 */
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void proceed(String username, String password);
    void cancel();
    boolean useHttpAuthUsernamePassword();
}
