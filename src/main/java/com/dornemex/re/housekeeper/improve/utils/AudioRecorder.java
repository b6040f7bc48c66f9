/*
 * Records microphone audio to an AAC file and reports a decibel level to a listener while
 * recording. startRecording configures and starts a MediaRecorder, then calls updateAmplitude,
 * which reposts itself through the handler every pollIntervalMs as long as the recorder field is
 * non-null. stopRecording releases the recorder and sets the field to null, so the next scheduled
 * poll returns without reposting. setAmplitudeListener must be called before startRecording,
 * because updateAmplitude calls the listener without a null check.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import log.LogUtils;

public class AudioRecorder {
    public interface AmplitudeListener {
        void onAmplitude(int value);
    }

    public AmplitudeListener amplitudeListener;
    /**
     * Passed to setMaxDuration, which caps one recording at 600,000 ms.
     */
    public final static int MAX_DURATION_MS = 10 * 60 * 1000; // 10分钟
    public MediaRecorder recorder;
    public File outputFile;
    public long startTime;
    public long stopTime;
    public final String TAG = "RecordManager";
    /**
     * Created without a Looper argument, so polls run on the Looper of the thread that constructs
     * this object.
     */
    public final Handler handler = new Handler();

    public Runnable amplitudePoller = new Runnable() {
        @Override
        public void run() {
            updateAmplitude();
        }
    };
    /**
     * Integer divisor applied to the raw amplitude before conversion. Zero would throw
     * ArithmeticException.
     */
    public int amplitudeScale = 1;
    public int pollIntervalMs = 300; // 轮询间隔


    public AudioRecorder(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Returns 0 when nothing is recording. Otherwise it returns the wall-clock gap, for example a
     * start at 1000 and a stop at 4500 gives 3500. The release still runs if stop throws.
     */
    public long stopRecording() {
        if (recorder == null) {
            return 0L;
        }
        stopTime = System.currentTimeMillis();
        try {
            recorder.stop();
            recorder.reset();
        } catch (Exception e) {
            LogUtils.error("停止录音", e);
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
        recorder = null;

        return stopTime - startTime;
    }

    public final void updateAmplitude() {
        if (recorder == null) {
            return;
        }

        // getMaxAmplitude reports the peak since its previous call, so each value covers one poll
        // interval. Example: a raw value of 3000 with a scale of 1 gives 20·log10(3000) ≈ 69.5,
        // which the cast turns into 69. A value of 0 or 1 reports 0.
        int maxAmplitude = recorder.getMaxAmplitude() / amplitudeScale;
        int db = 0;
        if (maxAmplitude > 1) {
            db = (int) (20.0 * Math.log10(maxAmplitude));
        }

        amplitudeListener.onAmplitude(db);
        handler.postDelayed(amplitudePoller, pollIntervalMs);
    }

    /**
     * 设置声波监听器，监听声波变化
     *
     * @param amplitudeListener
     */
    public void setAmplitudeListener(AmplitudeListener amplitudeListener) {
        this.amplitudeListener = amplitudeListener;
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // A recording under way is kept: a failed restart would release it.
        if (this.recorder != null) {
            return;
        }
        // The setters follow the order MediaRecorder requires: source, then format, then encoder
        // and output settings, then prepare, then start.
        this.recorder = new MediaRecorder();

        try {
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setAudioChannels(1);
            this.recorder.setOutputFile(this.outputFile.getAbsolutePath());
            this.recorder.setMaxDuration(MAX_DURATION_MS);

            this.recorder.prepare();
            this.recorder.start();
            this.startTime = System.currentTimeMillis();
            updateAmplitude();
        } catch (IllegalStateException e) {
            LogUtils.error("开始录音", e);
            // Releasing the recorder and clearing the field lets a later call try again instead of
            // returning early.
            releaseAfterFailedStart();
        } catch (IOException e) {
            LogUtils.error("开始录音", e);
            releaseAfterFailedStart();
        }
    }

    private void releaseAfterFailedStart() {
        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }
    }
}
