/*
 * Glide fetcher that downloads an image over OkHttp and hands Glide a stream of the response body.
 * loadData copies the GlideUrl's address and headers into a synchronous request, and cleanup
 * closes whatever loadData left open. cancel sets a flag that loadData checks once, before the
 * call is sent.
 */
package app.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    public final OkHttpClient client;
    public final GlideUrl url;
    public InputStream stream;
    /**
     * Volatile because cancel may be called from a thread other than the one running loadData.
     */
    public volatile boolean cancelled;
    public ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());

        // Every header carried by the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // Cancelling only has an effect if it happens before this point, ahead of executing the
        // request; returning null reports no data.
        if (cancelled) return null;

        Response response = client.newCall(request).execute();
        // Stored even for failed responses, so cleanup can still close the body.
        responseBody = response.body();
        if (response.isSuccessful() && responseBody != null) {
            stream = responseBody.byteStream();
            // Wraps the raw stream together with the body's declared length, replacing the raw
            // stream stored one line above.
            this.stream = ContentLengthInputStream.obtain(stream, responseBody.contentLength());
            return this.stream;
        }
        // A non-2xx status or a missing body ends the load with the status code, e.g. "Request
        // failed with code: 404".
        throw new IOException("Request failed with code: " + response.code());
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body it was read from; a failure to close is only
        // printed.
        try {
            if (stream != null) {
                stream.close();
            }
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getId() {
        // Glide uses this key to identify the fetched data, so two URLs with the same cache key
        // share results.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
