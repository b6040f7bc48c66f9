/*
 * Logs the user out from anywhere using the application Context: it opens the login screen as a
 * fresh task, blanks the stored tokens, unregisters push, stops background work and posts
 * LogoutEvent. The login screen is started first, and the remaining steps run right after in the
 * same call.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import bus.EventBusHelper;
import events.LogoutEvent;
import location.CoordinateStore;

/**
 * 公共退出入口
 */
public class LogoutHelper {

    /**
     * 退出
     */
    public static void logout() {

        // 退出跳转
        Context context = KingdeeApp.getContext();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the existing task with the login screen, and
        // NEW_TASK is needed because the start comes from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fingerprintEnable", true);
        context.startActivity(intent);

        // 退出清空数据
        DeviceInfoUtils.saveAccessToken(context, "");
        DeviceInfoUtils.saveXgToken(context, "");

        // 解绑信鸽
        XGPushManager.unregisterPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });

        // 停止后台服务
        CoordinateStore.running = false;
        // Clears the running flag, then broadcasts the shutdown action to whatever receivers
        // listen for it.
        context.sendBroadcast(new Intent("action_shutdown_task_all"));

        // 发送退出事件
        EventBusHelper.getDefault().post(new LogoutEvent());
    }

}
