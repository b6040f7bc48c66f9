/*
 * OkHttp interceptor that wraps every response body so download progress can be reported. Each
 * listener is registered under the request's URL string in a static map shared by all callers.
 */
package app.image;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    public static final Map<String, ProgressListener> listeners = new HashMap<>();

    /**
     * Register before the request runs, because the body looks the listener up only once, when it
     * is wrapped.
     */
    public static void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A registration key must equal this exact string form of the URL.
        String url = request.url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }
}
