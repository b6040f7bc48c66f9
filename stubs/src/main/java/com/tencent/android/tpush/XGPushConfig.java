/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): the SDK's settings. There is no push server to
 * hand out a device token, so the token is empty.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    private XGPushConfig() {
    }

    public static String getToken(Context context) {
        return "";
    }
}
