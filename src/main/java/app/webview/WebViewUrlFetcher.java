/*
 * Reads the current URL of a WebView from any thread. On the main thread, fetchUrl calls getUrl
 * directly. On other threads it posts the call to the main looper and waits on a one-count latch
 * for up to TIMEOUT_MS. The posted runnable stores the result in the shared url field, which
 * fetchUrl then returns.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 该类封装getUrl接口，提供了同步的安全接口访问webview的getUrl方法。
 *   webView.getUrl()方法需要主线程调用，但是当前线程不一定是在主线程中，因此需要切到主线程进行操作。
 *   此方法返回String值，因此需要使用CountDownLatch来中断线程的执行，直到获取到某个线程获取到的值后再继续执行。
 *   提供 WebView 封装
 */
public class WebViewUrlFetcher
{
    public static final String TAG = "SafeGetUrl";

    /**
     * The longest time, in milliseconds, that a background caller waits for the main thread.
     */
    public static final long TIMEOUT_MS = 200L;

    public WebView webView;

    public String url;

    public WebViewUrlFetcher()
    {
    }

    public static WebView webViewOf(WebViewUrlFetcher fetcher)
    {
        return fetcher.webView;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setWebView(WebView webView)
    {
        this.webView = webView;
    }

    public WebView getWebView()
    {
        return webView;
    }

    public WebViewUrlFetcher(WebView webView)
    {
        this.webView = webView;
    }

    /**
     * 本方法提供了同步的安全接口访问webview的getUrl方法。
     *
     * @return 当前WebView的地址。
     */
    public String fetchUrl()
    {
        if (webView == null)
        {
            // With no WebView set, this returns an empty string instead of null.
            return "";
        }
        // 由于CountDownLatch会造成切回主线程后依然阻塞子线程导致无法进行后续的操作，因此需要做判断。
        // 如果是主线程则直接调用getUrl，子线程再切到主线程获取。
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            return webView.getUrl();
        }
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                WebViewUrlFetcher fetcher = WebViewUrlFetcher.this;
                fetcher.setUrl(webViewOf(fetcher).getUrl());
                latch.countDown();
            }
        });
        try
        {
            // Waits at most TIMEOUT_MS for the posted runnable to run.
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException exception)
        {
            exception.getMessage();
        }
        // The result of await is not checked, so after a timeout or interrupt this returns
        // whatever url already holds: null on a fresh instance, or the value from an earlier call.
        return url;
    }
}
