/*
 * Rewrites each outgoing request before it leaves OkHttp. The internal url_type, module and
 * component headers decide the routing: the request may move to another host, then it gets the
 * access token, loses those routing headers and gains os and app headers. Requests marked
 * "outside" pass through with only url_type removed. Otherwise the token goes into the query
 * string for GET and into the body for POST, where the body's kind (none, multipart, form or
 * other) selects how it is merged. replaceUrl does the host swap, addPostParam merges non-form
 * bodies, and bodyToString serialises bodies for both the form and addPostParam paths.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

/**
 * 网络请求拦截器
 */

public class UrlParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 拦截请求
        Request original = chain.request();
        String type = original.header("url_type");
        HttpUrl originalHttpUrl = original.url();
        // Default token for every request; it is replaced by the privatization token only when the
        // privatization path applies.
        String token = DeviceInfoUtils.getAccessToken(KingdeeApp.getContext());

        // An "outside" request keeps its URL, body and other headers, and gets no token and no os
        // or app header.
        if ("outside".equals(type)) {
            Request request = original.newBuilder()
                    .removeHeader("url_type")
                    .build();
            return chain.proceed(request);
        }

        boolean needChangeBase = false;
        String newBaseUrl = "";
        //私有化
        if ("privatization".equals(type)) {
            String module = original.header("module");
            String component = original.header("component");
            // Only when PrivatizationUtils accepts the component and module header values do both
            // the host and the token change; otherwise the request keeps the default token and may
            // still go to the gray host below.
            if (PrivatizationUtils.getInstance().shouldIntercept(component, module)) {
                needChangeBase = true;
                newBaseUrl = PrivatizationUtils.getInstance().getPriUrl();
                token = PrivatizationUtils.getInstance().getPriToken();
            }
        }
        String method = original.method();
        RequestBody body = original.body();

        //获取常规请求地址
        HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder()
                .scheme(originalHttpUrl.scheme())
                .host(originalHttpUrl.host())
                .port(originalHttpUrl.port());

        //灰度环境开关
        if (!needChangeBase && ConfigPrefs.getBoolean("isGrayEnv", false)) {
            // Gray mode applies only when privatization did not already pick a host, so a
            // privatized request is never sent to the gray host.
            newBaseUrl = "https://gray-env.example";
        }
        // An empty newBaseUrl means neither rule matched, so the original scheme, host and port
        // are kept.
        if (!TextUtils.isEmpty(newBaseUrl)) {
            replaceUrl(httpUrlBuilder, newBaseUrl);
        }

        //定义一个新的消息
        Request.Builder requestBuilder = original.newBuilder()
                .method(original.method(), body);

        //在请求个数所有添加拦截参数
        if ("GET".equals(method)) {
            //添加token
            if (!TextUtils.isEmpty(token)) {
                // The token is appended to the query, e.g. /list?page=2 becomes
                // /list?page=2&access_token=T. Methods other than GET and POST get no token but
                // still get the host change and the headers.
                httpUrlBuilder.addQueryParameter("access_token", token);
            }
        } else if ("POST".equals(method)) {
            // A bodiless POST becomes a form body holding only access_token=T, or an empty body
            // when there is no token.
            if (body == null) {
                addPostParam(null, requestBuilder, token);
            } else if (body instanceof MultipartBody) {
                //图片上传方式(上传的数据都保存在MultipartBody的parts里面，每一个part都是一个RequestBody)
                MultipartBody.Builder newFormBody = new MultipartBody.Builder().setType(((MultipartBody) body).type());
                //添加token
                if (!TextUtils.isEmpty(token)) {
                    // The token part is added before the original parts are copied, so it becomes
                    // the first field; the new builder keeps the original multipart type.
                    newFormBody.addFormDataPart("access_token", token);
                }
                for (MultipartBody.Part part : ((MultipartBody) body).parts()) {
                    newFormBody.addPart(part);
                }
                requestBuilder.post(newFormBody.build());
            } else if (body instanceof FormBody) {
                //post方式提交的数据
                FormBody.Builder newFormBody = new FormBody.Builder();
                //添加token
                if (!TextUtils.isEmpty(token)) {
                    newFormBody.add("access_token", token);
                }
                String params = bodyToString(body);
                // The form is re-encoded as text with the token first: for an original "a=1" and
                // token T the body becomes "access_token=T&a=1", sent as form-urlencoded UTF-8.
                params = bodyToString(newFormBody.build()) + (params.length() > 0 ? "&" + params : "");
                MediaType contentType = MediaType.parse( "application/x-www-form-urlencoded;charset=UTF-8");
                RequestBody requestBody = RequestBody.create(contentType, params);
                requestBuilder.post(requestBody);
            } else {
                // Any other body type, such as JSON or raw text, is merged by addPostParam.
                addPostParam(body, requestBuilder, token);
            }

        }

        //新的请求
        requestBuilder.removeHeader("url_type");
        // Routing headers are removed so they never reach the server; addHeader appends rather
        // than replaces an existing os or app header.
        requestBuilder.removeHeader("module");
        requestBuilder.removeHeader("component");
        requestBuilder.addHeader("os", "android");
        requestBuilder.addHeader("app", "housekeeper");
        // The rebuilt URL is applied here, carrying any gray or privatized host and the GET token.
        return chain.proceed(requestBuilder.url(httpUrlBuilder.build()).build());
    }

    /**
     * Swaps only scheme, host and port, keeping path and query. A request on http port 8080 to
     * /v1/x?id=2, given an https base without a port, keeps /v1/x?id=2 and moves to https on port
     * 443. A base that HttpUrl.parse rejects leaves the URL unchanged.
     */
    private static void replaceUrl(HttpUrl.Builder newBuilder, String newBaseUrlStr) {
        HttpUrl newBaseHttpUrl = HttpUrl.parse(newBaseUrlStr);
        if (newBaseHttpUrl != null) {
            newBuilder.scheme(newBaseHttpUrl.scheme());
            newBuilder.host(newBaseHttpUrl.host());
            newBuilder.port(newBaseHttpUrl.port());
        }
    }

    /**
     * Rebuilds a POST body with the token. A JSON body starting with "{" gets access_token as a
     * field; anything else, including JSON that fails to parse, gets the token appended as text
     * and keeps its content type, e.g. "a=1" becomes "a=1&access_token=T". A missing content type
     * defaults to form-urlencoded UTF-8.
     */
    private static void addPostParam(RequestBody body, Request.Builder requestBuilder, String token) {
        String params = "";
        MediaType contentType = null;
        if (body != null) {
            params = bodyToString(body);
            contentType = body.contentType();
        }
        if (contentType == null) {
            contentType = MediaType.parse( "application/x-www-form-urlencoded;charset=UTF-8");
        } else {
            String type = contentType.subtype();
            // A JSON array, or any body not starting with "{", skips parsing and falls through to
            // the text append below.
            if (type.contains("json") && params.startsWith("{")) {
                try {
                    JSONObject obj = new JSONObject(params);
                    if (!TextUtils.isEmpty(token)){
                        obj.put("access_token", token);
                    }
                    params = obj.toString();
                    //得到参数后重新赋值body
                    RequestBody requestBody = RequestBody.create(contentType, params);
                    requestBuilder.post(requestBody);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.log("token添加失败,检查post参数");
                }
            }
        }
        // The "&" separator is added only when the original text is non-empty, which is why a
        // bodiless POST becomes just access_token=T.
        params += (params.length() > 0 ? "&" : "") + (!TextUtils.isEmpty(token) ? "access_token=" + token : "");
        //得到参数后重新赋值body
        RequestBody requestBody = RequestBody.create(contentType, params);
        requestBuilder.post(requestBody);
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8; a null body gives "", and
     * an IOException returns the fixed text "did not work" instead of throwing.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
