/*
 * Touches drive the recording. DOWN starts an AudioRecorder writing a new timestamped .aac file in
 * the audio files subdirectory, UP stops it and reports, and CANCEL stops it and discards the
 * file. mRecorder is the only recording state: non-null means recording, and finishRecord clears
 * it first so that a repeated UP, CANCEL or detach does nothing. The button text switches between
 * the hold prompt and the release prompt to match.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.dornemex.re.housekeeper.improve.utils.AudioRecorder;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;

import java.io.File;

/**
 * Press-and-hold audio memo button. Holding it records the microphone into an AAC file; releasing
 * it hands the file path and the length in seconds to the listener. Without the microphone
 * permission a press asks for it instead (onPermissionRequest). A recording under one second is
 * dropped.
 */
public class RecordButton extends AppCompatButton {
    public interface OnPermissionRequestListener {
        void onRequest();
    }

    public interface OnAudioFinishRecorderListener {
        void onFinish(String filePath, int seconds);
    }

    public static final String AUDIO_DIR = "audio";
    public static final int MIN_DURATION_MS = 1000;

    /**
     * This field is public and set by the caller. While it is false, every press calls the
     * permission listener and nothing is recorded.
     */
    public boolean hasMicPermission;
    private OnPermissionRequestListener mPermissionListener;
    private OnAudioFinishRecorderListener mFinishListener;
    private AudioRecorder mRecorder;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void onPermissionRequest(OnPermissionRequestListener listener) {
        mPermissionListener = listener;
    }

    public void setOnAudioFinishRecorderListener(OnAudioFinishRecorderListener listener) {
        mFinishListener = listener;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasMicPermission) {
                    if (mPermissionListener != null) {
                        mPermissionListener.onRequest();
                    }
                    return true;
                }
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(true);
                return true;
            // All events, moves included, are consumed, so the button never produces a normal
            // click.
            default:
                return true;
        }
    }

    private void startRecord() {
        // A second DOWN while recording is ignored instead of opening another recorder.
        if (mRecorder != null) {
            return;
        }
        // The millisecond timestamp names the file, so separate presses get separate files.
        File file = new File(StorageUtils.getFilesSubDir(AUDIO_DIR), System.currentTimeMillis() + ".aac");
        mRecorder = new AudioRecorder(file);
        mRecorder.setAmplitudeListener(db -> {
        });
        mRecorder.startRecording();
        setText("松开 结束");
    }

    private void finishRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        AudioRecorder recorder = mRecorder;
        // mRecorder is cleared before stopping, so isRecording is already false and any reentrant
        // call returns early.
        mRecorder = null;
        setText("按住 说话");
        long duration = recorder.stopRecording();
        File file = recorder.outputFile;
        // A recording under 1000 ms is deleted. A short UP shows the too-short toast, while a
        // cancel deletes silently. For example, 800 ms is dropped, and 2500 ms reports 2 seconds
        // because the division truncates.
        if (cancel || duration < MIN_DURATION_MS) {
            file.delete();
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mFinishListener != null) {
            mFinishListener.onFinish(file.getAbsolutePath(), (int) (duration / 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching cancels any recording in progress, stopping the recorder and deleting its file
        // without calling the listener.
        finishRecord(true);
        super.onDetachedFromWindow();
    }
}
