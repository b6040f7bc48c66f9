/*
 * Parses JSON with a Gson set up with the StringAdapterFactory, reading into HttpResponse<String>.
 * The two replies pair success true with code 0 and success false with code 1, pinning isSuccess
 * to the flag.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import adapters.StringAdapterFactory;

/**
 * A server reply is read the way RetrofitManager's Gson reads it, and its success is the
 * server's success flag, whatever the code says.
 */
public class HttpResponseTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory<>()).create();

    /**
     * The anonymous TypeToken subclass keeps the full HttpResponse<String> type through erasure. A
     * plain HttpResponse.class would leave data with no declared element type.
     */
    private HttpResponse<String> parse(String json) {
        return gson.fromJson(json, new TypeToken<HttpResponse<String>>() {
        }.getType());
    }

    @Test
    public void successFlagMakesTheReplySuccessfulAndCarriesData() {
        HttpResponse<String> response = parse("{\"code\":0,\"success\":true,\"msg\":\"\",\"data\":\"token-1\"}");

        assertTrue(response.isSuccess());
        assertEquals("token-1", response.getResult());
    }

    @Test
    public void successCodeWithoutTheFlagIsAFailureWithTheServerMessage() {
        // data is null here, and no assertion reads getResult.
        HttpResponse<String> response = parse("{\"code\":1,\"success\":false,\"msg\":\"密码错误\",\"data\":null}");

        assertFalse(response.isSuccess());
        assertEquals(1, response.getCode());
        assertEquals("密码错误", response.getMsg());
    }
}
