/*
 * Persists strings in one file under the app's private files directory, appending each write after
 * a comma so the file grows as a comma-joined list. write appends through Context.openFileOutput,
 * which targets the same directory the constructor uses to build filePath, so exists, read and
 * delete all act on the file that write produced. read loads the whole file back as one string,
 * returning null when it is missing or unreadable.
 */
package com.dalretec.eltavex.sdk.core.storage;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {
    private String tag = getClass().getSimpleName();
    private Context context;
    public String fileName;
    public String filePath = "Tmpdata";

    public FileCache(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        // Replaces the "Tmpdata" default; e.g. fileName "a.txt" gives <filesDir>/a.txt, the same
        // file openFileOutput(fileName) appends to.
        this.filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
    }

    public void delete() {
        File file = new File(this.filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    public boolean exists() {
        MiaodLogger.debug(tag, filePath);
        File file = new File(this.filePath);
        return (file.isFile() && file.exists());
    }

    public String read() {
        String content = null;
        try {
            FileInputStream in = new FileInputStream(this.filePath);
            content = readStream(in);
            MiaodLogger.debug(tag, content);
            in.close();
        } catch (FileNotFoundException e) {
            MiaodLogger.debug(tag, "Read data error:" + e.toString());
            return null;
        } catch (Exception e) {
            MiaodLogger.debug(tag, "Read data error " + e.toString());
            return null;
        }
        return content;
    }

    public void write(String content) {
        try {
            if (exists()) {
                // The separator goes before new content only when the file already exists: writing
                // "x" and then "y" leaves "x,y".
                content = "," + content;
            }
            FileOutputStream out = context.openFileOutput(this.fileName,Context.MODE_APPEND);
            out.write(content.getBytes());
            out.close();
        } catch (FileNotFoundException e) {
            MiaodLogger.debug(tag, e.toString());
        } catch (Exception e) {
            MiaodLogger.warn(tag, e.toString());
        }
    }

    public String readStream(FileInputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        try {
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Decodes with the platform default charset, the same one getBytes uses in write.
        return bo.toString();
    }
}
