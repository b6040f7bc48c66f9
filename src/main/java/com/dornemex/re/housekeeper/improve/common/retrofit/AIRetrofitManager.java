/*
 * Lazily builds one shared Retrofit instance for the AI service and also produces a signed
 * authorization string. Every request first passes through an interceptor that calls the
 * gesture-code check and then rebuilds the request. GET URLs are rebuilt from their own parts,
 * multipart and form POST bodies are re-created, and DELETE keeps its body. The rebuilt request
 * then goes to the logging interceptor and the network. getService turns the shared instance into
 * an AIService proxy, while getAuthorization works on its own and joins a millisecond timestamp
 * with an HMAC-SHA1 signature of it.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

import com.google.gson.GsonBuilder;
import com.dornemex.lib.AppContextHolder;
import com.dornemex.lib.json.JsonTypeHandler;
import com.dornemex.re.housekeeper.improve.api.AIService;
import com.dornemex.re.housekeeper.utils.GestureCodeUtils;

import app.device.AndroidUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AIRetrofitManager {

    /**
     * Every relative path declared in AIService resolves against this base; Retrofit requires a
     * base URL ending in "/".
     */
    private static final String baseUrl = "https://ai.service.example/";

    /**
     * Set by the first getRetrofit call and reused afterwards; nothing in this class resets it.
     */
    private static Retrofit retrofit;

    /**
     * Client, interceptors and converters are built only when no instance exists yet, so later
     * calls return the same object with the same settings.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {


            //添加请求信息
            final Interceptor requestInterceptor = new Interceptor() {
                // Runs before the logging interceptor because it is added first, so logging and
                // the network see the rebuilt request.
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String reqType = request.method();
                    RequestBody requestBody = request.body();
                    // Starts from a copy with the original method and body, so methods other than
                    // GET, POST and DELETE, and POST bodies that are neither multipart nor form,
                    // go out as they came in.
                    final Request.Builder newBuilder = request.newBuilder().method(request.method(), requestBody);

                    // Called for every request, whatever its method, before any part of it is
                    // rebuilt.
                    GestureCodeUtils.checkGestureCode(AppContextHolder.getApplication());
                    //GET方法请求 增加重设请求url
                    if ("GET".equals(reqType)) {
                        // newBuilder keeps the path and query, and scheme and host are set to
                        // their own values, so the resulting URL equals the original.
                        newBuilder.url(request.url().newBuilder()
                                .scheme(request.url().scheme())
                                .host(request.url().host())
                                .build());

                    } else if ("POST".equals(reqType)) {
                        //POST方法封装参数
                        if (requestBody instanceof MultipartBody) {
                            // Copies the parts in their original order. The rebuilt body keeps the
                            // original multipart type and takes a new boundary.
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            MultipartBody oldFormBody = (MultipartBody) requestBody;
                            builder.setType(oldFormBody.type());
                            for (MultipartBody.Part oldFormBodyPart : oldFormBody.parts()) {
                                builder.addPart(oldFormBodyPart);
                            }
                            newBuilder.post(builder.build());
                        } else if (requestBody instanceof FormBody) {
                            // The form is written out as its encoded text, e.g. fields a=1 and b=2
                            // become "a=1&b=2", and resent under an explicit UTF-8 form content
                            // type; on an IOException the body becomes bodyToString's fallback
                            // text.
                            newBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), bodyToString(requestBody)));
                        }
                    } else if ("DELETE".equals(reqType)) {
                        // Keeps the DELETE method together with whatever body the original
                        // carried, which may be null.
                        newBuilder.delete(requestBody);
                    }


                    // Hands the rebuilt request to the next interceptor in the chain and returns
                    // its response unchanged.
                    Response proceed = chain.proceed(newBuilder
                            .build());
                    return proceed;

                }
            };

            //打印网络请求数据
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();


            // Each of connect, read and write has its own 30-second limit, and OkHttp may retry a
            // request once a connection attempt fails.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(requestInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Gson gets the JsonTypeHandler factory for every response conversion, and the RxJava2
            // adapter lets AIService methods return RxJava 2 types.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new JsonTypeHandler<>()).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static AIService getService() {
        // Each call creates a new proxy, but all proxies share the one Retrofit instance and
        // client.
        return getRetrofit().create(AIService.class);
    }

    /**
     * Serializes a body by writing it into an in-memory okio Buffer and reading it back as UTF-8;
     * a null body gives "" and a write failure gives the literal "did not work" instead of an
     * exception.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null) {
                copy.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Returns "T;S", where T is the current time in milliseconds and S is the hex signature of
     * that same T, so the receiver can rebuild the signature from the header alone.
     */
    public static String getAuthorization() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String signature = getEncryptSignature(timeStamp);
        return timeStamp + ";" + signature;

    }

    /**
     * 加密签名
     */
    private static String getEncryptSignature(String timeStamp) {
        // Stays empty if signing throws, so this method never throws and the hex is taken from
        // zero bytes.
        byte[] byteResult = new byte[0];
        try {
            // The signed message is the timestamp, "&", then a constant app id string, keyed with
            // a constant secret string.
            byteResult = HmacSHA1Encrypt(timeStamp + "&" + "APP_ID_PLACEHOLDER", "SECRET_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lower-case hex of the HMAC bytes, as HttpApiClient signs its header.
        return AndroidUtils.bytesToHex(byteResult);
    }

    /**
     * Standard JCA HMAC-SHA1 over the UTF-8 bytes of text and key, giving 20 bytes; getBytes with
     * a charset name throws a checked exception, hence "throws Exception".
     */
    private static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] myEncryptKey = encryptKey.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(myEncryptKey, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        byte[] myEncryptText = encryptText.getBytes("UTF-8");
        byte[] byteCRC = mac.doFinal(myEncryptText);

        return byteCRC;
    }

}
