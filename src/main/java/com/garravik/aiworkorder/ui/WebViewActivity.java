/*
 * Opens a URL in an in-app WebView page. Callers build an Intent through createIntent or open that
 * carries the URL plus an optional title and theme, and onCreate reads these back, finishing at
 * once if no URL is present. A white toolbar shows the given title (or the URL), later replaced by
 * the page's own title. Both the navigation arrow and the back key step back through WebView
 * history before leaving. http and https links stay inside the WebView, other schemes go to the
 * system through ACTION_VIEW, and a progress bar is shown while a page loads.
 */
package com.garravik.aiworkorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.SDKTheme;

/**
 * WebView 页面 Activity
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * These keys are shared by createIntent, which writes the extras, and onCreate, which reads
     * them, so both sides must use the same key.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_THEME = "extra_theme";

    /**
     * 创建启动 Intent
     */
    public static Intent createIntent(Context context, String url, String title, SDKTheme theme) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Read back with getParcelableExtra. A null theme is allowed and is replaced by the
        // default theme in onCreate.
        intent.putExtra(EXTRA_THEME, theme);
        return intent;
    }

    /**
     * 创建启动 Intent（使用默认主题）
     */
    public static Intent createIntent(Context context, String url) {
        // With a null title, the toolbar shows the URL until the page reports a usable title.
        return createIntent(context, url, null, null);
    }

    /**
     * 启动 WebViewActivity
     */
    public static void open(Context context, String url, String title, SDKTheme theme) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and
        // createIntent does not add that flag.
        context.startActivity(createIntent(context, url, title, theme));
    }

    /**
     * 启动 WebViewActivity（使用默认主题）
     */
    public static void open(Context context, String url) {
        open(context, url, null, null);
    }

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private WebView webView;
    private SDKTheme theme;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // 获取参数
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An Intent without a URL closes the page right away, and the return skips all view setup.
        if (url == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // theme 从 Intent 获取，缺省时使用默认主题
        theme = getIntent().getParcelableExtra(EXTRA_THEME);
        if (theme == null) {
            theme = SDKTheme.getDefault();
        }

        // 初始化视图
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        // 设置 Toolbar - 固定白色底 + 黑色文字图标
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The URL serves as the toolbar title when no title extra was given.
            getSupportActionBar().setTitle(title != null ? title : url);
        }
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.BLACK);
        // The navigation icon is present because home-as-up was enabled just above.
        toolbar.getNavigationIcon().setTint(Color.BLACK);
        // The toolbar arrow behaves like onBackPressed: it goes back in page history first and
        // closes the page only when there is none.
        toolbar.setNavigationOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        // 设置 WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // 处理非 HTTP 协议链接（如 tel:、mailto: 等）
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The prefix check is case-sensitive. A link such as tel:123 goes to the system
                // branch below.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // HTTP/HTTPS 链接在 WebView 内加载
                    view.loadUrl(url);
                    return true;
                }
                // 非 HTTP 协议链接，调起系统应用
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(WebViewActivity.this, "无法打开此链接", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // 设置 WebChromeClient（进度条 + 标题）
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values from 0 to 99 show the bar at that progress, and 100 hides it until the
                // next load.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // 使用有效的网页标题覆盖 Toolbar 标题
                if (webTitle != null && !webTitle.isEmpty()
                        && !webTitle.equals("about:blank")
                        && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(webTitle);
                }
            }
        });

        // 加载 URL
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The back key walks back through the WebView history before the default back behavior
        // finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // webView is still null when onCreate finished early for a missing URL. destroy releases
        // the WebView's resources before the activity goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
