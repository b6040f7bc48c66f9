/*
 * Shows a web page in an X5 WebView and loads it lazily the first time the fragment becomes
 * visible after initData. The page is the "url" argument from newInstance or, if that is empty, a
 * URL fetched from the community service. initWebView sets up the client and settings once. The
 * chrome client handles full-screen video by swapping the page container for the player view in
 * the same parent, flipping orientation and hiding MainActivity's bottom navigation;
 * onHideCustomView undoes this. onConfigurationChanged toggles window full-screen flags to match
 * the orientation, and onDestroy detaches and destroys the WebView.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.databinding.FragmentWebviewBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.ui.Starter;

import log.LogUtils;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

public class WebViewFragment extends BaseFragment<Starter, FragmentWebviewBinding> {

    /**
     * Set by initData; userVisibleAction loads nothing until this is true.
     */
    private boolean isPrepared;
    /**
     * Set before loading starts, so later visibility changes never load again, even if the URL
     * fetch fails.
     */
    private boolean isLoaded;
    /**
     * mParent and mCustomerView are filled by onShowCustomView and read by onHideCustomView, so a
     * show must come before its hide.
     */
    private ViewGroup mParent;
    private View mCustomerView;

    /**
     * 该Fragment的展示界面的容器
     */
    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        isPrepared = true;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initView() {
        initWebView();
    }

    @Override
    public void initListener() {

    }

    private void changeOrientation() {
        // Flips from the current orientation: portrait goes to landscape, and any other value goes
        // to portrait.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets FLAG_FULLSCREEN; every other orientation clears it and forces
        // non-fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏设置
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }


    private WebViewClient mWebViewClient;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.log("onPageStarted:" + s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                showNetErrorView();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels that load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is loaded in this same WebView, and returning true marks it
                // handled.
                webView.loadUrl(s);
                return true;
            }
        };
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setWebViewClient(mWebViewClient);
        WebSettings webSetting = binding.webView.getSettings();
        binding.webView.requestFocus(View.FOCUS_DOWN);
        webSetting.setBlockNetworkImage(false);
        webSetting.setSupportZoom(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setBuiltInZoomControls(true);
        binding.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSaveFormData(false);
        webSetting.setUseWideViewPort(false);
        //关闭webview中缓存
        binding.webView.setSaveEnabled(false);
        // Clearing the cache on each setup, with setSaveEnabled(false), keeps no saved cache from
        // earlier sessions.
        binding.webView.clearCache(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webSetting.setDomStorageEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                changeOrientation();

                // Restores the container removed by onShowCustomView into the parent saved there.
                mParent.removeView(mCustomerView);
                mParent.addView(binding.container);
                //退出全屏时候，显示导航栏
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showBottomNavigation();
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (binding.pbLoading != null) {
                    // At 100 the bar is hidden; below that it is shown again if hidden and set to
                    // the current value.
                    if (i == 100) {
                        binding.pbLoading.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == binding.pbLoading.getVisibility()) {
                            binding.pbLoading.setVisibility(View.VISIBLE);
                        }
                        binding.pbLoading.setProgress(i);
                    }
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                //注意屏幕旋转问题
                mCustomerView = view;
                super.onShowCustomView(view, customViewCallback);
                changeOrientation();
                // The container's parent is saved so the same slot can take the player view now
                // and the container back later.
                mParent = (ViewGroup) binding.container.getParent();
                mParent.removeView(binding.container);
                mParent.addView(view);
                if (getActivity() instanceof MainActivity) {
                    //进入全屏时，隐藏导航栏
                    ((MainActivity) getActivity()).hideBottomNavigation();
                }
            }
        });
        // Third-party cookies are allowed so embedded content from other domains can keep its
        // cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
    }

    public static WebViewFragment newInstance(String url) {
        // The URL goes in the arguments Bundle under "url", which userVisibleAction reads back.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void userVisibleAction(boolean visible) {
        // Loads only once, only when visible and after initData.
        if (visible && isPrepared && !isLoaded) {
            isLoaded = true;
            Bundle arguments = getArguments();
            String url = arguments.getString("url");
            // A non-empty argument URL is loaded directly and skips the network fetch.
            if (!TextUtils.isEmpty(url)) {
                binding.webView.loadUrl(url);
                return;
            }
            // The subscribeOn below doOnSubscribe decides where showLoading runs (the
            // MainSchedulers one), while the first subscribeOn runs the request on the
            // IoSchedulers one; results come back through observeOn.
            RetrofitManager.getService().getCommunityUrl("home.community.redirectUrl")
                    .subscribeOn(IoSchedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .subscribeOn(MainSchedulers.mainThread())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            hideLoading();
                            binding.webView.loadUrl(s);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showNetErrorView();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (binding != null && binding.webView != null) {
                // The WebView is taken out of its parent before stopLoading and destroy.
                ViewGroup parent = (ViewGroup) binding.webView.getParent();
                if (parent != null) {
                    parent.removeView(binding.webView);
                }
                binding.webView.stopLoading();
                binding.webView.removeAllViews();
                binding.webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions during teardown are caught, so super.onDestroy always runs.
        super.onDestroy();
    }

    @Override
    public FragmentWebviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false; the fragment framework adds the root view itself.
        return FragmentWebviewBinding.inflate(inflater, container, false);
    }
}
