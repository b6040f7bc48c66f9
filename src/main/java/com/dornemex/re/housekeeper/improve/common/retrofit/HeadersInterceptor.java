/*
 * After each request proceeds, this OkHttp interceptor copies the response's Date header into the
 * shared static TimeCalibrationUtils.serverTime.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import com.dornemex.re.housekeeper.improve.utils.TimeCalibrationUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：读取响应头中服务器时间的拦截器
 */
public class HeadersInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Response originalResponse = chain.proceed(originalRequest);
		if (null != originalResponse){
			// This overwrites the value on every response, and header returns null when Date is
			// absent.
			TimeCalibrationUtils.serverTime = originalResponse.header("Date");
		}
		return originalResponse;
	}
}
