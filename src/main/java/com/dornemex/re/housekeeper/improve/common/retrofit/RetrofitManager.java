/*
 * Builds one shared Retrofit instance on top of an OkHttp client. The client has a 10 MiB disk
 * cache, TLS checked by the platform's default trust store and hostname verifier, basic logging,
 * and two application interceptors that rewrite every request. getRetrofit creates both the client
 * and Retrofit on its first call and returns the same instance afterwards, so sOkHttpClient stays
 * null until that first call. getService turns that instance into a HousekeeperApi proxy whose
 * calls return RxJava 2 types and decode responses with Gson.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import com.google.gson.GsonBuilder;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.ConstantUtil;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import log.LogUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import adapters.StringAdapterFactory;

import app.api.HousekeeperApi;
import app.device.AndroidUtils;

public class RetrofitManager {

    /**
     * Set lazily by getRetrofit; every later caller gets this same instance, so
     * ConstantUtil.getBaseUrl is read only once.
     */
    private static Retrofit retrofit = null;
    /**
     * The client built together with retrofit, exposing the same connection pool, cache and
     * interceptors; it is null until getRetrofit has run once.
     */
    public static OkHttpClient sOkHttpClient;

    /**
     * Returns a TLS socket factory over the default key and trust material; any failure while
     * creating the context is swallowed and null is returned.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sc.init(null, null,
                    new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

    /**
     * Passed alongside the socket factory to OkHttpClient.Builder.sslSocketFactory; every check is
     * forwarded to the platform's default X509 trust manager, so certificates are judged exactly
     * as the system would judge them.
     */
    public static class TrustAllManager implements X509TrustManager {
        /**
         * Resolved once per instance at construction, which throws IllegalStateException if no
         * default manager can be found.
         */
        private final X509TrustManager delegate = platformTrustManager();

        /**
         * Initialising the factory with a null KeyStore loads the system's default trusted CAs,
         * and the first X509TrustManager found is returned; a GeneralSecurityException is rethrown
         * wrapped, and finding none also throws, so delegate is never null.
         */
        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * Returns whatever the default HostnameVerifier of HttpsURLConnection decides for the given
     * host and session.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // The cache lives in the directory returned by StorageUtils.getCacheSubDir for
            // "net_cache", capped at 1024 * 1024 * 10 = 10,485,760 bytes.
            File cacheFile = new File(StorageUtils.getCacheSubDir("net_cache"));
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
            // Application interceptors run in the order added, UrlParamsInterceptor and then
            // HeadersInterceptor; the logging network interceptor runs later and sees only
            // requests that actually go to the network, logging request and response lines through
            // LogUtils.log. Connects wait up to 60 s, reads and writes up to 30 s each.
            sOkHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(createSSLSocketFactory(), new TrustAllManager())
                    .hostnameVerifier(new TrustAllHostnameVerifier())

                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cache(cache)
                    .addNetworkInterceptor(new HttpLoggingInterceptor(LogUtils::log).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .addInterceptor(new UrlParamsInterceptor())
                    .addInterceptor(new HeadersInterceptor())
                    .build();

            // Gson gets StringAdapterFactory registered, and RxJava2CallAdapterFactory lets
            // service methods return Observable and related types.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ConstantUtil.getBaseUrl())
                    .client(sOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapterFactory(new StringAdapterFactory<>()).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy through Retrofit.create, but all proxies share the single
     * client and base URL.
     */
    public static HousekeeperApi getService() {
        return getRetrofit().create(HousekeeperApi.class);
    }

    /**
     * 设置缓存策略
     */
    private static Interceptor cacheInterceptor = chain -> {
        Request request = chain.request();

        if ("no-cache".equals(request.header("Cache-Control"))) {
            return chain.proceed(request);
        }

        Response response = chain.proceed(AndroidUtils.isNetworkAvailable() ? request : request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        response.cacheControl();

        if (AndroidUtils.isNetworkAvailable()) {
            return response.newBuilder().header("Cache-Control", "public, max-age=0")
                    .removeHeader("Pragma").build();
        } else {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 345600)
                    .build();
        }
    };
}
