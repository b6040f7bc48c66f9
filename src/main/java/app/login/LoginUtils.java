/*
 * Helpers shared by the login flow. They provide a full-screen dialog that shows a local web
 * captcha page and passes its result back through a JavaScript bridge, country-code formatting for
 * account strings, and a public-key fetch. The key is cached for five minutes in static fields.
 * The presenter's encrypted requests chain from fetchPublicKey, which reuses cachedPublicKey while
 * lastTokenTime is recent and otherwise refreshes both.
 */
package app.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

public class LoginUtils {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public final static int TOKEN_CACHE_MILLIS = 5 * 60 * 1000;


    /**
     * Starting at 0 means the first call always fetches, because the elapsed time far exceeds the
     * cache window. Both fields are static, so one cache is shared by every caller in the process.
     */
    public static long lastTokenTime = 0;
    public static String cachedPublicKey = "";

    /**
     * Builds the dialog in code: a transparent full-screen window holding a centred progress bar
     * with the WebView layered on top. It then loads the bundled captcha page with JavaScript on
     * and caching off, and shows the dialog at once.
     */
    public static void showCaptchaDialog(Context context, final CaptchaCallback callback) {
        final Dialog dialog = new Dialog(context);
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题

        //设置 width = LayoutParams.MATCH_PARENT
        ViewGroup container = new FrameLayout(context);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置进度条
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        container.addView(progressBar, progressParams);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 控制Dialog 的宽高占满全屏
            dialogWindow.setGravity(Gravity.CENTER); // 控制Dialog 显示在屏幕的中间
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景色透明
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.60f;//设置背景变暗程度
        }
        WebView webView = new WebView(context);
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webView, webViewParams);

        webView.setBackgroundColor(Color.TRANSPARENT);


        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        CaptchaBridge captchaBridge = new CaptchaBridge(dialog, callback);
        // The page reaches the bridge under the name jsBridge and reports its result by calling
        // getData.
        webView.addJavascriptInterface(captchaBridge, "jsBridge");
        webView.loadUrl("file:///android_asset/captcha.html");

        dialog.show();
    }

    /**
     * Holds the dialog only weakly, so the bridge kept by the WebView does not keep the dialog
     * alive.
     */
    public static class CaptchaBridge {
        public final CaptchaCallback callback;
        public WeakReference<Dialog> dialogRef;

        public CaptchaBridge(Dialog dialog, CaptchaCallback captchaCallback) {
            dialogRef = new WeakReference<>(dialog);
            callback = captchaCallback;
        }

        /**
         * JavascriptInterface methods are called on a WebView thread, not the UI thread. Toasts
         * and the callback are therefore moved to the main thread through this one-shot
         * Observable.
         */
        public final void runAsync(Runnable runnable) {
            Observable.create(emitter -> {
                runnable.run();
                emitter.onNext("");
                emitter.onComplete();
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();

        }

        @JavascriptInterface
        public void getData(String res) {
            LogUtils.debug("webview 验证码回调结果:" + res);
            // The dialog is dismissed first, whatever the result, so every reply from the page
            // closes it.
            if (dialogRef.get() != null) {
                // 取消
                dialogRef.get().cancel();
            }
            try {
                JSONObject json = new JSONObject(res);
                int ret = json.optInt("ret");
                // A nonzero ret or any errorCode returns here without calling the callback, and
                // only errorCode brings a toast. For example, ret 2 alone closes silently. A reply
                // that is not JSON is logged and still passed to the callback.
                if (ret != 0 || json.has("errorCode")) {
                    if (json.has("errorCode")) {
                        //异常错误码
                        runAsync(() -> {
                            ToastUtils2.showToastMessage(KingdeeApp.getContext(), "网络出错,请重试");
                        });
                    }
                    return;
                }
            } catch (JSONException e) {
                LogUtils.error("图形验证码返回数据", e);
            }

            runAsync(() -> {
                if (callback != null) {
                    callback.onResult(res);
                }
            });
        }
    }

    public interface CaptchaCallback {
        void onResult(String response);
    }

    /**
     * Returns only the prefix. Null, empty and 86 give an empty string, and any other code gives
     * the code plus a dash; for example, 852 gives 852-.
     */
    public static String formatCountryCode(String countryCode) {
        String accountText = "";
        if (!TextUtils.isEmpty(countryCode)) {
            if (!"86".equals(countryCode)) {
                accountText = countryCode + "-";
            }
        }
        return accountText;
    }

    public static Observable<String> fetchPublicKey() {
        // Example: a key fetched at minute 0 is reused at minute 4. At minute 6, or whenever the
        // cached key is empty, a new key is fetched and the timer restarts.
        if (System.currentTimeMillis() - lastTokenTime < TOKEN_CACHE_MILLIS && !TextUtils.isEmpty(cachedPublicKey)) {
            return Observable.just(cachedPublicKey);
        } else {
            return RetrofitManager.getService().getPublicKey()
                    .compose(RxTransformers.ioOtherObservableTransformer())
                    .map((HttpResponse<String> response) -> {
                        // The cache is updated only when a fetch succeeds. A failed fetch leaves
                        // the old values in place and reaches the caller as an error.
                        lastTokenTime = System.currentTimeMillis();
                        cachedPublicKey = response.getResult();
                        return response.getResult();
                    });
        }
    }

}
