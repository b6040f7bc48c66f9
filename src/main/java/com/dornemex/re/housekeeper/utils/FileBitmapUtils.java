/*
 * Static helpers for files and bitmaps: creating directories, choosing a cache directory,
 * rotating, compressing to JPEG or to PNG bytes, decoding with a given subsampling factor, copying
 * assets and files, and computing an MD5 hex string. The methods share no state, and only
 * getTtsModelDir calls another of them (ensureDirExists). Most report failure by returning false
 * or null. copyAsset lets IOException reach the caller, and getTtsModelDir throws when no
 * directory can be made.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.dornemex.re.housekeeper.improve.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileBitmapUtils {

    public static boolean ensureDirExists(String dirPath) {
        File dir = new File(dirPath);
        boolean isDirCreated = true;
        // Returns true when the path already exists or when mkdirs creates it along with any
        // missing parents; it returns false only when mkdirs fails.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                isDirCreated = false;
            }
        }

        return isDirCreated;
    }

    public static String getTtsModelDir(Context context) {
        String name = "baiduTTS";
        String modelBasePath = StorageUtils.getCacheSubDir(name);
        // If the directory under StorageUtils.getCacheSubDir can't be made, the same name under
        // the app's external files directory is tried, and a RuntimeException follows if that
        // fails too.
        if (!ensureDirExists(modelBasePath)) {
            modelBasePath = context
                    .getExternalFilesDir(name)
                    .getAbsolutePath();
            if (!ensureDirExists(modelBasePath)) {
                throw new RuntimeException(
                        "create model resources dir failed :" + modelBasePath);
            }
        }
        return modelBasePath;
    }

    // Rotate bitmapFactory with safe outOfMemoryError check
    public static Bitmap rotateBitmapSafely(Bitmap srcBitmap, int degree) {
        // Degree 0 and null are returned as passed, without allocating.
        if (degree == 0 || srcBitmap == null) {
            return srcBitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(degree, srcBitmap.getWidth() / 2.0f,
                srcBitmap.getHeight() / 2.0f);
        try {
            // With a matrix, createBitmap sizes the result to the rotated bounds, so rotating a
            // 300x400 bitmap by 90 gives 400x300; filter true smooths the resampling.
            Bitmap result = Bitmap.createBitmap(srcBitmap, 0, 0,
                    srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            // The source is recycled only when a new bitmap was made, so callers must keep using
            // the returned bitmap and not the one they passed in.
            if (srcBitmap != result) {
                srcBitmap.recycle();
            }
            return result;
        } catch (OutOfMemoryError ex) {// 当我们的程序运行时内存不足时,系统会自动调用OutOfMemoryError
            // On OutOfMemoryError the source comes back unrotated and not recycled.
            return srcBitmap;
        }
    }

    // Saves bitmapFactory to indicated file as jpg(isOptimize).
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String savePath, int quality) {
        boolean result = false;
        FileOutputStream fOut = null;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            //新建文件夹
            File savedPhotoFile = new File(savePath);
            // For a savePath with no parent, getParent returns null and new File(null) throws
            // NullPointerException, which is caught below, so the method returns false.
            String path = savedPhotoFile.getParent();
            File parent = new File(path);
            if (!parent.exists()) {
                parent.mkdirs();
            }

            if (!savedPhotoFile.exists()) {
                savedPhotoFile.createNewFile();
            }
            fOut = new FileOutputStream(savedPhotoFile);

            // Compress image to jpeg
            result = bitmap.compress(format, quality, fOut);
            // Write output stream
            fOut.flush();
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } catch (NullPointerException ex) {
        } finally {
            try {
                if(fOut!=null){
                    fOut.close();
                }
            } catch (IOException ex) {
            }
        }
        return result;
    }

    public static String currentTimeMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    //bitmap转为图片的二进制数据
    public static byte[] bitmapToPngBytes(Bitmap bitmap,boolean needRecycle){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling happens after compress has written every byte to the stream, so the returned
        // array is complete; when needRecycle is true the caller must not use the bitmap
        // afterwards.
        if (needRecycle){
            bitmap.recycle();// 销毁 强制回收此对象之后，尽快处理bmp
        }
        byte [] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static Bitmap decodeFileSampled(String fileName,
                                           int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inScaled = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        File file = new File(fileName);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            fs = null;
        }
        Bitmap bmp = null;
        // Null is returned for a missing file, an IOException or an OutOfMemoryError, so callers
        // must check the result.
        if (fs != null) {
            try {
                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
            } catch (IOException e) {
                bmp = null;
            } catch (OutOfMemoryError ex) {
                bmp = null;
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException ie) {
                    }
                }
            }
        }
        return bmp;
    }

    public static void copyAsset(AssetManager assetManager,
                                  String fromAssetPath, String toPath, boolean isOverWrite) throws IOException {
        File toFile = new File(toPath);
        boolean skipCopy = false;
        // The copy is skipped only when overwriting is off and the target already exists; with
        // overwrite on, an existing file is replaced.
        if (!isOverWrite && toFile.exists()) {
            skipCopy = true;
        }

        if (isOverWrite || !skipCopy) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(fromAssetPath);
                out = new FileOutputStream(toPath);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                // For a non-empty buffer, read returns -1 at end of stream and never 0, so the >=
                // 0 test still ends the loop.
                while ((readLen = in.read(buffer, 0, buffer.length)) >= 0) {
                    out.write(buffer, 0, readLen);
                }
            } finally {
                // The nested finally blocks close the input even if closing the output throws;
                // failures while opening or copying propagate as IOException.
                try {
                    if(out!=null){
                        out.close();
                    }
                } finally {
                    if(in!=null){
                        in.close();
                    }
                }
            }
        }
    }

    public static String computeMd5(File file) {
        MappedByteBuffer byteBuffer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String md5 = null;
        try {
            // The whole file is mapped read-only for the digest. If the file is missing, in stays
            // null and this line throws NullPointerException, which is caught below, so null is
            // returned, as it is for any other failure.
            byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(byteBuffer);
            // Signum 1 keeps the number positive even when the digest's top bit is set.
            BigInteger bigInt = new BigInteger(1, md5Digest.digest());
            // The hex string is zero-padded to 32 chars, so leading zero nibbles are kept.
            md5 = String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }

    public static boolean copyFile(String oldPath, String newPath) {
        try {
            FileInputStream inputStream = new FileInputStream(new File(oldPath));
            File file = new File(newPath);
            String path = file.getParent();
            File parent = new File(path);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // As in saveBitmapAsJpeg, a path with no parent throws NullPointerException and ends
            // as false.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(newPath);
            int len;
            byte[] buffer = new byte[1024];
            try {
                while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            } finally {
                inputStream.close();
                outputStream.close();
            }
            // True is returned only after every byte is copied and both streams are closed; any
            // exception before that returns false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public FileBitmapUtils() {

    }
}
