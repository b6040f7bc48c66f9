/*
 * Decodes, rotates, downsamples and saves images as JPEG or PNG files under app storage
 * directories, and converts between comma-separated path or URL strings and ImageItem lists.
 * correctImageOrientation chains the image steps: it reads the EXIF rotation, decodes at a sampled
 * size aimed at 1920x1080, rotates, and writes to a timestamped path. compressImageFile separately
 * rescales images whose longer side reaches maxImageSize. The string helpers treat a string whose
 * first comma-separated piece is empty as holding no items.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.device.FileUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.CheckImgUrlEntity;
import com.dornemex.re.housekeeper.model.ImageItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageUtils {

    public static final String TIME_STAMP_PATTERN = "yyyyMMddHHmmss";
    public static final String JPG_EXT = ".jpg";

    /**
     * 创建图片路径
     **/
    public static String createImageFilePath() {
        // Creates the img directory under the files storage directory if it is missing. The result
        // of mkdirs is not checked.
        File file = new File(StorageUtils.getFilesSubDir("img"));
        if (!file.exists()) file.mkdirs();
        // The name has one-second resolution, so two calls within the same second return the same
        // path and the later save overwrites the earlier file.
        final String timeStamp = new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        final String filename = File.separatorChar + timeStamp + JPG_EXT;
        return file + filename;
    }

    /**
     * 获取图片拍摄旋转度
     **/
    public static int getExifRotation(String fileName) {
        // Only the three plain rotation orientations map to degrees. Normal, undefined and
        // mirrored orientations give 0, as does an unreadable file.
        int result;
        try {
            ExifInterface exif = new ExifInterface(fileName);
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
        // Returns the new file's path, or null if saving fails. The source file is not modified.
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
        // On OutOfMemoryError the unrotated original is returned. The original is recycled only
        // when a distinct bitmap was produced, since createBitmap can return the source itself,
        // for example at angle 0. Callers must not reuse original afterwards.
        if (rotateBitmap == null) rotateBitmap = original;
        if (original != rotateBitmap) original.recycle();
        return rotateBitmap;
    }

    /**
     * 获取采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the sample size while both halved dimensions divided by it still reach the
        // request, so the result is a power of two. Example: a 4000x3000 image with request
        // 1920x1080 has halves 2000 and 1500. At 1 both pass, so the size becomes 2; at 2 the
        // height gives 750, below 1080, so 2 is returned.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Writes bm as JPEG at quality 80 to a new path from createImageFilePath and returns that
     * path, or null on any exception. bm is recycled in the finally block whether or not writing
     * succeeded, so the caller gives up the bitmap.
     */
    public static String saveBitmap(Bitmap bm) {
        String path = createImageFilePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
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
        // The first decode only fills outWidth and outHeight. The second decode uses the computed
        // sample size to load a reduced bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inSampleSize = calculateInSampleSize(options, 1920, 1080);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(source, options);
    }

    /**
     * Pixel threshold for the longer image side in compressImageFile. It is a mutable static, so a
     * change affects all later calls.
     */
    public static int maxImageSize=800;

    /**
     * urls must be non-null even when only local paths are used, and imagePath must be non-null
     * because it is split directly. Local paths win whenever the first comma-separated piece is
     * non-empty, so ",a.jpg" falls through to the entities.
     */
    public static ArrayList<ImageItem> buildImageItems(String imagePath, ArrayList<CheckImgUrlEntity> urls) {
        if (urls == null){
            return new ArrayList<>();
        }
        String[] strUrls = imagePath.split(",");
        if (strUrls != null && strUrls.length > 0 && !strUrls[0].equals("")) {
            return itemsFromPaths(imagePath);
        }
        if (urls.size() > 0) {
            return itemsFromEntities(urls);
        }
        return new ArrayList<>();
    }

    /**
     * Empty pieces between commas are skipped, so "a,,b" yields two items. A leading comma, as in
     * ",a", yields none because the first piece is empty. Null gives an empty list.
     */
    public static ArrayList<ImageItem> itemsFromPaths(String imagePath) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (imagePath != null) {
            String[] strUrls = imagePath.split(",");
            if (strUrls != null && strUrls.length > 0
                    && !strUrls[0].equals("")) {
                for (String strurl : strUrls) {
                    if (!strurl.equals("")) {
                        ImageItem item = new ImageItem();
                        item.imagePath = strurl;
                        items.add(item);

                    }
                }
            }
        }
        return items;
    }
    /**
     * Same splitting rules as itemsFromPaths, but each piece is stored as a remote imgUrl instead
     * of a local imagePath.
     */
    public static ArrayList<ImageItem> itemsFromUrls(String imgUrl) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (imgUrl != null) {
            String[] strUrls = imgUrl.split(",");
            if (strUrls != null && strUrls.length > 0
                    && !strUrls[0].equals("")) {
                for (String strurl : strUrls) {
                    if (!strurl.equals("")) {
                        ImageItem item = new ImageItem();
                        item.imgUrl = strurl;
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Each entity becomes one item carrying its url field as imgUrl, in list order.
     */
    public static ArrayList<ImageItem> itemsFromEntities(
            ArrayList<CheckImgUrlEntity> urls) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (urls != null) {
            for (CheckImgUrlEntity url : urls) {
                if (!url.equals("")) {
                    ImageItem item = new ImageItem();
                    item.imgUrl = url.url;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * managedQuery ties the cursor to the activity, so it is not closed here. The URI must resolve
     * to at least one row with a DATA column, and the first row's value is returned.
     */
    public static String getRealPathFromUri(Uri contentUri, Activity act) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Separates paths with commas and adds none after the last, so three items give "a,b,c" and an
     * empty list gives an empty string.
     */
    public static String joinImagePaths(ArrayList<ImageItem> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            ImageItem item = list.get(i);
            if (list.size() == 1) {
                buffer.append(item.imagePath);
            } else if (((list.size() - 1) == i)) {
                buffer.append(item.imagePath);
            } else {
                buffer.append(item.imagePath);
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Same joining as joinImagePaths but over plain strings, returning an empty string when
     * ListUtils.isEmpty accepts the list.
     */
    public static String joinStrings(List<String> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String item =list.get(i);
            if (list.size() == 1) {
                buffer.append(item);
            } else if (((list.size() - 1) == i)) {
                buffer.append(item);
            } else {
                buffer.append(item);
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Appends a comma after every url, then strips the final one. Two entities give "u1,u2" and an
     * empty list gives an empty string.
     */
    public static String joinImageUrls(ArrayList<CheckImgUrlEntity> urls) {
        String imgUrl = "";
        if (urls == null) {
            return "";
        }
        for (CheckImgUrlEntity url : urls) {
            imgUrl = imgUrl + url.url + ",";
        }
        if (imgUrl.endsWith(",")) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
        }
        return imgUrl;
    }



    /**
     * Null or empty input gives an empty list. Otherwise non-empty pieces are kept in order, under
     * the same leading-comma rule as itemsFromPaths.
     */
    public static ArrayList<String> splitToStrings(String string) {
        ArrayList<String> lists = new ArrayList<>();
        if(!TextUtils.isEmpty(string)){
            String[] array = string.split(",");
            if(array!=null&&array.length>0&&!array[0].equals("")){
                for(String arr:array){
                    if(!arr.equals("")){
                        lists.add(arr);
                    }
                }
            }
        }
        return lists;

    }

    /**
     * Deletes the source file when a smaller copy is written.
     */
    public static String compressImage(String filePath) {
        return compressImageFile(filePath,true,true);
    }
    public static String compressImage(String filePath,boolean deleteSource) {
        return compressImageFile(filePath,deleteSource,true);
    }
    /**
     * Local paths take priority over remote URLs. A null remoteImage returns an empty list even if
     * local paths exist, and addLocalImage must be non-null since it is split directly.
     */
    public static ArrayList<ImageItem> mergeImageItems(String addLocalImage,String remoteImage) {
        if (remoteImage == null){
            return new ArrayList<>();
        }
        String[] localParts = addLocalImage.split(",");
        String[] remoteParts = remoteImage.split(",");
        if (localParts != null && localParts.length > 0 && !localParts[0].equals("")) {
            return itemsFromPaths(addLocalImage);
        } else if (remoteParts != null && remoteParts.length > 0 && !remoteParts[0].equals("")) {
            return itemsFromUrls(remoteImage);
        }
        return new ArrayList<>();
    }

    /**
     * Saves to the cache img directory at JPEG quality 100 under a yyMMdd_HHmmss name. Returns the
     * absolute path, or an empty string on failure. A file saved in the same second has the same
     * name and is overwritten.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        String fileName = simpleDateFormat.format(date);
        fileName += ".jpg";
        String destDir = StorageUtils.getCacheSubDir("img");
        File destFile = null;
        try {
            File file = new File(destDir);
            if(!file.exists()){
                file.mkdirs();
            }
            destFile = new File(file, fileName);
            if(!destFile.exists()){
                destFile.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            return destFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * The first decode reads only bounds. When the longer side reaches maxImageSize, the sample
     * size is that side divided by maxImageSize using integer division, and a value of 1 means no
     * rewrite. Example: 1200x900 gives 1 and returns path unchanged, while 2000x1500 gives 2 and
     * writes a new JPEG at quality 80. Any exception returns the original path, so callers fall
     * back to the uncompressed file.
     */
    public static String compressImageFile(String path,boolean deleteSource,boolean needDel){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(path)), null, options);  // 此时返回的bitmap为null
            int height = options.outHeight;
            int width = options.outWidth;
            if (height >= maxImageSize || width >= maxImageSize) {
                int sizeValue = height > width ? height : width;
                options = new BitmapFactory.Options();
                options.inSampleSize = sizeValue / maxImageSize;
                options.inJustDecodeBounds = false;
                if (options.inSampleSize != 1) {

                    bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(path)), null, options);




                    File f = new File(StorageUtils.getFilesSubDir("img"));
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    // The output is named by milliseconds, unlike the per-second names used
                    // elsewhere in this class.
                    String thumbfullPath = StorageUtils.getFilesSubDir("img")
                            + File.separatorChar + System.currentTimeMillis()
                            + ".jpg";
                    File file = new File(thumbfullPath);

                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    bitmap.recycle();
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed flush or close returns the source path, keeps the source, and
                        // leaves the partly written file behind.
                        return path;
                    }
                    // The source is removed only after the new file has been written and closed.
                    if(deleteSource){
                        FileUtils.deleteRecursively(path);
                    }
                    return thumbfullPath;
                } else {
                    return path;
                }
            } else {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * Scales by the smaller of the two ratios so the whole image fits inside x by y. Example:
     * 400x200 into 100x100 gives ratios 0.25 and 0.5, so s is 0.25 and the result is 100x50.
     */
    public Bitmap scaleBitmap(Bitmap src, int x, int y) {
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix m = new Matrix();

        float sx = (float) x / w;
        float sy = (float) y / h;

        float s = sx;
        if (sy > sx) {
            s = sx;
        } else {
            s = sy;
        }

        // 取较小的缩放比例，保持宽高比
        m.postScale(s, s);
        return Bitmap.createBitmap(src, 0, 0, w, h, m, true);
    }

    /**
     * Same as saveBitmapAsJpeg, but writes under the files img directory instead of the cache
     * directory.
     */
    public String saveBitmapAsJpegFile(Bitmap bitmap) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        String fileName = simpleDateFormat.format(date);
        fileName += ".jpg";
        String destDir = StorageUtils.getFilesSubDir("img");
        File destFile = null;
        try {
            File file = new File(destDir);
            if(!file.exists()){
                file.mkdirs();
            }
            destFile = new File(file, fileName);
            if(!destFile.exists()){
                destFile.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            return destFile.getAbsolutePath();

        } catch (Exception e) {
           e.printStackTrace();
            return "";
        }
    }
    /**
     * destDir joins parentPath and endPath with no separator between them. An empty parentPath, as
     * judged by MaxLengthWatcher.isEmptyValue, returns an empty string, as does any write failure.
     * Otherwise the PNG is written at quality 100.
     */
    public String saveBitmapAsPng(Bitmap bitmap, String parentPath, String endPath) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        String fileName = simpleDateFormat.format(date);
        fileName += ".png";
        String destDir = parentPath+endPath;
        if(MaxLengthWatcher.isEmptyValue(parentPath)){
            return "";
        }
        File destFile = null;
        try {
            File file = new File(destDir);
            if(!file.exists()){
                file.mkdirs();
            }
            destFile = new File(file, fileName);
            if(!destFile.exists()){
                destFile.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Taken from the written file, so a separator sits between destDir and fileName.
        return destFile.getPath();
    }
}
