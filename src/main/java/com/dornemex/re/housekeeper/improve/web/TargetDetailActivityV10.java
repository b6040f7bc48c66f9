/*
 * Hosts an X5 WebView page that loads the "targetUrl" intent extra, writes auth cookies for its
 * parent domain, and exposes one JsBridge object to page scripts under two names. Native results
 * are pushed back into the page by loading or evaluating "javascript:" URLs, mostly through
 * h5Bridge(name, json). These results include location fixes, scan codes, picked or captured
 * photos, uploaded video or audio, pay results and reload requests. The bridge receives
 * mMyHandler, and MessageHandler turns its messages into activity calls on the main thread.
 * HistoryWebViewClient tracks visited URLs, load errors and the loading overlay. onCreate builds
 * the page, renderWebView creates the bridge and permission helper, and onDestroy releases
 * everything they set up.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.view.TakePhotoOrVideoActvity;
import com.dornemex.re.housekeeper.improve.common.bean.PushContentBean;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.LkeChatClient;
import com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.work.bean.ConvertMenuBean;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.AppVersionUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageBase64Utils;
import com.dornemex.re.housekeeper.utils.ImageTypeUtil;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import statusbar.StatusBarUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import permission.PermissionRequester;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import app.activity.stack.ActivityStack;
import app.model.RecordWithCode;
import app.push.PushNotificationHelper;
import app.quality.QualityPhotoCleaner;
import app.remote.HousekeeperApi;
import login.SessionManager;
import cache.WorkMenuCache;
import token.TokenRefreshedEvent;
import schedulers.IoSchedulers;
import mainthread.MainSchedulers;
import log.LogUtils;

/**
 * Web目标页
 *
 */
public class TargetDetailActivityV10 extends AppCompatActivity {
    /**
     * Keeps its own stack of visited URLs beside the WebView's history and never stores workflow
     * hash routes in it. It also drives the loading and reload overlays and updates the activity's
     * loadError and currentUrl fields as page events arrive.
     */
    public class HistoryWebViewClient extends WebViewClient {
        // 是否处于回退状态
        public boolean goingBack;
        // 回退时暂存的URL
        public String pendingUrl;
        // 访问过的URL记录
        public final Stack<String> urlStack = new Stack<>();

        /**
         * Returns null on an empty stack. recordUrl's equalsIgnoreCase treats null as unequal, so
         * the first non-empty, non-workflow URL is always pushed.
         */
        public final synchronized String peekUrl() {
            return urlStack.size() > 0 ? urlStack.peek() : null;
        }

        /**
         * Discards the current top and returns the entry beneath it. With fewer than two entries
         * it returns null and leaves the stack unchanged. Example: the stack [A, B, C] returns B
         * and leaves [A].
         */
        public String popPreviousUrl() {
            if (urlStack.size() >= 2) {
                urlStack.pop();
                return urlStack.pop();
            }
            return null;
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtils.info("onPageFinished:" + url);
            if (webView == null) {
                return;
            }
            // Any finished load hides the loading overlay. The lookup is null-checked because this
            // callback can fire for every page the WebView finishes.
            View lytDefaultLoad = findViewById(R.id.lyt_default_load);
            if (lytDefaultLoad != null) {
                lytDefaultLoad.setVisibility(View.GONE);
            }
            if (goingBack) {
                goingBack = false;
            }
            // Reaching a workflow route wipes the WebView's back history, so canGoBack in
            // dealBackBtn is false from there. The back key then closes the page unless the URL
            // matches one of the host prefixes that dealBackBtn checks first.
            if (!TextUtils.isEmpty(url) && url.contains("#/workflow")) {
                webView.clearHistory();
            }
            // The activity result becomes RESULT_OK as soon as any page finishes loading, so a
            // caller that started this screen for a result sees OK even if later pages fail.
            setResult(Activity.RESULT_OK);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // The error flag is reset for each new load, and onReceivedError sets it again.
            loadError = false;
            LogUtils.info("onPageStarted:" + url);
            // During a back navigation the current top is moved into pendingUrl before recordUrl
            // runs. If the started URL turns out to be empty or a repeat of the new top, recordUrl
            // can restore it.
            if (goingBack) {
                if (urlStack.size() > 0) {
                    pendingUrl = urlStack.pop();
                }
            }
            recordUrl(url);
            // onNewIntent and onResume compare against this value to avoid reloading the page
            // already shown. The token-refresh event also uses it to choose the cookie domain.
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            loadError = true;
            Toast.makeText(TargetDetailActivityV10.this,
                    getString(R.string.net_error_hint), Toast.LENGTH_SHORT).show();
            // 显示重新加载的控件
            findViewById(R.id.lyt_default_load_and_reload).setVisibility(View.VISIBLE);
            findViewById(R.id.lyt_default_load).setVisibility(View.GONE);
            findViewById(R.id.lyt_default_reload).setVisibility(View.VISIBLE);

            // The WebView is hidden while the reload panel is shown, and the reload click below
            // reverses both steps.
            TargetDetailActivityV10.this.webView.setVisibility(View.GONE);
            // The reload button always loads the targetUrl extra of the current intent, not the
            // failing URL, so an error on a later page sends the user back to the start page.
            // Because onNewIntent calls setIntent, this is the most recently delivered URL.
            findViewById(R.id.btn_default_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.lyt_default_load_and_reload).setVisibility(View.GONE);
                    TargetDetailActivityV10.this.webView.setVisibility(View.VISIBLE);

                    String targetUrl = getIntent().getStringExtra("targetUrl");
                    TargetDetailActivityV10.this.webView.loadUrl(targetUrl);
                }
            });
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler,
                                              String host, String realm) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时取消加载
            sslErrorHandler.cancel();
        }

        /**
         * Every navigation is loaded into this same WebView and reported as handled. onPageStarted
         * then fires for the new URL, which keeps urlStack and currentUrl in step.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.info("shouldOverrideUrlLoading:" + url);
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }

        /**
         * Workflow routes are skipped entirely. A non-empty URL that differs case-insensitively
         * from the top is pushed. Otherwise, for example when the same URL reloads, only a saved
         * pendingUrl is pushed back and cleared. Example: with the stack [A] and no pendingUrl,
         * loading "a" again leaves the stack as [A].
         */
        public final void recordUrl(String url) {
            if (!TextUtils.isEmpty(url) && url.contains("#/workflow")) {
                return;
            }
            if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(peekUrl())) {
                urlStack.push(url);
            } else {
                if (!TextUtils.isEmpty(pendingUrl)) {
                    urlStack.push(pendingUrl);
                    pendingUrl = null;
                }
            }
        }
    }

    /**
     * Acts as a one-shot listener. On the first non-null fix it stops the client, unregisters
     * itself and posts longitude, latitude, address and location description to the page as
     * h5Bridge('getLocation', json). An exception while reading coordinates or stopping the client
     * sends '{}' instead. An exception inside the posted runnable is only printed.
     */
    public class LocListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null) {
                return;
            }
            try {
                final double longitude = location.getLongitude();
                final double latitude = location.getLatitude();
                // Stopping here makes each dealLoc call yield a single fix, even though
                // setLocationOption requests a 3000 ms scan span.
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(mLocListener);
                // The WebView is driven from the UI thread, so the script call is posted with
                // runOnUiThread. The final locals are captured for the runnable.
                TargetDetailActivityV10.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("longitude", longitude);
                            jsonObject.put("latitude", latitude);
                            jsonObject.put("address", location.getAddress().address);
                            jsonObject.put("locationDescribe", location.getLocationDescribe());
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:h5Bridge('getLocation','");
                            sb.append(jsonObject.toString());
                            sb.append("')");
                            webView.loadUrl(sb.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                TargetDetailActivityV10.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            webView.loadUrl("javascript:h5Bridge('getLocation','{}')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public void onReceivePoi(BDLocation location) {
            if (location == null) {
                return;
            }
            location.getAddrStr();
        }

        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

        }
    }

    /**
     * Handles messages on the looper of the thread that created it, which is the main thread
     * because onCreate builds it. It holds the activity only weakly, so a message handled after
     * the activity has been collected is dropped instead of keeping the activity alive.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<TargetDetailActivityV10> activityRef;
        public MessageHandler(TargetDetailActivityV10 activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            TargetDetailActivityV10 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message codes work as follows. 1001 asks for location and starts dealLoc. 1002
            // stores a picture path. 1003 stores a render-finished flag. 1004 and 1005 store the
            // shared address. 1006 uploads one quality photo. 1007 compresses, optionally
            // watermarks and uploads a list.
            switch (msg.what) {
                case 1001:
                    // The permission answer arrives asynchronously. Only a grant starts a fresh
                    // location client through dealLoc; a refusal shows a toast and the page gets
                    // no location reply.
                    activity.mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(isGranted -> {
                        if (isGranted) {
                            activity.dealLoc();
                        } else {
                            Toast.makeText(activity, "请授予获取位置权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                case 1002:
                    activity.mPicturePath = (String) msg.obj;
                    return;
                case 1003:
                    activity.bRenderFinish = (Boolean) msg.obj;
                    return;
                case 1004:
                case 1005:
                    // mAddress is static, so an address stored through 1004 or 1005 outlives this
                    // instance and is shared by every instance. uploadPictures and
                    // uploadQualityPicture read it as the watermark text.
                    mAddress = (String) msg.obj;
                    return;
                case 1006:
                    // 质量标准相关上传图片
                    String filePath = (String) msg.obj;
                    // Compression, marking and base64 encoding run on the handler's thread, the
                    // main thread, before the result is handed to the page.
                    activity.uploadQualityPicture(filePath);
                    return;
                case 1007:
                    //整改
                    int watermark = msg.arg1;
                    List<String> imagePathList = (List<String>) msg.obj;
                    activity.uploadPictures(imagePathList, watermark);
                default:
                    return;
            }
        }
    }

    protected static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the system file picker that onShowFileChooser opens for accept types other
     * than image or video. onActivityResult matches it to hand the chosen Uri back to
     * filePathCallback.
     */
    private static final int REQ_FILE_PICKER = 2011;
    private static String mAddress;

    protected X5WebView webView;
    /**
     * The field initializer creates this client with the activity, so it already exists when
     * renderWebView attaches it.
     */
    protected HistoryWebViewClient mWebViewClient = new HistoryWebViewClient();
    protected String mPicturePath = "";
    protected boolean bRenderFinish = false;
    private boolean loadError;
    private String currentUrl;
    /**
     * Holds the WebView's file-chooser callback only while the system picker is open.
     * onActivityResult delivers one answer and clears it, so a later result with the same request
     * code finds null and is ignored.
     */
    private ValueCallback<Uri[]> filePathCallback;
    protected LocationClient mLocClient;
    protected LocListener mLocListener;
    /** 微信支付广播 */
    protected WechatPayReciver mReciver;
    protected MessageHandler mMyHandler;
    private ProgressDialog progressDialog;
    /**
     * mCustomerView, mParent and mWebViewContainer together record the fullscreen swap.
     * onShowCustomView fills them, and onHideCustomView uses them to put the normal container
     * back.
     */
    private View mCustomerView;
    private ViewGroup mParent;
    private View mWebViewContainer;
    private View mIvClose;

    private PermissionRequester mRxPermissions;
    private JsBridge mJsBridge;
    private ReloadBroadcastListener mReloadBroadcastListener;
    /**
     * Kept so onDestroy can dispose an audio or video upload that is still in flight.
     */
    private Disposable uploadVideoDisposable;

    /**
     * Flips the requested orientation based on the current one. It runs on both entering and
     * leaving fullscreen video, so the two calls cancel each other out.
     */
    private void changeOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * When the main screen is not on the activity stack, opens the home menu if an access token is
     * stored, or the login screen if not, and only then finishes. The user lands on one of those
     * screens instead of leaving the app.
     */
    private void finishPage() {
        // 关界面
        if (!ActivityStack.getInstance().isActivityRunning(MainActivity.class.getName())) {
            if (!TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(this))) {
                WorkMenuCache.openHome(TargetDetailActivityV10.this);
            } else {
                LoginActivity.show(TargetDetailActivityV10.this);
            }
        }
        finish();
    }

    /**
     * Each path is compressed, then optionally watermarked with mAddress, falling back to
     * LocationUtils.sAddress when mAddress is empty. All results go to the page in one
     * h5Bridge('upload') call. A null or empty list still sends an empty JSON array.
     */
    private void uploadPictures(List<String> imagePathList, int watermark) {
        final ArrayList<String> paths = new ArrayList<>();
        if (!ListUtils.isEmpty(imagePathList)) {
            for (String localPath : imagePathList) {
                String compressPath;
                compressPath = ImageUtils.compressImageFile(localPath, false, false);
                String watermarkPath;
                if (watermark == 1) {
                    //水印图片
                    watermarkPath = WatermarkUtils.addWatermarkToFile(compressPath,
                            TextUtils.isEmpty(mAddress) ? LocationUtils.sAddress : mAddress);
                } else {
                    watermarkPath = compressPath;
                }
                paths.add(watermarkPath);
            }
        }

        forPicDataList(paths);
    }

    /**
     * Writes a compressed, marked copy under the "quality" files subdirectory. Its name is today's
     * ISO date, an underscore and the current millisecond time. That single file is then sent to
     * the page through the same h5Bridge('upload') path as uploadPictures.
     */
    private void uploadQualityPicture(String originFile) {
        String date = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        String filePath = StorageUtils.getFilesSubDir("quality") + File.separatorChar + date + "_" + System.currentTimeMillis();
        String unit = mAddress;
        boolean loadMark = true;
        String compressFile = QualityPhotoCleaner.compressImage(originFile, filePath, unit, loadMark);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(compressFile);
        forPicDataList(imageUrls);
    }

    /**
     * Shows the loading overlay with its text hidden inside the load-and-reload container, then
     * hands the paths to uploadPhoto. uploadPhoto reports back through getPic or a toast.
     */
    public void createFiles(ArrayList<String> filePath) {
        ProgressBar mPdLoading = findViewById(R.id.pb_default_loading);
        //呈现
        findViewById(R.id.lyt_default_load).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_default_load).setVisibility(View.GONE);
        findViewById(R.id.lyt_default_load_and_reload).setVisibility(View.VISIBLE);
        //提交
        uploadPhoto(mPdLoading, filePath);
    }

    /**
     * On a fixed set of host prefixes the page handles back itself through its historyBack()
     * function, and native navigation is skipped. While such a page is shown, the back key does
     * not close the activity; only the close icon does. Other pages use WebView history and close
     * through finishPage once none is left.
     */
    public void dealBackBtn() {
        // 判断是否有上一个H5页面，如果有就触发H5页面回退
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://app-main.example")
                    || url.startsWith("http://uat.example")
                    || url.startsWith("https://uat.example")
                    || url.startsWith("https://cloud-cn.example")
                    || url.startsWith("https://cloud-com.example")
            ) {
                webView.loadUrl("javascript:historyBack()");
                return;
            }
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * Any previous client and listener are stopped and unregistered first, so repeated 1001
     * messages do not leave several listeners reporting. A new client is built on the application
     * context, the privacy flag is set before construction, and options are applied before start.
     * Failures are only printed, so the page then gets no location reply.
     */
    public void dealLoc() {
        try {
            LocationClient.setAgreePrivacy(true);
            if (mLocClient != null && mLocListener != null) {
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(mLocListener);
            }
            mLocClient = new LocationClient(getApplicationContext());
            mLocClient.restart();
            mLocListener = new LocListener();
            mLocClient.registerLocationListener(mLocListener);
            setLocationOption();
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single image as getPicData(ext, base64). Newlines are stripped because a raw line
     * break inside the single-quoted JavaScript string literal would break the script.
     */
    public void forPicData(String filePath) {
        String ext = ImageTypeUtil.getImageExtension(filePath);
        String base64Data = ImageBase64Utils.encodeImage(filePath);
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:getPicData('");
        sb.append(ext);
        sb.append("','");
        sb.append(base64Data.replace("\n", ""));
        sb.append("')");
        webView.loadUrl(sb.toString());
    }

    /**
     * Builds a JSON array of {ext, data} objects, one per path, in order. "data" is left out when
     * encoding yields nothing, so the page then sees an entry with only ext. The call goes through
     * evaluateJavascript, so the script's return value is logged. A null list throws, the
     * exception is logged, and nothing is sent.
     */
    public void forPicDataList(ArrayList<String> filePathList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < filePathList.size(); i++) {
                String filePath = filePathList.get(i);

                JSONObject jsonObject = new JSONObject();

                String ext = ImageTypeUtil.getImageExtension(filePath);
                jsonObject.put("ext", ext);

                String base64Data = ImageBase64Utils.encodeImage(filePath);
                if (!TextUtils.isEmpty(base64Data)) {
                    jsonObject.put("data", base64Data.replace("\n", ""));
                }
                jsonArray.put(i, jsonObject);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:h5Bridge('upload','");
            sb.append(jsonArray.toString());
            sb.append("')");
            webView.evaluateJavascript(sb.toString(), result -> LogUtils.info("H5上传图片:" + result));
        } catch (Exception e) {
            LogUtils.error("H5上传图片", e);
        }
    }

    public void initTitleButtonBar() {
        View mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setVisibility(View.VISIBLE);
    }

    /**
     * A colour of 0 is fully transparent, so the WebView shows whatever lies behind it until
     * content paints; onCreate also sets a translucent window format.
     */
    public void initWebViewBgColor() {
        webView = findViewById(R.id.wv_target_contents);
        webView.setBackgroundColor(0);
    }

    /**
     * The WebView is configured first, which also creates the bridge and permission helper.
     * Cookies are written before the first load so the first request already carries them. With no
     * targetUrl nothing loads here, and only a deep link handled in onResume or a later intent
     * fills the page.
     */
    public void initWindow() {
        findViewById(R.id.lyt_default_load_and_reload).setVisibility(View.GONE);
        String targetUrl = getIntent().getStringExtra("targetUrl");

        renderWebView();
        if (!TextUtils.isEmpty(targetUrl)) {
            synchronousCookies(this, targetUrl);
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * Dispatches on request code. The file-picker code returns the Uri to the WebView callback. 48
     * passes a point string to startManualSignIn. 23 sends a scanned code with an optional image
     * to h5Bridge('scan'). 1002 and 1011 send a list of photo paths to forPicDataList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_FILE_PICKER) {
            if (filePathCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the single data Uri is passed on. A null array tells the WebView the
                    // choice was cancelled, which also covers a non-OK result.
                    results = new Uri[]{data.getData()};
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                String fourStringPoint = data.getStringExtra("currentPointId_pointName_nextPointName");
                final StringBuilder sb = new StringBuilder();
                sb.append("javascript:startManualSignIn('");
                sb.append(fourStringPoint);
                sb.append("')");
                webView.loadUrl(sb.toString());
            }
        } else if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("code");
                String imgPath = data.getStringExtra("imgPath");
                JSONObject object = new JSONObject();

                JSONObject imgObject = new JSONObject();
                if (!MaxLengthWatcher.isEmptyValue(imgPath)) {
                    try {
                        if (!MaxLengthWatcher.isEmptyValue(imgPath)) {
                            String ext = ImageTypeUtil.getImageExtension(imgPath);
                            imgObject.put("ext", ext);

                            String base64Data = ImageBase64Utils.encodeImage(imgPath);
                            if (!TextUtils.isEmpty(base64Data)) {
                                imgObject.put("data", base64Data.replace("\n", ""));
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error("h5 上传图片", e);
                    }
                }
                // The image object is filled before the code is examined. If encoding throws, the
                // reply still goes out with an empty image object.
                try {
                    // 在线巡更扫码
                    if (code.startsWith("{")) {
                        JSONObject codeObject = new JSONObject(code);
                        object.put("code", codeObject);
                        // Only when the parsed module is "pl" and an image path came back is the
                        // image uploaded. After a successful upload, the first url and id are
                        // passed with the raw code text to recognizeImageAsync. This runs
                        // alongside the scan reply below and does not delay it.
                        if ("pl".equals(codeObject.optString("module")) && !TextUtils.isEmpty(imgPath)) {
                            // 上传图片并识别
                            ImageUploader.uploadImages((urls, ids) -> {
                                if (ListUtils.isEmpty(urls) || ListUtils.isEmpty(ids)) {
                                    return;
                                }
                                LkeChatClient.getInstance().recognizeImageAsync("plOnline", code, ids.get(0), urls.get(0));
                            }, error -> LogUtils.info("在线巡更扫码图片，上传：" + error), new File(imgPath));
                        }
                    } else {
                        object.put("code", code);
                    }
                } catch (Exception e) {
                    LogUtils.error("在线扫码", e);
                }
                try {
                    object.put("image", imgObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:h5Bridge('scan','");
                // Single quotes are backslash-escaped because the JSON is placed inside a
                // single-quoted JavaScript string argument.
                sb.append(object.toString().replace("'", "\\'"));
                sb.append("')");
                webView.loadUrl(sb.toString());
            }
        } else if (requestCode == 1002 || requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> filePathList = data.getStringArrayListExtra("photos");
                forPicDataList(filePathList);
            }
        }
    }

    /**
     * 横屏时全屏，竖屏时显示状态栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The two flags are swapped together each time, so the flag from the previous orientation
        // never stays set alongside the new one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * The order here matters. The handler must exist before renderWebView passes it to JsBridge,
     * and initWebViewBgColor must look up webView before initWindow configures and loads it. Both
     * broadcast receivers and the EventBus registration are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyHandler = new MessageHandler(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try  {
            // 开启硬件加速
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_target_detail_v3);
        mWebViewContainer = findViewById(R.id.lyt_parent);
        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setVisibility(View.VISIBLE);
        // The close icon always goes through finishPage and skips page history, unlike the back
        // key.
        mIvClose.setOnClickListener(view -> {
            finishPage();
        });
        // 适配顶部状态栏
        StatusBarUtils.applyStatusBar(this, findViewById(android.R.id.content));
        registerTargetForReciver();
        initWebViewBgColor();
        initTitleButtonBar();
        initWindow();
        // Only broadcasts with the action "action_reload_url" reach this listener. On API 33 and
        // later it is registered as not exported, so broadcasts from other apps are not delivered.
        mReloadBroadcastListener = new ReloadBroadcastListener();
        // ContextCompat.registerReceiver with flags needs androidx.core 1.9; this is what it does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReloadBroadcastListener, new IntentFilter("action_reload_url"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReloadBroadcastListener, new IntentFilter("action_reload_url"));
        }
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // The bridge is released while the WebView still exists. The WebView is then detached from
        // its parent before stopLoading and destroy. webView becomes null, which the reload
        // listener checks.
        mJsBridge.release();
        try {
            // 关闭Activity时移除布局内的视图并销毁WebView
            ViewGroup parent = (ViewGroup) getWindow().getDecorView();
            parent.removeAllViews();
            if (webView != null) {
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // An upload started from the RecordWithCode event may still be running. Disposing it stops
        // its callbacks from touching the destroyed WebView.
        if (uploadVideoDisposable != null) {
            if (!uploadVideoDisposable.isDisposed()) {
                uploadVideoDisposable.dispose();
            }
        }
        EventBusHelper.getInstance().unregister(this);
        unregisterReceiver(mReloadBroadcastListener);
        unregisterReceiver(mReciver);

        if (mLocClient != null && mLocListener != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(mLocListener);
        }
    }

    /**
     * Rewrites cookies for the current page's parent domain after a token refresh, so later
     * requests from the page carry the new access_token; the page is not reloaded. A null
     * currentUrl makes Uri.parse throw, and synchronousCookies logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenRefreshedEvent refreshedEvent) {
        // 刷新Cookie
        synchronousCookies(this, currentUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed to dealBackBtn, so the default finish
        // never runs directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealBackBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the new targetUrl in place only when it differs from the page shown now. setIntent
     * afterwards makes the reload button and onResume's deep-link check read this intent instead
     * of the old one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String targetUrl = intent.getStringExtra("targetUrl");
            // 地址变化时在当前页面内重新加载
            if (!TextUtils.isEmpty(targetUrl) && !targetUrl.equals(currentUrl)) {
                webView.loadUrl(targetUrl);
            }
        }
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The WebView's own onPause is looked up and called by reflection, and any failure is
            // only printed. onResume does the same for onResume.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 后台切前台、DeepLink
     */
    @Override
    public void onResume() {
        super.onResume();
        // DeepLink
        Intent intent = getIntent();
        // The data Uri is cleared right after it is read, so the same deep link is not handled
        // again on the next resume.
        Uri uri = intent.getData();
        if (uri != null) {
            intent.setData(null);
            PushContentBean contentBean = PushNotificationHelper.parseUrlPushContent(uri.toString());
            if (contentBean != null) {
                LogUtils.info("PushContentBean:" + contentBean);
                // Links whose URL begins with "/thirdUser/auth3" first exchange toUrl with the
                // server for a menu URL, then load it. The early return skips the WebView's
                // onResume and the location status update below on this path.
                if (!TextUtils.isEmpty(contentBean.url) && contentBean.url.startsWith("/thirdUser/auth3")) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("请稍后....");
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                    }
                    RetrofitManager.getService()
                            .getThirdUserAuth(null, contentBean.toUrl)
                            .subscribeOn(IoSchedulers.io())
                            .observeOn(MainSchedulers.mainThread())
                            .doOnSubscribe(disposable -> progressDialog.show())
                            .doFinally(() -> progressDialog.dismiss())
                            .subscribe(new BaseObserver<ConvertMenuBean>() {
                                @Override
                                public void onSuccess(ConvertMenuBean convertMenuBean) {
                                    if (convertMenuBean != null) {
                                        if (!TextUtils.isEmpty(convertMenuBean.url)) {
                                            webView.loadUrl(convertMenuBean.url);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    HttpCallback.showMsg("跳转出错," + msg);
                                    LogUtils.warn("onFailure: " + msg);
                                }
                            });
                    return;
                } else {
                    // Other push content resolves to a target URL, and hash-only routes are
                    // expanded to a full URL through WebUrlHelper. The URL loads only when it
                    // differs from currentUrl. If nothing resolves and no page has ever started,
                    // the activity finishes because it would stay blank.
                    String targetUrl = PushNotificationHelper.resolveTargetUrl(this, contentBean);
                    if (!TextUtils.isEmpty(targetUrl)) {
                        if (targetUrl.startsWith("#")) {
                            targetUrl = WebUrlHelper.buildTargetUrl(this, targetUrl);
                        }
                        if (!targetUrl.equals(currentUrl)) {
                            webView.loadUrl(targetUrl);
                            currentUrl = targetUrl;
                        }
                    } else {
                        if (currentUrl == null) {
                            finish();
                        }
                    }
                }
            }
        }

        try {
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only the granted case is reported to the bridge; a location permission that is not
        // granted sends nothing here.
        if (mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mJsBridge.handleLocationStatus(true);
        }
    }

    /**
     * 微信支付等注册广播监听对象
     */
    public void registerTargetForReciver() {
        // On API 33 and later the receiver is registered as not exported, matching the reload
        // listener. onDestroy unregisters it.
        mReciver = new WechatPayReciver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("target.for.wechat.pay.result");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReciver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReciver, mFilter);
        }
    }

    /**
     * Must run before anything uses mJsBridge or mRxPermissions, because it creates both. The same
     * bridge object is exposed as "appBridge" and "WebController", so page scripts using either
     * name reach the same methods.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void renderWebView() {
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(mWebViewClient);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBuiltInZoomControls(true);
        // 允许混合内容
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.getSettings().setJavaScriptEnabled(true);// 支持JS
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUseWideViewPort(false);
        // A bridge marker and the app's version name are appended to the stock user agent. Pages
        // can detect this container and its version from each request.
        String ua = webView.getSettings().getUserAgentString();
        String newUserAgent = ua.concat(" JsBridge/2.1 HouseKeeper/" + AppVersionUtils.getVersionName(this));
        webView.getSettings().setUserAgent(newUserAgent);

        webView.setSaveEnabled(false);

        // The cache and its disk files are cleared each time the WebView is set up, so every page
        // and resource is fetched again on first load.
        webView.clearCache(true);

        // 关闭调试模式
        WebView.setWebContentsDebuggingEnabled(false);
        // 开启本地存储
        webView.getSettings().setDomStorageEnabled(true);

        //设置jsbridge
        mRxPermissions = new PermissionRequester(this);
        mJsBridge = new JsBridge(mRxPermissions, this, webView, mMyHandler);
        webView.addJavascriptInterface(mJsBridge, "appBridge");
        webView.addJavascriptInterface(mJsBridge, "WebController");

        final ProgressBar progressBar = findViewById(R.id.pb_loading);
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBackBtn();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar hides at 100 and reappears at any lower value, so it shows again for
                // each new load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                try {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    LogUtils.info("acceptTypes:" + Arrays.toString(acceptTypes));
                    // Only the first accept type is examined, and "video" anywhere in it selects
                    // video mode, otherwise image. With capture requested the camera opens;
                    // otherwise a gallery allows up to nine picks. An empty accept-type array
                    // raises an exception that is only printed.
                    if (acceptTypes[0].contains("image") || acceptTypes[0].contains("video")) {
                        if (fileChooserParams.isCaptureEnabled()) {
                            // 启用照片、录像
                            PictureSelector.create(TargetDetailActivityV10.this)
                                    .openCamera(((acceptTypes[0].contains("video"))? SelectMimeType.ofVideo(): SelectMimeType.ofImage()))
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            if (result != null) {
                                                List<Uri> uriList = new ArrayList<>();
                                                Uri[] uris;
                                                for (LocalMedia localMedia: result) {
                                                    String filePath = localMedia.getAvailablePath();
                                                    // Picker paths are either content URIs already or
                                                    // plain file paths, which are wrapped with
                                                    // Uri.fromFile, so the WebView always receives URIs.
                                                    if (filePath.startsWith("content")) {
                                                        uriList.add(Uri.parse(filePath));
                                                    } else {
                                                        uriList.add(Uri.fromFile(new File(filePath)));
                                                    }
                                                }
                                                uris = uriList.toArray(new Uri[0]);
                                                filePathCallback.onReceiveValue(uris);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Cancelling answers the callback with null, which
                                            // tells the WebView no file was chosen.
                                            filePathCallback.onReceiveValue(null);
                                        }
                                    });
                        } else {
                            // 照片、视频选取弹框
                            PictureSelector.create(TargetDetailActivityV10.this)
                                    .openGallery(((acceptTypes[0].contains("video"))? SelectMimeType.ofVideo(): SelectMimeType.ofImage()))
                                    .setImageEngine(GlideImageLoader.getInstance())
                                    .setMaxSelectNum(9)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            if (result != null) {
                                                List<Uri> uriList = new ArrayList<>();
                                                Uri[] uris;
                                                for (LocalMedia localMedia: result) {
                                                    String filePath = localMedia.getAvailablePath();
                                                    if (filePath.startsWith("content")) {
                                                        uriList.add(Uri.parse(filePath));
                                                    } else {
                                                        uriList.add(Uri.fromFile(new File(filePath)));
                                                    }
                                                }
                                                uris = uriList.toArray(new Uri[0]);
                                                filePathCallback.onReceiveValue(uris);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            filePathCallback.onReceiveValue(null);
                                        }
                                    });
                        }
                    } else {
                        // Other types go through the system chooser. The callback is saved for
                        // onActivityResult, and returning true tells the WebView this code will
                        // answer it.
                        Intent intent = fileChooserParams.createIntent();
                        startActivityForResult(intent, REQ_FILE_PICKER);
                        TargetDetailActivityV10.this.filePathCallback = filePathCallback;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                // Maps web capture resources to runtime permissions: video capture to CAMERA, and
                // audio capture to RECORD_AUDIO plus MODIFY_AUDIO_SETTINGS. The full original
                // resource list is granted only when the requester reports success; otherwise
                // nothing is called on the request.
                String[] resources = permissionRequest.getResources();
                LogUtils.info("onPermissionRequest:" + Arrays.toString(resources));
                List<String> permissionList = new ArrayList<>();
                for (String resource : resources) {
                    if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                        permissionList.add(Manifest.permission.CAMERA);
                    } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                        permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                    }
                }
                mRxPermissions.request(permissionList.toArray(new String[0])).subscribe(granted -> {
                    if (granted) {
                        permissionRequest.grant(resources);
                    }
                });
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
                LogUtils.info("onPermissionRequestCanceled:" + Arrays.toString(permissionRequest.getResources()));
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // The custom view is saved and the WebView container is swapped for it in the
                // container's parent. onHideCustomView removes it and restores the container in
                // the same parent.
                mCustomerView = view;
                super.onShowCustomView(view, customViewCallback);
                changeOrientation();
                // 用全屏视图替换WebView容器
                mParent = (ViewGroup) mWebViewContainer.getParent();
                mParent.removeView(mWebViewContainer);
                mParent.addView(view);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                changeOrientation();
                mParent.removeView(mCustomerView);
                mParent.addView(mWebViewContainer);
            }
        });
    }

    /** 设置定位相关的属性 */
    public void setLocationOption() {
        // Takes effect only when mLocClient already exists, so dealLoc calls it after creating the
        // client and before start. It requests GPS, bd09ll coordinates, a full address and
        // location description, high accuracy and a 3000 ms scan span.
        if (mLocClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setServiceName("com.baidu.location.service_v2.9");
            option.setAddrType("all");
            option.setScanSpan(3000);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setPriority(1);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocClient.setLocOption(option);
        }
    }

    /**
     * Cookies are set on the parent domain, taken from the first dot of the host. Example: host
     * "a.b.c" gives ".b.c". A host with no dot makes substring throw, and a URL without a host
     * gives null. Both are caught and logged, and no cookie is written.
     */
    public void synchronousCookies(Context context, String targetUrl) {
        try {
            Uri domainUri = Uri.parse(targetUrl);
            String host = domainUri.getHost();
            String domain = host.substring(host.indexOf("."));
            synchronousWebCookies(context, domain);
        } catch (Exception e) {
            LogUtils.error("设置cookie", e);
        }
    }

    /**
     * 设置Cookie
     *
     */
    public void synchronousWebCookies(Context context, String urlhost) {
        // Every existing cookie, session and persistent, for all domains, is removed first. Then
        // access_token and access_type are written, plus four values from CqConfigPrefs when
        // SessionManager.isCqEnv() is true; missing prefs give empty values. flush makes the new
        // cookies persist.
        if (!TextUtils.isEmpty(urlhost)) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();

        List<String> cookies = new ArrayList<>();
        cookies.add("access_token="
                + DeviceInfoUtils.getAccessToken(context));
        cookies.add("access_type=android");
        if (SessionManager.isCqEnv()) {
            cookies.add("cq_token=" + CqConfigPrefs.getString("token", ""));
            cookies.add("tenant_id=" + CqConfigPrefs.getString("tenantID", ""));
            cookies.add("account_id=" + CqConfigPrefs.getString("accountID", ""));
            cookies.add("pcId=" + CqConfigPrefs.getString("pcId", ""));
        }
        for (String cookie : cookies) {
            cookieManager.setCookie(urlhost, cookie);
        }
        cookieManager.flush();
    }

    /**
     * Uploads on a plain background thread and reports through a Handler bound to the calling
     * thread's looper, so this must be called on the main thread. The thread posts result.index as
     * the message code. If uploadImages throws, the empty StateHolder created before the call is
     * posted instead.
     */
    public void uploadPhoto(ProgressBar mPdLoading, final ArrayList<String> paths) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                mPdLoading.setVisibility(View.GONE);
                // Only code 2 is treated as a finished request. A server code of "1" then passes
                // idList to the page's getPic; any other server code shows the server's message.
                // Every other message code shows the network error toast.
                switch (msg.what) {
                    case 2:
                        result = (StateHolder) msg.obj;
                        SubmitImageResultEntity entity = (SubmitImageResultEntity) result.payload;
                        if (entity.resultEntity.code.equals("1")) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append("javascript:getPic('");
                            sb.append(entity.idList);
                            sb.append("')");
                            webView.loadUrl(sb.toString());
                        } else {
                            Toast.makeText(TargetDetailActivityV10.this, entity.resultEntity.msg, Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        Toast.makeText(TargetDetailActivityV10.this,
                                getString(R.string.net_error_hint), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        mPdLoading.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                StateHolder result = new StateHolder();
                HousekeeperApi api = new HousekeeperApi(TargetDetailActivityV10.this);
                try {
                    result = api.uploadImages(paths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.what = result.index;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();

    }

    public void delSelectPic() {
    }

    /**
     * 微信支付广播接收器
     */
    public class WechatPayReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("target.for.wechat.pay.result")) {
                String payResult = intent.getStringExtra("payResult");
                if (payResult.equals("0")) {
                    webView.loadUrl("javascript:" + "payResult('1')");
                } else {
                    webView.loadUrl("javascript:" + "payResult('2')");
                }
            }
        }

    }

    /**
     * Loads the broadcast's "url" extra into the current WebView. Nothing happens after onDestroy
     * has set webView to null.
     */
    public class ReloadBroadcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (webView != null) {
                    String url = intent.getStringExtra("url");
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Handles only events carrying the H5 upload code. The summary is the file path, and flags 0
     * sends video/mp4 while any other value sends audio/aac. The file goes up as a multipart
     * "files" part with file_length "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordWithCode recordWithCode) {
        if (recordWithCode.getCode() == TakePhotoOrVideoActvity.FROM_H5_UPLOAD_VIDEO) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            File file = new File(recordWithCode.getSummary());
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    ((recordWithCode.flags == 0)? "video/mp4": "audio/aac")), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
            builder.addFormDataPart("file_length", "1");
            // One dialog is created lazily and reused, and the deep-link flow in onResume shares
            // it. Its message is therefore whichever text was set when it was first created.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("上传中....");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            RetrofitManager.getService()
                    .uploadFiles(builder.build())
                    .subscribeOn(IoSchedulers.io())
                    .doOnSubscribe(disposable -> progressDialog.show())
                    .subscribeOn(MainSchedulers.mainThread())
                    .observeOn(MainSchedulers.mainThread())
                    .doFinally(() -> progressDialog.dismiss())
                    .subscribe(new BaseObserver<List<SaveFileBean>>() {
                        @Override
                        public void onSuccess(List<SaveFileBean> saveFileBeans) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:h5Bridge('uploadSuccess','");
                            sb.append(JsonUtils.mGson.toJson(saveFileBeans));
                            sb.append("')");
                            webView.loadUrl(sb.toString());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            Toast.makeText(TargetDetailActivityV10.this, "上传失败", Toast.LENGTH_SHORT).show();
                            // Failure also answers through 'uploadSuccess', but with an empty
                            // array, so the page gets a reply either way.
                            webView.loadUrl("javascript:h5Bridge('uploadSuccess','[]')");
                            LogUtils.info("H5,上传失败");
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            super.onSubscribe(disposable);
                            // Stored so onDestroy can dispose the upload if the page closes first.
                            uploadVideoDisposable = disposable;
                        }
                    });
        }
    }
}
