/*
 * Each call builds a new DefaultHttpClient with its default settings.
 */
package com.dalretec.eltavex.sdk.common.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 为 HttpRequester 创建 HttpClient。
 */
public class HttpClientFactory {

    public static DefaultHttpClient createClient() {
        return new DefaultHttpClient();
    }
}
