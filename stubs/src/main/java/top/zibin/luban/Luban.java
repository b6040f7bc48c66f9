/*
 * Stand-in for top.zibin.luban.Luban (Luban image compression, io.github.lucksiege:compress), which
 * the registry does not serve. Same builder as the library: with(context).load(...).ignoreBy(kb)
 * then get() (on the calling thread) or setCompressListener(...).launch() (on a worker thread,
 * callbacks on the main thread). Each image larger than ignoreBy kilobytes is decoded with a
 * sample size that brings its long side near 1280 px and written as a JPEG (quality 60) into the
 * cache directory; smaller images, and sources that are not images, come back as they were.
 */
package top.zibin.luban;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every source is read whole into memory, then either returned as its own file or re-encoded into
 * a fresh file named from the clock. Unlike Luban, this stub never reads the EXIF orientation of a
 * JPEG, so a camera photo stored sideways is written without being rotated.
 */
public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreSize = 100;
        private String targetDir;
        private OnNewCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof String || item instanceof File || item instanceof Uri) {
                    sources.add(item);
                } else {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri");
                }
            }
            return this;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        /** Sources up to this many kilobytes are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every source on the calling thread. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (Object source : sources) {
                results.add(compress(source));
            }
            return results;
        }

        /** Compresses one path on the calling thread. */
        public File get(String path) throws IOException {
            return compress(path);
        }

        /** Compresses every source on a worker thread and reports each one to the listener. */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final List<Object> work = new ArrayList<>(sources);
            final OnNewCompressListener callback = listener;
            new Thread(() -> {
                if (callback != null) {
                    handler.post(callback::onStart);
                }
                for (Object source : work) {
                    final String key = keyOf(source);
                    try {
                        final File result = compress(source);
                        if (callback != null) {
                            handler.post(() -> callback.onSuccess(key, result));
                        }
                    } catch (final Exception e) {
                        if (callback != null) {
                            handler.post(() -> callback.onError(key, e));
                        }
                    }
                }
            }, "luban").start();
        }

        private static String keyOf(Object source) {
            if (source instanceof File) {
                return ((File) source).getAbsolutePath();
            }
            if (source instanceof Uri) {
                Uri uri = (Uri) source;
                return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            }
            return String.valueOf(source);
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                Uri uri = (Uri) source;
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    return new FileInputStream(uri.getPath());
                }
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return in;
            }
            if (source instanceof File) {
                return new FileInputStream((File) source);
            }
            String path = (String) source;
            if (path.startsWith("content://") || path.startsWith("file://")) {
                return open(Uri.parse(path));
            }
            return new FileInputStream(path);
        }

        private File compress(Object source) throws IOException {
            byte[] data = readAll(source);
            File original = originalFile(source);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            if (data.length <= ignoreSize * 1024L || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return original != null ? original : write(data);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + keyOf(source));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            bitmap.recycle();
            return write(out.toByteArray());
        }

        /**
         * Luban chooses its sample size from the image's aspect ratio, using its own long-side
         * thresholds. This stub always takes the largest power of two that keeps the long side at
         * 1280 px or more. For example, a 4000 px side gives 2, because 4000/2 = 2000 stays above
         * 1280 while 4000/4 = 1000 falls below it.
         */
        private static int sampleSize(int width, int height) {
            int longSide = Math.max(width, height);
            int sample = 1;
            while (longSide / (sample * 2) >= LONG_SIDE) {
                sample *= 2;
            }
            return sample;
        }

        private File originalFile(Object source) {
            if (source instanceof File) {
                return (File) source;
            }
            if (source instanceof String && !((String) source).startsWith("content://")) {
                String path = (String) source;
                return new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            }
            if (source instanceof Uri && ContentResolver.SCHEME_FILE.equals(((Uri) source).getScheme())) {
                return new File(((Uri) source).getPath());
            }
            return null;
        }

        private byte[] readAll(Object source) throws IOException {
            try (InputStream in = open(source)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }

        private File write(byte[] data) throws IOException {
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), CACHE_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File file = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file;
        }
    }
}
