/*
 * Reads the whole file into one buffer sized from its length, then encodes only the bytes actually
 * read; an empty file gives an empty array and an empty string.
 */
package com.dornemex.re.housekeeper.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import log.LogUtils;

/**
 * Reads an image file into Base64 text for the H5 pages (Base64.DEFAULT, so callers strip the line
 * breaks). A file that can't be read gives "".
 */
public class ImageBase64Utils {

    public static String encodeImage(String filePath) {
        if (filePath == null) {
            return "";
        }
        File file = new File(filePath);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so it loops. A negative count
            // means the stream ended before the buffer filled, and the loop stops there.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Encoding only up to read keeps the unfilled tail of a short read out of the Base64
            // text.
            return Base64.encodeToString(data, 0, read, Base64.DEFAULT);
        } catch (IOException e) {
            LogUtils.error("图片转Base64", e);
            return "";
        }
    }
}
