// Stand-in for the Ezviz UIKit's com.ezvizuikit.open.EZUIKit: holds the app key and the access token the player uses.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {

    private static String appKey;
    private static String accessToken;

    /**
     * Only stores the key and ignores the application, whereas the UIKit initialises its SDK here.
     */
    public static void initWithAppKey(Application application, String key) {
        appKey = key;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
