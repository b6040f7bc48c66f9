/*
 * Manages a grid of photo thumbnails that subclasses place on screen, supplying the grid id, the
 * maximum count and the action for the add cell. Pictures arrive either from a camera result at
 * photoUri or as a path list in a SelectionState event on the event bus. For each one the EXIF
 * orientation is read, then a background task decodes, rotates and saves a JPEG copy in the cache
 * directory and appends its file URI to pics on the main thread. Tapping a thumbnail opens the
 * preview screen for a result, and a returned delUrl removes that entry. After each add or delete,
 * the callback receives the number of free slots.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;
import com.dornemex.re.housekeeper.utils.FilePathUtils;
import com.dornemex.re.housekeeper.utils.Md5Utils;

import app.model.SelectionState;
import app.ui.Starter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 显示图片的GridView，拍照、相册照片展示和操作
 */
public abstract class BaseMultiPhotoActivity<VB extends ViewBinding> extends BaseActivity<Starter, VB> implements AdapterView.OnItemClickListener {

    /**
     * Holds file URI strings of the saved copies, in the order their tasks finish; the grid
     * adapter is given this same list, so changes show after notifyDataSetChanged.
     */
    protected ArrayList<String> pics = new ArrayList<>();
    public final static int ALUBM_RESULT = 1;
    public final static int CAMERA_RESULT = 2;
    public final static int DEL_PIC = 4;
    protected WbPicAdapter picAd;
    private Uri wbPicUri;
    /**
     * Must point at the capture target before the camera result arrives; if it is null, a camera
     * result does nothing.
     */
    public Uri photoUri;
    private String wbPicPath;
    private static final int RATE = 50;
    public GridView picGv;
    private SelectCallback callback;
    private boolean showDel = true;
    private String fileName;

    /**
     * 执行选择图片后的操作
     */
    public void doSelectPic(List<String> paths) {
        try {
            if (!paths.isEmpty()) {
                for (String imagePath : paths) {
                    String fileUri = "file://" + imagePath;
                    ExifInterface exifInterface = new ExifInterface(imagePath);
                    // A missing tag gives -1, which matches no case, so rotation stays 0; any
                    // orientation other than the three rotations also stays 0.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                    wbPicPath = Md5Utils.md5OfString(imagePath) + ".jpg";//压缩后的路径和名称
                    int degrees = 0;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degrees = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degrees = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degrees = 270;
                            break;
                    }
                    // showProgress is called once per image, and each finished task calls
                    // hideProgress in onPostExecute.
                    showProgress();
                    new CompressTask().execute(fileUri, String.valueOf(degrees), wbPicPath);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 点击”+“号
     */
    public abstract void clickAddIcon(); // 点击添加按钮

    /**
     * 获取GridView的布局ID
     */
    public abstract int getGridId();

    /**
     * 获取最多显示的图片数量
     */
    public abstract int getMaxSize();  // 最大图片的数量

    public ArrayList<String> getPics() {
        return pics;
    }

    @Override
    public void initListener() {
        picGv.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        picGv = findViewById(getGridId());
    }

    /**
     * Cancelled results are ignored. A camera result compresses the photo at photoUri under a name
     * built from the current time. A DEL_PIC result removes the URL returned by the preview
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_RESULT) {
                //拍照
                try {
                    if (photoUri != null) {
                        String filePath = FilePathUtils.getFilePath(this, photoUri);
                        ExifInterface exifInterface = new ExifInterface(filePath);
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        wbPicPath = FileBitmapUtils.currentTimeMillisString() + ".jpg";
                        int degrees = 0;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                        }
                        showProgress();
                        new CompressTask().execute(photoUri.toString(), String.valueOf(degrees), wbPicPath);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            } else if (requestCode == DEL_PIC) {
                String delUrl = data.getStringExtra("delUrl");
                // Removal is by value, so it needs the exact string from pics; a string that is
                // not in the list leaves pics unchanged.
                pics.remove(delUrl);
                picAd.notifyDataSetChanged();
                if (null != callback) {
                    // Reports free slots: with getMaxSize() 3 and one picture left, the callback
                    // receives 2.
                    callback.onCountChanged(getMaxSize() - getPics().size());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so SelectionState events only reach the activity
        // between create and destroy.
        EventBusHelper.getInstance().register(this);
        // picGv is used here, so initView must already have found it; the adapter receives the
        // pics list itself, not a copy.
        picAd = new WbPicAdapter(this, pics, getMaxSize());
        picGv.setAdapter(picAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Delivered on the main thread because doSelectPic shows progress and starts AsyncTasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionState event) {
        //通知更新界面
        doSelectPic(event.getItems());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the picture count are the add cell appended by WbPicAdapter; other
        // positions open the preview at that index, which can return a deletion.
        if (position >= pics.size()) {
            clickAddIcon();
        } else {
            Intent intent = new Intent(this, MultiPreViewAct.class);
            intent.putStringArrayListExtra("pics", pics);
            intent.putExtra("num", position);
            intent.putExtra("showRight", showDel);
            startActivityForResult(intent, DEL_PIC);
        }
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public void setShowDel(boolean show) {
        showDel = show;
    }

    public interface SelectCallback {
        void onCountChanged(int count);
    }

    /**
     * The params are the source URI string, the rotation in degrees as text, and the output file
     * name. doInBackground resolves content URIs to a file path, decodes, rotates when needed,
     * saves into the cache directory and returns the path, or returns null if decoding failed.
     */
    public class CompressTask extends AsyncTask<String, Void, String> {
        public String outputPath;
        public Uri uri;

        @Override
        public String doInBackground(String... params) {
            Bitmap bitmap = null;
            uri = Uri.parse(params[0]);
            outputPath = StorageUtils.getCacheDirPath() + File.separator + params[2]; // 压缩转换过的照片路径
            if (uri.getScheme().equals("content")) { // 得到一个可读写的BitMap
                try {
                    bitmap = FileBitmapUtils.decodeFileSampled(FilePathUtils.getFilePath(BaseMultiPhotoActivity.this, uri), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String path = uri.getPath();
                bitmap = FileBitmapUtils.decodeFileSampled(path, 2);
            }
            // A null outputPath makes onPostExecute add nothing, though it still hides the
            // progress.
            if (null == bitmap) {
                outputPath = null;
                return null;
            }
            int degrees = Integer.parseInt(params[1]);
            if (degrees != 0) {
                bitmap = FileBitmapUtils.rotateBitmapSafely(bitmap, degrees);
            }
            FileBitmapUtils.saveBitmapAsJpeg(bitmap, outputPath, RATE); // 保存压缩过的照片
            if (null != bitmap)
                bitmap.recycle();
            return outputPath;
        }

        /**
         * Runs on the main thread, so pics and the adapter are only changed on that thread.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgress();
            if (null != outputPath) {
                // Each entry added to pics is the file URI string of the saved copy.
                wbPicUri = Uri.fromFile(new File(outputPath));
                pics.add(wbPicUri.toString());
                picAd.notifyDataSetChanged();

                if (null != callback) {
                    callback.onCountChanged(getMaxSize() - getPics().size());
                }
            }
        }

    }
}
