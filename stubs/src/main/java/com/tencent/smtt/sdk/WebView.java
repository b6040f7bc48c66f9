/*
 * Stand-in for Tencent's X5 web engine (TBS, com.tencent.smtt.sdk.WebView), which can't be had
 * here. Like the real engine's view it is a FrameLayout around the page view; here the page view is
 * the platform's android.webkit.WebView, and the X5 clients and settings are passed on to it.
 */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(systemWebView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        systemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void onPause() {
        systemWebView.onPause();
    }

    public void onResume() {
        systemWebView.onResume();
    }

    public void setWebViewClient(final WebViewClient client) {
        systemWebView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        systemWebView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }
}
