/*
 * Shared set-up for the server-backed tests. signIn points the app context at the running
 * HousekeeperServer, publishes its base URL, gets a token through ServerSession and saves it with
 * the ec, customer, user and project ids in DeviceInfoUtils. room builds room B1U1-101 for a given
 * status, and get calls an endpoint with a token. signIn must come first, because get reads the
 * base URL property that signIn sets.
 */
package com.dornemex.re.housekeeper.service;

import android.content.Context;

import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import stubserver.HousekeeperServer;

/**
 * The server stand-in with seed user U1 (zhangwei, project P1) signed in the way the login screen
 * does it, and the session saved where the app reads it; plus a wait for the app's worker threads.
 */
public final class InspectionServer {
    /**
     * The credentials signIn hands to ServerSession.token.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Passw0rd!";

    private InspectionServer() {
    }

    public static String signIn(Context context) throws Exception {
        // The DAOs open the database through KingdeeApp.getContext(); the tests run on a plain Application.
        KingdeeApp.appContext = context;
        // Cleared right after the context is swapped, so no helper cached by an earlier test is
        // kept for this test's database.
        HousekeeperDbHelper.instance = null;
        // start returns the base URL, and the system property makes it available to get. reset
        // runs on every sign-in, so each test's setUp begins from the same server state.
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
        String token = ServerSession.token(baseUrl, PHONE, PASSWORD);
        // The DAO queries in these tests pass the customer id "C1" as their userId, not "U1".
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveEcId(context, "E1");
        DeviceInfoUtils.saveCustomerId(context, "C1");
        DeviceInfoUtils.saveUserId(context, "U1");
        DeviceInfoUtils.saveUserName(context, "zhangwei");
        DeviceInfoUtils.saveEmpName(context, "张伟");
        DeviceInfoUtils.saveProjectId(context, "P1");
        return token;
    }

    /**
     * Room 101 (B1U1-101) of batch CB1 for the signed-in user, in the given inspection status; its
     * _id starts with that status, as the room download keys it.
     */
    public static CheckRoomEntity room(String status) {
        CheckRoomEntity room = new CheckRoomEntity();
        room.id = "B1U1-101";
        // With status "1" this gives "1_CB1_B1_B1U1_1_B1U1-101_1"; AddCheckProblemActivityTest
        // stores the room this way and later finds it under status "2".
        room._id = status + "_CB1_B1_B1U1_1_B1U1-101_1";
        room.checkBatchID = "CB1";
        room.buildingId = "B1";
        room.buildUnitID = "B1U1";
        room.floor = "1";
        room.status = status;
        room.type = "1";
        room.ecId = "E1";
        room.userId = "C1";
        room.projectId = "P1";
        return room;
    }

    /** GET on the server stand-in with the session, returning the envelope's JSON. */
    public static JSONObject get(String token, String path) throws Exception {
        // The token is joined with "&" when the path already has a query and with "?" otherwise,
        // so "/a?b=1" becomes "/a?b=1&access_token=…" and "/a" becomes "/a?access_token=…".
        String url = System.getProperty(HousekeeperServer.BASE_URL_PROPERTY) + path
                + (path.contains("?") ? "&" : "?") + "access_token=" + token;
        // try-with-resources closes the response after its body has been read once.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
