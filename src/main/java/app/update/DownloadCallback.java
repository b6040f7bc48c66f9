/*
 * Streams an HTTP response body into a file and reports progress, failure and completion to
 * subclass hooks on the main thread. OkHttp calls onFailure or onResponse on its own worker
 * thread. Every hook is posted through a Handler bound to the main Looper, so code in onProgress,
 * onDownloadFailed and onDownloaded runs on the UI thread. A non-successful status, a transport
 * error and any exception while writing all end in onDownloadFailed.
 */
package app.update;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import log.LogUtils;

public abstract class DownloadCallback implements Callback {

    public String savePath;
    public String fileName;
    public Handler handler;

    public DownloadCallback(String savePath, String fileName) {
        this.savePath = savePath;
        this.fileName = fileName;
        // Bound to the main Looper whatever thread builds the callback, so posts from OkHttp's
        // worker thread land on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract void onProgress(int progress);

    public abstract void onDownloadFailed();

    public abstract void onDownloaded(File file, Call call, Response response);

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailed();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        LogUtils.log("onResponse" + System.currentTimeMillis());
        // Non-2xx statuses stop here, before the directory or file is touched.
        if (!response.isSuccessful()) {
            handler.post(() -> onDownloadFailed());
            return;
        }
        InputStream is = null;
        byte[] buff = new byte[2048];
        FileOutputStream fos = null;
        File file = null;
        long total = 0;
        int len = 0;
        double sum = 0;

        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            is = response.body().byteStream();
            //判断文件是否存在
            file = new File(savePath, fileName);
            // An existing file is deleted, and the FileOutputStream below recreates it, so old
            // bytes are replaced rather than appended to.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            final long downloadLength = response.body().contentLength();
            while ((len = is.read(buff)) != -1) {
                total += len;
                // Fraction of the reported content length read so far: with 1024 of 4096 bytes
                // read, sum is 0.25 and progress is 25. A post is made for every chunk of up to
                // 2048 bytes, so subclasses receive many repeated values.
                sum = total / (double) downloadLength;
                final int progress = (int) (sum * 100);
                handler.post(() -> onProgress(progress));
                fos.write(buff, 0, len);
            }
            fos.flush();

            final File finalFile = file;
            // Completion is posted only after the flush, so the file is fully written when
            // onDownloaded sees it.
            handler.post(() -> onDownloaded(finalFile, call, response));
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDownloadFailed();
                }
            });
        } finally {
            // Both streams are closed on success and on failure alike.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
