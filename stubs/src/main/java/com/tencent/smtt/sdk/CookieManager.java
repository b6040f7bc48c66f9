/*
 * Stand-in for Tencent's X5 web engine (TBS): the cookie store of com.tencent.smtt.sdk.WebView,
 * here the platform's android.webkit.CookieManager, which the stand-in WebView reads.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always the platform's cookie store here; X5 uses that store only on the system kernel and
     * otherwise keeps cookies in its own core.
     */
    private android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public void removeSessionCookie() {
        platform().removeSessionCookies(null);
    }

    public void removeAllCookie() {
        platform().removeAllCookies(null);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        platform().removeAllCookies(callback == null ? null : callback::onReceiveValue);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }

    public String getCookie(String url) {
        return platform().getCookie(url);
    }

    public void flush() {
        platform().flush();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        platform().setAcceptThirdPartyCookies(webView.getView(), accept);
    }
}
