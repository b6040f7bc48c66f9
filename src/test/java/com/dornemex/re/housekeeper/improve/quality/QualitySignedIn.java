/*
 * Signs the seed user in against the server at baseUrl, which must already be running, and stores
 * the returned token with the phone and project, so screens built afterwards start signed in.
 */
package com.dornemex.re.housekeeper.improve.quality;

import android.content.Context;

import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

/** Seed user U1 signed in to the server stand-in, with the token, phone and project the login screen stores. */
final class QualitySignedIn {
    static final String PHONE = "13800000001";
    static final String PROJECT = "P1";

    private QualitySignedIn() {
    }

    static void signIn(Context context, String baseUrl) throws Exception {
        String token = ServerSession.token(baseUrl, PHONE, "Passw0rd!");
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.savePhone(context, PHONE);
        DeviceInfoUtils.saveProjectId(context, PROJECT);
    }
}
