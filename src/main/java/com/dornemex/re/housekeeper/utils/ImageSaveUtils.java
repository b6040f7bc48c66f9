/*
 * Saves an image from a URL into the device gallery. saveBitmapToAlbum loads the image through
 * Glide at full size on an RxJava io thread. It writes the image as a JPEG named by the current
 * milliseconds in the app's "picture" files subdirectory, then calls insertImageToAlbum. The
 * result arrives on the main thread as a toast, or is logged on error.
 */
package com.dornemex.re.housekeeper.utils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import log.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存 图片到 相册
 */

public class ImageSaveUtils {



    public static void saveBitmapToAlbum(final String imgUrl){
        io.reactivex.Observable.create(emitter -> {
            //从网络获取bitmap
            FutureTarget<Bitmap> target = Glide.with(KingdeeApp.getContext())
                    .load(imgUrl)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get() blocks until Glide has the bitmap, which is why the work runs on
            // Schedulers.io(). A load failure throws and reaches the error consumer.
            Bitmap bitmap = target.get();
            if(bitmap!=null && !bitmap.isRecycled()){
                File dest = new File(StorageUtils.getFilesSubDir("picture"), System.currentTimeMillis() + ".jpg");
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dest));
                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // The bitmap belongs to Glide's cache, so it is handed back, not recycled.
                target.clear();
                outputStream.flush();
                outputStream.close();
                //保存到相册
                insertImageToAlbum(dest.getAbsolutePath());
            }
            // This item is emitted even when no bitmap was written, so the success toast follows
            // any run that does not throw.
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())//子线程运行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程运行
                .subscribe(s -> ToastUtils2.showToastMessage(KingdeeApp.getContext(), "保存成功"),
                        throwable -> LogUtils.logError("保存相册", throwable)
                );
    }

    /**
     * 发送广播，把图片插入相册
     * @param filePath 【图片的绝对路径】
     */
    public static void insertImageToAlbum(String filePath){
        try {
            Context context = KingdeeApp.getContext();
            File file = new File(filePath);
            // insertImage adds a copy to MediaStore with the file name as its title, and the
            // broadcast then asks the media scanner to index the file itself. Failures are logged
            // and swallowed, so the caller's success toast still appears.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePath, file.getName(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
          LogUtils.logException("insertAlbum: ", e);
            e.printStackTrace();
        }
    }


}
