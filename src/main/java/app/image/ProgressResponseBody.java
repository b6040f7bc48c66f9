/*
 * Response body that passes the wrapped body through unchanged. While doing so it counts the bytes
 * read from it and reports the share read, as a percentage, to the listener registered for its
 * URL.
 */
package app.image;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public static final String TAG = "ProgressResponseBody";

    public ResponseBody responseBody;
    public ProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // Looked up once, so a listener added after this point is not seen by this body.
        listener = ProgressInterceptor.listeners.get(url);
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built only once, so every caller reads through the same counting source and the byte
        // count is never reset.
        if (bufferedSource == null) {
            ProgressSource ps = new ProgressSource(responseBody.source());
            this.bufferedSource = Okio.buffer(ps);
        }
        return bufferedSource;
    }

    public class ProgressSource extends ForwardingSource {

        /**
         * Starts at 0, so a read that still rounds down to 0 percent is not reported.
         */
        public int lastPercent;
        public long totalBytesRead = 0;

        public ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            // Read on every call; the percentage below divides by this declared length.
            long fullLength = responseBody.contentLength();

            // At end of stream (-1) the total is set to the full length, so the last report is
            // 100.
            if (bytesRead == -1) {
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // Computed in float and then truncated, e.g. 2,599 bytes read of 10,000 gives 25.
            int percent = (int) (100f * totalBytesRead / fullLength);


            // Reports only when the whole-number percent changes, so many small reads within one
            // percent produce a single call.
            if (listener != null && percent != lastPercent) {
                listener.onProgress(percent);
            }
            // stop reporting once the whole body has been read
            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }
            lastPercent = percent;
            return bytesRead;
        }
    }
}
