/*
 * Concatenates the arguments in the class comment's field order; a null validStart or userCode
 * becomes the text "null".
 */
package com.ralrelia.qr.handler;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 门禁二维码的内容：各字段以 "|" 分隔 —
 * "DC|起始有效码|门禁权限位(16 进制)|有效分钟|模式|用户号|钥匙1,钥匙2..."。
 */
public class QRUtils {

    public static String createDoorControlQR(Context context, String validStart, List<String> keys, int doorMask,
                                             int validMinutes, int mode, String userCode) {
        // doorMask is unpadded lower-case hex: 26 gives "1a" and -1 gives "ffffffff".
        return "DC|" + validStart + "|" + Integer.toHexString(doorMask) + "|" + validMinutes + "|" + mode + "|"
                + userCode + "|" + TextUtils.join(",", keys);
    }
}
