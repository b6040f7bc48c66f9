/*
 * Runs UrlParamsInterceptor inside a real OkHttpClient chain whose last interceptor records the
 * request and returns an empty 200, so nothing touches the network. Each test sends one request
 * and then inspects sent. A GET is checked through its query parameters and a form POST through
 * its exact encoded body. A JSON POST is checked through its parsed keys, and an outside request
 * through the absence of both the token and the url_type header. The token is saved before the
 * client is built, and every test expects it.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every request to the app's server carries the stored access token: as a query parameter on
 * GET, as a form field or JSON field on POST. "outside" requests go out without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlParamsInterceptorTest {

    /**
     * Overwritten on every call. Interceptors run in the order they were added, so this always
     * holds the request as UrlParamsInterceptor rewrote it.
     */
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        KingdeeApp.appContext = context;
        DeviceInfoUtils.saveAccessToken(context, "tok-1");
        // The last interceptor stands in for the network: it keeps the rewritten request.
        client = new OkHttpClient.Builder()
                .addInterceptor(new UrlParamsInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    // Response.Builder.build() throws unless request, protocol, code and message
                    // are all set. The body is empty with no media type.
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(null, "")).build();
                })
                .build();
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. A request without a body,
     * such as a GET, would throw here, so this is only used on POSTs.
     */
    private static String bodyOf(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void getAddsTokenAsQueryParameter() throws IOException {
        client.newCall(new Request.Builder().url("http://localhost/users/getUserInfo?a=1").build()).execute();

        assertEquals("tok-1", sent.url().queryParameter("access_token"));
        // The parameter already in the URL survives alongside the added token.
        assertEquals("1", sent.url().queryParameter("a"));
    }

    @Test
    public void formPostAddsTokenField() throws IOException {
        client.newCall(new Request.Builder().url("http://localhost/projects/switchProject")
                .post(new FormBody.Builder().add("projectID", "p1").build()).build()).execute();

        // The exact string shows that the token field is placed before the original projectID
        // field and that no other fields are added.
        assertEquals("access_token=tok-1&projectID=p1", bodyOf(sent));
    }

    @Test
    public void jsonPostAddsTokenToTheObject() throws Exception {
        client.newCall(new Request.Builder().url("http://localhost/api/x")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"a\":1}")).build()).execute();

        // The body is parsed rather than compared as text, so the order of keys in the rewritten
        // JSON does not matter.
        JSONObject json = new JSONObject(bodyOf(sent));
        assertEquals("tok-1", json.getString("access_token"));
        assertEquals(1, json.getInt("a"));
    }

    @Test
    public void outsideRequestGoesWithoutToken() throws IOException {
        client.newCall(new Request.Builder().url("http://cq.example/api/login.do").header("url_type", "outside").build()).execute();

        assertNull(sent.url().queryParameter("access_token"));
        // The url_type marker header is also removed, so it never goes out with the request.
        assertNull(sent.header("url_type"));
    }
}
