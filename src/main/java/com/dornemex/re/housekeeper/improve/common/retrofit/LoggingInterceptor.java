/*
 * Logs each request's URL, connection and headers. It then times the call and logs the response
 * URL, body text, elapsed time and headers.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import log.LogUtils;

/**
 * Description：请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long beginTime = System.nanoTime();
        LogUtils.logDebug(String.format("发送请求 %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        // peekBody copies at most 1 MiB without consuming the real body, so later readers still
        // get it. Elapsed time is nanoseconds divided by 1e6; for example, 2,500,000 ns prints as
        // 2.5ms.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        LogUtils.logDebug(String.format("接收响应: [%s] %n返回json:【%s】 %.1fms%n%s",
                response.request().url(),
                responseBody.string(),
                (endTime - beginTime) / 1e6d,
                response.headers()));
        return response;
    }
}
