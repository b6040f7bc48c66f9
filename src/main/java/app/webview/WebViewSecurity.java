/*
 * Turns off several WebView capabilities through WebSettings and removes three named JavaScript
 * bridges from the view. applySecureSettings is the entry point: it fetches the view's settings
 * once and passes them to each step in turn. Each step changes different settings, so their order
 * does not affect the result.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 安全加固实现
 */
public class WebViewSecurity {
    public static void applyEmptySettings(WebSettings settings) {
    }

    /**
     * 禁用文件访问（包括从文件URL访问其他资源）
     */
    public static void disableFileAccess(WebSettings settings) {
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // Universal access is also turned off, so a page loaded from a file URL cannot read
        // content from any origin.
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * 禁用地理定位
     */
    public static void disableGeolocation(WebSettings settings) {
        settings.setGeolocationEnabled(false);
    }

    /**
     * 禁用混合内容（即在HTTPS页面上加载HTTP内容）
     */
    public static void disableMixedContent(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * 禁用 content:// 访问
     */
    public static void disableContentAccess(WebSettings settings) {
        settings.setAllowContentAccess(false);
    }

    /**
     * 移除已知的系统 JavaScript 接口
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 安全加固入口
     */
    public static void applySecureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        disableFileAccess(settings);
        removeJavascriptInterfaces(webView);
        applyEmptySettings(settings);
        disableGeolocation(settings);
        disableMixedContent(settings);
        disableContentAccess(settings);
    }
}
