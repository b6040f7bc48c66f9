/*
 * Routes a scan result to the screen that handles it. handleScanIntent reads the code extra and
 * sends an empty or 18-character code to the WeChat code submit screen and any other code to the
 * scan group screen. An http link is first reduced to its equId query value by getEquIdFromUrl,
 * and the optional image path and address extras are passed along.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.ui.WeChatCodeSubmitActivity;

import log.LogUtils;

/**
 * 扫码相关
 */
public class ScanCodeUtils {

    /**
     * 处理扫码结果跳转
     *
     * @param intent  扫码结果 intent
     * @param context 上下文
     */
    public static void handleScanIntent(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.warn("处理扫码异常  intent null");
            return;
        }

        // Falls back to the application context. FLAG_ACTIVITY_NEW_TASK below is what allows
        // starting an activity from a context that is not an Activity.
        if (context == null) {
            context = KingdeeApp.getContext();
        }

        String code = intent.getStringExtra("code");
        if (TextUtils.isEmpty(code) || code.length() == 18) {
            Intent newIntent = new Intent(context, WeChatCodeSubmitActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.putExtra("code", code);
            context.startActivity(newIntent);
        } else {

            // Also matches https. A link whose query holds equId=42 becomes code 42, while a link
            // without equId keeps the full URL as the code.
            if (code.startsWith("http")) {
                String newCode = getEquIdFromUrl(code);
                if (!TextUtils.isEmpty(newCode)) {
                    code = newCode;
                }
            }

            String imgPath = intent.getStringExtra("imgPath");
            String address = intent.getStringExtra("address");
            Intent newIntent = new Intent(context, ScanGroupActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.putExtra("code", code);
            // Extras are forwarded only when non-empty, so the target sees them as absent rather
            // than empty.
            if (!TextUtils.isEmpty(imgPath)) {
                newIntent.putExtra("imgPath", imgPath);
            }
            if (!TextUtils.isEmpty(address)) {
                newIntent.putExtra("address", address);
            }
            context.startActivity(newIntent);
        }
    }

    /**
     * 根据扫码的链接获取ID
     *
     * @param url 网址
     * @return ID
     */
    public static String getEquIdFromUrl(String url) {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Unregistered parameters are accepted, and their values keep every character except NUL,
        // so equId can be read back.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        sanitizer.parseUrl(url);
        // Null when the URL has no equId parameter.
        String equId = sanitizer.getValue("equId");
        LogUtils.info("getEuqIdByUrl,equId: " + equId);
        return equId;
    }
}
