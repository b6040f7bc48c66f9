/*
 * Passes voice service callbacks back to MainActivity. Volume levels go to the voice box,
 * non-empty recognized text opens the SDK chat screen with that text, and errors are shown as a
 * message. Recording state changes are ignored.
 */
package com.dornemex.re.housekeeper.improve.main.view.activity;

import android.text.TextUtils;

import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.voice.VoiceService;

public class MainVoiceDelegate implements VoiceService.VoiceServiceDelegate {
    public final MainActivity activity;

    public MainVoiceDelegate(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingStateChanged(boolean isRecording) {

    }

    @Override
    public void onVolumeChanged(int volume) {
        // 更新音量指示器
        activity.runOnUiThread(() -> {
            activity.mVoiceBox.setVolume(volume);
        });
    }

    @Override
    public void onResult(String result) {
        // 处理识别出的文本
        if (!TextUtils.isEmpty(result)) {
            AIWorkorderSDK.startChatActivity(activity, result);

        }
    }

    @Override
    public void onError(Throwable throwable) {
        // 显示错误信息
        activity.showMessage("语音识别失败: " + throwable.getMessage());
    }
}
