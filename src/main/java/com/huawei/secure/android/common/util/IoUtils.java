package com.huawei.secure.android.common.util;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * I/O processing tool class.
 */
public class IoUtils {
    public static final String TAG = "IOUtil";
    public static final int BUFFER_SIZE = 4096;

    /**
     * Writes only the num bytes read on each pass and returns the total. Neither stream is flushed
     * or closed here. The buffer must be non-empty, since a zero-length read returns 0 and the
     * loop would never reach -1.
     */
    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0L;
        int num;
        while ((num = input.read(buffer)) != -1) {
            output.write(buffer, 0, num);
            count += num;
        }
        return count;
    }

    /**
     * Null is ignored and only IOException from close is swallowed; runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closable) {
        if (closable == null) {
            return;
        }
        try {
            closable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Quietly close the corresponding data stream (data output stream or data input stream).
     *
     * @param closeable a data stream that can be closed
     */
    public static void closeQuietly(OutputStream closeable) {
        // The cast makes the call bind to the Closeable overload; without it this method would
        // call itself.
        closeQuietly((Closeable) closeable);
    }

    /**
     * Quietly close the corresponding data stream (data output stream or data input stream).
     *
     * @param closeable a data stream that can be closed
     */
    public static void closeQuietly(InputStream closeable) {
        closeQuietly((Closeable) closeable);
    }

    /**
     * Quietly close the corresponding data stream (data output stream or data input stream).
     *
     * @param closeable a data stream that can be closed
     */
    public static void closeQuietly(Reader closeable) {
        closeQuietly((Closeable) closeable);
    }

    /**
     * Quietly close the corresponding data stream (data output stream or data input stream).
     *
     * @param closeable a data stream that can be closed
     */
    public static void closeQuietly(Writer closeable) {
        closeQuietly((Closeable) closeable);
    }

    /**
     * Delete the corresponding file content.
     *
     * @param file file or directory to be deleted
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // The boolean result of delete is dropped, so a failed delete, such as one on a non-empty
        // directory, goes unreported.
        file.delete();
    }

    /**
     * Delete the corresponding file content.
     *
     * @param path file or directory to be deleted
     */
    public static void deleteFileByPath(String path) {
        // A null or empty path returns before any File is created.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Read all bytes of the input stream.
     *
     * @param input input stream
     * @return byte array
     * @throws IOException exception exception
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Reads to end of stream and holds the whole content in memory; the input stream is left
        // open.
        IoUtils.copy(input, outputStream);
        return outputStream.toByteArray();
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        // Each call allocates its own 4096-byte buffer, so concurrent copies share no state.
        byte[] buffer = new byte[BUFFER_SIZE];
        return copyWithBuffer(input, output, buffer);
    }

    /**
     * Convert byte array to ByteArrayInputStream.
     *
     * @param data byte array
     * @throws IOException exception exception
     */
    public static InputStream toInputStream(byte[] data) throws IOException {
        // ByteArrayInputStream wraps the array without copying, so later changes to data show
        // through the stream.
        return new ByteArrayInputStream(data);
    }

    /**
     * Quietly close the cursor result.
     *
     * @param cursor cursor result.
     */
    public static void closeCursor(Cursor cursor) {
        // Null is ignored, but unlike closeQuietly, exceptions from close are not caught.
        if (cursor != null) {
            cursor.close();
        }
    }
}
