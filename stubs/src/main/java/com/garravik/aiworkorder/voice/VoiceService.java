/*
 * STAND-IN for the AI work-order SDK's voice service, com.garravik.aiworkorder.voice.VoiceService,
 * which records speech and has it recognised by Tencent's real-time speech recognition (its AAR and
 * cloud can't be had here). The credential step is the SDK's own: SecretManager fetches the temporary
 * keys from the backend (/users/getUserInfo, then /receiptBills/tcSecurityTokenService?apiName=
 * GetFederationToken) and initializeAar takes them. Nothing is recorded: stopRecording hands the
 * delegate the transcript set with setTranscript (empty by default, which the callers treat as
 * "nothing recognised"). Delegate and initialize callbacks arrive on the main thread.
 */
package com.garravik.aiworkorder.voice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garravik.aiworkorder.auth.SecretManager;
import com.garravik.aiworkorder.models.SecretConfig;

public class VoiceService {

    public interface VoiceServiceDelegate {
        void onVolumeChanged(int volume);
        void onResult(String text);
        void onError(Throwable error);
        void onRecordingStateChanged(boolean isRecording);
    }

    public interface InitializeCallback {
        void onSuccess();
        void onError(Exception e);
    }

    private static volatile String transcript = "";

    private final Activity activity;
    private final String baseUrl;
    private final String accessToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VoiceServiceDelegate delegate;
    private SecretConfig secretConfig;
    private boolean recording;

    public VoiceService(Activity activity, String baseUrl, String accessToken) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
    }

    /** What the stand-in "recognises" from the next recording. */
    public static void setTranscript(String text) {
        transcript = text;
    }

    public void setDelegate(VoiceServiceDelegate delegate) {
        this.delegate = delegate;
    }

    public void initialize() {
        initialize(null);
    }

    /** Fetches (or reuses the cached) temporary keys, then initializes the recogniser with them. */
    public void initialize(InitializeCallback callback) {
        new SecretManager(activity, baseUrl, accessToken).getValidSecretConfig(null, new SecretManager.SecretConfigCallback() {
            @Override
            public void onSuccess(SecretConfig config) {
                mainHandler.post(() -> {
                    initializeAar(config);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    public void initializeAar(SecretConfig config) {
        this.secretConfig = config;
    }

    public boolean isInitialized() {
        return secretConfig != null;
    }

    public void startRecording() {
        if (!isInitialized()) {
            post(d -> d.onError(new IllegalStateException("语音识别服务未初始化")));
            return;
        }
        recording = true;
        post(d -> d.onRecordingStateChanged(true));
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        String text = transcript;
        post(d -> {
            d.onRecordingStateChanged(false);
            d.onResult(text);
        });
    }

    public void cancelRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        post(d -> d.onRecordingStateChanged(false));
    }

    public void release() {
        recording = false;
        secretConfig = null;
        delegate = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private interface Call {
        void on(VoiceServiceDelegate d);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            VoiceServiceDelegate d = delegate;
            if (d != null) {
                call.on(d);
            }
        });
    }
}
