/*
 * Static HTTP helper. post adds the stored third-party token to the form, may swap the base of the
 * address for the value of a system property, and queues the request on one shared OkHttpClient,
 * so callbacks run on OkHttp's worker threads. The client is built lazily under a lock, and the
 * token is a static field that every caller shares until it is replaced.
 */
package app.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 门锁云平台的 HTTP 客户端 (DeviceLinkManager)：表单 POST，结果由 okhttp 的 Callback 异步返回。
 * 第三方应用登录后 setThirdAppToken 记下的应用令牌随每个请求放在 app_token 字段里。
 */
public class ApiClient {

    public static final String BASE_URL = "https://lockcloud.example/api/";
    public static final String URL_APP_TOKEN = BASE_URL + "app/token";
    public static final String URL_DEVICES = BASE_URL + "devices";
    public static final String URL_DEVICES_APP = BASE_URL + "app/devices";
    public static final String URL_EVENT = BASE_URL + "event";
    public static final String URL_EVENT_THIRD = BASE_URL + "app/event";
    public static final String URL_UNLOCK_RECORD = BASE_URL + "unlock/record";
    public static final String URL_UNLOCK_RECORD_THIRD = BASE_URL + "app/unlock/record";
    public static final String URL_BATTERY = BASE_URL + "battery";

    private static String thirdAppToken;
    private static OkHttpClient client;

    public static void setThirdAppToken(String appToken) {
        thirdAppToken = appToken;
    }

    public static void post(Context context, FormBody.Builder formBody, String url, Callback callback) {
        if (thirdAppToken != null) {
            formBody.add("app_token", thirdAppToken);
        }
        // Setting housekeeper.lockCloudUrl points the client at another lock cloud (e.g. the local server stand-in).
        String override = System.getProperty("housekeeper.lockCloudUrl");
        // Only addresses built on BASE_URL are rewritten: the part after BASE_URL is appended to
        // the property value, so URL_DEVICES keeps its "devices" path under the new root, and the
        // value has to end with a slash.
        if (override != null && !override.isEmpty() && url.startsWith(BASE_URL)) url = override + url.substring(BASE_URL.length());
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        getClient().newCall(request).enqueue(callback);
    }

    private static synchronized OkHttpClient getClient() {
        // Built once and reused, so every request shares its connection pool and its 10 second
        // connect and read timeouts.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
