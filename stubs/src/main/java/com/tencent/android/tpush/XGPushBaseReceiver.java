/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): the receiver an app extends to hear from the
 * push service. The SDK delivers a pass-through message as the broadcast ACTION_PUSH_MESSAGE with
 * the message's title, content and custom content as extras; this stand-in turns that broadcast
 * into onTextMessage. It does not handle ACTION_FEEDBACK (operation results), so it never calls
 * the result callbacks (register, tags, account, attributes, notification clicked / shown).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
