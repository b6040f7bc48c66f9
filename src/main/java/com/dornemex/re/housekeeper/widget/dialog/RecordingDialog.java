/*
 * Shows a bottom-sheet fragment that records audio to a cache file while a wave animation follows
 * the input volume. The view, recorder and file are set up when the dialog is created. Each
 * onStart asks for the record-audio permission and starts recording if it is granted. The finish
 * button stops recording, reports the file path to the listener and dismisses. onStop and
 * onDestroy guard against stale permission results and release the recorder and animation.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.AudioRecorder;

import permission.PermissionRequester;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jaygoo.widget.wlv.WaveLineView;

public class RecordingDialog extends BottomSheetDialogFragment {
    private OnRecordFinishListener mFinishListener;
    private View btnRecordFinish;
    private PermissionRequester mRxPermissions;
    private WaveLineView waveLineView;
    private File mRecordFile;
    private AudioRecorder mRecordManager;
    // Only the result of the request made by the current onStart is acted on; onStop moves it on.
    private int mPermissionRequestId;

    /**
     * Runs from onCreateDialog, so the recorder, file and wave view exist before onStart, onResume
     * or onDestroy use them.
     */
    private void initView(View view) {
        waveLineView = view.findViewById(R.id.waveLineView);
        btnRecordFinish = view.findViewById(R.id.btn_record_finish);
        btnRecordFinish.setOnClickListener(v -> {
            mRecordManager.stopRecording();
            if (mFinishListener != null && mRecordFile != null) {
                // The duration is always reported as 0. Only the path carries information.
                mFinishListener.onFinish(mRecordFile.getAbsolutePath(), 0);
            }
            dismiss();
        });

        mRxPermissions = new PermissionRequester(this);

        File recordDir = new File(StorageUtils.getCacheSubDir("audio"));
        // The name is the current time in milliseconds followed by "temp.aac", for example
        // 12345temp.aac, so each dialog instance gets a new file in the audio cache directory.
        mRecordFile = new File(recordDir, System.currentTimeMillis() + "temp.aac");
        mRecordManager = new AudioRecorder(mRecordFile);
        // Drive the wave animation from the recorder's volume
        mRecordManager.setAmplitudeListener(amp -> waveLineView.setVolume(amp));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogBg);
        // Keeps the screen on while the recording dialog is shown, so the display does not sleep
        // during a long recording.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recorder, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recorder even if recording never started, for example when permission was
        // denied.
        mRecordManager.stopRecording();
        waveLineView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPermissionRequestId++;
    }

    @Override
    public void onResume() {
        super.onResume();
        waveLineView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Show the sheet fully expanded on a transparent background
        FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(false);
            behavior.setPeekHeight(getContext().getResources().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Example: the first onStart sets the id to 1. If onStop runs (id 2) before the debounced
        // result arrives, the result's 1 does not equal 2 and it is ignored. The next onStart
        // requests again with id 3.
        final int requestId = ++mPermissionRequestId;
        mRxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(permissionResult -> waveLineView.post(() -> {
                    if (requestId != mPermissionRequestId) {
                        return;
                    }
                    if (permissionResult.granted) {
                        waveLineView.startAnim();
                        mRecordManager.startRecording();
                    } else {
                        Toast.makeText(getContext(), "请授予录音权限!", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public void setOnRecordFinishListener(OnRecordFinishListener listener) {
        mFinishListener = listener;
    }

    public interface OnRecordFinishListener {
        void onFinish(String path, int dur);
    }
}
