/*
 * Formats one config as user QR text, with codeType and the config's type written by Java string
 * conversion.
 */
package com.ralrelia.qr.handler;

import android.content.Context;
import android.text.TextUtils;

import com.talvelio.api.lling.LLingOpenDoorConfig;

/**
 * 用户二维码的内容："UQ|码类型|开门类型|钥匙1,钥匙2..."。
 */
public class UserQRCreator {

    private final Context context;

    public UserQRCreator(Context context) {
        this.context = context;
    }

    public String createUserQR(LLingOpenDoorConfig config, int codeType) {
        // An empty key list leaves the last field empty.
        return "UQ|" + codeType + "|" + config.getType() + "|" + TextUtils.join(",", config.getOpenKeys());
    }
}
