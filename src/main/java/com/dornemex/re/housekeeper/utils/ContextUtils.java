package com.dornemex.re.housekeeper.utils;

import android.content.Context;

/**
 * Reads the signed-in user from the stored login.
 */
public class ContextUtils {

    /**
     * The id the offline records are stored under: the same key the upload services query with
     * (DeviceInfoUtils.getCustomerId).
     */
    public static String getCurrentUserId(Context context) {
        return DeviceInfoUtils.getCustomerId(context);
    }
}
