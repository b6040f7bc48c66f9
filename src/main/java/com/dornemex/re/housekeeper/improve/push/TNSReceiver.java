/*
 * Handles push SDK callbacks; apart from onTextMessage, each override only writes a log line.
 * onTextMessage picks a sound from the message's JSON custom content. A non-empty ring_type names
 * a raw resource directly; otherwise a type of WorkOrder in any letter case falls back to the
 * workorder_send sound, and anything else plays nothing. The message text is then passed on for
 * display whether or not a sound played.
 */
package com.dornemex.re.housekeeper.improve.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.utils.SoundUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

import app.push.PushNotificationHelper;
import log.LogUtils;

/**
 * Receiver for XG push callbacks. Every callback except onTextMessage only logs; onTextMessage
 * plays the ringtone and shows the message as a notification.
 */
public class TNSReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        LogUtils.log("tns onDeleteAccountResult:" + errorCode + ",result:" + account);
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {
        LogUtils.log("tns onDeleteAttributeResult:" + errorCode + ",result:" + attribute);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        LogUtils.log("tns onDeleteTagResult:" + errorCode + ",result:" + tagName);
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        LogUtils.log("tns onNotificationClickedResult:" + result);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        LogUtils.log("tns onNotificationShowedResult:" + result);
    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data, String operateName) {
        LogUtils.log("tns onQueryTagsResult:" + errorCode + ",result:" + data + "," + operateName);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        LogUtils.log("tns 注册:" + result);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        LogUtils.log("tns onSetAccountResult:" + errorCode + ",result:" + account);
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attribute) {
        LogUtils.log("tns onSetAttributeResult:" + errorCode + ",result:" + attribute);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        LogUtils.log("tns 设置Tag:" + errorCode + ",result:" + tagName);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        LogUtils.log("tns onTextMessage:" + message);

        // Custom content that is not a JSON object makes the constructor throw, so the catch below
        // skips the sound but the notification still follows.
        String customContent = message.getCustomContent();
        try {
            JSONObject json = new JSONObject(customContent);

            // optString returns an empty string for a missing key, so the isEmpty test also covers
            // an absent ring_type.
            String ringType = json.optString("ring_type");
            String type = json.optString("type");
            if (!TextUtils.isEmpty(ringType)) {
                // 铃声类型存在，播放铃声
                SoundUtils.playRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + ringType));
            } else if ("WorkOrder".equalsIgnoreCase(type)) {
                // 铃声类型不存在，工单类型，播放工单默认铃声
                int res = context.getResources().getIdentifier("workorder_send", "raw", context.getPackageName());
                // This URI uses the numeric ID from getIdentifier, which is 0 when no raw resource
                // named workorder_send exists.
                SoundUtils.playRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + res));
            }

        } catch (Exception e) {
            // Any failure in parsing or playing is only printed, so it cannot block the
            // notification below.
            e.printStackTrace();
        }

        // Runs after the sound step whatever its outcome, and hands on getContent rather than the
        // custom content.
        PushNotificationHelper.handlePushMessage(context, message.getContent());
    }


    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        LogUtils.log("tns 反注册:" + errorCode);
    }

}
