/*
 * Stand-in for Tencent's X5 web engine (TBS): the older cookie sync of the engine. The platform
 * cookie store writes through by itself, so creating it does nothing else.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
