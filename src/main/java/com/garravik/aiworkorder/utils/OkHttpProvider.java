/*
 * Lazily builds one shared OkHttpClient with a 30-second connect timeout, no read timeout (0
 * minutes) and connection retry. Its interceptor logs each request's URL and method, then the
 * elapsed time. getClient creates the client under double-checked locking on the volatile field.
 * cleanup evicts pooled connections, shuts down the dispatcher's executor and clears the field, so
 * the next getClient builds a new client.
 */
package com.garravik.aiworkorder.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpClient 提供器
 * 使用单例模式管理，支持资源清理
 */
public final class OkHttpProvider {

    private static volatile OkHttpClient _client;

    private OkHttpProvider() {
        throw new AssertionError("No OkHttpProvider instances for you!");
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(SDKConstants.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(SDKConstants.READ_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true);

        // 添加请求日志拦截器
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            SDKLogger.logRequest(request.url().toString(), request.method());
            long startTime = System.nanoTime();
            Response response = chain.proceed(request);
            // Integer division truncates to whole milliseconds, so 1,999,999 ns logs as 1ms; if
            // proceed throws, no timing is logged.
            long duration = (System.nanoTime() - startTime) / 1_000_000L;
            SDKLogger.d("Network", "Request took " + duration + "ms");
            return response;
        });

        return builder.build();
    }

    /**
     * 获取单例 OkHttpClient 实例
     *
     * <p>注意：readTimeout 设为 0 表示不限制读取超时。
     *
     * @return 共享的 OkHttpClient 实例
     */
    public static OkHttpClient getClient() {
        if (_client == null) {
            synchronized (OkHttpProvider.class) {
                // The second check stops two threads that both saw null from each building a
                // client.
                if (_client == null) {
                    _client = createClient();
                }
            }
        }
        return _client;
    }

    /**
     * 清理资源：清空连接池并关闭调度线程池
     */
    public static void cleanup() {
        if (_client != null) {
            _client.connectionPool().evictAll();
            _client.dispatcher().executorService().shutdown();
            _client = null;
        }
    }
}
