package com.dornemex.re.housekeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dornemex.re.housekeeper.improve.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    public static final String TIME_STAMP_PATTERN = "yyyyMMddHHmmss";
    public static final String JPG_EXT = ".jpg";

    /**
     * 创建图片路径
     **/
    public static String createImageFilePath() {
        // The img folder is created if it is missing.
        File file = new File(StorageUtils.getFilesSubDir("img"));
        if (!file.exists()) file.mkdirs();
        // Names have one-second resolution, so two calls in the same second yield the same path,
        // and the later file replaces the first.
        final String timeStamp = new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        final String filename = File.separatorChar + timeStamp + JPG_EXT;
        return file + filename;
    }

    /**
     * 获取图片拍摄旋转度
     **/
    public static int getExifRotation(String fileName) {
        int result;
        try {
            ExifInterface exif = new ExifInterface(fileName);
            // A file without orientation data counts as normal.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                // Mirrored and transposed orientations give 0, as does a read failure below.
                default:
                    result = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * 校正拍摄方向并保存到新路径
     **/
    public static String correctImageOrientation(String fileName) {
        // The bitmap is decoded downsampled before rotating, so the rotated copy is made at the
        // reduced size.
        Bitmap bitmap = rotateBitmap(getExifRotation(fileName), decodeSampledBitmap(fileName));
        return saveBitmap(bitmap);
    }

    /**
     * 将图片按angle角度旋转
     **/
    public static Bitmap rotateBitmap(int angle, Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotateBitmap = null;
        try {
            int width = original.getWidth();
            int height = original.getHeight();
            rotateBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError oe) {
        }
        // On OutOfMemoryError the unrotated bitmap is returned.
        if (rotateBitmap == null) rotateBitmap = original;
        // createBitmap can return the source itself when nothing changes, such as at angle 0. So
        // the original is recycled only when a new bitmap was made.
        if (original != rotateBitmap) original.recycle();
        return rotateBitmap;
    }

    /**
     * 获取采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The power-of-two factor doubles while both halved sides stay at least the requested
            // size. For 4000 wide by 3000 high against 1920x1080, the halves are 2000 and 1500, so
            // the factor is 2 and the image decodes at 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    public static String saveBitmap(Bitmap bm) {
        String path = createImageFilePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // The image is written as JPEG at quality 80.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                // bm is recycled even after a successful save, so callers must not use it
                // afterwards. If writing fails, null is returned.
                if (bm != null) {
                    bm.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 压缩图片
     **/
    public static Bitmap decodeSampledBitmap(String source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inSampleSize = calculateInSampleSize(options, 1920, 1080);
        // This must be reset, otherwise the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(source, options);
    }
}
