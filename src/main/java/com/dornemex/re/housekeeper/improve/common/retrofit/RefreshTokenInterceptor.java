/*
 * When the server answers with code "9002" in a JSON body, this interceptor renews the access
 * token and retries the request once. intercept passes through requests marked with url_type
 * "outside" untouched. For the rest, it proceeds, reads the body with readResponse without
 * consuming it, and on that code calls refreshToken under a class-wide lock. refreshToken posts a
 * signed form through RetrofitManager's shared client and stores any returned token with
 * DeviceInfoUtils.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.AppVersionUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.Md5Utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONObject;

import log.LogUtils;

public class RefreshTokenInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The whole body is pulled into OkHttp's source buffer and a clone is decoded, so the body
     * stays readable for later consumers.
     */
    private String readResponse(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // A gzip body is inflated from a copy of the buffer into a fresh Buffer, leaving the
        // original bytes untouched.
        if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
            GzipSource gzippedResponseBody = null;
            try {
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            } catch (Throwable e) {
                throw e;
            } finally {
                if (null != gzippedResponseBody) {
                    gzippedResponseBody.close();
                }
            }
        }
        // The charset comes from Content-Type when that names one, and is UTF-8 otherwise.
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        return buffer.clone().readString(charset);
    }

    private boolean refreshToken(Request request) throws Exception {
        String oldToken = DeviceInfoUtils.getAccessToken(KingdeeApp.getContext());
        LogUtils.logInfo("刷新token");
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlbuilder = new HttpUrl.Builder();
        String scheme = oldHttpUrl.scheme();//http or https
        urlbuilder.scheme(scheme);
        urlbuilder.host(oldHttpUrl.host());
        // The refresh URL takes only the original scheme and host, plus the fixed path
        // /users/changeAccesstoken.
        urlbuilder.encodedPath("/" + "users" + "/" + "changeAccesstoken");
        builder.url(urlbuilder.build());
        builder.header("access_token", oldToken);
        String nowTime = "" + System.currentTimeMillis();
        String version = AppVersionUtils.getVersionName(KingdeeApp.getContext());
        // The string puts the fields in alphabetical key order and appends the time again. For
        // token T, time 123 and version 1.0 it is access_token=T&clientTime=123&version=1.0&123,
        // and its MD5 is sent as signature.
        String signString = "access_token=" + oldToken + "&clientTime=" + nowTime + "&version=" + version + "&" + nowTime;
        String signature = Md5Utils.md5OfString(signString);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("clientTime", nowTime);
        formBodyBuilder.add("version", version);
        formBodyBuilder.add("signature", signature);
        builder.post(formBodyBuilder.build());
        OkHttpClient okHttpClient = RetrofitManager.sOkHttpClient;
        Call call = okHttpClient.newCall(builder.build());
        // This runs synchronously, so the interceptor blocks until the refresh reply arrives.
        Response newResponse = call.execute();
        String json = newResponse.body().string();
        JSONObject jsonObject = new JSONObject(json);
        // True is returned only when success is true and data is a non-empty string. Any other
        // reply returns false, and the original response is kept.
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            String accessToken = jsonObject.optString("data");
            // The log shows only whether a token came back, never its value.
            LogUtils.logInfo("新的token:" + (TextUtils.isEmpty(accessToken) ? "" : "******"));
            if (!TextUtils.isEmpty(accessToken)) {
                DeviceInfoUtils.saveAccessToken(KingdeeApp.getContext(), accessToken);
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String headerUrlType = request.header("url_type");
        if ("outside".equals(headerUrlType)) {
            return chain.proceed(request);
        }
        LogUtils.logDebug("refresh request:" + request.url());
        Response response = chain.proceed(request);
        List<String> pathSegments = request.url().pathSegments();
        // The refresh call's own path, or a URL with no path segments, is never inspected for the
        // code.
        boolean isChangeTokenRequest = ListUtils.isEmpty(pathSegments) || pathSegments.contains("changeAccesstoken");
        if (response.isSuccessful() && !isChangeTokenRequest) {
            ResponseBody body = response.body();
            if (null != body) {
                try {
                    String bodyString = readResponse(response);
                    if (!TextUtils.isEmpty(bodyString)) {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        String code = jsonObject.optString("code");
                        // Only the text "9002" triggers a refresh; optString turns a numeric 9002
                        // into the same text.
                        if ("9002".equals(code)) {
                            // The class lock makes concurrent 9002 responses refresh one after
                            // another rather than in parallel.
                            synchronized (RefreshTokenInterceptor.class) {
                                if (refreshToken(request)) {
                                    // The first response is closed to release it before proceeding
                                    // again, and only the retried response is returned.
                                    response.close();
                                    return chain.proceed(request);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // On a parse or refresh failure the error is printed and the original response
                    // is returned.
                    e.printStackTrace();

                }
            }
        }
        return response;
    }
}
