/*
 * Starts the test server, points the housekeeper.baseUrl property at it and signs in the seed
 * phone, storing only the access token; tests keep the URL and token to build expected addresses.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.content.Context;

import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import stubserver.HousekeeperServer;

/** The server stand-in started, the app pointed at it and a seed user signed in as the login screen does it. */
public final class H5Session {
    public final String baseUrl;
    public final String token;

    private H5Session(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public static H5Session signIn(Context context) throws Exception {
        String baseUrl = HousekeeperServer.start();
        // Set before any activity is built, so code reading this property uses this server.
        System.setProperty("housekeeper.baseUrl", baseUrl);
        String token = ServerSession.token(baseUrl, "13800000001", "Passw0rd!");
        DeviceInfoUtils.saveAccessToken(context, token);
        return new H5Session(baseUrl, token);
    }
}
