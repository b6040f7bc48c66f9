/*
 * Process-wide singleton that starts push registration only once.
 */
package sdk;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

/**
 * 同意隐私政策后才初始化第三方Sdk: runs once, after the privacy policy has been accepted, and
 * registers the device for push messages.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The check and the set happen under the instance lock, so concurrent calls register once;
        // because the flag is set before registerPush, a call that throws is not repeated.
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context is passed, so the caller's activity itself is never handed on.
        XGPushManager.registerPush(context.getApplicationContext());
    }
}
