package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.databinding.CameraViewBinding;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for CJT2325 CameraView's JCameraView. There is no camera here: a tap on the capture bar
 * "takes" a plain photo (a grey bitmap of the preview size) and a long press "records" a short
 * file into the save-video folder with that bitmap as its first frame. The features flags decide
 * which of the two the bar allows, as in the library. Without the camera permission the error
 * listener's onError is called instead; recording without the audio permission calls
 * AudioPermissionError. The layout has no left/right bar buttons, so image_switch and image_photo
 * stand for them.
 */
public class JCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final CameraViewBinding binding;
    private JCameraListener jCameraLisenter;
    private ErrorListener errorLisenter;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality;
    private int duration = 10 * 1000;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CameraViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.captureLayout.setOnClickListener(v -> capture());
        // A long press records and finishes within the same call, while in the library recording
        // runs as long as the capture button is held and stops when it is released or the duration
        // runs out.
        binding.captureLayout.setOnLongClickListener(v -> {
            record();
            return true;
        });
        binding.imageSwitch.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        binding.imagePhoto.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        });
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public void setFeatures(int state) {
        this.features = state;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    /**
     * The library stops a recording once it reaches this length; here the value is only written
     * into the saved file's text, and mediaQuality likewise sets no recorder bitrate.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraLisenter = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorLisenter = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        this.rightClickListener = listener;
    }

    private boolean granted(String permission) {
        return getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Takes a photo (a tap on the capture bar). */
    public void capture() {
        if (features == BUTTON_STATE_ONLY_RECORDER) {
            return;
        }
        if (!granted(Manifest.permission.CAMERA)) {
            if (errorLisenter != null) {
                errorLisenter.onError();
            }
            return;
        }
        if (jCameraLisenter != null) {
            jCameraLisenter.captureSuccess(frame());
        }
    }

    /** Records a video (a long press on the capture bar). */
    public void record() {
        if (features == BUTTON_STATE_ONLY_CAPTURE) {
            return;
        }
        if (!granted(Manifest.permission.CAMERA)) {
            if (errorLisenter != null) {
                errorLisenter.onError();
            }
            return;
        }
        if (!granted(Manifest.permission.RECORD_AUDIO)) {
            if (errorLisenter != null) {
                errorLisenter.AudioPermissionError();
            }
            return;
        }
        File dir = new File(saveVideoPath == null ? getContext().getCacheDir().getPath() : saveVideoPath);
        dir.mkdirs();
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The saved file holds only this line of text, not MP4 video data, unlike the library,
            // whose MediaRecorder writes a real video to this path.
            out.write(("duration=" + duration + ";quality=" + mediaQuality).getBytes());
        } catch (IOException e) {
            if (errorLisenter != null) {
                errorLisenter.onError();
            }
            return;
        }
        if (jCameraLisenter != null) {
            jCameraLisenter.recordSuccess(video.getPath(), frame());
        }
    }

    private Bitmap frame() {
        // Before layout the width and height are 0, so the grey bitmap falls back to 480 by 640;
        // the library hands over a frame taken from the camera instead.
        int w = getWidth() > 0 ? getWidth() : 480;
        int h = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
