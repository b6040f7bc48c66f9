package com.dornemex.re.housekeeper.improve.circle.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityTakePhotoOrVideoBinding;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;

import app.model.NamedItem;
import app.model.RecordWithCode;
import app.ui.Starter;

import java.text.SimpleDateFormat;
import java.util.Date;

import bus.EventBusHelper;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import statusbar.StatusBarUtils;

/**
 * 拍照视频页面类
 */
public class TakePhotoOrVideoActvity extends BaseActivity<Starter, ActivityTakePhotoOrVideoBinding> {
    /**
     * Passed unchanged to setFeatures; defaults to 0 when the extra is missing.
     */
    private int mode;
    private int from;
    /**
     * Maximum recording length in seconds; defaults to 10, and only positive values are applied,
     * converted to milliseconds, so 10 becomes 10000.
     */
    private int mRecordDuration;
    /**
     * Caller codes for the from extra; the default of -1 matches none of them.
     */
    public static int FROM_ADD_CIRCLE = 1;
    public static int FROM_CIRCLE_INDEX = 2;
    public static int FROM_H5_UPLOAD_VIDEO = 3;

    /**
     * 初始化Intent传递参数
     */
    @Override
    public void initBundleData() {
        mode = getIntent().getIntExtra("mode", 0);
        from = getIntent().getIntExtra("from", -1);
        mRecordDuration = getIntent().getIntExtra("duration",10);

    }

    /**
     * 事件监听
     */
    @Override
    public void initListener() {

    }

    /**
     * 内容加载
     */
    @Override
    public void initData() {
    }


    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Recorded videos are written to the cache video folder, while photos and previews go to
        // the files image folder.
        String videoPath = StorageUtils.getCacheSubDir("video");
        binding.jcameraview.setSaveVideoPath(videoPath);
        binding.jcameraview.setFeatures(mode);
        binding.jcameraview.setMediaQuality(1600000);
        if (mRecordDuration>0){
            binding.jcameraview.setDuration(mRecordDuration*1000);
        }
        // onError reports a missing camera permission, and AudioPermissionError reports a missing audio
        // permission.
        binding.jcameraview.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                showMessage("无法打开摄像头,请授予摄像权限");

            }
            @Override
            public void AudioPermissionError() {
                showMessage("无法录制,请授予录音权限");
            }
        });
        binding.jcameraview.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                bitmap.getWidth();

                String folder = StorageUtils.getFilesSubDir("img");
                // File name is the capture time formatted down to the second.
                String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                String path = folder + filename+".png";
                FileBitmapUtils.saveBitmapAsJpeg(bitmap,path,50);
                // Posts the photo path tagged with the caller code, then closes the screen.
                NamedItem item = new NamedItem(from,path);
                EventBusHelper.getInstance().post(item);
                finish();

            }

            @Override
            public void recordSuccess(String filePath, Bitmap bitmap) {
                //获取视频路径

                String folder = StorageUtils.getFilesSubDir("img");
                String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                String path = folder + filename+".png";
                FileBitmapUtils.saveBitmapAsJpeg(bitmap,path,50);

                RecordWithCode item = new RecordWithCode(from,"file://"+path,filePath);

                EventBusHelper.getInstance().post(item);
                finish();
            }
        });
        // Closing through the left button posts nothing, so subscribers receive no result.
        binding.jcameraview.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                TakePhotoOrVideoActvity.this.finish();
            }
        });
        binding.jcameraview.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(TakePhotoOrVideoActvity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    /**
     * No presenter is used; all work happens in the camera callbacks.
     */
    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ActivityTakePhotoOrVideoBinding createBinding() {
        return ActivityTakePhotoOrVideoBinding.inflate(getLayoutInflater());
    }

}
